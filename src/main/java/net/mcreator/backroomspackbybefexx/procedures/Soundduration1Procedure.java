/*
 * Finds the length of an Ogg Vorbis sound and reports it in chat to the calling ServerPlayer. The
 * name in soundInput is turned into a namespace and a path under sounds/. The file is read from
 * the server's resources, or from the classpath if that fails, and its bytes are scanned in
 * memory. The sample rate comes from the Vorbis identification header and the sample count from
 * the granule position of the last Ogg page; their ratio gives seconds, and seconds times 20 gives
 * ticks.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.io.InputStream;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class Soundduration1Procedure {
    public static void execute(Entity entity) {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                // ВПИШИ СЮДА НАЗВАНИЕ ФАЙЛА ЗВУКА
                String soundInput = "mysound";

                if (entity instanceof ServerPlayer _player) {
                    // Умная обработка ввода
                    String path = soundInput.toLowerCase().trim();
                    if (!path.endsWith(".ogg")) path += ".ogg";

                    String namespace = "backroomspack_by_befexx";
                    String filePath = path;
                    if (path.contains(":")) {
                        // A limit of 2 splits at the first colon only, so any later colon stays in
                        // the path.
                        String[] parts = path.split(":", 2);
                        namespace = parts[0];
                        filePath = parts[1];
                    }
                    if (!filePath.startsWith("sounds/")) filePath = "sounds/" + filePath;

                    InputStream is = null;
                    ResourceLocation loc = new ResourceLocation(namespace, filePath);

                    // Поиск файла
                    try {
                        // Errors from the server lookup are ignored so that the classpath fallback
                        // below still runs.
                        Optional<Resource> resource = server.m_177941_().m_213713_(loc);
                        if (resource.isPresent()) is = resource.get().m_215507_();
                    } catch (Exception ignored) {}

                    if (is == null) {
                        is = _player.getClass().getResourceAsStream("/assets/" + namespace + "/" + filePath);
                    }

                    if (is == null) {
                        _player.m_5661_(Component.m_237113_("§c[Ошибка] Звуковой файл не найден по пути: assets/" + namespace + "/" + filePath), false);
                        return;
                    }

                    // Читаем файл в память
                    byte[] bytes = is.readAllBytes();
                    is.close();

                    // Ищем заголовок Vorbis, чтобы узнать частоту дискретизации
                    int vorbisPos = -1;
                    // This matches packet type byte 1 followed by "vorbis". Stopping 20 bytes
                    // short of the end keeps the later reads at offsets 12 to 15 inside the array.
                    for (int i = 0; i < bytes.length - 20; i++) {
                        if (bytes[i] == 1 && bytes[i + 1] == 'v' && bytes[i + 2] == 'o' && bytes[i + 3] == 'r' && bytes[i + 4] == 'b' && bytes[i + 5] == 'i' && bytes[i + 6] == 's') {
                            vorbisPos = i;
                            break;
                        }
                    }

                    if (vorbisPos == -1) {
                        _player.m_5661_(Component.m_237113_("§c[Ошибка] Файл не является валидным Ogg Vorbis звуком!"), false);
                        return;
                    }

                    // Читаем Sample Rate (обычно 44100 или 48000)
                    long sampleRate = (bytes[vorbisPos + 12] & 0xFFL) | ((bytes[vorbisPos + 13] & 0xFFL) << 8) |
                            ((bytes[vorbisPos + 14] & 0xFFL) << 16) | ((bytes[vorbisPos + 15] & 0xFFL) << 24);

                    // Ищем самый КОНЕЦ файла ("OggS"), где записано общее количество сэмплов
                    int lastOggPos = -1;
                    // The scan runs backwards so the last OggS match wins. Starting 30 bytes from
                    // the end keeps the eight granule bytes at offsets 6 to 13 in range.
                    for (int i = bytes.length - 30; i >= 0; i--) {
                        if (bytes[i] == 'O' && bytes[i + 1] == 'g' && bytes[i + 2] == 'g' && bytes[i + 3] == 'S') {
                            lastOggPos = i;
                            break;
                        }
                    }

                    if (lastOggPos == -1) {
                        _player.m_5661_(Component.m_237113_("§c[Ошибка] Не удалось найти заголовки OggS!"), false);
                        return;
                    }

                    // Извлекаем granule_position (общее кол-во сэмплов в 64-битном числе)
                    long granulePos = (bytes[lastOggPos + 6] & 0xFFL) | ((bytes[lastOggPos + 7] & 0xFFL) << 8) |
                            ((bytes[lastOggPos + 8] & 0xFFL) << 16) | ((bytes[lastOggPos + 9] & 0xFFL) << 24) |
                            ((bytes[lastOggPos + 10] & 0xFFL) << 32) | ((bytes[lastOggPos + 11] & 0xFFL) << 40) |
                            ((bytes[lastOggPos + 12] & 0xFFL) << 48) | ((bytes[lastOggPos + 13] & 0xFFL) << 56);

                    // Высчитываем чистую длительность
                    double durationSec = (double) granulePos / sampleRate;

                    // Переводим в тики Minecraft (1 секунда = ровно 20 тиков)
                    int durationTicks = (int) Math.round(durationSec * 20.0);

                    // Выводим красивый результат
                    String secFormatted = String.format(Locale.US, "%.2f", durationSec);

                    // Five chat lines with § formatting codes are sent, each with false as the
                    // second argument.
                    _player.m_5661_(Component.m_237113_("§e========================================"), false);
                    _player.m_5661_(Component.m_237113_("§a§l[Sound Info] §fЗвук: §e" + namespace + ":" + filePath), false);
                    _player.m_5661_(Component.m_237113_("§aДлительность в секундах: §b" + secFormatted + " сек."), false);
                    _player.m_5661_(Component.m_237113_("§aДлительность в тиках: §e" + durationTicks + " тиков §7(" + secFormatted + " * 20)"), false);
                    _player.m_5661_(Component.m_237113_("§e========================================"), false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
