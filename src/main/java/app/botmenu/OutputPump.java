/*
 * Writer thread for one connection. It writes queued arrays whenever the write flags allow,
 * flushes after each burst and sleeps writeIntervalMs before looking again. The loop ends on
 * writerStopped, a null connection or client.initFlag; the queue is then cleared, the output
 * closed and writerStopped reset for the next writer.
 */
package app.botmenu;

/**
 * The write thread.
 * Drains the outbound packet queue to the socket output stream.
 */
public final class OutputPump implements Runnable
{
    private GameSession session;
    private BotMenuCanvas client;

    public OutputPump( BotMenuCanvas client, GameSession session )
    {
        this.session = session;
        this.client = client;
    }

    public final void run()
    {
        try
        {
            while ( GameSession.writerStopped == false )
            {
                try
                {
                    if ( this.session.getConnection() == null || client.initFlag == true )
                    {
                        break;
                    }
                    boolean dataSent = false;
                    // The head element is written before it is removed, so a write that throws
                    // leaves it at the head to be tried again after 50 ms.
                    while ( GameSession.getOutQueue( this.session ).size() > 0 &&
                            GameSession.writeBlocked == false &&
                            ( GameSession.writerStopped == false && GameSession.writePaused == false ) )
                    {
                        GameSession.getOutputStream( this.session ).write( (byte[]) GameSession.getOutQueue( this.session ).elementAt( 0 ) );
                        GameSession.getOutQueue( this.session ).removeElementAt( 0 );
                        dataSent = true;
                    }
                    // One flush covers the whole burst. With the default writeIntervalMs of 1000,
                    // bursts go out at most once a second.
                    if ( dataSent == true )
                    {
                        GameSession.getOutputStream( this.session ).flush();
                        Thread.sleep( GameSession.writeIntervalMs );
                    }
                    else
                    {
                        Thread.sleep( 50L );
                    }
                }
                catch ( Exception e )
                {
                    Thread.sleep( 50L );
                }
            }
            // Unsent packets are discarded rather than kept for the next connection.
            this.session.clearQueue();
            if ( GameSession.getOutputStream( this.session ) != null )
            {
                try
                {
                    GameSession.getOutputStream( this.session ).close();
                }
                catch ( Exception e )
                {
                    ;
                }
                GameSession.setOutputStream( this.session, null );
            }
            // Reset so that the OutputPump of the next connect is not stopped at once.
            GameSession.writerStopped = false;
        }
        catch ( Exception e )
        {
            ;
        }
    }
}
