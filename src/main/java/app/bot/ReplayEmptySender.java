/*
 * Splits an empty message with StringSplitter and sends each non-empty piece to the game client.
 * It waits 3000 ms after each piece and returns at once when GameConfig.scriptRunning is false.
 */
package app.bot;

public final class ReplayEmptySender implements MessageJob {

    @Override
    public void execute(ChatScreen chatScreen) {
        try {
            String msg = "";
            String[] messages = StringSplitter.split(msg, "");
            for (int i = 0; i < messages.length; i++) {
                if (GameConfig.scriptRunning) {
                    if (!messages[i].equals("")) {
                        chatScreen.gameClient.sendLine(messages[i]);
                    }
                    // The pause also follows skipped empty pieces, so each element costs 3 seconds
                    // whether it is sent or not.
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
        throw (T) thrown;
    }
}
