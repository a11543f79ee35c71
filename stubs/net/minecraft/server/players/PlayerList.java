// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.server.players;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import com.mojang.authlib.GameProfile;
import net.minecraft.network.Connection;

public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
	private final Map<UUID, Integer> permissions = new HashMap<>();
	private final List<String> broadcasts = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> m_11314_() {
		return players;
	}

	public ServerPlayer m_11259_(UUID id) {
		for (ServerPlayer p : players)
			if (p.m_20148_().equals(id))
				return p;
		return null;
	}

	public ServerPlayer m_11255_(String name) {
		for (ServerPlayer p : players)
			if (p.m_36316_().getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public void m_240416_(Component message, boolean actionBar) {
		broadcasts.add(message.getString());
		for (ServerPlayer p : players)
			p.m_5661_(message, actionBar);
	}

	/** Host side: everything broadcast, in order. */
	public List<String> getBroadcasts() {
		return broadcasts;
	}

	/** Host side: operator level of a player (0 unless set). */
	public int getPermissionLevel(ServerPlayer player) {
		return permissions.getOrDefault(player.m_20148_(), 0);
	}

	/** Host side. */
	public void setPermissionLevel(ServerPlayer player, int level) {
		permissions.put(player.m_20148_(), level);
	}

	private Path dataFile(ServerPlayer player) {
		return server.getWorldFolder().resolve("playerdata").resolve(player.m_20148_() + ".dat");
	}

	/** Host side: a player joins; their saved data is read back first. */
	public void placeNewPlayer(ServerPlayer player) {
		Path file = dataFile(player);
		ServerLevel level = server.m_129783_();
		player.m_7678_(0.5, level.m_220360_().m_123342_(), 0.5, 0, 0);
		if (Files.exists(file)) {
			try {
				CompoundTag tag = NbtIo.readCompressed(file);
				ServerLevel saved = server.levelById(new ResourceLocation(tag.m_128461_("Dimension")));
				if (saved != null)
					level = saved;
				player.load(tag);
			} catch (IOException e) {
				throw new RuntimeException("Could not read player data " + file, e);
			}
		}
		level.m_7967_(player);
		players.add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	/** Host side: writes the player's data under the world folder. */
	public void save(ServerPlayer player) {
		try {
			NbtIo.writeCompressed(player.saveWithoutId(new CompoundTag()), dataFile(player));
		} catch (IOException e) {
			throw new RuntimeException("Could not save player data", e);
		}
	}

	/** Host side: a player leaves (saved first). */
	public void remove(ServerPlayer player) {
		if (!players.contains(player))
			return;
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
		save(player);
		players.remove(player);
		player.m_9236_().removeEntity(player);
	}

	/** Host side: the connection is closed with a reason shown to the player. */
	public void disconnect(ServerPlayer player, Component reason) {
		player.m_5661_(reason, false);
		remove(player);
	}

	/** Host side: a dead player respawns (keepEverything when back from the End): a new ServerPlayer takes the old one's place at the world spawn, copying from it; the respawn reaches the local client before PlayerRespawnEvent. */
	public ServerPlayer respawn(ServerPlayer player, boolean keepEverything) {
		players.remove(player);
		player.m_142687_(Entity.RemovalReason.DISCARDED);
		player.invalidateCaps();
		ServerLevel level = server.m_129783_();
		ServerPlayer respawned = new ServerPlayer(server, level, player.m_36316_());
		respawned.restoreFrom(player, keepEverything);
		respawned.m_7678_(0.5, level.m_220360_().m_123342_(), 0.5, 0, 0);
		level.m_7967_(respawned);
		players.add(respawned);
		Minecraft.m_91087_().handleRespawn(player, respawned);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(respawned));
		return respawned;
	}

	/** Host side: another player joins from an address (their client is not modelled: what they are told is kept on them); a player the mod turns away at login is gone again when this returns. */
	public ServerPlayer login(String name, String address) {
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), name);
		ServerPlayer player = new ServerPlayer(server, server.m_129783_(), profile);
		player.f_8906_.f_9742_ = new Connection(address);
		placeNewPlayer(player);
		return player;
	}
}
