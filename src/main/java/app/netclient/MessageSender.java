package app.netclient;

public final class MessageSender implements GameAction {
    /**
     * facebookRecord is "line|line|...@delay", split at the last '@' (char 64). Example:
     * "a|b@5000" sends "a", waits 5000 ms, sends "b", waits again, and repeats while looping. A
     * missing or non-numeric delay gives 0, which makes one pass only.
     */
    public final void execute(MainCanvas _canvas) {
        String[] _msgs = null;
        String _msg = null;
        long _delay = 0;
        int _pos;
        if ((_pos = NetSession.facebookRecord.lastIndexOf(64)) != -1) {
            _msg = NetSession.facebookRecord.substring(0, _pos);
            try {
                _delay = Long.parseLong(NetSession.facebookRecord.substring(_pos + 1));
            } catch (Exception _ex) {
            }
        } else {
            _msg = NetSession.facebookRecord;
        }
        _msgs = StringSplitter.split(_msg, "|");
        do {
            int _idx = 0;
            while (_idx < _msgs.length && NetSession.looping) {
                // Empty entries send nothing but still wait.
                if (!_msgs[_idx].equals("")) {
                    _canvas.gameClient.enqueueLine(_msgs[_idx]);
                }
                try {
                    Thread.sleep(_delay);
                } catch (InterruptedException _ex) {
                }
                ++_idx;
            }
        } while (NetSession.looping && _delay != 0);
    }
}
