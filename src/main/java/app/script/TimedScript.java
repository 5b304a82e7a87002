/*
 * Plays a long fixed script against the session by sending one |-separated entry and then sleeping
 * four seconds, so each entry, sent or empty, costs one pause. GameSession.fastMode is checked
 * before every entry and the loop stops once it is false, so clearing the flag ends the run within
 * one pause. The calling thread is blocked for the whole run, and when that is a StepTask's Timer
 * thread, other tasks on the same Timer wait until it returns.
 */
package app.script;

public final class TimedScript implements Step {
    public void execute(MenuCanvas canvas) {
        // Only | splits entries, so an entry such as npc 1000 q0\n1 keeps its newline and goes out
        // in a single sendLine call, and the first entry joins the broadcast text and a map move
        // the same way. Runs of | give empty entries that only add delay, so in npc 1004 h|||map
        // move the map move goes out 12 seconds after the npc line.
        String script = "7 14Nova（包月服）祝大家开心快乐！\nmap move mapds/jz 101|c|npc 1000 q0\n1|npc 1003 h|||||||||||npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 105|c|npc 1004 h|npc 1004 h|npc 1004 h|||||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 112|c|npc 1005 h|npc 1005 h|npc 1005 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 108|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 103|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 104|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 105|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 110|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 141|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 125|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 118|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 128|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1001 q0\n1|map move mapds/dp 128|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 102|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 115|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 118|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 241|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 200|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 220|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 271|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 109|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 110|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 114|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1||map move mapds/mz 116|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1002 q0\n1|map move mapds/qz 133|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 103|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 139|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 130|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 103|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 127|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 116|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 113|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 103|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 101|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 107|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 105|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1002 q0\n1|";
        String[] lines = StringSplitter.split(script, "|");

        for(int i = 0; i < lines.length; ++i) {
            // Because this check comes first, a run started while fastMode is false sends nothing
            // and returns at once.
            if (!GameSession.fastMode) {
                break;
            }

            // Empty entries skip sendLine but not the sleep below.
            if (!lines[i].equals("")) {
                canvas.session.sendLine(lines[i]);
            }

            // pause between commands, empty entries included
            try {
                // The pause also follows the last entry, so execute returns four seconds after the
                // final send, and an interrupt only cuts the current pause short while the loop
                // goes on.
                Thread.sleep(4000L);
            } catch (InterruptedException e) {
                ;
            }
        }

    }
}
