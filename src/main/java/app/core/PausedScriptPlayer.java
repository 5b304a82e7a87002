/*
 * Runs the same send-and-pause loop with an empty script and empty separator, so what is sent
 * depends on how StringSplitter splits an empty string. It waits three seconds per piece and stops
 * once GameConfig.running is false.
 */
package app.core;

public final class PausedScriptPlayer implements MessageJob {
	public final void perform(ChatScreen screen) {
		try {
			String script = "";
			String separator = "";

			String[] lines = StringSplitter.split(script, separator);
			int index = 0;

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

				Thread.sleep(3000L);
				++index;
			}
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	// Rethrows any throwable, checked or not, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
