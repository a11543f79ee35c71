// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	/**
	 * Always CLIENT in this stub; Forge sets it from how the game was launched.
	 */
	public static final Dist dist = Dist.CLIENT;
}
