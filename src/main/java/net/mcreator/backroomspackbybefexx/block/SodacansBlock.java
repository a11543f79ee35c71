/*
 * A low facing block made of three small boxes 2 high, each capped at its two short ends by thin
 * plates, whose outline changes with FACING. Its state setup, placement rule, rotation and
 * mirroring match the other facing blocks here. The shape switch lists WEST, EAST and NORTH before
 * the default; because it switches on an enum the order has no effect, and SOUTH reaches the
 * default.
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

public class SodacansBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	public SodacansBlock() {
		// Strength -1 and 3600000, with the same lambda answering false everywhere, identical to
		// ProvodaBlock.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(-1, 3600000)

				.m_60955_().m_60924_((bs, br, bp) -> false));
		this.m_49959_((this.f_49792_.m_61090_()).m_61124_(FACING, Direction.NORTH));
	}

	/**
	 * Fixed answers for every state and position; neither this override nor the next reads FACING.
	 */
	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState blockstate, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter worldIn, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5940_(BlockState blockstate, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Each group is a 2×4 or 4×2 box 2 high, with two plates 0.05 or 0.1 thick and 0.25–1.75
		// high on its short ends. In NORTH the first box is x 10–12, z 2–6, with plates at z 1.9–2
		// and z 6–6.1. Under the quarter-turn map x' = 16 − z, z' = x it becomes EAST's box at x
		// 10–14, z 10–12, with plates at x 14–14.1 and x 9.9–10.
		Direction direction = blockstate.m_61143_(FACING);
		return switch (direction) {
			case WEST -> Shapes.m_83124_(m_49796_(2, 0, 4, 6, 2, 6), m_49796_(1.9, 0.25, 4.25, 2, 1.75, 5.75), m_49796_(6, 0.25, 4.25, 6.1, 1.75, 5.75), m_49796_(3.95, 0.25, 12.25, 4, 1.75, 13.75), m_49796_(8, 0.25, 12.25, 8.05, 1.75, 13.75), m_49796_(4, 0, 12, 8, 2, 14), m_49796_(10, 0, 5, 12, 2, 9), m_49796_(10.25, 0.25, 4.95, 11.75, 1.75, 5), m_49796_(10.25, 0.25, 9, 11.75, 1.75, 9.05));
			case EAST -> Shapes.m_83124_(m_49796_(10, 0, 10, 14, 2, 12), m_49796_(14, 0.25, 10.25, 14.1, 1.75, 11.75), m_49796_(9.9, 0.25, 10.25, 10, 1.75, 11.75), m_49796_(12, 0.25, 2.25, 12.05, 1.75, 3.75), m_49796_(7.95, 0.25, 2.25, 8, 1.75, 3.75), m_49796_(8, 0, 2, 12, 2, 4), m_49796_(4, 0, 7, 6, 2, 11), m_49796_(4.25, 0.25, 11, 5.75, 1.75, 11.05), m_49796_(4.25, 0.25, 6.95, 5.75, 1.75, 7));
			case NORTH -> Shapes.m_83124_(m_49796_(10, 0, 2, 12, 2, 6), m_49796_(10.25, 0.25, 1.9, 11.75, 1.75, 2), m_49796_(10.25, 0.25, 6, 11.75, 1.75, 6.1), m_49796_(2.25, 0.25, 3.95, 3.75, 1.75, 4), m_49796_(2.25, 0.25, 8, 3.75, 1.75, 8.05), m_49796_(2, 0, 4, 4, 2, 8), m_49796_(7, 0, 10, 11, 2, 12), m_49796_(11, 0.25, 10.25, 11.05, 1.75, 11.75), m_49796_(6.95, 0.25, 10.25, 7, 1.75, 11.75));
			default -> Shapes.m_83124_(m_49796_(4, 0, 10, 6, 2, 14), m_49796_(4.25, 0.25, 14, 5.75, 1.75, 14.1), m_49796_(4.25, 0.25, 9.9, 5.75, 1.75, 10), m_49796_(12.25, 0.25, 12, 13.75, 1.75, 12.05), m_49796_(12.25, 0.25, 7.95, 13.75, 1.75, 8), m_49796_(12, 0, 8, 14, 2, 12), m_49796_(5, 0, 4, 9, 2, 6), m_49796_(4.95, 0.25, 4.25, 5, 1.75, 5.75), m_49796_(9, 0.25, 4.25, 9.05, 1.75, 5.75));
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Reverses the placer's horizontal direction, so the layout turns with the player's view.
		return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		// Turns FACING by the given rotation; the shape switch then picks the matching set of
		// boxes.
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}
}
