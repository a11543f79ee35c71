/*
 * Runs the fire sword's area ability for a server player who holds the registered FIRESWORD item
 * in the main hand while that item has no active cooldown. It draws two particle rings and a
 * central burst, plays two sounds, then damages, ignites and knocks back every other living entity
 * within 6 blocks of the player's bounding box. It also gives the player two 8-second effects and
 * puts the item on an 800-tick cooldown. Any exception is printed and swallowed.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModItems;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public class FireSwordPriShchielchkiePKMProcedure {
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (entity instanceof ServerPlayer player) {
					ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
					// Both conditions must hold: the held item is the fire sword, and the player's
					// cooldown tracker is not counting down for it. The cooldown set at the end of
					// this block is the only thing that stops the ability from being reused at
					// once.
					if (stack.m_41720_() == BackroomspackByBefexxModItems.FIRESWORD.get() && !player.m_36335_().m_41519_(stack.m_41720_())) {
						Level world = player.m_9236_();
						if (!world.m_5776_()) {
							if (world instanceof ServerLevel sl) {
								// Кольца огня вокруг игрока
								for (int i = 0; i < 360; i += 10) {
									// i steps by 10 degrees from 0 to 350, which gives 36 points
									// per ring. For example, i = 90 gives π/2, so the point has no
									// x offset and +3.5 on z.
									double rad = i * Math.PI / 180;
									double x1 = player.m_20185_() + Math.cos(rad) * 3.5;
									double z1 = player.m_20189_() + Math.sin(rad) * 3.5;
									double x2 = player.m_20185_() + Math.cos(rad) * 5.5;
									double z2 = player.m_20189_() + Math.sin(rad) * 5.5;
									// The inner ring sits at radius 3.5 and 0.2 above the feet,
									// with 3 particles per point. The outer ring on the next line
									// sits at radius 5.5 and 0.5 up, with 2 particles per point.
									sl.m_8767_(ParticleTypes.f_123744_, x1, player.m_20186_() + 0.2, z1, 3, 0.1, 0.1, 0.1, 0.05);
									sl.m_8767_(ParticleTypes.f_123756_, x2, player.m_20186_() + 0.5, z2, 2, 0.1, 0.1, 0.1, 0.05);
								}
								// Взрыв вокруг
								sl.m_8767_(ParticleTypes.f_123812_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 3, 1.0, 1.0, 1.0, 0);
							}
							// Звуки
							world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 0.7f);
							// Passing null as the excluded player means every nearby client hears
							// both sounds, including the user.
							world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11894_, SoundSource.PLAYERS, 0.8f, 1.3f);

							// Эффект на врагов + огромный отброс
							for (Object o : world.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(6))) {
								// The search box is centred on the player, so the player always
								// appears in the list and is skipped here.
								if (o instanceof LivingEntity mob && mob != player) {
									// Deals 10 damage from a source built with the player passed
									// as both entity arguments.
									mob.m_6469_(world.m_269111_().m_269036_(player, player), 10f);
									mob.m_20254_(10);
									// This is the unit direction from the player to the mob,
									// scaled to 0.8. A mob 3 blocks due east gets (0.8, 0, 0).
									// Only the x and z parts are kept and the vertical speed is
									// fixed at 0.6. A mob at exactly the player's position gets no
									// horizontal push.
									Vec3 v = mob.m_20182_().m_82546_(player.m_20182_()).m_82541_().m_82490_(0.8);
									mob.m_20334_(v.f_82479_, 0.6, v.f_82481_);
								}
							}
							// Себе: СИЛА 2 + ОГНЕСТОЙКОСТЬ на 8 секунд
							player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 160, 1));
							// 160 ticks is 8 seconds. Amplifier 0 here is level I, while the line
							// above uses 1, which is level II.
							player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 160, 0));
						}
						// --- КД 40 СЕКУНД (800 тиков) ---
						player.m_36335_().m_41524_(stack.m_41720_(), 800);
					}
				}
			}
		} catch (Exception e) {
			// An exception thrown before the cooldown line means no cooldown is applied for that
			// use.
			e.printStackTrace();
		}
	}
}
