package app.core2;

/** Step: sends each '|'-separated command of its (empty) list, pausing 4 seconds after each. */
public final class PacedLineSender implements Step {

	@Override
	public void execute(final MenuCanvas screen) {
		// Splitting the empty string yields one empty entry, so nothing is sent, but the 4 s pause
		// still runs once while the bot runs.
		String[] commands = StringSplitter.split("", "|");
		for (int index = 0; index < commands.length && GameState.botRunning; index++) {
			if (!commands[index].equals("")) {
				screen.gameSession.sendLine(commands[index]);
			}
			try { Thread.sleep(4000L); } catch (InterruptedException e) { /* ignored */ }
		}
	}
}
