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
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;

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
			f_91080_.m_7933_(key, 0, 0);
			return;
		}
		for (KeyMapping mapping : KeyMapping.all())
			if (mapping.m_90832_(key, 0)) {
				mapping.click();
				mapping.m_7249_(true);
			}
	}

	/** Host side: a key comes back up. */
	public void releaseKey(int key) {
		keysDown.remove(key);
		for (KeyMapping mapping : KeyMapping.all())
			if (mapping.m_90832_(key, 0))
				mapping.m_7249_(false);
	}

	/** Host side: the player clicks the middle of a widget of the open screen (press and release). */
	public void click(AbstractWidget widget) {
		double x = widget.getX() + widget.getWidth() / 2.0, y = widget.getY() + widget.getHeight() / 2.0;
		f_91080_.m_6375_(x, y, 0);
		f_91080_.m_6348_(x, y, 0);
	}

	/** Host side: the player clicks an edit box of the open screen and types the text into it. */
	public void type(EditBox box, String text) {
		click(box);
		for (char c : text.toCharArray())
			f_91080_.charTyped(c, 0);
	}

	/** Host side: draws the open screen and gives back the text it drew. */
	public List<String> renderScreen() {
		GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
		if (f_91080_ != null)
			f_91080_.m_88315_(graphics, 0, 0, 0);
		return graphics.text();
	}

	/** Host side: loads the mod, opens (or creates) the world folder and logs the player in, an operator of the given level. */
	public MinecraftServer startWorld(Path worldFolder, String playerName, int permissionLevel) {
		ModLoader.load();
		GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes()), playerName);
		server = new MinecraftServer(worldFolder, profile);
		server.startServer();
		serverPlayer = new ServerPlayer(server, server.m_129783_(), profile);
		server.m_6846_().setPermissionLevel(serverPlayer, permissionLevel);
		server.m_6846_().placeNewPlayer(serverPlayer);
		f_91073_ = new ClientLevel(serverPlayer.m_284548_());
		f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
		return server;
	}

	/** Host side. */
	public MinecraftServer getSingleplayerServer() {
		return server;
	}

	/** Host side: the server's side of the local player. */
	public ServerPlayer getServerPlayer() {
		return serverPlayer;
	}

	/** Host side: the player types a line in chat ("/..." runs a command). */
	public void chat(String line) {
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

	/** Host side: saves and stops the world. */
	public void stopWorld() {
		if (server != null)
			server.stopServer();
		server = null;
		serverPlayer = null;
		f_91080_ = null;
		f_91074_ = null;
		f_91073_ = null;
	}

	public final GameRenderer f_91063_ = new GameRenderer();
	private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
	private final ItemRenderer itemRenderer = new ItemRenderer();
	private final RenderBuffers renderBuffers = new RenderBuffers();

	public EntityRenderDispatcher m_91290_() {
		return entityRenderDispatcher;
	}

	public ItemRenderer m_91291_() {
		return itemRenderer;
	}

	public RenderBuffers m_91269_() {
		return renderBuffers;
	}

	/** Host side: the player right-clicks a block (as MultiPlayerGameMode.useItemOn): the block is used on the client, then on the server. */
	public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
		BlockPos pos = hit.m_82425_();
		BlockState state = f_91073_.m_8055_(pos);
		state.m_60734_().m_6227_(state, f_91073_, pos, f_91074_, hand, hit);
		ServerLevel level = serverPlayer.m_284548_();
		BlockState serverState = level.m_8055_(pos);
		InteractionResult result = serverState.m_60734_().m_6227_(serverState, level, pos, serverPlayer, hand, hit);
		syncClient();
		return result;
	}

	/** Host side: the player places a block against the clicked face, as its block item does (the state the block gives for the placement). */
	public boolean placeBlock(Block block, BlockHitResult hit) {
		BlockPlaceContext context = new BlockPlaceContext(serverPlayer, InteractionHand.MAIN_HAND, hit);
		BlockState state = block.m_5573_(context);
		if (state == null || !context.canPlace())
			return false;
		return context.m_43725_().m_7731_(context.m_8083_(), state, 11);
	}

	/** Host side: the player breaks a block (the server sets air there). */
	public boolean breakBlock(BlockPos pos) {
		return serverPlayer.m_284548_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
	}

	/** Host side: the player clicks a slot of the open container (the server's menu handles it). */
	public void clickSlot(int slot, ClickType type) {
		serverPlayer.f_36096_.clicked(slot, type, serverPlayer);
	}

	/** Host side: the player walks by the given amount (the server moves it as a move packet does). */
	public void movePlayer(double dx, double dy, double dz) {
		serverPlayer.m_6478_(MoverType.PLAYER, new Vec3(dx, dy, dz));
		syncClient();
	}
}
