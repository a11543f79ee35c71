// Stand-in for GeckoLib 4: only what this mod calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/** The animations to play in turn, by name, each once or looped. */
public class RawAnimation {
	private final List<String> stages = new ArrayList<>();

	public static RawAnimation begin() {
		return new RawAnimation();
	}

	public RawAnimation thenPlay(String animName) {
		stages.add(animName);
		return this;
	}

	public RawAnimation thenLoop(String animName) {
		// The loop is marked in the name here, not kept apart as in GeckoLib.
		stages.add(animName + " (loop)");
		return this;
	}

}
