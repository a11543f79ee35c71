// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/** A named tag; the host keeps its members' ids with it. */
public record TagKey<T>(ResourceLocation location, Set<String> members) {
}
