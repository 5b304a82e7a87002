/*
 * A periodic TickAction that queues kill npc through the canvas's gameTask. It sends at once when
 * AutoPlayCanvas reports an actionCount of -1 and the send queue is empty. Otherwise it sends once
 * more than 60 seconds have passed since lastNpcCheckMs, which every send resets.
 */
package unnamed;

/*
 * 挂机监控器。逻辑：
 *   1. 若 packetHandler.actionCount == -1 且当前发送队列为空
 *      → 立即发送 "kill npc"；
 *   2. lastNpcCheckMs 为 0 → 初始化为当前时间；
 *   3. 距上次发送已超过 60 秒 → 再次发送 "kill npc"。
 */
public final class IdleMonitor implements TickAction {

    /**
     * 执行一次空闲监控周期检查。
     */
    public final void execute(MenuCanvas ctx) {
        AutoPlayCanvas handler = ctx.packetHandler;
        if (handler.actionCount == -1 && GameSession.getOutQueue(ctx.gameTask).isEmpty()) {
            ctx.gameTask.sendLine("kill npc");
            GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
            return;
        }
        // The first call that finds a zero timestamp only starts the clock, so the timed path
        // sends nothing until a full minute later.
        if (GameSession.lastNpcCheckMs == 0) {
            GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
        }
        if (AutoPlayCanvas.timeNow() - GameSession.lastNpcCheckMs > 60000) {
            ctx.gameTask.sendLine("kill npc");
            GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
        }
    }
}
