/*
 * Reads framed packets from the shared input stream until told to stop, the stream ends, the
 * socket is gone, or too many errors build up. Each packet begins with a two-byte header.
 * `MenuCanvas.checksum` turns the header into a body length, and the body is read in full,
 * XOR-decoded with header byte 0, and handed to `canvas.parsePackets`. On exit the reader sets
 * `connectionClosed`, which stops `OutputPump`, closes the input stream and shows the login
 * command. If a reconnect was requested, it starts a `LoginWaiter`.
 */
package app.core;

import java.io.InputStream;

public final class InputReader implements Runnable {
   private GameState state;
   private MenuCanvas canvas;

   public InputReader(MenuCanvas canvas, GameState state) {
      this.state = state;
      this.canvas = canvas;
   }

   public final void run() {
      try {
         // The count is never reset after a success. Each error is followed by a 50 ms sleep, so
         // crossing 12000 takes at least ten minutes of failures.
         int errorCount = 0;

         while(true) {
            try {
               if (GameState.readerStopped) {
                  break;
               }

               if (errorCount > 12000) {
                  GameState.reconnectNeeded = true;
                  break;
               }

               // When there is no socket, control skips this block and reaches the `break` after
               // the try, which ends the reader.
               if (this.state.getConnection() != null) {
                  if (GameState.getPacketBuffer(this.state) == null) {
                     int headerRead;
                     GameState.setHeaderBuffer(this.state, new byte[2]);
                     // A read may return only one header byte, in which case a second read asks
                     // for the other. For example, 1 plus 1 gives 2, while 1 followed by end of
                     // stream gives -1.
                     if ((headerRead = GameState.getInputStream(this.state).read(GameState.getHeaderBuffer(this.state))) == 1) {
                        int rest = GameState.getInputStream(this.state).read(GameState.getHeaderBuffer(this.state), 1, 1);
                        headerRead = rest == -1 ? -1 : headerRead + rest;
                     }

                     // A result of 0 means nothing arrived yet, so the loop sleeps and retries. A
                     // result of -1 means the server closed the stream.
                     if (headerRead != 2) {
                        if (headerRead == -1) {
                           // On end of stream, an automatic re-login is requested only when
                           // `connectState` is 5.
                           if (GameState.connectState == 5L) {
                              GameState.reconnectNeeded = true;
                              break;
                           }

                           GameState.reconnectNeeded = false;
                           break;
                        }

                        // A header read that returns no bytes is discarded, and the next attempt starts
                        // with a fresh two-byte buffer.
                        Thread.sleep(50L);
                        continue;
                     }

                     // The body buffer is sized from the header, and the fill count starts at
                     // zero.
                     GameState.setPacketBuffer(this.state, new byte[MenuCanvas.checksum(GameState.getHeaderBuffer(this.state))]);
                     GameState.resetBytesRead(this.state);
                  }

                  // Partial reads are appended at `bytesRead`, with a 10 ms pause between them,
                  // until the buffer is full, the stream ends or a stop is requested.
                  if (GameState.getBytesRead(this.state) < GameState.getPacketBuffer(this.state).length) {
                     while(!GameState.readerStopped) {
                        try {
                           int read;
                           if ((read = GameState.getInputStream(this.state).read(GameState.getPacketBuffer(this.state), GameState.getBytesRead(this.state), GameState.getPacketBuffer(this.state).length - GameState.getBytesRead(this.state))) == -1) {
                              break;
                           }

                           GameState.addBytesRead(this.state, read);
                           if (GameState.getBytesRead(this.state) >= GameState.getPacketBuffer(this.state).length) {
                              break;
                           }

                           Thread.sleep(10L);
                        } catch (Exception e) {
                           throw e;
                        }
                     }
                  }

                  // A body left short, by end of stream or a stop request, is discarded. The next
                  // loop pass then starts at a header read.
                  if (GameState.getBytesRead(this.state) < GameState.getPacketBuffer(this.state).length) {
                     GameState.setPacketBuffer(this.state, (byte[])null);
                     continue;
                  }

                  // The body is decoded in place before parsing, and the buffer is released so the
                  // next pass reads a new header.
                  MenuCanvas.xorChain(GameState.getPacketBuffer(this.state), GameState.getHeaderBuffer(this.state)[0]);
                  this.canvas.parsePackets(GameState.getPacketBuffer(this.state));
                  GameState.setPacketBuffer(this.state, (byte[])null);
                  continue;
               }
            } catch (Exception e) {
               ++errorCount;
               Thread.sleep(50L);
               continue;
            }
            break;
         }

         // `OutputPump` watches this flag to close its side of the session.
         GameState.connectionClosed = true;
         if (GameState.getInputStream(this.state) != null) {
            try {
               GameState.getInputStream(this.state).close();
            } catch (Exception e) {
            }

            GameState.setInputStream(this.state, (InputStream)null);
         }

         // The UI is put back into its logged-out state before any retry.
         this.canvas.taskState = -1;
         this.canvas.menuBar.showCommand(MenuCanvas.loginCommand);
         this.canvas.repaint();
         GameState.readerStopped = false;
         Thread.sleep(3000L);
         // The automatic re-login, after a 3 s pause, happens only when `loginWaitMode` is 0 and a
         // reconnect was requested. The flag is cleared first so that only one `LoginWaiter`
         // starts.
         if (GameState.loginWaitMode == 0 && GameState.reconnectNeeded) {
            GameState.reconnectNeeded = false;
            (new Thread(new LoginWaiter(this.canvas, this.state))).start();
         }
      } catch (Exception e) {
      }

   }
}
