/*
 * Sends each non-empty entry from StringSplitter.split to the chat session, 800 ms apart, until
 * GameConfig.fastMode turns false.
 */
package app.script;

public final class SlowLineSender800 implements MessageJob
{

    public final void execute(ChatScreen paramChatScreen)
    {
        try
        {
            String s = "";
            String[] arrayOfString = StringSplitter.split("", "");
            for (int i = 0; i < arrayOfString.length; i++)
            {
                // Returning here ends the job quietly; remaining entries are never sent.
                if (!GameConfig.fastMode)
                {
                    return;
                }
                if (!arrayOfString[i].equals(""))
                {
                    paramChatScreen.session.sendLine(arrayOfString[i]);
                }
                // Also waits after empty and final entries; three entries take about 2400 ms.
                Thread.sleep(800L);
            }
        } catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
