/*
 * Splits a fixed '|' separated script and sends each non-empty piece as its own line through the
 * game session.
 */
package app.core2;

public final class LspRoute implements Step {
  public final void execute(MenuCanvas screen) {
    String script = "map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes";
    String[] lines;
    int count = (lines = StringSplitter.split("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes", "|")).length;

    // botRunning is checked before every line, so stopping the bot drops the lines still unsent.
    for(int i = 0; i < count && GameState.botRunning; ++i) {
      String line;
      if(!(line = lines[i]).equals("")) {
        screen.gameSession.sendLine(line);
      }
    }

  }
}
