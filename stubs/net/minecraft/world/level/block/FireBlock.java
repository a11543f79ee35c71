// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Host side: fire, which ages by 0 or 1 every 30 to 39 ticks; nothing in the host burns as fuel, so a fire older than 3 goes out. */
public class FireBlock extends Block {
	public FireBlock(BlockBehaviour.Properties properties) {
		super(properties);
		m_49959_(f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61410_, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(BlockStateProperties.f_61410_);
	}

	@Override
	public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
		level.m_186460_(pos, this, 30 + level.f_46441_.m_188503_(10));
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		int age = state.m_61143_(BlockStateProperties.f_61410_);
		// Unlike vanilla fire, this stub never spreads, burns neighbours, or checks rain or the
		// block below.
		if (age > 3) {
			level.m_7471_(pos, false);
			return;
		}
		level.m_186460_(pos, this, 30 + random.m_188503_(10));
		int older = Math.min(15, age + random.m_188503_(3) / 2);
		if (older != age)
			level.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61410_, older), 4);
	}
}
