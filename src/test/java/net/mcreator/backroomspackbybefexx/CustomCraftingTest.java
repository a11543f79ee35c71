/*
 * Tests for the custom crafting system: the recipe editor screen opened by /recipe or /recipes,
 * and the crafting panel next to the inventory screen. Editor tests click buttons found by their
 * labels and type into edit boxes in screen order. They then read the server's RecipeSavedData and
 * the client's ClientCache. Panel tests add recipes straight to the saved data. They click panel
 * slots at offsets from px and py, which openInventory computes. They read the result from the
 * rendered tooltip.
 */
package net.mcreator.backroomspackbybefexx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.mcreator.backroomspackbybefexx.CustomCraftingSystem.ClientCache;
import net.mcreator.backroomspackbybefexx.CustomCraftingSystem.CustomRecipe;
import net.mcreator.backroomspackbybefexx.CustomCraftingSystem.RecipeEditorScreen;
import net.mcreator.backroomspackbybefexx.CustomCraftingSystem.RecipeSavedData;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;

class CustomCraftingTest extends HostTest {
	/**
	 * These hold the top-left of the crafting panel on screen and are set by openInventory. The
	 * click and shown helpers rely on them.
	 */
	private int px, py;

	@AfterEach
	void closeScreen() {
		// Presses Escape (256) if any screen is still open, so no screen carries over into the
		// next test.
		if (mc.f_91080_ != null)
			mc.pressKey(256);
	}

	private RecipeSavedData data() {
		return RecipeSavedData.get(server.m_129783_());
	}

	/**
	 * Fails unless the saved data holds exactly one recipe.
	 */
	private CustomRecipe onlyRecipe() {
		assertEquals(1, data().recipes.size());
		return data().recipes.values().iterator().next();
	}

	private List<AbstractWidget> buttons(String label) {
		// Edit boxes are left out, so typed text that matches a label is never taken for a button.
		return mc.f_91080_.children().stream().filter(w -> !(w instanceof EditBox) && w instanceof AbstractWidget a && a.getMessage().getString().equals(label)).map(w -> (AbstractWidget) w).toList();
	}

	private AbstractWidget button(String label) {
		// Throws if no button has the label.
		return buttons(label).get(0);
	}

	private List<EditBox> boxes() {
		return mc.f_91080_.children().stream().filter(w -> w instanceof EditBox).map(w -> (EditBox) w).toList();
	}

	private void set(EditBox box, String text) {
		mc.click(box);
		// Presses key 259 once for each character of the current text, then types the new text.
		for (int i = box.m_94155_().length(); i > 0; i--)
			mc.pressKey(259);
		mc.type(box, text);
	}

	@Test
	void editorOpensOnlyForCreativeOrLevelTwoAndIgnoresOthersChanges() {
		server.m_6846_().setPermissionLevel(player, 0);
		mc.chat("/recipe");
		assertNull(mc.f_91080_);
		assertTrue(lastTold().contains("Доступно только в творческом режиме (Creative)!"));
		player.m_143403_(GameType.CREATIVE);
		mc.chat("/recipe");
		assertInstanceOf(RecipeEditorScreen.class, mc.f_91080_);
		player.m_143403_(GameType.SURVIVAL);
		mc.click(button("+ Рецепт"));
		assertTrue(data().recipes.isEmpty(), "a survival player below level 2 changes nothing");
		server.m_6846_().setPermissionLevel(player, 2);
		mc.chat("/recipes");
		mc.click(button("+ Рецепт"));
		// New recipes are numbered by the editor, so the first one is called Рецепт #1.
		assertEquals("Рецепт #1", onlyRecipe().name);
	}

