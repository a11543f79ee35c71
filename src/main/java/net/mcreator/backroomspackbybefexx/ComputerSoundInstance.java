/*
 * Plays a looping client-side sound at computer block positions, keeping at most one tracked
 * instance per BlockPos in a shared map. playSound either cancels the fade-out of an instance that
 * is still active for the position or creates and registers a new one. stopSound only sets a flag.
 * The per-tick update then moves f_119573_ toward 0.45 or toward zero by 0.02 per tick, ending the
 * sound and dropping the map entry once it is silent or once the block there is no longer a
 * PCBlock.
 */
package net.mcreator.backroomspackbybefexx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ComputerSoundInstance extends AbstractTickableSoundInstance {

	/**
	 * Keyed by block position so repeated playSound calls reuse a live instance instead of
	 * stacking duplicates; entries are removed when an instance finishes through the block check
	 * or the fade-out.
	 */
	private static final Map<BlockPos, ComputerSoundInstance> PLAYING_SOUNDS = new ConcurrentHashMap<>();
	private static final float TARGET_VOLUME = 0.45f; 
	private static final float FADE_SPEED = 0.02f;
	private final BlockPos pos;
	private boolean fadingOut = false;

	public ComputerSoundInstance(net.minecraft.sounds.SoundEvent sound, BlockPos pos) {
		super(sound, net.minecraft.sounds.SoundSource.BLOCKS, net.minecraft.client.resources.sounds.SoundInstance.m_235150_());
		this.pos = pos;
		// Offsetting by 0.5 places the source at the block centre, e.g. x = 10 gives 10.5.
		this.f_119575_ = (double) pos.m_123341_() + 0.5;
		this.f_119576_ = (double) pos.m_123342_() + 0.5;
		this.f_119577_ = (double) pos.m_123343_() + 0.5;
		this.f_119578_ = true; 
		this.f_119579_ = 0; 
		// Starting at 0.05 makes the fade-in to 0.45 take (0.45 - 0.05) / 0.02 = 20 ticks.
		this.f_119573_ = 0.05f;
		this.f_119574_ = 0.85f;
		this.f_119580_ = Attenuation.LINEAR;
	}

	@Override
	public void m_7788_() {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91073_ == null || mc.f_91074_ == null) {
			this.m_119609_();
			return;
		}

		
		// A removed or replaced block ends the sound at once, with no fade.
		if (!(mc.f_91073_.m_8055_(pos).m_60734_() instanceof net.mcreator.backroomspackbybefexx.block.PCBlock)) {
			this.m_119609_();
			PLAYING_SOUNDS.remove(pos);
			return;
		}

		
		if (fadingOut) {
			this.f_119573_ -= FADE_SPEED;
			// Each fade-out tick lowers f_119574_ by 0.012, never below 0.6.
			this.f_119574_ = Math.max(0.6f, this.f_119574_ - 0.012f); 
			
			// From 0.45, subtracting 0.02 per tick reaches zero or below after 23 ticks; the value
			// is clamped to 0 before the instance ends and leaves the map.
			if (this.f_119573_ <= 0) {
				this.f_119573_ = 0;
				this.m_119609_(); 
				PLAYING_SOUNDS.remove(pos);
			}
		} else {
			
			if (this.f_119573_ < TARGET_VOLUME) {
				// During fade-in f_119574_ rises by 0.005 per tick, capped at 0.95, so from 0.85
				// it reaches the cap over the 20-tick fade.
				this.f_119573_ = Math.min(TARGET_VOLUME, this.f_119573_ + FADE_SPEED);
				this.f_119574_ = Math.min(0.95f, this.f_119574_ + (FADE_SPEED * 0.25f)); 
				
			}
		}
	}

	public static void playSound(BlockPos pos) {
		ComputerSoundInstance existing = PLAYING_SOUNDS.get(pos);
		// The map entry counts only if the sound manager still reports it active; otherwise a
		// fresh instance overwrites the entry.
		if (existing != null && Minecraft.m_91087_().m_91106_().m_120403_(existing)) {
			existing.fadingOut = false;
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		
		// Three registry names are tried in turn, and the vanilla SoundEvents.f_11737_ is the
		// final fallback so the constructor always receives a sound.
		net.minecraft.sounds.SoundEvent computerSound = net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new net.minecraft.resources.ResourceLocation("backroomspack_by_befexx", "computer"));
		if (computerSound == null) computerSound = net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new net.minecraft.resources.ResourceLocation("backroomspackbybefexx", "computer"));
		if (computerSound == null) computerSound = net.minecraftforge.registries.ForgeRegistries.SOUND_EVENTS.getValue(new net.minecraft.resources.ResourceLocation("backroomspack_by_befexx", "cooler"));
		if (computerSound == null) computerSound = net.minecraft.sounds.SoundEvents.f_11737_;

		ComputerSoundInstance soundInstance = new ComputerSoundInstance(computerSound, pos);
		PLAYING_SOUNDS.put(pos, soundInstance);
		mc.m_91106_().m_120367_(soundInstance);
	}

	public static void stopSound(BlockPos pos) {
		ComputerSoundInstance instance = PLAYING_SOUNDS.get(pos);
		if (instance != null) {
			// Only flags the instance; its own tick performs the fade and the map removal.
			instance.fadingOut = true;
		}
	}
}
