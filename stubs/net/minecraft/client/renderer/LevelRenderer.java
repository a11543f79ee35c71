// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class LevelRenderer {
	/** Draws a box's edges: a no-op in the stand-in. */
	public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
	}

	/** The packed light at a position: full sky light and the block's own light. */
	public static int m_109541_(BlockGetter level, BlockPos pos) {
		return 15 << 20 | level.m_8055_(pos).getLightEmission() << 4;
	}
}