	@Test
	void editorCreatesEditsSavesAndDeletesRecipes() {
		// Inventory slot 0 is the held item, and slot 9 is the first cell of the main inventory
		// grid.
		player.m_150109_().m_6836_(0, new ItemStack(Items.f_42686_, 1));
		player.m_150109_().m_6836_(9, new ItemStack(Items.f_41999_, 5));
		mc.chat("/recipes");
		mc.click(button("+ Рецепт"));
		assertEquals("Рецепт #1", onlyRecipe().name);
		mc.click(button("2"));
		// The "2" button first picks target slot 2. This click then takes the item from the grid's
		// first cell.
		mc.clickAt(216, 115, 0); // the inventory grid's first cell (slot 9) goes to slot 2
		mc.click(buttons("Рука").get(0)); // slot 1 from the held item
		List<EditBox> b = boxes();
		set(b.get(0), "Звезда");
		set(b.get(2), "4");
		set(b.get(5), "dirt");
		set(b.get(6), "7");
		mc.click(button("✔ Сохранить"));
		assertTrue(lastTold().contains("Рецепт сохранен!"));
		CustomRecipe r = onlyRecipe();
		// Items taken from the inventory are stored as full ids. The second count stays 1 although
		// the stack held 5. The result keeps the text exactly as typed, dirt.
		assertEquals(List.of("Звезда", "minecraft:nether_star", 4, "minecraft:obsidian", 1, "dirt", 7), List.of(r.name, r.itemA, r.countA, r.itemB, r.countB, r.resultItem, r.resultCount));
		assertEquals("dirt", ClientCache.recipes.get(0).resultItem, "the change was sent back to the client");
		mc.click(button("✖ Удалить"));
		assertTrue(data().recipes.isEmpty());
		assertTrue(ClientCache.recipes.isEmpty());
	}

	@Test
	void editorKeepsTypedTextThatIsNoIdWhenTheUiIsRebuilt() {
		mc.chat("/recipes");
		mc.click(button("+ Рецепт"));
		set(boxes().get(5), "gold ingot");
		// Rendering once draws the preview for a result that is not an id, which is the case the
		// rebuild must survive.
		mc.renderScreen(); // the preview of a name that is no id
		mc.click(button("2"));
		assertEquals("gold ingot", boxes().get(5).m_94155_(), "a target-slot button keeps the edit");
		mc.click(button("+ Папка"));
		set(boxes().get(1), "Звезда");
		mc.click(button("OK"));
		assertEquals("Звезда", onlyRecipe().name, "confirming a folder keeps the edit");
	}

	@Test
	void recipesMoveIntoFoldersAndBackToTheRootWhenTheFolderIsDeleted() {
		mc.chat("/recipes");
		mc.click(button("+ Рецепт"));
		mc.click(button("+ Папка"));
		mc.click(button("OK"));
		assertEquals(List.of("Новая папка"), List.copyOf(data().folders));
		// Drags from the recipe's row at y 80 up to the folder's row at y 55.
		mc.drag(50, 80, 50, 55); // the recipe (second row) onto the folder (first row)
		assertEquals("Новая папка", onlyRecipe().folder);
		// The folder's X sits at (140, 57). Deleting the folder moves its recipes back to the
		// root, where folder is the empty string.
		mc.clickAt(140, 57, 0); // the folder's [X]
		assertTrue(data().folders.isEmpty());
		assertEquals("", onlyRecipe().folder);
	}

	@Test
	void recipesAndFoldersSurviveANewServer() {
		mc.chat("/recipes");
		mc.click(button("+ Рецепт"));
		mc.click(button("+ Папка"));
		mc.click(button("OK"));
		String id = onlyRecipe().id;
		mc.pressKey(256);
		mc.stopWorld();
		// The world restarts as the same player with 4. The saved data on disk must give back the
		// same recipe id, and the client must get it again at login.
		server = mc.startWorld(world, "Player", 4);
		player = mc.getServerPlayer();
		assertEquals(id, onlyRecipe().id);
		assertEquals(id, ClientCache.recipes.get(0).id, "sent at login");
		mc.chat("/recipes");
		// The rendered list shows the open folder and then the recipe under it.
		assertTrue(mc.renderScreen().containsAll(List.of("▼ 📁 Новая папка", "• Рецепт #1")));
	}

