/*
 * Sends one fixed chat line through the screen's game session when run.
 */
package app.core2;

public final class GreetingSender implements Step {
  public final void execute(MenuCanvas screen) {
    screen.gameSession.sendLine("7 14Tester\uff08\u5305\u6708\u670d\uff09\u795d\u5927\u5bb6\u5f00\u5fc3\u5feb\u4e50{[R]}");
  }
}
