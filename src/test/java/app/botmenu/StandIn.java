package app.botmenu;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.util.Vector;

/**
 * Runs the game-server stand-in (server.GameServer) as its README command does, on a free loopback
 * port, and collects what it prints.
 */
final class StandIn
{
    private Process process;
    final Vector printed = new Vector();
    final int port;

    StandIn() throws Exception
    {
        port = freePort();
        process = new ProcessBuilder( System.getProperty( "java.home" ) + "/bin/java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty( "java.class.path" ), "server.GameServer", String.valueOf( port ) )
            .redirectErrorStream( true ).start();
        final BufferedReader out = new BufferedReader( new InputStreamReader( process.getInputStream(), "UTF-8" ) );
        Thread reader = new Thread()
        {
            public void run()
            {
                try
                {
                    for ( String line; ( line = out.readLine() ) != null; )
                    {
                        printed.addElement( line );
                    }
                }
                catch ( Exception e )
                {
                }
            }
        };
        reader.setDaemon( true );
        reader.start();
        waitFor( "listening on 127.0.0.1:" + port );
        GameSession.serverAddress = "127.0.0.1:" + port;
    }

    /** A loopback port that nothing listens on. */
    static int freePort() throws Exception
    {
        ServerSocket free = new ServerSocket( 0 );
        int port = free.getLocalPort();
        free.close();
        return port;
    }

    /** Waits up to 5 seconds for the stand-in to print the line. */
    boolean waitFor( String line ) throws InterruptedException
    {
        for ( int i = 0; i < 100 && !printed.contains( line ); i++ )
        {
            Thread.sleep( 50 );
        }
        return printed.contains( line );
    }

    void type( String line ) throws Exception
    {
        OutputStream in = process.getOutputStream();
        in.write( ( line + "\n" ).getBytes( "UTF-8" ) );
        in.flush();
    }

    void stop()
    {
        process.destroy();
    }

    /** Connects the canvas from behind the purchase key: the flags ConnectTask clears after it. */
    static void connectBehindTheKey( BotMenuCanvas canvas )
    {
        GameSession.needsKeyInit = false;
        GameSession.writePaused = false;
        GameSession.writeBlocked = false;
        canvas.initFlag = false;
        canvas.login();
    }
}
