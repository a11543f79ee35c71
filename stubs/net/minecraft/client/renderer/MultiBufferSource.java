// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
	/** Nothing is drawn by the stand-in: there is nothing to send. */
	class BufferSource implements MultiBufferSource {
		public void m_109911_() {
		}
	}
}
