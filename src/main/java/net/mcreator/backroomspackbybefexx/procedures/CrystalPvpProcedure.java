/*
 * Replaces a server player's whole inventory with a fixed named kit. execute clears the inventory,
 * equips four enchanted armor pieces and an offhand item, and builds enchanted items,
 * custom-effect potions and offhand attribute items. It then writes them into inventory slots 0 to
 * 35, plays particles and a sound at the player, and sends a short confirmation. Every stack is
 * created fresh on each call, and no state is kept between calls.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.server.ServerLifecycleHooks;

public class CrystalPvpProcedure {
    /**
     * Does nothing unless a server is running and the entity is a ServerPlayer, so calls for mobs
     * or on a client are ignored. Any exception is only printed, and steps already done are not
     * undone, so a failure midway leaves a partial kit.
     */
    public static void execute(Entity entity) {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                if (entity instanceof ServerPlayer p) {

                    // Перед выдачей — полная очистка инвентаря
                    p.m_150109_().m_6211_();

                    // --- БРОНЯ СОКРУШИТЕЛЯ [MAX] ---
                    ItemStack helm = new ItemStack(Items.f_42480_);
                    // Display names use section-sign formatting codes for colour and bold. Each
                    // armor piece gets its own name and enchantment list.
                    helm.m_41714_(Component.m_237113_("§c§lШлем Сокрушителя §7[§4MAX§7]"));
                    // Levels are passed as given, so values such as 6 or 7 are stored as written.
                    // Adding the same enchantment twice would create a second entry rather than
                    // raise the level.
                    helm.m_41663_(Enchantments.f_44965_, 6);
                    helm.m_41663_(Enchantments.f_44968_, 6);
                    helm.m_41663_(Enchantments.f_44986_, 4);
                    helm.m_41663_(Enchantments.f_44962_, 1);
                    helm.m_41663_(Enchantments.f_44970_, 3);
                    // Writing the stack straight into the HEAD slot replaces whatever was worn
                    // there.
                    p.m_8061_(EquipmentSlot.HEAD, helm);

                    ItemStack chest = new ItemStack(Items.f_42481_);
                    chest.m_41714_(Component.m_237113_("§c§lНагрудник Сокрушителя §7[§4MAX§7]"));
                    chest.m_41663_(Enchantments.f_44965_, 6);
                    chest.m_41663_(Enchantments.f_44968_, 6);
                    chest.m_41663_(Enchantments.f_44986_, 4);
                    chest.m_41663_(Enchantments.f_44962_, 1);
                    // The chest piece repeats the helmet's set minus its fifth enchantment.
                    p.m_8061_(EquipmentSlot.CHEST, chest);

                    ItemStack legs = new ItemStack(Items.f_42482_);
                    legs.m_41714_(Component.m_237113_("§c§lПоножи Сокрушителя §7[§4MAX§7]"));
                    legs.m_41663_(Enchantments.f_44965_, 6);
                    legs.m_41663_(Enchantments.f_44968_, 6);
                    legs.m_41663_(Enchantments.f_44986_, 4);
                    legs.m_41663_(Enchantments.f_44962_, 1);
                    p.m_8061_(EquipmentSlot.LEGS, legs);

                    ItemStack boots = new ItemStack(Items.f_42483_);
                    boots.m_41714_(Component.m_237113_("§c§lБотинки Сокрушителя §7[§4MAX§7]"));
                    boots.m_41663_(Enchantments.f_44965_, 6);
                    boots.m_41663_(Enchantments.f_44968_, 6);
                    boots.m_41663_(Enchantments.f_44986_, 4);
                    // Only the boots carry this extra enchantment at level 4, on top of the four
                    // shared with the other pieces.
                    boots.m_41663_(Enchantments.f_44967_, 4);
                    boots.m_41663_(Enchantments.f_44962_, 1);
                    p.m_8061_(EquipmentSlot.FEET, boots);

                    // --- Тотем в левую руку (offhand) ---
                    ItemStack mainTotem = new ItemStack(Items.f_42747_);
                    mainTotem.m_41714_(Component.m_237113_("§c§lТотем Сокрушителя §7[§4MAX§7]"));
                    // The offhand gets its own stack, separate from the ones made in the loop
                    // further down, so changing one never affects the other.
                    p.m_8061_(EquipmentSlot.OFFHAND, mainTotem);

                    // --- Оружие ---
                    ItemStack sword = new ItemStack(Items.f_42393_);
                    sword.m_41714_(Component.m_237113_("§c§lМеч Сокрушителя §7[§4MAX§7]"));
                    // The sword and axe share the same first enchantment at level 7. The sword
                    // then adds five more, while the axe adds only three.
                    sword.m_41663_(Enchantments.f_44977_, 7);
                    sword.m_41663_(Enchantments.f_44981_, 2);
                    sword.m_41663_(Enchantments.f_44980_, 2);
                    sword.m_41663_(Enchantments.f_44983_, 3);
                    sword.m_41663_(Enchantments.f_44982_, 3);
                    sword.m_41663_(Enchantments.f_44986_, 3);
                    sword.m_41663_(Enchantments.f_44962_, 1);

                    ItemStack axe = new ItemStack(Items.f_42396_);
                    axe.m_41714_(Component.m_237113_("§c§lТопор Сокрушителя §7[§4MAX§7]"));
                    axe.m_41663_(Enchantments.f_44977_, 7);
                    axe.m_41663_(Enchantments.f_44984_, 7);
                    axe.m_41663_(Enchantments.f_44986_, 3);
                    axe.m_41663_(Enchantments.f_44962_, 1);

                    // The pickaxe is not given the first enchantment shared by the sword and axe.
                    ItemStack pickaxe = new ItemStack(Items.f_42395_);
                    pickaxe.m_41714_(Component.m_237113_("§c§lКирка Сокрушителя §7[§4MAX§7]"));
                    pickaxe.m_41663_(Enchantments.f_44984_, 7);
                    pickaxe.m_41663_(Enchantments.f_44987_, 3);
                    pickaxe.m_41663_(Enchantments.f_44986_, 3);

                    // --- Спец-трапки ---
                    ItemStack trap_darkness = new ItemStack(Items.f_42739_, 16);
                    // This stack holds 16 items, and its effects come only from the custom effect
                    // list below rather than from a base potion type.
                    trap_darkness.m_41714_(Component.m_237113_("§8§lТрапка «Купол Тьмы» §7[§0TRAP§7]"));
                    // The effect list and colour built below are stored under this tag's
                    // CustomPotionEffects and CustomPotionColor keys.
                    CompoundTag tagD = trap_darkness.m_41784_();
                    ListTag effD = new ListTag();
                    // Each effect entry holds an Id byte, an Amplifier byte and an int Duration in
                    // game ticks. Amplifier 0 is level I, and 300 ticks is 15 seconds at 20 ticks
                    // per second.
                    CompoundTag d1 = new CompoundTag(); d1.m_128344_("Id", (byte) 33); d1.m_128344_("Amplifier", (byte) 0); d1.m_128405_("Duration", 300); effD.add(d1);
                    CompoundTag d2 = new CompoundTag(); d2.m_128344_("Id", (byte) 15); d2.m_128344_("Amplifier", (byte) 0); d2.m_128405_("Duration", 300); effD.add(d2);
                    // Amplifier 4 is level V. Id and Amplifier are cast to byte, so any value must
                    // fit in -128 to 127.
                    CompoundTag d3 = new CompoundTag(); d3.m_128344_("Id", (byte) 2); d3.m_128344_("Amplifier", (byte) 4); d3.m_128405_("Duration", 300); effD.add(d3);
                    CompoundTag d4 = new CompoundTag(); d4.m_128344_("Id", (byte) 18); d4.m_128344_("Amplifier", (byte) 2); d4.m_128405_("Duration", 300); effD.add(d4);
                    CompoundTag d5 = new CompoundTag(); d5.m_128344_("Id", (byte) 20); d5.m_128344_("Amplifier", (byte) 1); d5.m_128405_("Duration", 300); effD.add(d5);
                    // CustomPotionColor is a packed 0xRRGGBB integer that sets the displayed
                    // colour, and here it is 0.
                    tagD.m_128365_("CustomPotionEffects", effD); tagD.m_128405_("CustomPotionColor", 0);

                    // This stack uses the same item as the cleansing and buff stacks, and differs
                    // from them only in name and tag contents.
                    ItemStack trap_stun = new ItemStack(Items.f_42736_, 16);
                    trap_stun.m_41714_(Component.m_237113_("§5§lДезориентатор «Оглушение» §7[§dTRAP§7]"));
                    CompoundTag tagS = trap_stun.m_41784_();
                    ListTag effS = new ListTag();
                    // Its three effects each last 200 ticks, which is 10 seconds.
                    CompoundTag s1 = new CompoundTag(); s1.m_128344_("Id", (byte) 2); s1.m_128344_("Amplifier", (byte) 3); s1.m_128405_("Duration", 200); effS.add(s1);
                    CompoundTag s2 = new CompoundTag(); s2.m_128344_("Id", (byte) 9); s2.m_128344_("Amplifier", (byte) 1); s2.m_128405_("Duration", 200); effS.add(s2);
                    CompoundTag s3 = new CompoundTag(); s3.m_128344_("Id", (byte) 4); s3.m_128344_("Amplifier", (byte) 2); s3.m_128405_("Duration", 200); effS.add(s3);
                    // 0x4B0082 splits into red 0x4B, green 0x00 and blue 0x82.
                    tagS.m_128365_("CustomPotionEffects", effS); tagS.m_128405_("CustomPotionColor", 0x4B0082);

                    ItemStack pot_life = new ItemStack(Items.f_42589_, 16);
                    pot_life.m_41714_(Component.m_237113_("§b§lЭликсир Левиафана §7[§3CONSUMABLE§7]"));
                    CompoundTag tagL = pot_life.m_41784_();
                    ListTag effL = new ListTag();
                    // A Duration of 1 makes this entry last a single tick.
                    CompoundTag l1 = new CompoundTag(); l1.m_128344_("Id", (byte) 6); l1.m_128344_("Amplifier", (byte) 1); l1.m_128405_("Duration", 1); effL.add(l1);
                    // Amplifier 3 is level IV, and 1200 ticks is one minute.
                    CompoundTag l2 = new CompoundTag(); l2.m_128344_("Id", (byte) 22); l2.m_128344_("Amplifier", (byte) 3); l2.m_128405_("Duration", 1200); effL.add(l2);
                    CompoundTag l3 = new CompoundTag(); l3.m_128344_("Id", (byte) 11); l3.m_128344_("Amplifier", (byte) 2); l3.m_128405_("Duration", 300); effL.add(l3);
                    // This entry lasts 600 ticks (30 seconds) at amplifier 2, which is level III.
                    CompoundTag l4 = new CompoundTag(); l4.m_128344_("Id", (byte) 1); l4.m_128344_("Amplifier", (byte) 2); l4.m_128405_("Duration", 600); effL.add(l4);
                    tagL.m_128365_("CustomPotionEffects", effL); tagL.m_128405_("CustomPotionColor", 0x00FFFF);

                    // --- Пыль Очищения (Cleansing Dust) ---
                    ItemStack pot_clean = new ItemStack(Items.f_42736_, 16);
                    pot_clean.m_41714_(Component.m_237113_("§a§lПыль Очищения §7[§2CLEANSE§7]"));
                    CompoundTag tagC = pot_clean.m_41784_();
                    ListTag effC = new ListTag();
                    // Two of the three entries here last only one tick, and the middle one lasts
                    // 100 ticks, which is 5 seconds.
                    CompoundTag c1 = new CompoundTag(); c1.m_128344_("Id", (byte) 6); c1.m_128344_("Amplifier", (byte) 1); c1.m_128405_("Duration", 1); effC.add(c1);
                    CompoundTag c2 = new CompoundTag(); c2.m_128344_("Id", (byte) 10); c2.m_128344_("Amplifier", (byte) 3); c2.m_128405_("Duration", 100); effC.add(c2);
                    CompoundTag c3 = new CompoundTag(); c3.m_128344_("Id", (byte) 23); c3.m_128344_("Amplifier", (byte) 1); c3.m_128405_("Duration", 1); effC.add(c3);
                    tagC.m_128365_("CustomPotionEffects", effC); tagC.m_128405_("CustomPotionColor", 0x00FF00);

                    // --- Зелье Сокрушителя ---
                    ItemStack pot_buff = new ItemStack(Items.f_42736_, 16);
                    pot_buff.m_41714_(Component.m_237113_("§c§lЗелье Сокрушителя §7[§6BUFF§7]"));
                    CompoundTag tagB = pot_buff.m_41784_();
                    ListTag effB = new ListTag();
                    // All three effects last 6000 ticks, which is five minutes.
                    CompoundTag b1 = new CompoundTag(); b1.m_128344_("Id", (byte) 5); b1.m_128344_("Amplifier", (byte) 2); b1.m_128405_("Duration", 6000); effB.add(b1);
                    CompoundTag b2 = new CompoundTag(); b2.m_128344_("Id", (byte) 1); b2.m_128344_("Amplifier", (byte) 1); b2.m_128405_("Duration", 6000); effB.add(b2);
                    CompoundTag b3 = new CompoundTag(); b3.m_128344_("Id", (byte) 11); b3.m_128344_("Amplifier", (byte) 1); b3.m_128405_("Duration", 6000); effB.add(b3);
                    tagB.m_128365_("CustomPotionEffects", effB); tagB.m_128405_("CustomPotionColor", 0xFF0000);

                    // --- Реликвии [MAX] с атрибутами для левой руки ---
                    ItemStack crusherTalisman = new ItemStack(Items.f_42686_);
                    crusherTalisman.m_41714_(Component.m_237113_("§4§lТалисман Крушителя §7[§cMAX§7]"));
                    // The modifier applies only while the item is in the OFFHAND slot, so in the
                    // bag slots it does nothing until moved there. ADDITION adds 6.0 directly to
                    // the attribute's value.
                    crusherTalisman.m_41643_(Attributes.f_22281_, new AttributeModifier(UUID.fromString("11111111-1111-1111-1111-111111111111"), "TalCrusherDmg", 6.0, AttributeModifier.Operation.ADDITION), EquipmentSlot.OFFHAND);
                    // Each modifier uses its own fixed UUID, and no two in this method are the
                    // same. Using one UUID twice on a player would make the two modifiers clash
                    // instead of stacking.
                    crusherTalisman.m_41643_(Attributes.f_22276_, new AttributeModifier(UUID.fromString("11111111-1111-1111-1111-111111111113"), "TalCrusherHp", 10.0, AttributeModifier.Operation.ADDITION), EquipmentSlot.OFFHAND);

                    ItemStack dragonTalisman = new ItemStack(Items.f_42735_);
                    dragonTalisman.m_41714_(Component.m_237113_("§c§lТалисман Дракона §7[§cMAX§7]"));
                    // Because these also apply only in OFFHAND, at most one of the five attribute
                    // items is active at a time.
                    dragonTalisman.m_41643_(Attributes.f_22281_, new AttributeModifier(UUID.fromString("22222222-2222-2222-2222-222222222221"), "TalDragonDmg", 4.0, AttributeModifier.Operation.ADDITION), EquipmentSlot.OFFHAND);

                    ItemStack athenaSphere = new ItemStack(Items.f_42716_);
                    athenaSphere.m_41714_(Component.m_237113_("§d§lСфера Афины §7[§dLEGENDARY§7]"));
                    // MULTIPLY_BASE adds 0.25 times the attribute's base value. For example, a
                    // base of 0.1 gains 0.025, giving 0.125 before other modifiers.
                    athenaSphere.m_41643_(Attributes.f_22279_, new AttributeModifier(UUID.fromString("33333333-3333-3333-3333-333333333331"), "SphAthenaSpd", 0.25, AttributeModifier.Operation.MULTIPLY_BASE), EquipmentSlot.OFFHAND);

                    ItemStack strengthSphere = new ItemStack(Items.f_42542_);
                    strengthSphere.m_41714_(Component.m_237113_("§6§lСфера Силы §7[§cMAX§7]"));
                    // This item raises the same attribute as the first modifier on the item in
                    // slot 9, by 5.0 instead of 6.0.
                    strengthSphere.m_41643_(Attributes.f_22281_, new AttributeModifier(UUID.fromString("44444444-4444-4444-4444-444444444441"), "SphStrDmg", 5.0, AttributeModifier.Operation.ADDITION), EquipmentSlot.OFFHAND);

                    ItemStack phoenix = new ItemStack(Items.f_151049_);
                    phoenix.m_41714_(Component.m_237113_("§b§lТалисман Феникса §7[§bMAX§7]"));
                    // This item raises the same attribute as the second modifier on the item in
                    // slot 9, by 10.0.
                    phoenix.m_41643_(Attributes.f_22276_, new AttributeModifier(UUID.fromString("55555555-5555-5555-5555-555555555551"), "TalPhoenixHp", 10.0, AttributeModifier.Operation.ADDITION), EquipmentSlot.OFFHAND);

                    // --- Раскладка по слотам ---
                    // Хотбар: броня уже надета; кладём оружие в хотбар (0..8)
                    p.m_150109_().m_6836_(0, sword);
                    // Indices 0 to 8 are the hotbar. Each call overwrites the slot rather than
                    // merging, so item counts do not add up.
                    p.m_150109_().m_6836_(1, axe);
                    p.m_150109_().m_6836_(2, pickaxe);
                    // Slots 3 and 18 each get a separate 64-count stack of the same item.
                    p.m_150109_().m_6836_(3, new ItemStack(Items.f_42437_, 64));
                    p.m_150109_().m_6836_(4, new ItemStack(Items.f_42436_, 64));
                    p.m_150109_().m_6836_(5, new ItemStack(Items.f_42584_, 16));
                    p.m_150109_().m_6836_(6, new ItemStack(Items.f_42730_, 64));
                    // The buff potion stack sits on the hotbar, while the other potion stacks go
                    // into the bag slots.
                    p.m_150109_().m_6836_(7, pot_buff);
                    p.m_150109_().m_6836_(8, trap_darkness);

                    // --- Слоты сумки для реликвий, трапок и зелий ---
                    p.m_150109_().m_6836_(9,  crusherTalisman);
                    // Slots 9 to 13 hold the five offhand attribute items, which only take effect
                    // once moved to the offhand.
                    p.m_150109_().m_6836_(10, dragonTalisman);
                    p.m_150109_().m_6836_(11, athenaSphere);
                    p.m_150109_().m_6836_(12, strengthSphere);
                    p.m_150109_().m_6836_(13, phoenix);
                    p.m_150109_().m_6836_(14, pot_life);
                    p.m_150109_().m_6836_(15, pot_clean);
                    p.m_150109_().m_6836_(16, trap_stun);
                    // With slot 18 this completes indices 9 to 18. The loop below then fills 19 to
                    // 35, so every index from 0 to 35 ends up written.
                    p.m_150109_().m_6836_(17, new ItemStack(Items.f_42612_, 64));
                    p.m_150109_().m_6836_(18, new ItemStack(Items.f_42437_, 64));

                    // --- Остальная сумка (19..35) — тотемы ---
                    for (int i = 19; i <= 35; i++) {
                        // A new stack is made on each pass, so the 17 slots (19 through 35) never
                        // share one mutable ItemStack.
                        ItemStack t = new ItemStack(Items.f_42747_);
                        t.m_41714_(Component.m_237113_("§c§lТотем Сокрушителя §7[§4MAX§7]"));
                        p.m_150109_().m_6836_(i, t);
                    }

                    // Effects are only produced when the player's level is a ServerLevel, so the
                    // kit itself is still given even without them.
                    if (p.m_9236_() instanceof ServerLevel w) {
                        // The particle burst is raised by one above the player's base coordinate.
                        // It sends 50 particles spread by 0.5, 1.0 and 0.5 on each axis, at speed
                        // 0.1.
                        w.m_8767_(ParticleTypes.f_123799_, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(), 50, 0.5, 1.0, 0.5, 0.1);
                        // The null first argument means no player is excluded, so the player who
                        // received the kit also hears the sound. Volume and pitch are both 1.
                        w.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1F, 1F);
                    }
                    // The true flag shows the text above the hotbar instead of in chat. It is sent
                    // last, after all slots are filled.
                    p.m_5661_(Component.m_237113_("§a§lНабор Выдан."), true);
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
