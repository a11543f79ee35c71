/*
 * Drives the mod's teleport-zone panel and spawner panel the way a player would, through the
 * client, server and player set up by HostTest, then checks the data each panel leaves on the
 * server. The private helpers find a widget on the open screen by its visible label and click it,
 * type into it or drag it. onlyZone, spawners and onlyPoint read that data back from the level
 * that server.m_129783_() returns. Tests that restart the world with stopWorld and startWorld must
 * reassign server and player, because every helper reads those fields. Spawn and teleport checks
 * count ticks, and a panel's one-second setting gives a spawn every 20 ticks.
 */
package net.mcreator.backroomspackbybefexx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.mcreator.backroomspackbybefexx.entity.MannequinEntity;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

class ZonesAndSpawnersTest extends HostTest {
	// -------- driving the panels --------

	private AbstractWidget widget(String text, int nth) {
		// Collects, in screen order, every widget whose label equals the text, then takes the nth
		// match. A label that is missing, or has fewer than nth+1 matches, throws from List.get.
		List<AbstractWidget> found = new ArrayList<>();
		for (Object o : mc.f_91080_.children())
			if (o instanceof AbstractWidget w && w.getMessage().getString().equals(text))
				found.add(w);
		return found.get(nth);
	}

	private AbstractWidget widget(String text) {
		return widget(text, 0);
	}

	private void press(String text) {
		mc.click(widget(text));
	}

	/** Clicks the box, deletes what it holds and types the text. */
	private void retype(String box, String text) {
		// Presses key 259 once for each character the box holds, so the box is empty before the
		// new text is typed.
		EditBox edit = (EditBox) widget(box);
		mc.click(edit);
		for (int i = edit.m_94155_().length(); i > 0; i--)
			mc.pressKey(259);
		mc.type(edit, text);
	}

	private void standAt(double x, double y, double z) {
		// Moves the server-side player, then syncs the client, so panel buttons that read the
		// player's position see the new spot.
		player.m_6021_(x, y, z);
		mc.syncClient();
	}

