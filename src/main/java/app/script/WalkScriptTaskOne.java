/*
 * Sends a fixed sequence of map, npc and T commands to the menu canvas's session, one
 * "|"-separated block every three seconds, while GameSession.fastMode is true. An interrupt during
 * a pause ends the run. Where "||" makes the split yield an empty element, that element sends
 * nothing but adds a further three-second wait, giving a gap of about six seconds.
 */
package app.script;

public final class WalkScriptTaskOne
implements Step {
    @Override
    public final void execute(MenuCanvas target) {
        String commands = "map move mapds/jz 103\nnpc 1001 q0\n1\n||npc 1001 q0\n1\n||map move mapds/yc 102\nT 1 8001\n|npc 1007 0\nT 1 12001\n||npc 1000 q0\n1\n||npc 1000 q1\n1\nT 1 5003\n||npc 1000 q1\n1\n||npc 1000 q1\n1\n||npc 1000 q1\n1\n||npc 1000 q1\n1\n||npc 1000 q0\n1\n||npc 1000 q0\n1\n||npc 1000 q0\n1\n||npc 1000 q0\n1\nt 1 5003\n||npc 1000 q1\n1\n||npc 1000 q1\n1\n||npc 1000 q0\n1\n||npc 1000 q0\n1\nt 1 6003\n||t 1 6003\nnpc 1000 q0\n1\n||npc 1000 q1\n1\n||npc 1005 q0\n1\n||npc 1005 q0\n1\n||npc 1005 q0\n1\n||";
        String[] commandList = StringSplitter.split(commands, "|");
        int i = 0;
        while (i < commandList.length) {
            if (!GameSession.fastMode) {
                return;
            }
            if (!commandList[i].equals("")) {
                target.session.sendLine(commandList[i]);
            }
            try {
                Thread.sleep(3000L);
            }
            catch (InterruptedException e) {
                // Stops the script at once; the blocks not yet sent are dropped, and the exception
                // reaches the caller.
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
