package app.botmenu;

/**
 * Sends each non-empty part with a 800ms pause while the script is running.
 */
public final class FastLineSender implements Task {
	public void execute(BotMenuCanvas canvas) {
		String[] lines = StringSplitter.split("", "");
		for (int i = 0; i < lines.length && GameSession.scriptRunning; i++) {
			if (!lines[i].equals("")) canvas.gameClient.sendLine(lines[i]);
			try {
				Thread.sleep(800);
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
