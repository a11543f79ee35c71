// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
	/**
	 * Shares the server player's inventory, where Minecraft's client player builds its own.
	 */
	protected AbstractClientPlayer(ClientLevel level, ServerPlayer server) {
		super(level, server.m_36316_(), server.m_150109_(), server.m_150110_(), server.getMessages());
	}
}
