// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
	protected final StateDefinition<Block, BlockState> f_49792_;
	private BlockState defaultState;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		m_7926_(builder);
		this.f_49792_ = builder.create(BlockState::new);
		m_49959_(f_49792_.m_61090_());
	}

	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void m_49959_(BlockState state) {
		this.defaultState = state;
	}

	public final BlockState m_49966_() {
		return defaultState;
	}

	/** Host side. */
	public BlockBehaviour.Properties properties() {
		return properties;
	}

	/** Host side. */
	public StateDefinition<Block, BlockState> getStateDefinition() {
		return f_49792_;
	}

	@Override
	public Item m_5456_() {
		return Item.BY_BLOCK.getOrDefault(this, net.minecraft.world.item.Items.f_41852_);
	}

	@Override
	public String toString() {
		return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
	}

	private static final List<BlockState> STATE_BY_ID = new ArrayList<>();
	private static final Map<BlockState, Integer> ID_BY_STATE = new IdentityHashMap<>();

	/** The number of a state, counted over the states of every registered block in registration order. */
	public static int m_49956_(BlockState state) {
		if (state == null)
			return 0;
		numberStates();
		Integer id = ID_BY_STATE.get(state);
		// A state of no registered block gives -1 here, where Minecraft's getId gives 0 for it, as
		// for null.
		return id == null ? -1 : id;
	}

	/** The state with a number (air's default state for an unknown one). */
	public static BlockState m_49803_(int id) {
		numberStates();
		return id >= 0 && id < STATE_BY_ID.size() ? STATE_BY_ID.get(id) : Blocks.f_50016_.m_49966_();
	}

	/** Host side: numbers the states of blocks registered since the last call, after those numbered before. */
	private static synchronized void numberStates() {
		for (Block block : ForgeRegistries.BLOCKS.getValues())
			if (!ID_BY_STATE.containsKey(block.m_49966_()))
				for (BlockState state : block.getStateDefinition().getPossibleStates()) {
					ID_BY_STATE.put(state, STATE_BY_ID.size());
					STATE_BY_ID.add(state);
				}
	}

	public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
		return Shapes.box(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
	}

	public BlockState m_5573_(BlockPlaceContext context) {
		return m_49966_();
	}

	public MutableComponent m_49954_() {
		ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
		return Component.m_237115_("block." + id.getNamespace() + "." + id.m_135815_());
	}

	public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
	}

	/** Fall damage is not simulated by the stand-in. */
	public void m_142072_(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
	}

	public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
	}
}
