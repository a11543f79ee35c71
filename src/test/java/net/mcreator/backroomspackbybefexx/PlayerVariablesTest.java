/*
 * Checks that the mod's per-player capability data outlives a world reload, a respawn and a
 * dimension change, and that the client's player copy holds the same values. vars gives null when
 * the capability is absent, so a missing one fails the test with a NullPointerException.
 */
package net.mcreator.backroomspackbybefexx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.backroomspackbybefexx.network.BackroomspackByBefexxModVariables;
import net.mcreator.backroomspackbybefexx.network.BackroomspackByBefexxModVariables.PlayerVariables;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class PlayerVariablesTest extends HostTest {
	private static PlayerVariables vars(Entity entity) {
		return entity.getCapability(BackroomspackByBefexxModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
	}

	@Test
	void variablesAreSavedWithThePlayerAndSentToTheClientAtLogin() {
		vars(player).SafeSlot3 = new ItemStack(Items.f_42686_, 3);
		// Restarting the same world brings the value back from saved player data; server and
		// player are reassigned because the old ones belong to the stopped world.
		mc.stopWorld();
		server = mc.startWorld(world, "Player", 4);
		player = mc.getServerPlayer();
		assertEquals(3, vars(player).SafeSlot3.m_41613_());
		assertTrue(vars(mc.f_91074_).SafeSlot3.m_150930_(Items.f_42686_));
	}

	@Test
	void variablesAreCopiedToTheRespawnedPlayerAndSentToItsClient() {
		vars(player).PlayerSafeItem = new ItemStack(Items.f_42747_, 1);
		mc.respawn();
		assertNotSame(player, mc.getServerPlayer());
		assertTrue(vars(mc.getServerPlayer()).PlayerSafeItem.m_150930_(Items.f_42747_));
		assertTrue(vars(mc.f_91074_).PlayerSafeItem.m_150930_(Items.f_42747_));
	}

	@Test
	void variablesAreSentToTheClientOnDimensionChange() {
		vars(player).SafeSlot23 = new ItemStack(Items.f_41999_, 7);
		// The client copy starts empty, so the count of 7 afterwards can only come from the sync
		// on the dimension change.
		assertTrue(vars(mc.f_91074_).SafeSlot23.m_41619_());
		mc.chat("/nether");
		assertEquals(7, vars(mc.f_91074_).SafeSlot23.m_41613_());
	}
}
