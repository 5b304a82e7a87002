package app.core2;

/**
 * Pipe splitting; sends each non-empty part every 4000 ms while the bot is running.
 */
public final class PipeSlowTickerCopy implements Step {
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
				Thread.sleep(4000);
			} catch (InterruptedException ignored) {
			}
		}
	}
}
