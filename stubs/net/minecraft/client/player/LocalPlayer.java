// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** The client's player: it shares the server player's inventory, abilities and messages, and follows its position and rotation. */
public class LocalPlayer extends AbstractClientPlayer {
	private final ServerPlayer server;

	public LocalPlayer(ClientLevel level, ServerPlayer server) {
		super(level, server);
		this.server = server;
		syncFromServer();
	}

	/** Host side: takes the server player's position, rotation and motion. */
	public void syncFromServer() {
		m_7678_(server.m_20185_(), server.m_20186_(), server.m_20189_(), server.m_146908_(), server.m_146909_());
		m_20256_(server.m_20184_());
		setOnGround(server.m_20096_());
	}

	@Override
	public boolean m_7500_() {
		return server.m_7500_();
	}

	/** Host side: the player closes the open container screen; the server closes the menu too. */
	public void closeContainer() {
		server.doCloseContainer();
	}

	private ItemStack predicted;
	private EquipmentSlot predictedSlot;

	/** Host side: while the client predicts a use, this hand holds the client's own copy of the stack (null ends it); the server player's stack is left alone, as the real client's inventory is its own. */
	public void holdCopy(InteractionHand hand, ItemStack copy) {
		predicted = copy;
		predictedSlot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return predicted != null && slot == predictedSlot ? predicted : super.getItemBySlot(slot);
	}
}
