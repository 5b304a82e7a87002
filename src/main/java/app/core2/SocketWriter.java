/*
 * Runs beside SocketReader on the same GameState. Each pass drains the shared queue in order,
 * flushes once and sleeps writeDelay, or sleeps 50 ms when nothing went out. It stops when
 * connectionClosed is set, the connection is null or the screen is closed, then empties the queue,
 * closes the output stream and clears connectionClosed for the next session.
 */
package app.core2;

import java.io.OutputStream;

/**
 * Socket write thread: pulls queued outgoing messages from the queue and writes them to the socket output stream.
 * When the connection is closed it clears the queue and closes the output stream.
 */
public final class SocketWriter implements Runnable {

    private MenuCanvas screen;
    private GameState state;

    public SocketWriter(MenuCanvas screen, GameState state) {
        this.state = state;
        this.screen = screen;
    }

    public final void run() {
        boolean flag;
        try {
            do {
                if (GameState.connectionClosed) {
                    break;
                }
                try {
                    if (state.getConnection() != null && !screen.closed) {
                        flag = false;
                        do {
                            // Writing halts while writeBlocked or writeAllowed is true; cinitclone
                            // sets both, so nothing is sent until other code clears them.
                            if (GameState.getOutgoingQueue(state).size() <= 0 || GameState.writeBlocked || GameState.connectionClosed || GameState.writeAllowed) {
                                break;
                            }
                            // Element 0 is removed only after its write returns, so a failed write
                            // leaves it queued for the next pass.
                            GameState.getOutputStream(state).write((byte[]) GameState.getOutgoingQueue(state).elementAt(0));
                            GameState.getOutgoingQueue(state).removeElementAt(0);
                            flag = true;
                        } while (true);
                        if (flag) {
                            GameState.getOutputStream(state).flush();
                            Thread.sleep(GameState.writeDelay);
                        } else {
                            Thread.sleep(50L);
                        }
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    Thread.sleep(50L);
                }
            } while (true);
            state.clearQueue();
            if (GameState.getOutputStream(state) != null) {
                try {
                    GameState.getOutputStream(state).close();
                } catch (Exception e) {
                }
                GameState.setOutputStream(state, null);
            }
            GameState.connectionClosed = false;
            return;
        } catch (Exception e) {
            return;
        }
    }
}
