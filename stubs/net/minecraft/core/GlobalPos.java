// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A block position in a dimension: equal when both are. */
public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
	public static GlobalPos m_122643_(ResourceKey<Level> dimension, BlockPos pos) {
		return new GlobalPos(dimension, pos);
	}
}
