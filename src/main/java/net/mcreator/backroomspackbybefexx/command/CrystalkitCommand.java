/*
 * Registers a "kitcrystal" command that resolves the calling entity and hands it to
 * CrystalPvpProcedure. The static subscriber adds it to the dispatcher whenever the Forge
 * command-registration event fires.
 */
package net.mcreator.backroomspackbybefexx.command;

import net.mcreator.backroomspackbybefexx.procedures.CrystalPvpProcedure;
import net.minecraft.commands.Commands;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CrystalkitCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		// Only sources that pass the requires check with argument 1 can see or run the command.
		event.getDispatcher().register(
				Commands.m_82127_("kitcrystal").requires(s -> s.m_6761_(1)).executes(arguments -> {
					Level world = arguments.getSource().getUnsidedLevel();
					double x = arguments.getSource().m_81371_().m_7096_();
					double y = arguments.getSource().m_81371_().m_7098_();
					double z = arguments.getSource().m_81371_().m_7094_();
					Entity entity = arguments.getSource().m_81373_();
					// Without a calling entity, a server level supplies its fake player so the
					// procedure still gets an entity; on any other level type, null is passed on.
					if (entity == null && world instanceof ServerLevel _servLevel)
						entity = FakePlayerFactory.getMinecraft(_servLevel);
					Direction direction = Direction.DOWN;
					if (entity != null)
						direction = entity.m_6350_();
					CrystalPvpProcedure.execute(entity);
					// Returns 0 as the command result in every case.
					return 0;
				}));
	}
}
