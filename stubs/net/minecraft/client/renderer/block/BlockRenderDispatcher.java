// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.renderer.block;

import java.util.List;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
	/** Host side: no models or textures are loaded, so every state has a model without quads. */
	private static final BakedModel EMPTY = (state, side, rand, data, renderType) -> List.of();

	public BakedModel m_110910_(BlockState state) {
		return EMPTY;
	}
}
