/*
 * Ties the staff item to its GeckoLib model by naming the fixed animation, geometry and texture
 * files it is drawn with.
 */
package net.mcreator.backroomspackbybefexx.item.model;

import net.mcreator.backroomspackbybefexx.item.KineticStafffItem;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class KineticStafffItemModel extends GeoModel<KineticStafffItem> {
	/**
	 * None of the three getters read the animatable argument, so every staff stack shares the same
	 * three assets under the "backroomspack_by_befexx" namespace.
	 */
	@Override
	public ResourceLocation getAnimationResource(KineticStafffItem animatable) {
		return new ResourceLocation("backroomspack_by_befexx", "animations/staff.animation.json");
	}

	@Override
	public ResourceLocation getModelResource(KineticStafffItem animatable) {
		return new ResourceLocation("backroomspack_by_befexx", "geo/staff.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(KineticStafffItem animatable) {
		return new ResourceLocation("backroomspack_by_befexx", "textures/item/soldierisreal.png");
	}
}
