package app.bot;

/**
 * Sends each non-empty line while the script is not running, pausing 4 seconds between lines.
 */
public final class SlowLinePlayer implements Step {
    public final void execute(BotCanvas2 canvas) {
        String s = "";
        String[] commands = TextSplitter.split("",
                "");
        for (int i = 0; i < commands.length; i++) {
            if (NetworkSession.scriptRunning) {
                return;
            }
            if (!commands[i].equals("")) {
                canvas.gameClient.sendLine(commands[i]);
            }
            try {
                Thread.sleep(4000L);
            } catch (InterruptedException e) {
            }
        }
    }
}
