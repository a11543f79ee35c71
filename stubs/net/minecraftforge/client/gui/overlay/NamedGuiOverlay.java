// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public final class NamedGuiOverlay {
	private final ResourceLocation id;

	public NamedGuiOverlay(ResourceLocation id) {
		this.id = id;
	}

	/** Host side. */
	public ResourceLocation id() {
		return id;
	}
}
