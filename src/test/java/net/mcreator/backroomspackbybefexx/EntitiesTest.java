/*
 * Drives the mod's creatures inside the host that HostTest starts, checking registration,
 * targeting, damage, theft, persistence and projectile effects. Each test spawns entities with
 * spawn, which puts them at the player's height in the player's level. It then advances the game
 * with ticks or tickUntil and asserts on the values that result. tickUntil lets a test wait for an
 * event such as a first hit without fixing its exact tick, so the assertions that follow see the
 * state just after that event. Two tests copy an entity through saveWithoutId and load to show
 * that a stolen item or an owner survives a save.
 */
package net.mcreator.backroomspackbybefexx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import net.mcreator.backroomspackbybefexx.entity.BanditEntity;
import net.mcreator.backroomspackbybefexx.entity.FacelesssEntity;
import net.mcreator.backroomspackbybefexx.entity.FiresaltEntity;
import net.mcreator.backroomspackbybefexx.entity.MannequinEntity;
import net.mcreator.backroomspackbybefexx.entity.MeatballEntity;
import net.mcreator.backroomspackbybefexx.entity.MeleeMilitaryEntity;
import net.mcreator.backroomspackbybefexx.entity.MilitaryEntity;
import net.mcreator.backroomspackbybefexx.entity.ShadowBulletEntity;
import net.mcreator.backroomspackbybefexx.entity.ShotgunMilitaryEntity;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;
import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModMobEffects;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

