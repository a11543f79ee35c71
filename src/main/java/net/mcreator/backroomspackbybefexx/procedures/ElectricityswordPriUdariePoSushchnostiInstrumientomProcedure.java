/*
 * Adds chain lightning to a full-strength melee hit by a server player. The struck entity takes 4
 * extra damage. The effect then jumps up to two more times to the nearest unhit living entity
 * within 8 blocks, dealing 6 damage each, with particle beams and sounds. hitEntities keeps any
 * entity from being struck twice, and currentChainSource moves to each new target so the next
 * search centres on it. Any exception is printed rather than passed to the caller.
 */
package net.mcreator.backroomspackbybefexx.procedures;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ElectricityswordPriUdariePoSushchnostiInstrumientomProcedure {
public static void execute(Entity entity, Entity sourceentity) {
try {
var server = ServerLifecycleHooks.getCurrentServer();
if (server == null) return;
if (sourceentity instanceof ServerPlayer p) {
var item = p.m_21120_(InteractionHand.MAIN_HAND);
if (item.m_41619_() || p.f_19864_) return;
// attackStrength is read from persistent data, and a missing key reads as 0. The effect therefore
// stays off until a value above 0.95 has been stored.
if (!(p.getPersistentData().m_128457_("attackStrength") > 0.95f)) return;
if (p.m_36335_().m_41519_(item.m_41720_())) return;
var world = p.m_9236_();
if (!world.m_5776_()) {
LivingEntity firstTarget = null;
var range = p.m_20191_().m_82400_(4.0);
// The struck entity counts only if it lies within 4 blocks of the player's box and its f_20916_ is
// positive; otherwise no chain starts.
for (var target : world.m_45976_(LivingEntity.class, range)) {
if (target == entity && target.f_20916_ > 0) {
firstTarget = target;
break;
}
}
if (firstTarget != null) {
List<LivingEntity> hitEntities = new ArrayList<>();
hitEntities.add(firstTarget);
firstTarget.m_6469_(world.m_269111_().m_269425_(), 4.0f);
if (world instanceof ServerLevel serverLevel) {
serverLevel.m_8767_(ParticleTypes.f_175830_,
firstTarget.m_20185_(), firstTarget.m_20186_() + 1.0, firstTarget.m_20189_(),
30, 0.5, 0.5, 0.5, 0.1);
serverLevel.m_8767_(ParticleTypes.f_123747_,
firstTarget.m_20185_(), firstTarget.m_20186_() + 1.0, firstTarget.m_20189_(),
1, 0.1, 0.1, 0.1, 0.1);
}
world.m_6263_(null, firstTarget.m_20185_(), firstTarget.m_20186_(), firstTarget.m_20189_(),
SoundEvents.f_11823_, SoundSource.PLAYERS, 1.0f, 1.2f);
LivingEntity currentChainSource = firstTarget;
int maxAdditionalTargets = 2;
// Both bounds cap the chain at three entities: the first target plus two jumps.
for (int jump = 0; jump < maxAdditionalTargets && hitEntities.size() < 3; jump++) {
LivingEntity nextTarget = null;
// Starting at 8.0 makes the search strict, so a candidate exactly 8 blocks away is never chosen.
double closestDist = 8.0;
var chainRange = currentChainSource.m_20191_().m_82400_(8.0);
for (var potentialTarget : world.m_45976_(LivingEntity.class, chainRange)) {
// Only the attacking player and already-hit entities are skipped; other players remain valid
// targets.
if (potentialTarget != p && !hitEntities.contains(potentialTarget)) {
double dist = currentChainSource.m_20270_(potentialTarget);
if (dist < closestDist) {
closestDist = dist;
nextTarget = potentialTarget;
}
}
}
if (nextTarget == null) break;
nextTarget.m_6469_(world.m_269111_().m_269425_(), 6.0f);
if (world instanceof ServerLevel serverLevel) {
double startX = currentChainSource.m_20185_();
double startY = currentChainSource.m_20186_() + 1.0;
double startZ = currentChainSource.m_20189_();
double endX = nextTarget.m_20185_();
double endY = nextTarget.m_20186_() + 1.0;
double endZ = nextTarget.m_20189_();
for (int i = 0; i < 20; i++) {
// ratio runs from 0 to 1 in 19 steps, so the first and last of the 20 particles sit exactly on the
// two points one block above the feet.
double ratio = i / 19.0;
double pX = startX + (endX - startX) * ratio;
double pY = startY + (endY - startY) * ratio;
double pZ = startZ + (endZ - startZ) * ratio;
serverLevel.m_8767_(ParticleTypes.f_175830_, pX, pY, pZ, 1, 0.0, 0.0, 0.0, 0.0);
}
serverLevel.m_8767_(ParticleTypes.f_123747_,
nextTarget.m_20185_(), nextTarget.m_20186_() + 1.0, nextTarget.m_20189_(),
1, 0.1, 0.1, 0.1, 0.1);
serverLevel.m_8767_(ParticleTypes.f_175830_,
nextTarget.m_20185_(), nextTarget.m_20186_() + 1.0, nextTarget.m_20189_(),
25, 0.5, 0.5, 0.5, 0.08);
}
world.m_6263_(null, nextTarget.m_20185_(), nextTarget.m_20186_(), nextTarget.m_20189_(),
SoundEvents.f_11823_, SoundSource.PLAYERS, 0.8f, 1.5f);
hitEntities.add(nextTarget);
currentChainSource = nextTarget;
}
}
}
// The 40-tick cooldown is set whenever the earlier checks pass, even if no first target was found.
p.m_36335_().m_41524_(item.m_41720_(), 40);
}
} catch (Exception e) {
e.printStackTrace();
}
}
}
