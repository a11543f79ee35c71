// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** The data and asset packs: here the class path's assets/ and data/ folders. */
public class ResourceManager {
	public Optional<Resource> m_213713_(ResourceLocation location) {
		for (String root : new String[] {"assets", "data"}) {
			URL url = ResourceManager.class.getResource("/" + root + "/" + location.getNamespace() + "/" + location.m_135815_());
			if (url != null)
				return Optional.of(new Resource(url));
		}
		return Optional.empty();
	}
}
