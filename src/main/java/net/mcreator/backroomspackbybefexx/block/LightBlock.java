/*
 * Runs a flickering block. While LIT is true, m_213898_ may switch it off, more readily when a
 * live Monster is inside a box grown by 10.0 around it, and hands m_186460_ a delay; m_213897_
 * turns LIT back on with a sound. m_214162_ adds random sounds and particles only while LIT, and
 * the constructor's lambda maps LIT true to 15 and false to 0.
 */
package net.mcreator.backroomspackbybefexx.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.AABB;

public class LightBlock extends Block {

	public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

	public LightBlock() {
		// The lambda reads LIT from each state, so the value follows every LIT change made through
		// m_7731_ with no further code.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56744_).m_60913_(-1f, 3600000F).m_60953_(state -> state.m_61143_(LIT) ? 15 : 0).m_60955_());
		this.m_49959_((this.f_49792_.m_61090_()).m_61124_(LIT, true));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(LIT);
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public boolean m_6724_(BlockState state) {
		return true;
	}

	@Override
	public void m_213898_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		if (!state.m_61143_(LIT)) return;

		AABB scanBox = new AABB(pos).m_82400_(10.0);
		// Only entities whose m_6084_() is true count, and one match is enough.
		boolean monsterNearby = !world.m_6443_(Monster.class, scanBox, entity -> entity.m_6084_()).isEmpty();

		// With a monster present, the switch-off goes through m_188503_(3) and uses a delay of 6
		// plus m_188503_(8), for example 9 when that roll gives 3. Otherwise, or when that roll
		// misses, a fresh m_188503_(60) roll uses a fixed delay of 4.
		if (monsterNearby && random.m_188503_(3) == 0) {
			world.m_7731_(pos, state.m_61124_(LIT, false), 3);
			world.m_186460_(pos, this, 6 + random.m_188503_(8));
		} else if (random.m_188503_(60) == 0) {
			world.m_7731_(pos, state.m_61124_(LIT, false), 3);
			world.m_186460_(pos, this, 4);
		}
	}

	@Override
	public void m_213897_(BlockState state, ServerLevel world, BlockPos pos, RandomSource random) {
		// This is the only method here that sets LIT back to true, so it ends each off period
		// begun in m_213898_. An already lit state is left as is.
		if (!state.m_61143_(LIT)) {
			world.m_7731_(pos, state.m_61124_(LIT, true), 3);
			world.m_5594_(null, pos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.3f, 1.8f);
		}
	}

	@Override
	public void m_214162_(BlockState state, Level world, BlockPos pos, RandomSource random) {
		if (!state.m_61143_(LIT)) return;

		double x = pos.m_123341_() + 0.5;
		double y = pos.m_123342_() + 0.5;
		double z = pos.m_123343_() + 0.5;

		// The two rolls are independent, so one call can play both sounds, one of them, or
		// neither.
		if (random.m_188503_(3) == 0) {
			world.m_7785_(x, y, z, SoundEvents.f_11737_, SoundSource.BLOCKS, 0.08f, 0.5f, false);
		}

		if (random.m_188503_(50) == 0) {
			// The particle starts at the block's lower y plus 0.05, with x and z offset by
			// (m_188500_() − 0.5) × 0.7. For example, the offset is 0.28 when m_188500_() returns
			// 0.9. It drifts with y velocity −0.01.
			world.m_7106_(ParticleTypes.f_175830_, x + (random.m_188500_() - 0.5) * 0.7, pos.m_123342_() + 0.05, z + (random.m_188500_() - 0.5) * 0.7,
					(random.m_188500_() - 0.5) * 0.04, -0.01, (random.m_188500_() - 0.5) * 0.04);
			world.m_7785_(x, y, z, SoundEvents.f_12374_, SoundSource.BLOCKS, 0.25f, 1.8f, false);
		}
	}
}
