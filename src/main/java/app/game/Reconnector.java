/*
 * Replaces the session's socket. It closes any old socket and opens a read-write socket to
 * Session.serverAddress. It then starts a SocketReader and a SocketWriter thread and queues the
 * connect packet for the writer to send. connectState is set to 2 at entry. Any exception along
 * the way ends in canvas.disconnect().
 */
package app.game;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class Reconnector
    implements Runnable
{

    private final Session session;
    private BotCanvas canvas;

    Reconnector(Session session1, BotCanvas botcanvas)
    {
        session = session1;
        canvas = botcanvas;
    }

    public final void run()
    {
        Session.connectState = 2L;
        try
        {
            if(Session.getSocket(session) != null)
            {
                Session.getSocket(session).close();
                Session.setSocket(session, null);
            }
            Thread.yield();
            System.gc();
            // needsReload starts true, so the first run replaces licenseKey with its decrypted
            // form, keyed by the last 9 characters of loginText. The run then clears writeEnabled
            // and readEnabled, which SocketWriter requires to be false before it sends anything.
            if(Session.needsReload)
            {
                Session.licenseKey = new String(canvas.decrypt(BotCanvas.toBytes(Session.licenseKey), canvas.loginText.substring(canvas.loginText.length() - 9).getBytes()));
                Session.writeEnabled = false;
                Session.readEnabled = false;
                Session.needsReload = false;
            }
            SocketConnection socketconnection = (SocketConnection)Connector.open((new StringBuffer(String.valueOf("socket://"))).append(Session.serverAddress).toString(), 3, true);
            // The streams are opened only after a one-second pause following the open call.
            Thread.sleep(1000L);
            Session.setSocket(session, socketconnection);
            Session.setInput(session, Session.getSocket(session).openInputStream());
            Session.setOutput(session, Session.getSocket(session).openOutputStream());
            // Both stop flags are cleared before the threads start; a flag left true would end the
            // new thread's loop at once.
            Session.readerStopped = false;
            Session.writerStopped = false;
            (new Thread(new SocketReader(canvas, canvas.session))).start();
            (new Thread(new SocketWriter(canvas, canvas.session))).start();
            // The packet is only queued here; SocketWriter sends it once its loop is running.
            canvas.session.sendLine(Session.buildConnectPacket(Session.loginScript));
        }
        catch(Exception _ex) { canvas.disconnect(); }
    }
}
