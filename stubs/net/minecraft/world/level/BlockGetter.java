// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.Direction;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter extends LevelHeightAccessor {
	BlockState m_8055_(BlockPos pos);

	BlockEntity m_7702_(BlockPos pos);

	default FluidState m_6425_(BlockPos pos) {
		return m_8055_(pos).m_60819_();
	}

	/** The first block shape the segment meets (the blocks it passes are searched within its bounds). */
	default BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.getFrom(), to = context.getTo();
		BlockHitResult best = null;
		double bestDist = Double.MAX_VALUE;
		for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274446_(from), BlockPos.m_274446_(to))) {
			BlockState state = m_8055_(pos);
			for (AABB box : context.getBlockShape(state, this, pos).move(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).toAabbs()) {
				Vec3 hit = box.clip(from, to).orElse(null);
				if (hit != null && hit.m_82557_(from) < bestDist) {
					bestDist = hit.m_82557_(from);
					best = new BlockHitResult(hit, faceOf(box, hit), pos.m_7949_(), false);
				}
			}
		}
		if (best != null)
			return best;
		Vec3 d = from.m_82546_(to);
		return BlockHitResult.m_82426_(to, Math.abs(d.f_82479_) > Math.abs(d.f_82481_) ? (d.f_82479_ > 0 ? Direction.EAST : Direction.WEST) : (d.f_82481_ > 0 ? Direction.SOUTH : Direction.NORTH), BlockPos.m_274446_(to));
	}

	/** Host side: the face of a box a point on its surface lies on. */
	private static Direction faceOf(AABB box, Vec3 p) {
		double[] gaps = {p.f_82480_ - box.f_82289_, box.f_82292_ - p.f_82480_, p.f_82481_ - box.f_82290_, box.f_82293_ - p.f_82481_, p.f_82479_ - box.f_82288_, box.f_82291_ - p.f_82479_};
		Direction[] faces = {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};
		int best = 0;
		for (int i = 1; i < 6; i++)
			if (Math.abs(gaps[i]) < Math.abs(gaps[best]))
				best = i;
		return faces[best];
	}
}
