/*
 * Checks the main menu and the stopping of tasks on a canvas started through BehindSplash, using
 * BehindSplash.queued to see the lines the canvas would send. runRepeatingTask starts the command
 * script through startDefaultTask and waits until something is queued. assertStopped then requires
 * both script flags to be cleared and the queue size to stay unchanged across a 300 ms gap. The
 * ScheduledJob tests run a single job on the test thread and compare the lines it queued.
 */
package app.botmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

public class MenuTest
{
    private BotMenuCanvas canvas;

    @Before
    public void start() throws Exception
    {
        canvas = BehindSplash.start();
        GameSession.password = "pw";
    }

    private void runRepeatingTask() throws Exception
    {
        GameSession.commandScript = "kill@50";
        canvas.startDefaultTask();
        // Waits up to 5 seconds (100 x 50 ms) for the first queued line, so a task that never
        // sends still reaches the assertion below.
        for ( int i = 0; i < 100 && BehindSplash.queued( canvas ).size() == 0; i++ )
        {
            Thread.sleep( 50 );
        }
        assertTrue( GameSession.scriptRunning );
    }

    private void assertStopped() throws Exception
    {
        assertFalse( GameSession.scriptRunning );
        assertFalse( GameSession.autoMode );
        // The first sleep lets a send that is already under way land before the count is taken;
        // the second gives a task that is still running time to add more.
        Thread.sleep( 200 );
        int sent = BehindSplash.queued( canvas ).size();
        Thread.sleep( 300 );
        assertEquals( sent, BehindSplash.queued( canvas ).size() );
    }

    @Test
    public void theLeftSoftKeyOpensTheEightItemMainMenu() throws Exception
    {
        canvas.leyPressed( -6 );
        String screen = BehindSplash.screen( canvas );
        String[] items = { "\u5e38\u7528\u6307\u4ee4", "\u804a\u5929\u6307\u4ee4", "\u8fdb\u6218\u5730\u56fe", "\u6e38\u620f\u4efb\u52a1",
            "\u505c\u6b62\u4efb\u52a1", "\u8fdb\u6218\u6307\u4ee4", "\u53c2\u6570\u8bbe\u7f6e", "\u6ce8\u9500\u9000\u51fa" };
        for ( int i = 0; i < items.length; i++ )
        {
            // Each label must appear as a space, its 1-based number, a dot, the label and a
            // newline, so every label is tied to its own number.
            assertTrue( screen, screen.indexOf( " " + ( i + 1 ) + "." + items[i] + "\n" ) != -1 );
        }
        assertTrue( screen, screen.indexOf( "\u9009\u62e9" ) != -1 && screen.indexOf( "\u53d6\u6d88" ) != -1 );
    }

    @Test
    public void stopTaskInTheMenuStopsTheRunningTask() throws Exception
    {
        runRepeatingTask();
        canvas.leyPressed( -6 );
        int down = canvas.getKeyCode( Canvas.DOWN );
        // Four DOWN presses reach the fifth menu item before -6 selects it.
        for ( int i = 0; i < 4; i++ )
        {
            canvas.leyPressed( down );
        }
        canvas.leyPressed( -6 );
        assertStopped();
    }

    @Test
    public void keyOneStopsTheRunningTask() throws Exception
    {
        runRepeatingTask();
        canvas.leyPressed( 49 );
        assertStopped();
        assertTrue( BehindSplash.screen( canvas ).indexOf( "\u5df2\u7ecf\u505c\u6b62\u5168\u90e8\u4efb\u52a1\uff01" ) != -1 );
    }

    @Test
    public void idleWatcherSendsKillWhenNoFightIsOn() throws Exception
    {
        new ScheduledJob( canvas, new IdleWatcher() ).run();
        BehindSplash.assertQueued( canvas, new String[] { "kill" } );
    }

    @Test
    public void moveNpcSenderSendsItsRoute() throws Exception
    {
        // The job runs with scriptRunning set, and the flag is reset afterwards because
        // GameSession fields are static and shared by all tests.
        GameSession.scriptRunning = true;
        new ScheduledJob( canvas, new MoveNpcSender() ).run();
        GameSession.scriptRunning = false;
        BehindSplash.assertQueued( canvas, new String[] { "map move mapds/lsp 101", "npc 1006 0", "npc 1000 1", "yes" } );
    }

    /**
     * The timeout fails the test if the job keeps looping instead of ending on its empty list.
     */
    @Test( timeout = 5000 )
    public void aTaskWithAnEmptyListEndsWithoutSending() throws Exception
    {
        GameSession.scriptRunning = true;
        new ScheduledJob( canvas, new FastEmptyPayloadSender() ).run();
        GameSession.scriptRunning = false;
        BehindSplash.assertQueued( canvas, new String[0] );
    }
}
