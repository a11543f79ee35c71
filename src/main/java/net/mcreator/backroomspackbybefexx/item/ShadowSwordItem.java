/*
 * Defines a charge-and-release sword whose use action fires a shadow bolt. Holding use starts a
 * long use action, and each use tick works out the charge from the remaining use time, slows the
 * holder and, on the client, draws converging particles and rising sounds. On release the server
 * picks a weak or a full-strength shot by whether the charge reached 40 ticks, sets a cooldown,
 * applies recoil and spawns a custom moving entity. That entity travels in a straight line each
 * tick and damages every living entity near it, or bursts on a solid block. Otherwise it is
 * removed after 61 ticks.
 */
package net.mcreator.backroomspackbybefexx.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ShadowSwordItem extends SwordItem {
    /**
     * Applied on every release that fires a shot, except for creative players; 200 ticks is ten
     * seconds at the normal 20 ticks per second.
     */
    public static final int COOLDOWN_TICKS = 200;
    /**
     * Threshold for the strong shot; 40 ticks is the two seconds named in the tooltip.
     */
    private static final int FULL_CHARGE_TICKS = 40;

    public ShadowSwordItem() {
        // Tier values: 2031 durability, mining speed 9, damage bonus 5, level 4, enchantability
        // 18; no item matches the empty repair ingredient.
        super(new Tier() {
            @Override
            public int m_6609_() { return 2031; }
            @Override
            public float m_6624_() { return 9f; }
            @Override
            public float m_6631_() { return 5f; }
            @Override
            public int m_6604_() { return 4; }
            @Override
            public int m_6601_() { return 18; }
            @Override
            public Ingredient m_6282_() { return Ingredient.m_151265_(); }
        }, 3, -2.4f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.SPEAR;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        // Use duration; charge is this value minus the remaining ticks, so it only needs to exceed
        // any realistic hold time.
        return 72000;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Creative players skip the cooldown check; otherwise a cooling-down sword fails and no
        // use action starts.
        if (!player.m_150110_().f_35937_ && player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Starting the use action is what makes the per-tick and release methods below run.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int count) {
        // Example: 71960 ticks remaining gives 72000 - 71960 = 40, a full charge.
        int chargeTicks = this.m_8105_(stack) - count;
        
        // Легкое замедление во время зарядки
        entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 1, false, false, false));

        // Particles and sounds are local client effects only, while the slowness above runs on
        // both sides; lasting 5 ticks, it is renewed every tick and wears off shortly after use
        // stops.
        if (level.m_5776_()) {
            Vec3 eye = entity.m_146892_();
            Vec3 look = entity.m_20154_();
            Vec3 focusPoint = eye.m_82549_(look.m_82490_(0.8));
            
            // Частицы сужаются к центру при полной зарядке
            double radius = chargeTicks >= FULL_CHARGE_TICKS ? 0.8 : 1.5;
            // Two sample points per tick on a circle around a spot 0.8 ahead of the eyes, each
            // given a velocity pointing back toward that spot.
            for (int i = 0; i < 2; i++) {
                double angle = Math.random() * Math.PI * 2;
                double ox = Math.cos(angle) * radius;
                double oz = Math.sin(angle) * radius;
                double oy = (Math.random() - 0.5) * 0.6;
                
                level.m_7106_(ParticleTypes.f_123760_, focusPoint.f_82479_ + ox, focusPoint.f_82480_ + oy, focusPoint.f_82481_ + oz, -ox * 1.6, -oy * 1.6, -oz * 1.6);
                level.m_7106_(ParticleTypes.f_123745_, focusPoint.f_82479_ + ox, focusPoint.f_82480_ + oy, focusPoint.f_82481_ + oz, -ox * 0.9, -oy * 0.9, -oz * 0.9);
            }

            // Звук зарядки
            if (chargeTicks % 6 == 0 && chargeTicks < FULL_CHARGE_TICKS) {
                // Plays at charge 0, 6, ..., 36; pitch rises linearly, e.g. 0 gives 0.8 and 36
                // gives 0.8 + 0.9 * 0.7 = 1.43.
                float pitch = 0.8f + (chargeTicks / (float) FULL_CHARGE_TICKS) * 0.7f;
                level.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.4f, pitch, false);
            }
            // Exact equality makes the full-charge cue play once, not on every later tick.
            if (chargeTicks == FULL_CHARGE_TICKS) {
                level.m_7106_(ParticleTypes.f_123747_, focusPoint.f_82479_, focusPoint.f_82480_, focusPoint.f_82481_, 0, 0, 0);
                level.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12376_, SoundSource.PLAYERS, 0.7f, 1.6f, false);
            }
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // Only players fire; other users releasing the item get nothing.
        if (!(entity instanceof Player player)) return;
        int chargeTicks = this.m_8105_(stack) - timeLeft;
        // Releases under 4 ticks do nothing at all: no cooldown, swing or durability loss.
        if (chargeTicks < 4) return;
        boolean isMax = chargeTicks >= FULL_CHARGE_TICKS;

        // Cooldown and swing happen on both sides; spawning and durability below are server-only.
        if (!player.m_150110_().f_35937_) {
            player.m_36335_().m_41524_(this, COOLDOWN_TICKS);
        }
        player.m_21011_(player.m_7655_(), true);

        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            ServerLevel serverLevel = (ServerLevel) level;

            // Звук выстрела
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11862_, SoundSource.PLAYERS, isMax ? 1.3f : 0.8f, isMax ? 0.75f : 1.3f);

            Vec3 look = player.m_20154_();

            Vec3 startPos = player.m_146892_().m_82549_(look.m_82490_(0.8));

            if (isMax) {
                // Recoil subtracts 0.35 times the look vector from velocity, pushing the player
                // backward; the flag on the next line marks the player so the new motion reaches
                // the client.
                player.m_20256_(player.m_20184_().m_82546_(look.m_82490_(0.35)));
                player.f_19864_ = true;
            }

            spawnShadowProjectile(serverLevel, serverPlayer, startPos, look, isMax);

            if (!player.m_150110_().f_35937_) {
                // One durability per shot; when it breaks, the break event is sent for the hand in
                // use.
                stack.m_41622_(1, player, p -> p.m_21190_(player.m_7655_()));
            }
        }
    }

    /**
     * Speed and damage are fixed here and captured by the anonymous entity, together with the
     * shooter and the charge flag.
     */
    private void spawnShadowProjectile(ServerLevel serverLevel, ServerPlayer player, Vec3 startPos, Vec3 look, boolean isMax) {
        double speed = isMax ? 1.75 : 0.85;
        float damage = isMax ? 24f : 8f;

        // The warmup is 0, and the overridden tick below never calls the parent's tick, so the
        // fangs' own behaviour is replaced entirely.
        EvokerFangs projectile = new EvokerFangs(
            serverLevel,
            startPos.f_82479_, startPos.f_82480_, startPos.f_82481_,
            player.m_146908_(),
            0,
            player
        ) {
            // Counts completed ticks; drives the spiral phase, the sound every 4 ticks and the
            // removal after 60.
            private int lifeTicks = 0;
            // Direction is fixed at creation as the normalized look times speed, so the bolt never
            // turns or falls.
            private final Vec3 dir = look.m_82541_().m_82490_(speed);

            @Override
            public void m_8119_() {
                Vec3 prevPos = m_20182_();
                Vec3 newPos = prevPos.m_82549_(dir);
                // Position is set directly, with no collision movement, so hits are found only by
                // the checks below.
                m_6034_(newPos.f_82479_, newPos.f_82480_, newPos.f_82481_);
                m_20256_(dir); // Двигаемся прямо

                if (m_9236_() instanceof ServerLevel sLevel) {
                    // Trail samples at t = i / steps along the last move; with 3 steps that is 0,
                    // 1/3 and 2/3 of the way.
                    int steps = isMax ? 6 : 3;
                    for (int i = 0; i < steps; i++) {
                        double t = (double) i / steps;
                        double px = prevPos.f_82479_ + (newPos.f_82479_ - prevPos.f_82479_) * t;
                        double py = prevPos.f_82480_ + (newPos.f_82480_ - prevPos.f_82480_) * t;
                        double pz = prevPos.f_82481_ + (newPos.f_82481_ - prevPos.f_82481_) * t;

                        sLevel.m_8767_(ParticleTypes.f_123745_, px, py, pz, 1, 0.01, 0.01, 0.01, 0.01);
                        sLevel.m_8767_(ParticleTypes.f_123799_, px, py, pz, 1, 0.02, 0.02, 0.02, 0.01);
                        
                        // Спираль вращения
                        double angle = (lifeTicks * 0.95 + i * 0.35);
                        // The angle advances 0.95 rad per tick and 0.35 per sample; two particle
                        // types at opposite offsets form a double spiral in the world x-y plane,
                        // whatever the direction of travel.
                        double r = isMax ? 0.36 : 0.2;
                        double ox = Math.cos(angle) * r;
                        double oy = Math.sin(angle) * r;

                        sLevel.m_8767_(ParticleTypes.f_175830_, px + ox, py + oy, pz, 1, 0, 0, 0, 0);
                        sLevel.m_8767_(ParticleTypes.f_123760_, px - ox, py - oy, pz, 1, 0, 0, 0, 0);
                    }

                    if (lifeTicks % 4 == 0) {
                        sLevel.m_6263_(null, newPos.f_82479_, newPos.f_82480_, newPos.f_82481_, SoundEvents.f_144243_, SoundSource.PLAYERS, 0.4f, isMax ? 1.5f : 1.1f);
                    }
                }

                // The search box is the entity's own box grown by 1.4 or 1.0 on each side.
                double hitBox = isMax ? 1.4 : 1.0;
                // Excludes the shooter, dead entities and spectators.
                List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(hitBox), e -> e != player && e.m_6084_() && !e.m_5833_());

                // Every target in range is hit in the same tick, then one burst plays and the bolt
                // is removed.
                if (!targets.isEmpty()) {
                    if (m_9236_() instanceof ServerLevel sLevel) {
                        for (LivingEntity target : targets) {
                            target.m_6469_(m_269291_().m_269075_(player), damage);
                            if (isMax) {
                                target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 140, 1)); // Иссушение
                                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 1)); // Медлительность
                                target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));  // Слепота
                            } else {
                                target.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 60, 0)); // Слабое иссушение
                            }
                        }
                        triggerUniqueShadowExplosion(sLevel, m_20182_(), isMax);
                    }
                    m_146870_();
                    return;
                }

                // The block check runs only when no entity was hit, using the block containing the
                // current position.
                BlockPos pos = BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_());
                if (m_9236_().m_8055_(pos).m_280555_()) {
                    if (m_9236_() instanceof ServerLevel sLevel) {
                        triggerUniqueShadowExplosion(sLevel, m_20182_(), isMax);
                        sLevel.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), SoundEvents.f_12018_, SoundSource.PLAYERS, 1f, 0.6f);
                    }
                    m_146870_();
                    return;
                }

                lifeTicks++;
                // Removal after 61 moves caps reach at 61 × 1.75 = 106.75 blocks, or 61 × 0.85 =
                // 51.85 for the weak shot.
                if (lifeTicks > 60) this.m_146870_();
            }

            // The burst is sounds and particles only; it breaks no blocks and deals no extra
            // damage.
            private void triggerUniqueShadowExplosion(ServerLevel sLevel, Vec3 pos, boolean max) {
                sLevel.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_12377_.get(), SoundSource.PLAYERS, max ? 1.4f : 0.8f, max ? 0.8f : 1.4f);
                sLevel.m_6263_(null, pos.f_82479_, pos.f_82480_, pos.f_82481_, SoundEvents.f_11913_, SoundSource.PLAYERS, max ? 1.0f : 0.6f, max ? 1.1f : 1.5f);
                
                sLevel.m_8767_(ParticleTypes.f_123747_, pos.f_82479_, pos.f_82480_ + 0.2, pos.f_82481_, max ? 2 : 1, 0.1, 0.1, 0.1, 0);
                
                sLevel.m_8767_(ParticleTypes.f_123745_, pos.f_82479_, pos.f_82480_ + 0.2, pos.f_82481_, max ? 40 : 15, 0.4, 0.4, 0.4, 0.15);

                if (max) {
                    int ringParticles = 32;
                    for (int i = 0; i < ringParticles; i++) {
                        // 32 evenly spaced angles, 11.25 degrees apart, converted to radians.
                        double angle = i * (360.0 / ringParticles) * Math.PI / 180.0;
                        double vx = Math.cos(angle) * 0.45;
                        double vz = Math.sin(angle) * 0.45;
                        sLevel.m_8767_(ParticleTypes.f_123789_, pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_, 1, vx, 0.02, vz, 0.2);
                        
                        sLevel.m_8767_(ParticleTypes.f_235898_, pos.f_82479_, pos.f_82480_ + 0.1, pos.f_82481_, 1, vx * 0.6, 0.05, vz * 0.6, 0.08);
                    }
                }
            }
        };

        // Sets the position again, adding the shooter's pitch to the yaw passed to the
        // constructor.
        projectile.m_7678_(startPos.f_82479_, startPos.f_82480_, startPos.f_82481_, player.m_146908_(), player.m_146909_());
        serverLevel.m_7967_(projectile);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Three lines are appended after the base tooltip; the § codes set colour and bold.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§5§l ТЕНЕВОЙ КЛИНОК "));
        tooltip.add(Component.m_237113_("§7• §eКлик ПКМ: §fБыстрый выстрел"));
        tooltip.add(Component.m_237113_("§7• §cЗажатие ПКМ (2 сек): §fСильный выстрел тьмы"));
    }
}
