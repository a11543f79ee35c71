// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Set;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import java.util.OptionalInt;
import java.util.function.Consumer;
import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
	public final MinecraftServer f_8924_;
	public ServerGamePacketListenerImpl f_8906_;
	private GameType gameMode = GameType.SURVIVAL;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile, null, null, new ArrayList<>());
		this.f_8924_ = server;
		this.f_8906_ = new ServerGamePacketListenerImpl(this);
	}

	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	@Override
	public boolean m_7500_() {
		return gameMode == GameType.CREATIVE;
	}

	/**
	 * Only one abilities field follows the mode here. Minecraft updates all the player's abilities
	 * for the new mode (flight, invulnerability and others) and tells the client.
	 */
	public boolean m_143403_(GameType mode) {
		if (mode == gameMode)
			return false;
		gameMode = mode;
		abilities.f_35937_ = mode == GameType.CREATIVE;
		return true;
	}

	/** Host side. */
	public GameType getGameMode() {
		return gameMode;
	}

	@Override
	public boolean m_20310_(int level) {
		return f_8924_.m_6846_().getPermissionLevel(this) >= level;
	}

	public String m_9239_() {
		return f_8906_.f_9742_.getAddress();
	}

	public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
		m_264318_(level, x, y, z, Set.of(), yRot, xRot);
	}

	@Override
	public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
		Level from = m_9236_();
		super.m_264318_(level, x, y, z, relative, yRot, xRot);
		if (from != level)
			MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
		return true;
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128405_("playerGameType", gameMode.ordinal());
		tag.m_128359_("Dimension", m_9236_().m_46472_().m_135782_().toString());
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// A stored number that is out of range throws here; Minecraft's GameType.byId falls back
		// to survival.
		m_143403_(GameType.values()[tag.m_128451_("playerGameType")]);
	}

	/** Host side: the client closed its container screen: the open menu closes and the player's own inventory menu is open again. */
	public void doCloseContainer() {
		f_36096_.m_6877_(this);
		MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Close(this, f_36096_));
		f_36096_ = f_36095_;
	}

	/** Host side: a player made on respawn takes over from the old one (its inventory too when nothing died), then PlayerEvent.Clone is posted. */
	public void restoreFrom(ServerPlayer that, boolean keepEverything) {
		// Only the inventory slots, the game mode and the messages are carried over. Minecraft
		// also copies the ender chest, experience and more, and keeps the inventory under the
		// keepInventory rule even when keepEverything is false.
		if (keepEverything)
			for (int i = 0; i < inventory.m_6643_(); i++)
				inventory.m_6836_(i, that.inventory.m_8020_(i));
		m_143403_(that.gameMode);
		messages = that.messages;
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
	}

	@Override
	public boolean m_5833_() {
		return gameMode == GameType.SPECTATOR;
	}

	private int containerCounter;

	@Override
	public OptionalInt m_5893_(MenuProvider provider) {
		return openMenu(provider, null);
	}

	/** Host side: opens a menu (Forge's form, with extra data for the client's menu); the local client opens the screen bound to its type. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public OptionalInt openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
		if (f_36096_ != f_36095_)
			doCloseContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.m_7208_(containerCounter, m_150109_(), this);
		if (menu == null)
			return OptionalInt.empty();
		f_36096_ = menu;
		FriendlyByteBuf buf = null;
		if (extraData != null) {
			buf = new FriendlyByteBuf(Unpooled.buffer());
			extraData.accept(buf);
		}
		Minecraft client = Minecraft.m_91087_();
		if (client.getServerPlayer() == this)
			MenuScreens.create((net.minecraft.world.inventory.MenuType) menu.getType(), client, containerCounter, provider.m_5446_(), buf);
		return OptionalInt.of(containerCounter);
	}
}
