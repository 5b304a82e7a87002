package app.botmenu.ui.widget.softkey;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.botmenu.Static;

/**
 * The soft-key bar along the bottom of a full-screen canvas: the left command's label at the left,
 * the right command's label at the right. It only draws the labels; the canvas handles the soft
 * keys itself.
 */
public final class CommandBar
{
    private static int barColor;
    private static int textColor;
    private Canvas canvas;
    private Font font;
    private Command leftCommand;
    private Command rightCommand;

    static
    {
        // The static block runs regClass before cinitclone sets the colours. clears() zeroes both
        // colours, so the bar draws black on black until cinitclone runs again.
        Static.regClass( 0 );
        cinitclone();
    }

    public CommandBar()
    {
    }

    /**
     * The last argument is accepted for the callers' sake; this bar does not use it.
     */
    public final void attach( Canvas canvas, Font font, Command left, Command right, boolean unused )
    {
        // setLeftCommand, setRightCommand and paint all use canvas and font, so attach must run
        // before any of them.
        this.canvas = canvas;
        this.font = font;
        this.leftCommand = left;
        this.rightCommand = right;
    }

    public final void setLeftCommand( Command command )
    {
        this.leftCommand = command;
        this.canvas.repaint();
    }

    public final void setRightCommand( Command command )
    {
        this.rightCommand = command;
        this.canvas.repaint();
    }

    /**
     * The bar is the font height + 5 pixels high, the strip the canvas keeps free at the bottom.
     */
    public final void paint( Graphics g )
    {
        int width = this.canvas.getWidth();
        int height = this.canvas.getHeight();
        // With a 16-pixel font the bar is 21 pixels high and is filled from height - 21 down to
        // the bottom edge.
        int barHeight = this.font.getHeight() + 5;
        g.setColor( barColor );
        g.fillRect( 0, height - barHeight, width, barHeight );
        g.setFont( this.font );
        g.setColor( textColor );
        // A null command leaves its side of the bar empty. Labels sit 2 pixels in from the edges
        // and 2 pixels above the bottom.
        if ( this.leftCommand != null )
        {
            g.drawString( this.leftCommand.getLabel(), 2, height - 2, Graphics.LEFT | Graphics.BOTTOM );
        }
        if ( this.rightCommand != null )
        {
            g.drawString( this.rightCommand.getLabel(), width - 2, height - 2, Graphics.RIGHT | Graphics.BOTTOM );
        }
    }

    public static void cinitclone()
    {
        barColor = 0x303030;
        textColor = 0xFFFFFF;
    }

    public static void clears()
    {
        barColor = 0;
        textColor = 0;
    }
}
