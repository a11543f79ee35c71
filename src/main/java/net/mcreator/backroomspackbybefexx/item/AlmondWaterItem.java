/*
 * Defines a drinkable food item that works in two ways. Finishing a drink on the server removes
 * every non-beneficial effect, clears two persistent-data keys, heals, and adds two hidden
 * effects. Using it on a qualifying mob spends one bottle to debuff the mob and knock it back,
 * while the client shows particles.
 */
package net.mcreator.backroomspackbybefexx.item;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class AlmondWaterItem extends Item {
	public AlmondWaterItem() {
		// Stacks to 16 and carries food values of nutrition 4 and saturation modifier 0.8.
		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.UNCOMMON).m_41489_((new FoodProperties.Builder()).m_38760_(4).m_38758_(0.8f).m_38765_().m_38767_()));
	}

	@Override
	public UseAnim m_6164_(ItemStack itemstack) {
		return UseAnim.DRINK;
	}

	@Override
	public int m_8105_(ItemStack itemstack) {
		// Drinking takes 32 ticks, which is 1.6 seconds at 20 ticks per second, before the finish
		// method below runs.
		return 32;
	}

	@Override
	public ItemStack m_5922_(ItemStack itemstack, Level level, LivingEntity entity) {
		// The parent call runs the normal food consumption and supplies the stack to return, so
		// the code below only adds extra server-side results.
		ItemStack retval = super.m_5922_(itemstack, level, entity);
		if (!level.m_5776_()) {
			// Effects are gathered first and removed afterwards because removing them while
			// looping over the live active-effect collection would modify it mid-iteration.
			List<MobEffect> effectsToRemove = new java.util.ArrayList<>();
			for (MobEffectInstance instance : entity.m_21220_()) {
				if (!instance.m_19544_().m_19486_()) {
					effectsToRemove.add(instance.m_19544_());
				}
			}
			for (MobEffect effect : effectsToRemove) {
				entity.m_21195_(effect);
			}

			// Removing an absent key does nothing, so both removals run on every drink.
			entity.getPersistentData().m_128473_("DecayCurse");
			entity.getPersistentData().m_128473_("InMudDimension");

			// 12 health points are six hearts.
			entity.m_5634_(12.0F);
			// Each effect lasts 300 ticks (15 s) at amplifier 0. It is not ambient, shows no
			// particles and shows its icon.
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 300, 0, false, false, true));
			entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 300, 0, false, false, true));

			// A null player argument plays the sound to every nearby listener, including the
			// drinker.
			level.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12321_, SoundSource.PLAYERS, 0.6F, 1.3F);
		}
		return retval;
	}

	@Override
	public InteractionResult m_6880_(ItemStack itemstack, Player player, LivingEntity target, InteractionHand hand) {
		// Only monsters, or mobs whose type category check returns false, get the debuff path; any
		// other target falls through to the default interaction.
		if (target instanceof net.minecraft.world.entity.monster.Monster || !target.m_6095_().m_20674_().m_21609_()) {
			Level level = player.m_9236_();
			if (!level.m_5776_()) {
				// Both debuffs run for 100 ticks (5 s) at amplifier 4, which is level V.
				target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 4));
				target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 4));

				double dx = target.m_20185_() - player.m_20185_();
				double dz = target.m_20189_() - player.m_20189_();
				// Knockback pushes opposite to the vector it is given, so passing the negated
				// player-to-target offset sends the target away from the player.
				target.m_147240_(1.2, -dx, -dz);

				level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_11914_, SoundSource.PLAYERS, 1.0F, 1.0F);

				if (!player.m_7500_()) {
					itemstack.m_41774_(1);
				}
			} else {
				// On the client, 15 particles appear at the target's eye height, scattered up to
				// 0.3 blocks on each horizontal axis and drifting upward at 0.05.
				for (int i = 0; i < 15; i++) {
					level.m_7106_(ParticleTypes.f_123777_, target.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 0.6, target.m_20186_() + target.m_20192_(),
							target.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 0.6, 0.0, 0.05, 0.0);
				}
			}

			player.m_21011_(hand, true);
			// Returns success on the client and consume on the server, so the swing and the use
			// register on both sides.
			return InteractionResult.m_19078_(level.m_5776_());
		} else {
			return super.m_6880_(itemstack, player, target, hand);
		}
	}
}
