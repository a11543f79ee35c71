// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** The launcher: loads the mod, opens the world folder given as the argument, logs one operator in and runs each line of standard input as that player's chat, ticking 20 times a second; end of input saves and stops. */
public class Main {
	public static void main(String[] args) throws Exception {
		Path world = Path.of(args.length > 0 ? args[0] : "world");
		Minecraft mc = Minecraft.m_91087_();
		mc.startWorld(world, "Player", 4);
		System.out.println("World " + world.toAbsolutePath() + " loaded; type commands, end of input stops.");
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("\u0000");
		});
		reader.setDaemon(true);
		reader.start();
		List<Player.Message> told = mc.getServerPlayer().getMessages();
		int shown = 0;
		Object screen = null;
		while (true) {
			String line = lines.poll(50, TimeUnit.MILLISECONDS);
			if ("\u0000".equals(line))
				break;
			if (line != null && !line.isBlank())
				mc.chat(line.trim());
			mc.tick();
			if (mc.f_91080_ != screen) {
				screen = mc.f_91080_;
				System.out.println("[screen] " + (screen == null ? "closed" : screen.getClass().getSimpleName()));
			}
			for (; shown < told.size(); shown++)
				System.out.println((told.get(shown).actionBar() ? "[action bar] " : "[chat] ") + told.get(shown).text());
		}
		mc.stopWorld();
		System.out.println("World saved.");
	}
}
