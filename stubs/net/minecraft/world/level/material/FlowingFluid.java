// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
	FlowingFluid(int tickDelay) {
		super(tickDelay);
	}

	/** Only the source state is kept: water does not flow in the stand-in. */
	public FluidState m_76068_(boolean falling) {
		return defaultFluidState();
	}
}
