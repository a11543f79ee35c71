// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
	/** Tints are for drawing only; the stand-in registers no colour providers, so no state is tinted (-1). */
	public int m_92577_(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
		return -1;
	}
}
