/*
 * Runs as one thread per connection and turns the byte stream into frames. The 2-byte header gives
 * the body length through ChatScreen.checksum. The body is read into a buffer kept in GameState so
 * a read can resume on a later pass, then XOR-decoded and passed to canvas.onDataReceived. On exit
 * it closes the input, shows the login command, and may start a ReconnectTask.
 */
package app.settings;

import java.io.InputStream;

import lib.Canvas;

/**
 * 輸入讀取執行緒 — 持續從伺服器 InputStream 接收訊息。
 * 資料訊框格式：[2 bytes 訊息頭] [N bytes 資料]，訊息頭第一個位元組為 XOR 金鑰，資料長度由訊息頭計算。
 * 支援自動重連機制，當連線中斷時會嘗試重新連線。
 */
public final class InputReader implements Runnable {
	/** 遊戲狀態引用。 */
	private GameState state;
	/** 遊戲畫布引用，用於事件處理與重連。 */
	private ChatScreen canvas;

	/**
	 * @param canvas 遊戲畫布實例
	 * @param state  遊戲狀態實例
	 */
	public InputReader(ChatScreen canvas, GameState state) {
		this.state = state;
		this.canvas = canvas;
	}

	/**
	 * 主讀取迴圈：持續讀取位元組串流，直到連線關閉或停止旗標被設定。
	 * 讀取例外累計超過 12000 次後標記需要重連並結束。
	 */
	public final void run() {
		try {
			// emptyReadCounter：讀取例外計數器
			int emptyReadCounter = 0;
			while (!GameState.readerStopped) {
				try {
					if (emptyReadCounter > 12000) {
						// 例外次數過多，標記需要重連
						GameState.reconnectNeeded = true;
						break;
					}
					if (this.state.getConnection() == null) {
						break;
					}
					// A non-null body means an exception cut the previous body read short, so the
					// header step is skipped and reading resumes from readPos.
					if (GameState.getBodyBuffer(this.state) == null) {
						// 訊息頭部長度為 2 位元組
						GameState.setHeaderBuffer(this.state, new byte[2]);
						int headerBytesRead;
						headerBytesRead = GameState.getInput(this.state).read(GameState.getHeaderBuffer(this.state));
						// Reads until both header bytes arrive. A first read of zero bytes skips
						// this loop and falls to the 50 ms retry below.
						while (headerBytesRead > 0 && headerBytesRead < 2) {
							int more = GameState.getInput(this.state).read(GameState.getHeaderBuffer(this.state), headerBytesRead, 2 - headerBytesRead);
							if (more == -1) {
								headerBytesRead = -1;
								break;
							}
							headerBytesRead += more;
						}
						if (headerBytesRead != 2) {
							if (headerBytesRead != -1) {
								// 讀取不到完整頭部，繼續等待
								Thread.sleep(50L);
								continue;
							} else if (GameState.connectStage == 5L) {
								// 連線階段為 5 時斷線，標記需要重連
								GameState.reconnectNeeded = true;
								break;
							} else {
								GameState.reconnectNeeded = false;
								break;
							}
						} else {
							// 成功讀取頭部，建立對應大小的訊息體緩衝區
							GameState.setBodyBuffer(this.state, new byte[ChatScreen.checksum(GameState.getHeaderBuffer(this.state))]);
							GameState.resetReadPos(this.state);
						}
					}

					if (GameState.getReadPos(this.state) < GameState.getBodyBuffer(this.state).length) {
						// Each partial read is followed by a 10 ms pause, and -1 ends the loop
						// with the body still short.
						while (!GameState.readerStopped) {
							try {
								int bytesRead;
								bytesRead = GameState.getInput(this.state).read(
									GameState.getBodyBuffer(this.state),
									GameState.getReadPos(this.state),
									GameState.getBodyBuffer(this.state).length - GameState.getReadPos(this.state)
								);
								if (bytesRead == -1) {
									break;
								}

								GameState.addReadPos(this.state, bytesRead);
								if (GameState.getReadPos(this.state) >= GameState.getBodyBuffer(this.state).length) {
									break;
								}
								Thread.sleep(10L);
							} catch (Exception e) {
								throw e;
							}
						}
					}

					// A short body (end of stream) is dropped, and the next pass
					// reads a new header. A complete body is XORed in place with header byte 0
					// before dispatch.
					if (GameState.getReadPos(this.state) >= GameState.getBodyBuffer(this.state).length) {
						ChatScreen.xorChain(GameState.getBodyBuffer(this.state), GameState.getHeaderBuffer(this.state)[0]);
						this.canvas.onDataReceived(GameState.getBodyBuffer(this.state));
						GameState.setBodyBuffer(this.state, null);
					} else {
						GameState.setBodyBuffer(this.state, null);
					}
				} catch (Exception e) {
					emptyReadCounter++;
					Thread.sleep(50L);
				}
			}
			// 標記連線關閉並釋放輸入資料流
			GameState.closed = true;
			if (GameState.getInput(this.state) != null) {
				try {
					GameState.getInput(this.state).close();
				} catch (Exception e) {
				}
				GameState.setInput(this.state, (InputStream) null);
			}
			this.canvas.taskState = -1;
			this.canvas.commandBar.setCommand(ChatScreen.loginCommand);
			((Canvas) this.canvas).repaint();
			GameState.readerStopped = false;
			Thread.sleep(3000L);
			// Reconnects only when retryCount is 0 and reconnectNeeded was set, which happens
			// after the exception limit or an end of stream during stage 5. The 3 s pause happens
			// either way.
			if (GameState.retryCount != 0 || !GameState.reconnectNeeded) {
				return;
			}
			GameState.reconnectNeeded = false;
			new Thread(new ReconnectTask(this.canvas, this.state)).start();
		} catch (Exception e) {
		}
	}
}
