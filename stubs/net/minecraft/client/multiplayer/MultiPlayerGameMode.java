// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Host side: the client's requests to use and hit things. In single player each request is carried out as the integrated
 * server does on receiving it, for the server player in its level; of the client's own prediction only the block's use on the
 * client level is kept, as both sides share one level and one inventory here.
 */
public class MultiPlayerGameMode {
	private final ServerPlayer player;

	public MultiPlayerGameMode(ServerPlayer player) {
		this.player = player;
	}

	/** The item in the hand used on a block: the block's own use (on the client, then on the server) first, then the item's useOn (not while it cools down). */
	public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.getServerPlayer() == player && mc.f_91073_ != null) {
			BlockState predicted = mc.f_91073_.m_8055_(hit.m_82425_());
			predicted.m_60734_().m_6227_(predicted, mc.f_91073_, hit.m_82425_(), mc.f_91074_, hand, hit);
		}
		Level level = player.m_9236_();
		BlockState state = level.m_8055_(hit.m_82425_());
		InteractionResult result = state.m_60734_().m_6227_(state, level, hit.m_82425_(), player, hand, hit);
		if (result.consumesAction())
			return result;
		ItemStack stack = player.m_21120_(hand);
		return stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_()) ? InteractionResult.PASS : stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
	}

	/** The item in the hand used in the air (not while it cools down): PlayerInteractEvent.RightClickItem, then the item's use, whose stack takes the hand. */
	public InteractionResult useItem(InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (stack.m_41619_() || player.m_36335_().m_41519_(stack.m_41720_()) || MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand)))
			return InteractionResult.PASS;
		useOnClient(hand, stack);
		InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(player.m_9236_(), player, hand);
		if (result.m_19095_() != stack)
			player.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, result.m_19095_());
		return result.getResult();
	}

	/** The player starts hitting a block: PlayerInteractEvent.LeftClickBlock; a creative player breaks it at once (breaking over time is not modelled). */
	public boolean startDestroyBlock(BlockPos pos, Direction face) {
		if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face)))
			return false;
		if (!player.m_7500_())
			return false;
		return player.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/** The client uses the item first on its own copy of the stack, as the real client predicts a use: what the use does to the copy is dropped (the server's stack is the one kept); what it shows the player (messages, screens) stays, and what it does to the server's side stays too. */
	private void useOnClient(InteractionHand hand, ItemStack stack) {
		Minecraft client = Minecraft.m_91087_();
		if (client.getServerPlayer() != player || client.f_91074_ == null)
			return;
		client.f_91074_.holdCopy(hand, stack.m_41777_());
		try {
			stack.m_41720_().m_7203_(client.f_91073_, client.f_91074_, hand);
		} finally {
			client.f_91074_.holdCopy(hand, null);
		}
	}

	/** The player right-clicks an entity: the item in the hand is used on it when it is living. */
	public InteractionResult interact(Entity target, InteractionHand hand) {
		ItemStack stack = player.m_21120_(hand);
		if (stack.m_41619_() || !(target instanceof LivingEntity living))
			return InteractionResult.PASS;
		InteractionResult result = stack.m_41720_().m_6880_(stack, player, living, hand);
		if (result.consumesAction() && stack.m_41619_())
			player.m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, ItemStack.f_41583_);
		return result;
	}
}
