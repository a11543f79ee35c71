// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
	IN_GAME
}
