// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;

/** The client's view of a level: in single player it shares the server level's contents. */
public class ClientLevel extends Level implements BlockAndTintGetter {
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

	/** How bright a face facing a direction is drawn: full on top, half below, between on the sides. */
	@Override
	public float m_7717_(Direction direction, boolean shade) {
		if (!shade)
			return 1.0F;
		return switch (direction) {
			case DOWN -> 0.5F;
			case UP -> 1.0F;
			case NORTH, SOUTH -> 0.8F;
			case WEST, EAST -> 0.6F;
		};
	}
}
