// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class ParticleTypes {
	public static final SimpleParticleType f_123744_ = register("flame", new SimpleParticleType());
	public static final SimpleParticleType f_123745_ = register("soul_fire_flame", new SimpleParticleType());
	public static final SimpleParticleType f_123746_ = register("soul", new SimpleParticleType());
	public static final SimpleParticleType f_123747_ = register("flash", new SimpleParticleType());
	public static final SimpleParticleType f_123748_ = register("happy_villager", new SimpleParticleType());
	public static final SimpleParticleType f_123750_ = register("heart", new SimpleParticleType());
	public static final ParticleType<ItemParticleOption> f_123752_ = register("item", new ParticleType<ItemParticleOption>());
	public static final SimpleParticleType f_123755_ = register("large_smoke", new SimpleParticleType());
	public static final SimpleParticleType f_123756_ = register("lava", new SimpleParticleType());
	public static final SimpleParticleType f_123757_ = register("mycelium", new SimpleParticleType());
	public static final SimpleParticleType f_123759_ = register("poof", new SimpleParticleType());
	public static final SimpleParticleType f_123760_ = register("portal", new SimpleParticleType());
	public static final SimpleParticleType f_123762_ = register("smoke", new SimpleParticleType());
	public static final SimpleParticleType f_123763_ = register("sneeze", new SimpleParticleType());
	public static final SimpleParticleType f_123766_ = register("sweep_attack", new SimpleParticleType());
	public static final SimpleParticleType f_123767_ = register("totem_of_undying", new SimpleParticleType());
	public static final SimpleParticleType f_123771_ = register("witch", new SimpleParticleType());
	public static final SimpleParticleType f_123777_ = register("campfire_cosy_smoke", new SimpleParticleType());
	public static final SimpleParticleType f_123789_ = register("reverse_portal", new SimpleParticleType());
	public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<BlockParticleOption>());
	public static final SimpleParticleType f_123796_ = register("cloud", new SimpleParticleType());
	public static final SimpleParticleType f_123797_ = register("crit", new SimpleParticleType());
	public static final SimpleParticleType f_123798_ = register("damage_indicator", new SimpleParticleType());
	public static final SimpleParticleType f_123799_ = register("dragon_breath", new SimpleParticleType());
	public static final SimpleParticleType f_123808_ = register("enchanted_hit", new SimpleParticleType());
	public static final SimpleParticleType f_123810_ = register("end_rod", new SimpleParticleType());
	public static final SimpleParticleType f_123812_ = register("explosion_emitter", new SimpleParticleType());
	public static final SimpleParticleType f_123813_ = register("explosion", new SimpleParticleType());
	public static final SimpleParticleType f_123815_ = register("firework", new SimpleParticleType());
	public static final SimpleParticleType f_175827_ = register("glow", new SimpleParticleType());
	public static final SimpleParticleType f_175830_ = register("electric_spark", new SimpleParticleType());
	public static final SimpleParticleType f_175831_ = register("scrape", new SimpleParticleType());
	public static final SimpleParticleType f_175834_ = register("small_flame", new SimpleParticleType());
	public static final SimpleParticleType f_235898_ = register("sculk_soul", new SimpleParticleType());
	public static final SimpleParticleType f_235902_ = register("sonic_boom", new SimpleParticleType());
	public static final SimpleParticleType f_276512_ = register("egg_crack", new SimpleParticleType());

	@SuppressWarnings("unchecked")
	private static <T> T register(String name, T value) {
		return ((ForgeRegistry<T>) (Object) ForgeRegistries.PARTICLE_TYPES).register(new ResourceLocation(name), value);
	}
}
