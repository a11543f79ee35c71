/*
 * Defines a melee mob that freezes while any survival player within 26 blocks looks toward it with
 * a clear line of sight. On every server tick it works out whether it is observed and stores that
 * in a synced frozen flag. While frozen, its chase and targeting goals refuse to start, attacks
 * fail, navigation stops and travel only lets it fall. Limb, swing and head animation state is
 * zeroed on every tick, so it never visibly moves. When unobserved, it drops a player target that
 * has been out of sight for over 50 ticks and is more than 14 blocks away.
 */
package net.mcreator.backroomspackbybefexx.entity;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class MannequinEntity extends Monster {
    /**
     * Synced so that the client sees the same frozen state. It is defined as false in the data
     * setup below, which has to happen before it is read or written.
     */
    private static final EntityDataAccessor<Boolean> DATA_FROZEN = SynchedEntityData.m_135353_(MannequinEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Counts consecutive server ticks in which the current player target has been out of sight. It
     * resets on sight, or when the target is dropped.
     */
    private int lostSightTicks = 0;

    public MannequinEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(BackroomspackByBefexxModEntities.MANNEQUIN.get(), world);
    }

    public MannequinEntity(EntityType<MannequinEntity> type, Level world) {
        super(type, world);
        this.m_274367_(0.6F);
        this.f_21364_ = 8;
        this.m_21557_(false);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FROZEN, false);
    }

    public boolean isFrozen() { return this.f_19804_.m_135370_(DATA_FROZEN); }
    public void setFrozen(boolean frozen) { this.f_19804_.m_135381_(DATA_FROZEN, frozen); }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        this.f_21345_.m_25352_(1, new FloatGoal(this));
        // Both the start check and the continue check are overridden, so an attack already under
        // way stops as soon as the mob freezes.
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.25D, false) {
            @Override
            public boolean m_8036_() { return !((MannequinEntity)this.f_25540_).isFrozen() && super.m_8036_(); }
            @Override
            public boolean m_8045_() { return !((MannequinEntity)this.f_25540_).isFrozen() && super.m_8045_(); }
        });

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // Only the start check is gated, so a target chosen earlier is kept while frozen.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(this, Player.class, true) {
            @Override
            public boolean m_8036_() { return !((MannequinEntity)this.f_26135_).isFrozen() && super.m_8036_(); }
        });
    }

    @Override
    public MobType m_6336_() { return MobType.f_21640_; }

    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Monster.m_33035_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.35D);
        builder = builder.m_22268_(Attributes.f_22276_, 36);
        builder = builder.m_22268_(Attributes.f_22284_, 6);
        builder = builder.m_22268_(Attributes.f_22281_, 7.0D);
        builder = builder.m_22268_(Attributes.f_22277_, 24.0D);
        builder = builder.m_22268_(Attributes.f_22278_, 1.0D);
        return builder;
    }

    @Override
    protected void m_267689_(float pPartialTick) {
        // Pins limb-swing speed and position at zero, so walking never animates.
        this.f_267362_.m_267771_(0.0F);
        this.f_267362_.m_267566_(0.0F, 1.0F);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        this.f_267362_.m_267771_(0.0F);
        this.f_267362_.m_267566_(0.0F, 1.0F);
        // Clears the arm-swing state so that no attack swing is ever shown.
        this.f_20921_ = 0.0F;
        this.f_20920_ = 0.0F;
        this.f_20911_ = false;
        this.f_20913_ = 0;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.f_267362_.m_267771_(0.0F);
        this.f_267362_.m_267566_(0.0F, 1.0F);
        this.f_20921_ = 0.0F;
        this.f_20920_ = 0.0F;
        this.f_20911_ = false;
        this.f_20913_ = 0;

        // Locks the head and body to the entity's yaw and zeroes pitch. The previous-tick values
        // are set too, so nothing appears to turn between frames.
        this.f_20885_ = this.m_146908_();
        this.f_20883_ = this.m_146908_();
        this.m_146926_(0.0F);
        this.f_20886_ = this.f_20885_;
        this.f_20884_ = this.f_20883_;
        this.f_19860_ = 0.0F;

        // Замирание под взглядом игрока, сброс цели при долгой потере видимости
        if (!this.m_9236_().m_5776_()) {
            boolean observed = isObservedByPlayer();
            this.setFrozen(observed);

            if (observed) {
                this.m_21573_().m_26573_();
                // Zeroes horizontal motion and caps vertical motion at 0, so it can still fall but
                // cannot be knocked up or sideways.
                this.m_20334_(0.0D, Math.min(0.0D, this.m_20184_().f_82480_), 0.0D);
            } else {
                LivingEntity target = this.m_5448_();
                if (target instanceof Player playerTarget) {
                    boolean canSee = this.m_142582_(playerTarget);
                    double distSqr = this.m_20280_(playerTarget);

                    if (!canSee) {
                        this.lostSightTicks++;
                        // Drops the target only after more than 50 ticks (2.5 s) unseen and a
                        // squared distance over 196, which means more than 14 blocks. A target 10
                        // blocks away is kept however long it stays hidden.
                        if (this.lostSightTicks > 50 && distSqr > 196.0D) {
                            this.m_6710_(null);
                            this.m_21573_().m_26573_();
                            this.lostSightTicks = 0;
                        }
                    } else {
                        this.lostSightTicks = 0;
                    }
                }
            }
        }
    }

    private boolean isObservedByPlayer() {
        // Returns as soon as any single player counts as observing.
        for (Player player : this.m_9236_().m_6907_()) {
            if (!player.m_6084_() || player.m_5833_() || player.m_7500_()) continue;
            // 676 is 26 squared, so players beyond 26 blocks are ignored.
            if (player.m_20280_(this) > 676.0D) continue;

            Vec3 playerEyes = player.m_146892_();
            Vec3 toMob = this.m_20191_().m_82399_().m_82546_(playerEyes);
            double dist = toMob.m_82553_();

            // Eyes within a quarter block of the mob's centre count as observing. This also avoids
            // normalising a near-zero vector.
            if (dist < 0.25D) return true;

            Vec3 dirToMob = toMob.m_82541_();
            Vec3 lookDir = player.m_20252_(1.0F).m_82541_();
            double dot = lookDir.m_82526_(dirToMob);

            // A dot product above 0.4 means the mob's centre lies within about 66 degrees of the
            // look direction: straight ahead gives 1 and side-on gives 0. The view must also be
            // unobstructed.
            if (dot > 0.4D && player.m_142582_(this)) return true;
        }
        return false;
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // Ignores the movement input and only falls: 0.08 gravity per tick, capped at 0.5
        // downward, with horizontal motion zeroed.
        if (this.isFrozen()) {
            double gravity = -0.08D;
            this.m_20334_(0.0D, Math.max(-0.5D, this.m_20184_().f_82480_ + gravity), 0.0D);
            this.m_6478_(net.minecraft.world.entity.MoverType.SELF, this.m_20184_());
            return;
        }
        super.m_7023_(travelVector);
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (this.isFrozen()) return false;
        return super.m_7327_(target);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage of this tag type is refused with a sound and does not reduce health; every other
        // source goes through normally.
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268524_)) {
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12018_, SoundSource.HOSTILE, 0.8F, 1.4F);
            return false;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Replaces the usual death tick. It plays two sounds, spawns 20 client-side particles in a box
     * 0.8 wide and 1.8 tall, and removes the entity on the first death tick.
     */
    protected void m_6153_() {
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_11983_, SoundSource.HOSTILE, 1.2F, 0.85F);
        this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12630_, SoundSource.HOSTILE, 1.0F, 0.7F);
        if (this.m_9236_().m_5776_()) {
            for (int i = 0; i < 20; i++) {
                this.m_9236_().m_7106_(ParticleTypes.f_123759_, this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.8D, this.m_20186_() + this.f_19796_.m_188500_() * 1.8D, this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.8D, 0.0D, 0.05D, 0.0D);
            }
        }
        this.m_142687_(Entity.RemovalReason.KILLED);
    }

    @Override
    public SoundEvent m_7515_() { return null; }
    @Override
    public SoundEvent m_7975_(DamageSource ds) { return SoundEvents.f_12634_; }
    @Override
    public SoundEvent m_5592_() { return SoundEvents.f_12630_; }

    public static void init() {}
}
