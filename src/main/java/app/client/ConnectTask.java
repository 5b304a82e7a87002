/*
 * Opens or reopens the game connection on its own thread. It closes any previous socket, decrypts
 * the license key on the first run only, and opens a TCP socket to GameSession.address. It then
 * attaches both streams, starts an InputReader and an OutputWriter, and queues the connect packet
 * as the first outgoing data. Any exception along the way calls canvas.disconnect.
 */
package app.client;

import javax.microedition.io.SocketConnection;

import lib.Connector;

/**
 * Socket连接线程
 * 关闭旧连接→首次连接时解密许可证→打开TCP→启动读写线程→发送 CONNECT 数据包
 */
public final class ConnectTask implements Runnable {
    private final GameSession session;
    private ChatScreen canvas;

    ConnectTask(final GameSession session, final ChatScreen canvas) {
        this.session = session;
        this.canvas = canvas;
    }

    public final void run() {
        // Marks this connection attempt. InputReader treats commandSource 5 on end-of-stream as a
        // request to reconnect, and 2 does not trigger that.
        GameSession.commandSource = 2L;
        try {
            if (GameSession.getSocket(this.session) != null) {
                GameSession.getSocket(this.session).close();
                GameSession.setSocket(this.session, null);
            }
            Thread.yield();
            System.gc();
            // cdma0 starts true in cinitclone and is cleared here, so the decryption runs once.
            // trynum and active are cleared at the same point; OutputWriter only writes while both
            // are false.
            if (GameSession.cdma0) {
                // The key is Base64-decoded, then XTEA-decrypted using the last nine characters of
                // the canvas title as key bytes. A title shorter than nine characters makes
                // substring throw, which ends in disconnect.
                GameSession.licenseKey = new String(this.canvas.xteaDecrypt(ChatScreen.base64Decode(GameSession.licenseKey), this.canvas.title.substring(this.canvas.title.length() - 9).getBytes()));
                GameSession.trynum = false;
                GameSession.active = false;
                GameSession.cdma0 = false;
            }
            // Mode 3 is READ_WRITE, and true asks for timeout exceptions.
            final SocketConnection sock = (SocketConnection) Connector.open("socket://" + GameSession.address, 3, true);
            Thread.sleep(1000L);
            GameSession.setSocket(this.session, sock);
            // The streams are attached before the reader and writer threads start, because both
            // threads reach them through the session accessors.
            GameSession.setInput(this.session, GameSession.getSocket(this.session).openInputStream());
            GameSession.setOutput(this.session, GameSession.getSocket(this.session).openOutputStream());
            GameSession.ctxErr = false;
            GameSession.xmlMessage = false;
            new Thread(new InputReader(this.canvas, this.canvas.gameCore)).start();
            new Thread(new OutputWriter(this.canvas, this.canvas.gameCore)).start();
            // Queued after both threads are running. OutputWriter sends it once its gating flags
            // allow.
            this.canvas.gameCore.enqueue(GameSession.buildConnectPacket(GameSession.saveVersion));
        } catch (Exception ignored) {
            this.canvas.disconnect();
        }
    }
}
