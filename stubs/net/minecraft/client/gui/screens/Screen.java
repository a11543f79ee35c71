// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements Renderable, GuiEventListener {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font f_96547_;
	public int f_96543_, f_96544_;
	private final List<GuiEventListener> children = new ArrayList<>();
	private final List<Renderable> renderables = new ArrayList<>();
	private GuiEventListener focused;
	private boolean dragging;

	protected Screen(Component title) {
		this.title = title;
	}

	public Component getTitle() {
		return title;
	}

	/** Host side: the screen is opened (or resized) at the given size; its widgets are built anew. */
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.f_96547_ = minecraft.f_91062_;
		this.f_96543_ = width;
		this.f_96544_ = height;
		m_169413_();
		focused = null;
		m_7856_();
		// Only Init.Post is posted in this stub; Forge first posts Init.Pre, which when cancelled
		// skips building the widgets.
		MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this));
	}

	protected void m_7856_() {
	}

	public void m_86600_() {
	}

	public boolean m_7043_() {
		return true;
	}

	public void m_7379_() {
		minecraft.m_91152_(null);
	}

	/** Host side: called when another screen takes this one's place. */
	public void removed() {
	}

	protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
		renderables.add(widget);
		return m_7787_(widget);
	}

	protected <T extends GuiEventListener> T m_7787_(T widget) {
		children.add(widget);
		return widget;
	}

	protected void m_169411_(GuiEventListener widget) {
		children.remove(widget);
		renderables.remove(widget);
		if (focused == widget)
			focused = null;
	}

	protected void m_169413_() {
		children.clear();
		renderables.clear();
	}

	/** Host side: the screen's widgets, in the order they were added. */
	public List<GuiEventListener> children() {
		return children;
	}

	/**
	 * Draws nothing in this stub; Minecraft fills the background behind the screen.
	 */
	public void m_280273_(GuiGraphics graphics) {
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		for (Renderable r : renderables)
			r.m_88315_(graphics, mouseX, mouseY, partialTick);
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		for (GuiEventListener child : List.copyOf(children)) {
			if (child.m_6375_(mouseX, mouseY, button)) {
				if (focused != null && focused != child)
					focused.setFocused(false);
				focused = child;
				child.setFocused(true);
				if (button == 0)
					dragging = true;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		// The release goes to the focused widget here; Minecraft sends it to the child under the
		// mouse.
		dragging = false;
		return focused != null && focused.m_6348_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return focused != null && dragging && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double delta) {
		for (GuiEventListener child : List.copyOf(children))
			if (child.isMouseOver(mouseX, mouseY) && child.m_6050_(mouseX, mouseY, delta))
				return true;
		return false;
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Escape closes even when m_7043_ returns false; Minecraft checks it first.
		if (keyCode == 256) {
			m_7379_();
			return true;
		}
		return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
	}

	@Override
	public boolean charTyped(char c, int modifiers) {
		return focused != null && focused.charTyped(c, modifiers);
	}

	@Override
	public void setFocused(boolean focused) {
	}

	@Override
	public boolean m_93696_() {
		return false;
	}

	public static boolean m_96637_() {
		// Checks Control on every system; Minecraft checks the Command keys on macOS instead.
		return Minecraft.m_91087_().isKeyDown(341) || Minecraft.m_91087_().isKeyDown(345);
	}

	public static boolean m_96638_() {
		return Minecraft.m_91087_().isKeyDown(340) || Minecraft.m_91087_().isKeyDown(344);
	}
}
