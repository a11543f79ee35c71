// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/** Byte, int and long array tags in one class, told apart by their type id (7, 11, 12). */
public class ArrayTag implements Tag {
	private final byte id;
	private final long[] values;

	public ArrayTag(byte id, long[] values) {
		this.id = id;
		this.values = values;
	}

	public long[] values() {
		return values.clone();
	}

	static ArrayTag read(byte id, DataInput in) throws IOException {
		long[] v = new long[in.readInt()];
		for (int i = 0; i < v.length; i++)
			v[i] = id == 7 ? in.readByte() : id == 11 ? in.readInt() : in.readLong();
		return new ArrayTag(id, v);
	}

	@Override
	public byte getId() {
		return id;
	}

	@Override
	public Tag m_6426_() {
		return new ArrayTag(id, values.clone());
	}

	@Override
	public void write(DataOutput out) throws IOException {
		out.writeInt(values.length);
		for (long v : values) {
			if (id == 7)
				out.writeByte((int) v);
			else if (id == 11)
				out.writeInt((int) v);
			else
				out.writeLong(v);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ArrayTag a && a.id == id && Arrays.equals(a.values, values);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values);
	}
}
