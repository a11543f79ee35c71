// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** An explosion: hurts and throws back the entities within twice its radius, the more the nearer and if not behind a block. Blocks stay (this mod's explosions break none). */
public class Explosion {
	private final Level level;
	private final Entity source;
	private final double x, y, z;
	private final float radius;

	public Explosion(Level level, Entity source, double x, double y, double z, float radius) {
		this.level = level;
		this.source = source;
		this.x = x;
		this.y = y;
		this.z = z;
		this.radius = radius;
	}

	/** Host side. */
	public void explode() {
		double reach = radius * 2;
		Vec3 center = new Vec3(x, y, z);
		for (Entity e : level.m_45976_(Entity.class, new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1))) {
			double nearness = 1 - Math.sqrt(e.m_20182_().m_82557_(center)) / reach;
			Vec3 away = e.m_146892_().m_82546_(center);
			if (nearness < 0 || away.m_82553_() == 0)
				continue;
			double impact = nearness * (level.clip(e.m_20191_().m_82399_(), center) == null ? 1 : 0);
			e.m_6469_(level.m_269111_().m_269036_(source, source), (int) ((impact * impact + impact) / 2 * 7 * reach + 1));
			e.m_20256_(e.m_20184_().m_82549_(away.m_82541_().m_82490_(impact)));
		}
	}
}
