/*
 * Sends kill to the session immediately when router.actionCount is -1, and otherwise only after
 * more than 60 seconds pass since GameSession.lastCheckTime, which each send resets.
 */
package app.script;

public final class IdleKillCheck implements Step {
    public void execute(MenuCanvas canvas) {
        AutoPlayCanvas router;
        if ((router = canvas.router).actionCount == -1) {
            canvas.session.sendLine("kill");
            GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
        } else {
            // Zero means unset, and stamping the time now delays the first send by a full minute.
            if (GameSession.lastCheckTime == 0L) {
                GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
            }

            // resend "kill" at most once a minute
            if (AutoPlayCanvas.nowMillis() - GameSession.lastCheckTime > 60000L) {
                canvas.session.sendLine("kill");
                GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
            }

        }
    }
}
