/*
 * Logs the client out, counts down on screen with status messages and repaints, then starts a new
 * login about 23 seconds later.
 */
package app.script;

import lib.Canvas;

/**
 * 等待并执行登录的任务
 */
public final class LoginWaitTask implements Runnable {
   private MenuCanvas client;

   public LoginWaitTask(MenuCanvas client, GameSession session) {
      this.client = client;
   }

   public final void run() {
      try {
         this.client.logout();
         this.client.setStatusMessage("正在登陆中......");
         // With no retries so far, this message overwrites the previous one before the first
         // repaint.
         if(GameSession.retryCount == 0) {
            this.client.setStatusMessage("还剩20秒......");
         }
         ((Canvas)this.client).repaint();
         Thread.sleep(10000L);
         this.client.setStatusMessage("还剩10秒......");
         ((Canvas)this.client).repaint();
         Thread.sleep(10000L);
         this.client.setStatusMessage("开始登陆......");
         ((Canvas)this.client).repaint();
         Thread.sleep(3000L);
         // Any exception, including an interrupted sleep, is swallowed, and then this login never
         // starts.
         this.client.startLogin();
      } catch(Exception e) {
      }
   }
}
