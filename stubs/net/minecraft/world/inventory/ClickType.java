// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.inventory;

/** Host side: how a slot is clicked. */
public enum ClickType {
	PICKUP, QUICK_MOVE
}
