// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();
	private final Map<Goal.Flag, Entry> holders = new EnumMap<>(Goal.Flag.class);

	public void m_25352_(int priority, Goal goal) {
		goals.add(new Entry(priority, goal));
	}

	/**
	 * Host side: one tick. Running goals that can't go on stop; then each idle goal whose controls are free, or held by an interruptable goal of lower priority (a larger number),
	 * starts if it can, stopping those; then every running goal ticks.
	 */
	public void tick() {
		for (Entry e : goals)
			if (e.running && !e.goal.m_8045_())
				e.stop();
		for (Entry e : goals) {
			if (e.running || !controlsFree(e) || !e.goal.m_8036_())
				continue;
			for (Goal.Flag flag : e.goal.getFlags()) {
				Entry holder = holders.put(flag, e);
				if (holder != null && holder.running)
					holder.stop();
			}
			e.running = true;
			e.goal.m_8056_();
		}
		for (Entry e : goals)
			if (e.running)
				e.goal.m_8037_();
	}

	private boolean controlsFree(Entry e) {
		for (Goal.Flag flag : e.goal.getFlags()) {
			Entry holder = holders.get(flag);
			if (holder != null && holder.running && !(holder.goal.isInterruptable() && e.priority < holder.priority))
				return false;
		}
		return true;
	}

	private static class Entry {
		final int priority;
		final Goal goal;
		boolean running;

		Entry(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		void stop() {
			running = false;
			goal.m_8041_();
		}
	}
}
