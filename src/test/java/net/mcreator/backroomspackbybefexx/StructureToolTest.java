/*
 * Drives the schematic rod through client input and checks the server's results. Right clicks set
 * two corner points or paste, K opens the menu, X clears the selection and Z undoes a paste. Other
 * keys, and the wheel with Ctrl or Shift, change the mode, the orientation, the height and the
 * current schematic. Before each test the rod goes into hotbar slot 0 and level is set; build()
 * places a three-block region and copyRegion selects and copies it. Menu options such as anchor
 * and air persist across the session, so options() flips only those that differ.
 */
package net.mcreator.backroomspackbybefexx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

class StructureToolTest extends HostTest {
	// The region copied: stone and an east-facing barrel on the floor, a bookshelf above the far corner (3x2x2).
	private static final BlockPos A = new BlockPos(0, -63, 0), B = new BlockPos(1, -63, 0), C = new BlockPos(2, -62, 1);
	private static final BlockState STONE = Blocks.f_50470_.m_49966_(), SHELF = Blocks.f_50078_.m_49966_();
	private ServerLevel level;

	@BeforeEach
	void holdTheRod() {
		// The undo test later expects the hotbar selection to still be 0.
		player.m_150109_().m_6836_(0, new ItemStack(Items.f_42585_));
		level = player.m_284548_();
	}

	private static BlockState barrel(Direction facing) {
		return Blocks.f_50618_.m_49966_().m_61124_(BlockStateProperties.f_61372_, facing);
	}

	private void build() {
		// The barrel's inventory is set only after it is placed, since only then does it have a
		// block entity; the five items let the paste test check that this data is copied.
		level.m_7731_(A, STONE, 3);
		level.m_7731_(B, barrel(Direction.EAST), 3);
		((BarrelBlockEntity) level.m_7702_(B)).m_6836_(0, new ItemStack(Items.f_41905_, 5));
		level.m_7731_(C, SHELF, 3);
	}

