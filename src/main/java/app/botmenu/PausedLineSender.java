package app.botmenu;

/**
 * Sends each non-empty part with a 4 second pause while the script is not running.
 */
public final class PausedLineSender implements Task {
	public void execute(BotMenuCanvas canvas) {
		String[] lines = StringSplitter.split("", "");
		for (int i = 0; i < lines.length; i++) {
			if (GameSession.scriptRunning) break;
			if (!lines[i].equals("")) canvas.gameClient.sendLine(lines[i]);
			try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {
			}
		}
	}
}
