// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Where a mob's head turns: only seen when drawn, so the host keeps nothing. */
public class LookControl {
	public LookControl(Mob mob) {
	}

	public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) {
	}

	public void m_24946_(double x, double y, double z) {
	}
}
