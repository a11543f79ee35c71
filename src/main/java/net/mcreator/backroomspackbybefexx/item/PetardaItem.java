/*
 * Defines a throwable firecracker item, its projectile entity, and the registration of that entity
 * type and its renderer. Using the item spawns the projectile on the server. The projectile counts
 * fuse ticks on each side, showing fuse particles and a ticking sound on the client, and explodes
 * on the server once it has hit something and reached 36 ticks, or at 80 ticks regardless. The
 * blast damages and ignites living entities in a small box and sends every mob in a 32-block box
 * toward the blast point. PETARDA_ENTITY is shared static state filled by the registry handler, so
 * it must be set before any projectile is built or the renderer registered.
 */
package net.mcreator.backroomspackbybefexx.item;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Петарда — громкая приманка.
 * Урон и поджог в зоне 3 блоков вокруг точки взрыва.
 * Мобы в радиусе 32 блоков бегут к точке взрыва.
 * RU/EN локализация по языку клиента.
 */
public class PetardaItem extends Item {

    /**
     * Used for the entity type's registry name and for the first item lookup in the projectile's
     * default item.
     */
    public static final String MODID = "backroomspack_by_befexx";
    /**
     * Null until registerEntity handles the entity-type registry; the thrower and packet
     * constructors and the renderer registration all read it, so that event must fire first.
     */
    public static EntityType<PetardaEntity> PETARDA_ENTITY;

    public PetardaItem() {
        // Stacks to 16 and shows with uncommon rarity.
        super(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        // A literal rather than a translation key, so the language is chosen each time the name is
        // asked for; on a dedicated server it is always the English text.
        return Component.m_237113_(isClientRussian() ? "Петарда" : "Firecracker");
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        // Played before the side check, so both client and server issue the throw sound.
        world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11942_, SoundSource.PLAYERS, 0.8f, 1.3f);
        // Only the server spawns the projectile; the client copy arrives through the spawn packet.
        if (!world.m_5776_()) {
            PetardaEntity entityToSpawn = new PetardaEntity(world, player);
            entityToSpawn.m_37446_(itemstack);
            // Launches along the player's pitch and yaw with no extra pitch offset, speed 0.95 and
            // inaccuracy 1.0.
            entityToSpawn.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 0.95f, 1.0f);
            world.m_7967_(entityToSpawn);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        // Players with instant build (creative) keep the item; everyone else loses one from the
        // stack.
        if (!player.m_150110_().f_35937_) {
            itemstack.m_41774_(1);
        }
        // The 12-tick cooldown applies to every throw, creative included.
        player.m_36335_().m_41524_(this, 12);
        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }

    @Override
    public void m_7373_(ItemStack itemstack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        boolean ru = isClientRussian();
        if (ru) {
            // The § codes colour the first line yellow and the second gray; both lines are
            // appended after the base tooltip.
            list.add(Component.m_237113_("§eШумовая приманка"));
            list.add(Component.m_237113_("§7Привлекает всех существ в радиусе 32 блоков."));
        } else {
            list.add(Component.m_237113_("§eNoise Distraction Device"));
            list.add(Component.m_237113_("§7Lures all entities within 32 blocks."));
        }
    }

