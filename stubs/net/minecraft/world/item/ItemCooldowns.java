// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** The items a player may not use yet, each until a tick of the player's own count. */
public class ItemCooldowns {
	private final Map<Item, Integer> ends = new HashMap<>();
	private int tickCount;

	public boolean m_41519_(Item item) {
		return ends.getOrDefault(item, 0) > tickCount;
	}

	public void m_41524_(Item item, int ticks) {
		ends.put(item, tickCount + ticks);
	}

	/** Host side: one tick passes; ended cooldowns are dropped. */
	public void tick() {
		tickCount++;
		ends.values().removeIf(end -> end <= tickCount);
	}
}
