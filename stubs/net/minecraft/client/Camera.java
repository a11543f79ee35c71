// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	private final Vec3 position;

	/** Host side: a camera at the given place (the player's eyes). */
	public Camera(Vec3 position) {
		this.position = position;
	}

	public Vec3 m_90583_() {
		return position;
	}
}
