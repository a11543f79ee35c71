/*
 * Declares an epic-rarity stackable item that always shows the enchantment glint. Using it in the
 * air hands the world, the player and the held stack to a procedure class, and the item itself
 * only reports a sided success.
 */
package net.mcreator.backroomspackbybefexx.item;

import net.mcreator.backroomspackbybefexx.procedures.FiresalttPriShchielchkiePKMProcedure;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class FiresalttItem extends Item {
	public FiresalttItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}

	@OnlyIn(Dist.CLIENT)
	@Override
	public boolean m_5812_(ItemStack itemstack) {
		return true;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		ItemStack itemstack = entity.m_21120_(hand);
		// All gameplay effects of using the item live in the procedure, and it runs on both client
		// and server since no side check precedes it.
		FiresalttPriShchielchkiePKMProcedure.execute(world, entity, itemstack);
		return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
	}
}
