// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.LightBlock;

public abstract class BlockBehaviour {
	protected final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	public static class Properties {
		float destroyTime, explosionResistance;
		boolean hasCollision = true, canOcclude = true;
		ToIntFunction<BlockState> lightEmission = s -> 0;

		public static Properties m_284310_() {
			return new Properties();
		}

		public Properties m_60913_(float destroyTime, float explosionResistance) {
			this.destroyTime = destroyTime;
			this.explosionResistance = explosionResistance;
			return this;
		}

		public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
			this.lightEmission = lightEmission;
			return this;
		}

		public Properties m_60955_() {
			this.canOcclude = false;
			return this;
		}

		SoundType soundType = SoundType.f_56742_;
		PushReaction pushReaction = PushReaction.NORMAL;

		public Properties m_60918_(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		public Properties m_60910_() {
			this.hasCollision = false;
			this.canOcclude = false;
			return this;
		}

		/** Drops nothing when broken (the stand-in has no loot tables). */
		public Properties m_222994_() {
			return this;
		}

		/** Mob spawning, redstone, suffocation and view blocking are not simulated: the predicates are taken and unused. */
		public Properties m_60922_(StateArgumentPredicate<EntityType<?>> predicate) {
			return this;
		}

		public Properties m_60924_(StatePredicate predicate) {
			return this;
		}

		public Properties m_60960_(StatePredicate predicate) {
			return this;
		}

		public Properties m_60971_(StatePredicate predicate) {
			return this;
		}

		public Properties m_278166_(PushReaction pushReaction) {
			this.pushReaction = pushReaction;
			return this;
		}
	}

	public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
		protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
			super(owner, values);
		}

		public Block m_60734_() {
			return owner;
		}

		public boolean m_60713_(Block block) {
			return owner == block;
		}

		/**
		 * Only the one air block counts here, by identity; Minecraft reads an air flag from the
		 * properties, which its other air blocks set too.
		 */
		public boolean m_60795_() {
			return owner == Blocks.f_50016_;
		}

		/** Host side: the light this state gives. */
		public int getLightEmission() {
			return owner.properties().lightEmission.applyAsInt((BlockState) this);
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder(String.valueOf(owner));
			if (!getValues().isEmpty()) {
				sb.append('[');
				getValues().forEach((p, v) -> sb.append(p.m_61708_()).append('=').append(v).append(','));
				sb.setCharAt(sb.length() - 1, ']');
			}
			return sb.toString();
		}

		/** Minecraft works this out from the block's shape, which the stand-in does not model: a block with collision that occludes counts as solid (never air or water). */
		public boolean m_280555_() {
			return !replaceable((BlockState) this) && owner.properties().hasCollision && owner.properties().canOcclude;
		}
		public BlockState m_60717_(Rotation rotation) {
			return owner.m_6843_((BlockState) this, rotation);
		}

		public BlockState m_60715_(Mirror mirror) {
			return owner.m_6943_((BlockState) this, mirror);
		}

		public RenderShape m_60799_() {
			return owner.m_7514_((BlockState) this);
		}

		public boolean m_155947_() {
			return owner instanceof EntityBlock;
		}

		public FluidState m_60819_() {
			return owner.m_5888_((BlockState) this);
		}

		/** Whether the state fills its block and hides its neighbours' faces: an occluding block other than air. */
		public boolean m_60804_(BlockGetter level, BlockPos pos) {
			return owner.properties().canOcclude && !m_60795_();
		}

		/** Whether a placed block may take this one's place: air, water and the light block. */
		public boolean m_247087_() {
			return replaceable((BlockState) this) || owner instanceof LightBlock;
		}
	}

	public BlockState m_6843_(BlockState state, Rotation rotation) {
		return state;
	}

	public BlockState m_6943_(BlockState state, Mirror mirror) {
		return state;
	}

	public RenderShape m_7514_(BlockState state) {
		return RenderShape.MODEL;
	}

	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	@FunctionalInterface
	public interface StatePredicate {
		boolean test(BlockState state, BlockGetter level, BlockPos pos);
	}

	@FunctionalInterface
	public interface StateArgumentPredicate<A> {
		boolean test(BlockState state, BlockGetter level, BlockPos pos, A arg);
	}

	/** Host side: the blocks a placed block may take the place of (air and water). */
	private static boolean replaceable(BlockState state) {
		// Minecraft reads a replaceable flag from the block's properties instead of testing for
		// these two blocks by identity.
		return state.m_60795_() || state.m_60734_() == net.minecraft.world.level.block.Blocks.f_49990_;
	}

	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
	}

	/** The level removes the old block entity itself (see Level.m_7731_). */
	public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
	}

	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
	}

	/**
	 * Always false here, so no block ticks randomly; Minecraft returns the random-ticking flag set
	 * in the properties.
	 */
	public boolean m_6724_(BlockState state) {
		return false;
	}

	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		m_213897_(state, level, pos, random);
	}

	public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
	}

	/** Air and water have no shape; every other block is a full cube unless it says otherwise. */
	public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return replaceable(state) ? Shapes.m_83040_() : Shapes.m_83144_();
	}

	public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
	}

	public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return m_5939_(state, level, pos, context);
	}

	public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) {
		return m_5939_(state, level, pos, CollisionContext.empty());
	}

	/**
	 * Decided by the occlusion flag here, where Minecraft tests whether the block's shape is a
	 * full cube.
	 */
	public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
		return !properties.canOcclude && state.m_60819_().m_76178_();
	}

	/**
	 * An occluding block stops all 15 levels here; Minecraft asks whether the state renders solid
	 * and uses the level's maximum light.
	 */
	public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
		return properties.canOcclude ? 15 : m_7420_(state, level, pos) ? 0 : 1;
	}

	public boolean m_6864_(BlockState state, BlockPlaceContext context) {
		return replaceable(state) && (context.m_43722_().m_41619_() || context.m_43722_().m_41720_() != state.m_60734_().m_5456_());
	}

	/** The host's plain water block holds a water source. */
	public FluidState m_5888_(BlockState state) {
		return (state.m_60734_() == net.minecraft.world.level.block.Blocks.f_49990_ ? Fluids.f_76193_ : Fluids.EMPTY).defaultFluidState();
	}

	public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
		return state;
	}
}
