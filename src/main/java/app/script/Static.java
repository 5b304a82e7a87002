/*
 * Maps small integer class ids to each class's static reset methods. Classes register their id
 * through regClass in their static initializers (AdvdMenulet registers 1) into one shared Vector,
 * which the constructor passes to the Stack superclass. cinitclones(n) and clears(n) send id n to
 * that class's cinitclone or clears. Ids 0 to 5 are mapped; any other id does nothing.
 */
package app.script;

import java.util.Vector;

import app.script.ui.widget.bar.CommandBar;
import lib.Stack;

public final class Static
extends Stack {
    /**
     * Shared by every instance and filled in class-loading order, since addElement appends.
     */
    private static Vector staticvector = new Vector();

    public Static() {
        super(staticvector);
    }

    public static void regClass(int n) {
        // Registering the same id twice stores it twice, because Vector keeps duplicates.
        Static.staticvector.addElement(new Integer(n));
    }

    public final void cinitclones(int n) {
        // This id table and the one in clears must stay in step with the ids the classes pass to
        // regClass.
        switch (n) {
            case 0: {
                CommandBar.cinitclone();
                return;
            }
            case 1: {
                AdvdMenulet.cinitclone();
                return;
            }
            case 2: {
                GameSession.cinitclone();
                return;
            }
            case 3: {
                AutoPlayCanvas.cinitclone();
                return;
            }
            case 4: {
                MenuCanvas.cinitclone();
                return;
            }
            case 5: {
                Base64.cinitclone();
                // Uses break where the other cases use return; the effect is the same, since
                // nothing follows the switch.
                break;
            }
            default: {
                break;
            }
        }
    }

    public final void clears(int n) {
        switch (n) {
            case 0: {
                CommandBar.clears();
                return;
            }
            case 1: {
                AdvdMenulet.clears();
                return;
            }
            case 2: {
                GameSession.clears();
                return;
            }
            case 3: {
                AutoPlayCanvas.clears();
                return;
            }
            case 4: {
                MenuCanvas.clears();
                return;
            }
            case 5: {
                Base64.clears();
                break;
            }
            default: {
                break;
            }
        }
    }
}
