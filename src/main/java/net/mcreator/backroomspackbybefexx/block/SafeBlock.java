/*
 * A solid-looking facing block whose use runs a shared procedure for the clicked position and
 * player. Its state handling matches the other facing blocks here. Its outline is a body 13 high
 * plus small parts that reach the face named by FACING. It also sets its push reaction to IGNORE,
 * which the other blocks here leave at the default.
 */
package net.mcreator.backroomspackbybefexx.block;

import net.mcreator.backroomspackbybefexx.procedures.SafePriShchielchkiePKMPoBloku31Procedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SafeBlock extends Block {
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	public SafeBlock() {
		// Uses the same strength pair as ProvodaBlock; the push reaction is the only property
		// added beyond that block's chain.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(-1, 3600000)

				.m_60955_().m_278166_(PushReaction.IGNORE).m_60924_((bs, br, bp) -> false));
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
		// The first box is the body, x 0.5–15.5, z 1–15, 0–13 high. The other boxes extend to the
		// facing side: with NORTH they reach z 0, with the default (SOUTH) z 16, with EAST x 16
		// and with WEST x 0. Placement stores the opposite of the placer's view, so these parts
		// face back toward the player.
		Direction direction = blockstate.m_61143_(FACING);
		return switch (direction) {
			case NORTH -> Shapes.m_83124_(m_49796_(0.5, 0, 1, 15.5, 13, 15), m_49796_(1, 1, 0.75, 14.75, 12, 5), m_49796_(8.25, 3.75, 0, 11.25, 6.75, 4.75), m_49796_(8.5, 6.75, 0, 11, 7, 4.75), m_49796_(8.5, 3.5, 0, 11, 3.75, 4.75), m_49796_(8, 4, 0, 8.25, 6.5, 4.75));
			case EAST -> Shapes.m_83124_(m_49796_(1, 0, 0.5, 15, 13, 15.5), m_49796_(11, 1, 1, 15.25, 12, 14.75), m_49796_(11.25, 3.75, 8.25, 16, 6.75, 11.25), m_49796_(11.25, 6.75, 8.5, 16, 7, 11), m_49796_(11.25, 3.5, 8.5, 16, 3.75, 11), m_49796_(11.25, 4, 8, 16, 6.5, 8.25));
			case WEST -> Shapes.m_83124_(m_49796_(1, 0, 0.5, 15, 13, 15.5), m_49796_(0.75, 1, 1.25, 5, 12, 15), m_49796_(0, 3.75, 4.75, 4.75, 6.75, 7.75), m_49796_(0, 6.75, 5, 4.75, 7, 7.5), m_49796_(0, 3.5, 5, 4.75, 3.75, 7.5), m_49796_(0, 4, 7.75, 4.75, 6.5, 8));
			default -> Shapes.m_83124_(m_49796_(0.5, 0, 1, 15.5, 13, 15), m_49796_(1.25, 1, 11, 15, 12, 15.25), m_49796_(4.75, 3.75, 11.25, 7.75, 6.75, 16), m_49796_(5, 6.75, 11.25, 7.5, 7, 16), m_49796_(5, 3.5, 11.25, 7.5, 3.75, 16), m_49796_(7.75, 4, 11.25, 8, 6.5, 16));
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

	/**
	 * Mirroring is expressed as a rotation derived from the current FACING, so it goes through the
	 * rotation override above and the outline follows.
	 */
	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public InteractionResult m_6227_(BlockState blockstate, Level world, BlockPos pos, Player entity, InteractionHand hand, BlockHitResult hit) {
		// The parent call runs first and its result is discarded; the answer below does not depend
		// on it.
		super.m_6227_(blockstate, world, pos, entity, hand, hit);
		int x = pos.m_123341_();
		int y = pos.m_123342_();
		int z = pos.m_123343_();
		double hitX = hit.m_82450_().f_82479_;
		double hitY = hit.m_82450_().f_82480_;
		double hitZ = hit.m_82450_().f_82481_;
		Direction direction = hit.m_82434_();
		// Only the world, the integer block coordinates and the player are passed; the hand and
		// the hit are not.
		SafePriShchielchkiePKMPoBloku31Procedure.execute(world, x, y, z, entity);
		// Returns SUCCESS on every call, whatever the procedure did.
		return InteractionResult.SUCCESS;
	}
}
