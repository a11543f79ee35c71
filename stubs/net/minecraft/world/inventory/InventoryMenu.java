// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Inventory;

/** Host side: the menu of the player's own inventory, open whenever no other container is. */
public class InventoryMenu extends AbstractContainerMenu {
	@Override
	public boolean m_6875_(Player player) {
		return true;
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return ItemStack.f_41583_;
	}

	public InventoryMenu(Inventory inventory, boolean active, Player owner) {
		super(null, 0);
		addPlayerSlots(inventory, 84);
	}
}
