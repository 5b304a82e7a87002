/*
 * Sends the lines of GameState.macroSequence through the session queue while macroRunning stays
 * true.
 */
package app.settings;

public final class MacroSender implements ActionHandler {
	public final void runCommand(ChatScreen screen) {
		int atIndex;
		long delay = 0L;
		String cmds;
		// 巨集格式：指令以 "|" 分隔，"@" 之後為每條指令間隔的毫秒數
		if ((atIndex = GameState.macroSequence.lastIndexOf(64)) == -1) {
			cmds = GameState.macroSequence;
		} else {
			cmds = GameState.macroSequence.substring(0, atIndex);

			try {
				delay = Long.parseLong(GameState.macroSequence.substring(atIndex + 1));
			} catch (Exception e) {
			}
		}

		String[] macroLines = StringSplitter.split(cmds, "|");

		do {
			int i = 0;

			while (i < macroLines.length && GameState.macroRunning) {
				String line = macroLines[i];
				if (!line.equals("")) {
					screen.session.sendLine(line);
				}

				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
				}

				++i;
			}
		} while (GameState.macroRunning && delay != 0L);
	}
}
