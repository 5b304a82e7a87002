/*
 * Writes the session's queued byte arrays to the socket on its own thread. It writes only while a
 * connection exists, the canvas is not initialized, and active, trynum and xmlMessage are all
 * false. After a batch it flushes once and sleeps for writeDelay; otherwise it polls every 50 ms.
 * It stops when xmlMessage becomes true or the connection is gone, then empties the queue, closes
 * the output, and resets xmlMessage.
 */
package app.client;

/**
 * Socket输出线程，每50ms检查队列，批量写出数据后flush
 */
public final class OutputWriter implements Runnable {
    private GameSession session;
    private ChatScreen canvas;

    public OutputWriter(final ChatScreen canvas, final GameSession session) {
        this.session = session;
        this.canvas = canvas;
    }

    public final void run() {
        try {
            while (!GameSession.xmlMessage) {
                try {
                    if (this.session.getConnection() != null && !this.canvas.initialized) {
                        boolean b = false;
                        // Element 0 is written before it is removed, so a failed write leaves it
                        // at the head for the next attempt.
                        while (GameSession.getOutQueue(this.session).size() > 0 && !GameSession.active && !GameSession.xmlMessage && !GameSession.trynum) {
                            GameSession.getOutput(this.session).write((byte[]) GameSession.getOutQueue(this.session).elementAt(0));
                            GameSession.getOutQueue(this.session).removeElementAt(0);
                            b = true;
                        }
                        if (b) {
                            GameSession.getOutput(this.session).flush();
                            // Pause between batches, which defaults to 1000 ms.
                            Thread.sleep(GameSession.writeDelay);
                            continue;
                        }
                        Thread.sleep(50L);
                        continue;
                    }
                } catch (Exception ignored) {
                    Thread.sleep(50L);
                    continue;
                }
                break;
            }
            // Anything still queued is discarded here.
            this.session.clearQueue();
            if (GameSession.getOutput(this.session) != null) {
                try {
                    GameSession.getOutput(this.session).close();
                } catch (Exception ignored2) {
                }
                GameSession.setOutput(this.session, null);
            }
            // Reset so that the next writer's loop can run.
            GameSession.xmlMessage = false;
        } catch (Exception ignored3) {
        }
    }
}
