package app.bot;

/**
 * Sends each non-empty pipe-separated line while the script is running, pausing 4 seconds between lines.
 */
public final class PipeLinePlayer implements Step {
    public final void execute(BotCanvas2 canvas) {
        String s = "";
        String[] pipeLine = TextSplitter.split(s,
                "|");
        for (int j = 0; j < pipeLine.length; j++) {
            if (!NetworkSession.scriptRunning) {
                return;
            }
            if (!pipeLine[j].equals("")) {
                canvas.gameClient.sendLine(pipeLine[j]);
            }
            try {
                Thread.sleep(4000L);
            } catch (InterruptedException ie) {
            }
        }
    }
}
