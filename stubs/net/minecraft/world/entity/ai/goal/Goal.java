// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	public abstract boolean m_8036_();

	private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

	public boolean m_8045_() {
		return m_8036_();
	}

	public void m_8056_() {
	}

	public void m_8041_() {
	}

	public void m_8037_() {
	}

	public void m_7021_(EnumSet<Flag> flags) {
		this.flags.clear();
		this.flags.addAll(flags);
	}

	/** Host side: the controls this goal holds while it runs. */
	public EnumSet<Flag> getFlags() {
		return flags;
	}

	/** Host side: whether a goal of higher priority may take its controls. */
	public boolean isInterruptable() {
		return true;
	}

	public enum Flag {
		MOVE, LOOK, JUMP, TARGET
	}
}
