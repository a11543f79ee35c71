/*
 * Supplies GeckoLib with the meatball entity's fixed model and animation files and a texture that
 * each entity picks for itself.
 */
package net.mcreator.backroomspackbybefexx.entity.model;

import net.mcreator.backroomspackbybefexx.entity.MeatballEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MeatballModel extends GeoModel<MeatballEntity> {

	@Override
	public ResourceLocation getAnimationResource(MeatballEntity entity) {
		return new ResourceLocation("backroomspack_by_befexx", "animations/meatball.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(MeatballEntity entity) {
		return new ResourceLocation("backroomspack_by_befexx", "geo/meatball.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(MeatballEntity entity) {
		// The texture path is rebuilt on every call from entity.getTexture(), so a value of
		// "meatball" gives textures/entities/meatball.png.
		return new ResourceLocation("backroomspack_by_befexx", "textures/entities/" + entity.getTexture() + ".png");
	}

}
