/*
 * Provides a host-only moderation item for a Forge mod: hitting a player kicks them, hitting any
 * other entity on the server removes it, and using the item opens a panel for kicks, name or IP
 * bans, and a timed jail. Using the item on the server sends a snapshot of online players, bans
 * and prisoners to the client in OpenGuiPacket, and BanHammerScreen shows it. Each button in the
 * panel sends an ActionPacket, which the server checks again against isHost before it changes the
 * shared BanSavedData. Login and server-tick handlers read the same saved data to refuse banned
 * players, send prisoners back to the cell and release them when their time runs out.
 */
package net.mcreator.backroomspackbybefexx.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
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

import org.jetbrains.annotations.Nullable;

/**
 * Holds the item, its network channel, its saved data and its event handlers as nested static
 * classes. They share one BanSavedData instance and the fixed JAIL_POS.
 */
public class BanHammerItem extends Item {

    public static final String MODID = "backroomspack_by_befexx";
    /**
     * Client and server must both report this exact string, because both acceptance checks below
     * compare for equality. Changing it stops clients that still report the old value from
     * connecting to this channel.
     */
    private static final String PROTOCOL_VERSION = "2";
    
    /**
     * Registers one channel under the mod id, and both packet types below travel on it.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "banhammer_network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    static {
        // Id 0 goes from server to client only. Ids must stay unique on this channel, and the
        // encoder and decoder must read and write fields in the same order.
        CHANNEL.messageBuilder(OpenGuiPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenGuiPacket::encode)
                .decoder(OpenGuiPacket::decode)
                .consumerMainThread(OpenGuiPacket::handle)
                .add();

        // Id 1 goes from client to server. The server runs its handler on the main thread, so the
        // handler can change world and saved data directly.
        CHANNEL.messageBuilder(ActionPacket.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ActionPacket::encode)
                .decoder(ActionPacket::decode)
                .consumerMainThread(ActionPacket::handle)
                .add();
    }

    // Координаты центра тюремной камеры
    public static final BlockPos JAIL_POS = new BlockPos(14000, 200, 14000);

    public BanHammerItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    // Хост: владелец одиночного мира, на выделенном сервере — игрок с уровнем прав 4
    public static boolean isHost(ServerPlayer player) {
        // A null player is never a host, so callers can pass a player lookup result without
        // checking it first.
        if (player == null) return false;
        MinecraftServer server = player.m_284548_().m_7654_();
        // Picks one of two tests depending on the server type: a check of the player's profile in
        // one case, and a permission level of 4 in the other.
        if (!server.m_6982_()) {
            return server.m_7779_(player.m_36316_());
        }
        return player.m_20310_(4);
    }

    /**
     * Does the work only on the logical server. A non-host gets a refusal message and a fail
     * result, and the GUI is never opened for them; for a host, the client returns the
     * success-style holder (its flag is level.m_5776_()).
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            // Блокируем вызов GUI-меню для не-хостов сервера
            if (!isHost(serverPlayer)) {
                serverPlayer.m_5661_(Component.m_237113_("§c[Отказ] Только создатель мира может открывать меню правосудия!"), true);
                return InteractionResultHolder.m_19100_(itemstack);
            }
            syncAndOpenGui(serverPlayer);
        }
        // On the client this call is reached with no checks; the server decides whether anything
        // opens.
        return InteractionResultHolder.m_19092_(itemstack, level.m_5776_());
    }

    /**
     * Builds a snapshot of the current state and sends it only to the requesting player. The
     * client cannot ask for a refresh, so the lists go stale until the item is used again.
     */
    private static void syncAndOpenGui(ServerPlayer sp) {
        ServerLevel sl = sp.m_284548_();
        BanSavedData data = BanSavedData.get(sl);
        
        List<String> players = new ArrayList<>();
        for (ServerPlayer p : sl.m_7654_().m_6846_().m_11314_()) {
            // The "★ " prefix marks hosts in the list. The screen and ActionPacket.handle both
            // strip this exact string before using a name, so any change here has to be made in
            // those places too.
            String prefix = isHost(p) ? "★ " : "";
            players.add(prefix + p.m_36316_().getName());
        }

        // Copies the map values into lists so that the packet carries a fixed order and count,
        // independent of later changes to the concurrent maps.
        List<BanEntry> bans = new ArrayList<>(data.bans.values());
        List<JailEntry> jails = new ArrayList<>(data.jails.values());

        CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new OpenGuiPacket(players, bans, jails));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237113_("§c§l✦ МОЛОТ ПРАВОСУДИЯ ХОСТА ✦"));
        tooltip.add(Component.m_237113_("§7• §eДоступ: §fСтрого для создателя мира"));
        tooltip.add(Component.m_237113_("§7• §eЛКМ по игроку: §fКик со словами 'I am scared you maggots!'"));
        tooltip.add(Component.m_237113_("§7• §eЛКМ по мобу: §fМоментальное стирание из реальности"));
        tooltip.add(Component.m_237113_("§7• §bПКМ: §fПанель Банов, IP-Банов и Тюрьмы"));
    }

    // --- СИСТЕМНЫЕ ХРАНИЛИЩА ---

    public static class BanEntry {
        /**
         * target is a lower-cased player name or an IP string. expireTime is epoch milliseconds,
         * and 0 means the ban never ends.
         */
        public String target; public boolean isIp; public String reason; public long expireTime;
        public BanEntry(String target, boolean isIp, String reason, long expireTime) {
            this.target = target; this.isIp = isIp; this.reason = reason; this.expireTime = expireTime;
        }
        public CompoundTag toNbt() {
            CompoundTag t = new CompoundTag();
            t.m_128359_("target", target); t.m_128379_("isIp", isIp); t.m_128359_("reason", reason); t.m_128356_("expire", expireTime);
            return t;
        }
        /**
         * Reads back the same four keys that toNbt writes. A missing key gives the tag's default,
         * so an old entry without "expire" becomes a permanent ban.
         */
        public static BanEntry fromNbt(CompoundTag t) {
            return new BanEntry(t.m_128461_("target"), t.m_128471_("isIp"), t.m_128461_("reason"), t.m_128454_("expire"));
        }
        /**
         * The field order here must match read exactly: string, boolean, string, long.
         */
        public void write(FriendlyByteBuf b) { b.m_130070_(target); b.writeBoolean(isIp); b.m_130070_(reason); b.writeLong(expireTime); }
        public static BanEntry read(FriendlyByteBuf b) { return new BanEntry(b.m_130277_(), b.readBoolean(), b.m_130277_(), b.readLong()); }
    }

    public static class JailEntry {
        /**
         * prevX/prevY/prevZ/prevDim record where the player stood before the first jailing.
         * savedInventory holds their items until release, and remainingSeconds counts down once
         * per second while they are online.
         */
        public UUID uuid; public String name; public String reason; public int remainingSeconds;
        public double prevX, prevY, prevZ; public String prevDim; public ListTag savedInventory = new ListTag();

        public JailEntry(UUID uuid, String name, String reason, int seconds, double x, double y, double z, String dim) {
            this.uuid = uuid; this.name = name; this.reason = reason; this.remainingSeconds = seconds;
            this.prevX = x; this.prevY = y; this.prevZ = z; this.prevDim = dim;
        }
        public CompoundTag toNbt() {
            CompoundTag t = new CompoundTag();
            t.m_128362_("uuid", uuid); t.m_128359_("name", name); t.m_128359_("reason", reason); t.m_128405_("sec", remainingSeconds);
            t.m_128347_("px", prevX); t.m_128347_("py", prevY); t.m_128347_("pz", prevZ); t.m_128359_("pdim", prevDim);
            t.m_128365_("inv", savedInventory);
            return t;
        }
        public static JailEntry fromNbt(CompoundTag t) {
            JailEntry j = new JailEntry(t.m_128342_("uuid"), t.m_128461_("name"), t.m_128461_("reason"), t.m_128451_("sec"), t.m_128459_("px"), t.m_128459_("py"), t.m_128459_("pz"), t.m_128461_("pdim"));
            // The 10 is the compound tag type, so only compound entries of the inventory list are
            // read back.
            j.savedInventory = t.m_128437_("inv", 10);
            return j;
        }
        /**
         * Sends only uuid, name, reason and seconds. The return position, dimension and inventory
         * stay on the server.
         */
        public void write(FriendlyByteBuf b) { b.m_130077_(uuid); b.m_130070_(name); b.m_130070_(reason); b.writeInt(remainingSeconds); }
        /**
         * The fields that are not sent come back as 0, 0, 0 and "" with an empty inventory.
         * Client-side entries are good only for display and for picking a name.
         */
        public static JailEntry read(FriendlyByteBuf b) { return new JailEntry(b.m_130259_(), b.m_130277_(), b.m_130277_(), b.readInt(), 0, 0, 0, ""); }
    }

    public static class BanSavedData extends SavedData {
        /**
         * Keys are lower-cased targets, so lookups and removals must lower-case their key too.
         * Both maps are concurrent maps because the tick, login and packet handlers all touch
         * them.
         */
        public final Map<String, BanEntry> bans = new ConcurrentHashMap<>();
        public final Map<UUID, JailEntry> jails = new ConcurrentHashMap<>();

        /**
         * Always fetches through the server's m_129783_ level under one key, so every caller
         * shares the same instance whichever level it passes in.
         */
        public static BanSavedData get(ServerLevel level) {
            return level.m_7654_().m_129783_().m_8895_().m_164861_(BanSavedData::load, BanSavedData::new, "backrooms_bans_and_jail");
        }

        public static BanSavedData load(CompoundTag tag) {
            BanSavedData data = new BanSavedData();
            ListTag bList = tag.m_128437_("bans", 10);
            // Lower-cases each key on load, so entries stored with mixed case still match the
            // lower-cased lookups at login and unban.
            for (int i = 0; i < bList.size(); i++) { BanEntry b = BanEntry.fromNbt(bList.m_128728_(i)); data.bans.put(b.target.toLowerCase(), b); }
            ListTag jList = tag.m_128437_("jails", 10);
            for (int i = 0; i < jList.size(); i++) { JailEntry j = JailEntry.fromNbt(jList.m_128728_(i)); data.jails.put(j.uuid, j); }
            return data;
        }

        /**
         * Writes every entry again on each save. Removed entries are dropped simply by not being
         * in the maps.
         */
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag bList = new ListTag(); for (BanEntry b : bans.values()) bList.add(b.toNbt());
            tag.m_128365_("bans", bList);
            ListTag jList = new ListTag(); for (JailEntry j : jails.values()) jList.add(j.toNbt());
            tag.m_128365_("jails", jList);
            return tag;
        }
    }

    /**
     * Rebuilds a 5x5 footprint, five blocks tall, around JAIL_POS each time it is called. It
     * overwrites whatever stood there and leaves a 3x3x3 air space at y 0..2 for the prisoner.
     */
    public static void buildJailCell(ServerLevel level) {
        BlockPos center = JAIL_POS;
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                for (int y = -1; y <= 3; y++) {
                    BlockPos p = center.m_7918_(x, y, z);
                    // Java's % keeps the sign, so the floor pattern depends on whether x+z is
                    // even. x=1, z=1 gives 0, the first block; x=-2, z=1 gives -1, which is not 0,
                    // so the second block.
                    if (y == -1) level.m_7731_(p, (x + z) % 2 == 0 ? Blocks.f_220864_.m_49966_() : Blocks.f_220843_.m_49966_(), 3);
                    else if (y == 3) level.m_7731_(p, Blocks.f_220844_.m_49966_(), 3);
                    else if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                        // The four corner columns use the same block as the ceiling; other wall
                        // positions use the wall block, which gives a window-like ring.
                        if (Math.abs(x) == 2 && Math.abs(z) == 2) level.m_7731_(p, Blocks.f_220844_.m_49966_(), 3);
                        else level.m_7731_(p, Blocks.f_50183_.m_49966_(), 3);
                    } else level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
    }

    /**
     * Registered on the Forge event bus. The handlers run for every attack, login and server tick,
     * and return early when they do not apply.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class BanHammerEvents {
        @SubscribeEvent
        public static void onAttack(AttackEntityEvent event) {
            Player player = event.getEntity();
            // Only the main-hand item counts; a hammer held in the off hand does nothing.
            if (player == null || !(player.m_21205_().m_41720_() instanceof BanHammerItem)) return;

            // Блокируем удар молотом, если пытается сделать не-хост
            if (player instanceof ServerPlayer sp && !isHost(sp)) {
                sp.m_5661_(Component.m_237113_("§c[Отказ] Только создатель мира может использовать этот молот!"), true);
                event.setCanceled(true);
                return;
            }

            Entity target = event.getTarget();
            // A ServerPlayer target only exists on the server. On the client a player target falls
            // into the else branch and is ignored there, because its level is client-side.
            if (target instanceof ServerPlayer victim) {
                // Хоста молотом не выкинуть
                if (isHost(victim)) {
                    player.m_5661_(Component.m_237113_("§c[Защита] Хост сервера неприкосновенен!"), true);
                    event.setCanceled(true);
                    return;
                }
                
                // Kicks with the fixed text and cancels the hit, so no damage is dealt.
                victim.f_8906_.m_9942_(Component.m_237113_("I am scared you maggots!"));
                player.m_5661_(Component.m_237113_("§c[Молот] Игрок " + victim.m_7755_().getString() + " был кикнут!"), true);
                event.setCanceled(true);
            } else {
                // Стирание любой другой сущности
                if (!target.m_9236_().m_5776_()) {
                    // Reached only for server-side non-player targets. The entity gets particles
                    // and a sound, is removed, and the hit is cancelled.
                    ServerLevel sl = (ServerLevel) target.m_9236_();
                    sl.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 2, 0.2, 0.2, 0.2, 0.0);
                    sl.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2F, 1.5F);
                    target.m_146870_();
                    event.setCanceled(true);
                }
            }
        }

        @SubscribeEvent
        public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (!(event.getEntity() instanceof ServerPlayer sp)) return;
            
            // Хост всегда может свободно заходить
            if (isHost(sp)) return;

            // Hosts return above before any ban or jail check, so a host is never refused or sent
            // to jail at login.
            ServerLevel sl = sp.m_284548_();
            BanSavedData data = BanSavedData.get(sl);
            // Wall-clock milliseconds, the same unit stored in BanEntry.expireTime.
            long now = System.currentTimeMillis();

            String name = sp.m_36316_().getName().toLowerCase();
            // Strips a leading "/" and lower-cases the address, the same way ActionPacket.handle
            // does when storing IP bans. Both sides must keep matching.
            String rawIp = sp.m_9239_();
            if (rawIp.startsWith("/")) rawIp = rawIp.substring(1);
            String ip = rawIp.toLowerCase();

            // A ban on the name wins over a ban on the IP. Only when no name ban exists is the IP
            // looked up.
            BanEntry ban = data.bans.get(name);
            if (ban == null) ban = data.bans.get(ip);

            if (ban != null) {
                // 0 means a permanent ban. Otherwise the ban holds only while its expiry is in the
                // future.
                if (ban.expireTime == 0 || ban.expireTime > now) {
                    // Integer division rounds down: 90,000 ms left shows "1 мин.", and 59,999 ms
                    // shows "0 мин.".
                    String timeLeft = ban.expireTime == 0 ? "Навсегда" : ((ban.expireTime - now) / 60000) + " мин.";
                    sp.f_8906_.m_9942_(Component.m_237113_("§c§lВЫ ЗАБАНЕНЫ НА ЭТОМ СЕРВЕРЕ!\n\n§7Причина: §f" + ban.reason + "\n§7Срок: §e" + timeLeft));
                    return;
                } else {
                    // Expired bans are deleted lazily, only when the banned player next tries to
                    // log in.
                    data.bans.remove(ban.target.toLowerCase());
                    data.m_77762_();
                }
            }

            // A prisoner who logs in is put in adventure mode and moved to the cell centre. The
            // countdown continues from the stored seconds.
            if (data.jails.containsKey(sp.m_20148_())) {
                sp.m_143403_(GameType.ADVENTURE);
                sp.m_6021_(JAIL_POS.m_123341_() + 0.5, JAIL_POS.m_123342_() + 0.5, JAIL_POS.m_123343_() + 0.5);
            }
        }

        @SubscribeEvent
        public static void onServerTick(TickEvent.ServerTickEvent event) {
            // Runs once per tick, in the END phase only, so the countdown is not counted twice.
            if (event.phase != TickEvent.Phase.END) return;
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // Every 20th server tick, so each pass removes one second. At 20 ticks per second, a
            // 15-minute sentence of 900 seconds takes 900 passes.
            if (server == null || server.m_129921_() % 20 != 0) return;

            ServerLevel sl = server.m_129783_();
            BanSavedData data = BanSavedData.get(sl);
            // Leaves at once when no one is jailed, so an empty jail costs no work in the player
            // loop.
            if (data.jails.isEmpty()) return;

            // Only online players are counted, so offline prisoners keep their remaining time.
            for (ServerPlayer sp : server.m_6846_().m_11314_()) {
                JailEntry j = data.jails.get(sp.m_20148_());
                if (j != null) {
                    // Decrements before the release check. A prisoner stored with 0 seconds
                    // becomes -1 on the next pass and is then released.
                    j.remainingSeconds--;
                    data.m_77762_();
                    // Compares the value for the cell centre with 6.0, and teleports back any
                    // prisoner beyond it, with a sound.
                    if (sp.m_20275_(JAIL_POS.m_123341_() + 0.5, JAIL_POS.m_123342_() + 0.5, JAIL_POS.m_123343_() + 0.5) > 6.0) {
                        sp.m_6021_(JAIL_POS.m_123341_() + 0.5, JAIL_POS.m_123342_() + 0.5, JAIL_POS.m_123343_() + 0.5);
                        sp.m_5496_(SoundEvents.f_11757_, 1.0F, 1.0F);
                    }

                    // Formats whole minutes and seconds: 125 gives m=2, s=5 and shows "02:05".
                    int m = j.remainingSeconds / 60; int s = j.remainingSeconds % 60;
                    sp.m_5661_(Component.m_237113_("§c§l[ТЮРЬМА] §7Осталось сидеть: §e" + String.format("%02d:%02d", m, s) + " §8(Причина: " + j.reason + ")"), true);

                    // Restores the prisoner before removing the entry, because
                    // releasePlayerFromJail reads the saved position and inventory from j.
                    if (j.remainingSeconds <= 0) {
                        releasePlayerFromJail(sl, sp, j);
                        data.jails.remove(sp.m_20148_());
                        data.m_77762_();
                    }
                }
            }
        }
    }

    /**
     * Called from the tick countdown and from early release. The caller must remove the map entry
     * afterwards; this method does not touch BanSavedData.
     */
    public static void releasePlayerFromJail(ServerLevel sl, ServerPlayer sp, JailEntry j) {
        // Clears the jail inventory before loading the saved one, so items picked up in the cell
        // are not kept.
        sp.m_150109_().m_6211_();
        sp.m_150109_().m_36035_(j.savedInventory);
        // Moves to the stored coordinates only. prevDim is not used here, and the game mode is set
        // to survival whatever it was before jailing.
        sp.m_6021_(j.prevX, j.prevY, j.prevZ);
        sp.m_143403_(GameType.SURVIVAL);
        sl.m_5594_(null, sp.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1.0F, 1.0F);
        sp.m_5661_(Component.m_237113_("§a§l[СВОБОДА] Тюремный срок завершён! Все вещи возвращены."), false);
    }

    // --- СЕТЕВЫЕ ПАКЕТЫ ---

    public static class OpenGuiPacket {
        /**
         * Carries the snapshot built by syncAndOpenGui. The lists are read on the client only
         * after decoding.
         */
        public List<String> players; public List<BanEntry> bans; public List<JailEntry> jails;
        public OpenGuiPacket(List<String> players, List<BanEntry> bans, List<JailEntry> jails) {
            this.players = players; this.bans = bans; this.jails = jails;
        }
        /**
         * Each list is written as an int count followed by its items. decode reads players, bans
         * and jails in this same order.
         */
        public static void encode(OpenGuiPacket m, FriendlyByteBuf b) {
            b.writeInt(m.players.size()); for (String p : m.players) b.m_130070_(p);
            b.writeInt(m.bans.size()); for (BanEntry be : m.bans) be.write(b);
            b.writeInt(m.jails.size()); for (JailEntry je : m.jails) je.write(b);
        }
        /**
         * Each count is trusted as sent and the loop reads that many entries. An empty list sends
         * a count of 0 and decodes to an empty list.
         */
        public static OpenGuiPacket decode(FriendlyByteBuf b) {
            int pSize = b.readInt(); List<String> pl = new ArrayList<>(); for (int i = 0; i < pSize; i++) pl.add(b.m_130277_());
            int bSize = b.readInt(); List<BanEntry> bl = new ArrayList<>(); for (int i = 0; i < bSize; i++) bl.add(BanEntry.read(b));
            int jSize = b.readInt(); List<JailEntry> jl = new ArrayList<>(); for (int i = 0; i < jSize; i++) jl.add(JailEntry.read(b));
            return new OpenGuiPacket(pl, bl, jl);
        }
        /**
         * Defers work to the main thread, and DistExecutor runs the lambda only on a physical
         * client. That keeps the client-only screen classes from loading on a dedicated server.
         */
        public static void handle(OpenGuiPacket m, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientGUI.open(m.players, m.bans, m.jails)));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * action codes: 0 kick, 1 ban by name, 2 ban by IP, 3 jail, 4 unban, 5 early release.
     * durationMinutes is used by ban and jail only.
     */
    public static class ActionPacket {
        public int action; public String target; public String reason; public int durationMinutes;
        public ActionPacket(int action, String target, String reason, int durationMinutes) {
            this.action = action; this.target = target; this.reason = reason; this.durationMinutes = durationMinutes;
        }
        public static void encode(ActionPacket m, FriendlyByteBuf b) {
            b.writeInt(m.action); b.m_130070_(m.target); b.m_130070_(m.reason); b.writeInt(m.durationMinutes);
        }
        public static ActionPacket decode(FriendlyByteBuf b) {
            return new ActionPacket(b.readInt(), b.m_130277_(), b.m_130277_(), b.readInt());
        }
        /**
         * All checks and changes run inside enqueueWork, so they see the world and saved data on
         * the main thread.
         */
        public static void handle(ActionPacket m, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer admin = ctx.get().getSender();
                // The sender can be absent, for example when the connection is gone by the time
                // the work runs; nothing is done then.
                if (admin == null) return;

                // Защита пакета: если кто-то не-хостовый отсылает этот пакет через хакерский клиент - игнорируем его
                if (!isHost(admin)) return;

                ServerLevel sl = admin.m_284548_();
                MinecraftServer server = sl.m_7654_();
                BanSavedData data = BanSavedData.get(sl);
                
                // Убираем звездочку и лишние пробелы, если она есть в имени для выбора цели
                String cleanTarget = m.target.replace("★ ", "").trim();
                // Strips the host marker, then looks the name up among online players. victim is
                // null for an offline name or an IP string, and each action below handles that
                // case separately.
                ServerPlayer victim = server.m_6846_().m_11255_(cleanTarget);

                // Хост сервера не может быть наказан
                if (victim != null && isHost(victim)) {
                    // Any host target is refused, whether it is the sender or another host, before
                    // any action runs.
                    admin.m_5661_(Component.m_237113_("§c[Отклонено] Вы не можете наказать самого себя!"), false);
                    return;
                }

                // A kick needs the target to be online. For an offline name nothing happens and no
                // message is sent.
                if (m.action == 0) { // Обычный Кик
                    if (victim != null) {
                        victim.f_8906_.m_9942_(Component.m_237113_("§cВы были кикнуты создателем мира!\n§7Причина: §f" + m.reason));
                        admin.m_5661_(Component.m_237113_("§aИгрок " + cleanTarget + " кикнут."), false);
                    }
                } else if (m.action == 1 || m.action == 2) { // Бан ник или IP
                    // For an IP ban of an online player, the stored key is their normalised
                    // address. For an offline name the key stays the lower-cased name, with isIp
                    // true.
                    boolean isIp = (m.action == 2);
                    String banTarget = cleanTarget.toLowerCase();
                    if (isIp && victim != null) {
                        String rawIp = victim.m_9239_();
                        if (rawIp.startsWith("/")) rawIp = rawIp.substring(1);
                        banTarget = rawIp.toLowerCase();
                    }
                    // The 60000L makes the product a long: with int arithmetic, anything over
                    // 35,791 minutes would overflow. Example: 30 minutes gives now + 1,800,000.
                    // Zero or negative input gives 0, a permanent ban.
                    long expire = m.durationMinutes > 0 ? System.currentTimeMillis() + (m.durationMinutes * 60000L) : 0L;
                    // Putting under an existing key replaces that ban, so banning the same target
                    // again resets its reason and expiry.
                    data.bans.put(banTarget, new BanEntry(banTarget, isIp, m.reason, expire));
                    data.m_77762_();
                    // The ban is stored even when the target is offline; only the kick needs them
                    // online.
                    if (victim != null) {
                        String timeStr = m.durationMinutes > 0 ? m.durationMinutes + " мин." : "Навсегда";
                        victim.f_8906_.m_9942_(Component.m_237113_("§c§lВЫ ЗАБАНЕНЫ!\n\n§7Причина: §f" + m.reason + "\n§7Срок: §e" + timeStr));
                    }
                    admin.m_5661_(Component.m_237113_("§aБан наложен на " + cleanTarget), false);
                } else if (m.action == 3) { // Посадить в тюрьму
                    // Jailing needs the target online, since their position, inventory and UUID
                    // are read from the live player.
                    if (victim != null) {
                        // Builds the cell in the victim's current level, while the teleport
                        // further down moves them within that same level.
                        buildJailCell(victim.m_284548_());
                        // Minutes become seconds for the countdown: 15 minutes gives 900. A
                        // duration of 0 gives 0 seconds, so the player is released on the next
                        // counted second.
                        JailEntry j = new JailEntry(victim.m_20148_(), victim.m_36316_().getName(), m.reason, m.durationMinutes * 60, victim.m_20185_(), victim.m_20186_(), victim.m_20189_(), victim.m_9236_().m_46472_().m_135782_().toString());
                        // Re-jailing a current prisoner keeps the first return position and stored
                        // inventory. Otherwise the saved copy would be replaced by the near-empty
                        // jail inventory.
                        JailEntry old = data.jails.get(victim.m_20148_());
                        if (old != null) { j.prevX = old.prevX; j.prevY = old.prevY; j.prevZ = old.prevZ; j.prevDim = old.prevDim; j.savedInventory = old.savedInventory; }
                        else victim.m_150109_().m_36026_(j.savedInventory);
                        // Clears only after the inventory was saved into j (or kept from old), so
                        // the items are not lost.
                        victim.m_150109_().m_6211_();
                        data.jails.put(victim.m_20148_(), j);
                        data.m_77762_();
                        victim.m_143403_(GameType.ADVENTURE);
                        victim.m_6021_(JAIL_POS.m_123341_() + 0.5, JAIL_POS.m_123342_() + 0.5, JAIL_POS.m_123343_() + 0.5);
                        victim.m_5496_(SoundEvents.f_12055_, 1.0F, 0.8F);
                        admin.m_5661_(Component.m_237113_("§eИгрок " + cleanTarget + " посажен в карцер на " + m.durationMinutes + " мин.!"), false);
                    }
                } else if (m.action == 4) { // Снять Бан
                    // Lower-cases the key so it matches how bans are stored. The ban-list tab
                    // sends b.target, so IP bans can be removed the same way.
                    data.bans.remove(cleanTarget.toLowerCase());
                    data.m_77762_();
                    admin.m_5661_(Component.m_237113_("§aБан с " + cleanTarget + " успешно снят."), false);
                } else if (m.action == 5) { // Освободить из тюрьмы
                    // Finds the first prisoner whose stored name matches without regard to case.
                    // It searches by name because the client only knows names.
                    JailEntry targetJail = null;
                    for (JailEntry j : data.jails.values()) if (j.name.equalsIgnoreCase(cleanTarget)) { targetJail = j; break; }
                    if (targetJail != null) {
                        // An online prisoner is released at once. An offline one is only set to 0
                        // seconds and is freed by the tick countdown after they log in.
                        if (victim != null) { releasePlayerFromJail(sl, victim, targetJail); data.jails.remove(targetJail.uuid); }
                        else targetJail.remainingSeconds = 0; // не в сети: освободит отсчёт срока, когда игрок зайдёт
                        data.m_77762_();
                        admin.m_5661_(Component.m_237113_("§aИгрок " + cleanTarget + " освобождён досрочно!"), false);
                    }
                }
            });
            // Marks the packet handled right away, even though the queued work runs later on the
            // main thread.
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Kept in its own client-only class so that the Screen subclass is referenced only from code
     * that runs on the client.
     */
    @OnlyIn(Dist.CLIENT)
    private static class ClientGUI {
        public static void open(List<String> players, List<BanEntry> bans, List<JailEntry> jails) {
            Minecraft.m_91087_().m_91152_(new BanHammerScreen(players, bans, jails));
        }
    }

    /**
     * Shows the snapshot in a 410x240 panel centred on screen, with three tabs. It never changes
     * its lists; each action closes the screen, and fresh data needs a new item use.
     */
    @OnlyIn(Dist.CLIENT)
    public static class BanHammerScreen extends Screen {
        private final List<String> players; private final List<BanEntry> bans; private final List<JailEntry> jails;
        /**
         * tab: 0 for bans and kick, 1 for jail, 2 for the ban list. selectedPlayer holds a name
         * without the star prefix.
         */
        private int tab = 0; private String selectedPlayer = "";
        
        private EditBox editTarget, editReason, editDuration;
        private EditBox editJailTarget, editJailReason, editJailMinutes;

        public BanHammerScreen(List<String> players, List<BanEntry> bans, List<JailEntry> jails) {
            super(Component.m_237113_("Панель управления правосудием"));
            this.players = players; this.bans = bans; this.jails = jails;
            // Preselects the first player, with the star removed so it can be sent to the server
            // as a name.
            if (!players.isEmpty()) selectedPlayer = players.get(0).replace("★ ", "");
        }

        @Override public boolean m_7043_() { return false; }

        /**
         * Re-run on every tab switch. It adds the three tab buttons again and then only the
         * current tab's widgets.
         */
        @Override
        protected void m_7856_() {
            int left = (this.f_96543_ - 410) / 2; int top = (this.f_96544_ - 240) / 2;
            
            // The counts in the tab labels come from the snapshot and do not change while the
            // screen is open.
            this.m_142416_(Button.m_253074_(Component.m_237113_("Баны и Кик"), b -> switchTab(0)).m_252987_(left + 10, top + 12, 100, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_("Тюрьма (" + jails.size() + ")"), b -> switchTab(1)).m_252987_(left + 115, top + 12, 110, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_("Список банов (" + bans.size() + ")"), b -> switchTab(2)).m_252987_(left + 230, top + 12, 120, 20).m_253136_());

            buildTabWidgets();
        }

        /**
         * Clearing all widgets before running init again means widgets from the previous tab no
         * longer take input.
         */
        private void switchTab(int newTab) {
            this.tab = newTab; this.m_169413_(); this.m_7856_();
        }

        /**
         * Uses the same centring arithmetic as render and the mouse handler, so widget positions
         * line up with the drawn panel.
         */
        private void buildTabWidgets() {
            int left = (this.f_96543_ - 410) / 2; int top = (this.f_96544_ - 240) / 2;

            // Fresh edit boxes are created on each rebuild, so typed text is lost on switching
            // tabs; only the target is refilled from selectedPlayer.
            if (tab == 0) {
                editTarget = new EditBox(this.f_96547_, left + 145, top + 55, 130, 16, Component.m_237113_("Ник"));
                editTarget.m_94144_(selectedPlayer);
                
                editReason = new EditBox(this.f_96547_, left + 145, top + 90, 245, 16, Component.m_237113_("Причина"));
                editReason.m_94144_("Нарушение правил");
                
                editDuration = new EditBox(this.f_96547_, left + 145, top + 125, 60, 16, Component.m_237113_("Минут"));
                editDuration.m_94144_("60");

                this.m_142416_(Button.m_253074_(Component.m_237113_("§eКикнуть"), b -> sendAction(0, editTarget.m_94155_(), editReason.m_94155_(), 0))
                        .m_252987_(left + 145, top + 160, 75, 20).m_253136_());
                
                // The duration text goes through parseSafe, so bad input becomes 0, which the
                // server treats as a permanent ban.
                this.m_142416_(Button.m_253074_(Component.m_237113_("§cБан"), b -> sendAction(1, editTarget.m_94155_(), editReason.m_94155_(), parseSafe(editDuration.m_94155_())))
                        .m_252987_(left + 225, top + 160, 75, 20).m_253136_());

                this.m_142416_(Button.m_253074_(Component.m_237113_("§4Бан по IP"), b -> sendAction(2, editTarget.m_94155_(), editReason.m_94155_(), parseSafe(editDuration.m_94155_())))
                        .m_252987_(left + 305, top + 160, 85, 20).m_253136_());

                // Registers the edit boxes for input. render draws them itself, only for this tab.
                this.m_7787_(editTarget); this.m_7787_(editReason); this.m_7787_(editDuration);
            } else if (tab == 1) {
                editJailTarget = new EditBox(this.f_96547_, left + 15, top + 55, 110, 16, Component.m_237113_("Ник"));
                editJailTarget.m_94144_(selectedPlayer);

                editJailMinutes = new EditBox(this.f_96547_, left + 135, top + 55, 55, 16, Component.m_237113_("Минут"));
                editJailMinutes.m_94144_("15");

                editJailReason = new EditBox(this.f_96547_, left + 200, top + 55, 190, 16, Component.m_237113_("Причина"));
                editJailReason.m_94144_("Карцер Закулисья");

                // The jail duration is parsed the same way; bad text gives 0 minutes, and the
                // server releases the prisoner almost at once.
                this.m_142416_(Button.m_253074_(Component.m_237113_("§6🔒 Посадить в тюрьму"), b -> sendAction(3, editJailTarget.m_94155_(), editJailReason.m_94155_(), parseSafe(editJailMinutes.m_94155_())))
                        .m_252987_(left + 15, top + 76, 175, 20).m_253136_());

                this.m_7787_(editJailTarget); this.m_7787_(editJailMinutes); this.m_7787_(editJailReason);
            }
        }

        /**
         * Returns 0 for any text that does not parse: " 45 " gives 45, "abc" gives 0.
         */
        private int parseSafe(String text) {
            try { return Integer.parseInt(text.trim()); } catch (Exception e) { return 0; }
        }

        /**
         * An empty target sends nothing and keeps the screen open. Otherwise the screen closes
         * right after sending.
         */
        private void sendAction(int actionType, String target, String reason, int dur) {
            if (target.isEmpty()) return;
            CHANNEL.sendToServer(new ActionPacket(actionType, target, reason, dur));
            this.m_7379_();
        }

        /**
         * Draws the panel by hand with fills and text, then the tab's content. The hit boxes in
         * the mouse handler must use the same numbers.
         */
        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(g);
            int w = 410; int h = 240;
            int left = (this.f_96543_ - w) / 2; int top = (this.f_96544_ - h) / 2;

            // A grey body with a white top-left border and a dark bottom-right border, each 2
            // pixels thick.
            g.m_280509_(left, top, left + w, top + h, 0xFFC6C6C6);
            g.m_280509_(left, top, left + w, top + 2, 0xFFFFFFFF); g.m_280509_(left, top, left + 2, top + h, 0xFFFFFFFF);
            g.m_280509_(left, top + h - 2, left + w, top + h, 0xFF555555); g.m_280509_(left + w - 2, top, left + w, top + h, 0xFF555555);

            Font f = this.f_96547_;

            if (tab == 0) {
                int listX = left + 10; int listY = top + 42; int listW = 120; int listH = 185;
                g.m_280509_(listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, 0xFF373737);
                g.m_280509_(listX, listY, listX + listW, listY + listH, 0xFF8B8B8B);

                // At most 8 rows of 22 pixels: row i starts at listY+3+22i, so row 7 spans
                // listY+157 to listY+177, inside the 185-pixel list. Extra players are neither
                // drawn nor clickable.
                for (int i = 0; i < players.size() && i < 8; i++) {
                    String pName = players.get(i); int itemY = listY + 3 + i * 22;
                    // Host rows are found by the star prefix and drawn in yellow, which takes
                    // priority over the selected-row white.
                    boolean isH = pName.startsWith("★");
                    boolean sel = pName.replace("★ ", "").equals(selectedPlayer);
                    g.m_280509_(listX + 2, itemY, listX + listW - 2, itemY + 20, sel ? 0xFF2A5E2A : 0xFFA0A0A0);
                    g.m_280056_(f, f.m_92834_(pName, 110), listX + 5, itemY + 6, isH ? 0xFFFFAA : sel ? 0xFFFFFF : 0x202020, false);
                }

                g.m_280056_(f, "Игрок:", left + 145, top + 43, 0x303030, false);
                g.m_280056_(f, "Причина:", left + 145, top + 78, 0x303030, false);
                g.m_280056_(f, "Срок (минут, 0 = навсегда):", left + 145, top + 113, 0x303030, false);

                editTarget.m_88315_(g, mouseX, mouseY, partialTick);
                editReason.m_88315_(g, mouseX, mouseY, partialTick);
                editDuration.m_88315_(g, mouseX, mouseY, partialTick);
            } else if (tab == 1) {
                g.m_280056_(f, "Ник:", left + 15, top + 43, 0x303030, false);
                g.m_280056_(f, "Срок (мин):", left + 135, top + 43, 0x303030, false);
                g.m_280056_(f, "Причина:", left + 200, top + 43, 0x303030, false);
                editJailTarget.m_88315_(g, mouseX, mouseY, partialTick);
                editJailMinutes.m_88315_(g, mouseX, mouseY, partialTick);
                editJailReason.m_88315_(g, mouseX, mouseY, partialTick);

                g.m_280056_(f, "Заключённые в сыром карцере (отбывают срок):", left + 15, top + 104, 0x303030, false);
                int listX = left + 15; int listY = top + 116; int listW = 380; int listH = 110;
                g.m_280509_(listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, 0xFF373737);
                g.m_280509_(listX, listY, listX + listW, listY + listH, 0xFF8B8B8B);

                // Empty jail list shows a centred notice and no release buttons.
                if (jails.isEmpty()) {
                    g.m_280137_(f, "В тюрьме сейчас никого нет", left + 205, top + 165, 0xEEEEEE);
                } else {
                    // At most 4 prisoner rows of 26 pixels. The remaining time shown is the
                    // snapshot value and does not tick down on screen.
                    for (int i = 0; i < jails.size() && i < 4; i++) {
                        JailEntry j = jails.get(i); int iy = listY + 3 + i * 26;
                        g.m_280509_(listX + 3, iy, listX + listW - 3, iy + 24, 0xFFA0A0A0);
                        int m = j.remainingSeconds / 60; int s = j.remainingSeconds % 60;
                        g.m_280056_(f, "§0" + j.name + " §8| Ост: §4" + String.format("%02d:%02d", m, s) + " §8| " + j.reason, listX + 6, iy + 8, 0, false);
                        // The release button sits 135 pixels from the list's right edge and is 130
                        // wide. The mouse handler tests this same rectangle.
                        int btnX = listX + listW - 135;
                        boolean hov = mouseX >= btnX && mouseX <= btnX + 130 && mouseY >= iy + 2 && mouseY <= iy + 22;
                        g.m_280509_(btnX, iy + 2, btnX + 130, iy + 22, hov ? 0xFF2A882A : 0xFF2A5E2A);
                        g.m_280137_(f, "Освободить досрочно", btnX + 65, iy + 7, 0xFFFFFF);
                    }
                }
            } else {
                g.m_280056_(f, "Список активных банов:", left + 15, top + 45, 0x303030, false);
                int listX = left + 15; int listY = top + 60; int listW = 380; int listH = 165;
                g.m_280509_(listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, 0xFF373737);
                g.m_280509_(listX, listY, listX + listW, listY + listH, 0xFF8B8B8B);

                if (bans.isEmpty()) {
                    g.m_280137_(f, "Активных банов нет", left + 205, top + 130, 0xEEEEEE);
                } else {
                    // At most 6 ban rows: row 5 spans listY+133 to listY+157, inside the 165-pixel
                    // list.
                    for (int i = 0; i < bans.size() && i < 6; i++) {
                        BanEntry b = bans.get(i); int iy = listY + 3 + i * 26;
                        g.m_280509_(listX + 3, iy, listX + listW - 3, iy + 24, 0xFFA0A0A0);
                        String type = b.isIp ? "§4[IP]" : "§c[Бан]";
                        g.m_280056_(f, type + " §0" + b.target + " §8(" + b.reason + ")", listX + 6, iy + 8, 0, false);
                        // The unban button is 80 pixels wide, 85 from the right edge, and is
                        // lighter while hovered.
                        int btnX = listX + listW - 85;
                        boolean hov = mouseX >= btnX && mouseX <= btnX + 80 && mouseY >= iy + 2 && mouseY <= iy + 22;
                        g.m_280509_(btnX, iy + 2, btnX + 80, iy + 22, hov ? 0xFF882A2A : 0xFF5E2A2A);
                        g.m_280137_(f, "Разбанить", btnX + 40, iy + 7, 0xFFFFFF);
                    }
                }
            }
            // The superclass call comes last, so whatever it draws appears on top of the
            // hand-drawn panel.
            super.m_88315_(g, mouseX, mouseY, partialTick);
        }

        /**
         * Handles left clicks on the custom rows before the superclass does. A handled click
         * returns true, and everything else goes to the normal widget handling.
         */
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            int left = (this.f_96543_ - 410) / 2; int top = (this.f_96544_ - 240) / 2;
            if (button == 0) {
                if (tab == 0) {
                    // Row hit boxes repeat render's geometry: x from listX+2 to listX+118 matches
                    // listW-2 with listW 120, and y uses the same 22-pixel step.
                    int listX = left + 10; int listY = top + 42;
                    for (int i = 0; i < players.size() && i < 8; i++) {
                        int itemY = listY + 3 + i * 22;
                        if (mouseX >= listX + 2 && mouseX <= listX + 118 && mouseY >= itemY && mouseY <= itemY + 20) {
                            // Stores the name without the star and copies it into the target box.
                            // The click sound plays, and the click is consumed.
                            selectedPlayer = players.get(i).replace("★ ", "");
                            if (editTarget != null) editTarget.m_94144_(selectedPlayer);
                            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
                            return true;
                        }
                    }
                } else if (tab == 1) {
                    int listX = left + 15; int listY = top + 116; int listW = 380;
                    for (int i = 0; i < jails.size() && i < 4; i++) {
                        int iy = listY + 3 + i * 26; int btnX = listX + listW - 135;
                        if (mouseX >= btnX && mouseX <= btnX + 130 && mouseY >= iy + 2 && mouseY <= iy + 22) {
                            // Sends early release (action 5) by the prisoner's name, with an empty
                            // reason and zero duration, then closes the screen.
                            CHANNEL.sendToServer(new ActionPacket(5, jails.get(i).name, "", 0));
                            this.m_7379_(); return true;
                        }
                    }
                } else if (tab == 2) {
                    int listX = left + 15; int listY = top + 60; int listW = 380;
                    for (int i = 0; i < bans.size() && i < 6; i++) {
                        int iy = listY + 3 + i * 26; int btnX = listX + listW - 85;
                        if (mouseX >= btnX && mouseX <= btnX + 80 && mouseY >= iy + 2 && mouseY <= iy + 22) {
                            // Sends unban (action 4) with the stored target, which may be a name
                            // or an IP, so the server removes exactly that key.
                            CHANNEL.sendToServer(new ActionPacket(4, bans.get(i).target, "", 0));
                            this.m_7379_(); return true;
                        }
                    }
                }
            }
            // Left clicks that miss every row, and any other button, fall through to the standard
            // widget handling.
            return super.m_6375_(mouseX, mouseY, button);
        }
    }
}
