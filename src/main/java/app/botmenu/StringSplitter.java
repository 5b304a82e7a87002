package app.botmenu;

import java.util.Vector;

public final class StringSplitter extends Base64Decoder
{
    /**
     * Splits the input string into tokens at every occurrence of the delimiter.
     * Empty tokens (between consecutive delimiters) are preserved in the
     * result array.
     */
    public static String[] split( String input, String delim )
    {
        Vector tokens = new Vector();
        String remaining = input;
        // An empty delim splits nothing: indexOf("") is always 0, so remaining would never shrink.
        int delimPos = remaining.indexOf( delim );
        while ( delimPos >= 0 && delim.length() > 0 )
        {
            tokens.addElement( remaining.substring( 0, delimPos ) );
            remaining = remaining.substring( delimPos + delim.length() );
            delimPos = remaining.indexOf( delim );
        }
        // The text after the last delimiter is always added. An empty input therefore gives one
        // empty token: "a||b" gives { "a", "", "b" }.
        tokens.addElement( remaining );
        String[] result = new String[tokens.size()];
        if ( tokens.size() > 0 )
        {
            for ( int i = 0; i < tokens.size(); i++ )
            {
                result[i] = (String)tokens.elementAt( i );
            }
        }
        return result;
    }
}
