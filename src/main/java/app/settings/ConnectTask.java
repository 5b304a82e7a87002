/*
 * Runs on its own thread to open the server link. It closes any previous socket, decrypts buyToken
 * once, and opens a socket to serverAddress. It stores the socket and streams in the shared
 * GameState, starts one InputReader and one OutputWriter, and queues the connect packet as the
 * first outgoing data. Any failure ends in canvas.disconnect.
 */
package app.settings;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
	private final GameState state;
	private ChatScreen canvas;

	ConnectTask(GameState state, ChatScreen canvas) {
		this.state = state;
		this.canvas = canvas;
	}

	public final void run() {
		GameState.connectStage = 2L;
		try {
			// 先關閉舊的連線
			if (GameState.getSocket(this.state) != null) {
				((Connection) GameState.getSocket(this.state)).close();
				GameState.setSocket(this.state, (SocketConnection) null);
			}

			Thread.yield();

			System.gc();
			// needsInit starts true in cinitclone, so this block runs only until the first
			// successful pass. It is also where writeBlocked and writeAborted are cleared; until
			// then OutputWriter sends nothing. The key is the last 9 characters of the canvas
			// title, so a shorter title throws and leads to disconnect.
			if (GameState.needsInit) {
				GameState.buyToken = new String(
					this.canvas.decrypt(
						ChatScreen.base64Decode(GameState.buyToken),
						this.canvas.title.substring(this.canvas.title.length() - 9).getBytes()
					)
				);
				GameState.writeBlocked = false;
				GameState.writeAborted = false;
				GameState.needsInit = false;
			}

			SocketConnection socket = (SocketConnection) Connector.open(
				new StringBuffer(String.valueOf("socket://"))
					.append(GameState.serverAddress).toString(),
				3,
				true
			);
			Thread.sleep(1000L);
			GameState.setSocket(this.state, socket);
			GameState.setInput(this.state, ((InputConnection) GameState.getSocket(this.state)).openInputStream());
			GameState.setOutput(this.state, ((OutputConnection) GameState.getSocket(this.state)).openOutputStream());
			// Both flags are cleared before the threads start, because InputReader loops while
			// readerStopped is false and OutputWriter loops while closed is false. A leftover true
			// would end them at once.
			GameState.readerStopped = false;
			GameState.closed = false;

			new Thread(new InputReader(this.canvas, this.canvas.session)).start();
			new Thread(new OutputWriter(this.canvas, this.canvas.session)).start();
			this.canvas.session.enqueue(GameState.buildConnectPacket(GameState.extraData));
		} catch (Exception e) {
			this.canvas.disconnect();
		}
	}
}
