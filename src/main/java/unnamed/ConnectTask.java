/*
 * Runs on its own thread to open, or reopen, the server connection. It closes any socket already
 * held by the shared GameSession, decodes buyCode once, and opens a read-write TCP socket to
 * serverAddress. It then stores the socket and both streams in the session, starts a ReadLoop and
 * an OutputPump on that session, and queues the connect packet for the pump to send.
 */
package unnamed;

import javax.microedition.io.Connection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

/*
 * 连接建立线程，负责：
 *   1. 关闭旧 socket（如有）；
 *   2. 必要时解密 GameSession.buyCode（只做一次）；
 *   3. 通过 Connector.open("socket://" + serverAddress, 3, true) 打开 TCP 连接；
 *   4. 启动读取线程与发送线程；
 *   5. 入队发送连接包 buildConnectPacket(connectSuffix)。
 */
public final class ConnectTask implements Runnable {
    private final GameSession session;
    private MenuCanvas canvas;

    ConnectTask(GameSession session, MenuCanvas ctx) {
        this.session = session;
        this.canvas = ctx;
    }

    /**
     * 完整连接流程。异常将被捕获，并转为未连接状态，重新显示登陆键。
     */
    public final void run() {
        GameSession.connectState = 2;
        try {
            if (GameSession.getSocket(this.session) != null) {
                ((Connection) GameSession.getSocket(this.session)).close();
                GameSession.setSocket(this.session, null);
            }
            Thread.yield();
            System.gc();
            // needsKeyDecode starts true and is cleared here, so the XXTEA decode runs once per
            // class load. Its key is the last 9 characters of the canvas title. writeBlocked and
            // queueStopped also start true, so OutputPump sends nothing until this step has
            // cleared them.
            if (GameSession.needsKeyDecode) {
                String base64Src = this.canvas.title;
                byte[] key = this.canvas.xxteaDecrypt(MenuCanvas.base64Decode(GameSession.buyCode), base64Src.substring(base64Src.length() - 9).getBytes());
                GameSession.buyCode = new String(key);
                GameSession.writeBlocked = false;
                GameSession.queueStopped = false;
                GameSession.needsKeyDecode = false;
            }
            StringBuffer buf = new StringBuffer("socket://");
            buf.append(GameSession.serverAddress);
            String url = buf.toString();
            SocketConnection socket = (SocketConnection) Connector.open(url, 3, true);
            Thread.sleep(1000);
            GameSession.setSocket(this.session, socket);
            GameSession.setInput(this.session, ((InputConnection) GameSession.getSocket(this.session)).openInputStream());
            GameSession.setOutput(this.session, ((OutputConnection) GameSession.getSocket(this.session)).openOutputStream());
            // Both stop flags are cleared before the threads start. A flag left true by the
            // previous connection would otherwise make the new ReadLoop or OutputPump exit at
            // once.
            GameSession.readerStopped = false;
            GameSession.ioStopped = false;
            new Thread(new ReadLoop(this.canvas, this.canvas.gameTask)).start();
            new Thread(new OutputPump(this.canvas, this.canvas.gameTask)).start();
            // The connect packet goes through the queue, not straight to the stream, so OutputPump
            // writes it under the same stop flags and writeDelayMs pacing as every other line.
            this.canvas.gameTask.enqueue(GameSession.buildConnectPacket(GameSession.connectSuffix));
        } catch (Exception e) {
            this.canvas.stopAutoSend();
        }
    }
}
