/*
 * Unbreakable block whose outline is an H-shaped beam: two 3-pixel plates on opposite faces,
 * joined by a 3-pixel web through the middle. It occludes nothing, passes skylight and blocks no
 * light. Its facing is set at placement and follows rotation and mirroring.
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

public class HbeamBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	public HbeamBlock() {
		// Unlike the Blockonlyplayer block, this one keeps collision, so entities collide with the
		// beam shape below rather than with a full cube.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(-1, 3600000)

				.m_60955_().m_60924_((bs, br, bp) -> false));
		this.m_49959_((this.f_49792_.m_61090_()).m_61124_(FACING, Direction.NORTH));
	}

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
		Direction direction = blockstate.m_61143_(FACING);
		// Box units are pixels, 0 to 16 per block. NORTH and the default case (SOUTH) give plates
		// at z 0–3 and z 13–16 across the full width, joined by a web at x 6.5–9.5. EAST and WEST
		// list the same three boxes in a different order, giving plates at x 0–3 and 13–16 and a
		// web at z 6.5–9.5. So there are only two distinct shapes.
		return switch (direction) {
			case NORTH -> Shapes.m_83124_(m_49796_(0, 0, 0, 16, 16, 3), m_49796_(0, 0, 13, 16, 16, 16), m_49796_(6.5, 0, 3, 9.5, 16, 13));
			case EAST -> Shapes.m_83124_(m_49796_(13, 0, 0, 16, 16, 16), m_49796_(0, 0, 0, 3, 16, 16), m_49796_(3, 0, 6.5, 13, 16, 9.5));
			case WEST -> Shapes.m_83124_(m_49796_(0, 0, 0, 3, 16, 16), m_49796_(13, 0, 0, 16, 16, 16), m_49796_(3, 0, 6.5, 13, 16, 9.5));
			default -> Shapes.m_83124_(m_49796_(0, 0, 13, 16, 16, 16), m_49796_(0, 0, 0, 16, 16, 3), m_49796_(6.5, 0, 3, 9.5, 16, 13));
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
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
