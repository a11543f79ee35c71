// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer;

public class RenderType {
	private static final RenderType TRANSLUCENT = new RenderType("translucent"), LINES = new RenderType("lines");
	private final String name;

	private RenderType(String name) {
		this.name = name;
	}

	public static RenderType m_110466_() {
		return TRANSLUCENT;
	}

	public static RenderType m_110504_() {
		return LINES;
	}

	@Override
	public String toString() {
		return name;
	}
}
