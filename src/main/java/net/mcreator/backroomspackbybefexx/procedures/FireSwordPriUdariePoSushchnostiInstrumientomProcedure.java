/*
 * Adds a fire hit effect when a server player strikes a living entity other than itself. The
 * target must have a positive hurt timer, meaning it just took damage. The target is then set on
 * fire for 5 seconds, gets two particle bursts and plays a hit sound. The only check on the held
 * stack is that it is not empty, so any held item triggers the effect.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class FireSwordPriUdariePoSushchnostiInstrumientomProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (sourceentity instanceof ServerPlayer player) {
					ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);
					if (!stack.m_41619_()) {
						Level world = player.m_9236_();
						if (!world.m_5776_()) {
							if (entity instanceof LivingEntity mob) {
								// The check below reads the target's hurt timer, which is above
								// zero only just after the target was damaged. A hit that was
								// fully blocked therefore leaves no fire.
								if (mob != player) {
									// Только по цели, которая только что получила урон
									if (mob.f_20916_ > 0) {
										// Поджигает на 5 сек
										mob.m_20254_(5);
										
										// Дополнительные частицы вокруг цели
										if (world instanceof ServerLevel sl) {
											// Spawns 30 particles centred 0.8 above the target's
											// feet. The next line adds 15 more at 1.0 above.
											sl.m_8767_(ParticleTypes.f_123744_, mob.m_20185_(), mob.m_20186_() + 0.8, mob.m_20189_(), 30, 0.3, 0.4, 0.3, 0.05);
											sl.m_8767_(ParticleTypes.f_123762_, mob.m_20185_(), mob.m_20186_() + 1.0, mob.m_20189_(), 15, 0.2, 0.3, 0.2, 0.02);
										}
										// Звук удара по мобу
										world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 0.8f, 1.2f);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so a failed effect never interrupts the attack
			// itself.
			e.printStackTrace();
		}
	}
}
