/*
 * Sends four fixed commands split on "|", skipping empty pieces. It stops before the next piece
 * once NetworkSession.scriptRunning becomes false.
 */
package app.bot;

public final class LspMap100Step implements Step {

	public final void execute(BotCanvas2 session) {

		String comm = "map move mapds/lsp 100|npc 1005 0|yes|yes";
		String[] commands = TextSplitter.split(comm, "|");
		for (int i = 0; i < commands.length; ++i) {
			if (!NetworkSession.scriptRunning) {
				return;
			}
			if (!commands[i].equals("")) {
				session.gameClient.sendLine(commands[i]);
			}
		}
	}
}
