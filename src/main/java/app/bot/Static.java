/*
 * Dispatches class ids 0 to 5 to the matching class's static cinitclone or clears method. Classes
 * add their id to the shared registry from their own static initializers, as AdvdMenulet does with
 * 1 and Base64Decoder with 5. Every instance hands that same Vector to the Stack superclass. Ids
 * outside 0 to 5 do nothing.
 */
package app.bot;

import java.util.Vector;

import app.botmenu.Base64Decoder;
import lib.Stack;

// Keeps the ids of classes whose static state can be re-initialised or cleared.
public final class Static extends Stack
{
  private static Vector registry;
  
  static {
    Static.registry = new Vector();
  }
  
  public Static() {
    super(Static.registry);
  }
  
  public static void regClass(final int n) {
    Static.registry.addElement(new Integer(n));
  }
  
  public final void cinitclones(final int n) {
    switch (n) {
      case 0:
        app.bot.ui.widget.menu.CommandBar.cinitclone();
        break;
      case 1:
        AdvdMenulet.cinitclone();
        break;
      case 2:
        GameSession.cinitclone();
        break;
      case 3:
        BotCanvas.cinitclone();
        break;
      case 4:
        BotMenuCanvas.cinitclone();
        break;
      case 5:
        Base64Decoder.cinitclone();
        break;
    }
  }
  
  public final void clears(final int n) {
    switch (n) {
      case 0:
        app.bot.ui.widget.menu.CommandBar.clears();
        break;
      case 1:
        AdvdMenulet.clears();
        break;
      case 2:
        GameSession.clears();
        break;
      case 3:
        BotCanvas.clears();
        break;
      case 4:
        BotMenuCanvas.clears();
        break;
      case 5:
        Base64Decoder.clears();
        break;
    }
  }
}
