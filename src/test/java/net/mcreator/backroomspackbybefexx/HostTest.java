/*
 * Base class for the game tests. Before each test it starts a world in a new temporary folder with
 * a host named Player, and it keeps the client, the server and the host player in fields. After
 * each test it stops that world. Helpers spawn zombies, fill the host's main hand, advance ticks
 * and search the messages the host has received.
 */
package net.mcreator.backroomspackbybefexx;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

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

	/**
	 * Reads the level from the player, so after a dimension change it returns the player's new
	 * level.
	 */
	protected ServerLevel level() {
		return player.m_284548_();
	}

	protected static Item item(String id) {
		return ForgeRegistries.ITEMS.getValue(new ResourceLocation("backroomspack_by_befexx", id));
	}

	/** Puts a stack of the mod's item in the player's main hand. */
	protected ItemStack hold(String id) {
		// The same stack object is returned, so tests can read the changes the item makes to it.
		ItemStack stack = new ItemStack(item(id));
		player.m_8061_(EquipmentSlot.MAINHAND, stack);
		return stack;
	}

	protected Monster zombie(double x, double y, double z) {
		Monster m = EntityType.ZOMBIE.m_20615_(level());
		m.m_7678_(x, y, z, 0, 0);
		level().m_7967_(m);
		return m;
	}

	protected void ticks(int n) {
		for (int i = 0; i < n; i++)
			mc.tick();
	}

	protected String lastTold() {
		List<Player.Message> told = player.getMessages();
		// Returns an empty string when nothing has been received, so a contains check simply
		// fails.
		return told.isEmpty() ? "" : told.get(told.size() - 1).text();
	}

	protected boolean wasTold(String part) {
		return player.getMessages().stream().anyMatch(m -> m.text().contains(part));
	}
}
