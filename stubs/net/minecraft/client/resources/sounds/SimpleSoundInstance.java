// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance extends AbstractSoundInstance {
	private SimpleSoundInstance(SoundEvent sound, float pitch) {
		super(sound, SoundSource.MASTER, SoundInstance.m_235150_());
		this.f_119574_ = pitch;
		this.f_119573_ = 0.25F;
		this.f_119580_ = SoundInstance.Attenuation.NONE;
	}

	public static SimpleSoundInstance m_119752_(SoundEvent sound, float pitch) {
		return new SimpleSoundInstance(sound, pitch);
	}

	public static SimpleSoundInstance m_263171_(Holder<SoundEvent> sound, float pitch) {
		return m_119752_(sound.m_203334_(), pitch);
	}
}
