/*
 * Unless GameClock.checkSlot17() reports true, splits a repeated block of replies on "|" and sends
 * each non-empty block to the game session, 3 seconds apart. Each block holds five
 * newline-terminated lines, so one sendLine call carries them all. The loop rechecks
 * GameState.botRunning before every block, so clearing that flag stops sending within one pause.
 * Any checked exception, such as an interrupt during the sleep, is rethrown unchanged.
 */
package app.core2;

/**
 * The pattern line sender.
 * It sends several lines to the game session, iterating through a long but simple custom set of lines.
 */
public final class PatternLineSender implements Step {
	public final void execute(MenuCanvas screen) {
		
		try {
		
			// When this check is true the step returns before splitting or sending anything.
			if (GameClock.checkSlot17())
				return;
		
			/* Line arrays separated with "|". */
			String _message_str = "1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n||||||||||||||||||||||";
			// Splitting on "|" turns each repeated block of five answers into one piece; the
			// trailing run of delimiters adds only empty pieces, if the splitter keeps them.
			String _delim = "|";
			String[] _message_lines = StringSplitter.split(_message_str, _delim);

			for (int i = 0; i < _message_lines.length; i++) {
				if (GameState.botRunning == false)
					break;
				// Empty pieces are not sent, but the 3-second sleep below still runs for each, so
				// trailing empties lengthen the step without sending anything.
				if (!_message_lines[i].equals(""))
					screen.gameSession.sendLine(_message_lines[i]);
				Thread.sleep(3000);
			}
			
		} catch (Throwable thr) {
			// Passes the original throwable up, unwrapped.
			throw rethrow(thr);
		}
	}

	/* Rethrows any throwable unchanged without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
