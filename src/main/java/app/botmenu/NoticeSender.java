/*
 * Sends one fixed text line through the canvas's game client each time it runs.
 */
package app.botmenu;

public final class NoticeSender implements Task
{
    public final void execute(BotMenuCanvas canvas)
    {
        canvas.gameClient.sendLine("7 14Kiki（包月服）祝大家开心快乐{[R]}");
    }
}
