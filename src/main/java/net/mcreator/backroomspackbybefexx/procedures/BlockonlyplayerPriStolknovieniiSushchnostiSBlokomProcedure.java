package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class BlockonlyplayerPriStolknovieniiSushchnostiSBlokomProcedure {
	public static void execute(Entity entity) {
		if (entity == null) {
			return;
		}
		// Players pass through untouched; every other entity is stopped and pushed out.
		if (!(entity instanceof Player) && entity != null) {
			// Моментально отменяем импульс и прерываем анимации атаки
			entity.m_20334_(0, 0, 0);
			entity.f_19812_ = true;
			// Returns the entity to the coordinates held in these three fields, undoing this
			// tick's movement.
			entity.m_6034_(entity.f_19854_, entity.f_19855_, entity.f_19856_);

			// Сбрасываем навигацию, цель и агрессию моба
			if (entity instanceof Mob _mob) {
				_mob.m_21573_().m_26573_();
				_mob.m_6710_(null);
				_mob.m_21561_(false);
			}

			BlockPos _pos = entity.m_20183_();
			double dX = entity.m_20185_() - (_pos.m_123341_() + 0.5);
			double dZ = entity.m_20189_() - (_pos.m_123343_() + 0.5);
			// Отталкивание от центра блока со скоростью 0.15 блока за тик
			double dist = Math.sqrt(dX * dX + dZ * dZ);
			// Skips the push near the block centre to avoid dividing by a near-zero distance.
			// Example: dX 0.3, dZ 0.4 gives dist 0.5 and a push of (0.09, 0, 0.12).
			if (dist > 0.05) {
				entity.m_5997_((dX / dist) * 0.15, 0, (dZ / dist) * 0.15);
			}
		}
	}
}
