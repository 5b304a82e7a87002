/*
 * Sends one fixed text line through the session's game client, with no state checks.
 */
package app.bot;

public final class SendMessageStep implements Step {

	public final void execute(BotCanvas2 session) {
		session.gameClient.sendLine("7 14Nova（包月服）祝大家开心快乐{[R]}");
	}
}
