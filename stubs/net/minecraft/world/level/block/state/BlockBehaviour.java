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

		/** Minecraft works this out from the block's shape, which the stand-in does not model: a block with collision that occludes counts as solid. */
		public boolean m_280555_() {
			return owner.properties().hasCollision && owner.properties().canOcclude;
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

		/** Whether the state fills its block and hides its neighbours' faces: an occluding block other than air. */
		public boolean m_60804_(BlockGetter level, BlockPos pos) {
			return owner.properties().canOcclude && !m_60795_();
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
}
