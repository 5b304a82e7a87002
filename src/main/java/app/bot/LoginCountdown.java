/*
 * Stops the script, shows a login countdown on the canvas over about 23 seconds, then starts the
 * script again. The twenty-seconds-left notice is shown only when waitStage is 0.
 */
package app.bot;

public final class LoginCountdown implements Runnable {
  private BotCanvas2 game;

  public LoginCountdown(BotCanvas2 game, NetworkSession session) {
    this.game = game;
  }

  public final void run() {
    try {
      this.game.stopScript();
      this.game.showMessage("正在登陆中......");
      if (NetworkSession.waitStage == 0) this.game.showMessage("还剩20秒......");
      this.game.repaint();
      Thread.sleep(10000L);
      this.game.showMessage("还剩10秒......");
      this.game.repaint();
      Thread.sleep(10000L);
      this.game.showMessage("开始登陆......");
      this.game.repaint();
      Thread.sleep(3000L);
      this.game.startScript();
    } catch (Exception e) {}
  }
}
