// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> list = new ArrayList<>();
	private byte type;

	static ListTag read(DataInput in) throws IOException {
		ListTag tag = new ListTag();
		byte type = in.readByte();
		int n = in.readInt();
		for (int i = 0; i < n; i++)
			tag.add(Tag.read(type, in));
		return tag;
	}

	public byte elementType() {
		return type;
	}

	@Override
	public Tag get(int i) {
		return list.get(i);
	}

	@Override
	public int size() {
		return list.size();
	}

	@Override
	public Tag set(int i, Tag t) {
		// The type is not checked here; Minecraft throws on a tag of another type.
		return list.set(i, t);
	}

	@Override
	public void add(int i, Tag t) {
		if (type != 0 && t.getId() != type)
			throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
		type = t.getId();
		list.add(i, t);
	}

	@Override
	public Tag remove(int i) {
		// The element type stays set when the list empties; Minecraft resets it.
		return list.remove(i);
	}

	public CompoundTag m_128728_(int i) {
		return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public String m_128778_(int i) {
		return i >= 0 && i < list.size() && list.get(i) instanceof StringTag s ? s.getAsString() : "";
	}

	@Override
	public byte getId() {
		return 9;
	}

	@Override
	public ListTag m_6426_() {
		ListTag copy = new ListTag();
		for (Tag t : list)
			copy.add(t.m_6426_());
		return copy;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeByte(type);
		out.writeInt(list.size());
		for (Tag t : list)
			t.write(out);
	}
}
