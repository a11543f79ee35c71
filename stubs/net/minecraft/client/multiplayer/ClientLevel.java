// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The client's view of a level: in single player it shares the server level's contents. */
public class ClientLevel extends Level {
	private final ServerLevel server;

	public ClientLevel(ServerLevel server) {
		super(server.m_46472_(), true, server.contents());
		this.server = server;
	}

	/** Host side. */
	public ServerLevel serverLevel() {
		return server;
	}

	@Override
	public MinecraftServer m_7654_() {
		return null;
	}
}
