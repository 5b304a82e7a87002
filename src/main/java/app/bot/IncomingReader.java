/*
 * Reads framed messages from the session input on its own thread. Each frame is a two-byte header
 * that gives the payload length, then the payload, which is XOR-decoded with the first header byte
 * and passed to the game. When the loop ends it sets linkDown, which also stops the writer thread.
 * It then closes the input, puts the login command back on the canvas and, after three seconds,
 * starts a login countdown if a reconnect was asked for.
 */
package app.bot;

public final class IncomingReader implements Runnable {
  private NetworkSession session;
  private BotCanvas2 game;

  public IncomingReader(BotCanvas2 game, NetworkSession session) {
    this.session = session;
    this.game = game;
  }

  public final void run() {
    try {
      // Counts exceptions and is never reset. After 12000 of them, about ten minutes at 50 ms
      // each, the reader gives up and asks for a reconnect.
      int retries = 0;
      while (!NetworkSession.readerStop) {
        try {
          if (retries > 12000) {
            NetworkSession.reconnectFlag = true;
            break;
          }
          if (this.session.getConnection() != null) {
            // A payload that is still set here had its read cut short by an exception, so reading
            // resumes at the saved offset instead of starting a new frame.
            if (NetworkSession.getPayload(this.session) == null) {
              NetworkSession.setHeader(this.session, new byte[2]);
              int n = NetworkSession.getInput(this.session).read(NetworkSession.getHeader(this.session));
              if (n == 1) {
                int m = NetworkSession.getInput(this.session).read(NetworkSession.getHeader(this.session), 1, 1);
                n = m == -1 ? -1 : n + m;
              }
              // A header read that is still short is dropped and tried again after 50 ms. End of
              // stream stops the reader.
              if (n != 2) {
                if (n == -1) {
                  // End of stream asks for a reconnect only when the connect state is 5; in any
                  // other state the reader just stops.
                  if (NetworkSession.connectState == 5L) {
                    NetworkSession.reconnectFlag = true;
                    break;
                  }
                  NetworkSession.reconnectFlag = false;
                  break;
                }
                Thread.sleep(50L);
                continue;
              } else {
                // The payload array is sized by the value BotCanvas2.readChecksum derives from the
                // header, and the offset restarts at zero.
                NetworkSession.setPayload(this.session, new byte[BotCanvas2.readChecksum(NetworkSession.getHeader(this.session))]);
                NetworkSession.resetReadOffset(this.session);
              }
            }
            if (NetworkSession.getReadOffset(this.session) < NetworkSession.getPayload(this.session).length) {
              while (!NetworkSession.readerStop) {
                try {
                  // Reads whatever part of the remaining payload is available, sleeping 10 ms
                  // between partial reads. End of stream leaves the payload incomplete.
                  int x = NetworkSession.getInput(this.session).read(NetworkSession.getPayload(this.session), NetworkSession.getReadOffset(this.session),
                                                                  NetworkSession.getPayload(this.session).length - NetworkSession.getReadOffset(this.session));
                  if (x == -1) {
                    break;
                  }
                  NetworkSession.addReadOffset(this.session, x);
                  if (NetworkSession.getReadOffset(this.session) >= NetworkSession.getPayload(this.session).length) break;
                  Thread.sleep(10L);
                } catch (Exception e) {
                  throw e;
                }
              }
            }
            // Only a complete payload is decoded and delivered. An incomplete one, from end of
            // stream, is discarded.
            if (NetworkSession.getReadOffset(this.session) >= NetworkSession.getPayload(this.session).length) {
              BotCanvas2.xorDecode(NetworkSession.getPayload(this.session), NetworkSession.getHeader(this.session)[0]);
              this.game.handleIncoming(NetworkSession.getPayload(this.session));
              NetworkSession.setPayload(this.session, null);
            } else {
              NetworkSession.setPayload(this.session, null);
            }
            continue;
          }
        } catch (Exception e) {
          retries++;
          Thread.sleep(50L);
          continue;
        }
        // Reached only when the session has no connection, which ends the reader.
        break;
      }
      NetworkSession.linkDown = true;
      if (NetworkSession.getInput(this.session) != null) {
        try { NetworkSession.getInput(this.session).close(); } catch (Exception e) {}
        NetworkSession.setInput(this.session, null);
      }
      this.game.taskState = -1;
      this.game.commandBar.setCommand(BotCanvas2.loginCommand);
      this.game.repaint();
      // readerStop is cleared so that a reader started by a later reconnect does not exit at once.
      NetworkSession.readerStop = false;
      Thread.sleep(3000L);
      if (NetworkSession.waitStage == 0 && NetworkSession.reconnectFlag) {
        NetworkSession.reconnectFlag = false;
        new Thread(new LoginCountdown(this.game, this.session)).start();
        return;
      }
      return;
    } catch (Exception e) {}
  }
}
