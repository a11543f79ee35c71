/*
 * Lets a player summon a MeatballEntity by spending inventory items through a client-side altar
 * screen. Using the item on the client opens MeatStaffScreen, which counts the player's inventory
 * for two sacrifice options and draws them as clickable rows. Clicking an affordable row sends a
 * SummonMeatballPacket over CHANNEL. The server recounts the sender's inventory, takes 10 of the
 * flesh item or 15 raw meat items unless the player's f_35937_ ability flag is set, and spawns a
 * MeatballEntity owned by the sender with particles and sounds. The tooltip and screen pick
 * Russian or English text from the client's language setting.
 */
package net.mcreator.backroomspackbybefexx.item;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.backroomspackbybefexx.entity.MeatballEntity;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.jetbrains.annotations.Nullable;

public class MeatStaffItem extends Item {

    public static final String MODID = "backroomspack_by_befexx";
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both directions accept only the exact PROTOCOL_VERSION string, so peers with a different
     * value on this channel are rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "meatstaff_network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    static {
        // Registers the packet under discriminator 0 for client-to-server only, with encode
        // writing and decode reading one int. This runs once when the class is initialized, before
        // any packet is sent.
        CHANNEL.messageBuilder(SummonMeatballPacket.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SummonMeatballPacket::encode)
                .decoder(SummonMeatballPacket::decode)
                .consumerMainThread(SummonMeatballPacket::handle)
                .add();
    }

    public MeatStaffItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    /**
     * The screen opens only when level.m_5776_() is true, and that same boolean is passed to
     * m_19092_ along with the held stack.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack staff = player.m_21120_(hand);
        if (level.m_5776_()) {
            ClientOpener.openScreen();
        }
        return InteractionResultHolder.m_19092_(staff, level.m_5776_());
    }

    /**
     * Keeps the Minecraft and screen references in a nested class that is loaded only when
     * openScreen is called.
     */
    @OnlyIn(Dist.CLIENT)
    private static class ClientOpener {
        public static void openScreen() {
            Minecraft.m_91087_().m_91152_(new MeatStaffScreen());
        }
    }

    /**
     * Adds two lines after whatever the base method adds, using § colour codes: §4 for the title
     * and §7 for the hint.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        boolean isRu = isClientRussian();
        if (isRu) {
            tooltip.add(Component.m_237113_("§4Кровавый жезл призыва"));
            tooltip.add(Component.m_237113_("§7ПКМ: Открыть алтарь создания Митбола."));
        } else {
            tooltip.add(Component.m_237113_("§4Flesh Summoning Staff"));
            tooltip.add(Component.m_237113_("§7Right-Click: Open Meatball Altar."));
        }
    }

    /**
     * Checks the distribution first, so ClientLang is touched only on a physical client; a
     * dedicated server always gets false and uses English.
     */
    private static boolean isClientRussian() {
        if (FMLEnvironment.dist == Dist.CLIENT) {
            return ClientLang.isRussian();
        }
        return false;
    }

    @OnlyIn(Dist.CLIENT)
    private static class ClientLang {
        public static boolean isRussian() {
            String lang = Minecraft.m_91087_().f_91066_.f_92075_;
            // A null value counts as not Russian, and the lowercase prefix check matches codes
            // such as ru_ru.
            return lang != null && lang.toLowerCase().startsWith("ru");
        }
    }

    // --- Network packets ---
    public static class SummonMeatballPacket {
        /**
         * handle treats any value other than 0 as the raw meat option.
         */
        private final int sacrificeType; // 0 for Flesh, 1 for Raw Meat

        public SummonMeatballPacket(int sacrificeType) {
            this.sacrificeType = sacrificeType;
        }

        public static void encode(SummonMeatballPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.sacrificeType);
        }

        public static SummonMeatballPacket decode(FriendlyByteBuf buf) {
            return new SummonMeatballPacket(buf.readInt());
        }

        /**
         * The work is deferred with enqueueWork while the packet is marked handled at once. The
         * inventory is counted again here, so the client's own check only gates the screen.
         */
        public static void handle(SummonMeatballPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                // With no sender, the queued work ends without a summon.
                if (player == null) return;
                ServerLevel level = player.m_284548_();

                boolean success = false;
                // Flesh path: needs at least 10 of Items.f_42583_, so with 12 present removeItem
                // takes 10 and 2 remain. When f_35937_ is set, the check passes and nothing is
                // removed.
                if (msg.sacrificeType == 0) {
                    int fleshCount = countItem(player, Items.f_42583_);
                    if (fleshCount >= 10 || player.m_150110_().f_35937_) {
                        if (!player.m_150110_().f_35937_) {
                            removeItem(player, Items.f_42583_, 10);
                        }
                        success = true;
                    }
                } else {
                    // Raw meat path: the 15 can mix any kinds that isRawMeat accepts, for example
                    // 8 of one and 7 of another.
                    int meatCount = countRawMeat(player);
                    if (meatCount >= 15 || player.m_150110_().f_35937_) {
                        if (!player.m_150110_().f_35937_) {
                            removeRawMeat(player, 15);
                        }
                        success = true;
                    }
                }

                if (success) {
                    // The position is the player's m_20185_ and m_20189_ each plus 0.5, with the
                    // player's m_20186_ and m_146908_ and a zero last angle. setOwner runs before
                    // m_7967_ adds the entity to the level.
                    MeatballEntity meatball = new MeatballEntity(BackroomspackByBefexxModEntities.MEATBALL.get(), level);
                    meatball.m_7678_(
                            player.m_20185_() + 0.5D, 
                            player.m_20186_(), 
                            player.m_20189_() + 0.5D, 
                            player.m_146908_(), 
                            0.0F
                    );
                    meatball.setOwner(player);
                    level.m_7967_(meatball);
                    
                    // Summon particles and sounds
                    level.m_8767_(ParticleTypes.f_123798_, meatball.m_20185_(), meatball.m_20186_() + 0.4D, meatball.m_20189_(), 16, 0.25D, 0.25D, 0.25D, 0.1D);
                    // Two bursts of 16 and 12 particles, centred 0.4 and 0.2 above the meatball,
                    // are followed by two sounds that are passed null as the player argument.
                    level.m_8767_(ParticleTypes.f_123744_, meatball.m_20185_(), meatball.m_20186_() + 0.2D, meatball.m_20189_(), 12, 0.2D, 0.2D, 0.2D, 0.04D);
                    level.m_5594_(null, meatball.m_20183_(), SoundEvents.f_12392_, SoundSource.PLAYERS, 1.3F, 0.8F);
                    level.m_5594_(null, meatball.m_20183_(), SoundEvents.f_12644_, SoundSource.PLAYERS, 0.8F, 1.5F);
                }
            });
            // This is set outside the queued task, so the packet counts as handled before the work
            // runs.
            ctx.get().setPacketHandled(true);
        }

        /**
         * Sums m_41613_ over every matching slot from 0 to m_6643_() - 1 and returns 0 when none
         * match.
         */
        private static int countItem(Player player, Item target) {
            int total = 0;
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack is = player.m_150109_().m_8020_(i);
                if (is.m_150930_(target)) total += is.m_41613_();
            }
            return total;
        }

        /**
         * Walks slots in index order, passing each matching stack min(count, its size), so earlier
         * slots give first. For example, stacks of 6 and 8 with count 10 give 6 and then 4. If too
         * few exist it stops after the last slot without error; handle calls it only after
         * countItem reached the amount.
         */
        private static void removeItem(Player player, Item target, int count) {
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack is = player.m_150109_().m_8020_(i);
                if (is.m_150930_(target)) {
                    int rem = Math.min(count, is.m_41613_());
                    is.m_41774_(rem);
                    count -= rem;
                    if (count <= 0) return;
                }
            }
        }

        /**
         * Lists the five items accepted as raw meat. getRawMeatCount in the screen repeats the
         * same list, so both must change together.
         */
        private static boolean isRawMeat(ItemStack is) {
            return is.m_150930_(Items.f_42579_)
                    || is.m_150930_(Items.f_42485_)
                    || is.m_150930_(Items.f_42581_)
                    || is.m_150930_(Items.f_42658_)
                    || is.m_150930_(Items.f_42697_);
        }

        /**
         * Same summing as countItem, but it matches any item isRawMeat accepts.
         */
        private static int countRawMeat(Player player) {
            int total = 0;
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack is = player.m_150109_().m_8020_(i);
                if (isRawMeat(is)) total += is.m_41613_();
            }
            return total;
        }

        /**
         * Same slot-order draining as removeItem, across all five raw meat kinds together.
         */
        private static void removeRawMeat(Player player, int count) {
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack is = player.m_150109_().m_8020_(i);
                if (isRawMeat(is)) {
                    int rem = Math.min(count, is.m_41613_());
                    is.m_41774_(rem);
                    count -= rem;
                    if (count <= 0) return;
                }
            }
        }
    }

    // --- Sacrifice selector screen ---
    @OnlyIn(Dist.CLIENT)
    public static class MeatStaffScreen extends Screen {
        public MeatStaffScreen() {
            super(Component.m_237113_("Meat Altar"));
        }

        @Override
        public boolean m_7043_() {
            return false;
        }

        /**
         * Reads the local client player and returns 0 when there is none, so the row then shows
         * 0/10.
         */
        private int getFleshCount() {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return 0;
            int count = 0;
            for (int i = 0; i < mc.f_91074_.m_150109_().m_6643_(); i++) {
                ItemStack is = mc.f_91074_.m_150109_().m_8020_(i);
                if (is.m_150930_(Items.f_42583_)) {
                    count += is.m_41613_();
                }
            }
            return count;
        }

        private int getRawMeatCount() {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return 0;
            int count = 0;
            for (int i = 0; i < mc.f_91074_.m_150109_().m_6643_(); i++) {
                ItemStack is = mc.f_91074_.m_150109_().m_8020_(i);
                if (is.m_150930_(Items.f_42579_) || is.m_150930_(Items.f_42485_) || 
                    is.m_150930_(Items.f_42581_) || is.m_150930_(Items.f_42658_) || 
                    is.m_150930_(Items.f_42697_)) {
                    count += is.m_41613_();
                }
            }
            return count;
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
            this.m_280273_(g);

            // The panel is fixed at 250 by 185 and centred. On a 400 by 300 screen, x0 = 75 and y0
            // = 57 because integer division drops the half. m_6375_ repeats these numbers, so both
            // must change together.
            int w = 250;
            int h = 185;
            int x0 = (this.f_96543_ - w) / 2;
            int y0 = (this.f_96544_ - h) / 2;

            // Dark background panel with bevelled edges
            g.m_280509_(x0, y0, x0 + w, y0 + h, 0xFA170606);
            // Lighter 2-pixel strips go on the top and left, darker ones on the bottom and right.
            g.m_280509_(x0, y0, x0 + w, y0 + 2, 0xFF4A1010);
            g.m_280509_(x0, y0, x0 + 2, y0 + h, 0xFF4A1010);

            g.m_280509_(x0, y0 + h - 2, x0 + w, y0 + h, 0xFF0D0202);
            g.m_280509_(x0 + w - 2, y0, x0 + w, y0 + h, 0xFF0D0202);

            // Crimson corner accents
            int radiantRed = 0xFFFF2222;
            // Each corner gets an 8 by 2 strip and a 2 by 8 strip, forming an L.
            g.m_280509_(x0, y0, x0 + 8, y0 + 2, radiantRed);
            g.m_280509_(x0, y0, x0 + 2, y0 + 8, radiantRed);
            g.m_280509_(x0 + w - 8, y0, x0 + w, y0 + 2, radiantRed);
            g.m_280509_(x0 + w - 2, y0, x0 + w, y0 + 8, radiantRed);
            g.m_280509_(x0, y0 + h - 2, x0 + 8, y0 + h, radiantRed);
            g.m_280509_(x0, y0 + h - 8, x0 + 2, y0 + h, radiantRed);
            g.m_280509_(x0 + w - 8, y0 + h - 2, x0 + w, y0 + h, radiantRed);
            g.m_280509_(x0 + w - 2, y0 + h - 8, x0 + w, y0 + h, radiantRed);

            Font font = this.f_96547_;
            boolean isRu = MeatStaffItem.isClientRussian();
            String headerTitle = isRu ? "§4✦ АЛТАРЬ ЖИВОЙ ПЛОТИ ✦" : "§4✦ FLESH RITUAL ALTAR ✦";
            // The text is centred on the panel's middle column, x0 + 125.
            g.m_280137_(font, headerTitle, x0 + w / 2, y0 + 10, 0xFFFFFFFF);

            String subtitle = isRu ? "§7Призыв свирепого питомца" : "§7Summon vicious meatball minion";
            g.m_280137_(font, subtitle, x0 + w / 2, y0 + 23, 0xFFAAAAAA);

            // A 1-pixel line from 15 pixels in on each side, at y0 + 35.
            g.m_280509_(x0 + 15, y0 + 35, x0 + w - 15, y0 + 36, 0x66FF2222); // separator

            int fleshCount = getFleshCount();
            int rawMeatCount = getRawMeatCount();

            // --- Option 1: Flesh Summon ---
            int opt1X = x0 + 15;
            // Rows are 220 by 52 starting 15 in, so each ends 15 short of the right edge. Row 1
            // spans y0 + 46 to y0 + 98 and row 2 spans y0 + 106 to y0 + 158, leaving an 8-pixel
            // gap.
            int opt1Y = y0 + 46;
            int optW = 220;
            int optH = 52;
            boolean hover1 = mouseX >= opt1X && mouseX <= opt1X + optW && mouseY >= opt1Y && mouseY <= opt1Y + optH;
            // The drawn state uses only the count, so a player with the f_35937_ flag set sees the
            // greyed row, yet the click handler still sends the packet.
            boolean canDo1 = fleshCount >= 10;

            // Three shades: brightest when affordable and hovered, middle when affordable, darkest
            // when not.
            int btnBg = canDo1 ? (hover1 ? 0xDD4C1111 : 0xDD300A0A) : 0xDD220707;
            g.m_280509_(opt1X, opt1Y, opt1X + optW, opt1Y + optH, btnBg);
            g.m_280509_(opt1X, opt1Y, opt1X + optW, opt1Y + 1, canDo1 ? (hover1 ? 0xFFFF4444 : 0xFFAA2222) : 0x55551111);
            g.m_280509_(opt1X, opt1Y + optH - 1, opt1X + optW, opt1Y + optH, canDo1 ? (hover1 ? 0xFFFF4444 : 0xFFAA2222) : 0x55551111);

            // Rotten Flesh Icon box
            g.m_280509_(opt1X + 6, opt1Y + 6, opt1X + 42, opt1Y + 42, 0xFF140303);
            g.m_280509_(opt1X + 6, opt1Y + 6, opt1X + 42, opt1Y + 7, 0x88FF2222);
            // The icon sits 10 right and 8 down from the corner of the 36-pixel icon box.
            g.m_280480_(new ItemStack(Items.f_42583_), opt1X + 16, opt1Y + 14);

            String title1 = isRu ? "§cГнилая плоть" : "§cRotten Flesh";
            g.m_280056_(font, title1, opt1X + 48, opt1Y + 10, 0xFFFFFFFF, false);

            // The count is green (§a) once it reaches 10 and red (§c) otherwise, for example a red
            // 7 before /10.
            String status1 = isRu ? ("§7Собрано: " + (canDo1 ? "§a" : "§c") + fleshCount + "§7/10") : ("§7Collected: " + (canDo1 ? "§a" : "§c") + fleshCount + "§7/10");
            g.m_280056_(font, status1, opt1X + 48, opt1Y + 23, 0xFFAAAAAA, false);

            String btnText1 = canDo1 ? (isRu ? "§a[ ПРИЗВАТЬ ]" : "§a[ SUMMON ]") : (isRu ? "§8[ НЕДОСТАТОЧНО ]" : "§8[ NEED MORE ]");
            // Right-aligned, so the text ends 10 pixels before the row's edge, at opt1X + 210
            // minus its width.
            g.m_280056_(font, btnText1, opt1X + optW - font.m_92895_(btnText1) - 10, opt1Y + 32, 0xFFFFFFFF, false);

            // --- Option 2: Raw Meat Summon ---
            int opt2Y = y0 + 106;
            boolean hover2 = mouseX >= opt1X && mouseX <= opt1X + optW && mouseY >= opt2Y && mouseY <= opt2Y + optH;
            boolean canDo2 = rawMeatCount >= 15;

            int btnBg2 = canDo2 ? (hover2 ? 0xDD4C1111 : 0xDD300A0A) : 0xDD220707;
            g.m_280509_(opt1X, opt2Y, opt1X + optW, opt2Y + optH, btnBg2);
            g.m_280509_(opt1X, opt2Y, opt1X + optW, opt2Y + 1, canDo2 ? (hover2 ? 0xFFFF4444 : 0xFFAA2222) : 0x55551111);
            g.m_280509_(opt1X, opt2Y + optH - 1, opt1X + optW, opt2Y + optH, canDo2 ? (hover2 ? 0xFFFF4444 : 0xFFAA2222) : 0x55551111);

            g.m_280509_(opt1X + 6, opt2Y + 6, opt1X + 42, opt2Y + 42, 0xFF140303);
            g.m_280509_(opt1X + 6, opt2Y + 6, opt1X + 42, opt2Y + 7, 0x88FF2222);
            // Row 2's icon is Items.f_42579_, the first of the five kinds isRawMeat accepts.
            g.m_280480_(new ItemStack(Items.f_42579_), opt1X + 16, opt2Y + 14);

            String title2 = isRu ? "§cСвежее мясо (любое)" : "§cFresh Raw Meat";
            g.m_280056_(font, title2, opt1X + 48, opt2Y + 10, 0xFFFFFFFF, false);

            String status2 = isRu ? ("§7Собрано: " + (canDo2 ? "§a" : "§c") + rawMeatCount + "§7/15") : ("§7Collected: " + (canDo2 ? "§a" : "§c") + rawMeatCount + "§7/15");
            g.m_280056_(font, status2, opt1X + 48, opt2Y + 23, 0xFFAAAAAA, false);

            String btnText2 = canDo2 ? (isRu ? "§a[ ПРИЗВАТЬ ]" : "§a[ SUMMON ]") : (isRu ? "§8[ НЕДОСТАТОЧНО ]" : "§8[ NEED MORE ]");
            g.m_280056_(font, btnText2, opt1X + optW - font.m_92895_(btnText2) - 10, opt2Y + 32, 0xFFFFFFFF, false);

            // --- Close Button ---
            int closeX = x0 + w - 16;
            int closeY = y0 + 6;
            // The ✕ hover box is 10 by 10 at x0 + 234, y0 + 6. The click area in m_6375_ is set
            // separately, from x0 + 232 to x0 + 246 and y0 + 4 to y0 + 18.
            boolean hoverClose = mouseX >= closeX && mouseX <= closeX + 10 && mouseY >= closeY && mouseY <= closeY + 10;
            g.m_280056_(font, "✕", closeX, closeY, hoverClose ? 0xFFFF2222 : 0xFF773333, false);

            super.m_88315_(g, mouseX, mouseY, partialTicks);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            // Only button 0 is handled here. Other buttons, and clicks outside the close area and
            // rows, go to the base handler.
            if (button == 0) {
                int w = 250;
                int h = 185;
                int x0 = (this.f_96543_ - w) / 2;
                int y0 = (this.f_96544_ - h) / 2;

                // Close action
                if (mouseX >= x0 + w - 18 && mouseX <= x0 + w - 4 && mouseY >= y0 + 4 && mouseY <= y0 + 18) {
                    this.m_7379_();
                    return true;
                }

                int optW = 220;
                int optH = 52;

                // Option 1: Rotten Flesh
                int opt1X = x0 + 15;
                int opt1Y = y0 + 46;
                // Counts again at click time and also accepts the f_35937_ flag. On success it
                // sends type 0 and closes; otherwise it plays a sound locally and the screen stays
                // open. It returns true either way, so the click is consumed.
                if (mouseX >= opt1X && mouseX <= opt1X + optW && mouseY >= opt1Y && mouseY <= opt1Y + optH) {
                    int fleshCount = getFleshCount();
                    if (fleshCount >= 10 || (Minecraft.m_91087_().f_91074_ != null && Minecraft.m_91087_().f_91074_.m_150110_().f_35937_)) {
                        CHANNEL.sendToServer(new SummonMeatballPacket(0));
                        this.m_7379_();
                    } else {
                        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11797_, 1.0F));
                    }
                    return true;
                }

                // Option 2: Raw Meat
                int opt2Y = y0 + 106;
                // Same as row 1, with the 15 raw meat threshold and type 1. The rows share x
                // bounds but do not overlap vertically, so at most one matches.
                if (mouseX >= opt1X && mouseX <= opt1X + optW && mouseY >= opt2Y && mouseY <= opt2Y + optH) {
                    int rawMeatCount = getRawMeatCount();
                    if (rawMeatCount >= 15 || (Minecraft.m_91087_().f_91074_ != null && Minecraft.m_91087_().f_91074_.m_150110_().f_35937_)) {
                        CHANNEL.sendToServer(new SummonMeatballPacket(1));
                        this.m_7379_();
                    } else {
                        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11797_, 1.0F));
                    }
                    return true;
                }
            }
            return super.m_6375_(mouseX, mouseY, button);
        }
    }
}
