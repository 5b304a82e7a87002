/*
 * Opens a fresh socket to the server on its own thread after closing any earlier one. It attaches
 * the socket's streams to the session, starts one reader thread and one writer thread, and queues
 * the connect packet for the writer to send. Any exception stops the running script.
 */
package app.bot;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
  private final NetworkSession session;
  private BotCanvas2 game;

  ConnectTask(NetworkSession session, BotCanvas2 game) {
    this.session = session;
    this.game = game;
  }

  public final void run() {
    NetworkSession.connectState = 2L;
    try {
      if (NetworkSession.getSocket(this.session) != null) {
        ((Connection)NetworkSession.getSocket(this.session)).close();
        NetworkSession.setSocket(this.session, null);
      }
      Thread.yield();
      System.gc();
      // Only the first run decrypts the key text, using the title's last nine characters as key
      // bytes, and lifts both writer locks. Clearing firstConnect keeps reconnects from decrypting
      // the text a second time.
      if (NetworkSession.firstConnect) {
        NetworkSession.keyText = new String(this.game.xteaDecrypt(BotCanvas2.base64Decode(NetworkSession.keyText),
                                                              this.game.title.substring(this.game.title.length() - 9).getBytes()));
        NetworkSession.writeBlocked = false;
        NetworkSession.writePaused = false;
        NetworkSession.firstConnect = false;
      }
      SocketConnection socket = (SocketConnection)Connector.open(new StringBuffer("socket://").append(NetworkSession.serverAddress).toString(), 3, true);
      Thread.sleep(1000L);
      NetworkSession.setSocket(this.session, socket);
      NetworkSession.setInput(this.session, NetworkSession.getSocket(this.session).openInputStream());
      NetworkSession.setOutput(this.session, NetworkSession.getSocket(this.session).openOutputStream());
      NetworkSession.readerStop = false;
      NetworkSession.linkDown = false;
      // Both streams are set before these threads start because each thread reads them from the
      // session.
      new Thread(new IncomingReader(this.game, this.game.gameClient)).start();
      new Thread(new OutgoingWriter(this.game, this.game.gameClient)).start();
      this.game.gameClient.enqueue(NetworkSession.buildConnectPacket(NetworkSession.loginPayload));
    } catch (Exception e) {
      this.game.stopScript();
    }
  }
}
