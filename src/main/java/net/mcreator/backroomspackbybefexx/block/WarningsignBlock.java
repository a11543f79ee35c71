/*
 * Defines a thin sign block that faces one horizontal direction and can hold water. FACING and
 * WATERLOGGED are registered in m_7926_ and set together on placement. FACING stays in step under
 * rotation and mirroring, and it selects the outline built in m_5940_. WATERLOGGED decides the
 * fluid that m_5888_ reports and whether m_7417_ passes the fluid to the level on each update.
 */
package net.mcreator.backroomspackbybefexx.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class WarningsignBlock extends Block implements SimpleWaterloggedBlock {
	/**
	 * Shared with HorizontalDirectionalBlock, so FACING takes only horizontal values; m_5940_
	 * handles NORTH, EAST and WEST and lets default cover the fourth.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

	public WarningsignBlock() {
		// The -1 and 3600000 values, m_60955_ and the lambda are fixed for every instance; the
		// lambda ignores its state, getter and position and always returns false.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(-1, 3600000).m_60955_().m_60924_((bs, br, bp) -> false));
		// Default state is NORTH and dry; m_5573_ replaces both values on placement.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(WATERLOGGED, false));
	}

	@Override
	public boolean m_7420_(BlockState bs, BlockGetter br, BlockPos bp) {
		// Unlike the table's constant true, this result comes from the state's own fluid query, so
		// it can differ between waterlogged and dry states.
		return bs.m_60819_().m_76178_();
	}

	@Override
	public int m_7753_(BlockState iblockstate, BlockGetter worldIn, BlockPos pos) {
		// Constant 0 for every state and position.
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState blockstate, BlockGetter world, BlockPos pos, CollisionContext context) {
		// This shape does not depend on FACING, unlike the one from m_5940_, so the two are not
		// kept in step.
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Each facing builds one union: a layer 1 thick at one face of the cell, six boxes
		// stepping from y 3 to y 9 whose width shrinks by 2 per step (13.75 - 2.25 = 11.5, then
		// 9.5, 7.5, 5.5, 3.5, 1.5), and two upright bars.
		return switch (state.m_61143_(FACING)) {
			case NORTH -> Shapes.m_83124_(m_49796_(2.25, 3, 15, 13.75, 4, 16),
					m_49796_(3.25, 4, 15, 12.75, 5, 16), m_49796_(4.25, 5, 15, 11.75, 6, 16), m_49796_(5.25, 6, 15, 10.75, 7, 16),
							m_49796_(6.25, 7, 15, 9.75, 8, 16), m_49796_(7.25, 8, 15, 8.75, 9, 16), m_49796_(11, 2.5, 15, 11.9, 10.6, 16), m_49796_(4.4, 3.25, 15, 5.25, 11.35, 16));
			// EAST swaps the x and z ranges of NORTH and puts the layer at x 0 to 1 instead of z
			// 15 to 16.
			case EAST -> Shapes.m_83124_(m_49796_(0, 3, 2.25, 1, 4, 13.75),
					m_49796_(0, 4, 3.25, 1, 5, 12.75), m_49796_(0, 5, 4.25, 1, 6, 11.75), m_49796_(0, 6, 5.25, 1, 7, 10.75),
							m_49796_(0, 7, 6.25, 1, 8, 9.75), m_49796_(0, 8, 7.25, 1, 9, 8.75), m_49796_(0, 2.5, 11, 1, 10.6, 11.9), m_49796_(0, 3.25, 4.4, 1, 11.35, 5.25));
			// WEST and default mirror the bar positions across the middle; NORTH's bar at 11 to
			// 11.9 becomes 16 - 11.9 = 4.1 to 5, and 4.4 to 5.25 becomes 10.75 to 11.6.
			case WEST -> Shapes.m_83124_(m_49796_(15, 3, 2.25, 16, 4, 13.75),
					m_49796_(15, 4, 3.25, 16, 5, 12.75), m_49796_(15, 5, 4.25, 16, 6, 11.75), m_49796_(15, 6, 5.25, 16, 7, 10.75),
							m_49796_(15, 7, 6.25, 16, 8, 9.75), m_49796_(15, 8, 7.25, 16, 9, 8.75), m_49796_(15, 2.5, 4.1, 16, 10.6, 5), m_49796_(15, 3.25, 10.75, 16, 11.35, 11.6));
			default -> Shapes.m_83124_(m_49796_(2.25, 3, 0, 13.75, 4, 1),
					m_49796_(3.25, 4, 0, 12.75, 5, 1), m_49796_(4.25, 5, 0, 11.75, 6, 1), m_49796_(5.25, 6, 0, 10.75, 7, 1),
							m_49796_(6.25, 7, 0, 9.75, 8, 1), m_49796_(7.25, 8, 0, 8.75, 9, 1), m_49796_(4.1, 2.5, 0, 5, 10.6, 1), m_49796_(10.75, 3.25, 0, 11.6, 11.35, 1));
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// Both properties must be registered here, because the constructor and m_5573_ set them on
		// this block's states.
		builder.m_61104_(FACING, WATERLOGGED);
	}

	public BlockState m_5573_(BlockPlaceContext context) {
		// True only when the fluid already at the placement position is of type Fluids.f_76193_,
		// so placing into that fluid starts the block waterlogged.
		boolean flag = context.m_43725_().m_6425_(context.m_8083_()).m_76152_() == Fluids.f_76193_;
		// FACING comes from m_122424_ of the context's m_8125_ direction, not from that direction
		// itself.
		return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_()).m_61124_(WATERLOGGED, flag);
	}

	public BlockState m_6843_(BlockState state, Rotation rot) {
		// Only FACING changes under rotation; WATERLOGGED is carried over as it is.
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		// The mirror's m_54846_ result for the current FACING is handed to the state's m_60717_,
		// so mirroring goes through the state rather than setting FACING directly.
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public FluidState m_5888_(BlockState state) {
		// A waterlogged state reports the fluid's m_76068_(false) form, and a dry one falls back
		// to super, so the answer depends on WATERLOGGED alone.
		return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
	}

	@Override
	public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor world, BlockPos currentPos, BlockPos facingPos) {
		if (state.m_61143_(WATERLOGGED)) {
			// Runs before super on every update while WATERLOGGED is true, passing this position,
			// the fluid and the value m_6718_ gives for this world.
			world.m_186469_(currentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(world));
		}
		return super.m_7417_(state, facing, facingState, world, currentPos, facingPos);
	}

	@Override
	public boolean m_6864_(BlockState state, BlockPlaceContext context) {
		ItemStack itemstack = context.m_43722_();
		// False only when the item in the placing context is this block's own item; every other
		// item gets true.
		return itemstack.m_41720_() != this.m_5456_();
	}
}
