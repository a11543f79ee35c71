// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.network;

/** A player's connection: in memory for the local client of a single-player world, or from an address. */
public class Connection {
	private final String address;

	/** Host side: a connection from an IP address, or "local" for the in-memory one. */
	public Connection(String address) {
		this.address = address;
	}

	public boolean m_129531_() {
		return address.equals("local");
	}

	/** Host side: the IP address the player connects from ("local" in memory). */
	public String getAddress() {
		return address;
	}
}
