/*
 * Plain item with no behaviour in this class. It never stacks and has epic rarity.
 */
package net.mcreator.backroomspackbybefexx.item;

import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Item;

public class NocooldownhandItem extends Item {
	public NocooldownhandItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
	}
}
