/*
 * Defines a single-stack epic item whose melee hit runs a procedure with the target and the
 * attacker.
 */
package net.mcreator.backroomspackbybefexx.item;

import net.mcreator.backroomspackbybefexx.procedures.SyringePriShchielchkiePKMProcedure;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class SyringeItem extends Item {
	public SyringeItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
	}

	@Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// The parent's result is kept and returned unchanged; the procedure runs after it on every
		// hit.
		boolean retval = super.m_7579_(itemstack, entity, sourceentity);
		SyringePriShchielchkiePKMProcedure.execute(entity, sourceentity);
		return retval;
	}
}
