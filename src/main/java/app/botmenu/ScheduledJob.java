/*
 * Wraps a Task as a TimerTask: each time a Timer fires it, the task's execute runs with the canvas
 * given at construction.
 */
package app.botmenu;

import java.util.TimerTask;

import app.botmenu.BotMenuCanvas;
import app.botmenu.Task;

public final class ScheduledJob extends TimerTask
{
  private BotMenuCanvas screen;
  private Task job;
  
  public ScheduledJob(final BotMenuCanvas screen, final Task job) {
    this.screen = screen;
    this.job = job;
  }
  
  public final void run() {
    this.job.execute(this.screen);
  }
}
