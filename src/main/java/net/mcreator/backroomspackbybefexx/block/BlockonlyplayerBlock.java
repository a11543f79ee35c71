/*
 * Block that entities pass through, that hides no neighbouring faces, that lets skylight down and
 * that cannot be mined. Once placed, it runs a no-argument procedure every 10 ticks by scheduling
 * a tick for itself and rescheduling inside that tick. Any entity standing in it is handed to a
 * second procedure.
 */
package net.mcreator.backroomspackbybefexx.block;

import net.mcreator.backroomspackbybefexx.procedures.BlockonlyplayerPriObnovlieniiTikaProcedure;
import net.mcreator.backroomspackbybefexx.procedures.BlockonlyplayerPriStolknovieniiSushchnostiSBlokomProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class BlockonlyplayerBlock extends Block {
	public BlockonlyplayerBlock() {
		// Strength -1 makes it unbreakable by hand. No-collision lets entities enter the block
		// space, which the entity-inside hook below relies on.
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56744_).m_60913_(-1, 3600000).m_60910_().m_60955_().m_60924_((bs, br, bp) -> false));
	}

	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	@Override
	public void m_6807_(BlockState blockstate, Level world, BlockPos pos, BlockState oldState, boolean moving) {
		super.m_6807_(blockstate, world, pos, oldState, moving);
		world.m_186460_(pos, this, 10);
	}

	@Override
	public void m_213897_(BlockState blockstate, ServerLevel world, BlockPos pos, RandomSource random) {
		super.m_213897_(blockstate, world, pos, random);
		BlockonlyplayerPriObnovlieniiTikaProcedure.execute();
		// Rescheduling keeps the loop going. Without it, the procedure would run only once, 10
		// ticks after placement.
		world.m_186460_(pos, this, 10);
	}

	@Override
	public void m_7892_(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.m_7892_(blockstate, world, pos, entity);
		BlockonlyplayerPriStolknovieniiSushchnostiSBlokomProcedure.execute(entity);
	}
}
