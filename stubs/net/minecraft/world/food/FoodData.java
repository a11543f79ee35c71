// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.food;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Host side: a player's hunger: the food level (0 to 20) and the saturation, which never passes the food level. */
public class FoodData {
	private int foodLevel = 20;
	private float saturationLevel = 5.0F;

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

	/** Host side: the nutrition is added; the saturation grows by nutrition x modifier x 2. */
	public void eat(int nutrition, float saturationModifier) {
		foodLevel = Math.min(nutrition + foodLevel, 20);
		saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
	}

	/** Host side: eats the item when it is food. */
	public void eat(Item item, ItemStack stack) {
		if (item.isEdible())
			eat(item.getFoodProperties().getNutrition(), item.getFoodProperties().getSaturationModifier());
	}
}
