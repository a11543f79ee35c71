package net.mcreator.backroomspackbybefexx.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BackroomspackByBefexxModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "backroomspack_by_examplemaker");
	public static final RegistryObject<SoundEvent> LEVEL0AMBIENCE = REGISTRY.register("level0ambience",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "level0ambience")));
	public static final RegistryObject<SoundEvent> OPENSAFE = REGISTRY.register("opensafe", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "opensafe")));
	public static final RegistryObject<SoundEvent> LEVEL2AMBIENCE = REGISTRY.register("level2ambience",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "level2ambience")));
	public static final RegistryObject<SoundEvent> BACKROOMSSONG = REGISTRY.register("backroomssong",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "backroomssong")));
	public static final RegistryObject<SoundEvent> SCARYMUSIC = REGISTRY.register("scarymusic",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "scarymusic")));
	public static final RegistryObject<SoundEvent> MASSEGE = REGISTRY.register("massege", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "massege")));
	public static final RegistryObject<SoundEvent> LEVEL1AMBIENCE = REGISTRY.register("level1ambience",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "level1ambience")));
	public static final RegistryObject<SoundEvent> BANDAGE = REGISTRY.register("bandage", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "bandage")));
	public static final RegistryObject<SoundEvent> BEEP = REGISTRY.register("beep", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "beep")));
	public static final RegistryObject<SoundEvent> PCRWORKINGLOOP = REGISTRY.register("pcrworkingloop",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "pcrworkingloop")));
	public static final RegistryObject<SoundEvent> TRASHCAN = REGISTRY.register("trashcan", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "trashcan")));
	public static final RegistryObject<SoundEvent> SNOWFALL = REGISTRY.register("snowfall", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "snowfall")));
	public static final RegistryObject<SoundEvent> VENTELNO = REGISTRY.register("ventelno", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "ventelno")));
	public static final RegistryObject<SoundEvent> PISTOLSHOOT = REGISTRY.register("pistolshoot", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "pistolshoot")));
	public static final RegistryObject<SoundEvent> SHOTGUN = REGISTRY.register("shotgun", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_examplemaker", "shotgun")));
}
