package net.mcreator.backroomspackbybefexx.procedures;

import java.util.Iterator;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Posts one chat line under a name picked at random from a fixed list. The same name is stored in
 * the first listed player's persistent data as specFakeName.
 */
public class Eventmassage1Procedure {

	public static void execute() {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				
				// --- СПИСОК ЧЕЛОВЕЧЕСКИХ НИКОВ ---
				String[] humanNicknames = {
					"Alex_Pro2012", "Shadow_Walker", "Kasper_99", "Maksim_PVP", 
					"Darkness_Boy", "Egor_Craft", "Ghost_User", "Danil_Hero",
					"Vova_Build", "Nikita_King", "Crazy_Gamer", "Artem_YT", "Sasha_Cool"
				};
				
				// Выбираем случайного ГОСПОДИНА
				String fakeName = humanNicknames[(int) (Math.random() * humanNicknames.length)];

				// Берем самого первого реального игрока (Таргет)
				Iterator<ServerPlayer> it = server.m_6846_().m_11314_().iterator();
				// Only the first player from the iterator gets the name and timer. With nobody
				// online nothing is stored, but the chat line is still sent.
				if (it.hasNext()) {
					ServerPlayer targetPlayer = it.next();
					CompoundTag targetData = targetPlayer.getPersistentData();

					// Передаем ему ник-пустышку
					targetData.m_128359_("specFakeName", fakeName);

					// Задержка перед тем как эта пустышка что-то скажет (3 секунды)
					targetData.m_128405_("specChatDelayTimer", 60); 
				}

				// Пишет в общий чат от имени ВЫБРАННОГО ГОСПОДИНА
				server.m_6846_().m_240416_(Component.m_237113_("<" + fakeName + "> hello"), false);
			}
		} catch (Exception e) {
			// Failures are only printed; the caller never sees them.
			e.printStackTrace();
		}
	}
}
