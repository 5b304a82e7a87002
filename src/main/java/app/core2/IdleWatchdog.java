package app.core2;

public final class IdleWatchdog implements Step {
  public final void execute(ChatScreen screen) {
    GameClock clock;
    // A turnIndex of -1 sends "kill" at once and restarts the one-minute timer.
    if((clock = screen.packetHandler).turnIndex == -1) {
      screen.gameSession.sendLine("kill");
      GameConfig.lastNpcKillTime = GameClock.currentTime();
    } else {
      // Zero means the timer never started, so start it without sending.
      if(GameConfig.lastNpcKillTime == 0L) {
        GameConfig.lastNpcKillTime = GameClock.currentTime();
      }

      // Resend "kill" at most once per minute.
      if(GameClock.currentTime() - GameConfig.lastNpcKillTime > 60000L) {
        screen.gameSession.sendLine("kill");
        GameConfig.lastNpcKillTime = GameClock.currentTime();
      }

    }
  }
}
