// Stand-in for the multi-instance tool's runtime class lib.TextBox (the runtime is not in the repo).
package lib;

public class TextBox extends javax.microedition.lcdui.TextBox
{
    public TextBox( String title, String text, int maxSize, int constraints )
    {
        super( title, text, maxSize, constraints );
    }
}
