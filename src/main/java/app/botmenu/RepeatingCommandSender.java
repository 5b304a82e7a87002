/*
 * Runs GameSession.commandScript, a "|"-separated command list with an optional trailing
 * "@interval". It sends each non-empty command through sendLine, pausing intervalMs after each
 * one, and repeats the whole list while scriptRunning stays true and the interval is not zero.
 */
package app.botmenu;

public final class RepeatingCommandSender implements Task
{
    @Override
    public final void execute( BotMenuCanvas client )
    {
        long intervalMs = 0L;
        String commandBody;
        int delimIdx;
        // The script is "cmd1|cmd2|...@intervalMs"; without an interval it runs once
        if ( ( delimIdx = GameSession.commandScript.lastIndexOf( 64 ) ) == -1 )
        {
            commandBody = GameSession.commandScript;
        }
        else
        {
            commandBody = GameSession.commandScript.substring( 0, delimIdx );
            try
            {
                // A malformed number leaves the interval at 0, which means one pass with no
                // pauses. For example "a|b@3000" sends a, waits 3 s, sends b, waits 3 s, then
                // starts over.
                intervalMs = Long.parseLong( GameSession.commandScript.substring( delimIdx + 1 ) );
            }
            catch ( Exception e )
            {
                ;
            }
        }
        do
        {
            String[] commands = StringSplitter.split( commandBody, "|" );
            for ( int i = 0; i < commands.length && GameSession.scriptRunning == true; i++ )
            {
                // Empty tokens, as in "a||b", send nothing but still take the pause.
                if ( !commands[i].equals( "" ) )
                {
                    client.gameClient.sendLine( commands[i] );
                }
                try
                {
                    Thread.sleep( intervalMs );
                }
                catch ( InterruptedException e )
                {
                    ;
                }
            }
        }
        while ( GameSession.scriptRunning == true && intervalMs != 0L );
    }
}
