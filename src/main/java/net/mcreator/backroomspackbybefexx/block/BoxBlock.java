/*
 * Defines a four-slot storage block together with its block entity, menu, client screen and
 * registration. The block keeps a horizontal FACING in its state. Using it on the server plays a
 * sound and opens a BoxMenu over the BoxBlockEntity at that position, while the client builds its
 * BoxMenu over an empty four-slot SimpleContainer. BoxBlockEntity holds the items in a four-entry
 * list that it writes to and reads from NBT, and hands itself to Containers when the block is
 * replaced by a different block. ModBoxRegistration fills the static type fields that the entity
 * and menu constructors read, and binds BoxScreen to the menu type on the client.
 */
package net.mcreator.backroomspackbybefexx.block;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Картонный ящик на 4 слота. Название на русском, если язык клиента русский.
 */
public class BoxBlock extends Block implements EntityBlock {

	/**
	 * Namespace for the menu type and block entity type ids registered below, and the first
	 * namespace searched for the "box" block.
	 */
	public static final String MODID = "backroomspack_by_befexx";

	/**
	 * The only state property; the outline shape, placement, rotation and mirroring all read or
	 * write it.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
	/**
	 * Null until ModBoxRegistration.register handles the menu-type registry; BoxMenu constructors
	 * pass it to super, so no menu can be built correctly before that.
	 */
	public static MenuType<BoxMenu> BOX_MENU_TYPE;
	/**
	 * Null until the block-entity-type registration runs; every BoxBlockEntity constructor passes
	 * this value to super.
	 */
	public static BlockEntityType<BoxBlockEntity> BOX_BLOCK_ENTITY_TYPE;

