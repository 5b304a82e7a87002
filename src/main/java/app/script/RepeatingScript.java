/*
 * Reads the command text from the session status, takes an optional delay after the last '@', and
 * sends each '|' entry. With a nonzero delay the whole list repeats while fast mode stays on.
 */
package app.script;

/**
 * 重复脚本执行类
 * 1. 无@号: 命令执行一遍
 * 2. @后跟数字: 命令间隔延迟(毫秒)，非0时循环执行
 */
public final class RepeatingScript implements Step {
   public final void execute(MenuCanvas client) {
      String script = GameSession.statusText;
      long delay = 0L;

      // Only the last '@' counts: for "a@b|c@500" the commands are "a@b|c" and the delay is 500
      // ms.
      int atIndex = script.lastIndexOf(64); // '@'
      if(atIndex != -1) {
         String param = script.substring(atIndex + 1);
         script = script.substring(0, atIndex);
         try {
            // A missing or non-numeric value falls back to 0, which means a single pass.
            delay = Long.parseLong(param);
         } catch(Exception e) {
            // 解析失败使用默认值0
            delay = 0L;
         }
      }

      // Fast mode is rechecked between commands, so turning it off stops the run within one delay.
      while(GameSession.fastMode) {
         String[] commands = StringSplitter.split(script, "|");
         for(int i = 0; i < commands.length && GameSession.fastMode; ++i) {
            if(!commands[i].equals("")) {
               client.session.sendLine(commands[i]);
            }
            try { Thread.sleep(delay); } catch(InterruptedException e) {}
         }
         // If no delay specified, just run once and exit
         if(delay == 0) break;
      }
   }
}
