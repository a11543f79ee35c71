/*
 * Arrow-based projectile that shows as the SHADOWSHARD item and cannot be picked up. On hitting an
 * entity it runs the vanilla hit logic, then hands the struck entity to one procedure if it is a
 * player and to another otherwise. Block hits are left to the vanilla arrow, and tick removes it
 * once it is lodged in the ground. The static shoot methods spawn it from a living shooter along
 * its look direction.
 */
package net.mcreator.backroomspackbybefexx.entity;

import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.network.NetworkHooks;

import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.util.RandomSource;
import net.minecraft.sounds.SoundSource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.Packet;

import net.mcreator.backroomspackbybefexx.procedures.ShadowBulletKoghdaSnariadPopadaietVSushchnostProcedure;
import net.mcreator.backroomspackbybefexx.procedures.ShadowBulletKoghdaSnariadPopadaietVIghrokaProcedure;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModItems;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;

public class ShadowBulletEntity extends AbstractArrow implements ItemSupplier {
	public ShadowBulletEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(BackroomspackByBefexxModEntities.SHADOW_BULLET.get(), world);
	}

	public ShadowBulletEntity(EntityType<? extends ShadowBulletEntity> type, Level world) {
		super(type, world);
	}

	public ShadowBulletEntity(EntityType<? extends ShadowBulletEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public ItemStack m_7846_() {
		return new ItemStack(BackroomspackByBefexxModItems.SHADOWSHARD.get());
	}

	@Override
	protected ItemStack m_7941_() {
		return ItemStack.f_41583_;
	}

	@Override
	public void m_5790_(EntityHitResult entityHitResult) {
		super.m_5790_(entityHitResult);
		// Nothing here removes the projectile, so what happens to it after an entity hit is left
		// to AbstractArrow.
		if (entityHitResult.m_82443_() instanceof Player)
			ShadowBulletKoghdaSnariadPopadaietVIghrokaProcedure.execute(entityHitResult.m_82443_());
		else
			ShadowBulletKoghdaSnariadPopadaietVSushchnostProcedure.execute(entityHitResult.m_82443_());
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The only removal in this class. Block hits are not overridden, so the bullet lodges like
		// an arrow and is then discarded here.
		if (this.f_36703_)
			this.m_146870_();
	}

	public static ShadowBulletEntity shoot(Level world, LivingEntity entity, RandomSource source) {
		return shoot(world, entity, source, 1f, 5, 1);
	}

	public static ShadowBulletEntity shoot(Level world, LivingEntity entity, RandomSource random, float power, double damage, int knockback) {
		ShadowBulletEntity entityarrow = new ShadowBulletEntity(BackroomspackByBefexxModEntities.SHADOW_BULLET.get(), entity, world);
		// Inaccuracy 0 sends it exactly along the shooter's view vector at speed power×2, for
		// example 2 for the default power of 1.
		entityarrow.m_6686_(entity.m_20252_(1).f_82479_, entity.m_20252_(1).f_82480_, entity.m_20252_(1).f_82481_, power * 2, 0);
		entityarrow.m_20225_(true);
		entityarrow.m_36762_(false);
		entityarrow.m_36781_(damage);
		entityarrow.m_36735_(knockback);
		world.m_7967_(entityarrow);
		// Pitch is 1/(r×0.5+1)+power/2, with r in [0,1). Power 2 gives a pitch of about 1.67 to 2.
		world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1, 1f / (random.m_188501_() * 0.5f + 1) + (power / 2));
		return entityarrow;
	}
}
