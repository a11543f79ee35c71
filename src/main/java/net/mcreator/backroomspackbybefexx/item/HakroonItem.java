/*
 * Implements a grappling hook with 120 durability. Use casts a block ray and an entity search
 * along the player's look, out to 26 blocks. The nearer hit decides the action: a living target is
 * damaged and then reeled in, or the player is pulled toward it if it is large; a block hit
 * launches the player toward the hit point. A miss only plays a sound. Each outcome sets its own
 * cooldown, and server-side hits draw a particle chain from eye to hit point. The tooltip picks
 * Russian or English text from the client language.
 */
package net.mcreator.backroomspackbybefexx.item;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class HakroonItem extends Item {
    /**
     * Also quoted as a literal in both tooltip languages, so changing it needs the tooltip strings
     * updated too.
     */
    private static final double MAX_RANGE = 26.0;

    public HakroonItem() {
        super(new Item.Properties().m_41503_(120).m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(MAX_RANGE));

        BlockHitResult blockHit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Double.MAX_VALUE marks a miss, so later comparisons treat a missing hit as infinitely
        // far away.
        double blockDist = blockHit.m_6662_() != HitResult.Type.MISS ? eye.m_82554_(blockHit.m_82450_()) : Double.MAX_VALUE;

        // The entity search box is the player's bounding box stretched 26 blocks along the look
        // vector and grown by 1, so it covers the whole ray.
        AABB searchBox = player.m_20191_().m_82369_(look.m_82490_(MAX_RANGE)).m_82400_(1.0);
        EntityHitResult entityHit = ProjectileUtil.m_37304_(level, player, eye, end, searchBox,
                e -> e instanceof LivingEntity && e.m_6084_() && !e.m_5833_() && e != player);
        double entityDist = entityHit != null ? eye.m_82554_(entityHit.m_82450_()) : Double.MAX_VALUE;

        // When neither ray hits anything, the item costs no durability and gets only a short
        // 10-tick cooldown.
        if (blockDist == Double.MAX_VALUE && entityDist == Double.MAX_VALUE) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11939_, SoundSource.PLAYERS, 0.6F, 1.6F);
            player.m_36335_().m_41524_(this, 10);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        // An entity wins only when it is strictly closer than the first solid block, so mobs
        // behind walls cannot be grabbed.
        if (entityDist < blockDist && entityHit != null) {
            LivingEntity target = (LivingEntity) entityHit.m_82443_();
            Vec3 hitPos = entityHit.m_82450_();

            if (!level.m_5776_()) {
                spawnChainParticles((ServerLevel) level, eye, hitPos);

                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12514_, SoundSource.PLAYERS, 1.0F, 1.2F);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11746_, SoundSource.PLAYERS, 1.0F, 1.4F);

                target.m_6469_(level.m_269111_().m_269075_(player), 4.0F);

                // Large targets pull the player towards them instead of being reeled in
                boolean isHeavy = target.m_20206_() > 2.2F || target.m_20205_() > 1.3F;

                if (isHeavy) {
                    // The pull direction is normalised to length 1.4 with a 0.25 upward lift.
                    // Marking the player as hurt sends the new velocity to the client, and
                    // resetting the fall distance prevents fall damage from earlier falling.
                    Vec3 toTarget = hitPos.m_82546_(player.m_20182_()).m_82541_().m_82490_(1.4).m_82520_(0, 0.25, 0);
                    player.m_20256_(toTarget);
                    player.f_19864_ = true;
                    player.m_183634_();
                } else {
                    // A normal target is thrown toward the player at speed 1.35 plus a 0.25 lift,
                    // and is marked so its velocity syncs to clients.
                    Vec3 toPlayer = player.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(1.35).m_82520_(0, 0.25, 0);
                    target.m_20256_(toPlayer);
                    target.f_19864_ = true;
                }

                // Durability is spent only without instant-build abilities; when the stack breaks,
                // the break animation is shown for the hand that held it.
                if (!player.m_150110_().f_35937_) {
                    stack.m_41622_(1, player, p -> p.m_21190_(hand));
                }
            }
            // The cooldown is set outside the server check so both sides agree the item is on
            // cooldown.
            player.m_36335_().m_41524_(this, 25);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        if (blockHit.m_6662_() != HitResult.Type.MISS) {
            Vec3 hitPos = blockHit.m_82450_();

            if (!level.m_5776_()) {
                spawnChainParticles((ServerLevel) level, eye, hitPos);

                level.m_5594_(null, BlockPos.m_274446_(hitPos), SoundEvents.f_11745_, SoundSource.PLAYERS, 1.0F, 1.2F);
                level.m_5594_(null, player.m_20183_(), SoundEvents.f_11685_, SoundSource.PLAYERS, 0.8F, 1.4F);

                Vec3 pullVec = hitPos.m_82546_(player.m_20182_());
                double dist = pullVec.m_82553_();

                // Pull speed grows with distance but is capped: at 10 blocks it is 0.45 + 0.8 =
                // 1.25, and from 15 blocks onward it stays at 1.65.
                double speed = Math.min(1.65, 0.45 + (dist * 0.08));

                Vec3 motion = pullVec.m_82541_().m_82490_(speed).m_82520_(0, 0.22, 0);

                player.m_20256_(motion);
                player.f_19864_ = true;
                player.m_183634_();

                if (!player.m_150110_().f_35937_) {
                    stack.m_41622_(1, player, p -> p.m_21190_(hand));
                }
            }
            // Block pulls use an 18-tick cooldown, shorter than the 25 ticks for entity hits.
            player.m_36335_().m_41524_(this, 18);
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    /**
     * Draws the chain as three points per block of distance, each with one block-style particle
     * and one lightly spread particle. A 10-block chain gives 30 points spaced 1/3 block apart.
     * The first point is one step past the start and the last lands on the end. Below 1/3 block
     * the count is 0 and nothing is drawn.
     */
    private void spawnChainParticles(ServerLevel level, Vec3 start, Vec3 end) {
        Vec3 diff = end.m_82546_(start);
        double distance = diff.m_82553_();
        int count = (int) (distance * 3.0);
        Vec3 step = diff.m_82490_(1.0 / count);
        Vec3 current = start;

        for (int i = 0; i < count; i++) {
            current = current.m_82549_(step);
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_50184_.m_49966_()),
                    current.f_82479_, current.f_82480_, current.f_82481_, 1, 0, 0, 0, 0);
            level.m_8767_(ParticleTypes.f_123797_,
                    current.f_82479_, current.f_82480_, current.f_82481_, 1, 0.02, 0.02, 0.02, 0.01);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // Tooltips are built on the client, but the language lookup is guarded so the method can
        // be called on a dedicated server.
        boolean isRu = isClientRussian();

        if (isRu) {
            tooltip.add(Component.m_237113_("§6⚓ КРЮК-ГАРПУН"));
            tooltip.add(Component.m_237113_("§e• ПКМ по блоку: §fПритягивает вас к стене или потолку"));
            tooltip.add(Component.m_237113_("§c• ПКМ по врагу: §fПритягивает врага (или вас к боссам)"));
            tooltip.add(Component.m_237113_("§7Дальность зацепа: 26 блоков"));
        } else {
            tooltip.add(Component.m_237113_("§6⚓ HARPOON GRAPPLE"));
            tooltip.add(Component.m_237113_("§e• RMB on Block: §fPulls you to the wall or ceiling"));
            tooltip.add(Component.m_237113_("§c• RMB on Entity: §fReels entity in (or pulls you to bosses)"));
            tooltip.add(Component.m_237113_("§7Max range: 26 blocks"));
        }
    }

    private static boolean isClientRussian() {
        // The side check comes before any touch of ClientLang, so a dedicated server never loads
        // the client-only Minecraft class.
        if (net.minecraftforge.fml.loading.FMLEnvironment.dist == Dist.CLIENT) {
            return ClientLang.isRussian();
        }
        return false;
    }

    /**
     * Kept as a separate client-only nested class so the reference to the client game instance is
     * stripped with it on servers.
     */
    @OnlyIn(Dist.CLIENT)
    private static class ClientLang {
        public static boolean isRussian() {
            String lang = Minecraft.m_91087_().f_91066_.f_92075_;
            // Any language code starting with "ru", compared case-insensitively, counts as
            // Russian; a null code falls back to English.
            return lang != null && lang.toLowerCase().startsWith("ru");
        }
    }
}
