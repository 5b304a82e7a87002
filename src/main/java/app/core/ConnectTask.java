package app.core;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
   private final GameState state;
   private MenuCanvas canvas;

   ConnectTask(GameState state, MenuCanvas canvas) {
      this.state = state;
      this.canvas = canvas;
   }

   public final void run() {
      // This stays at 2 if the connect fails; the catch logs out, which offers the login again.
      GameState.connectState = 2L;

      try {
         // The previous socket is closed and cleared before the new one is opened, so the reader
         // and pump of an old session no longer see a live connection.
         if (GameState.getSocket(this.state) != null) {
            GameState.getSocket(this.state).close();
            GameState.setSocket(this.state, (SocketConnection)null);
         }

         Thread.yield();
         System.gc();
         if (GameState.firstConnect) {
            // This runs on the first connect only. `sessionText` is Base64-decoded and then
            // decrypted, using the last nine characters of the canvas title as key bytes. The two
            // write gates are then opened; until this happens `OutputPump` writes nothing.
            // Clearing `firstConnect` makes later reconnects skip this step.
            GameState.sessionText = new String(this.canvas.decrypt(MenuCanvas.base64Decode(GameState.sessionText), this.canvas.title.substring(this.canvas.title.length() - 9).getBytes()));
            GameState.writePaused = false;
            GameState.writeBlocked = false;
            GameState.firstConnect = false;
         }

         SocketConnection connection = (SocketConnection)Connector.open(new StringBuffer(String.valueOf("socket://")).append(GameState.serverAddress).toString(), 3, true);
         Thread.sleep(1000L);
         GameState.setSocket(this.state, connection);
         GameState.setInputStream(this.state, ((InputConnection)GameState.getSocket(this.state)).openInputStream());
         GameState.setOutputStream(this.state, ((OutputConnection)GameState.getSocket(this.state)).openOutputStream());
         // Both flags must be false before the threads start. Otherwise `InputReader` breaks out
         // at once, and `OutputPump` sees a closed connection and shuts down.
         GameState.readerStopped = false;
         GameState.connectionClosed = false;
         (new Thread(new InputReader(this.canvas, this.canvas.client))).start();
         (new Thread(new OutputPump(this.canvas, this.canvas.client))).start();
         // The connect packet is queued after the threads start, so the pump sends it as its first
         // write.
         this.canvas.client.enqueue(GameState.buildConnectPacket(GameState.loginPayload));
      } catch (Exception e) {
         // A failure at any step, including the decrypt on a first connect, logs out.
         this.canvas.logout();
      }
   }
}
