/*
 * A hostile melee mob that can be bound to one player by UUID, after which it follows that player,
 * never targets them and hunts only Enemy mobs nearby. The owner UUID, texture name and an
 * animation name live in synced entity data, and texture and owner are also written to and read
 * from the save tag. Targeting and following are separate goals. Following yields whenever a live
 * target is within 8 blocks, and every target path goes through the owner checks in isOwner. Two
 * GeckoLib controllers share the animationprocedure field: the movement loop runs only while it is
 * "empty", and the procedure controller plays any other name once.
 */
package net.mcreator.backroomspackbybefexx.entity;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * With no owner set (an empty OWNER_UUID), isOwner is false for every entity, so the owner guards
 * below do nothing and the mob behaves as a plain monster.
 */
public class MeatballEntity extends Monster implements GeoEntity {

    public static final EntityDataAccessor<Boolean> SHOOT =
            SynchedEntityData.m_135353_(MeatballEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String> ANIMATION =
            SynchedEntityData.m_135353_(MeatballEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE =
            SynchedEntityData.m_135353_(MeatballEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.m_135353_(MeatballEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Created from this entity and handed back unchanged by getAnimatableInstanceCache at the end
     * of the class.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * "empty" means no one-shot animation; any other name makes procedurePredicate play that
     * animation once and then set this back to "empty".
     */
    public String animationprocedure = "empty";
    /**
     * The animationprocedure value seen on the previous procedurePredicate call, compared against
     * the current one to detect a newly requested animation.
     */
    private String prevAnim = "empty";

    // Client spawn packet constructor
    public MeatballEntity(PlayMessages.SpawnEntity packet, Level world) {
        // Nothing is read from the packet; the client copy is built from the registered type, as
        // the server copy is.
        this(BackroomspackByBefexxModEntities.MEATBALL.get(), world);
    }

    // Standard ctor
    public MeatballEntity(EntityType<MeatballEntity> type, Level world) {
        super(type, world);
        f_21364_ = 4;
        m_21557_(false);
        m_274367_(0.6F);
    }

    /**
     * Gives each synced accessor its starting value; a fresh mob has the "meatballtexture" texture
     * and no owner until setOwner or a loaded tag changes that.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "meatballtexture");
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    // ---- Owner helpers ----
    public void setOwner(Player player) {
        // A null player is ignored, so an existing owner is kept rather than cleared.
        if (player != null) this.f_19804_.m_135381_(OWNER_UUID, Optional.of(player.m_20148_()));
    }

    public Optional<UUID> getOwnerUUID() {
        return this.f_19804_.m_135370_(OWNER_UUID);
    }

    public boolean isOwner(LivingEntity entity) {
        Optional<UUID> owner = getOwnerUUID();
        // False when no owner is set or entity is null, which keeps the callers below free of
        // separate null checks.
        return owner.isPresent() && entity != null && entity.m_20148_().equals(owner.get());
    }

    // Do not target the owner or start an attack toward them
    @Override
    public boolean m_6779_(LivingEntity entity) {
        if (isOwner(entity)) return false;
        return super.m_6779_(entity);
    }

    /**
     * Passing the owner returns early, so the previous target stays in place instead of being
     * cleared.
     */
    @Override
    public void m_6710_(@Nullable LivingEntity target) {
        if (target != null && isOwner(target)) return;
        super.m_6710_(target);
    }

    /**
     * Refusing to record the owner as the last attacker means a hit from the owner gives the
     * retaliation goal nothing to act on.
     */
    @Override
    public void m_6703_(@Nullable LivingEntity target) {
        if (target != null && isOwner(target)) return;
        super.m_6703_(target);
    }

    @Override
    public boolean m_7327_(Entity entity) {
        if (entity instanceof LivingEntity le) {
            // Clear invulnerability frames so the hit can land
            le.f_19802_ = 0;
            boolean hit = super.m_7327_(entity);
            if (hit) {
                // Only after a hit lands is the timer set to 10 and the sound played. A missed
                // attack leaves it at the 0 set just above.
                le.f_19802_ = 10;
                m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12228_, SoundSource.NEUTRAL, 0.8f, 1.3f);
            }
            return hit;
        }
        return super.m_7327_(entity);
    }


    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Movement goals run from lowest number first: floating, then melee, then following the owner,
     * then looking around. Retaliation outranks AttackNearbyEnemiesGoal among the target goals.
     * Melee and following both claim movement, so an active melee attack keeps the follow goal
     * from running.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.35, true) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                // The reach grows with the square of this mob's width plus the target's width. For
                // a width of 1.0 and a target 0.6 wide it is 4 × 1.0 × 1.0 + 0.6 = 4.6.
                return 4.0F * f_25540_.m_20205_() * f_25540_.m_20205_() + entity.m_20205_();
            }
        });
        this.f_21345_.m_25352_(2, new FaithfulFollowOwnerGoal(this, 1.3));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new AttackNearbyEnemiesGoal(this));
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 28.0)
                .m_22268_(Attributes.f_22279_, 0.32)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22278_, 0.3)
                .m_22268_(Attributes.f_22277_, 24.0);
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        return SoundEvents.f_12386_;
    }

    @Override
    public SoundEvent m_5592_() {
        return SoundEvents.f_12385_;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The texture is always written, but OwnerUUID only when an owner exists, so a wild mob's
        // tag has no owner key.
        super.m_7380_(tag);
        tag.m_128359_("Texture", this.getTexture());
        if (this.getOwnerUUID().isPresent()) {
            tag.m_128362_("OwnerUUID", this.getOwnerUUID().get());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Each key is applied only if present, so a tag without Texture keeps the default texture
        // and one without OwnerUUID leaves the mob wild.
        if (tag.m_128441_("Texture")) this.setTexture(tag.m_128461_("Texture"));
        if (tag.m_128403_("OwnerUUID")) this.f_19804_.m_135381_(OWNER_UUID, Optional.of(tag.m_128342_("OwnerUUID")));
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // Recomputes the hitbox every tick, so it follows size changes from m_6972_ without
        // waiting for a pose change.
        this.m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Scaling by 1.0 leaves each pose's size as the parent class gives it.
        return super.m_6972_(pose).m_20388_(1.0f);
    }

    public static void init() {
        // A spawn is allowed only if all three checks pass, starting with a difficulty other than
        // peaceful.
        SpawnPlacements.m_21754_(BackroomspackByBefexxModEntities.MEATBALL.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, world, reason, pos, random) -> world.m_46791_() != Difficulty.PEACEFUL &&
                        Monster.m_219009_(world, pos, random) &&
                        Mob.m_217057_(entityType, world, reason, pos, random));
    }

    // ---------- Follow owner goal ----------

    public static class FaithfulFollowOwnerGoal extends Goal {
        private final MeatballEntity mob;
        private final double speed;

        /**
         * Ticks left until the path to the owner is recomputed; counted down in m_8037_.
         */
        private int timeToRecalc;

        public FaithfulFollowOwnerGoal(MeatballEntity mob, double speed) {
            this.mob = mob;
            this.speed = speed;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        private Player getOwner() {
            Optional<UUID> id = mob.getOwnerUUID();
            // Null both when no owner is set and when no player with that UUID is in this mob's
            // level.
            return id.map(u -> mob.m_9236_().m_46003_(u)).orElse(null);
        }

        @Override
        public boolean m_8036_() {
            Player owner = getOwner();
            if (owner == null || owner.m_5833_()) return false;

            // Don't override combat if actively chasing a nearby target
            LivingEntity t = mob.m_5448_();
            // 64 is a squared distance, so following yields while a live target is within 8
            // blocks.
            if (t != null && t.m_6084_() && mob.m_20280_(t) < 64.0) return false;

            // Starting above 12 but, in m_8045_, stopping only at 4 or less gives a gap that keeps
            // the goal from starting and stopping every tick near the threshold.
            return mob.m_20280_(owner) > 12.0; // start following if more than ~3.5 blocks away
        }

        @Override
        public boolean m_8045_() {
            Player owner = getOwner();
            if (owner == null || owner.m_5833_()) return false;

            LivingEntity t = mob.m_5448_();
            if (t != null && t.m_6084_() && mob.m_20280_(t) < 64.0) return false;

            return mob.m_20280_(owner) > 4.0; // keep following until within 2 blocks
        }

        @Override
        public void m_8056_() {
            // Starting at 0 makes the first tick's decrement reach -1, so a path is requested at
            // once.
            this.timeToRecalc = 0;
        }

        @Override
        public void m_8037_() {
            Player owner = getOwner();
            if (owner == null) return;

            // Turns the head toward the owner on every tick, even on ticks that skip pathing.
            this.mob.m_21563_().m_24960_(owner, 15.0F, this.mob.m_8132_());

            double distSqr = this.mob.m_20280_(owner);
            if (distSqr > 256.0) { // >16 blocks => teleport to owner
                // Moves the mob onto the owner's exact position and plays the sound there. The
                // timer reset then forces a new path on the next tick.
                this.mob.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
                this.mob.m_9236_().m_5594_(null, owner.m_20183_(), SoundEvents.f_12392_, SoundSource.NEUTRAL, 0.7f, 1.2f);
                this.timeToRecalc = 0;
                return;
            }

            // After a path request the counter is 6 and drops by one each tick, so paths are
            // recomputed every sixth tick.
            if (--this.timeToRecalc <= 0) {
                this.timeToRecalc = 6; // ~0.3s between path updates
                this.mob.m_21573_().m_5624_(owner, this.speed);
            }
        }
    }

    // ---------- Target nearby enemies within 12 blocks (never the owner) ----------

    public static class AttackNearbyEnemiesGoal extends TargetGoal {
        private final MeatballEntity mob;
        private LivingEntity targetEntity;

        public AttackNearbyEnemiesGoal(MeatballEntity mob) {
            // The false argument is passed to TargetGoal's constructor, which takes target
            // selection from here.
            super(mob, false);
            this.mob = mob;
            this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean m_8036_() {
            // Searches 12 blocks out horizontally and 4 vertically around the current hitbox.
            AABB aabb = mob.m_20191_().m_82377_(12, 4, 12);
            List<LivingEntity> list = mob.m_9236_().m_6443_(LivingEntity.class, aabb, e -> {
                if (e == mob || !e.m_6084_()) return false;
                if (mob.isOwner(e)) return false; // never target owner
                if (mob.getOwnerUUID().isPresent() && !(e instanceof Enemy)) return false; // a tamed one targets only enemies
                // Avoid targeting other friendly meatballs with the same owner (or, for a wild one, other wild ones)
                if (e instanceof MeatballEntity other) {
                    Optional<UUID> myOwner = mob.getOwnerUUID();
                    Optional<UUID> theirOwner = other.getOwnerUUID();
                    // Two wild mobs both have an empty Optional, which compares equal, so wild
                    // mobs also skip each other.
                    if (myOwner.equals(theirOwner)) return false;
                }
                return true;
            });
            if (!list.isEmpty()) {
                // Sorted by squared distance, so the nearest candidate comes first. For example,
                // one 3 blocks away (9) wins over one 5 blocks away (25).
                list.sort((a, b) -> Double.compare(mob.m_20280_(a), mob.m_20280_(b)));
                targetEntity = list.get(0);
                return true;
            }
            return false;
        }

        @Override
        public void m_8056_() {
            // Goes through the overridden m_6710_, which would drop the owner, though the filter
            // above already excludes them.
            mob.m_6710_(targetEntity);
            super.m_8056_();
        }
    }

    // ---------- GeckoLib animations ----------

    private PlayState movementPredicate(AnimationState event) {
        // While a procedure animation is pending, this controller stops so the two controllers
        // don't play at once.
        if (this.animationprocedure.equals("empty")) {
            // A limb swing strictly between -0.15 and 0.15 counts as standing still. For example,
            // 0.1 picks idle and 0.2 picks walk.
            if (!event.isMoving() && (event.getLimbSwingAmount() > -0.15F && event.getLimbSwingAmount() < 0.15F))
                return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }
        return PlayState.STOP;
    }

    private PlayState procedurePredicate(AnimationState event) {
        // && binds tighter than ||, so this fires when a named animation is set and the controller
        // has stopped, or when the name differs from prevAnim and is not "empty".
        if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED ||
                (!this.animationprocedure.equals(prevAnim) && !this.animationprocedure.equals("empty"))) {
            if (!this.animationprocedure.equals(prevAnim))
                event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(this.animationprocedure));
            // Once the one-shot animation has finished, the field returns to "empty" and the
            // movement controller takes over on its next call.
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                this.animationprocedure = "empty";
                event.getController().forceAnimationReset();
            }
        } else if (animationprocedure.equals("empty")) {
            prevAnim = "empty";
            return PlayState.STOP;
        }
        prevAnim = this.animationprocedure;
        return PlayState.CONTINUE;
    }

    @Override
    protected void m_6153_() {
        // The removal runs only on the tick the counter reaches exactly 20.
        this.f_20919_++;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Both controllers use a 4-tick transition and are driven only by the predicates above.
        data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        data.add(new AnimationController<>(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
