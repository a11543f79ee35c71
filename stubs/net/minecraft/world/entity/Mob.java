// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public abstract class Mob extends LivingEntity {
	public final GoalSelector f_21345_ = new GoalSelector();
	public final GoalSelector f_21346_ = new GoalSelector();
	protected int f_21364_;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
	}

	private boolean persistenceRequired;

	public void m_21530_() {
		persistenceRequired = true;
	}

	/** Host side: a mob that must never despawn. */
	public boolean isPersistenceRequired() {
		return persistenceRequired;
	}

	/**
	 * Minecraft's version also adds a random follow-range bonus and may make the mob left-handed;
	 * this stub only returns spawnData.
	 */
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag) {
		return spawnData;
	}

	private final PathNavigation navigation = new PathNavigation(this);
	private final LookControl lookControl = new LookControl(this);
	private final float[] handDropChances = {0.085F, 0.085F}, armorDropChances = {0.085F, 0.085F, 0.085F, 0.085F};
	private LivingEntity target;
	private boolean noAi;

	{
		if (m_9236_() != null && !m_9236_().m_5776_())
			m_8099_();
	}

	protected void m_8099_() {
	}

	public static AttributeSupplier.Builder m_21552_() {
		// Minecraft also adds attack knockback here.
		return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0);
	}

	public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
		// Minecraft asks the block below whether it allows the spawn; this stub only requires that
		// block not be air.
		return reason == MobSpawnType.SPAWNER || !level.m_8055_(pos.m_7918_(0, -1, 0)).m_60795_();
	}

	public LivingEntity m_5448_() {
		return target;
	}

	public void m_6710_(LivingEntity target) {
		this.target = target;
	}

	public void m_21557_(boolean noAi) {
		this.noAi = noAi;
	}

	public void m_21409_(EquipmentSlot slot, float chance) {
		(slot.getType() == EquipmentSlot.Type.HAND ? handDropChances : armorDropChances)[slot.getIndex()] = chance;
	}

	public LookControl m_21563_() {
		return lookControl;
	}

	public PathNavigation m_21573_() {
		return navigation;
	}

	public int m_8132_() {
		return 40;
	}

	public SoundEvent m_7515_() {
		return null;
	}

	@Override
	protected void serverAiStep() {
		if (noAi)
			return;
		f_21346_.tick();
		f_21345_.tick();
		navigation.tick();
	}

	/** Hits the target with the mob's attack damage, its weapon's included. */
	@Override
	public boolean m_7327_(Entity target) {
		return target.m_6469_(m_269291_().m_269333_(this), (float) withHeldItem(Attributes.f_22281_));
	}

	/** Drops each equipped item by its drop chance (a chance above 1 drops even when no player killed it). */
	@Override
	protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
		for (EquipmentSlot slot : EquipmentSlot.values()) {
			ItemStack stack = getItemBySlot(slot);
			float chance = (slot.getType() == EquipmentSlot.Type.HAND ? handDropChances : armorDropChances)[slot.getIndex()];
			// This stub ignores looting, the vanishing curse and Minecraft's random wear on
			// dropped gear.
			if (!stack.m_41619_() && (hitByPlayer || chance > 1) && f_19796_.m_188501_() < chance) {
				m_19983_(stack);
				m_8061_(slot, ItemStack.f_41583_);
			}
		}
	}

	private boolean aggressive;

	public void m_21561_(boolean aggressive) {
		this.aggressive = aggressive;
	}
}
