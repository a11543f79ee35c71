/*
 * Collects the mod's sound events in one DeferredRegister, with one RegistryObject field per
 * sound. Each field registers a supplier that builds a SoundEvent from a ResourceLocation in the
 * mod's namespace. Nothing is created when this class loads. The suppliers run only when the
 * register is attached to a mod event bus and the sound registry event fires. Calling get() on a
 * field before that point cannot resolve the entry.
 */
package net.mcreator.backroomspackbybefexx.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BackroomspackByBefexxModSounds {
	/**
	 * The namespace given here decides the registry ids of all entries below. Each supplier
	 * repeats the same string in its ResourceLocation, so the two must be changed together.
	 */
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "backroomspack_by_befexx");
	/**
	 * The registered name and the ResourceLocation path are kept identical. Here both give
	 * backroomspack_by_befexx:level0ambience, so the registry key and the sound's own location
	 * agree. If they diverged, the entry would be filed under one id while describing another.
	 */
	public static final RegistryObject<SoundEvent> LEVEL0AMBIENCE = REGISTRY.register("level0ambience",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "level0ambience")));
	public static final RegistryObject<SoundEvent> OPENSAFE = REGISTRY.register("opensafe", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "opensafe")));
	public static final RegistryObject<SoundEvent> LEVEL2AMBIENCE = REGISTRY.register("level2ambience",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "level2ambience")));
	public static final RegistryObject<SoundEvent> BACKROOMSSONG = REGISTRY.register("backroomssong",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "backroomssong")));
	public static final RegistryObject<SoundEvent> SCARYMUSIC = REGISTRY.register("scarymusic",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "scarymusic")));
	/**
	 * The name is used exactly as written. It is the identifier other code and resources must use
	 * for this sound, so renaming it changes that id.
	 */
	public static final RegistryObject<SoundEvent> MASSEGE = REGISTRY.register("massege", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "massege")));
	public static final RegistryObject<SoundEvent> LEVEL1AMBIENCE = REGISTRY.register("level1ambience",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "level1ambience")));
	public static final RegistryObject<SoundEvent> BANDAGE = REGISTRY.register("bandage", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "bandage")));
	public static final RegistryObject<SoundEvent> BEEP = REGISTRY.register("beep", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "beep")));
	/**
	 * Registering a name already used in this register makes DeferredRegister throw. Every new
	 * sound therefore needs a name that is unique within this class.
	 */
	public static final RegistryObject<SoundEvent> PCRWORKINGLOOP = REGISTRY.register("pcrworkingloop",
			() -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "pcrworkingloop")));
	public static final RegistryObject<SoundEvent> TRASHCAN = REGISTRY.register("trashcan", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "trashcan")));
	public static final RegistryObject<SoundEvent> SNOWFALL = REGISTRY.register("snowfall", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "snowfall")));
	public static final RegistryObject<SoundEvent> VENTELNO = REGISTRY.register("ventelno", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "ventelno")));
	public static final RegistryObject<SoundEvent> PISTOLSHOOT = REGISTRY.register("pistolshoot", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "pistolshoot")));
	public static final RegistryObject<SoundEvent> SHOTGUN = REGISTRY.register("shotgun", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "shotgun")));
	public static final RegistryObject<SoundEvent> WRONGBUTTON = REGISTRY.register("wrongbutton", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "wrongbutton")));
	public static final RegistryObject<SoundEvent> FLASHLIGHT = REGISTRY.register("flashlight", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "flashlight")));
	public static final RegistryObject<SoundEvent> ELECTRIC = REGISTRY.register("electric", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "electric")));
	public static final RegistryObject<SoundEvent> PICKUP = REGISTRY.register("pickup", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "pickup")));
	/**
	 * To add a sound, follow this pattern: a new static final field with a matching name and path.
	 */
	public static final RegistryObject<SoundEvent> BUTTON1 = REGISTRY.register("button1", () -> SoundEvent.m_262824_(new ResourceLocation("backroomspack_by_befexx", "button1")));
}
