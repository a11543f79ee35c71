/*
 * Emits two particle streams from the face a block points toward, reading its facing from the
 * block state on each call. The emission point sits 0.15 beyond that face, and particles drift
 * outward from it.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class EnginePriObnovlieniiTikaProcedure {
	/**
	 * This overload only prints a message to standard output and emits nothing.
	 */
	public static void execute() {
		System.out.println("[ENGINE] ОШИБКА: блок вызывает пустую функцию без координат!");
	}

	public static void execute(LevelAccessor world, double x, double y, double z) {
		if (world == null) return;
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		BlockState blockState = world.m_8055_(pos);
		// Blocks with neither facing property fall back to north.
		Direction dir = Direction.NORTH;
		if (blockState.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
			dir = blockState.m_61143_(HorizontalDirectionalBlock.f_54117_);
		} else if (blockState.m_61138_(BlockStateProperties.f_61372_)) {
			dir = blockState.m_61143_(BlockStateProperties.f_61372_);
		}
		// For face-attached blocks the attachment overrides the horizontal facing: floor emits
		// upward, ceiling downward, and wall keeps the facing.
		if (blockState.m_61138_(FaceAttachedHorizontalDirectionalBlock.f_53179_)) {
			var face = blockState.m_61143_(FaceAttachedHorizontalDirectionalBlock.f_53179_);
			if (face == AttachFace.FLOOR) {
				dir = Direction.UP;
			} else if (face == AttachFace.CEILING) {
				dir = Direction.DOWN;
			}
		}
		double px = x + 0.5;
		double py = y + 0.5;
		double pz = z + 0.5;
		double vx = 0.0;
		double vy = 0.05;
		double vz = 0.0;
		// Example: a block at z=10 facing north emits at z=9.85, moving -0.07 in z while drifting
		// up at 0.05. Only the up case uses the faster 0.09.
		if (dir == Direction.NORTH) {
			pz = z - 0.15;
			vz = -0.07;
		} else if (dir == Direction.SOUTH) {
			pz = z + 1.15;
			vz = 0.07;
		} else if (dir == Direction.WEST) {
			px = x - 0.15;
			vx = -0.07;
		} else if (dir == Direction.EAST) {
			px = x + 1.15;
			vx = 0.07;
		} else if (dir == Direction.UP) {
			py = y + 1.15;
			vy = 0.09;
		} else if (dir == Direction.DOWN) {
			py = y - 0.15;
			vy = -0.07;
		}
		if (world instanceof ServerLevel _level) {
			// With count 0, the three offsets serve as a direction scaled by the speed argument 1.
			// One particle then moves at (vx, vy, vz) instead of being scattered.
			_level.m_8767_(ParticleTypes.f_123777_, px, py, pz, 0, vx, vy, vz, 1);
			_level.m_8767_(ParticleTypes.f_123762_, px, py, pz, 0, vx, vy, vz, 1);
		}
	}
}
