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
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The Decay Pulse Cutter — Right Click (shchielchki)
 * Кулдаун: 20 секунд (400 тиков).
 * Накладывает эффект на всех живых в области 20 блоков.
 */
public class TheDecayPulseCutterPriShchielchkiePKMProcedure {
	/**
	 * The cooldown is checked before the pulse and set after it, so there is one pulse per 400
	 * ticks per item type, even when nothing was in range.
	 */
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (entity instanceof ServerPlayer _player) {
				// Проверяем основную руку
				ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
				if (_stack.m_41619_()) return;

				// Проверяем кулдаун (20 секунд = 400 тиков)
				if (_player.m_36335_().m_41519_(_stack.m_41720_())) return;

				Level world = _player.m_9236_();
				if (!world.m_5776_()) {
					// Ищем всех живых (кроме самого юзера) в радиусе 20 блоков
					AABB area = _player.m_20191_().m_82400_(20.0);
					// Inflating by 20 gives a cube, so entities in its corners, up to roughly
					// 20·√3 ≈ 34.6 blocks away, are caught too.
					List<LivingEntity> nearby = world.m_45976_(LivingEntity.class, area);

					// 60 ticks is 3 s at amplifier 0 (level I). The two false flags make the
					// effect non-ambient and hide its particles.
					for (LivingEntity target : nearby) {
						if (target != _player) {
							// Накидываем им эффект на 3 секунды
							target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false));
						}
					}

					// Визуальные эффекты (частицы по кругу от игрока)
					if (world instanceof ServerLevel _level) {
						// Steps of 12 degrees give 30 points on a 3-block ring with 2 particles
						// each, 60 in all.
						for (int i = 0; i < 360; i += 12) {
							double angle = i * Math.PI / 180;
							double x = _player.m_20185_() + Math.cos(angle) * 3.0;
							double z = _player.m_20189_() + Math.sin(angle) * 3.0;
							_level.m_8767_(ParticleTypes.f_175830_, x, _player.m_20186_() + 0.5, z, 2, 0, 0, 0, 0);
						}
						_level.m_8767_(ParticleTypes.f_235902_, _player.m_20185_(), _player.m_20186_() + 1, _player.m_20189_(), 1, 0, 0, 0, 0);
					}

					// Звук
					world.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(),
							SoundEvents.f_11736_, SoundSource.PLAYERS, 1.2f, 1.8f);
				}

				// Ставим кулдаун самому прибору
				_player.m_36335_().m_41524_(_stack.m_41720_(), 400);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
