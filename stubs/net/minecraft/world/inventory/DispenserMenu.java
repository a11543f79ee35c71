// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DispenserMenu extends AbstractContainerMenu {
	private final Container dispenser;

	/** Host side: the client's menu. */
	public DispenserMenu(int id, Inventory inventory) {
		this(id, inventory, new SimpleContainer(9));
	}

	public DispenserMenu(int id, Inventory inventory, Container container) {
		super(MenuType.GENERIC_3x3, id);
		m_38869_(container, 9);
		this.dispenser = container;
		container.m_5856_(inventory.f_35978_);
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 3; col++)
				m_38897_(new Slot(container, col + row * 3, 62 + col * 18, 17 + row * 18));
		addPlayerSlots(inventory, 84);
	}

	/** Host side. */
	public Container getContainer() {
		return dispenser;
	}

	@Override
	public boolean m_6875_(Player player) {
		return dispenser.m_6542_(player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		// Unlike Minecraft's dispenser menu, a move that leaves the count unchanged is not
		// checked, and the slot's take hook is not called.
		return quickMoveBetween(index, 9);
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		dispenser.m_5785_(player);
	}
}
