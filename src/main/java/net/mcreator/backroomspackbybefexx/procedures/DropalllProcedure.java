/*
 * Drops item stacks around every online player in repeated bursts. A java.util.Timer fires every
 * 50 ms, and each run hands a batch to the server thread, which spawns 50 stacks of 64 items per
 * player. A shared atomic counter stops the timer after eleven batches.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class DropalllProcedure {

	public static void execute() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server != null) {
			// The counter is read on the timer thread and again inside server.execute, so it must
			// be atomic.
			AtomicInteger ticks = new AtomicInteger(0);
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// getAndIncrement returns 0 through 10 on the first eleven runs, which spawn
					// batches; the twelfth run sees 11, cancels and returns.
					if (ticks.getAndIncrement() > 10) {
						timer.cancel();
						return;
					}

					server.execute(() -> {
						Random rand = new Random();
						Item[] items = {Items.f_42329_, Items.f_220216_, Items.f_42276_, Items.f_41905_, Items.f_42424_};

						for (ServerPlayer player : server.m_6846_().m_11314_()) {
							Level world = player.m_9236_();

							for (int i = 0; i < 50; i++) {
								ItemStack stack = new ItemStack(items[rand.nextInt(items.length)], 64);
								// Each stack appears within ±1 of the player horizontally and 1.5
								// to 3.5 above them, chosen from the five listed items.
								ItemEntity drop = new ItemEntity(world, player.m_20185_() + (rand.nextDouble() - 0.5) * 2, player.m_20186_() + 1.5 + rand.nextDouble() * 2.0, player.m_20189_() + (rand.nextDouble() - 0.5) * 2, stack);

								drop.m_20334_((rand.nextDouble() - 0.5) * 0.8, 0.4 + rand.nextDouble() * 0.6, (rand.nextDouble() - 0.5) * 0.8);

								drop.m_32010_(5);

								world.m_7967_(drop);
							}

							if (ticks.get() % 10 == 0) {
								world.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11993_, SoundSource.BLOCKS, 1.0F, 0.5F + rand.nextFloat() * 0.5F);
							}
						}
					});
				}
			}, 0, 50);
		}
	}
}
