/*
 * Tests the mod's items through simulated client input: right and left clicks, attacks, releases
 * and screen clicks, each followed by ticks. Tests build unarmoured zombies of a set value with
 * the zombie overload, fill slots with give, read counts with count, and query effects and
 * entities with effect and all. look sets the player's yaw and pitch and then syncs the client,
 * and tests call it before a click that must aim along the new view. Second players made by guest
 * show that an item acts for whoever uses it.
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

import net.mcreator.backroomspackbybefexx.entity.FiresaltEntity;
import net.mcreator.backroomspackbybefexx.entity.MeatballEntity;
import net.mcreator.backroomspackbybefexx.item.InfinityfireItem;
import net.mcreator.backroomspackbybefexx.item.MeatStaffItem;
import net.mcreator.backroomspackbybefexx.item.PetardaItem;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

class ItemBehavioursTest extends HostTest {
	/** A zombie of the given health standing at the point. */
	private Monster zombie(double x, double z, float health) {
		Monster m = zombie(x, -63, z);
		m.m_21051_(Attributes.f_22276_).m_22100_(health);
		m.m_21153_(health);
		m.m_21051_(Attributes.f_22284_).m_22100_(0); // unarmoured
		return m;
	}

	private <T extends Entity> List<T> all(Class<T> type) {
		// Scans every entity in the player's level, so the result includes entities anywhere, not
		// only those near the player.
		return level().getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
	}

	private static MobEffectInstance effect(LivingEntity e, MobEffect effect) {
		// Returns null when the entity has no such effect, which lets tests assert that an effect
		// was removed.
		return e.m_21220_().stream().filter(i -> i.m_19544_() == effect).findFirst().orElse(null);
	}

	private void give(int slot, Item item, int count) {
		player.m_150109_().m_6836_(slot, new ItemStack(item, count));
	}

	/** A second player joins holding the stack in the main hand. */
	private ServerPlayer guest(ItemStack held) {
		ServerPlayer guest = server.m_6846_().login("Guest", "10.0.0.7");
		guest.m_8061_(EquipmentSlot.MAINHAND, held);
		return guest;
	}

	private int count(int slot) {
		return player.m_150109_().m_8020_(slot).m_41613_();
	}

	private void look(float yaw, float pitch) {
		player.m_146922_(yaw);
		player.m_146926_(pitch);
		mc.syncClient();
	}

	@Test
	void meatStaffAltarTakesTenFleshOrFifteenMeatForAMeatballFreeInCreative() {
		hold("meat_staff");
		mc.rightClick();
		assertInstanceOf(MeatStaffItem.MeatStaffScreen.class, mc.f_91080_);
		mc.clickAt(200, 100, 0); // rotten flesh, none carried: refused
		assertInstanceOf(MeatStaffItem.MeatStaffScreen.class, mc.f_91080_);
		assertTrue(all(MeatballEntity.class).isEmpty());
		give(1, Items.f_42583_, 12);
		mc.clickAt(200, 100, 0);
		assertNull(mc.f_91080_);
		assertEquals(2, count(1));
		assertTrue(all(MeatballEntity.class).get(0).isOwner(player));
		// The 15 meat for the lower option come from both stacks: all 10 of slot 2, then 5 of the
		// 6 in slot 3, which leaves 1.
		give(2, Items.f_42579_, 10);
		give(3, Items.f_42485_, 6);
		mc.rightClick();
		mc.clickAt(200, 160, 0); // raw meat
		assertEquals(0, count(2));
		assertEquals(1, count(3));
		assertEquals(2, all(MeatballEntity.class).size());
		// In creative the same click spawns a third meatball while slot 3 stays at 1.
		player.m_143403_(GameType.CREATIVE);
		mc.rightClick();
		mc.clickAt(200, 160, 0);
		assertEquals(1, count(3));
		assertEquals(3, all(MeatballEntity.class).size());
	}

	@Test
	void kineticStaffFullHitsChargeItThenItsDashHurtsAroundBy10And6PerChargeLaunchingAtFiveThenCoolsDown() {
		ItemStack staff = hold("kinetic_stafff");
		Monster near = zombie(0.5, 3.5, 100), far = zombie(0.5, 12.5, 100);
		// Each full hit adds one to kinetic_charges in the held stack's tag. The chat line shows a
		// filled mark for each charge and an empty one for each of the rest out of 5, so after hit
		// 2 it shows two filled and three empty.
		for (int hit = 1; hit <= 5; hit++) {
			ticks(13); // the staff's attack delay: 20 / 1.6 ticks
			mc.attack(near);
			assertEquals(hit, staff.m_41783_().m_128451_("kinetic_charges"));
			assertEquals("§9Кинетический Заряд: " + "§b■ ".repeat(hit) + "§7□ ".repeat(5 - hit), lastTold());
		}
		mc.attack(far); // a quick hit lands but adds no charge
		assertTrue(far.m_21223_() < 100);
		assertEquals(5, staff.m_41783_().m_128451_("kinetic_charges"));
		ticks(10);
		// Dash damage is 10 plus 6 for each of the 5 charges, which gives the 40 asserted for the
		// near zombie. The far zombie, 9 blocks beyond it, must keep its value, and the near one
		// gets level 3 of f_19597_.
		float nearBefore = near.m_21223_(), farBefore = far.m_21223_();
		near.m_6034_(0.5, -63, 3.5); // back within reach after the hits' knockback
		mc.rightClick();
		assertEquals(nearBefore - 40, near.m_21223_());
		assertEquals(farBefore, far.m_21223_());
		assertEquals(3, effect(near, MobEffects.f_19597_).getAmplifier());
		assertEquals(1.4, near.m_20184_().f_82480_);
		assertEquals(2.6, player.m_20184_().f_82481_, 1e-6); // the dash
		assertEquals(0, staff.m_41783_().m_128451_("kinetic_charges"));
		ticks(5);
		assertTrue(player.m_20189_() > 10, "the dash carries the player forward");
		player.m_6021_(0.5, -63, 0.5);
		mc.syncClient();
		// The dash happened about 800 ticks earlier: after 5 plus 794 ticks a use is still
		// blocked, and one tick later it goes through. With no charges left it costs only the base
		// 10 and gives a launch below 1.
		ticks(794);
		mc.rightClick(); // cooling down
		assertEquals(nearBefore - 40, near.m_21223_());
		ticks(1);
		mc.rightClick(); // no charges: 10
		assertEquals(nearBefore - 50, near.m_21223_());
		assertTrue(near.m_20184_().f_82480_ < 1);
	}

	@Test
	void kineticStaffChargesAndDashesForTheGuestWhoUsesItNotForTheFirstPlayerHoldingAnything() {
		// The host holds a stone while the guest holds the staff, so any charge written to the
		// wrong player's stack would show up as a tag on the stone.
		ItemStack stone = new ItemStack(Items.f_41905_), staff = new ItemStack(item("kinetic_stafff"));
		player.m_8061_(EquipmentSlot.MAINHAND, stone);
		ServerPlayer guest = guest(staff);
		Monster near = zombie(0.5, 3.5, 100);
		ticks(13);
		guest.attack(near);
		assertEquals(1, staff.m_41783_().m_128451_("kinetic_charges"));
		assertNull(stone.m_41783_());
		// The guest uses the staff through its own game mode, and the cooldown must land on the
		// guest's item, not on the host's.
		new MultiPlayerGameMode(guest).useItem(InteractionHand.MAIN_HAND);
		assertTrue(guest.m_36335_().m_41519_(staff.m_41720_()));
		assertFalse(player.m_36335_().m_41519_(stone.m_41720_()));
	}

	@Test
	void shadowSwordFiresOnReleaseAfterFourTicksStrongAfterFortyThenCoolsDown() {
		ItemStack sword = hold("shadow_sword");
		Monster target = zombie(0.5, 8.5, 100);
		// A release after 3 ticks of use spawns no fangs. A release after 5 ticks costs the target
		// 8 (100 to 92), gives level 0 of f_19615_ and uses one durability point.
		mc.rightClick();
		ticks(3);
		mc.releaseUse(); // too short: nothing
		assertTrue(all(EvokerFangs.class).isEmpty());
		mc.rightClick();
		ticks(5);
		mc.releaseUse();
		ticks(10);
		assertEquals(92, target.m_21223_());
		assertEquals(0, effect(target, MobEffects.f_19615_).getAmplifier());
		assertEquals(1, sword.getDamageValue());
		mc.rightClick(); // cooling down
		assertFalse(player.m_6117_());
		// After the 200-tick cooldown, 40 ticks of use give the strong shot: 24 more damage (92 to
		// 68) and level 1 of the effect.
		ticks(200);
		mc.rightClick();
		ticks(40);
		mc.releaseUse();
		ticks(10);
		assertEquals(68, target.m_21223_());
		assertEquals(1, effect(target, MobEffects.f_19615_).getAmplifier());
	}

	@Test
	void hakroonPullsThePlayerToABlockOrASmallEntityToThePlayer() {
		ItemStack hook = hold("hakroon");
		// A block at z 20 is the anchor. The pull sends the player along z faster than 1, costs
		// one durability point and starts a cooldown.
		level().m_7731_(new BlockPos(0, -62, 20), Blocks.f_50470_.m_49966_(), 3);
		mc.rightClick();
		assertTrue(player.m_20184_().f_82481_ > 1);
		assertEquals(1, hook.getDamageValue());
		assertTrue(player.m_36335_().m_41519_(hook.m_41720_()));
		ticks(5);
		assertTrue(player.m_20189_() > 5, "pulled along");
		// A wall placed at z 9 while the player is being pulled stops the player 0.3 short of the
		// block's face.
		BlockPos wall = new BlockPos(0, -62, 9);
		level().m_7731_(wall, Blocks.f_50470_.m_49966_(), 3);
		ticks(13);
		assertEquals(9 - 0.3, player.m_20189_(), 1e-6, "stopped by the wall");
		level().m_7731_(wall, Blocks.f_50016_.m_49966_(), 3);
		player.m_6021_(0.5, -63, 0.5);
		mc.syncClient();
		// A 20-point zombie at z 10.5 is pulled instead: it drops to 16 and moves back toward the
		// player with negative z speed, which costs a second durability point.
		Monster small = zombie(0.5, 10.5, 20);
		mc.rightClick();
		assertEquals(16, small.m_21223_());
		assertTrue(small.m_20184_().f_82481_ < -1);
		assertEquals(2, hook.getDamageValue());
		ticks(25);
		small.m_146870_();
		look(180, 0); // nothing within 26 behind: a short cooldown only
		mc.rightClick();
		// A miss leaves durability at 2 and sets a cooldown that ends within 10 ticks.
		assertEquals(2, hook.getDamageValue());
		assertTrue(player.m_36335_().m_41519_(hook.m_41720_()));
		ticks(10);
		assertFalse(player.m_36335_().m_41519_(hook.m_41720_()));
	}

	@Test
	void infinityFireIsRelitEveryTenTicksBurnsASurvivalHitterAndGoesOutForACreativeOne() {
		ItemStack flint = hold("infinityfire");
		// Looking straight down puts the fire on the floor at the origin, and its position is
		// stored in this level's EternalFireData.
		look(0, 90);
		mc.rightClick();
		BlockPos fire = new BlockPos(0, -63, 0);
		assertSame(Blocks.f_50083_, level().m_8055_(fire).m_60734_());
		assertEquals(1, flint.getDamageValue());
		assertTrue(InfinityfireItem.EternalFireData.get(level()).getFires().contains(fire));
		BlockPos plain = new BlockPos(3, -63, 0);
		level().m_7731_(plain, Blocks.f_50083_.m_49966_(), 3); // an ordinary fire ages and goes out
		// 2000 ticks is long enough for the unstored fire to burn out, which shows the stored one
		// is renewed rather than left to age.
		ticks(2000);
		assertTrue(level().m_8055_(plain).m_60795_());
		assertEquals(0, level().m_8055_(fire).m_61143_(BlockStateProperties.f_61410_)); // kept young
		// Replacing the stored fire with another block must be undone within 10 ticks.
		level().m_7731_(fire, Blocks.f_49990_.m_49966_(), 3); // doused
		ticks(10);
		assertSame(Blocks.f_50083_, level().m_8055_(fire).m_60734_());
		// A survival left click leaves the fire in place and gives the player 40 fire ticks. In
		// creative the same hit puts it out within 20 ticks.
		mc.leftClick();
		assertSame(Blocks.f_50083_, level().m_8055_(fire).m_60734_());
		assertEquals(40, player.getRemainingFireTicks());
		player.m_143403_(GameType.CREATIVE);
		mc.leftClick();
		ticks(20);
		assertTrue(level().m_8055_(fire).m_60795_());
	}

	@Test
	void petardaSticksLuresMobsAndExplodesBurningWhatIsNear() {
		ItemStack petarda = hold("petarda");
		petarda.m_41764_(2);
		// The zombies stand at x 0.5, 20.5 and 60.5. The near one must drop from 100 to 85 and
		// burn, the middle one must walk below x 19 within 20 ticks, and the far one must stay at
		// exactly 60.5.
		Monster near = zombie(0.5, 3.5, 100), lured = zombie(20.5, 3.5, 100), away = zombie(60.5, 3.5, 100);
		look(0, 60);
		mc.rightClick();
		assertEquals(1, petarda.m_41613_());
		assertEquals(1, all(PetardaItem.PetardaEntity.class).size());
		ticks(35); // landed and stuck: the fuse ends on the 36th tick
		assertEquals(1, all(PetardaItem.PetardaEntity.class).size());
		ticks(1);
		assertTrue(all(PetardaItem.PetardaEntity.class).isEmpty());
		assertEquals(85, near.m_21223_());
		assertTrue(near.getRemainingFireTicks() > 0);
		ticks(20);
		assertTrue(lured.m_20185_() < 19);
		assertEquals(60.5, away.m_20185_());
	}

	@Test
	void almondWaterHealsAndCuresWhenDrunkAndRepelsAMonsterWhenGiven() {
		ItemStack water = hold("almond_water");
		water.m_41764_(2);
		// Starting from 5 with two effects, one bottle drunk over 32 ticks adds 12, bringing
		// m_21223_ to 17. It removes f_19614_ and leaves f_19596_ at level 1.
		player.m_21153_(5);
		player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 400, 0));
		player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 400, 1));
		mc.rightClick();
		ticks(32);
		assertEquals(17, player.m_21223_());
		assertNull(effect(player, MobEffects.f_19614_));
		assertEquals(1, effect(player, MobEffects.f_19596_).getAmplifier());
		Monster monster = zombie(0.5, 2.5, 20);
		// The second bottle, used on a zombie 2 blocks ahead, gives it level 4 of both effects,
		// pushes it away along z and empties the hand.
		mc.rightClick();
		assertEquals(4, effect(monster, MobEffects.f_19597_).getAmplifier());
		assertEquals(4, effect(monster, MobEffects.f_19613_).getAmplifier());
		assertTrue(monster.m_20184_().f_82481_ > 0);
		assertTrue(player.m_21205_().m_41619_());
	}

	@Test
	void syringeHitHurtsAndPoisonsTheTargetAndIsUsedUp() {
		hold("syringe");
		Monster target = zombie(0.5, 2.0, 20);
		ItemStack stone = new ItemStack(Items.f_41905_);
		// The guest stands behind and swings a stone so the test can tell which player's item is
		// used up. The syringe hit costs the target 2 (20 to 18) and must add all five effects.
		ServerPlayer guest = guest(stone);
		guest.m_6021_(0.5, -63, -1.5); // behind the player, facing the same way
		ticks(20);
		guest.m_6674_(InteractionHand.MAIN_HAND); // and swinging a stone
		mc.attack(target);
		assertEquals(18, target.m_21223_());
		assertEquals(1, stone.m_41613_(), "only the syringe is used up");
		for (MobEffect e : List.of(MobEffects.f_19597_, MobEffects.f_19613_, MobEffects.f_19604_, MobEffects.f_19614_, MobEffects.f_216964_))
			assertTrue(effect(target, e) != null);
		assertTrue(player.m_21205_().m_41619_());
	}

	@Test
	void firesaltThrowsAProjectileUsingOneUnlessCreativeWithATenTickCooldown() {
		ItemStack salt = hold("firesaltt");
		salt.m_41764_(3);
		// One use spends one of 3 and spawns one projectile. A second click at once is refused by
		// the cooldown, and after 10 ticks a creative use spends nothing.
		mc.rightClick();
		assertEquals(2, salt.m_41613_());
		assertEquals(1, all(FiresaltEntity.class).size());
		mc.rightClick(); // cooling down
		assertEquals(2, salt.m_41613_());
		ticks(10);
		player.m_143403_(GameType.CREATIVE);
		mc.rightClick();
		assertEquals(2, salt.m_41613_());
	}

	@Test
	void eggzukaThrowsAnEggHatchingAnAttackingChickenOrATitanForFiveEggs() {
		hold("eggzuka");
		Monster target = zombie(0.5, 8.5, 100);
		// Three eggs pay for a normal throw, leaving 2. After 100 ticks the hatched chicken
		// carries the custom name and has hurt the target.
		give(1, Items.f_42521_, 3);
		look(0, 10);
		mc.rightClick();
		assertEquals(2, count(1));
		ticks(100);
		Chicken chicken = all(Chicken.class).get(0);
		assertEquals("§cКурица-Штурмовик", chicken.getCustomName().getString());
		assertTrue(target.m_21223_() < 100);
		ticks(20);
		// Sneaking asks for 5 eggs, so 2 is refused with a message. With 5 the throw uses them
		// all, and the second chicken is at 200.
		mc.sneak(true);
		mc.rightClick();
		assertTrue(lastTold().contains("Недостаточно яиц! Требуется: 5"));
		give(1, Items.f_42521_, 5);
		mc.rightClick();
		assertEquals(0, count(1));
		ticks(20);
		assertEquals(200, all(Chicken.class).get(1).m_21223_());
	}

	@Test
	void fireswordSlashesAheadRaisesAPillarWhenSneakingShowsItsCooldownsAndBurnsWhatItHits() {
		ItemStack sword = hold("firesword");
		Monster ahead = zombie(0.5, 3.0, 100), behind = zombie(0.5, -3.0, 100), aside = zombie(3.5, 0.5, 100);
		// Holding the sword for 20 ticks gives the player f_19607_ and a ready message.
		ticks(20);
		assertTrue(effect(player, MobEffects.f_19607_) != null);
		assertTrue(lastTold().contains("Разрез готов"));
		look(180, 0);
		mc.attack(behind);
		assertEquals(100, behind.getRemainingFireTicks());
		look(0, 0);
		// The forward slash hits the zombie 2.5 blocks ahead for 8 and misses the one 3 blocks to
		// the side. The next tick's chat line shows the slash's cooldown.
		mc.rightClick();
		assertEquals(92, ahead.m_21223_());
		assertEquals(100, aside.m_21223_());
		assertTrue(ahead.getRemainingFireTicks() > 0);
		ticks(1);
		assertTrue(lastTold().contains("Разрез §8["));
		mc.rightClick(); // cooling down
		assertEquals(92, ahead.m_21223_());
		mc.sneak(true);
		// The sneaking use reaches the side zombie, taking 14 (100 to 86) and setting 160 fire
		// ticks. It also stores shift_cooldownEnd as the current game time plus 500.
		mc.rightClick();
		assertEquals(86, aside.m_21223_());
		assertEquals(160, aside.getRemainingFireTicks());
		assertEquals(level().m_46467_() + 500, sword.m_41783_().m_128454_("shift_cooldownEnd"));
	}

	@Test
	void fireswordBurnsWhatTheGuestHitsAndShowsEachHolderItsCooldownsOncePerTick() {
		hold("firesword");
		ServerPlayer guest = guest(new ItemStack(item("firesword")));
		guest.m_6021_(0.5, -63, 20.5);
		Monster target = zombie(0.5, 22.5, 100);
		ticks(20);
		// The guest's message count must grow by exactly one in a single tick. Its own hit with
		// the sword must set 100 fire ticks.
		int told = guest.getMessages().size();
		ticks(1);
		assertEquals(told + 1, guest.getMessages().size());
		guest.attack(target);
		assertEquals(100, target.getRemainingFireTicks());
	}
}
