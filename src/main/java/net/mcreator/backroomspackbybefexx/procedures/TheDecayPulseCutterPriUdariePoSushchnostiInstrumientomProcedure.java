/*
 * Reacts to a player's hit only when the main hand is non-empty, the player's f_19864_ flag is
 * false and the persisted "attackStrength" value exceeds 0.95. Each other living entity within 4
 * blocks of the player whose f_20916_ is above zero loses its horizontal motion and gets its
 * f_19864_ flag set. It also gets a 100-tick effect at amplifier 5 and three particle bursts. Only
 * the server side acts, and targets are found by an area search around the player.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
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
 * The Decay Pulse Cutter — Pri udarie po sushchnosti
 * Задетые рядом сущности теряют горизонтальную скорость и получают эффект на 5 сек.
 */
public class TheDecayPulseCutterPriUdariePoSushchnostiInstrumientomProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (sourceentity instanceof ServerPlayer _player) {
				ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
				if (_stack.m_41619_()) return;

				// Срабатываем только при почти полностью заряженном ударе
				if (!_player.f_19864_ && _player.getPersistentData().m_128457_("attackStrength") > 0.95f) {
					Level world = _player.m_9236_();
					if (!world.m_5776_()) {
						// Ищем всех живых в радиусе 4 блоков
						AABB area = _player.m_20191_().m_82400_(4.0);
						// Inflating the player's box by 4 extends it 4 blocks past each edge on
						// every axis, so entities in the diagonal corners can be somewhat farther
						// than 4 blocks away.
						List<LivingEntity> nearby = world.m_45976_(LivingEntity.class, area);

						for (LivingEntity _target : nearby) {
							// The player is skipped, and entities in range whose f_20916_ is zero
							// or less are left untouched.
							if (_target != _player && _target.f_20916_ > 0) {
								// Гасим горизонтальное движение
								Vec3 currentMotion = _target.m_20184_();
								// The vertical component is kept, so a target that is already
								// falling or rising keeps that motion while x and z drop to 0.
								_target.m_20334_(0.0, currentMotion.f_82480_, 0.0);
								_target.f_19864_ = true;

								// Эффект на 5 секунд (усиление 5)
								_target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 5));

								// Частицы вокруг цели
								if (world instanceof ServerLevel _level) {
									_level.m_8767_(ParticleTypes.f_235898_, _target.m_20185_(), _target.m_20186_() + 1, _target.m_20189_(), 20, 0.3, 0.6, 0.3, 0.02);
									_level.m_8767_(ParticleTypes.f_123746_, _target.m_20185_(), _target.m_20186_() + 0.2, _target.m_20189_(), 10, 0.2, 0.1, 0.2, 0.01);
									_level.m_8767_(ParticleTypes.f_123762_, _target.m_20185_(), _target.m_20186_() + 0.5, _target.m_20189_(), 8, 0.25, 0.25, 0.25, 0);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
