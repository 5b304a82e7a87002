// Stand-in for the multi-instance tool's runtime class lib.Display (the runtime is not in the repo).
package lib;

import javax.microedition.lcdui.Displayable;

/**
 * Hands the calls on to the emulator's Display of the same MIDlet.
 */
public final class Display
{
    private javax.microedition.lcdui.Display display;

    private Display( javax.microedition.lcdui.Display display )
    {
        this.display = display;
    }

    public static Display getDisplay( javax.microedition.midlet.MIDlet midlet )
    {
        return new Display( javax.microedition.lcdui.Display.getDisplay( midlet ) );
    }

    public final void setCurrent( Displayable displayable )
    {
        this.display.setCurrent( displayable );
    }

    public final Displayable getCurrent()
    {
        return this.display.getCurrent();
    }
}
