/*
 * Splits `GameState.hostSpec` at its last `@` into a `|`-separated command list and a delay in
 * milliseconds. Each non-empty command is sent, followed by a sleep of that delay. The whole list
 * repeats while `running` stays true and the delay is non-zero. For example, `a|b@5000` sends a,
 * waits 5 s, sends b, waits 5 s, and then repeats. With no `@`, or with an unparsable delay, the
 * list is sent once with no pauses.
 */
package app.core;

public final class RepeatingLineSender implements Task {
   public final void perform(MenuCanvas canvas) {
      long delay = 0L;
      int separatorIndex;
      String script;
      // '@' (64) separates the command list from the delay in milliseconds
      if ((separatorIndex = GameState.hostSpec.lastIndexOf(64)) == -1) {
         script = GameState.hostSpec;
      } else {
         script = GameState.hostSpec.substring(0, separatorIndex);

         try {
            // A bad number leaves `delay` at 0, which limits the run to a single pass.
            delay = Long.parseLong(GameState.hostSpec.substring(separatorIndex + 1));
         } catch (Exception e) {
         }
      }

      String[] lines = StringSplitter.split(script, "|");

      do {
         for (int i = 0; i < lines.length && GameState.running; i++) {
            if (!lines[i].equals("")) {
               canvas.client.sendLine(lines[i]);
            }

            try {
               Thread.sleep(delay);
            } catch (InterruptedException e) {
            }
         }
      } while (GameState.running && delay != 0L);
   }

   public RepeatingLineSender() {
   }
}
