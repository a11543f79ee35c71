// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
	/** Host side: the context of no entity. */
	static CollisionContext empty() {
		return new EntityCollisionContext(null);
	}

	/** Host side: the context of an entity's collisions. */
	static CollisionContext of(Entity entity) {
		return new EntityCollisionContext(entity);
	}
}