	private void recipe(String a, int countA, String b, int countB, String result, int count) {
		// Ids follow the number of recipes already saved (r0, r1, r2…), which keeps them unique
		// within one test. Recipes added this way get the name r and no folder.
		CustomRecipe r = new CustomRecipe("r" + data().recipes.size(), "r", "");
		r.itemA = a;
		r.countA = countA;
		r.itemB = b;
		r.countB = countB;
		r.resultItem = result;
		r.resultCount = count;
		data().recipes.put(r.id, r);
	}

	private void openInventory() {
		mc.openInventory();
		InventoryScreen screen = (InventoryScreen) mc.f_91080_;
		// The panel sits 96 pixels left of the inventory GUI, but never closer than 2 to the
		// screen edge. It starts 47 below the GUI's top.
		px = Math.max(2, screen.getGuiLeft() - 96);
		py = screen.getGuiTop() + 47;
	}

	/** Clicks a panel slot (0, 1, 2 = the result) with a stack on the cursor. */
	private void click(int slot, ItemStack carried, int button) {
		player.f_36096_.m_142503_(carried);
		// Panel slots are 29 pixels apart from px + 16. Slot 0 is at px + 16, slot 1 at px + 45
		// and the result at px + 74, all on row py + 25.
		mc.clickAt(px + 16 + 29 * slot, py + 25, button);
	}

	private ItemStack carried() {
		return player.f_36096_.m_142621_();
	}

	/** The result the panel shows (its tooltip, the mouse on the result slot), or "" with no КРАФТ button. */
	private String shown() {
		// The result slot's tooltip is the last rendered line. Without a КРАФТ label there is no
		// match, and this gives the empty string.
		List<String> text = mc.renderScreen(px + 74, py + 25);
		return text.contains("КРАФТ") ? text.get(text.size() - 1) : "";
	}

	private static ItemStack stack(Item item, int count) {
		return new ItemStack(item, count);
	}

	@Test
	void panelSlotsPlaceMergeSplitAndSwapWhatIsCarried() {
		openInventory();
		// The slot array is read again after each click, and it reflects later changes.
		ItemStack[] slots = CustomCraftingSystem.getPlayerSlots(player);
		click(0, stack(Items.f_41905_, 10), 0);
		// A second left click with the same item merges into the slot: 10 + 5 = 15, and the cursor
		// ends up empty.
		click(0, stack(Items.f_41905_, 5), 0);
		assertEquals(15, slots[0].m_41613_());
		assertTrue(carried().m_41619_());
		assertTrue(mc.renderScreen().contains("15"), "the client shows the slot");
		click(1, stack(Items.f_42329_, 4), 1);
		// Two right clicks with 4 items end with 2 in the slot and 2 on the cursor.
		click(1, carried(), 1);
		assertEquals(2, slots[1].m_41613_());
		assertEquals(2, carried().m_41613_());
		// A left click with a different item swaps the slot and the cursor.
		click(1, stack(Items.f_42521_, 1), 0);
		assertTrue(slots[1].m_150930_(Items.f_42521_));
		assertTrue(carried().m_150930_(Items.f_42329_) && carried().m_41613_() == 2, "swapped");
		click(0, ItemStack.f_41583_, 0);
		assertTrue(slots[0].m_41619_());
		assertEquals(15, player.m_150109_().m_8020_(0).m_41613_(), "an empty cursor takes the stack back to the inventory");
	}

