package app.botmenu;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Test MIDlet that stands where the program is once the splash has passed: startApp only keeps
 * the instance, and start() makes AutoPlayer.shutdown()'s calls.
 */
public class BehindSplash extends AdvdMenulet
{
    /**
     * This is static so every test reaches the one MIDlet the emulator started. It is set when the
     * emulator calls startApp.
     */
    static BehindSplash midlet;

    public void startApp()
    {
        midlet = this;
    }

    /** Starts the emulator once, resets the session statics, and shows a new menu canvas. */
    static BotMenuCanvas start() throws Exception
    {
        // The emulator is started only until startApp has kept an instance; later calls reuse the
        // running MIDlet.
        if ( midlet == null )
        {
            Headless.main( new String[] { "--usesystemclassloader", "--rms", "memory", BehindSplash.class.getName() } );
        }
        // clears must run before cinitclone, so each test starts from the initial session values
        // and not from the last test's values.
        GameSession.clears();
        GameSession.cinitclone();
        // The screen is recorded so the wait below ends only when a new menu canvas is shown, not
        // the one from the previous test.
        Displayable before = display().getCurrent();
        midlet.resetStores();
        midlet.reloadSettings();
        // This waits at most 100 × 50 ms, which is 5 seconds.
        for ( int i = 0; i < 100 && ( display().getCurrent() == before || !( display().getCurrent() instanceof BotMenuCanvas ) ); i++ )
        {
            Thread.sleep( 50 );
        }
        return (BotMenuCanvas)shown( BotMenuCanvas.class );
    }

    static DisplayAccess display()
    {
        javax.microedition.lcdui.Display.getDisplay( midlet );
        return MIDletBridge.getMIDletAccess( midlet ).getDisplayAccess();
    }

    /** Waits for a screen of the type to be current, and returns it. */
    static Displayable shown( Class type ) throws InterruptedException
    {
        for ( int i = 0; i < 100 && !type.isInstance( display().getCurrent() ); i++ )
        {
            Thread.sleep( 50 );
        }
        // Once the 5 seconds are up, the error names the wanted type and the screen actually
        // shown.
        if ( !type.isInstance( display().getCurrent() ) )
        {
            throw new AssertionError( type.getName() + " is not shown but " + display().getCurrent() );
        }
        return display().getCurrent();
    }

    /** Chooses the current screen's command of that label, as its soft key would. */
    static void press( String label )
    {
        Vector commands = display().getCurrentUI().getCommandsUI();
        for ( int i = 0; i < commands.size(); i++ )
        {
            CommandUI command = (CommandUI)commands.elementAt( i );
            // Labels are compared exactly, and the first matching command is chosen.
            if ( command.getCommand().getLabel().equals( label ) )
            {
                display().commandAction( command.getCommand(), display().getCurrent() );
                return;
            }
        }
        throw new AssertionError( "no command " + label );
    }

    /** The lines queued for the server, oldest first. */
    static Vector queued( BotMenuCanvas canvas ) throws Exception
    {
        Vector queue = GameSession.getOutQueue( canvas.gameClient );
        Vector lines = new Vector();
        for ( int i = 0; i < queue.size(); i++ )
        {
            // The queue holds UTF-8 byte arrays; one entry may hold several lines joined by
            // newlines.
            lines.addElement( new String( (byte[])queue.elementAt( i ), "UTF-8" ) );
        }
        return lines;
    }

    /** Asserts that exactly these lines, oldest first, are queued for the server. */
    static void assertQueued( BotMenuCanvas canvas, String[] lines ) throws Exception
    {
        Vector expected = new Vector();
        for ( int i = 0; i < lines.length; i++ )
        {
            // Each queued entry ends with a single newline, so the expected text adds one per
            // entry.
            expected.addElement( lines[i] + "\n" );
        }
        org.junit.Assert.assertEquals( expected, queued( canvas ) );
    }

    /** Waits up to 5 seconds for the reader to hold a whole body of that length, framed by its header. */
    static void assertWholeFrameRead( BotMenuCanvas canvas, int length ) throws InterruptedException
    {
        for ( int i = 0; i < 100 && GameSession.getReadOffset( canvas.gameClient ) < length; i++ )
        {
            Thread.sleep( 50 );
        }
        // The checksum of the packet buffer is the length decoded from the header, so all three
        // values must equal the body length.
        org.junit.Assert.assertEquals( length, BotMenuCanvas.computeChecksum( GameSession.getPacketBuffer( canvas.gameClient ) ) );
        org.junit.Assert.assertEquals( length, GameSession.getReadBuffer( canvas.gameClient ).length );
        org.junit.Assert.assertEquals( length, GameSession.getReadOffset( canvas.gameClient ) );
    }

    /** Every string the canvas draws, one a line: title, chat lines, menu and soft-key labels. */
    static String screen( BotMenuCanvas canvas )
    {
        final StringBuffer drawn = new StringBuffer();
        // Only drawString records anything, in paint order; the other calls are overridden to do
        // nothing.
        canvas.PAINT( new Graphics()
        {
            public void drawString( String text, int x, int y, int anchor )
            {
                drawn.append( text ).append( '\n' );
            }

            public void setColor( int rgb )
            {
            }

            public void setColor( int red, int green, int blue )
            {
            }

            public void setFont( Font font )
            {
            }

            public void setClip( int x, int y, int width, int height )
            {
            }

            public void drawLine( int x1, int y1, int x2, int y2 )
            {
            }

            public void drawRect( int x, int y, int width, int height )
            {
            }

            public void fillRect( int x, int y, int width, int height )
            {
            }
        } );
        return drawn.toString();
    }
}
