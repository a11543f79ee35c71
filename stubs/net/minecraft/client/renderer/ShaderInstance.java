// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer;

/** A shader program; the stand-in compiles and draws nothing. */
public class ShaderInstance {
}
