// Stand-in for the game's server, which can't be had: a plain one for this machine only. It accepts
// app.botmenu's client on 127.0.0.1, prints what the client sends and sends what its operator types.
package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Usage: GameServer PORT; it ends with its standard input. Clients are served one at a time.
 * Every line a client sends is printed as it arrives, with bytes below 0x20 shown as \xNN. Every
 * line typed on standard input goes to the client as one frame the way InputPump reads it: a 2-byte
 * header holding the body length XOR 0xA5A5, then the body (the line plus '\n', UTF-8) chained from
 * the first header byte, as BotMenuCanvas.xorChain undoes it.
 */
public final class GameServer
{
    private static OutputStream client;

    public static void main( String[] args ) throws Exception
    {
        final ServerSocket listener = new ServerSocket( Integer.parseInt( args[0] ), 1, InetAddress.getByName( "127.0.0.1" ) );
        System.out.println( "listening on 127.0.0.1:" + listener.getLocalPort() );
        Thread acceptor = new Thread()
        {
            public void run()
            {
                while ( true )
                {
                    try
                    {
                        Socket socket = listener.accept();
                        System.out.println( "client connected" );
                        client = socket.getOutputStream();
                        printLines( socket.getInputStream() );
                        client = null;
                        socket.close();
                        System.out.println( "client disconnected" );
                    }
                    catch ( Exception e )
                    {
                        System.out.println( "error: " + e );
                    }
                }
            }
        };
        acceptor.setDaemon( true );
        acceptor.start();
        BufferedReader operator = new BufferedReader( new InputStreamReader( System.in, "UTF-8" ) );
        String line;
        while ( ( line = operator.readLine() ) != null )
        {
            OutputStream out = client;
            if ( out == null )
            {
                System.out.println( "no client" );
                continue;
            }
            out.write( frame( line ) );
            out.flush();
        }
    }

    private static void printLines( InputStream in ) throws Exception
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ( ( b = in.read() ) != -1 )
        {
            if ( b == '\n' )
            {
                System.out.println( "> " + new String( line.toByteArray(), "UTF-8" ) );
                line.reset();
            }
            else if ( b < 0x20 )
            {
                line.write( ( "\\x" + Integer.toHexString( 0x100 | b ).substring( 1 ) ).getBytes() );
            }
            else
            {
                line.write( b );
            }
        }
    }

    private static byte[] frame( String line ) throws Exception
    {
        byte[] body = ( line + "\n" ).getBytes( "UTF-8" );
        int n = body.length;
        byte[] frame = new byte[n + 2];
        frame[0] = (byte)( ( n & 0xFF ) ^ 0xA5 );
        frame[1] = (byte)( ( ( n >> 8 ) & 0xFF ) ^ 0xA5 );
        byte previous = frame[0];
        for ( int i = 0; i < n; i++ )
        {
            previous = (byte)( body[i] ^ previous );
            frame[i + 2] = previous;
        }
        return frame;
    }
}
