// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

/** The game client of a single-player world with its integrated server. */
public class Minecraft {
	private static Minecraft instance;
	public LocalPlayer f_91074_;
	public ClientLevel f_91073_;
	private MinecraftServer server;
	private ServerPlayer serverPlayer;

	public static Minecraft m_91087_() {
		if (instance == null)
			instance = new Minecraft();
		return instance;
	}

	/** Host side: loads the mod, opens (or creates) the world folder and logs the player in, an operator of the given level. */
	public MinecraftServer startWorld(Path worldFolder, String playerName, int permissionLevel) {
		ModLoader.load();
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes()), playerName);
		server = new MinecraftServer(worldFolder, profile);
		server.startServer();
		serverPlayer = new ServerPlayer(server, server.m_129783_(), profile);
		server.m_6846_().setPermissionLevel(serverPlayer, permissionLevel);
		server.m_6846_().placeNewPlayer(serverPlayer);
		f_91073_ = new ClientLevel(serverPlayer.m_284548_());
		f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
		return server;
	}

	/** Host side. */
	public MinecraftServer getSingleplayerServer() {
		return server;
	}

	/** Host side: the server's side of the local player. */
	public ServerPlayer getServerPlayer() {
		return serverPlayer;
	}

	/** Host side: the player types a line in chat ("/..." runs a command). */
	public void chat(String line) {
		if (line.startsWith("/"))
			server.m_129892_().m_230957_(server.sourceOf(serverPlayer), line);
		else
			server.m_6846_().m_240416_(net.minecraft.network.chat.Component.m_237113_("<" + serverPlayer.m_36316_().getName() + "> " + line), false);
		syncClient();
	}

	/** Host side: one game tick, the server's then the client's. */
	public void tick() {
		server.tickServer();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		syncClient();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/** Host side: the client follows the server player into its level and position. */
	public void syncClient() {
		if (serverPlayer == null || f_91073_ == null)
			return;
		if (f_91073_.serverLevel() != serverPlayer.m_9236_()) {
			f_91073_ = new ClientLevel(serverPlayer.m_284548_());
			f_91074_.setLevel(f_91073_);
		}
		f_91074_.syncFromServer();
	}

	/** Host side: saves and stops the world. */
	public void stopWorld() {
		if (server != null)
			server.stopServer();
		server = null;
		serverPlayer = null;
		f_91074_ = null;
		f_91073_ = null;
	}
}
