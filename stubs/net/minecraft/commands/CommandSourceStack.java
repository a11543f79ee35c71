// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.commands;

import java.util.function.Consumer;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final Consumer<Component> output;
	private final Vec3 position;
	private final ServerLevel level;
	private final int permissionLevel;
	private final Entity entity;
	private final MinecraftServer server;

	public CommandSourceStack(Consumer<Component> output, Vec3 position, ServerLevel level, int permissionLevel, Entity entity, MinecraftServer server) {
		this.output = output;
		this.position = position;
		this.level = level;
		this.permissionLevel = permissionLevel;
		this.entity = entity;
		this.server = server;
	}

	public Entity m_81373_() {
		return entity;
	}

	public ServerPlayer m_81375_() throws CommandSyntaxException {
		if (entity instanceof ServerPlayer player)
			return player;
		throw new CommandSyntaxException("A player is required to run this command here", null, 0);
	}

	public Vec3 m_81371_() {
		return position;
	}

	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	public Level getUnsidedLevel() {
		return level;
	}

	/** Host side: an error line, shown in red to whoever ran the command. */
	public void sendFailure(Component message) {
		// The message is flattened to a string with a red format code; Minecraft keeps the
		// component and styles it red.
		output.accept(Component.m_237113_("§c" + message.getString()));
	}
}
