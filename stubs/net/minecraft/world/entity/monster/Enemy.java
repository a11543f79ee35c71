// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.monster;

/** Marks a hostile mob. */
public interface Enemy {
}
