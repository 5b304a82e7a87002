/*
 * Sends one NPC command while fast mode stays on, pausing two seconds after each entry.
 */
package app.script;

/**
 * NPC交互脚本 - 每条命令间隔2秒
 */
public final class NpcLoopScript implements Step {
   public final void execute(MenuCanvas client) {
      try {
         // The trailing delimiter yields a second, empty entry, so the loop sends once, sleeps,
         // skips, and sleeps again.
         String script = "npc 1000 0|";

         String[] lines = StringSplitter.split(script, "|");
         for(int i = 0; i < lines.length; ++i) {
            if(!GameSession.fastMode) return;  // 检查fastMode状态
            if(!lines[i].equals("")) {
               client.session.sendLine(lines[i]);
            }
            Thread.sleep(2000L);
         }
      } catch(Throwable t) {
         // Lets the checked InterruptedException escape execute without declaring it, because T is
         // inferred as an unchecked type.
         throw rethrowUnchecked(t);
      }
   }

   // 不声明受检异常而原样抛出
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
