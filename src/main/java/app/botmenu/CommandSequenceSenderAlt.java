package app.botmenu;

/**
 * Same code as CommandSequenceSender.
 * Walks an empty pipe-delimited command list with a fixed 4-second pause.
 */
public final class CommandSequenceSenderAlt implements Task
{
    @Override
    public final void execute( BotMenuCanvas client )
    {
        String[] commands = StringSplitter.split( "", "|" );
        // The scriptRunning check comes before each token, so clearing it stops the walk between
        // pauses. It cannot cut short a pause already under way.
        for ( int i = 0; i < commands.length && GameSession.scriptRunning == true; i++ )
        {
            if ( !commands[i].equals( "" ) )
            {
                client.gameClient.sendLine( commands[i] );
            }
            try
            {
                Thread.sleep( 4000L );
            }
            catch ( InterruptedException e )
            {
                // An interrupt only shortens the current pause, and the loop carries on.
                ;
            }
        }
    }
}
