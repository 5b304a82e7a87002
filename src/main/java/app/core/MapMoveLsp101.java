/*
 * Same pattern as the lsp 100 task with a different four-command script, sent back to back unless
 * GameState.running goes false.
 */
package app.core;

public final class MapMoveLsp101 implements Task {
    public final void perform(MenuCanvas session) {
        String commandText = "map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes";
        String[] parts = StringSplitter.split(commandText, "|");
        for (int i = 0; i < parts.length && GameState.running; i++) {
            if (!parts[i].equals("")) {
                session.client.sendLine(parts[i]);
            }
        }
    }
}
