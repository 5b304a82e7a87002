/*
 * Sends the four pieces of a fixed "|"-separated script back to back through the game client. It
 * does not pause between pieces, skips empty ones, and stops early once GameSession.scriptRunning
 * is false.
 */
package app.botmenu;

public final class MoveNpcSender implements Task
{
    public final void execute(BotMenuCanvas canvas)
    {
        final String script = "map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes";
        
        final String DELIM = "|";
        String[] commands = StringSplitter.split(script, DELIM);
        for (int i = 0; i < commands.length && GameSession.scriptRunning; i++)
        {
            // 过滤空
            if (!commands[i].equals(""))
            {
                canvas.gameClient.sendLine(commands[i]);
            }
        }
    }
}
