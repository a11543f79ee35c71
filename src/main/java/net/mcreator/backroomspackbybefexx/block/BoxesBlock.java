/*
 * Declares a decorative block that keeps a horizontal FACING and, per facing, gives an outline
 * made of four boxes. The outline is one upper box on three lower ones and reaches past the
 * block's own 0–16 cell on several sides. Placement sets FACING from the placement context, and
 * rotation and mirroring turn that one property.
 */
package net.mcreator.backroomspackbybefexx.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BoxesBlock extends Block {

	/**
	 * Same shared property as BoxBlock.FACING; it is the only property in this block's state.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	public BoxesBlock() {
		// Passes -1 and 3.6e6 to m_60913_, compared with 0.8 and 4 for BoxBlock.
		super(BlockBehaviour.Properties.m_284310_()
			.m_60918_(SoundType.f_56736_)
			.m_60913_(-1f, 3.6e6f)
			.m_60955_()
			.m_60924_((bs, br, bp) -> false));
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override public boolean m_7420_(BlockState s, BlockGetter r, BlockPos p) { return true; }
	@Override public int m_7753_(BlockState s, BlockGetter w, BlockPos p) { return 0; }

	@Override
	public VoxelShape m_5909_(BlockState s, BlockGetter w, BlockPos p, CollisionContext c) {
		return Shapes.m_83040_();
	}

	/**
	 * Each facing gives an upper box 14 high at y 13.6–27.6 and three lower boxes 14 high at y
	 * 0–14; for NORTH the upper box spans x 5–19 and z -2–16, reaching into the neighbouring cells
	 * on both sides.
	 */
	@Override
	public VoxelShape m_5940_(BlockState s, BlockGetter w, BlockPos p, CollisionContext c) {
		// верхний ящик и три нижних, повёрнутые по FACING
		return switch (s.m_61143_(FACING)) {
			case NORTH -> Shapes.m_83124_(
				Block.m_49796_(5.0, 13.6, -2.0, 19.0, 27.6, 16.0),
				Block.m_49796_(-6.0, 0.0, -2.0, 8.0, 14.0, 16.0),
				Block.m_49796_(11.0, 0.0, 13.0, 29.0, 14.0, 27.0),
				Block.m_49796_(9.0, 0.0, -9.0, 27.0, 14.0, 5.0));
			case EAST -> Shapes.m_83124_(
				Block.m_49796_(0.0, 13.6, 5.0, 18.0, 27.6, 19.0),
				Block.m_49796_(0.0, 0.0, -6.0, 18.0, 14.0, 8.0),
				Block.m_49796_(-11.0, 0.0, 11.0, 3.0, 14.0, 29.0),
				Block.m_49796_(11.0, 0.0, 9.0, 25.0, 14.0, 27.0));
			case WEST -> Shapes.m_83124_(
				Block.m_49796_(-2.0, 13.6, -3.0, 16.0, 27.6, 11.0),
				Block.m_49796_(-2.0, 0.0, 8.0, 16.0, 14.0, 22.0),
				Block.m_49796_(13.0, 0.0, -13.0, 27.0, 14.0, 5.0),
				Block.m_49796_(-9.0, 0.0, -11.0, 5.0, 14.0, 7.0));
			// Reached for SOUTH, the only horizontal direction without its own case.
			default -> Shapes.m_83124_(
				Block.m_49796_(-3.0, 13.6, 0.0, 11.0, 27.6, 18.0),
				Block.m_49796_(8.0, 0.0, 0.0, 22.0, 14.0, 18.0),
				Block.m_49796_(-13.0, 0.0, -11.0, 5.0, 14.0, 3.0),
				Block.m_49796_(-11.0, 0.0, 11.0, 7.0, 14.0, 25.0));
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// Without this, setting FACING in the constructor and at placement would have no property
		// to write to.
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Same placement rule as BoxBlock: the direction from context.m_8125_() passed through
		// m_122424_.
		return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}
}
