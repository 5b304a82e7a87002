/*
 * Sends "kill" at once while packetSink.roundNo is -1. Otherwise it resends at most once every 60
 * seconds, timed by the shared NetworkSession.npcKillStartMs.
 */
package app.bot;

public final class IdleKillStep implements Step {

	public final void execute(BotCanvas2 session) {
		if (session.packetSink.roundNo == -1) {
			session.gameClient.sendLine("kill");
			NetworkSession.npcKillStartMs = BotCanvas.now();
		} else {
			// Zero means no timer has started, so the first call here only starts it.
			if (NetworkSession.npcKillStartMs == 0L) {
				NetworkSession.npcKillStartMs = BotCanvas.now();
			}
			if (BotCanvas.now() - NetworkSession.npcKillStartMs > 60000L) {
				session.gameClient.sendLine("kill");
				NetworkSession.npcKillStartMs = BotCanvas.now();
			}
		}
	}
}
