/*
 * Plain item with no behaviour here. It stacks to 64 and has rare rarity.
 */
package net.mcreator.backroomspackbybefexx.item;

import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Item;

public class ShadowshardItem extends Item {
	public ShadowshardItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.RARE));
	}
}
