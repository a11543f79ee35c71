// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

/** A part of a model: its rotation and its named children. */
public class ModelPart {
	public float f_104203_, f_104204_, f_104205_;
	private final Map<String, ModelPart> children = new HashMap<>();

	/** Host side: the child part of that name. */
	public ModelPart getChild(String name) {
		return children.computeIfAbsent(name, n -> new ModelPart());
	}
}
