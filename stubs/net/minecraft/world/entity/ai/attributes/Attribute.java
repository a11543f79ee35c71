// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
	private final String descriptionId;
	private final double defaultValue, min, max;

	public Attribute(String descriptionId, double defaultValue, double min, double max) {
		this.descriptionId = descriptionId;
		this.defaultValue = defaultValue;
		this.min = min;
		this.max = max;
	}

	/** Host side. */
	public double getDefaultValue() {
		return defaultValue;
	}

	/** Host side: the value kept within the attribute's range. */
	public double sanitizeValue(double value) {
		return Math.max(min, Math.min(max, value));
	}

	/** Host side. */
	public String getDescriptionId() {
		return descriptionId;
	}
}
