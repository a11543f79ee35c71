/*
 * Replaces a server player's whole inventory with a fixed combat kit. First the inventory is
 * emptied. Then come four enchanted armour pieces, an off-hand item, three enchanted tools in the
 * first hotbar slots, and supplies in fixed slots, followed by particles, a sound and an
 * action-bar message. Each slot is written directly by index, so running it again gives the same
 * layout instead of adding to the old one.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.server.ServerLifecycleHooks;

public class KitpvpProcedure {
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (entity instanceof ServerPlayer _player) {
					// Starts from an empty inventory, including the armour and off-hand slots.
					_player.m_150109_().m_6211_();

					// Each armour piece gets the same four enchantments at levels 4, 4, 3 and 1;
					// only the helmet gets a fifth, at level 3.
					ItemStack helm = new ItemStack(Items.f_42480_);
					helm.m_41663_(Enchantments.f_44965_, 4);
					helm.m_41663_(Enchantments.f_44968_, 4);
					helm.m_41663_(Enchantments.f_44986_, 3);
					helm.m_41663_(Enchantments.f_44962_, 1);
					helm.m_41663_(Enchantments.f_44970_, 3);
					// Written straight into the equipment slot, not into the main inventory
					// indices used below.
					_player.m_8061_(EquipmentSlot.HEAD, helm);

					ItemStack chest = new ItemStack(Items.f_42481_);
					chest.m_41663_(Enchantments.f_44965_, 4);
					chest.m_41663_(Enchantments.f_44968_, 4);
					chest.m_41663_(Enchantments.f_44986_, 3);
					chest.m_41663_(Enchantments.f_44962_, 1);
					_player.m_8061_(EquipmentSlot.CHEST, chest);

					ItemStack legs = new ItemStack(Items.f_42482_);
					legs.m_41663_(Enchantments.f_44965_, 4);
					legs.m_41663_(Enchantments.f_44968_, 4);
					legs.m_41663_(Enchantments.f_44986_, 3);
					legs.m_41663_(Enchantments.f_44962_, 1);
					_player.m_8061_(EquipmentSlot.LEGS, legs);

					ItemStack boots = new ItemStack(Items.f_42483_);
					boots.m_41663_(Enchantments.f_44965_, 4);
					boots.m_41663_(Enchantments.f_44968_, 4);
					boots.m_41663_(Enchantments.f_44986_, 3);
					boots.m_41663_(Enchantments.f_44962_, 1);
					_player.m_8061_(EquipmentSlot.FEET, boots);

					// The off-hand gets one of the same item that goes into slot 8 and into slots
					// 19 to 35.
					_player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42747_));

					// The three tools are only built here; they are placed in the inventory once
					// all three exist.
					ItemStack sword = new ItemStack(Items.f_42393_);
					sword.m_41663_(Enchantments.f_44977_, 5);
					sword.m_41663_(Enchantments.f_44981_, 2);
					sword.m_41663_(Enchantments.f_44986_, 3);
					sword.m_41663_(Enchantments.f_44962_, 1);

					ItemStack pickaxe = new ItemStack(Items.f_42395_);
					pickaxe.m_41663_(Enchantments.f_44984_, 5);
					pickaxe.m_41663_(Enchantments.f_44986_, 3);
					pickaxe.m_41663_(Enchantments.f_44962_, 1);

					ItemStack axe = new ItemStack(Items.f_42396_);
					axe.m_41663_(Enchantments.f_44977_, 5);
					axe.m_41663_(Enchantments.f_44984_, 5);
					axe.m_41663_(Enchantments.f_44986_, 3);

					// Indices 0 to 8 are the hotbar, so the tools take its first three places and
					// slots 3 to 8 fill the rest of it.
					_player.m_150109_().m_6836_(0, sword);
					_player.m_150109_().m_6836_(1, pickaxe);
					_player.m_150109_().m_6836_(2, axe);

					// Slots 3 to 11 each get a different supply item, most as stacks of 64 and one
					// as a stack of 16.
					_player.m_150109_().m_6836_(3, new ItemStack(Items.f_42437_, 64));
					_player.m_150109_().m_6836_(4, new ItemStack(Items.f_42436_, 64));
					_player.m_150109_().m_6836_(5, new ItemStack(Items.f_42584_, 16));
					_player.m_150109_().m_6836_(6, new ItemStack(Items.f_42730_, 64));
					_player.m_150109_().m_6836_(7, new ItemStack(Items.f_42612_, 64));
					_player.m_150109_().m_6836_(8, new ItemStack(Items.f_42747_));
					_player.m_150109_().m_6836_(9, new ItemStack(Items.f_41999_, 64));
					_player.m_150109_().m_6836_(10, new ItemStack(Items.f_42729_, 64));
					_player.m_150109_().m_6836_(11, new ItemStack(Items.f_42767_, 64));

					// Seven slots, 12 through 18, each get the same 64-item stack.
					for (int i = 12; i <= 18; i++) {
						_player.m_150109_().m_6836_(i, new ItemStack(Items.f_42054_, 64));
					}

					// The last 17 main slots, 19 through 35, each get a single item, which
					// completes all 36 inventory slots.
					for (int i = 19; i <= 35; i++) {
						_player.m_150109_().m_6836_(i, new ItemStack(Items.f_42747_));
					}

					// The particles and sound only play in a server level; the message below is
					// sent either way.
					if (_player.m_9236_() instanceof ServerLevel serverLevel) {
						serverLevel.m_8767_(ParticleTypes.f_123767_, _player.m_20185_(), _player.m_20186_() + 1.0, _player.m_20189_(), 30, 0.4, 0.6, 0.4, 0.2);
						serverLevel.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0f, 1.0f);
					}

					_player.m_5661_(Component.m_237113_("§a§lНабор Выдан."), true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
