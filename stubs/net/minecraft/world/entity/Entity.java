// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.entity;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;
import java.util.Collection;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.level.block.Blocks;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private final int id = ENTITY_COUNTER.incrementAndGet();
	protected UUID uuid = UUID.randomUUID();
	private Level level;
	private double x, y, z;
	private Vec3 deltaMovement = Vec3.f_82478_;
	private float yRot, xRot;
	private boolean onGround;
	private RemovalReason removalReason;
	private CompoundTag persistentData;
	public final RandomSource f_19796_ = RandomSource.m_216327_();
	public int f_19797_;
	public double f_19854_, f_19855_, f_19856_;
	public float f_19860_;
	public int f_19802_;
	public boolean f_19864_;
	public boolean f_19812_;
	public float fallDistance;
	protected final SynchedEntityData f_19804_ = new SynchedEntityData();

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		m_8097_();
	}

	public EntityType<?> m_6095_() {
		return type;
	}

	/** Host side: the entity's network id. */
	public int getId() {
		return id;
	}

	public UUID m_20148_() {
		return uuid;
	}

	public Level m_9236_() {
		return level;
	}

	/** Host side: moves the entity into another level's keeping (the level lists do the rest). */
	public void setLevel(Level level) {
		this.level = level;
	}

	public MinecraftServer m_20194_() {
		return level.m_7654_();
	}

	/**
	 * Gives the registry key as plain text here; Minecraft gives the type's translatable
	 * description.
	 */
	public Component m_7755_() {
		return Component.m_237113_(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type)));
	}

	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	public Vec3 m_20182_() {
		return new Vec3(x, y, z);
	}

	public BlockPos m_20183_() {
		return BlockPos.m_274561_(x, y, z);
	}

	public int m_146903_() {
		return m_20183_().m_123341_();
	}

	public int m_146904_() {
		return m_20183_().m_123342_();
	}

	public int m_146907_() {
		return m_20183_().m_123343_();
	}

	public float m_146908_() {
		return yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	public void m_146926_(float xRot) {
		this.xRot = xRot;
	}

	public Direction m_6350_() {
		return Direction.fromYRot(yRot);
	}

	public void m_6034_(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		m_6034_(x, y, z);
		this.yRot = yRot;
		this.xRot = xRot;
		this.f_19854_ = x;
		this.f_19855_ = y;
		this.f_19856_ = z;
	}

	public void m_6021_(double x, double y, double z) {
		m_7678_(x, y, z, yRot, xRot);
	}

	/**
	 * Across levels the same object moves here, and pitch is not clamped; Minecraft clamps pitch
	 * to -90..90 and, for another level, spawns a copy there and removes this entity.
	 */
	public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
		if (level != this.level) {
			this.level.removeEntity(this);
			this.level = level;
			level.m_7967_(this);
		}
		m_7678_(x, y, z, yRot, xRot);
		return true;
	}

	public void m_183634_() {
		this.fallDistance = 0;
	}

	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void m_20256_(Vec3 motion) {
		this.deltaMovement = motion;
	}

	public void m_20334_(double x, double y, double z) {
		m_20256_(new Vec3(x, y, z));
	}

	public boolean m_20096_() {
		return onGround;
	}

	/** Host side. */
	public void setOnGround(boolean onGround) {
		this.onGround = onGround;
	}

	public float m_20205_() {
		return type.getWidth();
	}

	public float m_20206_() {
		return type.getHeight();
	}

	public AABB m_20191_() {
		double w = m_20205_() / 2;
		return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
	}

	public boolean m_6084_() {
		return removalReason == null;
	}

	/** Host side. */
	public boolean isRemoved() {
		return removalReason != null;
	}

	public void m_142687_(RemovalReason reason) {
		if (removalReason == null) {
			removalReason = reason;
			level.removeEntity(this);
		}
	}

	public void m_146870_() {
		m_142687_(RemovalReason.DISCARDED);
	}

	public boolean m_20310_(int level) {
		return false;
	}

	public CompoundTag getPersistentData() {
		if (persistentData == null)
			persistentData = new CompoundTag();
		return persistentData;
	}

	public void m_8119_() {
		m_6075_();
	}

	/**
	 * Empty here; Minecraft's base tick also handles burning, water, lava, portals and falling out
	 * of the world.
	 */
	public void m_6075_() {
	}

	/** Host side: one tick of this entity as the level runs it. */
	public void tickAsLevel() {
		f_19854_ = x;
		f_19855_ = y;
		f_19856_ = z;
		f_19860_ = xRot;
		f_19797_++;
		if (f_19802_ > 0)
			f_19802_--;
		m_8119_();
	}

	protected void m_8097_() {
	}

	protected void m_7378_(CompoundTag tag) {
	}

	protected void m_7380_(CompoundTag tag) {
	}

	/** Host side: what a save keeps of this entity. */
	public CompoundTag saveWithoutId(CompoundTag tag) {
		ListTag pos = new ListTag();
		for (double d : new double[] {x, y, z})
			pos.add(new NumericTag((byte) 6, d));
		tag.m_128365_("Pos", pos);
		ListTag rot = new ListTag();
		rot.add(new NumericTag((byte) 5, yRot));
		rot.add(new NumericTag((byte) 5, xRot));
		tag.m_128365_("Rotation", rot);
		tag.m_128362_("UUID", uuid);
		if (persistentData != null)
			tag.m_128365_("ForgeData", persistentData.m_6426_());
		CompoundTag caps = capabilities().serialize();
		if (caps != null)
			tag.m_128365_("ForgeCaps", caps);
		m_7380_(tag);
		return tag;
	}

	/** Host side: reads back what saveWithoutId kept. */
	public void load(CompoundTag tag) {
		ListTag pos = tag.m_128437_("Pos", 6), rot = tag.m_128437_("Rotation", 5);
		if (pos.size() == 3)
			m_7678_(((NumericTag) pos.get(0)).value().doubleValue(), ((NumericTag) pos.get(1)).value().doubleValue(), ((NumericTag) pos.get(2)).value().doubleValue(), rot.size() == 2 ? ((NumericTag) rot.get(0)).value().floatValue() : 0, rot.size() == 2 ? ((NumericTag) rot.get(1)).value().floatValue() : 0);
		if (tag.m_128403_("UUID"))
			uuid = tag.m_128342_("UUID");
		if (tag.m_128441_("ForgeData"))
			persistentData = tag.m_128469_("ForgeData").m_6426_();
		if (tag.m_128441_("ForgeCaps"))
			capabilities().deserialize(tag.m_128469_("ForgeCaps"));
		m_7378_(tag);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + id + " @ " + x + ", " + y + ", " + z + "]";
	}

	public enum RemovalReason {
		KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION
	}

	private int remainingFireTicks;
	private boolean shiftKeyDown, silent;
	private float maxUpStep;

	/**
	 * Fire protection does not shorten the burn here, as it does in Minecraft for living entities.
	 */
	public void m_20254_(int seconds) {
		remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
	}

	/** Host side: the ticks this entity has yet to burn. */
	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	/** Host side. */
	public void setRemainingFireTicks(int ticks) {
		remainingFireTicks = ticks;
	}

	public boolean m_6144_() {
		return shiftKeyDown;
	}

	public void m_20260_(boolean shiftKeyDown) {
		this.shiftKeyDown = shiftKeyDown;
	}

	public void m_20225_(boolean silent) {
		this.silent = silent;
	}

	public void m_274367_(float maxUpStep) {
		this.maxUpStep = maxUpStep;
	}

	/** Where the eyes are: the feet raised by the eye height. */
	public Vec3 m_146892_() {
		return new Vec3(x, y + m_20192_(), z);
	}

	/**
	 * Ignores the partial tick and gives the current eye position; Minecraft interpolates from the
	 * previous tick's position.
	 */
	public Vec3 m_20299_(float partialTick) {
		return m_146892_();
	}

	/**
	 * Uses the current rotation whatever the partial tick, unlike Minecraft, which interpolates.
	 */
	public Vec3 m_20252_(float partialTick) {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	public double m_20280_(Entity other) {
		return m_20182_().m_82557_(other.m_20182_());
	}

	public float m_20270_(Entity other) {
		return (float) Math.sqrt(m_20280_(other));
	}

	public DamageSources m_269291_() {
		return level.m_269111_();
	}

	public void m_5496_(SoundEvent sound, float volume, float pitch) {
		if (!silent)
			level.m_6263_(null, x, y, z, sound, SoundSource.NEUTRAL, volume, pitch);
	}

	public void m_5616_(float yHeadRot) {
	}

	public void m_5618_(float yBodyRot) {
	}

	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	public boolean m_5833_() {
		return false;
	}

	/**
	 * Always the type name here, even with a custom name set; Minecraft shows the custom name when
	 * there is one, formatted by team.
	 */
	public Component m_5446_() {
		return m_7755_();
	}

	public double m_6049_() {
		return 0.0;
	}

	/** The host keeps each entity at its type's size (this mod's entities scale theirs by 1). */
	public void m_6210_() {
	}

	public EntityDimensions m_6972_(Pose pose) {
		return new EntityDimensions(type.getWidth(), type.getHeight());
	}

	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	/** Steps sounds are audio: nothing to keep. */
	protected void m_7355_(BlockPos pos, BlockState state) {
	}

	/** Moves by the given amount as far as the blocks' collision shapes (seen from this entity) let it, axis by axis; then falls, steps and lands on what is below, and tells the blocks it is inside. */
	public void m_6478_(MoverType type, Vec3 movement) {
		AABB box = m_20191_();
		AABB reach = box.m_82369_(movement);
		CollisionContext context = CollisionContext.of(this);
		List<AABB> walls = new ArrayList<>();
		for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(reach.f_82288_ - 1, reach.f_82289_ - 1, reach.f_82290_ - 1), BlockPos.m_274561_(reach.f_82291_ + 1, reach.f_82292_ + 1, reach.f_82293_ + 1))) {
			BlockState state = level.m_8055_(p);
			walls.addAll(state.m_60734_().m_5939_(state, level, p, context).move(p.m_123341_(), p.m_123342_(), p.m_123343_()).toAabbs());
		}
		double dy = movement.f_82480_, dx = movement.f_82479_, dz = movement.f_82481_;
		for (AABB w : walls)
			dy = clipAxis(dy, box.f_82289_, box.f_82292_, w.f_82289_, w.f_82292_, overlaps(box.f_82288_, box.f_82291_, w.f_82288_, w.f_82291_) && overlaps(box.f_82290_, box.f_82293_, w.f_82290_, w.f_82293_));
		box = box.move(0, dy, 0);
		for (AABB w : walls)
			dx = clipAxis(dx, box.f_82288_, box.f_82291_, w.f_82288_, w.f_82291_, overlaps(box.f_82289_, box.f_82292_, w.f_82289_, w.f_82292_) && overlaps(box.f_82290_, box.f_82293_, w.f_82290_, w.f_82293_));
		box = box.move(dx, 0, 0);
		for (AABB w : walls)
			dz = clipAxis(dz, box.f_82290_, box.f_82293_, w.f_82290_, w.f_82293_, overlaps(box.f_82288_, box.f_82291_, w.f_82288_, w.f_82291_) && overlaps(box.f_82289_, box.f_82292_, w.f_82289_, w.f_82292_));
		m_6034_(x + dx, y + dy, z + dz);
		boolean verticalHit = dy != movement.f_82480_;
		onGround = verticalHit && movement.f_82480_ < 0;
		BlockPos below = BlockPos.m_274561_(x, y - 0.2, z);
		BlockState belowState = level.m_8055_(below);
		if (onGround) {
			if (fallDistance > 0)
				belowState.m_60734_().m_142072_(level, belowState, below, this, fallDistance);
			m_183634_();
		} else if (dy < 0) {
			fallDistance -= (float) dy;
		}
		m_20334_(dx != movement.f_82479_ ? 0 : deltaMovement.f_82479_, verticalHit ? 0 : deltaMovement.f_82480_, dz != movement.f_82481_ ? 0 : deltaMovement.f_82481_);
		if (onGround)
			belowState.m_60734_().m_141947_(level, below, belowState, this);
		checkInsideBlocks();
	}

	public double m_20275_(double x, double y, double z) {
		double dx = this.x - x, dy = this.y - y, dz = this.z - z;
		return dx * dx + dy * dy + dz * dz;
	}

	/** Host side: while set (Forge's captureDrops), items this entity drops are collected here instead of entering the level. */
	private Collection<ItemEntity> capturedDrops;

	/** Host side. */
	public Collection<ItemEntity> captureDrops() {
		return capturedDrops;
	}

	/** Host side: starts (or, given null, stops) collecting drops; gives back what was collected before. */
	public Collection<ItemEntity> captureDrops(Collection<ItemEntity> drops) {
		Collection<ItemEntity> old = capturedDrops;
		capturedDrops = drops;
		return old;
	}

	public ItemEntity m_19983_(ItemStack stack) {
		if (stack.m_41619_() || level.m_5776_())
			return null;
		ItemEntity item = new ItemEntity(level, x, y, z, stack);
		item.m_32060_();
		if (capturedDrops != null)
			capturedDrops.add(item);
		else
			level.m_7967_(item);
		return item;
	}

	private CapabilityDispatcher capabilities;
	private boolean capabilitiesValid = true;

	/** Host side: the capabilities attached to this entity; AttachCapabilitiesEvent is posted the first time they are needed. */
	private CapabilityDispatcher capabilities() {
		if (capabilities == null) {
			AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
			MinecraftForge.EVENT_BUS.post(event);
			capabilities = new CapabilityDispatcher(event.getCapabilities());
		}
		return capabilities;
	}

	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		return capabilitiesValid ? capabilities().getCapability(cap, side) : LazyOptional.empty();
	}

	/** Host side: a removed entity (a player replaced on respawn) offers no capabilities until revived. */
	public void invalidateCaps() {
		capabilitiesValid = false;
	}

	public void revive() {
		removalReason = null;
		capabilitiesValid = true;
	}

	public float m_20192_() {
		return m_20206_() * 0.85F;
	}

	/** The first block outline the look ray meets within the distance; a miss at the ray's end otherwise. */
	public HitResult m_19907_(double distance, float partialTick, boolean fluids) {
		Vec3 from = m_20299_(partialTick);
		return level.m_45547_(new ClipContext(from, from.m_82549_(m_20252_(partialTick).m_82490_(distance)), ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
	}

	public Vec3 m_20154_() {
		return m_20252_(1.0F);
	}

	public void m_5997_(double x, double y, double z) {
		m_20256_(deltaMovement.m_82520_(x, y, z));
		this.f_19812_ = true;
	}

	private static boolean overlaps(double min, double max, double wallMin, double wallMax) {
		return max > wallMin + 1.0E-7 && min < wallMax - 1.0E-7;
	}

	private static double clipAxis(double d, double min, double max, double wallMin, double wallMax, boolean facing) {
		if (!facing)
			return d;
		if (d > 0 && max <= wallMin + 1.0E-7)
			return Math.min(d, wallMin - max);
		if (d < 0 && min >= wallMax - 1.0E-7)
			return Math.max(d, wallMax - min);
		return d;
	}

	/** Host side: tells every block the entity's box is in that the entity is inside it. */
	protected void checkInsideBlocks() {
		AABB box = m_20191_();
		for (BlockPos p : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_ + 1.0E-7, box.f_82289_ + 1.0E-7, box.f_82290_ + 1.0E-7), BlockPos.m_274561_(box.f_82291_ - 1.0E-7, box.f_82292_ - 1.0E-7, box.f_82293_ - 1.0E-7))) {
			BlockState state = level.m_8055_(p);
			state.m_60734_().m_7892_(state, level, p, this);
		}
	}

	private boolean noGravity, invisible, invulnerable;

	/**
	 * Only the water block at the feet counts here; Minecraft tracks contact with water fluid over
	 * the whole box, waterlogged blocks included.
	 */
	public boolean m_20069_() {
		return m_9236_().m_8055_(m_20183_()).m_60734_() == Blocks.f_49990_;
	}

	/**
	 * Always false here; in Minecraft it is true while the entity rides a vehicle.
	 */
	public boolean m_20159_() {
		return false;
	}

	public double m_20188_() {
		return y + m_20192_();
	}

	/**
	 * The flag is stored but not read here; in Minecraft it turns off gravity.
	 */
	public void m_20242_(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void m_6842_(boolean invisible) {
		this.invisible = invisible;
	}

	/**
	 * Stored but not read here; Minecraft makes most damage miss an invulnerable entity.
	 */
	public void m_20331_(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void m_6027_(double x, double y, double z) {
		m_7678_(x, y, z, yRot, xRot);
	}

	public void m_7311_(int ticks) {
		setRemainingFireTicks(ticks);
	}

	private Component customName;
	private boolean customNameVisible, glowing;

	public void m_6593_(Component name) {
		this.customName = name;
	}

	public void m_20340_(boolean visible) {
		this.customNameVisible = visible;
	}

	public void m_146915_(boolean glowing) {
		this.glowing = glowing;
	}

	/** Host side: the name given to this entity, or null. */
	public Component getCustomName() {
		return customName;
	}
}
