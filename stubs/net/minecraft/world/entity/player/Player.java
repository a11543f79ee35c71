// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity.player;

import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.damagesource.DamageSource;
import java.util.OptionalInt;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class Player extends LivingEntity {
	/** Host side: one line the player was told, in chat or on the action bar. */
	public record Message(String text, boolean actionBar) {
	}

	private final GameProfile gameProfile;
	protected Inventory inventory;
	protected Abilities abilities = new Abilities();
	protected List<Message> messages;

	protected Player(Level level, GameProfile profile, Inventory inventory, Abilities abilities, List<Message> messages) {
		super(EntityType.PLAYER, level);
		this.gameProfile = profile;
		this.uuid = profile.getId();
		this.inventory = inventory == null ? new Inventory(this) : inventory;
		this.abilities = abilities == null ? new Abilities() : abilities;
		this.messages = messages;
		this.f_36095_ = new InventoryMenu(this.inventory, true, this);
		this.f_36096_ = f_36095_;
	}

	public GameProfile m_36316_() {
		return gameProfile;
	}

	@Override
	public Component m_7755_() {
		return Component.m_237113_(gameProfile.getName());
	}

	public Inventory m_150109_() {
		return inventory;
	}

	public Abilities m_150110_() {
		return abilities;
	}

	public abstract boolean m_7500_();

	public void m_5661_(Component message, boolean actionBar) {
		messages.add(new Message(message.getString(), actionBar));
	}

	/** Host side: everything this player was told, in order. */
	public List<Message> getMessages() {
		return messages;
	}

	@Override
	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return switch (slot) {
			case MAINHAND -> inventory.getSelected();
			case OFFHAND -> inventory.offhand.get(0);
			default -> inventory.armor.get(slot.getIndex());
		};
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		switch (slot) {
			case MAINHAND -> inventory.items.set(inventory.selected, stack);
			case OFFHAND -> inventory.offhand.set(0, stack);
			default -> inventory.armor.set(slot.getIndex(), stack);
		}
	}

	@Override
	protected void m_7380_(CompoundTag tag) {
		tag.m_128365_("Inventory", inventory.m_36026_(new ListTag()));
		tag.m_128405_("SelectedItemSlot", inventory.selected);
	}

	@Override
	protected void m_7378_(CompoundTag tag) {
		inventory.m_36035_(tag.m_128437_("Inventory", 10));
		inventory.selected = tag.m_128451_("SelectedItemSlot");
	}

	public final InventoryMenu f_36095_;
	public AbstractContainerMenu f_36096_;

	public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
		if (stack.m_41619_())
			return null;
		ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack);
		m_9236_().m_7967_(item);
		return item;
	}

	@Override
	public float m_20192_() {
		return 1.62F;
	}

	/** Host side: a creative or spectating player takes no damage but the void's. */
	@Override
	public boolean isInvulnerableTo(DamageSource source) {
		return (m_7500_() || m_5833_()) && !source.getMsgId().equals("out_of_world");
	}

	/** A dead player stays in the level, waiting to respawn. */
	@Override
	protected void m_6153_() {
		f_20919_++;
	}

	private final PlayerEnderChestContainer enderChestInventory = new PlayerEnderChestContainer();

	public PlayerEnderChestContainer m_36327_() {
		return enderChestInventory;
	}

	public OptionalInt m_5893_(MenuProvider provider) {
		return OptionalInt.empty();
	}

	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final FoodData foodData = new FoodData();
	private int attackStrengthTicker;

	public ItemCooldowns m_36335_() {
		return cooldowns;
	}

	/** Host side. */
	public FoodData getFoodData() {
		return foodData;
	}

	/** Statistics are not kept by the host. */
	public void m_36246_(Stat<?> stat) {
	}

	/** How far the attack has recharged since the last swing, from 0 to 1 (a full charge takes 20 / attack speed ticks). */
	public float m_36403_(float partialTick) {
		float delay = (float) (20.0 / withHeldItem(Attributes.f_22283_));
		return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + partialTick) / delay));
	}

	/** Host side: the player hits an entity (as the server does on the attack packet): AttackEntityEvent, then the damage of the attack damage attribute with the held item's, scaled by the charge; on a hit the item's hurtEnemy. */
	public void attack(Entity target) {
		if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target)))
			return;
		float charge = m_36403_(0.5F);
		float damage = (float) withHeldItem(Attributes.f_22281_) * (0.2F + charge * charge * 0.8F);
		attackStrengthTicker = 0;
		ItemStack stack = m_21205_();
		if (target.m_6469_(m_269291_().m_269075_(this), damage) && target instanceof LivingEntity living && !stack.m_41619_())
			stack.m_41720_().m_7579_(stack, living, this);
	}

	/** The player's own part of a tick: the attack recharges, cooldowns run down, the item in use and the inventory tick. */
	@Override
	public void m_8107_() {
		attackStrengthTicker++;
		cooldowns.tick();
		updateUsingItem();
		inventory.tick();
		super.m_8107_();
	}

	/** Food eaten feeds the player. */
	@Override
	public ItemStack eat(Level level, ItemStack stack) {
		foodData.eat(stack.m_41720_(), stack);
		return super.eat(level, stack);
	}

	/** Host side: whether the player may eat now (hungry, or the food is always eaten, or the player cannot be hurt). */
	public boolean canEat(boolean canAlwaysEat) {
		return canAlwaysEat || foodData.needsFood() || m_7500_();
	}
}
