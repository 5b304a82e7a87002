/*
 * Sends a fixed four-command script back to back with no waits, split on "|", and stops early if
 * GameState.running turns false.
 */
package app.core;

public final class MapMoveLsp100 implements Task {
    public final void perform(MenuCanvas session) {
        String commandText = "map move mapds/lsp 100|npc 1005 0|yes|yes";
        String[] parts = StringSplitter.split(commandText, "|");
        for (int i = 0; i < parts.length && GameState.running; i++) {
            if (!parts[i].equals("")) {
                session.client.sendLine(parts[i]);
            }
        }
    }
}
