// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.stats;

public class StatType<T> {
	public Stat<T> m_12902_(T value) {
		// This gives a new Stat on each call; Minecraft's StatType returns one cached Stat per
		// value.
		return new Stat<>();
	}
}
