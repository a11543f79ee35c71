// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
	/** The entity in the box (other than the shooter, passing the filter) whose bounding box the segment enters first. */
	public static EntityHitResult m_37304_(Level level, Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
		Entity nearest = null;
		Vec3 nearestAt = null;
		for (Entity e : level.m_6443_(Entity.class, box, e -> e != shooter && filter.test(e))) {
			Optional<Vec3> at = e.m_20191_().contains(from) ? Optional.of(from) : e.m_20191_().clip(from, to);
			if (at.isPresent() && (nearestAt == null || from.m_82557_(at.get()) < from.m_82557_(nearestAt))) {
				nearest = e;
				nearestAt = at.get();
			}
		}
		return nearest == null ? null : new EntityHitResult(nearest, nearestAt);
	}
}
