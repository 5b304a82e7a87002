/*
 * Starts a fresh menu canvas for each test and checks how an InputBox turns text into queued
 * server lines. The text comes either from a script typed through a soft key or from a box built
 * with a fixed prefix. Queued lines are read back from the out queue, and no server is started in
 * this file.
 */
package app.botmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class InputBoxTest
{
    private BotMenuCanvas canvas;

    @Before
    public void start() throws Exception
    {
        canvas = BehindSplash.start();
        GameSession.password = "pw";
    }

    @After
    public void stopTasks()
    {
        // Clears the flag the delayed script sets, so the next test starts with no script marked
        // running.
        GameSession.scriptRunning = false;
    }

    private void enterScript( String script ) throws Exception
    {
        // Sets connectionState to 1 before pressing key -7, the state in which the test expects
        // that key to open the script box.
        canvas.connectionState = 1;
        canvas.leyPressed( -7 );
        InputBox box = (InputBox)BehindSplash.shown( InputBox.class );
        assertEquals( "\u5c01\u5305\u5185\u5bb9", box.getTitle() );
        box.setString( script );
        BehindSplash.press( "\u786e\u5b9a" );
        BehindSplash.shown( BotMenuCanvas.class );
    }

    /** Shows a box with a prefix, the way the canvas's chat and quantity items do. */
    private InputBox showBox( String title, String prefix ) throws Exception
    {
        InputBox box = new InputBox( title, null, 100, 0, BehindSplash.midlet, canvas, prefix );
        BehindSplash.display().setCurrent( box );
        return (InputBox)BehindSplash.shown( InputBox.class );
    }

    @Test
    public void aScriptIsStoredAndEachPieceQueued() throws Exception
    {
        // The empty piece between the two bars adds no line, so two lines are queued; reloading
        // the settings then gives the whole script back, so it was saved.
        enterScript( "map move mapds/lsp 101||npc 1005 0" );
        BehindSplash.assertQueued( canvas, new String[] { "map move mapds/lsp 101", "npc 1005 0" } );

        GameSession.commandScript = "";
        BehindSplash.midlet.loadSettings();
        assertEquals( "map move mapds/lsp 101||npc 1005 0", GameSession.commandScript );
    }

    @Test
    public void aScriptWithADelayRepeatsOnTheTimer() throws Exception
    {
        // The pieces kill and eft are queued, then kill again once the delay after @ has passed,
        // so three lines arrive within the five-second wait.
        enterScript( "kill|eft@100" );
        for ( int i = 0; i < 100 && BehindSplash.queued( canvas ).size() < 3; i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( GameSession.scriptRunning );
        Vector queued = BehindSplash.queued( canvas );
                assertEquals( "kill\n", queued.elementAt( 0 ) );
        assertEquals( "eft\n", queued.elementAt( 1 ) );
        assertEquals( "kill\n", queued.elementAt( 2 ) );
    }

    @Test
    public void aDelayThatDoesNotParseSendsTheListOnce() throws Exception
    {
        GameSession.commandScript = "kill|eft@soon";
        GameSession.scriptRunning = true;
        // With a delay that is not a number, one execute call queues just the two pieces.
        new RepeatingCommandSender().execute( canvas );
        assertEquals( 2, BehindSplash.queued( canvas ).size() );
    }

    @Test
    public void aPrefixedBoxQueuesPrefixAndText() throws Exception
    {
        // The prefix and the typed text are joined with no space: "7 14" and "hello" give "7
        // 14hello".
        showBox( "\u4e16\u754c\u5e7f\u64ad\uff1a", "7 14" ).setString( "hello" );
        BehindSplash.press( "\u786e\u5b9a" );
        BehindSplash.shown( BotMenuCanvas.class );
        BehindSplash.assertQueued( canvas, new String[] { "7 14hello" } );
    }

    @Test
    public void emptyInputQueuesNothing() throws Exception
    {
        showBox( "\u961f\u4f0d\u9891\u9053\uff1a", "7 62" );
        BehindSplash.press( "\u786e\u5b9a" );
        BehindSplash.shown( BotMenuCanvas.class );
        assertEquals( 0, BehindSplash.queued( canvas ).size() );
    }
}
