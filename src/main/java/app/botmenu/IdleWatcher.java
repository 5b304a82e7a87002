/*
 * Sends a "kill" line through the game client at once whenever the auto player's round is -1.
 * Otherwise it sends one only after more than 60 seconds have passed since
 * GameSession.npcCheckTime, the shared timestamp that each send resets.
 */
package app.botmenu;

public final class IdleWatcher implements Task
{
    public final void execute(BotMenuCanvas canvas)
    {
        // round为-1时直接发送kill并重置计时
        if (canvas.autoPlayer.round == -1)
        {
            canvas.gameClient.sendLine("kill");
            GameSession.npcCheckTime = AutoPlayer.currentTime();
            return;
        }
        
        // A zero timestamp only starts the clock, so the first timed "kill" waits a full minute.
        if (GameSession.npcCheckTime == 0)
        {
            GameSession.npcCheckTime = AutoPlayer.currentTime();
        }
        
        // 距上次计时超过60秒则再次发送kill
        if (AutoPlayer.currentTime() - GameSession.npcCheckTime > 60 * 1000)
        {
            canvas.gameClient.sendLine("kill");
            GameSession.npcCheckTime = AutoPlayer.currentTime();
        }
    }
}
