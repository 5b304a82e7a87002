package app.bot;

/**
 * Sends each non-empty pipe-separated line while the script is running, pausing 4 seconds between lines.
 */
public final class PipeLineWorker implements Step {
    public final void execute(BotCanvas2 canvas) {
        String s = "";
        String[] commands = TextSplitter.split(s,
                "|");
        for (int i = 0; i < commands.length; i++) {
            if (!NetworkSession.scriptRunning) {
                return;
            }

            if (!commands[i].equals("")) {
                canvas.gameClient.sendLine(commands[i]);
            }
            try {
                Thread.sleep(4000L);
            } catch (InterruptedException ie) {
            }
        }
    }
}
