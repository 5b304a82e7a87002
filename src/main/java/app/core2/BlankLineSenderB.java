/*
 * Sends each non-empty piece of a split message to the game session, 3 seconds apart, until the
 * bot stops running.
 */
package app.core2;

public final class BlankLineSenderB implements Step {
	public final void execute(MenuCanvas screen) {
		
		try {
		
			/* Line arrays separated with "|". */
			String _message_str = "";
			String _delim = "";
			String[] _message_lines = StringSplitter.split(_message_str, _delim);

			for (int i = 0; i < _message_lines.length; i++) {
				if (GameState.botRunning == false)
					break;
				if (!_message_lines[i].equals(""))
					screen.gameSession.sendLine(_message_lines[i]);
				// The pause follows every piece, empty ones included.
				Thread.sleep(3000);
			}
			
		} catch (Throwable thr) {
			throw rethrow(thr);
		}
	}

	/* Rethrows any throwable unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast lets a checked throwable escape undeclared.
		throw (T) thrown;
	}
}
