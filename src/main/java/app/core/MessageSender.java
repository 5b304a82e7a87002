/*
 * Sends a fixed script through the session's client, one "|"-separated group at a time, and waits
 * 3 seconds after each group. It stops when the groups run out or when GameState.running turns
 * false. Each group is a multi-line string passed whole to one sendLine call.
 */
package app.core;

// 每隔三秒依次通过客户端发送一组固定的指令行
public final class MessageSender implements Task {
   public final void perform(MenuCanvas session) {
      // Each group holds several newline-separated lines that are sent together. If the splitter
      // keeps the empty parts produced by the trailing run of "|", they send nothing but still add
      // a 3 second wait each.
      final String text = "1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n||||||||||||||||||||||";
      final String[] parts = StringSplitter.split(text, "|");
      for (int i = 0; i < parts.length; i++) {
         // Checked only before each part, so clearing running takes effect after the current pause
         // ends, up to 3 seconds later.
         if (!GameState.running) {
            break;
         }
         if (!parts[i].equals("")) {
            session.client.sendLine(parts[i]);
         }
         // The sleep follows every part, whether empty or not. An interrupt is swallowed and the
         // loop goes on, so only running can end the task early.
         try {
            Thread.sleep(3000L);
         }
         catch (InterruptedException ex) {}
      }
   }
}
