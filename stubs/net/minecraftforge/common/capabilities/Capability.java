// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.common.capabilities;

/** A capability, one instance per type name (see CapabilityManager); providers compare it by identity. */
public class Capability<T> {
	Capability() {
	}
}
