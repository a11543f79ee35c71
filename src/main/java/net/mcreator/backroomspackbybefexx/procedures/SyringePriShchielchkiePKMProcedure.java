package net.mcreator.backroomspackbybefexx.procedures;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Шприц — процедура удара шприцом.
 *
 * Как работает:
 *  1. Берём игрока, ударившего шприцом.
 *  2. Если у него в основной руке есть предмет, который не на кулдауне — работаем.
 *  3. Работаем, только пока игрок замахивается рукой.
 *  4. Находим ближайшую живую цель перед игроком (до 3 блоков).
 *  5. Наносим небольшой урон и накладываем эффекты.
 *  6. Расходуем 1 предмет и ставим кулдаун 1 сек (20 тиков).
 */
public class SyringePriShchielchkiePKMProcedure {

	/**
	 * Only a server-player attacker in sourceentity does anything. Exceptions are printed and
	 * swallowed, so a failure part way keeps the earlier steps: damage can land while the syringe
	 * is not spent.
	 */
	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (sourceentity instanceof ServerPlayer _player) {
				// ── Проверяем предмет в основной руке ──────────────────────────────
				ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
				if (_stack.m_41619_()) return;
				if (_player.m_36335_().m_41519_(_stack.m_41720_())) return;

				// ── Фиксируем момент замаха рукой ──────────────────────────────────
				if (!_player.f_20911_ && !(_player.f_20913_ > 0)) return;

				Level level = _player.m_9236_();
				if (level.m_5776_()) return;

				// ── Ищем ближайшую живую цель (область до 3 блоков перед глазами) ─
				Vec3 eyePos   = _player.m_20299_(1.0f);
				Vec3 look     = _player.m_20154_();
				Vec3 endPos   = eyePos.m_82520_(look.f_82479_ * 3.0, look.f_82480_ * 3.0, look.f_82481_ * 3.0);
				// The box runs from the eyes to 3 blocks along the look vector, widened 0.8 on
				// every side. Looking straight along X it is about 4.6 by 1.6 by 1.6 blocks.
				AABB area     = new AABB(eyePos, endPos).m_82400_(0.8);

				LivingEntity closestTarget = null;
				double closestDist = Double.MAX_VALUE;

				List<LivingEntity> nearby = level.m_6443_(LivingEntity.class, area,
						e -> e != _player);
				for (LivingEntity target : nearby) {
					// Target positions are measured against the eyes. The strict less-than keeps
					// the first of equally near targets.
					double dist = target.m_20182_().m_82557_(eyePos);
					if (dist < closestDist) {
						closestDist  = dist;
						closestTarget = target;
					}
				}

				if (closestTarget == null) return;

				// ── Применяем эффекты к цели ───────────────────────────────────────
				LivingEntity t = closestTarget;

				// Небольшой урон (укол шприцом)
				t.m_6469_(level.m_269111_().m_269075_(_player), 2.0f);

				// Durations are in ticks (200 = 10 s, 160 = 8 s, 100 = 5 s), and amplifiers count
				// from zero, so 3 means level IV.
				t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200, 3));
				t.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 200, 2));
				t.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 1));
				t.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 160, 1));
				t.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));

				// Звуки + частицы
				level.m_6263_(null, t.m_20185_(), t.m_20186_(), t.m_20189_(),
						SoundEvents.f_11769_, SoundSource.PLAYERS, 1.0f, 1.6f);
				level.m_6263_(null, t.m_20185_(), t.m_20186_(), t.m_20189_(),
						SoundEvents.f_12018_, SoundSource.PLAYERS, 0.6f, 2.0f);
				if (level instanceof net.minecraft.server.level.ServerLevel sl) {
					sl.m_8767_(ParticleTypes.f_123771_,
							t.m_20185_(), t.m_20186_() + 1.0, t.m_20189_(), 25, 0.3, 0.5, 0.3, 0.1);
					sl.m_8767_(ParticleTypes.f_123763_,
							t.m_20185_(), t.m_20186_() + 1.0, t.m_20189_(), 15, 0.2, 0.4, 0.2, 0.05);
				}

				// ── Расходуем 1 предмет + кулдаун 1 сек ───────────────────────────
				_stack.m_41774_(1);
				_player.m_36335_().m_41524_(_stack.m_41720_(), 20);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
