/*
 * Plain item with no behaviour of its own. It stacks to 16 and has rare rarity.
 */
package net.mcreator.backroomspackbybefexx.item;

import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Item;

public class EggzukaItem extends Item {
	public EggzukaItem() {
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE));
	}
}
