package app.bot;

/**
 * Sends each non-empty pipe-separated line while the script is running, pausing 4 seconds between lines.
 */
public final class PipeLineSender implements Step {
    public final void execute(BotCanvas2 canvas) {
        String s = "";
        String[] pipeLine = TextSplitter.split("",
                "|");
        for (int k = 0; k < pipeLine.length; k++) {
            if (!NetworkSession.scriptRunning) {
                return;
            }
            if (!pipeLine[k].equals("")) {
                canvas.gameClient.sendLine(pipeLine[k]);
            }
            try {
                Thread.sleep(4000L);
            } catch (InterruptedException ie) {
            }
        }
    }
}
