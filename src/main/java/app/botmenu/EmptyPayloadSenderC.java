/*
 * Walks the pieces of an empty payload split on an empty separator, forwarding each non-empty
 * piece to the game client with a three-second wait after every piece.
 */
package app.botmenu;

public final class EmptyPayloadSenderC implements Task {
    public final void execute(BotMenuCanvas screen) {
        try {
            String payload = "";
            String[] lines = StringSplitter.split(payload, "");
            for(int i = 0; i < lines.length; ++i) {
                if(!GameSession.scriptRunning) {
                    return;
                }

                // Empty pieces are not sent, but the wait below still runs for them.
                if(!lines[i].equals("")) {
                    screen.gameClient.sendLine(lines[i]);
                }

                Thread.sleep(3000L);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T) t; }
}
