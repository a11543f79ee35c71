/*
 * Handles a right-click with a held item whose name contains "eggzuk". On the server it checks a
 * per-item cooldown, takes ammo items from the inventory, plays a launch effect and throws a
 * custom egg. When the egg lands it spawns one mob plus an invisible AreaEffectCloud whose
 * overridden tick steers that mob at nearby living targets and later removes both. Sneaking picks
 * the heavy mode: 5 ammo, a slower throw, and a 200-health mob that lasts longer and hits harder.
 * The anonymous subclasses capture isTitan and player, so the mode chosen at throw time carries
 * through impact and every controller tick.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EggzukaPriShchielchkiePKMProcedure {
	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		// Events whose hand differs from the one reported by m_7655_ are dropped before any work
		// is done.
		if (event.getHand() != event.getEntity().m_7655_())
			return;
		execute(event);
	}

	/**
	 * With no event, entity resolves to null, so this overload stops at the ServerPlayer check
	 * without effect.
	 */
	public static void execute() {
		execute(null);
	}

	private static void execute(@Nullable Event event) {
		Entity entity = event instanceof PlayerInteractEvent.RightClickItem ? ((PlayerInteractEvent.RightClickItem) event).getEntity() : null;
		// The level comes from the event. It is only dereferenced after entity has proven to be a
		// ServerPlayer, which needs a RightClickItem event, so it is not null there.
		Level world = event instanceof PlayerInteractEvent.RightClickItem _ril ? _ril.getLevel() : null;
		if (entity instanceof ServerPlayer player) {
			ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
			// Matching is a case-insensitive substring test on the item's string form. Only the
			// main hand is inspected, whichever hand raised the event.
			if (!stack.m_41619_() && stack.m_41720_().toString().toLowerCase().contains("eggzuk")) {
				// While the item is on cooldown the click does nothing and the cooldown is not
				// renewed.
				if (!player.m_36335_().m_41519_(stack.m_41720_())) {
					if (!world.m_5776_() && world instanceof ServerLevel sl) {
						boolean isTitan = player.m_6144_();
						int ammoCost = isTitan ? 5 : 1;
						boolean hasCreative = player.m_150110_().f_35937_;
						int totalEggs = 0;
						// Creative players skip both counting and consumption, so totalEggs stays
						// 0 and is never consulted for them.
						if (!hasCreative) {
							for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
								ItemStack s = player.m_150109_().m_8020_(i);
								if (s.m_41720_() == Items.f_42521_)
									totalEggs += s.m_41613_();
							}
						}
						if (hasCreative || totalEggs >= ammoCost) {
							if (!player.m_150110_().f_35937_) {
								// Removes rem items across stacks in slot order. With cost 5 and
								// stacks of 3 then 4, the first stack is emptied (rem becomes 2)
								// and the second shrinks to 2. The earlier total check guarantees
								// rem is covered.
								int rem = ammoCost;
								for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
									ItemStack s = player.m_150109_().m_8020_(i);
									if (s.m_41720_() == Items.f_42521_) {
										if (s.m_41613_() >= rem) {
											s.m_41774_(rem);
											break;
										} else {
											rem -= s.m_41613_();
											s.m_41764_(0);
										}
									}
								}
							}
							// Twelve puffs at 30-degree steps (i*PI/6) on a 0.8-block circle, 0.2
							// above the player's feet.
							for (int i = 0; i < 12; i++) {
								double a = i * Math.PI / 6;
								sl.m_8767_(ParticleTypes.f_276512_, player.m_20185_() + Math.cos(a) * 0.8, player.m_20186_() + 0.2, player.m_20189_() + Math.sin(a) * 0.8, 1, 0, 0.05, 0, 0.01);
							}
							// vol scales both launch sounds; the second plays 1 quieter and is the
							// only one using the mode pitch.
							float vol = isTitan ? 2.0f : 1.5f;
							float pitch = isTitan ? 0.5f : 1.8f;
							world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11752_, SoundSource.PLAYERS, vol, 0.5f);
							world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11892_, SoundSource.PLAYERS, vol - 1.0f, pitch);
							ThrownEgg egg = new ThrownEgg(world, player) {
								// Replaces the base hit handling, since super is not called.
								// Effects run only on the server, and the egg is discarded at the
								// end.
								@Override
								protected void m_6532_(HitResult r) {
									Level lvl = this.m_9236_();
									if (!lvl.m_5776_() && lvl instanceof ServerLevel sl) {
										int count = isTitan ? 120 : 50;
										sl.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_(), this.m_20189_(), isTitan ? 4 : 2, 0.2, 0.2, 0.2, 0);
										sl.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), count, 0.5, 0.5, 0.5, 0.15);
										sl.m_8767_(new ItemParticleOption(ParticleTypes.f_123752_, new ItemStack(Items.f_42521_)), this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), count, 0.3, 0.3, 0.3, 0.2);
										sl.m_8767_(ParticleTypes.f_123747_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 3, 0.1, 0.1, 0.1, 0);
										sl.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_(), 20, 0.3, 0.3, 0.3, 0.02);
										lvl.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1, isTitan ? 0.7f : 1.5f);
										if (isTitan) {
											// Heavy mode gives the mob 200 max health, slow
											// movement and a controller with a 20-block search
											// radius.
											var c = EntityType.f_20555_.m_20615_(lvl);
											if (c != null) {
												c.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0);
												c.m_6593_(Component.m_237113_("\u00A76\u00A7lКуриный Титан"));
												c.m_20340_(true);
												c.getPersistentData().m_128359_("DeathLootTable", "minecraft:empty");
												c.getPersistentData().m_128405_("XpReward", 0);
												// Max health is raised before m_21153_ sets 200,
												// because health is clamped to the current maximum.
												// The null checks skip attributes the mob lacks.
												if (c.m_21051_(Attributes.f_22276_) != null)
													c.m_21051_(Attributes.f_22276_).m_22100_(200);
												c.m_21153_(200);
												if (c.m_21051_(Attributes.f_22279_) != null)
													c.m_21051_(Attributes.f_22279_).m_22100_(0.15);
												lvl.m_7967_(c);
												// The cloud carries no effect. Its overridden
												// m_8119_ runs each tick as the mob's controller,
												// and its fields keep the elapsed ticks and current
												// target between ticks.
												var ctrl = new AreaEffectCloud(lvl, c.m_20185_(), c.m_20186_(), c.m_20189_()) {
													private int timer = 0;
													private LivingEntity target;
													@Override
													public void m_8119_() {
														// Work runs only while the mob lives. Once the mob
														// is gone, the else branch removes the controller,
														// which would otherwise keep ticking because of its
														// huge duration.
														if (!this.m_9236_().f_46443_ && c.m_6084_()) {
															// The post-increment compares the old value, so both
															// entities are removed on the 2402nd tick, about two
															// minutes at 20 ticks per second.
															if (timer++ > 2400) {
																c.m_146870_();
																this.m_146870_();
																return;
															}
															if (this.m_9236_() instanceof ServerLevel slv) {
																for (int i = 0; i < 8; i++) {
																	// Eight particles 45 degrees apart on a 2-block ring
																	// that turns 0.15 radians per tick.
																	double a = (timer * 0.15 + i * Math.PI / 4) % (Math.PI * 2);
																	slv.m_8767_(ParticleTypes.f_123808_, c.m_20185_() + Math.cos(a) * 2.0, c.m_20186_() + 0.8, c.m_20189_() + Math.sin(a) * 2.0, 1, 0, 0, 0, 0);
																}
																slv.m_8767_(ParticleTypes.f_123747_, c.m_20185_(), c.m_20186_() + 0.1, c.m_20189_(), 1, 0.2, 0.2, 0.2, 0);
															}
															// Candidates are living entities within 20 blocks of
															// the mob's box, excluding the mob, the thrower and
															// every Chicken.
															List<LivingEntity> tList = this.m_9236_().m_6443_(LivingEntity.class, c.m_20191_().m_82400_(20), e -> e != c && e != player && !(e instanceof Chicken) && e.m_6084_());
															if (!tList.isEmpty()) {
																// The current target is kept while it stays a
																// candidate. The initial null, or a target that left
																// the list, triggers a random pick.
																if (!tList.contains(target))
																	target = tList.get(this.m_9236_().f_46441_.m_188503_(tList.size()));
																var t = target;
																c.m_21573_().m_5624_(t, 1.0);
																// Hits at most every 12 ticks and only within
																// squared distance 7 (about 2.65 blocks), dealing 12
																// damage credited to the mob plus 4 seconds of fire.
																if (timer % 12 == 0 && c.m_20280_(t) < 7) {
																	t.m_6469_(this.m_9236_().m_269111_().m_269333_(c), 12);
																	t.m_20254_(4);
																	this.m_9236_().m_6263_(null, c.m_20185_(), c.m_20186_(), c.m_20189_(), SoundEvents.f_11753_, SoundSource.HOSTILE, 1.5f, 0.5f);
																}
															}
														} else {
															if (!c.m_6084_())
																this.m_146870_();
														}
													}
												};
												// The cloud is made invisible, gravity-free and
												// given maximum duration, so the tick logic, not the
												// cloud's own expiry, decides when it goes.
												ctrl.m_19712_(1.5f);
												ctrl.m_19734_(Integer.MAX_VALUE);
												ctrl.m_19740_(0);
												ctrl.m_20242_(true);
												ctrl.m_6842_(true);
												lvl.m_7967_(ctrl);
											}
										} else {
											// Normal mode keeps the mob's default health but sets
											// speed 0.2 and a 14-block search radius.
											var c = EntityType.f_20555_.m_20615_(lvl);
											if (c != null) {
												c.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0);
												c.m_6593_(Component.m_237113_("\u00A7cКурица-Штурмовик"));
												c.m_20340_(true);
												c.m_146915_(true);
												c.getPersistentData().m_128359_("DeathLootTable", "minecraft:empty");
												c.getPersistentData().m_128405_("XpReward", 0);
												if (c.m_21051_(Attributes.f_22279_) != null)
													c.m_21051_(Attributes.f_22279_).m_22100_(0.2);
												lvl.m_7967_(c);
												var ctrl = new AreaEffectCloud(lvl, c.m_20185_(), c.m_20186_(), c.m_20189_()) {
													private int life = 0;
													private LivingEntity target;
													@Override
													public void m_8119_() {
														if (!this.m_9236_().f_46443_ && c.m_6084_()) {
															if (this.m_9236_() instanceof ServerLevel slv) {
																slv.m_8767_(ParticleTypes.f_123797_, c.m_20185_(), c.m_20186_() + 0.7, c.m_20189_(), 5, 0.3, 0.3, 0.3, 0.05);
															}
															List<LivingEntity> tList = this.m_9236_().m_6443_(LivingEntity.class, c.m_20191_().m_82400_(14), e -> e != c && e != player && !(e instanceof Chicken) && e.m_6084_());
															// life counts ticks; once it exceeds 600 (the 601st
															// tick, about 30 seconds) the mob and controller are
															// removed.
															life++;
															if (!tList.isEmpty()) {
																if (!tList.contains(target))
																	target = tList.get(this.m_9236_().f_46441_.m_188503_(tList.size()));
																var t = target;
																c.m_21573_().m_5624_(t, 1.2);
																// Attacks every 6 ticks within squared distance 3.5
																// (about 1.87 blocks) for 2 damage, while chasing at
																// speed 1.2.
																if (life % 6 == 0 && c.m_20280_(t) < 3.5)
																	t.m_6469_(this.m_9236_().m_269111_().m_269333_(c), 2);
															}
															if (life > 600) {
																c.m_146870_();
																this.m_146870_();
															}
														} else {
															if (!c.m_6084_())
																this.m_146870_();
														}
													}
												};
												ctrl.m_19712_(0);
												ctrl.m_19734_(Integer.MAX_VALUE);
												ctrl.m_19740_(0);
												ctrl.m_20242_(true);
												ctrl.m_6842_(true);
												lvl.m_7967_(ctrl);
											}
										}
										// The projectile is removed after every server-side hit,
										// so each egg spawns at most one mob.
										this.m_146870_();
									}
								}
							};
							// The egg starts one block along the look vector from 0.15 below eye
							// height and flies with no spread at 1.8, or 1.1 in heavy mode.
							Vec3 look = player.m_20154_();
							double speed = isTitan ? 1.1 : 1.8;
							egg.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, (float) speed, 0.0f);
							egg.m_7678_(player.m_20185_() + look.f_82479_, player.m_20188_() - 0.15 + look.f_82480_, player.m_20189_() + look.f_82481_, player.m_146908_(), player.m_146909_());
							world.m_7967_(egg);
						} else {
							// A failed ammo check shows the required count in the action bar and
							// returns before the cooldown, so the player can retry at once.
							player.m_5661_(Component.m_237113_("\u00A7cНедостаточно яиц! Требуется: " + ammoCost), true);
							return;
						}
					}
					// A successful throw puts the item on a 20-tick cooldown.
					player.m_36335_().m_41524_(stack.m_41720_(), 20);
				}
			}
		}
	}
}
