/*
 * Opens a socket connection for a NetSession on a background thread, closing any earlier socket
 * first, then starts reader and writer threads and queues a connect packet. Static NetSession
 * flags carry the shared connection state, and a pending license key is decoded and decrypted once
 * before connecting. Any exception hands control to canvas.resetConnection.
 */
package app.netclient;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
    private MainCanvas canvas;
    private final NetSession session;

    ConnectTask(NetSession _session, MainCanvas _canvas) {
        session = _session;
        canvas = _canvas;
    }

    public final void run() {
        // Set before any work, so other code sees a connect in progress.
        NetSession.connectState = 2;
        try {
            if (NetSession.getSocket(session) != null) {
                NetSession.getSocket(session).close();
                NetSession.setSocket(session, null);
            }
            Thread.yield();
            System.gc();
            if (NetSession.needsKeyLoad) {
                // The key bytes are the last nine characters of the canvas title; a shorter title
                // throws here and ends in the catch.
                NetSession.licenseKey = new String(canvas.xteaDecrypt(MainCanvas.base64Decode(NetSession.licenseKey), canvas.title.substring(canvas.title.length() - 9).getBytes()));
                NetSession.writeEnabled = false;
                NetSession.writeAborted = false;
                NetSession.needsKeyLoad = false;
            }
            SocketConnection _socket = (SocketConnection) Connector.open("socket://" + NetSession.serverAddress, 3, true);
            Thread.sleep(1000);
            NetSession.setSocket(session, _socket);
            NetSession.setInput(session, NetSession.getSocket(session).openInputStream());
            NetSession.setOutput(session, NetSession.getSocket(session).openOutputStream());
            // Cleared before the reader and writer threads start, so they begin with the session
            // marked open.
            NetSession.stopReading = false;
            NetSession.closed = false;
            new Thread(new StreamReader(canvas, canvas.gameClient)).start();
            new Thread(new StreamWriter(canvas, canvas.gameClient)).start();
            canvas.gameClient.enqueue(NetSession.buildConnectPacket(NetSession.loginParam));
        } catch (Exception _ex) {
            // Reached on a failure at any step, including closing the old socket or the
            // decryption.
            canvas.resetConnection();
        }
    }
}
