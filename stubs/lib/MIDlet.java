// Stand-in for the multi-instance tool's runtime class lib.MIDlet (the runtime is not in the repo).
package lib;

/**
 * The MIDlet base class the copies extend; the emulator's MIDlet does the work.
 */
public abstract class MIDlet extends javax.microedition.midlet.MIDlet
{
}
