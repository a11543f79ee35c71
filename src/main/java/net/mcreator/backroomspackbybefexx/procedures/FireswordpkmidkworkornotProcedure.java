/*
 * Listens for right-click item events and runs one of two fire sword abilities for a server player
 * holding a "firesword" stack. Each ability has its own end tick stored in the stack's NBT: 200
 * ticks for the normal click and 500 for the crouching click. Both end ticks are written before
 * the effects run, and the tag is stored back on the stack at the end. The normal click sweeps a
 * flat particle arc ahead and hits targets in a forward cone. The crouching click draws a particle
 * column and ring and hits everyone within 5 blocks harder. The per-tick display procedure reads
 * the same keys.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class FireswordpkmidkworkornotProcedure {

	/**
	 * Fires once for each hand that is right-clicked with an item.
	 */
	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		// Continues only when the event's hand equals the hand the player reports as in use. This
		// stops the logic from running once per hand for a single click.
		if (event.getHand() != event.getEntity().m_7655_()) {
			return;
		}
		// Вызываем основную логику
		execute(event);
	}

	/**
	 * Passing null leaves the entity null, so this overload has no effect.
	 */
	public static void execute() {
		execute(null);
	}

	private static void execute(@Nullable Event event) {
		// The entity and level are both taken from the event. Any non-interaction or null event
		// leaves them null, and the player check below then fails.
		Entity entity = event instanceof PlayerInteractEvent _e ? _e.getEntity() : null;
		Level world = event instanceof PlayerInteractEvent _e ? _e.getLevel() : null;

		if (entity instanceof ServerPlayer player) {
			ItemStack itemstack = player.m_21120_(InteractionHand.MAIN_HAND);
			// Uses the same name-based matching as the per-tick display, so the two stay in step.
			if (!itemstack.m_41619_() && itemstack.m_41720_().toString().toLowerCase().contains("firesword")) {
				if (!world.m_5776_() && world instanceof ServerLevel sl) {
					// Crouching selects the ultimate; otherwise the slash runs.
					boolean isShift = player.m_6144_();

					// ─── Кулдауны из NBT ───
					CompoundTag tag = itemstack.m_41784_();
					// A missing end-tick key reads as 0, so the first use is never blocked.
					long currentTime = world.m_46467_();
					long pcmCdEnd = tag.m_128454_("pcm_cooldownEnd");
					long shiftCdEnd = tag.m_128454_("shift_cooldownEnd");

					// Each mode is blocked only by its own end tick, so the slash can be used
					// while the ultimate is still cooling down.
					if (!isShift && currentTime < pcmCdEnd) return;
					if (isShift && currentTime < shiftCdEnd) return;

					if (!isShift) {
						// ─── ПКМ: РАЗРЕЗ ───
						tag.m_128356_("pcm_cooldownEnd", currentTime + 200);

						Vec3 look = player.m_20154_();
						// Crossing the look vector with straight up gives the horizontal
						// right-hand direction. Looking straight up or down makes it zero, and all
						// five arc lines then coincide.
						Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
						// Дуга разреза
						for (int i = -2; i <= 2; i++) {
							// i runs from −2 to 2, offsetting the look by −1 to +1 times right. On
							// level ground, i = 2 is look + right normalized, about 45° to the
							// side.
							Vec3 arc = look.m_82549_(right.m_82490_(i * 0.5)).m_82541_();
							// d takes 11 values, 0.3, 0.7 and so on up to 4.3; the next value,
							// 4.7, passes 4.5.
							for (double d = 0.3; d <= 4.5; d += 0.4) {
								// Only the x and z parts of the direction are used and y is fixed
								// 0.6 above the feet, so the arc stays flat even when aiming up.
								double px = player.m_20185_() + arc.f_82479_ * d;
								double py = player.m_20186_() + 0.6;
								double pz = player.m_20189_() + arc.f_82481_ * d;
								sl.m_8767_(ParticleTypes.f_123744_, px, py, pz, 2, 0.1, 0.1, 0.1, 0.01);
								sl.m_8767_(ParticleTypes.f_123756_, px, py - 0.1, pz, 1, 0, 0.02, 0, 0);
								sl.m_8767_(ParticleTypes.f_123762_, px, py + 0.5, pz, 1, 0.15, 0.05, 0.15, 0);
							}
						}

						// Places one burst 4 blocks ahead along the horizontal part of the look
						// direction.
						sl.m_8767_(ParticleTypes.f_123747_, player.m_20185_() + look.f_82479_ * 4, player.m_20186_() + 0.8, player.m_20189_() + look.f_82481_ * 4, 1, 0, 0, 0, 0);
						world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 1.2f, 1.6f);

						// Урон + поджог
						AABB sweepBox = player.m_20191_().m_82369_(look.m_82490_(5)).m_82400_(2.5);
						// The candidate box is the player's box stretched 5 blocks along the look
						// and then grown by 2.5 on every side.
						for (Object o : world.m_45976_(LivingEntity.class, sweepBox)) {
							if (o instanceof LivingEntity target && target != player && target.m_6084_()) {
								Vec3 dir = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
								// A dot product above 0.5 keeps targets within 60° of the look
								// direction. A target straight ahead scores 1 and one off to the
								// side scores 0.
								if (look.m_82526_(dir) > 0.5) {
									// Deals 8 damage and 5 seconds of fire.
									target.m_6469_(world.m_269111_().m_269549_(), 8.0f);
									target.m_20254_(5);
									// Applies a push of 1.3 along the horizontal direction from
									// the player, plus a fixed 0.3 upward.
									target.m_20334_(dir.m_82490_(1.3).f_82479_, 0.3, dir.m_82490_(1.3).f_82481_);
									// Marks the target so that its changed motion is sent to
									// clients.
									target.f_19864_ = true;
								}
							}
						}

					} else {
						// ─── SHIFT+ПКМ: ПЕРЕХВАТ ОГНЯ (ULTIMATE) ───
						tag.m_128356_("shift_cooldownEnd", currentTime + 500);

						// Центральный взрыв
						sl.m_8767_(ParticleTypes.f_123747_, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 1, 0, 0, 0, 0);

						// Огненная колонна
						for (double h = 0; h <= 5; h += 0.4) {
							// Twelve angles in 30° steps at radius 1.2 are drawn on each of 13
							// levels, h = 0 to 4.8 in 0.4 steps, which is 156 flame points.
							for (int a = 0; a < 360; a += 30) {
								double rad = Math.toRadians(a);
								double r = 1.2;
								double px = player.m_20185_() + Math.cos(rad) * r;
								double pz = player.m_20189_() + Math.sin(rad) * r;
								sl.m_8767_(ParticleTypes.f_123744_, px, player.m_20186_() + h, pz, 1, 0, 0.05, 0, 0);
							}
							// Adds one extra particle on the column's axis at each height level.
							sl.m_8767_(ParticleTypes.f_123745_, player.m_20185_(), player.m_20186_() + h, player.m_20189_(), 1, 0.2, 0.1, 0.2, 0);
						}

						// Кольцо частиц
						for (int i = 0; i < 24; i++) {
							// 24 points at π·i/12 are spaced 15° apart and close the full circle
							// at radius 4.8.
							double angle = Math.PI * i / 12.0;
							double r = 4.8;
							double px = player.m_20185_() + Math.cos(angle) * r;
							double pz = player.m_20189_() + Math.sin(angle) * r;
							sl.m_8767_(ParticleTypes.f_123813_, px, player.m_20186_() + 0.3, pz, 1, 0, 0, 0, 0);
						}

						// Звук
						world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.8f, 0.5f);
						// As with the first sound, null means all nearby players hear it,
						// including the user.
						world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 0.9f, 1.2f);

						// Разлет всех с огнём
						AABB bigBox = player.m_20191_().m_82400_(5);
						// There is no direction filter here, so every living entity within 5
						// blocks of the player's box is hit.
						for (Object o : world.m_45976_(LivingEntity.class, bigBox)) {
							if (o instanceof LivingEntity target && target != player && target.m_6084_()) {
								// Deals 14 damage and 8 seconds of fire.
								target.m_6469_(world.m_269111_().m_269549_(), 14.0f);
								target.m_20254_(8);
								Vec3 dir = target.m_20182_().m_82546_(player.m_20182_()).m_82541_();
								// Pushes 1.5 outward on the horizontal plane with a fixed 0.8
								// upward. The next line marks the motion for client sync.
								target.m_20334_(dir.m_82490_(1.5).f_82479_, 0.8, dir.m_82490_(1.5).f_82481_);
								target.f_19864_ = true;
							}
						}
					}

					// Stores the tag holding the new end tick on the stack, where the per-tick
					// display reads it back.
					itemstack.m_41751_(tag);
				}
			}
		}
	}
}
