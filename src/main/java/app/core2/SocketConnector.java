/*
 * Runs on its own thread to (re)establish the server link. The socket and streams it stores in
 * GameState are shared with the SocketReader and SocketWriter threads it starts, so they are set
 * before those threads begin. Any exception hands control to the screen's stopConnection.
 */
package app.core2;

import javax.microedition.io.SocketConnection;

import lib.Connector;

/**
 * Socket connection thread: closes any old socket, decrypts the login token on the first connect,
 * opens a connection to the server, starts the read and write threads and queues the CONNECT packet.
 */
public final class SocketConnector implements Runnable {

    private final GameState state;
    private MenuCanvas screen;

    SocketConnector(GameState state, MenuCanvas screen) {
        this.state = state;
        this.screen = screen;
    }

    public final void run() {
        GameState.connectState = 2L;
        try {
            if (GameState.getSocket(state) != null) {
                GameState.getSocket(state).close();
                GameState.setSocket(state, null);
            }
            Thread.yield();
            System.gc();
            // The token is decrypted only on the first connect, keyed by the last nine characters
            // of the screen title (a shorter title throws and ends in stopConnection). Clearing
            // firstConnect stops reconnects from decrypting the already-plain token again.
            if (GameState.firstConnect) {
                GameState.loginToken = new String(screen.xxteaDecrypt(MenuCanvas.decodeBase64(GameState.loginToken),
                        screen.title.substring(screen.title.length() - 9).getBytes()));
                GameState.writeAllowed = false;
                GameState.writeBlocked = false;
                GameState.firstConnect = false;
            }
            SocketConnection connection = (SocketConnection) Connector.open(new StringBuffer("socket://").append(GameState.serverAddress).toString(), 3, true);
            Thread.sleep(1000L);
            GameState.setSocket(state, connection);
            GameState.setInputStream(state, GameState.getSocket(state).openInputStream());
            GameState.setOutputStream(state, GameState.getSocket(state).openOutputStream());
            // The stop and closed flags are cleared only after the streams are stored, so the
            // reader and writer started next see a live connection.
            GameState.stopRequested = false;
            GameState.connectionClosed = false;
            (new Thread(new SocketReader(screen, screen.gameSession))).start();
            (new Thread(new SocketWriter(screen, screen.gameSession))).start();
            screen.gameSession.enqueue(GameState.buildConnectPacket(GameState.loginPayload));
            return;
        } catch (Exception e) {
            screen.stopConnection();
            return;
        }
    }
}
