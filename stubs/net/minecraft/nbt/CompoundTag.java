// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
	/**
	 * Keys keep insertion order, so write and toString follow it; Minecraft's compound uses a
	 * HashMap, whose order is unspecified.
	 */
	private final Map<String, Tag> tags = new LinkedHashMap<>();

	static CompoundTag read(DataInput in) throws IOException {
		CompoundTag tag = new CompoundTag();
		// No depth or size limit is enforced here; Minecraft's reader throws past a nesting depth
		// of 512.
		for (byte id; (id = in.readByte()) != 0;) {
			String key = in.readUTF();
			tag.tags.put(key, Tag.read(id, in));
		}
		return tag;
	}

	@Override
	public void write(DataOutput out) throws IOException {
		for (Map.Entry<String, Tag> e : tags.entrySet()) {
			out.writeByte(e.getValue().getId());
			out.writeUTF(e.getKey());
			e.getValue().write(out);
		}
		out.writeByte(0);
	}

	@Override
	public byte getId() {
		return 10;
	}

	@Override
	public CompoundTag m_6426_() {
		CompoundTag copy = new CompoundTag();
		tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
		return copy;
	}

	public Tag m_128365_(String key, Tag value) {
		return tags.put(key, value);
	}

	public void m_128344_(String key, byte v) {
		tags.put(key, new NumericTag((byte) 1, v));
	}

	public void m_128379_(String key, boolean v) {
		m_128344_(key, (byte) (v ? 1 : 0));
	}

	public void m_128405_(String key, int v) {
		tags.put(key, new NumericTag((byte) 3, v));
	}

	public void m_128356_(String key, long v) {
		tags.put(key, new NumericTag((byte) 4, v));
	}

	public void m_128350_(String key, float v) {
		tags.put(key, new NumericTag((byte) 5, v));
	}

	public void m_128347_(String key, double v) {
		tags.put(key, new NumericTag((byte) 6, v));
	}

	public void m_128359_(String key, String v) {
		tags.put(key, StringTag.m_129297_(v));
	}

	public void m_128385_(String key, int[] v) {
		long[] l = new long[v.length];
		for (int i = 0; i < v.length; i++)
			l[i] = v[i];
		tags.put(key, new ArrayTag((byte) 11, l));
	}

	public void m_128388_(String key, long[] v) {
		tags.put(key, new ArrayTag((byte) 12, v.clone()));
	}

	public void m_128362_(String key, UUID id) {
		m_128385_(key, new int[] {(int) (id.getMostSignificantBits() >> 32), (int) id.getMostSignificantBits(), (int) (id.getLeastSignificantBits() >> 32), (int) id.getLeastSignificantBits()});
	}

	public boolean m_128403_(String key) {
		return tags.get(key) instanceof ArrayTag a && a.getId() == 11 && a.values().length == 4;
	}

	public UUID m_128342_(String key) {
		int[] v = m_128465_(key);
		if (v.length != 4)
			throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + v.length + ".");
		return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
	}

	public boolean m_128441_(String key) {
		return tags.containsKey(key);
	}

	private Number number(String key) {
		return tags.get(key) instanceof NumericTag n ? n.value() : 0;
	}

	public boolean m_128471_(String key) {
		return number(key).byteValue() != 0;
	}

	public int m_128451_(String key) {
		return number(key).intValue();
	}

	public long m_128454_(String key) {
		return number(key).longValue();
	}

	public float m_128457_(String key) {
		return number(key).floatValue();
	}

	public double m_128459_(String key) {
		return number(key).doubleValue();
	}

	public String m_128461_(String key) {
		return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
	}

	/**
	 * Returns a copy; Minecraft returns the tag's own array, so writes to it change the tag there.
	 */
	public int[] m_128465_(String key) {
		if (!(tags.get(key) instanceof ArrayTag a) || a.getId() != 11)
			return new int[0];
		long[] l = a.values();
		int[] v = new int[l.length];
		for (int i = 0; i < l.length; i++)
			v[i] = (int) l[i];
		return v;
	}

	public long[] m_128467_(String key) {
		return tags.get(key) instanceof ArrayTag a && a.getId() == 12 ? a.values() : new long[0];
	}

	public CompoundTag m_128469_(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	public ListTag m_128437_(String key, int type) {
		return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.elementType() == type) ? l : new ListTag();
	}

	public void m_128473_(String key) {
		tags.remove(key);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof CompoundTag c && c.tags.equals(tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		// Prints Java map text (key=value), not Minecraft's SNBT form (key:value).
		return tags.toString();
	}
}
