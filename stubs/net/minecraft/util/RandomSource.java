// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
	private final Random random;

	private RandomSource(Random random) {
		this.random = random;
	}

	public static RandomSource m_216327_() {
		return new RandomSource(new Random());
	}

	/** Host side: a seeded source, so that a level's randomness can be repeated. */
	public static RandomSource create(long seed) {
		return new RandomSource(new Random(seed));
	}

	public void m_188584_(long seed) {
		random.setSeed(seed);
	}

	public int m_188503_(int bound) {
		return random.nextInt(bound);
	}

	public double m_188500_() {
		return random.nextDouble();
	}

	public float m_188501_() {
		return random.nextFloat();
	}
}
