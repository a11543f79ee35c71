/*
 * On a hit with the held item, the code casts a ray up to 32 units from the player's eye and
 * searches a box around that ray expanded by 1.5. If another player is in the box, the nearest one
 * is kicked from the server with a random reason, unless the owner check spares them. If no other
 * player is found, the entity that was hit is removed, but only when it lies in the box. Either
 * way a short item cooldown of 5 follows.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

public class DoomHammerPriUdariePoSushchnostiInstrumientomProcedure {

	public static void execute(Entity entity, Entity sourceentity) {
		try {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) return;

			if (sourceentity instanceof ServerPlayer _player) {
				ItemStack _stack = _player.m_21120_(InteractionHand.MAIN_HAND);
				if (_stack.m_41619_() || _player.m_36335_().m_41519_(_stack.m_41720_())) return;
				// The gating here is the same as for the right-click strike: a non-empty main
				// hand, no active cooldown, and at least one of the three player checks passing.
				if (!_player.f_20911_ && _player.f_20913_ <= 0 && !_player.m_6117_()) return;

				Level level = _player.m_9236_();
				if (level.m_5776_()) return;

				Vec3 eyePos = _player.m_20299_(1.0F);
				Vec3 look = _player.m_20154_();
				Vec3 endPos = eyePos.m_82520_(look.f_82479_ * 32, look.f_82480_ * 32, look.f_82481_ * 32);

				ClipContext context = new ClipContext(eyePos, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, _player);
				HitResult hit = level.m_45547_(context);
				// When nothing is hit, the search box ends at the full 32-unit ray end rather than
				// at the eye.
				Vec3 blockHitVec = hit.m_6662_() == HitResult.Type.MISS ? endPos : hit.m_82450_();

				// УПРОЩЕННЫЙ ПОИСК (Ищет всё в рамке луча, расширенной на 1.5 блока)
				AABB rayArea = new AABB(eyePos, blockHitVec).m_82400_(1.5);

				// Проверка игроков
				ServerPlayer targetPlayer = null;
				double closestPlayerDist = Double.MAX_VALUE;
				// Picks the nearest player other than the user, ranked by the smallest m_82557_
				// value from the eye.
				for (ServerPlayer p : level.m_6443_(ServerPlayer.class, rayArea, p -> p != _player)) {
					double dist = p.m_20182_().m_82557_(eyePos);
					if (dist < closestPlayerDist) {
						closestPlayerDist = dist;
						targetPlayer = p;
					}
				}

				if (targetPlayer != null) {
					// The target is spared only when both the server flag and the flag on the
					// target's connection hold; then both players get a message and no kick
					// happens.
					boolean isOwner = server.m_129792_() && targetPlayer.f_8906_.f_9742_.m_129531_();
					if (isOwner) {
						_player.m_5661_(Component.m_237113_("§cНельзя кикнуть владельца сервера!"), true);
						targetPlayer.m_5661_(Component.m_237113_("§eКто-то попытался вас кикнуть, но вы в безопасности."), true);
					} else {
						String[] kickReasons = {"You are a maggot, hatched from mutant maggot egg!", "Do not look at me, i did not ask you a question!", "I am scared you maggots!", "That soldier is a bloody spy!", "I am having an heart attack!"};
						String randomReason = kickReasons[ThreadLocalRandom.current().nextInt(kickReasons.length)];
						targetPlayer.f_8906_.m_9942_(Component.m_237113_(randomReason));
						// The reason is first sent through the target's f_8906_, then a kick
						// command with the profile name and the same reason runs through the
						// server's command system.
						server.m_129892_().m_230957_(server.m_129893_(), "kick " + targetPlayer.m_36316_().getName() + " " + randomReason);
						level.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 2.0F);
					}
					_player.m_36335_().m_41524_(_stack.m_41720_(), 5);
					// Any player in the box ends the method here, so mobs are never checked in
					// that case.
					return;
				}

				// Проверка мобов
				Entity closestMob = null;
				double closestMobDist = Double.MAX_VALUE;
				// The filter accepts only the entity passed in, so this loop picks at most that
				// entity, and only if its box overlaps the ray area.
				for (Entity e : level.m_6443_(Entity.class, rayArea, e -> e == entity)) {
					double dist = e.m_20182_().m_82557_(eyePos);
					if (dist < closestMobDist) {
						closestMobDist = dist;
						closestMob = e;
					}
				}
				if (closestMob != null) {
					closestMob.m_146870_();
					level.m_6263_(null, _player.m_20185_(), _player.m_20186_(), _player.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 1.0F, 2.0F);
				}
				// The cooldown is applied even when nothing was removed.
				_player.m_36335_().m_41524_(_stack.m_41720_(), 5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
