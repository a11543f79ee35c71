/*
 * Applies damage over time for any active effect whose identifier contains "bleeding", and is
 * meant to run each tick for one entity. Whenever that effect's remaining duration is a multiple
 * of 20, health drops by one point and particles and a sound are emitted. If the drop takes health
 * to zero, a death line goes to every player for player victims, and the entity is killed. Any
 * exception is printed and swallowed.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.server.ServerLifecycleHooks;

public class BleedingKazhdyiTikVoVriemiaEffiektaProcedure {

    public static void execute(Entity entity) {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            
            if (server != null) {
                if (entity instanceof LivingEntity _target) {
                    Level world = _target.m_9236_();
                    
                    if (!world.m_5776_()) {
                        for (MobEffectInstance activeEffect : _target.m_21220_()) {
                            // Matching is a substring test on the lowercased identifier, so
                            // several matching effects each run their own pulse in the same tick.
                            if (activeEffect.m_19544_().m_19481_().toLowerCase().contains("bleeding")) {
                                int currentDuration = activeEffect.m_19557_();
                                
                                // With duration 200, the pulse fires at 200, 180, 160 and so on,
                                // and the 19 ticks in between are skipped.
                                if (currentDuration % 20 == 0) {
                                    float targetHealth = _target.m_21223_();
                                    
                                    if (targetHealth > 0.0F) {
                                        // Health is set directly rather than through damage, so
                                        // nothing reduces the loss; 0.5 health becomes -0.5.
                                        _target.m_21153_(targetHealth - 1.0F);
                                        _target.f_19864_ = true;
                                        _target.m_9236_().m_7605_(_target, (byte) 2);
                                    }
                                    
                                    // The targetHealth > 0 check limits death handling to the
                                    // pulse that crossed zero, so an entity already at zero isn't
                                    // killed again.
                                    if (_target.m_21223_() <= 0.0F && targetHealth > 0.0F) {
                                        if (_target instanceof Player _deadPlayer) {
                                            String deathMsg = "§c" + _deadPlayer.m_5446_().getString() + " §4погиб от потери крови.";
                                            server.m_6846_().m_240416_(Component.m_237113_(deathMsg), false);
                                        }
                                        
                                        _target.m_6667_(world.m_269111_().m_269264_());
                                    }
                                    
                                    if (world instanceof ServerLevel _level) {
                                        BlockState bloodBlock = Blocks.f_50504_.m_49966_();
                                        // Twelve block particles spread 0.2/0.3/0.2 around a point
                                        // 0.4 above the entity's feet, with speed 0.05.
                                        _level.m_8767_(
                                            new BlockParticleOption(ParticleTypes.f_123794_, bloodBlock),
                                            _target.m_20185_(),
                                            _target.m_20186_() + 0.4,
                                            _target.m_20189_(),
                                            12,
                                            0.2, 0.3, 0.2,
                                            0.05
                                        );
                                    }
                                    
                                    // The sound plays on every pulse, including when health was
                                    // already zero.
                                    world.m_6263_(null, _target.m_20185_(), _target.m_20186_(), _target.m_20189_(), SoundEvents.f_144128_, SoundSource.NEUTRAL, 0.6F, 0.4F);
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
