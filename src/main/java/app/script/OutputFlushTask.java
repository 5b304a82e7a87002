/*
 * Background loop that drains the session's pending packet queue into its output stream until a
 * disconnect is flagged. When it stops, it clears the queue, closes and detaches the stream, and
 * resets the disconnect flag.
 */
package app.script;

import java.io.OutputStream;

/**
 * 后台线程：发送待发数据包并 flush 输出流，断开后关闭输出流
 */
public final class OutputFlushTask implements Runnable {
   private GameSession session;
   private MenuCanvas owner;

   public OutputFlushTask(MenuCanvas o, GameSession s) {
      this.session = s;
      this.owner = o;
   }

   public final void run() {
      try {
         while(!GameSession.disconnected) {
            try {
               // Without a connection, or once the owner reports ready, the loop ends and cleanup
               // runs.
               if(this.session.getConnection() != null && !this.owner.ready) {
                  boolean flush = false;
                  // Packets go out head first and the drain stops early whenever init, decrypt or
                  // disconnect is flagged.
                  while(GameSession.getPending(this.session).size() > 0 && !GameSession.needsInit && !GameSession.disconnected && !GameSession.needsDecrypt) {
                     byte[] pkt = (byte[])GameSession.getPending(this.session).elementAt(0);
                     GameSession.getOutput(this.session).write(pkt);
                     // The packet is removed only after the write succeeds, so a failed write
                     // leaves it queued for the next pass.
                     GameSession.getPending(this.session).removeElementAt(0);
                     flush = true;
                  }

                  if(flush) {
                     GameSession.getOutput(this.session).flush();
                     // After a flush the thread waits the session's retry delay, and when idle it
                     // polls every 50 ms.
                     Thread.sleep(GameSession.retryDelay);
                  } else {
                     Thread.sleep(50L);
                  }
               } else {
                  break;
               }
            } catch(Exception e) {
               // 单次异常不终止线程
               try {
                  // A failed write or flush backs off 50 ms and loops again instead of ending the
                  // thread.
                  Thread.sleep(50L);
               } catch(InterruptedException ie) {}
            }
         }
         // 清理资源
         this.session.clearQueue();
         if(GameSession.getOutput(this.session) != null) {
            try {
               GameSession.getOutput(this.session).close();
            } catch(Exception e) {}
            GameSession.setOutput(this.session, (OutputStream)null);
         }
         // The disconnect flag is cleared so that a later flush task's loop can run.
         GameSession.disconnected = false;
      } catch(Exception e) {}
   }
}
