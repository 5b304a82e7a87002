/*
 * Sends one fixed broadcast line to the session when executed.
 */
package app.script;

public final class NoticeStep implements Step {
    public void execute(MenuCanvas canvas) {
        canvas.session.sendLine("7 14Nova（包月服）祝大家开心快乐{[R]}");
    }
}
