/*
 * Renders KineticStafffItem with GeckoLib's GeoItemRenderer. A new KineticStafffItemModel supplies
 * its model, texture and animation resources.
 */
package net.mcreator.backroomspackbybefexx.item.renderer;

import software.bernie.geckolib.renderer.GeoItemRenderer;

import net.mcreator.backroomspackbybefexx.item.model.KineticStafffItemModel;
import net.mcreator.backroomspackbybefexx.item.KineticStafffItem;

public class KineticStafffItemRenderer extends GeoItemRenderer<KineticStafffItem> {
	public KineticStafffItemRenderer() {
		super(new KineticStafffItemModel());
	}
}
