/*
 * Runs every tick while a server player holds a stack whose item name contains "firesword". It
 * keeps a hidden 30-tick fire resistance effect refreshed. It then reads two cooldown end ticks
 * from the stack's NBT and shows them on the action bar as two labels, each either a fixed ready
 * text or a 10-cell progress bar with seconds left. The end ticks are written by the fire sword
 * right-click handler, using the same key names.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class FireswordKazhdyiTikVRukieProcedure {
	public static void execute(Entity entity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (entity instanceof ServerPlayer player) {
					ItemStack stack = player.m_21120_(InteractionHand.MAIN_HAND);

					// Matching is done on the lowercased item's string form containing
					// "firesword", so any item whose name contains that text qualifies.
					if (!stack.m_41619_() && stack.m_41720_().toString().toLowerCase().contains("firesword")) {
						Level world = player.m_9236_();
						if (!world.m_5776_()) {
							// Огнестойкость
							player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 30, 0, false, false));

							// Полоска КД с двумя кулдаунами
							CompoundTag tag = stack.m_41784_();
							// Game time is counted in ticks, at 20 per second.
							long currentTime = world.m_46467_();
							// A missing key reads as 0, so a fresh stack shows both abilities as
							// ready.
							long pcmCdEnd = tag.m_128454_("pcm_cooldownEnd");
							long shiftCdEnd = tag.m_128454_("shift_cooldownEnd");

							String pcmStr = "";
							long pcmRemaining = pcmCdEnd - currentTime;
							// A remaining time of zero or less selects the fixed label instead of
							// the bar.
							if (pcmRemaining <= 0) {
								pcmStr = "\u00a7a\u00a7l\u2714 \u00a7a\u0420\u0430\u0437\u0440\u0435\u0437 \u0433\u043e\u0442\u043e\u0432";
							} else {
								// Converts ticks to seconds. For example, 150 ticks left gives
								// 7.5.
								double sec = pcmRemaining / 20.0;
								int ticksTotal = 200;
								// 200 must match the cooldown length set by the click handler.
								// With 150 ticks left, 10 × (1 − 150/200) = 2.5, which truncates
								// to 2 filled cells. A remaining time above 200 makes filled
								// negative and shows every cell empty.
								int filled = (int) (10.0 * (1.0 - (double) pcmRemaining / ticksTotal));
								StringBuilder sb = new StringBuilder();
								sb.append("\u00a7c\u0420\u0430\u0437\u0440\u0435\u0437 ");
								sb.append("\u00a78[");
								// Cells with an index below filled get the filled glyph; the
								// others get the empty one.
								for (int i = 0; i < 10; i++) {
									sb.append(i < filled ? "\u00a7e\u2588" : "\u00a77\u2591");
								}
								sb.append("\u00a78] \u00a77").append(String.format("%.1f", sec)).append("s");
								pcmStr = sb.toString();
							}

							String shiftStr = "";
							long shiftRemaining = shiftCdEnd - currentTime;
							if (shiftRemaining <= 0) {
								shiftStr = "\u00a7d\u00a7l\u2714 \u00a7d\u0421\u0442\u043e\u043b\u043f \u0433\u043e\u0442\u043e\u0432";
							} else {
								double sec = shiftRemaining / 20.0;
								int ticksTotal = 500;
								// The ultimate uses a 500-tick length. With 100 ticks left, 10 ×
								// (1 − 100/500) = 8 filled cells.
								int filled = (int) (10.0 * (1.0 - (double) shiftRemaining / ticksTotal));
								StringBuilder sb = new StringBuilder();
								sb.append("\u00a75\u0421\u0442\u043e\u043b\u043f ");
								sb.append("\u00a78[");
								for (int i = 0; i < 10; i++) {
									sb.append(i < filled ? "\u00a7d\u2588" : "\u00a77\u2591");
								}
								sb.append("\u00a78] \u00a77").append(String.format("%.1f", sec)).append("s");
								shiftStr = sb.toString();
							}

							// true sends the text to the action bar instead of the chat.
							player.m_5661_(Component.m_237113_(pcmStr + " " + shiftStr), true);
						}
					}
				}
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so a tick failure does not stop later ticks.
			e.printStackTrace();
		}
	}
}
