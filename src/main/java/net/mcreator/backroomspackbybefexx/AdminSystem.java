/*
 * Stores teleport zones on the server and lets operators edit them in a client screen. A command
 * sends the stored zones to the calling player over a network channel. The screen edits that copy
 * and sends each changed or deleted zone back in save or delete packets. A server tick handler
 * moves any player standing inside an enabled zone to that zone's target, and can also place a
 * block that a shared task list later overwrites. A per-player cooldown map, cleared on logout,
 * stops a player from being moved again right after a teleport.
 */
package net.mcreator.backroomspackbybefexx;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(modid = AdminSystem.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AdminSystem {
    public static final String MODID = "backroomspack_by_befexx"; 
    /**
     * The channel on each side accepts the other only when its protocol string equals this one
     * exactly, so a client and server with different values refuse each other's connection on this
     * channel.
     */
    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "admin_network"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    static { int id = 0; CHANNEL.messageBuilder(SyncZonesPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT).encoder(SyncZonesPacket::encode).decoder(SyncZonesPacket::decode).consumerMainThread(SyncZonesPacket::handle).add(); CHANNEL.messageBuilder(SaveZonePacket.class, id++, NetworkDirection.PLAY_TO_SERVER).encoder(SaveZonePacket::encode).decoder(SaveZonePacket::decode).consumerMainThread(SaveZonePacket::handle).add(); CHANNEL.messageBuilder(DeleteZonePacket.class, id++, NetworkDirection.PLAY_TO_SERVER).encoder(DeleteZonePacket::encode).decoder(DeleteZonePacket::decode).consumerMainThread(DeleteZonePacket::handle).add(); }
    /**
     * A mutable record for one zone. The bounds are inclusive block coordinates, the target is an
     * exact position plus rotation, and the redstone fields describe an optional block placed on
     * each teleport. Fields are public, and the screen edits the same objects it later sends.
     */
    public static class Zone {
        public String id; public String name; public String group; public boolean enabled = true; public String zoneDim = "minecraft:overworld"; public String targetDim = "minecraft:overworld";
        public int minX, minY, minZ, maxX, maxY, maxZ; public boolean hasTarget = false; public double targetX, targetY, targetZ; public float targetYaw, targetPitch;
        public boolean placeRedstone = false; public String redstoneDim = "minecraft:overworld"; public int redstoneX, redstoneY, redstoneZ;
        /**
         * The delay is counted in the same units as the tick handler's time value, and at use it
         * is raised to at least 2.
         */
        public boolean removeRedstone = true; public int removeDelayTicks = 20; 
        public Zone(String id, String name, String group) { this.id = id; this.name = name; this.group = group; }
        /**
         * Sorts the corners so callers can pass them in any order. For example, (5,70,-3) and
         * (1,64,2) give min (1,64,-3) and max (5,70,2).
         */
        public void setBounds(int x1, int y1, int z1, int x2, int y2, int z2) { this.minX = Math.min(x1, x2); this.minY = Math.min(y1, y2); this.minZ = Math.min(z1, z2); this.maxX = Math.max(x1, x2); this.maxY = Math.max(y1, y2); this.maxZ = Math.max(z1, z2); }
        /**
         * A zone counts as unset only when all six bounds are zero, which is how the screen
         * creates new zones. As a result, a box whose corners are all at 0 is also treated as
         * unset.
         */
        public boolean isZoneConfigured() { return this.minX != 0 || this.maxX != 0 || this.minY != 0 || this.maxY != 0 || this.minZ != 0 || this.maxZ != 0; }
        /**
         * Each upper bound gets 1.0 added so the whole last block is covered. With minX=1 and
         * maxX=5, any x from 1.0 through 6.0 matches, and a player standing on the floor at y=64.0
         * matches minY=64.
         */
        public boolean contains(double x, double y, double z) { return x >= minX && x <= maxX + 1.0 && y >= minY && y <= maxY + 1.0 && z >= minZ && z <= maxZ + 1.0; }
        /**
         * Writes every field under its own key. The redstone coordinates and the delay use the
         * short keys rx, ry, rz and removeDelay, and fromNbt must read them back under the same
         * names.
         */
        public CompoundTag toNbt() { CompoundTag tag = new CompoundTag(); tag.m_128359_("id", id); tag.m_128359_("name", name); tag.m_128359_("group", group); tag.m_128379_("enabled", enabled); tag.m_128359_("zoneDim", zoneDim); tag.m_128359_("targetDim", targetDim); tag.m_128405_("minX", minX); tag.m_128405_("minY", minY); tag.m_128405_("minZ", minZ); tag.m_128405_("maxX", maxX); tag.m_128405_("maxY", maxY); tag.m_128405_("maxZ", maxZ); tag.m_128379_("hasTarget", hasTarget); tag.m_128347_("targetX", targetX); tag.m_128347_("targetY", targetY); tag.m_128347_("targetZ", targetZ); tag.m_128350_("targetYaw", targetYaw); tag.m_128350_("targetPitch", targetPitch); tag.m_128379_("placeRedstone", placeRedstone); tag.m_128359_("redstoneDim", redstoneDim); tag.m_128405_("rx", redstoneX); tag.m_128405_("ry", redstoneY); tag.m_128405_("rz", redstoneZ); tag.m_128379_("removeRedstone", removeRedstone); tag.m_128405_("removeDelay", removeDelayTicks); return tag; }
        /**
         * Missing dimension keys default to the overworld, a missing redstoneDim falls back to
         * targetDim, and a missing removeDelay falls back to 20. When the hasTarget key is absent,
         * it is set true if targetX or targetY is nonzero.
         */
        public static Zone fromNbt(CompoundTag tag) { Zone z = new Zone(tag.m_128461_("id"), tag.m_128461_("name"), tag.m_128461_("group")); z.enabled = tag.m_128471_("enabled"); z.zoneDim = tag.m_128441_("zoneDim") ? tag.m_128461_("zoneDim") : "minecraft:overworld"; z.targetDim = tag.m_128441_("targetDim") ? tag.m_128461_("targetDim") : "minecraft:overworld"; z.minX = tag.m_128451_("minX"); z.minY = tag.m_128451_("minY"); z.minZ = tag.m_128451_("minZ"); z.maxX = tag.m_128451_("maxX"); z.maxY = tag.m_128451_("maxY"); z.maxZ = tag.m_128451_("maxZ"); z.hasTarget = tag.m_128441_("hasTarget") ? tag.m_128471_("hasTarget") : (tag.m_128459_("targetX") != 0 || tag.m_128459_("targetY") != 0); z.targetX = tag.m_128459_("targetX"); z.targetY = tag.m_128459_("targetY"); z.targetZ = tag.m_128459_("targetZ"); z.targetYaw = tag.m_128457_("targetYaw"); z.targetPitch = tag.m_128457_("targetPitch"); z.placeRedstone = tag.m_128471_("placeRedstone"); z.redstoneDim = tag.m_128441_("redstoneDim") ? tag.m_128461_("redstoneDim") : z.targetDim; z.redstoneX = tag.m_128451_("rx"); z.redstoneY = tag.m_128451_("ry"); z.redstoneZ = tag.m_128451_("rz"); z.removeRedstone = tag.m_128471_("removeRedstone"); z.removeDelayTicks = tag.m_128441_("removeDelay") ? tag.m_128451_("removeDelay") : 20; return z; }
        /**
         * The field order here defines the packet layout and must match readBytes exactly. Unlike
         * the NBT form, there are no defaults, so every field is always written.
         */
        public void writeBytes(FriendlyByteBuf buf) { buf.m_130070_(id); buf.m_130070_(name); buf.m_130070_(group); buf.writeBoolean(enabled); buf.m_130070_(zoneDim); buf.m_130070_(targetDim); buf.writeInt(minX); buf.writeInt(minY); buf.writeInt(minZ); buf.writeInt(maxX); buf.writeInt(maxY); buf.writeInt(maxZ); buf.writeBoolean(hasTarget); buf.writeDouble(targetX); buf.writeDouble(targetY); buf.writeDouble(targetZ); buf.writeFloat(targetYaw); buf.writeFloat(targetPitch); buf.writeBoolean(placeRedstone); buf.m_130070_(redstoneDim); buf.writeInt(redstoneX); buf.writeInt(redstoneY); buf.writeInt(redstoneZ); buf.writeBoolean(removeRedstone); buf.writeInt(removeDelayTicks); }
        /**
         * Java evaluates constructor arguments left to right, so the three strings are read as id,
         * name, group, which matches the write order.
         */
        public static Zone readBytes(FriendlyByteBuf buf) { Zone z = new Zone(buf.m_130277_(), buf.m_130277_(), buf.m_130277_()); z.enabled = buf.readBoolean(); z.zoneDim = buf.m_130277_(); z.targetDim = buf.m_130277_(); z.minX = buf.readInt(); z.minY = buf.readInt(); z.minZ = buf.readInt(); z.maxX = buf.readInt(); z.maxY = buf.readInt(); z.maxZ = buf.readInt(); z.hasTarget = buf.readBoolean(); z.targetX = buf.readDouble(); z.targetY = buf.readDouble(); z.targetZ = buf.readDouble(); z.targetYaw = buf.readFloat(); z.targetPitch = buf.readFloat(); z.placeRedstone = buf.readBoolean(); z.redstoneDim = buf.m_130277_(); z.redstoneX = buf.readInt(); z.redstoneY = buf.readInt(); z.redstoneZ = buf.readInt(); z.removeRedstone = buf.readBoolean(); z.removeDelayTicks = buf.readInt(); return z; }
    }
    /**
     * Saved data that holds all zones, keyed by id. The LinkedHashMap keeps insertion order, so
     * the synced list and the tick checks follow creation order, and a put with an existing id
     * replaces the value in its old position.
     */
    public static class AdminData extends SavedData {
        public final Map<String, Zone> zones = new LinkedHashMap<>();
        /**
         * Resolves through level.m_7654_().m_129783_() rather than the level passed in, so callers
         * from any dimension reach the same stored instance under the name backrooms_admin_zones.
         */
        public static AdminData get(ServerLevel level) { return level.m_7654_().m_129783_().m_8895_().m_164861_(AdminData::load, AdminData::new, "backrooms_admin_zones"); }
        /**
         * Rebuilds the map from the zones list. If two entries share an id, only the last one read
         * is kept.
         */
        public static AdminData load(CompoundTag tag) { AdminData data = new AdminData(); ListTag list = tag.m_128437_("zones", 10); for (int i = 0; i < list.size(); i++) { Zone z = Zone.fromNbt(list.m_128728_(i)); data.zones.put(z.id, z); } return data; }
        /**
         * Writes the zones in map order into the list that load reads back. The packet handlers
         * call m_77762_ after each change.
         */
        public CompoundTag m_7176_(CompoundTag tag) { ListTag list = new ListTag(); for (Zone z : zones.values()) list.add(z.toNbt()); tag.m_128365_("zones", list); return tag; }
    }

    /**
     * A pending overwrite of a placed block, due once the tick handler's time value reaches
     * expireTime.
     */
    private static class RedstoneTask {
        final ResourceLocation dim; final BlockPos pos; final long expireTime;
        RedstoneTask(ResourceLocation dim, BlockPos pos, long expireTime) { this.dim = dim; this.pos = pos; this.expireTime = expireTime; }
    }
    /**
     * The tick handler both appends to and removes from this list. The copy-on-write list lets
     * removeIf run without manual locking.
     */
    private static final List<RedstoneTask> REDSTONE_REMOVALS = new CopyOnWriteArrayList<>();
    /**
     * Maps a player UUID to the time value before which that player is skipped. Entries are
     * overwritten on each teleport and dropped only on logout.
     */
    private static final Map<UUID, Long> PLAYER_COOLDOWNS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Sends a new ArrayList copy of the zone values to the calling player only. The client
        // opens the editor when the packet arrives.
        Command<CommandSourceStack> cmdAction = ctx -> { 
            ServerPlayer player = ctx.getSource().m_81375_(); AdminData data = AdminData.get(player.m_284548_()); CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncZonesPacket(new ArrayList<>(data.zones.values())));
            return 1; 
        };
        // "admin" and the short alias "a" share the same action and the same level-2 requirement.
        event.getDispatcher().register(Commands.m_82127_("admin").requires(s -> s.m_6761_(2)).executes(cmdAction));
        event.getDispatcher().register(Commands.m_82127_("a").requires(s -> s.m_6761_(2)).executes(cmdAction));
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) { PLAYER_COOLDOWNS.remove(event.getEntity().m_20148_()); }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Without this phase check, the body would run once per phase, meaning twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer(); if (server == null) return;
        // Cooldowns and removal deadlines are both compared against this one value, so they share
        // its units.
        long now = server.m_129783_().m_46467_();
        // Due tasks are dropped even when their dimension no longer resolves (sl is null), so no
        // task stays in the list forever. A resolved task overwrites its position with the default
        // state of Blocks.f_50016_.
        if (!REDSTONE_REMOVALS.isEmpty()) { REDSTONE_REMOVALS.removeIf(task -> { if (now >= task.expireTime) { ServerLevel sl = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, task.dim)); if (sl != null) { sl.m_7731_(task.pos, Blocks.f_50016_.m_49966_(), 3); } return true; } return false; }); }
        // Zone checks run only when the counter is a multiple of 4, but the removal pass above
        // runs on every call. Removal deadlines are therefore met closely, while entering a zone
        // can be noticed up to three ticks late.
        if (server.m_129921_() % 4 != 0) return; 
        
        AdminData data = AdminData.get(server.m_129783_()); if (data.zones.isEmpty()) return;

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // A null entry means no teleport has happened yet. Otherwise the player is skipped
            // until now reaches the stored deadline.
            Long cd = PLAYER_COOLDOWNS.get(player.m_20148_()); if (cd != null && now < cd) continue;
            double px = player.m_20185_(), py = player.m_20186_(), pz = player.m_20189_();
            // Builds the same dimension-id string form that the screen stores in zoneDim, so a
            // plain string comparison works.
            String playerDim = player.m_9236_().m_46472_().m_135782_().toString();
            for (Zone z : data.zones.values()) {
                if (!z.enabled || !z.hasTarget || !z.isZoneConfigured()) continue;
                // An empty zoneDim matches players in any dimension.
                if (!z.zoneDim.isEmpty() && !z.zoneDim.equals(playerDim)) continue; 

                if (z.contains(px, py, pz)) {
                    // The cooldown is set before the move, for example now=1000 gives 1040.
                    // Landing inside this zone or another one therefore cannot trigger a second
                    // teleport right away.
                    PLAYER_COOLDOWNS.put(player.m_20148_(), now + 40L); 
                    ResourceKey<Level> targetDimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(z.targetDim));
                    // If the target dimension does not resolve, the player stays in their current
                    // level but is still moved to the target coordinates.
                    ServerLevel targetLevel = server.m_129880_(targetDimKey); if (targetLevel == null) targetLevel = player.m_284548_(); 
                    player.m_8999_(targetLevel, z.targetX, z.targetY, z.targetZ, z.targetYaw, z.targetPitch); player.m_183634_(); 
                    // m_20183_ is read after the move, so the sound plays at the arrival spot in
                    // the target level.
                    targetLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.7F, 1.1F);
                    if (z.placeRedstone) {
                        ResourceKey<Level> rDimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(z.redstoneDim));
                        // Falls back to the target level when the redstone dimension does not
                        // resolve.
                        ServerLevel rLevel = server.m_129880_(rDimKey); if (rLevel == null) rLevel = targetLevel;
                        BlockPos rPos = new BlockPos(z.redstoneX, z.redstoneY, z.redstoneZ);
                        rLevel.m_7731_(rPos, Blocks.f_50330_.m_49966_(), 3);
                        // Stores the dimension of the level actually used, so the removal reaches
                        // the same level even after a fallback. Examples: now=1000 with delay 20
                        // gives 1020, and a delay of 0 or less gives 1002.
                        if (z.removeRedstone) REDSTONE_REMOVALS.add(new RedstoneTask(rLevel.m_46472_().m_135782_(), rPos, now + Math.max(2, z.removeDelayTicks)));
                    }
                    // Only the first matching zone in map order acts for each player per check.
                    break; 
                }
            }
        }
    }

    /**
     * The wire form is a zone count followed by that many zones in list order.
     */
    public static class SyncZonesPacket {
        public List<Zone> list; public SyncZonesPacket(List<Zone> list) { this.list = list; }
        public static void encode(SyncZonesPacket msg, FriendlyByteBuf buf) { buf.writeInt(msg.list.size()); for (Zone z : msg.list) z.writeBytes(buf); }
        /**
         * Reads exactly as many zones as the leading count says.
         */
        public static SyncZonesPacket decode(FriendlyByteBuf buf) { int size = buf.readInt(); List<Zone> l = new ArrayList<>(); for (int i = 0; i < size; i++) l.add(Zone.readBytes(buf)); return new SyncZonesPacket(l); }
        /**
         * Opening the screen goes through DistExecutor and ClientOpener, so the client-only
         * classes are touched only on the client side.
         */
        public static void handle(SyncZonesPacket msg, Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientOpener.open(msg.list))); ctx.get().setPacketHandled(true); }
    }
    public static class SaveZonePacket {
        public Zone zone; public SaveZonePacket(Zone zone) { this.zone = zone; }
        public static void encode(SaveZonePacket m, FriendlyByteBuf b) { m.zone.writeBytes(b); }
        public static SaveZonePacket decode(FriendlyByteBuf b) { return new SaveZonePacket(Zone.readBytes(b)); }
        /**
         * The server repeats the level-2 check on the sender. The put adds a zone or replaces one
         * with the same id, and m_77762_ follows each change.
         */
        public static void handle(SaveZonePacket m, Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> { ServerPlayer p = ctx.get().getSender(); if (p != null && p.m_20310_(2)) { AdminData data = AdminData.get(p.m_284548_()); data.zones.put(m.zone.id, m.zone); data.m_77762_(); } }); ctx.get().setPacketHandled(true); }
    }
    public static class DeleteZonePacket {
        public String id; public DeleteZonePacket(String id) { this.id = id; }
        public static void encode(DeleteZonePacket m, FriendlyByteBuf b) { b.m_130070_(m.id); }
        public static DeleteZonePacket decode(FriendlyByteBuf b) { return new DeleteZonePacket(b.m_130277_()); }
        /**
         * Removing an id that is not present still runs m_77762_ and still sends the chat message
         * to the sender.
         */
        public static void handle(DeleteZonePacket m, Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> { ServerPlayer p = ctx.get().getSender(); if (p != null && p.m_20310_(2)) { AdminData data = AdminData.get(p.m_284548_()); data.zones.remove(m.id); data.m_77762_(); p.m_5661_(Component.m_237113_("§c[Админ] Зона удалена!"), false); } }); ctx.get().setPacketHandled(true); }
    }

    @OnlyIn(Dist.CLIENT)
    private static class ClientOpener { public static void open(List<Zone> zones) { Minecraft.m_91087_().m_91152_(new AdminZoneScreen(zones)); } }

    /**
     * Edits, in place, the list that arrived in the sync packet. Every change is sent to the
     * server as a whole zone, and the screen never reloads from the server, so the list shows
     * local edits only.
     */
    @OnlyIn(Dist.CLIENT)
    public static class AdminZoneScreen extends Screen {
        /**
         * lastSelectedId and lastScroll are static, so opening the screen again with the command
         * restores the selection and scroll position from the previous instance.
         */
        private final List<Zone> zones; private Zone selected = null; private int scroll = 0; private static String lastSelectedId = null; private static int lastScroll = 0;
        private boolean showHelp = false; // Флаг для открытия подсказки
        
        private EditBox editName, editGroup, editX1, editY1, editZ1, editX2, editY2, editZ2, editTargetX, editTargetY, editTargetZ, editRx, editRy, editRz, editRemoveDelay;
        private Checkbox checkRedstone, checkRemoveRedstone;

        public AdminZoneScreen(List<Zone> zones) { super(Component.m_237113_("Панель телепортов и зон")); this.zones = zones; }
        @Override public boolean m_7043_() { return false; }
        /**
         * Closing saves pending edits without a chat message and remembers the selection before
         * the screen goes away.
         */
        @Override public void m_7379_() { saveCurrentZone(false); if (selected != null) { lastSelectedId = selected.id; lastScroll = scroll; } super.m_7379_(); }

        @Override
        protected void m_7856_() {
            // Centers a 400 by 235 panel. The render and click methods repeat this same formula,
            // so all three must change together.
            int left = (this.f_96543_ - 400) / 2; int top = (this.f_96544_ - 235) / 2;
            
            this.m_142416_(Button.m_253074_(Component.m_237113_("+ Новая зона"), b -> {
                // The id is the first eight characters of a random UUID. The name number comes
                // from list size plus one, so after a delete the same name can appear twice.
                Zone z = new Zone(UUID.randomUUID().toString().substring(0,8), "Зона #"+(zones.size()+1), "Уровень 0");
                if (Minecraft.m_91087_().f_91074_ != null) { z.zoneDim = Minecraft.m_91087_().f_91074_.m_9236_().m_46472_().m_135782_().toString(); z.targetDim = z.zoneDim; z.redstoneDim = z.zoneDim; }
                // With all-zero bounds and hasTarget false, the tick handler skips the new zone
                // until it is configured.
                z.minX=0; z.minY=0; z.minZ=0; z.maxX=0; z.maxY=0; z.maxZ=0; z.targetX=0; z.targetY=0; z.targetZ=0; z.hasTarget = false;
                z.redstoneX=0; z.redstoneY=0; z.redstoneZ=0; z.placeRedstone=false; z.removeRedstone=true; z.removeDelayTicks=20; 
                // The current selection is saved before selectZone, because selectZone overwrites
                // the edit boxes and would otherwise discard typed changes.
                saveCurrentZone(false); zones.add(z); CHANNEL.sendToServer(new SaveZonePacket(z)); selectZone(z);
            }).m_252987_(left + 10, top + 24, 125, 20).m_253136_());

            // Кнопка ПОМОЩЬ
            this.m_142416_(Button.m_253074_(Component.m_237113_("?"), b -> showHelp = !showHelp).m_252987_(left + 372, top + 6, 20, 20).m_253136_());

            // Column origin for the form. The render method draws its labels from the same rx and
            // ry offsets.
            int rx = left + 145; int ry = top + 25;
            editName = new EditBox(this.f_96547_, rx + 65, ry, 175, 16, Component.m_237113_("Имя")); editGroup = new EditBox(this.f_96547_, rx + 65, ry + 20, 175, 16, Component.m_237113_("Группа"));
            editX1 = new EditBox(this.f_96547_, rx + 65, ry + 42, 35, 16, Component.m_237113_("X1")); editY1 = new EditBox(this.f_96547_, rx + 104, ry + 42, 35, 16, Component.m_237113_("Y1")); editZ1 = new EditBox(this.f_96547_, rx + 143, ry + 42, 35, 16, Component.m_237113_("Z1"));
            this.m_142416_(Button.m_253074_(Component.m_237113_("Взять коорд."), b -> fillPos1()).m_252987_(rx + 182, ry + 42, 65, 16).m_253136_());

            editX2 = new EditBox(this.f_96547_, rx + 65, ry + 62, 35, 16, Component.m_237113_("X2")); editY2 = new EditBox(this.f_96547_, rx + 104, ry + 62, 35, 16, Component.m_237113_("Y2")); editZ2 = new EditBox(this.f_96547_, rx + 143, ry + 62, 35, 16, Component.m_237113_("Z2"));
            this.m_142416_(Button.m_253074_(Component.m_237113_("Взять коорд."), b -> fillPos2()).m_252987_(rx + 182, ry + 62, 65, 16).m_253136_());

            editTargetX = new EditBox(this.f_96547_, rx + 65, ry + 84, 35, 16, Component.m_237113_("TX")); editTargetY = new EditBox(this.f_96547_, rx + 104, ry + 84, 35, 16, Component.m_237113_("TY")); editTargetZ = new EditBox(this.f_96547_, rx + 143, ry + 84, 35, 16, Component.m_237113_("TZ"));
            this.m_142416_(Button.m_253074_(Component.m_237113_("Точка ТП"), b -> fillTarget()).m_252987_(rx + 182, ry + 84, 65, 16).m_253136_());

            checkRedstone = new Checkbox(rx, ry + 106, 170, 18, Component.m_237113_("Ставить редстоун блок"), false); 
            editRx = new EditBox(this.f_96547_, rx + 65, ry + 126, 38, 16, Component.m_237113_("RX")); editRy = new EditBox(this.f_96547_, rx + 107, ry + 126, 38, 16, Component.m_237113_("RY")); editRz = new EditBox(this.f_96547_, rx + 149, ry + 126, 38, 16, Component.m_237113_("RZ"));

            checkRemoveRedstone = new Checkbox(rx, ry + 148, 120, 18, Component.m_237113_("Удалять через:"), true);
            editRemoveDelay = new EditBox(this.f_96547_, rx + 125, ry + 148, 40, 16, Component.m_237113_("Тиков")); 

            this.m_142416_(Button.m_253074_(Component.m_237113_("Сохранить"), b -> saveCurrentZone(true)).m_252987_(rx + 10, ry + 175, 110, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_("Удалить"), b -> deleteCurrentZone()).m_252987_(rx + 130, ry + 175, 110, 20).m_253136_());

            // The render method draws these edit boxes itself, and only while a zone is selected.
            // Buttons and checkboxes go through m_142416_ instead.
            this.m_7787_(editName); this.m_7787_(editGroup); this.m_7787_(editX1); this.m_7787_(editY1); this.m_7787_(editZ1); this.m_7787_(editX2); this.m_7787_(editY2); this.m_7787_(editZ2); this.m_7787_(editTargetX); this.m_7787_(editTargetY); this.m_7787_(editTargetZ);
            this.m_142416_(checkRedstone); this.m_7787_(editRx); this.m_7787_(editRy); this.m_7787_(editRz); this.m_142416_(checkRemoveRedstone); this.m_7787_(editRemoveDelay);

            // Clamps the restored scroll. For example, with 10 zones and 7 rows the maximum is 3,
            // so a saved value of 5 becomes 3.
            scroll = Math.min(lastScroll, Math.max(0, zones.size() - 7));
            // Restores the earlier selection by id if it still exists. Otherwise the first zone is
            // selected below.
            if (lastSelectedId != null) { for (Zone z : zones) { if (z.id.equals(lastSelectedId)) { selectZone(z); break; } } }
            if (selected == null && !zones.isEmpty()) { selectZone(zones.get(0)); }
        }

        private void selectZone(Zone z) {
            // Overwrites every field from the zone, which drops unsaved text. For this reason the
            // callers save the previous zone first.
            this.selected = z; lastSelectedId = z.id; lastScroll = this.scroll;
            editName.m_94144_(z.name); editGroup.m_94144_(z.group); editX1.m_94144_(String.valueOf(z.minX)); editY1.m_94144_(String.valueOf(z.minY)); editZ1.m_94144_(String.valueOf(z.minZ));
            editX2.m_94144_(String.valueOf(z.maxX)); editY2.m_94144_(String.valueOf(z.maxY)); editZ2.m_94144_(String.valueOf(z.maxZ));
            // The target is shown floored, so 12.5 displays as 12. Saving adds 0.5 back, so a
            // round trip leaves the value unchanged.
            editTargetX.m_94144_(String.valueOf((int)Math.floor(z.targetX))); editTargetY.m_94144_(String.valueOf((int)Math.floor(z.targetY))); editTargetZ.m_94144_(String.valueOf((int)Math.floor(z.targetZ)));
            // Each checkbox is toggled with m_5691_ only when its state differs from the zone,
            // which makes it match the zone's value.
            if(checkRedstone.m_93840_() != z.placeRedstone) checkRedstone.m_5691_(); editRx.m_94144_(String.valueOf(z.redstoneX)); editRy.m_94144_(String.valueOf(z.redstoneY)); editRz.m_94144_(String.valueOf(z.redstoneZ));
            if(checkRemoveRedstone.m_93840_() != z.removeRedstone) checkRemoveRedstone.m_5691_(); editRemoveDelay.m_94144_(String.valueOf(z.removeDelayTicks));
        }

        /**
         * Besides filling the boxes, this writes the player's current dimension straight into
         * zoneDim on the selected zone.
         */
        private void fillPos1() { Player p = Minecraft.m_91087_().f_91074_; if (p != null) { editX1.m_94144_(String.valueOf(p.m_146903_())); editY1.m_94144_(String.valueOf(p.m_146904_())); editZ1.m_94144_(String.valueOf(p.m_146907_())); if(selected!=null) selected.zoneDim = p.m_9236_().m_46472_().m_135782_().toString(); } }
        private void fillPos2() { Player p = Minecraft.m_91087_().f_91074_; if (p != null) { editX2.m_94144_(String.valueOf(p.m_146903_())); editY2.m_94144_(String.valueOf(p.m_146904_())); editZ2.m_94144_(String.valueOf(p.m_146907_())); } }
        /**
         * Sets hasTarget, targetDim and targetYaw directly on the zone. Saving later forces pitch
         * to 0 and recomputes hasTarget from the typed numbers.
         */
        private void fillTarget() { Player p = Minecraft.m_91087_().f_91074_; if (p != null) { editTargetX.m_94144_(String.valueOf(p.m_146903_())); editTargetY.m_94144_(String.valueOf(p.m_146904_())); editTargetZ.m_94144_(String.valueOf(p.m_146907_())); if(selected!=null) { selected.hasTarget = true; selected.targetDim = p.m_9236_().m_46472_().m_135782_().toString(); selected.targetYaw = p.m_146908_(); } } }

        /**
         * Returns the default on any parse failure, including empty or non-numeric text.
         */
        private int parseIntSafe(String val, int def) { try { return Integer.parseInt(val.trim()); } catch(Exception e) { return def; } }
        private double parseDoubleSafe(String val, double def) { try { return Double.parseDouble(val.trim()); } catch(Exception e) { return def; } }

        private void saveCurrentZone(boolean notify) {
            if (selected == null) return;
            try {
                selected.name = editName.m_94155_().trim(); selected.group = editGroup.m_94155_().trim();
                // A bad entry keeps that bound's current value, and setBounds then sorts the six
                // numbers into min and max.
                selected.setBounds(parseIntSafe(editX1.m_94155_(), selected.minX), parseIntSafe(editY1.m_94155_(), selected.minY), parseIntSafe(editZ1.m_94155_(), selected.minZ), parseIntSafe(editX2.m_94155_(), selected.maxX), parseIntSafe(editY2.m_94155_(), selected.maxY), parseIntSafe(editZ2.m_94155_(), selected.maxZ));
                // Unlike the other numbers, an unparsable target coordinate falls back to 0.0
                // rather than the zone's current value.
                double tx = parseDoubleSafe(editTargetX.m_94155_(), 0.0); double ty = parseDoubleSafe(editTargetY.m_94155_(), 0.0); double tz = parseDoubleSafe(editTargetZ.m_94155_(), 0.0);
                // Adds 0.5 to centre the target on its block: typed 10, 64, -7 becomes 10.5, 64,
                // -6.5, which is the middle of block -7.
                selected.targetX = tx + 0.5; selected.targetY = ty; selected.targetZ = tz + 0.5; selected.targetPitch = 0.0f;
                // A target at exactly 0, 0, 0 counts as unset, even after fillTarget set hasTarget
                // to true.
                selected.hasTarget = (tx != 0 || ty != 0 || tz != 0);
                selected.placeRedstone = checkRedstone.m_93840_(); selected.redstoneX = parseIntSafe(editRx.m_94155_(), selected.redstoneX); selected.redstoneY = parseIntSafe(editRy.m_94155_(), selected.redstoneY); selected.redstoneZ = parseIntSafe(editRz.m_94155_(), selected.redstoneZ);
                // On every save, the redstone dimension is set to follow the target dimension.
                selected.redstoneDim = selected.targetDim;
                selected.removeRedstone = checkRemoveRedstone.m_93840_(); selected.removeDelayTicks = parseIntSafe(editRemoveDelay.m_94155_(), selected.removeDelayTicks);
                CHANNEL.sendToServer(new SaveZonePacket(selected));
                if (notify && Minecraft.m_91087_().f_91074_ != null) Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_("§2[Админ] Настройки зоны сохранены!"), true);
            } catch(Exception e) {}
        }
        /**
         * Sends the delete first, then selects the first remaining zone, or none if the list is
         * empty, and refills the form from it.
         */
        private void deleteCurrentZone() { if (selected == null) return; CHANNEL.sendToServer(new DeleteZonePacket(selected.id)); zones.remove(selected); selected = zones.isEmpty() ? null : zones.get(0); lastSelectedId = selected != null ? selected.id : null; if (selected != null) selectZone(selected); }

        /**
         * Moves one row per wheel event, in the direction of the delta's sign, and keeps scroll
         * between 0 and the zone count minus 7.
         */
        @Override public boolean m_6050_(double mx, double my, double delta) { scroll = Math.max(0, Math.min(Math.max(0, zones.size() - 7), scroll - (int)Math.signum(delta))); lastScroll = scroll; return true; }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(g); int left = (this.f_96543_ - 400) / 2; int top = (this.f_96544_ - 235) / 2;
            g.m_280509_(left, top, left + 400, top + 235, 0xFFC6C6C6); g.m_280509_(left, top, left + 400, top + 2, 0xFFFFFFFF); g.m_280509_(left, top, left + 2, top + 235, 0xFFFFFFFF); g.m_280509_(left, top + 233, left + 400, top + 235, 0xFF555555); g.m_280509_(left + 398, top, left + 400, top + 235, 0xFF555555);

            int listX = left + 10; int listY = top + 48; int listW = 125; int listH = 175;
            g.m_280509_(listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, 0xFF373737); g.m_280509_(listX, listY, listX + listW, listY + listH, 0xFF8B8B8B); g.m_280509_(listX + listW, listY, listX + listW + 1, listY + listH, 0xFFFFFFFF); g.m_280509_(listX, listY + listH, listX + listW + 1, listY + listH + 1, 0xFFFFFFFF);

            Font f = this.f_96547_; g.m_280056_(f, "Список зон:", left + 12, top + 10, 0x303030, false); g.m_280056_(f, "Настройки перехода:", left + 145, top + 10, 0x303030, false);

            // Shows up to 7 rows of 24 pixels each, starting at scroll. Seven rows take 168
            // pixels, which fits inside the list height of 175.
            for (int i = 0; i < 7; i++) {
                int idx = scroll + i; if (idx >= zones.size()) break; Zone z = zones.get(idx);
                int itemY = listY + 2 + i * 24; boolean hov = mouseX >= listX + 2 && mouseX <= listX + listW - 2 && mouseY >= itemY && mouseY <= itemY + 22; boolean sel = z == selected;
                int itemBg = sel ? 0xFF2A5E2A : hov ? 0xFFB5B5B5 : 0xFFA0A0A0; g.m_280509_(listX + 2, itemY, listX + listW - 2, itemY + 22, itemBg);
                // The name is cut to 110 pixels wide so it stays inside the row.
                int textCol = sel ? 0xFFFFFF : 0x202020; g.m_280056_(f, f.m_92834_(z.name, 110), listX + 5, itemY + 3, textCol, false);
                String grpText = "["+z.group+"]"; g.m_280056_(f, grpText, listX + 5, itemY + 12, sel ? 0xDDDDDD : 0x555555, false);
            }

            if (selected != null) {
                int rx = left + 145; int ry = top + 25;
                g.m_280056_(f, "Имя:", rx, ry + 4, 0x303030, false); g.m_280056_(f, "Группа:", rx, ry + 24, 0x303030, false);
                g.m_280056_(f, "Вход: Угол 1:", rx, ry + 46, 0x303030, false); g.m_280056_(f, "Вход: Угол 2:", rx, ry + 66, 0x303030, false);
                g.m_280056_(f, "Выход (ТП):", rx, ry + 88, 0x303030, false); if(selected.hasTarget) g.m_280056_(f, "§2[Выход настроен]", rx + 145, ry + 103, 0x008800, false); else g.m_280056_(f, "§c[Выход не задан]", rx + 145, ry + 103, 0xAA0000, false);
                g.m_280056_(f, "Редстоун:", rx, ry + 130, 0x303030, false); g.m_280056_(f, "тиков", rx + 170, ry + 152, 0x404040, false);
                editName.m_88315_(g, mouseX, mouseY, partialTick); editGroup.m_88315_(g, mouseX, mouseY, partialTick); editX1.m_88315_(g, mouseX, mouseY, partialTick); editY1.m_88315_(g, mouseX, mouseY, partialTick); editZ1.m_88315_(g, mouseX, mouseY, partialTick); editX2.m_88315_(g, mouseX, mouseY, partialTick); editY2.m_88315_(g, mouseX, mouseY, partialTick); editZ2.m_88315_(g, mouseX, mouseY, partialTick); editTargetX.m_88315_(g, mouseX, mouseY, partialTick); editTargetY.m_88315_(g, mouseX, mouseY, partialTick); editTargetZ.m_88315_(g, mouseX, mouseY, partialTick); editRx.m_88315_(g, mouseX, mouseY, partialTick); editRy.m_88315_(g, mouseX, mouseY, partialTick); editRz.m_88315_(g, mouseX, mouseY, partialTick); editRemoveDelay.m_88315_(g, mouseX, mouseY, partialTick);
            } else { g.m_280137_(f, "Создайте или выберите зону слева", left + 265, top + 105, 0x666666); }

            // ПОКАЗ ПОДСКАЗКИ ПРИ НАЖАТИИ ?
            if (showHelp) {
                // The overlay is drawn after the form but before the call to super, so widgets
                // registered through m_142416_ are drawn on top of it.
                int hx = left + 60, hy = top + 35, hw = 280, hh = 160;
                g.m_280509_(hx, hy, hx + hw, hy + hh, 0xFA202020); // Полупрозрачный темный фон
                g.m_280509_(hx, hy, hx + hw, hy + 2, 0xFFFFFFFF); // Верхняя рамка
                g.m_280509_(hx, hy + hh - 2, hx + hw, hy + hh, 0xFF555555); // Нижняя рамка

                g.m_280488_(f, "§f§lКАК НАСТРОИТЬ ПЕРЕХОД:", hx + 10, hy + 10, 0xFFFFFF);
                
                g.m_280488_(f, "§71. Встаньте в 1-й угол прохода коридора", hx + 10, hy + 30, 0xDDDDDD);
                g.m_280488_(f, "§7   (на полу) и нажмите §f[Взять коорд.] §7у Угла 1.", hx + 10, hy + 42, 0xAAAAAA);
                
                g.m_280488_(f, "§72. Перейдите во 2-й угол прохода", hx + 10, hy + 60, 0xDDDDDD);
                g.m_280488_(f, "§7   (у потолка) и нажмите §f[Взять коорд.] §7у Угла 2.", hx + 10, hy + 72, 0xAAAAAA);
                
                g.m_280488_(f, "§73. Дойдите до точки, куда должен попасть", hx + 10, hy + 90, 0xDDDDDD);
                g.m_280488_(f, "§7   игрок, и нажмите §f[Точка ТП]§7.", hx + 10, hy + 102, 0xAAAAAA);
                
                g.m_280488_(f, "§74. Нажмите §a[Сохранить]§7. Готово!", hx + 10, hy + 122, 0xAAFFAA);
                g.m_280488_(f, "§8(Кликните [?] ещё раз, чтобы закрыть подсказку)", hx + 10, hy + 142, 0x888888);
            }
            // The renderables registered through m_142416_ are drawn here, after everything above.
            super.m_88315_(g, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Uses the same geometry as the render method, so clicks land on the rows as they are
            // drawn.
            int left = (this.f_96543_ - 400) / 2; int top = (this.f_96544_ - 235) / 2;
            if (button == 0) {
                int listX = left + 10; int listY = top + 48;
                for (int i = 0; i < 7; i++) {
                    int idx = scroll + i; if(idx >= zones.size()) break;
                    int itemY = listY + 2 + i * 24;
                    // listX+123 equals listX+listW-2 in the render method. A hit saves the current
                    // zone, selects the clicked one, plays a sound, and returns true to consume
                    // the click.
                    if (mouseX >= listX+2 && mouseX <= listX+123 && mouseY >= itemY && mouseY <= itemY+22) { saveCurrentZone(false); selectZone(zones.get(idx)); Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F)); return true; }
                }
            }
            // Clicks outside the list rows go on to super, which handles the widgets.
            return super.m_6375_(mouseX, mouseY, button);
        }
    }
}
