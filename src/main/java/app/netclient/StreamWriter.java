package app.netclient;

/**
 * Drains the session's out-queue until the reader marks the session closed.
 */
public final class StreamWriter implements Runnable {
    private MainCanvas canvas;
    private NetSession session;

    public StreamWriter(MainCanvas _canvas, NetSession _session) {
        session = _session;
        canvas = _canvas;
    }

    public final void run() {
        byte[] _data = null;
        try {
            while (!NetSession.closed) {
                try {
                    if (session.getConnection() == null || canvas.keyReady) {
                        break;
                    }
                    boolean _sent = false;
                    // Sends only while writeAborted and writeEnabled are both false; ConnectTask
                    // clears both after a key load.
                    while (NetSession.getOutQueue(session).size() > 0 && !NetSession.writeAborted && !NetSession.closed && !NetSession.writeEnabled) {
                        // The head is removed only after a successful write, so a failed write
                        // retries the same packet.
                        _data = (byte[]) NetSession.getOutQueue(session).elementAt(0);
                        NetSession.getOutput(session).write(_data);
                        NetSession.getOutQueue(session).removeElementAt(0);
                        _sent = true;
                    }
                    if (_sent) {
                        // One flush per batch, then a pause of writeInterval ms (1000 by default).
                        NetSession.getOutput(session).flush();
                        Thread.sleep(NetSession.writeInterval);
                    } else {
                        Thread.sleep(50);
                    }
                } catch (Exception _ex) {
                    Thread.sleep(50);
                }
            }
            // Packets still queued at exit are discarded.
            session.clearQueue();
            if (NetSession.getOutput(session) != null) {
                try {
                    NetSession.getOutput(session).close();
                } catch (Exception _ex) {
                }
                NetSession.setOutput(session, null);
            }
            // Reset so the flag is false for the next connection.
            NetSession.closed = false;
        } catch (Exception _ex) {
        }
    }
}
