/*
 * Heals every online player to maximum health and applies a 200-tick effect at amplifier 2.
 * Players standing in a server level also get two particle bursts and a sound. Each player is then
 * sent a status message.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.server.ServerLifecycleHooks;

public class CommandProcedure {

	public static void execute() {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			// If no server is running, the call has no effect.
			if (server != null) {
				for (ServerPlayer _player : server.m_6846_().m_11314_()) {
					_player.m_21153_(_player.m_21233_());
					// 200 ticks is 10 seconds at 20 ticks per second, and amplifier 2 shows as
					// level III, which matches the message text.
					_player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 2));

					if (_player.m_9236_() instanceof ServerLevel serverLevel) {
						serverLevel.m_8767_(ParticleTypes.f_123750_, _player.m_20185_(), _player.m_20186_() + 1.2, _player.m_20189_(), 8, 0.3, 0.4, 0.3, 0.1);
						serverLevel.m_8767_(ParticleTypes.f_123748_, _player.m_20185_(), _player.m_20186_() + 1.0, _player.m_20189_(), 15, 0.4, 0.5, 0.4, 0.1);
						serverLevel.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 0.6F, 1.8F);
					}

					// Вывод сообщения
					_player.m_5661_(Component.m_237113_("§a[Мод] §7Здоровье восстановлено! Вы получили §dРегенерацию III §7на 10 сек."), true);
				}
			}
		} catch (Exception e) {
			// An exception thrown for one player ends the loop, so the players after it are
			// skipped.
			e.printStackTrace();
		}
	}
}
