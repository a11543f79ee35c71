/*
 * Handles use of the throwable fire item on the server. It launches a FiresaltEntity from the
 * living user, removes one item unless the player is in creative mode, and applies a 10-tick use
 * cooldown.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.mcreator.backroomspackbybefexx.entity.FiresaltEntity;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

public class FiresalttPriShchielchkiePKMProcedure {

	/**
	 * Does nothing when called with no arguments.
	 */
	public static void execute() {

	}

	/**
	 * The coordinates are ignored; the call goes straight to the position-free overload.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, ItemStack itemstack) {
		execute(world, entity, itemstack);
	}

	public static void execute(LevelAccessor world, Entity entity, ItemStack itemstack) {
		if (entity == null || itemstack == null)
			return;

		// Runs only on the logical server, so a client call never spawns a projectile or changes
		// the stack.
		if (world instanceof Level _level && !_level.m_5776_()) {
			// Запуск снаряда
			if (entity instanceof LivingEntity shooter) {
				// The level's random source is handed to the shoot method together with fixed
				// numeric settings.
				FiresaltEntity.shoot(_level, shooter, _level.m_213780_(), 1.2f, 5.0, 1);
			}

			if (entity instanceof Player player) {
				// Уменьшаем стак на 1
				if (!player.m_150110_().f_35937_) {
					// Shrinks the stack by one. Players with instant-build (creative) abilities
					// keep their stack.
					itemstack.m_41774_(1);
				}
				// Устанавливаем КД 0.5 сек (10 тиков)
				player.m_36335_().m_41524_(itemstack.m_41720_(), 10);
			}
		}
	}
}
