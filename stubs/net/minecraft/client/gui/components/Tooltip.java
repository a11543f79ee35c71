// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** A widget's hover text: drawing it is a no-op, so nothing of it is kept. */
public class Tooltip {
	private Tooltip() {
	}

	public static Tooltip m_257550_(Component message) {
		return new Tooltip();
	}
}
