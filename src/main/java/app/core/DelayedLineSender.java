/*
 * Sends each non-empty `|`-separated piece of its script as a line through
 * `canvas.client.sendLine`, pausing 4 s after every piece. It stops early once `GameState.running`
 * is false.
 */
package app.core;

public final class DelayedLineSender implements Task {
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

   public DelayedLineSender() {
   }
}
