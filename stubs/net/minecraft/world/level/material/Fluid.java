// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class Fluid {
	private final int tickDelay;
	private final FluidState source;

	Fluid(int tickDelay) {
		this.tickDelay = tickDelay;
		// Vanilla fluid states also carry a level and a falling flag.
		this.source = new FluidState(this);
	}

	public int m_6718_(LevelReader level) {
		return tickDelay;
	}

	/** Host side: this fluid's still state (the empty fluid's only one). */
	public FluidState defaultFluidState() {
		return source;
	}
}
