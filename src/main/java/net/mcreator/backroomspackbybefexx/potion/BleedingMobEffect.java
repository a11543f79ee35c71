/*
 * A harmful mob effect with a fixed colour. Each time the game applies it, it runs the bleeding
 * procedure on the affected entity.
 */
package net.mcreator.backroomspackbybefexx.potion;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

import net.mcreator.backroomspackbybefexx.procedures.BleedingKazhdyiTikVoVriemiaEffiektaProcedure;

public class BleedingMobEffect extends MobEffect {
	public BleedingMobEffect() {
		super(MobEffectCategory.HARMFUL, -6750208);
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		BleedingKazhdyiTikVoVriemiaEffiektaProcedure.execute(entity);
	}

	/**
	 * Returns true for any duration and amplifier, so the game applies the effect, and with it the
	 * procedure, on every check.
	 */
	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
