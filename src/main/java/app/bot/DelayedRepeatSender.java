/*
 * Sends the credentials text as pipe-separated lines, pausing for a millisecond delay written
 * after the last '@'. For example, "a|b@500" sends a, then b, 500 ms apart, and repeats until the
 * script stops. A missing, zero or unparsable delay sends the lines once.
 */
package app.bot;

public final class DelayedRepeatSender implements Step {
  public final void execute(BotCanvas2 game) {
    String payload;
    long delay = 0L;
    int idx = NetworkSession.credentials.lastIndexOf('@');
    if (idx == -1) payload = NetworkSession.credentials;
    else {
      payload = NetworkSession.credentials.substring(0, idx);
      try {
        delay = Long.parseLong(NetworkSession.credentials.substring(idx + 1));
      } catch (Exception e) {}
    }
    String[] lines = StringSplitter.split(payload, "|");
    do {
      for (int i = 0; i < lines.length && NetworkSession.scriptRunning; i++) {
        if (!lines[i].equals("")) game.gameClient.sendLine(lines[i]);
        try { Thread.sleep(delay); } catch (InterruptedException e) {}
      }
    } while (NetworkSession.scriptRunning && delay != 0L);
  }
}
