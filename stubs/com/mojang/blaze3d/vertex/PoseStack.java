// Stand-in for Blaze3D: only what this mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Quaternionf;

/** Drawing transforms: nothing is drawn by the stand-in, so these do nothing. */
public class PoseStack {
	public void m_85836_() {
	}

	public void m_85837_(double x, double y, double z) {
	}

	public void m_252781_(Quaternionf rotation) {
	}

	public void m_85841_(float x, float y, float z) {
	}

	public void m_85849_() {
	}
}
