// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity;

public class WalkAnimationState {
	private float speed, position;

	public void m_267771_(float speed) {
		this.speed = speed;
	}

	public void m_267566_(float movement, float multiplier) {
		this.speed += (Math.min(movement * multiplier, 1.0F) - this.speed) * multiplier;
		this.position += this.speed;
	}
}
