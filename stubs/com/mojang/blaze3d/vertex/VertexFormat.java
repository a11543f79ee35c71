// Stand-in for Blaze3D: only what this mod calls.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
	public enum Mode {
		QUADS
	}
}
