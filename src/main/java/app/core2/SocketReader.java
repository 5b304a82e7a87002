/*
 * Loops on the read thread. For each packet it reads a two-byte header, sizes the body through
 * computeChecksum, fills it, decodes it in place with xorChain and hands it to handlePacket.
 * Header, body and byte count are kept in GameState, so a body interrupted by a read exception
 * resumes on the next pass. On exit it sets connectionClosed, which tells SocketWriter to stop.
 */
package app.core2;

/**
 * Socket read thread: reads packets with a 2-byte header from the input stream, decodes each body
 * with the first header byte and passes it to the MenuCanvas message processor.
 * When reading ends it resets the screen and may start an automatic re-login.
 */
public final class SocketReader implements Runnable {

    private MenuCanvas screen;
    private GameState state;

    public SocketReader(MenuCanvas screen, GameState state) {
        this.state = state;
        this.screen = screen;
    }

    public final void run() {
        label0:
        {
            try {
                // Counts caught exceptions and is never reset on success; at 50 ms per failure,
                // passing 12000 takes at least 600 seconds, after which a re-login is flagged.
                int i = 0;
                do {
                    if (GameState.stopRequested) {
                        break;
                    }
                    try {
                        if (i > 12000) {
                            GameState.needsRelogin = true;
                            break;
                        }
                        if (state.getConnection() != null) {
                            if (GameState.getBodyBuffer(state) == null) {
                                GameState.setHeaderBuffer(state, new byte[2]);
                                int j = GameState.getInputStream(state).read(GameState.getHeaderBuffer(state));
                                // A read may return one header byte; single-byte reads follow
                                // until both arrive or end of stream gives -1.
                                while (j == 1) {
                                    int n = GameState.getInputStream(state).read(GameState.getHeaderBuffer(state), 1, 1);
                                    j = n == -1 ? -1 : j + n;
                                }
                                // End of stream ends the loop and requests a re-login only when
                                // connectState is 5; any other short count, such as 0, waits 50 ms
                                // and retries.
                                if (j != 2) {
                                    if (j == -1) {
                                        if (GameState.connectState == 5L) {
                                            GameState.needsRelogin = true;
                                            break;
                                        }
                                        GameState.needsRelogin = false;
                                        break;
                                    }
                                    Thread.sleep(50L);
                                    continue;
                                }
                                // bytesRead restarts at zero for each new body.
                                GameState.setBodyBuffer(state, new byte[MenuCanvas.computeChecksum(GameState.getHeaderBuffer(state))]);
                                GameState.resetBytesRead(state);
                            }
                            if (GameState.getBytesRead(state) < GameState.getBodyBuffer(state).length) {
                                do {
                                    if (GameState.stopRequested) {
                                        break;
                                    }
                                    try {
                                        int k = GameState.getInputStream(state).read(GameState.getBodyBuffer(state), GameState.getBytesRead(state), GameState.getBodyBuffer(state).length - GameState.getBytesRead(state));
                                        if (k != -1) {
                                            GameState.addBytesRead(state, k);
                                            if (GameState.getBytesRead(state) < GameState.getBodyBuffer(state).length) {
                                                Thread.sleep(10L);
                                                continue;
                                            }
                                        }
                                        // Reached on a full body or on -1; a short body is dropped
                                        // below.
                                        break;
                                    } catch (Exception e) {
                                        throw e;
                                    }
                                } while (true);
                            }
                            if (GameState.getBytesRead(state) >= GameState.getBodyBuffer(state).length) {
                                // The first header byte is the key; clearing the buffer afterwards
                                // makes the next pass read a fresh header.
                                MenuCanvas.xorChain(GameState.getBodyBuffer(state), GameState.getHeaderBuffer(state)[0]);
                                screen.handlePacket(GameState.getBodyBuffer(state));
                                GameState.setBodyBuffer(state, null);
                                continue;
                            }
                            GameState.setBodyBuffer(state, null);
                            continue;
                        }
                        // With no connection there is nothing to read, so the loop ends as a
                        // normal close.
                        break;
                    } catch (Exception e) {
                        i++;
                        Thread.sleep(50L);
                    }
                } while (true);
                GameState.connectionClosed = true;
                // Only the input stream is closed here; SocketWriter closes the output stream once
                // it sees connectionClosed.
                if (GameState.getInputStream(state) != null) {
                    try {
                        GameState.getInputStream(state).close();
                    } catch (Exception e) {
                    }
                    GameState.setInputStream(state, null);
                }
                screen.connectState = -1;
                screen.softKeys.showCommand(MenuCanvas.loginCommand);
                screen.repaint();
                // Cleared so the next connection's reader does not stop at once.
                GameState.stopRequested = false;
                Thread.sleep(3000L);
                // needsRelogin is cleared before the countdown thread starts, so one flag triggers
                // one re-login.
                if (GameState.autoLogin == 0 && GameState.needsRelogin) {
                    GameState.needsRelogin = false;
                    (new Thread(new LoginCountdown(screen, state))).start();
                    break label0;
                }
            } catch (Exception e) {
            }
        }
    }
}
