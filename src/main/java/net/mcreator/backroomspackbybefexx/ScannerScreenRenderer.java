/*
 * Draws a terminal-style scanner panel in the bottom-right corner of the screen after the GUI
 * renders, while the player holds a ScannerItem whose tag has ScannerActive set. Every value shown
 * comes from that item's tag: battery, boot progress and status text, reload feedback, target
 * presence, distance and threat level. This handler only reads them. After the shared frame and
 * header are drawn, exactly one body is shown, chosen in a fixed order: reload feedback, then
 * depleted battery, then the boot screen, then the entity readout.
 */
package net.mcreator.backroomspackbybefexx;

import net.mcreator.backroomspackbybefexx.item.ScannerItem;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "backroomspack_by_befexx", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ScannerScreenRenderer {

	@SubscribeEvent
	public static void onRenderGui(RenderGuiEvent.Post event) {
		Minecraft mc = Minecraft.m_91087_();
		Player player = mc.f_91074_;
		// Nothing is drawn without a player or while the f_92062_ option flag is set.
		if (player == null || mc.f_91066_.f_92062_) {
			return;
		}

		ItemStack mainHand = player.m_21205_();
		ItemStack offHand = player.m_21206_();
		ItemStack activeScanner = null;
		// If both hands hold scanners, the main-hand one is shown.
		if (mainHand.m_41720_() instanceof ScannerItem) {
			activeScanner = mainHand;
		} else if (offHand.m_41720_() instanceof ScannerItem) {
			activeScanner = offHand;
		}

		if (activeScanner == null) {
			return;
		}

		CompoundTag tag = activeScanner.m_41783_();
		if (tag == null || !tag.m_128471_("ScannerActive")) {
			return;
		}

		GuiGraphics graphics = event.getGuiGraphics();
		Font font = mc.f_91062_;

		
		int boxW = 165;
		int boxH = 62;
		// Anchors the box 14 px from the right and 16 px from the bottom, e.g. a 427-wide screen
		// gives startX = 427 - 165 - 14 = 248.
		int startX = graphics.m_280182_() - boxW - 14;
		int startY = graphics.m_280206_() - boxH - 16;

		int neonColor = 0xFF00FF66; 

		
		int bgColor = 0xEB061208;
		graphics.m_280509_(startX, startY, startX + boxW, startY + boxH, bgColor);

		
		// Every third row inside the box gets a 1 px translucent dark line, drawn over the
		// background.
		for (int sy = startY + 2; sy < startY + boxH - 2; sy += 3) {
			graphics.m_280509_(startX + 1, sy, startX + boxW - 1, sy + 1, 0x18000000);
		}

		
		// Eight thin rectangles form an L-shaped bracket at each corner, each arm 12 px long and 2
		// px thick.
		graphics.m_280509_(startX, startY, startX + 12, startY + 2, neonColor);
		graphics.m_280509_(startX, startY, startX + 2, startY + 12, neonColor);
		graphics.m_280509_(startX + boxW - 12, startY, startX + boxW, startY + 2, neonColor);
		graphics.m_280509_(startX + boxW - 2, startY, startX + boxW, startY + 12, neonColor);
		graphics.m_280509_(startX, startY + boxH - 2, startX + 12, startY + boxH, neonColor);
		graphics.m_280509_(startX, startY + boxH - 12, startX + 2, startY + boxH, neonColor);
		graphics.m_280509_(startX + boxW - 12, startY + boxH - 2, startX + boxW, startY + boxH, neonColor);
		graphics.m_280509_(startX + boxW - 2, startY + boxH - 12, startX + boxW, startY + boxH, neonColor);

		
		int bat = tag.m_128451_("batteryCharge"); 
		// Above 40 shows green, 16 to 40 amber, and 15 or less red.
		int batColor = bat > 40 ? 0x00FF44 : bat > 15 ? 0xFFAA00 : 0xFF2222; 

		
		// Toggles every 10 counts of f_19797_: values 0–9 are bright, 10–19 dim, and so on.
		boolean blink = (player.f_19797_ / 10) % 2 == 0;
		int ledColor = blink ? 0xFF00FF44 : 0xFF004411;
		graphics.m_280056_(font, "\u25CF", startX + 6, startY + 6, ledColor, false);
		graphics.m_280056_(font, "M.E.G. SCANNER", startX + 16, startY + 6, 0x88FFAA, false);
		graphics.m_280056_(font, "BAT: " + bat + "%", startX + boxW - 55, startY + 6, batColor, false);

		
		graphics.m_280509_(startX + 6, startY + 17, startX + boxW - 6, startY + 18, 0x4400FF66);

		
		
		// A positive feedbackTimer takes over the body; feedback text containing "FULL" is drawn
		// blue, anything else green.
		if (tag.m_128451_("feedbackTimer") > 0) {
			String fb = tag.m_128461_("ReloadFeedback");
			int col = fb.contains("FULL") ? 0x66CCFF : 0x00FF66;
			graphics.m_280056_(font, fb, startX + 8, startY + 28, col, false);
			return;
		}

		
		// Zero or negative charge hides the boot screen and the readout.
		if (bat <= 0) {
			graphics.m_280056_(font, "BATTERY DEPLETED!", startX + 8, startY + 25, 0xFF2222, false);
			graphics.m_280056_(font, "PRESS [R] TO SERVICE", startX + 8, startY + 39, blink ? 0xFFAA00 : 0x553300, false);
			return;
		}

		
		int bootTicks = tag.m_128451_("bootTicks");
		// The boot screen stays up while bootTicks is under 60. The fill is barW * percent / 100
		// with barW = 149, so 50% fills 74 px.
		if (bootTicks < 60) { 
			String status = tag.m_128461_("ScreenStatus");
			int percent = tag.m_128451_("bootProgress");

			graphics.m_280056_(font, status, startX + 8, startY + 22, 0xAAFFAA, false);

			int barX = startX + 8;
			int barY = startY + 36;
			int barW = boxW - 16;
			int barH = 8;
			graphics.m_280509_(barX, barY, barX + barW, barY + barH, 0xFF081C0E);
			int fillW = barW * percent / 100;
			graphics.m_280509_(barX, barY, barX + fillW, barY + barH, neonColor);

			graphics.m_280056_(font, percent + "%", startX + boxW - 28, startY + 36, 0x00FF44, false);
			return;
		}

		
		graphics.m_280056_(font, "CLOSEST ENTITY:", startX + 8, startY + 22, 0x88FFAA, false);
		boolean hasTarget = tag.m_128471_("hasTarget");
		int dist = tag.m_128451_("lastDist");
		int threat = tag.m_128451_("threatLevel"); 

		// A target with negative distance is treated as no target.
		if (hasTarget && dist >= 0) {
			
			int textColor = 0x00FF66;
			String threatText = "THREAT: LOW";
			int badgeColor = 0x3300FF66;

			// Threat 3 is critical and blinks red/orange, 2 is warning, and any other value falls
			// back to low.
			if (threat == 3) {
				textColor = blink ? 0xFF2222 : 0xFF8800;
				threatText = "THREAT: CRITICAL!";
				badgeColor = 0xAAFF0000;
			} else if (threat == 2) {
				textColor = 0xFFAA00;
				threatText = "THREAT: WARNING";
				badgeColor = 0x66FFAA00;
			}

			graphics.m_280056_(font, ">> " + dist + "m <<", startX + 8, startY + 34, textColor, false);

			
			// The badge is the text width plus 6, right-aligned 8 px inside the box edge.
			int badgeW = font.m_92895_(threatText) + 6;
			int badgeX = startX + boxW - badgeW - 8;
			graphics.m_280509_(badgeX - 1, startY + 32, badgeX + badgeW, startY + 44, badgeColor);
			graphics.m_280056_(font, threatText, badgeX + 2, startY + 34, 0xFFFFFF, false);

			
			int totalBars = 8;
			// Bars are (50 - dist) * 8 / 50 clamped to 1..8. dist 10 gives 40 * 8 / 50 = 6, dist 0
			// gives 8, and 50 or more still shows 1.
			int bars = Math.max(1, Math.min(totalBars, (50 - dist) * totalBars / 50));
			for (int b = 0; b < totalBars; b++) {
				// ORing in 0xFF000000 makes the RGB text colour fully opaque for the fill.
				int col = b < bars ? 0xFF000000 | textColor : 0xFF081C0E;
				graphics.m_280509_(startX + 8 + b * 6, startY + 48, startX + 8 + b * 6 + 4, startY + 52, col);
			}
		} else {
			
			graphics.m_280056_(font, ">> NONE (50m) <<", startX + 8, startY + 34, 0x44AA66, false);
			graphics.m_280056_(font, "AREA CLEAR", startX + boxW - 68, startY + 34, 0x228844, false);

			
			int totalBars = 8;
			// With no target, all eight bars are drawn in the empty colour.
			for (int b = 0; b < totalBars; b++) {
				graphics.m_280509_(startX + 8 + b * 6, startY + 48, startX + 8 + b * 6 + 4, startY + 52, 0xFF081C0E);
			}
		}
	}
}
