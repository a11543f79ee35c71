/*
 * Finds a player holding a ScannerItem and passes that player and stack to
 * ScannerItem.triggerReload. The no-argument execute scans the online players of the running
 * server and stops at the first holder. The entity overload does the work, and the positional
 * overload forwards to it.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.mcreator.backroomspackbybefexx.item.ScannerItem;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class BatteryReloadKeyPriNazhatiiKlavishiProcedure {

    public static void execute() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (isHoldingScanner(player)) {
                    execute(player); 
                    // Returning here means that, when several players hold a scanner, only the
                    // earliest in the list is reloaded.
                    return;
                }
            }
        }
    }

    public static void execute(Entity entity) {
        if (entity instanceof Player player) {
            ItemStack stack = player.m_21205_();
            // Falls back to the second held stack only when the first isn't a scanner, so the
            // stack passed on is the one that matched; non-players and players without a scanner
            // do nothing.
            if (!(stack.m_41720_() instanceof ScannerItem)) {
                stack = player.m_21206_();
                if (!(stack.m_41720_() instanceof ScannerItem)) return;
            }
            ScannerItem.triggerReload(player.m_9236_(), player, stack);
        }
    }

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        execute(entity);
    }

    private static boolean isHoldingScanner(Player player) {
        return player.m_21205_().m_41720_() instanceof ScannerItem || player.m_21206_().m_41720_() instanceof ScannerItem;
    }
}
