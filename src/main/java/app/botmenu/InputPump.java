/*
 * Reader thread for one connection. It reads a two-byte header, sizes a body buffer from it, fills
 * the body across as many reads as needed, XOR-decodes the body with the first header byte and
 * hands it to client.parsePackets. Its loop ends when readerStopped is set, the connection is
 * null, the stream ends, or more than 12000 exceptions have been counted. On exit it tells
 * OutputPump to stop, closes the input, returns the canvas to a login prompt and, after three
 * seconds, may start a LoginWaiter.
 */
package app.botmenu;

public final class InputPump implements Runnable
{
    private GameSession session;
    private BotMenuCanvas client;

    public InputPump( BotMenuCanvas client, GameSession session )
    {
        this.session = session;
        this.client = client;
    }

    public final void run()
    {
        try
        {
            // Counts every exception in this thread's life, not just consecutive ones. Each costs
            // a 50 ms sleep, so reaching 12001 takes at least about 600 seconds.
            int errorCount = 0;
            while ( GameSession.readerStopped == false )
            {
                try
                {
                    if ( errorCount > 12000 )
                    {
                        GameSession.loginNeeded = true;
                        break;
                    }
                    if ( this.session.getConnection() == null )
                    {
                        break;
                    }
                    // A non-null body means a packet is still partly read, so the header step is
                    // skipped and filling resumes.
                    if ( GameSession.getReadBuffer( this.session ) == null )
                    {
                        // Two-byte header: packet length and XOR seed
                        GameSession.setPacketBuffer( this.session, new byte[2] );
                        int bytesRead = 0;
                        int headerRead = 0;
                        // Reading goes on until both header bytes have arrived. A read that returns
                        // no bytes is retried after 50 ms, except end of stream, which stops the reader.
                        while ( headerRead < 2
                            && ( bytesRead = GameSession.getInputStream( this.session ).read( GameSession.getPacketBuffer( this.session ), headerRead, 2 - headerRead ) ) > 0 )
                        {
                            headerRead += bytesRead;
                        }
                        if ( headerRead != 2 )
                        {
                            if ( bytesRead == -1 )
                            {
                                // At end of stream the loop stops either way; only connectState 5
                                // asks for a fresh login.
                                if ( GameSession.connectState == 5L )
                                {
                                    GameSession.loginNeeded = true;
                                    break;
                                }
                                GameSession.loginNeeded = false;
                                break;
                            }
                            Thread.sleep( 50L );
                            continue;
                        }
                        // The body length is the value computeChecksum derives from the two header
                        // bytes; the offset restarts at zero for the new body.
                        GameSession.setReadBuffer( this.session, new byte[BotMenuCanvas.computeChecksum( GameSession.getPacketBuffer( this.session ) )] );
                        GameSession.resetReadOffset( this.session );
                    }
                    if ( GameSession.getReadOffset( this.session ) < GameSession.getReadBuffer( this.session ).length )
                    {
                        // Reading goes on until the body is full or the stream ends, with a 10 ms
                        // pause after each partial read. A read that throws keeps the body and its
                        // offset, so the next pass goes on filling it.
                        while ( GameSession.readerStopped == false )
                        {
                            try
                            {
                                int bytesRead =
                                GameSession.getInputStream( this.session ).read( GameSession.getReadBuffer( this.session ), GameSession.getReadOffset( this.session ),
                                    GameSession.getReadBuffer( this.session ).length - GameSession.getReadOffset( this.session ) );
                                if ( bytesRead == -1 )
                                {
                                    break;
                                }
                                GameSession.addReadOffset( this.session, bytesRead );
                                if ( GameSession.getReadOffset( this.session ) >= GameSession.getReadBuffer( this.session ).length )
                                {
                                    break;
                                }
                                Thread.sleep( 10L );
                            }
                            catch ( Exception e )
                            {
                                // Rethrowing hands the error to the outer catch, which counts it
                                // and sleeps 50 ms.
                                throw e;
                            }
                        }
                    }
                    // A full body is decoded in place, parsed, and then released so the next pass
                    // reads a new header.
                    if ( GameSession.getReadOffset( this.session ) >= GameSession.getReadBuffer( this.session ).length )
                    {
                        BotMenuCanvas.xorChain( GameSession.getReadBuffer( this.session ), GameSession.getPacketBuffer( this.session )[0] );
                        client.parsePackets( GameSession.getReadBuffer( this.session ) );
                        GameSession.setReadBuffer( this.session, null );
                    }
                    else
                    {
                        // The stream ended before the body was full, so the partial body is
                        // dropped.
                        GameSession.setReadBuffer( this.session, null );
                    }
                }
                catch ( Exception e )
                {
                    ++errorCount;
                    Thread.sleep( 50L );
                }
            }
            // Stopping the writer first makes OutputPump leave its loop and close the output side.
            GameSession.writerStopped = true;
            if ( GameSession.getInputStream( this.session ) != null )
            {
                try
                {
                    GameSession.getInputStream( this.session ).close();
                }
                catch ( Exception e )
                {
                    ;
                }
                GameSession.setInputStream( this.session, null );
            }
            // The canvas goes back to a disconnected state with the login command on the right.
            client.connectionState = -1;
            client.commandBar.setRightCommand( BotMenuCanvas.cmdLogin );
            client.repaint();
            // Cleared so that a reader started by a later connect is not stopped at once.
            GameSession.readerStopped = false;
            Thread.sleep( 3000L );
            // Re-login starts only in reconnectMode 0 and only when a stop above set loginNeeded. The
            // flag is cleared first so one stop starts one LoginWaiter.
            if ( GameSession.reconnectMode == 0 && GameSession.loginNeeded == true )
            {
                GameSession.loginNeeded = false;
                new Thread( new LoginWaiter( client, this.session ) ).start();
            }
        }
        catch ( Exception e )
        {
            ;
        }
    }
}
