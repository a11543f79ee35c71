/*
 * Opens a safe menu for a server player who is looking at a SAFE block within six blocks. The
 * player's own eye position and look direction decide the target. On a hit, a chest menu is built
 * over the player's m_36327_() container, and a sound and particles play. Client-side levels and a
 * missing server end the call early.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.mcreator.backroomspackbybefexx.init.BackroomspackByBefexxModBlocks;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SafePriShchielchkiePKMPoBloku31Procedure {

	public static void execute(Level world, double x, double y, double z, Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (entity instanceof ServerPlayer player) {
				if (world.m_5776_()) return;

				// Goes on only when the player's f_36096_ and f_36095_ hold the same object;
				// otherwise nothing opens.
				if (player.f_36096_ != player.f_36095_) return;

				// Ищем блок прямо перед взглядом в радиусе 6 блоков
				Vec3 eyePos = player.m_20299_(1.0F);
				Vec3 lookVec = player.m_20154_();
				// The ray ends six blocks along the look vector. An eye at (0, 65.6, 0) facing +x
				// gives an end point of (6, 65.6, 0).
				Vec3 reachPos = eyePos.m_82520_(lookVec.f_82479_ * 6.0, lookVec.f_82480_ * 6.0, lookVec.f_82481_ * 6.0);

				ClipContext rayCtx = new ClipContext(eyePos, reachPos,
						ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player);
				HitResult blockHit = world.m_45547_(rayCtx);

				// Because && short-circuits, the cast to BlockHitResult only runs after the hit
				// type is confirmed as BLOCK. Fluids are ignored and block outline shapes are
				// tested.
				if (blockHit.m_6662_() == HitResult.Type.BLOCK && world.m_8055_(((BlockHitResult) blockHit).m_82425_()).m_60734_() == BackroomspackByBefexxModBlocks.SAFE.get()) {
					// ОТКРЫВАЕМ МЕНЮ СЕЙФА
					player.m_5893_(new SimpleMenuProvider(
							(id, inventory, p) -> ChestMenu.m_39237_(id, inventory, p.m_36327_()),
							Component.m_237113_("§6§l🔒 СЕЙФ§8")
					));

					// Звук открытия сейфа
					world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11889_, net.minecraft.sounds.SoundSource.BLOCKS, 1.0F, 1.0F);

					if (world instanceof ServerLevel sl) {
						sl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123760_, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 25, 0.3, 0.5, 0.3, 0.1);
					}
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
