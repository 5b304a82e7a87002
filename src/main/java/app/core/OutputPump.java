/*
 * Drains the shared output queue onto the socket's output stream on its own thread. It writes in
 * batches, flushes, then waits `writeDelayMs` before the next batch. It stops once
 * `connectionClosed` is set, the socket is null or `canvas.autoRun` is true. On stopping it
 * discards the queue, closes the output stream and resets `connectionClosed` for the next session.
 */
package app.core;

import java.io.OutputStream;

public final class OutputPump implements Runnable {
   private GameState state;
   private MenuCanvas canvas;

   public OutputPump(MenuCanvas canvas, GameState state) {
      this.state = state;
      this.canvas = canvas;
   }

   public final void run() {
      try {
         while(true) {
            try {
               // If this test fails, control falls through to the shutdown code, so setting
               // `autoRun` also ends the pump.
               if (!GameState.connectionClosed && this.state.getConnection() != null && !this.canvas.autoRun) {
                  boolean dirty = false;

                  // The head is written before it is removed, so a write that throws leaves it
                  // queued for the next attempt. Either gate flag stops the batch without losing
                  // data.
                  while(GameState.getOutputQueue(this.state).size() > 0 && !GameState.writeBlocked && !GameState.connectionClosed && !GameState.writePaused) {
                     GameState.getOutputStream(this.state).write((byte[])GameState.getOutputQueue(this.state).elementAt(0));
                     GameState.getOutputQueue(this.state).removeElementAt(0);
                     dirty = true;
                  }

                  if (dirty) {
                     GameState.getOutputStream(this.state).flush();
                     // Pacing is per batch, not per line. Five queued lines are written together
                     // and then followed by one delay, 1000 ms by default.
                     Thread.sleep(GameState.writeDelayMs);
                  } else {
                     Thread.sleep(50L);
                  }
                  continue;
               }
            } catch (Exception e) {
               Thread.sleep(50L);
               continue;
            }

            this.state.clearQueue();
            if (GameState.getOutputStream(this.state) != null) {
               try {
                  GameState.getOutputStream(this.state).close();
               } catch (Exception e) {
               }

               GameState.setOutputStream(this.state, (OutputStream)null);
            }

            // Resetting the flag here lets a later session start with it clear.
            GameState.connectionClosed = false;
            return;
         }
      } catch (Exception e) {
      }
   }
}
