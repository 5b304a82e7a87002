package app.bot;

import java.util.TimerTask;

import app.core2.MenuCanvas;
import app.core2.Step;

/**
 * Timer callback that runs one Step against its canvas, on the Timer's thread rather than the UI
 * thread.
 */
public final class ActionTask extends TimerTask {
   private MenuCanvas owner;
   private Step action;

   public ActionTask(MenuCanvas owner, Step action) {
      this.owner = owner;
      this.action = action;
   }

   public final void run() {
      this.action.execute(this.owner);
   }
}
