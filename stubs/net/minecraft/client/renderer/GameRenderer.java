// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer;

public class GameRenderer {
	private static final ShaderInstance POSITION_COLOR = new ShaderInstance();

	public static ShaderInstance m_172811_() {
		return POSITION_COLOR;
	}
}
