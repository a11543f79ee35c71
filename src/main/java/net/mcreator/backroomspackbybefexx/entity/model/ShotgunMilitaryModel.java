/*
 * Supplies GeckoLib with the shotgun military entity's own model and animation files, a texture
 * picked per entity, and the same code-driven walk cycle as the plain military model. The parent's
 * animation pass runs first, and then both legs are set from the limb-swing values.
 */
package net.mcreator.backroomspackbybefexx.entity.model;

import net.mcreator.backroomspackbybefexx.entity.ShotgunMilitaryEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class ShotgunMilitaryModel extends GeoModel<ShotgunMilitaryEntity> {

	@Override
	public ResourceLocation getAnimationResource(ShotgunMilitaryEntity entity) {
		return new ResourceLocation("backroomspack_by_befexx", "animations/shotgunmilitary.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(ShotgunMilitaryEntity entity) {
		return new ResourceLocation("backroomspack_by_befexx", "geo/shotgunmilitary.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(ShotgunMilitaryEntity entity) {
		return new ResourceLocation("backroomspack_by_befexx", "textures/entities/" + entity.getTexture() + ".png");
	}

	@Override
	public void setCustomAnimations(ShotgunMilitaryEntity animatable, long instanceId, AnimationState<ShotgunMilitaryEntity> animationState) {
		super.setCustomAnimations(animatable, instanceId, animationState);
		// The lookup accepts "Left Leg" or "left_leg" (and the same pair for the right leg). Both
		// legs must resolve before any rotation is written.
		CoreGeoBone leftLeg = this.getAnimationProcessor().getBone("Left Leg");
		if (leftLeg == null)
			leftLeg = this.getAnimationProcessor().getBone("left_leg");

		CoreGeoBone rightLeg = this.getAnimationProcessor().getBone("Right Leg");
		if (rightLeg == null)
			rightLeg = this.getAnimationProcessor().getBone("right_leg");

		if (leftLeg != null && rightLeg != null) {
			float swing = animationState.getLimbSwing();
			float amount = animationState.getLimbSwingAmount();
			leftLeg.setRotX((float) Math.cos(swing * 0.6662F) * 1.4F * amount);
			// Right-leg phase is offset by π, so its rotation is always the negative of the
			// left's. For example, swing 0 and amount 0.5 give 0.7 and -0.7, and zero swing amount
			// means no leg movement.
			rightLeg.setRotX((float) Math.cos(swing * 0.6662F + Math.PI) * 1.4F * amount);
		}
	}

}
