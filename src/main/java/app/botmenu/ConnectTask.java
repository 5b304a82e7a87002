/*
 * Opens the game socket on its own thread and starts the two pump threads that serve it. The steps
 * run in order: mark a connect in progress, close any old socket, decode the session key on the
 * first connect only, open a socket to GameSession.serverAddress, wait one second, store the
 * socket and its streams, clear both stop flags, start InputPump and OutputPump, then queue the
 * connect packet. Any exception along the way ends in client.disconnect().
 */
package app.botmenu;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable
{
    private final GameSession session;

    private BotMenuCanvas client;

    ConnectTask( GameSession session, BotMenuCanvas client )
    {
        this.session = session;
        this.client = client;
    }

    public final void run()
    {
        // Value 2 marks a connect in progress; InputPump asks for a new login at end of stream
        // only when this value is 5.
        GameSession.connectState = 2L;
        try
        {
            // An earlier socket is closed and dropped so its pumps see a null connection and leave
            // their loops.
            if ( GameSession.getSocket( this.session ) != null )
            {
                GameSession.getSocket( this.session ).close();
                GameSession.setSocket( this.session, null );
            }
            Thread.yield();
            System.gc();
            // Runs once, because needsKeyInit starts true and is cleared here. Clearing
            // writePaused and writeBlocked, which both start true, is what lets OutputPump write
            // at all.
            if ( GameSession.needsKeyInit == true )
            {
                // The key is the bytes of the last nine characters of the canvas title, so a title
                // shorter than nine characters throws here and the connect ends in disconnect().
                GameSession.sessionKey = new String( client.decryptXxtea( BotMenuCanvas.base64Decode( GameSession.sessionKey ),
                    client.title.substring( client.title.length() - 9 ).getBytes() ) );
                GameSession.writePaused = false;
                GameSession.writeBlocked = false;
                GameSession.needsKeyInit = false;
            }
            SocketConnection
                conn =
                (SocketConnection)Connector.open( new StringBuffer( String.valueOf( "socket://" ) ).append( GameSession.serverAddress ).toString(), 3, true );
            Thread.sleep( 1000L );
            GameSession.setSocket( this.session, conn );
            GameSession.setInputStream( this.session, GameSession.getSocket( this.session ).openInputStream() );
            GameSession.setOutputStream( this.session, GameSession.getSocket( this.session ).openOutputStream() );
            // Both flags are cleared before the new threads start, so a flag left set by an
            // earlier stop cannot end their loops at once.
            GameSession.readerStopped = false;
            GameSession.writerStopped = false;
            new Thread( new InputPump( client, client.gameClient ) ).start();
            new Thread( new OutputPump( client, client.gameClient ) ).start();
            // The handshake is only queued here; OutputPump writes it once the write flags allow.
            client.gameClient.enqueue( GameSession.buildConnectPacket( GameSession.loginCommand ) );
        }
        catch ( Exception e )
        {
            client.disconnect();
        }
    }
}