class EntitiesTest extends HostTest {
	/**
	 * Creates an entity of the type in the player's current level and places it at the given x and
	 * z, at the player's y, with zero rotations. It then adds the entity to that level and returns
	 * it so the test can watch it.
	 */
	private <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
		T e = type.m_20615_(player.m_9236_());
		e.m_7678_(x, player.m_20186_(), z, 0, 0);
		player.m_9236_().m_7967_(e);
		return e;
	}

	/**
	 * Checks the condition before each of at most max ticks and once more after the last, so it
	 * returns true as soon as the condition holds, even on the first check with no tick run. A
	 * test that reads an exact value afterwards sees the state from the tick on which the
	 * condition first held. For example, waiting for a first drop below 20 lets the pistol test
	 * read the size of a single shot.
	 */
	private boolean tickUntil(int max, BooleanSupplier done) {
		for (int i = 0; i < max; i++) {
			if (done.getAsBoolean())
				return true;
			mc.tick();
		}
		return done.getAsBoolean();
	}

	/**
	 * Compares with ==, so the effect must be the very object that the entity's effect instances
	 * report.
	 */
	private boolean hasEffect(LivingEntity e, Object effect) {
		return e.m_21220_().stream().anyMatch(i -> i.m_19544_() == effect);
	}

	@Test
	void everyEntityIsRegisteredWithAttributesAndARenderer() {
		// Each of the nine ids must resolve to a type that spawns alive and has a renderer. The id
		// is passed as the assertion message, so a failure names the entity.
		for (String id : List.of("shadow_bullet", "firesalt", "facelesss", "meatball", "bandit", "military", "melee_military", "shotgun_military", "mannequin")) {
			EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("backroomspack_by_befexx", id));
			Entity e = spawn(type, 3, 3);
			assertTrue(e.m_6084_(), id);
			assertNotNull(EntityRenderers.get(type), id);
		}
		assertEquals(32, spawn(BackroomspackByBefexxModEntities.MILITARY.get(), 3, 3).m_21223_());
		assertEquals(40, spawn(BackroomspackByBefexxModEntities.SHOTGUN_MILITARY.get(), 3, 3).m_21233_());
		assertFalse(BackroomspackByBefexxModMobEffects.BLEEDING.get().m_19486_());
	}

	@Test
	void pistolSoldierShootsASurvivalPlayerButNeverACreativeOne() {
		// In creative mode the soldier must leave the player alone for 80 ticks. Switching to
		// survival lets the first shot through, and 20 falling to 14 means one shot takes 6.
		player.m_143403_(GameType.CREATIVE);
		MilitaryEntity soldier = spawn(BackroomspackByBefexxModEntities.MILITARY.get(), 0.5, 8.5);
		ticks(80);
		assertNull(soldier.m_5448_());
		assertEquals(20, player.m_21223_());
		player.m_143403_(GameType.SURVIVAL);
		assertTrue(tickUntil(200, () -> player.m_21223_() < 20));
		assertEquals(player, soldier.m_5448_());
		assertEquals(14, player.m_21223_());
	}

	@Test
	void shotgunSoldierFiresPelletsThroughItsSquadWithoutHurtingIt() {
		// The ally stands two blocks nearer the player than the shotgun soldier, and the knife
		// soldier stands beside that line, so pellets aimed at the player cross the squad. After
		// the first drop to 15.5 or less, 60 more ticks let further blasts land, and every soldier
		// must still be at its m_21233_ value with no target or the player as target.
		ShotgunMilitaryEntity shotgun = spawn(BackroomspackByBefexxModEntities.SHOTGUN_MILITARY.get(), 0.5, 8.5);
		MilitaryEntity ally = spawn(BackroomspackByBefexxModEntities.MILITARY.get(), 0.5, 6.5);
		MeleeMilitaryEntity knife = spawn(BackroomspackByBefexxModEntities.MELEE_MILITARY.get(), 1.5, 7.5);
		knife.m_21557_(true);
		assertTrue(tickUntil(200, () -> player.m_21223_() <= 15.5));
		ticks(60);
		for (Mob soldier : List.of(shotgun, ally, knife)) {
			assertEquals(soldier.m_21233_(), soldier.m_21223_());
			assertTrue(soldier.m_5448_() == null || soldier.m_5448_() == player);
		}
	}

	@Test
	void shotgunBlastDealsItsDamageForEachPelletThatHits() {
		// tickUntil stops on the first tick the player is hit, so reaching 11 or less means that
		// first blast alone took 9 or more from 20.
		spawn(BackroomspackByBefexxModEntities.SHOTGUN_MILITARY.get(), 0.5, 8.5);
		assertTrue(tickUntil(200, () -> player.m_21223_() < 20));
		assertTrue(player.m_21223_() <= 11);
	}

	@Test
	void knifeSoldierHoldsItsKnifeAndHitsInMelee() {
		// The expected held item is the registered knife, or the fallback item when the registry
		// has no knife entry.
		MeleeMilitaryEntity soldier = spawn(BackroomspackByBefexxModEntities.MELEE_MILITARY.get(), 0.5, 6.5);
		Object knife = ForgeRegistries.ITEMS.getValue(new ResourceLocation("backroomspack_by_befexx", "knife"));
		assertEquals(knife != null ? knife : Items.f_42383_, soldier.m_21205_().m_41720_());
		assertTrue(tickUntil(200, () -> player.m_21223_() < 20));
		assertEquals(9, player.m_21223_()); // 6, and 5 from the knife
		assertTrue(soldier.m_20270_(player) < 2);
	}

	@Test
	void aHurtSoldierSetsItsSquadWithin24BlocksOnTheAttacker() {
		// Along x, the hurt soldier is 20 from the attacker and the shotgun soldier is 21 from the
		// hurt one, inside 24. The knife soldier is 36 away and outside it, so only the first two
		// must take the attacker as their target.
		FacelesssEntity attacker = spawn(BackroomspackByBefexxModEntities.FACELESSS.get(), 30.5, 0.5);
		MilitaryEntity hurt = spawn(BackroomspackByBefexxModEntities.MILITARY.get(), 10.5, 0.5);
		ShotgunMilitaryEntity near = spawn(BackroomspackByBefexxModEntities.SHOTGUN_MILITARY.get(), -10.5, 0.5);
		MeleeMilitaryEntity far = spawn(BackroomspackByBefexxModEntities.MELEE_MILITARY.get(), -25.5, 0.5);
		player.m_143403_(GameType.CREATIVE);
		// The damage source is built from the attacker itself, so m_6469_ sees the Facelesss as
		// the one to blame, and it must accept the 2 points.
		assertTrue(hurt.m_6469_(attacker.m_269291_().m_269333_(attacker), 2));
		assertEquals(attacker, hurt.m_5448_());
		assertEquals(attacker, near.m_5448_());
		assertNull(far.m_5448_());
	}

	@Test
	void facelesssHuntsPlayersOnlyFromTheDark() {
		// The first spawn, in the starting level, must stay without a target for 100 ticks. It is
		// then removed, and the same offset is tried again after the player moves to the nether at
		// that level's shared spawn height.
		FacelesssEntity lit = spawn(BackroomspackByBefexxModEntities.FACELESSS.get(), 0.5, 6.5);
		ticks(100);
		assertNull(lit.m_5448_());
		lit.m_146870_();
		ServerLevel nether = server.levelById(new ResourceLocation("the_nether"));
		player.m_8999_(nether, 0.5, nether.m_220360_().m_123342_(), 0.5, 0, 0);
		FacelesssEntity dark = spawn(BackroomspackByBefexxModEntities.FACELESSS.get(), 0.5, 6.5);
		assertTrue(tickUntil(100, () -> dark.m_5448_() == player));
		assertTrue(tickUntil(200, () -> player.m_21223_() < 20));
	}

	@Test
	void banditStealsOnceFleesStashesAndDropsItWhenKilled() {
		player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
		BanditEntity bandit = spawn(BackroomspackByBefexxModEntities.BANDIT.get(), 0.5, 5.5);
		assertTrue(tickUntil(100, () -> !bandit.m_21205_().m_41619_()));
		assertTrue(player.m_21205_().m_41619_());
		assertTrue(wasTold("Кто то украл ваш предмет..."));
		assertTrue(bandit.isPersistenceRequired()); // it never despawns with the item
		// Within 600 ticks the bandit must have an empty hand again, which the test takes as the
		// stash. It must also be at least 80 blocks from the player.
		assertTrue(tickUntil(600, () -> bandit.m_21205_().m_41619_()));
		assertTrue(bandit.m_20270_(player) >= 80);

		// A copy made from the saved tag replaces the original, three blocks from the player. The
		// player holds a new item for 100 ticks and keeps it, so the theft happens only once, even
		// across a save. The 100-point hit must then leave an item entity of the stashed type in
		// the level.
		BanditEntity loaded = BackroomspackByBefexxModEntities.BANDIT.get().m_20615_(player.m_9236_());
		loaded.load(bandit.saveWithoutId(new CompoundTag()));
		bandit.m_146870_();
		loaded.m_6021_(0.5, player.m_20186_(), 3.5);
		player.m_9236_().m_7967_(loaded);
		player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
		ticks(100);
		assertFalse(player.m_21205_().m_41619_());
		loaded.m_6469_(player.m_269291_().m_269075_(player), 100);
		assertTrue(player.m_9236_().getAllEntities().stream().anyMatch(e -> e instanceof ItemEntity item && item.getItem().m_41720_() == Items.f_42383_));
	}

	@Test
	void mannequinFreezesUnderGazeAndProjectilesDoNotHurtIt() {
		// Frozen is set before the mannequin joins the level, 8 blocks along z. After 40 ticks its
		// z must still be exactly 8.5, so it has not moved.
		MannequinEntity mannequin = BackroomspackByBefexxModEntities.MANNEQUIN.get().m_20615_(player.m_9236_());
		mannequin.setFrozen(true);
		mannequin.m_6021_(0.5, player.m_20186_(), 8.5);
		player.m_9236_().m_7967_(mannequin);
		ticks(40);
		assertTrue(mannequin.isFrozen());
		assertNull(mannequin.m_5448_());
		assertEquals(8.5, mannequin.m_20189_(), 1e-6);
		// The player's own shadow bullet must bring m_21223_ to 36 and apply f_19615_ while the
		// mannequin stays put.
		ShadowBulletEntity.shoot(player.m_9236_(), player, player.f_19796_);
		ticks(10);
		assertEquals(36, mannequin.m_21223_());
		assertTrue(hasEffect(mannequin, MobEffects.f_19615_));
		// Setting the player's yaw to 180 turns it away from the mannequin. Within 100 ticks the
		// mannequin must target the player, unfreeze and move below z 6, at least 2.5 blocks
		// closer.
		player.m_146922_(180);
		assertTrue(tickUntil(100, () -> mannequin.m_5448_() == player));
		assertFalse(mannequin.isFrozen());
		assertTrue(tickUntil(100, () -> mannequin.m_20189_() < 6));
	}

	@Test
	void meatballKeepsItsOwnerAttacksOthersAndFollowsTheOwner() {
		MeatballEntity meatball = spawn(BackroomspackByBefexxModEntities.MEATBALL.get(), 0.5, 2.5);
		// The owner's own 1-point hit comes right after setOwner and must not make the meatball
		// target the owner. The chicken four blocks away and the two unowned meatballs two blocks
		// apart must also be left alone for 20 ticks.
		meatball.setOwner(player);
		meatball.m_6469_(player.m_269291_().m_269075_(player), 1);
		Entity chicken = spawn(EntityType.f_20555_, 4.5, 2.5);
		MeatballEntity wild = spawn(BackroomspackByBefexxModEntities.MEATBALL.get(), 30.5, 30.5);
		spawn(BackroomspackByBefexxModEntities.MEATBALL.get(), 32.5, 30.5);
		ticks(20);
		assertNull(meatball.m_5448_());
		assertNull(wild.m_5448_());
		assertTrue(chicken.m_6084_());
		BanditEntity victim = spawn(BackroomspackByBefexxModEntities.BANDIT.get(), 0.5, 8.5);
		assertTrue(tickUntil(100, () -> meatball.m_5448_() == victim));
		assertTrue(tickUntil(200, () -> victim.m_21223_() < 20));
		victim.m_146870_();
		// Moving the player 40 blocks along x gives the meatball 60 ticks to close to within 4
		// blocks.
		player.m_6021_(40.5, player.m_20186_(), 0.5);
		assertTrue(tickUntil(60, () -> meatball.m_20270_(player) < 4));
		MeatballEntity loaded = BackroomspackByBefexxModEntities.MEATBALL.get().m_20615_(player.m_9236_());
		loaded.load(meatball.saveWithoutId(new CompoundTag()));
		assertTrue(loaded.isOwner(player));
	}

	@Test
	void bleedingTakesOneHealthEvery20TicksAndKillsWithAMessage() {
		server.m_6846_().login("Guest", "10.0.0.7");
		BanditEntity bandit = spawn(BackroomspackByBefexxModEntities.BANDIT.get(), 0.5, 5.5);
		// With the 60-tick effect the bandit is at 17 after 41 ticks and still at 17 after 40
		// more. So three points are lost while the effect lasts and none once it has ended.
		bandit.m_7292_(new MobEffectInstance(BackroomspackByBefexxModMobEffects.BLEEDING.get(), 60));
		ticks(41);
		assertEquals(17, bandit.m_21223_());
		ticks(40);
		assertEquals(17, bandit.m_21223_());
		// From 2 the player reaches 0 within 21 ticks, which takes two hits. The server broadcast
		// must then name the host as dying from the effect.
		player.m_21153_(2);
		player.m_7292_(new MobEffectInstance(BackroomspackByBefexxModMobEffects.BLEEDING.get(), 100));
		ticks(21);
		assertEquals(0, player.m_21223_());
		assertTrue(server.m_6846_().getBroadcasts().stream().anyMatch(b -> b.contains("Player §4погиб от потери крови.")));
	}

	@Test
	void firesaltExplodesWhereItLandsSettingLivingEntitiesOnFire() {
		BanditEntity bandit = spawn(BackroomspackByBefexxModEntities.BANDIT.get(), 0.5, 4.5);
		// The block is placed before the throw and must still be the same block after the
		// explosion, so the blast does not break it.
		BlockPos block = new BlockPos(-2, -63, 2);
		player.m_9236_().m_7731_(block, Blocks.f_50504_.m_49966_(), 3);
		player.m_146926_(45);
		FiresaltEntity firesalt = FiresaltEntity.shoot(player.m_9236_(), player, player.f_19796_, 1.2f, 5, 1);
		// After 5 ticks the projectile must be gone, and the bandit 4 blocks along z must be
		// burning and below 20.
		ticks(5);
		assertFalse(firesalt.m_6084_());
		assertTrue(bandit.getRemainingFireTicks() > 0);
		assertTrue(bandit.m_21223_() < 20);
		assertTrue(player.m_9236_().m_8055_(block).m_60713_(Blocks.f_50504_));
	}

	@Test
	void shadowBulletGivesAPlayerItsEffects() {
		BanditEntity shooter = spawn(BackroomspackByBefexxModEntities.BANDIT.get(), 0.5, 5.5);
		// A yaw of 180 makes the bandit at z 5.5 face back along z, so its shot travels toward the
		// player.
		shooter.m_146922_(180);
		ShadowBulletEntity.shoot(player.m_9236_(), shooter, shooter.f_19796_);
		ticks(5);
		// The player must get both listed effects but not the f_19615_ that the mannequin got from
		// the player's own shot.
		assertTrue(hasEffect(player, MobEffects.f_19610_));
		assertTrue(hasEffect(player, MobEffects.f_216964_));
		assertFalse(hasEffect(player, MobEffects.f_19615_));
	}
}
