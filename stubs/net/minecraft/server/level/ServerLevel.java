// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.server.level;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.ServerLevelAccessor;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level implements ServerLevelAccessor {
	private final MinecraftServer server;
	private final DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
		super(dimension, false, new Contents());
		this.server = server;
		this.dataStorage = new DimensionDataStorage(dataFolder);
	}

	@Override
	public MinecraftServer m_7654_() {
		return server;
	}

	public DimensionDataStorage m_8895_() {
		return dataStorage;
	}

	/** Host side: what this level's client view shares. */
	public Contents contents() {
		return contents;
	}

	public BlockPos m_220360_() {
		return new BlockPos(0, m_141937_() + 1, 0);
	}

	/** A particle added on the server shows nothing: the clients only see those sent to them. */
	@Override
	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
	}

	public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		super.m_7106_(particle, x, y, z, dx, dy, dz);
		return count;
	}

	/** Host side: one game tick of this level. */
	public void tick() {
		contents.gameTime++;
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
		tickBlocks();
		for (Entity e : contents.entities)
			if (!e.isRemoved() && e.m_9236_() == this)
				e.tickAsLevel();
		// the motion set this tick has been sent to the clients (as the entity trackers do): no longer marked
		for (Entity e : contents.entities)
			e.f_19864_ = false;
		MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
	}

	/** Host side: how far around a player (in chunks) the level is loaded, the client's default render distance. */
	public static final int VIEW_DISTANCE = 12;

	@Override
	public List<ServerPlayer> m_6907_() {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity e : contents.entities)
			if (e instanceof ServerPlayer p)
				players.add(p);
		return players;
	}

	public boolean m_7232_(int chunkX, int chunkZ) {
		for (ServerPlayer p : m_6907_())
			if (Math.abs((p.m_146903_() >> 4) - chunkX) <= VIEW_DISTANCE && Math.abs((p.m_146907_() >> 4) - chunkZ) <= VIEW_DISTANCE)
				return true;
		return false;
	}

	public DifficultyInstance m_6436_(BlockPos pos) {
		return new DifficultyInstance();
	}

	private record ScheduledTick(BlockPos pos, Block block, long due) {
	}

	private final List<ScheduledTick> blockTicks = new ArrayList<>();

	private int randomTickSpeed = 3;

	@Override
	public void m_186460_(BlockPos pos, Block block, int delay) {
		ScheduledTick tick = new ScheduledTick(pos.m_7949_(), block, contents.gameTime + delay);
		if (blockTicks.stream().noneMatch(t -> t.pos().equals(tick.pos()) && t.block() == block))
			blockTicks.add(tick);
	}

	/** Host side: the randomTickSpeed game rule (random ticks per 16x16x16 section each tick, 3 unless set). */
	public void setRandomTickSpeed(int speed) {
		this.randomTickSpeed = speed;
	}

	/** Host side: runs the block ticks that are due (if the block is still there), then the random ticks of the blocks that take them. */
	private void tickBlocks() {
		List<ScheduledTick> due = blockTicks.stream().filter(t -> t.due() <= contents.gameTime).toList();
		blockTicks.removeAll(due);
		for (ScheduledTick t : due) {
			BlockState state = m_8055_(t.pos());
			if (state.m_60713_(t.block()))
				t.block().m_213897_(state, this, t.pos(), f_46441_);
		}
		if (randomTickSpeed <= 0)
			return;
		for (Map.Entry<BlockPos, BlockState> e : List.copyOf(contents.blocks.entrySet()))
			if (e.getValue().m_60734_().m_6724_(e.getValue()) && f_46441_.m_188503_(4096) < randomTickSpeed && m_8055_(e.getKey()) == e.getValue())
				e.getValue().m_60734_().m_213898_(e.getValue(), this, e.getKey(), f_46441_);
	}
}
