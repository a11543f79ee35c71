// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
	public static final BooleanProperty f_61362_ = BooleanProperty.create("waterlogged");
	public static final BooleanProperty f_61443_ = BooleanProperty.create("lit");
	public static final BooleanProperty f_61446_ = BooleanProperty.create("open");
	public static final DirectionProperty f_61372_ = DirectionProperty.create("facing", Direction.values());
	public static final DirectionProperty f_61374_ = DirectionProperty.create("facing", Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);
	public static final EnumProperty<AttachFace> f_61376_ = EnumProperty.create("face", AttachFace.class);
	public static final EnumProperty<SlabType> f_61397_ = EnumProperty.create("type", SlabType.class);
	public static final IntegerProperty f_61390_ = IntegerProperty.create("rotation", 0, 15);
	public static final IntegerProperty f_61410_ = IntegerProperty.create("age", 0, 15);
}
