// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;

/** The client's player: it shares the server player's inventory, abilities and messages, and follows its position and rotation. */
public class LocalPlayer extends AbstractClientPlayer {
	private final ServerPlayer server;

	public LocalPlayer(ClientLevel level, ServerPlayer server) {
		super(level, server);
		this.server = server;
		syncFromServer();
	}

	/** Host side: takes the server player's position, rotation and motion. */
	public void syncFromServer() {
		m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
		m_20256_(server.m_20184_());
		setOnGround(server.m_20096_());
	}

	@Override
	public boolean m_7500_() {
		return server.m_7500_();
	}

	/** Host side: closes the container here and on the server. */
	@Override
	public void closeContainer() {
		server.closeContainer();
		super.closeContainer();
	}
}
