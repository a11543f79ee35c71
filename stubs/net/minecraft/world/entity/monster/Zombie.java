// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/** Host side: the vanilla zombie (`minecraft:zombie`), the spawner's default mob. */
public class Zombie extends Monster {
	public Zombie(EntityType<? extends Zombie> type, Level level) {
		super(type, level);
	}

	/** Host side: its loot table, 0 to 2 rotten flesh. */
	@Override
	protected void dropFromLootTable(DamageSource source) {
		int n = f_19796_.m_188503_(3);
		if (n > 0)
			m_19983_(new ItemStack(Items.f_42583_, n));
	}
}
