// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu extends AbstractContainerMenu {
	private final Container container;
	private final int containerRows;

	/** Host side: the client's menu of a chest of three rows. */
	public ChestMenu(int id, Inventory inventory) {
		this(MenuType.GENERIC_9x3, id, inventory, new SimpleContainer(27), 3);
	}

	private ChestMenu(MenuType<?> type, int id, Inventory inventory, Container container, int rows) {
		super(type, id);
		m_38869_(container, rows * 9);
		this.container = container;
		this.containerRows = rows;
		container.m_5856_(inventory.f_35978_);
		for (int row = 0; row < rows; row++)
			for (int col = 0; col < 9; col++)
				m_38897_(new Slot(container, col + row * 9, 8 + col * 18, 18 + row * 18));
		addPlayerSlots(inventory, 18 + rows * 18 + 13);
	}

	/**
	 * Only three-row menus are built here, while Minecraft also has factories for one to six rows.
	 */
	public static ChestMenu m_39237_(int id, Inventory inventory, Container container) {
		return new ChestMenu(MenuType.GENERIC_9x3, id, inventory, container, 3);
	}

	/** Host side. */
	public Container getContainer() {
		return container;
	}

	@Override
	public boolean m_6875_(Player player) {
		return container.m_6542_(player);
	}

	@Override
	public ItemStack m_7648_(Player player, int index) {
		return quickMoveBetween(index, containerRows * 9);
	}

	@Override
	public void m_6877_(Player player) {
		super.m_6877_(player);
		container.m_5785_(player);
	}
}
