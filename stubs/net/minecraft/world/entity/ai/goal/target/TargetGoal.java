// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/** Keeps the mob's target while it lives, may be fought, stays within follow range and (if it must be seen) is not out of sight too long. */
public abstract class TargetGoal extends Goal {
	protected final Mob f_26135_;
	protected final boolean mustSee;
	protected LivingEntity targetMob;
	protected int unseenMemoryTicks = 60;
	private int unseenTicks;

	public TargetGoal(Mob mob, boolean mustSee) {
		this.f_26135_ = mob;
		this.mustSee = mustSee;
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = f_26135_.m_5448_() != null ? f_26135_.m_5448_() : targetMob;
		if (target == null || !target.m_6084_() || !f_26135_.m_6779_(target))
			return false;
		double range = getFollowDistance();
		if (f_26135_.m_20280_(target) > range * range)
			return false;
		if (mustSee) {
			if (f_26135_.m_142582_(target))
				unseenTicks = 0;
			else if (++unseenTicks > unseenMemoryTicks)
				return false;
		}
		f_26135_.m_6710_(target);
		return true;
	}

	@Override
	public void m_8056_() {
		unseenTicks = 0;
	}

	@Override
	public void m_8041_() {
		f_26135_.m_6710_(null);
		targetMob = null;
	}

	/** Host side. */
	protected double getFollowDistance() {
		return f_26135_.getAttributeValue(Attributes.f_22277_);
	}

	/** Host side: whether the mob may take the entity as its target. */
	protected boolean canAttack(LivingEntity target, boolean mustSee) {
		return target != null && target != f_26135_ && target.m_6084_() && f_26135_.m_6779_(target) && (!mustSee || f_26135_.m_142582_(target));
	}
}
