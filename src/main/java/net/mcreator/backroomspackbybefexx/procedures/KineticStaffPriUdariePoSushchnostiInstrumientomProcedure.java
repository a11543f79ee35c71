/*
 * Builds kinetic charges on the main-hand staff each time a server player lands a
 * near-full-strength hit. A Forge attack listener records the swing strength in the player's
 * persistent data, and execute reads it back, raises the stack's charge count up to 5, and shows a
 * five-cell charge bar. The count it writes is the one the staff's release procedure spends.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class KineticStaffPriUdariePoSushchnostiInstrumientomProcedure {
	@SubscribeEvent
	public static void onAttackEntity(AttackEntityEvent event) {
		// Stored on every attack by any player, whatever they hold; execute reads it back from
		// persistent data.
		event.getEntity().getPersistentData().m_128350_("attackStrength", event.getEntity().m_36403_(0.5f));
	}

	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (sourceentity instanceof ServerPlayer _player) {
					ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
					if (!_stack.m_41619_() && !_player.f_19864_) {
						float attackStrength = _player.getPersistentData().m_128457_("attackStrength");
						// A swing below 0.95 adds no charge and shows no bar.
						if (attackStrength < 0.95f)
							return;

						CompoundTag nbt = _stack.m_41784_();
						int currentCharges = nbt.m_128451_("kinetic_charges");

						// Capped at 5. A hit at 5 leaves the count unchanged but still redraws the
						// bar and the particles.
						if (currentCharges < 5) {
							currentCharges++;
							nbt.m_128405_("kinetic_charges", currentCharges);
						}

						String barText = "§9Кинетический Заряд: ";
						// One cell per slot, filled up to the count: with 3 charges the bar shows
						// three filled cells and then two empty ones.
						for (int i = 1; i <= 5; i++) {
							if (i <= currentCharges) {
								barText += "§b■ ";
							} else {
								barText += "§7□ ";
							}
						}
						// The true flag puts the text in the action bar instead of chat.
						_player.m_5661_(Component.m_237113_(barText), true);

						if (_player.m_9236_() instanceof ServerLevel _level) {
							_level.m_8767_(ParticleTypes.f_175830_, _player.m_20185_(), _player.m_20186_() + 1.0, _player.m_20189_(), 15, 0.3, 0.5, 0.3, 0.15);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
