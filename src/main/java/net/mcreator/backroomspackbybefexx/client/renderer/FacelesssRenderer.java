/*
 * Picks one of four skins for each faceless mob and draws it with the standard humanoid model and
 * a 0.5 shadow radius. The texture is chosen only from a per-entity hash, so a given mob keeps the
 * same skin from frame to frame, while different mobs are spread over the four textures.
 */
package net.mcreator.backroomspackbybefexx.client.renderer;

import net.mcreator.backroomspackbybefexx.entity.FacelesssEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class FacelesssRenderer extends MobRenderer<FacelesssEntity, HumanoidModel<FacelesssEntity>> {

    /**
     * All four locations are built once as constants and shared by every render call; the switch
     * below maps variant numbers onto them.
     */
    private static final ResourceLocation SKIN_DEFAULT =
        new ResourceLocation("backroomspack_by_befexx", "textures/entities/faceless.png");

    private static final ResourceLocation SKIN_SCP106 =
        new ResourceLocation("backroomspack_by_befexx", "textures/entities/faceless-scp-106.png");

    private static final ResourceLocation SKIN_LAZER =
        new ResourceLocation("backroomspack_by_befexx", "textures/entities/faceless-lazer.png");

    private static final ResourceLocation SKIN_VILLAGER =
        new ResourceLocation("backroomspack_by_befexx", "textures/entities/faceless-villager-minecraft-creepypasta.png");

    public FacelesssRenderer(EntityRendererProvider.Context context) {
        super(context,
                new HumanoidModel<FacelesssEntity>(
                    context.m_174023_(ModelLayers.f_171162_)
                ),
                0.5f);
    }

    // Each entity gets a fixed skin picked from its UUID
    @Override
    public ResourceLocation m_5478_(FacelesssEntity entity) {

        // floorMod keeps the result in 0..3 even for a negative hash: a hash of -7 gives 1 here
        // and selects the SCP-106 skin, whereas -7 % 4 would give -3 and fall through to the
        // default.
        int variant = Math.floorMod(
            entity.m_20148_().hashCode(),
            4
        );

        // Variant 0, and any value not matched above, falls to the default texture, so the switch
        // always yields a location.
        return switch (variant) {
            case 1 -> SKIN_SCP106;
            case 2 -> SKIN_LAZER;
            case 3 -> SKIN_VILLAGER;
            default -> SKIN_DEFAULT;
        };
    }
}
