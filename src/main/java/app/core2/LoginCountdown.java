/*
 * Runs on its own thread, started by SocketReader when an automatic re-login is due, and drives
 * MenuCanvas from stopConnection through timed screen messages to startConnection.
 */
package app.core2;

/**
 * Re-login countdown thread: stops the connection, shows a countdown, waits about 23 seconds
 * and then starts a new connection.
 */
public final class LoginCountdown implements Runnable {

    private MenuCanvas screen;

    public LoginCountdown(MenuCanvas screen, GameState state) {
        this.screen = screen;
    }

    public final void run() {
        try {
            screen.stopConnection();
            screen.appendMessage("正在登陆中......");
            // The extra notice appears only when autoLogin is 0; the sleeps below run either way.
            if (GameState.autoLogin == 0) {
                screen.appendMessage("还剩20秒......");
            }
            screen.repaint();
            Thread.sleep(10000L);
            screen.appendMessage("还剩10秒......");
            screen.repaint();
            Thread.sleep(10000L);
            screen.appendMessage("开始登陆......");
            screen.repaint();
            Thread.sleep(3000L);
            screen.startConnection();
            return;
        } catch (Exception e) {
            return;
        }
    }
}
