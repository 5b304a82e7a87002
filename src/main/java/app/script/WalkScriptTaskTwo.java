/*
 * Same loop as the first walk task, with a different fixed sequence of map, npc and T commands.
 * Each "|"-separated block goes out in one sendLine call, followed by a three-second pause.
 * fastMode is checked before each block, and an interrupt ends the run.
 */
package app.script;

public final class WalkScriptTaskTwo
implements Step {
    @Override
    public final void execute(MenuCanvas target) {
        String commands = "map move mapds/jz 110\n||npc 1000 q0\n1\n||npc 1000 q0\n1\n||map move mapds/yc 102\nT 1 8001\n||npc 1008 0\nT 1 8001\n||npc 1000 q0\n1\n||npc 1011 q0\n1\n||npc 1011 q0\n1\n||npc 1011 q0\n1\nT 1 8001\n||npc 1000 q1\n1\n||npc 1000 q0\n1\n||npc 1000 q1\n1\n||npc 1000 q0\n1\n||T 1 12001\nT 1 5001\nnpc 1000 q0\n1\n||npc 1000 q1\n1\nT 1 6001\n||npc 1000 q0\n1\nT 1 12002\n||npc 1000 q0\n1\nT 1 8001\nT 1 5001\n||npc 1000 q0\n1\n||npc 1000 q1\n1\n||";
        String[] commandList = StringSplitter.split(commands, "|");
        int i = 0;
        while (i < commandList.length) {
            if (!GameSession.fastMode) {
                return;
            }
            // Empty elements send nothing but still take a pause, so each "||" in the script adds
            // about three seconds.
            if (!commandList[i].equals("")) {
                target.session.sendLine(commandList[i]);
            }
            try {
                Thread.sleep(3000L);
            }
            catch (InterruptedException e) {
                throw rethrow(e);
            }
            ++i;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
