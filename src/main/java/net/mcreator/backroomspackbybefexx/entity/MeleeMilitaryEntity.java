/*
 * Defines a melee soldier monster that works as a squad with two other soldier classes. Allies are
 * recognised through isMilitaryAlly, and every targeting path filters them out. When the soldier
 * is hurt or lands a hit, it retargets through m_6710_ and alertSquad spreads that target to
 * allies within 24 blocks. The goal set combines a custom melee goal that re-checks very close
 * threats every 15 ticks with MilitaryCombinedSquadGoal, which copies an ally's target or follows
 * an ally while idle. Static init and createAttributes supply the spawn rule and the attribute
 * builder.
 */
package net.mcreator.backroomspackbybefexx.entity;

import java.util.EnumSet;
import java.util.List;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;

public class MeleeMilitaryEntity extends Monster {
   /**
    * Builds the entity from the type registered as MELEE_MILITARY, so the packet's own contents
    * are not read here.
    */
   public MeleeMilitaryEntity(PlayMessages.SpawnEntity packet, Level world) {
      this(BackroomspackByBefexxModEntities.MELEE_MILITARY.get(), world);
   }

   public MeleeMilitaryEntity(EntityType<MeleeMilitaryEntity> type, Level world) {
      super(type, world);
      this.m_274367_(0.6F);
      this.f_21364_ = 12;
      this.m_21557_(false);
      // The constructor equips the main hand at once, so every soldier starts holding whatever
      // getKnifeItem resolves.
      this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(getKnifeItem()));
      this.m_21409_(EquipmentSlot.MAINHAND, 0.08F);
   }

   /**
    * Uses the Forge spawning packet so the client side can build the entity through the packet
    * constructor above.
    */
   public Packet<ClientGamePacketListener> m_5654_() {
      return NetworkHooks.getEntitySpawningPacket(this);
   }

   /**
    * Instance checks against the three squad classes; every target filter in this class relies on
    * this test to keep soldiers from choosing one another.
    */
   public static boolean isMilitaryAlly(Entity entity) {
      return entity instanceof MeleeMilitaryEntity
         || entity instanceof MilitaryEntity
         || entity instanceof ShotgunMilitaryEntity;
   }

   // Points nearby allies at the target unless they already fight something closer.
   public void alertSquad(LivingEntity target) {
      // Returns without acting on a null target, one failing m_6084_, or another soldier.
      if (target == null || !target.m_6084_() || isMilitaryAlly(target)) return;
      List<Mob> allies = this.m_9236_().m_6443_(Mob.class, this.m_20191_().m_82400_(24.0), (e) -> e != this && e.m_6084_() && isMilitaryAlly(e));
      for (Mob ally : allies) {
         // An ally is retargeted if it has no target, its target fails m_6084_, or its current
         // target's m_20280_ value is larger than the new one's; an ally already on something
         // nearer keeps it.
         if (ally.m_5448_() == null || !ally.m_5448_().m_6084_() || ally.m_20280_(ally.m_5448_()) > ally.m_20280_(target)) {
            ally.m_6710_(target);
         }
      }
   }

   public boolean m_6469_(DamageSource source, float amount) {
      // The base handling runs first and its result is returned unchanged, whatever the
      // retargeting below decides.
      boolean success = super.m_6469_(source, amount);
      // Retargeting runs only when m_5776_ is false and the source's m_7639_ is a live non-ally
      // LivingEntity, excluding players for whom m_7500_ or m_5833_ holds.
      if (!this.m_9236_().m_5776_() && source.m_7639_() instanceof LivingEntity attacker && !isMilitaryAlly(attacker) && attacker.m_6084_() && !(attacker instanceof Player p && (p.m_7500_() || p.m_5833_()))) {
         LivingEntity current = this.m_5448_();
         // Example: with the current target at m_20280_ 100 and the attacker at 70, 70 < 75
         // switches targets. Otherwise a value from f_19796_ below 0.7F can still force the
         // switch.
         if (current == null || !current.m_6084_() || this.m_20280_(attacker) < this.m_20280_(current) * 0.75 || this.f_19796_.m_188501_() < 0.7F) {
            this.m_6710_(attacker);
         }
         // The squad is alerted even when this soldier keeps its own target.
         this.alertSquad(attacker);
      }
      return success;
   }

   protected void m_8099_() {
      super.m_8099_();
      // Priority 1 puts melee ahead of the squad goal at 2, because lower numbers are considered
      // first.
      this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.3, false) {
         // Counts m_8037_ calls inside this goal instance only, so each soldier's re-check timing
         // runs independently.
         private int retargetTicks = 0;
         protected int m_25566_() { return 12; }

         public void m_8037_() {
            super.m_8037_();
            this.retargetTicks++;
            // Every 15 ticks, switch to a threat standing right next to us if it is much nearer.
            if (this.retargetTicks >= 15) {
               // The counter is reset before the scan, so a scan happens on every 15th call
               // whether or not it finds a threat.
               this.retargetTicks = 0;
               LivingEntity current = MeleeMilitaryEntity.this.m_5448_();
               // Scans a box inflated by 3.5 around the soldier for live non-allies, using the
               // same player exclusions as the targeting filters.
               List<LivingEntity> nearbyThreats = MeleeMilitaryEntity.this.m_9236_().m_6443_(LivingEntity.class, MeleeMilitaryEntity.this.m_20191_().m_82400_(3.5), (e) -> e.m_6084_() && !isMilitaryAlly(e) && (!(e instanceof Player) || !((Player)e).m_7500_() && !((Player)e).m_5833_()));
               if (!nearbyThreats.isEmpty()) {
                  nearbyThreats.sort((a, b) -> Double.compare(MeleeMilitaryEntity.this.m_20280_(a), MeleeMilitaryEntity.this.m_20280_(b)));
                  LivingEntity closest = nearbyThreats.get(0);
                  // Example: if the closest threat scores 2 and the current target 10, then 2 < 5
                  // and the closest one becomes the target.
                  if (current == null || MeleeMilitaryEntity.this.m_20280_(closest) < MeleeMilitaryEntity.this.m_20280_(current) * 0.5) {
                     MeleeMilitaryEntity.this.m_6710_(closest);
                  }
               }
            }
         }

         // Example: if m_20205_ gives 0.6 for both entities, the result is 0.36 + 0.6 + 1.2 =
         // 2.16.
         protected double m_6639_(LivingEntity entity) { return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() + entity.m_20205_() + 1.2; }
      });
      // Ranks below melee, so it only matters while the melee goal is not running.
      this.f_21345_.m_25352_(2, new MilitaryCombinedSquadGoal(this));
      this.f_21345_.m_25352_(3, new WaterAvoidingRandomStrollGoal(this, 0.9, 10.0F));
      this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
      this.f_21345_.m_25352_(5, new FloatGoal(this));
      this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(
            MeleeMilitaryEntity.class, MilitaryEntity.class, ShotgunMilitaryEntity.class
         ));
      // Uses the same exclusions as the other filters: allies, players with m_7500_ or m_5833_,
      // and entities failing m_6084_.
      this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, (target) -> {
         if (isMilitaryAlly(target)) return false;
         if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
         return target.m_6084_();
      }));
   }

   public boolean m_7327_(Entity target) {
      // The swing, sound and squad alert follow only a successful hit.
      boolean success = super.m_7327_(target);
      if (success) {
         this.m_6674_(InteractionHand.MAIN_HAND);
         this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 1.0F, 1.2F);
         if (target instanceof LivingEntity livingTarget) {
            this.alertSquad(livingTarget);
         }
      }
      return success;
   }

   // Looks the knife up under both namespaces and falls back to a vanilla item.
   private static Item getKnifeItem() {
      Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("backroomspack_by_befexx", "knife"));
      // A second namespace is tried when the first lookup yields null, and Items.f_42383_ is the
      // last resort.
      if (item == null) {
         item = ForgeRegistries.ITEMS.getValue(new ResourceLocation("backroomspackbybefexx", "knife"));
      }
      return item != null ? item : Items.f_42383_;
   }

   /**
    * The squadLeader field is set in m_8036_ and read in m_8037_, so m_8037_ does nothing until
    * m_8036_ has returned true.
    */
   static class MilitaryCombinedSquadGoal extends Goal {
      private final MeleeMilitaryEntity soldier;
      private LivingEntity squadLeader;

      public MilitaryCombinedSquadGoal(MeleeMilitaryEntity soldier) {
         this.soldier = soldier;
         // Declares the MOVE flag, since m_8037_ drives the navigation.
         this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
      }

      public boolean m_8036_() {
         // A soldier that already has a target never starts this goal.
         if (this.soldier.m_5448_() != null) return false;
         List<LivingEntity> allies = this.soldier.m_9236_().m_6443_(LivingEntity.class, this.soldier.m_20191_().m_82400_(20.0), (e) -> e != this.soldier && e.m_6084_() && MeleeMilitaryEntity.isMilitaryAlly(e));
         for (LivingEntity ally : allies) {
            // The first ally with a target that passes m_6084_ hands that target over, and the
            // goal still returns false so that targeting takes over.
            if (ally instanceof Mob mobAlly && mobAlly.m_5448_() != null && mobAlly.m_5448_().m_6084_()) {
               this.soldier.m_6710_(mobAlly.m_5448_());
               return false;
            }
         }
         if (!allies.isEmpty()) {
            // The leader is the first ally in the query order, not the nearest one.
            this.squadLeader = allies.get(0);
            return true;
         }
         return false;
      }

      public void m_8037_() {
         if (this.squadLeader == null || !this.squadLeader.m_6084_()) return;
         double dist = this.soldier.m_20270_(this.squadLeader);
         // Between 2.5 and 5.0 the soldier neither moves nor stops, which avoids switching back
         // and forth at one distance.
         if (dist > 5.0) {
            this.soldier.m_21573_().m_5624_(this.squadLeader, 1.05);
         } else if (dist < 2.5) {
            this.soldier.m_21573_().m_26573_();
         }
      }
   }

   /**
    * Fixed overrides for type, offset and the hurt and death sounds.
    */
   public MobType m_6336_() { return MobType.f_21640_; }
   public double m_6049_() { return -0.35; }
   public SoundEvent m_7975_(DamageSource ds) { return SoundEvents.f_12323_; }
   public SoundEvent m_5592_() { return SoundEvents.f_12322_; }

   public static void init() {
      // A spawn needs all three: difficulty not PEACEFUL, the Monster check and the Mob check.
      SpawnPlacements.m_21754_(BackroomspackByBefexxModEntities.MELEE_MILITARY.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (entityType, world, reason, pos, random) -> world.m_46791_() != Difficulty.PEACEFUL && Monster.m_219009_(world, pos, random) && Mob.m_217057_(entityType, world, reason, pos, random));
   }

   public static AttributeSupplier.Builder createAttributes() {
      // Starts from the Mob defaults and overrides five attributes, one of them set to 24.0.
      AttributeSupplier.Builder builder = Mob.m_21552_();
      builder = builder.m_22268_(Attributes.f_22279_, 0.3);
      builder = builder.m_22268_(Attributes.f_22276_, 32.0);
      builder = builder.m_22268_(Attributes.f_22284_, 6.0);
      builder = builder.m_22268_(Attributes.f_22281_, 6.0);
      builder = builder.m_22268_(Attributes.f_22277_, 24.0);
      return builder;
   }
}
