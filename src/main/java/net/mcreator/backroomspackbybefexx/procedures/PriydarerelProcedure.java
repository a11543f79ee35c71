package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Crit charge. Each airborne hit on a living entity near the player adds one to a counter in the
 * player's persistent data. The tenth hit applies an effect to that entity for 60 ticks and turns
 * nearby mobs against it.
 */
public class PriydarerelProcedure {

	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (sourceentity instanceof ServerPlayer player) {

				// Проверка крита: не на земле, не на лестнице, не в воде, без эффекта слепости и не верхом
				boolean isCrit = !player.m_20096_() && !player.m_6147_() &&
						!player.m_20069_() && !player.m_21023_(MobEffects.f_19610_) &&
						!player.m_20159_();

				// Only posture is checked, not attack strength, so any hit meeting these
				// conditions counts.
				if (!isCrit) return;

				Level world = player.m_9236_();
				if (world == null || world.m_5776_()) return;

				// Ищем ударенную сущность в радиусе 4.5 блока
				AABB hitRadius = player.m_20191_().m_82400_(4.5);
				LivingEntity nearestTarget = null;
				double minDistance = Double.MAX_VALUE;

				// Only the hit entity itself can pass this filter, so the loop simply checks that
				// it is living and within the 4.5-block box. The distance comparison never has two
				// candidates to choose between.
				for (LivingEntity mob : world.m_45976_(LivingEntity.class, hitRadius)) {
					if (mob != entity) continue;
					double dist = mob.m_20280_(player);
					if (dist < minDistance) {
						minDistance = dist;
						nearestTarget = mob;
					}
				}

				// Если в радиусе удара нет мобов — счетчик не крутится
				if (nearestTarget == null) return;

				// Счетчик критов (считаем только если вокруг есть мобы)
				int currentCritCount = player.getPersistentData().m_128451_("HypnoCritHits") + 1;

				// Counts 1 to 9 are stored. The tenth hit falls through to the release below.
				if (currentCritCount < 10) {
					// В ПРОЦЕССЕ НАКОПЛЕНИЯ ЗАРЯДОВ (1, 2, 3, 4, 5...)
					player.getPersistentData().m_128405_("HypnoCritHits", currentCritCount);

					// Формируем строку-индикатор для строки действий
					StringBuilder statusTab = new StringBuilder("§a§l[ГИПНОЗ]: §e");
					for (int i = 0; i < 10; i++) {
						if (i < currentCritCount) {
							statusTab.append("🟩"); // Зеленая нарастающая полоска
						} else {
							statusTab.append("⬛"); // Остальная часть полоски
						}
					}
					statusTab.append(" §f(").append(currentCritCount).append("/10 КРИТ!)");
					player.m_5661_(Component.m_237113_(statusTab.toString()), true);

					// Звук при каждом накоплении заряда, выше с каждым зарядом
					world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
							SoundEvents.f_11871_, net.minecraft.sounds.SoundSource.PLAYERS, 0.8F, 0.5F + (currentCritCount * 0.1F));
					return; // Ждем следующего удара
				}

				// --- 10-й КРИТ ---
				// Сбрасываем счетчик на ноль для следующей цепочки
				player.getPersistentData().m_128405_("HypnoCritHits", 0);

				player.m_5661_(Component.m_237113_("§a§l§n[ГИПНОЗ АКТИВИРОВАН! Моб под вашим контролем на 3 сек!]"), true);

				// Накладываем эффект на жертву на 60 тиков (3 секунды)
				nearestTarget.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 60, 0, false, false));

				// Моб перестает атаковать игрока и переключается на ближайшую другую сущность
				if (nearestTarget instanceof Mob targetMob) {
					// The target is cleared only if it was this player; any other target is left
					// alone.
					if (targetMob.m_5448_() == player) {
						targetMob.m_6710_(null); // Он сразу выходит из режима удара по игроку
					}

					// Ищем ближайшую другую сущность рядом с этим мобом в радиусе 12 блоков
					AABB searchRadius = nearestTarget.m_20191_().m_82400_(12.0);
					LivingEntity newTarget = null;
					double minOtherDistance = Double.MAX_VALUE;

					// Picks the nearest other living entity within 12 blocks of the victim, by
					// squared distance. If nothing else is there, the mob is left with no target.
					for (LivingEntity otherMob : world.m_45976_(LivingEntity.class, searchRadius)) {
						if (otherMob == player || otherMob == nearestTarget) continue;
						double otherDist = otherMob.m_20280_(nearestTarget);
						if (otherDist < minOtherDistance) {
							minOtherDistance = otherDist;
							newTarget = otherMob;
						}
					}

					// Заставляем моба взять найденную сущность на прицел
					if (newTarget != null) {
						targetMob.m_6710_(newTarget);
					}
				}

				// ЦЕПНАЯ РЕАКЦИЯ: Все другие мобы рядом набрасываются на жертву
				AABB detectBox = nearestTarget.m_20191_().m_82400_(12.0);
				// Every mob within 12 blocks of the victim has its current target overwritten.
				// This includes the new target picked above, which then targets the victim back.
				for (Mob surroundingMob : world.m_45976_(Mob.class, detectBox)) {
					// The cast is needed because Java rejects == between the unrelated classes Mob
					// and ServerPlayer.
					if (surroundingMob != (LivingEntity) player && surroundingMob != nearestTarget) {
						surroundingMob.m_6710_(nearestTarget);
					}
				}

				// Визуал над жертвой
				if (world instanceof ServerLevel sl) {
					sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123748_, nearestTarget.m_20185_(), nearestTarget.m_20186_() + 1.2, nearestTarget.m_20189_(), 40, 0.4, 0.6, 0.4, 0.1);
					sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175831_, nearestTarget.m_20185_(), nearestTarget.m_20186_() + 1.2, nearestTarget.m_20189_(), 25, 0.4, 0.6, 0.4, 0.1);
				}

				world.m_6263_(null, nearestTarget.m_20185_(), nearestTarget.m_20186_(), nearestTarget.m_20189_(),
						SoundEvents.f_12644_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.5F);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
