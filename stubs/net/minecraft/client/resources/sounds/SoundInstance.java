// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
	ResourceLocation getLocation();

	static RandomSource m_235150_() {
		return RandomSource.m_216327_();
	}

	enum Attenuation {
		NONE, LINEAR
	}
}
