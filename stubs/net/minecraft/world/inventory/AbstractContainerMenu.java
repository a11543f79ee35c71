// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractContainerMenu {
	public final NonNullList<Slot> f_38839_ = NonNullList.create();
	public final int containerId;
	private final MenuType<?> menuType;
	private ItemStack carried = ItemStack.f_41583_;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public ItemStack m_142621_() {
		return carried;
	}

	public void m_142503_(ItemStack stack) {
		this.carried = stack;
	}

	public abstract boolean m_6875_(Player player);

	public abstract ItemStack m_7648_(Player player, int index);

	/** Sends changed slots to the client; in single player the client shares them, so there is nothing to send. */
	public void m_38946_() {
	}

	/** Host side. */
	public MenuType<?> getType() {
		return menuType;
	}

	protected static void m_38869_(Container container, int minSize) {
		if (container.m_6643_() < minSize)
			throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + minSize);
	}

	protected Slot m_38897_(Slot slot) {
		slot.index = f_38839_.size();
		f_38839_.add(slot);
		return slot;
	}

	/** Host side: the 27 inventory slots and the 9 hotbar slots below them, as vanilla menus lay them out. */
	protected void addPlayerSlots(Inventory inventory, int top) {
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 9; col++)
				m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, top + row * 18));
		for (int col = 0; col < 9; col++)
			m_38897_(new Slot(inventory, col, 8 + col * 18, top + 58));
	}

	/** Host side: vanilla's shift-click between the container's first slots and the player's slots after them. */
	protected ItemStack quickMoveBetween(int index, int containerSlots) {
		Slot slot = f_38839_.get(index);
		if (!slot.m_6657_())
			return ItemStack.f_41583_;
		ItemStack stack = slot.m_7993_();
		ItemStack copy = stack.m_41777_();
		if (index < containerSlots ? !m_38903_(stack, containerSlots, f_38839_.size(), true) : !m_38903_(stack, 0, containerSlots, false))
			return ItemStack.f_41583_;
		if (stack.m_41619_())
			slot.m_269060_(ItemStack.f_41583_);
		else
			slot.m_6654_();
		return copy;
	}

	protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
			for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
				Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
				ItemStack in = slot.m_7993_();
				int max = Math.min(slot.container.m_6893_(), stack.m_41741_());
				if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(in, stack) && in.m_41613_() < max) {
					int n = Math.min(stack.m_41613_(), max - in.m_41613_());
					in.m_41769_(n);
					stack.m_41774_(n);
					slot.m_6654_();
					moved = true;
				} else if (pass == 1 && in.m_41619_()) {
					slot.m_269060_(stack.m_41777_());
					slot.m_7993_().m_41764_(Math.min(stack.m_41613_(), max));
					stack.m_41774_(slot.m_7993_().m_41613_());
					moved = true;
				}
			}
		}
		return moved;
	}

	/** Host side: a click on a slot: PICKUP swaps the carried stack with the slot's (or adds to it), QUICK_MOVE shift-clicks. */
	public void clicked(int slotId, ClickType type, Player player) {
		Slot slot = f_38839_.get(slotId);
		if (type == ClickType.QUICK_MOVE) {
			for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && ItemStack.m_150942_(slot.m_7993_(), moved);)
				moved = m_7648_(player, slotId);
			return;
		}
		ItemStack in = slot.m_7993_();
		if (!carried.m_41619_() && !in.m_41619_() && ItemStack.m_150942_(in, carried)) {
			int n = Math.min(carried.m_41613_(), Math.min(slot.container.m_6893_(), in.m_41741_()) - in.m_41613_());
			in.m_41769_(n);
			carried.m_41774_(n);
			slot.m_6654_();
		} else {
			slot.m_269060_(carried);
			carried = in;
			if (!in.m_41619_())
				slot.m_142406_(player, in);
		}
	}

	/** Gives the carried stack back to the player when the menu closes. */
	public void m_6877_(Player player) {
		if (!carried.m_41619_()) {
			player.m_150109_().m_36054_(carried);
			carried = ItemStack.f_41583_;
		}
	}
}
