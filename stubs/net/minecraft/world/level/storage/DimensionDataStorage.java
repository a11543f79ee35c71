// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
	private final Map<String, SavedData> cache = new LinkedHashMap<>();
	private final Path dataFolder;

	public DimensionDataStorage(Path dataFolder) {
		this.dataFolder = dataFolder;
	}

	@SuppressWarnings("unchecked")
	public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
		SavedData data = cache.get(name);
		if (data == null) {
			Path file = dataFolder.resolve(name + ".dat");
			if (Files.exists(file)) {
				try {
					data = load.apply(NbtIo.readCompressed(file).m_128469_("data"));
				} catch (IOException e) {
					// An unreadable file throws here, where Minecraft logs the error and uses
					// create instead.
					throw new RuntimeException("Could not load saved data " + file, e);
				}
			} else {
				data = create.get();
			}
			cache.put(name, data);
		}
		return (T) data;
	}

	public void m_78151_() {
		cache.forEach((name, data) -> {
			if (!data.isDirty())
				return;
			CompoundTag root = new CompoundTag();
			root.m_128365_("data", data.m_7176_(new CompoundTag()));
			try {
				NbtIo.writeCompressed(root, dataFolder.resolve(name + ".dat"));
			} catch (IOException e) {
				// A failed write throws and leaves later entries unsaved, where Minecraft logs it
				// and goes on.
				throw new RuntimeException("Could not save data " + name, e);
			}
			data.setClean();
		});
	}
}