    private static boolean isClientRussian() {
        // The integrated server in single player also runs with dist CLIENT, so server-side calls
        // there read the client's language too.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            return ClientHelper.isRussian();
        }
        return false;
    }

    /**
     * Kept in its own class so the client-only Minecraft type is loaded only when isRussian is
     * called, which never happens on a dedicated server.
     */
    @OnlyIn(Dist.CLIENT)
    private static class ClientHelper {
        public static boolean isRussian() {
            String lang = Minecraft.m_91087_().f_91066_.f_92075_;
            // Any code starting with "ru" counts, e.g. "ru_ru"; a null code gives false.
            return lang != null && lang.toLowerCase().startsWith("ru");
        }
    }

    // ===========================================================
    // Entity
    // ===========================================================
    public static class PetardaEntity extends ThrowableItemProjectile {

        /**
         * Set by the first block or entity hit; from then on tick zeroes motion and the shorter
         * 36-tick fuse applies.
         */
        private boolean hasLanded = false;
        /**
         * Ticks since creation, counted separately on each side; drives the sound cadence and the
         * explosion time.
         */
        private int fuseTicks = 0;

        public PetardaEntity(EntityType<? extends PetardaEntity> type, Level world) {
            super(type, world);
        }

        /**
         * The shooter becomes the owner, later passed as the cause of the blast damage.
         */
        public PetardaEntity(Level world, LivingEntity shooter) {
            super(PETARDA_ENTITY, shooter, world);
        }

        public PetardaEntity(PlayMessages.SpawnEntity packet, Level world) {
            super(PETARDA_ENTITY, world);
        }

        @Override
        public Packet<ClientGamePacketListener> m_5654_() {
            // Forge's spawn packet, needed so the custom client factory registered with the type
            // is used.
            return NetworkHooks.getEntitySpawningPacket(this);
        }

        @Override
        protected Item m_7881_() {
            // Tries the item under MODID first, then under the other namespace if that lookup
            // gives null.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, "petarda"));
            return item != null ? item
                    : ForgeRegistries.ITEMS.getValue(new ResourceLocation("backroomspackbybefexx", "petarda"));
        }

        @Override
        protected void m_8060_(BlockHitResult blockHit) {
            super.m_8060_(blockHit);
            // Only the first block hit reacts; later hits still run super but skip sticking,
            // bouncing and the landing sound.
            if (!hasLanded) {
                hasLanded = true;
                Direction face = blockHit.m_82434_();
                // Top face: y is pinned to the block top plus 0.04, e.g. block y 64 gives 65.04,
                // and gravity is turned off.
                if (face == Direction.UP) {
                    // Прилипает к верхней грани
                    this.m_6034_(this.m_20185_(), blockHit.m_82425_().m_123342_() + 1.0 + 0.04, this.m_20189_());
                    this.m_20334_(this.m_20184_().f_82479_ * 0.2, 0.0, this.m_20184_().f_82481_ * 0.2);
                    this.m_20242_(true);
                } else {
                    // Side or bottom face: horizontal motion is reversed at 30% and vertical
                    // motion cut to 10%.
                    this.m_20256_(this.m_20184_().m_82542_(-0.3, 0.1, -0.3));
                }
                this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_144094_, SoundSource.PLAYERS, 0.6f, 1.5f);
            }
        }

        @Override
        protected void m_5790_(EntityHitResult entityHit) {
            super.m_5790_(entityHit);
            // An entity hit also marks the projectile landed, so striking a mob starts the short
            // fuse as well.
            this.m_20256_(this.m_20184_().m_82490_(-0.25));
            hasLanded = true;
        }

        @Override
        public void m_8119_() {
            // Movement and hit handling run inside super first, so a hit this tick already counts
            // as landed below.
            super.m_8119_();

            // Зафиксировать на месте после приземления
            if (hasLanded) {
                // Zeroed on every tick after landing, replacing whatever velocity the hit handlers
                // set.
                this.m_20256_(Vec3.f_82478_);
            }

            fuseTicks++;

            // Клиент — частицы фитиля
            if (this.m_9236_().m_5776_()) {
                // Spark particles get a random horizontal drift of up to ±0.02 and a small upward
                // drift.
                this.m_9236_().m_7106_(ParticleTypes.f_175834_,
                        this.m_20185_(), this.m_20186_() + 0.12, this.m_20189_(),
                        (this.f_19796_.m_188500_() - 0.5) * 0.04, 0.04,
                        (this.f_19796_.m_188500_() - 0.5) * 0.04);
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                        this.m_20185_(), this.m_20186_() + 0.15, this.m_20189_(),
                        0.0, 0.02, 0.0);
                // Тикающий звук фитиля
                if (fuseTicks % 4 == 0) {
                    this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            SoundEvents.f_11874_, SoundSource.PLAYERS, 0.3f, 1.8f, false);
                }
            }

            // Взрыв на 36-м тике после броска, если приземлилась, иначе на 80-м
            if ((hasLanded && fuseTicks >= 36) || fuseTicks >= 80) {
                explode();
            }
        }

        private void explode() {
            // All effects run on the server; sendParticles broadcasts them to nearby clients.
            if (!this.m_9236_().m_5776_()) {
                ServerLevel serverLevel = (ServerLevel) this.m_9236_();
                // The block position is the centre of both areas, while particles and sounds use
                // the exact position.
                BlockPos pos = this.m_20183_();

                // Частицы взрыва
                serverLevel.m_8767_(ParticleTypes.f_123747_,
                        this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                        1, 0, 0, 0, 0);
                serverLevel.m_8767_(ParticleTypes.f_123813_,
                        this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                        1, 0, 0, 0, 0);
                serverLevel.m_8767_(ParticleTypes.f_123815_,
                        this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                        35, 0.25, 0.25, 0.25, 0.15);
                serverLevel.m_8767_(ParticleTypes.f_123777_,
                        this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(),
                        8, 0.1, 0.1, 0.1, 0.03);

                // Двойной взрывной звук
                serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11913_, SoundSource.PLAYERS, 1.4f, 1.6f);
                serverLevel.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        SoundEvents.f_11928_, SoundSource.PLAYERS, 1.0f, 1.2f);

                // Привлечь мобов в радиусе 32 блоков
                lureMobs(serverLevel, pos, 32.0, 1.35);

                // Урон и поджог сущностей в пределах 3 блоков, без отбрасывания
                AABB blastArea = new AABB(pos).m_82400_(3.0);
                List<LivingEntity> targets = serverLevel.m_6443_(
                        LivingEntity.class, blastArea, LivingEntity::m_6084_);
                for (LivingEntity target : targets) {
                    // 15 damage from a thrown source, with the projectile as the direct source and
                    // its owner as the cause.
                    target.m_6469_(this.m_269291_().m_269036_(this, this.m_19749_()), 15f);
                    target.m_7311_(60); // Горит 3 секунды
                }

                // Removal stops ticking, so the blast happens once.
                this.m_146870_();
            }
        }

        /**
         * Привлечь мобов в радиусе radius блоков — заставить бежать к точке.
         */
        private void lureMobs(Level world, BlockPos pos, double radius, double speed) {
            // A cube 65 blocks wide (1 + 2×32), not a sphere.
            AABB area = new AABB(pos).m_82400_(radius);
            List<Mob> mobs = world.m_6443_(Mob.class, area, LivingEntity::m_6084_);
            for (Mob mob : mobs) {
                // Двигаться к точке
                mob.m_21573_().m_26519_(
                        pos.m_123341_() + 0.5,
                        pos.m_123342_(),
                        pos.m_123343_() + 0.5,
                        speed);
                // Смотреть в сторону точки
                mob.m_21563_().m_24946_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModEntityRegistration {
        @SubscribeEvent
        public static void registerEntity(RegisterEvent event) {
            // RegisterEvent fires once per registry; only the entity-type pass builds and
            // registers the type.
            if (event.getRegistryKey().equals(ForgeRegistries.Keys.ENTITY_TYPES)) {
                // 0.25×0.25 hitbox, tracked within 8 chunks, updates sent every 10 ticks; the
                // client factory routes spawn packets to the packet constructor.
                PETARDA_ENTITY = EntityType.Builder
                        .<PetardaEntity>m_20704_(PetardaEntity::new, MobCategory.MISC)
                        .m_20699_(0.25f, 0.25f)
                        .m_20702_(8).m_20717_(10)
                        .setCustomClientFactory(PetardaEntity::new)
                        .m_20712_("petarda");
                event.register(ForgeRegistries.Keys.ENTITY_TYPES,
                        new ResourceLocation(MODID, "petarda"), () -> PETARDA_ENTITY);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEntityRegistration {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Client only; needs PETARDA_ENTITY already set by the registry event and draws the
            // projectile as its item.
            event.registerEntityRenderer(PETARDA_ENTITY, ThrownItemRenderer::new);
        }
    }
}
