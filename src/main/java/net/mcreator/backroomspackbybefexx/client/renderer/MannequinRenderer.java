/*
 * Renders mannequins as humanoid figures frozen in place. A nested model subclass replaces the
 * per-frame pose setup, so every part's rotations are set to zero instead of being animated. The
 * renderer uses that model for the body and for both armor models, so worn armor stays lined up
 * with the still body. Every mannequin gets one fixed texture.
 */
package net.mcreator.backroomspackbybefexx.client.renderer;

import net.mcreator.backroomspackbybefexx.entity.MannequinEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

public class MannequinRenderer extends HumanoidMobRenderer<MannequinEntity, HumanoidModel<MannequinEntity>> {

    // Custom model that keeps every part in its default pose (disables walk animations and rotations)
    public static class StaticMannequinModel extends HumanoidModel<MannequinEntity> {
        /**
         * Takes the part tree that the renderer bakes for a given layer, so this one class serves
         * the body and both armor layers.
         */
        public StaticMannequinModel(ModelPart root) {
            super(root);
        }

        /**
         * Runs in place of the inherited pose method and never calls super. The limb swing, age,
         * yaw and pitch arguments are therefore ignored, and no inherited animation is applied.
         */
        @Override
        public void m_6973_(MannequinEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
            // Prevent walking animations by setting rotations to 0
            this.f_102808_.f_104203_ = 0.0F;
            // Each of the seven parts gets all three rotation fields reset on every call, so the
            // pose cannot drift from one frame to the next.
            this.f_102808_.f_104204_ = 0.0F;
            this.f_102808_.f_104205_ = 0.0F;

            this.f_102809_.f_104203_ = 0.0F;
            this.f_102809_.f_104204_ = 0.0F;
            this.f_102809_.f_104205_ = 0.0F;

            this.f_102810_.f_104203_ = 0.0F;
            this.f_102810_.f_104204_ = 0.0F;
            this.f_102810_.f_104205_ = 0.0F;

            this.f_102811_.f_104203_ = 0.0F;
            this.f_102811_.f_104204_ = 0.0F;
            this.f_102811_.f_104205_ = 0.0F;

            this.f_102812_.f_104203_ = 0.0F;
            this.f_102812_.f_104204_ = 0.0F;
            this.f_102812_.f_104205_ = 0.0F;

            this.f_102813_.f_104203_ = 0.0F;
            this.f_102813_.f_104204_ = 0.0F;
            this.f_102813_.f_104205_ = 0.0F;

            this.f_102814_.f_104203_ = 0.0F;
            this.f_102814_.f_104204_ = 0.0F;
            this.f_102814_.f_104205_ = 0.0F;
        }
    }

    /**
     * The armor layer is added after super so that it wraps this renderer. Its two models come
     * from two further layers and are also static, so armor pieces do not swing while the body
     * stands still.
     */
    public MannequinRenderer(EntityRendererProvider.Context context) {
        super(context,
                new StaticMannequinModel(context.m_174023_(ModelLayers.f_171162_)),
                0.5f);
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new StaticMannequinModel(context.m_174023_(ModelLayers.f_171164_)),
                new StaticMannequinModel(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(MannequinEntity entity) {
        // Every mannequin shares this one texture; the single string is split at the colon into
        // namespace and path.
        return new ResourceLocation("backroomspack_by_befexx:textures/entities/mannequintext.png");
    }
}
