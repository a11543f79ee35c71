/*
 * Keeps 25 item stacks per player (SafeSlot0 to SafeSlot23 plus PlayerSafeItem) as a Forge
 * capability, saves them with the player's NBT and mirrors them to that player's client. A
 * provider is attached to each real player and exposes one PlayerVariables object that is read and
 * written in place. Login, respawn and dimension change push the server copy to the client as a
 * single CompoundTag built by writeNBT. The client handler copies the decoded fields into the
 * local player's capability. On a clone event, the old player's stacks move to the new entity, so
 * they survive death and return from the End.
 */
package net.mcreator.backroomspackbybefexx.network;

import java.util.function.Supplier;

import net.mcreator.backroomspackbybefexx.BackroomspackByBefexxMod;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Bus.MOD routes the two static init handlers below to mod lifecycle events, not to the game event
 * bus.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BackroomspackByBefexxModVariables {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Registers the encoder, decoder constructor and handler for the sync message;
		// syncPlayerVariables cannot send until this common-setup step has run.
		BackroomspackByBefexxMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer, PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handler);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		// Registering the class during RegisterCapabilitiesEvent is what lets the
		// CapabilityManager token at PLAYER_VARIABLES_CAPABILITY resolve to a real capability.
		event.register(PlayerVariables.class);
	}

	/**
	 * With no bus argument these handlers sit on the game event bus, where the player events are
	 * fired.
	 */
	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// Runs only when m_5776_ is false for the entity's level. If the capability is
			// missing, orElse sends a fresh PlayerVariables, so the client receives 25 f_41583_
			// stacks.
			if (!event.getEntity().m_9236_().m_5776_())
				event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables()).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			// On respawn, the new entity already holds the stacks that clonePlayer copied, so this
			// sync pushes those values to the client.
			if (!event.getEntity().m_9236_().m_5776_())
				event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables()).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			if (!event.getEntity().m_9236_().m_5776_())
				event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables()).syncPlayerVariables(event.getEntity());
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// revive is called on the old entity before its capability is read below, so the
			// lookup runs against a revived entity.
			event.getOriginal().revive();
			PlayerVariables original = event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
			PlayerVariables clone = event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
			// Plain field assignment, so the new player's fields refer to the same ItemStack
			// objects as the old player's.
			clone.SafeSlot0 = original.SafeSlot0;
			clone.SafeSlot1 = original.SafeSlot1;
			clone.SafeSlot2 = original.SafeSlot2;
			clone.SafeSlot3 = original.SafeSlot3;
			clone.SafeSlot4 = original.SafeSlot4;
			clone.SafeSlot5 = original.SafeSlot5;
			clone.SafeSlot6 = original.SafeSlot6;
			clone.SafeSlot7 = original.SafeSlot7;
			clone.SafeSlot8 = original.SafeSlot8;
			clone.SafeSlot9 = original.SafeSlot9;
			clone.SafeSlot10 = original.SafeSlot10;
			clone.SafeSlot11 = original.SafeSlot11;
			clone.SafeSlot12 = original.SafeSlot12;
			clone.SafeSlot13 = original.SafeSlot13;
			clone.SafeSlot14 = original.SafeSlot14;
			clone.SafeSlot15 = original.SafeSlot15;
			clone.SafeSlot16 = original.SafeSlot16;
			clone.SafeSlot17 = original.SafeSlot17;
			clone.SafeSlot18 = original.SafeSlot18;
			clone.SafeSlot19 = original.SafeSlot19;
			clone.SafeSlot20 = original.SafeSlot20;
			clone.SafeSlot21 = original.SafeSlot21;
			clone.SafeSlot22 = original.SafeSlot22;
			clone.SafeSlot23 = original.SafeSlot23;
			clone.PlayerSafeItem = original.PlayerSafeItem;
			// All 25 fields are copied above this check, so the stacks carry over whether or not
			// the clone was caused by death.
			if (!event.isWasDeath()) {
			}
		}
	}

	/**
	 * The single capability handle; getCapability compares against it by identity, and every
	 * lookup in this file passes it.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<Tag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// FakePlayer instances are skipped, so lookups on them fall through to orElse and get
			// a detached object. Saved data sits under this key, so renaming it orphans existing
			// saves.
			if (event.getObject() instanceof Player && !(event.getObject() instanceof FakePlayer))
				event.addCapability(new ResourceLocation("backroomspack_by_befexx", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * The LazyOptional always yields this same instance, so changes made through a
		 * getCapability result persist and are saved.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// Any other capability gets empty; callers then fall back to a new PlayerVariables,
			// and writes to that object are lost.
			return cap == PLAYER_VARIABLES_CAPABILITY ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public Tag serializeNBT() {
			return playerVariables.writeNBT();
		}

		@Override
		public void deserializeNBT(Tag nbt) {
			playerVariables.readNBT(nbt);
		}
	}

	/**
	 * Plain holder of the 25 stacks; the same class serves the server capability, the client
	 * capability and the network payload.
	 */
	public static class PlayerVariables {
		/**
		 * Every slot starts as f_41583_, which is also what a fresh fallback object from orElse
		 * carries.
		 */
		public ItemStack SafeSlot0 = ItemStack.f_41583_;
		public ItemStack SafeSlot1 = ItemStack.f_41583_;
		public ItemStack SafeSlot2 = ItemStack.f_41583_;
		public ItemStack SafeSlot3 = ItemStack.f_41583_;
		public ItemStack SafeSlot4 = ItemStack.f_41583_;
		public ItemStack SafeSlot5 = ItemStack.f_41583_;
		public ItemStack SafeSlot6 = ItemStack.f_41583_;
		public ItemStack SafeSlot7 = ItemStack.f_41583_;
		public ItemStack SafeSlot8 = ItemStack.f_41583_;
		public ItemStack SafeSlot9 = ItemStack.f_41583_;
		public ItemStack SafeSlot10 = ItemStack.f_41583_;
		public ItemStack SafeSlot11 = ItemStack.f_41583_;
		public ItemStack SafeSlot12 = ItemStack.f_41583_;
		public ItemStack SafeSlot13 = ItemStack.f_41583_;
		public ItemStack SafeSlot14 = ItemStack.f_41583_;
		public ItemStack SafeSlot15 = ItemStack.f_41583_;
		public ItemStack SafeSlot16 = ItemStack.f_41583_;
		public ItemStack SafeSlot17 = ItemStack.f_41583_;
		public ItemStack SafeSlot18 = ItemStack.f_41583_;
		public ItemStack SafeSlot19 = ItemStack.f_41583_;
		public ItemStack SafeSlot20 = ItemStack.f_41583_;
		public ItemStack SafeSlot21 = ItemStack.f_41583_;
		public ItemStack SafeSlot22 = ItemStack.f_41583_;
		public ItemStack SafeSlot23 = ItemStack.f_41583_;
		public ItemStack PlayerSafeItem = ItemStack.f_41583_;

		public void syncPlayerVariables(Entity entity) {
			// Only a ServerPlayer triggers a send; PacketDistributor.PLAYER addresses the message
			// to that one player's connection.
			if (entity instanceof ServerPlayer serverPlayer)
				BackroomspackByBefexxMod.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new PlayerVariablesSyncMessage(this));
		}

		public Tag writeNBT() {
			// Each field is stored under a key equal to its own name, giving 25 entries; readNBT
			// looks up the same keys, so renaming a field on one side only breaks loading.
			CompoundTag nbt = new CompoundTag();
			nbt.m_128365_("SafeSlot0", SafeSlot0.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot1", SafeSlot1.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot2", SafeSlot2.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot3", SafeSlot3.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot4", SafeSlot4.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot5", SafeSlot5.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot6", SafeSlot6.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot7", SafeSlot7.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot8", SafeSlot8.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot9", SafeSlot9.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot10", SafeSlot10.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot11", SafeSlot11.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot12", SafeSlot12.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot13", SafeSlot13.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot14", SafeSlot14.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot15", SafeSlot15.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot16", SafeSlot16.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot17", SafeSlot17.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot18", SafeSlot18.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot19", SafeSlot19.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot20", SafeSlot20.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot21", SafeSlot21.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot22", SafeSlot22.m_41739_(new CompoundTag()));
			nbt.m_128365_("SafeSlot23", SafeSlot23.m_41739_(new CompoundTag()));
			nbt.m_128365_("PlayerSafeItem", PlayerSafeItem.m_41739_(new CompoundTag()));
			return nbt;
		}

		public void readNBT(Tag tag) {
			// The cast requires the tag written by writeNBT; passing any other Tag type throws
			// ClassCastException.
			CompoundTag nbt = (CompoundTag) tag;
			// Each slot is rebuilt with m_41712_ from the sub-tag stored under its field name.
			SafeSlot0 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot0"));
			SafeSlot1 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot1"));
			SafeSlot2 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot2"));
			SafeSlot3 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot3"));
			SafeSlot4 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot4"));
			SafeSlot5 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot5"));
			SafeSlot6 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot6"));
			SafeSlot7 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot7"));
			SafeSlot8 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot8"));
			SafeSlot9 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot9"));
			SafeSlot10 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot10"));
			SafeSlot11 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot11"));
			SafeSlot12 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot12"));
			SafeSlot13 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot13"));
			SafeSlot14 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot14"));
			SafeSlot15 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot15"));
			SafeSlot16 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot16"));
			SafeSlot17 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot17"));
			SafeSlot18 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot18"));
			SafeSlot19 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot19"));
			SafeSlot20 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot20"));
			SafeSlot21 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot21"));
			SafeSlot22 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot22"));
			SafeSlot23 = ItemStack.m_41712_(nbt.m_128469_("SafeSlot23"));
			PlayerSafeItem = ItemStack.m_41712_(nbt.m_128469_("PlayerSafeItem"));
		}
	}

	public static class PlayerVariablesSyncMessage {
		private final PlayerVariables data;

		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			// Decoder side of buffer(): it reads one compound tag and rebuilds a new
			// PlayerVariables, so both methods must keep the same single-tag layout.
			this.data = new PlayerVariables();
			this.data.readNBT(buffer.m_130260_());
		}

		public PlayerVariablesSyncMessage(PlayerVariables data) {
			this.data = data;
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			// The whole object travels as one CompoundTag, so adding a field means updating
			// writeNBT, readNBT, clonePlayer and the handler copy together.
			buffer.m_130079_((CompoundTag) message.data.writeNBT());
		}

		public static void handler(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				// The copy runs only when the reception side is not the server, so a message
				// arriving at the server changes nothing.
				if (!context.getDirection().getReceptionSide().isServer()) {
					// Targets the local player's capability on the client; if it is absent, the
					// values land in a throwaway object and are dropped.
					PlayerVariables variables = Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElse(new PlayerVariables());
					variables.SafeSlot0 = message.data.SafeSlot0;
					variables.SafeSlot1 = message.data.SafeSlot1;
					variables.SafeSlot2 = message.data.SafeSlot2;
					variables.SafeSlot3 = message.data.SafeSlot3;
					variables.SafeSlot4 = message.data.SafeSlot4;
					variables.SafeSlot5 = message.data.SafeSlot5;
					variables.SafeSlot6 = message.data.SafeSlot6;
					variables.SafeSlot7 = message.data.SafeSlot7;
					variables.SafeSlot8 = message.data.SafeSlot8;
					variables.SafeSlot9 = message.data.SafeSlot9;
					variables.SafeSlot10 = message.data.SafeSlot10;
					variables.SafeSlot11 = message.data.SafeSlot11;
					variables.SafeSlot12 = message.data.SafeSlot12;
					variables.SafeSlot13 = message.data.SafeSlot13;
					variables.SafeSlot14 = message.data.SafeSlot14;
					variables.SafeSlot15 = message.data.SafeSlot15;
					variables.SafeSlot16 = message.data.SafeSlot16;
					variables.SafeSlot17 = message.data.SafeSlot17;
					variables.SafeSlot18 = message.data.SafeSlot18;
					variables.SafeSlot19 = message.data.SafeSlot19;
					variables.SafeSlot20 = message.data.SafeSlot20;
					variables.SafeSlot21 = message.data.SafeSlot21;
					variables.SafeSlot22 = message.data.SafeSlot22;
					variables.SafeSlot23 = message.data.SafeSlot23;
					variables.PlayerSafeItem = message.data.PlayerSafeItem;
				}
			});
			// Runs at once, while the enqueued copy runs later on the main thread.
			context.setPacketHandled(true);
		}
	}
}
