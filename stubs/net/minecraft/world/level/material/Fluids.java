// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.material;

public class Fluids {
	/** Host side. */
	public static final Fluid EMPTY = new Fluid(0);
	public static final FlowingFluid f_76193_ = new FlowingFluid(5);
}
