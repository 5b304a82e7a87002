/*
 * Drains the outgoing queue to the socket on its own thread, oldest first, with one flush per
 * batch. After a batch it sleeps writeDelayMs, and when nothing was written it sleeps 50 ms. On
 * exit it empties the queue, closes the output and clears linkDown so the next connect's writer
 * can run.
 */
package app.bot;

public final class OutgoingWriter implements Runnable {
  private NetworkSession session;
  private BotCanvas2 game;

  public OutgoingWriter(BotCanvas2 game, NetworkSession session) {
    this.session = session;
    this.game = game;
  }

  public final void run() {
    try {
      while (!NetworkSession.linkDown) {
        try {
          if (session.getConnection() != null && !game.keyPending) {
            boolean wrote = false;
            while (NetworkSession.getOutQueue(session).size() > 0) {
              if (NetworkSession.writePaused) break;
              if (NetworkSession.linkDown || NetworkSession.writeBlocked) break;
              // The head is removed only after its write succeeds, so a failed write leaves it in
              // place to be tried again.
              NetworkSession.getOutput(session).write((byte[])NetworkSession.getOutQueue(session).elementAt(0));
              NetworkSession.getOutQueue(session).removeElementAt(0);
              wrote = true;
            }
            if (wrote) {
              NetworkSession.getOutput(session).flush();
              Thread.sleep(NetworkSession.writeDelayMs);
            } else {
              Thread.sleep(50L);
            }
            continue;
          }
        } catch (Exception e) {
          Thread.sleep(50L);
          continue;
        }
        // Reached when there is no connection or a key is pending, which ends the writer.
        break;
      }
      session.clearQueue();
      if (NetworkSession.getOutput(session) != null) {
        try { NetworkSession.getOutput(session).close(); } catch (Exception e) {}
        NetworkSession.setOutput(session, null);
      }
      NetworkSession.linkDown = false;
    } catch (Exception e) {}
  }
}
