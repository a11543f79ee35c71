// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
	byte getId();

	Tag m_6426_();

	/** Host side: the binary NBT body of this tag. */
	void write(DataOutput out) throws IOException;

	/** Host side: reads the body of a tag of the given type. */
	static Tag read(byte id, DataInput in) throws IOException {
		return switch (id) {
			case 1 -> new NumericTag(id, in.readByte());
			case 2 -> new NumericTag(id, in.readShort());
			case 3 -> new NumericTag(id, in.readInt());
			case 4 -> new NumericTag(id, in.readLong());
			case 5 -> new NumericTag(id, in.readFloat());
			case 6 -> new NumericTag(id, in.readDouble());
			case 7, 11, 12 -> ArrayTag.read(id, in);
			case 8 -> StringTag.m_129297_(in.readUTF());
			case 9 -> ListTag.read(in);
			case 10 -> CompoundTag.read(in);
			default -> throw new IOException("Unknown tag type " + id);
		};
	}
}
