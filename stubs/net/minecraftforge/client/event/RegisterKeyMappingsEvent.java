// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
	private final Options options;

	public RegisterKeyMappingsEvent(Options options) {
		this.options = options;
	}

	/** Adds the mapping to the game's options (the controls list). */
	public void register(KeyMapping key) {
		options.keyMappings.add(key);
	}
}
