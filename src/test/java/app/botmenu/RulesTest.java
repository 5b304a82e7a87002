/*
 * Checks two helpers. The first is the version token in the connect packet for several server and
 * line numbers, and the second is how StringSplitter.split handles empty pieces.
 */
package app.botmenu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RulesTest
{
    private static String versionToken( int server, int line ) throws Exception
    {
        GameSession.serverNumber = server;
        GameSession.lineNumber = line;
        GameSession.accountName = "a";
        GameSession.password = "p";
        // ISO-8859-1 turns each byte into one char, so the token is the text between "CONNECT "
        // and the first newline.
        String packet = new String( GameSession.buildConnectPacket( "" ), "ISO-8859-1" );
        return packet.substring( "CONNECT ".length(), packet.indexOf( '\n' ) );
    }

    @Test
    public void theConnectTokenFollowsServerAndLine() throws Exception
    {
        assertEquals( "9003", versionToken( 1, 1 ) );
        assertEquals( "ds05", versionToken( 1, 5 ) );
        assertEquals( "dsc2", versionToken( 11, 2 ) );
        assertEquals( "dsb3", versionToken( 7, 3 ) );
        assertEquals( "dsg11", versionToken( 16, 11 ) );
        assertEquals( "dsmo", versionToken( 15, 13 ) );
        assertEquals( "dsv1", versionToken( 27, 4 ) );
        assertEquals( "d012", versionToken( 30, 2 ) );
    }

    @Test
    public void splitKeepsEmptyPieces()
    {
        assertArrayEquals( new String[] { "a", "", "b" }, StringSplitter.split( "a||b", "|" ) );
        // An empty input gives one empty piece, and a trailing separator gives a trailing empty
        // piece.
        assertArrayEquals( new String[] { "" }, StringSplitter.split( "", "|" ) );
        assertArrayEquals( new String[] { "x", "y", "" }, StringSplitter.split( "x]]y]]", "]]" ) );
    }
}
