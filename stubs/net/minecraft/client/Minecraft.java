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

	/** Host side: draws the open screen with the mouse at a point (Forge's Render.Post after it) and gives back the text drawn. */
	public List<String> renderScreen(int mouseX, int mouseY) {
		GuiGraphics graphics = new GuiGraphics(GUI_WIDTH, GUI_HEIGHT);
		if (f_91080_ != null) {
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
}
