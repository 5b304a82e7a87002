package app.core2;

/**
 * One action run against a chat screen, usually sending lines through its game session.
 */
public interface Step {
  void execute(ChatScreen screen);
}
