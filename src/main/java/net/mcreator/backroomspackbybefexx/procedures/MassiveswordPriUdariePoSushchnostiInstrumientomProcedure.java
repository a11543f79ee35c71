/*
 * Runs a five-hit combo for a server player who strikes an entity with a main-hand item whose
 * registry path contains one of four substrings. The count is kept in that item stack's own NBT
 * under "machete_combo", so each qualifying stack has its own progress. Hits one to four store the
 * new count and show a bar, particles and sounds at the target. The fifth resets the count to 0
 * and sends out a shockwave that damages and pushes away the living entities around the player.
 * Any exception is printed and swallowed.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

public class MassiveswordPriUdariePoSushchnostiInstrumientomProcedure {

	/**
	 * entity is the one struck and sourceentity the attacker. Any other attacker type, an empty
	 * main hand, a client-side level or a non-matching item ends the call with no change.
	 */
	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (sourceentity instanceof ServerPlayer player) {
				ItemStack mainItem = player.m_21120_(InteractionHand.MAIN_HAND);
				if (mainItem.m_41619_()) return;

				Level world = player.m_9236_();
				if (world.m_5776_()) return;

				// Matching uses the lowercase registry path alone: "iron_sword" matches through
				// "sword", while "stone_pickaxe" matches none of the four.
				String itemId = ForgeRegistries.ITEMS.getKey(mainItem.m_41720_()).m_135815_().toLowerCase();
				boolean isSword = itemId.contains("machete") || itemId.contains("sword") ||
						itemId.contains("massive") || itemId.contains("tool");

				if (!isSword) return;

				// ЛОГИКА: Если ударяется по мобу -> Включаем комбо. При 5 ударе -> удар по области
				AABB detectBox = player.m_20191_().m_82400_(4.5);
				// The scan only finds the struck entity inside the player's box grown 4.5 blocks
				// each way. Nothing changes if entity is outside that box or its f_20916_ value is
				// not above zero.
				for (LivingEntity target : world.m_45976_(LivingEntity.class, detectBox)) {

					if (target == entity && target.f_20916_ > 0) {

						CompoundTag nbt = mainItem.m_41784_();
						// A missing key reads as 0, so the first hit gives 1. With 4 stored, the
						// next hit gives 5 and takes the shockwave branch.
						int currentCombo = nbt.m_128451_("machete_combo") + 1;

						if (currentCombo >= 5) {
							// --- УДАРНАЯ ВОЛНА ---
							nbt.m_128405_("machete_combo", 0);
							player.m_5661_(Component.m_237113_("§6§l◆ ◆ ◆ ◆ ◆ §b[ВИХРЬ!]"), true);

							if (world instanceof ServerLevel sl) {
								// Создаем "красивый" визуал ударной волны
								sl.m_8767_(ParticleTypes.f_123747_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 1, 0, 0, 0, 0);
								sl.m_8767_(ParticleTypes.f_235902_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 2, 0, 0, 0, 0);

								// Кольцо частиц радиусом 2.8 блока
								for (int i = 0; i < 16; i++) {
									// Sixteen steps of 22.5 degrees cover the full circle. For
									// example, i = 4 gives 90 degrees, which puts the particles
									// 2.8 blocks along +z from the player.
									double angle = i * 22.5 * Math.PI / 180.0;
									double px = player.m_20185_() + Math.cos(angle) * 2.8;
									double pz = player.m_20189_() + Math.sin(angle) * 2.8;
									sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123766_, px, player.m_20186_() + 0.8, pz, 1, 0, 0, 0, 0);
									sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123797_, px, player.m_20186_() + 0.6, pz, 3, 0.1, 0.1, 0.1, 0.05);
									sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175830_, px, player.m_20186_() + 0.7, pz, 1, 0, 0, 0, 0.02);
								}
								// Вертикальный столб частиц
								for (int h = 0; h < 8; h++) {
									sl.m_8767_(ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 0.2 + h * 0.5, player.m_20189_(), 1, 0.2, 0.1, 0.2, 0.02);
								}
							}

							world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12317_, net.minecraft.sounds.SoundSource.PLAYERS, 1.8F, 0.5F);
							world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12057_, net.minecraft.sounds.SoundSource.PLAYERS, 0.9F, 1.2F);
							world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11893_, net.minecraft.sounds.SoundSource.PLAYERS, 0.7F, 1.8F);

							// Наносим урон и отталкиваем всех в радиусе 3.5
							AABB hitBox = player.m_20191_().m_82400_(3.5);
							// Every living entity in this box except the player, the struck one
							// included, takes 10 damage. The box is grown 3.5 per side, so its
							// corners reach farther than 3.5.
							for (LivingEntity mob : world.m_45976_(LivingEntity.class, hitBox)) {
								if (mob != player) {
									mob.m_6469_(world.m_269111_().m_269333_(player), 10.0F);
									// The push is the unit vector from player to mob, with x and z
									// doubled and the vertical value fixed at 0.42; a mob level
									// with the player along +x gets (2, 0.42, 0).
									Vec3 push = mob.m_20182_().m_82546_(player.m_20182_()).m_82541_();
									mob.m_20334_(push.f_82479_ * 2.0, 0.42, push.f_82481_ * 2.0);
									mob.f_19864_ = true;
								}
							}

						} else {
							// --- В ПРОЦЕССЕ УДАРОВ (1, 2, 3, 4) ---
							nbt.m_128405_("machete_combo", currentCombo);

							// ОТОБРАЖЕНИЕ В СТРОКЕ ДЕЙСТВИЙ
							String statusMsg = "§6§lКомбо: ";
							// Slots up to the count are filled, and the rest are hollow, with the
							// fifth in its own colour. A count of 3 gives three filled, one grey
							// hollow and one cyan hollow, then "[3/5]".
							for (int i = 1; i <= 5; i++) {
								if (i <= currentCombo) {
									statusMsg += "§e◆ ";
								} else if (i == 5) {
									statusMsg += "§b◇ ";
								} else {
									statusMsg += "§8◇ ";
								}
							}
							statusMsg += " §7[" + currentCombo + "/5]";
							player.m_5661_(Component.m_237113_(statusMsg), true);

							// Легкие частицы при попадании
							if (world instanceof ServerLevel sl) {
								sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123766_, target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(), 1, 0, 0, 0, 0);
								sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + 0.8, target.m_20189_(), 4, 0.1, 0.15, 0.1, 0.03);
								sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123808_, target.m_20185_(), target.m_20186_() + 1.2, target.m_20189_(), 2, 0.1, 0.1, 0.1, 0.05);
							}
							world.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12316_, net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 0.9F);
							world.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_11668_, net.minecraft.sounds.SoundSource.PLAYERS, 0.4F, 1.5F);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
