// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";
	private int maxLength = 32;
	private Consumer<String> responder;
	private Component hint;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public void m_94144_(String text) {
		String v = text.length() > maxLength ? text.substring(0, maxLength) : text;
		if (!v.equals(value)) {
			value = v;
			if (responder != null)
				responder.accept(value);
		}
	}

	public String m_94155_() {
		return value;
	}

	public void m_94199_(int maxLength) {
		this.maxLength = maxLength;
		if (value.length() > maxLength)
			m_94144_(value);
	}

	public void m_94151_(Consumer<String> responder) {
		this.responder = responder;
	}

	public void m_257771_(Component hint) {
		this.hint = hint;
	}

	public void m_94120_() {
	}

	@Override
	public void onClick(double mouseX, double mouseY) {
		setFocused(true);
	}

	@Override
	public boolean charTyped(char c, int modifiers) {
		if (!m_93696_() || !f_93623_ || c < ' ' || c == 127 || c == '§')
			return false;
		if (value.length() < maxLength)
			m_94144_(value + c);
		return true;
	}

	@Override
	public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
		// Only backspace (259) is handled here, and typed text always goes at the end. Minecraft's
		// EditBox edits at the cursor and also handles arrows, delete, selection and the
		// clipboard.
		if (!m_93696_() || keyCode != 259)
			return false;
		if (!value.isEmpty())
			m_94144_(value.substring(0, value.length() - 1));
		return true;
	}

	@Override
	public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		if (visible)
			graphics.m_280056_(font, value.isEmpty() && hint != null ? hint.getString() : value, getX() + 4, getY() + (height - 8) / 2, 0xE0E0E0, true);
	}
}
