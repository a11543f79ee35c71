/*
 * Runs a proximity beeper for a player holding the locator. It picks a hand's stack, finds the
 * distance to the nearest other living entity, and counts calls in that stack's
 * "radar_sound_timer" tag. When the count reaches a delay that grows with distance, it plays a
 * sound and resets, so beeps come faster as something nears.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The Decay Pulse Cutter — KazhdyiTikVRukie
 * Сигнал радара: часто когда близко, редко когда далеко.
 */
public class TheDecayPulseCutterKazhdyiTikVRukieProcedure {
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (entity instanceof ServerPlayer _player) {
				// Находим нужный стак
				ItemStack mainHand = _player.m_21120_(InteractionHand.MAIN_HAND);
				ItemStack offHand  = _player.m_21120_(InteractionHand.OFF_HAND);
				ItemStack activeLocator = ItemStack.f_41583_;

				// The grouping is (main hand non-empty and tagged) or off hand empty, so an empty
				// off hand picks the main hand even when that is empty too; the empty check below
				// then stops it.
				if (!mainHand.m_41619_() && mainHand.m_41784_().m_128441_("radar_sound_timer") || offHand.m_41619_()) {
					activeLocator = mainHand;
				} else if (!offHand.m_41619_()) {
					activeLocator = offHand;
				}

				if (activeLocator.m_41619_()) return;

				Level world = _player.m_9236_();
				if (!world.m_5776_()) {
					// Ищем ближайшую живую сущность рядом
					AABB area = _player.m_20191_().m_82400_(15.0);
					// This starts above 15 so that, with no other entity found, the range check
					// fails and the timer stays unchanged.
					double closestDistance = 999.0;

					for (LivingEntity entityInArea : world.m_45976_(LivingEntity.class, area)) {
						if (entityInArea == _player) continue;
						double dist = _player.m_20270_(entityInArea);
						if (dist < closestDistance) {
							closestDistance = dist;
						}
					}

					// The box reaches 15 blocks along each axis, so entities near its corners can
					// be farther than 15; this leaves them out.
					if (closestDistance <= 15.0) {
						CompoundTag nbt = activeLocator.m_41784_();

						int soundTimer = nbt.m_128451_("radar_sound_timer");

						// Пиликает чаще если близко. Ближе = короче задержка между сигналами.
						int delay = (int)(closestDistance * 1.3) + 1;

						// Distance 2.0 gives delay 3, so the timer counts 0 to 3 and a beep plays
						// every fourth call; distance 10.0 gives delay 14.
						if (soundTimer >= delay) {
							world.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(),
									SoundEvents.f_11797_, SoundSource.PLAYERS, 0.7f, 1.9f);
							nbt.m_128405_("radar_sound_timer", 0);
						} else {
							nbt.m_128405_("radar_sound_timer", soundTimer + 1);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