	public BoxBlock() {
		super(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56736_).m_60913_(0.8f, 4f).m_60955_()
			.m_60924_((bs, br, bp) -> false));
		// Default state faces NORTH; this works only because m_7926_ adds FACING to the state
		// definition.
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
	}

	@Override public MutableComponent m_49954_() {
		// Picked on every call, so on a dedicated server isClientRussian is false and the English
		// name is returned.
		return Component.m_237113_(isClientRussian() ? "Картонный ящик" : "Cardboard Box");
	}
	@Override public boolean m_7420_(BlockState s, BlockGetter r, BlockPos p) { return true; }
	@Override public int m_7753_(BlockState s, BlockGetter w, BlockPos p) { return 0; }
	@Override public VoxelShape m_5909_(BlockState s, BlockGetter w, BlockPos p, CollisionContext c) { return Shapes.m_83040_(); }
	/**
	 * One 10 by 14 footprint, 8 high: NORTH and every unlisted direction give x 3–13 and z 1–15,
	 * while EAST and WEST swap the axes to x 1–15 and z 3–13.
	 */
	@Override public VoxelShape m_5940_(BlockState s, BlockGetter w, BlockPos p, CollisionContext c) {
		return switch (s.m_61143_(FACING)) {
			case NORTH -> Block.m_49796_(3.0,0.0,1.0,13.0,8.0,15.0);
			case EAST -> Block.m_49796_(1.0,0.0,3.0,15.0,8.0,13.0);
			case WEST -> Block.m_49796_(1.0,0.0,3.0,15.0,8.0,13.0);
			default -> Block.m_49796_(3.0,0.0,1.0,13.0,8.0,15.0);
		};
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(FACING);
	}
	@Override public BlockState m_5573_(BlockPlaceContext ctx) {
		// FACING is the direction from ctx.m_8125_() passed through m_122424_, set on top of
		// whatever state the superclass returns.
		return super.m_5573_(ctx).m_61124_(FACING, ctx.m_8125_().m_122424_());
	}
	@Override public BlockState m_6843_(BlockState s, Rotation r) {
		return s.m_61124_(FACING, r.m_55954_(s.m_61143_(FACING)));
	}
	@Override public BlockState m_6943_(BlockState s, Mirror m) {
		return s.m_60717_(m.m_54846_(s.m_61143_(FACING)));
	}

	@Nullable @Override
	public BlockEntity m_142194_(BlockPos pos, BlockState state) {
		return new BoxBlockEntity(pos, state);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos,
								 Player player, InteractionHand hand, BlockHitResult hit) {
		// Returns early while world.f_46443_ is set, so the sound and the screen-opening code
		// below run only where it is false.
		if (world.f_46443_) return InteractionResult.SUCCESS;
		BlockEntity be = world.m_7702_(pos);
		// Both checks must hold: without a BoxBlockEntity at pos, or with a player that is not a
		// ServerPlayer, nothing happens but CONSUME is still returned.
		if (be instanceof BoxBlockEntity boxEntity && player instanceof ServerPlayer serverPlayer) {
			world.m_5594_(null, pos, SoundEvents.f_11678_, SoundSource.BLOCKS, 0.8f, 0.9f);
			// BlockEntity реализует MenuProvider — открываем напрямую
			NetworkHooks.openScreen(serverPlayer, boxEntity, pos);
		}
		return InteractionResult.CONSUME;
	}

	@Override
	public void m_6810_(BlockState state, Level world, BlockPos pos, BlockState newState, boolean moved) {
		// Everything is skipped while newState still belongs to this block, so a change of FACING
		// alone keeps the entity and its items.
		if (!state.m_60713_(newState.m_60734_())) {
			BlockEntity be = world.m_7702_(pos);
			if (be instanceof BoxBlockEntity boxEntity) {
				// Contents go to Containers first, then neighbours are notified at pos, all before
				// super runs.
				Containers.m_19002_(world, pos, boxEntity);
				world.m_46717_(pos, this);
			}
			super.m_6810_(state, world, pos, newState, moved);
		}
	}

	private static boolean isClientRussian() {
		// Short-circuits off the client so ClientHelper, and with it the Minecraft client class,
		// is never touched on a dedicated server.
		if (FMLEnvironment.dist != Dist.CLIENT) return false;
		return ClientHelper.isRussian();
	}

	@OnlyIn(Dist.CLIENT)
	private static class ClientHelper {
		public static boolean isRussian() {
			String lang = Minecraft.m_91087_().f_91066_.f_92075_;
			// Case-insensitive prefix check: "ru_ru" or "RU_RU" gives true, a null language gives
			// false.
			return lang != null && lang.toLowerCase().startsWith("ru");
		}
	}

	// ========== BLOCK ENTITY (хранит предметы) ==========
	public static class BoxBlockEntity extends BlockEntity implements MenuProvider, Container {
		/**
		 * Fixed at four entries, matching m_6643_ and the four box slots in BoxMenu.
		 */
		private NonNullList<ItemStack> items = NonNullList.m_122780_(4, ItemStack.f_41583_);

		public BoxBlockEntity(BlockPos pos, BlockState state) {
			super(BOX_BLOCK_ENTITY_TYPE, pos, state);
		}

		@Override public int m_6643_() { return 4; }

		@Override public boolean m_7983_() {
			// True only when all four stacks report empty; an all-empty list after m_6211_ also
			// gives true.
			for (ItemStack stack : items) if (!stack.m_41619_()) return false;
			return true;
		}

		@Override public ItemStack m_8020_(int slot) { return items.get(slot); }

		@Override
		public ItemStack m_7407_(int slot, int amount) {
			ItemStack result = ContainerHelper.m_18969_(items, slot, amount);
			// The changed flag is set only when something was actually taken out.
			if (!result.m_41619_()) m_6596_();
			return result;
		}

		@Override
		public ItemStack m_8016_(int slot) {
			// Unlike the method above, this path takes the stack out of the slot without calling
			// m_6596_.
			return ContainerHelper.m_18966_(items, slot);
		}

		@Override
		public void m_6836_(int slot, ItemStack stack) {
			items.set(slot, stack);
			// The stack is stored first and then trimmed in place, so the list holds the same
			// object with a count no larger than m_6893_().
			if (stack.m_41613_() > m_6893_()) stack.m_41764_(m_6893_());
			m_6596_();
		}

		@Override public boolean m_6542_(Player player) {
			return Container.m_272074_(this, player);
		}

		@Override public void m_6211_() { items.clear(); m_6596_(); }
		@Override public Component m_5446_() { return Component.m_237113_(isClientRussian() ? "Картонный ящик" : "Cardboard Box"); }

		@Nullable @Override
		public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
			return new BoxMenu(id, inv, this);
		}

		@Override
		public void m_142466_(CompoundTag tag) {
			super.m_142466_(tag);
			// A fresh list of m_6643_ empties is built before reading, so slots absent from the
			// tag end up empty instead of keeping earlier contents.
			items = NonNullList.m_122780_(m_6643_(), ItemStack.f_41583_);
			ContainerHelper.m_18980_(tag, items);
		}

		@Override
		protected void m_183515_(CompoundTag tag) {
			super.m_183515_(tag);
			// Writes the same four-entry list that the method above reads back.
			ContainerHelper.m_18973_(tag, items);
		}
	}

	// ========== MENU ==========
	public static class BoxMenu extends AbstractContainerMenu {
		private final Container container;

		public BoxMenu(int id, Inventory playerInv) {
			// Factory used by the registered menu type; the four box slots are backed by an empty
			// SimpleContainer instead of a block entity.
			this(id, playerInv, new SimpleContainer(4));
		}

		public BoxMenu(int id, Inventory playerInv, Container container) {
			super(BOX_MENU_TYPE, id);
			// Run with the expected size 4 before any slot is added.
			m_38869_(container, 4);
			this.container = container;
			container.m_5856_(playerInv.f_35978_);
			// Box slots take menu indices 0–3 in a 2×2 grid at x 71/89 and y 16/34.
			this.m_38897_(new Slot(container, 0, 71, 16));
			this.m_38897_(new Slot(container, 1, 89, 16));
			this.m_38897_(new Slot(container, 2, 71, 34));
			this.m_38897_(new Slot(container, 3, 89, 34));
			int i;
			// Menu indices 4–30 map to inventory slots 9–35; for example i=0, j=0 gives inventory
			// slot 9 at (8,64), and i=2, j=8 gives slot 35 at (152,100).
			for (i = 0; i < 3; ++i) for (int j = 0; j < 9; ++j)
				this.m_38897_(new Slot(playerInv, j + i * 9 + 9, 8 + j * 18, 64 + i * 18));
			// Menu indices 31–39 map to inventory slots 0–8 along y=122, giving 40 slots in all.
			for (i = 0; i < 9; ++i)
				this.m_38897_(new Slot(playerInv, i, 8 + i * 18, 122));
		}

		@Override public boolean m_6875_(Player player) { return container.m_6542_(player); }

		@Override
		public ItemStack m_7648_(Player player, int index) {
			ItemStack itemstack = ItemStack.f_41583_;
			Slot slot = this.f_38839_.get(index);
			if (slot != null && slot.m_6657_()) {
				ItemStack itemstack1 = slot.m_7993_();
				itemstack = itemstack1.m_41777_();
				// Indices 0–3 are box slots; everything from 4 up is the player's inventory.
				if (index < 4) {
					// From the box, items merge into menu slots 4 up to but not including 40, with
					// the last flag true; if nothing fits, empty is returned and the slot is left
					// unchanged.
					if (!this.m_38903_(itemstack1, 4, 40, true)) return ItemStack.f_41583_;
				} else {
					// From the inventory, items merge only into the four box slots 0–3.
					if (!this.m_38903_(itemstack1, 0, 4, false)) return ItemStack.f_41583_;
				}
				if (itemstack1.m_41619_()) {
					slot.m_269060_(ItemStack.f_41583_);
				} else {
					slot.m_6654_();
				}
				// For example, shift-clicking 10 items out of box slot 2 copies 10, merges all of
				// them, empties the slot, then passes on since 0 differs from 10 and returns the
				// copy of 10; a count still at 10 returns empty instead.
				if (itemstack1.m_41613_() == itemstack.m_41613_()) return ItemStack.f_41583_;
				slot.m_142406_(player, itemstack1);
			}
			return itemstack;
		}

		@Override
		public void m_6877_(Player player) {
			super.m_6877_(player);
			// The container is given the player first, then a sound plays at the player's
			// position.
			container.m_5785_(player);
			player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11678_, SoundSource.BLOCKS, 0.7f, 0.8f);
		}
	}

	// ========== SCREEN ==========
	@OnlyIn(Dist.CLIENT)
	public static class BoxScreen extends AbstractContainerScreen<BoxMenu> {
		public BoxScreen(BoxMenu menu, Inventory playerInv, Component title) {
			// The title argument is ignored and replaced by the same bilingual literal the block
			// and entity use.
			super(menu, playerInv, Component.m_237113_(isClientRussian() ? "Картонный ящик" : "Cardboard Box"));
			// Panel is 176 by 146; the label offsets place the title at (8,5) and the inventory
			// label at (8,53), just above the inventory grid at y 64.
			this.f_97726_ = 176;
			this.f_97727_ = 146;
			this.f_97728_ = 8;
			this.f_97729_ = 5;
			this.f_97730_ = 8;
			this.f_97731_ = 53;
		}

		@Override
		public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
			this.m_280273_(g);
			super.m_88315_(g, mouseX, mouseY, partialTick);
			this.m_280072_(g, mouseX, mouseY);
		}

		@Override
		protected void m_7286_(GuiGraphics g, float partialTick, int mouseX, int mouseY) {
			int left = this.f_97735_;
			int top = this.f_97736_;
			// A filled panel, then two-pixel strips along the top and left edges and along the
			// bottom and right edges, each pair in its own colour.
			g.m_280509_(left, top, left + f_97726_, top + f_97727_, 0xFFBA9668);
			g.m_280509_(left, top, left + f_97726_, top + 2, 0xFFD4B080);
			g.m_280509_(left, top, left + 2, top + f_97727_, 0xFFD4B080);
			g.m_280509_(left, top + f_97727_ - 2, left + f_97726_, top + f_97727_, 0xFF8A683D);
			g.m_280509_(left + f_97726_ - 2, top, left + f_97726_, top + f_97727_, 0xFF8A683D);
			for (Slot slot : this.f_97732_.f_38839_) {
				// Each frame starts one pixel up-left of the slot: slot 0 at (71,16) gives an
				// 18×18 frame from (left+70, top+15) and a 16×16 inner fill from (left+71,
				// top+16).
				int sx = left + slot.f_40220_ - 1;
				int sy = top + slot.f_40221_ - 1;
				g.m_280509_(sx, sy, sx + 18, sy + 18, 0xFF70522D);
				g.m_280509_(sx + 1, sy + 1, sx + 17, sy + 17, 0xFFA17F53);
			}
		}
	}

	// ========== REGISTRATION ==========
	@Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static class ModBoxRegistration {

		@SubscribeEvent
		public static void register(RegisterEvent event) {
			// A single handler serves every registry; only the menu-type and block-entity-type
			// keys do anything.
			if (event.getRegistryKey().equals(ForgeRegistries.Keys.MENU_TYPES)) {
				// The extra data argument is ignored, so the position written by
				// NetworkHooks.openScreen is not read on the client.
				BOX_MENU_TYPE = IForgeMenuType.create((id, inv, data) -> new BoxMenu(id, inv));
				event.register(ForgeRegistries.Keys.MENU_TYPES,
					new ResourceLocation(MODID, "box_menu"), () -> BOX_MENU_TYPE);
			}
			if (event.getRegistryKey().equals(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES)) {
				// Looks for the "box" block under MODID first, then under the underscore-free
				// namespace if that lookup gives null.
				Block block = ForgeRegistries.BLOCKS.getValue(
					new ResourceLocation(MODID, "box"));
				if (block == null) {
					block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("backroomspackbybefexx", "box"));
				}
				// The type accepts only the block found above and is stored in the static field
				// that BoxBlockEntity's constructor reads.
				BOX_BLOCK_ENTITY_TYPE = BlockEntityType.Builder.m_155273_(
					BoxBlockEntity::new, block
				).m_58966_(null);
				event.register(ForgeRegistries.Keys.BLOCK_ENTITY_TYPES,
					new ResourceLocation(MODID, "box"), () -> BOX_BLOCK_ENTITY_TYPE);
			}
		}

		@SubscribeEvent
		@OnlyIn(Dist.CLIENT)
		public static void clientSetup(FMLClientSetupEvent event) {
			// Binding is queued through enqueueWork and reads BOX_MENU_TYPE, which register must
			// already have set.
			event.enqueueWork(() -> {
				MenuScreens.<BoxMenu, BoxScreen>m_96206_(BOX_MENU_TYPE, BoxScreen::new);
			});
		}
	}
}
