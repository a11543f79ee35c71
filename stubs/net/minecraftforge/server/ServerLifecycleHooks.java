// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	/** Host side: set when a server starts, cleared when it stops. */
	public static void setCurrentServer(MinecraftServer server) {
		currentServer = server;
	}
}
