// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** The first-person camera: at the local player's eyes. */
public class Camera {
	public Vec3 m_90583_() {
		Minecraft mc = Minecraft.m_91087_();
		return mc.f_91074_ == null ? Vec3.f_82478_ : mc.f_91074_.m_146892_();
	}
}
