/*
 * Splits its text on '|' and sends each non-empty piece, sleeping four seconds after every piece
 * while the script keeps running.
 */
package app.bot;

public final class SlowLineSenderC implements Step {
  public final void execute(BotCanvas2 game) {
    String text = "";
    String[] parts = StringSplitter.split(text, "|");
    for (int i = 0; i < parts.length && NetworkSession.scriptRunning; i++) {
      if (!parts[i].equals("")) game.gameClient.sendLine(parts[i]);
      try { Thread.sleep(4000L); } catch (InterruptedException ie) {}
    }
  }
}
