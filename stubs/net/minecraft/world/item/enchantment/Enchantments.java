// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Enchantments {
	/**
	 * Each is a bare Enchantment with no settings, where Minecraft builds each from its own
	 * subclass with rarity, category, slots and maximum level.
	 */
	public static final Enchantment f_44962_ = register("mending", new Enchantment());
	public static final Enchantment f_44965_ = register("all_damage_protection", new Enchantment());
	public static final Enchantment f_44967_ = register("fall_protection", new Enchantment());
	public static final Enchantment f_44968_ = register("blast_protection", new Enchantment());
	public static final Enchantment f_44970_ = register("respiration", new Enchantment());
	public static final Enchantment f_44977_ = register("sharpness", new Enchantment());
	public static final Enchantment f_44980_ = register("knockback", new Enchantment());
	public static final Enchantment f_44981_ = register("fire_aspect", new Enchantment());
	public static final Enchantment f_44982_ = register("mob_looting", new Enchantment());
	public static final Enchantment f_44983_ = register("sweeping_edge", new Enchantment());
	public static final Enchantment f_44984_ = register("block_efficiency", new Enchantment());
	public static final Enchantment f_44986_ = register("unbreaking", new Enchantment());
	public static final Enchantment f_44987_ = register("block_fortune", new Enchantment());

	@SuppressWarnings("unchecked")
	private static <T> T register(String name, T value) {
		return ((ForgeRegistry<T>) (Object) ForgeRegistries.ENCHANTMENTS).register(new ResourceLocation(name), value);
	}
}
