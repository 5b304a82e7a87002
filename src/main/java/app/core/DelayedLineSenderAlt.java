/*
 * Runs the same loop as `DelayedLineSender`: each non-empty `|`-separated piece is sent as a line,
 * with a 4 s pause after every piece, until `GameState.running` clears.
 */
package app.core;

public final class DelayedLineSenderAlt implements Task {
   public final void perform(MenuCanvas canvas) {
      String[] lines = StringSplitter.split("", "|");

      for (int i = 0; i < lines.length && GameState.running; i++) {
         if (!lines[i].equals("")) {
            canvas.client.sendLine(lines[i]);
         }

         try {
            Thread.sleep(4000L);
         } catch (InterruptedException e) {
         }
      }
   }

   public DelayedLineSenderAlt() {
   }
}
