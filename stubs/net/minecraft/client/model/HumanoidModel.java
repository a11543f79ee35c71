// Stand-in for Minecraft 1.20.1: only what this mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
	public final ModelPart f_102808_, f_102809_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_;

	public HumanoidModel(ModelPart root) {
		f_102808_ = root.getChild("head");
		f_102809_ = root.getChild("hat");
		f_102810_ = root.getChild("body");
		f_102811_ = root.getChild("right_arm");
		f_102812_ = root.getChild("left_arm");
		f_102813_ = root.getChild("right_leg");
		f_102814_ = root.getChild("left_leg");
	}

	/** Poses the parts for drawing: the host draws nothing. */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}
}
