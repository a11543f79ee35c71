/*
 * Defines a handheld scanner item whose stack tag drives a boot sequence, battery drain and a
 * periodic search for nearby living entities, together with a client maintenance screen and two
 * network packets that swap in a battery. On the server, each inventory update of a held scanner
 * advances bootTicks, drains batteryCharge and, every 100 calls, writes hasTarget, lastDist and
 * threatLevel into the tag. The R key, or m_7203_ when m_6144_ holds, opens
 * ScannerMaintenanceScreen on the client, and triggerReload reaches the same screen from the
 * server by sending OpenGuiPacket. The screen steps through latches, battery and sealing, then
 * sends ScannerReloadPacket, and the server consumes one battery and resets the charge to 100.
 * Both sides rely on the same tag key names and on getBatteryItem to find the battery.
 */
package net.mcreator.backroomspackbybefexx.item;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

public class ScannerItem extends Item {
    /**
     * Namespace tried first for the battery item, the sounds and the channel id; a second
     * namespace is hard-coded as a fallback in getBatteryItem and playSoundByName.
     */
    public static final String MODID = "backroomspack_by_befexx";
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Client and server both accept only the exact version string "1", so a peer that reports any
     * other version is refused on this channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "scanner_network"),
            () -> PROTOCOL_VERSION,
            s -> PROTOCOL_VERSION.equals(s),
            s -> PROTOCOL_VERSION.equals(s));

    static {
        // Discriminators 0 and 1 identify the two packet types on the wire and must match on both
        // sides; reusing a number would let one decoder read the other's bytes.
        CHANNEL.messageBuilder(ScannerReloadPacket.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ScannerReloadPacket::encode)
                .decoder(ScannerReloadPacket::decode)
                .consumerMainThread(ScannerReloadPacket::handle)
                .add();
        CHANNEL.messageBuilder(OpenGuiPacket.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenGuiPacket::encode)
                .decoder(OpenGuiPacket::decode)
                .consumerMainThread(OpenGuiPacket::handle)
                .add();
    }

    /**
     * Server-to-client request to open the maintenance screen; the single boolean picks main hand
     * (true) or off-hand (false).
     */
    public static class OpenGuiPacket {
        private final boolean isMainHand;

        public OpenGuiPacket(boolean isMainHand) {
            this.isMainHand = isMainHand;
        }

        public static void encode(OpenGuiPacket msg, FriendlyByteBuf buffer) {
            buffer.writeBoolean(msg.isMainHand);
        }

        public static OpenGuiPacket decode(FriendlyByteBuf buffer) {
            return new OpenGuiPacket(buffer.readBoolean());
        }

        /**
         * The screen is opened inside enqueueWork, and the packet is marked handled right after
         * queueing, not after the screen opens.
         */
        public static void handle(OpenGuiPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> ClientHandler.openScreen(msg.isMainHand));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Screen-opening code is kept in this client-only class; the packet handler, m_7203_,
     * triggerReload and the key handler all route through openScreen.
     */
    @OnlyIn(Dist.CLIENT)
    public static class ClientHandler {
        /**
         * Does nothing while f_91074_ is null; otherwise the boolean is mapped back to a hand and
         * a new screen is built for it, so each call starts again at step 0.
         */
        public static void openScreen(boolean isMainHand) {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ != null) {
                InteractionHand hand = isMainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                mc.m_91152_(new ScannerMaintenanceScreen(hand));
            }
        }
    }

    /**
     * Client-to-server request sent when the screen's final button is pressed; it carries only
     * which hand holds the scanner, and the server redoes every check itself.
     */
    public static class ScannerReloadPacket {
        private final boolean isMainHand;

        public ScannerReloadPacket(boolean isMainHand) {
            this.isMainHand = isMainHand;
        }

        public static void encode(ScannerReloadPacket msg, FriendlyByteBuf buffer) {
            buffer.writeBoolean(msg.isMainHand);
        }

        public static ScannerReloadPacket decode(FriendlyByteBuf buffer) {
            return new ScannerReloadPacket(buffer.readBoolean());
        }

        /**
         * The server ignores any earlier client checks: it checks the hand's item again, searches
         * for the battery itself and changes nothing if either search fails.
         */
        public static void handle(ScannerReloadPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;

                InteractionHand hand = msg.isMainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                ItemStack scannerStack = player.m_21120_(hand);
                // If the scanner left that hand between the click and this packet, the request is
                // dropped without feedback.
                if (scannerStack.m_41720_() instanceof ScannerItem) {
                    Item batteryItem = getBatteryItem();
                    // A null from getBatteryItem means no battery is registered under any of the
                    // tried ids, so a reload cannot happen.
                    if (batteryItem == null) return;

                    boolean foundInOffHand = false;
                    ItemStack offHandStack = player.m_21206_();
                    int foundInInventoryIndex = -1;

                    // The off-hand is checked first; the inventory is scanned only when the
                    // off-hand is not a battery, and the loop stops at the lowest matching slot
                    // index.
                    if (offHandStack.m_41720_() == batteryItem) {
                        foundInOffHand = true;
                    } else {
                        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                            ItemStack invStack = player.m_150109_().m_8020_(i);
                            if (invStack.m_41720_() == batteryItem) {
                                foundInInventoryIndex = i;
                                break;
                            }
                        }
                    }

                    // One battery is taken from the stack found, then the charge is set straight
                    // to 100, not added to the current value; e.g. 37% becomes 100% and one
                    // battery is used.
                    if (foundInOffHand || foundInInventoryIndex != -1) {
                        if (foundInOffHand) offHandStack.m_41774_(1);
                        else player.m_150109_().m_8020_(foundInInventoryIndex).m_41774_(1);

                        CompoundTag tag = scannerStack.m_41784_();
                        tag.m_128405_("batteryCharge", 100);
                        tag.m_128359_("ReloadFeedback", "POWER RESTORED (100%)");
                        // feedbackTimer 35 is counted down by one per held update in m_6883_, so
                        // the feedback text stays flagged for 35 such calls.
                        tag.m_128405_("feedbackTimer", 35);

                        playSoundByName(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), "pickup", 0.7f, 1.2f);
                        playSoundByName(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), "button1", 0.7f, 1.4f);
                        player.m_5661_(Component.m_237113_("§a[SCANNER] Battery replaced. Power 100%."), true);
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Client wizard with a step counter: 0 needs both latches, 1 needs a battery to be present, 2
     * sends the reload packet, 3 shows a result and closes itself.
     */
    @OnlyIn(Dist.CLIENT)
    public static class ScannerMaintenanceScreen extends Screen {
        private final InteractionHand hand;
        /**
         * Only moves forward: 0 to 1 in checkLatches, 1 to 2 and 2 to 3 in the click handler;
         * nothing sets it back, so reopening the screen is the way to restart.
         */
        private int step = 0;
        private boolean latchLeft = false;
        private boolean latchRight = false;
        /**
         * Counts screen ticks spent in step 3; with the limit of 22 the screen closes itself 22
         * ticks after the hatch is sealed.
         */
        private int closeTimer = 0;

        public ScannerMaintenanceScreen(InteractionHand hand) {
            super(Component.m_237113_("M.E.G. Scanner Maintenance"));
            this.hand = hand;
        }

        @Override
        public boolean m_7043_() { return false; }

        @Override
        public void m_86600_() {
            super.m_86600_();
            // Step 3 only shows a fixed success message; the server's actual result, including a
            // failed battery search, is not reported back to this screen.
            if (step == 3) {
                closeTimer++;
                if (closeTimer >= 22) {
                    this.m_7379_();
                }
            }
        }

        /**
         * Busca la primera batería en la mano secundaria o en el inventario del jugador.
         */
        private ItemStack getPlayerBatteryStack() {
            // Same search order as the server handler, off-hand first and then the lowest
            // inventory slot, so the preview normally shows the stack the server will take from.
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return ItemStack.f_41583_;
            Item batItem = getBatteryItem();
            if (batItem == null) return ItemStack.f_41583_;

            ItemStack off = mc.f_91074_.m_21206_();
            if (off.m_41720_() == batItem) return off;

            for (int i = 0; i < mc.f_91074_.m_150109_().m_6643_(); i++) {
                ItemStack st = mc.f_91074_.m_150109_().m_8020_(i);
                if (st.m_41720_() == batItem) return st;
            }
            return ItemStack.f_41583_;
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(g);
            // The 250x200 panel is centered; e.g. a 400x300 scaled screen gives left = (400-250)/2
            // = 75 and top = (300-200)/2 = 50, and every later coordinate is relative to these.
            int guiW = 250, guiH = 200;
            int left = (this.f_96543_ - guiW) / 2;
            int top = (this.f_96544_ - guiH) / 2;

            // Fondo oscuro y barra de advertencia amarilla
            g.m_280509_(left, top, left + guiW, top + guiH, 0xFA0B140E);
            // Draws 8-pixel amber blocks every 16 pixels while hx stays below left+240, which
            // gives 15 blocks at offsets 0 to 224.
            for (int hx = left; hx < left + guiW - 10; hx += 16) {
                g.m_280509_(hx, top, hx + 8, top + 3, 0xFFFFAA00); // Barra de advertencia ámbar
            }
            int neon = 0xFF00FF66;
            int corner = 6;
            g.m_280509_(left, top, left + corner, top + 2, neon); g.m_280509_(left, top, left + 2, top + corner, neon);
            g.m_280509_(left + guiW - corner, top, left + guiW, top + 2, neon); g.m_280509_(left + guiW - 2, top, left + guiW, top + corner, neon);
            g.m_280509_(left, top + guiH - 2, left + corner, top + guiH, neon); g.m_280509_(left, top + guiH - corner, left + 2, top + guiH, neon);
            g.m_280509_(left + guiW - corner, top + guiH - 2, left + guiW, top + guiH, neon); g.m_280509_(left + guiW - 2, top + guiH - corner, left + guiW, top + guiH, neon);

            Font f = this.f_96547_;
            g.m_280137_(f, "§a[ M.E.G. SENSOR CHASSIS Mk.IV ]", left + guiW / 2, top + 8, 0xFFFFFFFF);
            g.m_280056_(f, "§7PORT: §eBATTERY COMPARTMENT", left + 12, top + 22, 0xFFAAAAAA, false);

            // Leer la carga actual del escáner
            Minecraft mc = Minecraft.m_91087_();
            // Charge is read from the stack in this screen's hand on every frame, and shows 0 when
            // the m_41782_ check fails, before the server has written batteryCharge.
            int curBat = 0;
            if (mc.f_91074_ != null) {
                ItemStack st = mc.f_91074_.m_21120_(hand);
                if (st.m_41782_()) curBat = st.m_41783_().m_128451_("batteryCharge");
            }
            g.m_280056_(f, "§7CORE: §e" + curBat + "%", left + guiW - 65, top + 22, 0xFFAAAAAA, false);
            g.m_280509_(left + 10, top + 34, left + guiW - 10, top + 35, 0x4400FF66);

            if (step == 0) {
                g.m_280137_(f, "§eStep 1: Release dual safety latches", left + guiW / 2, top + 44, 0xFFFFFFFF);
                int l1X = left + 25, l1Y = top + 64, lW = 90, lH = 46;
                // Hover and click tests both use inclusive bounds, so a latch spans 91x47 pixels:
                // left latch x from left+25 to left+115, right latch from left+135 to left+225.
                boolean hov1 = mouseX >= l1X && mouseX <= l1X + lW && mouseY >= l1Y && mouseY <= l1Y + lH;
                int col1 = latchLeft ? 0xDD1B4226 : (hov1 ? 0xDD3A2A1A : 0xAA241C14);
                g.m_280509_(l1X, l1Y, l1X + lW, l1Y + lH, col1);
                g.m_280509_(l1X, l1Y, l1X + lW, l1Y + 1, latchLeft ? neon : 0xFFFFAA00);
                g.m_280509_(l1X, l1Y + lH - 1, l1X + lW, l1Y + lH, latchLeft ? neon : 0xFFFFAA00);
                g.m_280137_(f, latchLeft ? "§a✔ LATCH [L]" : "§e[L] LATCH 1", l1X + lW / 2, l1Y + 12, 0xFFFFFFFF);
                g.m_280137_(f, latchLeft ? "§2RELEASED" : "§c[CLICK TO OPEN]", l1X + lW / 2, l1Y + 26, 0xFFFFFFFF);

                int l2X = left + 135, l2Y = top + 64;
                boolean hov2 = mouseX >= l2X && mouseX <= l2X + lW && mouseY >= l2Y && mouseY <= l2Y + lH;
                int col2 = latchRight ? 0xDD1B4226 : (hov2 ? 0xDD3A2A1A : 0xAA241C14);
                g.m_280509_(l2X, l2Y, l2X + lW, l2Y + lH, col2);
                g.m_280509_(l2X, l2Y, l2X + lW, l2Y + 1, latchRight ? neon : 0xFFFFAA00);
                g.m_280509_(l2X, l2Y + lH - 1, l2X + lW, l2Y + lH, latchRight ? neon : 0xFFFFAA00);
                g.m_280137_(f, latchRight ? "§a✔ LATCH [R]" : "§e[R] LATCH 2", l2X + lW / 2, l2Y + 12, 0xFFFFFFFF);
                g.m_280137_(f, latchRight ? "§2RELEASED" : "§c[CLICK TO OPEN]", l2X + lW / 2, l2Y + 26, 0xFFFFFFFF);
                g.m_280137_(f, "§7Both latches must be opened to access the bay", left + guiW / 2, top + 132, 0xFF888888);

            } else if (step == 1) {
                g.m_280137_(f, "§eStep 2: Seat fresh battery cell", left + guiW / 2, top + 44, 0xFFFFFFFF);
                int bayX = left + 55, bayY = top + 62, bayW = 140, bayH = 48;
                g.m_280509_(bayX, bayY, bayX + bayW, bayY + bayH, 0xFF08120B);
                g.m_280509_(bayX, bayY, bayX + bayW, bayY + 1, 0x8800FF66);
                g.m_280509_(bayX, bayY + bayH - 1, bayX + bayW, bayY + bayH, 0x8800FF66);

                g.m_280509_(bayX + 8, bayY + 14, bayX + 14, bayY + 34, 0xFFFFCC00); // Polo +
                g.m_280056_(f, "§e+", bayX + 18, bayY + 20, 0xFFFFCC00, false);
                g.m_280509_(bayX + bayW - 14, bayY + 14, bayX + bayW - 8, bayY + 34, 0xFF88AAFF); // Polo -
                g.m_280056_(f, "§9-", bayX + bayW - 22, bayY + 20, 0xFF88AAFF, false);

                // Looked up again on every frame, so putting a battery into the inventory while
                // the screen is open updates the bay and the button at once.
                ItemStack batStack = getPlayerBatteryStack();
                if (!batStack.m_41619_()) {
                    g.m_280480_(batStack, bayX + bayW / 2 - 8, bayY + 16);
                } else {
                    g.m_280137_(f, "§8[ EMPTY BAY ]", bayX + bayW / 2, bayY + 20, 0xFF555555);
                }

                int btnX = left + 30, btnY = top + 128, btnW = 190, btnH = 26;
                boolean hovB = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
                boolean hasBat = !batStack.m_41619_();
                int bg = !hasBat ? 0xAA3B1414 : (hovB ? 0xDD1B4226 : 0xAA122A1A);
                int borderCol = !hasBat ? 0xFFFF4444 : neon;
                g.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, bg);
                g.m_280509_(btnX, btnY, btnX + btnW, btnY + 1, borderCol);
                g.m_280509_(btnX, btnY + btnH - 1, btnX + btnW, btnY + btnH, borderCol);

                if (hasBat) {
                    g.m_280480_(batStack, btnX + 6, btnY + 5);
                    g.m_280056_(f, "§aINSERT BATTERY CELL", btnX + 30, btnY + 9, 0xFFFFFFFF, false);
                    // The count is that of the one stack found, not the total of all batteries the
                    // player carries.
                    g.m_280056_(f, "§e(x" + batStack.m_41613_() + ")", btnX + btnW - 35, btnY + 9, 0xFFFFAA00, false);
                } else {
                    g.m_280137_(f, "§c✖ NO BATTERY IN INVENTORY", btnX + btnW / 2, btnY + 9, 0xFFFF7777);
                }

            } else if (step == 2) {
                g.m_280137_(f, "§eStep 3: Seal chassis & boot", left + guiW / 2, top + 44, 0xFFFFFFFF);
                int bayX = left + 55, bayY = top + 62, bayW = 140, bayH = 48;
                g.m_280509_(bayX, bayY, bayX + bayW, bayY + 1, neon);
                g.m_280509_(bayX, bayY + bayH - 1, bayX + bayW, bayY + bayH, neon);

                // Step 2 draws a new single battery stack for display only; the player's real
                // stack is not touched until the server handles the reload.
                Item bItem = getBatteryItem();
                if (bItem != null) {
                    g.m_280480_(new ItemStack(bItem), bayX + bayW / 2 - 8, bayY + 16);
                }
                g.m_280137_(f, "§aCELL SEATED [READY]", bayX + bayW / 2, bayY + 34, 0xFF00FF66);

                int btnX = left + 25, btnY = top + 128, btnW = 200, btnH = 26;
                boolean hovB = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
                g.m_280509_(btnX, btnY, btnX + btnW, btnY + 1, neon);
                g.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, hovB ? 0xDD1B4226 : 0xAA122A1A);
                g.m_280509_(btnX, btnY + btnH - 1, btnX + btnW, btnY + btnH, neon);
                g.m_280137_(f, "🔒 CLOSE HATCH & REBOOT", btnX + btnW / 2, btnY + 9, 0xFFFFFFFF);

            } else {
                g.m_280137_(f, "§a✔ HATCH SEALED // SENSORS ONLINE", left + guiW / 2, top + 65, 0xFFFFFFFF);
                g.m_280137_(f, "§eRADAR POWER LEVEL: 100%", left + guiW / 2, top + 85, 0xFFFFAA00);
                g.m_280137_(f, "§7Returning to active scan...", left + guiW / 2, top + 115, 0xFF888888);
            }

            // botón cerrar
            int closeX = left + guiW - 16, closeY = top + 6;
            // Hover uses the 10x10 area from the glyph's top-left corner, while the click test in
            // m_6375_ accepts a slightly wider 14x14 area around it.
            boolean closeHover = mouseX >= closeX && mouseX <= closeX + 10 && mouseY >= closeY && mouseY <= closeY + 10;
            g.m_280056_(f, "✕", closeX, closeY, closeHover ? 0xFFFF3333 : 0xFF888888, false);

            super.m_88315_(g, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) {
            if (button == 0) {
                int guiW = 250, guiH = 200;
                int left = (this.f_96543_ - guiW) / 2, top = (this.f_96544_ - guiH) / 2;
                // The close box is checked before any step logic, so clicking it closes the screen
                // in every step, step 3 included.
                if (mouseX >= left + guiW - 18 && mouseX <= left + guiW - 4 && mouseY >= top + 4 && mouseY <= top + 18) {
                    this.m_7379_(); return true;
                }

                Minecraft mc = Minecraft.m_91087_();
                if (step == 0) {
                    int l1X = left + 25, l2X = left + 135, lY = top + 64, lW = 90, lH = 46;
                    // The !latchLeft guard means a second click on an opened latch drops through
                    // to the super call instead of replaying the sound; the two latches differ
                    // only in position and sound pitch.
                    if (mouseX >= l1X && mouseX <= l1X + lW && mouseY >= lY && mouseY <= lY + lH && !latchLeft) {
                        latchLeft = true; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12088_, 1.4f)); checkLatches(mc); return true;
                    }
                    if (mouseX >= l2X && mouseX <= l2X + lW && mouseY >= lY && mouseY <= lY + lH && !latchRight) {
                        latchRight = true; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12088_, 1.7f)); checkLatches(mc); return true;
                    }
                } else if (step == 1) {
                    int btnX = left + 30, btnY = top + 128, btnW = 190, btnH = 26;
                    if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                        ItemStack batStack = getPlayerBatteryStack();
                        // A click on the button is consumed either way; without a battery the step
                        // stays at 1 and only a sound is played.
                        if (!batStack.m_41619_()) {
                            step = 2; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12013_, 0.8f));
                        } else {
                            mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11797_, 1.0f));
                        }
                        return true;
                    }
                } else if (step == 2) {
                    int btnX = left + 25, btnY = top + 128, btnW = 200, btnH = 26;
                    if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                        step = 3;
                        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12011_, 1.2f));
                        mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11871_, 1.2f));
                        // This is the only point where the screen sends anything to the server;
                        // the hand chosen when the screen was built is converted back to a boolean
                        // for the packet.
                        CHANNEL.sendToServer(new ScannerReloadPacket(hand == InteractionHand.MAIN_HAND));
                        return true;
                    }
                }
            }
            return super.m_6375_(mouseX, mouseY, button);
        }

        private void checkLatches(Minecraft mc) {
            // Called after each latch opens; the step moves to 1 only on the click that opens the
            // second latch, whichever latch that is.
            if (latchLeft && latchRight) {
                step = 1; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12012_, 1.1f));
            }
        }
    }

    public ScannerItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    /**
     * Returning only slotChanged keeps the hold animation from replaying when just the tag
     * changes, which m_6883_ does on every update of a held scanner.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged;
    }

    /**
     * Tries two paths in each of two namespaces and stops at the first hit; each lookup result is
     * compared with Items.f_41852_ to detect a miss, and null is returned when all four miss.
     */
    public static Item getBatteryItem() {
        Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, "battery"));
        if (it == Items.f_41852_) it = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, "batterv"));
        if (it == Items.f_41852_) it = ForgeRegistries.ITEMS.getValue(new ResourceLocation("backroomspackbybefexx", "battery"));
        if (it == Items.f_41852_) it = ForgeRegistries.ITEMS.getValue(new ResourceLocation("backroomspackbybefexx", "batterv"));
        return it == Items.f_41852_ ? null : it;
    }

    /**
     * Acts only when m_6144_ is true; the screen opens on the m_5776_ side, and the result holder
     * built with m_19092_ receives that same flag.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_6144_()) {
            if (world.m_5776_()) {
                ClientHandler.openScreen(hand == InteractionHand.MAIN_HAND);
            }
            return InteractionResultHolder.m_19092_(stack, world.m_5776_());
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * Lets other code open the screen from either side: the client opens it directly, a server
     * player receives OpenGuiPacket, and any other player type gets nothing.
     */
    public static void triggerReload(Level world, Player player, ItemStack stack) {
        // Main hand is decided by reference identity with the stack passed in, so an equal but
        // different stack counts as the off-hand.
        boolean isMain = player.m_21205_() == stack;
        if (world.m_5776_()) {
            ClientHandler.openScreen(isMain);
        } else if (player instanceof ServerPlayer sp) {
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new OpenGuiPacket(isMain));
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, world, entity, slot, selected);
        // Charge, boot and scan state are updated only on the non-m_5776_ side and only for a
        // ServerPlayer holding the stack.
        if (!world.m_5776_() && entity instanceof ServerPlayer player) {
            // Held means the very same stack object is in either hand; a scanner kept only in the
            // inventory goes to the reset branch below.
            boolean isHeld = (player.m_21205_() == stack || player.m_21206_() == stack);
            CompoundTag tag = stack.m_41784_();

            // A stack that has never run starts at full charge; later loads keep the stored value
            // because the key then exists.
            if (!tag.m_128441_("batteryCharge")) tag.m_128405_("batteryCharge", 100);

            if (isHeld) {
                tag.m_128379_("ScannerActive", true);
                int fb = tag.m_128451_("feedbackTimer");
                if (fb > 0) tag.m_128405_("feedbackTimer", fb - 1);

                int charge = tag.m_128451_("batteryCharge");
                // With no charge the target fields are cleared and the method returns before the
                // boot, drain and scan steps, so bootTicks stays as it was.
                if (charge <= 0) {
                    tag.m_128379_("hasTarget", false); tag.m_128405_("lastDist", -1); tag.m_128405_("threatLevel", 0); return;
                }

                int boot = tag.m_128451_("bootTicks");
                // Boot runs for 60 held updates; e.g. boot 30 gives bootProgress 30*100/60 = 50
                // and status "SYNCING RADAR FREQ..." because 25 <= 30 < 45.
                if (boot < 60) {
                    boot++;
                    tag.m_128405_("bootTicks", boot);
                    tag.m_128405_("bootProgress", (boot * 100) / 60);
                    if (boot < 25) tag.m_128359_("ScreenStatus", "INITIALIZING SENSORS...");
                    else if (boot < 45) tag.m_128359_("ScreenStatus", "SYNCING RADAR FREQ...");
                    else tag.m_128359_("ScreenStatus", "CALIBRATING 50M FIELD...");
                    // Priming scanTicks at 99 makes the first scan run on the first update after
                    // boot ends, since 99 + 1 reaches 100.
                    tag.m_128405_("scanTicks", 99); return;
                }

                int drain = tag.m_128451_("drainTimer") + 1;
                // Charge drops by one every 60 held updates after boot, clamped at 0, so a full
                // 100 lasts 6000 such updates.
                if (drain >= 60) { drain = 0; tag.m_128405_("batteryCharge", Math.max(0, charge - 1)); }
                tag.m_128405_("drainTimer", drain);

                int scan = tag.m_128451_("scanTicks") + 1;
                if (scan >= 100) {
                    scan = 0;
                    // Searches the player's box grown by 50 blocks in each direction for living
                    // entities other than the player that pass m_6084_.
                    AABB scanArea = player.m_20191_().m_82400_(50.0D);
                    List<LivingEntity> targets = world.m_6443_(LivingEntity.class, scanArea, e -> (e != player && e.m_6084_()));

                    if (!targets.isEmpty()) {
                        double minDist = Double.MAX_VALUE;
                        for (LivingEntity t : targets) { double d = player.m_20270_(t); if (d < minDist) minDist = d; }
                        // Nearest distance is truncated; e.g. 14.9 becomes 14, which is at most 14
                        // and gives threatLevel 3, while 20 gives 2 and 40 gives 1.
                        int dist = (int) minDist;
                        tag.m_128405_("lastDist", dist);
                        tag.m_128379_("hasTarget", true);

                        if (dist <= 14) tag.m_128405_("threatLevel", 3);
                        else if (dist <= 28) tag.m_128405_("threatLevel", 2);
                        else tag.m_128405_("threatLevel", 1);

                        playSoundByName(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), "beep", 0.25f, 1.0f);
                    } else {
                        tag.m_128379_("hasTarget", false); tag.m_128405_("lastDist", -1); tag.m_128405_("threatLevel", 0);
                        playSoundByName(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), "beep", 0.15f, 0.6f);
                    }
                }
                tag.m_128405_("scanTicks", scan);
            } else if (tag.m_128471_("ScannerActive")) {
                tag.m_128379_("ScannerActive", false); tag.m_128405_("bootTicks", 0);
            }
        }
    }

    /**
     * Tries the sound under MODID and then the fallback namespace; if neither is registered,
     * nothing plays and no error is raised.
     */
    public static void playSoundByName(Level world, double x, double y, double z, String name, float volume, float pitch) {
        SoundEvent event = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(MODID, name));
        if (event == null) event = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("backroomspackbybefexx", name));
        if (event != null) world.m_6263_(null, x, y, z, event, SoundSource.PLAYERS, volume, pitch);
    }

    /**
     * Registered on the Forge bus only for the client distribution, so this key listener is not
     * subscribed on a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientKeyHandler {
        @SubscribeEvent
        public static void onKeyInput(InputEvent.Key event) {
            Minecraft mc = Minecraft.m_91087_();
            // Key presses are ignored while f_91074_ is null or f_91080_ is set.
            if (mc.f_91074_ == null || mc.f_91080_ != null) return;
            // Tecla R pulsada
            if (event.getAction() == 1 && event.getKey() == 82) {
                // Action 1 is the GLFW press action, so repeats and releases are ignored; when
                // both hands hold a scanner, the main hand wins.
                ItemStack main = mc.f_91074_.m_21205_();
                ItemStack off = mc.f_91074_.m_21206_();
                if (main.m_41720_() instanceof ScannerItem) {
                    ClientHandler.openScreen(true);
                } else if (off.m_41720_() instanceof ScannerItem) {
                    ClientHandler.openScreen(false);
                }
            }
        }
    }
}
