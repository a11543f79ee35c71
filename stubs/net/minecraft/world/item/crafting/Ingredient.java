// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Ingredient {
	private final List<ItemStack> items;

	private Ingredient(List<ItemStack> items) {
		this.items = items;
	}

	public static Ingredient m_151265_() {
		return new Ingredient(List.of());
	}

	/** Host side: whether the stack fits. */
	public boolean test(ItemStack stack) {
		return items.stream().anyMatch(s -> s.m_150930_(stack.m_41720_()));
	}
}
