/*
 * Shares one canvas and one StandIn server process across all tests. connect() starts the canvas,
 * sets the credentials, logs in with the key flags cleared, and waits until the server prints the
 * client's first line; stop() ends the process. Every test drives that one live connection.
 */
package app.botmenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One connection to the game-server stand-in, made from behind the purchase key.
 */
public class ConnectionTest
{
    private static BotMenuCanvas canvas;
    private static StandIn server;

    @BeforeClass
    public static void connect() throws Exception
    {
        canvas = BehindSplash.start();
        server = new StandIn();
        GameSession.accountName = "alice";
        GameSession.password = "pw";
        StandIn.connectBehindTheKey( canvas );
        // Passing the printed lines as the message shows everything the server got if the first
        // line never arrives.
        assertTrue( server.printed.toString(), server.waitFor( "> 940.1DS0000.N73.TP.72.0|" ) );
    }

    @AfterClass
    public static void stop()
    {
        server.stop();
    }

    @Test
    public void queuedLinesWaitWhileWritingIsBlockedOrPaused() throws Exception
    {
        GameSession.writeBlocked = true;
        canvas.gameClient.sendLine( "eft" );
        // A false waitFor takes its full five seconds, which shows the line stayed queued while
        // the flag was set.
        assertFalse( server.waitFor( "> eft" ) );
        GameSession.writeBlocked = false;
        assertTrue( server.waitFor( "> eft" ) );

        GameSession.writePaused = true;
        canvas.gameClient.sendLine( "cnt" );
        assertFalse( server.waitFor( "> cnt" ) );
        GameSession.writePaused = false;
        assertTrue( server.waitFor( "> cnt" ) );
    }

    @Test
    public void theReaderTakesATypedLineAsOneWholeFrame() throws Exception
    {
        // Nine characters plus the newline the server adds give a ten-byte body.
        server.type( "<r>auto 1" );
        BehindSplash.assertWholeFrameRead( canvas, 10 );
    }

    @Test
    public void aFrameBodyIsUnchainedAndItsLengthReadFromTheHeader() throws Exception
    {
        // 300 is 0x012C, so the header holds 0x2C and then 0x01, each XORed with 0xA5, low byte
        // first.
        byte[] header = { (byte)( 300 & 0xFF ^ 0xA5 ), (byte)( 300 >> 8 ^ 0xA5 ) };
        assertEquals( 300, BotMenuCanvas.computeChecksum( header ) );

        byte[] plain = "<r>auto 1\n".getBytes( "UTF-8" );
        byte[] body = new byte[plain.length];
        byte previous = header[0];
        for ( int i = 0; i < plain.length; i++ )
        {
            // Each body byte is XORed with the previous encoded byte, starting from the first
            // header byte, the way GameServer.frame encodes.
            previous = body[i] = (byte)( plain[i] ^ previous );
        }
        BotMenuCanvas.xorChain( body, header[0] );
        assertArrayEquals( plain, body );
    }
}
