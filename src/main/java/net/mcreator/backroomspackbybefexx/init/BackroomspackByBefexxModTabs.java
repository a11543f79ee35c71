/*
 * Supplies creative-menu entries for the mod's blocks and items in two ways. A DeferredRegister
 * declares one custom tab whose title, icon and contents are all passed as deferred lambdas, so
 * the block and item RegistryObjects they read are resolved only when the tab is built, not when
 * this class loads. Separately, the class is subscribed to the mod event bus. There,
 * buildTabContentsVanilla receives one BuildCreativeModeTabContentsEvent per tab and appends a
 * chosen subset of the same entries to existing tabs matched by key. Both paths rely on
 * BackroomspackByBefexxModBlocks and BackroomspackByBefexxModItems having registered their objects
 * first, and in each tab the order of the add calls is the order of the entries.
 */
package net.mcreator.backroomspackbybefexx.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class BackroomspackByBefexxModTabs {
	/**
	 * Holds the tab declared below under the namespace backroomspack_by_befexx. Creating the
	 * register does nothing by itself: its entries are added only once it is attached to the mod
	 * event bus during mod construction, and that must happen before the creative-tab registry is
	 * filled, or the tab is never created.
	 */
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.f_279569_, "backroomspack_by_befexx");
	/**
	 * Registered under the path backrooms_packbyquillon. The title's translation key repeats that
	 * path, but the two are separate strings, so renaming one does not update the other. The
	 * builder gets a translated text component, a supplier that builds an ItemStack from MEG, and
	 * a lambda that adds the entries, and m_257652_ then produces the tab. The returned
	 * RegistryObject stays empty until registration runs, so calling BACKROOMS_PACKBYBEFEXX.get()
	 * before then fails.
	 */
	public static final RegistryObject<CreativeModeTab> BACKROOMS_PACKBYBEFEXX = REGISTRY.register("backrooms_packbyquillon",
			() -> CreativeModeTab.builder().m_257941_(Component.m_237115_("item_group.backroomspack_by_befexx.backrooms_packbyquillon")).m_257737_(() -> new ItemStack(BackroomspackByBefexxModBlocks.MEG.get())).m_257501_((parameters, tabData) -> {
				// Called whenever the tab's contents are generated, which may happen more than
				// once, so it must do nothing but add entries. Blocks are passed through m_5456_
				// on the block before being added, while entries from
				// BackroomspackByBefexxModItems are added as they are. MEG comes first here and is
				// also the block behind the icon supplier.
				tabData.m_246326_(BackroomspackByBefexxModBlocks.MEG.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModItems.RAW_MEAT.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.DONUT.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.SAUSAGE.get());
				// Both BLOCKONLYPLAYER variants are listed in this tab with no condition, whereas
				// buildTabContentsVanilla adds BLOCKONLYPLAYER_1 to its tab only behind a
				// permission check.
				tabData.m_246326_(BackroomspackByBefexxModBlocks.BLOCKONLYPLAYER.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.BLOCKONLYPLAYER_1.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModItems.FLASHLIGHT.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.SCANNER.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.BATTERY.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.INFINITYFIRE.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.FIRESALTT.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.ALMOND_WATER.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.SYRINGE.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.SHADOWSHARD.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.ROPE.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.DUCTTAPE.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.NAIL.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.SCREW.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.PLASTIC_FILM.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.RAGCLOTH.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.METALSHEET.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.LIMEPOWDER.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.WIRE_COIL.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.PETARDA.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.BANDAGE.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.EGGZUKA.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.KINETIC_STAFFF.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.FIRESWORD.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.BAN_HAMMER.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.NOCOOLDOWNHAND.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.SHADOW_SWORD.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.KNIFE.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.CROWBAR.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.MEAT_STAFF.get());
				// From here up to the spawn eggs every entry is a block. Because list order sets
				// the order in the tab, a new block goes on the line where it should appear.
				tabData.m_246326_(BackroomspackByBefexxModBlocks.RED_PAINT.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.GREENPAINT.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.ENGINE.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.POOLROOMSTILE.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.WALL_THO.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.CELLING_TILES.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.CONCREATE_1.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.CARPET.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.CARPET_THO.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.WALLPAPER_2.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.LEVEL_0_CONCREATE.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.CELLING_TILELEVEL_0.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.WALLPAPER_5.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.LEVEL_0WALLPAPER.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.WALLPAPERS_2.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.WALLPAPER_3.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.LIGHT.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.ERROR.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.MEATBLOCK.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.VENTELYACIA.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.LIFTDOOR.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.LIFT.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.KILLBLOCK.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.WARNINGSIGN.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.ELECTROSHIELD.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.PAPERS.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.BOX.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.BOXES.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.VENTEL.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.HBEAM.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.CHAIR.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.OLDCOMPUTER.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.PC.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.TRASHBAR.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.SAFE.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.WOOD_TABLE.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.PROVODA.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.POSTER_1.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.SODACANS.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.ROZETKA.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.SCREEN_1.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.GASOLINE.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.GAS_BALON.get().m_5456_());
				// Spawn eggs are items and are added directly. The same six are added in the same
				// order to the f_256731_ tab in buildTabContentsVanilla, so a new egg shows in
				// both tabs only if it is added in both places.
				tabData.m_246326_(BackroomspackByBefexxModItems.FACELESSS_SPAWN_EGG.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.BANDIT_SPAWN_EGG.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.MILITARY_SPAWN_EGG.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.MELEE_MILITARY_SPAWN_EGG.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.SHOTGUN_MILITARY_SPAWN_EGG.get());
				tabData.m_246326_(BackroomspackByBefexxModItems.MANNEQUIN_SPAWN_EGG.get());
			}).m_257652_());

	/**
	 * Forge calls this once for every creative tab being populated, and the event carries that
	 * tab's key. The if/else-if chain runs at most one branch per call. A key that matches no
	 * branch, such as the custom tab's, adds nothing, because that tab's contents come from its
	 * own lambda above. One item may be sent to several tabs (FIRESALTT goes to three) because
	 * each call fills only the tab it names.
	 */
	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Keys are compared with ==. This relies on ResourceKey instances being interned, so equal
		// keys are the same object.
		if (tabData.getTabKey() == CreativeModeTabs.f_256797_) {
			tabData.m_246326_(BackroomspackByBefexxModItems.KNIFE.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.CROWBAR.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.SHADOW_SWORD.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.EGGZUKA.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.KINETIC_STAFFF.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.FIRESWORD.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.FIRESALTT.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.PETARDA.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.MEAT_STAFF.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.NOCOOLDOWNHAND.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.BAN_HAMMER.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256839_) {
			tabData.m_246326_(BackroomspackByBefexxModItems.RAW_MEAT.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.DONUT.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.SAUSAGE.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.ALMOND_WATER.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256788_) {
			tabData.m_246326_(BackroomspackByBefexxModBlocks.WOOD_TABLE.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.BLOCKONLYPLAYER.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.SAFE.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.GREENPAINT.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.RED_PAINT.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.ENGINE.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.POOLROOMSTILE.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.WARNINGSIGN.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.ELECTROSHIELD.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.PAPERS.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.VENTEL.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.HBEAM.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.CHAIR.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.OLDCOMPUTER.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.LEVEL_0WALLPAPER.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.CARPET.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.CELLING_TILES.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.CONCREATE_1.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.WALL_THO.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.PROVODA.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.SODACANS.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.ROZETKA.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.SCREEN_1.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.LIFTDOOR.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.LIFT.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.MEATBLOCK.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.WALLPAPERS_2.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.WALLPAPER_3.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.BOXES.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.GAS_BALON.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.GASOLINE.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.WALLPAPER_2.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.CARPET_THO.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.LEVEL_0_CONCREATE.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.CELLING_TILELEVEL_0.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.WALLPAPER_5.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.LIGHT.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.ERROR.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.VENTELYACIA.get().m_5456_());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256869_) {
			tabData.m_246326_(BackroomspackByBefexxModItems.BANDAGE.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.SYRINGE.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.SHADOWSHARD.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.HAKROON.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.FIRESALTT.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.SCANNER.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.BATTERY.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.FLASHLIGHT.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.INFINITYFIRE.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.PETARDA.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.MEAT_STAFF.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.NOCOOLDOWNHAND.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256968_) {
			tabData.m_246326_(BackroomspackByBefexxModItems.FIRESALTT.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.ROPE.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.DUCTTAPE.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.NAIL.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.SCREW.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.WIRE_COIL.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.PLASTIC_FILM.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.RAGCLOTH.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.METALSHEET.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.LIMEPOWDER.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256791_) {
			tabData.m_246326_(BackroomspackByBefexxModBlocks.OLDCOMPUTER.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.PC.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.TRASHBAR.get().m_5456_());
			tabData.m_246326_(BackroomspackByBefexxModBlocks.BOX.get().m_5456_());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256731_) {
			tabData.m_246326_(BackroomspackByBefexxModItems.FACELESSS_SPAWN_EGG.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.BANDIT_SPAWN_EGG.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.MILITARY_SPAWN_EGG.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.MELEE_MILITARY_SPAWN_EGG.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.SHOTGUN_MILITARY_SPAWN_EGG.get());
			tabData.m_246326_(BackroomspackByBefexxModItems.MANNEQUIN_SPAWN_EGG.get());
		} else if (tabData.getTabKey() == CreativeModeTabs.f_256837_) {
			// When hasPermissions() is false, these three are never added to this tab.
			// BLOCKONLYPLAYER_1 and KILLBLOCK stay in the custom tab regardless, and BAN_HAMMER
			// also stays in the custom tab and in the f_256797_ tab, since none of those adds
			// check permissions.
			if (tabData.hasPermissions()) {
				tabData.m_246326_(BackroomspackByBefexxModBlocks.BLOCKONLYPLAYER_1.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModBlocks.KILLBLOCK.get().m_5456_());
				tabData.m_246326_(BackroomspackByBefexxModItems.BAN_HAMMER.get());
			}
		}
	}
}
