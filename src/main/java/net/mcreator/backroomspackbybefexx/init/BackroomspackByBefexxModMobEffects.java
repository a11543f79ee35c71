/*
 * Declares the mod's deferred register for mob effects, holding one effect, bleeding.
 */
package net.mcreator.backroomspackbybefexx.init;

import net.mcreator.backroomspackbybefexx.potion.BleedingMobEffect;
import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BackroomspackByBefexxModMobEffects {
	public static final DeferredRegister<MobEffect> REGISTRY = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "backroomspack_by_befexx");
	/**
	 * The constructor reference is a supplier, so the effect is created during registry
	 * registration rather than when the class loads.
	 */
	public static final RegistryObject<MobEffect> BLEEDING = REGISTRY.register("bleeding", BleedingMobEffect::new);
}
