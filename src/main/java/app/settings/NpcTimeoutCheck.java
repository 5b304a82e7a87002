/*
 * Queues "kill npc" at once when roundCount is -1 and the outgoing queue is empty. Otherwise it
 * sends only after more than 60 s since the last send, and starts that timer on the first call.
 */
package app.settings;

public final class NpcTimeoutCheck implements ActionHandler {
	public final void runCommand(ChatScreen screen) {
		BotCanvas handler;
		if ((handler = screen.messageHandler).roundCount == -1 && GameState.getOutQueue(screen.session).isEmpty()) {
			screen.session.sendLine("kill npc");
			GameState.npcKillTime = BotCanvas.gatedTimeMillis();
		} else {
			if (GameState.npcKillTime == 0L) {
				GameState.npcKillTime = BotCanvas.gatedTimeMillis();
			}

			if (BotCanvas.gatedTimeMillis() - GameState.npcKillTime > 60000L) {
				screen.session.sendLine("kill npc");
				GameState.npcKillTime = BotCanvas.gatedTimeMillis();
			}
		}

	}
}
