/*
 * Client screen for SafeguiMenu. It copies the menu's world, block position and player into fields
 * and uses a 176×166 panel. Rendering draws the screen background first, then the container with
 * its slots and items, then the hovered-slot tooltip. The background hook draws nothing, so no
 * texture sits behind the slots.
 */
package net.mcreator.backroomspackbybefexx.client.gui;

import net.mcreator.backroomspackbybefexx.world.inventory.SafeguiMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class SafeguiScreen extends AbstractContainerScreen<SafeguiMenu> {
	private final Level world;
	private final int x, y, z;
	private final Player entity;

	public SafeguiScreen(SafeguiMenu container, Inventory inventory, Component text) {
		super(container, inventory, text);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
		this.f_97726_ = 176;
		this.f_97727_ = 166;
	}

	@Override
	public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
		this.m_280072_(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int gx, int gy) {
	}
}
