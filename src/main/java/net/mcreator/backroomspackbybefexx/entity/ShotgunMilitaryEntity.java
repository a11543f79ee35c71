/*
 * A hostile soldier mob with GeckoLib animations that targets living non-allies, closes to short
 * range and fires six-pellet raycast volleys while pulling nearby soldiers onto the same target.
 * isMilitaryAlly is the shared filter that the targeting predicates, alertSquad and the pellet
 * trace use to exclude the three soldier classes. The damage handler and fireShotgun both call
 * alertSquad, which passes a target to allies within 24 blocks. ShotgunTacticalShootGoal moves the
 * soldier, faces it toward the target, runs the aim and cooldown cycle and calls fireShotgun.
 * fireShotgun triggers the "Shoot" animation that registerControllers declares.
 */
package net.mcreator.backroomspackbybefexx.entity;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class ShotgunMilitaryEntity extends Monster implements GeoEntity {
    /**
     * The three accessors are keyed to this class. m_8097_ gives them their starting values, and
     * the getters and setters below read and write those values.
     */
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(ShotgunMilitaryEntity.class, EntityDataSerializers.f_135035_);
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(ShotgunMilitaryEntity.class, EntityDataSerializers.f_135030_);
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(ShotgunMilitaryEntity.class, EntityDataSerializers.f_135030_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    public String animationprocedure = "empty";

    /**
     * This constructor takes its type from the registry and ignores the packet's contents, so it
     * works only after SHOTGUN_MILITARY has been registered.
     */
    public ShotgunMilitaryEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(BackroomspackByBefexxModEntities.SHOTGUN_MILITARY.get(), world);
    }

    public ShotgunMilitaryEntity(EntityType<ShotgunMilitaryEntity> type, Level world) {
        super(type, world);
        this.f_21364_ = 15;
        this.m_21557_(false);
        this.m_274367_(0.6f);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "shotguntext");
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * A null argument gives false because instanceof fails on null.
     */
    public static boolean isMilitaryAlly(Entity entity) {
        return entity instanceof MilitaryEntity || entity instanceof MeleeMilitaryEntity || entity instanceof ShotgunMilitaryEntity;
    }

    public void alertSquad(LivingEntity target) {
        // This guard stops allies from being turned on each other, and it stops a dead or null
        // target from being handed around.
        if (target == null || !target.m_6084_() || isMilitaryAlly(target)) return;

        // Alert military allies within range — but only if they have no live target yet,
        // or if the new target is closer to them than their current one.
        List<Mob> allies = this.m_9236_().m_6443_(Mob.class,
                this.m_20191_().m_82400_(24.0D),
                e -> e != this && e.m_6084_() && isMilitaryAlly(e));
        // The search box is the soldier's bounding box grown by 24 blocks on every side, so the
        // reach is a cube, not a sphere. Distances are compared squared. For example, an ally 10
        // blocks from its current target and 6 blocks from the new one compares 36 < 100 and
        // switches.
        for (Mob ally : allies) {
            LivingEntity allyTarget = ally.m_5448_();
            if (allyTarget == null || !allyTarget.m_6084_()
                    || ally.m_20280_(target) < ally.m_20280_(allyTarget)) {
                ally.m_6710_(target);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The superclass result is returned unchanged. The retargeting below runs only when
        // m_5776_ is false.
        boolean success = super.m_6469_(source, amount);
        if (this.m_9236_().m_5776_()) return success;

        if (source.m_7639_() instanceof LivingEntity attacker && !isMilitaryAlly(attacker) && attacker.m_6084_()
                && !(attacker instanceof Player p && (p.m_7500_() || p.m_5833_()))) {
            // Switch targets if idle, current target gone, the attacker is
            // within 80% of current target's distance², or by a 65% chance.
            LivingEntity current = this.m_5448_();
            // Worked example: the current target is 10 blocks away (100 squared). An attacker at
            // 8.5 blocks (72.25) is under 80 and wins. An attacker at 9.5 blocks (90.25) fails the
            // distance test but still wins on the 65% roll. The squad is alerted whether or not
            // this soldier switched.
            if (current == null || !current.m_6084_()
                    || this.m_20280_(attacker) < this.m_20280_(current) * 0.8
                    || this.f_19796_.m_188501_() < 0.65f) {
                this.m_6710_(attacker);
            }
            alertSquad(attacker);
        }
        return success;
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // The shoot goal and the squad goal both claim MOVE, so the squad goal can't run while the
        // higher-priority shoot goal holds it. The squad goal also refuses to start while any
        // target is set.
        this.f_21345_.m_25352_(1, new ShotgunTacticalShootGoal(this));
        this.f_21345_.m_25352_(2, new ShotgunSquadGoal(this));
        this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.85D, 8.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));

        // Retaliate against attackers and alert nearby military-family mobs.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this)
                .m_26044_(MilitaryEntity.class, MeleeMilitaryEntity.class, ShotgunMilitaryEntity.class));

        // Hunt any living non-military entity within 32 blocks. Creatives/spectators
        // are excluded.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class,
                10, true, false, target -> {
            if (isMilitaryAlly(target)) return false;
            if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
            // The limit of 32.0 * 32.0 = 1024 is compared against the squared value, which matches
            // the shoot goal's start check.
            return target.m_6084_() && this.m_20280_(target) <= 32.0 * 32.0;
        }));
    }

    /** Fires a shotgun blast at the target: 6 pellet raycasts with light spread,
     *  per-pellet 4.5 damage, light knockback, and a shoot animation trigger.
     *  Alerts the squad afterwards. */
    public void fireShotgun(LivingEntity target) {
        // The target must be non-null, because its position is read below without a check. The
        // shoot goal calls this method only after validating the target.
        Level level = this.m_9236_();
        this.triggerAnim("attack", "Shoot");
        // Direct registry lookup, trying both mod namespaces.
        SoundEvent shotSound = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("backroomspack_by_befexx", "shotgun"));
        // The first non-null lookup wins. The random pitch term gives a pitch from 0.95 up to just
        // under 1.05, while the fallback sound uses a fixed volume of 1.6 and pitch of 1.8.
        if (shotSound == null) shotSound = ForgeRegistries.SOUND_EVENTS.getValue(
                new ResourceLocation("backroomspackbybefexx", "shotgun"));
        if (shotSound != null) {
            this.m_5496_(shotSound, 1.8f, (float) (0.95f + this.f_19796_.m_188500_() * 0.10f));
        } else {
            this.m_5496_(SoundEvents.f_11913_, 1.6f, 1.8f);
        }

        // 6 pellets with moderate spread.
        Vec3 eyePos = this.m_20299_(1.0f);
        Vec3 targetPos = target.m_20299_(1.0f);
        Vec3 mainDir = targetPos.m_82546_(eyePos).m_82541_();
        final int pellets = 6;
        final double spread = 0.08;
        // Each pellet adds independent offsets in [-0.04, 0.04) to every axis of the unit aim
        // vector and then renormalizes. The largest offset has length about 0.069, so each pellet
        // strays less than about 4 degrees from the aim line.
        for (int i = 0; i < pellets; i++) {
            Vec3 pelletDir = mainDir.m_82520_(
                    (this.f_19796_.m_188500_() - 0.5) * spread,
                    (this.f_19796_.m_188500_() - 0.5) * spread,
                    (this.f_19796_.m_188500_() - 0.5) * spread
            ).m_82541_();
            Vec3 traceEnd = eyePos.m_82549_(pelletDir.m_82490_(12.0));
            // The search box is the soldier's own box stretched along the 12-block pellet path and
            // grown by 1. The filter skips allies and dead entities, so pellets pass through
            // squadmates.
            EntityHitResult entityHit = ProjectileUtil.m_37304_(level, this, eyePos, traceEnd,
                    this.m_20191_().m_82369_(pelletDir.m_82490_(12.0)).m_82400_(1.0),
                    e -> e instanceof LivingEntity && !isMilitaryAlly(e) && e.m_6084_());
            // If all six pellets connect, the volley deals 27 damage. Each hit also adds 0.22
            // velocity along its pellet direction, so six hits add up to about 1.32.
            if (entityHit != null && entityHit.m_82443_() instanceof LivingEntity hitVictim) {
                hitVictim.f_19802_ = 0; // clear invulnerability frames so every pellet lands
                hitVictim.m_6469_(this.m_269291_().m_269333_(this), 4.5f);
                hitVictim.m_20256_(hitVictim.m_20184_().m_82549_(pelletDir.m_82490_(0.22)));
            }
        }

        // Alert the rest of the squad.
        alertSquad(target);
    }

    /** AI: close in on the target, aim for 4 ticks, then fire when within
     *  12 blocks and in line of sight, followed by a 16-19 tick cooldown. */
    static class ShotgunTacticalShootGoal extends Goal {
        /**
         * aimTimer counts ticks toward the next shot attempt. cooldown holds the ticks left after
         * a shot. retargetScanTicks counts toward the 20-tick close-threat scan. None of these is
         * reset when the goal stops, so their values carry into the next run.
         */
        private final ShotgunMilitaryEntity soldier;
        private int aimTimer = 0;
        private int cooldown = 0;
        private int retargetScanTicks = 0;

        public ShotgunTacticalShootGoal(ShotgunMilitaryEntity soldier) {
            this.soldier = soldier;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // The goal starts only for a live, non-allied target within the same 32-block limit
            // the targeting predicate uses.
            LivingEntity target = soldier.m_5448_();
            if (target == null || !target.m_6084_() || isMilitaryAlly(target)) return false;
            return soldier.m_20280_(target) <= 32.0 * 32.0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = soldier.m_5448_();
            if (target == null || isMilitaryAlly(target) || !target.m_6084_()) return;

            // Multi-target opportunism: every 20 ticks, scan for any hostile
            // within 5 blocks and switch to it if > 2x closer.
            retargetScanTicks++;
            // Example: a threat at 3 blocks (9) against a target at 5 blocks (25, half of which is
            // 12.5) causes a switch. A threat at 4 blocks (16) does not.
            if (retargetScanTicks >= 20) {
                retargetScanTicks = 0;
                java.util.List<LivingEntity> closeThreats =
                        soldier.m_9236_().m_6443_(LivingEntity.class,
                                soldier.m_20191_().m_82400_(5.0),
                                e -> e.m_6084_()
                                        && !isMilitaryAlly(e)
                                        && !(e instanceof Player p && (p.m_7500_() || p.m_5833_())));
                if (!closeThreats.isEmpty()) {
                    // The sort puts the nearest threat at index 0. The current target can be in
                    // this list, which is why the closest != target check is needed.
                    closeThreats.sort((a, b) -> Double.compare(soldier.m_20280_(a), soldier.m_20280_(b)));
                    LivingEntity closest = closeThreats.get(0);
                    if (closest != target && soldier.m_20280_(closest) < soldier.m_20280_(target) * 0.5) {
                        soldier.m_6710_(closest);
                        target = closest;
                    }
                }
            }

            // Approach to within 3 blocks.
            double dist = soldier.m_20270_(target);
            // Beyond 3 blocks the soldier paths toward the target at speed 1.15. Inside 3 blocks
            // the path is stopped and the soldier holds position. dist is taken after any
            // retarget, so range checks use the new target.
            if (dist > 3.0) {
                soldier.m_21573_().m_5624_(target, 1.15D);
            } else {
                soldier.m_21573_().m_26573_();
            }
            soldier.m_21563_().m_24960_(target, 60.0f, 60.0f);
            // Turn body and head to face the target directly.
            double dx = target.m_20185_() - soldier.m_20185_();
            double dz = target.m_20189_() - soldier.m_20189_();
            // 57.29577951308232 is 180/π and converts the atan2 radians to degrees. Subtracting 90
            // makes a target straight along +z give a yaw of 0.
            float yaw = (float) (Math.atan2(dz, dx) * 57.29577951308232D) - 90.0F;
            soldier.m_146922_(yaw);
            soldier.m_5616_(yaw);
            soldier.m_5618_(yaw);

            // Movement and facing keep updating during cooldown, and only the aim count pauses.
            if (cooldown > 0) {
                cooldown--;
                return;
            }

            aimTimer++;
            // Every fourth tick outside cooldown is a shot attempt. If the target is out of the
            // 12-block range or fails the m_142582_ check, aimTimer resets without firing and the
            // next attempt comes 4 ticks later. With a cooldown of 16 to 19 ticks plus 4 aim
            // ticks, consecutive shots are at least 20 to 23 ticks apart.
            if (aimTimer >= 4) {
                aimTimer = 0;
                if (dist <= 12.0 && soldier.m_142582_(target)) {
                    soldier.fireShotgun(target);
                    cooldown = 16 + soldier.f_19796_.m_188503_(4);
                }
            }
        }
    }

    /**
     * This goal keeps an idle soldier near another soldier found within 18 blocks.
     */
    static class ShotgunSquadGoal extends Goal {
        private final ShotgunMilitaryEntity soldier;
        private LivingEntity buddy;

        public ShotgunSquadGoal(ShotgunMilitaryEntity soldier) {
            this.soldier = soldier;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // It starts only when the target is null. buddy is the first ally in query order, not
            // necessarily the nearest, and it stays stored after the goal stops.
            if (soldier.m_5448_() != null) return false;
            List<LivingEntity> allies = soldier.m_9236_().m_6443_(LivingEntity.class,
                    soldier.m_20191_().m_82400_(18.0),
                    e -> e != soldier && e.m_6084_() && isMilitaryAlly(e));
            if (!allies.isEmpty()) {
                buddy = allies.get(0);
                return true;
            }
            return false;
        }

        @Override
        public void m_8037_() {
            if (buddy == null || !buddy.m_6084_()) return;
            double dist = soldier.m_20270_(buddy);
            // Between 3 and 6 blocks neither branch runs, so any existing path continues. Below 3
            // blocks the path is stopped so soldiers don't crowd each other.
            if (dist > 6.0) {
                soldier.m_21573_().m_5624_(buddy, 1.0D);
            } else if (dist < 3.0) {
                soldier.m_21573_().m_26573_();
            }
        }
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    @Override
    public SoundEvent m_7975_(DamageSource ds) {
        return SoundEvents.f_12323_;
    }

    @Override
    public SoundEvent m_5592_() {
        return SoundEvents.f_12322_;
    }

    public static void init() {
        // The registry lookup through get() needs the entity type to be registered first. A spawn
        // needs non-peaceful difficulty, and both the Monster and Mob checks must pass.
        SpawnPlacements.m_21754_(BackroomspackByBefexxModEntities.SHOTGUN_MILITARY.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL
                        && Monster.m_219009_(world, pos, random)
                        && Mob.m_217057_(entityType, world, reason, pos, random)));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The builder starts from m_21552_ and overrides five attributes with 0.24, 40, 8, 3 and
        // 32.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.24D);
        builder = builder.m_22268_(Attributes.f_22276_, 40);
        builder = builder.m_22268_(Attributes.f_22284_, 8);
        builder = builder.m_22268_(Attributes.f_22281_, 3);
        builder = builder.m_22268_(Attributes.f_22277_, 32);
        return builder;
    }

    private PlayState movementPredicate(AnimationState event) {
        // The movement controller always loops "idle", whatever the mob is doing, with a 4-tick
        // transition.
        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
        // This predicate always returns STOP, so the controller plays only when triggered. The
        // "attack" and "Shoot" names must match the triggerAnim call in fireShotgun.
        data.add(new AnimationController<>(this, "attack", 0, state -> PlayState.STOP)
                .triggerableAnim("Shoot", RawAnimation.begin().thenPlay("Shoot")));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
