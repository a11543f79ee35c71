/*
 * When a player uses the held item, the code finds the block the player is aiming at up to 70
 * units away and runs a timed orbital strike there. It runs the strike in three phases on a
 * private single-thread scheduler. A charge-up phase draws shrinking rings for about three
 * seconds. A strike phase spawns a crystal, debris, knockback and lightning, sends a framed
 * message to other players in the beam and removes other entities there. A cleanup phase at seven
 * seconds removes the crystal and stops the scheduler. Each scheduled task passes its world work
 * to server.execute, so the world is changed on the server's thread.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public class DoomHammerPriShchielchkiePKMProcedure {

	/**
	 * Works only on the server side and only for a ServerPlayer; any exception thrown while
	 * setting up is caught and printed, not passed on.
	 */
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (entity instanceof ServerPlayer _player) {
				ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
				// Stops on an empty main hand, or while the same tracker that this method later
				// sets to 400 for the held item still reports it.
				if (_stack.m_41619_() || _player.m_36335_().m_41519_(_stack.m_41720_())) return;
				// Goes on only if at least one of the three player checks passes.
				if (!_player.f_20911_ && _player.f_20913_ <= 0 && !_player.m_6117_()) return;

				Level level = _player.m_9236_();
				if (level.m_5776_()) return;

				Vec3 eyePos = _player.m_20299_(1.0F);
				Vec3 look = _player.m_20154_();
				// The look vector is scaled by 70, so the ray reaches 70 units past the eye along
				// the view.
				Vec3 endPos = eyePos.m_82520_(look.f_82479_ * 70, look.f_82480_ * 70, look.f_82481_ * 70);
				BlockHitResult blockHit = level.m_45547_(new ClipContext(eyePos, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player));
				Vec3 target = blockHit.m_82450_();
				double tx = target.f_82479_;
				double ty = target.f_82480_;
				double tz = target.f_82481_;

				_player.m_5661_(Component.m_237113_("§4§l[СПУТНИК]: §cОРБИТАЛЬНЫЙ ЛАЗЕР НАВЕДЁН. ЗАПУСК..."), true);

				// Предупреждающие эффекты игрокам вокруг цели
				AABB warnBox = new AABB(tx - 35, ty - 10, tz - 35, tx + 35, ty + 40, tz + 35);
				for (ServerPlayer p : level.m_45976_(ServerPlayer.class, warnBox)) {
					p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 140, 0, false, false));
					p.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 80, 0, false, false));
				}
				level.m_6263_(null, tx, ty, tz, SoundEvents.f_12563_, SoundSource.PLAYERS, 3.0F, 0.4F);

				// One scheduler per use, shut down by the cleanup task, so overlapping uses each
				// keep their own thread.
				ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

				// Runs 31 charge stages at 0, 100, … 3000 ms; at stage 10 the ring radius is 12 −
				// 3.8 = 8.2, and the sound pitch is 0.6 + 0.5 = 1.1.
				for (int prep = 0; prep <= 30; prep++) {
					double stage = prep;
					scheduler.schedule(() -> {
						server.execute(() -> {
							if (level instanceof ServerLevel _lvl) {
								double radius = 12.0 - (stage * 0.38);
								if (radius < 0.2) radius = 0.2;
								// Draws a vertical column of 20 particles from ty up to ty + 95,
								// one every 5 units.
								for (double by = ty; by < ty + 100; by += 5)
									_lvl.m_8767_(ParticleTypes.f_123810_, tx, by, tz, 1, 0, 0, 0, 0);
								// Places 18 ring points, one every 20 degrees.
								for (int i = 0; i < 360; i += 20) {
									double ang = i * Math.PI / 180;
									double rx = tx + (Math.cos(ang) * radius);
									double rz = tz + (Math.sin(ang) * radius);
									_lvl.m_8767_(ParticleTypes.f_175830_, rx, ty + 0.1, rz, 1, 0, 0.05, 0, 0.01);
								}
								level.m_6263_(null, tx, ty, tz, SoundEvents.f_12216_.m_203334_(), SoundSource.PLAYERS, 1.2F, (float) (0.6 + (stage * 0.05)));
							}
						});
					}, prep * 100L, TimeUnit.MILLISECONDS);
				}

				// The strike tasks fill this list and the cleanup task reads it; both run inside
				// server.execute, so only the server thread touches it.
				List<EndCrystal> orbitalBeams = new ArrayList<>();

				// Runs 45 strike ticks at 3000 + 80·tick ms, from 3000 to 6520 ms, before the 7000
				// ms cleanup.
				for (int strike = 0; strike < 45; strike++) {
					final int tick = strike;
					scheduler.schedule(() -> {
						server.execute(() -> {
							if (level instanceof ServerLevel _lvl) {
								// The crystal, the opening sounds, the debris and the knockback
								// happen only once, on the first tick.
								if (tick == 0) {
									EndCrystal laserSource = EntityType.f_20564_.m_20615_(_lvl);
									if (laserSource != null) {
										laserSource.m_6027_(tx, ty + 120, tz);
										laserSource.m_31052_(BlockPos.m_274561_(tx, ty, tz));
										laserSource.m_31056_(false);
										laserSource.m_20331_(true);
										laserSource.m_6842_(true);
										_lvl.m_7967_(laserSource);
										orbitalBeams.add(laserSource);
									}
									level.m_6263_(null, tx, ty, tz, SoundEvents.f_215771_, SoundSource.PLAYERS, 10F, 0.5F);
									level.m_6263_(null, tx, ty, tz, SoundEvents.f_12090_, SoundSource.PLAYERS, 10F, 0.4F);
									level.m_6263_(null, tx, ty, tz, SoundEvents.f_11913_, SoundSource.PLAYERS, 10F, 0.3F);
									_lvl.m_8767_(ParticleTypes.f_123747_, tx, ty + 2, tz, 10, 3, 3, 3, 0);

									// Walks a 7×7 grid with a step of 2 one block below the
									// target. The distance filter drops the centre (0, 0) and far
									// points such as (6, 6) at 8.49 or (6, 4) at 7.21, which
									// leaves a rough ring.
									for (int dx = -6; dx <= 6; dx += 2) {
										for (int dz = -6; dz <= 6; dz += 2) {
											double dist = Math.sqrt(dx * dx + dz * dz);
											if (dist < 1.5 || dist > 7.0) continue;
											BlockPos gPos = BlockPos.m_274561_(tx + dx, ty - 1, tz + dz);
											BlockState bState = _lvl.m_8055_(gPos);
											if (!bState.m_60795_() && bState.m_60734_() != Blocks.f_50752_) {
												FallingBlockEntity debris = FallingBlockEntity.m_201971_(_lvl, gPos.m_7494_(), bState);
												// Debris flies outward from the centre with up to
												// ±0.15 of jitter and rises at 0.7 to 1.3; for dx =
												// 4, dz = 0 this gives x ≈ 0.9 ± 0.15 and z within
												// ±0.15.
												debris.m_20334_((dx / dist) * 0.9 + (Math.random() - 0.5) * 0.3, 0.7 + Math.random() * 0.6, (dz / dist) * 0.9 + (Math.random() - 0.5) * 0.3);
												debris.f_31943_ = false;
												// Each piece of debris that still passes m_6084_
												// after 900 ms is removed with particles; it is
												// scheduled on the same scheduler, and the timing
												// (at most 3900 ms) puts it well before shutdown.
												scheduler.schedule(() -> {
													server.execute(() -> {
														if (debris.m_6084_()) {
															_lvl.m_8767_(ParticleTypes.f_123759_, debris.m_20185_(), debris.m_20186_(), debris.m_20189_(), 5, 0.2, 0.2, 0.2, 0.05);
															_lvl.m_8767_(ParticleTypes.f_123756_, debris.m_20185_(), debris.m_20186_(), debris.m_20189_(), 3, 0.1, 0.1, 0.1, 0);
															debris.m_146870_();
														}
													});
												}, 900, TimeUnit.MILLISECONDS);
											}
										}
									}
									Vec3 blastCenter = new Vec3(tx, ty, tz);
									// Every living entity except the user in a 60×30×60 box is
									// pushed along the normalized horizontal direction from the
									// centre at ×2.8, with a fixed upward speed of 1.3.
									for (LivingEntity ent : _lvl.m_45976_(LivingEntity.class, new AABB(tx - 30, ty - 5, tz - 30, tx + 30, ty + 25, tz + 30))) {
										if (ent == _player) continue;
										Vec3 knock = ent.m_20182_().m_82546_(blastCenter).m_82541_();
										ent.m_20334_(knock.f_82479_ * 2.8, 1.3, knock.f_82481_ * 2.8);
										ent.f_19864_ = true;
										ent.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 1));
										ent.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 160, 1));
									}
								}
								// Strikes lightning on ticks 0, 5, … 40, which is nine bolts, each
								// within ±4 of the target on x and z.
								if (tick % 5 == 0) {
									LightningBolt bolt = EntityType.f_20465_.m_20615_(_lvl);
									if (bolt != null) {
										bolt.m_6027_(tx + (Math.random() - 0.5) * 8, ty, tz + (Math.random() - 0.5) * 8);
										bolt.m_20874_(true);
										_lvl.m_7967_(bolt);
									}
								}
								for (int yB = 0; yB < 120; yB += 6)
									_lvl.m_8767_(ParticleTypes.f_235902_, tx, ty + yB, tz, 1, 0, 0, 0, 0);
								for (double hy = 0; hy < 120; hy += 1.5)
									_lvl.m_8767_(ParticleTypes.f_123810_, tx, ty + hy, tz, 2, 0.4, 0.2, 0.4, 0.01);
								_lvl.m_8767_(ParticleTypes.f_123756_, tx, ty + 0.3, tz, 12, 2.5, 0.1, 2.5, 0);
								_lvl.m_8767_(ParticleTypes.f_123777_, tx, ty + 0.5, tz, 10, 2, 0.5, 2, 0.05);

								// The kill zone is 14 wide and runs from 4 below the target to 120
								// above, covering the whole beam column.
								AABB killZone = new AABB(tx - 7, ty - 4, tz - 7, tx + 7, ty + 120, tz + 7);
								for (ServerPlayer targetPlyr : _lvl.m_45976_(ServerPlayer.class, killZone)) {
									if (targetPlyr == _player) continue;
									// The coordinates are cut to int, which truncates toward zero,
									// so −3.7 becomes −3.
									String killScreen = "\n§4§l\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557\n" + "§c§l          [ ОРБИТАЛЬНАЯ ДЕЗИНТЕГРАЦИЯ ]\n\n" + "§f       Ваша физическая оболочка расщеплена\n" + "§e        в ядре орбитального супер-лазера!\n\n" + "§7 Плотность излучения: §c999.9 ТВт\n" + "§7 Координаты: §fX:" + (int) tx + " Y:" + (int) ty + " Z:" + (int) tz + "\n" + "§4§l\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d\n";
									targetPlyr.f_8906_.m_9942_(Component.m_237113_(killScreen));
								}

								// Players, falling blocks and lightning are left out, so this
								// strike's own debris and bolts survive; every other entity in the
								// zone is removed with a particle.
								for (Entity mob : _lvl.m_6443_(Entity.class, killZone, e -> !(e instanceof ServerPlayer) && !(e instanceof FallingBlockEntity) && !(e instanceof LightningBolt))) {
									_lvl.m_8767_(ParticleTypes.f_123747_, mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(), 1, 0, 0, 0, 0);
									mob.m_146870_();
								}
							}
						});
					}, 3000 + (tick * 80L), TimeUnit.MILLISECONDS);
				}

				// At 7000 ms it removes the crystals that are still alive, then shuts the
				// scheduler down. The shutdown call is made on the scheduler thread right after
				// the removal is handed to the server.
				scheduler.schedule(() -> {
					server.execute(() -> {
						for (EndCrystal c : orbitalBeams) if (c.m_6084_()) c.m_146870_();
					});
					scheduler.shutdown();
				}, 7000, TimeUnit.MILLISECONDS);

				// The cooldown is set as soon as the tasks are scheduled, before any effect
				// happens, so a second use is refused during the strike.
				_player.m_36335_().m_41524_(_stack.m_41720_(), 400);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
