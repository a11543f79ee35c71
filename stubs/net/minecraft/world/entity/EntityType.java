// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.network.PlayMessages;
import java.util.function.BiFunction;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.entity.projectile.ThrownEgg;

public class EntityType<T extends Entity> {
	public static final EntityType<Player> PLAYER = register("player", new EntityType<>(null, MobCategory.MISC, 0.6F, 1.8F));
	public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(null, MobCategory.MISC, 0.25F, 0.25F));
	private final EntityFactory<T> factory;
	private final MobCategory category;
	private final float width, height;

	public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
		this.factory = factory;
		this.category = category;
		this.width = width;
		this.height = height;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Entity> EntityType<T> register(String name, EntityType<T> type) {
		return (EntityType<T>) ((ForgeRegistry<EntityType<?>>) ForgeRegistries.ENTITY_TYPES).register(new ResourceLocation(name), type);
	}

	/**
	 * A type made with a null factory gives null here, as item, egg, arrow, evoker fangs and area
	 * effect cloud do; Minecraft creates those entities.
	 */
	public T m_20615_(Level level) {
		return factory == null ? null : factory.create(this, level);
	}

	public MobCategory m_20674_() {
		return category;
	}

	/** Host side. */
	public float getWidth() {
		return width;
	}

	/** Host side. */
	public float getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(this));
	}

	@FunctionalInterface
	public interface EntityFactory<T extends Entity> {
		T create(EntityType<T> type, Level level);
	}

	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private float width = 0.6F, height = 1.8F;

		private Builder(EntityFactory<T> factory, MobCategory category) {
			this.factory = factory;
			this.category = category;
		}

		public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
			return new Builder<>(factory, category);
		}

		public Builder<T> m_20699_(float width, float height) {
			this.width = width;
			this.height = height;
			return this;
		}

		/**
		 * The tracking range is dropped here, as are the update interval and the Forge settings
		 * below; Minecraft keeps them for network tracking.
		 */
		public Builder<T> m_20702_(int range) {
			return this;
		}

		public Builder<T> m_20717_(int interval) {
			return this;
		}

		/**
		 * The name is ignored here; Minecraft uses it to look up the data fixer schema.
		 */
		public EntityType<T> m_20712_(String name) {
			return new EntityType<>(factory, category, width, height);
		}

		public Builder<T> setCustomClientFactory(BiFunction<PlayMessages.SpawnEntity, Level, T> customClientFactory) {
			return this;
		}

		public Builder<T> setShouldReceiveVelocityUpdates(boolean value) {
			return this;
		}

		public Builder<T> setTrackingRange(int range) {
			return this;
		}

		public Builder<T> setUpdateInterval(int interval) {
			return this;
		}
	}

	/** Host side: the vanilla zombie. */
	public static final EntityType<Zombie> ZOMBIE = register("zombie", new EntityType<>(Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F));

	/** Host side: the vanilla types the mod's items make. */
	public static final EntityType<ThrownEgg> EGG = register("egg", new EntityType<>(null, MobCategory.MISC, 0.25F, 0.25F));
	public static final EntityType<Arrow> ARROW = register("arrow", new EntityType<>(null, MobCategory.MISC, 0.5F, 0.5F));
	public static final EntityType<EvokerFangs> EVOKER_FANGS = register("evoker_fangs", new EntityType<>(null, MobCategory.MISC, 0.5F, 0.8F));
	public static final EntityType<AreaEffectCloud> AREA_EFFECT_CLOUD = register("area_effect_cloud", new EntityType<>(null, MobCategory.MISC, 6.0F, 0.5F));
	public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", new EntityType<>(FallingBlockEntity::new, MobCategory.MISC, 0.98F, 0.98F));
	public static final EntityType<Chicken> f_20555_ = register("chicken", new EntityType<>(Chicken::new, MobCategory.CREATURE, 0.4F, 0.7F));
	public static final EntityType<EndCrystal> f_20564_ = register("end_crystal", new EntityType<>(EndCrystal::new, MobCategory.MISC, 2.0F, 2.0F));
	public static final EntityType<LightningBolt> f_20465_ = register("lightning_bolt", new EntityType<>(LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F));
}
