/*
 * Game tests for the mod's blocks, run on the HostTest world with its client (mc), its server and
 * the server player. Helpers look blocks up by id in the mod's namespace, set their default state
 * with flag 3, click a block's top face with the main hand, and search the level's record of
 * played sounds and particles. Most blocks go in at y -63, one above the clicked -64 layer. Each
 * test drives clicks, keys, moves and ticks, then checks block states, open menus and screens,
 * sounds, drops, targets and deaths.
 */
package net.mcreator.backroomspackbybefexx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import io.netty.buffer.Unpooled;
import net.mcreator.backroomspackbybefexx.block.BoxBlock;
import net.mcreator.backroomspackbybefexx.block.EngineBlock;
import net.mcreator.backroomspackbybefexx.block.LightBlock;
import net.mcreator.backroomspackbybefexx.block.PCBlock;
import net.mcreator.backroomspackbybefexx.block.WarningsignBlock;
import net.mcreator.backroomspackbybefexx.client.gui.SafeguiScreen;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModMenus;
import net.mcreator.backroomspackbybefexx.world.inventory.SafeguiMenu;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.DispenserScreen;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModSounds;
import net.minecraft.world.item.BlockItem;

class BlocksTest extends HostTest {

	/**
	 * Returns whatever the registry gives for the id under backroomspack_by_befexx. The callers
	 * use the result straight away.
	 */
	private static Block block(String id) {
		return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("backroomspack_by_befexx", id));
	}

	/**
	 * Flag 3 is passed to the level's setter with the block's default state, so facing and other
	 * properties are not taken from the player.
	 */
	private BlockPos put(String id, int x, int y, int z) {
		BlockPos pos = new BlockPos(x, y, z);
		level().m_7731_(pos, block(id).m_49966_(), 3);
		return pos;
	}

	/**
	 * The hit vector is Vec3.f_82478_ whatever pos is, and the face is always UP. The hand is
	 * returned only for the caller's convenience.
	 */
	private InteractionHand use(BlockPos pos) {
		mc.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, pos, false));
		return InteractionHand.MAIN_HAND;
	}

	/**
	 * Matches by identity (==), so the exact registry object, such as a SoundEvents constant or a
	 * registered sound's get(), must be passed.
	 */
	private boolean played(Object what) {
		return level().getPlayed().stream().anyMatch(p -> p.what() == what);
	}

	@Test
	void everyBlockAndMenuIsRegisteredAndPlacedBlocksFaceThePlayer() {
		// Counts every block key in the mod's namespace. Adding or removing a block means changing
		// the 46.
		assertEquals(46, ForgeRegistries.BLOCKS.getValues().stream().filter(b -> ForgeRegistries.BLOCKS.getKey(b).getNamespace().equals("backroomspack_by_befexx")).count());
		assertInstanceOf(EngineBlock.class, block("engine"));
		assertTrue(MenuScreens.isRegistered(BoxBlock.BOX_MENU_TYPE));
		// The buffer carries the position (1, 2, 3) that SafeguiMenu reads back. Only z is
		// checked, as 3.
		FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer()).m_130064_(new BlockPos(1, 2, 3));
		MenuScreens.create(BackroomspackByBefexxModMenus.SAFEGUI.get(), mc, 1, Component.m_237113_("safe"), buf);
		SafeguiMenu menu = assertInstanceOf(SafeguiScreen.class, mc.f_91080_).getMenu();
		assertEquals(3, menu.z);

		// A yaw of 90 is the player looking west.
		player.m_146922_(90); // looking west: the block faces east, towards the player
		// The hit is on top of (-2, -64, 0), so the chair lands at y -63. That cell is the one
		// read for its facing.
		assertTrue(mc.placeBlock(block("chair"), new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(-2, -64, 0), false)));
		assertEquals(Direction.EAST, level().m_8055_(new BlockPos(-2, -63, 0)).m_61143_(EngineBlock.FACING));
		BlockPos wet = new BlockPos(3, -63, 3);
		level().m_7731_(wet, Blocks.f_49990_.m_49966_(), 3);
		// The hit names the water cell itself. The check at wet shows the sign took that cell and
		// kept the water as WATERLOGGED.
		mc.placeBlock(block("warningsign"), new BlockHitResult(Vec3.f_82478_, Direction.UP, wet, false));
		assertTrue(level().m_8055_(wet).m_61143_(WarningsignBlock.WATERLOGGED));
		// A dry spot for contrast: the sign goes on top of (4, -64, 3) at y -63 and is not
		// waterlogged.
		mc.placeBlock(block("warningsign"), new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(4, -64, 3), false));
		assertFalse(level().m_8055_(new BlockPos(4, -63, 3)).m_61143_(WarningsignBlock.WATERLOGGED));
	}

	@Test
	void boxKeepsSavesShiftMovesAndDropsItsItems() {
		BlockPos pos = put("box", 0, -63, 2);
		// Inventory slot 0 is the first hotbar slot. It gets 5 of one item for the quick-move
		// checks.
		player.m_150109_().m_6836_(0, new ItemStack(Items.f_41905_, 5));
		use(pos);
		// Opening the box plays f_11678_ once. The count of 2 further down adds the sound on
		// closing.
		assertTrue(played(SoundEvents.f_11678_));
		BoxBlock.BoxMenu menu = assertInstanceOf(BoxBlock.BoxMenu.class, player.f_36096_);
		assertInstanceOf(BoxBlock.BoxScreen.class, mc.f_91080_);
		// Menu indices run box slots first, then the 27 main-inventory slots, then the hotbar. So
		// 4 + 27 is hotbar slot 0 and 4 + 27 + 8 is hotbar slot 8.
		mc.clickSlot(4 + 27, ClickType.QUICK_MOVE); // hotbar slot 0 -> the box
		BoxBlock.BoxBlockEntity box = (BoxBlock.BoxBlockEntity) level().m_7702_(pos);
		assertEquals(5, box.m_8020_(0).m_41613_());
		assertTrue(player.m_150109_().m_8020_(0).m_41619_());

		// Round-trips the box through its saved tag into a fresh block entity, to prove the item
		// is written and read back.
		BlockEntity read = BlockEntity.loadStatic(pos, level().m_8055_(pos), box.m_187480_());
		assertTrue(((BoxBlock.BoxBlockEntity) read).m_8020_(0).m_150930_(Items.f_41905_));

		mc.clickSlot(0, ClickType.QUICK_MOVE); // and back
		// The quick move back fills hotbar slot 8, not the emptied slot 0.
		assertEquals(5, player.m_150109_().m_8020_(8).m_41613_());
		mc.clickSlot(4 + 27 + 8, ClickType.PICKUP); // on the cursor, then Escape: the menu closes
		// 256 is the Escape key. The stack on the cursor is not lost: it returns to inventory slot
		// 0.
		mc.f_91080_.m_7933_(256, 0, 0);
		assertEquals(5, player.m_150109_().m_8020_(0).m_41613_());
		assertEquals(2, level().getPlayed().stream().filter(p -> p.what() == SoundEvents.f_11678_).count());
		// The menu object still writes through to the box after it has closed. Slot 1 gets 2
		// items, so the drop on breaking can be told apart from the earlier 5.
		menu.f_38839_.get(1).m_269060_(new ItemStack(Items.f_41905_, 2));
		mc.breakBlock(pos);
		// Takes the first item entity in the level, which assumes this break spawns the only one.
		ItemEntity drop = (ItemEntity) level().getAllEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
		assertEquals(2, drop.getItem().m_41613_());
	}

	@Test
	void trashCanOpensANineSlotContainerAndDropsItsSlots() {
		// Trashbar opens a vanilla DispenserMenu with nine slots, so index 8 is its last slot.
		BlockPos pos = put("trashbar", 0, -63, 2);
		use(pos);
		DispenserMenu menu = assertInstanceOf(DispenserMenu.class, player.f_36096_);
		assertEquals("Trash Can", assertInstanceOf(DispenserScreen.class, mc.f_91080_).getTitle().getString());
		assertTrue(played(BackroomspackByBefexxModSounds.TRASHCAN.get()));
		menu.f_38839_.get(8).m_269060_(new ItemStack(Items.f_41905_, 3));
		// The open menu's container is the very block entity at pos, so its contents are what the
		// break drops.
		assertSame(level().m_7702_(pos), menu.getContainer());
		mc.f_91080_.m_7933_(256, 0, 0); // Escape closes it on both sides
		// After Escape, the player's two menu fields point at the same object again, which means
		// no container menu is open on the server.
		assertSame(player.f_36095_, player.f_36096_);
		mc.breakBlock(pos);
		assertTrue(level().getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity i && i.getItem().m_41613_() == 3));
	}

	@Test
	void safeOpensTheEnderChestStorage() {
		// A second player logs in first and looks straight down, so a lookup that picks the first
		// listed player or the player looking at the block would find the wrong one.
		ServerPlayer other = server.m_6846_().login("Other", "127.0.0.1");
		other.m_146926_(90F); // looking down at the floor, no menu open
		server.m_6846_().remove(player);
		// Removing and re-adding the test player puts it after Other in the player list.
		server.m_6846_().placeNewPlayer(player); // now listed after the other one
		player.m_36327_().m_6836_(0, new ItemStack(Items.f_41905_, 7));
		BlockPos pos = put("safe", 0, -63, 2);
		// A pitch of 23.5 aims down at the safe, at z 2 and one below eye level.
		player.m_146926_(23.5F); // looking down at it
		use(pos);
		ChestMenu menu = assertInstanceOf(ChestMenu.class, player.f_36096_);
		// The menu shows the player's own ender chest container, so the 7 items put there
		// beforehand are in menu slot 0.
		assertSame(player.m_36327_(), menu.getContainer());
		assertEquals(7, menu.f_38839_.get(0).m_7993_().m_41613_());
		assertTrue(assertInstanceOf(ContainerScreen.class, mc.f_91080_).getTitle().getString().contains("СЕЙФ"));
		assertTrue(played(SoundEvents.f_11889_));
		// Other's menu fields still match, so the safe opened nothing for the other player.
		assertSame(other.f_36095_, other.f_36096_);
	}

	@Test
	void pcTurnsOnLaterOffAtOnceAndHumsOnTheClient() {
		BlockPos pos = put("pc", 5, -63, 5);
		use(pos);
		// The first playing sound after the click is taken as the hum, so no other sound may start
		// first.
		AbstractSoundInstance hum = (AbstractSoundInstance) mc.m_91106_().playing().get(0);
		ticks(39);
		assertFalse(level().m_8055_(pos).m_61143_(PCBlock.LIT));
		assertTrue(hum.getVolume() > 0.4f && hum.isLooping());
		ticks(1);
		assertTrue(level().m_8055_(pos).m_61143_(PCBlock.LIT));
		ticks(20);
		use(pos); // within the cooldown: ignored
		assertTrue(level().m_8055_(pos).m_61143_(PCBlock.LIT));
		ticks(20);
		assertTrue(hum.getVolume() > 0.4f, "the hum goes on");
		use(pos);
		assertFalse(level().m_8055_(pos).m_61143_(PCBlock.LIT));
		ticks(30);
		assertTrue(mc.m_91106_().playing().isEmpty());
	}

	@Test
	void pcHumStopsWhenAnotherBlockReplacesThePc() {
		// Replacing the PC with a box in the same cell must stop the hum within one tick.
		use(put("pc", 9, -63, 5));
		put("box", 9, -63, 5);
		ticks(1);
		assertTrue(mc.m_91106_().playing().isEmpty());
	}

	@Test
	void pcHumsAgainWhenTurnedOnAfterTheWorldWasLeft() {
		use(put("pc", 7, -63, 5));
		mc.stopWorld();
		startHost();
		ticks(80); // the new world's clock starts at 0 again: past the cooldown of the first click
		use(put("pc", 7, -63, 5));
		// Exactly one sound plays, so the hum from the first world did not survive or double up.
		assertEquals(1, mc.m_91106_().playing().size());
	}

	@Test
	void lampGoesOutNearAMonsterAndRelights() {
		// The lamp hangs 3 blocks up at y -60 and starts at light emission 15.
		BlockPos pos = put("light", 0, -60, 0);
		assertEquals(15, level().m_8055_(pos).getLightEmission());
		// The zombie stands 2.5 blocks away along x, on the floor.
		zombie(2.5, -63, 0.5);
		// A random tick speed of 4096 makes the lamp's random check come fast. The loop gives up
		// after 200 ticks if the lamp stays lit.
		level().setRandomTickSpeed(4096);
		for (int i = 0; i < 200 && level().m_8055_(pos).m_61143_(LightBlock.LIT); i++)
			ticks(1);
		assertEquals(0, level().m_8055_(pos).getLightEmission());
		// With random ticks off, the relight within 14 ticks cannot come from a random tick.
		level().setRandomTickSpeed(0);
		ticks(14);
		assertEquals(15, level().m_8055_(pos).getLightEmission());
		assertTrue(played(SoundEvents.f_12088_));
	}

	@Test
	void ventPlaysItsSoundWithACooldownAndTellsTheClient() {
		BlockPos pos = put("ventel", 0, -63, 2);
		use(pos);
		// Use sends this text to the player, and the last message is flagged as action bar.
		assertEquals("§fBut it won't budge...", lastTold());
		assertTrue(player.getMessages().get(player.getMessages().size() - 1).actionBar());
		use(pos);
		// The second click, made at once, is inside the cooldown, so the vent sound stays at one
		// play. After 60 ticks a click plays it again.
		assertEquals(1, level().getPlayed().stream().filter(p -> p.what() == BackroomspackByBefexxModSounds.VENTELNO.get()).count());
		ticks(60);
		use(pos);
		assertEquals(2, level().getPlayed().stream().filter(p -> p.what() == BackroomspackByBefexxModSounds.VENTELNO.get()).count());
	}

	@Test
	void killBlockKillsWhatTouchesItButCreativePlayers() {
		put("killblock", 3, -63, 0);
		// The zombie starts 3 blocks above the kill block at x 3.5, z 0.5 and falls onto it within
		// the 20 ticks.
		Monster falling = zombie(3.5, -60, 0.5);
		ticks(20);
		assertFalse(falling.m_6084_());
		player.m_143403_(GameType.CREATIVE);
		put("killblock", 0, -63, 1);
		// Moving 0.5 along z puts a creative player on the block at (0, -63, 1). It must still be
		// alive afterwards.
		mc.movePlayer(0, 0, 0.5);
		assertTrue(player.m_6084_());
		player.m_143403_(GameType.SURVIVAL);
		// The same move again in survival kills the player.
		mc.movePlayer(0, 0, 0.5);
		assertFalse(player.m_6084_());
	}

	@Test
	void playerOnlyBarrierLetsPlayersThroughAndMobsLoseTargetsBehindIt() {
		put("blockonlyplayer_1", 0, -63, 2);
		put("blockonlyplayer_1", 0, -62, 2);
		// A 2-block move along z ends at 2.5, inside the barrier's cell (z 2 to 3), so the barrier
		// lets the player in.
		mc.movePlayer(0, 0, 2);
		assertEquals(2.5, player.m_20189_(), 1e-9);
		Monster mob = zombie(0.5, -63, 4.5);
		// The zombie heads toward the barrier at -1.5 along z per tick, with the player as its
		// target.
		mob.m_20334_(0, 0, -1.5);
		mob.m_6710_(player);
		ticks(1);
		// The zombie stops at the barrier's far face, z 3, plus half its 0.6 width, which gives
		// 3.3.
		assertEquals(3.3, mob.m_20189_(), 1e-6); // stopped by the barrier
		assertNull(mob.m_5448_()); // its target stands in the barrier
		// Moving 2 back along z puts the player at z 0.5, with the barrier between the player and
		// the zombie.
		mc.movePlayer(0, 0, -2);
		mob.m_6710_(player);
		ticks(1);
		assertNull(mob.m_5448_()); // the barrier stands between them
		// The player is teleported to z 6.5, on the zombie's side, where no barrier is between
		// them and the target sticks.
		player.m_6021_(0.5, -63, 6.5);
		mob.m_6710_(player);
		ticks(1);
		assertSame(player, mob.m_5448_());
	}

	@Test
	void blockonlyplayerPushesMobsBackAndDropsTheirTarget() {
		// A barrier at x 1 next to a zombie at x 0.5 that is pushed +0.5 along x.
		put("blockonlyplayer", 1, -63, 0);
		Monster mob = zombie(0.5, -63, 0.5);
		mob.m_6710_(player);
		mob.m_20334_(0.5, 0, 0);
		ticks(1);
		// After one tick the zombie is back at 0.5 with no target, while the player walks through
		// to x 1.5.
		assertEquals(0.5, mob.m_20185_(), 1e-9);
		assertNull(mob.m_5448_());
		mc.movePlayer(1, 0, 0);
		assertEquals(1.5, player.m_20185_(), 1e-9);
	}

	@Test
	void enginesSendSmokeInFrontOfTheirFace() {
		mc.placeBlock(block("engine"), new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(0, -64, 3), false));
		assertEquals(Direction.NORTH, level().m_8055_(new BlockPos(0, -63, 3)).m_61143_(EngineBlock.FACING));
		player.m_146922_(90); // looking west
		// The client's copy of the new yaw must be synced before placing, or the second engine
		// would take the old facing.
		mc.syncClient();
		mc.placeBlock(block("engine"), new BlockHitResult(Vec3.f_82478_, Direction.UP, new BlockPos(5, -64, 3), false));
		assertEquals(Direction.EAST, level().m_8055_(new BlockPos(5, -63, 3)).m_61143_(EngineBlock.FACING));
		ticks(10);
		assertTrue(level().getPlayed().stream().anyMatch(p -> p.what() == ParticleTypes.f_123762_ && p.x() == 0.5 && Math.abs(p.z() - (3 - 0.15)) < 1e-9));
		assertTrue(level().getPlayed().stream().anyMatch(p -> p.what() == ParticleTypes.f_123762_ && Math.abs(p.x() - (5 + 1.15)) < 1e-9 && p.z() == 3.5));
	}

	@Test
	void everyBlockHasItsBlockItemUnderTheSameId() {
		// Each mod block needs a BlockItem under the same key whose block is that very object.
		for (Block b : ForgeRegistries.BLOCKS.getValues())
			if (ForgeRegistries.BLOCKS.getKey(b).getNamespace().equals("backroomspack_by_befexx"))
				assertSame(b, assertInstanceOf(BlockItem.class, ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(b))).m_40614_());
	}
}
