/*
 * Logs out, prints a countdown to the canvas across two 10 s waits and a 3 s wait, then calls
 * `canvas.login()`. The first countdown line is printed only when `loginWaitMode` is 0.
 */
package app.core;

public final class LoginWaiter implements Runnable {
   private MenuCanvas canvas;

   public LoginWaiter(MenuCanvas canvas, GameState state) {
      this.canvas = canvas;
   }

   public final void run() {
      try {
         this.canvas.logout();
         this.canvas.printLine("正在登陆中......");
         if (GameState.loginWaitMode == 0) {
            this.canvas.printLine("还剩20秒......");
         }

         this.canvas.repaint();
         Thread.sleep(10000L);
         this.canvas.printLine("还剩10秒......");
         this.canvas.repaint();
         Thread.sleep(10000L);
         this.canvas.printLine("开始登陆......");
         this.canvas.repaint();
         Thread.sleep(3000L);
         this.canvas.login();
      } catch (Exception e) {
      }
   }
}
