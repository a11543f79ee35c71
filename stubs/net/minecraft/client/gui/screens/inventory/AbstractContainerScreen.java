// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected int f_97726_ = 176;
	protected int f_97727_ = 166;
	protected int f_97728_, f_97729_, f_97730_, f_97731_;
	protected final T f_97732_;
	protected final Component playerInventoryTitle;
	protected int f_97735_, f_97736_;

	public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.f_97732_ = menu;
		this.playerInventoryTitle = Component.m_237115_("container.inventory");
		this.f_97728_ = 8;
		this.f_97729_ = 6;
		this.f_97730_ = 8;
		this.f_97731_ = f_97727_ - 94;
	}

	public int getGuiLeft() {
		return f_97735_;
	}

	public int getGuiTop() {
		return f_97736_;
	}

	/** Host side. */
	public T getMenu() {
		return f_97732_;
	}

	@Override
	protected void m_7856_() {
		this.f_97735_ = (f_96543_ - f_97726_) / 2;
		this.f_97736_ = (f_96544_ - f_97727_) / 2;
	}

	/** Draws the background, then the title and the inventory's label. */
	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Slots, their items, the carried stack and tooltips are not drawn in this stub, unlike
		// Minecraft's container screen.
		m_7286_(graphics, partialTick, mouseX, mouseY);
		super.m_88315_(graphics, mouseX, mouseY, partialTick);
		graphics.m_280056_(f_96547_, title.getString(), f_97735_ + f_97728_, f_97736_ + f_97729_, 0x404040, false);
		graphics.m_280056_(f_96547_, playerInventoryTitle.getString(), f_97735_ + f_97730_, f_97736_ + f_97731_, 0x404040, false);
	}

	protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

	/**
	 * Draws no tooltip here; Minecraft shows the hovered slot's item tooltip.
	 */
	protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
	}

	/** Closing the screen closes the container on the server too. */
	@Override
	public void m_7379_() {
		minecraft.f_91074_.closeContainer();
		super.m_7379_();
	}
}
