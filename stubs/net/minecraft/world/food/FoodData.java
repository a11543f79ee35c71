// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.food;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Host side: a player's hunger, its food level from 0 to 20 (saturation is not modelled: nothing reads it). */
public class FoodData {
	private int foodLevel = 20;

	/** Host side. */
	public int getFoodLevel() {
		return foodLevel;
	}

	/** Host side. */
	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	/** Host side: whether the player is hungry enough to eat. */
	public boolean needsFood() {
		return foodLevel < 20;
	}

	/** Host side: the nutrition is added. */
	public void eat(int nutrition) {
		foodLevel = Math.min(nutrition + foodLevel, 20);
	}

	/** Host side: eats the item when it is food. */
	public void eat(Item item, ItemStack stack) {
		if (item.isEdible())
			eat(item.getFoodProperties().getNutrition());
	}
}
