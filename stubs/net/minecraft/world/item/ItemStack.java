// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import java.util.function.Consumer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public final class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
	private final Item item;
	private int count;
	private CompoundTag tag;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
	}

	public static ItemStack m_41712_(CompoundTag nbt) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
		if (item == null || item == Items.f_41852_)
			return f_41583_;
		ItemStack stack = new ItemStack(item, nbt.m_128451_("Count"));
		if (nbt.m_128441_("tag"))
			stack.tag = nbt.m_128469_("tag").m_6426_();
		return stack;
	}

	public CompoundTag m_41739_(CompoundTag nbt) {
		nbt.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
		nbt.m_128344_("Count", (byte) count);
		if (tag != null)
			nbt.m_128365_("tag", tag.m_6426_());
		return nbt;
	}

	public boolean m_41619_() {
		return item == null || item == Items.f_41852_ || count <= 0;
	}

	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	public boolean m_150930_(Item other) {
		return m_41720_() == other;
	}

	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	public void m_41764_(int count) {
		this.count = count;
	}

	public void m_41769_(int n) {
		m_41764_(count + n);
	}

	public void m_41774_(int n) {
		m_41769_(-n);
	}

	public int m_41741_() {
		return m_41720_().getMaxStackSize();
	}

	public ItemStack m_41777_() {
		if (m_41619_())
			return f_41583_;
		ItemStack copy = new ItemStack(item, count);
		if (tag != null)
			copy.tag = tag.m_6426_();
		return copy;
	}

	public boolean m_41782_() {
		return !m_41619_() && tag != null && !tag.equals(new CompoundTag());
	}

	public CompoundTag m_41783_() {
		return tag;
	}

	public CompoundTag m_41784_() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public void m_41751_(CompoundTag tag) {
		this.tag = tag;
	}

	public static boolean m_150942_(ItemStack a, ItemStack b) {
		return a.m_150930_(b.m_41720_()) && Objects.equals(a.tag, b.tag);
	}

	public void m_41663_(Enchantment enchantment, int level) {
		m_41784_();
		if (!tag.m_128441_("Enchantments"))
			tag.m_128365_("Enchantments", new ListTag());
		CompoundTag e = new CompoundTag();
		e.m_128359_("id", String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment)));
		e.m_128405_("lvl", level);
		// The level goes in as an int here, where Minecraft's own enchanting stores it as a short.
		tag.m_128437_("Enchantments", 10).add(e);
	}

	/** Host side: the level of an enchantment on this stack, 0 without it. */
	public int getEnchantmentLevel(Enchantment enchantment) {
		ListTag list = tag == null ? new ListTag() : tag.m_128437_("Enchantments", 10);
		String id = String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(enchantment));
		for (int i = 0; i < list.size(); i++)
			if (list.m_128728_(i).m_128461_("id").equals(id))
				return list.m_128728_(i).m_128451_("lvl");
		return 0;
	}

	public void m_41643_(Attribute attribute, AttributeModifier modifier, EquipmentSlot slot) {
		m_41784_();
		if (!tag.m_128441_("AttributeModifiers"))
			tag.m_128365_("AttributeModifiers", new ListTag());
		CompoundTag m = new CompoundTag();
		// The attribute is named by its description id here, where Minecraft writes the
		// attribute's registry key.
		m.m_128359_("AttributeName", attribute.getDescriptionId());
		m.m_128359_("Name", modifier.getName());
		m.m_128347_("Amount", modifier.getAmount());
		m.m_128405_("Operation", modifier.getOperation().ordinal());
		m.m_128362_("UUID", modifier.getId());
		m.m_128359_("Slot", slot.name().toLowerCase());
		tag.m_128437_("AttributeModifiers", 10).add(m);
	}

	public ItemStack m_41714_(Component name) {
		CompoundTag display = m_41784_().m_128469_("display");
		// Only the plain string of the name is kept, so any styling is lost, where Minecraft
		// stores the whole component as JSON text.
		display.m_128359_("Name", name.getString());
		tag.m_128365_("display", display);
		return this;
	}

	public Component m_41786_() {
		if (tag != null && tag.m_128469_("display").m_128441_("Name"))
			return Component.m_237113_(tag.m_128469_("display").m_128461_("Name"));
		// Without a custom name this gives a translatable component keyed by the registry id, not
		// the item's own name as Minecraft gives.
		return Component.m_237115_(String.valueOf(ForgeRegistries.ITEMS.getKey(m_41720_())));
	}

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}

	/** Host side: the tooltip shown for this stack to a player: its name, then what ItemTooltipEvent adds. */
	public List<Component> getTooltipLines(Player player) {
		List<Component> lines = new ArrayList<>();
		lines.add(m_41786_());
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
		return lines;
	}

	public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
		// Unlike Minecraft, there is no Unbreaking roll and no client-side check, so every call on
		// a damageable item adds the full amount.
		if (m_41720_().getMaxDamage() <= 0 || entity instanceof Player player && player.m_150110_().f_35937_)
			return;
		int damage = getDamageValue() + amount;
		if (damage >= m_41720_().getMaxDamage()) {
			onBroken.accept(entity);
			m_41774_(1);
			damage = 0;
		}
		m_41784_().m_128405_("Damage", damage);
	}

	/** Host side: the wear taken so far. */
	public int getDamageValue() {
		return tag == null ? 0 : tag.m_128451_("Damage");
	}

	/** Host side. */
	public boolean isEnchanted() {
		return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty();
	}

	/** Host side: the item's inventoryTick for this stack in a slot. */
	public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
		if (!m_41619_())
			m_41720_().m_6883_(this, level, entity, slot, selected);
	}
}
