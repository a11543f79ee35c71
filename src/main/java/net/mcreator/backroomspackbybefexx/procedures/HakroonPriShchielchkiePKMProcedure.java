/*
 * Fires a short-lived invisible projectile from the server player's main-hand item and uses where
 * it lands to move bodies. On a living entity it yanks the target toward the shooter and deals
 * damage; on a block it flings the shooter toward the impact point. The anonymous Arrow subclass
 * captures the shooter from execute, so both overrides read the same player reference after the
 * method has returned. The item then goes on cooldown, and any exception is caught and printed
 * rather than thrown.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public class HakroonPriShchielchkiePKMProcedure {
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (entity instanceof ServerPlayer _player) {
					ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
					// An empty hand or an item still on cooldown stops everything, so the cooldown
					// set below is what limits how often the item fires.
					if (!_stack.m_41619_() && !_player.m_36335_().m_41519_(_stack.m_41720_())) {
						Level world = _player.m_9236_();
						if (!world.m_5776_()) {
							world.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.5f, 0.6f);
							world.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.2f, 0.4f);
							// Its own tick counter, separate from the arrow's age, used only for
							// particle pacing and the lifetime cap.
							Arrow chain = new Arrow(world, _player) {
								private int ticksAlive = 0;

								@Override
								public void m_8119_() {
									super.m_8119_();
									// Set on every tick, so the arrow body stays hidden and only
									// the particle trail shows.
									this.m_6842_(true);
									if (this.m_9236_() instanceof ServerLevel _level) {
										_level.m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 6, 0.05, 0.05, 0.05, 0.02);
										_level.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2, 0.02, 0.02, 0.02, 0.01);
										// Only even counts emit this third particle, which halves
										// its rate.
										if (ticksAlive % 2 == 0)
											_level.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2, 0.1, 0.1, 0.1, 0.01);
									}
									this.ticksAlive++;
									// The count is raised before the test, so the arrow is removed
									// on its 31st tick at most (counter 31 > 30).
									if (this.ticksAlive > 30)
										this.m_146870_();
								}

								@Override
								protected void m_6532_(HitResult result) {
									// Base arrow hit handling runs first; the extra effects below
									// only happen on the server.
									super.m_6532_(result);
									Level _w = this.m_9236_();
									if (!_w.m_5776_() && _w instanceof ServerLevel _level) {
										_level.m_8767_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 2, 0.1, 0.1, 0.1, 0.0);
										_level.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 20, 0.2, 0.2, 0.2, 0.15);
										_w.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2f, 1.6f);
										_w.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1.0f, 0.5f);

										if (result.m_6662_() == HitResult.Type.ENTITY) {
											EntityHitResult entRes = (EntityHitResult) result;
											if (entRes.m_82443_() instanceof LivingEntity _target && _target != _player) {
												// Unit direction from target to shooter. Only its
												// horizontal parts are used, and the lift is fixed.
												// A target due east of the player gets about (-4.8,
												// 0.85, 0).
												Vec3 pullVector = _player.m_20182_().m_82546_(_target.m_20182_()).m_82541_();
												_target.m_20334_(pullVector.f_82479_ * 4.8, 0.85, pullVector.f_82481_ * 4.8);
												// Forces the new velocity to be sent to clients for
												// the target.
												_target.f_19864_ = true;
												// The damage is credited to this projectile, with
												// the shooter as its owner.
												_target.m_6469_(_w.m_269111_().m_269390_(this, _player), 3.0f);
											}
										} else if (result.m_6662_() == HitResult.Type.BLOCK) {
											// The opposite direction, from shooter to the arrow's
											// position, so the shooter moves toward the block that
											// was hit.
											Vec3 pullPlayerVector = this.m_20182_().m_82546_(_player.m_20182_()).m_82541_();
											_player.m_20334_(pullPlayerVector.f_82479_ * 4.5, 0.9, pullPlayerVector.f_82481_ * 4.5);
											_player.f_19864_ = true;
										}
									}
									// Removed after every hit, so one shot affects at most one
									// target.
									this.m_146870_();
								}
							};
							Vec3 look = _player.m_20154_();
							// Speed 2.8 with zero inaccuracy, so the path follows the look vector
							// exactly.
							chain.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 2.8f, 0.0f);
							// Spawned one block ahead along the look vector, 0.15 below eye
							// height, with the player's own yaw and pitch; this is set after
							// shoot.
							chain.m_7678_(_player.m_20185_() + look.f_82479_, _player.m_20188_() - 0.15 + look.f_82480_, _player.m_20189_() + look.f_82481_, _player.m_146908_(), _player.m_146909_());
							world.m_7967_(chain);
						}
						// 300 ticks, which is 15 seconds at the normal 20 ticks per second. It
						// sits outside the client-side check, so it is set whenever the hand and
						// cooldown checks pass.
						_player.m_36335_().m_41524_(_stack.m_41720_(), 300);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
