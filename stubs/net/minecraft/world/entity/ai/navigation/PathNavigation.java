// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Walks the mob in a straight line towards where it was sent, at its movement speed times the speed asked. */
public class PathNavigation {
	private final Mob mob;
	private Vec3 destination;
	private double speedModifier;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	public boolean m_26519_(double x, double y, double z, double speed) {
		destination = new Vec3(x, y, z);
		speedModifier = speed;
		return true;
	}

	public boolean m_5624_(Entity entity, double speed) {
		return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
	}

	public void m_26573_() {
		destination = null;
	}

	/** Host side: nowhere left to go. */
	public boolean isDone() {
		return destination == null;
	}

	/** Host side: sets this tick's walk towards the destination; arrived within a block of it. */
	public void tick() {
		if (destination == null)
			return;
		double dx = destination.f_82479_ - mob.m_20185_(), dz = destination.f_82481_ - mob.m_20189_();
		double distance = Math.sqrt(dx * dx + dz * dz);
		Vec3 motion = mob.m_20184_();
		if (distance < 1.0) {
			destination = null;
			mob.m_20334_(0, motion.f_82480_, 0);
			return;
		}
		double step = Math.min(distance, mob.getAttributeValue(Attributes.f_22279_) * speedModifier);
		mob.m_20334_(dx / distance * step, motion.f_82480_, dz / distance * step);
		mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
	}
}
