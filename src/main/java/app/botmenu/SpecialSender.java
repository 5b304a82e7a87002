/*
 * Sends a fixed four-piece script, split on "|", straight through the game client with no delays.
 * Empty pieces are skipped, and the loop ends as soon as GameSession.scriptRunning reads false.
 */
package app.botmenu;

public final class SpecialSender implements Task
{
    public final void execute(BotMenuCanvas canvas)
    {
        final String script = "map move mapds/lsp 100|npc 1005 0|yes|yes";
        
        final String DELIM = "|";
        String[] commands = StringSplitter.split(script, DELIM);
        for (int i = 0; i < commands.length && GameSession.scriptRunning; i++)
        {
            if (!commands[i].equals(""))
            {
                canvas.gameClient.sendLine(commands[i]);
            }
        }
    }
}
