package app.botmenu;

/**
 * If no round is in progress and the outbound queue is empty, sends
 * "kill npc"; otherwise resends it once 60 seconds have passed since
 * the last one.
 */
public final class NpcTimeoutCheck implements Task
{
    @Override
    public final void execute( BotMenuCanvas client )
    {
        AutoPlayer player = client.autoPlayer;
        if ( player.round == -1 && GameSession.getOutQueue( client.gameClient ).isEmpty() )
        {
            client.gameClient.sendLine( "kill npc" );
            GameSession.npcCheckTime = AutoPlayer.currentTime();
        }
        else
        {
            // A zero time means no timer is running. Starting it here delays the first resend by
            // 60 seconds instead of sending now.
            if ( GameSession.npcCheckTime == 0L )
            {
                GameSession.npcCheckTime = AutoPlayer.currentTime();
            }
            if ( AutoPlayer.currentTime() - GameSession.npcCheckTime > 60000L )
            {
                client.gameClient.sendLine( "kill npc" );
                GameSession.npcCheckTime = AutoPlayer.currentTime();
            }
        }
    }
}
