/*
 * Turns an item into a battery-powered flashlight whose state lives in the stack's tag under the
 * keys "battery", "drain", "flashlightOn" and "lightPositions". While the item is held and
 * switched on, server-side inventory ticks place light blocks along the player's line of sight and
 * record their coordinates so they can be removed later. The battery loses one point every 80
 * server ticks and switches off at zero. A client screen runs a three-step reload, then sends
 * ReloadPacket over CHANNEL so the server can consume one battery item and set the charge back to
 * 100. Event handlers draw a charge badge, open the screen on a key press, and clear recorded
 * lights on logout, login, dimension change and container close.
 */
package net.mcreator.backroomspackbybefexx.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

public class FlashlightItem extends Item {
    public static final String MODID = "backroomspack_by_befexx";

    private static final String PROTOCOL_VERSION = "1";
    /**
     * Client and server each accept only the exact string "1" as the peer's protocol version. The
     * single message on this channel is registered in ModSetup.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(new ResourceLocation(MODID, "flashlight_network"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public FlashlightItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // Returning slotChanged means tag-only changes do not replay the re-equip animation. The
        // drain counter changes the tag on every server tick while the light is on, so the held
        // item would otherwise bob constantly.
        return slotChanged;
    }

    /**
     * Tries four registry ids under two namespaces in a fixed order and stops at the first one
     * that does not resolve to Items.f_41852_. Both the reload packet and the reload screen use
     * this lookup, so they agree on which item counts as a battery.
     */
    public static Item getBatteryItem() {
        Item it = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, "battery"));
        if (it == Items.f_41852_) it = ForgeRegistries.ITEMS.getValue(new ResourceLocation(MODID, "batterv"));
        if (it == Items.f_41852_) it = ForgeRegistries.ITEMS.getValue(new ResourceLocation("backroomspackbybefexx", "battery"));
        if (it == Items.f_41852_) it = ForgeRegistries.ITEMS.getValue(new ResourceLocation("backroomspackbybefexx", "batterv"));
        // Returns null when all four ids miss, and every caller checks for that before searching
        // inventories.
        return it == Items.f_41852_ ? null : it;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        CompoundTag tag = stack.m_41784_();
        // A fresh stack is given a full charge of 100 before any check, so later reads in this
        // method see a value.
        if (!tag.m_128441_("battery")) tag.m_128405_("battery", 100);

        if (player.m_6144_()) {
            if (world.m_5776_()) ClientOpener.open(hand);
            return InteractionResultHolder.m_19092_(stack, world.m_5776_());
        }

        if (tag.m_128451_("battery") <= 0) {
            playCustomSound(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), "wrongbutton", 0.5F, 1.2F);
            if (world.m_5776_()) {
                // The depleted message is sent only on the client branch, while the buzz sound is
                // played on both sides.
                player.m_5661_(Component.m_237113_("§c[FLASHLIGHT] Battery depleted! Press §e[R]§c to reload."), true);
            }
            return InteractionResultHolder.m_19092_(stack, world.m_5776_());
        }

        boolean isOn = tag.m_128471_("flashlightOn");
        // Switching on places no lights here; the next inventory tick on the server builds them.
        // Switching off clears them at once.
        tag.m_128379_("flashlightOn", !isOn);

        playCustomSound(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), "flashlight", 0.7F, 1.0F);

        if (isOn) removeLights(world, tag);
        return InteractionResultHolder.m_19092_(stack, world.m_5776_());
    }

    @OnlyIn(Dist.CLIENT)
    private static class ClientOpener {
        public static void open(InteractionHand hand) {
            Minecraft.m_91087_().m_91152_(new FlashlightReloadScreen(hand));
        }
    }

    @Override
    public boolean onDroppedByPlayer(ItemStack stack, Player player) {
        // Once the stack leaves the player, this player's inventory ticks stop reaching it, so its
        // recorded lights must be cleared before the drop.
        removeLights(player.m_9236_(), stack.m_41784_());
        return super.onDroppedByPlayer(stack, player);
    }

    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, world, entity, slot, selected);
        if (!(entity instanceof Player player)) return;

        CompoundTag tag = stack.m_41784_();
        // Compares by identity, so only this exact stack object in the main hand or offhand counts
        // as held, not an equal copy elsewhere in the inventory.
        boolean isHeld = player.m_21205_() == stack || player.m_21206_() == stack;
        boolean isOn = tag.m_128471_("flashlightOn");
        // A missing battery key reads as a full charge, matching the default written in m_7203_.
        int bat = tag.m_128441_("battery") ? tag.m_128451_("battery") : 100;

        if (isHeld && isOn && bat > 0) {
            if (!world.m_5776_()) {
                // The "drain" counter makes one battery point last 80 server ticks, so a full
                // charge lasts 8000 ticks. For example, a counter at 79 becomes 80, resets to 0,
                // and the battery drops from 100 to 99.
                int drain = tag.m_128451_("drain") + 1;
                if (drain >= 80) {
                    drain = 0;
                    // Math.max keeps the charge from going below 0.
                    tag.m_128405_("battery", Math.max(0, bat - 1));
                }
                tag.m_128405_("drain", drain);
            }

            boolean flickering = false;
            // Below 15 charge, each tick has a 15% chance to flicker, and 5% of flickering ticks
            // play a spark sound. That works out to about 0.75% of ticks.
            if (bat < 15 && Math.random() < 0.15) {
                flickering = true;
                if (Math.random() < 0.05) playCustomSound(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), "electric", 0.3F, 1.5F);
            }

            if (!world.m_5776_() && world instanceof ServerLevel serverLevel) {
                if (flickering) {
                    removeLights(world, tag);
                    // A flicker removes the lights for this tick only. The stored positions are
                    // then gone, so the next non-flickering tick sees a mismatch and places them
                    // again.
                    return;
                }

                Vec3 eyePos = player.m_20299_(1.0F);
                Vec3 look = player.m_20154_();
                int LIGHT_LEVEL = 8;

                List<BlockPos> newLights = new ArrayList<>();
                BlockPos prev = null;

                // Samples the look ray at 3.5, 5.5 and so on up to 21.5 blocks, which is ten
                // points, because 23.5 fails the d <= 23.0 test. A sample that falls in the same
                // block as the previous one is skipped. The first block that is neither m_60795_
                // nor a light block ends the beam, so light does not pass through solid blocks.
                for (double d = 3.5; d <= 23.0; d += 2.0) {
                    Vec3 p = eyePos.m_82549_(look.m_82490_(d));
                    BlockPos bp = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
                    if (prev == null || !prev.equals(bp)) {
                        prev = bp;
                        BlockState bs = world.m_8055_(bp);
                        if (bs.m_60795_() || bs.m_60734_() == Blocks.f_152480_) {
                            // Existing light blocks stay in the path, because this flashlight's
                            // own lights from the last tick are still standing there.
                            newLights.add(bp);
                        } else {
                            break;
                        }
                    }
                }

                // Защита от дублей
                int[] oldArr = tag.m_128441_("lightPositions") ? tag.m_128465_("lightPositions") : new int[0];
                // Positions are compared in order against the stored flat x,y,z array. Four new
                // positions must match twelve stored ints exactly. This avoids tearing down and
                // re-placing identical blocks every tick while the player stands still.
                boolean same = oldArr.length == newLights.size() * 3;
                if (same) {
                    for (int i = 0; i < newLights.size(); i++) {
                        if (oldArr[i * 3] != newLights.get(i).m_123341_() ||
                                oldArr[i * 3 + 1] != newLights.get(i).m_123342_() ||
                                oldArr[i * 3 + 2] != newLights.get(i).m_123343_()) {
                            same = false;
                            break;
                        }
                    }
                }

                if (!same) {
                    // Old lights are removed before placing new ones, so positions shared by the
                    // old and new beams become empty and pass the check below. A position that
                    // still holds a block after the removal is recorded but not placed again.
                    removeLights(world, tag);
                    int[] newArr = new int[newLights.size() * 3];
                    for (int i = 0; i < newLights.size(); i++) {
                        BlockPos bp = newLights.get(i);
                        if (world.m_8055_(bp).m_60795_()) {
                            world.m_7731_(bp, Blocks.f_152480_.m_49966_().m_61124_(LightBlock.f_153657_, LIGHT_LEVEL), 3);
                        }
                        newArr[i * 3] = bp.m_123341_();
                        newArr[i * 3 + 1] = bp.m_123342_();
                        newArr[i * 3 + 2] = bp.m_123343_();
                    }
                    // The array stores each position's x, y and z consecutively, in beam order.
                    // removeLights reads this same layout.
                    tag.m_128385_("lightPositions", newArr);
                }
            }
        } else {
            // This branch runs when the item is not held, is off, or is empty, and it clears the
            // lights every such tick. That costs little, because removeLights returns at once when
            // no positions are stored.
            if (isOn && bat <= 0) {
                // Автовыключение, если батарейка села
                tag.m_128379_("flashlightOn", false);
                // A lower pitch than the manual toggle marks the automatic switch-off.
                playCustomSound(world, player.m_20185_(), player.m_20186_(), player.m_20189_(), "flashlight", 0.6F, 0.7F);
            }
            removeLights(world, tag);
        }
    }

    /**
     * Only resets a stored position if it still holds the light block, so a block placed there
     * since is left alone. The key is then dropped, which makes repeated calls do nothing. The i +
     * 2 < length bound ignores a trailing partial triple.
     */
    public static void removeLights(Level world, CompoundTag tag) {
        if (tag.m_128441_("lightPositions")) {
            int[] arr = tag.m_128465_("lightPositions");
            for (int i = 0; i + 2 < arr.length; i += 3) {
                BlockPos p = new BlockPos(arr[i], arr[i + 1], arr[i + 2]);
                if (world.m_8055_(p).m_60734_() == Blocks.f_152480_) {
                    world.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
                }
            }
            tag.m_128473_("lightPositions");
        }
    }

    /**
     * Looks the sound up under MODID first, then under the second namespace. If neither id is
     * registered, nothing plays and no error is raised.
     */
    public static void playCustomSound(Level world, double x, double y, double z, String name, float volume, float pitch) {
        SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(MODID, name));
        if (sound == null) {
            sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("backroomspackbybefexx", name));
        }
        if (sound != null) {
            world.m_6263_(null, x, y, z, sound, SoundSource.PLAYERS, volume, pitch);
        }
    }

    /**
     * Carries only which hand holds the flashlight. The server reads that hand's stack itself
     * rather than trusting any charge value from the client.
     */
    public static class ReloadPacket {
        private final boolean isMainHand;
        public ReloadPacket(boolean isMainHand) { this.isMainHand = isMainHand; }
        public static void encode(ReloadPacket msg, FriendlyByteBuf buf) { buf.writeBoolean(msg.isMainHand); }
        public static ReloadPacket decode(FriendlyByteBuf buf) { return new ReloadPacket(buf.readBoolean()); }
        /**
         * The work is queued onto the server's main thread, and the packet is marked handled
         * straight away. If the hand no longer holds a flashlight or no battery is found, nothing
         * changes and no message is sent back.
         */
        public static void handle(ReloadPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer player = ctx.get().getSender();
                if (player == null) return;
                InteractionHand hand = msg.isMainHand ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
                ItemStack stack = player.m_21120_(hand);
                if (stack.m_41720_() instanceof FlashlightItem) {
                    Item batteryItem = getBatteryItem();
                    if (batteryItem == null) return;
                    ItemStack off = player.m_21206_();
                    // The search order matches getPlayerBatteryStack on the client: offhand first,
                    // then the first matching inventory slot.
                    boolean foundInOff = off.m_41720_() == batteryItem;
                    int foundSlot = -1;
                    if (!foundInOff) {
                        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                            if (player.m_150109_().m_8020_(i).m_41720_() == batteryItem) { foundSlot = i; break; }
                        }
                    }
                    if (foundInOff || foundSlot != -1) {
                        if (foundInOff) off.m_41774_(1); else player.m_150109_().m_8020_(foundSlot).m_41774_(1);
                        CompoundTag tag = stack.m_41784_();
                        tag.m_128405_("battery", 100);
                        // After a reload the flashlight is always off with no lights, so the
                        // player must switch it on again.
                        tag.m_128379_("flashlightOn", false);
                        removeLights(player.m_9236_(), tag);
                        playCustomSound(player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), "flashlight", 0.7F, 1.2F);
                        player.m_5661_(Component.m_237113_("§a[FLASHLIGHT] Battery successfully replaced! (100%)"), true);
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModSetup {
        /**
         * The flag guards against registering message id 0 twice if the setup work runs more than
         * once.
         */
        private static boolean registered = false;
        @SubscribeEvent public static void onCommonSetup(FMLCommonSetupEvent event) {
            event.enqueueWork(() -> {
                if (!registered) {
                    CHANNEL.registerMessage(0, ReloadPacket.class, ReloadPacket::encode, ReloadPacket::decode, ReloadPacket::handle);
                    registered = true;
                }
            });
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ClientKeyHandler {
        @SubscribeEvent public static void onKeyInput(InputEvent.Key event) {
            Minecraft mc = Minecraft.m_91087_();
            // Ignored when there is no local player or when any screen is already open, so typing
            // in chat or menus does not trigger it.
            if (mc.f_91074_ == null || mc.f_91080_ != null) return;
            // Acts only on key code 82 with action 1. When both hands hold a flashlight, the main
            // hand wins.
            if (event.getAction() == 1 && event.getKey() == 82) {
                ItemStack main = mc.f_91074_.m_21205_();
                ItemStack off = mc.f_91074_.m_21206_();
                InteractionHand hand = null;
                if (main.m_41720_() instanceof FlashlightItem) hand = InteractionHand.MAIN_HAND;
                else if (off.m_41720_() instanceof FlashlightItem) hand = InteractionHand.OFF_HAND;
                if (hand != null) mc.m_91152_(new FlashlightReloadScreen(hand));
            }
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class FlashlightReloadScreen extends Screen {
        private final InteractionHand hand;
        private int step = 0; private int unscrewTurns = 0; private int screwTurns = 0; private int closeTimer = 0;
        public FlashlightReloadScreen(InteractionHand hand) { super(Component.m_237113_("Flashlight Maintenance")); this.hand = hand; }
        @Override public boolean m_7043_() { return false; }
        @Override public void m_86600_() {
            super.m_86600_();
            // closeTimer counts only while step is 3, so earlier steps never close the screen on
            // their own.
            if (step == 3) { closeTimer++; if (closeTimer >= 22) m_7379_(); }
        }

        /**
         * Returns the live stack that the server will later search for, but only for display and
         * for the step 1 check. Nothing is consumed on the client.
         */
        private ItemStack getPlayerBatteryStack() {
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

        @Override public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            // The panel is 240 by 200 pixels, centred on the screen. For example, a screen 480
            // wide gives left = (480 - 240) / 2 = 120.
            this.m_280273_(g); int guiW = 240; int guiH = 200; int left = (f_96543_ - guiW) / 2; int top = (f_96544_ - guiH) / 2;
            g.m_280509_(left, top, left + guiW, top + guiH, 0xFA09140C);
            int neon = 0xFF00FF66; int corner = 6;
            // Draws L-shaped brackets at each corner, 6 pixels long and 2 pixels thick, on top of
            // 1-pixel faint edges.
            g.m_280509_(left, top, left + corner, top + 2, neon); g.m_280509_(left, top, left + 2, top + corner, neon);
            g.m_280509_(left + guiW - corner, top, left + guiW, top + 2, neon); g.m_280509_(left + guiW - 2, top, left + guiW, top + corner, neon);
            g.m_280509_(left, top + guiH - 2, left + corner, top + guiH, neon); g.m_280509_(left, top + guiH - corner, left + 2, top + guiH, neon);
            g.m_280509_(left + guiW - corner, top + guiH - 2, left + guiW, top + guiH, neon); g.m_280509_(left + guiW - 2, top + guiH - corner, left + guiW, top + guiH, neon);
            g.m_280509_(left, top, left + guiW, top + 1, 0x5500FF66); g.m_280509_(left, top + guiH - 1, left + guiW, top + guiH, 0x5500FF66);
            g.m_280509_(left, top, left + 1, top + guiH, 0x5500FF66); g.m_280509_(left + guiW - 1, top, left + guiW, top + guiH, 0x5500FF66);

            Font f = this.f_96547_; g.m_280137_(f, "§a⚙ FLASHLIGHT MAINTENANCE ⚙", left + guiW / 2, top + 8, 0xFFFFFFFF);
            Minecraft mc = Minecraft.m_91087_(); int currentBat = 0;
            // Reads the charge from the stack in this screen's hand, and shows 0 if that stack has
            // no tag.
            if (mc.f_91074_ != null) { ItemStack stack = mc.f_91074_.m_21120_(hand); if (stack.m_41782_()) currentBat = stack.m_41783_().m_128451_("battery"); }
            g.m_280056_(f, "§7Charge: §e" + currentBat + "%", left + 12, top + 23, 0xFFAAAAAA, false);
            g.m_280509_(left + 10, top + 34, left + guiW - 10, top + 35, 0x4400FF66);

            int cx = left + guiW / 2; int cy = top + 88;
            g.m_280509_(cx - 22, cy - 42, cx + 22, cy + 12, 0xFF1D2620); g.m_280509_(cx - 20, cy - 40, cx + 20, cy + 10, 0xFF243028);
            g.m_280509_(cx - 18, cy - 34, cx + 18, cy - 32, 0xFF18201A); g.m_280509_(cx - 18, cy - 26, cx + 18, cy - 24, 0xFF18201A); g.m_280509_(cx - 18, cy - 18, cx + 18, cy - 16, 0xFF18201A);

            ItemStack batStack = getPlayerBatteryStack();
            if (step == 0) {
                // The cap slides down 7 pixels per unscrew turn, drawing thread lines every 3
                // pixels in the gap. After the third turn the step is already 1, so the 21-pixel
                // position is never drawn here.
                int capY = cy + 12 + (unscrewTurns * 7);
                if (unscrewTurns > 0) { g.m_280509_(cx - 16, cy + 12, cx + 16, capY, 0xFF889988); for(int y = cy+13; y < capY; y+=3) g.m_280509_(cx-15, y, cx+15, y+1, 0xFF556655); }
                g.m_280509_(cx - 22, capY, cx + 22, capY + 14, 0xFF151C17); g.m_280509_(cx - 20, capY + 11, cx + 20, capY + 13, neon);
            } else if (step == 1) {
                g.m_280509_(cx - 15, cy - 36, cx + 15, cy + 8, 0xFF0D120E); g.m_280137_(f, "§c+", cx, cy - 34, 0xFFFF4444); g.m_280137_(f, "§9-", cx, cy - 4, 0xFF4444FF);
                g.m_280509_(cx + 45, cy + 2, cx + 75, cy + 16, 0xFF151C17); g.m_280509_(cx + 47, cy + 13, cx + 73, cy + 15, neon);
                g.m_280056_(f, "§7End Cap", cx + 42, cy - 8, 0xFFAAAAAA, false);
            } else {
                g.m_280509_(cx - 15, cy - 36, cx + 15, cy + 8, 0xFF0D120E);
                // In step 3 the server may already have consumed the last battery, so a fresh
                // stack of the battery item is drawn instead to keep the picture.
                if (!batStack.m_41619_() || step == 3) {
                    Item bItem = getBatteryItem();
                    ItemStack renderStack = !batStack.m_41619_() ? batStack : (bItem != null ? new ItemStack(bItem) : ItemStack.f_41583_);
                    if (!renderStack.m_41619_()) g.m_280480_(renderStack, cx - 8, cy - 18);
                }
                // This reverses the unscrew animation. With screwTurns 0 the cap sits 21 pixels
                // down, and with 3 it is flush against the body.
                int capY = cy + 12 + ((3 - screwTurns) * 7);
                if (screwTurns < 3) { g.m_280509_(cx - 16, cy + 12, cx + 16, capY, 0xFF889988); for(int y = cy+13; y < capY; y+=3) g.m_280509_(cx-15, y, cx+15, y+1, 0xFF556655); }
                g.m_280509_(cx - 22, capY, cx + 22, capY + 14, 0xFF151C17); g.m_280509_(cx - 20, capY + 11, cx + 20, capY + 13, neon);
            }

            String stepInfo = switch (step) {
                case 0 -> "§eStep 1: §fUnscrew the bottom cap";
                case 1 -> "§eStep 2: §fInsert fresh battery";
                case 2 -> "§eStep 3: §fTighten cap back on";
                default -> "§a✔ POWER RESTORED (100%)";
            };
            g.m_280137_(f, stepInfo, cx, top + 128, 0xFFFFFFFF);

            int btnX = left + 25; int btnY = top + 145; int btnW = 190; int btnH = 26;
            // The hover test uses inclusive bounds, the same as the click test in m_6375_.
            boolean hovered = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;

            if (step == 0) {
                int bg = hovered ? 0xDD1B4226 : 0xAA122A1A; int bd = neon; g.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, bg); g.m_280509_(btnX, btnY, btnX + btnW, btnY + 1, bd); g.m_280509_(btnX, btnY + btnH - 1, btnX + btnW, btnY + btnH, bd);
                String btnTxt = "↺ UNSCREW (" + (3 - unscrewTurns) + " turns)"; g.m_280137_(f, btnTxt, btnX + btnW / 2, btnY + 9, 0xFFFFFFFF);
            } else if (step == 1) {
                // The button turns red and shows no item when no battery is found, but it can
                // still be clicked, which plays a refusal sound.
                boolean hasBat = !batStack.m_41619_(); int bg = !hasBat ? 0xAA3B1414 : (hovered ? 0xDD1B4226 : 0xAA122A1A); int bd = !hasBat ? 0xFFFF4444 : neon;
                g.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, bg); g.m_280509_(btnX, btnY, btnX + btnW, btnY + 1, bd); g.m_280509_(btnX, btnY + btnH - 1, btnX + btnW, btnY + btnH, bd);
                if (hasBat) { g.m_280480_(batStack, btnX + 6, btnY + 5); g.m_280056_(f, "§aINSERT BATTERY", btnX + 28, btnY + 9, 0xFFFFFFFF, false); g.m_280056_(f, "§e(x" + batStack.m_41613_() + ")", btnX + btnW - 35, btnY + 9, 0xFFFFAA00, false); }
                else { g.m_280137_(f, "§c✖ NO BATTERY IN INVENTORY", btnX + btnW / 2, btnY + 9, 0xFFFF7777); }
            } else if (step == 2) {
                int bg = hovered ? 0xDD1B4226 : 0xAA122A1A; int bd = neon; g.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, bg); g.m_280509_(btnX, btnY, btnX + btnW, btnY + 1, bd); g.m_280509_(btnX, btnY + btnH - 1, btnX + btnW, btnY + btnH, bd);
                String btnTxt = "↻ TIGHTEN (" + (3 - screwTurns) + " turns)"; g.m_280137_(f, btnTxt, btnX + btnW / 2, btnY + 9, 0xFFFFFFFF);
            } else {
                g.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, 0xDD0C4D20); g.m_280509_(btnX, btnY, btnX + btnW, btnY + 1, neon); g.m_280509_(btnX, btnY + btnH - 1, btnX + btnW, btnY + btnH, neon);
                g.m_280137_(f, "§a✔ READY! CHARGE 100%", btnX + btnW / 2, btnY + 9, 0xFFFFFFFF);
            }

            // The close glyph highlights over a 10-pixel square, while the click test accepts a
            // 14-pixel square from left + guiW - 18.
            int closeX = left + guiW - 16; int closeY = top + 6; boolean closeHover = mouseX >= closeX && mouseX <= closeX + 10 && mouseY >= closeY && mouseY <= closeY + 10;
            g.m_280056_(f, "✕", closeX, closeY, closeHover ? 0xFFFF3333 : 0xFF888888, false);
            // The item tooltip appears only over the left 24 pixels of the button, where the
            // battery icon is drawn.
            if (step == 1 && !batStack.m_41619_() && mouseX >= btnX && mouseX <= btnX + 24 && mouseY >= btnY && mouseY <= btnY + btnH) { g.m_280153_(f, batStack, mouseX, mouseY); }
            super.m_88315_(g, mouseX, mouseY, partialTick);
        }

        @Override public boolean m_6375_(double mouseX, double mouseY, int button) {
            if (button == 0) {
                // The panel and button bounds repeat the numbers in m_88315_, so any change to the
                // layout must be made in both methods.
                int guiW = 240; int guiH = 200; int left = (f_96543_ - guiW) / 2; int top = (f_96544_ - guiH) / 2;
                if (mouseX >= left + guiW - 18 && mouseX <= left + guiW - 4 && mouseY >= top + 4 && mouseY <= top + 18) { m_7379_(); return true; }
                int btnX = left + 25; int btnY = top + 145; int btnW = 190; int btnH = 26;
                if (mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH) {
                    Minecraft mc = Minecraft.m_91087_();
                    if (step == 0) {
                        // The pitch rises with each unscrew turn: 1.0, then 1.2, then 1.4.
                        unscrewTurns++; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_144231_, 0.8F + unscrewTurns * 0.2F));
                        if (unscrewTurns >= 3) { step = 1; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11749_, 1.8F)); }
                        return true;
                    } else if (step == 1) {
                        ItemStack batStack = getPlayerBatteryStack();
                        // This only checks for a battery. The battery is removed on the server
                        // after the packet.
                        if (!batStack.m_41619_()) { step = 2; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_12013_, 0.9F)); }
                        else { mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11797_, 1.0F)); }
                        return true;
                    } else if (step == 2) {
                        // The pitch falls with each tighten turn: 1.2, then 1.0, then 0.8.
                        screwTurns++; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_144231_, 1.4F - (screwTurns * 0.2F)));
                        // The packet is sent exactly once, because step becomes 3 and later button
                        // clicks match no step branch.
                        if (screwTurns >= 3) { step = 3; mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11871_, 1.2F)); CHANNEL.sendToServer(new ReloadPacket(hand == InteractionHand.MAIN_HAND)); }
                        return true;
                    }
                }
            }
            // Right clicks, clicks outside the button and clicks during step 3 fall through to the
            // default Screen handling.
            return super.m_6375_(mouseX, mouseY, button);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class FlashlightHUD {
        /**
         * Shows the main-hand flashlight if there is one, otherwise the offhand one. It draws
         * nothing when mc.f_91066_.f_92062_ is set.
         */
        @SubscribeEvent public static void onRenderGui(RenderGuiEvent.Post event) {
            Minecraft mc = Minecraft.m_91087_();
            Player player = mc.f_91074_;
            if (player == null || mc.f_91066_.f_92062_) return;
            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof FlashlightItem)) {
                stack = player.m_21206_();
                if (!(stack.m_41720_() instanceof FlashlightItem)) return;
            }

            CompoundTag tag = stack.m_41784_();
            int bat = tag.m_128441_("battery") ? tag.m_128451_("battery") : 100;
            boolean on = tag.m_128471_("flashlightOn");

            GuiGraphics g = event.getGuiGraphics();
            Font font = mc.f_91062_;

            // Компактный прямоугольный бейдж в правом нижнем углу
            String batText = bat + "%";
            int textW = font.m_92895_(batText);
            int textH = 8;
            int paddingX = 3;
            int paddingY = 1;

            int boxW = textW + paddingX * 2;
            int boxH = textH + paddingY * 2;
            // The badge sits 10 pixels from the right and bottom edges. For example, a text width
            // of 24 gives a box 30 wide and 10 high.
            int startX = g.m_280182_() - boxW - 10;
            int startY = g.m_280206_() - boxH - 10;

            // The frame is grey when off. When on, it uses one colour above 50, another above 15,
            // and a third at 15 or below. For example, a charge of 50 takes the middle colour.
            int neon = !on ? 0xFF555555 : bat > 50 ? 0xFF00FF66 : bat > 15 ? 0xFFFFAA00 : 0xFFFF2222;

            // Тёмный фон с неоновой рамкой
            g.m_280509_(startX, startY, startX + boxW, startY + boxH, 0xEB061208);
            int corner = 3;
            g.m_280509_(startX, startY, startX + corner, startY + 1, neon); g.m_280509_(startX, startY, startX + 1, startY + corner, neon);
            g.m_280509_(startX + boxW - corner, startY, startX + boxW, startY + 1, neon); g.m_280509_(startX + boxW - 1, startY, startX + boxW, startY + corner, neon);
            g.m_280509_(startX, startY + boxH - 1, startX + corner, startY + boxH, neon); g.m_280509_(startX, startY + boxH - corner, startX + 1, startY + boxH, neon);
            g.m_280509_(startX + boxW - corner, startY + boxH - 1, startX + boxW, startY + boxH, neon); g.m_280509_(startX + boxW - 1, startY + boxH - corner, startX + boxW, startY + boxH, neon);

            // Центрированный текст
            int color = on ? neon : 0xFFAA5555;
            int tx = startX + (boxW - textW) / 2;
            int ty = startY + paddingY;

            g.m_280056_(font, batText, tx, ty, color, false);
        }
    }

    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class LightSafetyHandler {
        @SubscribeEvent
        public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
            if (!(event.getEntity() instanceof ServerPlayer sp)) return;
            Level world = sp.m_9236_(); if (world.m_5776_()) return;
            cleanupPlayerLights(world, sp);
        }

        @SubscribeEvent
        public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
            if (!(event.getEntity() instanceof ServerPlayer sp)) return;
            Level world = sp.m_9236_(); if (world.m_5776_()) return;
            cleanupPlayerLights(world, sp);
        }

        @SubscribeEvent
        public static void onPlayerChangeDim(PlayerEvent.PlayerChangedDimensionEvent event) {
            if (!(event.getEntity() instanceof ServerPlayer sp)) return;
            // The lights stand in the level the player left, so cleanup uses the from-level, not
            // the player's current one.
            if (sp.f_8924_ == null) return;
            ServerLevel oldLevel = sp.f_8924_.m_129880_(event.getFrom());
            if (oldLevel != null) cleanupPlayerLights(oldLevel, sp);
        }

        @SubscribeEvent
        public static void onContainerClose(PlayerContainerEvent.Close event) {
            Level world = event.getEntity().m_9236_(); if (world.m_5776_()) return;
            // A flashlight put into a container ticks no more: its light goes when the container closes
            for (Slot slot : event.getContainer().f_38839_) {
                if (slot.m_7993_().m_41720_() instanceof FlashlightItem) removeLights(world, slot.m_7993_().m_41784_());
            }
        }

        /**
         * Scans every inventory slot and then both hands. A stack visited twice does no harm,
         * because removeLights does nothing once the positions key is gone.
         */
        private static void cleanupPlayerLights(Level world, ServerPlayer sp) {
            for (int i = 0; i < sp.m_150109_().m_6643_(); i++) {
                ItemStack s = sp.m_150109_().m_8020_(i);
                if (s.m_41720_() instanceof FlashlightItem) {
                    CompoundTag tag = s.m_41784_();
                    removeLights(world, tag);
                }
            }
            if (sp.m_21205_().m_41720_() instanceof FlashlightItem) removeLights(world, sp.m_21205_().m_41784_());
            if (sp.m_21206_().m_41720_() instanceof FlashlightItem) removeLights(world, sp.m_21206_().m_41784_());
        }
    }
}
