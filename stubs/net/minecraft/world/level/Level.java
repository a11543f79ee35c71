// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.core.Direction;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.Block;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));

	/** Host side: a sound or particle the level was asked to play, kept in order. */
	public record Played(Object what, double x, double y, double z) {
	}

	/** Host side: what a level holds; the client's level shares its server level's contents. */
	public static class Contents {
		public final Map<BlockPos, BlockState> blocks = new HashMap<>();
		public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
		public final List<Entity> entities = new CopyOnWriteArrayList<>();
		public final List<Played> played = new CopyOnWriteArrayList<>();
		public long gameTime;
	}

	public final boolean f_46443_;
	public final RandomSource f_46441_ = RandomSource.m_216327_();
	private final ResourceKey<Level> dimension;
	protected final Contents contents;

	protected Level(ResourceKey<Level> dimension, boolean clientSide, Contents contents) {
		this.dimension = dimension;
		this.f_46443_ = clientSide;
		this.contents = contents;
	}

	public ResourceKey<Level> m_46472_() {
		return dimension;
	}

	public abstract MinecraftServer m_7654_();

	@Override
	public boolean m_5776_() {
		return f_46443_;
	}

	public long m_46467_() {
		return contents.gameTime;
	}

	/** Host side: what the world holds where nothing was placed, a floor of bedrock at the bottom. */
	protected BlockState generated(BlockPos pos) {
		return (pos.m_123342_() == m_141937_() ? Blocks.f_50752_ : Blocks.f_50016_).m_49966_();
	}

	@Override
	public BlockState m_8055_(BlockPos pos) {
		BlockState state = contents.blocks.get(pos);
		return state != null ? state : m_151570_(pos) ? Blocks.f_50016_.m_49966_() : generated(pos);
	}

	@Override
	public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
		if (m_151570_(pos))
			return false;
		BlockState old = m_8055_(pos);
		if (old == state)
			return false;
		pos = pos.m_7949_();
		if (state == generated(pos))
			contents.blocks.remove(pos);
		else
			contents.blocks.put(pos, state);
		if (!f_46443_)
			old.m_60734_().m_6810_(old, this, pos, state, false);
		BlockEntity blockEntity = contents.blockEntities.get(pos);
		if (old.m_60734_() != state.m_60734_() || !(state.m_60734_() instanceof EntityBlock)) {
			if (blockEntity != null) {
				blockEntity.setRemoved();
				contents.blockEntities.remove(pos);
			}
			if (state.m_60734_() instanceof EntityBlock entityBlock)
				setBlockEntity(entityBlock.m_142194_(pos, state));
		}
		if (!f_46443_)
			state.m_60734_().m_6807_(state, this, pos, old, false);
		return true;
	}

	@Override
	public BlockEntity m_7702_(BlockPos pos) {
		return contents.blockEntities.get(pos);
	}

	/** Host side: puts a block entity at its position (replacing what was there). */
	public void setBlockEntity(BlockEntity blockEntity) {
		if (blockEntity == null)
			return;
		blockEntity.setLevel(this);
		BlockEntity old = contents.blockEntities.put(blockEntity.getBlockPos(), blockEntity);
		if (old != null && old != blockEntity)
			old.setRemoved();
	}

	@Override
	public boolean m_7967_(Entity entity) {
		if (entity.isRemoved() || contents.entities.contains(entity))
			return false;
		entity.setLevel(this);
		contents.entities.add(entity);
		return true;
	}

	/** Host side: takes the entity out of this level's list. */
	public void removeEntity(Entity entity) {
		contents.entities.remove(entity);
	}

	/** Host side: every entity in this level. */
	public List<Entity> getAllEntities() {
		return contents.entities;
	}

	@Override
	public List<? extends Player> m_6907_() {
		List<Player> players = new ArrayList<>();
		for (Entity e : contents.entities)
			if (e instanceof Player p)
				players.add(p);
		return players;
	}

	@Override
	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		List<T> found = new ArrayList<>();
		for (Entity e : contents.entities)
			if (type.isInstance(e) && e.m_20191_().intersects(box) && filter.test(type.cast(e)))
				found.add(type.cast(e));
		return found;
	}

	public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		contents.played.add(new Played(sound, x, y, z));
	}

	@Override
	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
		m_6263_(player, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
	}

	public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		contents.played.add(new Played(particle, x, y, z));
	}

	/** Host side: the sounds and particles played here, in order. */
	public List<Played> getPlayed() {
		return contents.played;
	}

	public RandomSource m_213780_() {
		return f_46441_;
	}

	private final Difficulty difficulty = Difficulty.NORMAL;

	public enum ExplosionInteraction {
		NONE, BLOCK, MOB, TNT
	}

	public DamageSources m_269111_() {
		return new DamageSources();
	}

	@Override
	public Difficulty m_46791_() {
		return difficulty;
	}

	/** An entity's status shown by clients (hurt flash, death smoke): nothing for the host to keep. */
	public void m_7605_(Entity entity, byte event) {
	}

	public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
		Explosion explosion = new Explosion(this, source, x, y, z, radius);
		explosion.explode();
		return explosion;
	}

	/**
	 * The light at a position: 15 from the sky in the overworld where no placed block stands above it, else the strongest placed light source's emission less its
	 * distance in blocks (walls do not shade it).
	 */
	@Override
	public int m_46803_(BlockPos pos) {
		boolean sky = dimension == f_46428_;
		int light = 0;
		for (Map.Entry<BlockPos, BlockState> e : contents.blocks.entrySet()) {
			BlockPos at = e.getKey();
			if (at.m_123341_() == pos.m_123341_() && at.m_123343_() == pos.m_123343_() && at.m_123342_() > pos.m_123342_() && !e.getValue().m_60795_())
				sky = false;
			int distance = Math.abs(at.m_123341_() - pos.m_123341_()) + Math.abs(at.m_123342_() - pos.m_123342_()) + Math.abs(at.m_123343_() - pos.m_123343_());
			light = Math.max(light, e.getValue().getLightEmission() - distance);
		}
		return sky ? 15 : light;
	}

	/** Host side: the first block that collides on the segment from a to b, or null if none. */
	public BlockHitResult clip(Vec3 a, Vec3 b) {
		BlockHitResult hit = m_45547_(new ClipContext(a, b, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
		return hit.m_6662_() == HitResult.Type.MISS ? null : hit;
	}

	/** Comparators are not simulated: nothing reads a container's signal. */
	public void m_46717_(BlockPos pos, Block block) {
	}

	/** A sound heard only here: the client keeps it with the played sounds; a server level plays nothing. */
	public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		if (f_46443_)
			contents.played.add(new Played(sound, x, y, z));
	}

	public boolean m_7471_(BlockPos pos, boolean isMoving) {
		return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/** The host keeps every block of the level loaded. */
	public boolean m_46749_(BlockPos pos) {
		return !m_151570_(pos);
	}
}
