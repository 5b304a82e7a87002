/*
 * Sends the four |-separated commands of a fixed map-move and NPC script, checking
 * GameSession.fastMode before each and stopping once it is false.
 */
package app.script;

public final class NpcDialogStep implements Step {
    public void execute(MenuCanvas canvas) {
        String script = "map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes";
        String[] lines = StringSplitter.split(script, "|");

        for(int i = 0; i < lines.length && GameSession.fastMode; ++i) {
            if (!lines[i].equals("")) {
                canvas.session.sendLine(lines[i]);
            }
        }

    }
}
