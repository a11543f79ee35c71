// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A cloud lying where it was put, of a radius. */
public class AreaEffectCloud extends Entity {
	private float radius = 3.0F;

	public AreaEffectCloud(Level level, double x, double y, double z) {
		super(EntityType.AREA_EFFECT_CLOUD, level);
		m_6034_(x, y, z);
	}

	public void m_19712_(float radius) {
		this.radius = radius;
	}

	private int duration = 600, waitTime = 20;

	public void m_19734_(int duration) {
		this.duration = duration;
	}

	public void m_19740_(int waitTime) {
		this.waitTime = waitTime;
	}
}
