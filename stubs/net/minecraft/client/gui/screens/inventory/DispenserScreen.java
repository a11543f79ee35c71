// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.DispenserMenu;

/** Host side: vanilla's screen of a dispenser's (3x3) menu. */
public class DispenserScreen extends AbstractContainerScreen<DispenserMenu> {
	public DispenserScreen(DispenserMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}

	@Override
	protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
	}
}
