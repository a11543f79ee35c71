// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

/** A shape as a union of boxes, in the block's own coordinates (0 to 1). */
public class VoxelShape {
	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	/** Host side. */
	public List<AABB> toAabbs() {
		return boxes;
	}

	/** Host side. */
	public boolean isEmpty() {
		return boxes.isEmpty();
	}

	/** Host side: this shape moved by an offset (a block's position). */
	public VoxelShape move(double x, double y, double z) {
		return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList());
	}
}
