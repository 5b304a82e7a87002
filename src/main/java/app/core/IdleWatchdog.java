/*
 * Sends "kill" when the sender's turnCount is -1 or when over 60 seconds have passed since
 * GameState.npcSeenTime, and restarts that timer each time.
 */
package app.core;

public final class IdleWatchdog implements Task {
    public final void perform(MenuCanvas session) {
        BotCanvas sender = session.sender;
        if (sender.turnCount == -1) {
            session.client.sendLine("kill");
            GameState.npcSeenTime = BotCanvas.timeMillis();
            return;
        }
        // Zero means unset, so the count starts now instead of firing at once.
        if (GameState.npcSeenTime == 0L) {
            GameState.npcSeenTime = BotCanvas.timeMillis();
        }
        if (BotCanvas.timeMillis() - GameState.npcSeenTime > 60000L) {
            session.client.sendLine("kill");
            GameState.npcSeenTime = BotCanvas.timeMillis();
        }
    }
}
