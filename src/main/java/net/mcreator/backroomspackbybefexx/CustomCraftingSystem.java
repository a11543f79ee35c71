/*
 * Defines two-ingredient crafting recipes at runtime, keeps them in world saved data, and lets
 * players craft them through a small panel drawn beside the inventory screen. The server owns the
 * recipe map and each player's two crafting slots. Clients hold copies in ClientCache, refreshed
 * by sync packets sent on login, on respawn, on request and after every recipe or folder edit.
 * Slot clicks and craft requests go from client to server; the server changes the slot stacks and
 * the carried stack, then sends the slot contents back. The recipe commands open an editor screen,
 * and each edit there becomes a save or delete packet that the server applies and rebroadcasts to
 * every online player.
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = CustomCraftingSystem.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CustomCraftingSystem {
    /**
     * Shared by the channel name and both event-bus subscriber annotations, so changing it moves
     * the channel and the saved-data owner together.
     */
    public static final String MODID = "backroomspack_by_befexx";
    /**
     * Both acceptance predicates below require an exact string match, so a client and server built
     * with different values fail the channel's version check.
     */
    private static final String PROTOCOL_VERSION = "4";

    /**
     * Carries all ten message types registered in the static block; client-bound and server-bound
     * messages share this one channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "craft_net"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * In-memory crafting slots per player UUID, present only on the server. getPlayerSlots creates
     * a two-element array on first use, and logout removes it; nothing here is written to disk.
     */
    private static final Map<UUID, ItemStack[]> serverCraftSlots = new ConcurrentHashMap<>();

    static {
        // Ids 0 to 9 identify each message on the wire, so both sides must register the same
        // classes under the same numbers; the direction limits which side may receive each
        // message.
        CHANNEL.messageBuilder(SyncAllRecipesPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncAllRecipesPacket::encode).decoder(SyncAllRecipesPacket::decode).consumerMainThread(SyncAllRecipesPacket::handle).add();

        CHANNEL.messageBuilder(OpenEditorPacket.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenEditorPacket::encode).decoder(OpenEditorPacket::decode).consumerMainThread(OpenEditorPacket::handle).add();

        CHANNEL.messageBuilder(SaveRecipePacket.class, 2, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SaveRecipePacket::encode).decoder(SaveRecipePacket::decode).consumerMainThread(SaveRecipePacket::handle).add();

        CHANNEL.messageBuilder(DeleteRecipePacket.class, 3, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DeleteRecipePacket::encode).decoder(DeleteRecipePacket::decode).consumerMainThread(DeleteRecipePacket::handle).add();

        CHANNEL.messageBuilder(SaveFolderPacket.class, 4, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SaveFolderPacket::encode).decoder(SaveFolderPacket::decode).consumerMainThread(SaveFolderPacket::handle).add();

        CHANNEL.messageBuilder(DeleteFolderPacket.class, 5, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DeleteFolderPacket::encode).decoder(DeleteFolderPacket::decode).consumerMainThread(DeleteFolderPacket::handle).add();

        CHANNEL.messageBuilder(SyncCraftSlotsPacket.class, 6, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncCraftSlotsPacket::encode).decoder(SyncCraftSlotsPacket::decode).consumerMainThread(SyncCraftSlotsPacket::handle).add();

        CHANNEL.messageBuilder(CraftSlotClickPacket.class, 7, NetworkDirection.PLAY_TO_SERVER)
                .encoder(CraftSlotClickPacket::encode).decoder(CraftSlotClickPacket::decode).consumerMainThread(CraftSlotClickPacket::handle).add();

        CHANNEL.messageBuilder(PerformCraftPacket.class, 8, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PerformCraftPacket::encode).decoder(PerformCraftPacket::decode).consumerMainThread(PerformCraftPacket::handle).add();

        CHANNEL.messageBuilder(RequestRecipesPacket.class, 9, NetworkDirection.PLAY_TO_SERVER)
                .encoder(RequestRecipesPacket::encode).decoder(RequestRecipesPacket::decode).consumerMainThread(RequestRecipesPacket::handle).add();
    }

    /**
     * One recipe with mutable public fields. Item fields hold free text, either a full
     * "namespace:path" id or a bare path, and are resolved only when matched or crafted.
     */
    public static class CustomRecipe {
        public String id, name;
        /**
         * An empty folder means the recipe sits at the root of the editor tree.
         */
        public String folder = ""; 
        public String itemA = ""; public int countA = 1;
        public String itemB = ""; public int countB = 1;
        public String resultItem = ""; public int resultCount = 1;

        /**
         * A null folder becomes an empty string, so later folder comparisons and trims never meet
         * null.
         */
        public CustomRecipe(String id, String name, String folder) { 
            this.id = id; this.name = name; this.folder = folder != null ? folder : ""; 
        }

        /**
         * Resolves resultItem in two steps: the trimmed, lowercased text is first tried as a full
         * registry id, then every registered item is scanned for one whose path equals it. For
         * example "Stone " becomes "stone" and, if not found as a full id, matches the first item
         * with path "stone" in registry iteration order.
         */
        public ItemStack createResult() {
            String clean = resultItem.trim().toLowerCase(Locale.ROOT);
            // Callers test the returned stack for emptiness and skip crafting or previewing, so an
            // unresolvable or blank result id makes the recipe unusable without throwing.
            if (clean.isEmpty()) return ItemStack.f_41583_;
            ResourceLocation rl = ResourceLocation.m_135820_(clean);
            if (rl != null && ForgeRegistries.ITEMS.containsKey(rl)) {
                Item item = ForgeRegistries.ITEMS.getValue(rl);
                if (item != null) {
                    // A zero or negative resultCount still yields one item.
                    return new ItemStack(item, Math.max(1, resultCount));
                }
            }
            // Fall back to matching only the path part of any registered item
            for (Map.Entry<ResourceKey<Item>, Item> entry : ForgeRegistries.ITEMS.getEntries()) {
                // The first entry with the same path wins, so when two namespaces share a path the
                // registry's iteration order decides which item is produced.
                if (entry.getKey().m_135782_().m_135815_().equalsIgnoreCase(clean)) {
                    return new ItemStack(entry.getValue(), Math.max(1, resultCount));
                }
            }
            return ItemStack.f_41583_;
        }

        /**
         * The result uses the short keys "resItem" and "resCount"; fromNbt must read the same keys
         * or saved results come back blank.
         */
        public CompoundTag toNbt() {
            CompoundTag t = new CompoundTag(); 
            t.m_128359_("id", id); t.m_128359_("name", name); t.m_128359_("folder", folder);
            t.m_128359_("itemA", itemA); t.m_128405_("countA", countA);
            t.m_128359_("itemB", itemB); t.m_128405_("countB", countB);
            t.m_128359_("resItem", resultItem); t.m_128405_("resCount", resultCount);
            return t;
        }

        /**
         * Counts are raised to at least 1 on load, so a zero or negative stored count becomes 1.
         */
        public static CustomRecipe fromNbt(CompoundTag t) {
            CustomRecipe r = new CustomRecipe(t.m_128461_("id"), t.m_128461_("name"), t.m_128461_("folder"));
            r.itemA = t.m_128461_("itemA"); r.countA = Math.max(1, t.m_128451_("countA"));
            r.itemB = t.m_128461_("itemB"); r.countB = Math.max(1, t.m_128451_("countB"));
            r.resultItem = t.m_128461_("resItem"); r.resultCount = Math.max(1, t.m_128451_("resCount"));
            return r;
        }

        /**
         * Fields go out in a fixed order with no tags; read must consume them in exactly this
         * order: id, name, folder, itemA, countA, itemB, countB, resultItem, resultCount.
         */
        public void write(FriendlyByteBuf b) { 
            b.m_130070_(id); b.m_130070_(name); b.m_130070_(folder);
            b.m_130070_(itemA); b.writeInt(countA); b.m_130070_(itemB); b.writeInt(countB); 
            b.m_130070_(resultItem); b.writeInt(resultCount); 
        }

        /**
         * Java evaluates constructor arguments left to right, so the first three strings land in
         * id, name and folder in the order write produced them.
         */
        public static CustomRecipe read(FriendlyByteBuf b) {
            CustomRecipe r = new CustomRecipe(b.m_130277_(), b.m_130277_(), b.m_130277_());
            r.itemA = b.m_130277_(); r.countA = b.readInt(); r.itemB = b.m_130277_(); r.countB = b.readInt();
            r.resultItem = b.m_130277_(); r.resultCount = b.readInt(); return r;
        }
    }

    /**
     * World-level recipe store. Both collections keep insertion order, which decides which recipe
     * findMatching returns first and the order of folders in the editor tree.
     */
    public static class RecipeSavedData extends SavedData {
        public final Map<String, CustomRecipe> recipes = new LinkedHashMap<>();
        public final Set<String> folders = new LinkedHashSet<>();

        /**
         * Goes through the level's server rather than the given level, so players in any level
         * share one store under the name "backrooms_custom_recipes"; load is the factory for a
         * stored copy and the constructor for a fresh one.
         */
        public static RecipeSavedData get(ServerLevel w) {
            return w.m_7654_().m_129783_().m_8895_().m_164861_(RecipeSavedData::load, RecipeSavedData::new, "backrooms_custom_recipes");
        }

        /**
         * List types 8 and 10 are the NBT ids for string and compound tags. Recipes sharing an id
         * collapse, the later entry replacing the earlier one.
         */
        public static RecipeSavedData load(CompoundTag tag) {
            RecipeSavedData data = new RecipeSavedData();
            ListTag fList = tag.m_128437_("folders", 8);
            for (int i = 0; i < fList.size(); i++) data.folders.add(fList.m_128778_(i));

            ListTag rList = tag.m_128437_("recipes", 10);
            for (int i = 0; i < rList.size(); i++) {
                CustomRecipe r = CustomRecipe.fromNbt(rList.m_128728_(i));
                data.recipes.put(r.id, r);
            }
            return data;
        }

        /**
         * Writes the same "folders" and "recipes" keys that load reads, in the maps' iteration
         * order, so a save and reload keeps the ordering.
         */
        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            ListTag fList = new ListTag();
            for (String f : folders) fList.add(StringTag.m_129297_(f));
            tag.m_128365_("folders", fList);

            ListTag rList = new ListTag();
            for (CustomRecipe r : recipes.values()) rList.add(r.toNbt());
            tag.m_128365_("recipes", rList);
            return tag;
        }

        /**
         * Returns the first recipe, in insertion order, that the two stacks satisfy, or null; when
         * recipes overlap, the earliest-added one wins.
         */
        public CustomRecipe findMatching(ItemStack s1, ItemStack s2) {
            for (CustomRecipe r : recipes.values()) if (matchesRecipe(r, s1, s2)) return r;
            return null;
        }

        /**
         * True when the stack is non-empty, holds at least max(1, requiredCount) items and its
         * registry id fits the requirement. Example: for a stack of minecraft:stone,
         * "minecraft:stone", "stone" and "other:stone" all match; a blank requirement never
         * matches.
         */
        public static boolean itemMatches(String req, ItemStack s, int requiredCount) {
            if (s.m_41619_() || req == null || req.trim().isEmpty()) return false;
            if (s.m_41613_() < Math.max(1, requiredCount)) return false;
            
            ResourceLocation rl = ForgeRegistries.ITEMS.getKey(s.m_41720_());
            if (rl == null) return false;
            
            String fullId = rl.toString().toLowerCase(Locale.ROOT);
            String path = rl.m_135815_().toLowerCase(Locale.ROOT);
            String cleanReq = req.trim().toLowerCase(Locale.ROOT);
            
            if (fullId.equals(cleanReq)) return true;
            if (path.equals(cleanReq)) return true;
            // Drops the namespace from the requirement and compares paths only, so "other:stone"
            // is satisfied by any item whose path is stone, whatever its namespace.
            if (cleanReq.contains(":") && cleanReq.substring(cleanReq.indexOf(':') + 1).equals(path)) return true;
            
            return false;
        }

        /**
         * Checks both slot orders, so the ingredients may be placed either way round. Example: A =
         * stick x2, B = coal x1; slot 0 holds 1 coal and slot 1 holds 3 sticks, the first check
         * fails and the swapped check succeeds.
         */
        public static boolean matchesRecipe(CustomRecipe r, ItemStack s1, ItemStack s2) {
            String reqA = r.itemA != null ? r.itemA.trim() : "";
            String reqB = r.itemB != null ? r.itemB.trim() : "";
            int countA = r.countA;

            // A recipe with only itemB filled is moved into itemA with B's count, so the
            // single-ingredient branch handles both layouts.
            if (reqA.isEmpty() && !reqB.isEmpty()) {
                reqA = reqB;
                reqB = "";
                countA = r.countB;
            }

            // Single-ingredient recipe: the item may sit in either slot, the other must be empty
            if (reqB.isEmpty()) {
                // With both item fields blank, itemMatches rejects the blank requirement, so a
                // recipe without ingredients never matches.
                if (itemMatches(reqA, s1, countA) && s2.m_41619_()) return true;
                if (itemMatches(reqA, s2, countA) && s1.m_41619_()) return true;
                return false;
            }

            // No shift happened on this path, so the recipe's own countA and countB apply
            // directly.
            if (itemMatches(reqA, s1, r.countA) && itemMatches(reqB, s2, r.countB)) return true;
            if (itemMatches(reqB, s1, r.countB) && itemMatches(reqA, s2, r.countA)) return true;
            return false;
        }

        /**
         * Mirrors matchesRecipe branch for branch and changes the stacks in the given array in
         * place. It expects a recipe that already matched these slots; if neither layout fits,
         * nothing is taken.
         */
        public static void consumeItems(CustomRecipe r, ItemStack[] slots) {
            String reqA = r.itemA != null ? r.itemA.trim() : "";
            String reqB = r.itemB != null ? r.itemB.trim() : "";
            int countA = r.countA;

            if (reqA.isEmpty() && !reqB.isEmpty()) {
                reqA = reqB;
                reqB = "";
                countA = r.countB;
            }

            // Slot 0 is tried first, the same order matchesRecipe uses, so the stack taken from is
            // the one that matched.
            if (reqB.isEmpty()) {
                if (itemMatches(reqA, slots[0], countA)) {
                    slots[0].m_41774_(countA);
                } else if (itemMatches(reqA, slots[1], countA)) {
                    slots[1].m_41774_(countA);
                }
                return;
            }

            // Example: A = stick x2, B = coal x1 with 5 sticks in slot 0 and 3 coal in slot 1
            // leaves 3 sticks and 2 coal.
            if (itemMatches(reqA, slots[0], r.countA) && itemMatches(reqB, slots[1], r.countB)) {
                slots[0].m_41774_(r.countA); slots[1].m_41774_(r.countB);
            } else if (itemMatches(reqB, slots[0], r.countB) && itemMatches(reqA, slots[1], r.countA)) {
                slots[0].m_41774_(r.countB); slots[1].m_41774_(r.countA);
            }
        }
    }

    /**
     * Returns the live array stored in the map, so callers that assign into it change the player's
     * slots directly. Keyed by UUID, so the slots follow the player rather than the entity object.
     */
    public static ItemStack[] getPlayerSlots(Player p) {
        return serverCraftSlots.computeIfAbsent(p.m_20148_(), k -> new ItemStack[]{ItemStack.f_41583_, ItemStack.f_41583_});
    }

    /**
     * Sends the two current stacks to this player only, replacing ClientCache's slot copies.
     */
    public static void syncSlotsToClient(ServerPlayer p) {
        ItemStack[] slots = getPlayerSlots(p);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new SyncCraftSlotsPacket(slots[0], slots[1]));
    }

    /**
     * The recipes and folders are copied into new lists, so later edits to the saved data do not
     * alter a packet already handed to the channel.
     */
    public static void syncAllRecipesToPlayer(ServerPlayer p) {
        RecipeSavedData data = RecipeSavedData.get(p.m_284548_());
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new SyncAllRecipesPacket(new ArrayList<>(data.recipes.values()), new ArrayList<>(data.folders)));
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent e) {
        // Pushes recipes and slot contents on login so the inventory overlay has data before it is
        // first opened.
        if (e.getEntity() instanceof ServerPlayer sp) { syncAllRecipesToPlayer(sp); syncSlotsToClient(sp); }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent e) {
        // Respawn gets the same full push as login.
        if (e.getEntity() instanceof ServerPlayer sp) { syncAllRecipesToPlayer(sp); syncSlotsToClient(sp); }
    }

    /**
     * Runs for any container closed by a server player, returning leftover crafting items to the
     * inventory.
     */
    @SubscribeEvent
    public static void onContainerClose(PlayerContainerEvent.Close event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            ItemStack[] slots = getPlayerSlots(sp);
            boolean dirty = false;
            // Return items left in the crafting slots to the player's inventory, dropping what doesn't fit
            for (int i = 0; i < 2; i++) {
                // Each non-empty slot is given back and then cleared, so the same stack cannot be
                // returned twice.
                if (!slots[i].m_41619_()) {
                    if (!sp.m_150109_().m_36054_(slots[i])) sp.m_36176_(slots[i], false);
                    slots[i] = ItemStack.f_41583_;
                    dirty = true;
                }
            }
            // A resync is sent only when something was returned; an already empty pair causes no
            // traffic.
            if (dirty) { sp.f_36096_.m_38946_(); syncSlotsToClient(sp); }
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent e) {
        if (e.getEntity() instanceof ServerPlayer sp) {
            // The crafting slots live only in memory: give what is left in them back before the player is saved
            ItemStack[] slots = serverCraftSlots.remove(sp.m_20148_());
            // After removal, the next getPlayerSlots call for this UUID starts with a fresh pair
            // of empty slots.
            if (slots != null) for (ItemStack s : slots) if (!s.m_41619_() && !sp.m_150109_().m_36054_(s)) sp.m_36176_(s, false);
        }
    }

    /**
     * Registers "recipe" and "recipes" as aliases running the same body; both require the source
     * to be a player.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        Command<CommandSourceStack> cmd = ctx -> {
            ServerPlayer p = ctx.getSource().m_81375_();
            // The same two player checks guard every server-side edit packet; a player failing
            // both gets a chat message and the command returns 0.
            if (!p.m_7500_() && !p.m_20310_(2)) {
                p.m_5661_(Component.m_237113_("§c[Рецепты] Доступно только в творческом режиме (Creative)!"), false);
                return 0;
            }
            RecipeSavedData data = RecipeSavedData.get(p.m_284548_());
            // The editor opens with a snapshot of the current recipes and folders taken at command
            // time.
            CHANNEL.send(PacketDistributor.PLAYER.with(() -> p), new OpenEditorPacket(new ArrayList<>(data.recipes.values()), new ArrayList<>(data.folders)));
            return 1;
        };
        event.getDispatcher().register(Commands.m_82127_("recipe").executes(cmd));
        event.getDispatcher().register(Commands.m_82127_("recipes").executes(cmd));
    }

    /**
     * Empty message: the inventory overlay sends it when its cache has no recipes, and the server
     * answers with a full recipe sync for the sender.
     */
    public static class RequestRecipesPacket {
        public static void encode(RequestRecipesPacket p, FriendlyByteBuf b) {}
        public static RequestRecipesPacket decode(FriendlyByteBuf b) { return new RequestRecipesPacket(); }
        public static void handle(RequestRecipesPacket packet, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                if (p != null) syncAllRecipesToPlayer(p);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Wire format: an int recipe count, that many recipes, then an int folder count and that many
     * strings; decode reads the same sequence.
     */
    public static class SyncAllRecipesPacket {
        public List<CustomRecipe> recipes; public List<String> folders;
        public SyncAllRecipesPacket(List<CustomRecipe> r, List<String> f) { this.recipes = r; this.folders = f; }
        public static void encode(SyncAllRecipesPacket p, FriendlyByteBuf b) {
            b.writeInt(p.recipes.size()); for (CustomRecipe r : p.recipes) r.write(b);
            b.writeInt(p.folders.size()); for (String f : p.folders) b.m_130070_(f);
        }
        public static SyncAllRecipesPacket decode(FriendlyByteBuf b) {
            int rSize = b.readInt(); List<CustomRecipe> rl = new ArrayList<>(); for (int i = 0; i < rSize; i++) rl.add(CustomRecipe.read(b));
            int fSize = b.readInt(); List<String> fl = new ArrayList<>(); for (int i = 0; i < fSize; i++) fl.add(b.m_130277_());
            return new SyncAllRecipesPacket(rl, fl);
        }
        public static void handle(SyncAllRecipesPacket packet, Supplier<NetworkEvent.Context> ctx) {
            // Replaces the client cache contents on the main thread; the editor screen's own lists
            // are not touched.
            ctx.get().enqueueWork(() -> ClientCache.update(packet.recipes, packet.folders));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Same wire format as the sync message, but the handler also opens the editor screen.
     */
    public static class OpenEditorPacket {
        public List<CustomRecipe> recipes; public List<String> folders;
        public OpenEditorPacket(List<CustomRecipe> r, List<String> f) { this.recipes = r; this.folders = f; }
        public static void encode(OpenEditorPacket p, FriendlyByteBuf b) {
            b.writeInt(p.recipes.size()); for (CustomRecipe r : p.recipes) r.write(b);
            b.writeInt(p.folders.size()); for (String f : p.folders) b.m_130070_(f);
        }
        public static OpenEditorPacket decode(FriendlyByteBuf b) {
            int rSize = b.readInt(); List<CustomRecipe> rl = new ArrayList<>(); for (int i = 0; i < rSize; i++) rl.add(CustomRecipe.read(b));
            int fSize = b.readInt(); List<String> fl = new ArrayList<>(); for (int i = 0; i < fSize; i++) fl.add(b.m_130277_());
            return new OpenEditorPacket(rl, fl);
        }
        public static void handle(OpenEditorPacket packet, Supplier<NetworkEvent.Context> ctx) {
            // DistExecutor confines the screen and cache code to the client, so the handler's
            // client-only classes are not reached on a dedicated server.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                ClientCache.update(packet.recipes, packet.folders);
                // update copies into ClientCache's lists, so the editor works on the packet's
                // lists, which are separate from the cache the overlay reads.
                Minecraft.m_91087_().m_91152_(new RecipeEditorScreen(packet.recipes, packet.folders));
            }));
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Inserts or replaces a recipe by its id. The editor sends one on nearly every change, and
     * each accepted one triggers a full recipe broadcast.
     */
    public static class SaveRecipePacket {
        public CustomRecipe recipe;
        public SaveRecipePacket(CustomRecipe r) { this.recipe = r; }
        public static void encode(SaveRecipePacket p, FriendlyByteBuf b) { p.recipe.write(b); }
        public static SaveRecipePacket decode(FriendlyByteBuf b) { return new SaveRecipePacket(CustomRecipe.read(b)); }
        public static void handle(SaveRecipePacket packet, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                // A missing sender or one failing both checks is ignored without any reply.
                if (p != null && (p.m_7500_() || p.m_20310_(2))) {
                    RecipeSavedData data = RecipeSavedData.get(p.m_284548_());
                    data.recipes.put(packet.recipe.id, packet.recipe);
                    data.m_77762_(); p.m_284548_().m_8895_().m_78151_();
                    // Every online player gets the whole list after a change, so all ClientCache
                    // copies match the stored data.
                    for (ServerPlayer sp : p.f_8924_.m_6846_().m_11314_()) syncAllRecipesToPlayer(sp);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Removes a recipe by id; an unknown id removes nothing but still causes a broadcast.
     */
    public static class DeleteRecipePacket {
        public String id;
        public DeleteRecipePacket(String id) { this.id = id; }
        public static void encode(DeleteRecipePacket p, FriendlyByteBuf b) { b.m_130070_(p.id); }
        public static DeleteRecipePacket decode(FriendlyByteBuf b) { return new DeleteRecipePacket(b.m_130277_()); }
        public static void handle(DeleteRecipePacket packet, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                if (p != null && (p.m_7500_() || p.m_20310_(2))) {
                    RecipeSavedData data = RecipeSavedData.get(p.m_284548_());
                    data.recipes.remove(packet.id); data.m_77762_(); p.m_284548_().m_8895_().m_78151_();
                    for (ServerPlayer sp : p.f_8924_.m_6846_().m_11314_()) syncAllRecipesToPlayer(sp);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Adds a folder name after trimming; a blank name changes nothing and sends no broadcast, and
     * a name already present leaves the set as it was.
     */
    public static class SaveFolderPacket {
        public String folder;
        public SaveFolderPacket(String f) { this.folder = f; }
        public static void encode(SaveFolderPacket p, FriendlyByteBuf b) { b.m_130070_(p.folder); }
        public static SaveFolderPacket decode(FriendlyByteBuf b) { return new SaveFolderPacket(b.m_130277_()); }
        public static void handle(SaveFolderPacket packet, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                if (p != null && (p.m_7500_() || p.m_20310_(2))) {
                    RecipeSavedData data = RecipeSavedData.get(p.m_284548_());
                    if (!packet.folder.trim().isEmpty()) {
                        data.folders.add(packet.folder.trim());
                        data.m_77762_(); p.m_284548_().m_8895_().m_78151_();
                        for (ServerPlayer sp : p.f_8924_.m_6846_().m_11314_()) syncAllRecipesToPlayer(sp);
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * The folder is removed from the set by exact name, while recipes are moved to the root by
     * case-insensitive comparison. Example: deleting "Tools" also moves a recipe whose folder is
     * "tools".
     */
    public static class DeleteFolderPacket {
        public String folder;
        public DeleteFolderPacket(String f) { this.folder = f; }
        public static void encode(DeleteFolderPacket p, FriendlyByteBuf b) { b.m_130070_(p.folder); }
        public static DeleteFolderPacket decode(FriendlyByteBuf b) { return new DeleteFolderPacket(b.m_130277_()); }
        public static void handle(DeleteFolderPacket packet, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                if (p != null && (p.m_7500_() || p.m_20310_(2))) {
                    RecipeSavedData data = RecipeSavedData.get(p.m_284548_());
                    data.folders.remove(packet.folder);
                    for (CustomRecipe r : data.recipes.values()) {
                        if (packet.folder.equalsIgnoreCase(r.folder)) r.folder = "";
                    }
                    data.m_77762_(); p.m_284548_().m_8895_().m_78151_();
                    for (ServerPlayer sp : p.f_8924_.m_6846_().m_11314_()) syncAllRecipesToPlayer(sp);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Copies the server's two slot stacks into ClientCache, which the overlay draws and matches
     * against every frame.
     */
    public static class SyncCraftSlotsPacket {
        public ItemStack slot0, slot1;
        public SyncCraftSlotsPacket(ItemStack s0, ItemStack s1) { this.slot0 = s0; this.slot1 = s1; }
        public static void encode(SyncCraftSlotsPacket p, FriendlyByteBuf b) { b.m_130055_(p.slot0); b.m_130055_(p.slot1); }
        public static SyncCraftSlotsPacket decode(FriendlyByteBuf b) { return new SyncCraftSlotsPacket(b.m_130267_(), b.m_130267_()); }
        public static void handle(SyncCraftSlotsPacket packet, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> { ClientCache.clientSlot0 = packet.slot0; ClientCache.clientSlot1 = packet.slot1; });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Applies a click on one crafting slot using the server's own carried stack. Button 0 works
     * with the whole stack, button 1 with one item; with something carried, any other button
     * changes nothing but still plays the sound and resyncs.
     */
    public static class CraftSlotClickPacket {
        public int slotIndex, button;
        public CraftSlotClickPacket(int s, int b) { this.slotIndex = s; this.button = b; }
        public static void encode(CraftSlotClickPacket p, FriendlyByteBuf b) { b.writeInt(p.slotIndex); b.writeInt(p.button); }
        public static CraftSlotClickPacket decode(FriendlyByteBuf b) { return new CraftSlotClickPacket(b.readInt(), b.readInt()); }
        
        public static void handle(CraftSlotClickPacket packet, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                if (p == null) return;

                ItemStack[] slots = getPlayerSlots(p);
                // Any index is clamped to 0 or 1, so an out-of-range value picks the nearest slot
                // instead of failing.
                int idx = Math.max(0, Math.min(1, packet.slotIndex));
                ItemStack carried = p.f_36096_.m_142621_();

                // With nothing carried, any button sends the slot's contents into the inventory,
                // dropping them if they don't fit, rather than onto the cursor.
                if (carried.m_41619_()) {
                    if (!slots[idx].m_41619_()) {
                        // The slot is copied and cleared before the copy is handed over, so the
                        // slot never shares a stack with the inventory.
                        ItemStack toReturn = slots[idx].m_41777_();
                        slots[idx] = ItemStack.f_41583_;
                        if (!p.m_150109_().m_36054_(toReturn)) p.m_36176_(toReturn, false);
                        p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.6f, 1.3f);
                    }
                } else {
                    // Left click places/merges/swaps the whole stack, right click places a single item
                    if (packet.button == 0) {
                        // An empty slot takes a copy of the whole carried stack and the cursor is
                        // cleared.
                        if (slots[idx].m_41619_()) {
                            slots[idx] = carried.m_41777_();
                            p.f_36096_.m_142503_(ItemStack.f_41583_);
                        } else if (ItemStack.m_150942_(carried, slots[idx])) {
                            // Same item: fills up to the slot's stack limit. Example: slot 60 of
                            // 64, carried 10 gives space 4, so the slot reaches 64 and 6 stay on
                            // the cursor.
                            int space = slots[idx].m_41741_() - slots[idx].m_41613_();
                            int toAdd = Math.min(space, carried.m_41613_());
                            slots[idx].m_41769_(toAdd);
                            carried.m_41774_(toAdd);
                            p.f_36096_.m_142503_(carried);
                        } else {
                            // Different items: the carried stack and the slot contents swap.
                            ItemStack oldSlot = slots[idx];
                            slots[idx] = carried.m_41777_();
                            p.f_36096_.m_142503_(oldSlot);
                        }
                    } else if (packet.button == 1) {
                        // Right click on an empty slot places a single-item copy and leaves the
                        // rest carried.
                        if (slots[idx].m_41619_()) {
                            ItemStack one = carried.m_41777_();
                            one.m_41764_(1);
                            slots[idx] = one;
                            carried.m_41774_(1);
                            p.f_36096_.m_142503_(carried);
                        } else if (ItemStack.m_150942_(carried, slots[idx]) && slots[idx].m_41613_() < slots[idx].m_41741_()) {
                            // Right click adds one item only when the stacks match and the slot is
                            // below its limit; otherwise nothing changes, with no swap.
                            slots[idx].m_41769_(1);
                            carried.m_41774_(1);
                            p.f_36096_.m_142503_(carried);
                        }
                    }
                    p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11675_, SoundSource.PLAYERS, 0.5f, 1.2f);
                }

                // Runs after every click path, so the client's view of both the menu and the
                // crafting slots is refreshed even when nothing changed.
                p.f_36096_.m_38946_();
                syncSlotsToClient(p);
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Crafts at most once per message. The server matches against its own slots rather than the
     * client's preview, and builds the result before taking ingredients, so an unresolvable result
     * id leaves the slots untouched.
     */
    public static class PerformCraftPacket {
        public static void encode(PerformCraftPacket p, FriendlyByteBuf b) {}
        public static PerformCraftPacket decode(FriendlyByteBuf b) { return new PerformCraftPacket(); }
        public static void handle(PerformCraftPacket packet, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ServerPlayer p = ctx.get().getSender();
                if (p == null) return;
                ItemStack[] slots = getPlayerSlots(p);
                RecipeSavedData data = RecipeSavedData.get(p.m_284548_());
                CustomRecipe match = data.findMatching(slots[0], slots[1]);
                if (match != null) {
                    ItemStack res = match.createResult();
                    if (!res.m_41619_()) {
                        RecipeSavedData.consumeItems(match, slots);
                        // The result goes to the inventory, or is dropped at the player when it
                        // doesn't fit.
                        if (!p.m_150109_().m_36054_(res)) p.m_36176_(res, false);
                        p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.8f, 1.2f);
                        p.f_36096_.m_38946_();
                        syncSlotsToClient(p);
                    }
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    /**
     * Client copies of server state. The overlay reads them every frame; only the sync and
     * open-editor handlers write them.
     */
    @OnlyIn(Dist.CLIENT)
    public static class ClientCache {
        public static final List<CustomRecipe> recipes = new ArrayList<>();
        public static final List<String> folders = new ArrayList<>();
        public static ItemStack clientSlot0 = ItemStack.f_41583_;
        public static ItemStack clientSlot1 = ItemStack.f_41583_;

        /**
         * Replaces contents while keeping the same list objects, so existing references to these
         * lists see the new data.
         */
        public static void update(List<CustomRecipe> r, List<String> f) {
            recipes.clear(); recipes.addAll(r);
            folders.clear(); folders.addAll(f);
        }

        /**
         * Uses the server's matching rules, so the preview agrees with the server whenever the
         * cache is current.
         */
        public static CustomRecipe findMatching(ItemStack s1, ItemStack s2) {
            for (CustomRecipe r : recipes) if (RecipeSavedData.matchesRecipe(r, s1, s2)) return r;
            return null;
        }
    }

    /**
     * Draws the crafting panel to the left of the inventory screen and takes over mouse input
     * inside it. The panel geometry is computed the same way in the render, press and release
     * handlers; all three must change together.
     */
    @OnlyIn(Dist.CLIENT)
    @Mod.EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class InventoryCraftOverlay {
        @SubscribeEvent
        public static void onScreenInit(ScreenEvent.Init.Post event) {
            if (event.getScreen() instanceof InventoryScreen) {
                // Requests recipes only while the cache is empty; with no recipes on the server,
                // every opening of the inventory sends another request.
                if (ClientCache.recipes.isEmpty()) CHANNEL.sendToServer(new RequestRecipesPacket());
            }
        }

        @SubscribeEvent
        public static void onScreenRender(ScreenEvent.Render.Post event) {
            if (!(event.getScreen() instanceof InventoryScreen screen)) return;
            GuiGraphics g = event.getGuiGraphics();
            Font font = Minecraft.m_91087_().f_91062_;
            int mouseX = event.getMouseX(), mouseY = event.getMouseY();

            int leftPos = screen.getGuiLeft(), topPos = screen.getGuiTop();
            // The 92 by 72 panel sits 4 pixels left of the inventory. Example: leftPos 150 gives
            // panelX 54; leftPos 50 would give -46, so it is clamped to 2 and overlaps the
            // inventory.
            int panelW = 92, panelH = 72;
            int panelX = Math.max(2, leftPos - panelW - 4);
            // Centres the panel on a 166-pixel span from topPos: (166 - 72) / 2 = 47 pixels down.
            int panelY = topPos + (166 - panelH) / 2;

            // Light top and left edges with dark bottom and right edges give a raised look.
            g.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, 0xFFC6C6C6);
            g.m_280509_(panelX, panelY, panelX + panelW, panelY + 1, 0xFFFFFFFF);
            g.m_280509_(panelX, panelY, panelX + 1, panelY + panelH, 0xFFFFFFFF);
            g.m_280509_(panelX, panelY + panelH - 1, panelX + panelW, panelY + panelH, 0xFF555555);
            g.m_280509_(panelX + panelW - 1, panelY, panelX + panelW, panelY + panelH, 0xFF555555);

            g.m_280056_(font, "СБОРКА", panelX + 7, panelY + 5, 0x404040, false);

            // Slot 1 at x+7, slot 2 at x+36 and the result at x+65, all 16 pixels down; the click
            // handler repeats these offsets.
            int s1X = panelX + 7, s1Y = panelY + 16;
            drawVanillaSlot(g, s1X, s1Y);
            if (!ClientCache.clientSlot0.m_41619_()) {
                g.m_280480_(ClientCache.clientSlot0, s1X + 1, s1Y + 1);
                g.m_280370_(font, ClientCache.clientSlot0, s1X + 1, s1Y + 1);
            }
            g.m_280056_(font, "+", panelX + 27, panelY + 21, 0x404040, false);

            int s2X = panelX + 36, s2Y = panelY + 16;
            drawVanillaSlot(g, s2X, s2Y);
            if (!ClientCache.clientSlot1.m_41619_()) {
                g.m_280480_(ClientCache.clientSlot1, s2X + 1, s2Y + 1);
                g.m_280370_(font, ClientCache.clientSlot1, s2X + 1, s2Y + 1);
            }
            g.m_280056_(font, "=", panelX + 56, panelY + 21, 0x404040, false);

            int sResX = panelX + 65, sResY = panelY + 16;
            drawVanillaSlot(g, sResX, sResY);

            // Matched every frame from the cache, so the result icon and the craft button appear
            // only while the current slots satisfy a recipe.
            CustomRecipe matched = ClientCache.findMatching(ClientCache.clientSlot0, ClientCache.clientSlot1);
            if (matched != null) {
                ItemStack resStack = matched.createResult();
                if (!resStack.m_41619_()) {
                    g.m_280480_(resStack, sResX + 1, sResY + 1);
                    g.m_280370_(font, resStack, sResX + 1, sResY + 1);
                }

                // The 76 by 22 button starts at offset (7, 41); the press handler tests the same
                // rectangle.
                int btnX = panelX + 7, btnY = panelY + 41, btnW = 76, btnH = 22;
                boolean hov = mouseX >= btnX && mouseX <= btnX + btnW && mouseY >= btnY && mouseY <= btnY + btnH;
                g.m_280509_(btnX, btnY, btnX + btnW, btnY + btnH, hov ? 0xFF388E3C : 0xFF2E7D32);
                g.m_280509_(btnX, btnY, btnX + btnW, btnY + 1, hov ? 0xFF81C784 : 0xFF4CAF50);
                g.m_280509_(btnX, btnY, btnX + 1, btnY + btnH, hov ? 0xFF81C784 : 0xFF4CAF50);
                g.m_280509_(btnX, btnY + btnH - 1, btnX + btnW, btnY + btnH, 0xFF1B5E20);
                g.m_280509_(btnX + btnW - 1, btnY, btnX + btnW, btnY + btnH, 0xFF1B5E20);
                g.m_280137_(font, "КРАФТ", btnX + btnW / 2, btnY + 7, 0xFFFFFF);
            }

            // Hover tests include both edges, so each slot responds over 19 pixels; only the first
            // hovered area in this order shows a tooltip.
            if (mouseX >= s1X && mouseX <= s1X + 18 && mouseY >= s1Y && mouseY <= s1Y + 18 && !ClientCache.clientSlot0.m_41619_()) {
                g.m_280153_(font, ClientCache.clientSlot0, mouseX, mouseY);
            } else if (mouseX >= s2X && mouseX <= s2X + 18 && mouseY >= s2Y && mouseY <= s2Y + 18 && !ClientCache.clientSlot1.m_41619_()) {
                g.m_280153_(font, ClientCache.clientSlot1, mouseX, mouseY);
            } else if (mouseX >= sResX && mouseX <= sResX + 18 && mouseY >= sResY && mouseY <= sResY + 18 && matched != null) {
                g.m_280153_(font, matched.createResult(), mouseX, mouseY);
            }
        }

        /**
         * Dark top and left edges with white bottom and right edges give a sunken 18-pixel slot.
         */
        private static void drawVanillaSlot(GuiGraphics g, int x, int y) {
            g.m_280509_(x, y, x + 18, y + 18, 0xFF8B8B8B);
            g.m_280509_(x, y, x + 18, y + 1, 0xFF373737);
            g.m_280509_(x, y, x + 1, y + 18, 0xFF373737);
            g.m_280509_(x, y + 17, x + 18, y + 18, 0xFFFFFFFF);
            g.m_280509_(x + 17, y, x + 18, y + 18, 0xFFFFFFFF);
        }

        /**
         * Cancels every press inside the panel so the inventory screen never handles it. Slot
         * presses send the slot index and raw button; a craft is sent only when the local cache
         * shows a match, and the server checks it again.
         */
        @SubscribeEvent
        public static void onScreenMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
            if (!(event.getScreen() instanceof InventoryScreen screen)) return;
            double mx = event.getMouseX(), my = event.getMouseY();
            int btn = event.getButton();

            int leftPos = screen.getGuiLeft(), topPos = screen.getGuiTop();
            int panelW = 92, panelH = 72;
            int panelX = Math.max(2, leftPos - panelW - 4);
            int panelY = topPos + (166 - panelH) / 2;

            if (mx >= panelX && mx <= panelX + panelW && my >= panelY && my <= panelY + panelH) {
                event.setCanceled(true);
                int s1X = panelX + 7, s1Y = panelY + 16;
                if (mx >= s1X && mx <= s1X + 18 && my >= s1Y && my <= s1Y + 18) { CHANNEL.sendToServer(new CraftSlotClickPacket(0, btn)); return; }

                int s2X = panelX + 36, s2Y = panelY + 16;
                if (mx >= s2X && mx <= s2X + 18 && my >= s2Y && my <= s2Y + 18) { CHANNEL.sendToServer(new CraftSlotClickPacket(1, btn)); return; }

                CustomRecipe matched = ClientCache.findMatching(ClientCache.clientSlot0, ClientCache.clientSlot1);
                if (matched != null) {
                    int btnX = panelX + 7, btnY = panelY + 41, btnW = 76, btnH = 22;
                    boolean clickBtn = mx >= btnX && mx <= btnX + btnW && my >= btnY && my <= btnY + btnH;
                    int sResX = panelX + 65, sResY = panelY + 16;
                    boolean clickRes = mx >= sResX && mx <= sResX + 18 && my >= sResY && my <= sResY + 18;
                    if (clickBtn || clickRes) { CHANNEL.sendToServer(new PerformCraftPacket()); return; }
                }
            }
        }

        /**
         * Cancels releases inside the panel the same way presses are cancelled, so the inventory
         * screen receives neither half of a click there.
         */
        @SubscribeEvent
        public static void onScreenMouseReleased(ScreenEvent.MouseButtonReleased.Pre event) {
            if (!(event.getScreen() instanceof InventoryScreen screen)) return;
            double mx = event.getMouseX(), my = event.getMouseY();

            int leftPos = screen.getGuiLeft(), topPos = screen.getGuiTop();
            int panelW = 92, panelH = 72;
            int panelX = Math.max(2, leftPos - panelW - 4);
            int panelY = topPos + (166 - panelH) / 2;

            if (mx >= panelX && mx <= panelX + panelW && my >= panelY && my <= panelY + panelH) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Editor for recipes and folders working on the lists from the open-editor message; each
     * change is applied locally and also sent to the server. Server broadcasts refresh ClientCache
     * but not these lists. buildUI rebuilds every widget whenever state changes.
     */
    @OnlyIn(Dist.CLIENT)
    public static class RecipeEditorScreen extends Screen {
        private final List<CustomRecipe> recipes; 
        private final List<String> folders; 
        /**
         * The recipe bound to the edit boxes. saveCurrent copies box text back into it, so it must
         * run before selected changes or the boxes are rebuilt, or typed text is lost.
         */
        private CustomRecipe selected = null;
        /**
         * Index of the first visible tree row.
         */
        private int scroll = 0; 
        private boolean showFolderInput = false;
        
        private EditBox editFolderName;
        private EditBox editName; 
        private EditBox editItemA, editCountA, editItemB, editCountB, editResItem, editResCount;
        /**
         * 0, 1 or 2 picks the item A row, item B row or result row that a click in the inventory
         * grid fills.
         */
        private int activeTargetSlot = 0;

        /**
         * One row of the flattened tree, either a folder header or a recipe with its indent depth.
         */
        private static class TreeItem {
            final boolean isFolder;
            final String name;
            final CustomRecipe recipe;
            final int depth;

            TreeItem(String folder) {
                this.isFolder = true; this.name = folder; this.recipe = null; this.depth = 0;
            }
            TreeItem(CustomRecipe r, int d) {
                this.isFolder = false; this.name = r.name; this.recipe = r; this.depth = d;
            }
        }

        /**
         * Static, so open or closed folders stay that way when the editor is reopened in the same
         * client session; folders are open until toggled.
         */
        private static final Map<String, Boolean> folderOpen = new HashMap<>();
        /**
         * draggedRecipe is set when a recipe row is pressed, isDragging only once the mouse moves
         * with the button held; the hover fields are recomputed in each render.
         */
        private CustomRecipe draggedRecipe = null; 
        private boolean isDragging = false;
        private String hoveredFolder = null;
        private boolean hoveredRoot = false;

        public RecipeEditorScreen(List<CustomRecipe> recipeList, List<String> folderList) {
            super(Component.m_237113_("Редактор рецептов сборки")); this.recipes = recipeList; this.folders = folderList;
        }

        @Override public boolean m_7043_() { return false; } 

        /**
         * Lists each folder followed, when open, by recipes whose folder matches it ignoring case,
         * then the recipes with no folder or a folder not in the list. The tree is rebuilt on
         * every render, click and scroll.
         */
        private List<TreeItem> buildTree() {
            List<TreeItem> tree = new ArrayList<>();
            for (String folder : folders) {
                tree.add(new TreeItem(folder));
                if (folderOpen.getOrDefault(folder, true)) {
                    for (CustomRecipe r : recipes) {
                        if (folder.equalsIgnoreCase(r.folder)) {
                            tree.add(new TreeItem(r, 1));
                        }
                    }
                }
            }
            // Recipes without a folder, or whose folder no longer exists, go to the root
            for (CustomRecipe r : recipes) {
                if (r.folder.trim().isEmpty() || !folders.contains(r.folder)) {
                    tree.add(new TreeItem(r, 0));
                }
            }
            return tree;
        }

        @Override protected void m_7856_() { buildUI(); }

        /**
         * Starts from an empty widget set and recreates every button and box, so anything only in
         * the old boxes is gone unless saved first. Positions are relative to a centred 440 by 240
         * box; a width of 854 gives left = (854 - 440) / 2 = 207.
         */
        private void buildUI() {
            this.m_169413_(); 
            int left = (this.f_96543_ - 440) / 2, top = (this.f_96544_ - 240) / 2;

            this.m_142416_(Button.m_253074_(Component.m_237113_("+ Рецепт"), btn -> {
                saveCurrent(); 
                // The id is the first 8 characters of a random UUID, and the name is numbered from
                // the list size, so numbers can repeat after deletions. The recipe is sent at once
                // so later saves update an existing entry.
                CustomRecipe r = new CustomRecipe(UUID.randomUUID().toString().substring(0, 8), "Рецепт #" + (recipes.size() + 1), "");
                recipes.add(r); 
                CHANNEL.sendToServer(new SaveRecipePacket(r)); 
                selected = r; 
                buildUI();
            }).m_252987_(left + 10, top + 20, 72, 18).m_253136_());

            this.m_142416_(Button.m_253074_(Component.m_237113_("+ Папка"), btn -> {
                saveCurrent(); 
                // Toggling the input also shifts the recipe list down and shortens it in render
                // and click handling.
                showFolderInput = !showFolderInput; 
                buildUI();
            }).m_252987_(left + 85, top + 20, 75, 18).m_253136_());

            if (showFolderInput) {
                editFolderName = new EditBox(this.f_96547_, left + 10, top + 42, 105, 16, Component.m_237113_("Имя"));
                editFolderName.m_94199_(64); editFolderName.m_94144_("Новая папка");
                this.m_142416_(Button.m_253074_(Component.m_237113_("OK"), btn -> {
                    saveCurrent();
                    String nf = editFolderName.m_94155_().trim();
                    // Blank names and exact duplicates are skipped locally; the server also trims
                    // and ignores blanks.
                    if (!nf.isEmpty() && !folders.contains(nf)) {
                        folders.add(nf); folderOpen.put(nf, true);
                        CHANNEL.sendToServer(new SaveFolderPacket(nf));
                    }
                    showFolderInput = false; buildUI();
                }).m_252987_(left + 118, top + 42, 42, 16).m_253136_());
                this.m_7787_(editFolderName);
            }

            // With nothing selected, the first recipe is picked so the detail panel is shown
            // whenever recipes exist.
            if (selected == null && !recipes.isEmpty()) selected = recipes.get(0);

            if (selected != null) {
                // The detail panel starts 168 pixels right of the box edge; render and the click
                // handler use the same origin.
                int rx = left + 168, ry = top + 15;

                editName = new EditBox(this.f_96547_, rx + 42, ry, 222, 16, Component.m_237113_("Имя")); 
                editName.m_94199_(100);
                
                editItemA = new EditBox(this.f_96547_, rx + 63, ry + 20, 110, 16, Component.m_237113_("Item A")); 
                editItemA.m_94199_(300);
                editCountA = new EditBox(this.f_96547_, rx + 176, ry + 20, 24, 16, Component.m_237113_("1")); 
                editCountA.m_94199_(4);
                
                this.m_142416_(Button.m_253074_(Component.m_237113_("Рука"), btn -> fillFromHand(editItemA, editCountA)).m_252987_(rx + 203, ry + 20, 38, 16).m_253136_());
                // The target buttons mark the active row in their label, so switching rebuilds the
                // UI to refresh all three labels.
                this.m_142416_(Button.m_253074_(Component.m_237113_(activeTargetSlot == 0 ? "§2[1]" : "1"), btn -> { saveCurrent(); activeTargetSlot = 0; buildUI(); }).m_252987_(rx + 244, ry + 20, 20, 16).m_253136_());
                
                editItemB = new EditBox(this.f_96547_, rx + 63, ry + 39, 110, 16, Component.m_237113_("Item B")); 
                editItemB.m_94199_(300);
                editCountB = new EditBox(this.f_96547_, rx + 176, ry + 39, 24, 16, Component.m_237113_("1")); 
                editCountB.m_94199_(4);
                
                this.m_142416_(Button.m_253074_(Component.m_237113_("Рука"), btn -> fillFromHand(editItemB, editCountB)).m_252987_(rx + 203, ry + 39, 38, 16).m_253136_());
                this.m_142416_(Button.m_253074_(Component.m_237113_(activeTargetSlot == 1 ? "§2[2]" : "2"), btn -> { saveCurrent(); activeTargetSlot = 1; buildUI(); }).m_252987_(rx + 244, ry + 39, 20, 16).m_253136_());
                
                editResItem = new EditBox(this.f_96547_, rx + 63, ry + 58, 110, 16, Component.m_237113_("Result")); 
                editResItem.m_94199_(300);
                editResCount = new EditBox(this.f_96547_, rx + 176, ry + 58, 24, 16, Component.m_237113_("1")); 
                editResCount.m_94199_(4);
                
                this.m_142416_(Button.m_253074_(Component.m_237113_("Рука"), btn -> fillFromHand(editResItem, editResCount)).m_252987_(rx + 203, ry + 58, 38, 16).m_253136_());
                this.m_142416_(Button.m_253074_(Component.m_237113_(activeTargetSlot == 2 ? "§2[=]" : "="), btn -> { saveCurrent(); activeTargetSlot = 2; buildUI(); }).m_252987_(rx + 244, ry + 58, 20, 16).m_253136_());

                // These boxes receive input through the screen but are drawn explicitly in render,
                // which is why render calls each one itself.
                this.m_7787_(editName); this.m_7787_(editItemA); this.m_7787_(editCountA); 
                this.m_7787_(editItemB); this.m_7787_(editCountB); this.m_7787_(editResItem); this.m_7787_(editResCount);
                
                // Saving sends the current field values and shows a confirmation message to the
                // local player.
                this.m_142416_(Button.m_253074_(Component.m_237113_("✔ Сохранить"), btn -> {
                    saveCurrent(); 
                    if (Minecraft.m_91087_().f_91074_ != null) {
                        Minecraft.m_91087_().f_91074_.m_5661_(Component.m_237113_("§a[Рецепты] Рецепт сохранен!"), true);
                    }
                }).m_252987_(rx, top + 214, 128, 20).m_253136_());
                
                // Deletes on the server and in the local list, then selects the first remaining
                // recipe, or none.
                this.m_142416_(Button.m_253074_(Component.m_237113_("✖ Удалить"), btn -> {
                    if (selected != null) { 
                        CHANNEL.sendToServer(new DeleteRecipePacket(selected.id)); 
                        recipes.remove(selected); 
                        selected = recipes.isEmpty() ? null : recipes.get(0); 
                        buildUI(); 
                    }
                }).m_252987_(rx + 134, top + 214, 128, 20).m_253136_());

                // Fresh boxes start blank, so the selected recipe's values are loaded into them
                // last.
                loadToFields(selected);
            }
        }

        /**
         * Resolves an id the same way as createResult but with a count of one; used for the three
         * preview icons.
         */
        private static ItemStack resolveItem(String id) {
            if (id == null || id.trim().isEmpty()) return ItemStack.f_41583_;
            String clean = id.trim().toLowerCase(Locale.ROOT);
            ResourceLocation rl = ResourceLocation.m_135820_(clean);
            
            if (rl != null && ForgeRegistries.ITEMS.containsKey(rl)) {
                Item item = ForgeRegistries.ITEMS.getValue(rl);
                if (item != null) {
                    return new ItemStack(item);
                }
            }

            // A bare path triggers a scan of the whole item registry, and render calls this for up
            // to three boxes every frame.
            for (Map.Entry<ResourceKey<Item>, Item> entry : ForgeRegistries.ITEMS.getEntries()) {
                if (entry.getKey().m_135782_().m_135815_().equalsIgnoreCase(clean)) {
                    return new ItemStack(entry.getValue());
                }
            }
            return ItemStack.f_41583_;
        }

        /**
         * Uses the main-hand stack, or the off-hand one when the main hand is empty, and sets the
         * count to 1. saveCurrent runs even when nothing was filled in.
         */
        private void fillFromHand(EditBox idBox, EditBox countBox) { 
            Player p = Minecraft.m_91087_().f_91074_;
            if (p != null) {
                ItemStack held = p.m_21205_();
                if (held.m_41619_()) held = p.m_21206_();
                if (!held.m_41619_()) {
                    ResourceLocation rl = ForgeRegistries.ITEMS.getKey(held.m_41720_());
                    if (rl != null) { 
                        idBox.m_94144_(rl.toString()); 
                        countBox.m_94144_("1"); 
                    }
                }
            }
            saveCurrent(); 
        }

        /**
         * Fills the active row from a clicked inventory stack. An existing count is kept unless it
         * is blank or "0", so a count of "5" stays 5.
         */
        private void assignItemToActiveSlot(ItemStack stack) {
            if (stack.m_41619_()) return; 
            ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (rl == null) return;
            String id = rl.toString();
            if (activeTargetSlot == 0 && editItemA != null) {
                editItemA.m_94144_(id); 
                if (editCountA.m_94155_().trim().isEmpty() || editCountA.m_94155_().trim().equals("0")) editCountA.m_94144_("1");
            } else if (activeTargetSlot == 1 && editItemB != null) {
                editItemB.m_94144_(id); 
                if (editCountB.m_94155_().trim().isEmpty() || editCountB.m_94155_().trim().equals("0")) editCountB.m_94144_("1");
            } else if (activeTargetSlot == 2 && editResItem != null) {
                editResItem.m_94144_(id); 
                if (editResCount.m_94155_().trim().isEmpty() || editResCount.m_94155_().trim().equals("0")) editResCount.m_94144_("1");
            }
            saveCurrent();
        }

        /**
         * Non-numbers and null give def; anything below 1 becomes 1. Examples: "0" and "-3" give
         * 1, "abc" gives def, and a value too large for an int fails to parse and gives def.
         */
        private static int parsePositiveInt(String s, int def) { 
            if (s == null) return def;
            try {
                int v = Integer.parseInt(s.trim());
                return Math.max(1, v);
            } catch (Exception e) {
                return def;
            }
        }

        /**
         * editName being set means buildUI created all seven boxes together, so the other boxes
         * are safe to use here.
         */
        private void loadToFields(CustomRecipe r) { 
            if (editName != null) { 
                editName.m_94144_(r.name); 
                editItemA.m_94144_(r.itemA); 
                editCountA.m_94144_(String.valueOf(Math.max(1, r.countA)));
                editItemB.m_94144_(r.itemB); 
                editCountB.m_94144_(String.valueOf(Math.max(1, r.countB)));
                editResItem.m_94144_(r.resultItem); 
                editResCount.m_94144_(String.valueOf(Math.max(1, r.resultCount))); 
            }
        }

        /**
         * Copies every box into the selected recipe and sends the whole recipe, so each call
         * causes a server broadcast. Any exception while reading the boxes is swallowed and
         * nothing is sent.
         */
        private void saveCurrent() { 
            if (selected != null && editName != null) { 
                try {
                    selected.name = editName.m_94155_().trim(); 
                    selected.itemA = editItemA.m_94155_().trim(); 
                    selected.countA = parsePositiveInt(editCountA.m_94155_(), 1);
                    selected.itemB = editItemB.m_94155_().trim(); 
                    selected.countB = parsePositiveInt(editCountB.m_94155_(), 1);
                    selected.resultItem = editResItem.m_94155_().trim(); 
                    selected.resultCount = parsePositiveInt(editResCount.m_94155_(), 1); 
                    CHANNEL.sendToServer(new SaveRecipePacket(selected)); 
                } catch (Exception ignored) {}
            } 
        }

        /**
         * Saves first so the last edits reach the server before the screen's own closing steps
         * run.
         */
        @Override public void m_7379_() { saveCurrent(); super.m_7379_(); }

        /**
         * Each wheel step moves one row, positive delta scrolling up. The maximum is the row count
         * minus 6, so 10 rows give a maximum scroll of 4.
         */
        @Override public boolean m_6050_(double mx, double my, double delta) { 
            int max = Math.max(0, buildTree().size() - 6);
            scroll = Math.max(0, Math.min(max, scroll - (int)Math.signum(delta))); 
            return true; 
        }

        @Override
        public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
            this.m_280273_(g); 
            int left = (this.f_96543_ - 440) / 2, top = (this.f_96544_ - 240) / 2;

            g.m_280509_(left, top, left + 440, top + 240, 0xFFC6C6C6);
            g.m_280509_(left, top, left + 440, top + 2, 0xFFFFFFFF); 
            g.m_280509_(left, top, left + 2, top + 240, 0xFFFFFFFF);
            g.m_280509_(left, top + 238, left + 440, top + 240, 0xFF555555); 
            g.m_280509_(left + 438, top, left + 440, top + 240, 0xFF555555);

            int listX = left + 10;
            // With the folder input open, the list starts 20 pixels lower and shows 6 rows instead
            // of 7.
            int listY = showFolderInput ? top + 62 : top + 42; 
            int listW = 150;
            int listH = showFolderInput ? 168 : 188;

            g.m_280509_(listX - 1, listY - 1, listX + listW + 1, listY + listH + 1, 0xFF373737);
            g.m_280509_(listX, listY, listX + listW, listY + listH, 0xFF8B8B8B);
            Font font = this.f_96547_;
            g.m_280056_(font, "Иерархия рецептов:", listX + 2, top + 8, 0x303030, false);

            List<TreeItem> tree = buildTree();
            int visibleCount = showFolderInput ? 6 : 7;
            // The hover targets are reset and recomputed each frame, and the release handler reads
            // them, so a drop uses the state of the last frame drawn.
            hoveredFolder = null;
            hoveredRoot = false;

            // Dropping above the list moves the dragged recipe back to the root
            if (isDragging && mouseX >= listX && mouseX <= listX + listW && mouseY >= top + 8 && mouseY < listY) {
                // The strip between the title and the list top acts as the drop target for moving
                // a recipe to the root.
                hoveredRoot = true;
            }

            for (int i = 0; i < visibleCount; i++) {
                int idx = scroll + i;
                if (idx >= tree.size()) break;
                TreeItem item = tree.get(idx);

                // Rows are 26 pixels apart starting 3 pixels into the list; row 2 starts at listY
                // + 55.
                int itemY = listY + 3 + i * 26;
                boolean hov = mouseX >= listX + 2 && mouseX <= listX + listW - 2 && mouseY >= itemY && mouseY <= itemY + 24;

                if (item.isFolder) {
                    boolean open = folderOpen.getOrDefault(item.name, true);
                    // A folder row becomes a drop target only while dragging, and is then drawn in
                    // green.
                    boolean isHovDrop = isDragging && hov;
                    if (isHovDrop) hoveredFolder = item.name;
                    
                    int fBg = isHovDrop ? 0xFF00AA66 : (hov ? 0xFF555555 : 0xFF444444);
                    g.m_280509_(listX + 2, itemY, listX + listW - 2, itemY + 23, fBg);
                    g.m_280056_(font, (open ? "▼ 📁 " : "▶ 📁 ") + font.m_92834_(item.name, 92), listX + 5, itemY + 7, 0xFFFFAA, false);
                    // The click handler treats the last 26 pixels of a folder row as the delete
                    // area, slightly wider than this marker.
                    g.m_280056_(font, "§8[X]", listX + listW - 22, itemY + 7, 0xAAAAAA, false);
                } else {
                    CustomRecipe r = item.recipe;
                    boolean sel = (r == selected);
                    // Recipes inside a folder are indented 14 pixels, root recipes 3.
                    int indent = item.depth > 0 ? 14 : 3;
                    int itemBg = sel ? 0xFF2A5E2A : (hov ? 0xFFB5B5B5 : 0xFFA0A0A0);
                    g.m_280509_(listX + indent, itemY, listX + listW - 2, itemY + 22, itemBg);
                    String prefix = item.depth > 0 ? "└ • " : "• ";
                    g.m_280056_(font, prefix + font.m_92834_(r.name, 95), listX + indent + 2, itemY + 7, sel ? 0xFFFFFF : 0x202020, false);
                }
            }

            int rx = left + 168, ry = top + 15;
            if (selected != null) {
                g.m_280056_(font, "Имя:", rx + 2, ry + 4, 0x303030, false);
                g.m_280056_(font, "Слот 1:", rx + 2, ry + 24, 0x303030, false);
                g.m_280056_(font, "Слот 2:", rx + 2, ry + 43, 0x303030, false);
                g.m_280056_(font, "Итог:", rx + 2, ry + 62, 0x303030, false);
                
                // Icons are resolved from the live box text, so they update while typing, before
                // anything is saved.
                ItemStack iconA = resolveItem(editItemA.m_94155_());
                ItemStack iconB = resolveItem(editItemB.m_94155_());
                ItemStack iconRes = resolveItem(editResItem.m_94155_());
                
                drawPreviewSlot(g, rx + 42, ry + 19, iconA);
                drawPreviewSlot(g, rx + 42, ry + 38, iconB);
                drawPreviewSlot(g, rx + 42, ry + 57, iconRes);

                editName.m_88315_(g, mouseX, mouseY, partialTick); 
                editItemA.m_88315_(g, mouseX, mouseY, partialTick); 
                editCountA.m_88315_(g, mouseX, mouseY, partialTick);
                editItemB.m_88315_(g, mouseX, mouseY, partialTick); 
                editCountB.m_88315_(g, mouseX, mouseY, partialTick); 
                editResItem.m_88315_(g, mouseX, mouseY, partialTick); 
                editResCount.m_88315_(g, mouseX, mouseY, partialTick);

                // A 9 by 4 grid of 18-pixel cells mirrors the player's inventory; the click
                // handler uses the same origin and cell size.
                int invGridY = ry + 80;
                String targetName = activeTargetSlot == 0 ? "Слот 1" : (activeTargetSlot == 1 ? "Слот 2" : "Итог");
                g.m_280056_(font, "§8Инвентарь (клик ставит в " + targetName + "):", rx + 2, invGridY, 0x303030, false);
                
                Player player = Minecraft.m_91087_().f_91074_;
                ItemStack hoveredInvStack = ItemStack.f_41583_;

                if (player != null) {
                    int gridStartX = rx + 45;
                    int gridStartY = invGridY + 11;
                    
                    for (int row = 0; row < 4; row++) {
                        for (int col = 0; col < 9; col++) {
                            // Rows 0-2 show the main inventory (slots 9-35), row 3 shows the hotbar (slots 0-8)
                            int slotIndex = (row == 3) ? col : 9 + row * 9 + col;
                            // Example: row 1, column 4 reads inventory slot 9 + 9 + 4 = 22, while
                            // row 3, column 4 reads hotbar slot 4.
                            ItemStack stack = player.m_150109_().m_8020_(slotIndex);
                            
                            int sx = gridStartX + col * 18;
                            int sy = gridStartY + row * 18;

                            g.m_280509_(sx, sy, sx + 18, sy + 18, 0xFF8B8B8B);
                            g.m_280509_(sx, sy, sx + 18, sy + 1, 0xFF373737);
                            g.m_280509_(sx, sy, sx + 1, sy + 18, 0xFF373737);
                            g.m_280509_(sx, sy + 17, sx + 18, sy + 18, 0xFFFFFFFF);
                            g.m_280509_(sx + 17, sy, sx + 18, sy + 18, 0xFFFFFFFF);

                            if (!stack.m_41619_()) {
                                g.m_280480_(stack, sx + 1, sy + 1);
                                g.m_280370_(font, stack, sx + 1, sy + 1);
                                if (mouseX >= sx && mouseX <= sx + 18 && mouseY >= sy && mouseY <= sy + 18) {
                                    hoveredInvStack = stack;
                                }
                            }
                        }
                    }
                }

                if (!hoveredInvStack.m_41619_()) {
                    g.m_280153_(font, hoveredInvStack, mouseX, mouseY);
                }
            } else {
                g.m_280137_(font, "Выберите или создайте рецепт слева", rx + 130, top + 100, 0x555555);
            }

            if (showFolderInput && editFolderName != null) editFolderName.m_88315_(g, mouseX, mouseY, partialTick);
            // The buttons are drawn by the superclass here, and the drag badge comes after so it
            // appears above them.
            super.m_88315_(g, mouseX, mouseY, partialTick);

            if (isDragging && draggedRecipe != null) {
                // The badge names the drop target while hovering one, otherwise the dragged
                // recipe's name.
                String label = hoveredRoot ? "📁 [В корень]" : (hoveredFolder != null ? "📁 " + hoveredFolder : "• " + draggedRecipe.name);
                int badgeW = font.m_92895_(label) + 16;
                g.m_280509_(mouseX + 10, mouseY - 5, mouseX + 10 + badgeW, mouseY + 15, hoveredRoot ? 0xEE775500 : 0xEE2A5E2A);
                g.m_280056_(font, label, mouseX + 14, mouseY, 0xFFFFFF, false);
            }
        }

        /**
         * Same sunken look as the overlay's slot, but with no count text.
         */
        private void drawPreviewSlot(GuiGraphics g, int x, int y, ItemStack stack) {
            g.m_280509_(x, y, x + 18, y + 18, 0xFF8B8B8B);
            g.m_280509_(x, y, x + 18, y + 1, 0xFF373737);
            g.m_280509_(x, y, x + 1, y + 18, 0xFF373737);
            g.m_280509_(x, y + 17, x + 18, y + 18, 0xFFFFFFFF);
            g.m_280509_(x + 17, y, x + 18, y + 18, 0xFFFFFFFF);
            if (!stack.m_41619_()) g.m_280480_(stack, x + 1, y + 1);
        }

        /**
         * Handles tree rows first, then the inventory grid, and only then passes the click on to
         * the buttons and boxes.
         */
        @Override
        public boolean m_6375_(double mouseX, double mouseY, int button) { 
            int left = (this.f_96543_ - 440) / 2, top = (this.f_96544_ - 240) / 2;
            int listX = left + 10;
            int listY = showFolderInput ? top + 62 : top + 42;
            int listW = 150;
            List<TreeItem> tree = buildTree();
            int visibleCount = showFolderInput ? 6 : 7;

            for (int i = 0; i < visibleCount; i++) {
                int idx = scroll + i;
                if (idx >= tree.size()) break;
                TreeItem item = tree.get(idx);
                int itemY = listY + 3 + i * 26;

                if (mouseX >= listX + 2 && mouseX <= listX + listW - 2 && mouseY >= itemY && mouseY <= itemY + 24) {
                    if (item.isFolder) {
                        // Right click or the [X] area deletes the folder; left click toggles it
                        boolean clickX = mouseX >= listX + listW - 26;
                        // Removes the folder locally the same way the server does, including the
                        // case-insensitive move of its recipes to the root.
                        if (button == 1 || clickX) { 
                            saveCurrent(); 
                            CHANNEL.sendToServer(new DeleteFolderPacket(item.name));
                            folders.remove(item.name);
                            for (CustomRecipe r : recipes) if (item.name.equalsIgnoreCase(r.folder)) r.folder = "";
                            buildUI(); 
                            return true; 
                        }
                        // Left click toggles the folder; the tree is rebuilt from folderOpen on
                        // the next render.
                        if (button == 0) { 
                            boolean open = folderOpen.getOrDefault(item.name, true);
                            folderOpen.put(item.name, !open);
                            return true; 
                        }
                    } else if (button == 0) {
                        // A press on a recipe selects it and arms a drag; isDragging stays false
                        // until the mouse moves, so a plain click only selects.
                        saveCurrent(); 
                        draggedRecipe = item.recipe;
                        isDragging = false;
                        selected = item.recipe;
                        buildUI(); 
                        return true;
                    }
                }
            }

            // Grid clicks count only with the left button and a selected recipe; a click on an
            // empty slot falls through to the default handling.
            if (selected != null && button == 0) {
                int rx = left + 168, ry = top + 15;
                int invGridY = ry + 80;
                int gridStartX = rx + 45;
                int gridStartY = invGridY + 11;
                Player player = Minecraft.m_91087_().f_91074_;
                
                if (player != null) {
                    for (int row = 0; row < 4; row++) {
                        for (int col = 0; col < 9; col++) {
                            int sx = gridStartX + col * 18;
                            int sy = gridStartY + row * 18;
                            if (mouseX >= sx && mouseX <= sx + 18 && mouseY >= sy && mouseY <= sy + 18) {
                                int slotIndex = (row == 3) ? col : 9 + row * 9 + col;
                                ItemStack stack = player.m_150109_().m_8020_(slotIndex);
                                if (!stack.m_41619_()) {
                                    assignItemToActiveSlot(stack);
                                    // The confirmation sound plays only on this client.
                                    Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.2f));
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

            return super.m_6375_(mouseX, mouseY, button); 
        }

        /**
         * Any left-button drag with an armed recipe starts dragging, even while the pointer is
         * still over the pressed row.
         */
        @Override
        public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
            if (button == 0 && draggedRecipe != null) isDragging = true;
            return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
        }

        /**
         * A drop onto the root strip or a folder row stores the new folder and sends the recipe; a
         * drop anywhere else changes nothing. Both paths clear all drag state.
         */
        @Override
        public boolean m_6348_(double mouseX, double mouseY, int button) {
            if (button == 0 && isDragging && draggedRecipe != null) {
                if (hoveredRoot) { 
                    draggedRecipe.folder = ""; 
                    CHANNEL.sendToServer(new SaveRecipePacket(draggedRecipe)); 
                }
                else if (hoveredFolder != null) { 
                    // The recipe takes the folder's exact displayed name, so it then matches that
                    // folder both locally and on the server.
                    draggedRecipe.folder = hoveredFolder; 
                    CHANNEL.sendToServer(new SaveRecipePacket(draggedRecipe)); 
                }
                
                draggedRecipe = null; 
                isDragging = false; 
                hoveredFolder = null; 
                hoveredRoot = false; 
                buildUI(); 
                return true;
            }
            
            draggedRecipe = null; 
            isDragging = false; 
            hoveredFolder = null; 
            hoveredRoot = false; 
            return super.m_6348_(mouseX, mouseY, button);
        }
    }
}
