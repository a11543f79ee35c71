/*
 * A sword whose tier numbers are fixed in an anonymous Tier and whose two overridden hooks hand
 * off to procedures. A hit runs one procedure with the struck entity and the striking entity. The
 * per-slot hook runs another procedure, but only while this stack is the selected one.
 */
package net.mcreator.backroomspackbybefexx.item;

import net.minecraft.world.level.Level;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Entity;

import net.mcreator.backroomspackbybefexx.procedures.FireswordKazhdyiTikVRukieProcedure;
import net.mcreator.backroomspackbybefexx.procedures.FireSwordPriUdariePoSushchnostiInstrumientomProcedure;

public class FireswordItem extends SwordItem {
	public FireswordItem() {
		// The anonymous tier returns the fixed numbers 1200, 8, 4, 3 and 15 and the ingredient
		// from Ingredient.m_151265_. The 3 and -2.4f after it are SwordItem's attack-damage and
		// attack-speed modifiers.
		super(new Tier() {
			public int m_6609_() {
				return 1200;
			}

			public float m_6624_() {
				return 8f;
			}

			public float m_6631_() {
				return 4f;
			}

			public int m_6604_() {
				return 3;
			}

			public int m_6601_() {
				return 15;
			}

			public Ingredient m_6282_() {
				return Ingredient.m_151265_();
			}
		}, 3, -2.4f, new Item.Properties().m_41486_());
	}

	@Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// Super runs first and its boolean is kept, so the procedure cannot change what this hook
		// reports.
		boolean retval = super.m_7579_(itemstack, entity, sourceentity);
		FireSwordPriUdariePoSushchnostiInstrumientomProcedure.execute(entity, sourceentity);
		return retval;
	}

	@Override
	public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
		// Super is called before the selected check, so it runs for every slot and not only the
		// selected one.
		super.m_6883_(itemstack, world, entity, slot, selected);
		if (selected)
			FireswordKazhdyiTikVRukieProcedure.execute(entity);
	}
}
