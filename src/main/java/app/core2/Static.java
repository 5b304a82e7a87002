package app.core2;

import java.util.Vector;

import app.bot.Base64Decoder;
import app.core2.base.util.common.SharedState;
import lib.Stack;

/**
 * Registry of class ids. Each id is dispatched to that class's cinitclone and clears.
 */
public final class Static extends Stack {
   private static Vector staticvector;

   public Static() {
      super(staticvector);
   }

   public static void regClass(int id) {
      // Called from other classes' static initializers. Static's own initializer runs first, so
      // the vector exists by then.
      staticvector.addElement(new Integer(id));
   }

   static {
      staticvector = new Vector();
   }

   /**
    * Ids 0 to 5 must match the numbers each class passes to regClass. An unknown id does nothing.
    */
   public final void cinitclones(int index) {
      switch(index) {
      case 0:
         SharedState.cinitclone();
         return;
      case 1:
         AdvdMenulet.cinitclone();
         return;
      case 2:
         GameState.cinitclone();
         return;
      case 3:
         AutoPlayCanvas.cinitclone();
         return;
      case 4:
         MenuCanvas.cinitclone();
         return;
      case 5:
         Base64Decoder.cinitclone();
      default:
      }
   }

   public final void clears(int index) {
      switch(index) {
      case 0:
         SharedState.clears();
         return;
      case 1:
         AdvdMenulet.clears();
         return;
      case 2:
         GameState.clears();
         return;
      case 3:
         AutoPlayCanvas.clears();
         return;
      case 4:
         MenuCanvas.clears();
         return;
      case 5:
         Base64Decoder.clears();
      default:
      }
   }
}
