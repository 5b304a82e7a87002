/*
 * Splits a text with TextSplitter on an empty separator and sends each non-empty piece to the game
 * client, waiting 800 ms after each piece and stopping once NetworkSession.scriptRunning turns
 * false.
 */
package app.bot;

/**
 * Sends each non-empty line while the script is running, pausing 800 ms between lines.
 */
public final class TimedLinePlayer implements Step {
    public final void execute(BotCanvas2 canvas) {
        try {
            String s = "";
            String[] commands = TextSplitter.split("",
                    "");
            for (int i = 0; i < commands.length; i++) {
                if (!NetworkSession.scriptRunning) {
                    return;
                }

                if (!commands[i].equals("")) {
                    canvas.gameClient.sendLine(commands[i]);
                }
                Thread.sleep(800L);
            }
        } catch (Throwable throwable) {
            // Rethrows any Throwable unchanged, so a checked exception from the sleep leaves
            // execute without being wrapped.
            throw rethrow(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable throwable) throws T {
        throw (T) throwable;
    }
}
