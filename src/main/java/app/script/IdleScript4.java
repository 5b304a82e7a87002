/*
 * Runs an empty command list, so when fast mode is on it sends nothing and only waits four
 * seconds.
 */
package app.script;

/**
 * 空闲脚本4 - 命令列表为空
 */
public final class IdleScript4 implements Step {
   public final void execute(MenuCanvas client) {
      String script = "";

      // Splitting the empty string gives one empty entry, so the loop body runs exactly once.
      String[] lines = StringSplitter.split(script, "|");
      for(int i = 0; i < lines.length; ++i) {
         if(!GameSession.fastMode) return;  // 检查fastMode状态
         if(!lines[i].equals("")) {
            client.session.sendLine(lines[i]);
         }
         try { Thread.sleep(4000); } catch(InterruptedException e) {}
      }
   }
}
