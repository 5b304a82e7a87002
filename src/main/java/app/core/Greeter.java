/*
 * Sends one fixed chat line through the session's client.
 */
package app.core;

public final class Greeter implements Task {
    public final void perform(MenuCanvas session) {
        session.client.sendLine("7 14Lark（包月服）祝大家开心快乐{[R]}");
    }
}
