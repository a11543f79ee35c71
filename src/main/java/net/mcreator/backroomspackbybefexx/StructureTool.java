/*
 * Copies a box of blocks on the server into a per-player store of palette plus cell ids, sends a
 * compressed copy to the client for preview, and places it back on request with rotation,
 * mirroring and an undo history. The client marks two corners with the held rod and asks for a
 * copy through C2SCopy; the reply S2CSchem becomes a ClientSchem in Client.LIST. A paste sends
 * only the schematic id, corner and orientation in C2SPaste, so the blocks placed always come from
 * the server's own Schem and never from client data. Both sides use map and xfState, so the
 * previewed Ghost and the placed blocks get the same cell and state transform. Server state sits
 * in static maps keyed by player UUID and is dropped on logout or server stop, while client state
 * is reset on login and logout; packets are registered at common setup, before any message can be
 * sent.
 */
package net.mcreator.backroomspackbybefexx;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

/**
 * Структурное копирование / вставка (как WorldEdit).
 *
 * Управление (палочку — в основную руку!):
 *  • ПКМ — выбрать точку 1, ещё раз ПКМ — точку 2.
 *  • K — меню: список схем (до 30 на игрока), копировать, переименовать, удалить.
 *  • R / V / B — поворот, M / N — зеркало по X / по Z,
 *    PageUp / PageDown — сдвиг схемы по высоте,
 *    Z — отменить последнюю вставку, X — сбросить выделение, G — режим.
 *  • Ctrl + колесо — переключить режим "Выделение" ↔ "Вставка";
 *    Shift + колесо — перебор схем в списке (только во вставке).
 *
 * Режимы:
 *  • ВЫДЕЛЕНИЕ (по умолчанию): ПКМ ставит точки.
 *  • ВСТАВКА: ghost-превью схемы из блоков и, на сервере, установка блоков.
 */
public class StructureTool {

	// ── Настройки ─────────────────────────────────────────────────────────
	public static final int MAX_VOLUME = 1_000_000; // блоков в одной схеме
	/**
	 * The client checks this against Client.LIST before asking for a copy, and the server checks
	 * it again against the player's store, which is the check that counts.
	 */
	public static final int MAX_SCHEMATICS = 30;    // лимит схем на игрока
	/**
	 * Server.paste pushes the newest snapshot to the front of the player's deque and drops from
	 * the back until at most this many remain.
	 */
	public static final int UNDO_DEPTH = 10;        // сколько последних вставок помним
	/**
	 * When true, Server.canUse lets only creative players or those with permission level 2 copy,
	 * paste or undo; when false, every player passes.
	 */
	public static final boolean REQUIRE_CREATIVE_OR_OP = true;
	/**
	 * Used both by Client.pick for the click and by the preview ray in Render.ghost, so the
	 * preview shows up exactly where a click would paste.
	 */
	public static final double REACH = 64.0;   // дальность ПКМ
	public static final int GHOST_ALPHA = 150;       // полупрозрачность превью (0-255)
	/**
	 * Caps how many model-drawn blocks the preview emits per frame; liquid and animated-entity
	 * boxes are counted separately, up to 3000.
	 */
	public static final int GHOST_MAX_BLOCKS = 12000;
	/**
	 * Compared as a squared distance from the camera to each block's centre, so blocks farther
	 * than 96 blocks are left out of the preview.
	 */
	public static final double GHOST_DISTANCE = 96.0;
	/**
	 * The same flags are used when pasting and when undoing, so a restore places blocks the same
	 * way the paste did.
	 */
	private static final int SET_FLAGS = 2 | 16;     // блок обновлён клиенту + без рекурсии

	// ── Сеть ──────────────────────────────────────────────────────────────
	private static final String PROTOCOL = "1";
	/**
	 * Both acceptance checks accept only a peer that reports the same PROTOCOL string, so changing
	 * it makes peers with a different value unable to use this channel.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("backroomspack_by_befexx", "structure_net"), () -> PROTOCOL,
			v -> PROTOCOL.equals(v), v -> PROTOCOL.equals(v));

	// ══════════════════════════════════════════════════════════════════════
	// Общие вещи (сервер и клиент)
	// ══════════════════════════════════════════════════════════════════════

	/** Схема в исходной ориентации: палитра + id на клетку (0 — воздух). */
	public static final class Schem {
		/**
		 * Sizes along X, Y and Z; ids holds sx*sy*sz entries at index (y*sz+z)*sx+x, so with sx=4,
		 * sz=3 the cell x=1,y=2,z=1 sits at (2*3+1)*4+1 = 29.
		 */
		public final int sx, sy, sz;
		/**
		 * Server.copy puts air at index 0, so an id of 0 always means an empty cell.
		 */
		public final BlockState[] palette;
		public final short[] ids;
		public final Map<Integer, CompoundTag> be; // индекс клетки → данные BlockEntity
		public Schem(int sx, int sy, int sz, BlockState[] palette, short[] ids, Map<Integer, CompoundTag> be) {
			this.sx = sx; this.sy = sy; this.sz = sz;
			this.palette = palette; this.ids = ids; this.be = be;
		}
	}

	/** Позиция клетки источника (x,z) после зеркала (fx по X, fz по Z) и поворота rot*90°. */
	public static void map(int rot, boolean fx, boolean fz, int sx, int sz, int x, int z, int[] out) {
		// Mirroring is applied in source coordinates before rotation, so M and N always flip along
		// the schematic's own X and Z, whatever the current rotation.
		if (fx) x = sx - 1 - x;
		if (fz) z = sz - 1 - z;
		// The & 3 folds any int into 0..3, so rot 5 acts as 1 and rot -1 acts as 3.
		switch (rot & 3) {
			// A quarter turn makes the footprint sz wide: with sx=3, sz=2, source cell (0,0) lands
			// at (2-1-0, 0) = (1,0) and (2,1) lands at (0,2).
			case 1 -> { out[0] = sz - 1 - z; out[1] = x; }
			case 2 -> { out[0] = sx - 1 - x; out[1] = sz - 1 - z; }
			// The opposite quarter turn: with sx=3, source (0,1) lands at (1, 3-1-0) = (1,2); the
			// footprint is again sz wide and sx deep.
			case 3 -> { out[0] = z; out[1] = sx - 1 - x; }
			default -> { out[0] = x; out[1] = z; }
		}
	}

	/**
	 * Mirrors the state's own facing first and then rotates it, in the same order as map;
	 * Rotation.values() is NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90, so rot 1 is a
	 * clockwise quarter turn.
	 */
	public static BlockState xfState(BlockState st, int rot, boolean fx, boolean fz) {
		if (fx) st = st.m_60715_(Mirror.FRONT_BACK);  // зеркало по X = отражение фронта/тыла
		if (fz) st = st.m_60715_(Mirror.LEFT_RIGHT);
		return st.m_60717_(Rotation.values()[rot & 3]);
	}

