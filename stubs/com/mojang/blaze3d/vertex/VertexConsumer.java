// Stand-in for Blaze3D: only what this mod calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/** Takes vertices to draw; the stand-in draws nothing, so each step only hands the consumer back. */
public interface VertexConsumer {
	default VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
		return this;
	}

	default VertexConsumer m_6122_(int r, int g, int b, int a) {
		return this;
	}

	default VertexConsumer m_85950_(float r, float g, float b, float a) {
		return this;
	}

	default VertexConsumer m_7421_(float u, float v) {
		return this;
	}

	default VertexConsumer m_85969_(int packedLight) {
		return this;
	}

	default VertexConsumer m_5601_(float x, float y, float z) {
		return this;
	}

	default void m_5752_() {
	}
}
