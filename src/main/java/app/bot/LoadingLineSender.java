/*
 * Splits a fixed script on "|" and sends each non-empty piece to the game client, waiting 3000 ms
 * after every piece. A piece may span several lines. GameConfig.scriptRunning is checked before
 * each piece, so clearing it stops the run between sends. A true result from
 * BotCanvas.verifyKey17() skips the run entirely.
 */
package app.bot;

public final class LoadingLineSender implements MessageJob {

    @Override
    public void execute(ChatScreen chatScreen) {
        try {
            // This is checked once, before anything is sent, so a later change has no effect on a
            // run already in progress.
            if (BotCanvas.verifyKey17()) {
                return;
            }
            String msg = "1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n"
                    + "||||||||||||||||||||||";
            // Any empty pieces, such as those the trailing run of separators may produce, are not
            // sent but still cost the 3-second pause.
            String[] messages = StringSplitter.split(msg, "|");
            for (int i = 0; i < messages.length; i++) {
                if (GameConfig.scriptRunning) {
                    if (!messages[i].equals("")) {
                        chatScreen.gameClient.sendLine(messages[i]);
                    }
                    // If the thread is interrupted, the sleep throws InterruptedException, which
                    // escapes unwrapped through sneakyThrow.
                    Thread.sleep(3000);
                } else {
                    return;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Only the erased cast runs, so the original checked exception propagates unchanged to the
        // caller.
        throw (T) thrown;
    }
}
