// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.core;

/** Marker for registry keys; the entries themselves live in the Forge registries of the stand-in. */
public interface Registry<T> {
}
