// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;

import net.minecraft.util.StringRepresentable;

public abstract class Property<T extends Comparable<T>> {
	private final String name;
	private final List<T> values;

	protected Property(String name, List<T> values) {
		this.name = name;
		this.values = List.copyOf(values);
	}

	public String m_61708_() {
		return name;
	}

	public Collection<T> m_6908_() {
		return values;
	}

	/** Host side: the value's name as a block state string shows it. */
	public String getName(T value) {
		return value instanceof StringRepresentable s ? s.getSerializedName() : value.toString();
	}

	@Override
	public String toString() {
		// Vanilla also prints the class and values; here it is the name only.
		return name;
	}
}
