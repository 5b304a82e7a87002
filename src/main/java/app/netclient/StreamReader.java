package app.netclient;

/**
 * Reads framed packets: a 2-byte header, then a payload whose length comes from
 * MainCanvas.checksum of that header.
 */
public final class StreamReader implements Runnable {
    private MainCanvas canvas;
    private NetSession session;
    public StreamReader(MainCanvas _canvas, NetSession _session) {
        session = _session;
        canvas = _canvas;
    }

    /**
     * On exit it marks the session closed so StreamWriter stops too, and it may start a
     * ReconnectTask.
     */
    public final void run() {
        int _read = 0;
        int _errorCount = 0;
        try {
            while (!NetSession.stopReading) {
                try {
                    // The count never resets, so it totals every failure of this reader. Each
                    // failure sleeps 50 ms, so passing 12000 takes at least 600 s. Ending here
                    // asks for a reconnect.
                    if (_errorCount > 12000) {
                        NetSession.reconnectNeeded = true;
                    } else if (session.getConnection() != null) {
                        // read 2-byte header; its first byte is the XOR key
                        if (NetSession.getPayload(session) == null) {
                            NetSession.setHeader(session,new byte[2]);
                            // A read may return a single byte; the second byte is then read on its
                            // own.
                            if ((_read = NetSession.getInput(session).read(NetSession.getHeader(session))) == 1
                                    && (_read = NetSession.getInput(session).read(NetSession.getHeader(session), 1, 1)) == 1) {
                                _read = 2;
                            }
                            if (_read != 2) {
                                // End of stream. A reconnect is requested only when connectState
                                // is 5.
                                if (_read == -1) {
                                    if (NetSession.connectState == 5) {
                                        NetSession.reconnectNeeded = true;
                                    } else {
                                    NetSession.reconnectNeeded = false;
                                    }
                                    break;
                                }
                                // On a zero or partial header, wait and start the header again.
                                Thread.sleep(50);
                                continue;
                            }

                            // allocate payload buffer of the length taken from the header
                            NetSession.setPayload(session,new byte[MainCanvas.checksum(NetSession.getHeader(session))]);
                            NetSession.resetReadCount(session);
                        }

                       // read payload
                       if (NetSession.getReadCount(session) < NetSession.getPayload(session).length) {
                           while (!NetSession.stopReading) {
                               try {
                                   // Loops until the payload is full, the stream ends or
                                   // stopReading is set.
                                   if ((_read = NetSession.getInput(session).read(NetSession.getPayload(session), NetSession.getReadCount(session), NetSession.getPayload(session).length - NetSession.getReadCount(session))) == -1) {
                                       break;
                                   }
                                   NetSession.addReadCount(session,_read);
                                   if (NetSession.getReadCount(session) >= NetSession.getPayload(session).length) {
                                       break;
                                   }
                                   Thread.sleep(10);
                               } catch (Exception _readEx) {
                                   throw _readEx;
                               }
                           }
                       }

                       // decrypt payload (XOR) and feed to game logic
                       if (NetSession.getReadCount(session) >= NetSession.getPayload(session).length) {
                           MainCanvas.xorBytes(NetSession.getPayload(session),NetSession.getHeader(session)[0]);
                           canvas.onReceive(NetSession.getPayload(session));
                           NetSession.setPayload(session,null);
                        } else {
                           // A payload cut short is dropped and never delivered partially.
                           NetSession.setPayload(session,null);
                        }
                        continue;
                    }
                } catch (Exception _ex) {
                    _errorCount++;
                    Thread.sleep(50);
                    continue;
                }
                // too many errors or no connection: stop reading
                break;
            }
            // closed makes StreamWriter leave its loop; StreamWriter sets it back to false itself.
            NetSession.closed = true;
            if (NetSession.getInput(session) != null) {
                try {
                    NetSession.getInput(session).close();
                } catch (Exception _ex) {
                }
                NetSession.setInput(session, null);
            }
            canvas.connectionState = -1;
            canvas.commandBar.setCommand(MainCanvas.loginCommand);
            canvas.repaint();
            // Cleared so the next reader does not exit at once.
            NetSession.stopReading = false;
            Thread.sleep(3000);
            // After the 3000 ms wait, a reconnect starts only when failCount is 0.
            if (NetSession.failCount == 0 && NetSession.reconnectNeeded) {
               NetSession.reconnectNeeded = false;
               new Thread(new ReconnectTask(canvas, session)).start();
           }
        } catch (Exception _ex) {
        }
    }
}
