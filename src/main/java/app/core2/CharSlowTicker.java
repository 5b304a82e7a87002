package app.core2;

/**
 * Sends each non-empty part every 4000 ms; stops as soon as the bot flag is set.
 */
public final class CharSlowTicker implements Step {
	@Override
	public void execute(MenuCanvas chatScreen) {
		final String message = "";
		String[] parts = StringSplitter.split("", "");
		for (int i = 0; i < parts.length; i++) {
			if (GameState.botRunning) {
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