	private ServerLevel level(String name) {
		// A bare name such as "the_nether" gets the minecraft namespace from ResourceLocation.
		return server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name)));
	}

	private AdminSystem.Zone onlyZone() {
		// Fails the test unless exactly one zone exists, so a step that quietly makes a second
		// zone is caught here.
		AdminSystem.AdminData data = AdminSystem.AdminData.get(server.m_129783_());
		assertEquals(1, data.zones.size());
		return data.zones.values().iterator().next();
	}

	private SpawnerSystem.SpawnerSavedData spawners() {
		return SpawnerSystem.SpawnerSavedData.get(server.m_129783_());
	}

	/**
	 * Fails the test unless exactly one point exists.
	 */
	private SpawnerSystem.SpawnerPoint onlyPoint() {
		assertEquals(1, spawners().spawners.size());
		return spawners().spawners.values().iterator().next();
	}

	/** Opens the spawner panel and makes a point at the player, on the Параметры tab (the panel remembers its last tab). */
	private void newPoint() {
		mc.chat("/spawner");
		press("+ Спавнер");
		// Presses "Параметры" only when a button with that label is on screen.
		if (mc.f_91080_.children().stream().anyMatch(w -> w instanceof AbstractWidget a && a.getMessage().getString().equals("Параметры")))
			press("Параметры");
	}

	private List<Zombie> zombies() {
		// Covers x and z from -500 to 500 and y from -70 to 330. That reaches every spot these
		// tests stand at, including 100, -63, 100.
		return server.m_129783_().m_45976_(Zombie.class, new AABB(-500, -70, -500, 500, 330, 500));
	}

	/** Row i of the spawner list: its middle, and its ON/OFF switch. Layout of SpawnerScreen at 427x240. */
	private static final int LIST_X = (427 - 440) / 2 + 10, LIST_Y = 42;

	private static double rowY(int i) {
		// Row i's middle is the top padding of 3 plus 26 per row plus half a row of 12. Row 0
		// gives 42+3+0+12 = 57 and row 1 gives 83. LIST_X is (427-440)/2+10, where -13/2 truncates
		// to -6, so it is 4. The switch clicks at LIST_X+150-14, rowY(0)-2 land at 140, 55.
		return LIST_Y + 3 + i * 26 + 12;
	}

	// -------- the commands --------

	@Test
	void panelsOpenForOperatorsOnlyAndNeedAPlayer() {
		mc.chat("/admin");
		assertInstanceOf(AdminSystem.AdminZoneScreen.class, mc.f_91080_);
		// Clearing the screen between commands means each assertion sees only the screen its own
		// command opened.
		mc.m_91152_(null);
		mc.chat("/a");
		assertInstanceOf(AdminSystem.AdminZoneScreen.class, mc.f_91080_);
		mc.m_91152_(null);
		mc.chat("/spawner");
		assertInstanceOf(SpawnerSystem.SpawnerScreen.class, mc.f_91080_);
		mc.m_91152_(null);
		mc.chat("/entity");
		assertInstanceOf(SpawnerSystem.SpawnerScreen.class, mc.f_91080_);
		mc.m_91152_(null);

		List<String> console = new ArrayList<>();
		// This source has permission level 4 but no entity, and its feedback goes to console. Both
		// commands must still refuse it, so no screen opens.
		CommandSourceStack source = new CommandSourceStack(c -> console.add(c.getString()), Vec3.f_82478_, server.m_129783_(), 4, null, server);
		server.m_129892_().m_230957_(source, "/admin");
		server.m_129892_().m_230957_(source, "/spawner");
		assertEquals(List.of("§cA player is required to run this command here", "§cA player is required to run this command here"), console);
		assertNull(mc.f_91080_);

		// At level 1 neither command is available. /admin opens nothing, and /entity fails to
		// parse, so the error ends at the HERE marker.
		server.m_6846_().setPermissionLevel(player, 1);
		mc.chat("/admin");
		mc.chat("/entity");
		assertNull(mc.f_91080_);
		assertTrue(lastTold().endsWith("entity<--[HERE]"));
	}

	// -------- teleport zones --------

	@Test
	void zonePanelCreatesEditsSavesAndDeletesOnTheServer() {
		mc.chat("/admin");
		press("+ Новая зона");
		// A new zone starts in the player's dimension and has no teleport target.
		assertEquals("minecraft:overworld", onlyZone().zoneDim);
		assertFalse(onlyZone().hasTarget);

		standAt(3.5, -63, 4.5);
		// The first "Взять коорд." button takes one corner and the second takes the other. Each
		// corner is stored as the block the player stands in, so 3.5 becomes 3.
		mc.click(widget("Взять коорд.", 0));
		standAt(8.5, -61, 9.5);
		mc.click(widget("Взять коорд.", 1));
		standAt(-40.6, -63, -12.3); // block -41, -13
		press("Точка ТП");
		retype("Имя", "Коридор");
		retype("Группа", "Уровень 1");
		press("Ставить редстоун блок");
		retype("RX", "1");
		retype("RY", "-62");
		retype("RZ", "2");
		press("Удалять через:");
		retype("Тиков", "15");
		press("Сохранить");
		assertTrue(lastTold().contains("Настройки зоны сохранены!"));
		// The save confirmation goes to the action bar, not to chat.
		assertTrue(player.getMessages().get(player.getMessages().size() - 1).actionBar());

		AdminSystem.Zone z = onlyZone();
		assertEquals("Коридор", z.name);
		assertEquals("Уровень 1", z.group);
		assertEquals(List.of(3, -63, 4, 8, -61, 9), List.of(z.minX, z.minY, z.minZ, z.maxX, z.maxY, z.maxZ));
		assertTrue(z.hasTarget);
		// The target is the middle of the player's block: x -40.6 lies in block -41, whose middle
		// is -40.5.
		assertEquals(-40.5, z.targetX);
		assertEquals(-12.5, z.targetZ);
		assertTrue(z.placeRedstone);
		assertFalse(z.removeRedstone);
		assertEquals(List.of(1, -62, 2, 15), List.of(z.redstoneX, z.redstoneY, z.redstoneZ, z.removeDelayTicks));

		retype("Имя", "Закрыто");
		mc.pressKey(256);
		assertNull(mc.f_91080_);
		assertEquals("Закрыто", onlyZone().name, "closing the panel saves");

		mc.chat("/admin");
		mc.pressKey(256);
		assertEquals(List.of(-40.5, -12.5), List.of(onlyZone().targetX, onlyZone().targetZ), "reopening and closing keeps the target");
		mc.chat("/admin");
		assertTrue(mc.renderScreen().contains("Закрыто"));
		press("Удалить");
		assertTrue(AdminSystem.AdminData.get(server.m_129783_()).zones.isEmpty());
		assertTrue(lastTold().contains("Зона удалена!"));
	}

	@Test
	void aPlayerEnteringAZoneIsTeleportedOnceACooldownAndRedstoneComesAndGoes() {
		ServerLevel nether = level("the_nether");
		mc.chat("/admin");
		press("+ Новая зона");
		standAt(5.5, -63, 5.5);
		mc.click(widget("Взять коорд.", 0));
		standAt(7.5, -62, 7.5);
		mc.click(widget("Взять коорд.", 1));
		press("Ставить редстоун блок");
		retype("RX", "30");
		retype("RY", "70");
		retype("RZ", "30");
		retype("Тиков", "10");
		// The target point is taken from wherever the player stands when "Точка ТП" is pressed, so
		// moving to the nether first puts the target there.
		player.m_8999_(nether, 20.5, 70, 20.5, 0, 0);
		mc.syncClient();
		press("Точка ТП");
		press("Сохранить");
		mc.pressKey(256);
		// substring(10) strips the 10-character "minecraft:" prefix from the stored dimension id.
		assertEquals("the_nether", onlyZone().targetDim.substring(10));
		player.m_8999_(server.m_129783_(), 0.5, -63, 0.5, 0, 0);
		mc.syncClient();
		mc.chat("/admin");
		mc.pressKey(256); // closing the panel in another dimension keeps the redstone's

		// The point 6, -63, 6 lies inside the zone, which runs from 5 to 7 in x and z and from -63
		// to -62 in y.
		player.m_8999_(server.m_129783_(), 6, -63, 6, 0, 0);
		ticks(4);
		assertEquals(nether, player.m_9236_());
		assertEquals(new Vec3(20.5, 70, 20.5), player.m_20182_());
		assertTrue(nether.getPlayed().stream().anyMatch(p -> p.what() == SoundEvents.f_11852_));
		BlockPos red = new BlockPos(30, 70, 30);
		// The redstone block goes in the target's dimension, at RX, RY, RZ, and not in the zone's
		// dimension.
		assertEquals(Blocks.f_50330_.m_49966_(), nether.m_8055_(red));
		ticks(10);
		assertEquals(Blocks.f_50016_.m_49966_(), nether.m_8055_(red), "removed after the delay");

		// The first teleport happened somewhere in the first 4 ticks. By the check after 20 more
		// ticks, 30 to 33 ticks have passed, which is under 40. After another 16 ticks, 46 to 49
		// have passed.
		player.m_8999_(server.m_129783_(), 6, -63, 6, 0, 0);
		ticks(20);
		assertEquals(server.m_129783_(), player.m_9236_(), "within the 40-tick cooldown");
		ticks(16);
		assertEquals(nether, player.m_9236_());
	}

	@Test
	void zonesSurviveANewServerAndRefuseSavesAndDeletesBelowLevelTwo() {
		mc.chat("/admin");
		press("+ Новая зона");
		retype("Имя", "Старая");
		press("Сохранить");

		// Lowering the level while the panel is open shows that the server itself refuses saves
		// and deletes below level 2, not just the command.
		server.m_6846_().setPermissionLevel(player, 1);
		retype("Имя", "Новая");
		press("Сохранить");
		press("Удалить");
		assertEquals("Старая", onlyZone().name);
		assertFalse(wasTold("Зона удалена!"));

		mc.stopWorld();
		// The restarted server and its player are new objects, so both fields must be replaced
		// before the helpers run again.
		server = mc.startWorld(world, "Player", 4);
		player = mc.getServerPlayer();
		assertEquals("Старая", onlyZone().name);
		mc.chat("/admin");
		assertTrue(mc.renderScreen().contains("Старая"));
	}

	// -------- spawners --------

	@Test
	void spawnerPanelEditsParametersAndDropsAndSaves() {
		standAt(10.3, -63, -4.6);
		newPoint();
		SpawnerSystem.SpawnerPoint sp = onlyPoint();
		// x and z snap to the middle of the player's block: 10.3 becomes 10.5, and -4.6, in block
		// -5, becomes -4.5. y is kept as it is, and a new point starts switched off.
		assertEquals(List.of(10.5, -63.0, -4.5), List.of(sp.x, sp.y, sp.z));
		assertFalse(sp.enabled);

		press("Из яйца");
		assertTrue(lastTold().contains("Возьмите в руку яйцо"));
		// With a spawn egg in the main hand, "Из яйца" overwrites whatever id was typed, here
		// husk, with the egg's mob.
		player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(new SpawnEggItem(EntityType.ZOMBIE, 0, 0, new Item.Properties())));
		retype("ID", "minecraft:husk");
		press("Из яйца");
		assertEquals("minecraft:zombie", ((EditBox) widget("ID")).m_94155_());

		standAt(-2.5, -60, 3.9);
		press("Мои коорд");
		retype("Имя", "Зомби");
		retype("Кол-во", "3");
		retype("Радиус", "8");
		retype("Сек", "5");
		retype("Лимит", "4");
		press("Шанс спавна:");
		retype("Шанс", "40");
		press("Респавн:");
		press("✔ Сохранить");
		assertTrue(lastTold().contains("Точка 'Зомби' сохранена!"));
		sp = onlyPoint();
		// "Мои коорд" applies the same snapping: z 3.9 becomes 3.5.
		assertEquals(List.of(-2.5, -60.0, 3.5), List.of(sp.x, sp.y, sp.z));
		assertEquals(List.of(3, 8, 5, 4, 40), List.of(sp.count, sp.activationRadius, sp.respawnSeconds, sp.maxAlive, sp.chancePercent));
		assertTrue(sp.useChance);
		assertFalse(sp.respawn);
		assertEquals("minecraft:zombie", sp.entityId);

		player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_41905_, 5));
		press("Дроп");
		// The second "Рука" button fills drop 1 from the held stack, keeping its count of 5. The
		// first "%" box belongs to drop 0.
		mc.click(widget("Рука", 1));
		retype("%", "50");
		press("✔ Сохранить");
		SpawnerSystem.CustomDrop drop = onlyPoint().drops.get(1);
		assertEquals(List.of("minecraft:stone", 5, 100), List.of(drop.itemId, drop.count, drop.chance));
		assertEquals(50, onlyPoint().drops.get(0).chance);

		// The switch shows its OFF label while the point is off, and pressing it turns the point
		// on.
		press("§cВЫКЛЮЧЕН [OFF]");
		assertTrue(onlyPoint().enabled);
		press("✖ Удалить");
		assertTrue(spawners().spawners.isEmpty());
	}

	@Test
	void theIdBoxesTakeAWholeModIdFromTheEggAndTheHand() {
		newPoint();
		hold("mannequin_spawn_egg");
		press("Из яйца");
		retype("Сек", "1");
		hold("almond_water");
		press("Дроп");
		press("Рука");
		press("Параметры");
		// Clicks row 0's ON/OFF switch, then key 256 closes the panel, which saves it. The saved
		// ids must keep the full mod namespace.
		mc.clickAt(LIST_X + 150 - 14, rowY(0) - 2, 0);
		mc.pressKey(256);
		assertEquals("backroomspack_by_befexx:mannequin", onlyPoint().entityId);
		assertEquals("backroomspack_by_befexx:almond_water", onlyPoint().drops.get(0).itemId);
		ticks(20);
		assertFalse(server.m_129783_().m_45976_(MannequinEntity.class, new AABB(-50, -70, -50, 50, 0, 50)).isEmpty());
	}

	/** A point at the player made with the panel, edited and switched on from its row in the list. */
	private SpawnerSystem.SpawnerPoint enabledPoint(String mob, String count, String limit, String drop) {
		// Builds a point at the player with a one-second interval, then enables it from its row's
		// switch.
		newPoint();
		retype("ID", mob);
		retype("Кол-во", count);
		retype("Сек", "1");
		retype("Лимит", limit);
		if (drop != null) {
			press("Дроп");
			retype("ID Предмета", drop);
			// The box labelled "1" holds the drop's count. Setting it to 2 is what
			// aTaggedMobDropsThePointsDropsInsteadOfItsOwn expects.
			retype("1", "2");
			press("Параметры");
		}
		mc.clickAt(LIST_X + 150 - 14, rowY(0) - 2, 0);
		mc.pressKey(256);
		assertTrue(onlyPoint().enabled);
		return onlyPoint();
	}

	@Test
	void anEnabledPointSpawnsItsCountUpToTheLimitNearAPlayerEveryRespawn() {
		SpawnerSystem.SpawnerPoint sp = enabledPoint("minecraft:zombie", "2", "3", null);
		// Standing 100 blocks away puts the player outside the point's activation radius, so
		// nothing spawns.
		standAt(100, -63, 100);
		ticks(20);
		assertTrue(zombies().isEmpty(), "no player within the radius");

		standAt(0.5, -63, 0.5);
		ticks(20);
		List<Zombie> first = zombies();
		assertEquals(2, first.size());
		for (Zombie z : first) {
			// Each spawned mob carries the point's id under BackroomsSpawnerTag and is kept from
			// despawning.
			assertEquals(sp.id, z.getPersistentData().m_128461_("BackroomsSpawnerTag"));
			assertTrue(z.isPersistenceRequired());
		}
		assertEquals(new Vec3(0.5, -63, 0.5), first.get(0).m_20182_());

		ticks(20);
		// The limit is checked before a wave, not within it. With 2 alive, which is under 3, a
		// full wave of 2 spawns, for 4 in all.
		assertEquals(4, zombies().size(), "2 alive were below the limit of 3");
		ticks(40);
		assertEquals(4, zombies().size(), "at the limit");
		for (Zombie z : zombies())
			z.m_6469_(new DamageSources().m_269264_(), 100);
		ticks(20);
		assertEquals(2, zombies().stream().filter(LivingEntity::m_6084_).count());
	}

	@Test
	void aOneShotPointWhoseChanceRollFailedSpawnsOnceTheChanceIsRaised() {
		newPoint();
		retype("Сек", "1");
		press("Респавн:");
		press("Шанс спавна:");
		retype("Шанс", "1");
		mc.clickAt(LIST_X + 150 - 14, rowY(0) - 2, 0);
		// Seeding with 0 sets up the failing first roll described next.
		level().m_213780_().m_188584_(0); // its first roll, 60 of 100, fails a chance of 1
		ticks(20);
		assertTrue(zombies().isEmpty());
		// Raising the chance and saving is enough for a spawn, so a failed roll does not use up
		// the one-shot point.
		retype("Шанс", "100");
		press("✔ Сохранить");
		ticks(20);
		assertEquals(1, zombies().size());
	}

	@Test
	void aRespawningPointSpawnsAgainAfterARestart() {
		enabledPoint("minecraft:zombie", "1", "100", null);
		ticks(200);
		// With a one-second interval, 200 ticks give 10 waves of one zombie each.
		assertEquals(10, zombies().size(), "one a second");

		mc.stopWorld();
		server = mc.startWorld(world, "Player", 4);
		player = mc.getServerPlayer();
		assertTrue(zombies().isEmpty(), "placed entities are not saved");
		ticks(40);
		assertEquals(2, zombies().size(), "the game time goes on from the last spawn");
	}

	@Test
	void anUnknownMobSpawnsNothing() {
		enabledPoint("minecraft:nothing", "2", "3", null);
		ticks(40);
		// An id with no registered mob must spawn nothing without failing the tick.
		assertEquals(1, server.m_129783_().getAllEntities().size(), "only the player");
	}

	@Test
	void aTaggedMobDropsThePointsDropsInsteadOfItsOwn() {
		enabledPoint("minecraft:zombie", "1", "1", "minecraft:stone");
		ticks(20);
		Mob zombie = zombies().get(0);
		zombie.m_6469_(new DamageSources().m_269264_(), 100);
		// Gathers item entities within the zombie's box grown by 1 on every side. Expected: only
		// the point's 2 stone, with none of the zombie's own loot.
		List<ItemStack> dropped = server.m_129783_().m_45976_(ItemEntity.class, zombie.m_20191_().m_82400_(1)).stream().map(ItemEntity::getItem).toList();
		assertEquals(1, dropped.size());
		assertTrue(dropped.get(0).m_150930_(Items.f_41905_));
		assertEquals(2, dropped.get(0).m_41613_());
	}

	@Test
	void foldersKeepDraggedPointsAcrossANewServerAndFreeThemWhenDeleted() {
		newPoint();
		press("+ Папка");
		retype("Имя", "Подвал");
		press("OK");
		// A folder made in the panel stays on the client until a point is moved into it.
		assertTrue(spawners().folders.isEmpty(), "a folder reaches the server with a point in it");
		// rows: the folder, then the point at the root
		mc.drag(LIST_X + 50, rowY(1), LIST_X + 50, rowY(0));
		assertEquals("Подвал", onlyPoint().folder);
		assertEquals(Set.of("Подвал"), spawners().folders);

		mc.stopWorld();
		server = mc.startWorld(world, "Player", 4);
		player = mc.getServerPlayer();
		assertEquals("Подвал", onlyPoint().folder);
		assertEquals(Set.of("Подвал"), spawners().folders);

		mc.chat("/spawner");
		// Clicking the folder row with button 1 deletes the folder and moves its point back to the
		// root, where the folder name is "".
		mc.clickAt(LIST_X + 50, rowY(0), 1);
		assertTrue(spawners().folders.isEmpty());
		assertEquals("", onlyPoint().folder);
		assertTrue(lastTold().contains("Папка 'Подвал' удалена"));
	}
}
