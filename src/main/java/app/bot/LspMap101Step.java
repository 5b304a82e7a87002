/*
 * Sends a fixed four-command sequence split on "|", with no delay between commands. Before each
 * piece it checks NetworkSession.scriptRunning and stops if that flag has been cleared.
 */
package app.bot;

public final class LspMap101Step implements Step {

	public final void execute(BotCanvas2 session) {

		String comm = "map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes";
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
