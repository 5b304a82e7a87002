/*
 * Runs the macro held in GameSession.packageList. The text before the last '@' is split on '|'
 * into lines that are sent with sendLine. The number after the '@' is the pause in milliseconds
 * after each line. For example, "a|b@500" sends a, waits 500, sends b, waits 500, and repeats
 * while commandsRunning is true. With no '@', or a delay of 0, it makes a single pass.
 */
package app.client;

/**
 * 连续命令执行
 * 按 | 分割命令，每条通过 sendLine 发送
 * '@' 后的数字为每条命令之间的延迟；延迟为0时只执行一次，否则循环直到 commandsRunning 关闭
 */
public final class CommandRunner implements StepHandler {

    public final void step(final ChatScreen canvas) {
        long delay = 0L;
        // lastIndexOf means only the final '@' separates the delay, so earlier '@' characters stay
        // inside commands. A delay that fails to parse stays 0, which gives one pass.
        int n = GameSession.packageList.lastIndexOf('@');
        String s;
        if (n == -1) {
            s = GameSession.packageList;
        } else {
            s = GameSession.packageList.substring(0, n);
            try {
                delay = Long.parseLong(GameSession.packageList.substring(n + 1));
            } catch (Exception ignored) {
            }
        }
        final String[] cmds = StringUtil.split(s, "|");
        do {
            for (int n2 = 0; n2 < cmds.length && GameSession.commandsRunning; ++n2) {
                // Empty pieces, such as the middle one in "a||b", are not sent, but the sleep
                // after them still happens.
                if (!cmds[n2].equals("")) {
                    canvas.gameCore.sendLine(cmds[n2]);
                }
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ignored) {
                }
            }
        } while (GameSession.commandsRunning && delay != 0L);
    }
}
