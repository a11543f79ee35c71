// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
	private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
	private final ItemStack[] armor = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return slot.getType() == EquipmentSlot.Type.HAND ? hands[slot.getIndex()] : armor[slot.getIndex()];
	}

	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		if (slot.getType() == EquipmentSlot.Type.HAND)
			hands[slot.getIndex()] = stack;
		else
			armor[slot.getIndex()] = stack;
	}

	public ItemStack m_21120_(InteractionHand hand) {
		return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
	}

	public ItemStack m_21205_() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack m_21206_() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	/** Host side: the damage kinds armour does not soften. */
	private static final Set<String> BYPASSES_ARMOR = Set.of("on_fire", "in_fire", "generic", "magic", "wither", "out_of_world", "generic_kill", "starve", "fall", "drown");
	public float f_20883_, f_20884_, f_20885_, f_20886_;
	public float f_20920_, f_20921_;
	public boolean f_20911_;
	public int f_20913_, f_20919_;
	public final WalkAnimationState f_267362_ = new WalkAnimationState();
	private final AttributeMap attributes = new AttributeMap(DefaultAttributes.getSupplier(m_6095_()));
	private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
	private float health = m_21233_();
	private boolean dead;
	private float lastHurt;
	private LivingEntity lastHurtByMob;
	private int lastHurtByMobTimestamp, lastHurtByPlayerTime;

	/** Host side: health, knockback resistance, movement speed and armour at their defaults. */
	public static AttributeSupplier.Builder createLivingAttributes() {
		return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_).add(Attributes.f_22284_);
	}

	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.getInstance(attribute);
	}

	/** Host side: the attribute's value, 0 where the entity has none. */
	public double getAttributeValue(Attribute attribute) {
		AttributeInstance instance = m_21051_(attribute);
		return instance == null ? 0 : instance.getValue();
	}

	/** The attribute with what the main-hand item adds to it (its ADDITION modifiers). */
	protected double withHeldItem(Attribute attribute) {
		double value = getAttributeValue(attribute);
		for (AttributeModifier m : m_21205_().m_41720_().m_7167_(EquipmentSlot.MAINHAND).get(attribute))
			if (m.getOperation() == AttributeModifier.Operation.ADDITION)
				value += m.getAmount();
		return value;
	}

	public float m_21223_() {
		return health;
	}

	public float m_21233_() {
		return (float) getAttributeValue(Attributes.f_22276_);
	}

	public void m_21153_(float health) {
		this.health = Math.max(0, Math.min(health, m_21233_()));
	}

	/** Host side: dying (health gone) or dead. */
	public boolean isDeadOrDying() {
		return health <= 0;
	}

	public Collection<MobEffectInstance> m_21220_() {
		return activeEffects.values();
	}

	public boolean m_7292_(MobEffectInstance effect) {
		MobEffectInstance old = activeEffects.get(effect.m_19544_());
		if (old == null || effect.getAmplifier() > old.getAmplifier() || effect.getAmplifier() == old.getAmplifier() && effect.m_19557_() > old.m_19557_()) {
			activeEffects.put(effect.m_19544_(), effect);
			return true;
		}
		return false;
	}

	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	public SoundEvent m_7975_(DamageSource source) {
		return null;
	}

	public SoundEvent m_5592_() {
		return null;
	}

	@Override
	public void m_5616_(float yHeadRot) {
		f_20885_ = yHeadRot;
	}

	@Override
	public void m_5618_(float yBodyRot) {
		f_20883_ = yBodyRot;
	}

	public void m_6674_(InteractionHand hand) {
		f_20911_ = true;
		f_20913_ = -1;
	}

	public void m_6703_(LivingEntity attacker) {
		lastHurtByMob = attacker;
		lastHurtByMobTimestamp = f_19797_;
	}

	/** Host side. */
	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	/** Host side: the tick count when the last attacker hit. */
	public int getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	/** Whether this entity may fight the target: never a creative or spectating player. */
	public boolean m_6779_(LivingEntity target) {
		return !(target instanceof Player player && (player.m_7500_() || player.m_5833_()));
	}

	public boolean m_7327_(Entity target) {
		return false;
	}

	/** Host side: whether the damage cannot touch this entity at all. */
	public boolean isInvulnerableTo(DamageSource source) {
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (isInvulnerableTo(source) || m_9236_().m_5776_() || isRemoved() || isDeadOrDying())
			return false;
		if ((source.getMsgId().equals("on_fire") || source.getMsgId().equals("in_fire")) && activeEffects.containsKey(MobEffects.f_19607_))
			return false;
		boolean fresh = f_19802_ <= 10;
		if (fresh) {
			lastHurt = amount;
			f_19802_ = 20;
			f_20916_ = 10;
			actuallyHurt(source, amount);
		} else {
			if (amount <= lastHurt)
				return false;
			actuallyHurt(source, amount - lastHurt);
			lastHurt = amount;
		}
		f_267362_.m_267771_(1.5F);
		if (source.m_7639_() instanceof LivingEntity attacker)
			m_6703_(attacker);
		if (source.m_7639_() instanceof Player)
			lastHurtByPlayerTime = 100;
		Entity direct = source.getDirectEntity();
		if (fresh && direct != null)
			knockback(0.4, direct.m_20185_() - m_20185_(), direct.m_20189_() - m_20189_());
		if (isDeadOrDying()) {
			playSoundIfAny(m_5592_());
			m_6667_(source);
		} else {
			playSoundIfAny(m_7975_(source));
		}
		return true;
	}

	private void playSoundIfAny(SoundEvent sound) {
		if (sound != null)
			m_5496_(sound, 1.0F, 1.0F);
	}

	/** Host side: takes the damage off the health, softened by armour. */
	protected void actuallyHurt(DamageSource source, float amount) {
		if (!BYPASSES_ARMOR.contains(source.getMsgId())) {
			float armor = (float) getAttributeValue(Attributes.f_22284_);
			float kept = Math.max(armor * 0.2F, Math.min(armor - amount / 2, 20));
			amount *= 1 - kept / 25;
		}
		m_21153_(health - amount);
	}

	/** Host side: pushes this entity away from the given direction. */
	public void knockback(double strength, double dx, double dz) {
		strength *= 1 - getAttributeValue(Attributes.f_22278_);
		double length = Math.sqrt(dx * dx + dz * dz);
		if (strength <= 0 || length < 1.0E-5)
			return;
		Vec3 v = m_20184_();
		m_20334_(v.f_82479_ / 2 - dx / length * strength, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - dz / length * strength);
	}

	public void m_6667_(DamageSource source) {
		if (isRemoved() || dead)
			return;
		dead = true;
		if (!m_9236_().m_5776_()) {
			captureDrops(new ArrayList<>());
			dropFromLootTable(source);
			m_7472_(source, 0, lastHurtByPlayerTime > 0);
			Collection<ItemEntity> drops = captureDrops(null);
			if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)))
				for (ItemEntity item : drops)
					m_9236_().m_7967_(item);
			m_9236_().m_7605_(this, (byte) 3);
		}
	}

	/** Host side: the entity's own loot when it dies (none unless its type has some). */
	protected void dropFromLootTable(DamageSource source) {
	}

	@Override
	public boolean m_6084_() {
		return !isRemoved() && health > 0;
	}

	protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
	}

	/** Experience orbs are not kept by the host: nothing to drop. */
	protected void m_21226_() {
	}

	protected void m_6153_() {
		f_20919_++;
		if (f_20919_ >= 20 && !m_9236_().m_5776_() && !isRemoved())
			m_142687_(RemovalReason.KILLED);
	}

	public boolean m_142582_(Entity other) {
		if (other.m_9236_() != m_9236_())
			return false;
		Vec3 from = m_146892_(), to = other.m_146892_();
		return from.m_82554_(to) <= 128 && m_9236_().clip(from, to) == null;
	}

	@Override
	public void m_8119_() {
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this)))
			return;
		super.m_8119_();
		if (!isRemoved())
			m_8107_();
	}

	@Override
	public void m_6075_() {
		super.m_6075_();
		if (getRemainingFireTicks() > 0) {
			if (getRemainingFireTicks() % 20 == 0)
				m_6469_(m_269291_().m_269549_(), 1.0F);
			setRemainingFireTicks(getRemainingFireTicks() - 1);
		}
		if (isDeadOrDying())
			m_6153_();
		for (MobEffectInstance effect : new ArrayList<>(activeEffects.values()))
			if (!effect.tick(this))
				activeEffects.remove(effect.m_19544_(), effect);
		if (lastHurtByPlayerTime > 0)
			lastHurtByPlayerTime--;
		if (f_20916_ > 0)
			f_20916_--;
		f_20886_ = f_20885_;
		f_20884_ = f_20883_;
		f_20920_ = f_20921_;
	}

	public void m_8107_() {
		if (!isDeadOrDying())
			serverAiStep();
		m_7023_(Vec3.f_82478_);
		m_267689_(1.0F);
	}

	/** Host side: what the entity's own mind does each tick (mobs run their goals). */
	protected void serverAiStep() {
	}

	/** Moves by the motion, then gravity and friction act on it. */
	public void m_7023_(Vec3 travelVector) {
		m_6478_(MoverType.SELF, m_20184_());
		Vec3 v = m_20184_();
		double friction = m_20096_() ? 0.546 : 0.91;
		m_20334_(v.f_82479_ * friction, (v.f_82480_ - 0.08) * 0.98, v.f_82481_ * friction);
	}

	/** The walk animation follows the distance walked since the last tick. */
	protected void m_267689_(float partialTick) {
		double dx = m_20185_() - f_19854_, dz = m_20189_() - f_19856_;
		f_267362_.m_267566_(Math.min((float) Math.sqrt(dx * dx + dz * dz) * 4.0F, 1.0F), 0.4F);
	}

	public int f_20916_;
	private ItemStack useItem = ItemStack.f_41583_;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private int useItemRemaining;

	public boolean m_21023_(MobEffect effect) {
		return activeEffects.containsKey(effect);
	}

	public boolean m_21195_(MobEffect effect) {
		return activeEffects.remove(effect) != null;
	}

	public void m_5634_(float amount) {
		if (m_21223_() > 0)
			m_21153_(m_21223_() + amount);
	}

	public void m_147240_(double strength, double x, double z) {
		knockback(strength, x, z);
	}

	public boolean m_6147_() {
		return false;
	}

	/** Swinging is animation only. */
	public void m_21011_(InteractionHand hand, boolean updateSelf) {
		m_6674_(hand);
	}

	/** The break animation and sound of a worn-out item are not modelled. */
	public void m_21190_(InteractionHand hand) {
	}

	public InteractionHand m_7655_() {
		return usedHand;
	}

	public boolean m_6117_() {
		return !useItem.m_41619_();
	}

	/** The item in the hand starts being used for its use duration. */
	public void m_6672_(InteractionHand hand) {
		ItemStack stack = m_21120_(hand);
		if (stack.m_41619_() || m_6117_())
			return;
		useItem = stack;
		usedHand = hand;
		useItemRemaining = stack.m_41720_().m_8105_(stack);
	}

	/** Host side: a tick of the item in use: onUseTick, and when its time is up, finishUsingItem, whose stack takes the hand. */
	protected void updateUsingItem() {
		if (!m_6117_())
			return;
		if (m_21120_(usedHand) != useItem) {
			stopUsingItem();
			return;
		}
		useItem.m_41720_().m_5929_(m_9236_(), this, useItem, useItemRemaining);
		if (--useItemRemaining <= 0 && !m_9236_().m_5776_()) {
			ItemStack result = useItem.m_41720_().m_5922_(useItem, m_9236_(), this);
			stopUsingItem();
			m_8061_(usedHand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, result);
		}
	}

	/** Host side: the use key is let go: releaseUsing with the ticks left, then the use stops. */
	public void releaseUsingItem() {
		if (m_6117_())
			useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
		stopUsingItem();
	}

	/** Host side. */
	public void stopUsingItem() {
		useItem = ItemStack.f_41583_;
		useItemRemaining = 0;
	}

	/** Host side: the food is eaten: one is taken from the stack. */
	public ItemStack eat(Level level, ItemStack stack) {
		if (stack.m_41720_().isEdible() && !(this instanceof Player player && player.m_150110_().f_35937_))
			stack.m_41774_(1);
		return stack;
	}
}
