// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

/** A projectile drawn as an item: the item it shows. */
public interface ItemSupplier {
	ItemStack m_7846_();
}
