/*
 * Splits a fixed script on '|' and sends each non-empty command in order through the game session.
 */
package app.core2;

public final class LspScript implements Step {
  public final void execute(MenuCanvas screen) {
    String script = "map move mapds/lsp 100|npc 1005 0|yes|yes";
    String[] lines;
    int count = (lines = StringSplitter.split("map move mapds/lsp 100|npc 1005 0|yes|yes", "|")).length;

    // Stops early once botRunning turns false, leaving later commands unsent.
    for(int i = 0; i < count && GameState.botRunning; ++i) {
      String line;
      if(!(line = lines[i]).equals("")) {
        screen.gameSession.sendLine(line);
      }
    }

  }
}
