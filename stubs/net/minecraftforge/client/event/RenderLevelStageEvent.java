// Stand-in for Forge 47: only what this mod calls.
package net.minecraftforge.client.event;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
	private final Stage stage;
	private final PoseStack poseStack;
	private final float partialTick;
	private final Camera camera;

	public RenderLevelStageEvent(Stage stage, PoseStack poseStack, float partialTick, Camera camera) {
		this.stage = stage;
		this.poseStack = poseStack;
		this.partialTick = partialTick;
		this.camera = camera;
	}

	public Stage getStage() {
		return stage;
	}

	public PoseStack getPoseStack() {
		return poseStack;
	}

	public float getPartialTick() {
		return partialTick;
	}

	public Camera getCamera() {
		return camera;
	}

	public static class Stage {
		/**
		 * Only this stage exists here; Forge defines others too, such as AFTER_SKY.
		 */
		public static final Stage AFTER_TRANSLUCENT_BLOCKS = new Stage("after_translucent_blocks");
		private final String name;

		private Stage(String name) {
			this.name = name;
		}

		/** Host side: the stages of a frame, in the order the level is drawn. */
		public static List<Stage> inOrder() {
			return List.of(AFTER_TRANSLUCENT_BLOCKS);
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
