/*
 * Makes the mod's entity types visible on the client by giving each one a renderer factory when
 * Forge fires its renderer registration event on the mod bus. The handler runs once per client
 * start. Each entity type is looked up through its registry holder, so those types must already be
 * registered by the time this event fires.
 */
package net.mcreator.backroomspackbybefexx.init;

import net.mcreator.backroomspackbybefexx.client.renderer.BanditRenderer;
import net.mcreator.backroomspackbybefexx.client.renderer.FacelesssRenderer;
import net.mcreator.backroomspackbybefexx.client.renderer.MannequinRenderer;
import net.mcreator.backroomspackbybefexx.client.renderer.MeatballRenderer;
import net.mcreator.backroomspackbybefexx.client.renderer.MeleeMilitaryRenderer;
import net.mcreator.backroomspackbybefexx.client.renderer.MilitaryRenderer;
import net.mcreator.backroomspackbybefexx.client.renderer.ShotgunMilitaryRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Bound to the mod bus and limited to the physical client, so the renderer classes are never
 * loaded on a dedicated server.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BackroomspackByBefexxModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// SHADOW_BULLET and FIRESALT share the vanilla ThrownItemRenderer instead of a model
		// renderer of their own.
		event.registerEntityRenderer(BackroomspackByBefexxModEntities.SHADOW_BULLET.get(), ThrownItemRenderer::new);
		event.registerEntityRenderer(BackroomspackByBefexxModEntities.FIRESALT.get(), ThrownItemRenderer::new);
		// The remaining seven types each get their own renderer class from the mod's client
		// renderer package.
		event.registerEntityRenderer(BackroomspackByBefexxModEntities.FACELESSS.get(), FacelesssRenderer::new);
		event.registerEntityRenderer(BackroomspackByBefexxModEntities.MEATBALL.get(), MeatballRenderer::new);
		event.registerEntityRenderer(BackroomspackByBefexxModEntities.BANDIT.get(), BanditRenderer::new);
		event.registerEntityRenderer(BackroomspackByBefexxModEntities.MILITARY.get(), MilitaryRenderer::new);
		event.registerEntityRenderer(BackroomspackByBefexxModEntities.MELEE_MILITARY.get(), MeleeMilitaryRenderer::new);
		event.registerEntityRenderer(BackroomspackByBefexxModEntities.SHOTGUN_MILITARY.get(), ShotgunMilitaryRenderer::new);
		event.registerEntityRenderer(BackroomspackByBefexxModEntities.MANNEQUIN.get(), MannequinRenderer::new);
	}
}
