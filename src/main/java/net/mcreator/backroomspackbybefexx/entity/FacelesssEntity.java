/*
 * Defines a hostile melee mob that wanders, turns to look at nearby players and attacks its
 * target. It only picks a player as a target on its own while the light level at its own block is
 * 2 or less. Being hurt makes it retaliate and alert others. Its spawn rule is registered by
 * init(), which needs the registered entity type and therefore must run after entity registration.
 */
package net.mcreator.backroomspackbybefexx.entity;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class FacelesssEntity extends Monster {

	public FacelesssEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BackroomspackByBefexxModEntities.FACELESSS.get(), world);
	}

	public FacelesssEntity(EntityType<FacelesssEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 8;
		this.m_274367_(0.6f);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public static void init() {
		SpawnPlacements.m_21754_(BackroomspackByBefexxModEntities.FACELESSS.get(), SpawnPlacements.Type.ON_GROUND,
				Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> {
					// Defers entirely to the standard monster spawn check, which requires a
					// non-peaceful difficulty and enough darkness.
					return Monster.m_219013_(entityType, world, reason, pos, random);
				});
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(0, new FloatGoal(this));
		// Chases at 1.35 times its speed. The false flag means it does not keep pursuing a target
		// it cannot see.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.35, false));
		this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.9));
		this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0f, 0.05f));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

		// Игроков выбирает целью только когда сам стоит в темноте
		this.f_21346_.m_25352_(1, new HurtByTargetGoal(this).m_26044_());
		// Tries roughly one tick in ten and needs line of sight. The predicate ignores the
		// candidate and tests only the mob's own block light: at light 3 or more it never picks a
		// player, and at 0–2 it picks the nearest visible one.
		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, e -> {
			if (this.m_9236_().m_46803_(this.m_20183_()) > 2) {
				return false;
			}
			return true;
		}));
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from base monster attributes and sets health 34, speed 0.23, attack damage 5,
		// armour 2, knockback resistance 0.3 and follow range 24.
		AttributeSupplier.Builder builder = Monster.m_33035_();
		builder = builder.m_22268_(Attributes.f_22276_, 34);
		builder = builder.m_22268_(Attributes.f_22279_, 0.23);
		builder = builder.m_22268_(Attributes.f_22281_, 5);
		builder = builder.m_22268_(Attributes.f_22284_, 2);
		builder = builder.m_22268_(Attributes.f_22278_, 0.3);
		builder = builder.m_22268_(Attributes.f_22277_, 24);
		return builder;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return SoundEvents.f_12323_;
	}

	@Override
	public SoundEvent m_5592_() {
		return SoundEvents.f_12322_;
	}

}
