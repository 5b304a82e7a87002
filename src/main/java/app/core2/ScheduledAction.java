/*
 * Timer task that, whenever it runs, hands the stored MenuCanvas to the stored Step's execute
 * method.
 */
package app.core2;

import java.util.TimerTask;

public final class ScheduledAction extends TimerTask {

	public ScheduledAction(MenuCanvas menucanvas, Step step) {
		target = menucanvas;
		handler = step;
	}

	public final void run() {
		handler.execute(target);
	}

	private MenuCanvas target;
	private Step handler;
}
