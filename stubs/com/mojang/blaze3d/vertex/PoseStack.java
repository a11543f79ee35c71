// Stand-in for Blaze3D: only what this mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.addLast(new Pose(new Matrix4f()));
	}

	public void m_85836_() {
		poses.addLast(new Pose(new Matrix4f(poses.getLast().pose)));
	}

	public void m_85849_() {
		poses.removeLast();
	}

	public void m_85837_(double x, double y, double z) {
		poses.getLast().pose.translate((float) x, (float) y, (float) z);
	}

	public Pose m_85850_() {
		return poses.getLast();
	}

	public static final class Pose {
		private final Matrix4f pose;

		Pose(Matrix4f pose) {
			this.pose = pose;
		}

		public Matrix4f m_252922_() {
			return pose;
		}
	}

	/**
	 * Rotation and scale are ignored here, unlike Minecraft's PoseStack, so poses hold
	 * translations only.
	 */
	public void m_252781_(Quaternionf rotation) {
	}

	public void m_85841_(float x, float y, float z) {
	}
}
