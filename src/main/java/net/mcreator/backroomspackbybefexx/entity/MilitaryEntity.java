/*
 * Defines a pistol-armed hostile mob that keeps its distance from a target, shoots with an instant
 * ray, and coordinates with the other two soldier classes. isMilitaryAlly is the shared filter:
 * target selection, m_6469_, the ray trace, the threat scan and alertSquad all use it, so soldiers
 * never pick or hit one another. m_6469_ and firePistol both call alertSquad, which hands the
 * target to nearby soldiers. MilitaryStationaryShootGoal then handles facing, spacing and calls to
 * firePistol, while MilitarySquadGoal keeps an idle soldier near an ally. firePistol also triggers
 * the "Shoot" animation on the GeckoLib "attack" controller registered near the end.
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

/**
 * Pistol military :
 * - NE TIRE JAMAIS sur les autres types de soldats
 * - Ne cible jamais les Players en mode Creative ou Spectateur
 * - Alerte son escouade quand il est attaqué ou quand il tire
 */
public class MilitaryEntity extends Monster implements GeoEntity {

	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData
			.m_135353_(MilitaryEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData
			.m_135353_(MilitaryEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData
			.m_135353_(MilitaryEntity.class, EntityDataSerializers.f_135030_);

	/**
	 * Per-instance GeckoLib cache returned by getAnimatableInstanceCache, which the triggerAnim
	 * call in firePistol works through.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

	public String animationprocedure = "empty";

	public MilitaryEntity(PlayMessages.SpawnEntity packet, Level world) {
		// Delegates to the main constructor with the MILITARY type taken from the registry holder.
		this(BackroomspackByBefexxModEntities.MILITARY.get(), world);
	}

	public MilitaryEntity(EntityType<MilitaryEntity> type, Level world) {
		super(type, world);
		this.f_21364_ = 12;
		this.m_21557_(false);
		this.m_274367_(0.6F);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Each accessor gets its default here, so getSyncedAnimation and getTexture return
		// "undefined" and "guntext" until a setter replaces them.
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "guntext");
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

	// ====================== ALLIANCE ======================
	public static boolean isMilitaryAlly(Entity e) {
		// True for any of the three soldier classes and false for null, since instanceof fails on
		// null; every targeting, scanning and hit filter in this class relies on it.
		return e instanceof MilitaryEntity
				|| e instanceof MeleeMilitaryEntity
				|| e instanceof ShotgunMilitaryEntity;
	}

	public void alertSquad(LivingEntity target) {
		// Returns early for a null target, one failing m_6084_, or a fellow soldier, so allies are
		// never set on each other.
		if (target == null || !target.m_6084_() || isMilitaryAlly(target))
			return;

		// Collects every other soldier passing m_6084_ inside this soldier's box inflated by 24.
		List<Mob> allies = m_9236_().m_6443_(Mob.class,
				this.m_20191_().m_82400_(24.0),
				e -> e != this && e.m_6084_() && isMilitaryAlly(e));

		// Un allié ne change de cible que si la nouvelle est plus proche que la sienne
		for (Mob ally : allies) {
			// An ally switches when it has no target, its target fails m_6084_, or its current
			// target is farther by m_20280_; for example, 100 against a new 64 switches, but 49
			// against 64 keeps the old target.
			if (ally.m_5448_() == null || !ally.m_5448_().m_6084_()
					|| ally.m_20280_(ally.m_5448_()) > ally.m_20280_(target)) {
				ally.m_6710_(target);
			}
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		// super runs first and its result is returned unchanged; the retargeting below never
		// alters it.
		boolean result = super.m_6469_(source, amount);

		if (!this.m_9236_().m_5776_() && source.m_7639_() instanceof LivingEntity attacker) {
			if (!isMilitaryAlly(attacker) && attacker.m_6084_() && !(attacker instanceof Player p && (p.m_7500_() || p.m_5833_()))) {
				LivingEntity current = this.m_5448_();
				// Retargets when the current target is absent or dead, when the attacker's
				// m_20280_ is under 80% of the current one's (70 against 100 switches, 90 does
				// not), or on a random draw below 0.7.
				if (current == null || !current.m_6084_() ||
						this.m_20280_(attacker) < this.m_20280_(current) * 0.8 ||
						this.f_19796_.m_188501_() < 0.7f) {
					this.m_6710_(attacker);
				}
				// The squad is alerted even when this soldier keeps its old target.
				alertSquad(attacker);
			}
		}
		return result;
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// The shoot goal only starts with a target and the squad goal only starts without one.
		this.f_21345_.m_25352_(1, new MilitaryStationaryShootGoal(this));
		this.f_21345_.m_25352_(2, new MilitarySquadGoal(this));
		this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.85D, 8.0F));
		this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(5, new FloatGoal(this));

		// The three classes passed to m_26044_ are the same set that isMilitaryAlly recognises.
		this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this))
				.m_26044_(MilitaryEntity.class, MeleeMilitaryEntity.class, ShotgunMilitaryEntity.class));

		this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
				target -> {
					if (isMilitaryAlly(target))
						return false;
					// Ne cible jamais les Players en mode Creative ou Spectateur
					if (target instanceof Player player && (player.m_7500_() || player.m_5833_()))
						return false;
					// This 400 limit matches the one in MilitaryStationaryShootGoal.m_8036_, so
					// any target picked here also lets that goal start.
					return target.m_6084_() && this.m_20280_(target) <= 400;
				}));
	}

	public void firePistol(LivingEntity target) {
		Level level = this.m_9236_();
		// Plays the animation and the sound, traces 18 units toward the target's m_20299_ point,
		// damages the entity m_37304_ returns, and then alerts the squad.
		this.triggerAnim("attack", "Shoot");

		// Cherche le son du pistolet sous les deux espaces de noms possibles
		SoundEvent shotSound = ForgeRegistries.SOUND_EVENTS.getValue(
				new ResourceLocation("backroomspack_by_befexx", "pistolshoot"));
		// Tries the second namespace; if neither id is registered, a vanilla sound plays at pitch
		// 2.0 instead.
		if (shotSound == null) {
			shotSound = ForgeRegistries.SOUND_EVENTS.getValue(
					new ResourceLocation("backroomspackbybefexx", "pistolshoot"));
		}
		if (shotSound != null) {
			this.m_5496_(shotSound, 1.6F, 1.0F);
		} else {
			this.m_5496_(SoundEvents.f_11913_, 1.4F, 2.0F);
		}

		Vec3 eyePos = this.m_20299_(1.0F);
		Vec3 targetEye = target.m_20299_(1.0F);
		// Unit vector between the two eye points; scaled by 18 it gives the ray end, so the reach
		// is 18 whatever the target's distance.
		Vec3 direction = targetEye.m_82546_(eyePos).m_82541_();
		Vec3 endPos = eyePos.m_82549_(direction.m_82490_(18.0));

		// The search box is this soldier's box stretched along the whole ray and inflated by 1;
		// the filter skips allies, so a soldier in the line of fire is passed over, not hit.
		EntityHitResult entityHit = ProjectileUtil.m_37304_(level, this, eyePos, endPos,
				this.m_20191_().m_82369_(direction.m_82490_(18.0)).m_82400_(1.0),
				e -> e instanceof LivingEntity && !isMilitaryAlly(e) && e.m_6084_());

		if (entityHit != null && entityHit.m_82443_() instanceof LivingEntity hitVictim) {
			// Deals 6.0 damage from a source built by m_269333_ with this soldier, then adds 0.15
			// along the shot direction to the victim's m_20184_ vector.
			hitVictim.m_6469_(this.m_269291_().m_269333_(this), 6.0F);
			hitVictim.m_20256_(hitVictim.m_20184_().m_82549_(direction.m_82490_(0.15)));
		}

		// Runs whether or not the ray hit, so every shot pulls allies onto the target.
		alertSquad(target);
	}

	/**
	 * Keeps the soldier facing its target at a distance of 5 to 15 and fires when in range; the
	 * three counters carry over between m_8037_ calls.
	 */
	static class MilitaryStationaryShootGoal extends Goal {
		private final MilitaryEntity soldier;
		private int aimTimer = 0;
		private int cooldown = 0;
		private int scanThreatsTimer = 0;

		public MilitaryStationaryShootGoal(MilitaryEntity soldier) {
			this.soldier = soldier;
			this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			LivingEntity target = soldier.m_5448_();
			return target != null && target.m_6084_() && !isMilitaryAlly(target)
					&& soldier.m_20280_(target) <= 400;
		}

		@Override
		public void m_8037_() {
			LivingEntity target = soldier.m_5448_();
			if (target == null || isMilitaryAlly(target) || !target.m_6084_())
				return;

			scanThreatsTimer++;
			// Every 20th call, looks for threats within 4.5 of the soldier's box and switches to
			// the nearest by m_20280_, so something closing in overrides a far target.
			if (scanThreatsTimer >= 20) {
				scanThreatsTimer = 0;
				List<LivingEntity> closeThreats = soldier.m_9236_().m_6443_(LivingEntity.class,
						soldier.m_20191_().m_82400_(4.5),
						e -> e.m_6084_() && !isMilitaryAlly(e)
								&& !(e instanceof Player p && (p.m_7500_() || p.m_5833_())));

				if (!closeThreats.isEmpty()) {
					closeThreats.sort((a, b) -> Double.compare(soldier.m_20280_(a), soldier.m_20280_(b)));
					LivingEntity closest = closeThreats.get(0);
					if (closest != target) {
						soldier.m_6710_(closest);
						target = closest;
					}
				}
			}

			double dist = soldier.m_20270_(target);

			soldier.m_21563_().m_24960_(target, 50.0F, 50.0F);
			double dx = target.m_20185_() - soldier.m_20185_();
			double dz = target.m_20189_() - soldier.m_20189_();
			// Yaw in degrees from the horizontal offset, minus 90: a target along +z (dx 0, dz 1)
			// gives 90 - 90 = 0, and one along +x gives -90; all three setters get the same value.
			float angle = (float) (Math.atan2(dz, dx) * (180 / Math.PI)) - 90.0F;
			soldier.m_146922_(angle);
			soldier.m_5616_(angle);
			soldier.m_5618_(angle);

			// Recule si la cible est trop proche, avance si elle est trop loin, sinon reste en place
			if (dist < 5) {
				// Under 5: paths at speed 1.15 to a point 5 units from its own position, directly
				// away from the target.
				Vec3 fleeDir = soldier.m_20182_().m_82546_(target.m_20182_()).m_82541_();
				Vec3 safePos = soldier.m_20182_().m_82549_(fleeDir.m_82490_(5.0));
				soldier.m_21573_().m_26519_(safePos.f_82479_, safePos.f_82480_, safePos.f_82481_, 1.15D);
			} else if (dist > 15) {
				// Beyond 15: paths straight to the target at 1.0.
				soldier.m_21573_().m_5624_(target, 1.0D);
			} else {
				// Between 5 and 15: stops the path and passes 0 for x and z while keeping the y of
				// m_20184_, so it holds still but can still fall.
				soldier.m_21573_().m_26573_();
				soldier.m_20334_(0, soldier.m_20184_().f_82480_, 0);
			}

			// During cooldown only movement and facing run; aimTimer does not advance.
			if (cooldown > 0) {
				cooldown--;
				return;
			}

			aimTimer++;
			// After a shot, cooldown is 20 plus m_188503_(8) and aimTimer needs 6 more calls, so a
			// cooldown of 20 means 26 calls between shots; a check that fails the 18 limit or
			// m_142582_ also resets aimTimer.
			if (aimTimer >= 6) {
				aimTimer = 0;
				if (dist <= 18 && soldier.m_142582_(target)) {
					soldier.firePistol(target);
					cooldown = 20 + soldier.f_19796_.m_188503_(8);
				}
			}
		}
	}

	/**
	 * While no target is set, keeps the soldier near one nearby ally.
	 */
	static class MilitarySquadGoal extends Goal {
		private final MilitaryEntity soldier;
		private LivingEntity buddy;

		public MilitarySquadGoal(MilitaryEntity soldier) {
			this.soldier = soldier;
			this.m_7021_(EnumSet.of(Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			if (soldier.m_5448_() != null)
				return false;

			List<LivingEntity> allies = soldier.m_9236_().m_6443_(LivingEntity.class,
					soldier.m_20191_().m_82400_(18),
					e -> e != soldier && e.m_6084_() && isMilitaryAlly(e));

			if (!allies.isEmpty()) {
				// The first list entry becomes buddy and is kept until m_8036_ runs again.
				buddy = allies.get(0);
				return true;
			}
			return false;
		}

		@Override
		public void m_8037_() {
			if (buddy == null || !buddy.m_6084_())
				return;

			double dist = soldier.m_20270_(buddy);
			// Past 6 it paths to the buddy at 0.95, under 3 it stops, and between 3 and 6 it
			// leaves the current path alone.
			if (dist > 6) {
				soldier.m_21573_().m_5624_(buddy, 0.95D);
			} else if (dist < 3) {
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
		// Spawning requires a difficulty other than PEACEFUL and passing both the Monster and the
		// Mob checks.
		SpawnPlacements.m_21754_(BackroomspackByBefexxModEntities.MILITARY.get(),
				SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
				(entityType, world, reason, pos, random) -> (world.m_46791_() != Difficulty.PEACEFUL
						&& Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world,
								reason, pos, random)));
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.24);
		builder = builder.m_22268_(Attributes.f_22276_, 32);
		builder = builder.m_22268_(Attributes.f_22284_, 6);
		builder = builder.m_22268_(Attributes.f_22281_, 4);
		builder = builder.m_22268_(Attributes.f_22277_, 24);
		return builder;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// The movement controller always loops "idle" with 4 as its transition; the attack
		// predicate returns STOP, so "Shoot" plays only when firePistol triggers it by these
		// names.
		data.add(new AnimationController<>(this, "movement", 4, this::movementPredicate));
		data.add(new AnimationController<>(this, "attack", 0, state -> PlayState.STOP)
				.triggerableAnim("Shoot", RawAnimation.begin().thenPlay("Shoot")));
	}

	private PlayState movementPredicate(AnimationState event) {
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}
}