	/** Stands three blocks above a block looking straight down at it. */
	private void aimAt(BlockPos pos) {
		player.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 3, pos.m_123343_() + 0.5, 0, 90);
		mc.syncClient();
	}

	/**
	 * The tick after the click lets the server handle it before the caller asserts.
	 */
	private void useOn(BlockPos pos) {
		aimAt(pos);
		mc.rightClick();
		mc.tick();
	}

	private void key(int key) {
		mc.pressKey(key);
		mc.releaseKey(key);
		mc.tick();
	}

	private AbstractWidget widget(String label) {
		return mc.f_91080_.children().stream().map(AbstractWidget.class::cast).filter(w -> w.getMessage().getString().contains(label)).findFirst().orElseThrow();
	}

	/**
	 * Schematic rows are the labels ending in the region size; every schematic these tests copy is
	 * 3x2x2.
	 */
	private List<String> rows() {
		return mc.f_91080_.children().stream().map(c -> ((AbstractWidget) c).getMessage().getString()).filter(s -> s.endsWith("3x2x2")).toList();
	}

	private void typeName(String name) {
		EditBox box = mc.f_91080_.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).findFirst().orElseThrow();
		mc.click(box);
		// Thirty-two backspaces empty a box holding up to 32 characters before the name is typed.
		for (int i = 0; i < 32; i++) {
			mc.pressKey(GLFW.GLFW_KEY_BACKSPACE);
			mc.releaseKey(GLFW.GLFW_KEY_BACKSPACE);
		}
		mc.type(box, name);
	}

	/** Selects A..C, copies it from the menu under a name and closes the menu. */
	private void copyRegion(String name) {
		useOn(A);
		useOn(C);
		key(GLFW.GLFW_KEY_K);
		typeName(name);
		mc.click(widget("Скопировать"));
		key(GLFW.GLFW_KEY_ESCAPE);
	}

	/** In the menu: the anchor and air options as wanted (they stay set for the game session, like the tool's other settings). */
	private void options(String anchor, String air) {
		key(GLFW.GLFW_KEY_K);
		// If no widget shows a wanted label exactly, the widget whose label starts with the text
		// before the colon is clicked once; for example, "Якорь: центр" clicks "Якорь". The assert
		// then checks that both options ended as wanted.
		for (String wanted : List.of(anchor, air))
			if (mc.f_91080_.children().stream().noneMatch(c -> ((AbstractWidget) c).getMessage().getString().equals(wanted)))
				mc.click(widget(wanted.substring(0, wanted.indexOf(':'))));
		assertTrue(mc.renderScreen().containsAll(List.of(anchor, air)));
		key(GLFW.GLFW_KEY_ESCAPE);
	}

	private void wheelWith(int modifier, double delta) throws InterruptedException {
		Thread.sleep(300); // the tool ignores wheel turns closer than 250 ms apart
		mc.pressKey(modifier);
		mc.scroll(0, 0, delta);
		mc.releaseKey(modifier);
	}

	@Test
	void rightClicksSetTwoPointsThenStartOverAndXClears() {
		useOn(new BlockPos(0, -64, 0));
		assertTrue(lastTold().startsWith("§9Точка 1 (синяя): §f0, -64, 0"));
		useOn(new BlockPos(2, -64, 3));
		// From (0, -64, 0) to (2, -64, 3) the box is 3 by 1 by 4 = 12 blocks, counted inclusively
		// on each axis.
		assertTrue(lastTold().contains("Точка 2 (жёлтая): §f2, -64, 3 §7| 3x1x4 = 12"));
		assertTrue(player.getMessages().get(player.getMessages().size() - 1).actionBar());
		// A third point starts over: it becomes point 1, and the HUD shows point 2 as cleared.
		useOn(new BlockPos(5, -64, 5));
		assertTrue(lastTold().startsWith("§9Точка 1 (синяя): §f5, -64, 5"));
		assertTrue(mc.renderFrame().contains("§eТочка 2: §f—"));
		player.m_7678_(0, -60, 0, 0, -90); // looking at the sky
		mc.syncClient();
		mc.rightClick();
		// With no block targeted, the click is refused with a hint instead of setting a point.
		assertEquals("§7Целься в блок (дальность до 64 блоков)", lastTold());
		mc.tick();
		key(GLFW.GLFW_KEY_X);
		assertEquals("§7Выделение сброшено", lastTold());
		assertTrue(mc.renderFrame().contains("§9Точка 1: §f—"));
	}

	@Test
	void leftClickWithTheRodNeverBreaksABlock() {
		player.m_143403_(GameType.CREATIVE);
		BlockPos floor = new BlockPos(0, -64, 0);
		aimAt(floor);
		mc.leftClick();
		// In creative mode, a left click with the rod leaves the block standing, and a break
		// request built directly on a MultiPlayerGameMode is refused as well.
		assertSame(Blocks.f_50752_, level.m_8055_(floor).m_60734_());
		assertFalse(new MultiPlayerGameMode(player).startDestroyBlock(floor, Direction.UP), "a request from any client is refused on the server");
		player.m_150109_().m_6836_(0, ItemStack.f_41583_);
		mc.leftClick();
		assertTrue(level.m_8055_(floor).m_60795_(), "without the rod the creative player breaks it");
	}

	@Test
	void copyIsRefusedWithoutASelectionForAHugeRegionAndForAir() {
		key(GLFW.GLFW_KEY_K);
		mc.click(widget("Скопировать"));
		assertEquals("§cСначала выдели область: ПКМ по двум блокам.", lastTold());
		mc.tick();
		// While nothing is selected, the copy button's f_93623_ flag reads false after a tick.
		assertFalse(widget("Скопировать").f_93623_);
		key(GLFW.GLFW_KEY_ESCAPE);

		level.m_7731_(new BlockPos(150, 0, 150), STONE, 3);
		useOn(new BlockPos(0, -64, 0));
		useOn(new BlockPos(150, 0, 150));
		key(GLFW.GLFW_KEY_K);
		mc.click(widget("Скопировать"));
		// The box from (0, -64, 0) to (150, 0, 150) holds 151 × 65 × 151 = 1,482,065 blocks, over
		// the 1,000,000 limit.
		assertEquals("§cОбласть слишком большая: 1482065 (макс. 1000000).", lastTold());
		key(GLFW.GLFW_KEY_ESCAPE);

		BlockPos p = new BlockPos(5, -63, 5), q = new BlockPos(6, -63, 6);
		level.m_7731_(p, STONE, 3);
		level.m_7731_(q, STONE, 3);
		useOn(p);
		useOn(q);
		// Both selected blocks are turned to air after the selection, so the region holds no
		// blocks and no row is added.
		level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
		level.m_7731_(q, Blocks.f_50016_.m_49966_(), 3);
		key(GLFW.GLFW_KEY_K);
		mc.click(widget("Скопировать"));
		assertEquals("§cВ выделенной области нет блоков.", lastTold());
		assertTrue(rows().isEmpty());
	}

	@Test
	void pasteTurnsMirrorsAndRaisesTheCopyKeepingBlockEntityData() {
		build();
		copyRegion("Дом");
		assertTrue(wasTold("§aСкопировано: «Дом» — 3 блоков."));
		options("Якорь: центр", "Воздух: нет");
		// G enters paste mode, and the next three keys change the copy's orientation and height
		// before it is placed.
		key(GLFW.GLFW_KEY_G);
		key(GLFW.GLFW_KEY_R);
		key(GLFW.GLFW_KEY_M);
		key(GLFW.GLFW_KEY_PAGE_UP);
		useOn(new BlockPos(20, -64, 20)); // the copy (now 2 wide, 3 deep) centred on the block above, one higher
		assertEquals("§aВставлено блоков: 3 §8| Z — отмена", lastTold());
		// Mirrored in X then turned clockwise: east becomes west, then north.
		Map<BlockPos, BlockState> expected = Map.of(new BlockPos(20, -62, 21), STONE, new BlockPos(20, -62, 20), barrel(Direction.NORTH), new BlockPos(19, -61, 19), SHELF);
		// The scan covers a box around the paste, so any stray block or missing block fails the
		// test; every position not listed must be air.
		for (BlockPos pos : BlockPos.m_121940_(new BlockPos(18, -63, 18), new BlockPos(21, -60, 22)))
			assertSame(expected.getOrDefault(pos, Blocks.f_50016_.m_49966_()), level.m_8055_(pos), pos.toString());
		BarrelBlockEntity copy = (BarrelBlockEntity) level.m_7702_(new BlockPos(20, -62, 20));
		assertTrue(copy.m_8020_(0).m_150930_(Items.f_41905_));
		assertEquals(5, copy.m_8020_(0).m_41613_());
		assertEquals(5, ((BarrelBlockEntity) level.m_7702_(B)).m_8020_(0).m_41613_(), "the original keeps its items");
	}

	@Test
	void undoPutsBackWhatTheLastPastesReplacedUpToTenDeep() throws InterruptedException {
		build();
		copyRegion("Дом");
		key(GLFW.GLFW_KEY_Z);
		// Z before any paste reports that there is nothing to undo.
		assertEquals("§7Отменять нечего.", lastTold());
		options("Якорь: угол", "Воздух: да");
		// Ctrl with the wheel switches to paste mode without moving the hotbar selection.
		wheelWith(GLFW.GLFW_KEY_LEFT_CONTROL, 1);
		assertTrue(lastTold().startsWith("§bРежим: ВСТАВКА §7— схема «Дом»"));
		assertEquals(0, player.m_150109_().selected, "the turn was the tool's, not the hotbar's");

		BlockPos kept = new BlockPos(31, -63, 31); // air in the copy: cut by a paste with air
		level.m_7731_(kept, Blocks.f_50352_.m_49966_(), 3);
		useOn(new BlockPos(30, -64, 30));
		// With air pasted the count is 4, one more than the three blocks, because the block at
		// kept is cut as well.
		assertEquals("§aВставлено блоков: 4 §8| Z — отмена", lastTold());
		assertTrue(level.m_8055_(kept).m_60795_());
		// No turn or mirror is applied here, so the barrel keeps facing east at its copied offset
		// (1, 0, 0) from the corner (30, -63, 30).
		assertSame(barrel(Direction.EAST), level.m_8055_(new BlockPos(31, -63, 30)));
		key(GLFW.GLFW_KEY_Z);
		assertEquals("§eОтменено блоков: 4 §8(осталось отмен: 0)", lastTold());
		// Undo restores the block at kept and removes the pasted barrel along with its block
		// entity.
		assertSame(Blocks.f_50352_, level.m_8055_(kept).m_60734_());
		assertTrue(level.m_8055_(new BlockPos(31, -63, 30)).m_60795_());
		assertNull(level.m_7702_(new BlockPos(31, -63, 30)));

		// Eleven pastes go down at x 40, 45, ..., 90 and ten undos then empty the history. The
		// paste at x 40 is the one dropped past the depth, so its stone stays while the paste at x
		// 45 is gone.
		for (int i = 0; i < 11; i++)
			useOn(new BlockPos(40 + 5 * i, -64, 40));
		for (int i = 0; i < 10; i++)
			key(GLFW.GLFW_KEY_Z);
		assertEquals("§eОтменено блоков: 3 §8(осталось отмен: 0)", lastTold());
		key(GLFW.GLFW_KEY_Z);
		assertEquals("§7Отменять нечего.", lastTold());
		assertSame(STONE, level.m_8055_(new BlockPos(40, -63, 40)), "the oldest paste is past the undo depth");
		assertTrue(level.m_8055_(new BlockPos(45, -63, 40)).m_60795_());
	}

	@Test
	void copyPasteAndUndoNeedCreativeOrOperatorLevelTwo() {
		build();
		// At permission level 0 and outside creative mode, copy, paste and undo are each refused.
		server.m_6846_().setPermissionLevel(player, 0);
		copyRegion("Дом");
		assertEquals("§cКопирование доступно только в креативе или с правами оператора.", lastTold());
		server.m_6846_().setPermissionLevel(player, 4);
		copyRegion("Дом");
		key(GLFW.GLFW_KEY_G);
		server.m_6846_().setPermissionLevel(player, 0);
		useOn(new BlockPos(20, -64, 20));
		assertEquals("§cВставка доступна только в креативе или с правами оператора.", lastTold());
		assertTrue(level.m_8055_(new BlockPos(20, -63, 20)).m_60795_());
		key(GLFW.GLFW_KEY_Z);
		assertEquals("§cОтмена доступна только в креативе или с правами оператора.", lastTold());
		// Creative mode is enough even at permission level 0.
		player.m_143403_(GameType.CREATIVE);
		useOn(new BlockPos(20, -64, 20));
		assertEquals("§aВставлено блоков: 3 §8| Z — отмена", lastTold());
	}

	@Test
	void aPlayersSchematicsAndUndoAreDroppedAtLogout() {
		build();
		copyRegion("Дом");
		key(GLFW.GLFW_KEY_G);
		useOn(new BlockPos(20, -64, 20));
		// Removing and re-adding the player drops the server's schematics and undo history. The
		// client still lists the schematic, so the paste request reaches the server and is refused
		// there.
		server.m_6846_().remove(player);
		server.m_6846_().placeNewPlayer(player);
		useOn(new BlockPos(40, -64, 40)); // the client still lists the schematic
		assertEquals("§cСхема не найдена на сервере (возможно, сервер перезапускали). Скопируй заново.", lastTold());
		key(GLFW.GLFW_KEY_Z);
		assertEquals("§7Отменять нечего.", lastTold());
	}

	@Test
	void theMenuListsScrollsPicksRenamesAndDeletesUpToThirtySchematics() throws InterruptedException {
		build();
		key(GLFW.GLFW_KEY_K);
		assertTrue(mc.renderScreen().containsAll(List.of("§8Пока пусто.", "§7область не выбрана")));
		key(GLFW.GLFW_KEY_ESCAPE);
		useOn(A);
		useOn(C);
		key(GLFW.GLFW_KEY_K);
		// Thirty copies get default names numbered 1 to 30, and the 31st is refused at the limit
		// of 30.
		for (int i = 0; i < 30; i++)
			mc.click(widget("Скопировать"));
		assertTrue(lastTold().startsWith("§aСкопировано: «Схема 30» — 3 блоков."));
		mc.click(widget("Скопировать"));
		assertEquals("§cСлишком много схем (макс. 30). Удали ненужные.", lastTold());
		List<String> drawn = mc.renderScreen();
		assertTrue(drawn.containsAll(List.of("§7Схемы: §f30 §8(колёсико — прокрутка)", "§fВыделено: 3x2x2 = 12 бл.")));
		// Seven rows show at once: with 30 schematics the list shows 24 to 30, and the current one
		// is marked with "> ".
		assertEquals(List.of("§fСхема 24 §83x2x2", "§a> Схема 30 §83x2x2"), List.of(rows().get(0), rows().get(6)));

		AbstractWidget first = widget("Схема 24");
		// One wheel step up over the list moves the window so it starts at 23.
		mc.scroll(first.getX() + 5, first.getY() + 5, 1);
		assertEquals("§fСхема 23 §83x2x2", rows().get(0));
		// Clicking a row makes that schematic current and switches to paste mode.
		mc.click(widget("Схема 23"));
		assertEquals("§aВыбрана схема: §fСхема 23 §7— ПКМ по земле, чтобы вставить", lastTold());
		assertTrue(rows().contains("§a> Схема 23 §83x2x2"));
		assertTrue(mc.renderScreen().contains("§bРежим: ВСТАВКА"));

		typeName("Склад");
		mc.click(widget("Переименовать"));
		assertEquals("§aПереименовано: §fСклад", lastTold());
		assertTrue(rows().contains("§a> Склад §83x2x2"));
		// Deleting the current schematic leaves 29 and makes the next one, 24, current.
		mc.click(widget("Удалить"));
		assertEquals("§7Схема «Склад» удалена", lastTold());
		assertTrue(mc.renderScreen().contains("§7Схемы: §f29 §8(колёсико — прокрутка)"));
		assertTrue(rows().contains("§a> Схема 24 §83x2x2"), "the next one is current");

		mc.click(widget("Режим: ВСТАВКА"));
		assertTrue(lastTold().startsWith("§eРежим: ВЫДЕЛЕНИЕ"));
		mc.click(widget("Сбросить"));
		assertEquals("§7Выделение сброшено", lastTold());
		key(GLFW.GLFW_KEY_ESCAPE);
		key(GLFW.GLFW_KEY_G);
		// After 23 is deleted the order is 1 to 22, then 24 to 30. Shift with the wheel at -1
		// moves from 24 to 25, which is 24th of 29.
		wheelWith(GLFW.GLFW_KEY_LEFT_SHIFT, -1);
		assertEquals("§aСхема: §fСхема 25 §7(24/29)", lastTold());
	}

	@Test
	void hudLinesShowWhileTheRodIsHeldAndItsTooltipHasThreeLines() {
		assertTrue(mc.renderFrame().containsAll(List.of("§6Схемы §7| §eРежим: ВЫДЕЛЕНИЕ", "§8ПКМ — точка | K — меню | X — сброс")));
		key(GLFW.GLFW_KEY_G);
		assertTrue(mc.renderFrame().contains("§cСхемы нет — выдели область и нажми K"));
		// G with no schematic shows the warning, and the second G returns to selection mode.
		key(GLFW.GLFW_KEY_G);
		build();
		copyRegion("Дом");
		key(GLFW.GLFW_KEY_G);
		// After G, the keys V, B, N and Page Down leave a 90° turn, a Z mirror and a height of -1
		// on the HUD.
		key(GLFW.GLFW_KEY_V);
		key(GLFW.GLFW_KEY_B);
		key(GLFW.GLFW_KEY_N);
		key(GLFW.GLFW_KEY_PAGE_DOWN);
		List<String> hud = mc.renderFrame();
		assertTrue(hud.containsAll(List.of("§6Схемы §7| §bРежим: ВСТАВКА", "§aСхема: §fДом §7(3 бл., 3x2x2)", "§7Поворот: §f90° §7| зеркало: Z")));
		assertTrue(hud.stream().anyMatch(line -> line.startsWith("§7Высота: §f-1 §7| привязка: ")));
		// The HUD draws only while the selected slot holds the rod, which is in slot 0.
		player.m_150109_().selected = 1;
		assertTrue(mc.renderFrame().isEmpty());

		List<Component> tooltip = new ItemStack(Items.f_42585_).getTooltipLines(player);
		assertEquals(List.of("§6Редактор схем §7(держи в руке)", "§7Ctrl + колёсико — режим: выделение / вставка", "§7ПКМ — точка / вставка, K — меню"),
				tooltip.subList(1, 4).stream().map(Component::getString).toList());
		assertEquals(1, new ItemStack(Items.f_41905_).getTooltipLines(player).size());
	}
}
