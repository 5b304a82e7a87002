/*
 * TimerTask adapter: when a Timer fires it, run passes the stored canvas to the stored Task's
 * perform method on the timer's thread.
 */
package app.core;

import java.util.TimerTask;

import app.botmenu.BotMenuCanvas;
import app.botmenu.Task;

public final class ScheduledAction extends TimerTask {

   private Task task;
   private BotMenuCanvas canvas;

   public ScheduledAction(BotMenuCanvas canvas, Task task) {
      this.canvas = canvas;
      this.task = task;
   }

   public final void run() {
      this.task.perform(this.canvas);
   }
}
