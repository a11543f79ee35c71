/*
 * Keeps a world-wide list of spawn points, each of which creates entities of a chosen type at a
 * stored position, and provides an in-game editor for them. Points and folder names live in one
 * SavedData. Every 20th server tick the tick handler walks the enabled points and checks
 * dimension, loaded chunk, alive limit, cooldown, nearby players and a chance roll before it
 * spawns mobs tagged with the point's id. The drop handler uses that tag to replace the mobs'
 * loot. Operators open the editor with a command that pushes a full snapshot to the client; the
 * screen edits that local copy and sends each change back as save or delete packets, which the
 * server applies after its own permission check.
 */
package net.mcreator.backroomspackbybefexx;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Subscribed to the Forge event bus, so the static SubscribeEvent methods below receive command
 * registration, server tick and living-drop events without being registered by hand.
 */
@Mod.EventBusSubscriber(modid = SpawnerSystem.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SpawnerSystem {

    public static final String MODID = "backroomspack_by_befexx";
    /**
     * The channel accepts a remote side only when it reports exactly this string, so it must
     * change whenever any packet layout below changes.
     */
    private static final String PROTOCOL_VERSION = "5";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "spawner_net"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    static {
        // Discriminators are handed out in declaration order starting at zero, so both sides must
        // register the same packets in the same order; inserting one in the middle shifts the id
        // of every packet after it.
        int index = 0;
        // Server to client: the full snapshot that opens the editor screen.
        CHANNEL.messageBuilder(SyncSpawnersPacket.class, index++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncSpawnersPacket::encode).decoder(SyncSpawnersPacket::decode).consumerMainThread(SyncSpawnersPacket::handle).add();
        // The remaining three go client to server, and each handler checks the sender's permission
        // level again before it touches stored data.
        CHANNEL.messageBuilder(SaveSpawnerPacket.class, index++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SaveSpawnerPacket::encode).decoder(SaveSpawnerPacket::decode).consumerMainThread(SaveSpawnerPacket::handle).add();
        CHANNEL.messageBuilder(DeleteSpawnerPacket.class, index++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DeleteSpawnerPacket::encode).decoder(DeleteSpawnerPacket::decode).consumerMainThread(DeleteSpawnerPacket::handle).add();
        CHANNEL.messageBuilder(DeleteFolderPacket.class, index++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DeleteFolderPacket::encode).decoder(DeleteFolderPacket::decode).consumerMainThread(DeleteFolderPacket::handle).add();
    }

    /**
     * One custom loot slot: an item registry id, a stack size and a percent chance that is rolled
     * on its own at each death. An empty itemId marks an unused slot.
     */
    public static class CustomDrop {
        public String itemId = "";
        public int count = 1;
        public int chance = 100;

        public CustomDrop() { }

        /**
         * Normalises input: a null id becomes empty, count is at least 1 and chance is clamped
         * into 1..100, so a chance of 0 becomes 1 and 250 becomes 100.
         */
        public CustomDrop(String itemId, int count, int chance) {
            this.itemId = itemId != null ? itemId : "";
            this.count = Math.max(1, count);
            this.chance = Math.min(100, Math.max(1, chance));
        }

        /**
         * The keys item, count and chance must match the ones fromNbt reads.
         */
        public CompoundTag toNbt() {
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("item", itemId);
            tag.m_128405_("count", count);
            tag.m_128405_("chance", chance);
            return tag;
        }

        /**
         * Missing keys read as an empty string and zero, which the constructor lifts to count 1
         * and chance 1.
         */
        public static CustomDrop fromNbt(CompoundTag tag) {
            return new CustomDrop(
                    tag.m_128461_("item"),
                    tag.m_128451_("count"),
                    tag.m_128451_("chance")
            );
        }

        /**
         * The field order here is the wire format and must mirror read exactly.
         */
        public void write(FriendlyByteBuf buf) {
            buf.m_130070_(itemId);
            buf.writeInt(count);
            buf.writeInt(chance);
        }

        public static CustomDrop read(FriendlyByteBuf buf) {
            return new CustomDrop(buf.m_130277_(), buf.readInt(), buf.readInt());
        }
    }

    /**
     * All configuration and runtime state of one spawn point. The same object sits in saved data,
     * is serialised to NBT for disk and to a buffer for packets, and is edited in place by the
     * client screen.
     */
    public static class SpawnerPoint {
        /**
         * Key in SpawnerSavedData.spawners, and also the value written into every spawned entity's
         * persistent data under BackroomsSpawnerTag, which links mobs back to their point.
         */
        public String id;
        public String name;
        public String folder = "";
        public boolean enabled = false;

        /**
         * Dimension registry id as text. It is parsed on every check, so an unparsable or unknown
         * value makes the tick handler skip the point without an error.
         */
        public String dimension = "minecraft:overworld";
        public double x = 0.0, y = 64.0, z = 0.0;
        public float yaw = 0.0f;

        public String entityId = "minecraft:zombie";
        public int count = 1;
        public boolean useRadius = true;
        /**
         * When useRadius is set, a player must be within this many blocks (straight-line distance)
         * for a spawn; the value also widens the box used to count alive mobs.
         */
        public int activationRadius = 16;

        public boolean respawn = true;
        public int respawnSeconds = 30;
        public boolean useLimit = true;
        public int maxAlive = 1;
        public boolean useChance = false;
        public int chancePercent = 100;

        /**
         * The constructor and both readers pad this list to at least seven slots, matching the
         * seven rows of the drop tab.
         */
        public List<CustomDrop> drops = new ArrayList<>();

        /**
         * Game time of the last spawn. Any value at or below zero counts as never spawned, so
         * resetting it to -99999 lets the next eligible check spawn at once.
         */
        public long lastSpawnTick = -99999;

        /**
         * Starts disabled with seven empty drop slots. Every field other than id, name and folder
         * keeps its declared default until a reader overwrites it.
         */
        public SpawnerPoint(String id, String name, String folder) {
            this.id = id;
            this.name = name;
            this.folder = folder != null ? folder : "";
            this.enabled = false;
            for (int i = 0; i < 7; i++) {
                this.drops.add(new CustomDrop("", 1, 100));
            }
        }

        /**
         * True when at least one slot names an item. The drop handler replaces vanilla loot only
         * in that case, so a point whose slots are all blank keeps its normal drops.
         */
        public boolean hasCustomLoot() {
            for (CustomDrop d : drops) {
                if (!d.itemId.trim().isEmpty()) return true;
            }
            return false;
        }

        /**
         * Writes every field, lastSpawnTick included, so cooldowns survive a save and reload; the
         * drops go in as a list of compound tags.
         */
        public CompoundTag toNbt() {
            CompoundTag t = new CompoundTag();
            t.m_128359_("id", id);
            t.m_128359_("name", name);
            t.m_128359_("folder", folder);
            t.m_128379_("enabled", enabled);
            t.m_128359_("dim", dimension);
            t.m_128347_("x", x);
            t.m_128347_("y", y);
            t.m_128347_("z", z);
            t.m_128350_("yaw", yaw);
            t.m_128359_("entity", entityId);
            t.m_128405_("count", count);
            t.m_128379_("useRadius", useRadius);
            t.m_128405_("radius", activationRadius);
            t.m_128379_("respawn", respawn);
            t.m_128405_("respawnSec", respawnSeconds);
            t.m_128379_("useLimit", useLimit);
            t.m_128405_("maxAlive", maxAlive);
            t.m_128379_("useChance", useChance);
            t.m_128405_("chance", chancePercent);
            t.m_128356_("lastSpawn", lastSpawnTick);

            ListTag dList = new ListTag();
            for (CustomDrop d : drops) dList.add(d.toNbt());
            t.m_128365_("drops", dList);
            return t;
        }

        /**
         * Each missing or invalid value falls back: numbers are clamped to at least 1, chance to
         * 1..100, and a missing dimension becomes the overworld.
         */
        public static SpawnerPoint fromNbt(CompoundTag t) {
            SpawnerPoint sp = new SpawnerPoint(t.m_128461_("id"), t.m_128461_("name"), t.m_128461_("folder"));
            sp.enabled = t.m_128471_("enabled");
            sp.dimension = t.m_128441_("dim") ? t.m_128461_("dim") : "minecraft:overworld";
            sp.x = t.m_128459_("x");
            sp.y = t.m_128459_("y");
            sp.z = t.m_128459_("z");
            sp.yaw = t.m_128457_("yaw");
            sp.entityId = t.m_128461_("entity");
            sp.count = Math.max(1, t.m_128451_("count"));
            // A missing key means true, a present key its stored value: without the key, !false
            // gives true; with useRadius=false, false || false gives false.
            sp.useRadius = !t.m_128441_("useRadius") || t.m_128471_("useRadius");
            sp.activationRadius = Math.max(1, t.m_128451_("radius"));
            sp.respawn = t.m_128471_("respawn");
            sp.respawnSeconds = Math.max(1, t.m_128451_("respawnSec"));
            sp.useLimit = !t.m_128441_("useLimit") || t.m_128471_("useLimit");
            sp.maxAlive = Math.max(1, t.m_128451_("maxAlive"));
            // Unlike the two flags above, a missing useChance key means false, matching the field
            // default.
            sp.useChance = t.m_128441_("useChance") && t.m_128471_("useChance");
            sp.chancePercent = Math.min(100, Math.max(1, t.m_128451_("chance")));
            // Without the key the constructor's -99999 stays, so the point counts as never
            // spawned.
            if (t.m_128441_("lastSpawn")) sp.lastSpawnTick = t.m_128454_("lastSpawn");

            sp.drops.clear();
            // 10 is the NBT compound tag type, so the list is read as compound entries; a list
            // stored with another element type comes back empty and the padding below refills the
            // seven slots.
            ListTag dList = t.m_128437_("drops", 10);
            for (int i = 0; i < dList.size(); i++) {
                sp.drops.add(CustomDrop.fromNbt(dList.m_128728_(i)));
            }
            while (sp.drops.size() < 7) sp.drops.add(new CustomDrop("", 1, 100));
            return sp;
        }

        /**
         * Unlike toNbt, this does not write lastSpawnTick, so a point read from a packet carries
         * the constructor's -99999 and the save handler decides which tick to keep.
         */
        public void write(FriendlyByteBuf buf) {
            buf.m_130070_(id);
            buf.m_130070_(name);
            buf.m_130070_(folder);
            buf.writeBoolean(enabled);
            buf.m_130070_(dimension);
            buf.writeDouble(x);
            buf.writeDouble(y);
            buf.writeDouble(z);
            buf.writeFloat(yaw);
            buf.m_130070_(entityId);
            buf.writeInt(count);
            buf.writeBoolean(useRadius);
            buf.writeInt(activationRadius);
            buf.writeBoolean(respawn);
            buf.writeInt(respawnSeconds);
            buf.writeBoolean(useLimit);
            buf.writeInt(maxAlive);
            buf.writeBoolean(useChance);
            buf.writeInt(chancePercent);
            buf.writeInt(drops.size());
            for (CustomDrop d : drops) d.write(buf);
        }

        /**
         * Reads in the exact order write used. Numbers are taken as sent, without the clamping
         * that fromNbt applies.
         */
        public static SpawnerPoint read(FriendlyByteBuf buf) {
            SpawnerPoint sp = new SpawnerPoint(buf.m_130277_(), buf.m_130277_(), buf.m_130277_());
            sp.enabled = buf.readBoolean();
            sp.dimension = buf.m_130277_();
            sp.x = buf.readDouble();
            sp.y = buf.readDouble();
            sp.z = buf.readDouble();
            sp.yaw = buf.readFloat();
            sp.entityId = buf.m_130277_();
            sp.count = buf.readInt();
            sp.useRadius = buf.readBoolean();
            sp.activationRadius = buf.readInt();
            sp.respawn = buf.readBoolean();
            sp.respawnSeconds = buf.readInt();
            sp.useLimit = buf.readBoolean();
            sp.maxAlive = buf.readInt();
            sp.useChance = buf.readBoolean();
            sp.chancePercent = buf.readInt();
            sp.drops.clear();
            int dSize = buf.readInt();
            for (int i = 0; i < dSize; i++) {
                sp.drops.add(CustomDrop.read(buf));
            }
            while (sp.drops.size() < 7) sp.drops.add(new CustomDrop("", 1, 100));
            return sp;
        }
    }

    /**
     * Persistent data holding every point keyed by id, plus the ordered set of folder names. The
     * linked collections keep insertion order, which becomes the order of points and folders in
     * the editor.
     */
    public static class SpawnerSavedData extends SavedData {
        public final Map<String, SpawnerPoint> spawners = new LinkedHashMap<>();
        public final Set<String> folders = new LinkedHashSet<>();

        /**
         * Always resolves through the server's overworld data storage under one fixed name, so
         * every dimension shares a single instance; load runs when stored data exists, otherwise a
         * new empty instance is used.
         */
        public static SpawnerSavedData get(ServerLevel level) {
            return level.m_7654_().m_129783_().m_8895_().m_164861_(
                    SpawnerSavedData::load, SpawnerSavedData::new, "backrooms_spawners_system");
        }

        /**
         * 8 is the NBT string tag type for the folder list and 10 the compound type for the
         * spawners.
         */
        public static SpawnerSavedData load(CompoundTag tag) {
            SpawnerSavedData data = new SpawnerSavedData();
            ListTag fList = tag.m_128437_("folders", 8);
            for (int i = 0; i < fList.size(); i++) {
                data.folders.add(fList.m_128778_(i));
            }
            ListTag list = tag.m_128437_("spawners", 10);
            for (int i = 0; i < list.size(); i++) {
                SpawnerPoint sp = SpawnerPoint.fromNbt(list.m_128728_(i));
                // Points with the same id collapse to the last one read.
                data.spawners.put(sp.id, sp);
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag fList = new ListTag();
            for (String f : folders) fList.add(StringTag.m_129297_(f));
            tag.m_128365_("folders", fList);

            ListTag list = new ListTag();
            for (SpawnerPoint sp : spawners.values()) list.add(sp.toNbt());
            tag.m_128365_("spawners", list);
            return tag;
        }
    }

    /**
     * Registers two literal commands, spawner and entity, that run the same action and both need
     * permission level 2.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        Command<CommandSourceStack> cmd = ctx -> {
            // The source must resolve to a player, because the snapshot is sent to that player
            // alone.
            ServerPlayer player = ctx.getSource().m_81375_();
            SpawnerSavedData data = SpawnerSavedData.get(player.m_284548_());
            // Wraps the current points and folder names in new lists and sends them only to the
            // executing player, whose screen opens on arrival.
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new SyncSpawnersPacket(new ArrayList<>(data.spawners.values()), new ArrayList<>(data.folders)));
            return 1;
        };
        event.getDispatcher().register(Commands.m_82127_("spawner").requires(source -> source.m_6761_(2)).executes(cmd));
        event.getDispatcher().register(Commands.m_82127_("entity").requires(source -> source.m_6761_(2)).executes(cmd));
    }

    /**
     * Spawn loop. It runs only in the END phase and only when the server tick counter is a
     * multiple of 20, so each point is checked about once per second. A point passes a series of
     * gates, each of which skips it with continue, before mobs are spawned and the data is marked
     * dirty.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || server.m_129921_() % 20 != 0) return;

        SpawnerSavedData data = SpawnerSavedData.get(server.m_129783_());
        // Nothing to do without points; this also skips the dimension lookups below.
        if (data.spawners.isEmpty()) return;

        // Cooldowns are measured in the overworld's game time, even for points in other
        // dimensions.
        long nowTick = server.m_129783_().m_46467_();

        for (SpawnerPoint sp : data.spawners.values()) {
            if (!sp.enabled) continue;

            // A point whose dimension text does not parse, or that names no existing level, is
            // skipped.
            ResourceLocation dimRl = ResourceLocation.m_135820_(sp.dimension.trim());
            if (dimRl == null) continue;
            ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, dimRl);
            ServerLevel sl = server.m_129880_(dimKey);
            if (sl == null) continue;

            // Floor before shifting right by 4 so negative positions land in the right chunk: x =
            // -0.5 floors to -1 and -1 >> 4 = -1, while a plain int cast would give 0 and chunk 0.
            int chunkX = ((int) Math.floor(sp.x)) >> 4;
            int chunkZ = ((int) Math.floor(sp.z)) >> 4;
            // Points are handled only while their chunk is already loaded, so no chunk is loaded
            // just to spawn.
            if (!sl.m_7232_(chunkX, chunkZ)) continue;

            // Counts living entities tagged with this point's id in a cube around the point that
            // reaches 32 blocks beyond the activation radius, or 96 blocks when the radius is off.
            // Example: radius 16 gives a half-width of 48, so a mob that wandered more than 48
            // blocks away on any axis no longer counts and the point may spawn again.
            if (sp.useLimit) {
                double searchRadius = (sp.useRadius && sp.activationRadius > 0) ? sp.activationRadius + 32.0 : 96.0;
                AABB box = new AABB(sp.x, sp.y, sp.z, sp.x, sp.y, sp.z).m_82400_(searchRadius);
                int aliveCount = 0;
                for (LivingEntity le : sl.m_45976_(LivingEntity.class, box)) {
                    // Mobs match only by the id string in their persistent data and must still be
                    // alive; untagged mobs and mobs from other points are ignored.
                    if (sp.id.equals(le.getPersistentData().m_128461_("BackroomsSpawnerTag")) && le.m_6084_()) {
                        aliveCount++;
                    }
                }
                if (aliveCount >= sp.maxAlive) {
                    continue;
                }
            }

            // Cooldown gate. A one-shot point (respawn off) stops after its first spawn; a
            // respawning point waits respawnSeconds * 20 ticks. Example: 30 seconds is 600 ticks,
            // so with lastSpawnTick 1000 the point stays blocked until nowTick reaches 1600. A
            // lastSpawnTick at or below zero passes both branches.
            if ((!sp.respawn && sp.lastSpawnTick > 0) ||
                (sp.respawn && sp.lastSpawnTick > 0 && (nowTick - sp.lastSpawnTick) < sp.respawnSeconds * 20L)) {
                continue;
            }

            // Squared distance is compared against the squared radius, which avoids a square root;
            // only players in the point's own level count.
            if (sp.useRadius && sp.activationRadius > 0) {
                double rSqr = (double) sp.activationRadius * sp.activationRadius;
                boolean playerNear = false;
                for (ServerPlayer p : sl.m_6907_()) {
                    if (p.m_20275_(sp.x, sp.y, sp.z) <= rSqr) {
                        playerNear = true;
                        break;
                    }
                }
                if (!playerNear) continue;
            }

            // The roll is a number from 0 to 99 and passes when it is below chancePercent, so 25%
            // passes on 0..24; at 100 the roll is skipped.
            if (sp.useChance && sp.chancePercent < 100) {
                if (sl.m_213780_().m_188503_(100) >= sp.chancePercent) {
                    // Failed roll: try again in about 60 ticks instead of a full respawn cycle (a one-shot point at the next check)
                    if (sp.respawn) sp.lastSpawnTick = nowTick - (sp.respawnSeconds * 20L) + 60;
                    continue;
                }
            }

            // The entity id is trimmed and lower-cased before lookup. An unparsable or
            // unregistered id skips the point without touching lastSpawnTick, so it is tried again
            // at every check.
            ResourceLocation eRl = ResourceLocation.m_135820_(sp.entityId.trim().toLowerCase(Locale.ROOT));
            if (eRl == null || !ForgeRegistries.ENTITY_TYPES.containsKey(eRl)) continue;

            EntityType<?> eType = ForgeRegistries.ENTITY_TYPES.getValue(eRl);
            if (eType == null) continue;

            // The first mob stands exactly on the point. Each later one is offset on X and Z by
            // (random value in [0,1) minus 0.5) times 1.5, which gives -0.75 to just under 0.75
            // blocks.
            for (int i = 0; i < sp.count; i++) {
                Entity mob = eType.m_20615_(sl);
                if (mob != null) {
                    double ox = (i == 0) ? 0.0 : ((sl.m_213780_().m_188500_() - 0.5) * 1.5);
                    double oz = (i == 0) ? 0.0 : ((sl.m_213780_().m_188500_() - 0.5) * 1.5);
                    mob.m_7678_(sp.x + ox, sp.y, sp.z + oz, sp.yaw, 0.0f);
                    // The alive-limit count and the drop handler both look for this tag.
                    mob.getPersistentData().m_128359_("BackroomsSpawnerTag", sp.id);
                    // Non-Mob entities skip this step; a Mob gets the extra setup, and its spawn
                    // initialisation receives MobSpawnType.SPAWNER and the local difficulty at the
                    // point's block.
                    if (mob instanceof Mob m) {
                        m.m_21530_();
                        m.m_6518_(sl, sl.m_6436_(BlockPos.m_274561_(sp.x, sp.y, sp.z)), MobSpawnType.SPAWNER, null, null);
                    }
                    sl.m_7967_(mob);
                }
            }
            // Set even when creation returned null for every mob, so a type that cannot be created
            // still goes into cooldown.
            sp.lastSpawnTick = nowTick;
            // Marks the data dirty so the new tick is written on the next save.
            data.m_77762_();
        }
    }

    /**
     * Replaces a tagged mob's loot with its point's custom drops. It acts only on the server side
     * and only for entities that carry BackroomsSpawnerTag; if the point has been deleted or has
     * no filled slot, the vanilla drops stay.
     */
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        Entity entity = event.getEntity();
        // Client-side levels return here, which is what lets the cast to ServerLevel below
        // succeed.
        if (entity.m_9236_().m_5776_()) return;

        String spawnerId = entity.getPersistentData().m_128461_("BackroomsSpawnerTag");
        if (spawnerId.isEmpty()) return;

        ServerLevel sl = (ServerLevel) entity.m_9236_();
        SpawnerSavedData data = SpawnerSavedData.get(sl);
        SpawnerPoint sp = data.spawners.get(spawnerId);

        if (sp != null && sp.hasCustomLoot()) {
            // All vanilla drops go before the custom rolls, so a death on which every roll fails
            // drops nothing.
            event.getDrops().clear();
            for (CustomDrop d : sp.drops) {
                if (d.itemId.trim().isEmpty()) continue;
                ResourceLocation iRl = ResourceLocation.m_135820_(d.itemId.trim().toLowerCase(Locale.ROOT));
                if (iRl == null || !ForgeRegistries.ITEMS.containsKey(iRl)) continue;

                Item item = ForgeRegistries.ITEMS.getValue(iRl);
                if (item == null) continue;

                // Each slot rolls on its own; chance 100 always passes because the roll is at most
                // 99.
                if (sl.m_213780_().m_188503_(100) < d.chance) {
                    ItemStack stack = new ItemStack(item, Math.max(1, d.count));
                    // The item appears 0.3 blocks above the dead entity's position.
                    ItemEntity itemEntity = new ItemEntity(sl, entity.m_20185_(), entity.m_20186_() + 0.3, entity.m_20189_(), stack);
                    itemEntity.m_32060_();
                    event.getDrops().add(itemEntity);
                }
            }
        }
    }

    /**
     * Full snapshot for the client. Layout: point count, each point as SpawnerPoint.write lays it
     * out, folder count, then each folder string.
     */
    public static class SyncSpawnersPacket {
        public List<SpawnerPoint> spawners;
        public List<String> folders;
        public SyncSpawnersPacket(List<SpawnerPoint> spawners, List<String> folders) {
            this.spawners = spawners;
            this.folders = folders;
        }
        public static void encode(SyncSpawnersPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.spawners.size());
            for (SpawnerPoint sp : msg.spawners) sp.write(buf);
            buf.writeInt(msg.folders.size());
            for (String f : msg.folders) buf.m_130070_(f);
        }
        public static SyncSpawnersPacket decode(FriendlyByteBuf buf) {
            int sSize = buf.readInt();
            List<SpawnerPoint> sl = new ArrayList<>();
            for (int i = 0; i < sSize; i++) sl.add(SpawnerPoint.read(buf));
            int fSize = buf.readInt();
            List<String> fl = new ArrayList<>();
            for (int i = 0; i < fSize; i++) fl.add(buf.m_130277_());
            return new SyncSpawnersPacket(sl, fl);
        }
        /**
         * Opening the screen is queued onto the client main thread and routed through
         * DistExecutor, so the client-only screen class is reached only on the client.
         */
        public static void handle(SyncSpawnersPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientGUI.open(msg.spawners, msg.folders)));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Client request to insert or replace one point by id, with a folder name to add to the folder
     * set if it is not blank.
     */
    public static class SaveSpawnerPacket {
        public SpawnerPoint spawner;
        public String newFolder;
        public SaveSpawnerPacket(SpawnerPoint spawner, String newFolder) {
            this.spawner = spawner;
            this.newFolder = newFolder != null ? newFolder : "";
        }
        public static void encode(SaveSpawnerPacket msg, FriendlyByteBuf buf) {
            msg.spawner.write(buf);
            buf.m_130070_(msg.newFolder);
        }
        public static SaveSpawnerPacket decode(FriendlyByteBuf buf) {
            return new SaveSpawnerPacket(SpawnerPoint.read(buf), buf.m_130277_());
        }
        /**
         * Needs permission level 2 from the sender. The packet carries no lastSpawnTick, so this
         * handler picks it: switching a stored point from off to on, or creating a point that is
         * already on, resets the tick so the next check may spawn; in every other case the stored
         * tick is kept, so edits do not restart the cooldown.
         */
        public static void handle(SaveSpawnerPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                if (p != null && p.m_20310_(2)) {
                    SpawnerSavedData data = SpawnerSavedData.get(p.m_284548_());
                    SpawnerPoint existing = data.spawners.get(msg.spawner.id);
                    if (existing != null) {
                        if (!existing.enabled && msg.spawner.enabled) {
                            msg.spawner.lastSpawnTick = -99999;
                        } else {
                            msg.spawner.lastSpawnTick = existing.lastSpawnTick;
                        }
                    } else if (msg.spawner.enabled) {
                        msg.spawner.lastSpawnTick = -99999;
                    }

                    // The stored object is replaced by the decoded one, so every field, the folder
                    // included, comes from the client.
                    data.spawners.put(msg.spawner.id, msg.spawner);
                    // Blank names are ignored; a trimmed name goes into the folder set, which
                    // drops duplicates.
                    if (!msg.newFolder.trim().isEmpty()) {
                        data.folders.add(msg.newFolder.trim());
                    }
                    data.m_77762_();
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Removes a point by id. An unknown id changes nothing, but the data is still marked dirty and
     * the sender still gets the message.
     */
    public static class DeleteSpawnerPacket {
        public String id;
        public DeleteSpawnerPacket(String id) { this.id = id; }
        public static void encode(DeleteSpawnerPacket msg, FriendlyByteBuf buf) { buf.m_130070_(msg.id); }
        public static DeleteSpawnerPacket decode(FriendlyByteBuf buf) { return new DeleteSpawnerPacket(buf.m_130277_()); }
        public static void handle(DeleteSpawnerPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                if (p != null && p.m_20310_(2)) {
                    SpawnerSavedData data = SpawnerSavedData.get(p.m_284548_());
                    data.spawners.remove(msg.id);
                    data.m_77762_();
                    // Status message to the sender only.
                    p.m_5661_(Component.m_237113_("§c[Спавнер] Точка удалена!"), true);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Removes a folder name and moves its points to the root. The set removal matches the name
     * exactly, while the reassignment ignores case, so points whose folder differs only in letter
     * case are moved as well.
     */
    public static class DeleteFolderPacket {
        public String folderName;
        public DeleteFolderPacket(String folderName) { this.folderName = folderName; }
        public static void encode(DeleteFolderPacket msg, FriendlyByteBuf buf) { buf.m_130070_(msg.folderName); }
        public static DeleteFolderPacket decode(FriendlyByteBuf buf) { return new DeleteFolderPacket(buf.m_130277_()); }
        public static void handle(DeleteFolderPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                if (p != null && p.m_20310_(2)) {
                    SpawnerSavedData data = SpawnerSavedData.get(p.m_284548_());
                    data.folders.remove(msg.folderName);
                    for (SpawnerPoint sp : data.spawners.values()) {
                        if (msg.folderName.equalsIgnoreCase(sp.folder)) sp.folder = "";
                    }
                    data.m_77762_();
                    p.m_5661_(Component.m_237113_("§e[Папка] Папка '" + msg.folderName + "' удалена, спавнеры возвращены в корень."), true);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Kept apart so the screen class is referenced only from this client-only holder that the sync
     * handler reaches through DistExecutor.
     */
    @OnlyIn(Dist.CLIENT)
    private static class ClientGUI {
        public static void open(List<SpawnerPoint> list, List<String> folders) {
            Minecraft.m_91087_().m_91152_(new SpawnerScreen(list, folders));
        }
    }

    /**
     * Editor with a folder tree on the left and a two-tab form for the selected point on the
     * right. It edits the SpawnerPoint objects it received in place and sends each change as a
     * SaveSpawnerPacket. buildUI recreates the form widgets whenever the layout changes, so
     * saveCurrent has to run before any rebuild or change of selection, or text typed into the
     * fields is lost.
     */
    @OnlyIn(Dist.CLIENT)
    public static class SpawnerScreen extends Screen {
        /**
         * One visible row: a folder header at depth 0, or a spawner, indented at depth 1 when it
         * is shown under an open folder.
         */
        private static class TreeItem {
            final boolean isFolder;
            final String name;
            final SpawnerPoint spawner;
            final int depth;

            TreeItem(String folderName) {
                this.isFolder = true;
                this.name = folderName;
                this.spawner = null;
                this.depth = 0;
            }
            TreeItem(SpawnerPoint sp, int depth) {
                this.isFolder = false;
                this.name = sp.name;
                this.spawner = sp;
                this.depth = depth;
            }
        }

        /**
         * These four are static, so the selection, scroll, tab and folder expansion outlive the
         * screen and come back when it is reopened in the same client session.
         */
        private static String lastSelectedId = null;
        private static int lastScroll = 0;
        private static int lastTab = 0;
        /**
         * A folder missing from this map is treated as open.
         */
        private static final Map<String, Boolean> folderOpenState = new HashMap<>();

        private final List<SpawnerPoint> spawners;
        private final List<String> folders;
        private SpawnerPoint selected = null;
        private int scroll = 0, tab = 0;

        /**
         * Drag state: draggedSpawner is set on a press over a spawner row, isDragging turns true
         * once the mouse moves with the left button held, and render recomputes the two hovered
         * targets each frame for mouseReleased to read.
         */
        private SpawnerPoint draggedSpawner = null;
        private boolean isDragging = false;
        private String hoveredFolder = null;
        private boolean hoveredRoot = false;
        private boolean showNewFolderPrompt = false;
        private EditBox editNewFolderName;

        private EditBox editName, editEntityId, editX, editY, editZ, editCount, editRadius, editRespawnSec, editMaxAlive, editChance;
        private Checkbox checkRadius, checkRespawn, checkLimit, checkChance;
        /**
         * Seven rows, one per drop slot of a SpawnerPoint.
         */
        private final EditBox[] dropItemBoxes = new EditBox[7];
        private final EditBox[] dropCountBoxes = new EditBox[7];
        private final EditBox[] dropChanceBoxes = new EditBox[7];

        public SpawnerScreen(List<SpawnerPoint> spawners, List<String> folders) {
            super(Component.m_237113_("Панель спавнера сущностей"));
            this.spawners = spawners;
            this.folders = folders;
            // Only the tab is restored here; selection and scroll are restored in buildUI.
            this.tab = lastTab;
        }

        @Override
        public boolean m_7043_() { return false; }

        /**
         * Prints whole numbers without a fraction and others with at most two decimals, trailing
         * zeros removed. Example: 12.0 gives 12; 3.5 formats as 3.50 and trims to 3.5; 2.999
         * formats as 3.00, loses both zeros and then the dot, giving 3.
         */
        private static String formatCoord(double val) {
            if (val == (long) val) return String.valueOf((long) val);
            String s = String.format(Locale.ROOT, "%.2f", val);
            while (s.contains(".") && (s.endsWith("0") || s.endsWith("."))) {
                if (s.endsWith(".")) {
                    s = s.substring(0, s.length() - 1);
                    break;
                }
                s = s.substring(0, s.length() - 1);
            }
            return s;
        }

        /**
         * Accepts a comma as the decimal separator, so 12,5 reads as 12.5. Null or unparsable text
         * returns the fallback, which saveCurrent passes as the current value, so a bad entry
         * leaves the coordinate unchanged.
         */
        private static double parseCoord(String text, double def) {
            if (text == null) return def;
            try {
                return Double.parseDouble(text.trim().replace(',', '.'));
            } catch (Exception e) {
                return def;
            }
        }

        /**
         * Same fallback rule for integers; decimal text such as 2.5 fails and returns the
         * fallback.
         */
        private static int parseInt(String v, int def) {
            if (v == null) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (Exception e) {
                return def;
            }
        }

        @Override
        public void m_7379_() {
            saveCurrent(false);
            if (selected != null) lastSelectedId = selected.id;
            lastScroll = scroll;
            lastTab = tab;
            super.m_7379_();
        }

        /**
         * Flattens folders and points into display rows: each folder header, then, if it is open,
         * every point whose folder matches while ignoring case. After that, points with a blank
         * folder or a folder name not in the list go at the root; a point whose folder was deleted
         * on another client therefore shows at the root.
         */
        private List<TreeItem> buildTree() {
            List<TreeItem> tree = new ArrayList<>();
            for (String f : folders) {
                tree.add(new TreeItem(f));
                if (folderOpenState.getOrDefault(f, true)) {
                    for (SpawnerPoint sp : spawners) {
                        if (f.equalsIgnoreCase(sp.folder)) tree.add(new TreeItem(sp, 1));
                    }
                }
            }
            for (SpawnerPoint sp : spawners) {
                if (sp.folder.trim().isEmpty() || !folders.contains(sp.folder)) {
                    tree.add(new TreeItem(sp, 0));
                }
            }
            return tree;
        }

        @Override
        protected void m_7856_() { buildUI(); }

        /**
         * Clears every widget and rebuilds it for the current state: the two top buttons, the
         * optional folder-name prompt and, when a point is selected, the tab buttons, the enable
         * toggle, the active tab's fields and save/delete. It ends by loading the selected point
         * into the new fields and clamping the scroll.
         */
        private void buildUI() {
            this.m_169413_();
            // The panel is 440 by 240 pixels, centred; every widget position is an offset from
            // this corner, which render and mouseClicked compute the same way.
            int left = (this.f_96543_ - 440) / 2;
            int top = (this.f_96544_ - 240) / 2;

            this.m_142416_(Button.m_253074_(Component.m_237113_("+ Спавнер"), btn -> {
                saveCurrent(false);
                // The id is the first eight characters of a random UUID; the default name numbers
                // itself from the current list size.
                SpawnerPoint sp = new SpawnerPoint(UUID.randomUUID().toString().substring(0, 8), "Спавнер #" + (spawners.size() + 1), "");
                sp.enabled = false;

                // Puts the new point at the centre of the player's current block, in the player's
                // dimension and facing the player's yaw; without a player the field defaults stay.
                if (Minecraft.m_91087_().f_91074_ != null) {
                    Player p = Minecraft.m_91087_().f_91074_;
                    sp.dimension = p.m_9236_().m_46472_().m_135782_().toString();
                    sp.x = Math.floor(p.m_20185_()) + 0.5;
                    sp.y = Math.floor(p.m_20186_());
                    sp.z = Math.floor(p.m_20189_()) + 0.5;
                    sp.yaw = p.m_146908_();
                }

                spawners.add(sp);
                // Sent to the server at once, still disabled, so the point exists there even if
                // the screen closes without a save.
                CHANNEL.sendToServer(new SaveSpawnerPacket(sp, ""));
                selected = sp;
                lastSelectedId = sp.id;
                buildUI();
            }).m_257505_(Tooltip.m_257550_(Component.m_237113_("Создать спавнер (выключен по умолчанию)")))
              .m_252987_(left + 10, top + 20, 72, 18).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("+ Папка"), btn -> {
                saveCurrent(false);
                // While the prompt is shown, the list starts 20 pixels lower, which render and
                // mouseClicked also account for.
                showNewFolderPrompt = !showNewFolderPrompt;
                buildUI();
            }).m_257505_(Tooltip.m_257550_(Component.m_237113_("Создать категорию (ПКМ по папке в списке удаляет её)")))
              .m_252987_(left + 85, top + 20, 75, 18).m_253136_());

            if (showNewFolderPrompt) {
                editNewFolderName = new EditBox(this.f_96547_, left + 10, top + 42, 105, 16, Component.m_237113_("Имя"));
                editNewFolderName.m_94144_("Новая папка");
                this.m_142416_(Button.m_253074_(Component.m_237113_("OK"), btn -> {
                    String nf = editNewFolderName.m_94155_().trim();
                    // Blank names and exact duplicates are ignored. The folder is added only to
                    // the local lists; the server learns the name when a point is saved with it,
                    // for example by dropping one onto it.
                    if (!nf.isEmpty() && !folders.contains(nf)) {
                        folders.add(nf);
                        folderOpenState.put(nf, true);
                    }
                    showNewFolderPrompt = false;
                    buildUI();
                }).m_252987_(left + 118, top + 42, 42, 16).m_253136_());
                m_7787_(editNewFolderName);
            }

            // Restores the last selection by id after a reopen or rebuild, otherwise falls back to
            // the first point.
            if (lastSelectedId != null && selected == null) {
                for (SpawnerPoint sp : spawners) if (sp.id.equals(lastSelectedId)) { selected = sp; break; }
            }
            if (selected == null && !spawners.isEmpty()) selected = spawners.get(0);

            if (selected != null) {
                int rx = left + 168;
                this.m_142416_(Button.m_253074_(Component.m_237113_(tab == 0 ? "§2[Параметры]" : "Параметры"), btn -> {
                    saveCurrent(false);
                    tab = 0;
                    lastTab = 0;
                    buildUI();
                }).m_252987_(rx, top + 10, 75, 18).m_253136_());

                this.m_142416_(Button.m_253074_(Component.m_237113_(tab == 1 ? "§2[Дроп]" : "Дроп"), btn -> {
                    saveCurrent(false);
                    tab = 1;
                    lastTab = 1;
                    buildUI();
                }).m_252987_(rx + 78, top + 10, 60, 18).m_253136_());

                // Pending edits are saved first, so the toggle packet carries them along with the
                // new state.
                this.m_142416_(Button.m_253074_(Component.m_237113_(selected.enabled ? "§aВКЛЮЧЁН [ON]" : "§cВЫКЛЮЧЕН [OFF]"), btn -> {
                    saveCurrent(false);
                    selected.enabled = !selected.enabled;
                    CHANNEL.sendToServer(new SaveSpawnerPacket(selected, ""));
                    buildUI();
                }).m_257505_(Tooltip.m_257550_(Component.m_237113_("Включить или выключить спавн")))
                  .m_252987_(rx + 142, top + 10, 120, 18).m_253136_());

                int ry = top + 34;
                if (tab == 0) {
                    editName = new EditBox(this.f_96547_, rx + 42, ry, 220, 16, Component.m_237113_("Имя"));
                    editEntityId = new EditBox(this.f_96547_, rx + 42, ry + 20, 148, 16, Component.m_237113_("ID"));
                    // Raised length limit so long namespaced ids fit.
                    editEntityId.m_94199_(256);

                    this.m_142416_(Button.m_253074_(Component.m_237113_("Из яйца"), btn -> {
                        fillEntityFromHand();
                    }).m_257505_(Tooltip.m_257550_(Component.m_237113_("Взять ID моба из яйца призыва в руке")))
                      .m_252987_(rx + 194, ry + 20, 68, 16).m_253136_());

                    editX = new EditBox(this.f_96547_, rx + 32, ry + 40, 46, 16, Component.m_237113_("X"));
                    editY = new EditBox(this.f_96547_, rx + 81, ry + 40, 40, 16, Component.m_237113_("Y"));
                    editZ = new EditBox(this.f_96547_, rx + 124, ry + 40, 46, 16, Component.m_237113_("Z"));
                    this.m_142416_(Button.m_253074_(Component.m_237113_("Мои коорд"), btn -> {
                        fillMyPos();
                    }).m_257505_(Tooltip.m_257550_(Component.m_237113_("Вставить текущие координаты игрока")))
                      .m_252987_(rx + 174, ry + 40, 88, 16).m_253136_());

                    editCount = new EditBox(this.f_96547_, rx + 90, ry + 60, 40, 16, Component.m_237113_("Кол-во"));

                    checkRadius = new Checkbox(rx + 2, ry + 80, 142, 16, Component.m_237113_("Радиус игрока:"), selected.useRadius);
                    editRadius = new EditBox(this.f_96547_, rx + 148, ry + 80, 45, 16, Component.m_237113_("Радиус"));

                    checkRespawn = new Checkbox(rx + 2, ry + 100, 142, 16, Component.m_237113_("Респавн:"), selected.respawn);
                    editRespawnSec = new EditBox(this.f_96547_, rx + 148, ry + 100, 45, 16, Component.m_237113_("Сек"));

                    checkLimit = new Checkbox(rx + 2, ry + 120, 142, 16, Component.m_237113_("Лимит живых:"), selected.useLimit);
                    editMaxAlive = new EditBox(this.f_96547_, rx + 148, ry + 120, 45, 16, Component.m_237113_("Лимит"));

                    checkChance = new Checkbox(rx + 2, ry + 140, 142, 16, Component.m_237113_("Шанс спавна:"), selected.useChance);
                    editChance = new EditBox(this.f_96547_, rx + 148, ry + 140, 45, 16, Component.m_237113_("Шанс"));

                    // Edit boxes are registered with m_7787_ and drawn by render itself, which is
                    // how render hides the number boxes of unchecked options; checkboxes and
                    // buttons go through m_142416_.
                    m_7787_(editName); m_7787_(editEntityId); m_7787_(editX); m_7787_(editY); m_7787_(editZ);
                    m_7787_(editCount); this.m_142416_(checkRadius); m_7787_(editRadius);
                    this.m_142416_(checkRespawn); m_7787_(editRespawnSec);
                    this.m_142416_(checkLimit); m_7787_(editMaxAlive);
                    this.m_142416_(checkChance); m_7787_(editChance);
                } else {
                    for (int i = 0; i < 7; i++) {
                        final int idx = i;
                        // Rows sit 22 pixels apart, starting 12 below the form top.
                        int sy = ry + 12 + i * 22;
                        dropItemBoxes[i] = new EditBox(this.f_96547_, rx + 2, sy, 115, 16, Component.m_237113_("ID Предмета"));
                        dropItemBoxes[i].m_94199_(256);
                        this.m_142416_(Button.m_253074_(Component.m_237113_("Рука"), btn -> {
                            fillDropFromHand(idx);
                        }).m_257505_(Tooltip.m_257550_(Component.m_237113_("Взять ID предмета из руки")))
                          .m_252987_(rx + 120, sy, 46, 16).m_253136_());

                        dropCountBoxes[i] = new EditBox(this.f_96547_, rx + 170, sy, 36, 16, Component.m_237113_("1"));
                        dropChanceBoxes[i] = new EditBox(this.f_96547_, rx + 210, sy, 36, 16, Component.m_237113_("%"));

                        m_7787_(dropItemBoxes[i]);
                        m_7787_(dropCountBoxes[i]);
                        m_7787_(dropChanceBoxes[i]);
                    }
                }

                this.m_142416_(Button.m_253074_(Component.m_237113_("✔ Сохранить"), btn -> saveCurrent(true))
                        .m_252987_(rx, top + 210, 128, 20).m_253136_());
                this.m_142416_(Button.m_253074_(Component.m_237113_("✖ Удалить"), btn -> deleteCurrent())
                        .m_252987_(rx + 134, top + 210, 128, 20).m_253136_());

                // Fills the fresh widgets from the selected point; without this they would open
                // empty.
                loadValuesToFields(selected);
            }
            // Keeps the remembered scroll but not past the last page, computed with a page of six
            // rows.
            scroll = Math.min(lastScroll, Math.max(0, buildTree().size() - 6));
        }

        /**
         * Saves the previous point's fields before switching, then loads the new point into the
         * current widgets.
         */
        private void select(SpawnerPoint sp) {
            saveCurrent(false);
            selected = sp;
            lastSelectedId = sp.id;
            loadValuesToFields(sp);
        }

        /**
         * Only the active tab's widgets exist, so each branch first checks that its tab has been
         * built.
         */
        private void loadValuesToFields(SpawnerPoint sp) {
            if (tab == 0 && editName != null) {
                editName.m_94144_(sp.name);
                editEntityId.m_94144_(sp.entityId);
                editX.m_94144_(formatCoord(sp.x));
                editY.m_94144_(formatCoord(sp.y));
                editZ.m_94144_(formatCoord(sp.z));
                editCount.m_94144_(String.valueOf(sp.count));
                editRadius.m_94144_(String.valueOf(sp.activationRadius));
                editRespawnSec.m_94144_(String.valueOf(sp.respawnSeconds));
                editMaxAlive.m_94144_(String.valueOf(sp.maxAlive));
                editChance.m_94144_(String.valueOf(sp.chancePercent));
            } else if (tab == 1 && dropItemBoxes[0] != null) {
                for (int i = 0; i < 7; i++) {
                    // Missing slots are shown as blank rows.
                    CustomDrop d = (i < sp.drops.size()) ? sp.drops.get(i) : new CustomDrop("", 1, 100);
                    dropItemBoxes[i].m_94144_(d.itemId);
                    dropCountBoxes[i].m_94144_(String.valueOf(d.count));
                    dropChanceBoxes[i].m_94144_(String.valueOf(d.chance));
                }
            }
        }

        /**
         * Snaps to the centre of the player's block and writes the position straight into the
         * selected point, together with the player's dimension and yaw, which have no fields of
         * their own on the form.
         */
        private void fillMyPos() {
            Player p = Minecraft.m_91087_().f_91074_;
            if (p != null) {
                double nx = Math.floor(p.m_20185_()) + 0.5;
                double ny = Math.floor(p.m_20186_());
                double nz = Math.floor(p.m_20189_()) + 0.5;
                if (editX != null) editX.m_94144_(formatCoord(nx));
                if (editY != null) editY.m_94144_(formatCoord(ny));
                if (editZ != null) editZ.m_94144_(formatCoord(nz));
                if (selected != null) {
                    selected.dimension = p.m_9236_().m_46472_().m_135782_().toString();
                    selected.yaw = p.m_146908_();
                    selected.x = nx; selected.y = ny; selected.z = nz;
                }
            }
        }

        /**
         * Takes the main-hand stack, or the off-hand one when the main hand is empty. Only a spawn
         * egg gives an id, and the stack's tag is passed to the egg when asking for its entity
         * type; anything else shows a hint message instead.
         */
        private void fillEntityFromHand() {
            Player p = Minecraft.m_91087_().f_91074_;
            if (p != null && editEntityId != null) {
                ItemStack held = p.m_21205_();
                if (held.m_41619_()) {
                    held = p.m_21206_();
                }
                if (held.m_41720_() instanceof SpawnEggItem egg) {
                    EntityType<?> type = egg.m_43228_(held.m_41783_());
                    ResourceLocation rl = ForgeRegistries.ENTITY_TYPES.getKey(type);
                    if (rl != null) {
                        editEntityId.m_94144_(rl.toString());
                        p.m_5661_(Component.m_237113_("§a[Спавнер] Установлен моб: " + rl), true);
                        return;
                    }
                }
                p.m_5661_(Component.m_237113_("§e[Подсказка] Возьмите в руку яйцо призыва моба!"), true);
            }
        }

        /**
         * Copies the held item's registry id and its stack size into one drop row; an empty hand
         * changes nothing.
         */
        private void fillDropFromHand(int idx) {
            Player p = Minecraft.m_91087_().f_91074_;
            if (p != null && dropItemBoxes[idx] != null) {
                ItemStack held = p.m_21205_();
                if (held.m_41619_()) held = p.m_21206_();
                if (!held.m_41619_()) {
                    ResourceLocation rl = ForgeRegistries.ITEMS.getKey(held.m_41720_());
                    if (rl != null) {
                        dropItemBoxes[idx].m_94144_(rl.toString());
                        dropCountBoxes[idx].m_94144_(String.valueOf(held.m_41613_()));
                    }
                }
            }
        }

        /**
         * Copies the active tab's widgets into the selected point and sends it, passing its own
         * folder as the folder to register. Unparsable numbers keep the previous value; count,
         * radius, seconds and limit are at least 1 and chance is clamped to 1..100. Any exception
         * is swallowed, so a failed save also skips the packet and the message.
         */
        private void saveCurrent(boolean notify) {
            if (selected == null) return;
            try {
                if (tab == 0 && editName != null) {
                    selected.name = editName.m_94155_().trim();
                    selected.entityId = editEntityId.m_94155_().trim();
                    selected.x = parseCoord(editX.m_94155_(), selected.x);
                    selected.y = parseCoord(editY.m_94155_(), selected.y);
                    selected.z = parseCoord(editZ.m_94155_(), selected.z);
                    selected.count = Math.max(1, parseInt(editCount.m_94155_(), selected.count));

                    // The checkboxes are read only when they exist; the flags keep their values
                    // otherwise.
                    if (checkRadius != null) selected.useRadius = checkRadius.m_93840_();
                    selected.activationRadius = Math.max(1, parseInt(editRadius.m_94155_(), selected.activationRadius));

                    if (checkRespawn != null) selected.respawn = checkRespawn.m_93840_();
                    selected.respawnSeconds = Math.max(1, parseInt(editRespawnSec.m_94155_(), selected.respawnSeconds));

                    if (checkLimit != null) selected.useLimit = checkLimit.m_93840_();
                    selected.maxAlive = Math.max(1, parseInt(editMaxAlive.m_94155_(), selected.maxAlive));

                    if (checkChance != null) selected.useChance = checkChance.m_93840_();
                    selected.chancePercent = Math.min(100, Math.max(1, parseInt(editChance.m_94155_(), selected.chancePercent)));
                } else if (tab == 1 && dropItemBoxes[0] != null) {
                    // The list is rebuilt from all seven rows, so blank rows are stored as empty
                    // slots; an unparsable count becomes 1 and an unparsable chance becomes 100.
                    selected.drops.clear();
                    for (int i = 0; i < 7; i++) {
                        String item = dropItemBoxes[i].m_94155_().trim();
                        int cnt = Math.max(1, parseInt(dropCountBoxes[i].m_94155_(), 1));
                        int ch = Math.min(100, Math.max(1, parseInt(dropChanceBoxes[i].m_94155_(), 100)));
                        selected.drops.add(new CustomDrop(item, cnt, ch));
                    }
                }
                CHANNEL.sendToServer(new SaveSpawnerPacket(selected, selected.folder));
                if (notify && Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.m_5661_(
                            Component.m_237113_("§a[Спавнер] Точка '" + selected.name + "' сохранена!"), true);
                }
            } catch (Exception ignored) { }
        }

        /**
         * Tells the server, removes the point locally and selects the first remaining point, or
         * none, before rebuilding the form.
         */
        private void deleteCurrent() {
            if (selected == null) return;
            CHANNEL.sendToServer(new DeleteSpawnerPacket(selected.id));
            spawners.remove(selected);
            selected = spawners.isEmpty() ? null : spawners.get(0);
            lastSelectedId = selected != null ? selected.id : null;
            buildUI();
        }

        @Override
        public boolean m_6050_(double mx, double my, double delta) {
            int maxScroll = Math.max(0, buildTree().size() - 6);
            scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(delta)));
            lastScroll = scroll;
            return true;
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(g);
            int left = (this.f_96543_ - 440) / 2;
            int top = (this.f_96544_ - 240) / 2;

            g.m_280509_(left, top, left + 440, top + 240, 0xFFC6C6C6);
            g.m_280509_(left, top, left + 440, top + 2, 0xFFFFFFFF);
            g.m_280509_(left, top, left + 2, top + 240, 0xFFFFFFFF);
            g.m_280509_(left, top + 238, left + 440, top + 240, 0xFF555555);
            g.m_280509_(left + 438, top, left + 440, top + 240, 0xFF555555);

            int listX = left + 10;
            int listY = showNewFolderPrompt ? top + 62 : top + 42;
            int listW = 150;
            int listH = showNewFolderPrompt ? 168 : 188;

            g.m_280509_(listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, 0xFF373737);
            g.m_280509_(listX, listY, listX + listW, listY + listH, 0xFF8B8B8B);

            Font f = this.f_96547_;
            g.m_280056_(f, "Иерархия спавнеров:", listX + 2, top + 8, 0x303030, false);

            List<TreeItem> tree = buildTree();
            int visibleCount = showNewFolderPrompt ? 6 : 7;

            hoveredFolder = null;
            hoveredRoot = false;
            // The strip between the heading text and the top of the list is the drop target that
            // moves a point back to the root.
            if (isDragging && mouseX >= listX && mouseX <= listX + listW && mouseY >= (top + 8) && mouseY < listY) {
                hoveredRoot = true;
            }

            // Rows are 26 pixels apart; six fit while the prompt takes space, seven otherwise.
            for (int i = 0; i < visibleCount; i++) {
                int idx = scroll + i;
                if (idx >= tree.size()) break;
                TreeItem item = tree.get(idx);
                int itemY = listY + 3 + i * 26;

                // The hit box is 24 pixels high and uses the same bounds as mouseClicked.
                boolean hov = mouseX >= listX + 2 && mouseX <= listX + listW - 2 && mouseY >= itemY && mouseY <= itemY + 24;

                if (item.isFolder) {
                    boolean open = folderOpenState.getOrDefault(item.name, true);
                    boolean isHoveredForDrop = isDragging && hov;
                    if (isHoveredForDrop) hoveredFolder = item.name;

                    int fBg = isHoveredForDrop ? 0xFF00AA66 : (hov ? 0xFF555555 : 0xFF444444);
                    g.m_280509_(listX + 2, itemY, listX + listW - 2, itemY + 23, fBg);
                    // Names are cut to a pixel width so long ones stay inside the row.
                    g.m_280056_(f, (open ? "▼ 📁 " : "▶ 📁 ") + f.m_92834_(item.name, 92), listX + 5, itemY + 7, 0xFFFFAA, false);
                    g.m_280056_(f, "§8[X]", listX + listW - 22, itemY + 7, 0xAAAAAA, false);
                } else {
                    SpawnerPoint sp = item.spawner;
                    boolean sel = (sp == selected);

                    int indent = item.depth > 0 ? 14 : 3;
                    int rowH = 22;
                    int itemBg = sel ? 0xFF2A5E2A : (hov ? 0xFFB5B5B5 : 0xFFA0A0A0);
                    g.m_280509_(listX + indent, itemY, listX + listW - 2, itemY + rowH, itemBg);

                    String prefix = item.depth > 0 ? "└ 👾 " : "👾 ";
                    g.m_280056_(f, prefix + f.m_92834_(sp.name, 75), listX + indent + 2, itemY + 6, sel ? 0xFFFFFF : 0x202020, false);

                    int toggleX = listX + listW - 24;
                    g.m_280509_(toggleX, itemY + 3, toggleX + 20, itemY + 18, sp.enabled ? 0xFF1E6E28 : 0xFF7A1F1F);
                    g.m_280137_(f, sp.enabled ? "ON" : "OFF", toggleX + 10, itemY + 6, 0xFFFFFF);
                }
            }

            int rx = left + 168;
            int ry = top + 34;

            if (selected != null) {
                if (tab == 0) {
                    g.m_280056_(f, "Имя:", rx + 2, ry + 4, 0x303030, false);
                    g.m_280056_(f, "Моб:", rx + 2, ry + 24, 0x303030, false);
                    g.m_280056_(f, "XYZ:", rx + 2, ry + 44, 0x303030, false);
                    g.m_280056_(f, "За раз:", rx + 2, ry + 64, 0x303030, false);

                    editName.m_88315_(g, mouseX, mouseY, partialTick);
                    editEntityId.m_88315_(g, mouseX, mouseY, partialTick);
                    editX.m_88315_(g, mouseX, mouseY, partialTick);
                    editY.m_88315_(g, mouseX, mouseY, partialTick);
                    editZ.m_88315_(g, mouseX, mouseY, partialTick);
                    editCount.m_88315_(g, mouseX, mouseY, partialTick);
                    // Boxes of unchecked options are not drawn, but they stay registered and keep
                    // their values for saveCurrent.
                    if (checkRadius.m_93840_()) { editRadius.m_88315_(g, mouseX, mouseY, partialTick); g.m_280056_(f, "блок.", rx + 198, ry + 84, 0x555555, false); }
                    if (checkRespawn.m_93840_()) { editRespawnSec.m_88315_(g, mouseX, mouseY, partialTick); g.m_280056_(f, "сек.", rx + 198, ry + 104, 0x555555, false); }
                    if (checkLimit.m_93840_()) { editMaxAlive.m_88315_(g, mouseX, mouseY, partialTick); g.m_280056_(f, "шт.", rx + 198, ry + 124, 0x555555, false); }
                    if (checkChance.m_93840_()) { editChance.m_88315_(g, mouseX, mouseY, partialTick); g.m_280056_(f, "%", rx + 198, ry + 144, 0x555555, false); }

                    // Shows vanilla dimensions without their namespace.
                    String dimName = selected.dimension.replace("minecraft:", "");
                    g.m_280056_(f, "§8Мир: " + f.m_92834_(dimName, 120), rx + 138, ry + 64, 0x666666, false);
                } else {
                    g.m_280056_(f, "Предмет (ID / из руки)            Кол-во   Шанс%", rx + 2, ry - 3, 0x202020, false);
                    for (int i = 0; i < 7; i++) {
                        if (dropItemBoxes[i] != null) {
                            dropItemBoxes[i].m_88315_(g, mouseX, mouseY, partialTick);
                            dropCountBoxes[i].m_88315_(g, mouseX, mouseY, partialTick);
                            dropChanceBoxes[i].m_88315_(g, mouseX, mouseY, partialTick);
                            g.m_280056_(f, "%", rx + 250, ry + 16 + i * 22, 0x555555, false);
                        }
                    }
                    g.m_280056_(f, "§8* Кастомный дроп полностью заменяет ванильный", rx + 2, top + 194, 0x555555, false);
                }
            } else {
                g.m_280137_(f, "Выберите или создайте спавнер слева", rx + 120, top + 105, 0x666666);
            }

            if (showNewFolderPrompt && editNewFolderName != null) {
                editNewFolderName.m_88315_(g, mouseX, mouseY, partialTick);
            }

            // Draws the widgets added through m_142416_ after the manual drawing, so buttons and
            // checkboxes sit on top of it.
            super.m_88315_(g, mouseX, mouseY, partialTick);

            // Drawn last so the badge stays above everything, labelled with the target the drop
            // would use.
            if (isDragging && draggedSpawner != null) {
                String label = hoveredRoot ? "📁 [В корень]" : (hoveredFolder != null ? "📁 " + hoveredFolder : "👾 " + draggedSpawner.name);
                int badgeW = f.m_92895_(label) + 16;
                g.m_280509_(mouseX + 10, mouseY - 5, mouseX + 10 + badgeW, mouseY + 15, hoveredRoot ? 0xEE775500 : 0xEE2A5E2A);
                g.m_280509_(mouseX + 10, mouseY - 5, mouseX + 10 + badgeW, mouseY - 4, hoveredRoot ? 0xFFFFAA00 : 0xFF00FF66);
                g.m_280056_(f, label, mouseX + 14, mouseY, 0xFFFFFF, false);
            }
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            int left = (this.f_96543_ - 440) / 2;
            int top = (this.f_96544_ - 240) / 2;

            int listX = left + 10;
            int listY = showNewFolderPrompt ? top + 62 : top + 42;
            int listW = 150;
            List<TreeItem> tree = buildTree();
            int visibleCount = showNewFolderPrompt ? 6 : 7;

            for (int i = 0; i < visibleCount; i++) {
                int idx = scroll + i;
                if (idx >= tree.size()) break;
                TreeItem item = tree.get(idx);
                int itemY = listY + 3 + i * 26;

                if (mouseX >= listX + 2 && mouseX <= listX + listW - 2 && mouseY >= itemY && mouseY <= itemY + 24) {
                    if (item.isFolder) {
                        boolean clickX = mouseX >= listX + listW - 26;
                        if (button == 1 || clickX) {
                            saveCurrent(false);
                            CHANNEL.sendToServer(new DeleteFolderPacket(item.name));
                            // Mirrors the server's reassignment locally so the tree updates
                            // without a new snapshot.
                            folders.remove(item.name);
                            for (SpawnerPoint sp : spawners) {
                                if (item.name.equalsIgnoreCase(sp.folder)) sp.folder = "";
                            }
                            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 0.8F));
                            buildUI();
                            return true;
                        }
                        if (button == 0) {
                            boolean open = folderOpenState.getOrDefault(item.name, true);
                            folderOpenState.put(item.name, !open);
                            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.2F));
                            return true;
                        }
                    } else if (button == 0) {
                        SpawnerPoint sp = item.spawner;
                        int toggleX = listX + listW - 24;
                        if (mouseX >= toggleX && mouseX <= toggleX + 20 && mouseY >= itemY + 3 && mouseY <= itemY + 18) {
                            saveCurrent(false);
                            sp.enabled = !sp.enabled;
                            CHANNEL.sendToServer(new SaveSpawnerPacket(sp, ""));
                            buildUI();
                            return true;
                        }

                        // Dragging becomes active only once the mouse moves, so a simple click
                        // just selects.
                        draggedSpawner = sp;
                        isDragging = false;
                        select(sp);
                        // The rebuild refreshes the enable toggle label and the fields for the new
                        // selection.
                        buildUI();
                        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                        return true;
                    }
                }
            }
            return super.m_6375_(mouseX, mouseY, button);
        }

        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            // Only the left button with a spawner armed by mouseClicked starts a drag.
            if (button == 0 && draggedSpawner != null) isDragging = true;
            return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
        }

        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            if (button == 0 && isDragging && draggedSpawner != null) {
                if (hoveredRoot) {
                    draggedSpawner.folder = "";
                    CHANNEL.sendToServer(new SaveSpawnerPacket(draggedSpawner, ""));
                    Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_184214_, 1.0F));
                } else if (hoveredFolder != null) {
                    draggedSpawner.folder = hoveredFolder;
                    CHANNEL.sendToServer(new SaveSpawnerPacket(draggedSpawner, hoveredFolder));
                    Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_184215_, 1.0F));
                }
                draggedSpawner = null; isDragging = false; hoveredFolder = null; hoveredRoot = false;
                buildUI();
                return true;
            }
            draggedSpawner = null; isDragging = false; hoveredFolder = null; hoveredRoot = false;
            return super.m_6348_(mouseX, mouseY, button);
        }
    }
}
