/*
 * Sends four fixed game commands split on |, skipping empty parts and stopping as soon as
 * GameSession.fastMode is false before a command.
 */
package app.script;

public final class LspMoveStep implements Step {
    public void execute(MenuCanvas canvas) {
        String script = "map move mapds/lsp 100|npc 1005 0|yes|yes";
        String[] lines = StringSplitter.split(script, "|");

        for(int i = 0; i < lines.length && GameSession.fastMode; ++i) {
            if (!lines[i].equals("")) {
                canvas.session.sendLine(lines[i]);
            }
        }

    }
}
