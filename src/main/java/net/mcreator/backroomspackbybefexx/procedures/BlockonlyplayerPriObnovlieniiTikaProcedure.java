/*
 * Does nothing, because execute has an empty body.
 */
package net.mcreator.backroomspackbybefexx.procedures;

public class BlockonlyplayerPriObnovlieniiTikaProcedure {
    public static void execute() {
    }
}
