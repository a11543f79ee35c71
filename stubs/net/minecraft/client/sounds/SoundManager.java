// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

/** Plays nothing aloud: keeps what it was told to play, ticks the tickable ones and drops what stopped. */
public class SoundManager {
	private final List<SoundInstance> played = new ArrayList<>();
	private final List<SoundInstance> playing = new ArrayList<>();

	public void m_120367_(SoundInstance sound) {
		played.add(sound);
		if (sound instanceof TickableSoundInstance)
			playing.add(sound);
	}

	/** Whether a sound still plays: a tickable one until it stops or is dropped (the others are not followed here). */
	public boolean m_120403_(SoundInstance sound) {
		return playing.contains(sound);
	}

	/** Host side: every sound played, in order. */
	public List<SoundInstance> played() {
		return played;
	}

	/** Host side: the tickable sounds still playing. */
	public List<SoundInstance> playing() {
		return playing;
	}

	/** Host side: one client tick of the playing sounds. */
	public void tick() {
		for (SoundInstance s : List.copyOf(playing)) {
			TickableSoundInstance t = (TickableSoundInstance) s;
			if (!t.isStopped())
				t.m_7788_();
			if (t.isStopped())
				playing.remove(s);
		}
	}
}
