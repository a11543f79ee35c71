// Stand-in for GeckoLib 4: only what this mod calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

/** What a controller's predicate sees of the animatable this frame. */
public class AnimationState<T extends GeoAnimatable> {
	private final float limbSwing, limbSwingAmount;
	private final boolean isMoving;
	private final AnimationController<T> controller;

	public AnimationState(AnimationController<T> controller, float limbSwing, float limbSwingAmount, boolean isMoving) {
		this.controller = controller;
		this.limbSwing = limbSwing;
		this.limbSwingAmount = limbSwingAmount;
		this.isMoving = isMoving;
	}

	public float getLimbSwing() {
		return limbSwing;
	}

	public float getLimbSwingAmount() {
		return limbSwingAmount;
	}

	public boolean isMoving() {
		return isMoving;
	}

	public AnimationController<T> getController() {
		return controller;
	}

	public PlayState setAndContinue(RawAnimation animation) {
		controller.setAnimation(animation);
		return PlayState.CONTINUE;
	}
}
