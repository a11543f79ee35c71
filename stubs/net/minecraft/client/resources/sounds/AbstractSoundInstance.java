// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final ResourceLocation location;
	protected final SoundSource source;
	protected float f_119573_ = 1.0F;
	protected float f_119574_ = 1.0F;
	protected double f_119575_, f_119576_, f_119577_;
	protected boolean f_119578_;
	protected int f_119579_;
	protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

	/**
	 * The random source is ignored in this stub; Minecraft keeps it to pick the sound's variant.
	 */
	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
		this.location = sound.getLocation();
		this.source = source;
	}

	@Override
	public ResourceLocation getLocation() {
		return location;
	}

	/** Host side. */
	public float getVolume() {
		return f_119573_;
	}

	/** Host side. */
	public boolean isLooping() {
		return f_119578_;
	}
}
