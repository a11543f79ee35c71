// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity;

public enum MobCategory {
	MONSTER(false), CREATURE(true), AMBIENT(true), MISC(true);

	private final boolean friendly;

	MobCategory(boolean friendly) {
		this.friendly = friendly;
	}

	public boolean m_21609_() {
		return friendly;
	}
}
