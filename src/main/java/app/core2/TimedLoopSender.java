package app.core2;

/**
 * Step: sends the '|'-separated commands of GameState.hostSpec, optionally followed by
 * '@' and a delay in milliseconds; the list repeats while the delay is non-zero.
 */
public final class TimedLoopSender implements Step {

	@Override
	public void execute(final MenuCanvas screen) {
		long delayMs = 0L;
		// 64 is '@'. Using the last '@' lets the commands themselves contain '@'.
		int atSign = GameState.hostSpec.lastIndexOf(64);
		String commands;
		if (atSign == -1) {
			commands = GameState.hostSpec;
		} else {
			commands = GameState.hostSpec.substring(0, atSign);
			try {
				// A missing or unparsable delay stays 0, which sends the list once with no pauses.
				// The delay must not be negative: Thread.sleep would then throw
				// IllegalArgumentException, which is not caught here.
				delayMs = Long.parseLong(GameState.hostSpec.substring(atSign + 1));
			} catch (Exception ignored) {
			}
		}

		String[] parts = StringSplitter.split(commands, "|");
		// For example, "a|b@500" sends "a" and "b", each followed by 500 ms, and repeats while
		// botRunning stays true.
		do {
			for (int index = 0; index < parts.length && GameState.botRunning; index++) {
				if (!parts[index].equals("")) {
					screen.gameSession.sendLine(parts[index]);
				}
				try { Thread.sleep(delayMs); } catch (InterruptedException e) { /* ignored */ }
			}
		} while (GameState.botRunning && delayMs != 0L);
	}
}
