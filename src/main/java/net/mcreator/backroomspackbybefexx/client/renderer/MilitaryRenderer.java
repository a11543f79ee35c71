/*
 * Renders MilitaryEntity through GeckoLib's GeoEntityRenderer. A new MilitaryModel supplies the
 * model, texture and animation resources for each renderer.
 */
package net.mcreator.backroomspackbybefexx.client.renderer;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import net.mcreator.backroomspackbybefexx.entity.model.MilitaryModel;
import net.mcreator.backroomspackbybefexx.entity.MilitaryEntity;

public class MilitaryRenderer extends GeoEntityRenderer<MilitaryEntity> {
	public MilitaryRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new MilitaryModel());
	}
}
