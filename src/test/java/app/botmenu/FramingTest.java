package app.botmenu;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * A server on this machine that sends a frame's header in two pieces, as a network may deliver it.
 */
public class FramingTest
{
    @Test
    public void aHeaderThatArrivesInTwoReadsStillFramesTheBody() throws Exception
    {
        BotMenuCanvas canvas = BehindSplash.start();
        // Port 0 picks a free port. The socket binds to loopback only, with a backlog of 1.
        ServerSocket server = new ServerSocket( 0, 1, InetAddress.getByName( "127.0.0.1" ) );
        GameSession.serverAddress = "127.0.0.1:" + server.getLocalPort();
        GameSession.accountName = "alice";
        GameSession.password = "pw";
        StandIn.connectBehindTheKey( canvas );
        Socket client = server.accept();
        client.setTcpNoDelay( true );
        // The pumps start together, so the connect packet's first byte means the reader waits.
        client.getInputStream().read();
        Thread.sleep( 300 );
        OutputStream out = client.getOutputStream();
        // 10 ^ 0xA5 is the low length byte, and the 0xA5 that follows decodes to a high byte of 0.
        // Together they give a 10-byte body.
        out.write( 10 ^ 0xA5 );
        out.flush();
        // The pause lets the reader take the first header byte on its own before the rest arrives.
        Thread.sleep( 300 );
        out.write( new byte[] { (byte)0xA5, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 } );
        out.flush();
        BehindSplash.assertWholeFrameRead( canvas, 10 );
        client.close();
        server.close();
    }
}
