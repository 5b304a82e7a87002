/*
 * Sends "kill npc" at once when the round number is -1 and nothing is queued. Otherwise it resends
 * only after 60 seconds since the last send, and the first call starts that clock.
 */
package app.bot;

public final class NpcKillWatchdog implements Step {
  public final void execute(BotCanvas2 game) {
    if (game.packetSink.roundNo == -1 && NetworkSession.getOutQueue(game.gameClient).isEmpty()) {
      game.gameClient.sendLine("kill npc");
      NetworkSession.npcKillStartMs = BotCanvas.now();
    } else {
      if (NetworkSession.npcKillStartMs == 0L) NetworkSession.npcKillStartMs = BotCanvas.now();
      if (BotCanvas.now() - NetworkSession.npcKillStartMs > 60000L) {
        game.gameClient.sendLine("kill npc");
        NetworkSession.npcKillStartMs = BotCanvas.now();
      }
    }
  }
}
