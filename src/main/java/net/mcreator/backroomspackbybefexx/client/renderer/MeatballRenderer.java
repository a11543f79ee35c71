/*
 * Renders MeatballEntity through GeckoLib's GeoEntityRenderer. A new MeatballModel supplies the
 * model, texture and animation resources for each renderer.
 */
package net.mcreator.backroomspackbybefexx.client.renderer;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import net.mcreator.backroomspackbybefexx.entity.model.MeatballModel;
import net.mcreator.backroomspackbybefexx.entity.MeatballEntity;

public class MeatballRenderer extends GeoEntityRenderer<MeatballEntity> {
	public MeatballRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new MeatballModel());
	}
}
