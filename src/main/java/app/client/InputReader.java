/*
 * Reads framed messages from the session's input stream on its own thread. Each frame has a 2-byte
 * header, and ChatScreen.readChecksum derives the payload length from it. The payload is read into
 * inBuffer, XOR-decoded in place with the first header byte, and passed to canvas.parseIncoming. A
 * partly read payload carries over between loop passes through inBuffer and readPos. When the loop
 * ends, the thread closes the input, sets xmlMessage to stop OutputWriter, returns the canvas to
 * the login command, and may start a Reconnector.
 */
package app.client;

/**
 * Socket输入读取线程
 * 读2字节长度头 + N字节payload，连续异常超过12000次时放弃并请求重连
 */
public final class InputReader implements Runnable {
    private GameSession session;
    private ChatScreen canvas;

    public InputReader(final ChatScreen canvas, final GameSession session) {
        this.session = session;
        this.canvas = canvas;
    }

    /**
     * Returns 2 for a full header and -1 if the stream ends partway. Otherwise it returns what the
     * first read gave, for example 0, which the caller handles by sleeping 50 ms and trying again.
     */
    private int readHeader() throws Exception {
        final byte[] header = GameSession.getFrameBuffer(this.session);
        int got = GameSession.getInput(this.session).read(header);
        while (got > 0 && got < 2) {
            final int more = GameSession.getInput(this.session).read(header, got, 2 - got);
            if (more < 0) {
                return -1;
            }
            got += more;
        }
        return got;
    }

    public final void run() {
        try {
            // Counts exceptions for the whole life of the thread and is never reset by a success.
            // At 50 ms per failure, reaching more than 12000 takes at least about 600 seconds.
            int n = 0;
            while (!GameSession.ctxErr) {
                try {
                    if (n > 12000) {
                        GameSession.data = true;
                        break;
                    }
                    // With no connection, this block is skipped and control reaches the final
                    // break, which ends the thread.
                    if (this.session.getConnection() != null) {
                        if (GameSession.getInBuffer(this.session) == null) {
                            GameSession.setFrameBuffer(this.session, new byte[2]);
                            final int read;
                            if ((read = this.readHeader()) != 2) {
                                // End of stream at a header sets data to true only when
                                // commandSource is 5, which requests a reconnect. Any other source
                                // leaves data false.
                                if (read == -1) {
                                    if (GameSession.commandSource == 5L) {
                                        GameSession.data = true;
                                        break;
                                    }
                                    GameSession.data = false;
                                    break;
                                } else {
                                    Thread.sleep(50L);
                                    continue;
                                }
                            }
                            else {
                                // The header bytes determine the payload size, and the fill
                                // position starts again at zero.
                                GameSession.setInBuffer(this.session, new byte[ChatScreen.readChecksum(GameSession.getFrameBuffer(this.session))]);
                                GameSession.resetReadPos(this.session);
                            }
                        }
                        if (GameSession.getReadPos(this.session) < GameSession.getInBuffer(this.session).length) {
                            while (!GameSession.ctxErr) {
                                try {
                                    final int read2;
                                    // Reads into the space that is still empty. A -1 leaves the
                                    // frame incomplete, and it is then dropped below.
                                    if ((read2 = GameSession.getInput(this.session).read(GameSession.getInBuffer(this.session), GameSession.getReadPos(this.session), GameSession.getInBuffer(this.session).length - GameSession.getReadPos(this.session))) == -1) {
                                        break;
                                    }
                                    GameSession.addReadPos(this.session, read2);
                                    if (GameSession.getReadPos(this.session) >= GameSession.getInBuffer(this.session).length) {
                                        break;
                                    }
                                    Thread.sleep(10L);
                                } catch (Exception e) {
                                    throw e;
                                }
                            }
                        }
                        // A complete frame is decoded, parsed, and released so that the next pass
                        // reads a new header. An incomplete frame is released as well.
                        if (GameSession.getReadPos(this.session) >= GameSession.getInBuffer(this.session).length) {
                            ChatScreen.xorChain(GameSession.getInBuffer(this.session), GameSession.getFrameBuffer(this.session)[0]);
                            this.canvas.parseIncoming(GameSession.getInBuffer(this.session));
                            GameSession.setInBuffer(this.session, null);
                        } else {
                            GameSession.setInBuffer(this.session, null);
                        }
                        continue;
                    }
                } catch (Exception ignored) {
                    ++n;
                    Thread.sleep(50L);
                    continue;
                }
                break;
            }
            // Stops the OutputWriter loop.
            GameSession.xmlMessage = true;
            if (GameSession.getInput(this.session) != null) {
                try {
                    GameSession.getInput(this.session).close();
                } catch (Exception ignored2) {
                }
                GameSession.setInput(this.session, null);
            }
            this.canvas.connectionId = -1;
            this.canvas.commandRouter.select(ChatScreen.loginCommand);
            this.canvas.repaint();
            // Cleared so that the next InputReader's loop can run.
            GameSession.ctxErr = false;
            Thread.sleep(3000L);
            // The 3-second pause comes before deciding on a reconnect. A Reconnector starts only
            // when battleSpeed is 0 and data was set.
            if (GameSession.battleSpeed == 0 && GameSession.data) {
                GameSession.data = false;
                new Thread(new Reconnector(this.canvas, this.session)).start();
            }
        } catch (Exception ignored3) {
        }
    }
}
