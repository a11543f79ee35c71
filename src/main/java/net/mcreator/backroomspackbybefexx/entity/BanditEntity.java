/*
 * Defines a hostile mob that sneaks up on a nearby survival player, takes the whole stack from
 * that player's main hand, then runs from the player until it is 80 blocks away, where it moves
 * the stack from its hand into a hidden stash. The steal and flee goals communicate only through
 * the entity's hasStolen, victimUUID and stashedItem fields. A theft sets hasStolen and the
 * victim, which lets fleeing start. Reaching the distance, or losing the victim, clears hasStolen.
 * The steal goal refuses while anything is held or stashed, so each bandit steals at most once;
 * both stacks are saved with it and dropped on death.
 */
package net.mcreator.backroomspackbybefexx.entity;

import java.util.EnumSet;
import java.util.UUID;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class BanditEntity extends Monster {

	/**
	 * Holds the stolen stack after a successful escape. Empty means nothing is stashed, and the
	 * stash is written to the save tag only when it is non-empty.
	 */
	private ItemStack stashedItem = ItemStack.f_41583_;
	/**
	 * Set by the steal goal and never cleared in this class. The flee goal looks the player up by
	 * this UUID on every tick.
	 */
	private UUID victimUUID = null;
	/**
	 * True from the theft until the flee goal either stashes the item or loses the victim. The
	 * flee goal can run only while this is true.
	 */
	private boolean hasStolen = false;

	public BanditEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(BackroomspackByBefexxModEntities.BANDIT.get(), world);
	}

	public BanditEntity(EntityType<BanditEntity> type, Level world) {
		super(type, world);
		this.m_274367_(0.6F);
		this.f_21364_ = 10;
		this.m_21557_(false);
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	/**
	 * A lower number means a higher priority. Fleeing (1) therefore wins over stealing (2), and
	 * because both claim the MOVE flag they never run together.
	 */
	@Override
	protected void m_8099_() {
		super.m_8099_();
		this.f_21345_.m_25352_(1, new BanditFleeGoal(this));
		this.f_21345_.m_25352_(2, new BanditStealGoal(this));
		this.f_21345_.m_25352_(3, new RandomStrollGoal(this, 0.8D));
		this.f_21346_.m_25352_(4, new HurtByTargetGoal(this));
		this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(6, new FloatGoal(this));
	}

	/**
	 * The victim and the stash are optional keys, so loading checks for each one. A missing key
	 * leaves the field at its default: null, or the empty stack.
	 */
	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128379_("HasStolen", this.hasStolen);
		if (this.victimUUID != null)
			tag.m_128362_("VictimUUID", this.victimUUID);
		if (!this.stashedItem.m_41619_())
			tag.m_128365_("StashedItem", this.stashedItem.m_41739_(new CompoundTag()));
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		this.hasStolen = tag.m_128471_("HasStolen");
		if (tag.m_128403_("VictimUUID"))
			this.victimUUID = tag.m_128342_("VictimUUID");
		if (tag.m_128441_("StashedItem"))
			this.stashedItem = ItemStack.m_41712_(tag.m_128469_("StashedItem"));
	}

	/**
	 * The inherited loot drops first. Then the stash and anything still in the main hand are
	 * dropped and emptied, so a stolen stack reappears wherever the bandit dies.
	 */
	@Override
	protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
		super.m_7472_(source, looting, hitByPlayer);
		if (!this.stashedItem.m_41619_()) {
			this.m_19983_(this.stashedItem);
			this.stashedItem = ItemStack.f_41583_;
		}
		ItemStack handItem = this.m_21205_();
		if (!handItem.m_41619_()) {
			this.m_19983_(handItem);
			this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		}
	}

	/**
	 * Skips footstep sounds while crouching; the steal goal turns crouching on for the whole
	 * approach.
	 */
	@Override
	protected void m_7355_(BlockPos pos, BlockState state) {
		if (!this.m_6144_())
			super.m_7355_(pos, state);
	}

	static class BanditStealGoal extends Goal {
		private final BanditEntity bandit;
		private Player targetPlayer;

		public BanditStealGoal(BanditEntity bandit) {
			this.bandit = bandit;
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
		}

		@Override
		public boolean m_8036_() {
			// Refuses once a theft is pending, something is stashed, or the hand is full, so at
			// most one stolen stack is ever held.
			if (bandit.hasStolen || !bandit.stashedItem.m_41619_() || !bandit.m_21205_().m_41619_())
				return false;

			// Only the single nearest player within 24 blocks is considered. If that player is in
			// creative, in spectator, or empty-handed, no farther player is tried.
			Player player = bandit.m_9236_().m_45930_(bandit, 24.0);
			if (player == null || player.m_7500_() || player.m_5833_() || player.m_21205_().m_41619_())
				return false;

			this.targetPlayer = player;
			return true;
		}

		@Override
		public void m_8056_() {
			bandit.m_20260_(true);
		}

		@Override
		public void m_8041_() {
			bandit.m_20260_(false);
			bandit.m_21573_().m_26573_();
			this.targetPlayer = null;
		}

		@Override
		public void m_8037_() {
			if (targetPlayer == null)
				return;

			bandit.m_21563_().m_24960_(targetPlayer, 30F, 30F);
			// Re-paths toward the player on every tick at 0.75 speed, crouched and facing them.
			bandit.m_21573_().m_5624_(targetPlayer, 0.75D);

			// This is a squared distance, so the reach is about 2.12 blocks (2.12 × 2.12 ≈ 4.5).
			if (bandit.m_20280_(targetPlayer) <= 4.5) {
				ItemStack playerItem = targetPlayer.m_21205_();
				if (!playerItem.m_41619_()) {
					// The stack is copied before the player's count is set to 0, so the whole
					// stack moves to the bandit and the player's hand ends up empty.
					ItemStack stolenStack = playerItem.m_41777_();

					playerItem.m_41764_(0);
					bandit.m_8061_(EquipmentSlot.MAINHAND, stolenStack);
					// A drop chance of 1 makes the held stack always drop on death. Persistence
					// keeps the bandit, and the item with it, from despawning.
					bandit.m_21409_(EquipmentSlot.MAINHAND, 1.0F);
					bandit.m_21530_();

					// Once hasStolen is set, canUse fails. This goal then stops, and its stop()
					// clears the crouch, while the higher-priority flee goal becomes able to
					// start.
					bandit.hasStolen = true;
					bandit.victimUUID = targetPlayer.m_20148_();
					bandit.m_20260_(false);

					Level level = bandit.m_9236_();
					level.m_6263_(null, bandit.m_20185_(), bandit.m_20186_(), bandit.m_20189_(), SoundEvents.f_12019_,
							SoundSource.HOSTILE, 1.2F, 0.5F);
					level.m_6263_(null, bandit.m_20185_(), bandit.m_20186_(), bandit.m_20189_(), SoundEvents.f_11675_,
							SoundSource.HOSTILE, 1.0F, 1.2F);

					// Shown on the action bar rather than in chat, because the second argument is
					// true.
					targetPlayer.m_5661_(Component.m_237113_("§c§lКто то украл ваш предмет..."), true);
				}
			}
		}
	}

	static class BanditFleeGoal extends Goal {
		private final BanditEntity bandit;

		public BanditFleeGoal(BanditEntity bandit) {
			this.bandit = bandit;
			// Only MOVE is claimed, so look goals can still run while it flees.
			this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
		}

		@Override
		public boolean m_8036_() {
			return bandit.hasStolen && bandit.victimUUID != null;
		}

		@Override
		public void m_8037_() {
			// If the victim is not found in this level or is dead, hasStolen is cleared but the
			// item stays in hand. This also permanently blocks the steal goal.
			Player victim = bandit.m_9236_().m_46003_(bandit.victimUUID);
			if (victim != null && victim.m_6084_()) {
				// This is a straight-line distance, not a squared one. At 80 blocks or more the
				// escape counts as done.
				double dist = bandit.m_20270_(victim);
				if (dist >= 80.0D) {
					// The held item is moved to the stash and hasStolen is cleared. From then on,
					// the non-empty stash keeps the steal goal disabled.
					bandit.stashedItem = bandit.m_21205_().m_41777_();
					bandit.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
					bandit.hasStolen = false;

					bandit.m_9236_().m_6263_(null, bandit.m_20185_(), bandit.m_20186_(), bandit.m_20189_(),
							SoundEvents.f_184215_, SoundSource.HOSTILE, 1.2F, 1.0F);
					return;
				}
				// The direction from the victim to the bandit is normalised and scaled to 16
				// blocks. Example: a bandit at (10,64,0) and a victim at (0,64,0) aim for
				// (26,64,0). The goal re-targets on every tick at speed 1.15.
				Vec3 fleeDir = bandit.m_20182_().m_82546_(victim.m_20182_()).m_82541_();
				Vec3 targetPoint = bandit.m_20182_().m_82549_(fleeDir.m_82490_(16.0D));
				bandit.m_21573_().m_26519_(targetPoint.f_82479_, targetPoint.f_82480_, targetPoint.f_82481_, 1.15D);
			} else {
				bandit.hasStolen = false;
			}
		}
	}

	// Конец ии логики

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public SoundEvent m_7975_(DamageSource ds) {
		return SoundEvents.f_12552_;
	}

	@Override
	public SoundEvent m_5592_() {
		return SoundEvents.f_12550_;
	}

	public static void init() {
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Starts from base mob attributes and sets speed 0.28, health 20, armour 2, attack damage
		// 1 and follow range 32.
		AttributeSupplier.Builder builder = Mob.m_21552_();
		builder = builder.m_22268_(Attributes.f_22279_, 0.28);
		builder = builder.m_22268_(Attributes.f_22276_, 20.0);
		builder = builder.m_22268_(Attributes.f_22284_, 2.0);
		builder = builder.m_22268_(Attributes.f_22281_, 1.0);
		builder = builder.m_22268_(Attributes.f_22277_, 32.0);
		return builder;
	}
}
