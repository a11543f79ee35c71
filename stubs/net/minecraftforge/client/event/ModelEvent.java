// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class ModelEvent extends Event {
	/** After the block and item models are baked (on resource reload; the stand-in loads no models, so it never fires). */
	public static class BakingCompleted extends ModelEvent {
	}
}
