/*
 * When a ServerPlayer holding a "slateskin" item hits an entity while f_19864_ is false, the hit
 * entity gets m_20254_(5) and a particle burst. This happens only if the entity lies in a box
 * around the player and passes a check on its own fields.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SlateskinswordPriUdariePoSushchnostiInstrumientomProcedure {
	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server != null) {
				if (sourceentity instanceof ServerPlayer _player) {
					ItemStack mainHand = _player.m_21120_(InteractionHand.MAIN_HAND);
					if (!mainHand.m_41619_()
							&& mainHand.m_41720_().toString().toLowerCase().contains("slateskin")
							&& !_player.f_19864_) {
						Level world = _player.m_9236_();
						if (!world.m_5776_()) {

							// The search box is the player's m_20191_() passed through
							// m_82400_(4.5).
							AABB hitArea = _player.m_20191_().m_82400_(4.5);
							for (LivingEntity _target : world.m_45976_(LivingEntity.class, hitArea)) {
								// Only the hit entity itself can pass, so the scan just confirms
								// it is inside the box; a target outside the box gets nothing, and
								// other nearby entities are never touched. The target must also
								// have f_20916_ equal to f_19802_ or above 0.
								if (_target == entity && (_target.f_20916_ == _target.f_19802_ || _target.f_20916_ > 0)) {
									_target.m_20254_(5);
									if (world instanceof ServerLevel _level) {
										_level.m_8767_(ParticleTypes.f_123744_, _target.m_20185_(), _target.m_20186_() + 0.8, _target.m_20189_(), 12, 0.2,
												0.4, 0.2, 0.05);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
