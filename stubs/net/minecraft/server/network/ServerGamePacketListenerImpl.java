// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
	private final ServerPlayer player;

	public ServerGamePacketListenerImpl(ServerPlayer player) {
		this.player = player;
	}

	public void m_9942_(Component reason) {
		player.f_8924_.m_6846_().disconnect(player, reason);
	}

	public void m_9774_(double x, double y, double z, float yRot, float xRot) {
		// The player is moved at once; Minecraft sends a position packet and waits for the client
		// to confirm it.
		player.m_7678_(x, y, z, yRot, xRot);
	}

	public Connection f_9742_ = new Connection("local");
}
