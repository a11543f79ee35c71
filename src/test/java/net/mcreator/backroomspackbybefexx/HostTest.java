package net.mcreator.backroomspackbybefexx;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Starts the stand-in host as the launcher does: the mod loaded by its loader, a world folder, one operator. */
public abstract class HostTest {
	@TempDir
	protected Path world;
	protected Minecraft mc;
	protected MinecraftServer server;
	protected ServerPlayer player;

	@BeforeEach
	void startHost() {
		mc = Minecraft.m_91087_();
		server = mc.startWorld(world, "Player", 4);
		player = mc.getServerPlayer();
	}

	@AfterEach
	void stopHost() {
		mc.stopWorld();
	}

	protected void ticks(int n) {
		for (int i = 0; i < n; i++)
			mc.tick();
	}

	protected String lastTold() {
		List<Player.Message> told = player.getMessages();
		return told.isEmpty() ? "" : told.get(told.size() - 1).text();
	}

	protected boolean wasTold(String part) {
		return player.getMessages().stream().anyMatch(m -> m.text().contains(part));
	}
}
