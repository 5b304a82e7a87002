/*
 * One unit of bot work run against a session. The steps shown send game commands through
 * session.gameClient.
 */
package app.bot;

public interface Step {
	void execute(BotCanvas2 session);
}