	@Test
	void recipesMatchByIdPathOrAnyNamespaceInEitherOrderWithMinimumCounts() {
		// r0 names othermod:dirt, so it can match only by path under another namespace. r1 and r2
		// are one-item recipes, with their item on opposite sides.
		recipe("stone", 2, "othermod:dirt", 1, "obsidian", 1);
		recipe("", 1, "minecraft:egg", 2, "glowstone", 2);
		recipe("egg", 1, "", 1, "ender_pearl", 1);
		openInventory();
		click(0, stack(Items.f_42329_, 1), 0);
		click(1, stack(Items.f_41905_, 1), 0);
		// The stacks lie in the reverse of r0's order, and the second item is still one short of
		// the two that r0 asks for.
		assertEquals("", shown(), "one stone is under the minimum of two");
		click(1, stack(Items.f_41905_, 1), 0);
		assertEquals("minecraft:obsidian", shown());
		// Crafting from the result slot uses up both stacks, which leaves the panel empty for the
		// egg checks.
		click(2, ItemStack.f_41583_, 0);
		click(1, stack(Items.f_42521_, 1), 0);
		assertEquals("minecraft:ender_pearl", shown(), "one egg is under the two that slot 2 of the recipe before asks");
		click(1, stack(Items.f_42521_, 1), 0);
		assertEquals("minecraft:glowstone", shown(), "a one-item recipe, the first that matches");
		click(0, stack(Items.f_41905_, 1), 0);
		// Slot 0 now holds stone and slot 1 holds two eggs, so no one-item recipe matches, and r0
		// fails as well.
		assertEquals("", shown(), "a one-item recipe needs the other slot empty");
	}

	@Test
	void aResultThatIsNoIdCraftsNothingAndLeavingReturnsTheSlots() {
		recipe("stone", 1, "", 1, "gold ingot", 1);
		openInventory();
		click(0, stack(Items.f_41905_, 5), 0);
		mc.renderScreen(px + 74, py + 25); // the panel draws the result and its tooltip
		// The КРАФТ button sits at (px + 45, py + 52). With a result that is not an id, nothing is
		// used up.
		mc.clickAt(px + 45, py + 52, 0); // КРАФТ
		assertEquals(5, CustomCraftingSystem.getPlayerSlots(player)[0].m_41613_());
		mc.stopWorld();
		server = mc.startWorld(world, "Player", 4);
		player = mc.getServerPlayer();
		// Restarting the world moves whatever stayed in a panel slot back into the inventory.
		assertTrue(player.m_150109_().m_8020_(0).m_150930_(Items.f_41905_), "the stone left in a slot comes back");
		assertTrue(CustomCraftingSystem.getPlayerSlots(player)[0].m_41619_());
	}

	@Test
	void craftingConsumesTheIngredientsGivesTheResultAndClosingReturnsTheRest() {
		// Each craft uses 2 stone and 1 of the second item, so the 5 stones go down to 3 after one
		// craft and to 1 after two.
		recipe("minecraft:stone", 2, "minecraft:dirt", 1, "minecraft:obsidian", 3);
		openInventory();
		ItemStack[] slots = CustomCraftingSystem.getPlayerSlots(player);
		click(0, stack(Items.f_41905_, 5), 0);
		click(1, stack(Items.f_42329_, 1), 0);
		assertTrue(mc.renderScreen().contains("3"), "the result's count is shown");
		mc.clickAt(px + 45, py + 52, 0); // КРАФТ
		assertTrue(player.m_150109_().m_8020_(0).m_150930_(Items.f_41999_));
		assertEquals(3, player.m_150109_().m_8020_(0).m_41613_());
		assertEquals(3, slots[0].m_41613_());
		assertTrue(slots[1].m_41619_());
		for (int i = 0; i < 36; i++)
			player.m_150109_().m_6836_(i, stack(Items.f_42686_, 64));
		click(1, stack(Items.f_42329_, 1), 0);
		click(2, ItemStack.f_41583_, 0); // the result slot crafts too
		List<ItemEntity> dropped = player.m_9236_().getAllEntities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
		assertEquals(1, dropped.size(), "a full inventory drops the result");
		assertTrue(dropped.get(0).getItem().m_150930_(Items.f_41999_));
		// Frees the last slot, so closing the screen can return the leftover stone there.
		player.m_150109_().m_6836_(35, ItemStack.f_41583_);
		mc.pressKey(256);
		assertNull(mc.f_91080_);
		assertTrue(slots[0].m_41619_());
		ItemStack back = player.m_150109_().m_8020_(35);
		assertTrue(back.m_150930_(Items.f_41905_) && back.m_41613_() == 1, "the stone left in the slot comes back");
	}
}
