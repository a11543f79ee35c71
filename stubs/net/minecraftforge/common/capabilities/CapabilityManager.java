// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.common.capabilities;

import java.util.HashMap;
import java.util.Map;

/** Hands out one Capability per type name, whether asked by token or registered by class first. */
public class CapabilityManager {
	private static final Map<String, Capability<?>> capabilities = new HashMap<>();

	@SuppressWarnings("unchecked")
	public static synchronized <T> Capability<T> get(CapabilityToken<T> type) {
		return (Capability<T>) capabilities.computeIfAbsent(type.getType(), name -> new Capability<>());
	}

	/** Host side: a type registered by RegisterCapabilitiesEvent. */
	static synchronized void register(Class<?> type) {
		capabilities.computeIfAbsent(type.getName(), name -> new Capability<>());
	}
}
