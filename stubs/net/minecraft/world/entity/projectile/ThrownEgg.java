// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** A thrown egg: it breaks on what it hits (the chance of a chick is left out). */
public class ThrownEgg extends ThrowableItemProjectile {
	public ThrownEgg(Level level, LivingEntity shooter) {
		super(EntityType.EGG, shooter, level);
	}

	@Override
	protected void m_6532_(HitResult result) {
		super.m_6532_(result);
		// Sends no break-particle event, unlike vanilla.
		if (!m_9236_().m_5776_())
			m_146870_();
	}

	@Override
	protected Item m_7881_() {
		return Items.f_42521_;
	}
}
