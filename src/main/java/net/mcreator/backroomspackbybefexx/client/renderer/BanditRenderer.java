/*
 * Draws bandit entities with the stock humanoid model and one fixed texture, adding an armour
 * layer so worn armour renders over the body.
 */
package net.mcreator.backroomspackbybefexx.client.renderer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.HumanoidModel;

import net.mcreator.backroomspackbybefexx.entity.BanditEntity;

public class BanditRenderer extends HumanoidMobRenderer<BanditEntity, HumanoidModel<BanditEntity>> {
	public BanditRenderer(EntityRendererProvider.Context context) {
		// 0.5f is the shadow radius; the body model is baked from a stock model layer.
		super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
		// The armour layer gets inner and outer humanoid models, each baked from its own stock
		// layer, plus the context's model manager.
		this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)), context.m_266367_()));
	}

	@Override
	public ResourceLocation m_5478_(BanditEntity entity) {
		// Every bandit uses this one texture, whatever its state.
		return new ResourceLocation("backroomspack_by_befexx:textures/entities/bandit.png");
	}
}