	/**
	 * Writes each id as two big-endian bytes through Deflater at BEST_SPEED, so a full
	 * 1,000,000-cell schematic is 2,000,000 bytes before compression; on IOException it returns an
	 * empty array.
	 */
	public static byte[] compress(short[] ids) {
		Deflater def = new Deflater(Deflater.BEST_SPEED);
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (DataOutputStream out = new DataOutputStream(
					new BufferedOutputStream(new DeflaterOutputStream(bos, def), 32768))) {
				for (short s : ids) out.writeShort(s);
			}
			return bos.toByteArray();
		} catch (IOException ex) {
			return new byte[0];
		} finally {
			// The Deflater was created here and handed to the stream, so it has to be ended here
			// to release its native memory, whether the write succeeded or not.
			def.end();
		}
	}

	/**
	 * n must be the same cell count that was compressed; exactly n shorts are read back in order.
	 */
	public static short[] decompress(byte[] data, int n) {
		short[] r = new short[n];
		try (DataInputStream in = new DataInputStream(
				new BufferedInputStream(new InflaterInputStream(new ByteArrayInputStream(data)), 32768))) {
			for (int i = 0; i < n; i++) r[i] = in.readShort();
		} catch (IOException ignored) {
		}
		// If the data runs out or is corrupt, reading stops with the exception swallowed and the
		// remaining entries stay 0, which the palette reads as air.
		return r;
	}

	// ══════════════════════════════════════════════════════════════════════
	// Сетевые сообщения и регистрация (вызывается при FMLCommonSetupEvent)
	// ══════════════════════════════════════════════════════════════════════

	static void registerPackets() {
		// Discriminators are assigned in call order, 0 to 4, so both sides must register the same
		// messages in the same order for ids to match.
		int i = 0;
		CHANNEL.registerMessage(i++, C2SCopy.class, C2SCopy::encode, C2SCopy::decode, C2SCopy::handle);
		CHANNEL.registerMessage(i++, S2CSchem.class, S2CSchem::encode, S2CSchem::decode, S2CSchem::handle);
		CHANNEL.registerMessage(i++, C2SPaste.class, C2SPaste::encode, C2SPaste::decode, C2SPaste::handle);
		CHANNEL.registerMessage(i++, C2SUndo.class, C2SUndo::encode, C2SUndo::decode, C2SUndo::handle);
		CHANNEL.registerMessage(i, C2SDelete.class, C2SDelete::encode, C2SDelete::decode, C2SDelete::handle);
	}

	// ── C2S: запрос копирования области + имя схемы ───────────────────────
	public static class C2SCopy {
		/**
		 * Corners may come in any order; Server.copy sorts them into min and max per axis.
		 */
		final BlockPos a, b;
		final String name;

		public C2SCopy(BlockPos a, BlockPos b, String name) {
			this.a = a;
			this.b = b;
			this.name = name;
		}

		static void encode(C2SCopy m, FriendlyByteBuf buf) {
			buf.m_130064_(m.a);
			buf.m_130064_(m.b);
			// The name is written and read with the same 64-character cap; the client already
			// trims it to 32.
			buf.m_130072_(m.name, 64);
		}

		static C2SCopy decode(FriendlyByteBuf buf) {
			// Arguments are evaluated left to right, so the two positions are read in the order
			// encode wrote them.
			return new C2SCopy(buf.m_130135_(), buf.m_130135_(), buf.m_130136_(64));
		}

		static void handle(C2SCopy m, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			// Work is queued onto the main thread because the handler is called off it, and the
			// world must only be touched from the main thread; a missing sender leaves the request
			// ignored.
			ctx.enqueueWork(() -> {
				ServerPlayer p = ctx.getSender();
				if (p != null) Server.copy(p, m.a, m.b, m.name);
			});
			ctx.setPacketHandled(true);
		}
	}

	// ── S2C: сервер отдал клиенту серверную копию схемы ───────────────────
	public static class S2CSchem {
		/**
		 * id is the server's key in STORE, pal holds numeric block-state ids in palette order, and
		 * data is the compress output for sx*sy*sz cells.
		 */
		final int id, sx, sy, sz;
		final String name;
		final int[] pal;
		final byte[] data;

		public S2CSchem(int id, String name, int sx, int sy, int sz, int[] pal, byte[] data) {
			this.id = id;
			this.name = name;
			this.sx = sx;
			this.sy = sy;
			this.sz = sz;
			this.pal = pal;
			this.data = data;
		}

		static void encode(S2CSchem m, FriendlyByteBuf buf) {
			buf.m_130130_(m.id);
			buf.m_130072_(m.name, 64);
			buf.m_130130_(m.sx);
			buf.m_130130_(m.sy);
			buf.m_130130_(m.sz);
			buf.m_130089_(m.pal);  // VarInt-массив
			buf.m_130087_(m.data); // length-prefixed byte[]
		}

		static S2CSchem decode(FriendlyByteBuf buf) {
			// Fields are read back in exactly the order encode wrote them: varint id, name, three
			// varint sizes, varint array, byte array.
			int id = buf.m_130242_();
			String name = buf.m_130136_(64);
			int sx = buf.m_130242_(), sy = buf.m_130242_(), sz = buf.m_130242_();
			int[] pal = buf.m_130100_();
			byte[] data = buf.m_130052_();
			return new S2CSchem(id, name, sx, sy, sz, pal, data);
		}

		static void handle(S2CSchem m, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			// DistExecutor runs the call only on the client, so Client and its rendering classes
			// are never reached on a dedicated server.
			ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> Client.onSchem(m)));
			ctx.setPacketHandled(true);
		}
	}

	// ── C2S: запрос вставки схемы по id в ориентации + угол ───────────────
	public static class C2SPaste {
		final int id;
		final int rot;
		final BlockPos corner;
		final boolean fx, fz;
		/**
		 * Sent from Client.pasteAir; with true, air cells of the schematic overwrite the world as
		 * well.
		 */
		final boolean air; // true — вставлять и воздух (вырезать объём), false — пропускать

		public C2SPaste(int id, BlockPos corner, int rot, boolean fx, boolean fz, boolean air) {
			this.id = id;
			this.corner = corner;
			this.rot = rot;
			this.fx = fx;
			this.fz = fz;
			this.air = air;
		}

		static void encode(C2SPaste m, FriendlyByteBuf buf) {
			buf.m_130130_(m.id);
			buf.m_130064_(m.corner);
			buf.writeByte(m.rot);
			buf.writeBoolean(m.fx);
			buf.writeBoolean(m.fz);
			buf.writeBoolean(m.air);
		}

		static C2SPaste decode(FriendlyByteBuf buf) {
			int id = buf.m_130242_();
			BlockPos c = buf.m_130135_();
			// readByte gives a signed value, which is fine here because map and xfState keep only
			// rot & 3.
			int rot = buf.readByte();
			return new C2SPaste(id, c, rot, buf.readBoolean(), buf.readBoolean(), buf.readBoolean());
		}

		static void handle(C2SPaste m, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			ctx.enqueueWork(() -> {
				ServerPlayer p = ctx.getSender();
				if (p != null) Server.paste(p, m);
			});
			ctx.setPacketHandled(true);
		}
	}

	// ── C2S: отмена последней вставки ─────────────────────────────────────
	public static class C2SUndo {
		/**
		 * Carries no payload: the server always undoes the sender's most recent paste.
		 */
		public C2SUndo() {
		}

		static void encode(C2SUndo m, FriendlyByteBuf buf) {
		}

		static C2SUndo decode(FriendlyByteBuf buf) {
			return new C2SUndo();
		}

		static void handle(C2SUndo m, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			ctx.enqueueWork(() -> {
				ServerPlayer p = ctx.getSender();
				if (p != null) Server.undo(p);
			});
			ctx.setPacketHandled(true);
		}
	}

	// ── C2S: удалить схему (mirror локального удаления) ───────────────────
	public static class C2SDelete {
		/**
		 * Only the server copy is removed here; Client.deleteCurrent drops the client entry on its
		 * own, and an id the player does not own is a no-op.
		 */
		final int id;

		public C2SDelete(int id) {
			this.id = id;
		}

		static void encode(C2SDelete m, FriendlyByteBuf buf) {
			buf.m_130130_(m.id);
		}

		static C2SDelete decode(FriendlyByteBuf buf) {
			return new C2SDelete(buf.m_130242_());
		}

		static void handle(C2SDelete m, Supplier<NetworkEvent.Context> sup) {
			NetworkEvent.Context ctx = sup.get();
			ctx.enqueueWork(() -> {
				ServerPlayer p = ctx.getSender();
				if (p == null) return;
				Map<Integer, Schem> mine = Server.STORE.get(p.m_20148_());
				if (mine != null) mine.remove(m.id);
			});
			ctx.setPacketHandled(true);
		}
	}

	// ══════════════════════════════════════════════════════════════════════
	// СЕРВЕР — хранит копии игроков и ставит блоки
	// ══════════════════════════════════════════════════════════════════════
	public static class Server {
		/**
		 * Per-player schematics keyed by id, kept in a LinkedHashMap so insertion order is
		 * preserved; touched only from work queued on the main thread.
		 */
		static final Map<UUID, Map<Integer, Schem>> STORE = new HashMap<>();
		/**
		 * Each player's paste snapshots, newest first, at most UNDO_DEPTH long.
		 */
		static final Map<UUID, ArrayDeque<Undo>> UNDO = new HashMap<>();
		/**
		 * One counter shared by all players and not reset by onServerStopped, so ids keep growing
		 * for as long as the class stays loaded.
		 */
		static int nextId = 1;

		/** Снимок "до" одной вставки — для отмены. */
		static final class Undo {
			final ResourceKey<Level> dim;
			/**
			 * Keyed by the positions that actually changed, in placement order, with the state
			 * each held before the paste.
			 */
			final Map<BlockPos, BlockState> states; // изменённые клетки → прежний блок
			/**
			 * Only positions that had a block entity before the paste have an entry.
			 */
			final Map<BlockPos, CompoundTag> be;    // прежние данные сущностей

			Undo(ResourceKey<Level> dim, Map<BlockPos, BlockState> states, Map<BlockPos, CompoundTag> be) {
				this.dim = dim;
				this.states = states;
				this.be = be;
			}
		}

		static void say(ServerPlayer p, String s) {
			// Shows the text in the action bar above the hotbar rather than in chat.
			p.m_5661_(Component.m_237113_(s), true);
		}

		static boolean canUse(ServerPlayer p) {
			return !REQUIRE_CREATIVE_OR_OP || p.m_7500_() || p.m_20310_(2);
		}

		/**
		 * Reads the box block by block into a palette and id array, stores it under a fresh id,
		 * and sends the compressed copy back to the requesting client; every failure path replies
		 * with a message and stores nothing.
		 */
		static void copy(ServerPlayer p, BlockPos a, BlockPos b, String rawName) {
			if (!canUse(p)) {
				say(p, "§cКопирование доступно только в креативе или с правами оператора.");
				return;
			}
			// A null or blank name falls back to the default, and anything longer than 32
			// characters is cut.
			String name = rawName == null ? "" : rawName.trim();
			if (name.isEmpty()) name = "Схема";
			if (name.length() > 32) name = name.substring(0, 32);
			// The player's map is created even if the copy later fails, so an empty map can stay
			// in STORE until logout.
			Map<Integer, Schem> mine = STORE.computeIfAbsent(p.m_20148_(), k -> new LinkedHashMap<>());
			if (mine.size() >= MAX_SCHEMATICS) {
				say(p, "§cСлишком много схем (макс. " + MAX_SCHEMATICS + "). Удали ненужные в меню (K).");
				return;
			}
			int minX = Math.min(a.m_123341_(), b.m_123341_());
			int maxX = Math.max(a.m_123341_(), b.m_123341_());
			int minY = Math.min(a.m_123342_(), b.m_123342_());
			int maxY = Math.max(a.m_123342_(), b.m_123342_());
			int minZ = Math.min(a.m_123343_(), b.m_123343_());
			int maxZ = Math.max(a.m_123343_(), b.m_123343_());
			// Sizes are taken as long so a selection spanning huge coordinates cannot overflow
			// before the volume check; x from -5 to 10 gives lx = 16.
			long lx = (long) maxX - minX + 1, ly = (long) maxY - minY + 1, lz = (long) maxZ - minZ + 1;
			long vol = lx * ly * lz;
			// For example 101x100x100 = 1,010,000 is over MAX_VOLUME and is refused with no block
			// read.
			if (vol > MAX_VOLUME) {
				say(p, "§cОбласть слишком большая: " + vol + " блоков (макс. " + MAX_VOLUME + ").");
				return;
			}
			int sx = (int) lx, sy = (int) ly, sz = (int) lz;
			ServerLevel level = p.m_284548_();
			// New arrays are zero-filled, so any cell left untouched, whether air or unloaded,
			// stays palette id 0.
			short[] ids = new short[(int) vol];
			List<BlockState> pal = new ArrayList<>();
			Map<BlockState, Integer> palMap = new HashMap<>();
			BlockState air = Blocks.f_50016_.m_49966_();
			pal.add(air);
			palMap.put(air, 0);
			Map<Integer, CompoundTag> be = new HashMap<>();
			BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
			int nonAir = 0, unloaded = 0;
			// Looping y, then z, then x follows the index formula, so idx goes up by one on each
			// innermost step.
			for (int y = 0; y < sy; y++) {
				for (int z = 0; z < sz; z++) {
					for (int x = 0; x < sx; x++) {
						mp.m_122178_(minX + x, minY + y, minZ + z);
						// Cells in unloaded chunks are not read; they stay air and are only
						// counted for the closing warning.
						if (!level.m_46805_(mp)) {
							unloaded++;
							continue;
						}
						BlockState st = level.m_8055_(mp);
						if (st.m_60795_()) continue;
						Integer pid = palMap.get(st);
						if (pid == null) {
							pid = pal.size();
							// Palette ids must fit in a short (at most 32767); past 32000 distinct
							// states the copy is abandoned and nothing is stored.
							if (pid > 32000) {
								say(p, "§cСлишком много разных блоков в области.");
								return;
							}
							pal.add(st);
							palMap.put(st, pid);
						}
						int idx = (y * sz + z) * sx + x;
						ids[idx] = pid.shortValue();
						nonAir++;
						// Block entity data is saved under the same cell index as ids, for cells
						// whose state has a block entity.
						if (st.m_155947_()) {
							BlockEntity ent = level.m_7702_(mp);
							if (ent != null) be.put(idx, ent.m_187480_());
						}
					}
				}
			}
			// A box holding only air or unloaded cells is refused, so every stored schematic has
			// at least one block.
			if (nonAir == 0) {
				say(p, "§cВ выделенной области нет блоков.");
				return;
			}
			// States become numeric ids for the packet; Client.onSchem turns them back into states
			// in the same order, so ids stay valid as indexes.
			int[] palIds = new int[pal.size()];
			for (int i = 0; i < palIds.length; i++) palIds[i] = Block.m_49956_(pal.get(i));
			byte[] data = StructureTool.compress(ids);
			// Проверка до отправки: пакет со схемой не должен выйти за лимит размера.
			if (data.length > 900_000) {
				say(p, "§cСхема слишком сложная для передачи. Выдели область поменьше.");
				return;
			}
			// The id is taken only after every check has passed, so refused copies use up no id.
			int id = nextId++;
			// The server keeps the uncompressed ids, real states and block entity data; a later
			// paste reads only this copy.
			mine.put(id, new Schem(sx, sy, sz, pal.toArray(new BlockState[0]), ids, be));
			CHANNEL.send(PacketDistributor.PLAYER.with(() -> p),
					new S2CSchem(id, name, sx, sy, sz, palIds, data));
			// Sent after the schematic itself, so the warning arrives once the copy has been
			// delivered.
			if (unloaded > 0) say(p, "§eЧасть области в незагруженных чанках была пропущена: " + unloaded);
		}

		/**
		 * Places the player's stored schematic at the requested corner and orientation, records
		 * what it replaced for undo, and reports counts of placed and skipped cells.
		 */
		static void paste(ServerPlayer p, C2SPaste m) {
			if (!canUse(p)) {
				say(p, "§cВставка доступна только в креативе или с правами оператора.");
				return;
			}
			Map<Integer, Schem> mine = STORE.get(p.m_20148_());
			// Lookup is only in the sender's own store, so an id belonging to another player or
			// from before a logout or restart is not found.
			Schem s = mine == null ? null : mine.get(m.id);
			if (s == null) {
				say(p, "§cСхема не найдена на сервере (возможно, сервер перезапускали). Скопируй заново.");
				return;
			}
			ServerLevel level = p.m_284548_();
			// Палитра в ориентации вставки
			BlockState[] tp = new BlockState[s.palette.length];
			// Each palette state is transformed once per paste rather than once per cell; index 0
			// stays air since air has no facing.
			for (int i = 0; i < tp.length; i++) tp[i] = xfState(s.palette[i], m.rot, m.fx, m.fz);

			// A LinkedHashMap keeps placement order, so undo restores cells in the same order they
			// were placed.
			Map<BlockPos, BlockState> oldStates = new LinkedHashMap<>();
			Map<BlockPos, CompoundTag> oldBe = new HashMap<>();
			BlockPos.MutableBlockPos mp = new BlockPos.MutableBlockPos();
			int[] o = new int[2];
			int placed = 0, skipped = 0;
			// Iterates in source coordinates; y passes through unchanged and only x and z go
			// through map.
			for (int y = 0; y < s.sy; y++) {
				for (int z = 0; z < s.sz; z++) {
					for (int x = 0; x < s.sx; x++) {
						int idx = (y * s.sz + z) * s.sx + x;
						int pid = s.ids[idx];
						if (pid == 0 && !m.air) continue; // воздух копируемой схемы не вставляем
						// o then holds the target offset inside the transformed footprint,
						// measured from the corner.
						map(m.rot, m.fx, m.fz, s.sx, s.sz, x, z, o);
						mp.m_122178_(m.corner.m_123341_() + o[0], m.corner.m_123342_() + y,
								m.corner.m_123343_() + o[1]);
						// Cells outside the build height or in unloaded chunks are left alone and
						// counted as skipped.
						if (level.m_151570_(mp) || !level.m_46805_(mp)) {
							skipped++;
							continue;
						}
						BlockState ns = tp[pid];
						BlockState old = level.m_8055_(mp);
						// Block entity data is applied only to non-air cells, so pasting air never
						// restores any.
						CompoundTag tag = pid != 0 ? s.be.get(idx) : null;
						// Block states are shared instances, so == finds an identical state; such
						// a cell with no data to load is neither written nor added to the undo
						// snapshot.
						if (old == ns && tag == null) continue; // уже так — ничего не пишем в историю
						// The cursor is reused on every iteration, so the map key must be an
						// immutable copy of it.
						BlockPos ip = mp.m_7949_();
						oldStates.put(ip, old);
						BlockEntity ob = level.m_7702_(mp);
						// The old block entity is saved before the overwrite so undo can restore
						// chest contents and similar data.
						if (ob != null) oldBe.put(ip, ob.m_187480_());
						level.m_7731_(mp, ns, SET_FLAGS);
						placed++;
						if (tag != null) {
							BlockEntity nb = level.m_7702_(mp);
							if (nb != null) {
								// Works on a copy so the stored tag stays unchanged for later
								// pastes, and moves its coordinates to the new position before
								// loading.
								CompoundTag c = tag.m_6426_();
								c.m_128405_("x", mp.m_123341_());
								c.m_128405_("y", mp.m_123342_());
								c.m_128405_("z", mp.m_123343_());
								nb.m_142466_(c);
								nb.m_6596_();
							}
						}
					}
				}
			}
			// A paste that changed nothing adds no history, so Z does not spend an undo on it.
			if (!oldStates.isEmpty()) {
				ArrayDeque<Undo> dq = UNDO.computeIfAbsent(p.m_20148_(), k -> new ArrayDeque<>());
				dq.addFirst(new Undo(level.m_46472_(), oldStates, oldBe));
				while (dq.size() > UNDO_DEPTH) dq.removeLast();
			}
			say(p, "§aВставлено блоков: " + placed
					+ (skipped > 0 ? " §7(пропущено вне мира/в незагруженных чанках: " + skipped + ")" : "")
					+ (placed > 0 ? " §8| Z — отмена" : ""));
		}

		static void undo(ServerPlayer p) {
			if (!canUse(p)) {
				say(p, "§cОтмена доступна только в креативе или с правами оператора.");
				return;
			}
			ArrayDeque<Undo> dq = UNDO.get(p.m_20148_());
			if (dq == null || dq.isEmpty()) {
				say(p, "§7Отменять нечего.");
				return;
			}
			Undo u = dq.pollFirst();
			// The level is found from the stored dimension key, so undo works after the player has
			// moved to another dimension; the entry has already been taken off the deque at this
			// point.
			ServerLevel lvl = p.m_20194_() == null ? null : p.m_20194_().m_129880_(u.dim);
			if (lvl == null) {
				say(p, "§cИзмерение недоступно.");
				return;
			}
			int n = 0;
			// Positions in unloaded chunks are passed over and not counted in n.
			for (Map.Entry<BlockPos, BlockState> e : u.states.entrySet()) {
				BlockPos pos = e.getKey();
				if (!lvl.m_46805_(pos)) continue;
				lvl.m_7731_(pos, e.getValue(), SET_FLAGS);
				CompoundTag t = u.be.get(pos);
				// Block entity data is loaded after the old state is back, since the block entity
				// only exists once the state has been placed.
				if (t != null) {
					BlockEntity be = lvl.m_7702_(pos);
					if (be != null) {
						be.m_142466_(t);
						be.m_6596_();
					}
				}
				n++;
			}
			say(p, "§eОтменено блоков: " + n + " §8(осталось отмен: " + dq.size() + ")");
		}
	}

	// Чистка при выходе игрока и рестарте сервера — иначе копии живут вечно.
	@Mod.EventBusSubscriber
	public static class CommonEvents {
		@SubscribeEvent
		public static void onLeftClick(PlayerInteractEvent.LeftClickBlock e) {
			// Левый клик палочкой — "ломать блоки" в креативе; нам нужен только ПКМ.
			if (e.getEntity() != null && e.getEntity().m_21205_().m_150930_(Items.f_42585_))
				e.setCanceled(true);
		}

		@SubscribeEvent
		public static void onLogout(PlayerEvent.PlayerLoggedOutEvent e) {
			// Dropping the player's store and history means an id held by the client from before
			// logout can no longer be pasted; the client clears its list on logout too.
			if (e.getEntity() == null) return;
			UUID id = e.getEntity().m_20148_();
			Server.STORE.remove(id);
			Server.UNDO.remove(id);
		}

		@SubscribeEvent
		public static void onServerStopped(ServerStoppedEvent e) {
			// Both maps are cleared, but nextId keeps counting.
			Server.STORE.clear();
			Server.UNDO.clear();
		}
	}

	@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ModEvents {
		@SubscribeEvent
		public static void onSetup(FMLCommonSetupEvent e) {
			// Registering at common setup gives both physical sides the same discriminator order
			// before any connection.
			registerPackets();
		}
	}

	// ══════════════════════════════════════════════════════════════════════
	// КЛИЕНТ — выделение, меню, ghost-превью, рендер
	// ══════════════════════════════════════════════════════════════════════

	/** Превью в фиксированной ориентации: внутренние грани скрыты, воздух убран. */
	public static final class Ghost {
		/**
		 * Footprint after rotation: tsx and tsz swap with sx and sz for quarter turns; tsy is
		 * always sy.
		 */
		public int tsx, tsy, tsz;
		/**
		 * Number of blocks left after culling; x, y, z, st and cull all have exactly n entries.
		 */
		public int n;
		public int[] x, y, z;
		public BlockState[] st;
		public byte[] cull;     // бит на каждую из 6 граней: рисовать фейс только если бита нет

		static Ghost build(ClientSchem s, int rot, boolean fx, boolean fz) {
			Ghost g = new Ghost();
			// For odd rotations the footprint turns sideways: sx=3, sz=5 with rot 1 gives tsx=5,
			// tsz=3.
			boolean swap = (rot & 1) == 1;
			g.tsx = swap ? s.sz : s.sx;
			g.tsz = swap ? s.sx : s.sz;
			g.tsy = s.sy;
			int tsx = g.tsx, tsy = g.tsy, tsz = g.tsz;
			BlockState[] tp = new BlockState[s.palette.length];
			for (int i = 0; i < tp.length; i++) tp[i] = xfState(s.palette[i], rot, fx, fz);
			// A dense grid in the transformed layout, where null marks an empty cell, used only
			// for neighbour lookups.
			BlockState[] grid = new BlockState[tsx * tsy * tsz];
			int[] o = new int[2];
			int count = 0;
			for (int y = 0; y < s.sy; y++)
				for (int z = 0; z < s.sz; z++)
					for (int x = 0; x < s.sx; x++) {
						int pid = s.ids[(y * s.sz + z) * s.sx + x];
						if (pid == 0) continue;
						map(rot, fx, fz, s.sx, s.sz, x, z, o);
						// Indexed with the transformed sizes, matching the lookups in the culling
						// pass below.
						grid[(y * tsz + o[1]) * tsx + o[0]] = tp[pid];
						count++;
					}
			// Лёгкий каллинг: грани, прижатые к полнокубному соседу, не рисуются;
			// блок, закрытый со всех шести сторон, не попадает в превью.
			int[] gx = new int[count], gy = new int[count], gz = new int[count];
			BlockState[] gs = new BlockState[count];
			byte[] gc = new byte[count];
			int k = 0;
			for (int y = 0; y < tsy; y++)
				for (int z = 0; z < tsz; z++)
					for (int x = 0; x < tsx; x++) {
						BlockState st = grid[(y * tsz + z) * tsx + x];
						if (st == null) continue;
						int mask = 0;
						// Bit d matches the direction index d, the same order Render.ghost uses
						// when skipping faces by this mask.
						for (int d = 0; d < 6; d++) {
							Direction dir = Direction.m_122376_(d);
							int nx = x + dir.m_122429_(), ny = y + dir.m_122430_(), nz = z + dir.m_122431_();
							// Neighbours outside the grid never hide a face, so the outer shell of
							// the preview always shows its faces.
							if (nx < 0 || ny < 0 || nz < 0 || nx >= tsx || ny >= tsy || nz >= tsz) continue;
							BlockState nb = grid[(ny * tsz + nz) * tsx + nx];
							// Скрываем только грани против ПОЛНОКУБНОГО соседа.
							if (nb != null && nb.m_60804_(EmptyBlockGetter.INSTANCE, BlockPos.f_121853_))
								mask |= 1 << d;
						}
						if (mask == 0x3F) continue; // все грани соприкасаются — блок целиком не виден
						gx[k] = x;
						gy[k] = y;
						gz[k] = z;
						gs[k] = st;
						gc[k] = (byte) mask;
						k++;
					}
			g.n = k;
			// Trimmed to k so the arrays hold only the blocks that will be drawn.
			g.x = Arrays.copyOf(gx, k);
			g.y = Arrays.copyOf(gy, k);
			g.z = Arrays.copyOf(gz, k);
			g.st = Arrays.copyOf(gs, k);
			g.cull = Arrays.copyOf(gc, k);
			return g;
		}
	}

	public static class ClientSchem {
		/**
		 * nonAir is counted once from ids here and shown in the HUD, the menu rows and the copy
		 * message.
		 */
		public final int id, sx, sy, sz, nonAir;
		/**
		 * Mutable so renameCurrent can change it; the name lives only on the client, as the server
		 * Schem has no name.
		 */
		public String name;
		public final BlockState[] palette;
		public final short[] ids;
		private Ghost ghost;
		/**
		 * -1 matches no real rotation, so the first ghost call always builds.
		 */
		private int gRot = -1;
		private boolean gFx, gFz;

		public ClientSchem(int id, String name, int sx, int sy, int sz,
						   BlockState[] palette, short[] ids) {
			this.id = id;
			this.name = name;
			this.sx = sx;
			this.sy = sy;
			this.sz = sz;
			this.palette = palette;
			this.ids = ids;
			int c = 0;
			for (short s : ids) if (s != 0) c++;
			this.nonAir = c;
		}

		/** Ghost в нужной ориентации — пересобирается только при смене настроек. */
		public Ghost ghost(int rot, boolean fx, boolean fz) {
			// Rendering asks for the ghost every frame, so it is rebuilt only when rotation or a
			// mirror flag changes.
			if (ghost == null || gRot != rot || gFx != fx || gFz != fz) {
				ghost = Ghost.build(this, rot, fx, fz);
				gRot = rot;
				gFx = fx;
				gFz = fz;
			}
			return ghost;
		}
	}

	@Mod.EventBusSubscriber(Dist.CLIENT)
	public static class ClientEvents {

		// Рендер и ввод только когда в основной руке палочка и открыт игровой мир.
		@SubscribeEvent
		public static void onRender(RenderLevelStageEvent e) {
			// Drawing after translucent blocks lets the preview blend over water and glass already
			// drawn.
			if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null || mc.f_91073_ == null || !Client.holdingRod()) return;
			Render.draw(e);
		}

		// Перехват кликов мышью на уровне маппингов: ПКМ отдаём нашей
		// точке / вставке, левый клик гасим.
		@SubscribeEvent
		public static void onInteract(InputEvent.InteractionKeyMappingTriggered e) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null || mc.f_91080_ != null || !Client.holdingRod()) return;
			// Only main-hand interactions are taken; an attack is cancelled without a swing, a use
			// is cancelled with a swing and handed to onUse.
			if (e.getHand() != InteractionHand.MAIN_HAND) return;
			if (e.isAttack()) {
				e.setCanceled(true);
				e.setSwingHand(false);
			} else if (e.isUseItem()) {
				e.setCanceled(true);
				e.setSwingHand(true);
				Client.onUse();
			}
		}

		// Колесо мыши с модификаторами (без открытых экранов):
		//  • Ctrl — переключить режим «Выделение ↔ Вставка»;
		//  • Shift — сменить активную схему из списка (только во вставке).
		//  Простое колесо свободно — его обычно забирает скроллинг хотбара.
		@SubscribeEvent
		public static void onScroll(InputEvent.MouseScrollingEvent e) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null || mc.f_91080_ != null || !Client.holdingRod()) return;
			double d = e.getScrollDelta();
			if (d == 0) return;
			// Both modifiers share lastToggle: a Ctrl toggle needs 250 ms since the last wheel
			// action and a Shift cycle 120 ms, which stops one fast wheel flick from firing many
			// times.
			if (Screen.m_96637_()) {
				e.setCanceled(true);
				long now = System.currentTimeMillis();
				if (now - Client.lastToggle > 250) {
					Client.lastToggle = now;
					Client.toggleMode();
				}
			} else if (Screen.m_96638_() && Client.pasteMode && !Client.LIST.isEmpty()) {
				e.setCanceled(true);
				long now = System.currentTimeMillis();
				if (now - Client.lastToggle > 120) {
					Client.lastToggle = now;
					// Scrolling up (positive delta) moves to the previous schematic in the list,
					// scrolling down to the next.
					Client.cycle(d > 0 ? -1 : 1);
				}
			}
		}

		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent e) {
			if (e.phase != TickEvent.Phase.END) return;
			Minecraft mc = Minecraft.m_91087_();
			// Releases the latch set in onUse once the key checked here is no longer held, which
			// gives one action per press.
			if (!mc.f_91066_.f_92095_.m_90857_()) Client.useLatch = false;
			boolean active = mc.f_91074_ != null && mc.f_91073_ != null
					&& mc.f_91080_ == null && Client.holdingRod();
			// Every loop drains its queued presses even when inactive, so presses made while the
			// tool was not held do not fire later; opening the menu clears active so the remaining
			// keys in this tick are ignored.
			while (Client.KEY_MENU.m_90859_()) if (active) {
				mc.m_91152_(new MenuScreen());
				active = false;
			}
			while (Client.KEY_MODE.m_90859_()) if (active) Client.toggleMode();
			while (Client.KEY_ROT_CW.m_90859_()) if (active) Client.rotate(1);
			while (Client.KEY_ROT_CCW.m_90859_()) if (active) Client.rotate(-1);
			while (Client.KEY_ROT_180.m_90859_()) if (active) Client.rotate(2);
			while (Client.KEY_MIRROR_X.m_90859_()) if (active) Client.toggleMirrorX();
			while (Client.KEY_MIRROR_Z.m_90859_()) if (active) Client.toggleMirrorZ();
			while (Client.KEY_UP.m_90859_()) if (active) Client.shiftY(1);
			while (Client.KEY_DOWN.m_90859_()) if (active) Client.shiftY(-1);
			while (Client.KEY_UNDO.m_90859_()) if (active) CHANNEL.sendToServer(new C2SUndo());
			while (Client.KEY_CLEAR.m_90859_()) if (active) Client.clearSelection();
		}

		// HUD в хотбар-оверлее: только когда палочка в основной руке.
		@SubscribeEvent
		public static void onHud(RenderGuiOverlayEvent.Post e) {
			if (e.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91066_.f_92063_
					|| !Client.holdingRod()) return;
			// The backing box is as wide as the widest line and 10 pixels tall per line, with a
			// 3-pixel margin.
			List<String> lines = Client.hudLines();
			int w = 0;
			for (String s : lines) w = Math.max(w, mc.f_91062_.m_92895_(s));
			GuiGraphics g = e.getGuiGraphics();
			int x = 6, y = 6;
			g.m_280509_(x - 3, y - 3, x + w + 3, y + lines.size() * 10 + 1, 0x90000000);
			for (int i = 0; i < lines.size(); i++)
				g.m_280488_(mc.f_91062_, lines.get(i), x, y + i * 10, 0xFFFFFF);
		}

		// Подсказка в тултипе самой палочки.
		@SubscribeEvent
		public static void onTooltip(ItemTooltipEvent e) {
			if (!e.getItemStack().m_150930_(Items.f_42585_)) return;
			List<Component> t = e.getToolTip();
			t.add(Component.m_237113_("§6Редактор схем §7(держи в руке)"));
			t.add(Component.m_237113_("§7Ctrl + колёсико — режим: выделение / вставка"));
			t.add(Component.m_237113_("§7ПКМ — точка / вставка, K — меню"));
		}

		// Чистим всё при заходе/выходе мира — иначе список схем и
		// выделение живут до перезапуска игры и мешают после ре-джоина.
		@SubscribeEvent
		public static void onLogin(ClientPlayerNetworkEvent.LoggingIn e) {
			// Clearing on both login and logout stops schematic ids from an earlier server being
			// pasted against a server that no longer has them.
			Client.reset();
		}

		@SubscribeEvent
		public static void onLogout(ClientPlayerNetworkEvent.LoggingOut e) {
			Client.reset();
		}
	}

	@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ClientModEvents {
		@SubscribeEvent
		public static void onKeys(RegisterKeyMappingsEvent e) {
			e.register(Client.KEY_MENU);
			e.register(Client.KEY_MODE);
			e.register(Client.KEY_ROT_CW);
			e.register(Client.KEY_ROT_CCW);
			e.register(Client.KEY_ROT_180);
			e.register(Client.KEY_MIRROR_X);
			e.register(Client.KEY_MIRROR_Z);
			e.register(Client.KEY_UP);
			e.register(Client.KEY_DOWN);
			e.register(Client.KEY_UNDO);
			e.register(Client.KEY_CLEAR);
		}

		// После перезагрузки ресурсов кэш квадов устарел.
		@SubscribeEvent
		public static void onBaked(ModelEvent.BakingCompleted e) {
			// Cached quads point at models from before the reload, so the cache is emptied and
			// refilled on demand.
			Render.QUADS.clear();
		}
	}

	/** Состояние клиента: выделение, меню, активная схема, ориентация вставки. */
	public static class Client {
		/**
		 * Each mapping is created once with IN_GAME conflict context under one shared category and
		 * registered in ClientModEvents.onKeys.
		 */
		public static final KeyMapping KEY_MENU = key("Редактор схем - Меню", GLFW.GLFW_KEY_K);
		public static final KeyMapping KEY_MODE = key("Редактор схем - Режим", GLFW.GLFW_KEY_G);
		public static final KeyMapping KEY_ROT_CW = key("Редактор схем - Поворот +90", GLFW.GLFW_KEY_R);
		public static final KeyMapping KEY_ROT_CCW = key("Редактор схем - Поворот -90", GLFW.GLFW_KEY_V);
		public static final KeyMapping KEY_ROT_180 = key("Редактор схем - Поворот 180", GLFW.GLFW_KEY_B);
		public static final KeyMapping KEY_MIRROR_X = key("Редактор схем - Зеркало X", GLFW.GLFW_KEY_M);
		public static final KeyMapping KEY_MIRROR_Z = key("Редактор схем - Зеркало Z", GLFW.GLFW_KEY_N);
		public static final KeyMapping KEY_UP = key("Редактор схем - Поднять", GLFW.GLFW_KEY_PAGE_UP);
		public static final KeyMapping KEY_DOWN = key("Редактор схем - Опустить", GLFW.GLFW_KEY_PAGE_DOWN);
		public static final KeyMapping KEY_UNDO = key("Редактор схем - Отмена вставки", GLFW.GLFW_KEY_Z);
		public static final KeyMapping KEY_CLEAR = key("Редактор схем - Сброс выделения", GLFW.GLFW_KEY_X);

		private static KeyMapping key(String name, int code) {
			return new KeyMapping(name, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
					code, "Редактор схем");
		}

		/**
		 * pos1 and pos2 are null until chosen; current is null while LIST is empty; rot is 0..3;
		 * yOff is not bounded.
		 */
		public static boolean pasteMode = false;
		public static BlockPos pos1, pos2;
		public static final List<ClientSchem> LIST = new ArrayList<>();
		public static ClientSchem current;
		public static int rot = 0;
		public static boolean fx = false, fz = false;
		public static int yOff = 0;
		public static boolean anchorCenter = true; // центр по точке прицела, иначе угол
		public static boolean pasteAir = false;
		public static int counter = 1;          // номер для имени по умолчанию
		/**
		 * Shared with the menu's name field, which writes every edit back here so the text
		 * survives closing and reopening the menu.
		 */
		public static String draftName = "Схема 1";
		public static boolean useLatch = false;
		static long lastToggle = 0;

		/**
		 * anchorCenter and pasteAir are not reset, so those choices carry over between worlds.
		 */
		public static void reset() {
			LIST.clear();
			current = null;
			pos1 = null;
			pos2 = null;
			pasteMode = false;
			rot = 0;
			fx = false;
			fz = false;
			yOff = 0;
			counter = 1;
			draftName = "Схема 1";
			useLatch = false;
		}

		public static boolean holdingRod() {
			Minecraft mc = Minecraft.m_91087_();
			// Only the main hand counts, matching the hand check in onInteract.
			return mc.f_91074_ != null && mc.f_91074_.m_21205_().m_150930_(Items.f_42585_);
		}

		public static void msg(String s) {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ != null)
				mc.f_91074_.m_5661_(Component.m_237113_(s), true); // актионбар
		}

		static String fmt(BlockPos p) {
			return p == null ? "—" : p.m_123341_() + ", " + p.m_123342_() + ", " + p.m_123343_();
		}

		/**
		 * Inclusive sizes per axis: pos1=(0,64,0) and pos2=(2,65,3) give 3x2x4 = 24; returns null
		 * until both points are set.
		 */
		public static String selInfo() {
			if (pos1 == null || pos2 == null) return null;
			long dx = Math.abs(pos1.m_123341_() - pos2.m_123341_()) + 1;
			long dy = Math.abs(pos1.m_123342_() - pos2.m_123342_()) + 1;
			long dz = Math.abs(pos1.m_123343_() - pos2.m_123343_()) + 1;
			return dx + "x" + dy + "x" + dz + " = " + (dx * dy * dz);
		}

		static BlockHitResult pick() {
			Minecraft mc = Minecraft.m_91087_();
			if (mc.f_91074_ == null) return null;
			// The player's look ray at full partial tick, ignoring fluids; misses and entity hits
			// give null.
			HitResult h = mc.f_91074_.m_19907_(REACH, 1.0f, false);
			return h.m_6662_() == HitResult.Type.BLOCK ? (BlockHitResult) h : null;
		}

		/** Угол схемы под прицелом: с учётом «подъёма», якоря и размера превью. */
		public static BlockPos corner(BlockHitResult hr, Ghost g) {
			// Starts at the block in front of the hit face, then applies yOff; in centre mode it
			// subtracts half the footprint, so tsx=5 shifts 2 blocks and the schematic spans
			// base-2 to base+2.
			BlockPos base = hr.m_82425_().m_121945_(hr.m_82434_()).m_6630_(yOff);
			int cx = base.m_123341_() - (anchorCenter ? g.tsx / 2 : 0);
			int cz = base.m_123343_() - (anchorCenter ? g.tsz / 2 : 0);
			return new BlockPos(cx, base.m_123342_(), cz);
		}

		public static void setPasteMode(boolean v) {
			pasteMode = v;
			if (v) msg(current == null
					? "§bРежим: ВСТАВКА §7— схем пока нет: выдели область и нажми K -> Скопировать"
					: "§bРежим: ВСТАВКА §7— схема «" + current.name + "». ПКМ — вставить");
			else msg("§eРежим: ВЫДЕЛЕНИЕ §7— ПКМ по двум блокам, затем K -> Скопировать");
		}

		public static void toggleMode() {
			setPasteMode(!pasteMode);
		}

		public static void cycle(int dir) {
			if (LIST.isEmpty()) return;
			// indexOf gives -1 when current is not in the list, so dir 1 lands on index 0 and dir
			// -1 on the next-to-last entry.
			int i = LIST.indexOf(current);
			i = Math.floorMod(i + dir, LIST.size());
			current = LIST.get(i);
			msg("§aСхема: §f" + current.name + " §7(" + (i + 1) + "/" + LIST.size() + ")");
		}

		public static void select(ClientSchem s) {
			current = s;
			pasteMode = true;
			msg("§aВыбрана схема: §f" + s.name + " §7— ПКМ по земле, чтобы вставить");
		}

		public static void clearSelection() {
			pos1 = null;
			pos2 = null;
			msg("§7Выделение сброшено");
		}

		static void selectPoint(BlockPos p) {
			// Two-click cycle: the first click sets point 1, the second sets point 2, and a third
			// starts over with a new point 1.
			if (pos1 != null && pos2 == null) {
				pos2 = p;
				msg("§eТочка 2 (жёлтая): §f" + fmt(p) + " §7| " + selInfo() + " §8| K — меню");
			} else {
				pos1 = p;
				pos2 = null;
				msg("§9Точка 1 (синяя): §f" + fmt(p) + " §7— теперь ПКМ по второму блоку");
			}
		}

		public static void onUse() {
			// useLatch is set here and cleared by the client tick once the use key is released, so
			// holding the button fires once.
			if (useLatch) return; // один клик на одно нажатие
			useLatch = true;
			BlockHitResult hr = pick();
			if (hr == null) {
				msg("§7Целься в блок (дальность до " + (int) REACH + " блоков)");
				return;
			}
			if (!pasteMode) {
				selectPoint(hr.m_82425_());
				return;
			}
			if (current == null) {
				msg("§cСхемы нет: выдели область и нажми K -> Скопировать");
				return;
			}
			// The same ghost footprint the preview uses is used for the corner, so the paste lands
			// exactly on the drawn frame.
			Ghost g = current.ghost(rot, fx, fz);
			BlockPos c = corner(hr, g);
			// Only id, corner and orientation are sent; the server rebuilds the blocks from its
			// own copy.
			CHANNEL.sendToServer(new C2SPaste(current.id, c, rot, fx, fz, pasteAir));
		}

		/**
		 * The volume and list-size checks repeat the server's so most refusals show up without a
		 * round trip; the server checks again on its side.
		 */
		public static void requestCopy(String name) {
			if (pos1 == null || pos2 == null) {
				msg("§cСначала выдели область: ПКМ по двум блокам.");
				return;
			}
			long dx = Math.abs(pos1.m_123341_() - pos2.m_123341_()) + 1;
			long dy = Math.abs(pos1.m_123342_() - pos2.m_123342_()) + 1;
			long dz = Math.abs(pos1.m_123343_() - pos2.m_123343_()) + 1;
			if (dx * dy * dz > MAX_VOLUME) {
				msg("§cОбласть слишком большая: " + dx * dy * dz + " (макс. " + MAX_VOLUME + ").");
				return;
			}
			if (LIST.size() >= MAX_SCHEMATICS) {
				msg("§cСлишком много схем (макс. " + MAX_SCHEMATICS + "). Удали ненужные.");
				return;
			}
			String n = name == null ? "" : name.trim();
			// counter only goes up when a copy arrives, so a refused copy does not skip a default
			// number.
			if (n.isEmpty()) n = "Схема " + counter;
			if (n.length() > 32) n = n.substring(0, 32);
			CHANNEL.sendToServer(new C2SCopy(pos1, pos2, n));
		}

		public static void renameCurrent(String name) {
			if (current == null) {
				msg("§cСначала выбери схему в списке.");
				return;
			}
			String n = name == null ? "" : name.trim();
			if (n.isEmpty()) {
				msg("§cВведи новое название в поле.");
				return;
			}
			if (n.length() > 32) n = n.substring(0, 32);
			current.name = n;
			msg("§aПереименовано: §f" + n);
		}

		public static void deleteCurrent() {
			if (current == null) {
				msg("§cНечего удалять — схема не выбрана.");
				return;
			}
			CHANNEL.sendToServer(new C2SDelete(current.id));
			int i = LIST.indexOf(current);
			LIST.remove(current);
			msg("§7Схема «" + current.name + "» удалена");
			// Selection moves to the entry that took the deleted one's place, or to the new last
			// entry: deleting index 2 of 3 leaves current at index min(2, 1) = 1.
			current = LIST.isEmpty() ? null : LIST.get(Math.min(i, LIST.size() - 1));
		}

		public static void rotate(int d) {
			// floorMod keeps rot in 0..3 for negative steps: 0 with -1 gives 3.
			rot = Math.floorMod(rot + d, 4);
			msg("§bПоворот: " + rot * 90 + "°" + mirrorText());
		}

		public static void toggleMirrorX() {
			fx = !fx;
			msg("§bЗеркало X: " + (fx ? "вкл" : "выкл") + " §7| поворот " + rot * 90 + "°");
		}

		public static void toggleMirrorZ() {
			fz = !fz;
			msg("§bЗеркало Z: " + (fz ? "вкл" : "выкл") + " §7| поворот " + rot * 90 + "°");
		}

		public static void shiftY(int d) {
			yOff += d;
			msg("§bСмещение по высоте: " + (yOff > 0 ? "+" : "") + yOff);
		}

		static String mirrorText() {
			if (!fx && !fz) return "";
			return " §7| зеркало: " + (fx ? "X " : "") + (fz ? "Z" : "");
		}

		public static void onSchem(S2CSchem m) {
			// Taken as long so a corrupt size cannot overflow before the range check.
			long vol = (long) m.sx * m.sy * m.sz;
			if (vol <= 0 || vol > MAX_VOLUME) return; // защита от битого пакета
			short[] ids = StructureTool.decompress(m.data, (int) vol);
			BlockState[] pal = new BlockState[m.pal.length];
			// Numeric ids are turned back into states in packet order, so palette index i matches
			// id i from the server.
			for (int i = 0; i < pal.length; i++) pal[i] = Block.m_49803_(m.pal[i]);
			ClientSchem cs = new ClientSchem(m.id, m.name, m.sx, m.sy, m.sz, pal, ids);
			// The list grows here without a MAX_SCHEMATICS check; the server refuses copies past
			// the limit, so only accepted copies arrive.
			LIST.add(cs);
			current = cs;
			counter++;
			draftName = "Схема " + counter;
			msg("§aСкопировано: «" + cs.name + "» — " + cs.nonAir
					+ " блоков. §7Ctrl+колёсико — режим вставки");
			// If the menu is open, its name field gets the next default name and the list scrolls
			// to the new entry.
			if (Minecraft.m_91087_().f_91080_ instanceof MenuScreen ms) ms.onDataChanged(true);
		}

		// ── HUD в углу ────────────────────────────────────────────────────
		public static List<String> hudLines() {
			List<String> l = new ArrayList<>();
			// Selection mode shows the points and size; paste mode shows the active schematic and
			// its settings; the last line is the same in both modes.
			l.add("§6Схемы §7| " + (pasteMode ? "§bРежим: ВСТАВКА" : "§eРежим: ВЫДЕЛЕНИЕ"));
			if (!pasteMode) {
				l.add("§9Точка 1: §f" + fmt(pos1));
				l.add("§eТочка 2: §f" + fmt(pos2));
				String s = selInfo();
				if (s != null) l.add("§7Размер: §f" + s);
				l.add("§8ПКМ — точка | K — меню | X — сброс");
			} else {
				if (current == null) {
					l.add("§cСхемы нет — выдели область и нажми K");
				} else {
					l.add("§aСхема: §f" + current.name + " §7(" + current.nonAir + " бл., "
							+ current.sx + "x" + current.sy + "x" + current.sz + ")");
					l.add("§7Поворот: §f" + rot * 90 + "°" + mirrorText());
					l.add("§7Высота: §f" + (yOff > 0 ? "+" : "") + yOff
							+ " §7| привязка: §f" + (anchorCenter ? "центр" : "угол")
							+ " §7| воздух: §f" + (pasteAir ? "да" : "нет"));
				}
				l.add("§8ПКМ — вставить | R/V/B — поворот | M/N — зеркало");
				l.add("§8Z — отмена | Shift+колёсико — смена схемы");
			}
			l.add("§8Ctrl+колёсико — сменить режим");
			return l;
		}
	}

	// ══════════════════════════════════════════════════════════════════════
	// РЕНДЕР (ghost-превью и выделение)
	// ══════════════════════════════════════════════════════════════════════
	public static class Render {

		// ── Модели блоков: квады каждой стороны, кэшируются лениво по State ──
		static final Map<BlockState, BakedQuad[][]> QUADS = new HashMap<>();

		/**
		 * Looks up the block model once per state and keeps its quads for every frame after that.
		 */
		static BakedQuad[][] quadsFor(BlockState st) {
			BakedQuad[][] r = QUADS.get(st);
			if (r != null) return r;
			// Slots 0 to 5 hold quads for each direction by index, and slot 6 holds the quads with
			// no direction, which are never culled.
			r = new BakedQuad[7][];
			Minecraft mc = Minecraft.m_91087_();
			BakedModel model = mc.m_91289_().m_110910_(st);
			RandomSource rnd = RandomSource.m_216327_();
			for (int i = 0; i < 7; i++) {
				Direction d = i < 6 ? Direction.m_122376_(i) : null;
				// Reseeding with the same value before each call picks the same model variant for
				// every face, so faces of one block match and the preview does not flicker between
				// frames.
				rnd.m_188584_(42);
				List<BakedQuad> l = model.getQuads(st, d, rnd, ModelData.EMPTY, null);
				r[i] = l.toArray(new BakedQuad[0]);
			}
			QUADS.put(st, r);
			return r;
		}

		static void draw(RenderLevelStageEvent e) {
			Minecraft mc = Minecraft.m_91087_();
			PoseStack ps = e.getPoseStack();
			Vec3 cam = e.getCamera().m_90583_();
			MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
			// Translating by minus the camera position lets the rest of the drawing use plain
			// world coordinates; the pop below undoes it.
			ps.m_85836_();
			ps.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
			if (Client.pasteMode) ghost(e, mc, ps, buf, cam);
			else selection(ps, buf);
			ps.m_85849_();
		}

		// ── Коробка области по двум угловым блокам ──
		static AABB zone(BlockPos a, BlockPos b) {
			// Block corners are inclusive, so the maximum side gets +1 to cover the far block
			// completely.
			return new AABB(
					Math.min(a.m_123341_(), b.m_123341_()),
					Math.min(a.m_123342_(), b.m_123342_()),
					Math.min(a.m_123343_(), b.m_123343_()),
					Math.max(a.m_123341_(), b.m_123341_()) + 1,
					Math.max(a.m_123342_(), b.m_123342_()) + 1,
					Math.max(a.m_123343_(), b.m_123343_()) + 1);
		}

		// Выделение: заливка и каркасы области и обеих точек.
		static void selection(PoseStack ps, MultiBufferSource.BufferSource buf) {
			BlockPos p1 = Client.pos1, p2 = Client.pos2;
			if (p1 == null) return;
			Matrix4f m = ps.m_85850_().m_252922_();
			// Point boxes are grown slightly so their faces do not fight with the block's own
			// faces.
			float e = 0.004f; //  Зазор, чтоб не мерцало с гранью блока

			// Заливка области и точек
			beginFill();
			// Translucent fills go in one position-colour quad batch drawn by the tesselator;
			// beginFill and endFill set and restore the blend, cull and depth state around it.
			BufferBuilder bb = Tesselator.m_85913_().m_85915_();
			bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
			if (p2 != null) fillBox(bb, m, zone(p1, p2), 1.0f, 1.0f, 1.0f, 0.22f);
			fillBox(bb, m, new AABB(p1).m_82400_(e), 0.15f, 0.4f, 1.0f, 0.55f);
			if (p2 != null) fillBox(bb, m, new AABB(p2).m_82400_(e), 1.0f, 0.85f, 0.1f, 0.55f);
			Tesselator.m_85913_().m_85914_();
			endFill();
			// Каркасы
			VertexConsumer lc = buf.m_6299_(RenderType.m_110504_());
			if (p2 != null)
				LevelRenderer.m_109646_(ps, lc, zone(p1, p2), 1.0f, 1.0f, 1.0f, 0.95f);
			LevelRenderer.m_109646_(ps, lc, new AABB(p1).m_82400_(e), 0.15f, 0.4f, 1.0f, 1.0f);
			if (p2 != null)
				LevelRenderer.m_109646_(ps, lc, new AABB(p2).m_82400_(e), 1.0f, 0.85f, 0.1f, 1.0f);
			buf.m_109912_(RenderType.m_110504_());
		}

		/** Ghost-превью всей схемы — настоящими моделями блоков + тонировка. */
		static void ghost(RenderLevelStageEvent e, Minecraft mc,
						  PoseStack ps, MultiBufferSource.BufferSource buf, Vec3 cam) {
			ClientSchem cs = Client.current;
			if (cs == null || mc.f_91074_ == null || mc.f_91073_ == null) return;
			// Uses the frame's partial tick, so the preview follows the crosshair smoothly between
			// ticks.
			HitResult hr = mc.f_91074_.m_19907_(REACH, e.getPartialTick(), false);
			if (hr.m_6662_() != HitResult.Type.BLOCK) return;
			Ghost g = cs.ghost(Client.rot, Client.fx, Client.fz);
			BlockPos c = Client.corner((BlockHitResult) hr, g);
			Matrix4f m = ps.m_85850_().m_252922_();
			BlockColors colors = mc.m_91298_();
			ClientLevel lvl = mc.f_91073_;
			VertexConsumer vc = buf.m_6299_(RenderType.m_110466_()); // блоки, тонировка
			double max2 = GHOST_DISTANCE * GHOST_DISTANCE;
			int emitted = 0;
			List<float[]> boxes = new ArrayList<>(); // жидкости и анимированные BE — коробками
			BlockPos.MutableBlockPos wp = new BlockPos.MutableBlockPos();
			// The loop stops once GHOST_MAX_BLOCKS model blocks have been emitted; blocks beyond
			// the distance limit do not count.
			for (int i = 0; i < g.n && emitted < GHOST_MAX_BLOCKS; i++) {
				int wx = c.m_123341_() + g.x[i], wy = c.m_123342_() + g.y[i], wz = c.m_123343_() + g.z[i];
				double dx = wx + 0.5 - cam.f_82479_, dy = wy + 0.5 - cam.f_82480_, dz = wz + 0.5 - cam.f_82481_;
				if (dx * dx + dy * dy + dz * dz > max2) continue;
				BlockState st = g.st[i];
				RenderShape rs = st.m_60799_();
				// Blocks with a normal model are drawn with their real quads; liquids and animated
				// block entities become coloured boxes, and any other render shape is not drawn at
				// all.
				if (rs == RenderShape.MODEL) {
					BakedQuad[][] qs = quadsFor(st);
					int mask = g.cull[i] & 0xFF;
					wp.m_122178_(wx, wy, wz);
					// Directional slots whose cull bit is set are skipped; slot 6 always draws
					// because no neighbour can hide it.
					for (int d = 0; d < 7; d++) {
						if (d < 6 && (mask & (1 << d)) != 0) continue; // внутренняя грань соседа
						for (BakedQuad q : qs[d]) emitQuad(vc, m, q, wx, wy, wz, st, wp, colors, lvl);
					}
					emitted++;
				} else if (boxes.size() < 3000) {
					if (st.m_60734_() instanceof LiquidBlock) // жидкости — синей коробкой
						boxes.add(new float[]{wx, wy, wz, 0.20f, 0.45f, 1.0f, 0.35f});
					else if (rs == RenderShape.ENTITYBLOCK_ANIMATED) // сундуки, спавнеры и пр.
						boxes.add(new float[]{wx, wy, wz, 0.55f, 0.9f, 0.95f, 0.40f});
				}
			}
			// The translucent quads are flushed before the fills are drawn with their own render
			// state.
			buf.m_109912_(RenderType.m_110466_());
			if (!boxes.isEmpty()) {
				beginFill();
				BufferBuilder bb = Tesselator.m_85913_().m_85915_();
				bb.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
				// Each box is inset by 0.02 on every side so neighbouring boxes do not share a
				// face.
				for (float[] b : boxes)
					fillBox(bb, m, b[0] + 0.02f, b[1] + 0.02f, b[2] + 0.02f,
							b[0] + 0.98f, b[1] + 0.98f, b[2] + 0.98f, b[3], b[4], b[5], b[6]);
				Tesselator.m_85913_().m_85914_();
				endFill();
			}
			// Рамка всей вставки.
			AABB box = new AABB(c.m_123341_(), c.m_123342_(), c.m_123343_(),
					c.m_123341_() + g.tsx, c.m_123342_() + g.tsy, c.m_123343_() + g.tsz);
			VertexConsumer lc = buf.m_6299_(RenderType.m_110504_());
			LevelRenderer.m_109646_(ps, lc, box, 0.3f, 1.0f, 0.3f, 0.9f);
			buf.m_109912_(RenderType.m_110504_());
		}

		/** Один квад модели со shade + tint в общий полупрозрачный буфер. */
		static void emitQuad(VertexConsumer vc, Matrix4f m, BakedQuad q,
							 int wx, int wy, int wz, BlockState st, BlockPos wp,
							 BlockColors colors, ClientLevel lvl) {
			// Starts from the level's directional shade for the quad's face, so sides look darker
			// than tops as they do in the world.
			float shade = lvl.m_7717_(q.m_111306_(), q.m_111307_());
			float r = shade, gr = shade, b = shade;
			if (q.m_111304_()) {
				int tint = colors.m_92577_(st, lvl, wp, q.m_111305_());
				if (tint != -1) {
					// A tint such as 0x80FF00 halves red (128/255), keeps green and clears blue;
					// -1 means the block gives no tint and the colour is left as it is.
					r *= ((tint >> 16) & 0xFF) / 255f;
					gr *= ((tint >> 8) & 0xFF) / 255f;
					b *= (tint & 0xFF) / 255f;
				}
			}
			// Clamped to 255 so rounding cannot overflow the colour channel.
			int ri = Math.min(255, (int) (r * 255)), gi = Math.min(255, (int) (gr * 255)), bi = Math.min(255, (int) (b * 255));
			int[] v = q.m_111303_();
			Direction nd = q.m_111306_();
			// Each quad has 4 vertices of 8 ints: offsets 0 to 2 hold position, 4 and 5 texture
			// coordinates, all read as float bits.
			for (int i = 0; i < 4; i++) {
				int o = i * 8;
				float x = Float.intBitsToFloat(v[o]) + wx;
				float y = Float.intBitsToFloat(v[o + 1]) + wy;
				float z = Float.intBitsToFloat(v[o + 2]) + wz;
				float u = Float.intBitsToFloat(v[o + 4]);
				float w = Float.intBitsToFloat(v[o + 5]);
				// 0xF000F0 is full packed light, so the preview shows at the same brightness in a
				// dark cave as in daylight.
				vc.m_252986_(m, x, y, z)
						.m_6122_(ri, gi, bi, GHOST_ALPHA)
						.m_7421_(u, w)
						.m_85969_(0xF000F0)
						.m_5601_(nd.m_122429_(), nd.m_122430_(), nd.m_122431_())
						.m_5752_();
			}
		}

		// ── Заливка ───────────────────────────────────────────────────────
		static void beginFill() {
			// Depth writes are off so overlapping translucent fills do not hide one another, and
			// culling is off so faces show from both sides whatever their winding.
			RenderSystem.enableBlend();
			RenderSystem.defaultBlendFunc();
			RenderSystem.disableCull();
			RenderSystem.depthMask(false);
			RenderSystem.setShader(GameRenderer::m_172811_);
		}

		/**
		 * Restores the depth, cull and blend state changed by beginFill; the two must always be
		 * called as a pair.
		 */
		static void endFill() {
			RenderSystem.depthMask(true);
			RenderSystem.enableCull();
			RenderSystem.disableBlend();
		}

		static void fillBox(BufferBuilder bb, Matrix4f m, AABB a, float r, float g, float b, float al) {
			fillBox(bb, m, (float) a.f_82288_, (float) a.f_82289_, (float) a.f_82290_,
					(float) a.f_82291_, (float) a.f_82292_, (float) a.f_82293_, r, g, b, al);
		}

		static void v(BufferBuilder bb, Matrix4f m, float x, float y, float z,
					  float r, float g, float b, float a) {
			bb.m_252986_(m, x, y, z).m_85950_(r, g, b, a).m_5752_();
		}

		/**
		 * Emits 24 vertices, four per face in QUADS mode; with culling off, the winding of each
		 * face does not matter.
		 */
		static void fillBox(BufferBuilder bb, Matrix4f m, float x1, float y1, float z1,
							float x2, float y2, float z2, float r, float g, float b, float a) {
			// 6 граней × 4 вершины
			v(bb, m, x1, y1, z1, r, g, b, a);
			v(bb, m, x2, y1, z1, r, g, b, a);
			v(bb, m, x2, y1, z2, r, g, b, a);
			v(bb, m, x1, y1, z2, r, g, b, a); // низ
			v(bb, m, x1, y2, z1, r, g, b, a);
			v(bb, m, x1, y2, z2, r, g, b, a);
			v(bb, m, x2, y2, z2, r, g, b, a);
			v(bb, m, x2, y2, z1, r, g, b, a); // верх
			v(bb, m, x1, y1, z1, r, g, b, a);
			v(bb, m, x1, y2, z1, r, g, b, a);
			v(bb, m, x2, y2, z1, r, g, b, a);
			v(bb, m, x2, y1, z1, r, g, b, a); // -Z
			v(bb, m, x1, y1, z2, r, g, b, a);
			v(bb, m, x2, y1, z2, r, g, b, a);
			v(bb, m, x2, y2, z2, r, g, b, a);
			v(bb, m, x1, y2, z2, r, g, b, a); // +Z
			v(bb, m, x1, y1, z1, r, g, b, a);
			v(bb, m, x1, y1, z2, r, g, b, a);
			v(bb, m, x1, y2, z2, r, g, b, a);
			v(bb, m, x1, y2, z1, r, g, b, a); // -X
			v(bb, m, x2, y1, z1, r, g, b, a);
			v(bb, m, x2, y2, z1, r, g, b, a);
			v(bb, m, x2, y2, z2, r, g, b, a);
			v(bb, m, x2, y1, z2, r, g, b, a); // +X
		}
	}

	// ══════════════════════════════════════════════════════════════════════
	// МЕНЮ (полупрозрачное окошко со списком схем)
	// ══════════════════════════════════════════════════════════════════════
	public static class MenuScreen extends Screen {
		/**
		 * The panel is 320 by 200 pixels with the schematic list on the left, seven rows visible
		 * at once.
		 */
		private static final int PW = 320, PH = 200, ROWS = 7;
		private int left, top;
		private int scroll;
		private EditBox nameBox;
		private Button modeBtn, copyBtn, clearBtn, mxBtn, mzBtn, yResetBtn, anchorBtn, airBtn, renameBtn, deleteBtn, undoBtn;
		private final List<Button> rowButtons = new ArrayList<>();

		public MenuScreen() {
			super(Component.m_237113_("Редактор схем"));
		}

		@Override
		public boolean m_7043_() {
			return false; // игра не встаёт на паузу — удобно смотреть в мир
		}

		@Override
		protected void m_7856_() {
			rowButtons.clear();
			// Centred on screen, with the top kept at least 2 pixels from the edge on small
			// windows.
			left = (f_96543_ - PW) / 2;
			top = Math.max(2, (f_96544_ - PH) / 2);

			// Control column starts 160 pixels in and is 150 wide; y steps by 22 per control row.
			int rx = left + 160, rw = 150;
			int y = top + 16;
			// Режим
			modeBtn = m_142416_(Button.m_253074_(Component.m_237113_(""), b -> {
				Client.setPasteMode(!Client.pasteMode);
				refreshLabels();
			}).m_252987_(rx, y, rw, 20).m_257505_(Tooltip.m_257550_(Component.m_237113_("Переключить режим (то же: Ctrl + колёсико мыши или G)"))).m_253136_());
			// Поле названия для будущей копии + кнопки действий над выделением
			nameBox = new EditBox(f_96547_, rx, y + 22, rw, 18, Component.m_237113_("Название"));
			nameBox.m_94199_(32);
			nameBox.m_257771_(Component.m_237113_("Название схемы..."));
			nameBox.m_94144_(Client.draftName);
			// Every edit goes straight into Client.draftName, so the text is kept if the menu is
			// closed.
			nameBox.m_94151_(s -> Client.draftName = s);
			m_142416_(nameBox);
			// Copy uses the field's current text; an empty field gives requestCopy's default name.
			copyBtn = m_142416_(Button.m_253074_(Component.m_237113_("Скопировать"),
					b -> Client.requestCopy(nameBox.m_94155_())).m_252987_(rx, y + 44, 74, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Скопировать выделенную область в список схем"))).m_253136_());
			clearBtn = m_142416_(Button.m_253074_(Component.m_237113_("Сбросить"),
					b -> Client.clearSelection()).m_252987_(rx + 76, y + 44, 74, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Сбросить выделение (клавиша X)"))).m_253136_());
			// Трансформации
			m_142416_(Button.m_253074_(Component.m_237113_("-90°"), b -> Client.rotate(-1))
					.m_252987_(rx, y + 66, 48, 20).m_257505_(Tooltip.m_257550_(Component.m_237113_("Повернуть против часовой (V)"))).m_253136_());
			m_142416_(Button.m_253074_(Component.m_237113_("+90°"), b -> Client.rotate(1))
					.m_252987_(rx + 51, y + 66, 48, 20).m_257505_(Tooltip.m_257550_(Component.m_237113_("Повернуть по часовой (R)"))).m_253136_());
			m_142416_(Button.m_253074_(Component.m_237113_("180°"), b -> Client.rotate(2))
					.m_252987_(rx + 102, y + 66, 48, 20).m_257505_(Tooltip.m_257550_(Component.m_237113_("Развернуть на 180° (B)"))).m_253136_());
			mxBtn = m_142416_(Button.m_253074_(Component.m_237113_(""), b -> {
						Client.toggleMirrorX();
						refreshLabels();
					}).m_252987_(rx, y + 88, 74, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Зеркально отразить по оси X (M)"))).m_253136_());
			mzBtn = m_142416_(Button.m_253074_(Component.m_237113_(""), b -> {
						Client.toggleMirrorZ();
						refreshLabels();
					}).m_252987_(rx + 76, y + 88, 74, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Зеркально отразить по оси Z (N)"))).m_253136_());
			// Высота
			m_142416_(Button.m_253074_(Component.m_237113_("Y -1"), b -> {
						Client.yOff--;
						refreshLabels();
					}).m_252987_(rx, y + 110, 48, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Опустить схему на блок (PageDown)"))).m_253136_());
			yResetBtn = m_142416_(Button.m_253074_(Component.m_237113_(""), b -> {
						Client.yOff = 0;
						refreshLabels();
					}).m_252987_(rx + 51, y + 110, 48, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Текущее смещение по высоте. Клик — сбросить в 0"))).m_253136_());
			m_142416_(Button.m_253074_(Component.m_237113_("Y +1"), b -> {
						Client.yOff++;
						refreshLabels();
					}).m_252987_(rx + 102, y + 110, 48, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Поднять схему на блок (PageUp)"))).m_253136_());
			// Привязка якоря и вставка воздуха
			anchorBtn = m_142416_(Button.m_253074_(Component.m_237113_(""), b -> {
						Client.anchorCenter = !Client.anchorCenter;
						refreshLabels();
					}).m_252987_(rx, y + 132, 74, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Центр: схема центрируется на точке прицела.\nУгол: точка прицела — угол схемы."))).m_253136_());
			airBtn = m_142416_(Button.m_253074_(Component.m_237113_(""), b -> {
						Client.pasteAir = !Client.pasteAir;
						refreshLabels();
					}).m_252987_(rx + 76, y + 132, 74, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Да: пустые места схемы вырежут блоки в мире.\nНет: воздух схемы ничего не заменяет."))).m_253136_());
			undoBtn = m_142416_(Button.m_253074_(Component.m_237113_("Отменить вставку"),
					b -> CHANNEL.sendToServer(new C2SUndo())).m_252987_(rx, y + 154, rw, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Откатить последнюю вставку (Z), до 10 шагов"))).m_253136_());
			// Действия над выбранной в списке схемой
			renameBtn = m_142416_(Button.m_253074_(Component.m_237113_("Переименовать"), b -> {
						Client.renameCurrent(nameBox.m_94155_());
						refreshList();
					}).m_252987_(left, top + 174, 74, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Дать выбранной схеме название из поля справа"))).m_253136_());
			deleteBtn = m_142416_(Button.m_253074_(Component.m_237113_("Удалить"), b -> {
				Client.deleteCurrent();
				onDataChanged(false);
			}).m_252987_(left + 76, top + 174, 74, 20)
					.m_257505_(Tooltip.m_257550_(Component.m_237113_("Удалить выбранную схему"))).m_253136_());

			refreshList();
			refreshLabels();
		}

		/**
		 * Обновляет список и подписи. newSchem — пришла новая схема с сервера:
		 * поле имени получает следующее имя, список прокручивается к ней.
		 */
		public void onDataChanged(boolean newSchem) {
			// Scrolls just far enough for the new entry to be the last visible row: index 9 with 7
			// rows gives scroll 3, showing 3 to 9.
			if (newSchem && nameBox != null) {
				nameBox.m_94144_(Client.draftName);
				int idx = Client.LIST.indexOf(Client.current);
				if (idx >= 0) scroll = Math.max(0, idx - ROWS + 1);
			}
			refreshList();
			refreshLabels();
		}

		private void refreshLabels() {
			// Labels can be refreshed before init has created the buttons, for example by onSchem;
			// the null check returns early then.
			if (modeBtn == null) return;
			modeBtn.m_93666_(Component.m_237113_(Client.pasteMode
					? "§bРежим: ВСТАВКА" : "§eРежим: ВЫДЕЛЕНИЕ"));
			mxBtn.m_93666_(Component.m_237113_(Client.fx ? "§aЗерк. X: вкл" : "Зерк. X"));
			mzBtn.m_93666_(Component.m_237113_(Client.fz ? "§aЗерк. Z: вкл" : "Зерк. Z"));
			yResetBtn.m_93666_(Component.m_237113_("Y: " + (Client.yOff > 0 ? "+" : "") + Client.yOff));
			anchorBtn.m_93666_(Component.m_237113_("Якорь: " + (Client.anchorCenter ? "центр" : "угол")));
			airBtn.m_93666_(Component.m_237113_("Воздух: " + (Client.pasteAir ? "да" : "нет")));
		}

		private void refreshList() {
			for (Button b : rowButtons) m_169411_(b);
			rowButtons.clear();
			// The scroll is clamped to 0..size-7, so 10 schematics allow a scroll of 0 to 3.
			int max = Math.max(0, Client.LIST.size() - ROWS);
			scroll = Math.max(0, Math.min(scroll, max));
			for (int i = 0; i < ROWS; i++) {
				int idx = scroll + i;
				if (idx >= Client.LIST.size()) break;
				ClientSchem s = Client.LIST.get(idx);
				boolean sel = (s == Client.current);
				String dims = s.sx + "x" + s.sy + "x" + s.sz;
				// Leaves room for the size text inside the 150-pixel row, but never narrows the
				// name below 20 pixels.
				int maxName = Math.max(20, 138 - f_96547_.m_92895_(dims) - 8);
				String nm = f_96547_.m_92834_(s.name, maxName);
				String label = (sel ? "§a> " : "§f") + nm + " §8" + dims;
				Button b = Button.m_253074_(Component.m_237113_(label), btn -> {
							Client.select(s);
							onDataChanged(false);
						}).m_252987_(left, top + 32 + i * 20, 150, 18)
						.m_257505_(Tooltip.m_257550_(Component.m_237113_(s.name + "\n" + s.nonAir + " блоков, "
								+ dims + "\nКлик — выбрать и перейти к вставке"))).m_253136_();
				rowButtons.add(m_142416_(b));
			}
		}

		@Override
		public void m_86600_() {
			super.m_86600_();
			boolean hasSel = Client.pos1 != null && Client.pos2 != null;
			// Re-checked every tick, so buttons enable as soon as points or a schematic appear,
			// even from keys or clicks outside the menu.
			if (copyBtn != null) copyBtn.f_93623_ = hasSel;
			if (clearBtn != null) clearBtn.f_93623_ = Client.pos1 != null;
			boolean hasCur = Client.current != null;
			if (renameBtn != null) renameBtn.f_93623_ = hasCur;
			if (deleteBtn != null) deleteBtn.f_93623_ = hasCur;
		}

		@Override
		public boolean m_6050_(double mx, double my, double delta) {
			// Only wheel movement over the list area scrolls, and only when there are more
			// schematics than rows; the seventh row ends at top + 170.
			if (mx >= left && mx <= left + 150 && my >= top + 32 && my <= top + 172 && Client.LIST.size() > ROWS) {
				// Scrolling the wheel up (positive delta) moves one row toward the start of the
				// list.
				scroll -= (int) Math.signum(delta);
				refreshList();
				return true;
			}
			return super.m_6050_(mx, my, delta);
		}

		@Override
		public boolean m_7933_(int key, int scan, int mods) {
			// The widgets, including the name field, see the key first, so a focused field takes
			// the letter before the menu key can close the screen.
			if (super.m_7933_(key, scan, mods)) return true;
			// В поле ввода K печатается буквой, а не закрывает меню.
			if (nameBox != null && !nameBox.m_93696_() && Client.KEY_MENU.m_90832_(key, scan)) {
				m_7379_();
				return true;
			}
			return false;
		}

		@Override
		public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
			// Полупрозрачно: мир и блоки остаются видны
			g.m_280509_(left - 6, top - 4, left + PW + 6, top + PH + 6, 0xD0101018);
			// The header strip is drawn over the top of the panel background; the widgets are
			// drawn last by super so they sit on top.
			g.m_280509_(left - 6, top - 4, left + PW + 6, top + 11, 0xFF2A2A44);
			g.m_280488_(f_96547_, "§6Редактор схем", left, top, 0xFFFFFF);

			String info = Client.selInfo();
			String s = info == null ? "§7область не выбрана" : "§fВыделено: " + info + " бл.";
			g.m_280488_(f_96547_, s, left + PW - f_96547_.m_92895_(s), top, 0xFFFFFF);
			g.m_280488_(f_96547_, "§7Схемы: §f" + Client.LIST.size()
					+ (Client.LIST.size() > ROWS ? " §8(колёсико — прокрутка)" : ""), left, top + 20, 0xFFFFFF);
			if (Client.LIST.isEmpty()) {
				g.m_280488_(f_96547_, "§8Пока пусто.", left + 2, top + 38, 0xFFFFFF);
				g.m_280488_(f_96547_, "§8ПКМ огненным стержнем по двум", left + 2, top + 50, 0xFFFFFF);
				g.m_280488_(f_96547_, "§8блокам, затем «Скопировать».", left + 2, top + 61, 0xFFFFFF);
			}
			super.m_88315_(g, mx, my, pt); // виджеты (кнопки + список с тултипами)
		}
	}
}
