/*
 * A GeckoLib-animated staff. On the client, rendering goes through KineticStafffItemRenderer. Two
 * animation controllers choose between a looping idle clip and a one-shot clip named by the public
 * animationprocedure field, which plays once a clip name is written into it. Right-click and
 * entity-hit effects are handed to two procedure classes. In the main hand the staff adds 3 to
 * f_22281_ and -2.4 to f_22283_ on top of the base modifiers, and its tooltip describes the
 * ability.
 */
package net.mcreator.backroomspackbybefexx.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.function.Consumer;

import net.mcreator.backroomspackbybefexx.item.renderer.KineticStafffItemRenderer;
import net.mcreator.backroomspackbybefexx.procedures.KineticStaffPriShchielchkiePKMProcedure;
import net.mcreator.backroomspackbybefexx.procedures.KineticStaffPriUdariePoSushchnostiInstrumientomProcedure;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class KineticStafffItem extends Item implements GeoItem {
	/**
	 * The cache and both animation fields belong to this Item object, not to an ItemStack, so all
	 * stacks backed by it share them.
	 */
	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * "empty" is the sentinel for no pending one-shot clip; both predicates test against it.
	 */
	public String animationprocedure = "empty";

	public KineticStafffItem() {
		super(new Item.Properties().m_41503_(560).m_41486_().m_41497_(Rarity.COMMON));
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		// Returning false stops the re-equip animation whenever the held stack changes.
		return false;
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		super.initializeClient(consumer);
		consumer.accept(new IClientItemExtensions() {
			// Built once per extensions object and returned on every getCustomRenderer call.
			private final BlockEntityWithoutLevelRenderer renderer = new KineticStafffItemRenderer();

			@Override
			public BlockEntityWithoutLevelRenderer getCustomRenderer() {
				return renderer;
			}
		});
	}

	/**
	 * Loops "posoh" only while no one-shot is requested. Returning STOP otherwise leaves
	 * procedureController to play alone.
	 */
	private PlayState idlePredicate(AnimationState event) {
		if (animationprocedure.equals("empty")) {
			event.getController().setAnimation(RawAnimation.begin().thenLoop("posoh"));
			return PlayState.CONTINUE;
		}
		return PlayState.STOP;
	}

	/**
	 * Last clip name seen by procedurePredicate, used to detect a newly requested clip.
	 */
	String prevAnim = "empty";

	/**
	 * A clip starts when the name differs from prevAnim, or when the controller has stopped with a
	 * name still pending. For example, "swing" after "empty" forces a reset and plays "swing", and
	 * prevAnim becomes "swing". When the controller reports STOPPED, the name returns to "empty",
	 * prevAnim follows at the end, and idle resumes.
	 */
	private PlayState procedurePredicate(AnimationState event) {
		if (!animationprocedure.equals("empty") && event.getController().getAnimationState() == AnimationController.State.STOPPED
				|| (!animationprocedure.equals(prevAnim) && !animationprocedure.equals("empty"))) {
			if (!animationprocedure.equals(prevAnim))
				event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
				animationprocedure = "empty";
				event.getController().forceAnimationReset();
			}
		} else if (animationprocedure.equals("empty")) {
			prevAnim = "empty";
			return PlayState.STOP;
		}
		prevAnim = animationprocedure;
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Both controllers use a transition length of 0, so clips switch without blending.
		AnimationController procedureController = new AnimationController(this, "procedureController", 0, this::procedurePredicate);
		data.add(procedureController);
		AnimationController idleController = new AnimationController(this, "idleController", 0, this::idlePredicate);
		data.add(idleController);
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return cache;
	}

	@Override
	public float m_8102_(ItemStack stack, BlockState state) {
		// Returns 0 for every block state, whatever the block.
		return 0f;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot equipmentSlot) {
		// Only the main hand gets the extra modifiers, which use the inherited ids f_41374_ and
		// f_41375_.
		if (equipmentSlot == EquipmentSlot.MAINHAND) {
			ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
			builder.putAll(super.m_7167_(equipmentSlot));
			builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Item modifier", 3, AttributeModifier.Operation.ADDITION));
			builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Item modifier", -2.4, AttributeModifier.Operation.ADDITION));
			return builder.build();
		}
		return super.m_7167_(equipmentSlot);
	}

	@Override
	public void m_7373_(ItemStack itemstack, Level level, List<Component> list, TooltipFlag flag) {
		super.m_7373_(itemstack, level, list, flag);
		list.add(Component.m_237113_("§7[Пассивно]: Накапливает кинетическую энергию"));
		list.add(Component.m_237113_("§7Текущая энергия отображается на экране при атаке."));
		list.add(Component.m_237113_(""));
		list.add(Component.m_237113_("§9[RMB Способность]: Кинетический Сверхзвук"));
		list.add(Component.m_237113_("§7Вы совершаете разрушительный рывок, создавая"));
		list.add(Component.m_237113_("§7грозовую волну и нанося до §c40 единиц урона§7."));
		list.add(Component.m_237113_("§7При макс. заряде враги улетают в небо и парализуются."));
		list.add(Component.m_237113_("§8Перезарядка способности: 40 с"));
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
		// The holder from super is returned unchanged; the right-click procedure runs on both
		// sides and receives only the player.
		InteractionResultHolder<ItemStack> ar = super.m_7203_(world, entity, hand);
		ItemStack itemstack = ar.m_19095_();
		double x = entity.m_20185_();
		double y = entity.m_20186_();
		double z = entity.m_20189_();
		KineticStaffPriShchielchkiePKMProcedure.execute(entity);
		return ar;
	}

	@Override
	public boolean m_7579_(ItemStack itemstack, LivingEntity entity, LivingEntity sourceentity) {
		// The hit procedure receives the target first, then the attacker; super's result is
		// returned as is.
		boolean retval = super.m_7579_(itemstack, entity, sourceentity);
		KineticStaffPriUdariePoSushchnostiInstrumientomProcedure.execute(entity, sourceentity);
		return retval;
	}
}
