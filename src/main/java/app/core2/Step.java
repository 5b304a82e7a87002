/*
 * Contract for one action run against a screen and its session.
 */
package app.core2;

public interface Step {
  void execute(MenuCanvas screen);
}
