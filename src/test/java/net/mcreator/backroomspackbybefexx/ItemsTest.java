/*
 * Covers item registration and creative tabs, food, melee items, spawn eggs, the flashlight and
 * the scanner with their battery screens, and the ban hammer's kick, ban, IP ban and jail
 * features. Tests act as the host through simulated clicks, key presses and chat, find screen
 * widgets by the end of their label with widget, and fill edit boxes with retype. Second players
 * join through guest, and online checks the server's player list to see who was removed or turned
 * away. The ban hammer's saved data is written directly to make an IP ban expire.
 */
package net.mcreator.backroomspackbybefexx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.backroomspackbybefexx.entity.MeleeMilitaryEntity;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModBlocks;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModSounds;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModTabs;
import net.mcreator.backroomspackbybefexx.item.BanHammerItem;
import net.mcreator.backroomspackbybefexx.item.FlashlightItem;
import net.mcreator.backroomspackbybefexx.item.KnifeItem;
import net.mcreator.backroomspackbybefexx.item.ScannerItem;
import net.mcreator.backroomspackbybefexx.network.BatteryReloadKeyMessage;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistries;

class ItemsTest extends HostTest {
	private static List<String> ids(ResourceKey<CreativeModeTab> key) {
		// Maps each stack the tab displays to its registry path, in display order, so tests can
		// compare exact lists.
		return ForgeRegistries.CREATIVE_MODE_TABS.getValue(key.m_135782_()).getDisplayItems().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_()).toList();
	}

	private String hud() {
		return String.join("\n", mc.renderFrame());
	}

	private AbstractWidget widget(String text) {
		// Takes the first child of the open screen whose label ends with the text. orElseThrow
		// fails the test when no widget matches.
		return mc.f_91080_.children().stream().filter(w -> w instanceof AbstractWidget a && a.getMessage().getString().endsWith(text)).map(w -> (AbstractWidget) w).findFirst().orElseThrow();
	}

	private void retype(String label, String text) {
		// Presses key 259 until the box is empty before typing, so any value already in the box is
		// replaced rather than added to.
		EditBox box = (EditBox) widget(label);
		mc.click(box);
		while (!box.m_94155_().isEmpty())
			mc.pressKey(259);
		mc.type(box, text);
	}

	private ServerPlayer guest(String name, String address) {
		return server.m_6846_().login(name, address);
	}

	private boolean online(ServerPlayer p) {
		return server.m_6846_().m_11314_().contains(p);
	}

	private static boolean told(ServerPlayer p, String part) {
		return p.getMessages().stream().anyMatch(m -> m.text().contains(part));
	}

	/** The host opens the ban hammer's screen, picks the second player of its list and presses a button of the first tab. */
	private void punishGuest(String button) {
		hold("ban_hammer");
		mc.rightClick();
		assertInstanceOf(BanHammerItem.BanHammerScreen.class, mc.f_91080_);
		mc.clickAt(60, 77, 0);
		mc.click(widget(button));
	}

	@Test
	void everyItemIsRegisteredAndTheTabsListThemOperatorItemsOnlyForOperators() {
		// The mod's namespace must hold 89 items and its own tab 83. The tabs are read after the
		// creative inventory opens. Once the host's permission drops to 0 and the inventory is
		// reopened, the tab that listed the three operator items must be empty.
		assertEquals(89, ForgeRegistries.ITEMS.getValues().stream().filter(i -> ForgeRegistries.ITEMS.getKey(i).getNamespace().equals("backroomspack_by_befexx")).count());
		assertInstanceOf(KnifeItem.class, item("knife"));
		assertSame(BackroomspackByBefexxModBlocks.MEG.get(), ((BlockItem) item("meg")).m_40614_());
		player.m_143403_(GameType.CREATIVE);
		mc.openCreativeInventory();
		assertEquals(83, BackroomspackByBefexxModTabs.BACKROOMS_PACKBYBEFEXX.get().getDisplayItems().size());
		assertEquals(List.of("raw_meat", "donut", "sausage", "almond_water"), ids(CreativeModeTabs.f_256839_));
		assertTrue(ids(CreativeModeTabs.f_256797_).containsAll(List.of("knife", "crowbar")));
		assertEquals(6, ids(CreativeModeTabs.f_256731_).size());
		assertEquals(List.of("blockonlyplayer_1", "killblock", "ban_hammer"), ids(CreativeModeTabs.f_256837_));
		server.m_6846_().setPermissionLevel(player, 0);
		mc.openCreativeInventory();
		assertEquals(List.of(), ids(CreativeModeTabs.f_256837_));
	}

	@Test
	void foodIsEatenWhenHungryAndRefusedWhenFull() {
		// On a full food bar, eating does not start. At 10, the donut is finished after 32 ticks
		// and not 31, raising the level by 6 to 16 and using one of the two.
		hold("donut").m_41764_(2);
		mc.rightClick();
		assertFalse(player.m_6117_());
		player.getFoodData().setFoodLevel(10);
		mc.rightClick();
		ticks(31);
		assertEquals(10, player.getFoodData().getFoodLevel());
		ticks(1);
		assertEquals(16, player.getFoodData().getFoodLevel());
		assertEquals(1, player.m_21205_().m_41613_());
	}

	@Test
	void knifeAndCrowbarDealTheirDamage() {
		ServerPlayer target = guest("Target", "10.0.0.7");
		target.m_6021_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 2); // two blocks ahead, aimed at
		ItemStack knife = hold("knife");
		// The 20-tick waits come before each hit. The knife takes the target to 14 and uses one
		// durability point, and the crowbar takes a further 8, down to 6.
		ticks(20);
		mc.leftClick();
		assertEquals(14.0F, target.m_21223_());
		assertEquals(1, knife.getDamageValue());
		hold("crowbar");
		ticks(20);
		mc.attack(target);
		assertEquals(6.0F, target.m_21223_());
	}

	@Test
	void eachSpawnEggMakesItsMobOnTheBlockItIsUsedOn() {
		player.m_146926_(90); // looking down at the floor
		mc.syncClient();
		// Each of the six eggs must be used up and must create its mob at block (0, -63, 0).
		for (String mob : List.of("facelesss", "bandit", "military", "melee_military", "shotgun_military", "mannequin")) {
			ItemStack egg = hold(mob + "_spawn_egg");
			mc.rightClick();
			assertTrue(egg.m_41619_());
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("backroomspack_by_befexx", mob));
			Entity made = level().getAllEntities().stream().filter(e -> e.m_6095_() == type).findFirst().orElseThrow();
			assertEquals(new BlockPos(0, -63, 0), made.m_20183_());
			made.m_6034_(10.5, -63, 10.5); // out of the way: the next click would aim at it
		}
		// The melee soldier made from an egg must hold a KnifeItem.
		MeleeMilitaryEntity soldier = (MeleeMilitaryEntity) level().getAllEntities().stream().filter(e -> e instanceof MeleeMilitaryEntity).findFirst().orElseThrow();
		assertInstanceOf(KnifeItem.class, soldier.m_21205_().m_41720_());
	}

	private boolean played(SoundEvent sound) {
		// Searches every sound the level has recorded, so a sound from an earlier step also
		// counts.
		return level().getPlayed().stream().anyMatch(p -> p.what() == sound);
	}

	@Test
	void flashlightLightsTheViewWhileHeldAndOn() {
		ItemStack flashlight = hold("flashlight");
		// Turning the flashlight on plays its sound, and one tick later there is a level 8 light
		// block at y -62, four blocks along z.
		mc.rightClick();
		assertTrue(played(BackroomspackByBefexxModSounds.FLASHLIGHT.get()));
		ticks(1);
		BlockPos ahead = new BlockPos(0, -62, 4), west = new BlockPos(-3, -62, 0);
		assertEquals(8, level().m_8055_(ahead).m_61143_(LightBlock.f_153657_));
		player.m_146922_(90); // turns west: the light follows
		ticks(1);
		// The old light is removed when the light moves. Switching to slot 1 or turning the
		// flashlight off also removes the current light and clears flashlightOn.
		assertTrue(level().m_8055_(ahead).m_60795_());
		assertSame(Blocks.f_152480_, level().m_8055_(west).m_60734_());
		player.m_150109_().selected = 1; // put away
		ticks(1);
		assertTrue(level().m_8055_(west).m_60795_());
		player.m_150109_().selected = 0;
		ticks(1);
		mc.rightClick(); // off
		assertFalse(flashlight.m_41783_().m_128471_("flashlightOn"));
		assertTrue(level().m_8055_(west).m_60795_());
		mc.rightClick(); // on again, then dropped: its light goes with it
		ticks(1);
		mc.drop();
		assertTrue(level().m_8055_(west).m_60795_());
		hold("flashlight");
		mc.rightClick(); // a lit one put into a box: its light goes when the box closes
		ticks(1);
		BlockPos box = new BlockPos(2, -63, 0);
		level().m_7731_(box, BackroomspackByBefexxModBlocks.BOX.get().m_49966_(), 3);
		// Using the item on the box opens it, and a quick move of the flashlight's slot puts the
		// lit flashlight inside. Its light stays until the screen closes.
		mc.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.f_82478_, Direction.UP, box, false));
		mc.clickSlot(4 + 27, ClickType.QUICK_MOVE);
		assertSame(Blocks.f_152480_, level().m_8055_(west).m_60734_());
		mc.pressKey(256);
		assertTrue(level().m_8055_(west).m_60795_());
	}

	@Test
	void changingDimensionLeavesTheHeldStackAsItWas() {
		ItemStack donut = hold("donut");
		// After /nether, adding another donut to the inventory must grow the same stack object to
		// 2, so the held stack is not replaced.
		mc.chat("/nether");
		player.m_150109_().m_36054_(new ItemStack(item("donut")));
		assertEquals(2, donut.m_41613_());
	}

	@Test
	void flashlightBatteryRunsOutAndIsReplacedOnTheReloadScreen() {
		ItemStack flashlight = hold("flashlight");
		CompoundTag tag = flashlight.m_41784_();
		// One unit of battery runs out within 81 ticks of use, after which the tag reads 0 and the
		// light is off. The next right click only sends the reload hint.
		tag.m_128405_("battery", 1);
		mc.rightClick();
		ticks(81);
		assertEquals(0, tag.m_128451_("battery"));
		assertFalse(tag.m_128471_("flashlightOn"));
		mc.rightClick();
		assertTrue(lastTold().contains("Battery depleted! Press §e[R]§c to reload."));
		mc.pressKey(82);
		assertInstanceOf(FlashlightItem.FlashlightReloadScreen.class, mc.f_91080_);
		for (int i = 0; i < 4; i++)
			mc.clickAt(213, 178, 0); // unscrew three turns, then no battery to insert
		assertTrue(String.join("\n", mc.renderScreen()).contains("NO BATTERY IN INVENTORY"));
		player.m_150109_().m_6836_(5, new ItemStack(item("battery")));
		for (int i = 0; i < 4; i++)
			mc.clickAt(213, 178, 0); // insert it, tighten three turns
		// The refill sets battery to 100 whatever it held before, and the battery item in slot 5
		// is used up.
		assertEquals(100, tag.m_128451_("battery"));
		assertTrue(lastTold().contains("Battery successfully replaced!"));
		assertTrue(player.m_150109_().m_8020_(5).m_41619_());
	}

	@Test
	void scannerBootsDrainsAndShowsTheNearestEntityOnTheHud() {
		CompoundTag tag = hold("scanner").m_41784_();
		ticks(1);
		assertTrue(hud().contains("INITIALIZING SENSORS..."));
		zombie(0.5, -63, 10.5).m_21557_(true);
		ticks(60); // booted, then the first scan
		// The zombie at z 10.5 is reported as lastDist 10 with threatLevel 3, which the HUD shows
		// as critical. After 1 + 60 + 59 = 120 ticks of holding, batteryCharge has lost one point,
		// down to 99.
		assertEquals(10, tag.m_128451_("lastDist"));
		assertEquals(3, tag.m_128451_("threatLevel"));
		assertTrue(hud().contains(">> 10m <<"));
		assertTrue(hud().contains("THREAT: CRITICAL!"));
		ticks(59);
		assertEquals(99, tag.m_128451_("batteryCharge"));
	}

	@Test
	void scannerMaintenanceScreenRestoresFullPowerWithABattery() {
		CompoundTag tag = hold("scanner").m_41784_();
		tag.m_128405_("batteryCharge", 0);
		ticks(1);
		assertTrue(hud().contains("BATTERY DEPLETED!"));
		player.m_150109_().m_6836_(5, new ItemStack(item("battery")));
		// The sneaking right click opens maintenance. Two latch clicks and two cell clicks restore
		// 100 from the battery in slot 5, and the screen closes by itself within 22 ticks.
		mc.sneak(true);
		mc.rightClick();
		assertInstanceOf(ScannerItem.ScannerMaintenanceScreen.class, mc.f_91080_);
		mc.clickAt(158, 107, 0); // both safety latches
		mc.clickAt(268, 107, 0);
		mc.clickAt(213, 161, 0); // seat the cell
		mc.clickAt(213, 161, 0); // close the hatch
		assertEquals(100, tag.m_128451_("batteryCharge"));
		assertTrue(played(BackroomspackByBefexxModSounds.PICKUP.get()) && played(BackroomspackByBefexxModSounds.BUTTON1.get()));
		assertTrue(player.m_150109_().m_8020_(5).m_41619_());
		ticks(22);
		assertNull(mc.f_91080_);
		assertTrue(hud().contains("POWER RESTORED (100%)"));
	}

	@Test
	void batteryReloadKeyReachesTheHeldScannerOnTheServer() {
		// Without a scanner in hand the key opens nothing. The packet, sent directly, opens
		// maintenance for the held scanner, and after the screen is cleared the key does the same.
		mc.pressKey(82);
		mc.releaseKey(82);
		assertNull(mc.f_91080_);
		hold("scanner");
		BackroomspackByBefexxMod.PACKET_HANDLER.sendToServer(new BatteryReloadKeyMessage(0, 0));
		assertInstanceOf(ScannerItem.ScannerMaintenanceScreen.class, mc.f_91080_);
		mc.m_91152_(null);
		mc.pressKey(82);
		assertInstanceOf(ScannerItem.ScannerMaintenanceScreen.class, mc.f_91080_);
	}

	@Test
	void onlyTheHostWieldsTheBanHammerWhoseBlowKicksPlayersAndErasesMobs() {
		ServerPlayer guest = guest("Guest", "10.0.0.7");
		Monster zombie = zombie(0.5, -63, 2.5);
		guest.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("ban_hammer")));
		new MultiPlayerGameMode(guest).useItem(InteractionHand.MAIN_HAND);
		// The guest's use of the hammer and hit with it are both refused with messages, and the
		// zombie survives. The host's hit removes the zombie outright, kicks the guest with a
		// farewell line and confirms the kick to the host.
		assertTrue(told(guest, "Только создатель мира может открывать меню правосудия!"));
		guest.attack(zombie);
		assertTrue(told(guest, "Только создатель мира может использовать этот молот!"));
		assertTrue(zombie.m_6084_());
		hold("ban_hammer");
		mc.attack(zombie);
		assertTrue(zombie.isRemoved());
		mc.attack(guest);
		assertFalse(online(guest));
		assertTrue(told(guest, "I am scared you maggots!"));
		assertTrue(lastTold().contains("Игрок Guest был кикнут!"));
	}

	@Test
	void banHammerScreenKicksBansAndUnbansAndSparesTheHost() {
		ServerPlayer guest = guest("Guest", "10.0.0.7");
		punishGuest("Кикнуть");
		assertFalse(online(guest));
		// A ban removes the guest and also refuses the next login under that name. The unban
		// button in the ban list lets the name log in again, and typing the host's own name and
		// pressing ban is refused.
		assertTrue(told(guest, "Вы были кикнуты создателем мира!"));
		guest = guest("Guest", "10.0.0.7");
		punishGuest("Бан");
		assertFalse(online(guest));
		assertTrue(told(guest, "ВЫ ЗАБАНЕНЫ!"));
		guest = guest("Guest", "10.0.0.7");
		assertFalse(online(guest));
		assertTrue(told(guest, "ВЫ ЗАБАНЕНЫ НА ЭТОМ СЕРВЕРЕ!"));
		mc.rightClick();
		mc.click(widget("Список банов (1)"));
		mc.clickAt(358, 75, 0); // "Разбанить"
		assertTrue(lastTold().contains("Бан с guest успешно снят."));
		assertTrue(online(guest("Guest", "10.0.0.7")));
		mc.rightClick();
		retype("Ник", "Player");
		mc.click(widget("Бан"));
		assertTrue(lastTold().contains("Вы не можете наказать самого себя!"));
		assertTrue(online(player));
	}

	@Test
	void anIpBanTurnsAwayEveryNameFromThatAddressUntilItEnds() {
		ServerPlayer guest = guest("Guest", "10.0.0.7");
		punishGuest("Бан по IP");
		assertFalse(online(guest));
		// The IP ban turns away any name from that address but not a different address. With
		// expireTime one millisecond in the past, the next login from the address succeeds and the
		// expired entry is removed from the saved bans.
		assertFalse(online(guest("Alt", "10.0.0.7")));
		assertTrue(online(guest("Other", "10.0.0.8")));
		BanHammerItem.BanSavedData.get(level()).bans.get("10.0.0.7").expireTime = System.currentTimeMillis() - 1;
		assertTrue(online(guest("Alt", "10.0.0.7")));
		assertTrue(BanHammerItem.BanSavedData.get(level()).bans.isEmpty());
	}

	@Test
	void aJailedPlayerIsHeldCountedDownAndReleasedWithTheirThings() {
		ServerPlayer guest = guest("Guest", "10.0.0.7");
		// The knife in slot 0 checks that the jailed player's inventory is emptied and then given
		// back on release.
		guest.m_150109_().m_6836_(0, new ItemStack(item("knife")));
		hold("ban_hammer");
		mc.rightClick();
		mc.click(widget("Тюрьма (0)"));
		retype("Ник", "Guest");
		retype("Минут", "1");
		mc.click(widget("Посадить в тюрьму"));
		// Jailing moves the guest to JAIL_POS in adventure mode, and walking off is undone within
		// 20 ticks, when 00:59 remains. One minute is 20 + 1180 = 1200 ticks, after which the
		// guest is back at the floor origin in survival with the knife.
		assertEquals(BanHammerItem.JAIL_POS, guest.m_20183_());
		assertTrue(guest.m_150109_().m_7983_());
		assertEquals(GameType.ADVENTURE, guest.getGameMode());
		guest.m_6034_(14010, 200, 14000); // walks off: held in the cell
		ticks(20);
		assertEquals(BanHammerItem.JAIL_POS, guest.m_20183_());
		assertTrue(told(guest, "Осталось сидеть: §e00:59"));
		ticks(1180);
		assertEquals(new BlockPos(0, -63, 0), guest.m_20183_());
		assertInstanceOf(KnifeItem.class, guest.m_150109_().m_8020_(0).m_41720_());
		assertEquals(GameType.SURVIVAL, guest.getGameMode());
		assertTrue(told(guest, "[СВОБОДА]"));

		mc.rightClick();
		mc.click(widget("Тюрьма (0)"));
		retype("Ник", "Guest");
		mc.click(widget("Посадить в тюрьму"));
		// Jailing a player who is already jailed keeps the jail list at one entry. The
		// early-release button then sends the guest back with their things.
		mc.rightClick(); // jailed again while in the cell
		mc.click(widget("Тюрьма (1)"));
		retype("Ник", "Guest");
		mc.click(widget("Посадить в тюрьму"));
		mc.rightClick();
		mc.click(widget("Тюрьма (1)"));
		mc.clickAt(333, 131, 0); // "Освободить досрочно"
		assertEquals(new BlockPos(0, -63, 0), guest.m_20183_());
		assertInstanceOf(KnifeItem.class, guest.m_150109_().m_8020_(0).m_41720_());
		assertTrue(lastTold().contains("Игрок Guest освобождён досрочно!"));

		mc.rightClick();
		mc.click(widget("Тюрьма (0)"));
		retype("Ник", "Guest");
		mc.click(widget("Посадить в тюрьму"));
		// A release made while the guest is offline takes effect within 20 ticks of their next
		// login.
		server.m_6846_().remove(guest); // released while offline: free with their things when back
		mc.rightClick();
		mc.click(widget("Тюрьма (1)"));
		mc.clickAt(333, 131, 0);
		guest = guest("Guest", "10.0.0.7");
		ticks(20);
		assertEquals(new BlockPos(0, -63, 0), guest.m_20183_());
		assertInstanceOf(KnifeItem.class, guest.m_150109_().m_8020_(0).m_41720_());
		assertEquals(GameType.SURVIVAL, guest.getGameMode());
	}

	@Test
	void theCellIsBuiltInTheJailedPlayersDimension() {
		ServerPlayer guest = guest("Guest", "10.0.0.7");
		// The host moves to the nether before jailing the guest, who stays in the first level. The
		// check looks below JAIL_POS in the guest's own level.
		mc.chat("/nether");
		hold("ban_hammer");
		mc.rightClick();
		mc.click(widget("Тюрьма (0)"));
		retype("Ник", "Guest");
		mc.click(widget("Посадить в тюрьму"));
		assertEquals(BanHammerItem.JAIL_POS, guest.m_20183_());
		assertFalse(guest.m_284548_().m_8055_(BanHammerItem.JAIL_POS.m_7918_(0, -1, 0)).m_60795_());
	}
}
