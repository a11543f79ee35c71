/*
 * Declares the mod's nine entity types in a deferred entity-type registry and handles two mod-bus
 * events for the seven MONSTER-category ones. Each static field hands a configured builder to
 * register, which stores a supplier that finishes the builder only when the registry fires. During
 * common setup, each monster class's static init runs on the main thread. When attributes are
 * created, each monster type is paired with the attributes its class builds. The two MISC-category
 * types take part in neither step.
 */
package net.mcreator.backroomspackbybefexx.init;

import net.mcreator.backroomspackbybefexx.entity.BanditEntity;
import net.mcreator.backroomspackbybefexx.entity.FacelesssEntity;
import net.mcreator.backroomspackbybefexx.entity.FiresaltEntity;
import net.mcreator.backroomspackbybefexx.entity.MannequinEntity;
import net.mcreator.backroomspackbybefexx.entity.MeatballEntity;
import net.mcreator.backroomspackbybefexx.entity.MeleeMilitaryEntity;
import net.mcreator.backroomspackbybefexx.entity.MilitaryEntity;
import net.mcreator.backroomspackbybefexx.entity.ShadowBulletEntity;
import net.mcreator.backroomspackbybefexx.entity.ShotgunMilitaryEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BackroomspackByBefexxModEntities {
	/**
	 * Every entry is keyed under the "backroomspack_by_befexx" namespace, the same one the models
	 * use for their assets. Each field holds a RegistryObject that resolves only after
	 * registration.
	 */
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "backroomspack_by_befexx");
	/**
	 * Both MISC types use tracking range 64, update interval 1 and m_20699_(0.5f, 0.5f). All seven
	 * MONSTER types use interval 3 and m_20699_(0.6f, 1.8f). All nine set a client factory from
	 * their constructor.
	 */
	public static final RegistryObject<EntityType<ShadowBulletEntity>> SHADOW_BULLET = register("shadow_bullet",
			EntityType.Builder.<ShadowBulletEntity>m_20704_(ShadowBulletEntity::new, MobCategory.MISC).setCustomClientFactory(ShadowBulletEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<FiresaltEntity>> FIRESALT = register("firesalt",
			EntityType.Builder.<FiresaltEntity>m_20704_(FiresaltEntity::new, MobCategory.MISC).setCustomClientFactory(FiresaltEntity::new).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(1).m_20699_(0.5f, 0.5f));
	public static final RegistryObject<EntityType<FacelesssEntity>> FACELESSS = register("facelesss",
			EntityType.Builder.<FacelesssEntity>m_20704_(FacelesssEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(FacelesssEntity::new)
					.m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MeatballEntity>> MEATBALL = register("meatball",
			EntityType.Builder.<MeatballEntity>m_20704_(MeatballEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MeatballEntity::new)
					.m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<BanditEntity>> BANDIT = register("bandit",
			EntityType.Builder.<BanditEntity>m_20704_(BanditEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(BanditEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MilitaryEntity>> MILITARY = register("military",
			EntityType.Builder.<MilitaryEntity>m_20704_(MilitaryEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MilitaryEntity::new).m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MeleeMilitaryEntity>> MELEE_MILITARY = register("melee_military",
			EntityType.Builder.<MeleeMilitaryEntity>m_20704_(MeleeMilitaryEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MeleeMilitaryEntity::new)
					.m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<ShotgunMilitaryEntity>> SHOTGUN_MILITARY = register("shotgun_military",
			EntityType.Builder.<ShotgunMilitaryEntity>m_20704_(ShotgunMilitaryEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(ShotgunMilitaryEntity::new)
					.m_20699_(0.6f, 1.8f));
	public static final RegistryObject<EntityType<MannequinEntity>> MANNEQUIN = register("mannequin",
			EntityType.Builder.<MannequinEntity>m_20704_(MannequinEntity::new, MobCategory.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(MannequinEntity::new).m_20699_(0.6f, 1.8f));

	/**
	 * Wrapping m_20712_ in a supplier defers building the type until the DeferredRegister fires.
	 * The same string serves as registry key and as m_20712_'s argument, for example "meatball"
	 * for both.
	 */
	private static <T extends Entity> RegistryObject<EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.m_20712_(registryname));
	}

	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// enqueueWork runs the seven init calls, in this order, on the main thread after parallel
		// setup; neither MISC type has an init here.
		event.enqueueWork(() -> {
			FacelesssEntity.init();
			MeatballEntity.init();
			BanditEntity.init();
			MilitaryEntity.init();
			MeleeMilitaryEntity.init();
			ShotgunMilitaryEntity.init();
			MannequinEntity.init();
		});
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Each MONSTER type is paired with its class's createAttributes result, finished by
		// m_22265_. The .get() calls rely on entity types already being registered when this event
		// fires.
		event.put(FACELESSS.get(), FacelesssEntity.createAttributes().m_22265_());
		event.put(MEATBALL.get(), MeatballEntity.createAttributes().m_22265_());
		event.put(BANDIT.get(), BanditEntity.createAttributes().m_22265_());
		event.put(MILITARY.get(), MilitaryEntity.createAttributes().m_22265_());
		event.put(MELEE_MILITARY.get(), MeleeMilitaryEntity.createAttributes().m_22265_());
		event.put(SHOTGUN_MILITARY.get(), ShotgunMilitaryEntity.createAttributes().m_22265_());
		event.put(MANNEQUIN.get(), MannequinEntity.createAttributes().m_22265_());
	}
}
