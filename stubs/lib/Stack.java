// Stand-in for the multi-instance tool's runtime class lib.Stack (the runtime is not in the repo).
package lib;

import java.util.Vector;

/**
 * Base of each copy's Static: the ids of the classes that keep static state, and the calls that
 * rebuild and release that state.
 */
public abstract class Stack
{
    protected Vector ids;

    public Stack( Vector ids )
    {
        this.ids = ids;
    }

    public abstract void cinitclones( int id );

    public abstract void clears( int id );
}
