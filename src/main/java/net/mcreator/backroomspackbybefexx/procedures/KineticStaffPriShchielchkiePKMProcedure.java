/*
 * Releases the kinetic charges stored on the main-hand staff as a burst around the server player.
 * The player dashes along their look direction, and each other living entity in range takes damage
 * that grows with the charge count; a full stack also launches them. The charges are read from,
 * and written back to, the stack's own tag, which the hit procedure fills, and they are reset to
 * zero once the burst resolves.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public class KineticStaffPriShchielchkiePKMProcedure {
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (entity instanceof ServerPlayer _player) {
					ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
					// The burst is also refused while the player's hurt timer is running, so it
					// cannot fire in the moments after the player takes damage.
					if (!_stack.m_41619_() && !_player.m_36335_().m_41519_(_stack.m_41720_()) && _player.f_20916_ == 0) {
						Level world = _player.m_9236_();
						if (!world.m_5776_()) {
							CompoundTag nbt = _stack.m_41784_();
							// A missing key reads as 0, so a fresh staff still fires with base
							// damage.
							int charges = nbt.m_128451_("kinetic_charges");

							Vec3 look = _player.m_20154_().m_82541_();
							// A horizontal dash of 2.6 times the unit look direction, with a small
							// fixed lift; the vertical part of the look is ignored.
							_player.m_20334_(look.f_82479_ * 2.6, 0.15, look.f_82481_ * 2.6);
							_player.f_19864_ = true;

							// The hit procedure keeps charges between 0 and 5, which gives 10 to
							// 40 damage. With 3 charges it is 10 + 18 = 28.
							float totalDamage = 10.0f + (charges * 6.0f);

							// The search area is the player's bounding box grown by 6 blocks on
							// each side, so the reach is a box, not a sphere.
							for (Object obj : world.m_45976_(LivingEntity.class, _player.m_20191_().m_82400_(6.0D))) {
								if (obj instanceof LivingEntity _target && _target != _player) {
									_target.m_6469_(world.m_269111_().m_269425_(), totalDamage);
									// Only a full stack of 5 adds the upward launch and the
									// 100-tick effect at amplifier 3.
									if (charges >= 5) {
										_target.m_20334_(0.0, 1.4, 0.0);
										_target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3));
									}
								}
							}

							if (world instanceof ServerLevel _level) {
								// Places 45 points, one every 8 degrees from 0 to 352, on a circle
								// of radius 4.5 around the player.
								for (int i = 0; i < 360; i += 8) {
									double angle = i * Math.PI / 180.0;
									double x = _player.m_20185_() + Math.cos(angle) * 4.5;
									double z = _player.m_20189_() + Math.sin(angle) * 4.5;
									_level.m_8767_(ParticleTypes.f_175830_, x, _player.m_20186_() + 0.2, z, 4, 0.1, 0.1, 0.1, 0.05);
									_level.m_8767_(ParticleTypes.f_123756_, x, _player.m_20186_() + 0.4, z, 1, 0, 0, 0, 0);
								}
								_level.m_8767_(ParticleTypes.f_175830_, _player.m_20185_(), _player.m_20186_() + 0.5, _player.m_20189_(), 100, 1.2, 0.6, 1.2, 0.4);
								_level.m_8767_(ParticleTypes.f_123747_, _player.m_20185_(), _player.m_20186_() + 1.0, _player.m_20189_(), 5, 0.2, 0.2, 0.2, 0.0);
								_level.m_8767_(ParticleTypes.f_235902_, _player.m_20185_(), _player.m_20186_() + 1.0, _player.m_20189_(), 2, 0.1, 0.1, 0.1, 0.0);
							}

							world.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 1.6f, 0.9f);
							world.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_215771_, SoundSource.PLAYERS, 1.2f, 0.7f);

							// The reset comes after the damage was computed, so the burst uses the
							// charges it found.
							nbt.m_128405_("kinetic_charges", 0);

							// 800 ticks before the staff can release again.
							_player.m_36335_().m_41524_(_stack.m_41720_(), 800);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
