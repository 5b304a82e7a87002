/*
 * Reads one connection's frames on its own thread. The partial frame lives in the shared
 * GameSession fields bodyBuffer, headerBuffer and readOffset, so a frame interrupted by an
 * exception is resumed on the next pass rather than started over. On exit it stops the OutputPump
 * through ioStopped, closes and drops the input stream, and, when the exit was a timeout, may
 * start a reconnect.
 */
package unnamed;

/*
 * 自动读取数据线程。循环读取 InputStream，处理粘包与分包，
 * 每成功读完一帧就调用 canvas.onPacket(body) 进入解析。
 *
 * 帧结构：[2 字节头（据此算出 body 长度，首字节为 XOR 键）][N 字节 body]。
 *
 * 循环结构：
 *   while (!readerStopped) {
 *       累计异常超过 12000 次 → 置 serverTimedOut 并退出
 *       尝试读 2 字节 header，失败则按 EOF/稍后重试 处理
 *       解析 body 长度 → 循环累积直至填满 body
 *       xorBuffer(body, headerByte) → canvas.onPacket(body)
 *   }
 *
 * 退出后：
 *   置 loginState = -1（离线）→ 软键变为「登录」 → repaint()
 *   若 reconnectCount == 0 且 GameSession.serverTimedOut → 启动 ReconnectTask（自动重连）
 */
public final class ReadLoop implements Runnable {
    private GameSession session;
    private MenuCanvas canvas;

    public ReadLoop(MenuCanvas ctx, GameSession s) {
        this.session = s;
        this.canvas = ctx;
    }

    public final void run() {
        try {
            // Counts caught exceptions over the whole connection and is never reset by a good
            // frame. At 50 ms per error, 12001 errors take at least about 10 minutes.
            int errorCount = 0;
            while (!GameSession.readerStopped) {
                try {
                    if (errorCount > 12000) {
                        GameSession.serverTimedOut = true;
                        break;
                    }
                    if (this.session.getConnection() == null) {
                        break;
                    }
                    // A null body means no frame is in progress, so a fresh header is read.
                    // Otherwise the pass goes on filling the existing body.
                    if (GameSession.getBodyBuffer(this.session) == null) {
                        GameSession.setHeaderBuffer(this.session, new byte[2]);
                        int read = GameSession.getInput(this.session).read(GameSession.getHeaderBuffer(this.session));
                        // A one-byte result is completed with one more single-byte read. A -1 on
                        // that second read is treated as end of stream.
                        if (read == 1) {
                            int more = GameSession.getInput(this.session).read(GameSession.getHeaderBuffer(this.session), 1, 1);
                            read = (more == -1) ? -1 : 2;
                        }
                        if (read != 2) {
                            if (read == -1) {
                                // End of stream counts as a server timeout only when connectState
                                // is 5. In any other state it ends the loop without the automatic
                                // reconnect below.
                                if (GameSession.connectState == 5) {
                                    GameSession.serverTimedOut = true;
                                    break;
                                } else {
                                    GameSession.serverTimedOut = false;
                                    break;
                                }
                            } else {
                                // Any other count, such as 0, drops the header and tries again
                                // after 50 ms.
                                Thread.sleep(50);
                                continue;
                            }
                        } else {
                            GameSession.setBodyBuffer(this.session, new byte[MenuCanvas.checksum(GameSession.getHeaderBuffer(this.session))]);
                            GameSession.resetReadOffset(this.session);
                        }
                    }
                    // Each read asks only for the remaining bytes. A 100-byte body that arrives as
                    // 60 and then 40 bytes takes two reads, at offsets 0 and 60, with a 10 ms
                    // sleep between them.
                    if (GameSession.getReadOffset(this.session) < GameSession.getBodyBuffer(this.session).length) {
                        while (true) {
                            if (GameSession.readerStopped) break;
                            try {
                                int n = GameSession.getInput(this.session).read(GameSession.getBodyBuffer(this.session), GameSession.getReadOffset(this.session), GameSession.getBodyBuffer(this.session).length - GameSession.getReadOffset(this.session));
                                if (n == -1) {
                                    break;
                                }
                                GameSession.addReadOffset(this.session, n);
                                if (GameSession.getReadOffset(this.session) >= GameSession.getBodyBuffer(this.session).length) {
                                    break;
                                }
                                Thread.sleep(10);
                            } catch (Exception e) {
                                throw e;
                            }
                        }
                    }
                    // A short body, left by end of stream or by readerStopped, is dropped rather
                    // than delivered.
                    if (GameSession.getReadOffset(this.session) < GameSession.getBodyBuffer(this.session).length) {
                        GameSession.setBodyBuffer(this.session, null);
                    } else {
                        // The body is decoded in place before onPacket sees it. Nulling it
                        // afterwards makes the next pass read a new header.
                        MenuCanvas.xorBuffer(GameSession.getBodyBuffer(this.session), GameSession.getHeaderBuffer(this.session)[0]);
                        this.canvas.onPacket(GameSession.getBodyBuffer(this.session));
                        GameSession.setBodyBuffer(this.session, null);
                    }
                } catch (Exception e2) {
                    // The exception leaves bodyBuffer and readOffset as they were, so the next
                    // pass resumes the same frame.
                    errorCount++;
                    Thread.sleep(50);
                }
            }
            GameSession.ioStopped = true;
            if (GameSession.getInput(this.session) != null) {
                try {
                    GameSession.getInput(this.session).close();
                } catch (Exception e4) {
                }
                GameSession.setInput(this.session, null);
            }
            // The canvas is switched to its logged-out state and the login command before the
            // 3-second wait.
            this.canvas.loginState = -1;
            this.canvas.softKeys.setCommand(MenuCanvas.loginCommand);
            this.canvas.repaint();
            // Clearing this lets the ReadLoop started by the next connection run instead of
            // exiting at once.
            GameSession.readerStopped = false;
            Thread.sleep(3000);
            // serverTimedOut is cleared before ReconnectTask starts, so one timeout leads to one
            // reconnect. When reconnectCount is not 0, no reconnect is started here.
            if (GameSession.reconnectCount == 0 && GameSession.serverTimedOut) {
                GameSession.serverTimedOut = false;
                new Thread(new ReconnectTask(this.canvas, this.session)).start();
            }
        } catch (Exception e6) {
        }
    }
}
