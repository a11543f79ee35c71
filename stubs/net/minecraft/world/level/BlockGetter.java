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

	/** The first block shape the segment meets, walking the blocks it passes in order; a miss at its end otherwise. */
	default BlockHitResult m_45547_(ClipContext context) {
		Vec3 from = context.getFrom(), to = context.getTo();
		double[] start = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
		int[] cell = new int[3], step = new int[3];
		double[] next = new double[3], each = new double[3];
		for (int a = 0; a < 3; a++) {
			cell[a] = (int) Math.floor(start[a]);
			step[a] = d[a] > 0 ? 1 : d[a] < 0 ? -1 : 0;
			each[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : 1 / Math.abs(d[a]);
			next[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : (step[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a]) * each[a];
		}
		while (true) {
			BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
			BlockState state = m_8055_(pos);
			BlockHitResult best = null;
			// Only block shapes are tested; vanilla also clips the fluid shape the context asks
			// for.
			for (AABB box : context.getBlockShape(state, this, pos).move(cell[0], cell[1], cell[2]).toAabbs()) {
				Vec3 hit = box.clip(from, to).orElse(null);
				if (hit != null && (best == null || hit.m_82557_(from) < best.m_82450_().m_82557_(from)))
					best = new BlockHitResult(hit, faceOf(box, hit), pos, false);
			}
			if (best != null)
				return best;
			int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
			if (next[a] > 1) {
				int main = Math.abs(d[0]) >= Math.abs(d[1]) && Math.abs(d[0]) >= Math.abs(d[2]) ? 0 : Math.abs(d[1]) >= Math.abs(d[2]) ? 1 : 2;
				Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
				return BlockHitResult.miss(to, faces[main][d[main] > 0 ? 1 : 0], BlockPos.m_274446_(to));
			}
			cell[a] += step[a];
			next[a] += each[a];
		}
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
