/*
 * Defines a block whose FACING selects one of four rotated four-box outlines in m_5940_. FACING
 * defaults to NORTH and is set in m_5573_ from the place context. m_6843_ and m_6943_ remap
 * FACING, and the other overrides return one fixed value for every state.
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

public class OldcomputerBlock extends Block {

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	public OldcomputerBlock() {
		// Here m_60913_ gets 1f and 10f, and the m_60924_ lambda returns false for every state,
		// getter and position.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1f, 10f).m_60955_().m_60924_((bs, br, bp) -> false));
		this.m_49959_((this.f_49792_.m_61090_()).m_61124_(FACING, Direction.NORTH));
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Returns the same Shapes.m_83040_() for every state, while m_5940_ varies with FACING.
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		VoxelShape shape;
		// Each case is the NORTH outline turned. EAST uses x = 16 − NORTH z and z = NORTH x, WEST
		// uses x = NORTH z and z = 16 − NORTH x, and SOUTH uses z = 16 − NORTH z. For example,
		// NORTH's second box at z 4.64–13.395 gives EAST x 2.605–11.36.
		switch (state.m_61143_(FACING)) {
			case NORTH :
				// Four stacked layers, with heights shared by every case: 0–0.772, 0.772–1.737,
				// 1.737–2.702, and a tall 2.702–14.282 box.
				shape = Shapes.m_83124_(m_49796_(0.28, 0, 0.78, 15.72, 0.772, 15.8075), m_49796_(4.14, 0.772, 4.64, 11.86, 1.737, 13.395),
						m_49796_(3.6575, 1.737, 4.1575, 12.3425, 2.702, 13.8775), m_49796_(1.7275, 2.702, 2.2275, 14.2725, 14.282, 14.8425));
				break;
			case EAST :
				shape = Shapes.m_83124_(m_49796_(0.1925, 0, 0.28, 15.22, 0.772, 15.72), m_49796_(2.605, 0.772, 4.14, 11.36, 1.737, 11.86),
						m_49796_(2.1225, 1.737, 3.6575, 11.8425, 2.702, 12.3425), m_49796_(1.1575, 2.702, 1.7275, 13.7725, 14.282, 14.2725));
				break;
			case WEST :
				shape = Shapes.m_83124_(m_49796_(0.78, 0, 0.28, 15.8075, 0.772, 15.72), m_49796_(4.64, 0.772, 4.14, 13.395, 1.737, 11.86),
						m_49796_(4.1575, 1.737, 3.6575, 13.8775, 2.702, 12.3425), m_49796_(2.2275, 2.702, 1.7275, 14.8425, 14.282, 14.2725));
				break;
			case SOUTH :
			// default gives SOUTH's outline to any FACING value not matched above.
			default :
				shape = Shapes.m_83124_(m_49796_(0.28, 0, 0.1925, 15.72, 0.772, 15.22), m_49796_(4.14, 0.772, 2.605, 11.86, 1.737, 11.36),
						m_49796_(3.6575, 1.737, 2.1225, 12.3425, 2.702, 11.8425), m_49796_(1.7275, 2.702, 1.1575, 14.2725, 14.282, 13.7725));
				break;
		}
		return shape;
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
