// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

/**
 * Only a few of Minecraft's sounds are defined here, and they are registered through the Forge
 * sound registry under flat ids such as minecraft:anvil_land. Minecraft's own sound ids are
 * dotted, for example block.anvil.land, so a lookup by a real id finds nothing in this stub.
 */
public class SoundEvents {
	public static final SoundEvent f_11668_ = register("anvil_land", SoundEvent.m_262824_(new ResourceLocation("anvil_land")));
	public static final SoundEvent f_11669_ = register("anvil_place", SoundEvent.m_262824_(new ResourceLocation("anvil_place")));
	public static final SoundEvent f_11675_ = register("armor_equip_generic", SoundEvent.m_262824_(new ResourceLocation("armor_equip_generic")));
	public static final SoundEvent f_11678_ = register("armor_equip_leather", SoundEvent.m_262824_(new ResourceLocation("armor_equip_leather")));
	public static final SoundEvent f_11679_ = register("armor_equip_netherite", SoundEvent.m_262824_(new ResourceLocation("armor_equip_netherite")));
	public static final SoundEvent f_11685_ = register("arrow_hit", SoundEvent.m_262824_(new ResourceLocation("arrow_hit")));
	public static final SoundEvent f_11687_ = register("arrow_shoot", SoundEvent.m_262824_(new ResourceLocation("arrow_shoot")));
	public static final SoundEvent f_11736_ = register("beacon_activate", SoundEvent.m_262824_(new ResourceLocation("beacon_activate")));
	public static final SoundEvent f_11737_ = register("beacon_ambient", SoundEvent.m_262824_(new ResourceLocation("beacon_ambient")));
	public static final SoundEvent f_11745_ = register("chain_place", SoundEvent.m_262824_(new ResourceLocation("chain_place")));
	public static final SoundEvent f_11746_ = register("chain_step", SoundEvent.m_262824_(new ResourceLocation("chain_step")));
	public static final SoundEvent f_11749_ = register("chest_open", SoundEvent.m_262824_(new ResourceLocation("chest_open")));
	public static final SoundEvent f_11752_ = register("chicken_egg", SoundEvent.m_262824_(new ResourceLocation("chicken_egg")));
	public static final SoundEvent f_11753_ = register("chicken_hurt", SoundEvent.m_262824_(new ResourceLocation("chicken_hurt")));
	public static final SoundEvent f_11757_ = register("chorus_fruit_teleport", SoundEvent.m_262824_(new ResourceLocation("chorus_fruit_teleport")));
	public static final SoundEvent f_11769_ = register("bottle_empty", SoundEvent.m_262824_(new ResourceLocation("bottle_empty")));
	public static final SoundEvent f_11797_ = register("dispenser_fail", SoundEvent.m_262824_(new ResourceLocation("dispenser_fail")));
	public static final SoundEvent f_11823_ = register("conduit_attack_target", SoundEvent.m_262824_(new ResourceLocation("conduit_attack_target")));
	public static final SoundEvent f_11852_ = register("enderman_teleport", SoundEvent.m_262824_(new ResourceLocation("enderman_teleport")));
	public static final SoundEvent f_11862_ = register("evoker_cast_spell", SoundEvent.m_262824_(new ResourceLocation("evoker_cast_spell")));
	public static final SoundEvent f_11865_ = register("evoker_fangs_attack", SoundEvent.m_262824_(new ResourceLocation("evoker_fangs_attack")));
	public static final SoundEvent f_11871_ = register("experience_orb_pickup", SoundEvent.m_262824_(new ResourceLocation("experience_orb_pickup")));
	public static final SoundEvent f_11874_ = register("firecharge_use", SoundEvent.m_262824_(new ResourceLocation("firecharge_use")));
	public static final SoundEvent f_11889_ = register("ender_chest_open", SoundEvent.m_262824_(new ResourceLocation("ender_chest_open")));
	public static final SoundEvent f_11892_ = register("dragon_fireball_explode", SoundEvent.m_262824_(new ResourceLocation("dragon_fireball_explode")));
	public static final SoundEvent f_11893_ = register("ender_dragon_flap", SoundEvent.m_262824_(new ResourceLocation("ender_dragon_flap")));
	public static final SoundEvent f_11894_ = register("ender_dragon_growl", SoundEvent.m_262824_(new ResourceLocation("ender_dragon_growl")));
	public static final SoundEvent f_11913_ = register("generic_explode", SoundEvent.m_262824_(new ResourceLocation("generic_explode")));
	public static final SoundEvent f_11914_ = register("generic_extinguish_fire", SoundEvent.m_262824_(new ResourceLocation("generic_extinguish_fire")));
	public static final SoundEvent f_11928_ = register("firework_rocket_blast", SoundEvent.m_262824_(new ResourceLocation("firework_rocket_blast")));
	public static final SoundEvent f_11936_ = register("fire_ambient", SoundEvent.m_262824_(new ResourceLocation("fire_ambient")));
	public static final SoundEvent f_11937_ = register("fire_extinguish", SoundEvent.m_262824_(new ResourceLocation("fire_extinguish")));
	public static final SoundEvent f_11939_ = register("fishing_bobber_retrieve", SoundEvent.m_262824_(new ResourceLocation("fishing_bobber_retrieve")));
	public static final SoundEvent f_11942_ = register("flintandsteel_use", SoundEvent.m_262824_(new ResourceLocation("flintandsteel_use")));
	public static final SoundEvent f_11983_ = register("glass_break", SoundEvent.m_262824_(new ResourceLocation("glass_break")));
	public static final SoundEvent f_11993_ = register("gravel_break", SoundEvent.m_262824_(new ResourceLocation("gravel_break")));
	public static final SoundEvent f_12011_ = register("iron_trapdoor_close", SoundEvent.m_262824_(new ResourceLocation("iron_trapdoor_close")));
	public static final SoundEvent f_12012_ = register("iron_trapdoor_open", SoundEvent.m_262824_(new ResourceLocation("iron_trapdoor_open")));
	public static final SoundEvent f_12013_ = register("item_frame_add_item", SoundEvent.m_262824_(new ResourceLocation("item_frame_add_item")));
	public static final SoundEvent f_12018_ = register("item_break", SoundEvent.m_262824_(new ResourceLocation("item_break")));
	public static final SoundEvent f_12019_ = register("item_pickup", SoundEvent.m_262824_(new ResourceLocation("item_pickup")));
	public static final SoundEvent f_12031_ = register("lava_extinguish", SoundEvent.m_262824_(new ResourceLocation("lava_extinguish")));
	public static final SoundEvent f_12055_ = register("iron_door_close", SoundEvent.m_262824_(new ResourceLocation("iron_door_close")));
	public static final SoundEvent f_12057_ = register("iron_golem_attack", SoundEvent.m_262824_(new ResourceLocation("iron_golem_attack")));
	public static final SoundEvent f_12088_ = register("lever_click", SoundEvent.m_262824_(new ResourceLocation("lever_click")));
	public static final SoundEvent f_12090_ = register("lightning_bolt_thunder", SoundEvent.m_262824_(new ResourceLocation("lightning_bolt_thunder")));
	public static final Holder.Reference<SoundEvent> f_12216_ = new Holder.Reference<>(register("note_block_cow_bell", SoundEvent.m_262824_(new ResourceLocation("note_block_cow_bell"))));
	public static final SoundEvent f_12228_ = register("phantom_bite", SoundEvent.m_262824_(new ResourceLocation("phantom_bite")));
	public static final SoundEvent f_12275_ = register("player_levelup", SoundEvent.m_262824_(new ResourceLocation("player_levelup")));
	public static final SoundEvent f_12314_ = register("player_attack_knockback", SoundEvent.m_262824_(new ResourceLocation("player_attack_knockback")));
	public static final SoundEvent f_12316_ = register("player_attack_strong", SoundEvent.m_262824_(new ResourceLocation("player_attack_strong")));
	public static final SoundEvent f_12317_ = register("player_attack_sweep", SoundEvent.m_262824_(new ResourceLocation("player_attack_sweep")));
	public static final SoundEvent f_12321_ = register("player_burp", SoundEvent.m_262824_(new ResourceLocation("player_burp")));
	public static final SoundEvent f_12322_ = register("player_death", SoundEvent.m_262824_(new ResourceLocation("player_death")));
	public static final SoundEvent f_12323_ = register("player_hurt", SoundEvent.m_262824_(new ResourceLocation("player_hurt")));
	public static final SoundEvent f_12374_ = register("redstone_torch_burnout", SoundEvent.m_262824_(new ResourceLocation("redstone_torch_burnout")));
	public static final SoundEvent f_12376_ = register("respawn_anchor_charge", SoundEvent.m_262824_(new ResourceLocation("respawn_anchor_charge")));
	public static final Holder.Reference<SoundEvent> f_12377_ = new Holder.Reference<>(register("respawn_anchor_deplete", SoundEvent.m_262824_(new ResourceLocation("respawn_anchor_deplete"))));
	public static final SoundEvent f_12385_ = register("slime_death", SoundEvent.m_262824_(new ResourceLocation("slime_death")));
	public static final SoundEvent f_12386_ = register("slime_hurt", SoundEvent.m_262824_(new ResourceLocation("slime_hurt")));
	public static final SoundEvent f_12392_ = register("slime_block_place", SoundEvent.m_262824_(new ResourceLocation("slime_block_place")));
	public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(register("ui_button_click", SoundEvent.m_262824_(new ResourceLocation("ui_button_click"))));
	public static final SoundEvent f_12496_ = register("ui_toast_challenge_complete", SoundEvent.m_262824_(new ResourceLocation("ui_toast_challenge_complete")));
	public static final SoundEvent f_12514_ = register("trident_hit", SoundEvent.m_262824_(new ResourceLocation("trident_hit")));
	public static final SoundEvent f_12550_ = register("witch_death", SoundEvent.m_262824_(new ResourceLocation("witch_death")));
	public static final SoundEvent f_12552_ = register("witch_hurt", SoundEvent.m_262824_(new ResourceLocation("witch_hurt")));
	public static final SoundEvent f_12563_ = register("wither_spawn", SoundEvent.m_262824_(new ResourceLocation("wither_spawn")));
	public static final SoundEvent f_12630_ = register("wood_break", SoundEvent.m_262824_(new ResourceLocation("wood_break")));
	public static final SoundEvent f_12634_ = register("wood_hit", SoundEvent.m_262824_(new ResourceLocation("wood_hit")));
	public static final SoundEvent f_12644_ = register("zombie_villager_cure", SoundEvent.m_262824_(new ResourceLocation("zombie_villager_cure")));
	public static final SoundEvent f_144094_ = register("calcite_place", SoundEvent.m_262824_(new ResourceLocation("calcite_place")));
	public static final SoundEvent f_144128_ = register("pointed_dripstone_drip_lava", SoundEvent.m_262824_(new ResourceLocation("pointed_dripstone_drip_lava")));
	public static final SoundEvent f_144231_ = register("spyglass_use", SoundEvent.m_262824_(new ResourceLocation("spyglass_use")));
	public static final SoundEvent f_144243_ = register("amethyst_block_chime", SoundEvent.m_262824_(new ResourceLocation("amethyst_block_chime")));
	public static final SoundEvent f_184214_ = register("bundle_drop_contents", SoundEvent.m_262824_(new ResourceLocation("bundle_drop_contents")));
	public static final SoundEvent f_184215_ = register("bundle_insert", SoundEvent.m_262824_(new ResourceLocation("bundle_insert")));
	public static final SoundEvent f_215771_ = register("warden_sonic_boom", SoundEvent.m_262824_(new ResourceLocation("warden_sonic_boom")));

	/**
	 * Each call puts the value into the Forge sound registry under the minecraft namespace. The
	 * key comes from the name argument alone, so the registry key and the sound's own location
	 * match only because every field above passes the same string to both.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T register(String name, T value) {
		return ((ForgeRegistry<T>) (Object) ForgeRegistries.SOUND_EVENTS).register(new ResourceLocation(name), value);
	}
}
