// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	protected Level level;
	private boolean remove;

	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos.m_7949_();
	}

	/** Host side. */
	public BlockEntityType<?> getType() {
		return type;
	}

	/** Host side. */
	public BlockPos getBlockPos() {
		return worldPosition;
	}

	/** Host side. */
	public Level getLevel() {
		return level;
	}

	/** Host side: the level keeping this block entity. */
	public void setLevel(Level level) {
		this.level = level;
	}

	/** Host side. */
	public boolean isRemoved() {
		return remove;
	}

	/** Host side. */
	public void setRemoved() {
		this.remove = true;
	}

	public void m_142466_(CompoundTag tag) {
	}

	protected void m_183515_(CompoundTag tag) {
	}

	public CompoundTag m_187480_() {
		CompoundTag tag = new CompoundTag();
		m_183515_(tag);
		tag.m_128359_("id", String.valueOf(ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type)));
		tag.m_128405_("x", worldPosition.m_123341_());
		tag.m_128405_("y", worldPosition.m_123342_());
		tag.m_128405_("z", worldPosition.m_123343_());
		return tag;
	}

	/** Host side: a block entity of the saved type, read back from what m_187480_ wrote. */
	public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag) {
		BlockEntityType<?> type = ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id")));
		if (type == null)
			return null;
		BlockEntity entity = type.create(pos, state);
		entity.m_142466_(tag);
		return entity;
	}

	public void m_6596_() {
	}
}
