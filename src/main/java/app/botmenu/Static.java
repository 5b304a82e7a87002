package app.botmenu;

import java.util.Vector;

import app.botmenu.ui.widget.softkey.CommandBar;
import lib.Stack;

public final class Static extends Stack {

   /**
    * Each class adds its id here from its static block as it loads.
    */
   private static Vector staticvector = new Vector();

   public Static() {
      super(staticvector);
   }

   public static void regClass(int id) {
      staticvector.addElement(new Integer(id));
   }

   // Re-runs the static initializer of the class registered under the given id.
   public final void cinitclones(int id) {
      // Ids must match what each class passes to regClass, for example 1 for AdvdMenulet and 5 for
      // Base64Decoder. Any unknown id does nothing.
      switch(id) {
      case 0:
         CommandBar.cinitclone();
         break;
      case 1:
         AdvdMenulet.cinitclone();
         break;
      case 2:
         GameSession.cinitclone();
         break;
      case 3:
         AutoPlayer.initStatics();
         break;
      case 4:
         BotMenuCanvas.cinitclone();
         break;
      case 5:
         Base64Decoder.cinitclone();
      }

   }

   // Releases the static state of the class registered under the given id.
   public final void clears(int id) {
      // After a clear, the class's statics stay released until cinitclones runs for the same id.
      switch(id) {
      case 0:
         CommandBar.clears();
         break;
      case 1:
         AdvdMenulet.clears();
         break;
      case 2:
         GameSession.clears();
         break;
      case 3:
         AutoPlayer.clears();
         break;
      case 4:
         BotMenuCanvas.clears();
         break;
      case 5:
         Base64Decoder.clears();
      }

   }
}
