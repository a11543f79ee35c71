/*
 * Adds one to the int stored under "kinetic_charges" in the main-hand stack's tag whenever a
 * ServerPlayer hits with SHADOW_SWORD, with the count capped at 5.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModItems;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ShadowSwordPriUdariePoSushchnostiInstrumientomProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (sourceentity instanceof ServerPlayer _player) {
					ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
					if (_stack.m_41720_() == BackroomspackByBefexxModItems.SHADOW_SWORD.get()) {
						// Nothing is counted while the player's f_19864_ flag is true.
						if (!_player.f_19864_) {
							CompoundTag nbt = _stack.m_41784_();
							int currentCharges = nbt.m_128451_("kinetic_charges");
							// At the cap, a stored 4 becomes 5 with particles; at 5, both the tag
							// and the particles are left alone.
							if (currentCharges < 5) {
								currentCharges++;
								nbt.m_128405_("kinetic_charges", currentCharges);
								
								if (_player.m_9236_() instanceof ServerLevel _level) {
									_level.m_8767_(ParticleTypes.f_123797_, _player.m_20185_(), _player.m_20186_() + 1.0, _player.m_20189_(), 6, 0.2, 0.4, 0.2, 0.1);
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
