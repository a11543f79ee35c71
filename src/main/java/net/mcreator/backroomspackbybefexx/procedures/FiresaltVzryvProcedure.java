/*
 * Detonates a fire burst at a point. It makes a power-2.5 explosion that uses no block interaction
 * and does not place fire, then adds layered particles and two sounds. Finally it sets every
 * living entity in a box around the point on fire for 5 seconds.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

public class FiresaltVzryvProcedure {

	/**
	 * Does nothing when called with no arguments.
	 */
	public static void execute() {

	}

	public static void execute(LevelAccessor world, double x, double y, double z) {
		// Only a server level reaches the effects. A null or client-side level does nothing.
		if (world == null) return;
		if (world instanceof ServerLevel _level) {
			// The explosion has a null source entity and false for fire. ExplosionInteraction.NONE
			// leaves blocks intact.
			_level.m_255391_(null, x, y, z, 2.5F, false, Level.ExplosionInteraction.NONE);
			
			// Частицы взрыва
			_level.m_8767_(ParticleTypes.f_123813_, x, y + 0.2, z, 2, 0.1, 0.1, 0.1, 0);
			// A count of 1 with zero spread and speed places this single particle exactly at the
			// burst point.
			_level.m_8767_(ParticleTypes.f_123747_, x, y + 0.2, z, 1, 0, 0, 0, 0);
			// Частицы, расходящиеся во все стороны
			_level.m_8767_(ParticleTypes.f_123756_, x, y + 0.2, z, 25, 0.5, 0.5, 0.5, 0.15);
			// The spreading particles use larger spreads and speeds than the central ones so that
			// they fan outward.
			_level.m_8767_(ParticleTypes.f_123744_, x, y + 0.2, z, 35, 0.7, 0.7, 0.7, 0.08);
			_level.m_8767_(ParticleTypes.f_123777_, x, y + 0.3, z, 12, 0.4, 0.4, 0.4, 0.04);

			// Звуки
			_level.m_6263_(null, x, y, z, SoundEvents.f_11913_, SoundSource.PLAYERS, 2.2f, 1.1f);
			// The second sound is pitched lower, 0.7 against 1.1, than the first.
			_level.m_6263_(null, x, y, z, SoundEvents.f_11874_, SoundSource.PLAYERS, 2f, 0.7f);

			// Поджигаем всех вокруг
			AABB aabb = new AABB(x - 4, y - 2, z - 4, x + 4, y + 3, z + 4);
			// The box reaches 4 blocks out horizontally, 2 below and 3 above. A burst at y = 64
			// covers y 62 to 67. Entities already hit by the explosion are ignited as well.
			for (LivingEntity mob : _level.m_45976_(LivingEntity.class, aabb)) {
				mob.m_20254_(5); // 5 секунд горения
			}
		}
	}
}
