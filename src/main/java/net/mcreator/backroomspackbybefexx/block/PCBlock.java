/*
 * Makes a facing block that toggles LIT when used with the main hand. Each toggle is gated by a
 * cooldown of 80 on m_46467_() per position, kept in two static maps that are split by
 * world.m_5776_(). On the server branch, turning off clears LIT at once, while turning on plays a
 * sound and passes a delay of 40 to m_186460_; m_213897_ is where LIT becomes true. On the client
 * branch the same click starts or stops a ComputerSoundInstance for the position, and m_6810_
 * cleans up when the block there changes.
 */
package net.mcreator.backroomspackbybefexx.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.backroomspackbybefexx.ComputerSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class PCBlock extends Block {

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	public static final BooleanProperty LIT = BlockStateProperties.f_61443_;
	/**
	 * Values are the m_46467_() time from which the position may be used again. The maps are
	 * static and concurrent, so all PCBlock instances share one map per branch.
	 */
	private static final Map<GlobalPos, Long> SERVER_COOLDOWNS = new ConcurrentHashMap<>();
	private static final Map<GlobalPos, Long> CLIENT_COOLDOWNS = new ConcurrentHashMap<>();

	/**
	 * The two boxes are the same footprint turned 90 degrees: x 5–11, z 1–15 versus x 1–15, z
	 * 5–11, both 11 high.
	 */
	private static final VoxelShape SHAPE_NORTH_SOUTH = m_49796_(5, 0.0, 1, 11, 11.0, 15);
	private static final VoxelShape SHAPE_EAST_WEST = m_49796_(1, 0.0, 5, 15, 11.0, 11);

	public PCBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56743_).m_60913_(1.5f, 10f).m_60955_());
		this.m_49959_((this.f_49792_.m_61090_()).m_61124_(FACING, Direction.NORTH).m_61124_(LIT, false));
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		Direction direction = state.m_61143_(FACING);
		// NORTH, SOUTH and any other value share one box, because each box is unchanged by a half
		// turn.
		return (direction == Direction.EAST || direction == Direction.WEST) ? SHAPE_EAST_WEST : SHAPE_NORTH_SOUTH;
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
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(FACING, LIT);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// A newly placed block always starts with LIT false, matching the constructor's default.
		return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_()).m_61124_(LIT, false);
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		// Any hand other than MAIN_HAND returns PASS, so only the main-hand call can toggle
		// anything or touch the cooldowns.
		if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

		// isLit is read before any change, so both branches decide from the state as it was when
		// clicked.
		boolean isLit = state.m_61143_(LIT);

		if (!world.m_5776_()) {
			long gameTime = world.m_46467_();
			Long expire = SERVER_COOLDOWNS.get(GlobalPos.m_122643_(world.m_46472_(), pos));

			// For example, a use at time 1000 stores 1080. A use at 1050 returns CONSUME with no
			// effect, while one at 1080 passes because the test is strictly less than.
			if (expire != null && gameTime < expire) {
				return InteractionResult.CONSUME;
			}

			// The new expiry is stored before the toggle, so it is set whether the block is going
			// on or off.
			SERVER_COOLDOWNS.put(GlobalPos.m_122643_(world.m_46472_(), pos), gameTime + 80);

			if (!isLit) {
				world.m_5594_(null, pos, SoundEvents.f_12490_.m_203334_(), SoundSource.BLOCKS, 0.4f, 0.8f);
				// LIT is not changed here; m_213897_ sets it later. The 80 cooldown outlasts this
				// delay of 40, so a second use cannot arrive before the block is on.
				world.m_186460_(pos, this, 40);
			} else {
				// Turning off is immediate and uses 0.6f as the last float, against 0.8f in the
				// turn-on sound.
				world.m_7731_(pos, state.m_61124_(LIT, false), 3);
				world.m_5594_(null, pos, SoundEvents.f_12490_.m_203334_(), SoundSource.BLOCKS, 0.4f, 0.6f);
			}
		} else {
			// The client keeps its own map, so its sound toggling follows the same gate of 80 as
			// the server's state change.
			Long expire = CLIENT_COOLDOWNS.get(GlobalPos.m_122643_(world.m_46472_(), pos));
			if (expire != null && world.m_46467_() < expire) {
				return InteractionResult.CONSUME;
			}
			CLIENT_COOLDOWNS.put(GlobalPos.m_122643_(world.m_46472_(), pos), world.m_46467_() + 80);
			if (!isLit) {
				// The choice follows isLit, so the client sound starts on the same click that sets
				// up the server turn-on.
				ComputerSoundInstance.playSound(pos);
			} else {
				ComputerSoundInstance.stopSound(pos);
			}
		}
		return InteractionResult.m_19078_(world.m_5776_());
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		super.m_213897_(state, world, pos, random);
		// This is the only place in the class that sets LIT true; an already lit state is left
		// unchanged.
		if (!state.m_61143_(LIT)) {
			world.m_7731_(pos, state.m_61124_(LIT, true), 3);
		}
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Runs only when m_60734_() differs between the old and new state; a replacement with an
		// equal m_60734_() keeps both the cooldown and the sound.
		if (state.m_60734_() != newState.m_60734_()) {
			// Only the SERVER_COOLDOWNS entry is dropped, on either branch; the sound stop runs
			// only where world.m_5776_() is true.
			SERVER_COOLDOWNS.remove(GlobalPos.m_122643_(world.m_46472_(), pos));
			if (world.m_5776_()) {
				ComputerSoundInstance.stopSound(pos);
			}
		}
		// The superclass call comes after the cleanup, whichever branch ran.
		super.m_6810_(state, world, pos, newState, isMoving);
	}
}
