/*
 * Replays one long built-in command script through the game client, one piece at a time, with a
 * 4-second pause after every piece. The script is split on "|", and the loop checks
 * GameSession.scriptRunning before each piece. Clearing that flag therefore stops the run within
 * one pause. The thread calling execute is blocked for the whole run, roughly 4 seconds times the
 * number of pieces.
 */
package app.botmenu;

public final class ScriptSender implements Task
{
    public final void execute(BotMenuCanvas canvas)
    {
        // The text is sent verbatim: a "\n" inside a piece stays inside it. So a piece such as
        // "npc 1000 q0\n1" goes out in a single sendLine call with an embedded line break. Runs of
        // bars yield empty pieces that send nothing but still take a pause, so they act as waits.
        // For instance, if the splitter keeps empties, "a|||b" puts b 12 seconds after a. The
        // final bar may likewise yield a trailing empty piece.
        final String script = "7 14Kiki（包月服）祝大家开心快乐！\nmap move mapds/jz 101|c|npc 1000 q0\n1|npc 1003 h|||||||||||npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 105|c|npc 1004 h|npc 1004 h|npc 1004 h|||||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 112|c|npc 1005 h|npc 1005 h|npc 1005 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 108|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 103|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 104|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 105|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 110|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 141|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 125|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 118|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 128|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1001 q0\n1|map move mapds/dp 128|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 102|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 115|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 118|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 241|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 200|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 220|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 271|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 109|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 110|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 114|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1||map move mapds/mz 116|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1002 q0\n1|map move mapds/qz 133|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 103|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 139|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 130|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 103|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 127|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 116|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 113|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 103|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 101|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 107|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 105|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1002 q0\n1|";
        
        final String DELIM = "|";
        String[] commands = StringSplitter.split(script, DELIM);
        // The stop flag is read before each piece, never during the sleep, so a stop takes effect
        // only after the current pause.
        for (int i = 0; i < commands.length && GameSession.scriptRunning; i++)
        {
            // Empty pieces are skipped only for sending; the sleep below still runs for them.
            if (!commands[i].equals(""))
            {
                canvas.gameClient.sendLine(commands[i]);
            }
            
            // 每条命令之间等待4秒
            try {
                // An interrupt cuts this pause short and is otherwise ignored, and the loop moves
                // on to the next piece.
                Thread.sleep(4000);
            } catch (InterruptedException ex) {
            }
        }
    }
}
