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
}
