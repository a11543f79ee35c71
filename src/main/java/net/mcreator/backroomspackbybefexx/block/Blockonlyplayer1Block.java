/*
 * A block whose collision shape differs by entity: players get Shapes.m_83040_, while every other
 * entity or context gets Shapes.m_83144_. It is also unbreakable and refuses replacement. A
 * server-side living-tick handler makes a mob targeting a player set its target to null and halt
 * its navigation when the line of sight to the player's eyes first hits this block, or when the
 * player stands inside it. On the client, a tick handler rescans the area around a creative-mode
 * player every 10 ticks into a shared set. A render-stage handler then draws each position still
 * holding the block as an item model.
 */
package net.mcreator.backroomspackbybefexx.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class Blockonlyplayer1Block extends Block {

    public static final String MODID = "backroomspack_by_befexx";

    public Blockonlyplayer1Block() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60918_(SoundType.f_56743_)
                .m_60913_(-1.0f, 3.6000008E6f) // Unbreakable
                .m_60955_()
                .m_222994_()
                .m_60922_((state, level, pos, entity) -> false)
                .m_60924_((st, br, p) -> false)
                .m_60960_((st, br, p) -> false)
                .m_60971_((st, br, p) -> false)
                .m_278166_(PushReaction.BLOCK)
        );
    }

    @Override
    public VoxelShape m_7947_(BlockState state, BlockGetter world, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Only an entity context carrying a Player gets m_83040_; non-entity contexts fall through
        // to m_83144_.
        if (context instanceof EntityCollisionContext entityContext) {
            Entity entity = entityContext.m_193113_();
            if (entity instanceof Player) {
                return Shapes.m_83040_();
            }
        }
        return Shapes.m_83144_();
    }

    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
        return 0;
    }

    @Override
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return false;
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class BlockOnlyPlayerEvents {
        @SubscribeEvent
        public static void onMobTick(LivingEvent.LivingTickEvent event) {
            Entity entity = event.getEntity();
            // Skipped on the client side, so target clearing runs only in the server level.
            if (entity.m_9236_().m_5776_()) return;

            if (entity instanceof Mob mob) {
                LivingEntity target = mob.m_5448_();
                if (target instanceof Player player) {
                    Level level = mob.m_9236_();
                    
                    Vec3 mobEye = mob.m_146892_();
                    Vec3 playerEye = player.m_146892_();

                    // COLLIDER mode traces collision shapes using the mob as context; a non-player
                    // gets the m_83144_ shape, so the ray stops at this block even though a player
                    // could pass through.
                    ClipContext clipContext = new ClipContext(mobEye, playerEye, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob);
                    
                    BlockHitResult hitResult = level.m_45547_(clipContext);
                    
                    // Only the first block hit counts; if an ordinary block lies in front, this
                    // branch does not fire.
                    if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                        BlockState hitState = level.m_8055_(hitResult.m_82425_());
                        if (hitState.m_60734_() instanceof Blockonlyplayer1Block) {
                            mob.m_6710_(null);
                            mob.m_21573_().m_26573_();
                        }
                    }

                    BlockPos playerPos = player.m_20183_();
                    // Checks both the foot position and the block above it (m_7494_), covering a
                    // player standing in a one- or two-high section.
                    if (level.m_8055_(playerPos).m_60734_() instanceof Blockonlyplayer1Block || 
                        level.m_8055_(playerPos.m_7494_()).m_60734_() instanceof Blockonlyplayer1Block) {
                        
                        mob.m_6710_(null);
                        mob.m_21573_().m_26573_();
                    }
                }
            }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientCreativeRenderer {
        /**
         * Written by the tick handler and read by the render handler; it is rebuilt from scratch
         * on every scan.
         */
        private static final Set<BlockPos> NEARBY_BLOCKS = new HashSet<>();
        private static int tickCounter = 0;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null) {
                NEARBY_BLOCKS.clear();
                return;
            }

            // Leaving creative empties the set so the render handler draws nothing.
            if (!mc.f_91074_.m_7500_()) {
                if (!NEARBY_BLOCKS.isEmpty()) {
                    NEARBY_BLOCKS.clear();
                }
                return;
            }

            tickCounter++;
            // Scans on every 10th END-phase tick, covering -14..14 horizontally and -6..6
            // vertically: 29 * 13 * 29 = 10,933 positions.
            if (tickCounter % 10 != 0) return;

            NEARBY_BLOCKS.clear();
            BlockPos playerPos = mc.f_91074_.m_20183_();
            int radius = 14;

            for (BlockPos pos : BlockPos.m_121940_(
                    playerPos.m_7918_(-radius, -6, -radius),
                    playerPos.m_7918_(radius, 6, radius))) {
                if (mc.f_91073_.m_8055_(pos).m_60734_() instanceof Blockonlyplayer1Block) {
                    // Stores an m_7949_ copy, because the positions yielded by m_121940_ may be
                    // one reused object.
                    NEARBY_BLOCKS.add(pos.m_7949_());
                }
            }
        }

        @SubscribeEvent
        public static void onRenderLevelStage(RenderLevelStageEvent event) {
            if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
            Minecraft mc = Minecraft.m_91087_();
            // Requires creative mode again at render time, since the set can still hold entries
            // from before the next tick clears it.
            if (mc.f_91074_ == null || !mc.f_91074_.m_7500_() || mc.f_91073_ == null) return;
            if (NEARBY_BLOCKS.isEmpty()) return;

            PoseStack poseStack = event.getPoseStack();
            Vec3 cam = mc.f_91063_.m_109153_().m_90583_();

            for (BlockPos pos : NEARBY_BLOCKS) {
                BlockState state = mc.f_91073_.m_8055_(pos);
                // The set can be up to 10 ticks old, so positions whose block has since changed
                // are skipped.
                if (!(state.m_60734_() instanceof Blockonlyplayer1Block)) continue;

                poseStack.m_85836_();
                // Translates to the block centre relative to the camera, as the pose stack is
                // camera-relative at this stage.
                poseStack.m_85837_(pos.m_123341_() - cam.f_82479_ + 0.5, pos.m_123342_() - cam.f_82480_ + 0.5, pos.m_123343_() - cam.f_82481_ + 0.5);
                poseStack.m_252781_(mc.m_91290_().m_253208_());
                poseStack.m_85841_(0.85f, 0.85f, 0.85f);

                // Renders the block's own item in the FIXED display context, lit with the light
                // sampled at that position.
                mc.m_91291_().m_269128_(new ItemStack(state.m_60734_()), ItemDisplayContext.FIXED,
                        LevelRenderer.m_109541_(mc.f_91073_, pos), OverlayTexture.f_118083_, poseStack, mc.m_91269_().m_110104_(), mc.f_91073_, 0);

                poseStack.m_85849_();
            }
            // Ends the batch once, after all blocks are queued, so their buffered geometry is
            // submitted in this stage.
            mc.m_91269_().m_110104_().m_109911_();
        }
    }
}
