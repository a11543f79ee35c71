/*
 * Lets a ServerPlayer fire a fast projectile from whichever hand holds a usable stack, and runs
 * the projectile's flight from an anonymous EvokerFangs subclass. execute picks the stack, calls
 * m_41524_ with 200 on its item, plays launch sounds and particles, builds the projectile just
 * ahead of the player and adds it to the level. Each m_8119_ call then moves the projectile by a
 * fixed step and draws a particle trail. It ends on the first of three conditions: living entities
 * nearby, a matching block at its position, or more than 60 calls.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.List;

import net.minecraft.core.BlockPos;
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
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ShadowSwordPriShchielchkiePKMProcedure {
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (entity instanceof ServerPlayer _player) {
					Level level = _player.m_9236_();
					// Only the branch where m_5776_() is false continues, and the ServerLevel cast
					// below depends on that.
					if (level.m_5776_())
						return;
					ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
					// The main hand is used unless its stack is empty or fails the m_41519_ check.
					// In that case the off hand is tried, and the check is repeated on whichever
					// stack ends up chosen.
					if (_stack.m_41619_() || _player.m_36335_().m_41519_(_stack.m_41720_())) {
						_stack = _player.m_21120_(InteractionHand.OFF_HAND);
					}
					if (!_stack.m_41619_() && !_player.m_36335_().m_41519_(_stack.m_41720_())) {
						// This is applied before anything spawns, so if a later step throws, the
						// 200 value is already set even though no projectile appears.
						_player.m_36335_().m_41524_(_stack.m_41720_(), 200);
						ServerLevel serverLevel = (ServerLevel) level;
						serverLevel.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(),
								SoundEvents.f_11862_, SoundSource.PLAYERS, 1.2F, 0.8F);
						serverLevel.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(),
								SoundEvents.f_215771_, SoundSource.PLAYERS, 0.6F, 1.8F);
						Vec3 look = _player.m_20154_();
						// The spawn point is 0.8 times the look vector ahead of m_146892_(), so
						// the trail starts in front of the player rather than at them.
						Vec3 startPos = _player.m_146892_().m_82549_(look.m_82490_(0.8));
						serverLevel.m_8767_(ParticleTypes.f_123747_, startPos.f_82479_, startPos.f_82480_,
								startPos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
						serverLevel.m_8767_(ParticleTypes.f_123745_, startPos.f_82479_, startPos.f_82480_,
								startPos.f_82481_, 20, 0.15, 0.15, 0.15, 0.08);
						EvokerFangs projectile = new EvokerFangs(level, startPos.f_82479_, startPos.f_82480_,
								startPos.f_82481_, _player.m_146908_(), 0, _player) {
							private int lifeTicks = 0;
							// The step is taken once from the look vector at cast time, so later
							// turns of the player do not steer the projectile.
							private final Vec3 dir = look.m_82541_().m_82490_(1.4);

							public void m_8119_() {
								Vec3 prevPos = m_20182_();
								Vec3 newPos = prevPos.m_82549_(dir);
								m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
								m_20256_(dir);

								if (m_9236_() instanceof ServerLevel sLevel) {
									int steps = 5;
									for (int i = 0; i < steps; i++) {
										// This fills the gap between prevPos and newPos with five
										// evenly spaced points at t = 0, 0.2, 0.4, 0.6 and 0.8. t
										// = 1 is skipped because the next call starts there.
										double t = (double) i / steps;
										double px = prevPos.f_82479_ + (newPos.f_82479_ - prevPos.f_82479_) * t;
										double py = prevPos.f_82480_ + (newPos.f_82480_ - prevPos.f_82480_) * t;
										double pz = prevPos.f_82481_ + (newPos.f_82481_ - prevPos.f_82481_) * t;
										sLevel.m_8767_(ParticleTypes.f_123745_, px, py, pz, 1, 0.01, 0.01, 0.01, 0.01);
										sLevel.m_8767_(ParticleTypes.f_175827_, px, py, pz, 1, 0.02, 0.02, 0.02, 0.0);
										sLevel.m_8767_(ParticleTypes.f_123799_, px, py, pz, 1, 0.05, 0.05, 0.05, 0.01);
										// Two particles circle opposite each other at radius 0.35
										// in the world x-y plane. For example, at lifeTicks 2 and
										// i = 1 the angle is 1.8 + 0.4 = 2.2 radians.
										double angle = lifeTicks * 0.9 + i * 0.4;
										double radius = 0.35;
										double ox = Math.cos(angle) * radius;
										double oy = Math.sin(angle) * radius;
										sLevel.m_8767_(ParticleTypes.f_175830_, px + ox, py + oy, pz, 1, 0.0, 0.0, 0.0, 0.0);
										sLevel.m_8767_(ParticleTypes.f_123760_, px - ox, py - oy, pz, 1, 0.0, 0.0, 0.0, 0.0);
									}
									// lifeTicks is still 0 on the first call, so the sound plays
									// then and on every fourth call after that.
									if (lifeTicks % 4 == 0) {
										sLevel.m_6263_(null, newPos.f_82479_, newPos.f_82480_, newPos.f_82481_,
												SoundEvents.f_144243_, SoundSource.PLAYERS, 0.4F, 1.6F);
									}
								}

								// The entity check runs before the block check, so an entity at
								// the same spot as a matching block is hit first.
								List<LivingEntity> targets = m_9236_()
										.m_6443_(LivingEntity.class, m_20191_().m_82400_(1.2),
												e -> e != _player && e.m_6084_() && !e.m_5833_());
								if (!targets.isEmpty()) {
									if (m_9236_() instanceof ServerLevel sLevel) {
										for (LivingEntity target : targets) {
											// Every entity in this one box takes 10.0F and both
											// effect instances, so one shot can strike several
											// targets at once before m_146870_ is called.
											target.m_6469_(m_269291_().m_269075_(_player), 10.0F);
											target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 140, 1));
											target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 1));
										}
										sLevel.m_8767_(ParticleTypes.f_235902_, m_20185_(), m_20186_(), m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
										sLevel.m_8767_(ParticleTypes.f_123812_, m_20185_(), m_20186_(), m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
										sLevel.m_8767_(ParticleTypes.f_123747_, m_20185_(), m_20186_(), m_20189_(), 2, 0.1, 0.1, 0.1, 0.0);
										sLevel.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(), 35, 0.5, 0.5, 0.5, 0.2);
										sLevel.m_8767_(ParticleTypes.f_123771_, m_20185_(), m_20186_(), m_20189_(), 25, 0.4, 0.4, 0.4, 0.1);
										sLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.0F, 1.2F);
										sLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.5F, 0.9F);
									}
									m_146870_();
									return;
								}

								BlockPos pos = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
								// This tests the block that contains the current position; if its
								// state passes m_280555_, the flight ends with its own burst and
								// sound.
								if (m_9236_().m_8055_(pos).m_280555_()) {
									if (m_9236_() instanceof ServerLevel sLevel) {
										sLevel.m_8767_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 2, 0.1, 0.1, 0.1, 0.0);
										sLevel.m_8767_(ParticleTypes.f_123745_, m_20185_(), m_20186_(), m_20189_(), 20, 0.3, 0.3, 0.3, 0.1);
										sLevel.m_8767_(ParticleTypes.f_123755_, m_20185_(), m_20186_(), m_20189_(), 8, 0.2, 0.2, 0.2, 0.05);
										sLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0F, 0.6F);
									}
									m_146870_();
									return;
								}

								// The counter rises only after both checks, so removal comes on
								// the 61st call, after 61 moves of dir.
								lifeTicks++;
								if (lifeTicks > 60) {
									if (m_9236_() instanceof ServerLevel sLevel) {
										sLevel.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_(), m_20189_(), 8, 0.1, 0.1, 0.1, 0.05);
									}
									m_146870_();
								}
							}
						};

						projectile.m_7678_(startPos.f_82479_, startPos.f_82480_, startPos.f_82481_,
								_player.m_146908_(), _player.m_146909_());
						level.m_7967_(projectile);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
