// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
	private boolean dirty;

	public abstract CompoundTag m_7176_(CompoundTag tag);

	public void m_77762_() {
		this.dirty = true;
	}

	/** Host side. */
	public boolean isDirty() {
		return dirty;
	}

	/** Host side: written to disk, no longer dirty. */
	public void setClean() {
		this.dirty = false;
	}
}
