/*
 * Declares the mod's deferred register for menu types and its single entry, safegui. Entries come
 * into being only once REGISTRY is attached to the mod event bus.
 */
package net.mcreator.backroomspackbybefexx.init;

import net.mcreator.backroomspackbybefexx.world.inventory.SafeguiMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BackroomspackByBefexxModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES, "backroomspack_by_befexx");
	/**
	 * IForgeMenuType.create wraps the SafeguiMenu constructor so the menu can be built from extra
	 * data sent with the open request.
	 */
	public static final RegistryObject<MenuType<SafeguiMenu>> SAFEGUI = REGISTRY.register("safegui", () -> IForgeMenuType.create(SafeguiMenu::new));
}
