package app.core2;

/**
 * Step: sends "kill npc" at once when no turn is active and the send queue is empty,
 * otherwise at most once every 60 seconds.
 */
public final class NpcTimeoutCheck implements Step {

	@Override
	public void execute(final MenuCanvas screen) {
		AutoPlayCanvas packetHandler = screen.packetHandler;
		// With no active turn and nothing waiting to be sent, "kill npc" goes out immediately and
		// restarts the 60 s timer.
		if (packetHandler.turnIndex == -1 && GameState.getOutgoingQueue(screen.gameSession).isEmpty()) {
			screen.gameSession.sendLine("kill npc");
			GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
			return;
		}
		// On the first call the timer starts now, so the first timed send comes only after more
		// than 60 s.
		if (GameState.lastNpcKillTime == 0L) {
			GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
		}
		if (AutoPlayCanvas.currentTime() - GameState.lastNpcKillTime > 60000L) {
			screen.gameSession.sendLine("kill npc");
			GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
		}
	}
}
