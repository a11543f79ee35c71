// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Each source here holds just a message id and its entities; Minecraft's hold a registered damage
 * type.
 */
public class DamageSources {
	public DamageSource m_269264_() {
		return new DamageSource("generic", null, null);
	}

	public DamageSource m_269425_() {
		return new DamageSource("magic", null, null);
	}

	public DamageSource m_269549_() {
		return new DamageSource("on_fire", null, null);
	}

	public DamageSource m_269341_() {
		return new DamageSource("out_of_world", null, null);
	}

	public DamageSource m_269333_(LivingEntity mob) {
		return new DamageSource("mob_attack", mob, mob);
	}

	public DamageSource m_269075_(Player player) {
		return new DamageSource("player_attack", player, player);
	}

	public DamageSource m_269390_(Entity projectile, Entity owner) {
		return new DamageSource("thrown", projectile, owner);
	}

	public DamageSource m_269036_(Entity direct, Entity causing) {
		return new DamageSource("explosion", direct, causing);
	}

	/** Host side: an arrow's hit, caused by whoever shot it. */
	public DamageSource arrow(Entity arrow, Entity owner) {
		return new DamageSource("arrow", arrow, owner);
	}
}
