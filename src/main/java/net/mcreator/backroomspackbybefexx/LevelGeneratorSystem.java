/*
 * Lets a player with permission level 2 generate a walled level of rooms, halls, corridors, lamps
 * and furniture around their position, and undo it afterwards. A /g command asks that player's
 * client to open LevelGeneratorScreen. The screen previews the Layout for the chosen size, seed
 * and atmosphere and sends the choices back as a GenerateLevelPacket. On the server,
 * LevelZeroGenerator.start computes the Layout, a Palette and a DecorPlanner placement list in one
 * go. It then queues row-painting tasks, placement batches and a finishing task into a per-player
 * Job, which the tick handler drains under a time budget. Every world write goes through Ctx,
 * which keeps the first overwritten state of each cell so /g undo can queue restore tasks the same
 * way; JOBS and UNDO, keyed by player UUID, are the shared state and are cleared when the server
 * stops.
 */
package net.mcreator.backroomspackbybefexx;

import com.mojang.logging.LogUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = LevelGeneratorSystem.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LevelGeneratorSystem {

    /**
     * The same namespace appears again as literal text in the screen's canonical block ids, so
     * both must change together.
     */
    public static final String MODID = "backroomspack_by_befexx";
    /**
     * Client and server must carry the same value here, because the channel's two acceptance
     * predicates are PROTOCOL_VERSION::equals; a mismatched side refuses the channel.
     */
    private static final String PROTOCOL_VERSION = "2";
    private static final Logger LOGGER = LogUtils.getLogger();

    // block update flags: send to clients (2) and skip neighbour shape updates (16)
    private static final int FLAGS = 18;
    // world-writing time allowed per server tick
    private static final long TIME_BUDGET_NS = 18_000_000L;

    /**
     * One channel carries both packet types, and the message ids 0 and 1 given in the static block
     * must be identical on client and server.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "generator_network"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    /**
     * At most one job per player, keyed by UUID. The command handler, the main-thread packet
     * handlers and the tick handler all read or change this map on the server thread.
     */
    private static final Map<UUID, Job> JOBS = new HashMap<>();
    /**
     * Latest undo snapshot per player. start replaces it, the undo job's final task removes it,
     * and it outlives jobs that were stopped or failed.
     */
    private static final Map<UUID, Ctx> UNDO = new HashMap<>();

    static {
        // Registration runs once in the class initialiser. OpenGenPacket only travels server to
        // client and GenerateLevelPacket only client to server, and each is handled on the main
        // thread after decoding.
        CHANNEL.messageBuilder(OpenGenPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenGenPacket::encode).decoder(OpenGenPacket::decode)
                .consumerMainThread(OpenGenPacket::handle).add();
        CHANNEL.messageBuilder(GenerateLevelPacket.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder(GenerateLevelPacket::encode).decoder(GenerateLevelPacket::decode)
                .consumerMainThread(GenerateLevelPacket::handle).add();
    }

    // ================================================================================================
    //                              /g  (aliases /gen and /generator)
    // ================================================================================================

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The same command tree is registered under three names, each gated by the requires
        // predicate with level 2. The bare literal opens the screen, and the undo and stop
        // sub-literals return LevelZeroGenerator's int as the command result.
        for (String name : new String[]{"g", "gen", "generator"}) {
            event.getDispatcher().register(
                    Commands.m_82127_(name).requires(s -> s.m_6761_(2))
                            .executes(ctx -> {
                                ServerPlayer player = ctx.getSource().m_81375_();
                                // The server cannot show a screen itself, so it asks only this
                                // player's client to open one; that screen answers later with a
                                // GenerateLevelPacket.
                                CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OpenGenPacket());
                                return 1;
                            })
                            .then(Commands.m_82127_("undo").executes(ctx ->
                                    LevelZeroGenerator.undo(ctx.getSource().m_81375_())))
                            .then(Commands.m_82127_("stop").executes(ctx ->
                                    LevelZeroGenerator.stop(ctx.getSource().m_81375_()))));
        }
    }

    /**
     * Work happens only in the END phase. Each job gets its own 18 ms budget, measured from the
     * moment its turn starts, so two active jobs can use about 36 ms of one tick. A task that
     * starts inside the budget always runs to completion. For example, a 128-wide row with height
     * 6 makes 128 × 8 = 1024 set calls and can overrun the budget on its own.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || JOBS.isEmpty()) return;
        Iterator<Job> it = JOBS.values().iterator();
        while (it.hasNext()) {
            Job j = it.next();
            long t0 = System.nanoTime();
            // Tasks are polled in insertion order, so painting rows run first, then placement
            // batches, then the finish task.
            while (!j.tasks.isEmpty() && (System.nanoTime() - t0) < TIME_BUDGET_NS) {
                Runnable task = j.tasks.poll();
                try {
                    task.run();
                } catch (Exception ex) {
                    LOGGER.error("Level generator task failed", ex);
                    j.tasks.clear();
                    j.tell(j.ru ? "§c[Генератор] Ошибка при генерации, смотри лог."
                            : "§c[Generator] Error while generating, check the log.", false);
                    break;
                }
            }
            // Progress goes to the action bar only while tasks remain, and only when the
            // percentage enters a new tens bucket. lastPct starts at -1, and -1/10 is 0 in integer
            // division, so the first message appears at 10%. Example: total 68 with 48 left gives
            // 100*20/68 = 29; bucket 2 beats bucket 0, so 29% is shown and stored.
            if (!j.tasks.isEmpty() && j.total > 0) {
                int pct = 100 * (j.total - j.tasks.size()) / j.total;
                if (pct / 10 > j.lastPct / 10) {
                    j.lastPct = pct;
                    j.tell("§e[" + (j.ru ? "Генератор" : "Generator") + "] " + pct + "%", true);
                }
            }
            // Removal goes through the iterator because the map is being walked. A job cancelled
            // by /g stop leaves JOBS through that command instead.
            if (j.tasks.isEmpty()) it.remove();
        }
    }

    /**
     * Job holds the server and Ctx holds a ServerLevel, so both maps are emptied on stop. A later
     * server in the same process starts with no jobs and nothing to undo.
     */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent e) {
        JOBS.clear();
        UNDO.clear();
    }

    // ================================================================================================
    //                                   WORLD WRITER (undo snapshots)
    // ================================================================================================

    /** Server-side job state: tasks run on the server thread, progress is whispered to the owner. */
    private static final class Job {
        /**
         * The owner is stored as a UUID and looked up through the server for every message, so a
         * player who has left just receives nothing.
         */
        final UUID owner;
        final MinecraftServer server;
        /**
         * Selects Russian or English messages. The undo job passes true and uses strings that
         * contain both languages.
         */
        final boolean ru;
        final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        /**
         * Task count at creation time, used as the denominator for progress percentages; a value
         * of 0 turns progress output off.
         */
        int total = 0;
        int lastPct = -1;

        Job(UUID owner, MinecraftServer server, boolean ru) {
            this.owner = owner;
            this.server = server;
            this.ru = ru;
        }

        /**
         * Forwards the text with the caller's actionBar flag and sends nothing while the owner is
         * offline.
         */
        void tell(String text, boolean actionBar) {
            ServerPlayer p = server.m_6846_().m_11259_(owner);
            if (p != null) p.m_5661_(Component.m_237113_(text), actionBar);
        }
    }

    /** Snapshot store for /g undo: remembers the first overwritten state of every cell. */
    private static final class Ctx {
        final ServerLevel level;
        /**
         * The box starts at world column (sx, sz) and height fy and spans n by n columns over
         * layers heights. start passes layers = h + 2, which covers the floor at fy up to the
         * ceiling at fy + h + 1.
         */
        final int sx, fy, sz, n, layers;
        final BlockState[] old;

        Ctx(ServerLevel level, int sx, int fy, int sz, int n, int layers) {
            this.level = level;
            this.sx = sx;
            this.fy = fy;
            this.sz = sz;
            this.n = n;
            this.layers = layers;
            // One slot per cell, where null means generation never changed that cell. Example: n =
            // 24 with 5 layers needs 24*24*5 = 2880 entries.
            this.old = new BlockState[n * n * layers];
        }

        /**
         * Reads the current state first, because only the first overwritten state of a cell is
         * kept. A cell painted and then decorated therefore still reverts to its state before
         * generation. Writes that fall outside the box are still performed but are not recorded,
         * so undo cannot revert them.
         */
        void set(int wx, int y, int wz, BlockState s) {
            BlockPos pos = new BlockPos(wx, y, wz);
            BlockState cur = level.m_8055_(pos);
            // Returning here also keeps unchanged cells out of the snapshot, so restoring never
            // rewrites them.
            if (cur == s) return; // already the wanted state
            int lx = wx - sx, lz = wz - sz, ly = y - fy;
            if (lx >= 0 && lx < n && lz >= 0 && lz < n && ly >= 0 && ly < layers) {
                // Layer-major, then z, then x. Example with n = 24: lx 3, lz 2, ly 1 gives
                // (1*24+2)*24+3 = 627.
                int idx = (ly * n + lz) * n + lx;
                if (old[idx] == null) old[idx] = cur;
            }
            // FLAGS sends each change to clients without adjusting neighbour shapes, both when
            // painting and when restoring.
            level.m_7731_(pos, s, FLAGS);
        }

        /** Restores one z-row (used by the undo job, so it also runs budget/progress limited). */
        void restoreRow(int lz) {
            // Walks every layer of row lz and writes back only cells with a recorded state. Cells
            // that generation never changed keep whatever they hold now.
            for (int ly = 0; ly < layers; ly++) {
                for (int lx = 0; lx < n; lx++) {
                    BlockState o = old[(ly * n + lz) * n + lx];
                    if (o != null) level.m_7731_(new BlockPos(sx + lx, fy + ly, sz + lz), o, FLAGS);
                }
            }
        }
    }

    // ================================================================================================
    //                                            NETWORK
    // ================================================================================================

    public static class OpenGenPacket {
        /**
         * The packet carries no data, so encode writes nothing and decode just returns a new
         * instance.
         */
        public static void encode(OpenGenPacket msg, FriendlyByteBuf buf) {
        }

        public static OpenGenPacket decode(FriendlyByteBuf buf) {
            return new OpenGenPacket();
        }

        public static void handle(OpenGenPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The screen is reached only through ClientGenOpener, run by DistExecutor for
            // Dist.CLIENT inside the queued work, so the client-only screen class is only touched
            // on a client.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientGenOpener.open()));
            ctx.get().setPacketHandled(true);
        }
    }

    public static class GenerateLevelPacket {
        /**
         * Requested edge length; start bounds it to 16..128 before use, and the height and
         * atmosphere fields are bounded there as well.
         */
        public int size;
        public int height;
        public BlockPos center;
        public long seed;
        public int atmosphere; // 0 = classic, 1 = eerie, 2 = nightmare
        public boolean ru;
        /**
         * Registry ids of the blocks the user chose. An empty string means no choice:
         * resolveOrNull then yields null and the built-in vanilla selection is used.
         */
        public String wallBlock, floorBlock, ceilingBlock, lightBlock, clutterBlock, furnitureBlock, wallDecoBlock;

        public GenerateLevelPacket() {
        }

        public GenerateLevelPacket(int size, int height, BlockPos center, long seed, int atmosphere, boolean ru,
                                   String wall, String floor, String ceiling, String light,
                                   String clutter, String furniture, String wallDeco) {
            this.size = size;
            this.height = height;
            this.center = center;
            this.seed = seed;
            this.atmosphere = atmosphere;
            this.ru = ru;
            this.wallBlock = wall;
            this.floorBlock = floor;
            this.ceilingBlock = ceiling;
            this.lightBlock = light;
            this.clutterBlock = clutter;
            this.furnitureBlock = furniture;
            this.wallDecoBlock = wallDeco;
        }

        /**
         * The buffer has no field tags, so decode must read in exactly this order: two ints, the
         * position, a long, an int, a boolean, then seven strings for wall, floor, ceiling, light,
         * clutter, furniture and wall decor.
         */
        public static void encode(GenerateLevelPacket m, FriendlyByteBuf b) {
            b.writeInt(m.size);
            b.writeInt(m.height);
            b.m_130064_(m.center);
            b.writeLong(m.seed);
            b.writeInt(m.atmosphere);
            b.writeBoolean(m.ru);
            b.m_130070_(m.wallBlock);
            b.m_130070_(m.floorBlock);
            b.m_130070_(m.ceilingBlock);
            b.m_130070_(m.lightBlock);
            b.m_130070_(m.clutterBlock);
            b.m_130070_(m.furnitureBlock);
            b.m_130070_(m.wallDecoBlock);
        }

        public static GenerateLevelPacket decode(FriendlyByteBuf b) {
            // The no-argument constructor exists so decode can fill the fields one at a time, in
            // the order encode wrote them.
            GenerateLevelPacket m = new GenerateLevelPacket();
            m.size = b.readInt();
            m.height = b.readInt();
            m.center = b.m_130135_();
            m.seed = b.readLong();
            m.atmosphere = b.readInt();
            m.ru = b.readBoolean();
            m.wallBlock = b.m_130277_();
            m.floorBlock = b.m_130277_();
            m.ceilingBlock = b.m_130277_();
            m.lightBlock = b.m_130277_();
            m.clutterBlock = b.m_130277_();
            m.furnitureBlock = b.m_130277_();
            m.wallDecoBlock = b.m_130277_();
            return m;
        }

        /**
         * Sender and permission are checked inside the queued server-thread work. A packet from a
         * player below level 2 is dropped without any reply, and all numeric values are bounded
         * again by start.
         */
        public static void handle(GenerateLevelPacket m, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;
                if (!player.m_20310_(2)) return; // not an operator -> nothing happens
                LevelZeroGenerator.start(player.m_284548_(), m, player);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // ================================================================================================
    //                                  CLIENT-ONLY SCREEN OPENER
    // ================================================================================================

    @OnlyIn(Dist.CLIENT)
    private static class ClientGenOpener {
        /**
         * Kept in its own client-only class. It hands a new LevelGeneratorScreen to the client
         * through m_91152_.
         */
        public static void open() {
            Minecraft.m_91087_().m_91152_(new LevelGeneratorScreen());
        }
    }

    // ================================================================================================
    //                                    LEVEL 0 GENERATION ENGINE
    // ================================================================================================

    // ---------- deterministic hashing helpers ----------

    static double hash01(long seed, int x, int z) {
        // Mixes the seed with both coordinates, each multiplied by an odd 64-bit constant, then
        // runs three xor-shift and multiply rounds so neighbouring cells get unrelated values. The
        // output depends only on the three inputs, so Palette noise for a world cell is
        // reproducible for a given seed and position.
        long h = seed ^ (x * 0x9E3779B97F4A7C15L) ^ (z * 0xC2B2AE3D27D4EB2FL);
        h ^= h >>> 33; h *= 0xFF51AFD7ED558CCDL;
        h ^= h >>> 33; h *= 0xC4CEB9FE1A85EC53L;
        h ^= h >>> 33;
        // Shifting right by 11 leaves 53 bits, which a double holds exactly; scaling by 2^-53
        // gives a value in [0, 1).
        return (h >>> 11) * (1.0 / (1L << 53));
    }

    /** Resolve a block id string to a default state or null (null = use vanilla fallback logic). */
    static BlockState resolveOrNull(String id) {
        // Returns null for null or empty ids, for ids that m_135820_ cannot parse, for a null
        // registry lookup, and for f_50016_, the block paintRow fills room interiors with.
        // Otherwise it returns the block's default state.
        if (id == null || id.isEmpty()) return null;
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null) return null;
        Block b = ForgeRegistries.BLOCKS.getValue(rl);
        return (b == null || b == Blocks.f_50016_) ? null : b.m_49966_();
    }

    /** Turns a "facing" property towards {@code out} and attaches face-attached blocks to the wall. */
    static BlockState faceOut(BlockState s, Direction out) {
        // Iterates over a copy of the property collection while s is being rebound. A "facing"
        // DirectionProperty is changed only when its allowed values include out, so a block that
        // cannot face that way keeps its default. Afterwards, any state carrying f_61376_ is set
        // to AttachFace.WALL, and states with neither property come back unchanged.
        for (Property<?> p : new ArrayList<>(s.m_61147_())) {
            if (p instanceof DirectionProperty dp && p.m_61708_().equals("facing")
                    && dp.m_6908_().contains(out)) {
                s = s.m_61124_(dp, out);
            }
        }
        if (s.m_61138_(BlockStateProperties.f_61376_)) {
            s = s.m_61124_(BlockStateProperties.f_61376_, AttachFace.WALL);
        }
        return s;
    }

    /** Random horizontal orientation for any "facing"/"rotation" property. */
    static BlockState randomOrient(BlockState s, Random r) {
        // Each "facing" DirectionProperty gets a random value among those whose axis passes
        // m_122479_, and each IntegerProperty named "rotation" gets a random allowed value. The
        // Random is the planner's, so orientation is part of the reproducible plan; adding or
        // removing a draw here shifts every later decoration.
        for (Property<?> p : new ArrayList<>(s.m_61147_())) {
            if (p instanceof DirectionProperty dp && p.m_61708_().equals("facing")) {
                List<Direction> opts = new ArrayList<>();
                for (Direction d : dp.m_6908_()) if (d.m_122434_().m_122479_()) opts.add(d);
                if (!opts.isEmpty()) s = s.m_61124_(dp, opts.get(r.nextInt(opts.size())));
            } else if (p instanceof IntegerProperty ip && p.m_61708_().equals("rotation")) {
                List<Integer> vals = new ArrayList<>(ip.m_6908_());
                if (!vals.isEmpty()) s = s.m_61124_(ip, vals.get(r.nextInt(vals.size())));
            }
        }
        return s;
    }

    /**
     * Checks dx before dz, and (0, 0) yields NORTH. Example: dirOf(0, -1) is NORTH and dirOf(1, 5)
     * is EAST.
     */
    static Direction dirOf(int dx, int dz) {
        if (dx > 0) return Direction.EAST;
        if (dx < 0) return Direction.WEST;
        if (dz > 0) return Direction.SOUTH;
        return Direction.NORTH;
    }

    // ================================================================================================
    //                                       LEVEL LAYOUT (pure int[]/bool[])
    // ================================================================================================

    /** Deterministic level-0 layout model: pixel grid, zones, room leaves and wall/door segments. */
    public static final class Layout {
        /**
         * Arrays are indexed [x][z] in layout space 0..n-1, and the server adds (sx, sz) to get
         * world columns. PILLAR is painted as wall but coloured separately in the preview. Every
         * walkability test compares against FLOOR only.
         */
        public static final byte FLOOR = 0, WALL = 1, PILLAR = 2;
        public static final byte Z_ROOM = 0, Z_HALL = 1, Z_CORRIDOR = 2, Z_DARK = 3, Z_OFFICE = 4;

        public final int n;
        public final byte[][] tile;
        public final byte[][] zone;
        /**
         * Holds the leaf index for tiles inside a leaf rectangle. It is -1 on the border, on split
         * walls, on carved doors and on tiles sealed by ensureConnectivity. Pillar and stub-wall
         * tiles keep their leaf id.
         */
        public final int[][] leafId;
        /**
         * Carved openings; lintel marks the ones whose top layer is painted as wall. nearDoor
         * keeps furniture two tiles away from any opening.
         */
        public final boolean[][] door;
        public final boolean[][] lintel;
        public final boolean[][] lamp; // lamp footprint tiles
        public final List<int[]> leaves = new ArrayList<>();          // {x, z, w, d, zone}
        private final List<int[]> walls = new ArrayList<>();          // {vertical?1:0, fixed, from, to}
        /**
         * A single Random drives the whole build in a fixed order of draws. Because of that, the
         * preview and the server produce identical layouts for the same n, seed and atmosphere.
         * Changing the number or order of draws changes the layout of every existing seed.
         */
        private final Random rnd;
        private final int atm;
        /**
         * Set by ensureConnectivity. The preview marks this tile and finish teleports the player
         * onto it.
         */
        public int spawnX, spawnZ;

        private Layout(int n, long seed, int atm) {
            this.n = n;
            this.atm = atm;
            // Size and atmosphere are mixed into the seed, so changing either gives a different
            // layout for the same seed number.
            this.rnd = new Random(seed * 0x9E3779B97F4A7C15L + n * 131L + atm);
            tile = new byte[n][n];
            zone = new byte[n][n];
            leafId = new int[n][n];
            door = new boolean[n][n];
            lintel = new boolean[n][n];
            lamp = new boolean[n][n];
            // -1 marks a tile that belongs to no leaf.
            for (int[] row : leafId) Arrays.fill(row, -1);
        }

        /**
         * The only way to obtain a Layout; build runs exactly once here, and nothing changes the
         * arrays afterwards.
         */
        public static Layout generate(int n, long seed, int atm) {
            Layout l = new Layout(n, seed, atm);
            l.build();
            return l;
        }

        /**
         * Counts leaves by final zone. Doors and sealing never edit the leaves list, so a leaf
         * that was sealed off completely is still counted.
         */
        public int countZone(byte z) {
            int c = 0;
            for (int[] lf : leaves) if (lf[4] == z) c++;
            return c;
        }

        private boolean inB(int x, int z) {
            return x >= 0 && z >= 0 && x < n && z < n;
        }

        /**
         * The order matters. Borders come first so the split area 1..n-2 is enclosed. Zones are
         * set before decoration because pillars depend on them. Doors come after stubs and pillars
         * so sidesOpen sees them. Connectivity follows the doors, and lamps come last so they land
         * only on reachable floor.
         */
        private void build() {
            for (int x = 0; x < n; x++)
                for (int z = 0; z < n; z++)
                    tile[x][z] = (x == 0 || z == 0 || x == n - 1 || z == n - 1) ? WALL : FLOOR;

            // For n = 24 the split area is the 22 by 22 block from (1, 1) to (22, 22).
            split(1, 1, n - 2, n - 2, 0);
            assignZones();
            decorateLeaves();
            carveDoors();
            ensureConnectivity();
            placeLamps();
        }

        // ---- recursive BSP: binary-space partition of the rectangle (x, z, w, d) ----

        private void split(int x, int z, int w, int d, int depth) {
            // Splitting needs a side of 7 or more, because pickSplit keeps at least three tiles on
            // each side of the one-tile wall. Depth 0 never stops at random, so the area is split
            // at least once when it can be. After that, pieces whose longer side is 14..18 stop
            // with chance 12%, 10..13 with 45%, and up to 9 with 85%.
            final int MIN = 3;
            boolean canV = w >= MIN + 4, canH = d >= MIN + 4;
            int big = Math.max(w, d);
            boolean stop = !canV && !canH;
            if (!stop && depth > 0 && big <= 18) {
                double p = big <= 9 ? 0.85 : (big <= 13 ? 0.45 : 0.12);
                stop = rnd.nextDouble() < p;
            }
            if (stop) { addLeaf(x, z, w, d); return; }

            boolean vertical;
            // Splits across the longer side when it exceeds the other by more than 25%. Example: w
            // = 20, d = 10 gives a vertical wall. Otherwise a coin flip decides.
            if (canV && canH) vertical = w > d * 1.25 ? true : (d > w * 1.25 ? false : rnd.nextBoolean());
            else vertical = canV;

            if (vertical) {
                // The wall is the column x = s over the full depth, and the children are s-x and
                // x+w-s-1 wide. Example: x = 1, w = 20, s = 10 gives widths 9 and 10 around the
                // wall.
                int s = pickSplit(x, w);
                // Recorded for carveDoors. Parents are added before their children, so door
                // carving visits walls in that order.
                walls.add(new int[]{1, s, z, z + d - 1});
                for (int zz = z; zz < z + d; zz++) tile[s][zz] = WALL;
                split(x, z, s - x, d, depth + 1);
                split(s + 1, z, x + w - s - 1, d, depth + 1);
            } else {
                int s = pickSplit(z, d);
                walls.add(new int[]{0, s, x, x + w - 1});
                for (int xx = x; xx < x + w; xx++) tile[xx][s] = WALL;
                split(x, z, w, s - z, depth + 1);
                split(x, s + 1, w, z + d - s - 1, depth + 1);
            }
        }

        /**
         * lo and hi leave three tiles on both sides. Example: start = 1, len = 20 gives lo = 4 and
         * hi = 17, and at s = 17 the far piece is 1+20-17-1 = 3 wide. The corridor branch, with
         * chance 0.16 + 0.08 × atm, picks lo, lo+1, hi-1 or hi, leaving a 3 or 4 wide strip that
         * assignZones tends to mark as a corridor. When hi <= lo, lo is returned without any draw.
         */
        private int pickSplit(int start, int len) {
            int lo = start + 3, hi = start + len - 4;
            if (hi <= lo) return lo;
            double corridorChance = 0.16 + 0.08 * atm;
            if (rnd.nextDouble() < corridorChance) {
                int off = rnd.nextInt(2);
                return rnd.nextBoolean() ? Math.min(lo + off, hi) : Math.max(hi - off, lo);
            }
            return lo + rnd.nextInt(hi - lo + 1);
        }

        /**
         * The leaf id equals its index in leaves. Every leaf starts as Z_ROOM until assignZones
         * reassigns it.
         */
        private void addLeaf(int x, int z, int w, int d) {
            int id = leaves.size();
            leaves.add(new int[]{x, z, w, d, Z_ROOM});
            for (int xx = x; xx < x + w; xx++)
                for (int zz = z; zz < z + d; zz++) leafId[xx][zz] = id;
        }

        // ---- zones ----

        private void assignZones() {
            // r is drawn once per leaf before the branches; the corridor and office branches draw
            // again. A leaf with short side ≤ 4 and long side ≥ 6 turns dark with chance dark ×
            // 2.2 (0.528 at atm 1), otherwise corridor. Because dark is at most 0.41, a leaf with
            // short side ≥ 7 that fails the hall test can never become dark. Leaves with short
            // side ≥ 5 have a 25% office chance.
            double dark = 0.07 + 0.17 * atm;
            for (int[] lf : leaves) {
                int w = lf[2], d = lf[3];
                int mn = Math.min(w, d), mx = Math.max(w, d);
                double r = rnd.nextDouble();
                byte zn;
                if (mn <= 4 && mx >= 6) zn = rnd.nextDouble() < dark * 2.2 ? Z_DARK : Z_CORRIDOR;
                else if (mn >= 7 && r < 0.45) zn = Z_HALL;
                else if (r < dark) zn = Z_DARK;
                else if (mn >= 5 && rnd.nextDouble() < 0.25) zn = Z_OFFICE;
                else zn = Z_ROOM;
                lf[4] = zn;
                // Writes the zone over the whole rectangle, including tiles that later become
                // pillars or stubs.
                for (int xx = lf[0]; xx < lf[0] + w; xx++)
                    for (int zz = lf[1]; zz < lf[1] + d; zz++) zone[xx][zz] = zn;
            }
        }

        // ---- leaf-internal structure: hall pillars and stub partitions ----

        private void decorateLeaves() {
            // Hall pillars sit on a grid starting two tiles in from the leaf edge. The step is 4
            // for single pillars, or 5 for 2x2 pillars in 35% of halls. Example: a single-pillar
            // hall with w = 12 gets columns x0+2 and x0+6, since x0+10 exceeds the limit x0+9.
            // Other leaves of at least 7 by 7 may get one stub wall, with chance 0.30 + 0.10 ×
            // atm.
            double stubChance = 0.30 + 0.10 * atm;
            for (int[] lf : leaves) {
                int x0 = lf[0], z0 = lf[1], w = lf[2], d = lf[3], zn = lf[4];
                if (zn == Z_HALL) {
                    boolean big = rnd.nextDouble() < 0.35;
                    int step = big ? 5 : 4, ext = big ? 1 : 0;
                    for (int px = x0 + 2; px + ext <= x0 + w - 3; px += step)
                        for (int pz = z0 + 2; pz + ext <= z0 + d - 3; pz += step)
                            for (int a = 0; a <= ext; a++)
                                for (int b = 0; b <= ext; b++) tile[px + a][pz + b] = PILLAR;
                } else if ((zn == Z_ROOM || zn == Z_OFFICE || zn == Z_DARK) && w >= 7 && d >= 7
                        && rnd.nextDouble() < stubChance) {
                    // side 0..3 picks the min-z, max-z, min-x or max-x edge, and the stub runs 2
                    // or 3 tiles inward from it. cx and cz stay at least two tiles from the
                    // corners; w and d ≥ 7 keep nextInt's bound positive.
                    int side = rnd.nextInt(4), len = 2 + rnd.nextInt(2);
                    int cx = x0 + 2 + rnd.nextInt(w - 4), cz = z0 + 2 + rnd.nextInt(d - 4);
                    for (int k = 0; k < len; k++) {
                        if (side == 0) tile[cx][z0 + k] = WALL;
                        else if (side == 1) tile[cx][z0 + d - 1 - k] = WALL;
                        else if (side == 2) tile[x0 + k][cz] = WALL;
                        else tile[x0 + w - 1 - k][cz] = WALL;
                    }
                }
            }
        }

        // ---- doors in segmented walls ----

        private boolean sidesOpen(boolean vert, int fixed, int p) {
            // Both tiles flanking the wall at p must be FLOOR, so a pillar, stub or crossing wall
            // on either side rules p out. fixed ± 1 stays in bounds because split walls never lie
            // on the border.
            if (vert) return tile[fixed - 1][p] == FLOOR && tile[fixed + 1][p] == FLOOR;
            return tile[p][fixed - 1] == FLOOR && tile[p][fixed + 1] == FLOOR;
        }

        /**
         * Door tiles take the zone of the lower-index neighbour and lose their leaf id. As a
         * result, minDim returns 0 there and placeLamp never picks them.
         */
        private void carve(boolean vert, int fixed, int p, boolean lint) {
            int x = vert ? fixed : p, z = vert ? p : fixed;
            tile[x][z] = FLOOR;
            door[x][z] = true;
            lintel[x][z] = lint;
            zone[x][z] = vert ? zone[x - 1][z] : zone[x][z - 1];
            leafId[x][z] = -1;
        }

        private void carveDoors() {
            // The open-gap chance is 16% in classic atmosphere and 10% otherwise, and applies only
            // to walls at least 8 long.
            double openChance = atm == 0 ? 0.16 : 0.10;
            for (int[] wl : walls) {
                boolean vert = wl[0] == 1;
                int fixed = wl[1], from = wl[2], to = wl[3], len = to - from + 1;
                List<Integer> cand = new ArrayList<>();
                for (int p = from; p <= to; p++) if (sidesOpen(vert, fixed, p)) cand.add(p);
                if (cand.isEmpty()) continue;

                // With len ≥ 8, min(3, len-5) is 3, so gap is 4..6. Example: len = 10 and gap = 5
                // put start in from+1..from+4. Only candidate positions are carved, so the gap can
                // keep wall tiles, and none get a lintel.
                if (len >= 8 && rnd.nextDouble() < openChance) {
                    int gap = 4 + rnd.nextInt(Math.min(3, len - 5));
                    int start = from + 1 + rnd.nextInt(Math.max(1, len - gap - 1));
                    for (int p = start; p < start + gap && p <= to; p++)
                        if (cand.contains(p)) carve(vert, fixed, p, false);
                    continue;
                }
                // Walls up to 6 long get one door, up to 12 get one or two, and longer walls two
                // or three. Each door is 1 wide, or 2 wide with 30% chance when p+1 is also a
                // candidate; 70% get a lintel.
                int count = len <= 6 ? 1 : (len <= 12 ? 1 + rnd.nextInt(2) : 2 + rnd.nextInt(2));
                for (int k = 0; k < count && !cand.isEmpty(); k++) {
                    int p = cand.get(rnd.nextInt(cand.size()));
                    int wd = rnd.nextDouble() < 0.30 ? 2 : 1;
                    if (wd == 2 && !cand.contains(p + 1)) wd = 1;
                    int wdt = wd;
                    boolean lint = rnd.nextDouble() < 0.7;
                    for (int i = 0; i < wdt; i++) carve(vert, fixed, p + i, lint);
                    // Removes p-2 through p+wdt+1; wdt exists because the lambda needs an
                    // effectively final copy. Example: a 1-wide door at 5 removes 3..7, so the
                    // next door is at 8 or beyond, or at 2 or below, leaving at least two wall
                    // tiles between doors.
                    cand.removeIf(v -> v >= p - 2 && v <= p + wdt + 1);
                }
            }
        }

        // ---- guarantee single connectivity (spawn region first, strays become solid) ----

        private void ensureConnectivity() {
            // Searches square rings of growing Chebyshev radius around the centre, dx then dz
            // within each ring, and takes the first FLOOR tile that belongs to a leaf. If none
            // exists, the centre tile is forced to FLOOR.
            int cx = n / 2, cz = n / 2, sx = -1, sz = -1;
            outer:
            for (int r = 0; r < n; r++)
                for (int dx = -r; dx <= r; dx++)
                    for (int dz = -r; dz <= r; dz++) {
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
                        int x = cx + dx, z = cz + dz;
                        if (inB(x, z) && tile[x][z] == FLOOR && leafId[x][z] >= 0) {
                            sx = x; sz = z; break outer;
                        }
                    }
            if (sx < 0) { sx = cx; sz = cz; tile[sx][sz] = FLOOR; }
            spawnX = sx; spawnZ = sz;

            // Breadth-first search over 4-neighbour FLOOR tiles starting at spawn. A queue of n*n
            // is enough because seen enqueues each tile at most once. Cells are encoded as x*n+z,
            // so with n = 24 the tile (3, 5) is 77.
            boolean[][] seen = new boolean[n][n];
            int[] q = new int[n * n];
            int head = 0, tail = 0;
            q[tail++] = sx * n + sz;
            seen[sx][sz] = true;
            final int[] ddx = {1, -1, 0, 0}, ddz = {0, 0, 1, -1};
            while (head < tail) {
                int c = q[head++], x = c / n, z = c % n;
                for (int k = 0; k < 4; k++) {
                    int nx = x + ddx[k], nz = z + ddz[k];
                    if (inB(nx, nz) && !seen[nx][nz] && tile[nx][nz] == FLOOR) {
                        seen[nx][nz] = true;
                        q[tail++] = nx * n + nz;
                    }
                }
            }
            // Every floor tile the search did not reach becomes WALL and loses its door and lintel
            // flags. Painting then fills those pockets solid, and the player can never be placed
            // inside one.
            for (int x = 0; x < n; x++)
                for (int z = 0; z < n; z++)
                    if (tile[x][z] == FLOOR && !seen[x][z]) {
                        tile[x][z] = WALL;
                        zone[x][z] = Z_ROOM;
                        leafId[x][z] = -1;
                        door[x][z] = false;
                        lintel[x][z] = false;
                    }
        }

        // ---- fluorescent lamp panels: spacing per zone, some lamps fail (missing coverage) ----

        private void placeLamps() {
            // Failure chance is 0.08 + 0.16 × atm. Dark leaves get a single centred lamp with 18%
            // chance. Other leaves use a grid with spacing 5 for halls, 7 for corridors and 4
            // otherwise. Example: a room with w = 10, d = 6 gives nx = round(2.5) = 3 and nz =
            // round(1.5) = 2. Its lamp x offsets are (int)(0.5*10/3) = 1, then 5, then 8.
            double fail = 0.08 + 0.16 * atm;
            for (int id = 0; id < leaves.size(); id++) {
                int[] lf = leaves.get(id);
                int x0 = lf[0], z0 = lf[1], w = lf[2], d = lf[3], zn = lf[4];
                if (zn == Z_DARK) {
                    if (rnd.nextDouble() < 0.18) placeLamp(x0 + w / 2, z0 + d / 2, w >= d, id);
                    continue;
                }
                int sp = zn == Z_HALL ? 5 : (zn == Z_CORRIDOR ? 7 : 4);
                int nx = Math.max(1, Math.round((float) w / sp));
                int nz = Math.max(1, Math.round((float) d / sp));
                double f = zn == Z_CORRIDOR ? fail + 0.12 : fail;
                for (int i = 0; i < nx; i++)
                    for (int j = 0; j < nz; j++) {
                        int lx = x0 + (int) ((i + 0.5) * w / nx);
                        int lz = z0 + (int) ((j + 0.5) * d / nz);
                        // The failure draw happens per grid point, and corridors fail 12
                        // percentage points more often.
                        if (rnd.nextDouble() < f) continue;
                        placeLamp(lx, lz, w >= d, id);
                    }
            }
        }

        /**
         * Tries the target, then +x, +z, -x and -z, and uses the first FLOOR tile of the same
         * leaf. The second panel tile goes to +x when the leaf is at least as wide as deep, else
         * to +z, and only if it also qualifies. If no try qualifies, no lamp is placed. Doors have
         * leaf id -1, so lamps never land on them.
         */
        private void placeLamp(int x, int z, boolean alongX, int id) {
            int[][] tries = {{0, 0}, {1, 0}, {0, 1}, {-1, 0}, {0, -1}};
            for (int[] t : tries) {
                int px = x + t[0], pz = z + t[1];
                if (!inB(px, pz) || tile[px][pz] != FLOOR || leafId[px][pz] != id) continue;
                lamp[px][pz] = true;
                int qx = alongX ? px + 1 : px, qz = alongX ? pz : pz + 1; // 2-tile wide panel
                if (inB(qx, qz) && tile[qx][qz] == FLOOR && leafId[qx][qz] == id) lamp[qx][qz] = true;
                return;
            }
        }
    }

    // ================================================================================================
    //                              PALETTE -- resolved block choices + noise
    // ================================================================================================

    /** Per-cell block noise and the resolved wall/floor/ceiling/light block (user override or vanilla). */
    public static final class Palette {
        /**
         * Light block used when no light block was chosen.
         */
        static final Block FALLBACK_LIGHT = Blocks.f_50386_;

        /**
         * A null selection means the hash-noise vanilla choice is used. A null clutter, furniture
         * or deco means the planner's built-in blocks are used.
         */
        final BlockState wallSel, floorSel, ceilSel, lightSel;
        final BlockState clutter, furniture, deco;
        final long seed;
        final int atm;

        Palette(GenerateLevelPacket m, long seed, int atm) {
            this.seed = seed;
            this.atm = atm;
            this.wallSel = resolveOrNull(m.wallBlock);
            this.floorSel = resolveOrNull(m.floorBlock);
            BlockState c = resolveOrNull(m.ceilingBlock);
            // slabs in the ceiling slot go into the top half
            if (c != null && c.m_61138_(BlockStateProperties.f_61397_))
                c = c.m_61124_(BlockStateProperties.f_61397_, SlabType.TOP);
            this.ceilSel = c;
            this.lightSel = resolveOrNull(m.lightBlock);
            this.clutter = resolveOrNull(m.clutterBlock);
            this.furniture = resolveOrNull(m.furnitureBlock);
            this.deco = resolveOrNull(m.wallDecoBlock);
        }

        /**
         * A chosen wall block is used unchanged everywhere. Otherwise layer 1 always gets one
         * fixed block, and higher layers use noise keyed on wx*7+y and wz, so the layers of a
         * column differ. Example at atm 1: stain is 0.045, so r below 0.045 gives one block, below
         * 0.115 another, and the rest the default.
         */
        BlockState wall(int wx, int y, int wz) {
            if (wallSel != null) return wallSel;
            if (y == 1) return Blocks.f_50299_.m_49966_();
            double r = hash01(seed ^ 0x3a11L, wx * 7 + y, wz);
            double stain = 0.015 + 0.03 * atm;
            if (r < stain) return Blocks.f_50352_.m_49966_();
            if (r < stain + 0.07) return Blocks.f_50471_.m_49966_();
            return Blocks.f_50291_.m_49966_();
        }

        /** Floor noise is sampled on a 2x2 grid, so variations come in patches. */
        BlockState floor(int wx, int wz, int zone) {
            // Thresholds accumulate. Example at atm 2 outside dark zones: the first block below
            // 0.012, the second below 0.102, the third below 0.242, the default above. wx >> 1
            // rounds toward negative infinity, so -2 and -1 share a patch just as 0 and 1 do.
            if (floorSel != null) return floorSel;
            double r = hash01(seed ^ 0xf100L, wx >> 1, wz >> 1);
            double t = 0.0;
            if (atm >= 2) {
                t += 0.012;
                if (r < t) return Blocks.f_50301_.m_49966_();
            }
            t += (zone == Layout.Z_DARK ? 0.10 : 0.03) + 0.03 * atm;
            if (r < t) return Blocks.f_152544_.m_49966_();
            t += 0.14;
            if (r < t) return Blocks.f_220843_.m_49966_();
            return Blocks.f_220864_.m_49966_();
        }

        /**
         * Noise is sampled per cell. Dark zones raise the first block's share from 5% to 20%, and
         * the next 9% use the second block.
         */
        BlockState ceiling(int wx, int wz, int zone) {
            if (ceilSel != null) return ceilSel;
            double r = hash01(seed ^ 0xce11L, wx, wz);
            double tuff = zone == Layout.Z_DARK ? 0.20 : 0.05;
            if (r < tuff) return Blocks.f_152496_.m_49966_();
            if (r < tuff + 0.09) return Blocks.f_152497_.m_49966_();
            return Blocks.f_50470_.m_49966_();
        }

        /**
         * A chosen light block wins; otherwise the default state of FALLBACK_LIGHT is used.
         */
        BlockState light() {
            return lightSel != null ? lightSel : FALLBACK_LIGHT.m_49966_();
        }
    }

    // ================================================================================================
    //                                   DECORATION PLACEMENT PLAN
    // ================================================================================================

    /** One planned block placement (absolute coordinates) -- the plan output. */
    private record Placement(int x, int y, int z, BlockState s) {}

    /** Deterministic furniture/wall/deco placement plan (absolute coords) for the whole level. */
    private static final class DecorPlanner {
        /**
         * Each row is one matching set: [0] is a table base, [1] sits on top of it, and [2] is a
         * chair that takes f_61374_. A single wood index keeps a table and its chairs from the
         * same row.
         */
        static final Block[][] WOODS = {
                {Blocks.f_50132_, Blocks.f_50167_, Blocks.f_50086_},
                {Blocks.f_50479_, Blocks.f_50168_, Blocks.f_50269_},
                {Blocks.f_50483_, Blocks.f_50172_, Blocks.f_50373_},
                {Blocks.f_50480_, Blocks.f_50169_, Blocks.f_50270_}
        };
        /**
         * The order matters, because wallDir returns the last non-floor direction found in this
         * sequence.
         */
        static final Direction[] HORIZ = {Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST};

        final Layout L;
        final Palette P;
        final int h, atm, sx, fy, sz;
        final Random r;
        final boolean[][] solid;  // furniture/deco occupying this floor tile
        final boolean[][] taken;  // anything placed on this floor tile (incl. walkable clutter)
        final List<Placement> out = new ArrayList<>();
        final double mult;        // density multiplier per atmosphere level

        DecorPlanner(Layout L, Palette P, int h, int atm, int sx, int fy, int sz, long seed) {
            this.L = L;
            this.P = P;
            this.h = h;
            this.atm = atm;
            this.sx = sx;
            this.fy = fy;
            this.sz = sz;
            // A Random separate from the Layout's, so the placement plan is reproducible without
            // disturbing layout draws. The order of calls into it fixes every result.
            this.r = new Random(seed ^ 0xD1B54A32D192ED03L);
            this.solid = new boolean[L.n][L.n];
            this.taken = new boolean[L.n][L.n];
            // Density multiplier: classic 1.0, eerie 1.6, nightmare 2.4.
            this.mult = atm == 0 ? 1.0 : (atm == 1 ? 1.6 : 2.4);
        }

        /**
         * Leaves are planned in id order, then walls, then ceiling. Later passes read what earlier
         * ones marked: planWalls skips solid tiles and floor cobwebs skip taken ones. start
         * applies the list in this order.
         */
        List<Placement> plan() {
            for (int i = 0; i < L.leaves.size(); i++) planLeaf(i);
            planWalls();
            planCeiling();
            return out;
        }

        /**
         * Converts layout coordinates to world coordinates. y is relative to the floor layer: 1 is
         * the first block above the floor and h the last one below the ceiling at h+1.
         */
        void put(int x, int y, int z, BlockState s) {
            out.add(new Placement(sx + x, fy + y, sz + z, s));
        }

        boolean inB(int x, int z) {
            return x >= 0 && z >= 0 && x < L.n && z < L.n;
        }

        boolean isFloor(int x, int z) {
            return inB(x, z) && L.tile[x][z] == Layout.FLOOR;
        }

        /**
         * Scans the 5x5 square centred on the tile, so furniture and wall decor stay clear of
         * doorways.
         */
        boolean nearDoor(int x, int z) {
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++)
                    if (inB(x + dx, z + dz) && L.door[x + dx][z + dz]) return true;
            return false;
        }

        /**
         * Counts neighbours that are not FLOOR, with out-of-bounds counting as wall. Example: a
         * room corner tile gives 2.
         */
        int wallCount4(int x, int z) {
            int c = 0;
            for (Direction d : HORIZ)
                if (!isFloor(x + d.m_122429_(), z + d.m_122431_())) c++;
            return c;
        }

        /**
         * Walkable, not yet used by any placement and at least three tiles from every door.
         */
        boolean freeFloor(int x, int z) {
            return isFloor(x, z) && !taken[x][z] && !nearDoor(x, z);
        }

        /**
         * Rejects a tile whose 3x3 neighbourhood already holds solid furniture. Tables and shelves
         * test all their cells before marking any, so their own parts don't block each other.
         */
        boolean solidAround(int x, int z) {
            for (int dx = -1; dx <= 1; dx++)
                for (int dz = -1; dz <= 1; dz++)
                    if (inB(x + dx, z + dz) && solid[x + dx][z + dz]) return true;
            return false;
        }

        /**
         * Tiles without a leaf, such as doors, return 0, which makes canSolid reject them.
         */
        int minDim(int x, int z) {
            int id = L.leafId[x][z];
            if (id < 0) return 0;
            int[] lf = L.leaves.get(id);
            return Math.min(lf[2], lf[3]);
        }

        /**
         * maxWalls 1 keeps tables, shelves and chairs off corners; crates, trash and solid clutter
         * pass 2 and may use corners. Corridors and leaves narrower than 5 never get solid pieces.
         */
        boolean canSolid(int x, int z, int maxWalls) {
            return freeFloor(x, z) && !solidAround(x, z)
                    && L.zone[x][z] != Layout.Z_CORRIDOR && minDim(x, z) >= 5
                    && wallCount4(x, z) <= maxWalls;
        }

        void mark(int x, int z, boolean isSolid) {
            taken[x][z] = true;
            if (isSolid) solid[x][z] = true;
        }

        /**
         * Uniform random tile of the leaf rectangle. It can be a pillar or stub, so callers test
         * it before use.
         */
        int[] cell(int[] lf) {
            return new int[]{lf[0] + r.nextInt(lf[2]), lf[1] + r.nextInt(lf[3])};
        }

        /**
         * Returns null when all four neighbours are floor. Callers use it only after checking for
         * exactly one wall, where the result is unambiguous.
         */
        Direction wallDir(int x, int z) {
            Direction wd = null;
            for (Direction d : HORIZ)
                if (!isFloor(x + d.m_122429_(), z + d.m_122431_())) wd = d;
            return wd;
        }

        // ---- per-leaf furniture ----

        void planLeaf(int i) {
            // Examples: a room of area 60 at atm 1 gives round(60/55 × 1.6) = round(1.75) = 2,
            // plus one with 35% chance. An office of area 56 gives 56/14 = 4. A hall of area 100
            // at atm 0 gives round(2.22) = 2.
            int[] lf = L.leaves.get(i);
            int zone = lf[4], w = lf[2], d = lf[3], area = w * d;
            int pieces;
            if (zone == Layout.Z_OFFICE) {
                pieces = Mth.m_14045_(area / 14, 1, 6); // offices: between 1 and 6 pieces
            } else if (zone == Layout.Z_ROOM) {
                pieces = (int) Math.round(area / 55.0 * mult) + (r.nextDouble() < 0.35 ? 1 : 0);
            } else if (zone == Layout.Z_HALL) {
                pieces = (int) Math.round(area / 45.0 * mult);
            } else if (zone == Layout.Z_DARK) {
                pieces = (int) Math.round(area / 25.0 * mult);
            } else {
                pieces = 0; // corridors get no furniture
            }
            for (int k = 0; k < pieces; k++) pickPiece(lf, zone);

            // The cap matters for corridors at atm 2, where 0.5 × 2.4 = 1.2 becomes 0.9. Dark and
            // corridor leaves also get a skull with chance 18% at atm 1 or 36% at atm 2.
            double spillChance = Math.min(0.9, (zone == Layout.Z_CORRIDOR ? 0.5 : 0.3) * mult);
            if (r.nextDouble() < spillChance) spill(lf);
            if ((zone == Layout.Z_DARK || zone == Layout.Z_CORRIDOR) && atm >= 1
                    && r.nextDouble() < 0.18 * atm) skull(lf);
        }

        /**
         * q is drawn in both branches. With a user furniture block, 60% of pieces are tables and
         * the rest shelves, whatever the zone.
         */
        void pickPiece(int[] lf, int zone) {
            double q = r.nextDouble();
            if (P.furniture != null) { // a user furniture block is used only for tables and shelves
                if (q < 0.60) table(lf); else shelf(lf);
                return;
            }
            if (zone == Layout.Z_OFFICE) {
                if (q < 0.62) table(lf);
                else if (q < 0.80) shelf(lf);
                else if (q < 0.90) trash(lf);
                else chair(lf);
            } else if (zone == Layout.Z_DARK) {
                if (q < 0.28) crates(lf);
                else if (q < 0.50) chair(lf);
                else if (q < 0.65) spill(lf);
                else if (q < 0.80) skull(lf);
                else if (q < 0.90) shelf(lf);
                else trash(lf);
            } else {
                if (q < 0.28) table(lf);
                else if (q < 0.45) shelf(lf);
                else if (q < 0.60) chair(lf);
                else if (q < 0.75) crates(lf);
                else if (q < 0.87) trash(lf);
                else spill(lf);
            }
        }

        /**
         * A user block is one randomly oriented block. The built-in table is two stacked blocks
         * from the chosen wood row.
         */
        void tableAt(int x, int z, int wood) {
            if (P.furniture != null) {
                put(x, 1, z, randomOrient(P.furniture, r));
            } else {
                put(x, 1, z, WOODS[wood][0].m_49966_());
                put(x, 2, z, WOODS[wood][1].m_49966_());
            }
        }

        /**
         * Makes up to 14 tries for a start cell. The optional second cell goes to +x or +z and
         * must be floor in the same leaf and pass canSolid. It is checked before the first cell is
         * marked, so solidAround cannot reject the pair. isFloor is tested first so leafId is
         * never read out of bounds.
         */
        void table(int[] lf) {
            for (int t = 0; t < 14; t++) {
                int[] c = cell(lf);
                int x = c[0], z = c[1];
                if (!canSolid(x, z, 1)) continue;
                boolean alongX = r.nextBoolean();
                int x2 = alongX ? x + 1 : x, z2 = alongX ? z : z + 1;
                boolean two = r.nextDouble() < 0.60;
                if (two && !(isFloor(x2, z2) && L.leafId[x2][z2] == L.leafId[x][z] && canSolid(x2, z2, 1)))
                    two = false;
                int wood = r.nextInt(WOODS.length);
                tableAt(x, z, wood);
                mark(x, z, true);
                if (two) {
                    tableAt(x2, z2, wood);
                    mark(x2, z2, true);
                }
                if (P.furniture == null) chairs(x, z, x2, z2, two, alongX, wood);
                return;
            }
        }

        /**
         * Each table cell gets a 45% chance per side for a chair, on the two sides across the
         * table's length. freeFloor is tested first, which keeps the solid and leafId reads in
         * bounds. Only the chair's own tile is checked for solid, so chairs may touch the table.
         * Facing comes from dirOf; for a table along x, side -1 gives NORTH.
         */
        void chairs(int x, int z, int x2, int z2, boolean two, boolean alongX, int wood) {
            int[][] bases = two ? new int[][]{{x, z}, {x2, z2}} : new int[][]{{x, z}};
            for (int[] b : bases)
                for (int side = -1; side <= 1; side += 2) {
                    if (r.nextDouble() > 0.45) continue;
                    int qx = alongX ? b[0] : b[0] + side, qz = alongX ? b[1] + side : b[1];
                    if (!freeFloor(qx, qz) || solid[qx][qz] || L.leafId[qx][qz] != L.leafId[b[0]][b[1]]
                            || wallCount4(qx, qz) > 2) continue;
                    Direction out = alongX ? dirOf(0, side) : dirOf(side, 0);
                    put(qx, 1, qz, WOODS[wood][2].m_49966_()
                            .m_61124_(BlockStateProperties.f_61374_, out));
                    mark(qx, qz, true);
                }
        }

        /**
         * Needs a start tile with exactly one wall. It then extends 2 or 3 tiles along ext, the
         * direction m_122427_ derives from wd. Each tile must be floor, pass canSolid, keep a wall
         * on the wd side and share the leaf. Fewer than two cells means another try. Built-in
         * shelves get a second block on top with 80% chance.
         */
        void shelf(int[] lf) {
            for (int t = 0; t < 16; t++) {
                int[] c = cell(lf);
                int x = c[0], z = c[1];
                if (!canSolid(x, z, 1) || wallCount4(x, z) != 1) continue;
                Direction wd = wallDir(x, z);
                if (wd == null) continue;
                Direction ext = wd.m_122427_();
                int len = 2 + r.nextInt(2);
                List<int[]> cells = new ArrayList<>();
                for (int k = 0; k < len; k++) {
                    int cx = x + ext.m_122429_() * k, cz = z + ext.m_122431_() * k;
                    if (!isFloor(cx, cz) || !canSolid(cx, cz, 1)
                            || isFloor(cx + wd.m_122429_(), cz + wd.m_122431_())
                            || L.leafId[cx][cz] != L.leafId[x][z]) break;
                    cells.add(new int[]{cx, cz});
                }
                if (cells.size() < 2) continue;
                Direction out = wd.m_122424_();
                for (int[] cc : cells) {
                    if (P.furniture != null) {
                        put(cc[0], 1, cc[1], faceOut(P.furniture, out));
                    } else {
                        put(cc[0], 1, cc[1], Blocks.f_50078_.m_49966_());
                        if (r.nextDouble() < 0.8)
                            put(cc[0], 2, cc[1], Blocks.f_50078_.m_49966_());
                    }
                    mark(cc[0], cc[1], true);
                }
                return;
            }
        }

        /**
         * Needs at least one wall and at most two, so crates end up against walls or in corners.
         * The lower crate points UP with chance 1/4, otherwise in a random horizontal direction,
         * and a second crate is stacked with 50% chance.
         */
        void crates(int[] lf) {
            for (int t = 0; t < 14; t++) {
                int[] c = cell(lf);
                int x = c[0], z = c[1];
                if (!canSolid(x, z, 2) || wallCount4(x, z) < 1) continue;
                Direction f = r.nextInt(4) == 0 ? Direction.UP : HORIZ[r.nextInt(4)];
                put(x, 1, z, Blocks.f_50618_.m_49966_().m_61124_(BlockStateProperties.f_61372_, f));
                if (r.nextDouble() < 0.5)
                    put(x, 2, z, Blocks.f_50618_.m_49966_()
                            .m_61124_(BlockStateProperties.f_61372_, HORIZ[r.nextInt(4)]));
                mark(x, z, true);
                return;
            }
        }

        /**
         * Accepts only a tile with exactly one wall. The chair takes facing wd.m_122424_() and a
         * random wood set.
         */
        void chair(int[] lf) {
            for (int t = 0; t < 14; t++) {
                int[] c = cell(lf);
                int x = c[0], z = c[1];
                if (!canSolid(x, z, 1) || wallCount4(x, z) != 1) continue;
                Direction wd = wallDir(x, z);
                if (wd == null) continue;
                int wood = r.nextInt(WOODS.length);
                put(x, 1, z, WOODS[wood][2].m_49966_()
                        .m_61124_(BlockStateProperties.f_61374_, wd.m_122424_()));
                mark(x, z, true);
                return;
            }
        }

        /**
         * Same placement rule as crates: at least one wall and at most two.
         */
        void trash(int[] lf) {
            for (int t = 0; t < 14; t++) {
                int[] c = cell(lf);
                int x = c[0], z = c[1];
                if (!canSolid(x, z, 2) || wallCount4(x, z) < 1) continue;
                put(x, 1, z, Blocks.f_50256_.m_49966_());
                mark(x, z, true);
                return;
            }
        }

        // ---- scattered clutter on free floor ----

        void clutterAt(int x, int z) {
            // Skips taken tiles and tiles near doors. A user clutter block for which m_280555_ is
            // true must pass canSolid with two walls and is marked solid. Other user blocks leave
            // the tile walkable and only mark it taken. Built-in clutter picks four blocks at 55%,
            // 30%, 10% and 5%.
            if (!freeFloor(x, z)) return;
            if (P.clutter != null) {
                if (P.clutter.m_280555_()) { // solid blocks claim the tile
                    if (!canSolid(x, z, 2)) return;
                    put(x, 1, z, randomOrient(P.clutter, r));
                    mark(x, z, true);
                } else { // non-solid blocks leave the tile walkable
                    put(x, 1, z, randomOrient(P.clutter, r));
                    mark(x, z, false);
                }
                return;
            }
            double q = r.nextDouble();
            Block b = q < 0.55 ? Blocks.f_50336_ : (q < 0.85 ? Blocks.f_50344_
                    : (q < 0.95 ? Blocks.f_50343_ : Blocks.f_50348_));
            put(x, 1, z, b.m_49966_());
            mark(x, z, false);
        }

        /**
         * The centre must be free. With radius 1 the rule |dx|+|dz| ≤ rad+1 keeps the whole 3x3.
         * With radius 2 it keeps the 5x5 minus its four corners, 21 cells. Each kept cell gets
         * clutter with 55% chance, and clutterAt checks it again.
         */
        void spill(int[] lf) {
            for (int t = 0; t < 10; t++) {
                int[] c = cell(lf);
                if (!freeFloor(c[0], c[1])) continue;
                int rad = 1 + r.nextInt(2);
                for (int dx = -rad; dx <= rad; dx++)
                    for (int dz = -rad; dz <= rad; dz++)
                        if (Math.abs(dx) + Math.abs(dz) <= rad + 1 && r.nextDouble() < 0.55)
                            clutterAt(c[0] + dx, c[1] + dz);
                return;
            }
        }

        /**
         * Uses the second block in 15% of cases. f_61390_ takes a random value 0..15, and the tile
         * stays walkable.
         */
        void skull(int[] lf) {
            for (int t = 0; t < 10; t++) {
                int[] c = cell(lf);
                if (!freeFloor(c[0], c[1])) continue;
                Block b = r.nextDouble() < 0.15 ? Blocks.f_50312_ : Blocks.f_50310_;
                put(c[0], 1, c[1], b.m_49966_()
                        .m_61124_(BlockStateProperties.f_61390_, r.nextInt(16)));
                mark(c[0], c[1], false);
                return;
            }
        }

        // ---- wall decorations ----

        void planWalls() {
            // Only non-solid floor tiles with exactly one wall and no door nearby qualify. The
            // chance is the zone rate times mult; an office at atm 2 gets 0.020 × 2.4 = 0.048.
            // Built-in decor splits 28%, 17%, 25%, 22% and 8% across five blocks and heights. A
            // user block goes at height 3 with 50% chance when h ≥ 4, else at height 2.
            for (int x = 0; x < L.n; x++)
                for (int z = 0; z < L.n; z++) {
                    if (!isFloor(x, z) || nearDoor(x, z) || solid[x][z]) continue;
                    if (wallCount4(x, z) != 1) continue;
                    int zone = L.zone[x][z];
                    double base = zone == Layout.Z_OFFICE ? 0.020 : (zone == Layout.Z_CORRIDOR ? 0.016
                            : (zone == Layout.Z_HALL ? 0.007 : (zone == Layout.Z_DARK ? 0.009 : 0.011)));
                    if (r.nextDouble() >= base * mult) continue;
                    Direction wd = wallDir(x, z);
                    if (wd == null) continue;
                    Direction out = wd.m_122424_();

                    if (P.deco != null) {
                        int y = h >= 4 && r.nextBoolean() ? 3 : 2;
                        put(x, y, z, faceOut(P.deco, out));
                        continue;
                    }
                    double q = r.nextDouble();
                    if (q < 0.28) {
                        Block sign = r.nextBoolean() ? Blocks.f_50158_ : Blocks.f_50159_;
                        put(x, 2, z, sign.m_49966_()
                                .m_61124_(BlockStateProperties.f_61374_, out));
                    } else if (q < 0.45) {
                        put(x, 2, z, Blocks.f_50164_.m_49966_()
                                .m_61124_(BlockStateProperties.f_61376_, AttachFace.WALL)
                                .m_61124_(BlockStateProperties.f_61374_, out));
                    } else if (q < 0.70) {
                        put(x, 1, z, Blocks.f_50124_.m_49966_()
                                .m_61124_(BlockStateProperties.f_61376_, AttachFace.WALL)
                                .m_61124_(BlockStateProperties.f_61374_, out));
                    } else if (q < 0.92) {
                        put(x, h, z, Blocks.f_50376_.m_49966_()
                                .m_61124_(BlockStateProperties.f_61374_, out)
                                .m_61124_(BlockStateProperties.f_61446_, true));
                    } else {
                        put(x, 2, z, Blocks.f_50266_.m_49966_()
                                .m_61124_(BlockStateProperties.f_61374_, out));
                    }
                }
        }

        // ---- ceiling extras: cobwebs and hanging blocks in dark areas ----

        void planCeiling() {
            // Tiles with two or more walls get a cobweb at height h unless they are lamp tiles: 5%
            // in classic, 22% at atm 1, 44% at atm 2. At atm 2, free tiles also get a 6%
            // floor-level web. Open dark or corridor tiles away from lamps get a hanging block
            // with chance 1.2% × atm, doubled downward when h ≥ 5.
            for (int x = 0; x < L.n; x++)
                for (int z = 0; z < L.n; z++) {
                    if (!isFloor(x, z) || nearDoor(x, z)) continue;
                    int zone = L.zone[x][z];
                    int wc = wallCount4(x, z);
                    if (wc >= 2) {
                        double web = atm == 0 ? 0.05 : 0.22 * atm;
                        if (!L.lamp[x][z] && r.nextDouble() < web)
                            put(x, h, z, Blocks.f_50033_.m_49966_());
                        if (atm >= 2 && !taken[x][z] && r.nextDouble() < 0.06)
                            put(x, 1, z, Blocks.f_50033_.m_49966_());
                    }
                    if ((zone == Layout.Z_DARK || zone == Layout.Z_CORRIDOR) && atm >= 1
                            && !L.lamp[x][z] && wc == 0 && r.nextDouble() < 0.012 * atm) {
                        put(x, h, z, Blocks.f_50184_.m_49966_());
                        if (h >= 5)
                            put(x, h - 1, z, Blocks.f_50184_.m_49966_());
                    }
                }
        }
    }

    // ================================================================================================
    //                                   GENERATION JOBS + /g undo
    // ================================================================================================

    /** /gen: painting phase (world writes, snapshotted) + planning phase (placements, one shot). */
    public static class LevelZeroGenerator {

        /** A fresh generate replaces any previous undo snapshot; the compute phase runs in one tick. */
        public static void start(ServerLevel level, GenerateLevelPacket m, ServerPlayer player) {
            // Checks for a running job, then the height limits, before anything else. When a check
            // fails nothing is queued and the previous snapshot stays usable.
            boolean ru = m.ru;
            if (JOBS.containsKey(player.m_20148_())) {
                player.m_5661_(Component.m_237113_(ru
                        ? "§c[Генератор] Уже идёт генерация. Используй /g stop" : "§c[Generator] A job is already running. Use /g stop"), false);
                return;
            }
            // Bounds the three values with Mth.m_14045_ to 16..128, 3..6 and 0..2 before any use,
            // so raw packet numbers never reach the layout.
            int size = Mth.m_14045_(m.size, 16, 128);
            int h = Mth.m_14045_(m.height, 3, 6);
            int atm = Mth.m_14045_(m.atmosphere, 0, 2);
            long seed = m.seed;
            BlockPos origin = m.center;
            int floorY = origin.m_123342_() - 1; // floor blocks go one below the player's feet
            // The floor must sit at least one above m_141937_, and floorY+h+2 must stay below
            // m_151558_. Example: h = 6 with floorY = 60 writes up to 67 and needs a limit above
            // 68.
            if (floorY < level.m_141937_() + 1 || floorY + h + 2 >= level.m_151558_()) {
                player.m_5661_(Component.m_237113_(ru ? "§c[Генератор] Здесь слишком низко/высоко для постройки."
                        : "§c[Generator] Too close to the world height limit."), false);
                return;
            }
            // Centres the square on the player. Example: size 48 with the player at x 100 gives sx
            // 76, covering columns 76..123.
            int sx = origin.m_123341_() - size / 2, sz = origin.m_123343_() - size / 2;

            // Layout, palette and the full placement plan are computed synchronously within this
            // tick; only world writes are spread over later ticks.
            Layout layout = Layout.generate(size, seed, atm);
            Palette pal = new Palette(m, seed, atm);
            List<Placement> decor = new DecorPlanner(layout, pal, h, atm, sx, floorY, sz, seed).plan();

            // The box spans h+2 layers from the floor through the ceiling, which covers every
            // paintRow write and the decor heights 1..h, so all generation writes are recorded.
            Ctx ctx = new Ctx(level, sx, floorY, sz, size, h + 2);
            Job job = new Job(player.m_20148_(), level.m_7654_(), ru);
            for (int tz = 0; tz < size; tz++) {
                // Copied into an effectively final local for the lambda.
                int row = tz;
                job.tasks.add(() -> paintRow(ctx, layout, pal, h, row));
            }
            // Batches of 400 placements in plan order, each a subList view of decor. Example: 1000
            // placements make 3 batches.
            final int CHUNK = 400;
            for (int i = 0; i < decor.size(); i += CHUNK) {
                List<Placement> batch = decor.subList(i, Math.min(decor.size(), i + CHUNK));
                job.tasks.add(() -> { for (Placement p : batch) ctx.set(p.x(), p.y(), p.z(), p.s()); });
            }
            // The finish task runs last. Example: size 64 with 1000 placements gives 64 + 3 + 1 =
            // 68 tasks.
            job.tasks.add(() -> finish(level, job, layout, sx, floorY, sz, size, seed));
            job.total = job.tasks.size();

            // Replaced before any task runs, so the snapshot fills as rows are painted and the
            // previous level can no longer be undone.
            UNDO.put(player.m_20148_(), ctx); // a new level replaces the previous snapshot
            JOBS.put(player.m_20148_(), job);
            player.m_5661_(Component.m_237113_(ru
                    ? "§e[Генератор] Строю уровень... (/g stop — остановить)"
                    : "§e[Generator] Building level... (/g stop to cancel)"), false);
        }

        /**
         * Every column gets a floor block at fy. FLOOR tiles get h layers of the interior block,
         * except a lintel door, whose top layer is wall, and then light or ceiling at fy+h+1. WALL
         * and PILLAR tiles get h wall layers plus ceiling. With h = 3 that is 5 writes per column.
         */
        private static void paintRow(Ctx c, Layout L, Palette P, int h, int tz) {
            int n = L.n, fy = c.fy;
            for (int tx = 0; tx < n; tx++) {
                int wx = c.sx + tx, wz = c.sz + tz;
                byte t = L.tile[tx][tz];
                int zone = L.zone[tx][tz];
                c.set(wx, fy, wz, P.floor(wx, wz, zone));
                if (t == Layout.FLOOR) {
                    boolean lint = L.lintel[tx][tz];
                    for (int y = 1; y <= h; y++) {
                        if (lint && y == h) c.set(wx, fy + y, wz, P.wall(wx, y, wz));
                        else c.set(wx, fy + y, wz, Blocks.f_50016_.m_49966_());
                    }
                    c.set(wx, fy + h + 1, wz, L.lamp[tx][tz] ? P.light() : P.ceiling(wx, wz, zone));
                } else {
                    for (int y = 1; y <= h; y++) c.set(wx, fy + y, wz, P.wall(wx, y, wz));
                    c.set(wx, fy + h + 1, wz, P.ceiling(wx, wz, zone));
                }
            }
        }

        /**
         * Plays the sound at the spawn tile. If the owner is online and in the generated level,
         * they are moved to the tile centre at fy+1, keeping their m_146908_ and m_146909_ values;
         * elsewhere they only get the summary. The leaf count covers every leaf, sealed ones
         * included.
         */
        private static void finish(ServerLevel level, Job job, Layout L, int sx, int fy, int sz, int size, long seed) {
            ServerPlayer p = job.server.m_6846_().m_11259_(job.owner);
            double px = sx + L.spawnX + 0.5, py = fy + 1, pz = sz + L.spawnZ + 0.5;
            level.m_5594_(null, new BlockPos((int) px, (int) py, (int) pz),
                    SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
            if (p != null) {
                if (p.m_284548_() == level) p.f_8906_.m_9774_(px, py, pz, p.m_146908_(), p.m_146909_());
                int halls = L.countZone(Layout.Z_HALL), dark = L.countZone(Layout.Z_DARK);
                int corr = L.countZone(Layout.Z_CORRIDOR);
                p.m_5661_(Component.m_237113_(job.ru
                        ? "§a[Генератор] Уровень 0 создан! §7" + size + "x" + size + " | помещений: "
                        + L.leaves.size() + ", залов: " + halls + ", коридоров: " + corr + ", тёмных: " + dark
                        + " | seed: " + seed + " | /g undo — отмена"
                        : "§a[Generator] Level 0 created! §7" + size + "x" + size + " | areas: " + L.leaves.size()
                        + ", halls: " + halls + ", corridors: " + corr + ", dark: " + dark + " | seed: " + seed
                        + " | /g undo to revert"), false);
            }
        }

        /** Reverts the last level 0 the player generated (the snapshot survives /g stop). */
        public static int undo(ServerPlayer player) {
            // Refused while any job of this player runs, including an earlier undo, since both
            // would write the same cells.
            UUID id = player.m_20148_();
            if (JOBS.containsKey(id)) {
                player.m_5661_(Component.m_237113_("§c[Генератор] Сначала /g stop | Use /g stop first"), false);
                return 0;
            }
            Ctx ctx = UNDO.get(id);
            if (ctx == null) {
                player.m_5661_(Component.m_237113_("§e[Генератор] Нечего отменять | Nothing to undo"), false);
                return 0;
            }
            // One restore task per row plus a final task, n + 1 in total. The snapshot is removed
            // only by that final task, so a stopped undo leaves it in place and /g undo can be run
            // again.
            Job job = new Job(id, ctx.level.m_7654_(), true);
            for (int lz = 0; lz < ctx.n; lz++) {
                int row = lz;
                job.tasks.add(() -> ctx.restoreRow(row));
            }
            job.tasks.add(() -> { UNDO.remove(id); job.tell("§a[Генератор] Отмена завершена | Undo complete", false); });
            job.total = job.tasks.size();
            JOBS.put(id, job);
            player.m_5661_(Component.m_237113_("§e[Генератор] Откатываю... | Reverting..."), false);
            return 1;
        }

        /** Stops the running job; the undo snapshot of already-built cells is kept. */
        public static int stop(ServerPlayer player) {
            // Discards every task not yet run and returns 1 only when a job existed; the snapshot
            // stays for /g undo.
            Job j = JOBS.remove(player.m_20148_());
            player.m_5661_(Component.m_237113_(j == null
                    ? "§e[Генератор] Нет активной генерации | No active job"
                    : "§e[Генератор] Остановлено. Частично построенное можно убрать: /g undo | Stopped. Use /g undo to revert"), false);
            return j == null ? 0 : 1;
        }
    }

    // ================================================================================================
    //                                         GUI SCREEN
    // ================================================================================================

    @OnlyIn(Dist.CLIENT)
    public static class LevelGeneratorScreen extends Screen {

        /**
         * W by H is the panel size. SIZES tops out at 96 although the server accepts up to 128.
         * The preview box is 150 by 108.
         */
        private static final int W = 420, H = 268;
        private static final int[] SIZES = {24, 36, 48, 64, 96};
        private static final int PREV_W = 150, PREV_H = 108;

        /**
         * Set from the client language code: true when it starts with "ru".
         */
        private boolean isRussian = false;
        /**
         * Defaults: sizes index 1 (36 by 36), height 3, atmosphere 1.
         */
        private int sizeIndex = 1, roomHeight = 3, atmosphere = 1;
        /**
         * Random start seed below 1,000,000,000.
         */
        private long seed = ThreadLocalRandom.current().nextInt(1_000_000_000);

        private EditBox seedBox;
        /**
         * Built with the same Layout.generate call the server makes, from size, seed and
         * atmosphere, so the preview shows the layout the server will build for these values.
         */
        private Layout preview;
        /**
         * Colours cached per tile and rebuilt together with preview, so rendering never recomputes
         * them.
         */
        private int[][] previewColors;

        /**
         * An empty stack in any slot is sent as an empty id, which selects the built-in blocks.
         */
        private ItemStack itemWall = ItemStack.f_41583_;
        private ItemStack itemFloor = ItemStack.f_41583_;
        private ItemStack itemCeiling = ItemStack.f_41583_;
        private ItemStack itemLight = ItemStack.f_41583_;
        private ItemStack itemClutter = ItemStack.f_41583_;
        private ItemStack itemFurniture = ItemStack.f_41583_;
        private ItemStack itemWallDeco = ItemStack.f_41583_;

        public LevelGeneratorScreen() {
            super(Component.m_237113_("Генератор Уровней"));
            String lang = Minecraft.m_91087_().f_91066_.f_92075_;
            this.isRussian = lang != null && lang.toLowerCase().startsWith("ru");
            // Runs before m_7856_, so seedBox does not exist yet at this point.
            resetToCanon();
            rebuildPreview();
        }

        @Override
        public boolean m_7043_() {
            return false;
        }

        /** Ticks the seed box (cursor blink). */
        @Override
        public void m_86600_() {
            // seedBox is created in m_7856_, hence the null check.
            if (seedBox != null) seedBox.m_94120_();
        }

        /** Selects the mod's canonical Level 0 blocks for every slot except clutter. */
        private void resetToCanon() {
            // Each id goes through findMod; a missing item leaves the slot empty, and the server
            // falls back to its built-in choice. Clutter is always reset to empty.
            itemWall = findMod("backroomspack_by_befexx:level_0wallpaper");
            itemFloor = findMod("backroomspack_by_befexx:carpet");
            itemCeiling = findMod("backroomspack_by_befexx:celling_tiles");
            itemLight = findMod("backroomspack_by_befexx:light");
            itemClutter = ItemStack.f_41583_;
            itemFurniture = findMod("backroomspack_by_befexx:wood_table");
            itemWallDeco = findMod("backroomspack_by_befexx:warningsign");
        }

        /** Returns the registered item for the mod block id, or EMPTY if it doesn't exist. */
        private ItemStack findMod(String id) {
            // Unparseable ids, null lookups and Items.f_41852_ all give an empty stack.
            ResourceLocation rl = ResourceLocation.m_135820_(id);
            if (rl == null) return ItemStack.f_41583_;
            Item item = ForgeRegistries.ITEMS.getValue(rl);
            return (item == null || item == Items.f_41852_) ? ItemStack.f_41583_ : new ItemStack(item);
        }

        /**
         * Null or blank text gives 0, and numeric text gives that long. Any other text uses
         * String.hashCode, so "abc" gives 96354 and the same layout as typing 96354.
         */
        private static long parseSeed(String s) {
            if (s == null) return 0L;
            s = s.trim();
            if (s.isEmpty()) return 0L;
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException e) {
                return s.hashCode();
            }
        }

        /**
         * All widget and drawing positions derive from these two values, so the whole panel moves
         * as one when the window size changes.
         */
        private int left() { return (this.f_96543_ - W) / 2; }
        private int top() { return (this.f_96544_ - H) / 2; }

        @Override
        protected void m_7856_() {
            // Widgets sit at fixed offsets from left and top. The size and atmosphere buttons
            // rebuild the preview; the height button does not, since the layout does not depend on
            // height.
            int left = left(), top = top(), lx = left + 12;

            this.m_142416_(Button.m_253074_(Component.m_237113_(getSizeText()), b -> {
                sizeIndex = (sizeIndex + 1) % SIZES.length;
                b.m_93666_(Component.m_237113_(getSizeText()));
                rebuildPreview();
            }).m_252987_(lx, top + 146, 150, 18).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(getHeightText()), b -> {
                // Cycles 3, 4, 5 and back to 3.
                roomHeight = roomHeight >= 5 ? 3 : roomHeight + 1;
                b.m_93666_(Component.m_237113_(getHeightText()));
            }).m_252987_(lx, top + 166, 150, 18).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(getAtmText()), b -> {
                atmosphere = (atmosphere + 1) % 3;
                b.m_93666_(Component.m_237113_(getAtmText()));
                rebuildPreview();
            }).m_252987_(lx, top + 186, 150, 18).m_253136_());

            this.seedBox = new EditBox(this.f_96547_, lx + 1, top + 207, 98, 16, Component.m_237113_("seed"));
            // 19 characters hold any non-negative long, up to 9223372036854775807.
            this.seedBox.m_94199_(19);
            this.seedBox.m_94144_(Long.toString(seed));
            // Every edit re-parses the text and regenerates the preview.
            this.seedBox.m_94151_(s -> { seed = parseSeed(s); rebuildPreview(); });
            this.m_142416_(this.seedBox);

            this.m_142416_(Button.m_253074_(Component.m_237113_(isRussian ? "Случайно" : "Random"), b -> {
                // Writes the new value into the box so the text and the seed field agree.
                seed = ThreadLocalRandom.current().nextInt(1_000_000_000);
                seedBox.m_94144_(Long.toString(seed));
            }).m_252987_(lx + 102, top + 206, 48, 18).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(isRussian ? "Канон 0" : "Reset Canon"), b -> {
                resetToCanon();
                playClick();
            }).m_252987_(lx, top + 234, 120, 22).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_(isRussian ? "§a§lСГЕНЕРИРОВАТЬ" : "§a§lGENERATE"), b -> {
                startGeneration();
            }).m_252987_(left + 138, top + 234, 270, 22).m_253136_());
        }

        private String getSizeText() {
            int s = getSelectedSize();
            return (isRussian ? "Размер: " : "Size: ") + s + "x" + s;
        }

        private String getHeightText() {
            return (isRussian ? "Потолок: " : "Height: ") + roomHeight + (isRussian ? " блока" : " blocks");
        }

        private String getAtmText() {
            String[] ru = {"Классика", "Жуть", "Кошмар"};
            String[] en = {"Classic", "Eerie", "Nightmare"};
            return isRussian ? "Атмосфера: " + ru[atmosphere] : "Mood: " + en[atmosphere];
        }

        private int getSelectedSize() {
            // The index is bounded to the array range before lookup.
            return SIZES[Mth.m_14045_(sizeIndex, 0, SIZES.length - 1)];
        }

        private void rebuildPreview() {
            int n = getSelectedSize();
            preview = Layout.generate(n, seed, atmosphere);
            previewColors = new int[n][n];
            for (int x = 0; x < n; x++)
                for (int z = 0; z < n; z++) previewColors[x][z] = previewColor(preview, x, z);
            int sx = preview.spawnX, sz = preview.spawnZ;
            // ensureConnectivity always picks an in-bounds tile, so this write stays inside the
            // array and overrides the tile's own colour.
            previewColors[sx][sz] = 0xFFFF3030; // spawn point marker
        }

        /**
         * Priority: wall, pillar, lamp, door, then zone colour, with Z_ROOM and any unknown code
         * falling to the default.
         */
        private int previewColor(Layout L, int x, int z) {
            byte t = L.tile[x][z];
            if (t == Layout.WALL) return 0xFF2B2608;
            if (t == Layout.PILLAR) return 0xFF7A6B1E;
            if (L.lamp[x][z]) return 0xFFFFFFE0;
            if (L.door[x][z]) return 0xFFE6D98A;
            return switch (L.zone[x][z]) {
                case Layout.Z_HALL -> 0xFFC9BA5C;
                case Layout.Z_CORRIDOR -> 0xFF9C8E3C;
                case Layout.Z_DARK -> 0xFF3C3714;
                case Layout.Z_OFFICE -> 0xFFC29A3E;
                default -> 0xFFB8A84A;
            };
        }

        private void drawPreview(GuiGraphics g, int px, int py) {
            if (preview == null) return;
            int n = preview.n;
            // Example: n = 24 gives min(6, 4) = 4, a 96 by 96 map offset by 27 and 6 inside the
            // box; n = 96 gives 1.
            int cs = Math.max(1, Math.min(PREV_W / n, PREV_H / n));
            int ox = px + (PREV_W - n * cs) / 2, oy = py + (PREV_H - n * cs) / 2;
            for (int z = 0; z < n; z++) {
                int x = 0;
                while (x < n) { // run-length draw: far fewer fill calls
                    int col = previewColors[x][z], j = x + 1;
                    while (j < n && previewColors[j][z] == col) j++;
                    // One rectangle covers tiles x up to j-1 of row z.
                    g.m_280509_(ox + x * cs, oy + z * cs, ox + j * cs, oy + (z + 1) * cs, col);
                    x = j;
                }
            }
        }

        /**
         * The player's block position becomes the centre, and the server puts the floor one block
         * below it. The screen closes right after sending.
         */
        private void startGeneration() {
            Player p = Minecraft.m_91087_().f_91074_;
            if (p == null) return;
            BlockPos origin = p.m_20183_();
            GenerateLevelPacket pkt = new GenerateLevelPacket(getSelectedSize(), roomHeight, origin, seed,
                    atmosphere, isRussian,
                    getItemId(itemWall), getItemId(itemFloor), getItemId(itemCeiling), getItemId(itemLight),
                    getItemId(itemClutter), getItemId(itemFurniture), getItemId(itemWallDeco));
            CHANNEL.sendToServer(pkt);
            this.m_7379_();
        }

        /**
         * Empty stacks and non-block items give "", which the server treats as no choice.
         * Otherwise it returns the registry key of the item's block, which resolveOrNull turns
         * back into a state.
         */
        private String getItemId(ItemStack st) {
            if (st.m_41619_() || !(st.m_41720_() instanceof BlockItem bi)) return "";
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(bi.m_40614_());
            return key == null ? "" : key.toString();
        }

        // ---- custom palette panel helpers ----

        /** Y of palette row {@code i}. */
        private int slotY(int i) { return top() + 20 + 32 + i * 22; }
        /**
         * Row i sits at top+52+22i, so the seven rows run from top+52 to top+184 and the last ends
         * at top+202, inside the palette panel that ends at top+224.
         */
        private int slotX() { return left() + 176 + 10; }

        /**
         * Index order matches setSlot, the title and auto text arrays, and the argument order in
         * startGeneration; reordering one means reordering all.
         */
        private ItemStack getSlot(int i) {
            return switch (i) {
                case 0 -> itemWall;
                case 1 -> itemFloor;
                case 2 -> itemCeiling;
                case 3 -> itemLight;
                case 4 -> itemClutter;
                case 5 -> itemFurniture;
                default -> itemWallDeco;
            };
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // Draws the background, the bevelled panel, title, preview, palette rows, then the
            // widgets and finally the tooltips.
            this.m_280273_(g);
            int left = left(), top = top();
            g.m_280509_(left, top, left + W, top + H, 0xFFC6C6C6);
            g.m_280509_(left, top, left + W, top + 2, 0xFFFFFFFF);
            g.m_280509_(left, top, left + 2, top + H, 0xFFFFFFFF);
            g.m_280509_(left, top + H - 2, left + W, top + H, 0xFF555555);
            g.m_280509_(left + W - 2, top, left + W, top + H, 0xFF555555);

            Font f = this.f_96547_;
            String expTitle = isRussian ? "§c§lОЧЕНЬ ЭКСПЕРИМЕНТАЛЬНО!!!" : "§c§lVERY EXPERIMENTAL!!!";
            g.m_280137_(f, expTitle, left + W / 2, top + 6, 0xFF2222);

            // world preview (left panel)
            int lx = left + 12, ly = top + 32;
            g.m_280056_(f, isRussian ? "§fУровень 0 §7[Лобби / Закулисье]" : "§fLevel 0 §7[The Lobby]", lx, top + 21, 0xFFFFFF, false);
            g.m_280509_(lx - 1, ly - 1, lx + PREV_W + 1, ly + PREV_H + 1, 0xFF373737);
            g.m_280509_(lx, ly, lx + PREV_W, ly + PREV_H, 0xFF1A1704);
            g.m_280509_(lx + PREV_W, ly, lx + PREV_W + 1, ly + PREV_H + 1, 0xFFFFFFFF);
            g.m_280509_(lx, ly + PREV_H, lx + PREV_W + 1, ly + PREV_H + 1, 0xFFFFFFFF);
            drawPreview(g, lx, ly);
            g.m_280056_(f, isRussian ? "§7Сид:" : "§7Seed:", lx, top + 196, 0xAAAAAA, false);

            // item palette panel (right)
            int rx = left + 176, ry = top + 20, rw = 232, rh = 204;
            g.m_280509_(rx - 1, ry - 1, rx + rw + 1, ry + rh + 1, 0xFF373737);
            g.m_280509_(rx, ry, rx + rw, ry + rh, 0xFF8B8B8B);
            g.m_280509_(rx + rw, ry, rx + rw + 1, ry + rh + 1, 0xFFFFFFFF);
            g.m_280509_(rx, ry + rh, rx + rw + 1, ry + rh + 1, 0xFFFFFFFF);
            g.m_280056_(f, isRussian ? "§f§lПалитра декораций и блоков:" : "§f§lDecoration & Block Palette:", rx + 8, ry + 8, 0xFFFFFF, false);
            g.m_280056_(f, isRussian ? "§7(ЛКМ — блок из руки, ПКМ — авто-ваниль)" : "§7(LMB — held block, RMB — auto vanilla)", rx + 8, ry + 18, 0xDDDDDD, false);

            String[] titlesRu = {"Стены", "Пол", "Потолок", "Свет", "Мусор", "Мебель", "Декор стен"};
            String[] titlesEn = {"Walls", "Floor", "Ceiling", "Lighting", "Floor Clutter", "Furniture", "Wall Decor"};
            String[] autoRu = {"Авто: жёлтые обои", "Авто: сырой ковёр", "Авто: плитка", "Авто: лампы",
                    "Авто: бумаги и хлам", "Авто: столы, стулья, шкафы", "Авто: знаки, рычаги, вентиляция"};
            String[] autoEn = {"Auto: yellow wallpaper", "Auto: damp carpet", "Auto: ceiling tiles", "Auto: lamps",
                    "Auto: papers & junk", "Auto: tables, chairs, shelves", "Auto: signs, levers, vents"};
            for (int i = 0; i < 7; i++) {
                ItemStack st = getSlot(i);
                // An empty slot shows the built-in description; otherwise the stack's own name is
                // shown.
                String desc = st.m_41619_() ? (isRussian ? autoRu[i] : autoEn[i]) : st.m_41786_().getString();
                renderSlotRow(g, f, slotX(), slotY(i), st, isRussian ? titlesRu[i] : titlesEn[i], desc, mouseX, mouseY);
            }

            super.m_88315_(g, mouseX, mouseY, partialTick); // widgets (buttons, edit box)
            // tooltips render last so they float over the widgets
            for (int i = 0; i < 7; i++) {
                int sx = slotX(), sy = slotY(i);
                // Uses the same inclusive 19-pixel square as the click test in m_6375_.
                if (mouseX >= sx && mouseX <= sx + 18 && mouseY >= sy && mouseY <= sy + 18) {
                    List<Component> tip = new ArrayList<>();
                    tip.add(Component.m_237113_(isRussian ? "ЛКМ — назначить блок из руки" : "LMB — assign held block"));
                    tip.add(Component.m_237113_(isRussian ? "ПКМ — очистить (подставится ваниль)" : "RMB — clear (vanilla fallback)"));
                    g.m_280666_(f, tip, mouseX, mouseY);
                }
            }
        }

        /** Item slot (18x18, 3D panel) with a title line and a description line. */
        private void renderSlotRow(GuiGraphics g, Font f, int x, int y, ItemStack stack,
                                   String title, String desc, int mx, int my) {
            // Draws a bevelled 18x18 slot with a dark outer border, darker top-left lines and
            // light bottom-right lines. An empty slot shows "?", and hovering adds a
            // half-transparent white overlay.
            g.m_280509_(x - 1, y - 1, x + 19, y + 19, 0xFF373737);
            g.m_280509_(x, y, x + 18, y + 18, 0xFF8B8B8B);
            g.m_280509_(x, y, x + 18, y + 1, 0xFF373737);
            g.m_280509_(x, y, x + 1, y + 18, 0xFF373737);
            g.m_280509_(x + 17, y, x + 18, y + 18, 0xFFFFFFFF);
            g.m_280509_(x, y + 17, x + 18, y + 18, 0xFFFFFFFF);
            if (!stack.m_41619_()) g.m_280480_(stack, x + 1, y + 1);
            else g.m_280137_(f, "§8?", x + 9, y + 5, 0x555555);
            if (mx >= x && mx <= x + 18 && my >= y && my <= y + 18) g.m_280509_(x, y, x + 18, y + 18, 0x80FFFFFF);

            g.m_280056_(f, "§f" + title, x + 24, y + 2, 0xFFFFFF, false);
            g.m_280056_(f, "§7" + f.m_92834_(desc, 190), x + 24, y + 11, 0xAAAAAA, false);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // A click in the slot column is tested against each row in turn. A hit is consumed
            // even when nothing changes; all other clicks go to the widgets.
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                ItemStack held = player.m_21205_();
                int sx = slotX();
                if (mouseX >= sx && mouseX <= sx + 18) {
                    for (int i = 0; i < 7; i++)
                        if (checkSlotClick(mouseY, slotY(i), button, held, i)) return true;
                }
            }
            return super.m_6375_(mouseX, mouseY, button);
        }

        /**
         * Button 0 assigns the held block item, and any other held item changes nothing. Button 1
         * clears the slot, and any other button still consumes the click.
         */
        private boolean checkSlotClick(double my, int slotY, int btn, ItemStack held, int slotIdx) {
            if (my < slotY || my > slotY + 18) return false;
            if (btn == 0) {
                if (!held.m_41619_() && held.m_41720_() instanceof BlockItem) {
                    setSlot(slotIdx, held.m_41777_());
                    playClick();
                }
            } else if (btn == 1) { // right click clears the selection
                setSlot(slotIdx, ItemStack.f_41583_);
                playClick();
            }
            return true;
        }

        /**
         * Indices outside 0..6 are ignored.
         */
        private void setSlot(int idx, ItemStack st) {
            if (idx == 0) itemWall = st;
            else if (idx == 1) itemFloor = st;
            else if (idx == 2) itemCeiling = st;
            else if (idx == 3) itemLight = st;
            else if (idx == 4) itemClutter = st;
            else if (idx == 5) itemFurniture = st;
            else if (idx == 6) itemWallDeco = st;
        }

        /**
         * Local click sound used as feedback when a palette slot changes or the canonical blocks
         * are restored.
         */
        private void playClick() {
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        }
    }
}
