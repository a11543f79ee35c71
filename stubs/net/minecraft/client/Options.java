// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
	public boolean f_92062_;
	public boolean f_92063_;
	public String f_92075_ = "en_us";
	public final KeyMapping f_92095_ = new KeyMapping("key.use", 1, "key.categories.gameplay");
	/** Host side: the attack key (left mouse button). */
	public final KeyMapping keyAttack = new KeyMapping("key.attack", 0, "key.categories.gameplay");
	/** Host side: the key mappings in the controls list (the mods' ones added by RegisterKeyMappingsEvent). */
	public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack, f_92095_));
}
