// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.damagesource;

/** A kind of damage; the host names it by the DamageSource's msgId. */
public class DamageType {
}
