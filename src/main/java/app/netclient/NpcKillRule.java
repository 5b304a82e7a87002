package app.netclient;

public final class NpcKillRule implements GameAction {
    /**
     * Sends "kill npc" at once when roundCount is -1 and nothing is queued. Otherwise it sends at
     * most once per 60000 units of AutoPlayCanvas.getTime: with a stamp of 10000, the next timed
     * send comes once the time passes 70000.
     */
    public final void execute(MainCanvas _canvas) {
        AutoPlayCanvas _pkt = _canvas.packetHandler;
        if (_pkt.roundCount == -1 && NetSession.getOutQueue(_canvas.gameClient).isEmpty()) {
            _canvas.gameClient.enqueueLine("kill npc");
            Object _marker = null;
            long _stamp = 0L;
            Object _owner = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
        } else {
            // A zero stamp means the timer has not started; starting it here delays the first
            // timed send by a full interval.
            if (NetSession.lastNpcCheckTime == 0) {
                Object _marker = null;
                long _stamp = 0L;
                Object _owner = null;
                NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            }
            Object _marker = null;
            long _stamp = 0L;
            Object _owner = null;
            if (AutoPlayCanvas.getTime() - NetSession.lastNpcCheckTime > 60000) {
                _canvas.gameClient.enqueueLine("kill npc");
                Object _nextMarker = null;
                long _nextStamp = 0L;
                Object _nextOwner = null;
                NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            }
        }
    }
}
