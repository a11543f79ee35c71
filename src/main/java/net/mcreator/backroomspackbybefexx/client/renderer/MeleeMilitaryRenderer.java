/*
 * Renders the melee military mob with the standard animated humanoid model, a 0.5 shadow radius
 * and an armor layer, always using one fixed texture.
 */
package net.mcreator.backroomspackbybefexx.client.renderer;

import net.mcreator.backroomspackbybefexx.entity.MeleeMilitaryEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class MeleeMilitaryRenderer
        extends HumanoidMobRenderer<MeleeMilitaryEntity, HumanoidModel<MeleeMilitaryEntity>> {

    public MeleeMilitaryRenderer(EntityRendererProvider.Context ctx) {

        // Unlike the mannequin renderer, this one uses plain HumanoidModel instances, so the body
        // and worn armor follow the inherited walk and head animations.
        super(
                ctx,
                new HumanoidModel<>(
                        ctx.m_174023_(ModelLayers.f_171162_)
                ),
                0.5F
        );

        // The armor layer gets its own two models, baked from two further layers, so armor is
        // drawn on separate geometry over the body.
        this.m_115326_(
                new HumanoidArmorLayer<>(
                        this,
                        new HumanoidModel<>(
                                ctx.m_174023_(ModelLayers.f_171164_)
                        ),
                        new HumanoidModel<>(
                                ctx.m_174023_(ModelLayers.f_171165_)
                        ),
                        ctx.m_266367_()
                )
        );
    }

    @Override
    public ResourceLocation m_5478_(
            MeleeMilitaryEntity entity
    ) {

        // The same texture is returned for every instance of this mob, whatever its state.
        return new ResourceLocation(
                "backroomspack_by_befexx:textures/entities/military-slendytubbies-sgt-miles.png"
        );
    }
}
