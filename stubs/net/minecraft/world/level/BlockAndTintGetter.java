// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.Direction;

public interface BlockAndTintGetter extends BlockGetter {
	float m_7717_(Direction direction, boolean shade);
}
