/*
 * Plays a fixed script into the chat client as a MessageJob. Unless GameClock.verifyEntry17()
 * returns true, it splits the script on "|" and sends each non-empty piece through
 * screen.client.sendLine, pausing three seconds after each one. It stops early once
 * GameConfig.running is false. Any throwable, checked ones included, leaves perform unwrapped
 * through rethrow.
 */
package app.core;

public final class ChatScriptPlayer implements MessageJob {
	public final void perform(ChatScreen screen) {
		try {
			Object marker = null;
			if (GameClock.verifyEntry17()) {
				return;
			}

			// Each piece between pipes holds several newline-separated lines but goes out in a
			// single sendLine call. Any empty pieces produced by the trailing run of pipes are
			// skipped below, yet each still costs a pause.
			String script = "1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n||||||||||||||||||||||";
			String separator = "|";

			String[] lines = StringSplitter.split(script, separator);
			int index = 0;

			// The bound is tested before the running flag, so a finished script returns normally.
			// Clearing running stops play before the next piece is sent, but not in the middle of
			// a pause.
			while (true) {
				if (index >= lines.length) {
					return;
				}

				if (!GameConfig.running) {
					break;
				}

				if (!lines[index].equals("")) {
					screen.client.sendLine(lines[index]);
				}

				// The pause follows every index, empty or not, so n pieces take about 3n seconds.
				// An interrupt here is caught below and rethrown as is.
				Thread.sleep(3000L);
				++index;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to T lets the compiler accept throwing a checked type here. The
		// declared return type lets callers write "throw rethrow(...)".
		throw (T) thrown;
	}
}
