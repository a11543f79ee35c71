/*
 * Arrow-based projectile that shows as the FIRESALTT item and cannot be picked up. Hitting an
 * entity or a block first runs the vanilla hit logic, then calls the procedure at the projectile's
 * current position and removes it. If it still ends up lodged in the ground, tick removes it. The
 * static shoot methods spawn it from a living shooter along its look direction and play a launch
 * sound.
 */
package net.mcreator.backroomspackbybefexx.entity;

import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.network.NetworkHooks;

import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.projectile.ItemSupplier;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.util.RandomSource;
import net.minecraft.sounds.SoundSource;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.Packet;

import net.mcreator.backroomspackbybefexx.procedures.FiresaltVzryvProcedure;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModItems;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;

public class FiresaltEntity extends AbstractArrow implements ItemSupplier {
	public FiresaltEntity(PlayMessages.SpawnEntity packet, Level world) {
		super(BackroomspackByBefexxModEntities.FIRESALT.get(), world);
	}

	public FiresaltEntity(EntityType<? extends FiresaltEntity> type, Level world) {
		super(type, world);
	}

	public FiresaltEntity(EntityType<? extends FiresaltEntity> type, LivingEntity entity, Level world) {
		super(type, entity, world);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		// Forge's spawn packet makes the client build the entity through the packet constructor
		// above instead of the vanilla path.
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	public ItemStack m_7846_() {
		return new ItemStack(BackroomspackByBefexxModItems.FIRESALTT.get());
	}

	@Override
	protected ItemStack m_7941_() {
		// An empty pickup stack, so a landed projectile yields nothing.
		return ItemStack.f_41583_;
	}

	@Override
	public void m_5790_(EntityHitResult entityHitResult) {
		super.m_5790_(entityHitResult);
		FiresaltVzryvProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
		this.m_146870_();
	}

	@Override
	public void m_8060_(BlockHitResult blockHitResult) {
		super.m_8060_(blockHitResult);
		FiresaltVzryvProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
		this.m_146870_();
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (this.f_36703_)
			this.m_146870_();
	}

	public static FiresaltEntity shoot(Level world, LivingEntity entity, RandomSource source) {
		// Defaults: power 1 gives speed 2, with damage 5 and knockback 1.
		return shoot(world, entity, source, 1f, 5, 1);
	}

	public static FiresaltEntity shoot(Level world, LivingEntity entity, RandomSource random, float power, double damage, int knockback) {
		FiresaltEntity entityarrow = new FiresaltEntity(BackroomspackByBefexxModEntities.FIRESALT.get(), entity, world);
		entityarrow.m_6686_(entity.m_20252_(1).f_82479_, entity.m_20252_(1).f_82480_, entity.m_20252_(1).f_82481_, power * 2, 0);
		// Silent mutes the projectile's own sounds. The launch sound is played separately below.
		entityarrow.m_20225_(true);
		entityarrow.m_36762_(false);
		entityarrow.m_36781_(damage);
		entityarrow.m_36735_(knockback);
		world.m_7967_(entityarrow);
		// Pitch is 1/(r×0.5+1)+power/2, with r in [0,1). For power 1 it lands between about 1.17
		// and 1.5. A null player sends the sound to everyone nearby, shooter included.
		world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1, 1f / (random.m_188501_() * 0.5f + 1) + (power / 2));
		return entityarrow;
	}
}
