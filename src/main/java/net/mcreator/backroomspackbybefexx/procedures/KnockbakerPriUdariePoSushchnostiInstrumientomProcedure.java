/*
 * Adds an extra shove to hits made by a server player whose main-hand item's string form contains
 * "knockbaker". The struck entity is pushed along the attacker's look direction, briefly given two
 * strong effects, and marked with particles and sounds. The target is found by scanning the living
 * entities near the attacker and matching the one passed in as the hit entity.
 */
package net.mcreator.backroomspackbybefexx.procedures;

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

public class KnockbakerPriUdariePoSushchnostiInstrumientomProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (sourceentity instanceof ServerPlayer _player) {
					ItemStack mainHand = _player.m_21120_(InteractionHand.MAIN_HAND);
					// Matches by the item's lowercased string form, so any item whose string holds
					// that text qualifies.
					if (!mainHand.m_41619_() && mainHand.m_41720_().toString().toLowerCase().contains("knockbaker")) {
						Level world = _player.m_9236_();
						if (!world.m_5776_()) {
							// Only entities inside the attacker's box grown by 4.5 blocks are
							// scanned, so a struck entity outside it gets no effect.
							AABB hitArea = _player.m_20191_().m_82400_(4.5D);
							for (LivingEntity _target : world.m_45976_(LivingEntity.class, hitArea)) {
								// Acts only while the target's hurt timer is running, as it is
								// just after the target takes damage.
								if (_target == entity && _target.f_20916_ > 0) {
									Vec3 lookDir = _player.m_20154_().m_82541_();
									// A horizontal push of 2.2 along the unit look direction with
									// a fixed lift of 0.45; the vertical part of the look is
									// dropped.
									_target.m_20334_(lookDir.f_82479_ * 2.2, 0.45, lookDir.f_82481_ * 2.2);
									_target.f_19864_ = true;
									// Both effects last 20 ticks, at amplifiers 9 and 4. The two
									// false flags turn off ambient display and effect particles.
									_target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 9, false, false));
									_target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 20, 4, false, false));
									if (world instanceof ServerLevel _level) {
										_level.m_8767_(ParticleTypes.f_123759_, _target.m_20185_(), _target.m_20186_() + 0.8, _target.m_20189_(), 15, 0.3, 0.3, 0.3, 0.05);
										_level.m_8767_(ParticleTypes.f_123797_, _target.m_20185_(), _target.m_20186_() + 1.0, _target.m_20189_(), 10, 0.2, 0.2, 0.2, 0.1);
									}
									world.m_6263_(null, _target.m_20185_(), _target.m_20186_(), _target.m_20189_(), SoundEvents.f_11669_, SoundSource.PLAYERS, 0.6f, 1.4f);
									world.m_6263_(null, _target.m_20185_(), _target.m_20186_(), _target.m_20189_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0f, 0.8f);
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
