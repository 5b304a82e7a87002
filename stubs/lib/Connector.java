// Stand-in for the multi-instance tool's runtime class lib.Connector (the runtime is not in the repo).
package lib;

import java.io.IOException;

import javax.microedition.io.Connection;

public final class Connector
{
    public static Connection open( String name, int mode, boolean timeouts ) throws IOException
    {
        return javax.microedition.io.Connector.open( name, mode, timeouts );
    }
}
