/*
 * Loads the mod. The constructor takes the mod event bus from the loading context and registers
 * each init class's REGISTRY on it, so those entries are created when Forge fires its registry
 * events. The class also owns the mod's one packet channel, and other code adds message types to
 * it through addNetworkMessage.
 */
package net.mcreator.backroomspackbybefexx;

import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.eventbus.api.IEventBus;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModTabs;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModSounds;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModMobEffects;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModMenus;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModItems;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModBlocks;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.FriendlyByteBuf;

import java.util.function.Supplier;
import java.util.function.Function;
import java.util.function.BiConsumer;

@Mod("backroomspack_by_befexx")
public class BackroomspackByBefexxMod {
	public static final String MODID = "backroomspack_by_befexx";

	public BackroomspackByBefexxMod() {
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

		BackroomspackByBefexxModSounds.REGISTRY.register(bus);
		BackroomspackByBefexxModBlocks.REGISTRY.register(bus);

		BackroomspackByBefexxModItems.REGISTRY.register(bus);
		BackroomspackByBefexxModEntities.REGISTRY.register(bus);

		BackroomspackByBefexxModTabs.REGISTRY.register(bus);

		BackroomspackByBefexxModMobEffects.REGISTRY.register(bus);

		BackroomspackByBefexxModMenus.REGISTRY.register(bus);
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both version checks test equality with "1", so a client and a server connect only if each
	 * reports that same string. Changing it cuts off peers that still use the old value.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, MODID), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
	private static int messageID = 0;

	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		// The id is the packet discriminator, and types get 0, 1, 2 in the order this method is
		// called. Client and server must therefore add the same types in the same order, or
		// packets decode as the wrong class.
		PACKET_HANDLER.registerMessage(messageID, messageType, encoder, decoder, messageConsumer);
		messageID++;
	}
}
