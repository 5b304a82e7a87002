/*
 * Sends "kill" at once when the packet handler's turn index is -1, otherwise periodically, storing
 * each send time in shared GameState.
 */
package app.core2;

public final class IdleWatchdog implements Step {
  public final void execute(MenuCanvas screen) {
    GameClock clock;
    if((clock = screen.packetHandler).turnIndex == -1) {
      screen.gameSession.sendLine("kill");
      GameState.lastNpcKillTime = GameClock.currentTime();
    } else {
      // Zero means nothing is recorded yet, so the timer starts now instead of firing a send.
      if(GameState.lastNpcKillTime == 0L) {
        GameState.lastNpcKillTime = GameClock.currentTime();
      }

      // Resend "kill" at most once per minute.
      if(GameClock.currentTime() - GameState.lastNpcKillTime > 60000L) {
        screen.gameSession.sendLine("kill");
        GameState.lastNpcKillTime = GameClock.currentTime();
      }

    }
  }
}
