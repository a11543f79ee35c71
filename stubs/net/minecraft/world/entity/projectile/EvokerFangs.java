// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** Fangs that snap after a warm-up; the host keeps them where they were put (the bite is left to whoever extends them). */
public class EvokerFangs extends Entity {
	private final LivingEntity owner;

	public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, LivingEntity owner) {
		super(EntityType.EVOKER_FANGS, level);
		this.owner = owner;
		m_146922_(yRot);
		m_6034_(x, y, z);
	}
}
