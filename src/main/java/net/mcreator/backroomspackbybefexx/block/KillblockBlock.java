/*
 * Makes a block that applies Float.MAX_VALUE through entity.m_6469_ to an entity passed to any of
 * its three entity callbacks, and gives it a collision box inset slightly on every side. Each
 * callback runs the superclass behaviour first and then calls killEntity, so the skip rules there
 * apply to all three.
 */
package net.mcreator.backroomspackbybefexx.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class KillblockBlock extends Block {
	/**
	 * The box is inset 0.05 from each face, so it spans 0.05 to 15.95 on every axis instead of the
	 * whole 0 to 16.
	 */
	private static final VoxelShape COLLISION_SHAPE = Block.m_49796_(0.05, 0.05, 0.05, 15.95, 15.95, 15.95);

	public KillblockBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56742_).m_60913_(-1F, 3600000F).m_60955_());
	}

	@Override
	public VoxelShape m_5939_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return COLLISION_SHAPE;
	}

	@Override
	public void m_141947_(Level world, BlockPos pos, BlockState blockState, Entity entity) {
		super.m_141947_(world, pos, blockState, entity);
		killEntity(world, entity);
	}

	@Override
	public void m_7892_(BlockState blockstate, Level world, BlockPos pos, Entity entity) {
		super.m_7892_(blockstate, world, pos, entity);
		killEntity(world, entity);
	}

	@Override
	public void m_142072_(Level world, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
		super.m_142072_(world, state, pos, entity, fallDistance);
		killEntity(world, entity);
	}

	private void killEntity(Level world, Entity entity) {
		// Nothing happens when world.m_5776_() is true or entity.m_6084_() is false, and a Player
		// whose m_7500_() is true is spared.
		if (world.m_5776_() || !entity.m_6084_()) return;
		if (entity instanceof Player player && player.m_7500_()) return;
		entity.m_6469_(world.m_269111_().m_269341_(), Float.MAX_VALUE);
	}
}
