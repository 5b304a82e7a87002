/*
 * Turns GameSession.scriptText into queued lines. The text after the last '@' is the delay, and
 * the text before it is split on '|' into commands for gameTask.sendLine. With a nonzero delay the
 * list repeats until senderActive goes false; without '@', or with a delay that is 0 or won't
 * parse, it runs once. For example "a|b@500" sends a, waits 500 ms, sends b, waits 500 ms, then
 * starts over.
 */
package unnamed;

/*
 * 延时发送器。解析 GameSession.scriptText，将各条指令依次 sendLine()。文本格式：
 *   "cmd1|cmd2|...|cmdN@<延时毫秒>"
 *
 * 末尾以 '@' 跟随可解析为 long 的毫秒数表示每条之间的延时并循环发送；不带毫秒数则单次发送。
 */
public final class DelayedSender implements TickAction {

    /**
     * 依据 GameSession.scriptText 解析并发送指令，每发送一条后线程睡眠 delay 毫秒。
     */
    public final void execute(MenuCanvas ctx) {
        long delayMs = 0L;
        String body;
        int atPos = GameSession.scriptText.lastIndexOf('@');
        if (atPos == -1) {
            body = GameSession.scriptText;
        } else {
            body = GameSession.scriptText.substring(0, atPos);
            try {
                delayMs = Long.parseLong(GameSession.scriptText.substring(atPos + 1));
            } catch (Exception e) {
            }
        }
        String[] items = StringSplitter.split(body, "|");
        do {
            int i = 0;
            while (i < items.length && GameSession.senderActive) {
                // Empty entries, as from "a||b", send nothing but still take one delay.
                if (!items[i].equals("")) {
                    ctx.gameTask.sendLine(items[i]);
                }
                i++;
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException e2) {
                }
            }
        } while (GameSession.senderActive && delayMs != 0);
    }
}
