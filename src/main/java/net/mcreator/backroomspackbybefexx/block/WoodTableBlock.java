/*
 * Defines a wide table block that faces one horizontal direction and has no fluid handling. FACING
 * is registered in m_7926_, set on placement and carried through rotation and mirroring. It also
 * selects the outline built in m_5940_, whose top and legs reach past the 0 to 16 range on both
 * horizontal axes.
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

public class WoodTableBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	public WoodTableBlock() {
		// Same fixed settings as the sign apart from the sound type; the lambda returns false for
		// every state, getter and position.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(-1, 3600000).m_60955_().m_60924_((bs, br, bp) -> false));
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override
	public boolean m_7420_(BlockState bs, BlockGetter br, BlockPos bp) {
		// Constant true for every state, unlike the sign, which asks its state.
		return true;
	}

	@Override
	public int m_7753_(BlockState iblockstate, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState blockstate, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Independent of FACING and of the wide outline from m_5940_.
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Only the axis matters here. NORTH and default list the same four legs in a different
		// order, and so do EAST and WEST, so the switch yields just two distinct shapes.
		return switch (state.m_61143_(FACING)) {
			// The top runs from y 14 to 15.25 and spans x -2 to 18 and z -6 to 22, which is 20 by
			// 28. It rests on four 2 by 2 legs from y 0 to 14.25, which overlap the top by 0.25,
			// so the union has no gap.
			case NORTH -> Shapes.m_83124_(m_49796_(-2, 14, -6, 18, 15.25, 22), m_49796_(14, 0, 18, 16, 14.25, 20), m_49796_(0, 0, 18, 2, 14.25, 20), m_49796_(14, 0, -4, 16, 14.25, -2),
					m_49796_(0, 0, -4, 2, 14.25, -2));

			// EAST and WEST swap the x and z spans, giving a 28 by 20 top with legs at x -4 and x
			// 18.
			case EAST -> Shapes.m_83124_(m_49796_(-6, 14, -2, 22, 15.25, 18), m_49796_(-4, 0, 14, -2, 14.25, 16), m_49796_(-4, 0, 0, -2, 14.25, 2), m_49796_(18, 0, 14, 20, 14.25, 16),
					m_49796_(18, 0, 0, 20, 14.25, 2));

			case WEST -> Shapes.m_83124_(m_49796_(-6, 14, -2, 22, 15.25, 18), m_49796_(18, 0, 0, 20, 14.25, 2), m_49796_(18, 0, 14, 20, 14.25, 16), m_49796_(-4, 0, 0, -2, 14.25, 2),
					m_49796_(-4, 0, 14, -2, 14.25, 16));

			default -> Shapes.m_83124_(m_49796_(-2, 14, -6, 18, 15.25, 22), m_49796_(0, 0, -4, 2, 14.25, -2), m_49796_(14, 0, -4, 16, 14.25, -2), m_49796_(0, 0, 18, 2, 14.25, 20),
					m_49796_(14, 0, 18, 16, 14.25, 20));
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// FACING must be registered here, because the constructor and m_5573_ set it.
		builder.m_61104_(FACING);
	}

	public BlockState m_5573_(BlockPlaceContext context) {
		// Sets FACING from m_122424_ of the context's m_8125_ direction, as the sign does, but
		// with no fluid check.
		return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_());
	}

	public BlockState m_6843_(BlockState state, Rotation rot) {
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		// The mirror's m_54846_ result for the current FACING goes through the state's m_60717_,
		// the same path the sign uses.
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}
}
