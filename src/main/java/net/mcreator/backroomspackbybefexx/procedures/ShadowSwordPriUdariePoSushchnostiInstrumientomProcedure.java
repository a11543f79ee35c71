package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ShadowSwordPriUdariePoSushchnostiInstrumientomProcedure {
	public static void execute() {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				for (ServerPlayer _player : server.m_6846_().m_11314_()) {
					ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
					if (!_stack.m_41619_()) {
						if (!_player.f_19864_) {
							CompoundTag nbt = _stack.m_41784_();
							int currentCharges = nbt.m_128451_("kinetic_charges");
							if (currentCharges < 5) {
								currentCharges++;
								nbt.m_128405_("kinetic_charges", currentCharges);
								
								if (_player.m_9236_() instanceof ServerLevel _level) {
									_level.m_8767_(ParticleTypes.f_123797_, _player.m_20185_(), _player.m_20186_() + 1.0, _player.m_20189_(), 6, 0.2, 0.4, 0.2, 0.1);
								}
							}
							// only the first matching player is handled
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
