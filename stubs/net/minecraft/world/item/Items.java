// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class Items {
	/**
	 * Every entry is a plain Item from fresh Item.Properties, so none keeps its class or settings
	 * from Minecraft, where for instance iron_sword is a SwordItem with durability, potions stack
	 * to one and ender pearls to sixteen.
	 */
	public static final Item f_151049_ = register("amethyst_shard", new Item(new Item.Properties()));
	public static final Item f_220216_ = register("mud", new Item(new Item.Properties()));
	public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
	public static final Item f_41905_ = register("stone", new Item(new Item.Properties()));
	public static final Item f_41999_ = register("obsidian", new Item(new Item.Properties()));
	public static final Item f_42054_ = register("glowstone", new Item(new Item.Properties()));
	public static final Item f_42276_ = register("grass_block", new Item(new Item.Properties()));
	public static final Item f_42329_ = register("dirt", new Item(new Item.Properties()));
	public static final Item f_42383_ = register("iron_sword", new Item(new Item.Properties()));
	public static final Item f_42393_ = register("netherite_sword", new Item(new Item.Properties()));
	public static final Item f_42395_ = register("netherite_pickaxe", new Item(new Item.Properties()));
	public static final Item f_42396_ = register("netherite_axe", new Item(new Item.Properties()));
	public static final Item f_42424_ = register("wooden_hoe", new Item(new Item.Properties()));
	public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties()));
	public static final Item f_42437_ = register("enchanted_golden_apple", new Item(new Item.Properties()));
	public static final Item f_42480_ = register("netherite_helmet", new Item(new Item.Properties()));
	public static final Item f_42481_ = register("netherite_chestplate", new Item(new Item.Properties()));
	public static final Item f_42482_ = register("netherite_leggings", new Item(new Item.Properties()));
	public static final Item f_42483_ = register("netherite_boots", new Item(new Item.Properties()));
	public static final Item f_42485_ = register("porkchop", new Item(new Item.Properties()));
	public static final Item f_42521_ = register("egg", new Item(new Item.Properties()));
	public static final Item f_42542_ = register("magma_cream", new Item(new Item.Properties()));
	public static final Item f_42579_ = register("beef", new Item(new Item.Properties()));
	public static final Item f_42581_ = register("chicken", new Item(new Item.Properties()));
	public static final Item f_42583_ = register("rotten_flesh", new Item(new Item.Properties()));
	public static final Item f_42584_ = register("ender_pearl", new Item(new Item.Properties()));
	public static final Item f_42585_ = register("blaze_rod", new Item(new Item.Properties()));
	public static final Item f_42589_ = register("potion", new Item(new Item.Properties()));
	public static final Item f_42612_ = register("experience_bottle", new Item(new Item.Properties()));
	public static final Item f_42658_ = register("mutton", new Item(new Item.Properties()));
	public static final Item f_42686_ = register("nether_star", new Item(new Item.Properties()));
	public static final Item f_42697_ = register("rabbit", new Item(new Item.Properties()));
	public static final Item f_42716_ = register("heart_of_the_sea", new Item(new Item.Properties()));
	public static final Item f_42729_ = register("end_crystal", new Item(new Item.Properties()));
	public static final Item f_42730_ = register("chorus_fruit", new Item(new Item.Properties()));
	public static final Item f_42735_ = register("dragon_breath", new Item(new Item.Properties()));
	public static final Item f_42736_ = register("splash_potion", new Item(new Item.Properties()));
	public static final Item f_42739_ = register("lingering_potion", new Item(new Item.Properties()));
	public static final Item f_42747_ = register("totem_of_undying", new Item(new Item.Properties()));
	public static final Item f_42767_ = register("respawn_anchor", new Item(new Item.Properties()));

	@SuppressWarnings("unchecked")
	private static <T> T register(String name, T value) {
		return ((ForgeRegistry<T>) (Object) ForgeRegistries.ITEMS).register(new ResourceLocation(name), value);
	}

	/** Host side: what a picked-up arrow gives. */
	public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
}
