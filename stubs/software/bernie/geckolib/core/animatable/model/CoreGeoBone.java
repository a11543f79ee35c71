// Stand-in for GeckoLib 4: only what this mod calls.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
	void setRotX(float rotX);
}
