// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T> {
	/** Host side: the vanilla menu types the mod's containers open. */
	public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>(ChestMenu::new);
	/** Host side. */
	public static final MenuType<DispenserMenu> GENERIC_3x3 = new MenuType<>(DispenserMenu::new);
	private final MenuSupplier<T> constructor;

	/** Host side. */
	public MenuType(MenuSupplier<T> constructor) {
		this.constructor = constructor;
	}

	/** Host side: the client's menu of this type, built from the extra data the server sent with it (if any). */
	public T create(int id, Inventory inventory, FriendlyByteBuf extraData) {
		return constructor instanceof IContainerFactory<T> factory ? factory.create(id, inventory, extraData) : constructor.create(id, inventory);
	}

	/** Host side. */
	public interface MenuSupplier<T> {
		T create(int id, Inventory inventory);
	}
}
