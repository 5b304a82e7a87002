// Stand-in for the multi-instance tool's runtime class lib.Canvas (the runtime is not in the repo).
package lib;

import javax.microedition.lcdui.Graphics;

/**
 * Routes painting to PAINT and key presses and releases to leyPressed and leyReleased.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas
{
    public abstract void PAINT( Graphics g );

    protected final void paint( Graphics g )
    {
        PAINT( g );
    }

    protected final void keyPressed( int keyCode )
    {
        leyPressed( keyCode );
    }

    protected final void keyReleased( int keyCode )
    {
        leyReleased( keyCode );
    }

    protected void leyPressed( int keyCode )
    {
    }

    protected void leyReleased( int keyCode )
    {
    }
}
