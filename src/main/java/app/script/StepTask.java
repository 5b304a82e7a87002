/*
 * Adapts a Step to java.util.Timer scheduling, so each run executes the step on the Timer's thread
 * against the stored canvas.
 */
package app.script;

import java.util.TimerTask;

public final class StepTask extends TimerTask {
    private MenuCanvas session;
    private Step step;

    public StepTask(MenuCanvas session, Step step) {
        this.session = session;
        this.step = step;
    }

    public void run() {
        this.step.execute(this.session);
    }
}
