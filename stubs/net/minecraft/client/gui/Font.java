// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.gui;

/** Every character is 6 pixels wide; formatting codes take no room. */
public class Font {
	public int m_92895_(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '§')
				i++;
			else
				width += 6;
		}
		return width;
	}

	public String m_92834_(String text, int maxWidth) {
		int end = 0;
		while (end < text.length() && m_92895_(text.substring(0, end + 1)) <= maxWidth)
			end++;
		return text.substring(0, end);
	}
}
