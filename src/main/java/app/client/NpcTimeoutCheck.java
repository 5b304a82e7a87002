/*
 * Sends "kill npc" at once when packetHandler.turnCount is -1 and the send queue is empty.
 * Otherwise it sends at most once per 60 seconds, timed from lastNpcTime. For example, if the
 * stamp is t and the client stays busy, the next send comes after t + 60000 ms.
 */
package app.client;

/**
 * NPC超时检测
 * 如果 turnCount==-1 且发送队列为空→发"kill npc"
 * 否则超过60秒未发送时，也发"kill npc"
 */
public final class NpcTimeoutCheck implements StepHandler {

    public final void step(final ChatScreen canvas) {
        final BotCanvas handler = canvas.packetHandler;
        if (handler.turnCount != -1 || !GameSession.getOutQueue(canvas.gameCore).isEmpty()) {
            // A value of 0 means no stamp has been taken yet, so the first busy call only starts
            // the timer.
            if (GameSession.lastNpcTime == 0L) {
                GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
            }
            if (BotCanvas.safeTimeMillis() - GameSession.lastNpcTime > 60000L) {
                canvas.gameCore.sendLine("kill npc");
                GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
            }
            return;
        }
        canvas.gameCore.sendLine("kill npc");
        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
    }
}
