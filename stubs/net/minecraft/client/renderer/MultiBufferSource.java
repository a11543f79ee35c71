// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
	VertexConsumer m_6299_(RenderType type);

	/** Buffers by render type; nothing is drawn, so a batch ends with nothing to do. */
	class BufferSource implements MultiBufferSource {
		private final VertexConsumer consumer = new VertexConsumer() {
		};

		@Override
		public VertexConsumer m_6299_(RenderType type) {
			// Every render type gets this one consumer, where Minecraft keeps a buffer per type.
			return consumer;
		}

		public void m_109912_(RenderType type) {
		}

		public void m_109911_() {
		}
	}
}
