/*
 * Task that replays a fixed sequence of commands to the game server through the canvas's
 * gameClient, one every three seconds. The sequence is a '|'-separated literal, and each piece,
 * itself several newline-separated lines, goes out in a single sendLine call. The loop checks
 * GameSession.scriptRunning before every piece, so clearing that flag stops the run within about
 * one pause.
 */
package app.botmenu;

public final class MessageSender implements Task {

   /**
    * Runs on the caller's thread and blocks it for three seconds per entry.
    */
   public final void execute(BotMenuCanvas canvas) {
      String script = "1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n||||||||||||||||||||||";
      // Splitting on '|' gives one entry per repeated block, and any empty entries from the
      // trailing run of '|' are skipped below.
      String[] commands = StringSplitter.split("1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n|1 22\n1 1\n1\nyes\nyes\n||||||||||||||||||||||", "|");

      for(int i = 0; i < commands.length; ++i) {
         // Stopping works only through this flag. It is read once per entry and never during the
         // sleep.
         if (!GameSession.scriptRunning) {
            return;
         }

         // Empty entries send nothing but still wait the full three seconds, so the trailing
         // separators lengthen the end of the run.
         if (!commands[i].equals("")) {
            canvas.gameClient.sendLine(commands[i]);
         }

         // Pause between commands sent to the server.
         try {
            Thread.sleep(3000L);
         } catch (InterruptedException e) {
            // An interrupt is swallowed and the loop goes on, so interrupting the thread does not
            // end the run; only scriptRunning does.
            ;
         }
      }

   }
}
