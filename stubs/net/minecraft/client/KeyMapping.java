// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import com.mojang.blaze3d.platform.InputConstants;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
	private static final List<KeyMapping> ALL = new ArrayList<>();
	private final String name;
	private final int keyCode;
	private final String category;
	private boolean down;
	private int clickCount;

	public KeyMapping(String name, int keyCode, String category) {
		this.name = name;
		this.keyCode = keyCode;
		this.category = category;
		ALL.add(this);
	}

	/** Host side: every key mapping made. */
	public static List<KeyMapping> all() {
		return ALL;
	}

	/** Host side. */
	public String getName() {
		return name;
	}

	public boolean m_90857_() {
		return down;
	}

	public void m_7249_(boolean down) {
		this.down = down;
	}

	public boolean m_90859_() {
		if (clickCount == 0)
			return false;
		clickCount--;
		return true;
	}

	/** Host side: a press of this key. */
	public void click() {
		clickCount++;
	}

	public boolean m_90832_(int keyCode, int scanCode) {
		// This stub ignores scanCode and compares only keyCode. Minecraft also matches on the scan
		// code when the key code is unknown.
		return keyCode == this.keyCode;
	}

	public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
		this(name, keyCode, category);
	}
}
