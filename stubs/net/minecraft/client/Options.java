// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client;

public class Options {
	public boolean f_92062_;
	public boolean f_92063_;
	public String f_92075_ = "en_us";
	public final KeyMapping f_92095_ = new KeyMapping("key.use", 1, "key.categories.gameplay");
}
