// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.common.capabilities;

/** A capability, one instance per type name (see CapabilityManager); providers compare it by identity. */
public class Capability<T> {
	private final String name;

	Capability(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Capability[" + name + "]";
	}
}
