// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
	private final Quaternionf cameraOrientation = new Quaternionf();

	/**
	 * Stays the identity here; Minecraft sets it from the camera each frame.
	 */
	public Quaternionf m_253208_() {
		return cameraOrientation;
	}
}
