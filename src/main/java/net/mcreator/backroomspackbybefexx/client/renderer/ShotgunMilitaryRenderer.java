/*
 * Renders ShotgunMilitaryEntity through GeckoLib's GeoEntityRenderer. A new ShotgunMilitaryModel
 * supplies the model, texture and animation resources for each renderer instance.
 */
package net.mcreator.backroomspackbybefexx.client.renderer;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import net.mcreator.backroomspackbybefexx.entity.model.ShotgunMilitaryModel;
import net.mcreator.backroomspackbybefexx.entity.ShotgunMilitaryEntity;

public class ShotgunMilitaryRenderer extends GeoEntityRenderer<ShotgunMilitaryEntity> {
	public ShotgunMilitaryRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new ShotgunMilitaryModel());
	}
}
