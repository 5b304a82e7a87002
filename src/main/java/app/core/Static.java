/*
 * Resets static state by class id. Classes register their id in a shared Vector, which is also
 * handed to the Stack base, and cinitclones or clears map an id to that class's static reset
 * method.
 */
package app.core;

import java.util.Vector;

import lib.Stack;

// 按注册的编号重置各类的静态状态
public final class Static extends Stack {
   /**
    * Shared by every Static instance; ids stay in registration order and duplicates are kept.
    */
   private static Vector staticvector = new Vector();

   public Static() {
      super(staticvector);
   }

   public static void regClass(final int classId) {
      staticvector.addElement(new Integer(classId));
   }

   /**
    * Any n outside 0 to 5 matches no case and does nothing. Adding a class needs a case here and
    * one in clears, both with the same id.
    */
   public final void cinitclones(final int n) {
      switch (n) {
         case 0: {
            app.core.shared.state.reset.SharedState.cinitclone();
            break;
         }
         case 1: {
            AdvdMenulet.cinitclone();
            break;
         }
         case 2: {
            GameState.cinitclone();
            break;
         }
         case 3: {
            BotCanvas.cinitclone();
            break;
         }
         case 4: {
            MenuCanvas.cinitclone();
            break;
         }
         case 5: {
            Base64Table.cinitclone();
            break;
         }
      }
   }

   public final void clears(final int n) {
      switch (n) {
         case 0: {
            app.core.shared.state.reset.SharedState.clears();
            break;
         }
         case 1: {
            AdvdMenulet.clears();
            break;
         }
         case 2: {
            GameState.clears();
            break;
         }
         case 3: {
            BotCanvas.clears();
            break;
         }
         case 4: {
            MenuCanvas.clears();
            break;
         }
         case 5: {
            Base64Table.clears();
            break;
         }
      }
   }
}
