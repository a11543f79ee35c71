// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraftforge.client.event.ScreenEvent;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.EntityHitResult;

/** The game client of a single-player world with its integrated server. */
public class Minecraft {
	private static Minecraft instance;
	public LocalPlayer f_91074_;
	public ClientLevel f_91073_;
	public Screen f_91080_;
	public final Font f_91062_ = new Font();
	public final Options f_91066_ = new Options();
	private final SoundManager soundManager = new SoundManager();
	private final Set<Integer> keysDown = new HashSet<>();
	/** The GUI-scaled window size (854x480 at scale 2). */
	public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
	private MinecraftServer server;
	private ServerPlayer serverPlayer;

	public static Minecraft m_91087_() {
		if (instance == null)
			instance = new Minecraft();
		return instance;
	}

	public SoundManager m_91106_() {
		return soundManager;
	}

	public void m_91152_(Screen screen) {
		if (f_91080_ != null)
			f_91080_.removed();
		f_91080_ = screen;
		if (screen != null)
			screen.init(this, GUI_WIDTH, GUI_HEIGHT);
	}

	/** Host side: whether a key (a GLFW key code) is held. */
	public boolean isKeyDown(int key) {
		return keysDown.contains(key);
	}

	/** Host side: a key goes down: the open screen takes it, otherwise the key mappings bound to it are clicked. */
	public void pressKey(int key) {
		keysDown.add(key);
		if (f_91080_ != null) {
			// Forge's ScreenEvent.KeyPressed Pre and Post are not posted around this call, as the
			// game's keyboard handler does.
			f_91080_.m_7933_(key, 0, 0);
			MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, 1, 0));
			return;
		}
		for (KeyMapping mapping : KeyMapping.all())
			if (mapping.m_90832_(key, 0)) {
				mapping.click();
				mapping.m_7249_(true);
			}
		MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, 1, 0));
	}

	/** Host side: a key comes back up. */
	public void releaseKey(int key) {
		keysDown.remove(key);
		for (KeyMapping mapping : KeyMapping.all())
			if (mapping.m_90832_(key, 0))
				mapping.m_7249_(false);
		MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, 0, 0));
	}

	/** Host side: the player clicks the middle of a widget of the open screen (press and release). */
	public void click(AbstractWidget widget) {
		clickAt(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0, 0);
	}

	/** Host side: the player clicks an edit box of the open screen and types the text into it. */
	public void type(EditBox box, String text) {
		click(box);
		for (char c : text.toCharArray())
			f_91080_.charTyped(c, 0);
	}

	/** Host side: draws the open screen and gives back the text it drew. */
	public List<String> renderScreen() {
		return renderScreen(0, 0);
	}

	/** Host side: loads the mod, opens (or creates) the world folder and logs the player in, an operator of the given level. */
	public MinecraftServer startWorld(Path worldFolder, String playerName, int permissionLevel) {
		ModLoader.load();
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes()), playerName);
		server = new MinecraftServer(worldFolder, profile);
		server.startServer();
		serverPlayer = new ServerPlayer(server, server.m_129783_(), profile);
		server.m_6846_().setPermissionLevel(serverPlayer, permissionLevel);
		f_91073_ = new ClientLevel(serverPlayer.m_284548_());
		f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
		server.m_6846_().placeNewPlayer(serverPlayer);
		syncClient();
		MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(f_91074_));
		return server;
	}

	/** Host side: the server's side of the local player. */
	public ServerPlayer getServerPlayer() {
		return serverPlayer;
	}

	/** Host side: the player types a line in chat ("/..." runs a command). */
	public void chat(String line) {
		// No ClientChatEvent is posted for the line, though Forge's client posts one before
		// sending it.
		if (line.startsWith("/"))
			server.m_129892_().m_230957_(server.sourceOf(serverPlayer), line);
		else
			server.m_6846_().m_240416_(net.minecraft.network.chat.Component.m_237113_("<" + serverPlayer.m_36316_().getName() + "> " + line), false);
		syncClient();
	}

	/** Host side: one game tick, the server's then the client's. */
	public void tick() {
		server.tickServer();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		syncClient();
		if (f_91080_ != null)
			f_91080_.m_86600_();
		soundManager.tick();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/** Host side: the client follows the server player into its level and position. */
	public void syncClient() {
		if (serverPlayer == null || f_91073_ == null)
			return;
		if (f_91073_.serverLevel() != serverPlayer.m_9236_()) {
			f_91073_ = new ClientLevel(serverPlayer.m_284548_());
			f_91074_.setLevel(f_91073_);
		}
		f_91074_.syncFromServer();
	}

	/** Host side: saves and stops the world; every sound playing is dropped, as leaving a world does. */
	public void stopWorld() {
		soundManager.playing().clear();
		if (f_91074_ != null)
			MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(f_91074_));
		if (server != null)
			server.stopServer();
		server = null;
		serverPlayer = null;
		f_91080_ = null;
		f_91074_ = null;
		f_91073_ = null;
	}

	/** Host side: draws the open screen with the mouse at a point (Forge's Render.Post after it) and gives back the text drawn. */
	public List<String> renderScreen(int mouseX, int mouseY) {
		GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
		if (f_91080_ != null) {
			// Forge's client posts a cancellable ScreenEvent.Render.Pre before the screen draws;
			// this stub posts none.
			f_91080_.m_88315_(graphics, mouseX, mouseY, 0);
			MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(f_91080_, graphics, mouseX, mouseY, 0));
		}
		return graphics.text();
	}

	/** Host side: the player opens their inventory (the E key). */
	public void openInventory() {
		m_91152_(new InventoryScreen(f_91074_));
	}

	/** Host side: the player presses and releases a mouse button at a point of the open screen; Forge's Pre events may cancel the screen's handling. */
	public void clickAt(double x, double y, int button) {
		press(x, y, button);
		release(x, y, button);
	}

	/** Host side: the player presses the left button at one point of the open screen, drags to another (a frame is drawn there) and lets go. */
	public void drag(double fromX, double fromY, double toX, double toY) {
		press(fromX, fromY, 0);
		f_91080_.m_7979_(toX, toY, 0, toX - fromX, toY - fromY);
		renderScreen((int) toX, (int) toY);
		release(toX, toY, 0);
	}

	private void press(double x, double y, int button) {
		// Only Pre events are posted here and in release; Forge's client also posts the matching
		// Post events after the screen's handling.
		if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(f_91080_, x, y, button)))
			f_91080_.m_6375_(x, y, button);
	}

	private void release(double x, double y, int button) {
		if (f_91080_ != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonReleased.Pre(f_91080_, x, y, button)))
			f_91080_.m_6348_(x, y, button);
	}

	/** Host side: the dead player clicks "Respawn". */
	public void respawn() {
		server.m_6846_().respawn(serverPlayer, false);
		syncClient();
	}

	/** Host side: the server replaced a player on respawn; when it was this client's, a new LocalPlayer follows the new one (as the respawn packet makes it). */
	public void handleRespawn(ServerPlayer old, ServerPlayer respawned) {
		if (old != serverPlayer)
			return;
		serverPlayer = respawned;
		f_91073_ = new ClientLevel(respawned.m_284548_());
		f_91074_ = new LocalPlayer(f_91073_, respawned);
	}
	private final RenderBuffers renderBuffers = new RenderBuffers();
	private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
	private final BlockColors blockColors = new BlockColors();

	public RenderBuffers m_91269_() {
		return renderBuffers;
	}

	public BlockRenderDispatcher m_91289_() {
		return blockRenderer;
	}

	public BlockColors m_91298_() {
		return blockColors;
	}

	/** Host side: a right click (the use key goes down, is handled as a tick handles a click, and comes up). */
	public void rightClick() {
		f_91066_.f_92095_.m_7249_(true);
		startUseItem();
		f_91066_.f_92095_.m_7249_(false);
	}

	/** Host side: a left click (the attack key). */
	public void leftClick() {
		f_91066_.keyAttack.m_7249_(true);
		startAttack();
		f_91066_.keyAttack.m_7249_(false);
	}

	/** Host side: how far the player reaches to use or hit a block. */
	private double pickRange() {
		return f_91074_.m_7500_() ? 5.0 : 4.5;
	}

	/** Host side: for each hand, InteractionKeyMappingTriggered (cancelling it ends the click), then the entity aimed at is interacted with, or the item used on the block aimed at, then in the air. */
	private void startUseItem() {
		if (f_91074_ == null || f_91080_ != null)
			return;
		HitResult hit = f_91074_.m_19907_(pickRange(), 1.0F, false);
		EntityHitResult entityHit = pickEntity(hit);
		MultiPlayerGameMode gameMode = new MultiPlayerGameMode(serverPlayer);
		for (InteractionHand hand : InteractionHand.values()) {
			if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, f_91066_.f_92095_, hand)))
				return;
			if (entityHit != null) {
				if (gameMode.interact(entityHit.m_82443_(), hand).consumesAction())
					return;
			} else if (hit instanceof BlockHitResult block && hit.m_6662_() == HitResult.Type.BLOCK) {
				InteractionResult result = gameMode.useItemOn(hand, block);
				if (result.consumesAction() || result == InteractionResult.FAIL)
					return;
			}
			if (gameMode.useItem(hand).consumesAction())
				return;
		}
	}

	/** Host side: InteractionKeyMappingTriggered (cancelling it ends the click), then the entity aimed at is hit, or else the block aimed at. */
	private void startAttack() {
		if (f_91074_ == null || f_91080_ != null)
			return;
		HitResult hit = f_91074_.m_19907_(pickRange(), 1.0F, false);
		if (MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, f_91066_.keyAttack, InteractionHand.MAIN_HAND)))
			return;
		EntityHitResult entityHit = pickEntity(hit);
		if (entityHit != null)
			attack(entityHit.m_82443_());
		else if (hit instanceof BlockHitResult block && hit.m_6662_() == HitResult.Type.BLOCK && !f_91073_.m_8055_(block.m_82425_()).m_60795_())
			new MultiPlayerGameMode(serverPlayer).startDestroyBlock(block.m_82425_(), block.m_82434_());
	}

	/** Host side: the mouse wheel turns at a place: the open screen takes it; otherwise MouseScrollingEvent, then (unless cancelled) the hotbar selection moves. */
	public void scroll(double mouseX, double mouseY, double delta) {
		if (f_91080_ != null) {
			// No ScreenEvent.MouseScrolled events are posted around this, unlike Forge's client.
			f_91080_.m_6050_(mouseX, mouseY, delta);
			return;
		}
		if (f_91074_ == null || MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta, f_91066_.keyAttack.m_90857_(), false, f_91066_.f_92095_.m_90857_(), mouseX, mouseY)))
			return;
		Inventory inventory = f_91074_.m_150109_();
		inventory.selected = Math.floorMod(inventory.selected - (int) Math.signum(delta), 9);
	}

	/** Host side: draws one frame (the level's render stages, the GUI overlays, then the open screen) and gives back the text drawn. */
	public List<String> renderFrame() {
		GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
		if (f_91074_ != null) {
			PoseStack pose = new PoseStack();
			Camera camera = f_91063_.m_109153_();
			for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.inOrder())
				MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, pose, 1.0F, camera));
			if (!f_91066_.f_92062_)
				for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values())
					if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, 1.0F, overlay.type())))
						MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics, 1.0F, overlay.type()));
			// RenderGuiEvent.Pre, which Forge's client posts before the overlays, is never posted
			// here.
			if (!f_91066_.f_92062_)
				MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics));
		}
		if (f_91080_ != null)
			f_91080_.m_88315_(graphics, 0, 0, 1.0F);
		return graphics.text();
	}

	public final GameRenderer f_91063_ = new GameRenderer();

	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

	private final ItemRenderer itemRenderer = new ItemRenderer();

	public EntityRenderDispatcher m_91290_() {
		return entityRenderDispatcher;
	}

	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	/** Host side: the player right-clicks a block with the item in a hand (as the use key does on the block aimed at). */
	public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
		InteractionResult result = new MultiPlayerGameMode(serverPlayer).useItemOn(hand, hit);
		syncClient();
		return result;
	}

	/** Host side: the player places a block against the clicked face, as its block item does (the state the block gives for the placement). */
	public boolean placeBlock(Block block, BlockHitResult hit) {
		BlockPlaceContext context = new BlockPlaceContext(serverPlayer, InteractionHand.MAIN_HAND, hit);
		BlockState state = block.m_5573_(context);
		if (state == null || !context.canPlace())
			return false;
		// Unlike placing with the block item in the game, no item is used up, no sound plays and
		// no BlockEvent.EntityPlaceEvent is posted.
		return context.m_43725_().m_7731_(context.m_8083_(), state, 11);
	}

	/** Host side: the player breaks a block (the server sets air there). */
	public boolean breakBlock(BlockPos pos) {
		// Only air is set: no drops and no BlockEvent.BreakEvent, both of which a player's
		// breaking gives in the game.
		return serverPlayer.m_284548_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/** Host side: the player clicks a slot of the open container (the server's menu handles it). */
	public void clickSlot(int slot, ClickType type) {
		serverPlayer.f_36096_.clicked(slot, type, serverPlayer);
	}

	/** Host side: the drop key (Q): unless the item refuses (Forge's onDroppedByPlayer), one of the selected stack is thrown out as an item entity. */
	public void drop() {
		Inventory inventory = serverPlayer.m_150109_();
		if (!inventory.getSelected().m_41619_() && inventory.getSelected().m_41720_().onDroppedByPlayer(inventory.getSelected(), serverPlayer))
			serverPlayer.m_36176_(inventory.m_7407_(inventory.selected, 1), false);
	}

	/** Host side: the player walks by the given amount (the server moves it as a move packet does). */
	public void movePlayer(double dx, double dy, double dz) {
		serverPlayer.m_6478_(MoverType.PLAYER, new Vec3(dx, dy, dz));
		syncClient();
	}

	/** Host side: the player hits an entity (the attack key on it): the arm swings, then the server carries out the attack. */
	public void attack(Entity target) {
		serverPlayer.m_6674_(InteractionHand.MAIN_HAND);
		serverPlayer.attack(target);
		syncClient();
	}

	/** Host side: the use key is let go while an item is in use (a bow drawn, food half eaten): the server stops using it. */
	public void releaseUse() {
		serverPlayer.releaseUsingItem();
		syncClient();
	}

	/** Host side: the player starts or stops sneaking (the sneak key), on both sides. */
	public void sneak(boolean sneaking) {
		serverPlayer.m_20260_(sneaking);
		f_91074_.m_20260_(sneaking);
	}

	/** Host side: the creative inventory opens: every tab is built again for the player, the operator items only for a creative player of permission level 2 or more. */
	public void openCreativeInventory() {
		// The game also needs its operator-items-tab option on; this stub does not check that
		// option.
		CreativeModeTabs.tryRebuildTabContents(serverPlayer.m_7500_() && serverPlayer.m_20310_(2));
	}

	/** Host side: the living entity the player aims at, nearer than the block aimed at and within 3 blocks (the reach in creative). */
	private EntityHitResult pickEntity(HitResult blockHit) {
		Vec3 eye = f_91074_.m_146892_(), look = f_91074_.m_20154_();
		double reach = f_91074_.m_7500_() ? pickRange() : 3.0;
		if (blockHit.m_6662_() != HitResult.Type.MISS)
			reach = Math.min(reach, eye.m_82554_(blockHit.m_82450_()));
		Vec3 end = eye.m_82549_(look.m_82490_(reach));
		return ProjectileUtil.m_37304_(f_91073_, f_91074_, eye, end, f_91074_.m_20191_().m_82369_(look.m_82490_(reach)).m_82400_(1.0), e -> e instanceof LivingEntity && e.m_6084_() && !e.m_5833_() && e != serverPlayer);
	}
}
