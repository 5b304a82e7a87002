/*
 * Drains the session's outgoing queue to the socket on its own thread until GameState.closed is
 * set. It then clears the queue, closes the output and resets closed for the next connection.
 */
package app.settings;

import java.io.OutputStream;

public final class OutputWriter implements Runnable {
	private GameState state;
	private ChatScreen canvas;

	public OutputWriter(ChatScreen canvas, GameState state) {
		this.state = state;
		this.canvas = canvas;
	}

	public final void run() {
		try {
			boolean has_data = false;
			while (!GameState.closed) {
				try {
					// 連線不存在或畫面要求停止時結束
					if (this.state.getConnection() == null || this.canvas.keyPending)
						break;

					// Everything queued is written in one burst and flushed once, then the thread
					// waits writeDelay, so three queued lines go out back-to-back before the
					// default 1000 ms pause. An element is removed only after its write returns,
					// so a write exception leaves it at the head for the next pass.
					while (GameState.getOutQueue(this.state).size() > 0 &&
						!GameState.writeAborted &&
						!GameState.closed &&
						!GameState.writeBlocked) {
						GameState.getOutput(this.state).write(
							(byte[]) GameState.getOutQueue(this.state).elementAt(0)
						);
						GameState.getOutQueue(this.state).removeElementAt(0);
						has_data = true;
					}

					if (has_data) {
						GameState.getOutput(this.state).flush();
						has_data = false;
						Thread.sleep(GameState.writeDelay);
					} else {
						Thread.sleep(50L);
					}
				} catch (Exception e) {
					Thread.sleep(50L);
				}
			}

			// 清空佇列並關閉輸出資料流
			this.state.clearQueue();
			if (GameState.getOutput(this.state) != null) {
				try {
					GameState.getOutput(this.state).close();
				} catch (Exception e) {
				}
				GameState.setOutput(this.state, (OutputStream) null);
			}
			GameState.closed = false;
		} catch (Exception e) {
		}
	}
}
