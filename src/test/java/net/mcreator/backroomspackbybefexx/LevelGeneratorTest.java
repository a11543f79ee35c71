/*
 * Drives the level generator through HostTest's simulated client and server: the /g command and
 * its aliases, the screen's size, height, mood, seed and palette controls, the build job that runs
 * over later ticks, and the stop and undo subcommands. Helpers find widgets by label text, click
 * palette slots at computed panel coordinates, and tick until a chat line arrives. Results are
 * read back from the server level's block map and per-position states. Most tests first put the
 * player at (0.5, 0, 0.5), because the refusals test shows that generating at the starting spot is
 * rejected as too close to the height limit.
 */
package net.mcreator.backroomspackbybefexx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.backroomspackbybefexx.LevelGeneratorSystem.LevelGeneratorScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

class LevelGeneratorTest extends HostTest {
	/**
	 * When the wall slot is left empty, any of these four is accepted at the outer wall, so the
	 * size test does not depend on which one the build picks.
	 */
	private static final Set<Block> FALLBACK_WALLS = Set.of(Blocks.f_50299_, Blocks.f_50352_, Blocks.f_50471_, Blocks.f_50291_);

	private LevelGeneratorScreen open() {
		mc.chat("/g");
		// assertInstanceOf fails the test when /g opened another screen or none, and it returns
		// the screen already cast.
		return assertInstanceOf(LevelGeneratorScreen.class, mc.f_91080_);
	}

	private AbstractWidget widget(String label) {
		// Matches by substring, so "Size" finds the button reading "Size: 36x36". The first match
		// wins, and orElseThrow fails the test when no label fits. Each child is cast to
		// AbstractWidget, so a child of another kind makes this throw.
		return mc.f_91080_.children().stream().map(AbstractWidget.class::cast).filter(w -> w.getMessage().getString().contains(label)).findFirst().orElseThrow();
	}

	private EditBox seedBox() {
		return (EditBox) mc.f_91080_.children().stream().filter(EditBox.class::isInstance).findFirst().orElseThrow();
	}

	private void seed(String text) {
		// Focuses the box with a click, sends key 259 nineteen times, then types the text; the
		// "backrooms" test reads back exactly what was typed.
		mc.click(seedBox());
		for (int i = 0; i < 19; i++)
			mc.pressKey(259);
		mc.type(seedBox(), text);
	}

	/** Clicks palette slot i (0 walls ... 6 wall decor) with a mouse button. */
	private void slot(int i, int button) {
		// left and top centre a 420 by 268 panel on the screen. Slot i sits at x left + 186 and y
		// top + 52 + 22·i, and the extra 9 aims inside it, so slot 3 is clicked at (left + 195,
		// top + 127). Button 1 empties a slot and button 0 puts the held block in it.
		int left = (mc.f_91080_.f_96543_ - 420) / 2, top = (mc.f_91080_.f_96544_ - 268) / 2;
		mc.clickAt(left + 186 + 9, top + 52 + i * 22 + 9, button);
	}

	/** Opens /g where the player stands (at y 0), empties the palette, sets the seed, and builds. */
	private Map<BlockPos, BlockState> build(String seed) {
		player.m_6021_(0.5, 0, 0.5);
		open();
		for (int i = 0; i < 7; i++)
			slot(i, 1);
		seed(seed);
		return generate();
	}

	private Map<BlockPos, BlockState> generate() {
		mc.click(widget("GENERATE"));
		tickUntilTold("Level 0 created!");
		// The copy keeps the result fixed while later builds or undos change the live map that
		// blocks() returns.
		return new HashMap<>(blocks());
	}

	private Map<BlockPos, BlockState> blocks() {
		// This is a live view; callers that need a snapshot copy it, as generate() and the undo
		// test do.
		return server.m_129783_().contents().blocks;
	}

	private BlockState at(int x, int y, int z) {
		return server.m_129783_().m_8055_(new BlockPos(x, y, z));
	}

