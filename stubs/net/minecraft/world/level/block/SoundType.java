// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.block;

/** The sounds a block makes: audio, so only named here. */
public class SoundType {
	public static final SoundType f_56736_ = new SoundType("wood");
	public static final SoundType f_56742_ = new SoundType("stone");
	public static final SoundType f_56743_ = new SoundType("metal");
	public static final SoundType f_56744_ = new SoundType("glass");
	public static final SoundType f_56745_ = new SoundType("wool");
	public static final SoundType f_56750_ = new SoundType("slime_block");
	public static final SoundType f_154674_ = new SoundType("azalea_leaves");
	private final String name;

	private SoundType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
