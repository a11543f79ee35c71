/*
 * Places fire that the server keeps alive and guards against removal. Using the item places
 * f_50083_ at or beside the clicked block and records that position in EternalFireData, which is
 * saved data kept per ServerLevel. EternalFireManager adds, checks and removes recorded positions
 * for the item and for onLeftClick. Every tenth game tick, onLevelTick reads the saved data
 * directly and puts fire back at each loaded position. A left click on a recorded fire is
 * cancelled unless the player passes m_7500_; in that case the record and the block are both
 * removed.
 */
package net.mcreator.backroomspackbybefexx.item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

public class InfinityfireItem extends Item {
	public InfinityfireItem() {
		super(new Item.Properties().m_41503_(500).m_41497_(Rarity.EPIC));
	}

	// Постоянный огонь с защитой от ЛКМ
	@Override
	public InteractionResult m_6225_(UseOnContext context) {
		Player player = context.m_43723_();
		Level level = context.m_43725_();
		BlockPos pos = context.m_8083_();
		Direction face = context.m_43719_();
		// Picks the target: if the clicked block's state passes m_247087_, fire replaces it in
		// place. Otherwise the fire goes on the neighbour across the clicked face, e.g. clicking
		// the top of stone at (0,64,0) targets (0,65,0).
		BlockPos firePos = level.m_8055_(pos).m_247087_() ? pos : pos.m_121945_(face);

		// Proceeds only when the target passes m_247087_ or m_60795_; otherwise FAIL is returned
		// and the stack is not damaged.
		if (level.m_8055_(firePos).m_247087_() || level.m_8055_(firePos).m_60795_()) {
			level.m_5594_(player, firePos, SoundEvents.f_11942_, SoundSource.BLOCKS, 1.0F,
					level.m_213780_().m_188501_() * 0.4F + 0.8F);
			// The sound plays on both sides, but the block change, registration and damage run
			// only when m_5776_ is false.
			if (!level.m_5776_()) {
				level.m_7731_(firePos, Blocks.f_50083_.m_49966_(), 3);
				// Registering the position is what lets onLevelTick restore this fire and
				// onLeftClick block punches on it.
				EternalFireManager.addFire(level, firePos);
				// The context may carry no player, so damage is skipped then, and also when the
				// player's f_35937_ ability flag is set.
				if (player != null && !player.m_150110_().f_35937_) {
					context.m_43722_().m_41622_(1, player, p -> p.m_21190_(context.m_43724_()));
				}
			}
			return InteractionResult.m_19078_(level.m_5776_());
		}
		return InteractionResult.FAIL;
	}

