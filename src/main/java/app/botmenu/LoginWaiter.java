/*
 * Drops the current connection, posts status messages with about 23 seconds of pauses (10, 10 and
 * 3 seconds), then calls client.login(). Any exception ends the wait silently, without logging in.
 */
package app.botmenu;

public final class LoginWaiter implements Runnable
{
    private BotMenuCanvas client;

    public LoginWaiter( BotMenuCanvas client, GameSession session )
    {
        this.client = client;
    }

    public final void run()
    {
        try
        {
            client.disconnect();
            client.addColoredMessage( "\u6b63\u5728\u767b\u9646\u4e2d......" );
            // This extra message is posted only in reconnectMode 0.
            if ( GameSession.reconnectMode == 0 )
            {
                client.addColoredMessage( "\u8fd8\u526920\u79d2......" );
            }
            client.repaint();
            Thread.sleep( 10000L );
            client.addColoredMessage( "\u8fd8\u526910\u79d2......" );
            client.repaint();
            Thread.sleep( 10000L );
            client.addColoredMessage( "\u5f00\u59cb\u767b\u9646......" );
            client.repaint();
            Thread.sleep( 3000L );
            client.login();
        }
        catch ( Exception e )
        {
            ;
        }
    }
}
