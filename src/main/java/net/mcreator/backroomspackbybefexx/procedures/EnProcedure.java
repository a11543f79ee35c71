/*
 * Sends an entity to the End at its current coordinates and facing. It does nothing for a null
 * entity, for an entity with no server (as on the client), or when the server has no End level.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.Collections;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class EnProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		MinecraftServer server = entity.m_20194_();
		if (server != null) {
			ServerLevel end = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft:the_end")));
			if (end != null)
				entity.m_264318_(end, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), Collections.emptySet(), entity.m_146908_(), entity.m_146909_());
		}
	}
}
