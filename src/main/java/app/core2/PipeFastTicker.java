package app.core2;

/**
 * Pipe splitting; sends each non-empty part every 2000 ms while the bot is running.
 */
public final class PipeFastTicker implements Step {
	@Override
	public void execute(MenuCanvas chatScreen) {
		final String message = "";
		String[] parts = StringSplitter.split("", "|");
		for (int i = 0; i < parts.length; i++) {
			if (!GameState.botRunning) {
				return;
			}
			if (!parts[i].equals("")) {
				chatScreen.gameSession.sendLine(parts[i]);
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				throw sneakyThrow(e);
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
