// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;

public class PathNavigation {
	protected final Mob mob;

	public PathNavigation(Mob mob) {
		this.mob = mob;
	}

	/** Stops the path being followed (the stand-in's mobs follow none yet). */
	public void m_26573_() {
	}
}
