// Stand-in for the multi-instance tool's runtime class lib.Form (the runtime is not in the repo).
package lib;

public class Form extends javax.microedition.lcdui.Form
{
    public Form( String title )
    {
        super( title );
    }
}
