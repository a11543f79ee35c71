/*
 * Defines a client key binding for battery reload. It registers the binding through the mod bus
 * and polls it on every client tick through the game bus. A press acts only on the edge from up to
 * down: it sends a BatteryReloadKeyMessage to the server and runs the same pressAction locally for
 * the client player.
 */
package net.mcreator.backroomspackbybefexx.init;

import net.mcreator.backroomspackbybefexx.BackroomspackByBefexxMod;
import net.mcreator.backroomspackbybefexx.network.BatteryReloadKeyMessage;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BackroomspackByBefexxModKeyMappings {
	public static final KeyMapping BATTERY_RELOAD_KEY = new KeyMapping("key.backroomspack_by_befexx.battery_reload_key", 82, "key.categories.misc") {
		// Holds the last state seen, so holding the key fires once: false then true fires, true
		// then true does not.
		private boolean isDownOld = false;

		@Override
		public void m_7249_(boolean isDown) {
			super.m_7249_(isDown);
			if (isDownOld != isDown && isDown) {
				// Both calls pass 0, 0. The packet covers the server, and the direct call covers
				// the local player.
				BackroomspackByBefexxMod.PACKET_HANDLER.sendToServer(new BatteryReloadKeyMessage(0, 0));
				BatteryReloadKeyMessage.pressAction(Minecraft.m_91087_().f_91074_, 0, 0);
			}
			isDownOld = isDown;
		}
	};

	@SubscribeEvent
	public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
		event.register(BATTERY_RELOAD_KEY);
	}

	/**
	 * This listener uses the default game event bus, unlike the outer class, because tick events
	 * are posted there.
	 */
	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class KeyEventListener {
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			// m_90859_ is called only while field f_91080_ of the client instance is null.
			if (Minecraft.m_91087_().f_91080_ == null) {
				BATTERY_RELOAD_KEY.m_90859_();
			}
		}
	}
}
