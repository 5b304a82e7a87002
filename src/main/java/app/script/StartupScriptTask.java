/*
 * Sends the same kind of fixed block script as the intro task, one "|"-separated element every
 * three seconds while GameSession.fastMode is true. It differs in two ways. If
 * AutoPlayCanvas.isStringTable17Corrupt() returns true, nothing is sent at all. An interrupt
 * during a pause ends the run instead of being ignored.
 */
package app.script;

public final class StartupScriptTask
implements Step {
    @Override
    public final void execute(MenuCanvas target) {
        // Checked once, before any command goes out; if the result changes later, the running loop
        // does not check it again.
        if (AutoPlayCanvas.isStringTable17Corrupt()) {
            return;
        }
        String commands = "1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n||||||||||||||||||||||";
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
                // The InterruptedException reaches the caller unchanged, even though execute
                // declares no checked exceptions, and the remaining elements are not sent.
                throw rethrow(e);
            }
            ++i;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler asks for no throws
        // clause; the cast is erased, so the original exception object is what gets thrown.
        throw (T) thrown;
    }
}
