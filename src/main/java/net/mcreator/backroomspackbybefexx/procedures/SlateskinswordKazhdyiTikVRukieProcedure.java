/*
 * While a ServerPlayer holds a matching item in the main hand, each call applies two effect
 * instances and sometimes spawns a few particles at the player's position.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SlateskinswordKazhdyiTikVRukieProcedure {
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (entity instanceof ServerPlayer _player) {
					ItemStack mainHand = _player.m_21120_(InteractionHand.MAIN_HAND);
					// The match uses the item's toString form in lowercase, so any item whose
					// string contains "slateskin", in any letter case, qualifies.
					if (!mainHand.m_41619_()
							&& mainHand.m_41720_().toString().toLowerCase().contains("slateskin")) {
						Level world = _player.m_9236_();
						if (!world.m_5776_()) {
							// Durations 30 and 100, with amplifiers 2 and 3, are reapplied on
							// every call, and both false flags are passed to each instance.
							_player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 30, 2, false, false));
							_player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3, false, false));
							// Particles appear only when m_188503_(5) returns 0.
							if (world instanceof ServerLevel _level && world.f_46441_.m_188503_(5) == 0) {
								_level.m_8767_(ParticleTypes.f_123757_, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), 4,
										0.3, 0.1, 0.3, 0.01);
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
