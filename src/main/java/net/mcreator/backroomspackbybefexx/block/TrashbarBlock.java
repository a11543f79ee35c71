/*
 * Defines a horizontally facing block that holds nine item stacks in its block entity and shows
 * them in the vanilla 3x3 dispenser menu. Placing it sets FACING opposite the player's look
 * direction, and FACING picks the outline that getShape returns. On the server, a right-click
 * plays a registered sound (or a vanilla fallback) and opens the block entity as a menu. Replacing
 * the block with a different one drops the stored stacks. The nested mod-bus subscriber builds the
 * block entity type into the static BLOCK_ENTITY_TYPE, which the block entity constructor reads,
 * so registration has to run before any block entity is created.
 */
package net.mcreator.backroomspackbybefexx.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.jetbrains.annotations.Nullable;

public class TrashbarBlock extends Block implements EntityBlock {

	/**
	 * Reuses the vanilla horizontal facing property, so only NORTH, EAST, SOUTH and WEST occur;
	 * SOUTH falls to the default case in getShape.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

	/**
	 * Set only by the registration supplier in ModBlockEntities, and null until that supplier
	 * runs.
	 */
	public static BlockEntityType<TrashbarBlockEntity> BLOCK_ENTITY_TYPE;

	public TrashbarBlock() {
		// Hardness 5 and blast resistance 10. noOcclusion keeps neighbouring faces from being
		// culled, and the always-false predicate means the block never conducts redstone.
		super(BlockBehaviour.Properties.m_284310_()
				.m_60918_(SoundType.f_56743_)
				.m_60913_(5f, 10f)
				.m_60955_()
				.m_60924_((bs, br, bp) -> false));
		// The default state faces NORTH until placement sets the real facing.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	/**
	 * Lets skylight pass straight down, and the next override blocks no light, so the block does
	 * not darken what is below it.
	 */
	@Override
	public boolean m_7420_(BlockState state, BlockGetter reader, BlockPos pos) {
		return true;
	}

	@Override
	public int m_7753_(BlockState state, BlockGetter worldIn, BlockPos pos) {
		return 0;
	}

	/**
	 * An empty visual shape; the outline and hit tests use getShape below.
	 */
	@Override
	public VoxelShape m_5909_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.m_83040_();
	}

