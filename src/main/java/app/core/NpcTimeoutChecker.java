/*
 * Sends `kill npc` at once when the sender's `turnCount` is -1 and nothing is queued. Otherwise it
 * sends it at most once every 60 s, measured from `npcSeenTime`.
 */
package app.core;

public final class NpcTimeoutChecker implements Task {
   public final void perform(MenuCanvas canvas) {
      if (canvas.sender.turnCount == -1 && GameState.getOutputQueue(canvas.client).isEmpty()) {
         canvas.client.sendLine("kill npc");
         GameState.npcSeenTime = BotCanvas.timeMillis();
      } else {
         // Zero means the timer has not started, so the first call only starts it.
         if (GameState.npcSeenTime == 0L) {
            GameState.npcSeenTime = BotCanvas.timeMillis();
         }

         if (BotCanvas.timeMillis() - GameState.npcSeenTime > 60000L) {
            canvas.client.sendLine("kill npc");
            GameState.npcSeenTime = BotCanvas.timeMillis();
         }

      }
   }
}
