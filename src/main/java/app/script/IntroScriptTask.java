/*
 * Sends a fixed script to the menu canvas's session, one "|"-separated block per sendLine call,
 * with a three-second pause after each element. A block may contain several newline-separated
 * lines, and all of them go out in one call. The run continues only while GameSession.fastMode
 * stays true. An element that is an empty string sends nothing but still costs a pause, so a run
 * of trailing separators acts as a delay at the end.
 */
package app.script;

public final class IntroScriptTask
implements Step {
    @Override
    public final void execute(MenuCanvas target) {
        String commands = "1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n||||||||||||||||||||||";
        String[] commandList = StringSplitter.split(commands, "|");
        int i = 0;
        while (i < commandList.length) {
            // Checked before every element, so clearing fastMode elsewhere stops the script within
            // one pause; blocks already sent stay sent.
            if (!GameSession.fastMode) {
                return;
            }
            if (!commandList[i].equals("")) {
                target.session.sendLine(commandList[i]);
            }
            try {
                // The pause also follows the last element, so a full run lasts about three seconds
                // times the number of elements.
                Thread.sleep(3000L);
            }
            catch (InterruptedException e) {}
            ++i;
        }
    }
}
