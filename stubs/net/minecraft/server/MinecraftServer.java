// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/** The integrated server of a single-player world. */
public class MinecraftServer {
	private final Path worldFolder;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList(this);
	private final Commands commands = new Commands();
	private final ResourceManager resources = new ResourceManager();
	private final GameProfile owner;
	private int tickCount;

	public MinecraftServer(Path worldFolder, GameProfile owner) {
		this.worldFolder = worldFolder;
		this.owner = owner;
		levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, worldFolder.resolve("data")));
		for (String dim : new String[] {"the_nether", "the_end"}) {
			ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(dim));
			levels.put(key, new ServerLevel(this, key, worldFolder.resolve("dimensions/minecraft/" + dim + "/data")));
		}
		// each level's game time goes on from where the last server on this folder stopped
		Path levelData = worldFolder.resolve("level.dat");
		if (Files.exists(levelData)) {
			try {
				CompoundTag gameTimes = NbtIo.readCompressed(levelData).m_128469_("GameTimes");
				// Each level keeps its own game time here, while in Minecraft every dimension
				// reads the overworld's one time.
				levels.forEach((key, level) -> level.contents().gameTime = gameTimes.m_128454_(key.m_135782_().toString()));
			} catch (IOException e) {
				throw new RuntimeException("Could not load " + levelData, e);
			}
		}
	}

	/** Host side. */
	public Path getWorldFolder() {
		return worldFolder;
	}

	/** Host side: the server starts and commands are registered. */
	public void startServer() {
		ServerLifecycleHooks.setCurrentServer(this);
		// Only this event is posted here, while Forge also posts the server starting and started
		// events.
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
	}

	public ServerLevel m_129880_(ResourceKey<Level> key) {
		return levels.get(key);
	}

	/** Host side. */
	public ServerLevel levelById(ResourceLocation id) {
		return levels.get(ResourceKey.m_135785_(Registries.f_256858_, id));
	}

	public ServerLevel m_129783_() {
		return levels.get(Level.f_46428_);
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public Commands m_129892_() {
		return commands;
	}

	public ResourceManager m_177941_() {
		return resources;
	}

	public int m_129921_() {
		return tickCount;
	}

	public boolean m_6982_() {
		return false;
	}

	public boolean m_129792_() {
		return true;
	}

	public boolean m_7779_(GameProfile profile) {
		return owner.equals(profile);
	}

	public CommandSourceStack m_129893_() {
		ServerLevel level = m_129783_();
		// This source sits at the origin and prints to standard out, while Minecraft's server
		// source sits at the overworld spawn.
		return new CommandSourceStack(c -> System.out.println("[Server] " + c.getString()), Vec3.f_82478_, level, 4, null, this);
	}

	/** Host side: the source a player's typed command runs as. */
	public CommandSourceStack sourceOf(ServerPlayer player) {
		return new CommandSourceStack(c -> player.m_5661_(c, false), player.m_20182_(), player.m_284548_(), playerList.getPermissionLevel(player), player, this);
	}

	/** Host side: one game tick (a twentieth of a second). */
	public void tickServer() {
		tickCount++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		for (ServerLevel level : levels.values())
			level.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	/** Host side: writes each level's game time, every dirty saved data and every player. */
	public void saveAll() {
		CompoundTag gameTimes = new CompoundTag();
		levels.forEach((key, level) -> gameTimes.m_128356_(key.m_135782_().toString(), level.m_46467_()));
		CompoundTag levelData = new CompoundTag();
		levelData.m_128365_("GameTimes", gameTimes);
		try {
			NbtIo.writeCompressed(levelData, worldFolder.resolve("level.dat"));
		} catch (IOException e) {
			throw new RuntimeException("Could not save level.dat", e);
		}
		for (ServerLevel level : levels.values())
			level.m_8895_().m_78151_();
		for (ServerPlayer player : playerList.m_11314_())
			playerList.save(player);
	}

	/** Host side: saves, logs everyone out and stops. */
	public void stopServer() {
		saveAll();
		for (ServerPlayer player : playerList.m_11314_())
			playerList.remove(player);
		// Forge also posts ServerStoppingEvent before this one, which this stub skips.
		MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
		ServerLifecycleHooks.setCurrentServer(null);
	}

	/** The task runs at once: the host has one thread, the server's. */
	public void execute(Runnable task) {
		task.run();
	}
}
