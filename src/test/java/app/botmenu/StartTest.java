/*
 * Launches AdvdMenulet itself in the headless emulator and checks that afterwards some MIDlet is
 * current but it is not an AdvdMenulet.
 */
package app.botmenu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class StartTest
{
    @Test
    public void withoutItsResourceTheSplashEndsTheMidlet() throws Exception
    {
        Headless.main( new String[] { "--usesystemclassloader", "--rms", "memory", AdvdMenulet.class.getName() } );
        assertTrue( MIDletBridge.getCurrentMIDlet() != null );
        assertFalse( MIDletBridge.getCurrentMIDlet() instanceof AdvdMenulet );
    }
}
