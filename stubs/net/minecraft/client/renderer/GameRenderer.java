// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
	private static final ShaderInstance POSITION_COLOR = new ShaderInstance();

	public static ShaderInstance m_172811_() {
		return POSITION_COLOR;
	}

	private final Camera mainCamera = new Camera();

	public Camera m_109153_() {
		return mainCamera;
	}
}
