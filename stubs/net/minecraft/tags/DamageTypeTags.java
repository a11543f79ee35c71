// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
	/**
	 * A fixed set of message ids here; Minecraft's tag comes from data.
	 */
	public static final TagKey<DamageType> f_268524_ = new TagKey<>(new ResourceLocation("is_projectile"), Set.of("arrow", "trident", "mob_projectile", "unattributed_fireball", "fireball", "wither_skull", "thrown"));
}
