/*
 * Drains the session's outbound queue to its output stream while a connection exists and the
 * canvas is not stopped. After sending a batch it flushes and sleeps Session.sendDelay; with
 * nothing to send it polls every 50 ms. The loop ends when writerStopped is set, or when the
 * connection is null or the canvas is stopped. On exit it empties the queue, closes the output and
 * resets writerStopped.
 */
package app.game;

public final class SocketWriter
    implements Runnable
{

    private Session session;
    private BotCanvas canvas;

    public SocketWriter(BotCanvas botcanvas, Session session1)
    {
        session = session1;
        canvas = botcanvas;
    }

    public final void run()
    {
        try
        {
            while(!Session.writerStopped)
            {
                try
                {
                    if(session.getConnection() != null && !canvas.stopped)
                    {
                        boolean flag1 = false;
                        // Sends only while readEnabled and writeEnabled are both false. The head
                        // is written before it is removed, so a failed write leaves it queued and
                        // it is retried after 50 ms.
                        while(Session.getPendingWrites(session).size() > 0 && !Session.readEnabled && !Session.writerStopped && !Session.writeEnabled)
                        {
                            Session.getOutput(session).write((byte[])Session.getPendingWrites(session).elementAt(0));
                            Session.getPendingWrites(session).removeElementAt(0);
                            flag1 = true;
                        }
                        if(flag1)
                        {
                            Session.getOutput(session).flush();
                            // Items in one batch go out with no gap between them; the pause
                            // (default 1000 ms) follows the flush.
                            Thread.sleep(Session.sendDelay);
                            continue;
                        }
                        Thread.sleep(50L);
                        continue;
                    }
                }
                catch(Exception _ex)
                {
                    try
                    {
                        Thread.sleep(50L);
                    }
                    catch(InterruptedException _ie) { }
                    continue;
                }
                break;
            }
            // Lines still queued at stop are discarded, not carried to the next connection.
            session.clearQueue();
            if(Session.getOutput(session) != null)
            {
                try
                {
                    Session.getOutput(session).close();
                }
                catch(Exception _ex) { }
                Session.setOutput(session, null);
            }
            // Reset so that the next writer thread's loop runs.
            Session.writerStopped = false;
        }
        catch(Exception _ex) { }
    }
}
