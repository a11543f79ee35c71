/*
 * Sends a ServerPlayer to the overworld's m_220360_() block, centred on that block. A particle and
 * sound burst plays at both the old and new positions, and a message follows.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.Collections;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SpawnProcedureProcedure {
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				ServerLevel overworld = server.m_129880_(Level.f_46428_);
				if (overworld != null) {
					BlockPos spawnPos = overworld.m_220360_();
					// This centres the player on the block: spawnPos (10, 64, -3) gives (10.5,
					// 64.1, -2.5), and -2.5 still lies inside block -3.
					double x = spawnPos.m_123341_() + 0.5;
					double y = spawnPos.m_123342_() + 0.1;
					double z = spawnPos.m_123343_() + 0.5;

					if (entity instanceof ServerPlayer _player) {
						// Departure effects use the level the player is in before the teleport, at
						// the old position.
						if (_player.m_9236_() instanceof ServerLevel currentLevel) {
							currentLevel.m_8767_(ParticleTypes.f_123760_, _player.m_20185_(), _player.m_20186_() + 1.0, _player.m_20189_(), 30, 0.3, 0.5, 0.3, 0.2);
							currentLevel.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(),
									SoundEvents.f_11852_, SoundSource.PLAYERS,
									1.0F, 1.0F);
						}
						// The empty set and the player's own m_146908_ and m_146909_ values are
						// passed along with the target level.
						_player.m_264318_(overworld, x, y, z, Collections.emptySet(),
								_player.m_146908_(), _player.m_146909_());
						// Arrival effects are drawn in the overworld at the target point, with the
						// particles 1.0 above it.
						overworld.m_8767_(ParticleTypes.f_123760_, x, y + 1.0, z, 30, 0.3, 0.5, 0.3, 0.2);
						overworld.m_6263_(null, x, y, z, SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 1.0F);
						_player.m_5661_(Component.m_237113_("§a[Мод] §7Вы успешно телепортированы на главный спавн мира!"), true);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
