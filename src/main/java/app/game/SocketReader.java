/*
 * Reads length-prefixed frames from the session's input stream: a 2-byte header, then a body whose
 * size comes from BotCanvas.readLength. Each full body is decoded in place with the header's first
 * byte and passed to canvas.handlePacket. The loop ends at end of stream, when readerStopped is
 * set, when the connection is null, or once more than 12000 exceptions have been counted. On exit
 * it stops the writer and closes the input. It then reports the closed state on the canvas and,
 * after 3 seconds, may start a ReconnectTask.
 */
package app.game;

public final class SocketReader
    implements Runnable
{

    private Session session;
    private BotCanvas canvas;

    public SocketReader(BotCanvas botcanvas, Session session1)
    {
        session = session1;
        canvas = botcanvas;
    }

    public final void run()
    {
        try
        {
            int i = 0;
            while(!Session.readerStopped)
            {
                try
                {
                    // Past the limit, reconnectWanted is set and control falls through to the
                    // break after this try, ending the loop; a null connection ends it the same
                    // way.
                    if(i > 12000)
                    {
                        Session.reconnectWanted = true;
                    } else
                    if(session.getConnection() != null)
                    {
                        // each frame starts with a 2-byte header that gives the body length
                        if(Session.getReadBuffer(session) == null)
                        {
                            Session.setPayload(session, new byte[2]);
                            int j;
                            // A read can return one byte, so a second read completes the header;
                            // end of stream on that second read makes j -1.
                            if((j = Session.getInput(session).read(Session.getPayload(session))) == 1)
                            {
                                int n = Session.getInput(session).read(Session.getPayload(session), 1, 1);
                                j = n == -1 ? -1 : j + n;
                            }
                            if(j != 2)
                            {
                                if(j == -1)
                                {
                                    // End of stream requests a reconnect only when connectState is
                                    // 5; in every other state the loop ends without one.
                                    if(Session.connectState == 5L)
                                    {
                                        Session.reconnectWanted = true;
                                        break;
                                    }
                                    Session.reconnectWanted = false;
                                    break;
                                }
                                Thread.sleep(50L);
                                continue;
                            }
                            // The offset is reset so the body fills from index 0; the header stays
                            // in payload for decoding.
                            Session.setReadBuffer(session, new byte[BotCanvas.readLength(Session.getPayload(session))]);
                            Session.resetReadOffset(session);
                        }
                        // A zero-length body skips the read loop and goes straight to handling.
                        if(Session.getReadOffset(session) < Session.getReadBuffer(session).length)
                        {
                            // Reads whatever is available and sleeps 10 ms between partial reads;
                            // for example a 300-byte body arriving as 200 then 100 bytes ends with
                            // the offset at 300. Exceptions are rethrown to the outer catch, which
                            // counts them.
                            while(!Session.readerStopped)
                            {
                                try
                                {
                                    int k;
                                    if((k = Session.getInput(session).read(Session.getReadBuffer(session), Session.getReadOffset(session), Session.getReadBuffer(session).length - Session.getReadOffset(session))) == -1)
                                        break;
                                    Session.addReadOffset(session, k);
                                    if(Session.getReadOffset(session) >= Session.getReadBuffer(session).length)
                                        break;
                                    Thread.sleep(10L);
                                }
                                catch(Exception _ex)
                                {
                                    throw _ex;
                                }
                            }
                        }
                        // A frame still incomplete after the inner loop (end of stream or stop) is
                        // dropped.
                        if(Session.getReadOffset(session) >= Session.getReadBuffer(session).length)
                        {
                            // readBuffer is cleared after handling so the next pass reads a new
                            // header.
                            BotCanvas.decodeInPlace(Session.getReadBuffer(session), Session.getPayload(session)[0]);
                            canvas.handlePacket(Session.getReadBuffer(session));
                            Session.setReadBuffer(session, null);
                            continue;
                        }
                        Session.setReadBuffer(session, null);
                        continue;
                    }
                }
                catch(Exception _ex)
                {
                    // The count is never reset after a good frame, so the 12000 limit covers the
                    // thread's whole life; each failure also pauses 50 ms.
                    i++;
                    Thread.sleep(50L);
                    continue;
                }
                break;
            }
            // Tells SocketWriter to end its loop as well.
            Session.writerStopped = true;
            if(Session.getInput(session) != null)
            {
                try
                {
                    Session.getInput(session).close();
                }
                catch(Exception _ex) { }
                Session.setInput(session, null);
            }
            canvas.status = -1;
            canvas.messages.add(BotCanvas.closedMessage);
            canvas.repaint();
            // Cleared so that a later reader thread can run.
            Session.readerStopped = false;
            Thread.sleep(3000L);
            // The reconnect flag is cleared before the task starts, so one request starts at most
            // one task.
            if(Session.retryCount == 0 && Session.reconnectWanted)
            {
                Session.reconnectWanted = false;
                (new Thread(new ReconnectTask(canvas, session))).start();
                return;
            }
        }
        catch(Exception _ex) { }
    }
}
