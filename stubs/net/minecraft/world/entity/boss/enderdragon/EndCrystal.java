// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EndCrystal extends Entity {
	/**
	 * Plain fields here, while Minecraft keeps both in synced entity data.
	 */
	private BlockPos beamTarget;
	private boolean showBottom = true;

	public EndCrystal(EntityType<? extends EndCrystal> type, Level level) {
		super(type, level);
	}

	public void m_31052_(BlockPos beamTarget) {
		this.beamTarget = beamTarget;
	}

	public void m_31056_(boolean showBottom) {
		this.showBottom = showBottom;
	}
}
