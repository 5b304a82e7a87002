/*
 * The writer thread for one connection. It stops when ioStopped is set, which ReadLoop does on
 * exit, when the session has no connection, or when the canvas firstRun flag is true. It then
 * drops whatever is still queued and closes the output stream, so a new ConnectTask starts with an
 * empty queue and a fresh pump.
 */
package unnamed;

/*
 * 输出发送线程。从 GameSession 的 outQueue 取字节数组，逐一写入 socket OutputStream。
 *
 * 节奏控制：
 *   - 有指令 → writeDelayMs 之后再次发送；
 *   - 队列为空 → 50ms 后重试；
 *   - 异常 → 跳过本次（避免因写入异常导致线程死亡）。
 *
 * 退出：清空 queue、关闭 OutputStream、置 ioStopped = false。
 */
public final class OutputPump implements Runnable {
    private GameSession session;
    private MenuCanvas canvas;

    public OutputPump(MenuCanvas ctx, GameSession s) {
        this.session = s;
        this.canvas = ctx;
    }

    public final void run() {
        try {
            while (true) {
                if (GameSession.ioStopped) {
                    break;
                }
                boolean dequeued = false;
                try {
                    if (this.session.getConnection() != null) {
                        if (this.canvas.firstRun) {
                            break;
                        }
                        // The head element is written before it is removed, so a write that throws
                        // leaves that packet at the front to be retried after the 50 ms pause. The
                        // three flags are checked before each element, so raising one stops a
                        // batch partway through.
                        while (GameSession.getOutQueue(this.session).size() > 0 && !GameSession.queueStopped && !GameSession.ioStopped && !GameSession.writeBlocked) {
                            GameSession.getOutput(this.session).write((byte[]) GameSession.getOutQueue(this.session).elementAt(0));
                            GameSession.getOutQueue(this.session).removeElementAt(0);
                            dequeued = true;
                        }
                        if (dequeued) {
                            GameSession.getOutput(this.session).flush();
                            Thread.sleep(GameSession.writeDelayMs);
                        } else {
                            Thread.sleep(50);
                        }
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    Thread.sleep(50);
                }
            }
            // Unsent lines are discarded here and are not replayed on the next connection.
            this.session.clearQueue();
            if (GameSession.getOutput(this.session) != null) {
                try {
                    GameSession.getOutput(this.session).close();
                } catch (Exception e2) {
                }
                GameSession.setOutput(this.session, null);
            }
            // Clearing the stop signal this pump obeyed lets a later pump run without ConnectTask
            // having to clear it first.
            GameSession.ioStopped = false;
        } catch (Exception e0) {
        }
    }
}