	private void tickUntilTold(String text) {
		// Runs at most 400 single ticks and stops as soon as the text has been told; the final
		// assert fails the test when it never arrives.
		for (int i = 0; i < 400 && !wasTold(text); i++)
			ticks(1);
		assertTrue(wasTold(text));
	}

	@Test
	void gAndItsAliasesOpenTheScreenForLevelTwoOnly() {
		// Each name must open the same screen; key 256 is pressed and released between rounds
		// before the next name is sent.
		for (String name : new String[]{"/g", "/gen", "/generator"}) {
			mc.chat(name);
			assertInstanceOf(LevelGeneratorScreen.class, mc.f_91080_);
			mc.pressKey(256);
			mc.releaseKey(256);
		}
		// At permission level 1 the client does not know the command, so no screen opens and the
		// reply is the generic unknown-command text.
		server.m_6846_().setPermissionLevel(player, 1);
		mc.chat("/g");
		assertNull(mc.f_91080_);
		assertTrue(wasTold("Unknown or incomplete command"));
		// The server's own command source writes its reply to standard output, so System.out is
		// swapped for a buffer and restored in finally even if the call throws.
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			server.m_129892_().m_230957_(server.m_129893_(), "/g");
		} finally {
			System.setOut(out);
		}
		// That source is not a player, and the command refuses to run without one.
		assertTrue(console.toString().contains("A player is required to run this command here"));
	}

	@Test
	void sizeHeightAndMoodCycleAndTheBuildFollowsThem() {
		player.m_6021_(0.5, 0, 0.5);
		open();
		// The default is 36x36; the clicks show the cycle 36, 48, 64, 96, then wrapping to 24 and
		// back to 36, ending on 48.
		assertEquals("Size: 36x36", widget("Size").getMessage().getString());
		for (String s : new String[]{"48x48", "64x64", "96x96", "24x24", "36x36", "48x48"}) {
			mc.click(widget("Size"));
			assertEquals("Size: " + s, widget("Size").getMessage().getString());
		}
		// Height starts at 3 and cycles 3, 4, 5, back to 3, so four clicks end on 4.
		for (String s : new String[]{"4", "5", "3", "4"}) {
			mc.click(widget("Height"));
			assertEquals("Height: " + s + " blocks", widget("Height").getMessage().getString());
		}
		for (String s : new String[]{"Nightmare", "Classic", "Eerie"}) {
			mc.click(widget("Mood"));
			assertEquals("Mood: " + s, widget("Mood").getMessage().getString());
		}
		for (int i = 0; i < 7; i++)
			slot(i, 1);
		generate();
		// The completion message names the size chosen on the screen, here 48x48.
		assertTrue(lastTold().contains("48x48"));
		// the outer wall ring runs from -24 to 23 and stands 4 high under the ceiling at y 4
		for (int y = 0; y <= 3; y++) {
			assertTrue(FALLBACK_WALLS.contains(at(-24, y, 0).m_60734_()));
			assertTrue(FALLBACK_WALLS.contains(at(23, y, 5).m_60734_()));
		}
		// The ceiling also covers the outer ring, here at z -24.
		assertFalse(at(0, 4, -24).m_60795_());
		// Nothing is built one step outside the ring on either side (x -25 and 24) or one step
		// above the ceiling (y 5).
		assertTrue(at(-25, 0, 0).m_60795_() && at(24, 0, 0).m_60795_() && at(-24, 5, 0).m_60795_());
	}

	@Test
	void theSeedBoxTakesTextAndRandomPicksANumber() {
		player.m_6021_(0.5, 0, 0.5);
		open();
		String before = seedBox().m_94155_();
		mc.click(widget("Random"));
		// Random must change the text and leave a value Long.parseLong accepts; a parse failure
		// throws and fails the test.
		assertNotEquals(before, seedBox().m_94155_());
		Long.parseLong(seedBox().m_94155_());
		seed("backrooms");
		assertEquals("backrooms", seedBox().m_94155_());
		generate();
		// A seed that is not a number is reported as its String.hashCode.
		assertTrue(lastTold().contains("seed: " + "backrooms".hashCode()));
	}

	@Test
	void resetCanonFillsThePaletteWithTheModsLevel0Blocks() {
		player.m_6021_(0.5, 0, 0.5);
		open();
		for (int i = 0; i < 7; i++)
			slot(i, 1);
		mc.click(widget("Reset Canon"));
		// Once Reset Canon fills the emptied slots, the wall slot no longer shows its "Auto"
		// fallback label.
		assertFalse(mc.renderScreen().contains("§7Auto: yellow wallpaper"));
		seed("1");
		generate();
		// At the default 36x36 size the outer wall runs along x -18, so (-18, 1, 3) is wall and
		// (-18, -1, 3) is the floor under it; both are looked up by the mod's registry ids.
		assertEquals(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("backroomspack_by_befexx", "level_0wallpaper")), at(-18, 1, 3).m_60734_());
		assertEquals(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("backroomspack_by_befexx", "carpet")), at(-18, -1, 3).m_60734_());
	}

	@Test
	void paletteSlotsTakeTheHeldBlockOrClear() {
		player.m_6021_(0.5, 0, 0.5);
		open();
		for (int i = 0; i < 7; i++)
			slot(i, 1);
		List<String> shown = mc.renderScreen();
		// Emptied slots render their fallback as "Auto:" lines, which the later checks use to tell
		// whether a slot took a block.
		assertTrue(shown.contains("§7Auto: yellow wallpaper") && shown.contains("§7Auto: damp carpet"));
		// The selected hotbar slot is given an item that is not a BlockItem before slot 1 is
		// clicked, and that slot must stay on its fallback.
		player.m_150109_().m_6836_(player.m_150109_().selected, new ItemStack(Items.f_42383_));
		slot(1, 0);
		assertTrue(mc.renderScreen().contains("§7Auto: damp carpet"), "a held item that is no block is not taken");
		// On a button 0 click, a held BlockItem goes into slot 0; a second one then goes into slot
		// 6, the wall decor slot.
		player.m_150109_().m_6836_(player.m_150109_().selected, new ItemStack(new BlockItem(Blocks.f_50504_, new Item.Properties())));
		slot(0, 0);
		assertFalse(mc.renderScreen().contains("§7Auto: yellow wallpaper"));
		player.m_150109_().m_6836_(player.m_150109_().selected, new ItemStack(new BlockItem(Blocks.f_50164_, new Item.Properties())));
		slot(6, 0);
		seed("1");
		generate();
		// At the default height of 3, the wall rows at x -18 are y 0 to 2.
		for (int y = 0; y <= 2; y++)
			assertEquals(Blocks.f_50504_, at(-18, y, 3).m_60734_());
		assertNotEquals(Blocks.f_50504_, at(-18, -1, 3).m_60734_(), "the floor keeps its own slot");
		// the wall decor block is turned away from its wall and attached to it
		List<Map.Entry<BlockPos, BlockState>> levers = blocks().entrySet().stream().filter(e -> e.getValue().m_60713_(Blocks.f_50164_)).toList();
		assertFalse(levers.isEmpty());
		for (Map.Entry<BlockPos, BlockState> e : levers) {
			Direction out = e.getValue().m_61143_(BlockStateProperties.f_61374_);
			assertEquals(AttachFace.WALL, e.getValue().m_61143_(BlockStateProperties.f_61376_));
			// Subtracting the direction's x and z steps from the decor block's position lands on
			// the block behind it, which must be the wall block chosen above.
			assertEquals(Blocks.f_50504_, at(e.getKey().m_123341_() - out.m_122429_(), e.getKey().m_123342_(), e.getKey().m_123343_() - out.m_122431_()).m_60734_());
		}
	}

	@Test
	void generateBuildsTheLevelOverTheFollowingTicksAndMovesThePlayerToItsSpawn() {
		player.m_6021_(0.5, 0, 0.5);
		open();
		for (int i = 0; i < 7; i++)
			slot(i, 1);
		// Three clicks move the size from 36x36 through 48x48 and 64x64 to 96x96.
		for (int i = 0; i < 3; i++)
			mc.click(widget("Size"));
		seed("42");
		mc.click(widget("GENERATE"));
		assertNull(mc.f_91080_, "GENERATE closes the screen");
		assertTrue(lastTold().contains("Building level..."));
		// The job starts on the next tick, so right after the click nothing has been built.
		assertTrue(blocks().isEmpty(), "nothing is built before the next tick");
		// The player is moved far from the origin so the later spawn check shows that the build
		// moved them back.
		player.m_6021_(30.5, 0, 30.5);
		int ticks = 0;
		for (; ticks < 400 && !wasTold("Level 0 created!"); ticks++)
			ticks(1);
		// Halls and corridors must each number at least 1, while the areas and dark counts may be
		// 0.
		assertTrue(lastTold().matches(".*Level 0 created! §796x96 \\| areas: \\d+, halls: [1-9]\\d*, corridors: [1-9]\\d*, dark: \\d+ \\| seed: 42 .*"));
		// progress is told once per tick that leaves work over (each tick has a time budget)
		List<String> progress = player.getMessages().stream().filter(Player.Message::actionBar).map(Player.Message::text).toList();
		assertTrue(progress.stream().allMatch(t -> t.matches("§e\\[Generator] \\d+%")));
		// min(1, ticks - 1) demands a progress line only when the build took two or more ticks;
		// for a one-tick build it demands none.
		assertTrue(progress.size() >= Math.min(1, ticks - 1));
		int lamps = 0, air = 0;
		// A 96x96 level spans -48 to 47 on x and z; at the default height of 3 the floor is y -1
		// and the ceiling is y 3.
		for (int x = -48; x < 48; x++)
			for (int z = -48; z < 48; z++) {
				assertFalse(at(x, -1, z).m_60795_(), "floor");
				assertFalse(at(x, 3, z).m_60795_(), "ceiling");
				lamps += at(x, 3, z).m_60713_(Blocks.f_50386_) ? 1 : 0;
				air += at(x, 1, z).m_60795_() ? 1 : 0;
			}
		// More than 96 * 96 / 3 = 3072 of the 9216 columns must be open at y 1, and some ceiling
		// blocks must be the lamp block.
		assertTrue(lamps > 0 && air > 96 * 96 / 3);
		// The tiles just past both edges, x -49 and 48, stay air.
		assertTrue(at(-49, 0, 0).m_60795_() && at(48, 0, 0).m_60795_());
		assertTrue(blocks().values().stream().anyMatch(s -> s.m_61138_(BlockStateProperties.f_61374_)), "decorations face their way");
		BlockPos feet = player.m_20183_();
		// The player must end within 5 blocks of the origin at y 0, standing in air on a solid
		// floor.
		assertTrue(Math.abs(feet.m_123341_()) < 5 && feet.m_123342_() == 0 && Math.abs(feet.m_123343_()) < 5, "back at the spawn tile");
		assertTrue(at(feet.m_123341_(), 0, feet.m_123343_()).m_60795_() && !at(feet.m_123341_(), -1, feet.m_123343_()).m_60795_());
	}

	@Test
	void thePreviewIsDrawnFromTheLayoutTheBuildUses() {
		player.m_6021_(0.5, 0, 0.5);
		open();
		for (int i = 0; i < 7; i++)
			slot(i, 1);
		seed("33");
		// Rendering into a 427 by 240 recording GuiGraphics lets the test read each filled
		// rectangle the preview draws.
		GuiGraphics g = new GuiGraphics(427, 240);
		mc.f_91080_.m_88315_(g, 0, 0, 0);
		GuiGraphics.Fill panel = g.fills().stream().filter(f -> f.color() == -15067388).findFirst().orElseThrow();
		GuiGraphics.Fill spawn = g.fills().stream().filter(f -> f.color() == 0xFFFF3030).findFirst().orElseThrow();
		// The spawn marker is one cell wide, so its width gives the cell size. The 36x36 layout is
		// centred in a 150 by 108 box, so with a cell of 3 it starts at panel.x1 + 21 and panel.y1
		// + 0.
		int cell = spawn.x2() - spawn.x1(), ox = panel.x1() + (150 - 36 * cell) / 2, oy = panel.y1() + (108 - 36 * cell) / 2;
		seed("8");
		GuiGraphics other = new GuiGraphics(427, 240);
		mc.f_91080_.m_88315_(other, 0, 0, 0);
		// Same screen, another seed: the list of fills must differ, which shows the preview
		// depends on the seed.
		assertNotEquals(g.fills(), other.fills(), "another seed, another preview");
		seed("33");
		generate();
		// The layout runs from -18 to 17, so column c is world x c - 18; a marker in column 20
		// means the player lands at x 2. Rows map to z the same way.
		assertEquals((spawn.x1() - ox) / cell - 18, player.m_20183_().m_123341_());
		assertEquals((spawn.y1() - oy) / cell - 18, player.m_20183_().m_123343_());
	}

	@Test
	void undoPutsBackEveryBlockTheBuildChanged() {
		// A block placed beforehand is part of the snapshot, so undo must restore only what the
		// build changed and leave that block in place.
		server.m_129783_().m_7731_(new BlockPos(2, 1, 2), Blocks.f_50618_.m_49966_(), 3);
		Map<BlockPos, BlockState> before = new HashMap<>(blocks());
		mc.chat("/g undo");
		assertTrue(lastTold().contains("Nothing to undo"));
		build("5");
		assertNotEquals(before, blocks());
		mc.chat("/g undo");
		assertTrue(lastTold().contains("Reverting..."));
		tickUntilTold("Undo complete");
		assertEquals(before, blocks());
		// After one undo the history is empty again.
		mc.chat("/g undo");
		assertTrue(lastTold().contains("Nothing to undo"));
	}

	@Test
	void theSameSeedBuildsTheSameLevel() {
		Map<BlockPos, BlockState> first = build("42");
		mc.chat("/g undo");
		tickUntilTold("Undo complete");
		// Clearing the messages stops the first build's "Level 0 created!" from satisfying the
		// second build's wait at once.
		player.getMessages().clear();
		// The whole block maps of two builds from seed 42 must be equal.
		assertEquals(first, build("42"));
	}

	@Test
	void stopEndsTheRunningJobAndUndoWaitsForIt() {
		mc.chat("/g stop");
		assertTrue(lastTold().contains("No active job"));
		player.m_6021_(0.5, 0, 0.5);
		open();
		// The job is started with the screen's defaults and is still running when undo is asked
		// for.
		mc.click(widget("GENERATE"));
		mc.chat("/g undo");
		assertTrue(lastTold().contains("Use /g stop first"));
		mc.chat("/g stop");
		assertTrue(lastTold().contains("Stopped. Use /g undo to revert"));
		// The job was stopped before its first tick, so it places nothing in the following 20
		// ticks and never reports completion.
		ticks(20);
		assertTrue(blocks().isEmpty());
		assertFalse(wasTold("Level 0 created!"));
	}

	@Test
	void refusals() {
		// The player has not been moved yet, so they stand too near the height limit and
		// generation is refused.
		open();
		mc.click(widget("GENERATE"));
		assertTrue(lastTold().contains("Too close to the world height limit."), "the player stands on the bedrock floor");
		player.m_6021_(0.5, 0, 0.5);
		open();
		mc.click(widget("GENERATE"));
		// The second GENERATE arrives while the first job is still running.
		open();
		mc.click(widget("GENERATE"));
		assertTrue(lastTold().contains("A job is already running"));
		mc.chat("/g stop");
		mc.chat("/g undo");
		tickUntilTold("Undo complete");
		int told = player.getMessages().size();
		// The screen is opened before the permission drop, because below level two /g is unknown.
		// A click from the already open screen then builds nothing and sends no message.
		open();
		server.m_6846_().setPermissionLevel(player, 1);
		mc.click(widget("GENERATE"));
		ticks(20);
		assertTrue(blocks().isEmpty());
		assertEquals(told, player.getMessages().size());
	}
}
