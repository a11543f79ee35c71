// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
	private final BlockPos relativePos;
	protected boolean replaceClicked = true;

	public BlockPlaceContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
		super(player, hand, hitResult);
		this.relativePos = hitResult.m_82425_().m_121945_(hitResult.m_82434_());
		this.replaceClicked = m_43725_().m_8055_(hitResult.m_82425_()).m_60734_().m_6864_(m_43725_().m_8055_(hitResult.m_82425_()), this);
	}

	@Override
	public BlockPos m_8083_() {
		return replaceClicked ? super.m_8083_() : relativePos;
	}

	/** Host side: whether the block can go where it would be placed. */
	public boolean canPlace() {
		return replaceClicked || m_43725_().m_8055_(m_8083_()).m_60734_().m_6864_(m_43725_().m_8055_(m_8083_()), this);
	}
}
