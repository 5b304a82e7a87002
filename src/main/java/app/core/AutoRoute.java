/*
 * Replays a long fixed script of game commands on a session, one piece at a time, with a
 * four-second wait after each piece. The script is split on "|". Non-empty pieces go to the
 * session's client, and empty pieces only add to the wait. GameState.running is checked before
 * each piece, so clearing that flag elsewhere stops the route once the current wait ends.
 */
package app.core;

public final class AutoRoute implements Task {
    public final void perform(MenuCanvas session) {
        // Runs of "|" with nothing between them act as timed pauses. Some pieces carry an embedded
        // "\n" followed by a digit, so a single send passes text that spans a newline.
        final String commandText = "7 14Lark（包月服）祝大家开心快乐！\nmap move mapds/jz 101|c|npc 1000 q0\n1|npc 1003 h|||||||||||npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 105|c|npc 1004 h|npc 1004 h|npc 1004 h|||||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 112|c|npc 1005 h|npc 1005 h|npc 1005 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 108|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 103|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 104|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 105|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 110|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 141|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 125|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 118|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 128|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1001 q0\n1|map move mapds/dp 128|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 102|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 115|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 118|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 241|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 200|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 220|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 271|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 109|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 110|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 114|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1||map move mapds/mz 116|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1002 q0\n1|map move mapds/qz 133|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 103|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 139|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 130|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 103|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 127|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 116|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 113|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 103|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 101|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 107|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 105|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1002 q0\n1|";
        // Each piece is one send step, and the order of pieces is the order of commands in the
        // route.
        String[] parts = StringSplitter.split(commandText, "|");
        // The flag is read before every piece, not just once, so the route can be cut short
        // partway. If the flag is false at the start, nothing is sent.
        for (int i = 0; i < parts.length && GameState.running; i++) {
            // Empty pieces send nothing but still fall through to the sleep below. If the splitter
            // keeps empty pieces, "a|||b" becomes "a", "", "", "b", so b goes out 12 seconds after
            // a.
            if (!parts[i].equals("")) {
                session.client.sendLine(parts[i]);
            }
            // The wait follows every piece, including the last, so perform returns about four
            // seconds after the final send. An interrupt ends only the current wait, and the loop
            // goes on.
            try {
                Thread.sleep(4000L);
            } catch (InterruptedException ex) {}
        }
    }
}
