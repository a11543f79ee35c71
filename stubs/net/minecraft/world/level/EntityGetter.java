// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import java.util.UUID;

public interface EntityGetter {
	List<? extends Player> m_6907_();

	<T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

	default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
		// This stub keeps spectators, where Minecraft's two-argument lookup filters them out.
		return m_6443_(type, box, e -> true);
	}

	default Player m_45930_(Entity entity, double distance) {
		Player nearest = null;
		for (Player player : m_6907_())
			if (!player.m_5833_() && (distance < 0 || player.m_20280_(entity) < distance * distance) && (nearest == null || player.m_20280_(entity) < nearest.m_20280_(entity)))
				nearest = player;
		return nearest;
	}

	default Player m_46003_(UUID id) {
		for (Player player : m_6907_())
			if (player.m_20148_().equals(id))
				return player;
		return null;
	}
}
