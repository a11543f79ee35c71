/*
 * Chat-command tests: each one types a command as the test player and checks its effect on that
 * player only. Most add a guest, who must stay untouched. The tests cover spawn, both kits, the
 * fake event message, the sound-duration report, moves to the end and the nether, and a refusal at
 * a low permission level.
 */
package net.mcreator.backroomspackbybefexx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;

class ChatCommandsTest extends HostTest {
	/**
	 * Builds a level key from a name. Without a namespace, the ResourceLocation falls back to
	 * minecraft.
	 */
	private static ResourceKey<Level> dim(String name) {
		return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(name));
	}

	/** A second player joins: a command acts on the player who typed it only. */
	private ServerPlayer guest() {
		return server.m_6846_().login("Guest", "10.0.0.7");
	}

	@Test
	void spawnMovesThePlayerToTheOverworldSpawn() {
		// The player starts in the nether at 100, 70, 100, so the return to the overworld spawn is
		// visible.
		player.m_264318_(server.m_129880_(dim("the_nether")), 100, 70, 100, Set.of(), 0, 0);
		ServerPlayer guest = guest();
		guest.m_6021_(10, -63, 10);
		mc.chat("/spawn");
		assertEquals(10, guest.m_20185_(), 1e-9);
		assertEquals(Level.f_46428_, player.m_9236_().m_46472_());
		// The player lands at the shared spawn's y plus 0.1, and at x 0.5.
		assertEquals(server.m_129783_().m_220360_().m_123342_() + 0.1, player.m_20186_(), 1e-9);
		assertEquals(0.5, player.m_20185_(), 1e-9);
		assertTrue(player.getMessages().get(player.getMessages().size() - 1).actionBar());
		assertTrue(lastTold().contains("телепортированы"));
	}

	@Test
	void kitpvpClearsAndFillsTheInventory() {
		// Inventory slot 30 holds 5 of an item before the kit. The kit must clear it and put its
		// own item there.
		player.m_150109_().m_6836_(30, new ItemStack(Items.f_41905_, 5));
		ServerPlayer guest = guest();
		mc.chat("/kitpvp");
		assertTrue(guest.m_150109_().m_8020_(0).m_41619_());
		ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
		assertTrue(helmet.m_150930_(Items.f_42480_));
		// The kit's helmet carries level 4 of the checked enchantment, and the item in slot 0
		// carries level 5 of another.
		assertEquals(4, helmet.getEnchantmentLevel(Enchantments.f_44965_));
		assertTrue(player.getItemBySlot(EquipmentSlot.OFFHAND).m_150930_(Items.f_42747_));
		assertEquals(5, player.m_150109_().m_8020_(0).getEnchantmentLevel(Enchantments.f_44977_));
		assertTrue(player.m_150109_().m_8020_(30).m_150930_(Items.f_42747_), "slot 30 holds a totem, not the old stone");
		// Slot 12 gets a full stack of 64.
		assertEquals(64, player.m_150109_().m_8020_(12).m_41613_());
	}

	@Test
	void kitcrystalGivesNamedEnchantedItemsAndPotions() {
		ServerPlayer guest = guest();
		mc.chat("/kitcrystal");
		assertTrue(guest.getItemBySlot(EquipmentSlot.HEAD).m_41619_());
		ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);
		assertTrue(helmet.m_41786_().getString().contains("Шлем Сокрушителя"));
		// This kit's helmet has a custom name and level 6 of the same enchantment that kitpvp sets
		// to 4.
		assertEquals(6, helmet.getEnchantmentLevel(Enchantments.f_44965_));
		assertTrue(player.getItemBySlot(EquipmentSlot.OFFHAND).m_150930_(Items.f_42747_));
		boolean potion = false;
		for (int i = 0; i < 36; i++)
			potion |= player.m_150109_().m_8020_(i).m_41784_().m_128437_("CustomPotionEffects", 10).size() > 0;
		assertTrue(potion);
	}

	@Test
	void eventmassageBroadcastsAFakeHelloAndMarksTheFirstPlayer() {
		mc.chat("/eventmassage");
		// The fake name is kept in the player's persistent data under specFakeName. The first
		// server broadcast must be that name in angle brackets, followed by hello.
		String fake = player.getPersistentData().m_128461_("specFakeName");
		assertEquals("<" + fake + "> hello", server.m_6846_().getBroadcasts().get(0));
		// The command sets specChatDelayTimer to 60.
		assertEquals(60, player.getPersistentData().m_128451_("specChatDelayTimer"));
	}

	@Test
	void sounddurationReportsThePlaceholdersLength() {
		ServerPlayer guest = guest();
		mc.chat("/soundduration");
		assertFalse(guest.getMessages().stream().anyMatch(m -> m.text().contains("[Sound Info]")));
		assertTrue(wasTold("[Sound Info]"));
		// The two values agree at 20 ticks a second: 30 ticks is 1.50 seconds.
		assertTrue(wasTold("1.50 сек."));
		assertTrue(wasTold("30 тиков"));
	}

	@Test
	void endAndNetherMoveThePlayerBetweenDimensions() {
		mc.chat("/end");
		assertEquals(dim("the_end"), player.m_9236_().m_46472_());
		mc.chat("/nether");
		assertEquals(dim("the_nether"), player.m_9236_().m_46472_());
		// The client-side player must also end up in the nether, not only the server player.
		assertEquals(dim("the_nether"), mc.f_91074_.m_9236_().m_46472_(), "the client follows");
	}

	@Test
	void aCommandAboveThePlayersLevelIsRefused() {
		// At permission level 1 the command is not available. The vanilla parser's error comes
		// back, and the player's position is unchanged.
		server.m_6846_().setPermissionLevel(player, 1);
		player.m_6021_(10, 0, 10);
		mc.chat("/spawn");
		assertEquals(10, player.m_20185_(), 1e-9);
		assertTrue(wasTold("Unknown or incomplete command, see below for error"));
		assertTrue(lastTold().endsWith("spawn<--[HERE]"));
	}
}
