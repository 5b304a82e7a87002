/*
 * Drives the login path of BotMenuCanvas against a StandIn server process started for each test,
 * and checks from the lines that process prints which packets arrive and in what order. Each test
 * gets a fresh canvas from BehindSplash and sets the static GameSession account fields that the
 * login reads; stop destroys the process after every test.
 */
package app.botmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LoginTest
{
    private BotMenuCanvas canvas;
    private StandIn server;

    @Before
    public void start() throws Exception
    {
        canvas = BehindSplash.start();
        server = new StandIn();
        GameSession.accountName = "alice";
        GameSession.password = "pw";
    }

    @After
    public void stop()
    {
        server.stop();
    }

    @Test
    public void withoutThePurchaseKeyNoConnectionIsOpened() throws Exception
    {
        canvas.leyPressed( -7 );
        // waitFor polls for up to 5 seconds and returns false only if the line never appears, so
        // this test takes that long to pass.
        assertFalse( server.waitFor( "client connected" ) );
    }

    @Test
    public void behindTheKeyTheConnectPacketAndCommandsReachTheServer() throws Exception
    {
        StandIn.connectBehindTheKey( canvas );
        assertTrue( server.printed.toString(), server.waitFor( "> 940.1DS0000.N73.TP.72.0|" ) );
        canvas.gameClient.sendLine( "5" );
        assertTrue( server.printed.toString(), server.waitFor( "> 5" ) );
        // Positions are counted from the first "client connected" line: the connect line, a
        // handshake ending in the shown suffix, account and password, then both commands, in
        // exactly that order.
        int first = server.printed.indexOf( "client connected" );
        assertEquals( "> CONNECT 9003", server.printed.elementAt( first + 1 ) );
        assertTrue( ( (String)server.printed.elementAt( first + 2 ) ).endsWith( "^u^\ufffdkawa" ) );
        assertEquals( "> alice\\x1fpw\\x1eds", server.printed.elementAt( first + 3 ) );
        assertEquals( "> 940.1DS0000.N73.TP.72.0|", server.printed.elementAt( first + 4 ) );
        assertEquals( "> 5", server.printed.elementAt( first + 5 ) );
    }

    @Test
    public void aConnectThatFailsOffersTheLoginKeyAgain() throws Exception
    {
        // freePort closes its socket before returning, so nothing listens at this address and the
        // connect is expected to fail.
        GameSession.serverAddress = "127.0.0.1:" + StandIn.freePort();
        StandIn.connectBehindTheKey( canvas );
        // Polls up to 100 times at 50 ms for connectionState to reach -1 before pressing the key.
        for ( int i = 0; i < 100 && canvas.connectionState != -1; i++ )
        {
            Thread.sleep( 50 );
        }
        canvas.leyPressed( -7 );
        assertTrue( BehindSplash.screen( canvas ).indexOf( "\u767b\u9646\u6e38\u620f......" ) != -1 );
    }
}
