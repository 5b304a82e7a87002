package app.botmenu;

/**
 * Splits by pipe character (|) and sends each with a 2 second pause.
 */
public final class PipeLineSenderFast implements Task {
	public void execute(BotMenuCanvas canvas) {
		String[] lines = StringSplitter.split("", "|");
		for (int i = 0; i < lines.length; i++) {
			if (!GameSession.scriptRunning) break;
			if (!lines[i].equals("")) canvas.gameClient.sendLine(lines[i]);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				throw rethrow(e);
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
