// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	/** No overlay: u 0, v 10, packed as Minecraft packs them. */
	public static final int f_118083_ = 10 << 16;
}