	@Override
	public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Sizes are in pixels of a 16-pixel block. Every case unions a 10x12x10 body from y 0 to
		// 12, a half-pixel lid at y 12 to 12.5, and four one-pixel rim bars at y 11 to 12 spanning
		// x and z 2 to 14. The cases only split the rim differently, so the union is the same ring
		// for every facing.
		switch (state.m_61143_(FACING)) {
			case NORTH: {
				return Shapes.m_83124_(m_49796_(3,  0, 3, 13,  12, 13),
						m_49796_(3, 12, 3, 13, 12.5, 13), m_49796_(3, 11, 2, 13, 12,  3),
						m_49796_(3, 11, 13, 13, 12, 14), m_49796_(13, 11, 2, 14, 12, 14),
						m_49796_(2, 11, 2,  3, 12, 14)
				);
			}
			case EAST: {
				return Shapes.m_83124_(m_49796_(3,  0, 3, 13,  12, 13),
						m_49796_(3, 12, 3, 13, 12.5, 13), m_49796_(13, 11, 3, 14, 12, 13),
						m_49796_(2, 11, 3,  3, 12, 13), m_49796_(2, 11, 13, 14, 12, 14),
						m_49796_(2, 11, 2, 14, 12,  3)
				);
			}
			case WEST: {
				return Shapes.m_83124_(m_49796_(3,  0, 3, 13,  12, 13),
						m_49796_(3, 12, 3, 13, 12.5, 13), m_49796_(2, 11, 3,  3, 12, 13),
						m_49796_(13, 11, 3, 14, 12, 13), m_49796_(2, 11, 2, 14, 12,  3),
						m_49796_(2, 11, 13, 14, 12, 14)
				);
			}
			default: {
				return Shapes.m_83124_(m_49796_(3,  0, 3, 13,  12, 13),
						m_49796_(3, 12, 3, 13, 12.5, 13), m_49796_(3, 11, 13, 13, 12, 14),
						m_49796_(3, 11, 2, 13, 12,  3), m_49796_(2, 11, 2,  3, 12, 14),
						m_49796_(13, 11, 2, 14, 12, 14)
				);
			}
		}
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		// FACING must be added here; otherwise setting it in the constructor would throw, because
		// the state would have no such property.
		builder.m_61104_(FACING);
	}

	@Override
	public BlockState m_5573_(BlockPlaceContext context) {
		// Faces back toward the placer: a player looking north places a block facing south.
		return super.m_5573_(context).m_61124_(FACING, context.m_8125_().m_122424_());
	}

	@Override
	public BlockState m_6843_(BlockState state, Rotation rot) {
		// Keeps FACING correct when structures are rotated; mirroring below turns the mirror into
		// a rotation of the current facing.
		return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
	}

	@Override
	public BlockState m_6943_(BlockState state, Mirror mirrorIn) {
		return state.m_60717_(mirrorIn.m_54846_(state.m_61143_(FACING)));
	}

	@Override
	@Nullable
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new TrashbarBlockEntity(pos, state);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player,
								 InteractionHand hand, BlockHitResult hit) {
		// The client only reports SUCCESS; the sound and the menu are handled on the server, which
		// sends the opened menu to the player.
		if (world.f_46443_) return InteractionResult.SUCCESS;

		BlockEntity be = world.m_7702_(pos);
		// If the block entity is missing or of another type, nothing plays or opens, but CONSUME
		// is still returned.
		if (be instanceof TrashbarBlockEntity trash) {
			playCustomSound(world, pos, "trashcan");
			player.m_5893_(trash);
		}

		return InteractionResult.CONSUME;
	}

	private void playCustomSound(Level world, BlockPos pos, String name) {
		// Tries the underscored namespace first, then the one without underscores. If neither has
		// the sound, a vanilla sound plays at volume 0.6 and pitch 1.2 instead of 0.7 and 1.0.
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("backroomspack_by_befexx", name));
		if (sound == null) {
			sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("backroomspackbybefexx", name));
		}

		if (sound != null) {
			// A null player sends the sound to everyone nearby, including the player who clicked.
			world.m_5594_(null, pos, sound, SoundSource.BLOCKS, 0.7f, 1f);
		} else {
			world.m_5594_(null, pos, SoundEvents.f_12012_, SoundSource.BLOCKS, 0.6f, 1.2f);
		}
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean isMoving) {
		// Only acts when the block itself changes, not on a state-only change such as FACING, so
		// the contents stay put when the block is merely rotated; super is skipped in that case
		// too.
		if (!state.m_60713_(newState.m_60734_())) {
			BlockEntity be = world.m_7702_(pos);
			if (be instanceof TrashbarBlockEntity trash) {
				// Drops all nine stacks at the position, then tells neighbours such as comparators
				// that the output changed.
				Containers.m_19002_(world, pos, trash);
				world.m_46717_(pos, this);
			}
			super.m_6810_(state, world, pos, newState, isMoving);
		}
	}

	// ================= BLOCK ENTITY =================

	public static class TrashbarBlockEntity extends BlockEntity implements MenuProvider, Container {

		/**
		 * Nine slots that start EMPTY; load replaces the whole list.
		 */
		private NonNullList<ItemStack> items = NonNullList.m_122780_(9, ItemStack.f_41583_);

		public TrashbarBlockEntity(BlockPos pos, BlockState state) {
			super(BLOCK_ENTITY_TYPE, pos, state);
		}

		@Override
		public int m_6643_() {
			// Must stay 9 to match the list size and the dispenser menu's 3x3 grid.
			return 9;
		}

		@Override
		public boolean m_7983_() {
			// True only when every slot is empty; a single non-empty stack returns false.
			for (ItemStack itemstack : this.items) {
				if (!itemstack.m_41619_()) {
					return false;
				}
			}
			return true;
		}

		@Override
		public ItemStack m_8020_(int index) {
			return this.items.get(index);
		}

		@Override
		public ItemStack m_7407_(int index, int count) {
			// Splits up to count items off the slot and marks the entity changed only when
			// something was actually taken, so an empty slot or a zero count changes nothing.
			ItemStack itemstack = ContainerHelper.m_18969_(this.items, index, count);
			if (!itemstack.m_41619_()) {
				this.m_6596_();
			}
			return itemstack;
		}

		@Override
		public ItemStack m_8016_(int index) {
			return ContainerHelper.m_18966_(this.items, index);
		}

		@Override
		public void m_6836_(int index, ItemStack stack) {
			// The stack is stored as given and then trimmed to the container's max stack size, 64
			// by default: a 70-count stack ends up as 64 in the slot.
			this.items.set(index, stack);
			if (stack.m_41613_() > this.m_6893_()) {
				stack.m_41764_(this.m_6893_());
			}
			this.m_6596_();
		}

		@Override
		public boolean m_6542_(Player player) {
			// Delegates to the shared Container check, which tests that this block entity still
			// exists and that the player is near enough.
			return Container.m_272074_(this, player);
		}

		@Override
		public void m_6211_() {
			// Resets every slot to EMPTY rather than shrinking the list, so the size stays 9.
			this.items.clear();
			this.m_6596_();
		}

		@Override
		public Component m_5446_() {
			return Component.m_237113_("Trash Can");
		}

		@Nullable
		@Override
		public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
			// The dispenser menu expects exactly nine container slots, which this entity provides.
			return new DispenserMenu(id, inv, this);
		}

		@Override
		public void m_142466_(CompoundTag tag) {
			super.m_142466_(tag);
			// Starting from a fresh empty list means slots missing from the tag end up EMPTY
			// instead of keeping earlier items.
			this.items = NonNullList.m_122780_(this.m_6643_(), ItemStack.f_41583_);
			ContainerHelper.m_18980_(tag, this.items);
		}

		@Override
		protected void m_183515_(CompoundTag tag) {
			super.m_183515_(tag);
			// Writes the stacks in the format that load reads back.
			ContainerHelper.m_18973_(tag, this.items);
		}
	}

	// ================= MOD BUS EVENTS =================

	@Mod.EventBusSubscriber(modid = "backroomspack_by_befexx", bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ModBlockEntities {
		@SubscribeEvent
		public static void register(RegisterEvent event) {
			// RegisterEvent fires once per registry, so only the block entity type registry is
			// handled.
			if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES)) {
				event.register(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES,
						new ResourceLocation("backroomspack_by_befexx", "trashbar"),
						() -> {
							// Looks the block up under the underscored namespace first, then the
							// other one; the built type is both stored in BLOCK_ENTITY_TYPE and
							// returned to the registry.
							Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("backroomspack_by_befexx", "trashbar"));
							if (block == null) {
								block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("backroomspackbybefexx", "trashbar"));
							}
							// The null argument builds the type without a data-fixer type.
							BLOCK_ENTITY_TYPE = BlockEntityType.Builder.m_155273_(TrashbarBlockEntity::new, block).m_58966_(null);
							return BLOCK_ENTITY_TYPE;
						});
			}
		}
	}
}
