/*
 * Sends the line "kill npc" through the canvas's session: at once when the script canvas round is
 * -1 and the outbound queue is empty, otherwise only when more than 60000 ms have passed since
 * Session.lastNpcCheck. Each send stores the current time in lastNpcCheck, which restarts the
 * 60-second window.
 */
package app.game;

public final class NpcTimeoutAction
    implements MessageJob
{
    public final void execute(BotCanvas botcanvas)
    {
        ScriptCanvas scriptcanvas = botcanvas.scriptCanvas;
        if(scriptcanvas.round == -1 && Session.getPendingWrites(botcanvas.session).isEmpty())
        {
            botcanvas.session.sendLine("kill npc");
            Session.lastNpcCheck = ScriptCanvas.currentTime();
            return;
        }
        // A zero timestamp means no check yet; storing the time here starts the window instead of
        // sending on the first call.
        if(Session.lastNpcCheck == 0L)
            Session.lastNpcCheck = ScriptCanvas.currentTime();
        // resend at least once a minute
        if(ScriptCanvas.currentTime() - Session.lastNpcCheck > 60000L)
        {
            botcanvas.session.sendLine("kill npc");
            Session.lastNpcCheck = ScriptCanvas.currentTime();
            return;
        }
    }
}
