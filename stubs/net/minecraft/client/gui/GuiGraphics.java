// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Draws nothing; keeps the text and the filled rectangles it was asked to draw, in order, so a screen's output can be read. */
public class GuiGraphics {
	private final int width, height;
	private final List<String> text = new ArrayList<>();

	public GuiGraphics(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Host side: the text drawn so far. */
	public List<String> text() {
		return text;
	}

	public int m_280182_() {
		return width;
	}

	public int m_280206_() {
		return height;
	}

	public int m_280056_(Font font, String s, int x, int y, int color, boolean shadow) {
		text.add(s);
		return x + font.m_92895_(s);
	}

	public int m_280488_(Font font, String s, int x, int y, int color) {
		return m_280056_(font, s, x, y, color, true);
	}

	public void m_280137_(Font font, String s, int x, int y, int color) {
		m_280056_(font, s, x - font.m_92895_(s) / 2, y, color, true);
	}

	public void m_280509_(int x1, int y1, int x2, int y2, int color) {
		fills.add(new Fill(x1, y1, x2, y2, color));
	}

	public void m_280480_(ItemStack stack, int x, int y) {
	}

	public void m_280370_(Font font, ItemStack stack, int x, int y) {
		if (stack.m_41613_() > 1)
			text.add(String.valueOf(stack.m_41613_()));
	}

	public void m_280153_(Font font, ItemStack stack, int x, int y) {
		text.add(stack.m_41786_().getString());
	}

	public void m_280666_(Font font, List<Component> lines, int x, int y) {
		lines.forEach(l -> text.add(l.getString()));
	}

	/** Host side: a rectangle filled with a colour. */
	public record Fill(int x1, int y1, int x2, int y2, int color) {
	}

	private final List<Fill> fills = new ArrayList<>();

	/** Host side: the rectangles filled so far, in order. */
	public List<Fill> fills() {
		return fills;
	}
}
