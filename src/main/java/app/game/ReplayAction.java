/*
 * Replays the saved lines in Session.saveData through the session: the text is split on '|', and
 * an optional "@delay" suffix sets the pause in milliseconds after each line and makes the list
 * repeat.
 */
package app.game;

public final class ReplayAction
    implements MessageJob
{

    public final void execute(BotCanvas botcanvas)
    {
        // saved lines are separated by '|'; an optional "@delay" suffix sets the pause and repeats the list
        long l = 0L;
        // The last '@' is used, so any earlier '@' stays part of a line. Example: "a|b@500" sends
        // "a", waits 500 ms, sends "b", waits 500 ms, and starts again while running is true.
        // Without an '@', or with an unparsable delay, l stays 0: one pass with no pause.
        int i = Session.saveData.lastIndexOf('@');
        String s;
        if(i == -1)
        {
            s = Session.saveData;
        } else
        {
            s = Session.saveData.substring(0, i);
            try
            {
                l = Long.parseLong(Session.saveData.substring(i + 1));
            }
            catch(Exception _ex) { }
        }
        String as[] = StringUtil.split(s, "|");
        do
        {
            for(int j = 0; j < as.length && Session.running; j++)
            {
                // Empty entries are not sent but still take their pause.
                if(!as[j].equals(""))
                    botcanvas.session.sendLine(as[j]);
                try
                {
                    Thread.sleep(l);
                }
                catch(InterruptedException _ex) { }
            }
        } while(Session.running && l != 0L);
    }
}
