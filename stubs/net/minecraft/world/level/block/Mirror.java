// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A flip of the Z axis (LEFT_RIGHT) or of the X axis (FRONT_BACK). */
public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK;

	/** The turn that a facing along the flipped axis takes: half a turn, otherwise none. */
	public Rotation m_54846_(Direction facing) {
		Direction.Axis axis = facing.m_122434_();
		return this == LEFT_RIGHT && axis == Direction.Axis.Z || this == FRONT_BACK && axis == Direction.Axis.X ? Rotation.CLOCKWISE_180 : Rotation.NONE;
	}
}
