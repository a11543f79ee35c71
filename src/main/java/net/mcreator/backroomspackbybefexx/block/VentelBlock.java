/*
 * Defines an unbreakable, horizontally facing thin grille of eight bars that sits against one face
 * of its block space and never changes when used. Right-clicking with the main hand plays a sound
 * on the server at most once every 60 game ticks per position; this is tracked in a static map
 * that block removal clears. On the client, the same click shows a short action-bar message at
 * most once every three seconds. The message is Russian when the client's language code starts
 * with "ru", and English otherwise.
 */
package net.mcreator.backroomspackbybefexx.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistries;

public class VentelBlock extends Block {

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	public VentelBlock() {
		// Hardness -1 means players cannot break it, and a resistance of 3600000 keeps explosions
		// from destroying it.
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56743_)
				.m_60913_(-1f, 3600000f)
				.m_60955_()
				.m_60924_((bs, br, bp) -> false));
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	/**
	 * Lets skylight through, blocks no light, and has an empty visual shape; the outline comes
	 * from getShape.
	 */
	@Override public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) { return true; }
	@Override public int m_7753_(BlockState state, BlockGetter reader, BlockPos pos) { return 0; }
	@Override public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) { return Shapes.m_83040_(); }

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Each case is the same 2-pixel-deep grille flush against a different face: NORTH at z 14
		// to 16, the default (SOUTH) at z 0 to 2, EAST at x 0 to 2, and WEST at x 14 to 16. For
		// example, the top bar spans 4.1 to 11.9 across and y 12 to 14.
		switch (state.m_61143_(FACING)) {
			case NORTH: return Shapes.m_83124_(m_49796_(11.9,2.0,14.0, 13.9,8.0,16.0),
					m_49796_(4.1,12.0,14.0, 11.9,14.0,16.0), m_49796_(4.1,7.0,14.0, 11.9,9.0,16.0),
							m_49796_(6.9,4.0,14.0, 8.9,12.0,16.0), m_49796_(2.1,8.0,14.0, 4.1,14.0,16.0),
							m_49796_(2.1,2.0,14.0, 4.1,8.0,16.0), m_49796_(4.1,2.0,14.0, 11.9,4.0,16.0),
							m_49796_(11.9,8.0,14.0, 13.9,14.0,16.0));
			case EAST: return Shapes.m_83124_(m_49796_(0.0,2.0,11.9, 2.0,8.0,13.9),
					m_49796_(0.0,12.0,4.1, 2.0,14.0,11.9), m_49796_(0.0,7.0,4.1, 2.0,9.0,11.9),
							m_49796_(0.0,4.0,6.9, 2.0,12.0,8.9), m_49796_(0.0,8.0,2.1, 2.0,14.0,4.1),
							m_49796_(0.0,2.0,2.1, 2.0,8.0,4.1), m_49796_(0.0,2.0,4.1, 2.0,4.0,11.9),
							m_49796_(0.0,8.0,11.9, 2.0,14.0,13.9));
			case WEST: return Shapes.m_83124_(m_49796_(14.0,2.0,2.1, 16.0,8.0,4.1),
					m_49796_(14.0,12.0,4.1, 16.0,14.0,11.9), m_49796_(14.0,7.0,4.1, 16.0,9.0,11.9),
							m_49796_(14.0,4.0,7.1, 16.0,12.0,9.1), m_49796_(14.0,8.0,11.9, 16.0,14.0,13.9),
							m_49796_(14.0,2.0,11.9, 16.0,8.0,13.9), m_49796_(14.0,2.0,4.1, 16.0,4.0,11.9),
							m_49796_(14.0,8.0,2.1, 16.0,14.0,4.1));
			default: return Shapes.m_83124_(m_49796_(2.1,2.0,0.0, 4.1,8.0,2.0),
					m_49796_(4.1,12.0,0.0, 11.9,14.0,2.0), m_49796_(4.1,7.0,0.0, 11.9,9.0,2.0),
							m_49796_(7.1,4.0,0.0, 9.1,12.0,2.0), m_49796_(11.9,8.0,0.0, 13.9,14.0,2.0),
							m_49796_(11.9,2.0,0.0, 13.9,8.0,2.0), m_49796_(4.1,2.0,0.0, 11.9,4.0,2.0),
							m_49796_(2.1,8.0,0.0, 4.1,14.0,2.0));
		}
	}

	@Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { super.m_7926_(builder); builder.m_61104_(FACING); }
	/**
	 * Faces back toward the placer, opposite the player's horizontal look direction.
	 */
	@Override public BlockState m_5573_(BlockPlaceContext context) { return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_()); }
	@Override public BlockState m_6843_(BlockState state, Rotation rot) { return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING))); }
	@Override public BlockState m_6943_(BlockState state, Mirror mirrorIn) { return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING))); }

	// Not replaceable by placing the same block into it
	@Override
	public boolean m_6864_(BlockState state, BlockPlaceContext context) {
		// Any other held item makes the space replaceable, so placing a different block there
		// overwrites this one.
		return context.m_43722_().m_41720_() != this.m_5456_();
	}

	/**
	 * Keyed by position alone and shared across every level; each value is the game time at which
	 * the next sound is allowed.
	 */
	private static final Map<BlockPos, Long> SERVER_COOLDOWNS = new ConcurrentHashMap<>();

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player,
									 InteractionHand hand, BlockHitResult hit) {
		// Off-hand uses are passed on, so each click is handled once, through the main hand.
		if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

		if (!world.m_5776_()) {
			long gameTime = world.m_46467_();
			Long expire = SERVER_COOLDOWNS.get(pos);
			// Example: a use at game time 1000 stores 1060. A use at 1059 returns CONSUME
			// silently, while one at 1060 plays again and stores 1120.
			if (expire != null && gameTime < expire) {
				return InteractionResult.CONSUME;
			}
			SERVER_COOLDOWNS.put(pos, gameTime + 60L);

			playVentelSound(world, pos);

		} else {
			// The client's three-second limit runs independently of the server cooldown and uses
			// wall-clock milliseconds.
			if (ClientHandler.canShowMessage()) {
				ClientHandler.showStuckMessage(player);
			}
		}

		// Returns SUCCESS on the client and CONSUME on the server.
		return InteractionResult.m_19078_(world.m_5776_());
	}

	private static void playVentelSound(Level world, BlockPos pos) {
		// Tries the underscored namespace first, then the other; if neither has the sound, a
		// vanilla sound plays at volume 0.7 and pitch 0.7.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(
				new ResourceLocation("backroomspack_by_befexx", "ventelno"));
		if (sound == null) {
			sound = ForgeRegistries.SOUND_EVENTS.getValue(
					new ResourceLocation("backroomspackbybefexx", "ventelno"));
		}

		if (sound != null) {
			world.m_5594_(null, pos, sound, SoundSource.BLOCKS, 0.75f, 1.0f);
		} else {
			world.m_5594_(null, pos, SoundEvents.f_12055_, SoundSource.BLOCKS, 0.7f, 0.7f);
		}
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Clears the cooldown entry only when the block is actually replaced, not on a facing
		// change.
		if (!state.m_60713_(newState.m_60734_())) {
			SERVER_COOLDOWNS.remove(pos);
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}

	// =========================================================================
	// Client-only handler
	// =========================================================================
	@OnlyIn(Dist.CLIENT)
	private static class ClientHandler {

		/**
		 * One timestamp shared by every vent on this client; starting at 0 lets the first use
		 * always show the message.
		 */
		private static long lastClientTime = 0L;

		public static boolean canShowMessage() {
			long now = System.currentTimeMillis();
			// Example: after a message at time t, a click at t+2999 ms is skipped and one at
			// t+3000 shows again.
			if (now - lastClientTime < 3000L) return false;
			lastClientTime = now;
			return true;
		}

		public static void showStuckMessage(Player player) {
			// Reads the language code selected in the client's options.
			String lang = Minecraft.m_91087_().f_91066_.f_92075_;
			boolean isRussian = lang != null && lang.toLowerCase().startsWith("ru");

			String text = isRussian ? "Оно не поддаётся..." : "But it won't budge...";

			// The §f prefix colours the text white, and true shows it above the hotbar instead of
			// in chat.
			player.m_5661_(Component.m_237113_("§f" + text), true);
		}
	}
}
