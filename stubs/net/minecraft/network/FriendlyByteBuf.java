// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/** Minecraft's packet buffer over a netty ByteBuf. */
public class FriendlyByteBuf {
	/**
	 * Minecraft's FriendlyByteBuf extends ByteBuf itself; this stub only wraps one and forwards
	 * the few calls shown here.
	 */
	private final ByteBuf source;

	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}

	public FriendlyByteBuf writeInt(int v) {
		source.writeInt(v);
		return this;
	}

	public int readInt() {
		return source.readInt();
	}

	public FriendlyByteBuf writeLong(long v) {
		source.writeLong(v);
		return this;
	}

	public long readLong() {
		return source.readLong();
	}

	public FriendlyByteBuf writeBoolean(boolean v) {
		source.writeBoolean(v);
		return this;
	}

	public boolean readBoolean() {
		return source.readBoolean();
	}

	public FriendlyByteBuf writeByte(int v) {
		source.writeByte(v);
		return this;
	}

	public byte readByte() {
		return source.readByte();
	}

	public FriendlyByteBuf writeFloat(float v) {
		source.writeFloat(v);
		return this;
	}

	public float readFloat() {
		return source.readFloat();
	}

	public FriendlyByteBuf writeDouble(double v) {
		source.writeDouble(v);
		return this;
	}

	public double readDouble() {
		return source.readDouble();
	}

	public FriendlyByteBuf m_130130_(int value) {
		while ((value & -128) != 0) {
			source.writeByte(value & 127 | 128);
			value >>>= 7;
		}
		source.writeByte(value);
		return this;
	}

	public int m_130242_() {
		int value = 0, shift = 0;
		byte b;
		do {
			b = source.readByte();
			value |= (b & 127) << shift;
			shift += 7;
			if (shift > 35)
				throw new RuntimeException("VarInt too big");
		} while ((b & 128) != 0);
		return value;
	}

	public FriendlyByteBuf m_130089_(int[] array) {
		m_130130_(array.length);
		for (int i : array)
			m_130130_(i);
		return this;
	}

	public int[] m_130100_() {
		int[] array = new int[m_130242_()];
		for (int i = 0; i < array.length; i++)
			array[i] = m_130242_();
		return array;
	}

	public FriendlyByteBuf m_130087_(byte[] array) {
		m_130130_(array.length);
		source.writeBytes(array);
		return this;
	}

	public byte[] m_130052_() {
		byte[] array = new byte[m_130242_()];
		source.readBytes(array);
		return array;
	}

	public FriendlyByteBuf m_130072_(String s, int maxLength) {
		if (s.length() > maxLength)
			throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
		return m_130087_(s.getBytes(StandardCharsets.UTF_8));
	}

	public FriendlyByteBuf m_130070_(String s) {
		return m_130072_(s, 32767);
	}

	/**
	 * A string that is too long throws IllegalArgumentException here, after the bytes are decoded;
	 * Minecraft throws a DecoderException and also checks the byte length first.
	 */
	public String m_130136_(int maxLength) {
		String s = new String(m_130052_(), StandardCharsets.UTF_8);
		if (s.length() > maxLength)
			throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
		return s;
	}

	public String m_130277_() {
		return m_130136_(32767);
	}

	public FriendlyByteBuf m_130064_(BlockPos pos) {
		source.writeLong(pos.m_121878_());
		return this;
	}

	public BlockPos m_130135_() {
		return BlockPos.m_122022_(source.readLong());
	}

	public FriendlyByteBuf m_130077_(UUID id) {
		source.writeLong(id.getMostSignificantBits());
		source.writeLong(id.getLeastSignificantBits());
		return this;
	}

	public UUID m_130259_() {
		return new UUID(source.readLong(), source.readLong());
	}

	/**
	 * The wire format differs from Minecraft's: Minecraft writes the tag straight into the buffer
	 * (a type byte of 0 for null), while this stub writes a 1 and then a length-prefixed byte
	 * array. Only this stub can read what it writes.
	 */
	public FriendlyByteBuf m_130079_(CompoundTag tag) {
		if (tag == null) {
			source.writeByte(0);
			return this;
		}
		source.writeByte(1);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			tag.write(new DataOutputStream(bytes));
			return m_130087_(bytes.toByteArray());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * There is no size limit on the tag read here, unlike Minecraft's reader.
	 */
	public CompoundTag m_130260_() {
		if (source.readByte() == 0)
			return null;
		try {
			return (CompoundTag) Tag.read((byte) 10, new DataInputStream(new ByteArrayInputStream(m_130052_())));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The whole saved stack is written as one tag; Minecraft writes a presence flag, the item id,
	 * the count and then the tag.
	 */
	public FriendlyByteBuf m_130055_(ItemStack stack) {
		return m_130079_(stack.m_41619_() ? null : stack.m_41739_(new CompoundTag()));
	}

	public ItemStack m_130267_() {
		CompoundTag tag = m_130260_();
		return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
	}
}
