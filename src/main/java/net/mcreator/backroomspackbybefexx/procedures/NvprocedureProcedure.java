/*
 * Toggles one mob effect on a server player each time it runs. The effect is added when absent and
 * removed when present, and the new state is reported in the action bar. Errors are printed, not
 * thrown.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class NvprocedureProcedure {

	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (entity instanceof ServerPlayer player) {
				// ЛОГИКА: Если эффекта нет (HAS_EFFECT false), то включаем его. Если есть — выключаем.
				if (!player.m_21023_(MobEffects.f_19611_)) {
					// The effect is added with duration -1, amplifier 0, and both the ambient and
					// visible flags false. The next call finds it present and removes it.
					player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, -1, 0, false, false));
					player.m_5661_(Component.m_237113_("§a[Мод] §7Ночное зрение §lВКЛЮЧЕНО§7!"), true);
				} else {
					player.m_21195_(MobEffects.f_19611_);
					player.m_5661_(Component.m_237113_("§c[Мод] §7Ночное зрение §lВЫКЛЮЧЕНО§7!"), true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
