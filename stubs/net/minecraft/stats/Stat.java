// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.stats;

/** A statistic; the host keeps none. */
public class Stat<T> {
}
