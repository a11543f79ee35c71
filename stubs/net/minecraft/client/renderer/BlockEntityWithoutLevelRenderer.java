// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer;

/** Draws items with a custom model; drawing is a no-op here. */
public class BlockEntityWithoutLevelRenderer {
}