	/**
	 * Добавляет тултипы для отображения свойств предмета в описании.
	 */
	@Override
	public void m_7373_(ItemStack itemstack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237113_("§6Ignites an eternal fire on any surface."));
		list.add(Component.m_237113_("§cCan only be extinguished in Creative mode."));
	}

	/**
	 * Управляет регистрацией вечного огня для конкретных мест (через SavedData).
	 */
	public static class EternalFireManager {
		/**
		 * Only a ServerLevel is handled; on any other Level this does nothing. The m_7949_ form of
		 * pos is what goes into the set.
		 */
		public static void addFire(Level level, BlockPos pos) {
			if (level instanceof ServerLevel serverLevel) {
				EternalFireData data = EternalFireData.get(serverLevel);
				if (data != null) {
					data.getFires().add(pos.m_7949_());
					data.m_77762_();
				}
			}
		}

		/**
		 * Returns false on a non-server Level, so onLeftClick only finds protected fires when it
		 * runs with a ServerLevel.
		 */
		public static boolean isEternal(Level level, BlockPos pos) {
			if (level instanceof ServerLevel serverLevel) {
				EternalFireData data = EternalFireData.get(serverLevel);
				return data != null && data.getFires().contains(pos);
			}
			return false;
		}

		/**
		 * Removing an unrecorded position leaves the set as it was, but m_77762_ is still called.
		 */
		public static void removeFire(Level level, BlockPos pos) {
			if (level instanceof ServerLevel serverLevel) {
				EternalFireData data = EternalFireData.get(serverLevel);
				if (data != null) {
					data.getFires().remove(pos);
					data.m_77762_();
				}
			}
		}
	}

	/**
	 * Хранилище данных мира для координат вечных огней.
	 */
	public static class EternalFireData extends SavedData {
		/**
		 * Storage key passed to m_164861_ in get; changing it leaves fires saved under the old key
		 * unread.
		 */
		private static final String DATA_NAME = "backroomspack_eternal_fires";
		/**
		 * Returned by reference from getFires, so the manager and tick handler change this set
		 * directly.
		 */
		private final Set<BlockPos> eternalFires = new HashSet<>();

		public Set<BlockPos> getFires() {
			return eternalFires;
		}

		/**
		 * Decodes each long of the "fires" array back into a BlockPos; repeated longs collapse
		 * into one set entry.
		 */
		public static EternalFireData load(CompoundTag tag) {
			EternalFireData data = new EternalFireData();
			long[] arr = tag.m_128467_("fires");
			for (long l : arr) {
				data.eternalFires.add(BlockPos.m_122022_(l));
			}
			return data;
		}

		@Override
		public CompoundTag m_7176_(CompoundTag tag) {
			// Packs every position into one long with m_121878_; the array follows HashSet
			// iteration order.
			long[] arr = new long[eternalFires.size()];
			int i = 0;
			for (BlockPos p : eternalFires) {
				arr[i++] = p.m_121878_();
			}
			tag.m_128388_("fires", arr);
			return tag;
		}

		public static EternalFireData get(ServerLevel serverLevel) {
			// Hands load and the empty constructor to m_164861_ under DATA_NAME, so each
			// ServerLevel holds its own set.
			return serverLevel.m_8895_().m_164861_(EternalFireData::load, EternalFireData::new, DATA_NAME);
		}
	}

	/**
	 * Обработчики событий (Event Bus) для защиты вечного огня от удаления.
	 */
	@Mod.EventBusSubscriber(modid = "backroomspack_by_befexx", bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static class EternalFireEvents {

		/**
		 * Событие ЛКМ по блоку: защищает огонь от удаления ударом.
		 */
		@SubscribeEvent
		public static void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
			Level level = event.getLevel();
			BlockPos pos = event.getPos();
			Player player = event.getEntity();

			// Checks the clicked block first, then the block above it when that block is f_50083_.
			// This covers punching the block a fire sits on.
			BlockPos fireToCheck = null;
			if (EternalFireManager.isEternal(level, pos)) {
				fireToCheck = pos;
			} else if (EternalFireManager.isEternal(level, pos.m_7494_())
					&& level.m_8055_(pos.m_7494_()).m_60713_(Blocks.f_50083_)) {
				fireToCheck = pos.m_7494_();
			}

			if (fireToCheck != null) {
				// The record is removed before the block, so the next restore pass does not
				// relight it.
				if (player.m_7500_()) {
					EternalFireManager.removeFire(level, fireToCheck);
					level.m_5594_(null, fireToCheck, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.7F, 1.0F);
					level.m_7471_(fireToCheck, false);
				} else {
					// Cancelling the event keeps the fire. The player is then given 40 via m_7311_
					// as a penalty.
					event.setCanceled(true);
					level.m_5594_(null, fireToCheck, SoundEvents.f_11936_, SoundSource.BLOCKS, 0.6F, 1.3F);
					player.m_7311_(40);
				}
			}
		}

		/**
		 * Тик уровня: восстанавливает огонь, если блок сгорел или потушен водой.
		 */
		@SubscribeEvent
		public static void onLevelTick(TickEvent.LevelTickEvent event) {
			// Runs once per tick, in the END phase, and only on the server.
			if (event.phase != TickEvent.Phase.END || event.level.m_5776_())
				return;

			if (event.level instanceof ServerLevel serverLevel) {
				// Проверяем только каждые 10 тиков (0.5 сек)
				if (serverLevel.m_46467_() % 10 != 0)
					return;
			} else {
				return;
			}

			EternalFireData data = EternalFireData.get(serverLevel);
			if (data == null || data.getFires().isEmpty())
				return;

			// Iterates a copy of the set, so the live set is not walked directly while blocks are
			// being changed.
			for (BlockPos pos : new HashSet<>(data.getFires())) {
				// Positions where m_46749_ fails are skipped but stay recorded, so they are
				// restored once that area is checked again.
				if (serverLevel.m_46749_(pos)) {
					BlockState state = serverLevel.m_8055_(pos);
					// Any block other than fire is replaced by fire. f_49990_ gets a sound first,
					// then is overwritten the same way.
					if (!state.m_60713_(Blocks.f_50083_)) {
						if (state.m_60713_(Blocks.f_49990_)) {
							serverLevel.m_5594_(null, pos, SoundEvents.f_12031_, SoundSource.BLOCKS, 0.6F,
									1.0F);
						}
						serverLevel.m_7731_(pos, Blocks.f_50083_.m_49966_(), 3);
					} else if (state.m_61138_(BlockStateProperties.f_61410_)
							&& state.m_61143_(BlockStateProperties.f_61410_) != 0) {
						serverLevel.m_7731_(pos, state.m_61124_(BlockStateProperties.f_61410_, 0), 4);
					}
				}
			}
		}
	}
}
