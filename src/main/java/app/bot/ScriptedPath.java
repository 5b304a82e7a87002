/*
 * Plays a long fixed script by splitting it on "|" and sending each non-empty piece as one line
 * through the game client. After every piece, empty ones included, it sleeps 4 seconds, so runs of
 * separators act as timed waits with nothing sent. NetworkSession.scriptRunning is checked before
 * each piece, so clearing that flag ends the run within about one pause. Everything runs on the
 * calling thread, which stays blocked for the whole script unless the flag is cleared.
 */
package app.bot;

public final class ScriptedPath implements Step {

	public final void execute(BotCanvas2 session) {
		// Most stops follow one pattern: a map move, a "c" line, three identical npc lines, a run
		// of empty pieces, then a move back to mapds/jz 101. Several npc pieces carry an embedded
		// newline, which is passed unchanged inside a single sendLine call.
		String comm = "7 14Nova（包月服）祝大家开心快乐！\nmap move mapds/jz 101|c|npc 1000 q0\n1|npc 1003 h|||||||||||npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 105|c|npc 1004 h|npc 1004 h|npc 1004 h|||||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 112|c|npc 1005 h|npc 1005 h|npc 1005 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/jz 108|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 103|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 104|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 105|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/yc 110|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 141|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 125|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 118|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1000 q0\n1|map move mapds/hz 128|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1000 q0\n1|npc 1001 q0\n1|map move mapds/dp 128|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 102|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 115|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dp 118|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 241|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 200|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 220|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/dm 271|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 109|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 110|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1|map move mapds/mz 114|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1001 q0\n1||map move mapds/mz 116|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1001 q0\n1|npc 1002 q0\n1|map move mapds/qz 133|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 103|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 139|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/qz 130|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 103|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 127|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 116|c|npc 1000 h|npc 1000 h|npc 1000 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/jiz 113|c|npc 1001 h|npc 1001 h|npc 1001 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 103|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 101|c|npc 1003 h|npc 1003 h|npc 1003 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 107|c|npc 1002 h|npc 1002 h|npc 1002 h|||||||||map move mapds/jz 101|c|npc 1002 q0\n1|npc 1002 q0\n1|map move mapds/la 105|c|npc 1002 h|npc 1002 h|npc 1002 h||||||||map move mapds/jz 101|c|npc 1002 q0\n1|";
		String[] commands = TextSplitter.split(comm, "|");
		for (int i = 0; i < commands.length; ++i) {
			// The flag is read before sending, so a piece already sent is never repeated. A stop
			// also takes effect before the next line goes out.
			if (!NetworkSession.scriptRunning) {
				return;
			}
			// Each empty piece the splitter yields sends nothing but still reaches the sleep
			// below. For example, nine empty pieces in a row add 36 seconds of waiting.
			if (!commands[i].equals("")) {
				session.gameClient.sendLine(commands[i]);
			}
			try {
				// An interrupt only cuts the current pause short. The loop continues with the next
				// piece and does not check the interrupt again.
				Thread.sleep(4000L);
			} catch (InterruptedException e) {
			}
		}
	}
}
