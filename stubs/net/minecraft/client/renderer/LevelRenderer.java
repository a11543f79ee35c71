// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class LevelRenderer {
	/** The packed light at a position: full sky light and the block's own light. */
	public static int m_109541_(BlockGetter level, BlockPos pos) {
		return 15 << 20 | level.m_8055_(pos).getLightEmission() << 4;
	}
}
