/*
 * Sword built on an inline tier with 400 uses, mining speed 4, level 2 and enchantability 9. The
 * empty repair ingredient matches no item. The damage modifier is 3 plus the tier's 4, so 7, and
 * the attack speed modifier is -3.
 */
package net.mcreator.backroomspackbybefexx.item;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Item;

public class CrowbarItem extends SwordItem {
	public CrowbarItem() {
		super(new Tier() {
			public int m_6609_() {
				return 400;
			}

			public float m_6624_() {
				return 4f;
			}

			public float m_6631_() {
				return 4f;
			}

			public int m_6604_() {
				return 2;
			}

			public int m_6601_() {
				return 9;
			}

			public Ingredient m_6282_() {
				return Ingredient.m_151265_();
			}
		}, 3, -3f, new Item.Properties());
	}
}
