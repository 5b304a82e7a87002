package app.botmenu;

/**
 * Splits by pipe character (|) and sends each with a 4 second pause.
 */
public final class PipeLineSenderSlowB implements Task {
	public void execute(BotMenuCanvas canvas) {
		String[] lines = StringSplitter.split("", "|");
		for (int i = 0; i < lines.length; i++) {
			if (!GameSession.scriptRunning) break;
			if (!lines[i].equals("")) canvas.gameClient.sendLine(lines[i]);
			try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {}
		}
	}
}
