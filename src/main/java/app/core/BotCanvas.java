package app.core;

import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;

public final class BotCanvas extends Canvas implements Runnable {
   private MenuCanvas controller;
   int turnCount;
   private int petSlot;
   private int spiritSlot;
   private String accountName;
   private int skillSlot;
   private String pendingCommand;
   private String targetMapName;
   private static String[] encodedStrings;
   private static byte[] data;
   private int paintIndex = 0;
   private int frameDelay;
   private long maxRunTime;
   private static long elapsedTime;
   private static MIDlet midlet;
   private Image splashImage;
   private byte magicByte = 2;
   private final byte[] rc4Box = new byte[256];
   private int rc4I;
   private int rc4J;
   private int hash0;
   private int hash1;
   private int hash2;
   private int hash3;
   private int hash4;
   private long byteCount;
   private int blockLength;
   private byte[] block;
   private int[] words;
   private static int ready;
   private static int key0;
   private static long key1;
   private static int key2;
   private static long key3;
   private static int key4;
   private static long key5;
   private static int key6;
   private static long key7;
   private static int key8;
   private static long key9;
   private static int key10;
   private static long key11;
   private static int key12;
   private static long key13;
   private static int key14;
   private static long key15;
   private static int key16;
   private static long key17;
   private static int key18;
   private static long key19;
   public static String scriptCommand;

   public BotCanvas(MenuCanvas controller) {
      this.pendingCommand = "";
      this.targetMapName = "";
      this.controller = controller;
      this.turnCount = -1;
      this.petSlot = -1;
      this.spiritSlot = -1;
      this.skillSlot = -1;
   }

   /**
    * Handles one batch of server lines. The tests run in this fixed order, and most matching
    * branches return, so later tests in the same batch are skipped. The account, title, HP,
    * item-slot and some status branches fall through instead. Several branches call Thread.sleep
    * and block the calling thread for that long. Matching is by substring, so a marker also
    * matches longer lines that contain it.
    */
   public final void processMessages(Vector msgs) {
      int idx;
      String msg;
      if ((idx = indexOfMessage(msgs, "<newacc>")) != -1) {
         msg = (String)msgs.elementAt(idx);
         // The name is the text between the first '>' and the first ':'. A line where ':' comes
         // before '>' throws out of this method, since nothing catches it here.
         this.accountName = msg.substring(msg.indexOf(">") + 1, msg.indexOf(":"));
      }

      if (indexOfMessage(msgs, "<pmg(i)(c:[~ok]\u786e\u5b9a|)>") != -1) {
         this.controller.client.sendLine("ok");
      }

      if (indexOfMessage(msgs, "<r>charset") != -1) {
         this.controller.client.sendLine(new StringBuffer("sel ").append(GameConfig.autoFlag).toString());
      }

      if ((idx = indexOfMessage(msgs, "<title>")) != -1) {
         try {
            msg = (String)msgs.elementAt(idx);
            PlayerStats.location = msg.substring(msg.indexOf(">") + 1);
            // The title is rebuilt from both stored fields, so a location update keeps the last HP
            // and an HP update keeps the location. Parse errors are swallowed and leave the title
            // unchanged.
            this.controller.title = new StringBuffer("\u4f4d\u7f6e\uff1a").append(PlayerStats.location).append(" HP\uff1a").append(PlayerStats.hp).toString();
         } catch (Exception e) {
         }
      }

      if ((idx = indexOfMessage(msgs, "<r>lm 10")) != -1) {
         try {
            msg = (String)msgs.elementAt(idx);
            // HP is the text between the first and last comma, plus '%': "<r>lm 10,85,1" gives
            // "85%". With fewer than two commas substring throws, and the catch keeps the old
            // value.
            PlayerStats.hp = new StringBuffer(String.valueOf(msg.substring(msg.indexOf(",") + 1, msg.lastIndexOf(44)))).append("%").toString();
            this.controller.title = new StringBuffer("\u4f4d\u7f6e\uff1a").append(PlayerStats.location).append(" HP\uff1a").append(PlayerStats.hp).toString();
         } catch (Exception e) {
         }
      }

      // Returns before the login and battle tests, so their markers in the same batch are ignored.
      if (indexOfMessage(msgs, "<r>auto 1") != -1) {
         this.controller.client.sendLine("selspl\ncnt\n1 22\ncnt");
         this.controller.client.sendLine("petcmd 3");
         this.controller.client.sendLine("1");
         this.controller.autoCount++;
         this.controller.crossCanvas.show(MenuCanvas.sendCommand);
         this.controller.printLine("-");
         // Only when tempCount is 0: each matching line starts its own Timer, which runs
         // ScheduledAction once after 32 seconds.
         if (GameConfig.tempCount == 0) {
            (new Timer()).schedule(new ScheduledAction(this.controller, new DefaultListener()), 32000L);
         }

         GameConfig.connectState = 5L;
         this.autoKillAfterDelay();
         return;
      }

      if ((idx = indexOfMessage(msgs, "\u6e38\u620f\u5404\u7ebf\u4e92\u901a")) != -1) {
         GameConfig.connectState = 1L;
         msg = (String)msgs.elementAt(idx);
         int colon = msg.indexOf(":");
         String uid;
         // uid is the text after the first ':', up to two characters before the first '>'. "0"
         // prints a notice and returns without logging in again.
         if ((uid = msg.substring(colon + 1, msg.indexOf(">") - 2)).equals("0")) {
            this.controller.printLine("\u6ca1\u6709\u89d2\u8272\uff0c\u8bf7\u786e\u5b9a\u662f\u5426\u9009\u9519\u670d");
            return;
         }

         if (GameConfig.enabled) {
            if (this.accountName == null && this.accountName.equals("") && this.accountName.equals(GameConfig.sessionText)) {
               GameConfig.readerStopped = true;
               return;
            }

            // A match with sessionText turns enabled off, so later logins skip this comparison.
            if (this.accountName.equals(GameConfig.sessionText)) {
               GameConfig.enabled = false;
            }
         }

         // loginPayload is stored before the logout and login calls.
         GameConfig.loginPayload = uid;
         this.controller.logout();
         this.controller.login();
         return;
      }

      // Item slots are read from the "[n]" prefix in front of the item name in the inventory menu.
      if (GameConfig.petFeedIndex == 0 && (idx = indexOfMessage(msgs, "\u9a6f\u517d\u7075\u7b26")) != -1 && indexOfMessage(msgs, "<menu(g:a)>") != -1) {
         try {
            msg = (String)msgs.elementAt(idx);
            // The slot is the single character after the last '[' in front of the item name, so
            // "[3]" yields 3. If there is no '[' or that character is not a digit, the parse
            // throws and the catch keeps the previous slot, which is -1 if none was ever found.
            String s = msg.substring(0, msg.indexOf("\u9a6f\u517d\u7075\u7b26"));
            int pos = s.lastIndexOf(91);
            this.petSlot = Integer.parseInt(s.substring(pos + 1, pos + 2));
         } catch (Exception e) {
         }
      }

      // Scanned only while the inventory menu marker is in the same batch. midBattleHealIndex 3
      // turns off both mid-battle healing and this scan.
      if (GameConfig.midBattleHealIndex != 3 && GameConfig.healItemName != null && !GameConfig.healItemName.equals("") && (idx = indexOfMessage(msgs, GameConfig.healItemName)) != -1 && indexOfMessage(msgs, "<menu(g:a)>") != -1) {
         try {
            msg = (String)msgs.elementAt(idx);
            String s = msg.substring(0, msg.indexOf(GameConfig.healItemName));
            int pos = s.lastIndexOf(91);
            this.skillSlot = Integer.parseInt(s.substring(pos + 1, pos + 2));
         } catch (Exception e) {
         }
      }

      // Scanned only when a skill is configured (skillIndex > 0) and an energy item name is set.
      if (GameConfig.skillIndex > 0 && GameConfig.energyItemName != null && !GameConfig.energyItemName.equals("") && (idx = indexOfMessage(msgs, GameConfig.energyItemName)) != -1 && indexOfMessage(msgs, "<menu(g:a)>") != -1) {
         try {
            msg = (String)msgs.elementAt(idx);
            String s = msg.substring(0, msg.indexOf(GameConfig.energyItemName));
            int pos = s.lastIndexOf(91);
            this.spiritSlot = Integer.parseInt(s.substring(pos + 1, pos + 2));
         } catch (Exception e) {
         }
      }

      if (indexOfMessage(msgs, "<r>fight") != -1) {
         // turnCount restarts at 0 on each fight, so the heal interval counts from this battle's
         // first act.
         this.turnCount = 0;
         timeMillis();
         if (GameConfig.skillIndex > 0) {
            // skillIndex is 1-based, with 0 meaning none, and the server index is one less: 2
            // sends "skill 1 20".
            this.controller.client.sendLine(new StringBuffer("skill ").append(GameConfig.skillIndex - 1).append(" 20").toString());
            this.controller.client.sendLine("peta 20");
         }

         this.controller.client.sendLine("eft");
         this.controller.printLine("\u5f00\u59cb\u6218\u6597");
         return;
      }

      if (indexOfMessage(msgs, "<r>endfight") != -1) {
         this.controller.client.sendLine("eft");
         return;
      }

      if (indexOfMessage(msgs, "<pmg>\u672c\u6218\u573a\u5df2\u5173\u95ed") != -1) {
         this.controller.client.sendLine(GameConfig.mapCode);
         this.controller.client.sendLine("yuandiguaji start");
         return;
      }

      if (indexOfMessage(msgs, "<r>stop") != -1) {
         // -1 marks no battle. An act that arrives after this makes turnCount 0, which passes the
         // heal-interval test.
         this.turnCount = -1;
         this.controller.client.sendLine("eft");
         return;
      }

      if (indexOfMessage(msgs, "<msg>\u6162\u6162\u5730\u4f60\u7ec8\u4e8e\u53c8\u6709\u4e86\u77e5\u89c9") != -1) {
         if (GameConfig.postBattleHealIndex != 5) {
            // Sends postBattleHealIndex + 1 food commands, and 5 turns them off, so indexes 0–4
            // give 1–5 uses.
            for(int i = 0; i < GameConfig.postBattleHealIndex + 1; ++i) {
               this.controller.client.sendLine("eat food");
            }
         }

         this.autoKillAfterDelay();
      }

      // Ends with autoKillAfterDelay, so with extraIndex 1 or 2 the quest loop resumes from here.
      // All steps share one try: an interrupted sleep skips the remaining steps, but turnCount is
      // still reset.
      if (indexOfMessage(msgs, "<pmg>\u4f60\u5f97\u5230") != -1) {
         try {
            Thread.sleep(100L);
            this.controller.client.sendLine("eft");
            // petFeedIndex 0 turns feeding on. A found slot (> 0) feeds from it. An unknown slot
            // (-1), or mid-battle healing being on, sends only the open and close pair, and the
            // unknown-slot case also prints a notice.
            if (GameConfig.petFeedIndex == 0 && this.petSlot > 0) {
               this.controller.client.sendLine("1 22");
               this.controller.client.sendLine(new StringBuffer(String.valueOf(this.petSlot)).append(" 0").toString());
               this.controller.client.sendLine("cnt");
            } else if (GameConfig.petFeedIndex == 0 && this.petSlot == -1 || GameConfig.midBattleHealIndex != 3) {
               this.controller.client.sendLine("1 22");
               this.controller.client.sendLine("cnt");
               if (GameConfig.petFeedIndex == 0 && this.petSlot == -1) {
                  this.controller.printLine("\u5ba0\u7269\u5438\u7ecf\u8bf7\u5c06\u9a6f\u517d\u7075\u7b26\u653e\u5728\u7b2c\u4e00\u9875");
               }
            }

            if (GameConfig.skillIndex > 0) {
               // tempIndex 1 selects 500 ms pauses instead of 100 ms; every pause in this branch
               // follows the same rule.
               if (GameConfig.tempIndex == 1) {
                  Thread.sleep(500L);
               } else {
                  Thread.sleep(100L);
               }

               // A slot of 0 neither uses an item nor prints a notice.
               if (this.spiritSlot > 0) {
                  this.controller.client.sendLine("M5 5\r");
                  this.controller.client.sendLine(new StringBuffer(String.valueOf(this.spiritSlot)).append(" 0\r").toString());
               } else if (this.spiritSlot == -1) {
                  this.controller.printLine(new StringBuffer("\u52a0\u7cbe\u529b\u8bf7\u5c06").append(GameConfig.energyItemName).append("\u653e\u5728\u7b2c\u4e00\u9875").toString());
               }
            }

            if (GameConfig.petBloodIndex == 0) {
               if (GameConfig.tempIndex == 1) {
                  Thread.sleep(500L);
               } else {
                  Thread.sleep(100L);
               }

               this.controller.client.sendLine("Petcmd on\r");
            }

            if (GameConfig.postBattleHealIndex != 5) {
               if (GameConfig.tempIndex == 1) {
                  Thread.sleep(500L);
               } else {
                  Thread.sleep(100L);
               }

               for(int i = 0; i < GameConfig.postBattleHealIndex + 1; ++i) {
                  this.controller.client.sendLine("eat food\r");
                  if (GameConfig.tempIndex == 1) {
                     Thread.sleep(500L);
                  } else {
                     Thread.sleep(100L);
                  }
               }
            }
         } catch (Exception e) {
         }

         this.turnCount = -1;
         this.autoKillAfterDelay();
         return;
      }

      if (indexOfMessage(msgs, "<r>act") != -1) {
         // The first act after a fight makes turnCount 1.
         ++this.turnCount;
         if (GameConfig.skillIndex > 0) {
            this.controller.client.sendLine(new StringBuffer("skill ").append(GameConfig.skillIndex - 1).append(" 20").toString());
            this.controller.client.sendLine("peta 20");
            this.controller.client.sendLine("eft");

            try {
               if (GameConfig.tempIndex == 1) {
                  Thread.sleep(500L);
               } else {
                  Thread.sleep(100L);
               }
            } catch (Exception e) {
            }
         }

         // Heals on every (midBattleHealIndex + 1)th turn, and 3 turns it off. With index 1, turns
         // 2, 4 and 6 heal; with index 0, every turn does.
         if (GameConfig.midBattleHealIndex != 3 && this.turnCount % (GameConfig.midBattleHealIndex + 1) == 0) {
            // skillSlot comes from the heal-item scan, not from the skill setting. -1 means the
            // item was never found, so only the pet command below may be sent.
            if (this.skillSlot != -1) {
               this.controller.client.sendLine("M5 5\r");
               this.controller.client.sendLine(new StringBuffer(String.valueOf(this.skillSlot)).append(" n\r").toString());
               this.controller.client.sendLine("2\r");
            }

            if (GameConfig.tempIndex == 1) {
               try {
                  Thread.sleep(100L);
               } catch (Exception e) {
               }
            }

            if (GameConfig.petBloodIndex == 0) {
               this.controller.client.sendLine("Petcmd on\r");
            }
         }

         this.controller.printLine(new StringBuffer("\u7b2c").append(this.turnCount).append("\u56de\u5408\u7ed3\u675f").toString());
         return;
      }

      // Needs pendingFlag. "<menu" also matches the "<menu(g:a)>" inventory and nearby lists, and
      // this branch returns before the quest branches below can see them.
      if ((idx = indexOfMessage(msgs, "<menu")) != -1 && GameConfig.pendingFlag) {
         msg = (String)msgs.elementAt(idx);
         String[] items = StringSplitter.split(msg, "|");
         Vector list = new Vector();

         // Each menu entry looks like "[command]label"; collect {label, command} pairs.
         for(int i = 1; i < items.length; ++i) {
            String[] entry = new String[2];
            // Each entry after the first must contain ']', or parts[1] throws out of this method.
            // Example: "[npc 1000 j]Shop" gives {"Shop", "npc 1000 j"}.
            String[] parts = StringSplitter.split(items[i], "]");
            entry[0] = parts[1];
            int cut;
            // The label is cut at the first U+0018 character, then at any '[' left after that, so
            // only the visible text remains.
            if ((cut = entry[0].indexOf("\u0018")) != -1) {
               entry[0] = entry[0].substring(0, cut);
            }

            if ((cut = entry[0].indexOf("[")) != -1) {
               entry[0] = entry[0].substring(0, cut);
            }

            // A third ']'-part adds " 0" to the command. Otherwise a label ending in 'n', tested
            // before the cuts above, adds " n".
            entry[1] = parts[0].substring(parts[0].indexOf("[") + 1);
            if (parts.length > 2) {
               entry[1] = new StringBuffer(String.valueOf(entry[1])).append(" 0").toString();
            } else if (parts[1].endsWith("n")) {
               entry[1] = new StringBuffer(String.valueOf(entry[1])).append(" n").toString();
            }

            list.addElement(entry);
         }

         this.controller.showTaskList(list);
         return;
      }

      if (indexOfMessage(msgs, "<pmg>\u4f60\u5f97\u5230asdfg") != -1) {
         this.controller.client.sendLine(GameConfig.mapCode);
         this.controller.client.sendLine("yuandiguaji start");
         return;
      }

      if (indexOfMessage(msgs, "<r>fu2 <pmg>\u8fd9") != -1) {
         this.controller.client.sendLine("award 66");
         return;
      }

      if (indexOfMessage(msgs, "<r>fu2 <pmg>\u4f60") != -1) {
         this.controller.client.sendLine("award 36");
         return;
      }

      if (indexOfMessage(msgs, "<r>fu2 <pmg>\u8fd0") != -1) {
         this.controller.client.sendLine("award 27");
         return;
      }

      if (indexOfMessage(msgs, "<r>fu2 <pmg>\u53d1") != -1) {
         this.controller.client.sendLine("award 20");
         return;
      }

      // Clears pendingFlag, which turns off the menu-list branch above for later batches.
      if (indexOfMessage(msgs, "<pmg>\u8fd9\u91cc\u6ca1\u6709\u5176\u4ed6\u73a9\u5bb6") != -1) {
         GameConfig.pendingFlag = false;
      }

      if (indexOfMessage(msgs, "<pmg(c:[ch]\u88c5\u5907|[cl]\u53d6\u6d88)(g:c)") != -1) {
         Vector list = new Vector();
         list.addElement(new String[]{"\u88c5\u5907", "ch"});
         list.addElement(new String[]{"\u53d6\u6d88", "cl"});
         this.controller.showTaskList(list);
      }

      // Quest loop for extraIndex 2. These tests are reached only when no earlier branch returned
      // for this batch.
      if (GameConfig.running && GameConfig.extraIndex == 2) {
         if (indexOfMessage(msgs, "<pmg>\u4f60\u5f97\u5230") != -1 && indexOfMessage(msgs, "\u7ecf\u9a8c") != -1) {
            this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
            return;
         }

         if (indexOfMessage(msgs, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
            this.sendCommands("npc 1005 0|yes|yes");
            return;
         }

         // Blocks this call for 20 seconds, then replies "5".
         if (indexOfMessage(msgs, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
            try {
               Thread.sleep(20000L);
            } catch (Exception e) {
            }

            this.controller.client.sendLine("5");
            return;
         }

         // targetMapName is set by checkMapTarget or by a timed task and is never reset to "", so
         // every later nearby list is searched for the last name set.
         if (!this.targetMapName.equals("") && (idx = indexOfMessage(msgs, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
            msg = (String)msgs.elementAt(idx);
            int pos;
            if ((pos = msg.indexOf(this.targetMapName)) == -1) {
               this.controller.addLine(new StringBuffer("\u8be5\u5730\u56fe\u6ca1\u6709").append(this.targetMapName).toString(), '\uffff');
               this.controller.repaint();
               return;
            }

            String s = msg.substring(0, pos);
            // The slot is the one character after the last '[' in front of the target name, sent
            // with " h".
            String slot = s.substring(s.lastIndexOf(91) + 1, s.lastIndexOf(91) + 2);
            this.controller.client.sendLine(new StringBuffer(String.valueOf(slot)).append(" h").toString());
            return;
         }

         if ((idx = indexOfMessage(msgs, "<pmg")) != -1) {
            msg = (String)msgs.elementAt(idx);
            // The first matching keyword wins and returns. checkMapTarget also records the name
            // the next nearby list is searched for.
            if (this.checkMapTarget(msg, "\u72d0\u76ae\u888d", "\u536b\u620e\u5b88\u5907", "mapds/xx", 126)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u72d0\u76ae\u8033\u5957", "\u536b\u620e\u4f50\u9886", "mapds/xx", 126)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u767d\u7fbd\u7f28", "\u536b\u620e\u6b63\u884c\u5b98", "mapds/xx", 113)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u91d1\u8155\u8f6e", "\u6a2a\u5c71\u6b63\u5c06", "mapds/xx", 104)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u7ea2\u7fbd\u7f28", "\u536b\u620e\u53c2\u9886", "mapds/xx", 155)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u725b\u76ae\u7532", "\u6a2a\u5c71\u5de6\u884c\u5b98", "mapds/xx", 131)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u725b\u76ae\u9774", "\u6a2a\u5c71\u53c2\u9886", "mapds/xx", 132)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u8c61\u7259\u4f69", "\u4e1c\u8425\u638c\u65d7", "mapds/xx", 139)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u864e\u7eb9\u5f13", "\u536b\u620e\u7763\u519b", "mapds/xx", 112)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u9576\u7389\u8170\u5e26", "\u4e1c\u8425\u7763\u519b", "mapds/xx", 149)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u91ce\u732a\u76ae\u7532", "\u4e1c\u8425\u90fd\u536b", "mapds/xx", 140)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u9e7f\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u638c\u65d7", "mapds/xx", 131)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u7d2b\u91d1\u7532", "\u4e1c\u8425\u6807\u7edf", "mapds/xx", 151)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u9f99\u7eb9\u5f13", "\u6a2a\u5c71\u526f\u5c06", "mapds/xx", 104)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u9ed1\u7fbd\u7f28", "\u536b\u620e\u90fd\u536b", "mapds/xx", 155)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u7389\u67c4\u77ed\u5200", "\u4e1c\u8425\u5b88\u5907", "mapds/xx", 149)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u72ee\u7eb9\u5f13", "\u6a2a\u5c71\u6807\u7edf", "mapds/xx", 136)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u9752\u94dc\u7532", "\u6a2a\u5c71\u4f50\u9886", "mapds/xx", 142)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u8c82\u76ae\u888d", "\u536b\u620e\u53f3\u884c\u5b98", "mapds/xx", 155)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u8c79\u7eb9\u5f13", "\u536b\u620e\u5de6\u884c\u5b98", "mapds/xx", 154)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u767d\u94f6\u5934\u76d4", "\u536b\u620e\u638c\u65d7", "mapds/xx", 113)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u718a\u76ae\u888d", "\u4e1c\u8425\u6b63\u884c\u5b98", "mapds/xx", 139)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u9752\u7389\u73af", "\u6a2a\u5c71\u7763\u519b", "mapds/xx", 136)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u9752\u94dc\u5934\u76d4", "\u6a2a\u5c71\u5b88\u5907", "mapds/xx", 142)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u67cf\u6728\u7bad\u7b52", "\u536b\u620e\u6b63\u5c06", "mapds/xx", 154)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u767d\u94f6\u7532", "\u536b\u620e\u526f\u5c06", "mapds/xx", 154)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u8c61\u7259\u73af", "\u4e1c\u8425\u6b63\u5c06", "mapds/xx", 153)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u725b\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u90fd\u536b", "mapds/xx", 132)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u725b\u76ae\u7bad\u7b52", "\u6a2a\u5c71\u53f3\u884c\u5b98", "mapds/xx", 132)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u7f8a\u76ae\u888d", "\u4e1c\u8425\u53f3\u884c\u5b98", "mapds/xx", 140)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u91d1\u67c4\u77ed\u5200", "\u536b\u620e\u54e8\u5b98", "mapds/xx", 159)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u9a6c\u9769\u9774", "\u6a2a\u5c71\u6b63\u884c\u5b98", "mapds/xx", 131)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u5939\u81c2\u888d", "\u536b\u620e\u6807\u7edf", "mapds/xx", 112)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u7d2b\u91d1\u5934\u76d4", "\u4e1c\u8425\u54e8\u5b98", "mapds/xx", 151)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u8c61\u7259\u7bad\u7b52", "\u4e1c\u8425\u526f\u5c06", "mapds/xx", 153)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u94dc\u67c4\u77ed\u5200", "\u6a2a\u5c71\u54e8\u5b98", "mapds/xx", 136)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u94f6\u9f20\u76ae\u888d", "\u4e1c\u8425\u4f50\u9886", "mapds/xx", 149)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u91ce\u732a\u76ae\u9774", "\u4e1c\u8425\u53c2\u9886", "mapds/xx", 140)) {
               return;
            }

            if (this.checkMapTarget(msg, "\u7f8a\u76ae\u8033\u5957", "\u4e1c\u8425\u5de6\u884c\u5b98", "mapds/xx", 153)) {
               return;
            }
         }
      }

      // Quest loop for extraIndex 1: the same shape as the extraIndex 2 block, with its own route
      // and reward commands.
      if (GameConfig.running && GameConfig.extraIndex == 1) {
         if (indexOfMessage(msgs, "\u4e70\u4e0b\u4e86") != -1) {
            this.controller.client.sendLine("cnt");
            this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
            return;
         }

         if (indexOfMessage(msgs, "<pmg>\u4f60\u5f97\u5230") != -1 && indexOfMessage(msgs, "\u7ecf\u9a8c") != -1) {
            this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
            return;
         }

         if (indexOfMessage(msgs, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
            this.sendCommands("npc 1000 1|yes");
            return;
         }

         if (indexOfMessage(msgs, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
            try {
               Thread.sleep(20000L);
            } catch (Exception e) {
            }

            this.controller.client.sendLine("5");
            return;
         }

         if (!this.targetMapName.equals("") && (idx = indexOfMessage(msgs, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
            msg = (String)msgs.elementAt(idx);
            int pos;
            if ((pos = msg.indexOf(this.targetMapName)) == -1) {
               this.controller.addLine(new StringBuffer("\u8be5\u5730\u56fe\u6ca1\u6709").append(this.targetMapName).toString(), '\uffff');
               this.controller.repaint();
               return;
            }

            String s = msg.substring(0, pos);
            String slot = s.substring(s.lastIndexOf(91) + 1, s.lastIndexOf(91) + 2);
            this.controller.client.sendLine(new StringBuffer(String.valueOf(slot)).append(" h").toString());
            return;
         }

         if ((idx = indexOfMessage(msgs, "<pmg")) != -1) {
            // Only <pmg> lines containing U+5E2E are treated as task text; any other line ends
            // processing here without the fallback notice.
            if ((msg = (String)msgs.elementAt(idx)).indexOf("\u5e2e") == -1) {
               return;
            }

            // Order matters here: the first contained keyword wins. Several keywords further down
            // are endings of ones above, such as the shorter U+56DE U+795E U+6563 and U+91D1
            // U+521B U+836F forms, so a longer keyword must stay above any shorter one it
            // contains.
            if (msg.indexOf("\u8fbd\u56fd\u8863\u6599") != -1) {
               this.runCommand("map move mapds/jz 110|npc 1001 j|5 2");
               return;
            }

            if (msg.indexOf("\u5927\u5305\u56de\u795e\u6563") != -1) {
               this.runCommand("map move mapds/ys 102|t l 5005|npc 1000 j|4 2");
               return;
            }

            if (msg.indexOf("\u6756\u953b\u9020\u914d\u65b9\u4e8c") != -1) {
               this.runCommand("map move mapds/jiz 145|npc 1000 j|1 2");
               return;
            }

            if (msg.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.runCommand("map move mapds/jiz 145|npc 1000 j|3 2");
               return;
            }

            if (msg.indexOf("\u4e2d\u5305\u91d1\u521b\u836f") != -1) {
               this.runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|3 2");
               return;
            }

            if (msg.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.runCommand("map move mapds/jiz 145|npc 1000 j|6 2");
               return;
            }

            if (msg.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.runCommand("map move mapds/jiz 145|npc 1000 j|7 2");
               return;
            }

            if (msg.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.runCommand("map move mapds/jiz 145|npc 1000 j|8 2");
               return;
            }

            if (msg.indexOf("\u5e3d\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.runCommand("map move mapds/jiz 145|npc 1000 j|4 2");
               return;
            }

            if (msg.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.runCommand("map move mapds/jiz 145|npc 1000 j|5 2");
               return;
            }

            if (msg.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
               this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|8 2");
               return;
            }

            if (msg.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.runCommand("map move mapds/jiz 145|npc 1000 j|2 2");
               return;
            }

            if (msg.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
               this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|9 2");
               return;
            }

            if (msg.indexOf("\u4e2d\u5305\u56de\u795e\u6563") != -1) {
               this.runCommand("map move mapds/jd 100|t l 12004|npc 1000 j|4 2");
               return;
            }

            if (msg.indexOf("\u5927\u5305\u91d1\u521b\u836f") != -1) {
               this.runCommand("map move mapds/ys 102|t l 5005|npc 1000 j|1 2");
               return;
            }

            if (msg.indexOf("\u7092\u6817") != -1) {
               this.runCommand("map move mapds/jz 110|npc 1001 j|1 2");
               return;
            }

            if (msg.indexOf("\u841d\u535c") != -1) {
               this.runCommand("map move mapds/jz 110|npc 1001 j|3 2");
               return;
            }

            if (msg.indexOf("\u7434\u684c") != -1) {
               this.runCommand("map move mapds/jz 110|npc 1001 j|4 2");
               return;
            }

            if (msg.indexOf("\u9999\u56ca") != -1) {
               this.runCommand("map move mapds/jz 110|npc 1001 j|6 2");
               return;
            }

            if (msg.indexOf("\u955c\u5b50") != -1) {
               this.runCommand("map move mapds/jz 110|npc 1001 j|7 2");
               return;
            }

            if (msg.indexOf("\u94c1\u77f3") != -1) {
               this.runCommand("map move mapds/jz 110|npc 1001 j|8 2");
               return;
            }

            if (msg.indexOf("\u88e4\u5b50\u6a21\u5177") != -1) {
               this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|5 2");
               return;
            }

            if (msg.indexOf("\u8863\u670d\u6a21\u5177") != -1) {
               this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|6 2");
               return;
            }

            if (msg.indexOf("\u62a4\u8155\u6a21\u5177") != -1) {
               this.runCommand("map move mapds/jz 110|t l 5007|npc 1000 j|4 2");
               return;
            }

            if (msg.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.runCommand("map move mapds/jz 110|t l 5007|npc 1000 j|5 2");
               return;
            }

            if (msg.indexOf("\u91d1\u521b\u836f") != -1) {
               this.runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|1 2");
               return;
            }

            if (msg.indexOf("\u56de\u795e\u6563") != -1) {
               this.runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|2 2");
               return;
            }

            if (msg.indexOf("\u72fc\u70df\u7c89") != -1) {
               this.runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|5 2");
               return;
            }

            if (msg.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|5 2");
               return;
            }

            if (msg.indexOf("\u91d1\u94b1\u9556") != -1) {
               this.runCommand("map move mapds/ys 102|t l 5004|npc 1000 j|5 2");
               return;
            }

            if (msg.indexOf("\u50b2\u5929\u56fe\u7eb8\u5305") != -1) {
               this.runCommand("map move mapds/yzdn 123|npc 1009 j|1 2");
               return;
            }

            if (msg.indexOf("\u7ea2\u7ef8\u5e03") != -1) {
               this.runCommand("map move mapds/dm 100|npc 1002 j|3 2");
               return;
            }

            if (msg.indexOf("\u6b8b\u9633\u5e26") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1002 j|3 2");
               return;
            }

            if (msg.indexOf("\u7d2b\u8272\u989c\u6599") != -1) {
               this.runCommand("map move mapds/yzxn 101|npc 1003 j|8 2");
               return;
            }

            if (msg.indexOf("\u68a8\u82b1\u9152") != -1) {
               this.runCommand("map move mapds/jd 114|npc 1001 j|1 2");
               return;
            }

            if (msg.indexOf("\u6756\u7c7b\u56fe\u7eb8\u5305") != -1) {
               this.runCommand("map move mapds/yzdn 123|npc 1009 j|6 2");
               return;
            }

            if (msg.indexOf("\u94c1\u89c2\u97f3") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1001 j|1 2");
               return;
            }

            if (msg.indexOf("\u660e\u6708\u8155") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1002 j|5 2");
               return;
            }

            if (msg.indexOf("\u5fa1\u82d1\u7389\u82bd") != -1) {
               this.runCommand("map move mapds/qz 123|npc 1000 j|4 2");
               return;
            }

            if (msg.indexOf("\u4e4c\u9f99\u8336") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1001 j|2 2");
               return;
            }

            if (msg.indexOf("\u5973\u513f\u7ea2") != -1) {
               this.runCommand("map move mapds/jd 114|npc 1001 j|4 2");
               return;
            }

            if (msg.indexOf("\u7389\u697c\u601d\u6625\u56fe") != -1) {
               this.runCommand("map move mapds/yzxn 101|npc 1003 j|6 2");
               return;
            }

            if (msg.indexOf("\u8ffd\u547d\u7f57\u715e") != -1) {
               // Timed tasks record the name to look for in the next nearby list and send "5" as a
               // final command. Kill tasks end with "kill" instead.
               this.targetMapName = "\u8ffd\u547d\u7f57\u715e";
               this.runCommandTimed("map move mapds/dc 105");
               return;
            }

            if (msg.indexOf("\u7164\u70ad") != -1) {
               this.runCommand("map move mapds/jinz 122|t l 5007|npc 1000 j|2 2");
               return;
            }

            if (msg.indexOf("\u9f99\u51e4\u82f1\u534e") != -1) {
               this.runCommand("map move mapds/qz 123|npc 1000 j|5 2");
               return;
            }

            if (msg.indexOf("\u7389\u6e05\u5e86\u4e91") != -1) {
               this.runCommand("map move mapds/dc 103|t l 5001|npc 1000 j|4 2");
               return;
            }

            if (msg.indexOf("\u7487\u7391\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
               this.runCommand("map move mapds/yzdn 123|npc 1009 j|4 2");
               return;
            }

            if (msg.indexOf("\u7487\u7391\u56fe\u7eb8\u5305") != -1) {
               this.runCommand("map move mapds/yzdn 123|npc 1009 j|3 2");
               return;
            }

            if (msg.indexOf("\u767d\u83dc") != -1) {
               this.runCommand("map move mapds/duz 115|npc 1000 j|4 2");
               return;
            }

            if (msg.indexOf("\u70e4\u9e2d") != -1) {
               this.runCommand("map move mapdl/dljc 115|npc 1004 j|1 2");
               return;
            }

            if (msg.indexOf("\u5584\u9610\u4fe1\u4f7f") != -1) {
               this.targetMapName = "\u5584\u9610\u4fe1\u4f7f";
               this.runCommandTimed("map move mapdl/sc 124");
               return;
            }

            if (msg.indexOf("\u5b5f\u7f3a\u5fb7") != -1) {
               this.targetMapName = "\u5b5f\u7f3a\u5fb7";
               this.runCommandTimed("map move mapdl/zhx 112");
               return;
            }

            if (msg.indexOf("\u8d5b\u6bd2\u86c7") != -1) {
               this.targetMapName = "\u8d5b\u6bd2\u86c7";
               this.runCommandTimed("map move mapdl/zhx 117");
               return;
            }

            if (msg.indexOf("\u542b\u7f9e\u8349") != -1) {
               this.runCommandKill("map move mapdl/zhx 129");
               return;
            }

            if (msg.indexOf("\u9a6c\u5c41\u82cf") != -1) {
               this.targetMapName = "\u9a6c\u5c41\u82cf";
               this.runCommandTimed("map move mapdl/zhx 131");
               return;
            }

            if (msg.indexOf("\u4ed9\u5ba2\u6765") != -1) {
               this.runCommandKill("map move mapdl/zhx 133");
               return;
            }

            if (msg.indexOf("\u8d5b\u960e\u7f57") != -1) {
               this.targetMapName = "\u8d5b\u960e\u7f57";
               this.runCommandTimed("map move mapdl/zhx 123");
               return;
            }

            if (msg.indexOf("\u9ec4\u8001\u864e") != -1) {
               this.targetMapName = "\u9ec4\u8001\u864e";
               this.runCommandTimed("map move mapdl/zhx 104");
               return;
            }

            if (msg.indexOf("\u6d77\u68e0\u82b1") != -1) {
               this.runCommandKill("map move mapdl/zhx 129");
               return;
            }

            if (msg.indexOf("\u675c\u9e43\u82b1") != -1) {
               this.runCommandKill("map move mapdl/tch 142");
               return;
            }

            if (msg.indexOf("\u7261\u4e39\u82b1") != -1) {
               this.runCommandKill("map move mapdl/zhx 130");
               return;
            }

            if (msg.indexOf("\u4ee3\u4ee3\u82b1") != -1) {
               this.runCommandKill("map move mapds/cz 153");
               return;
            }

            if (msg.indexOf("\u90d3\u57ce\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u90d3\u57ce\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/yc 341");
               return;
            }

            if (msg.indexOf("\u4f9d\u7c73\u82b1") != -1) {
               this.runCommandKill("map move mapds/mz 105");
               return;
            }

            if (msg.indexOf("\u6d4e\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u6d4e\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/jz 133");
               return;
            }

            if (msg.indexOf("\u4e1c\u5e73\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u4e1c\u5e73\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/dp 111");
               return;
            }

            if (msg.indexOf("\u9ec4\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u9ec4\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/huz 144");
               return;
            }

            if (msg.indexOf("\u91d1\u5408") != -1) {
               this.runCommandKill("map move mapds/mz 147");
               return;
            }

            if (msg.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.runCommand("map move mapds/yzxb 103|npc 1000 j|2 2");
               return;
            }

            if (msg.indexOf("\u4e07\u6625\u94f6\u53f6") != -1) {
               this.runCommand("map move mapds/dc 103|t l 5001|npc 1000 j|3 2");
               return;
            }

            if (msg.indexOf("\u50b2\u5929\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
               this.runCommand("map move mapds/yzdn 123|npc 1009 j|2 2");
               return;
            }

            if (msg.indexOf("\u6885\u82b1\u9774") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1002 j|4 2");
               return;
            }

            if (msg.indexOf("\u5f84\u5c71\u8336") != -1) {
               this.runCommand("map move mapds/qz 123|npc 1000 j|1 2");
               return;
            }

            if (msg.indexOf("\u9f99\u51e4\u70db") != -1) {
               this.runCommand("map move mapds/yzxn 101|npc 1003 j|9 2");
               return;
            }

            if (msg.indexOf("\u540c\u5fc3\u7ed3") != -1) {
               this.runCommand("map move mapds/yg 102|npc 1005 j|1 2");
               return;
            }

            if (msg.indexOf("\u9999\u7247") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1001 j|3 2");
               return;
            }

            if (msg.indexOf("\u5fa1\u98ce\u8863") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1002 j|1 2");
               return;
            }

            if (msg.indexOf("\u94c1\u83b2\u5b50") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1005 j|1 2");
               return;
            }

            if (msg.indexOf("\u9774\u5b50\u78e8\u5177") != -1) {
               this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
               return;
            }

            if (msg.indexOf("\u79e6\u697c\u978b") != -1) {
               this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
               return;
            }

            if (msg.indexOf("\u5996\u9053\u9676\u5e72") != -1) {
               this.targetMapName = "\u5996\u9053\u9676\u5e72";
               this.runCommandTimed("map move mapds/dc 103");
               return;
            }

            if (msg.indexOf("\u5408\u6b22") != -1) {
               this.runCommandKill("map move mapds/huz 141");
               return;
            }

            if (msg.indexOf("\u6800\u5b50\u82b1") != -1) {
               this.runCommandKill("map move mapds/dz 124");
               return;
            }

            if (msg.indexOf("\u9633\u8c37\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u9633\u8c37\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/yg 104");
               return;
            }

            if (msg.indexOf("\u6c82\u6c34\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u6c82\u6c34\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/ys 118");
               return;
            }

            if (msg.indexOf("\u626c\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u626c\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/yzxb 116");
               return;
            }

            if (msg.indexOf("\u9633\u955c") != -1) {
               this.runCommand("map move mapds/yzxn 101|npc 1003 j|7 2");
               return;
            }

            if (msg.indexOf("\u6ca7\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u6ca7\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/chz 105");
               return;
            }

            if (msg.indexOf("\u78a7\u87ba\u6625") != -1) {
               this.runCommand("map move mapds/qz 123|npc 1000 j|2 2");
               return;
            }

            if (msg.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.runCommand("map move mapds/yzxb 103|npc 1000 j|1 2");
               return;
            }

            if (msg.indexOf("\u8944\u9633\u6076\u5e08\u7237") != -1) {
               this.targetMapName = "\u8944\u9633\u6076\u5e08\u7237";
               this.runCommandTimed("map move mapds/xy 120");
               return;
            }

            if (msg.indexOf("\u7389\u5170\u82b1") != -1) {
               this.runCommandKill("map move mapds/dz 129");
               return;
            }

            if (msg.indexOf("\u84df\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMapName = "\u84df\u5dde\u6076\u5e08\u7237";
               this.runCommandTimed("map move mapds/jiz 142");
               return;
            }

            if (msg.indexOf("\u9a6c\u5170") != -1) {
               this.runCommandKill("map move mapds/dz 107");
               return;
            }

            if (msg.indexOf("\u767b\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u767b\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/dz 109");
               return;
            }

            if (msg.indexOf("\u51e4\u4ed9\u82b1") != -1) {
               this.runCommandKill("map move mapds/mz 148");
               return;
            }

            if (msg.indexOf("\u6708\u5b63\u82b1") != -1) {
               this.runCommandKill("map move mapds/dz 112");
               return;
            }

            if (msg.indexOf("\u526a\u5200") != -1) {
               this.runCommand("map move mapds/qz 117|npc 1004 j|7 2");
               return;
            }

            if (msg.indexOf("\u7476\u6c60\u9152") != -1) {
               this.runCommand("map move mapds/jz 110|t l 8005|npc 1000 j|2 2");
               return;
            }

            if (msg.indexOf("\u9774\u5b50\u6a21\u5177") != -1) {
               this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
               return;
            }

            if (msg.indexOf("\u72ec\u773c\u5f20") != -1) {
               this.targetMapName = "\u72ec\u773c\u5f20";
               this.runCommandTimed("map move mapdl/zhx 125");
               return;
            }

            if (msg.indexOf("\u65e0\u8d56\u9648\u4e09") != -1) {
               this.targetMapName = "\u65e0\u8d56\u9648\u4e09";
               this.runCommandTimed("map move mapdl/zhx 122");
               return;
            }

            if (msg.indexOf("\u5047\u548c\u5c1a\u6d2a\u5fd7") != -1) {
               this.targetMapName = "\u5047\u548c\u5c1a\u6d2a\u5fd7";
               this.runCommandTimed("map move mapds/dc 123");
               return;
            }

            if (msg.indexOf("\u5939\u7af9\u6843") != -1) {
               this.runCommandKill("map move mapdl/tch 145");
               return;
            }

            if (msg.indexOf("\u970d\u91d1\u521a") != -1) {
               this.targetMapName = "\u970d\u91d1\u521a";
               this.runCommandTimed("map move mapdl/zhx 102");
               return;
            }

            if (msg.indexOf("\u6ee1\u5929\u661f") != -1) {
               this.runCommandKill("map move mapdl/tch 145");
               return;
            }

            if (msg.indexOf("\u5b59\u963f\u9f20") != -1) {
               this.targetMapName = "\u5b59\u963f\u9f20";
               this.runCommandTimed("map move mapdl/zhx 103");
               return;
            }

            if (msg.indexOf("\u540a\u949f\u82b1") != -1) {
               this.runCommandKill("map move mapdl/tch 133");
               return;
            }

            if (msg.indexOf("\u5723\u8bde\u7ea2") != -1) {
               this.runCommandKill("map move mapdl/tch 142");
               return;
            }

            if (msg.indexOf("\u9e21\u86cb\u82b1") != -1) {
               this.runCommandKill("map move mapdl/sc 124");
               return;
            }

            if (msg.indexOf("\u7c73\u9152") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1004 j|1 2");
               return;
            }

            if (msg.indexOf("\u6076\u68cd\u91d1\u72d0") != -1) {
               this.runCommand("map move mapdl/zhx 100|npc 1000 h");
               return;
            }

            if (msg.indexOf("\u975e\u6d32\u83ca") != -1) {
               this.runCommandKill("map move mapdl/dlsc 103");
               return;
            }

            if (msg.indexOf("\u541b\u5c71\u94f6\u9488") != -1) {
               this.runCommand("map move mapds/qz 123|npc 1000 j|3 2");
               return;
            }

            if (msg.indexOf("\u5200\u7c7b\u56fe\u7eb8\u5305") != -1) {
               this.runCommand("map move mapds/yzdn 123|npc 1009 j|5 2");
               return;
            }

            if (msg.indexOf("\u79e6\u697c\u9774") != -1) {
               this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
               return;
            }

            if (msg.indexOf("\u661f\u8fb0\u82b1") != -1) {
               this.runCommandKill("map move mapdl/sc 131");
               return;
            }

            if (msg.indexOf("\u73ab\u7470\u82b1") != -1) {
               this.runCommandKill("map move mapdl/sc 131");
               return;
            }

            if (msg.indexOf("\u5251\u5170") != -1) {
               this.runCommandKill("map move mapdl/sc 126");
               return;
            }

            if (msg.indexOf("\u4ed9\u4eba\u638c") != -1) {
               this.runCommandKill("map move mapdl/dlsc 159");
               return;
            }

            if (msg.indexOf("\u9ad8\u5e9c\u4e03\u91d1\u521a") != -1) {
               this.targetMapName = "\u9ad8\u5e9c\u4e03\u91d1\u521a";
               this.runCommandTimed("map move mapdl/dljc 115");
               return;
            }

            if (msg.indexOf("\u5218\u9f3b\u6d95") != -1) {
               this.targetMapName = "\u5218\u9f3b\u6d95";
               this.runCommandTimed("map move mapdl/zhx 124");
               return;
            }

            if (msg.indexOf("\u77f3\u69b4\u82b1") != -1) {
               this.runCommandKill("map move mapdl/tch 141");
               return;
            }

            if (msg.indexOf("\u6756\u6a21\u5177") != -1) {
               this.runCommand("map move mapds/dc 104|t l 5001|npc 1000 j|3 2");
               return;
            }

            if (msg.indexOf("\u5200\u6a21\u5177") != -1) {
               this.runCommand("map move mapds/dc 104|t l 5001|npc 1000 j|2 2");
               return;
            }

            if (msg.indexOf("\u51cc\u4e91\u51a0") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1002 j|2 2");
               return;
            }

            if (msg.indexOf("\u83ca\u82b1\u9152") != -1) {
               this.runCommand("map move mapds/tc 105|npc 1004 j|3 2");
               return;
            }

            if (msg.indexOf("\u77ed\u62a4\u8155") != -1) {
               this.runCommand("map move mapds/jz 110|t l 5007|npc 1000 j|6 2");
               return;
            }

            if (msg.indexOf("\u52ff\u5fd8\u8349") != -1) {
               this.runCommandKill("map move mapdl/dljc 103");
               return;
            }

            if (msg.indexOf("\u90ed\u4e8c\u6d41\u5b50") != -1) {
               this.targetMapName = "\u90ed\u4e8c\u6d41\u5b50";
               this.runCommandTimed("map move mapds/dc 122");
               return;
            }

            if (msg.indexOf("\u87f9\u722a") != -1) {
               this.runCommandKill("map move mapdl/dlsc 103");
               return;
            }

            if (msg.indexOf("\u9ad8\u5e9c\u516b\u91d1\u521a") != -1) {
               this.targetMapName = "\u9ad8\u5e9c\u516b\u91d1\u521a";
               this.runCommandTimed("map move mapdl/dljc 138");
               return;
            }

            if (msg.indexOf("\u80ed\u8102\u82b1") != -1) {
               this.runCommandKill("map move mapdl/dlsc 157");
               return;
            }

            if (msg.indexOf("\u9ad8\u5e9c\u516d\u91d1\u521a") != -1) {
               this.targetMapName = "\u9ad8\u5e9c\u516d\u91d1\u521a";
               this.runCommandTimed("map move mapdl/dljc 100");
               return;
            }

            if (msg.indexOf("\u9ad8\u5e9c\u56db\u91d1\u521a") != -1) {
               this.targetMapName = "\u9ad8\u5e9c\u56db\u91d1\u521a";
               this.runCommandTimed("map move mapdl/dljc 141");
               return;
            }

            if (msg.indexOf("\u9ad8\u5e9c\u4e94\u91d1\u521a") != -1) {
               this.targetMapName = "\u9ad8\u5e9c\u4e94\u91d1\u521a";
               this.runCommandTimed("map move mapdl/dljc 144");
               return;
            }

            if (msg.indexOf("\u7aef\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u7aef\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/duz 131");
               return;
            }

            if (msg.indexOf("\u6f6d\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u6f6d\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/tz 145");
               return;
            }

            if (msg.indexOf("\u6a31\u82b1") != -1) {
               this.runCommandKill("map move mapds/cz 130");
               return;
            }

            if (msg.indexOf("\u675c\u5a1f\u82b1") != -1) {
               this.runCommandKill("map move mapds/tz 120");
               return;
            }

            if (msg.indexOf("\u56db\u5b63\u7af9") != -1) {
               this.runCommandKill("map move mapds/tz 161");
               return;
            }

            if (msg.indexOf("\u6728\u5170\u82b1") != -1) {
               this.runCommandKill("map move mapds/cz 149");
               return;
            }

            if (msg.indexOf("\u6c5f\u9675\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u6c5f\u9675\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/jl 161");
               return;
            }

            if (msg.indexOf("\u591c\u4e01\u9999") != -1) {
               this.runCommandKill("map move mapds/tz 158");
               return;
            }

            if (msg.indexOf("\u9648\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u9648\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/cz 154");
               return;
            }

            if (msg.indexOf("\u8944\u9633\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u8944\u9633\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/xy 108");
               return;
            }

            if (msg.indexOf("\u4e5d\u91cc\u9999") != -1) {
               this.runCommandKill("map move mapds/cz 143");
               return;
            }

            if (msg.indexOf("\u534e\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u534e\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/hz 126");
               return;
            }

            if (msg.indexOf("\u84df\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u84df\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/jiz 151");
               return;
            }

            if (msg.indexOf("\u5e7f\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u5e7f\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/gz 125");
               return;
            }

            if (msg.indexOf("\u4e01\u9999\u82b1") != -1) {
               this.runCommandKill("map move mapds/tz 161");
               return;
            }

            if (msg.indexOf("\u7d2b\u7f57\u5170") != -1) {
               this.runCommandKill("map move mapds/dc 124");
               return;
            }

            if (msg.indexOf("\u865e\u7f8e\u4eba") != -1) {
               this.runCommandKill("map move mapds/dz 100");
               return;
            }

            if (msg.indexOf("\u6885\u82b1") != -1) {
               this.runCommandKill("map move mapds/dz 105");
               return;
            }

            if (msg.indexOf("\u5e7f\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMapName = "\u5e7f\u5dde\u6076\u5e08\u7237";
               this.runCommandTimed("map move mapds/gz 167");
               return;
            }

            if (msg.indexOf("\u5b5f\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMapName = "\u5b5f\u5dde\u5730\u5934\u86c7";
               this.runCommandTimed("map move mapds/mz 107");
               return;
            }

            if (msg.indexOf("\u7f8e\u4eba\u8549") != -1) {
               this.runCommandKill("map move mapds/dz 103");
               return;
            }

            if (msg.indexOf("\u9648\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMapName = "\u9648\u5dde\u6076\u5e08\u7237";
               this.runCommandTimed("map move mapds/cz 116");
               return;
            }

            if (msg.indexOf("\u7aef\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMapName = "\u7aef\u5dde\u6076\u5e08\u7237";
               this.runCommandTimed("map move mapds/duz 105");
               return;
            }

            if (msg.indexOf("\u534e\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMapName = "\u534e\u5dde\u6076\u5e08\u7237";
               this.runCommandTimed("map move mapds/hz 122");
               return;
            }

            if (msg.indexOf("\u9ec4\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMapName = "\u9ec4\u5dde\u6076\u5e08\u7237";
               this.runCommandTimed("map move mapds/huz 160");
               return;
            }

            if (msg.indexOf("\u7275\u725b") != -1) {
               this.runCommandKill("map move mapds/dz 131");
               return;
            }

            if (msg.indexOf("\u6842\u82b1") != -1) {
               this.runCommandKill("map move mapdl/dl 127");
               return;
            }

            if (msg.indexOf("\u8fce\u6625\u82b1") != -1) {
               this.runCommandKill("map move mapdl/dl 124");
               return;
            }

            if (msg.indexOf("\u674e\u5bb6\u72e0\u5974") != -1) {
               this.targetMapName = "\u674e\u5bb6\u72e0\u5974";
               this.runCommandTimed("map move mapds/dc 121");
               return;
            }

            if (msg.indexOf("\u7c73\u5170") != -1) {
               this.runCommandKill("map move mapds/la 114");
               return;
            }

            if (msg.indexOf("\u8309\u8389\u82b1") != -1) {
               this.runCommandKill("map move mapds/tz 156");
               return;
            }

            if (msg.indexOf("\u9ed1\u5fc3\u674e\u4e8c") != -1) {
               this.targetMapName = "\u9ed1\u5fc3\u674e\u4e8c";
               this.runCommandTimed("map move mapds/dc 115");
               return;
            }

            if (msg.indexOf("\u7206\u7af9\u82b1") != -1) {
               this.runCommandKill("map move mapds/tz 135");
               return;
            }

            if (msg.indexOf("\u5468\u6bd2\u874e") != -1) {
               this.targetMapName = "\u5468\u6bd2\u874e";
               this.runCommandTimed("map move mapds/dc 102");
               return;
            }

            if (msg.indexOf("\u5b8b\u960e\u738b") != -1) {
               this.targetMapName = "\u5b8b\u960e\u738b";
               this.runCommandTimed("map move mapds/dc 101");
               return;
            }

            if (msg.indexOf("\u7d2b\u85e4") != -1) {
               this.runCommandKill("map move mapds/tz 161");
               return;
            }

            if (msg.indexOf("\u8537\u8587\u82b1") != -1) {
               this.runCommandKill("map move mapds/tz 135");
               return;
            }

            if (msg.indexOf("\u9999\u6c34\u8349") != -1) {
               this.runCommandKill("map move mapds/la 125");
               return;
            }

            if (msg.indexOf("\u66fc\u9640\u7f57") != -1) {
               this.runCommandKill("map move mapds/la 122");
               return;
            }

            if (msg.indexOf("\u5b5f\u5dde\u9003\u72af\u4e19") != -1) {
               this.targetMapName = "\u5b5f\u5dde\u9003\u72af\u4e19";
               this.runCommandTimed("map move mapds/mz 117");
               return;
            }

            if (msg.indexOf("\u718f\u8863\u8349") != -1) {
               this.runCommandKill("map move mapdl/dljc 112");
               return;
            }

            if (msg.indexOf("\u79cb\u6d77\u68e0") != -1) {
               this.runCommandKill("map move mapdl/dljc 168");
               return;
            }

            if (msg.indexOf("\u5b5f\u5dde\u9003\u72af\u7532") != -1) {
               this.targetMapName = "\u5b5f\u5dde\u9003\u72af\u7532";
               this.runCommandTimed("map move mapds/mz 114");
               return;
            }

            if (msg.indexOf("\u5b5f\u5dde\u9003\u72af\u4e01") != -1) {
               this.targetMapName = "\u5b5f\u5dde\u9003\u72af\u4e01";
               this.runCommandTimed("map move mapds/mz 193");
               return;
            }

            if (msg.indexOf("\u5929\u7afa\u8475") != -1) {
               this.runCommandKill("map move mapdl/dljc 114");
               return;
            }

            if (msg.indexOf("\u9ad8\u5e9c\u5927\u91d1\u521a") != -1) {
               this.targetMapName = "\u9ad8\u5e9c\u5927\u91d1\u521a";
               this.runCommandTimed("map move mapdl/dljc 122");
               return;
            }

            if (msg.indexOf("\u9ad8\u5e9c\u4e8c\u91d1\u521a") != -1) {
               this.targetMapName = "\u9ad8\u5e9c\u4e8c\u91d1\u521a";
               this.runCommandTimed("map move mapdl/dljc 107");
               return;
            }

            if (msg.indexOf("\u8d75\u5927\u9a97\u5b50") != -1) {
               this.targetMapName = "\u8d75\u5927\u9a97\u5b50";
               this.runCommandTimed("map move mapds/dc 104");
               return;
            }

            if (msg.indexOf("\u5b5f\u5dde\u9003\u72af\u4e59") != -1) {
               this.targetMapName = "\u5b5f\u5dde\u9003\u72af\u4e59";
               this.runCommandTimed("map move mapds/mz 116");
               return;
            }

            if (msg.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|7 2");
               return;
            }

            if (msg.indexOf("\u7d2b\u8346\u82b1") != -1) {
               this.runCommandKill("map move mapdl/dl 103");
               return;
            }

            if (msg.indexOf("\u9ad8\u5e9c\u4e09\u91d1\u521a") != -1) {
               this.targetMapName = "\u9ad8\u5e9c\u4e09\u91d1\u521a";
               this.runCommandTimed("map move mapdl/dljc 113");
               return;
            }

            if (msg.indexOf("\u767e\u91cc\u9999") != -1) {
               this.runCommandKill("map move mapdl/dljc 104");
               return;
            }

            // Reached when no keyword matched: the notice is shown and nothing is sent.
            this.controller.addLine("\u4efb\u52a1\u5e93\u4e2d\u65e0\u6b64\u4efb\u52a1\u6570\u636e\uff0c\u91cd\u65b0\u5237\u65b0\u4efb\u52a1\uff01\u82e5\u4efb\u52a1\u5df2\u63a5\uff0c\u8bf7\u5148\u624b\u52a8\u5b8c\u6210\u540e\u518d\u7ee7\u7eed", '\uffff');
            this.controller.repaint();
         }
      }

   }

   // Index of the first message containing target, or -1.
   private static int indexOfMessage(Vector msgs, String target) {
      int idx = -1;

      for(int i = 0; i < msgs.size(); ++i) {
         // Substring test where the first message wins, so a marker that starts another, such as
         // "<pmg" or "<menu", also matches the longer lines.
         if (((String)msgs.elementAt(i)).indexOf(target) != -1) {
            idx = i;
            break;
         }
      }

      return idx;
   }

   /**
    * pendingCommand holds the command only while it is being sent and is "" again afterwards.
    */
   private void runCommand(String cmd) {
      this.pendingCommand = cmd;
      this.controller.addLine("\u6267\u884c\u4efb\u52a1.....", '\uffff');
      this.controller.repaint();
      this.sendCommands(this.pendingCommand);
      this.pendingCommand = "";
   }

   private void runCommandTimed(String cmd) {
      // The appended "|5" sends "5" as a separate command after the move.
      this.pendingCommand = new StringBuffer(String.valueOf(cmd)).append("|5").toString();
      this.controller.addLine("\u6267\u884c\u4efb\u52a1.....", '\uffff');
      this.controller.repaint();
      this.sendCommands(this.pendingCommand);
      this.pendingCommand = "";
   }

   private void runCommandKill(String cmd) {
      // "kill" is sent last. Any empty segments the splitter returns for "||" are not sent, but
      // each one still adds a writeDelayMs pause.
      this.pendingCommand = new StringBuffer(String.valueOf(cmd)).append("|||kill").toString();
      this.controller.addLine("\u6267\u884c\u4efb\u52a1.....", '\uffff');
      this.controller.repaint();
      this.sendCommands(this.pendingCommand);
      this.pendingCommand = "";
   }

   /**
    * Sends "map move <mapId> <npcId>" and then "5", for example "map move mapds/xx 126". Returns
    * true only on a match, so the caller can stop at the first hit.
    */
   private boolean checkMapTarget(String msg, String keyword, String mapName, String mapId, int npcId) {
      boolean found = false;
      if (msg.indexOf(keyword) != -1) {
         this.targetMapName = mapName;
         this.controller.client.sendLine(new StringBuffer("map move ").append(mapId).append(" ").append(npcId).toString());
         this.controller.client.sendLine("5");
         found = true;
      }

      return found;
   }

   // Sends each non-empty '|'-separated command with the configured delay between them.
   private void sendCommands(String command) {
      // One pause runs before the first command and one after every segment, so n segments cost n
      // + 1 pauses: "a|b" with writeDelayMs 200 takes about 600 ms.
      try {
         Thread.sleep(GameConfig.writeDelayMs);
      } catch (Exception e) {
      }

      String[] commands = StringSplitter.split(command, "|");

      for(int i = 0; i < commands.length; ++i) {
         String cmd;
         if ((cmd = commands[i]) != null && !cmd.equals("")) {
            this.controller.client.sendLine(commands[i]);
         }

         try {
            Thread.sleep(GameConfig.writeDelayMs);
         } catch (Exception e) {
         }
      }

   }

   /**
    * Takes one path. extraIndex 1 or 2 restarts its quest loop while running. Otherwise, when
    * paused or running and pingTime is positive, it waits pingTime ms, then sends "kill" when
    * paused and "kill npc" when running, both if both flags are set. With pingTime 0 nothing is
    * sent.
    */
   private void autoKillAfterDelay() {
      if (GameConfig.running && GameConfig.extraIndex == 1) {
         // "cnt" and a 1-second pause come before the extraIndex 1 route.
         this.controller.client.sendLine("cnt");

         try {
            Thread.sleep(1000L);
         } catch (Exception e) {
         }

         this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
      } else if (GameConfig.running && GameConfig.extraIndex == 2) {
         this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
      } else if ((GameConfig.paused || GameConfig.running) && GameConfig.pingTime > 0L) {
         try {
            Thread.sleep(GameConfig.pingTime);
         } catch (Exception e) {
         }

         if (GameConfig.paused) {
            this.controller.client.sendLine("kill");
         }

         if (GameConfig.running) {
            this.controller.client.sendLine("kill npc");
         }
      }

   }

   /**
    * Standard RC4 key schedule. The key is used cyclically, so a 20-byte digest key repeats every
    * 20 positions. Calling this again discards any earlier keystream position.
    */
   private void rc4Init(byte[] key) {
      int i;
      for(i = 0; i < 256; ++i) {
         this.rc4Box[i] = (byte)i;
      }

      int j = 0;

      for(i = 0; i < 256; ++i) {
         // The & 255 applies to the whole sum, since + binds tighter than &, which turns the
         // signed byte values back into 0–255 arithmetic. Example: j = 250, box byte -56 (200
         // unsigned), key byte 10 gives 250 - 56 + 10 = 204, the same as (250 + 200 + 10) mod 256.
         j = j + this.rc4Box[i] + key[i % key.length] & 255;
         byte t = this.rc4Box[i];
         this.rc4Box[i] = this.rc4Box[j];
         this.rc4Box[j] = t;
      }

      this.rc4I = 0;
      this.rc4J = 0;
   }

   /**
    * Folds the bytes from last to first: multiply by 147, then XOR in the signed byte, with
    * overflow wrapping. Example: "A" (65) gives 147 * 147 = 21609, then 21609 ^ 65 = 21544.
    * getBytes uses the platform default encoding, so non-ASCII text can hash differently on
    * another device.
    */
   private static final int hashString(String s) {
      byte[] b = s.getBytes();
      int hash = 147;

      try {
         int i = b.length;

         while(i > 0) {
            hash *= 147;
            hash ^= b[--i];
         }
      } catch (Exception e) {
      }

      return hash;
   }

   /**
    * Returns 0 until the splash loop has called markReady.
    */
   public static long timeMillis() {
      if (ready >= 1) {
         return System.currentTimeMillis();
      }
      return 0L;
   }

   /**
    * Null until ready. With no caller class, a relative name is made absolute and resolved against
    * String's class, so "a.png" becomes "/a.png".
    */
   public static InputStream openResource(Class caller, String name) {
      if (ready < 1) {
         return null;
      } else if (caller != null) {
         return caller.getResourceAsStream(name);
      } else {
         if (!name.startsWith("/")) {
            name = new StringBuffer().append("/").append(name).toString();
         }

         return "".getClass().getResourceAsStream(name);
      }
   }

   /**
    * Each char becomes (c - 1) XOR its index, because subtraction binds tighter than ^. For
    * example 'b' at index 0 gives 'a', and 'c' at index 1 gives 98 ^ 1 = 99, 'c' again. The mask
    * depends on position, so a string must be decoded whole, from index 0.
    */
   private String decodeString(String s) {
      char[] d = new char[s.length()];
      s.getChars(0, s.length(), d, 0);
      int mask = (char)0;

      for(int i = 0; i < d.length; ++i) {
         d[i] = (char)(d[i] - 1 ^ mask++);
      }

      return new String(d);
   }

   /**
    * RC4 keystream XOR. rc4I and rc4J are written back, so consecutive calls continue one stream
    * instead of restarting it; decrypting the same bytes again needs rc4Init first.
    */
   private void rc4Crypt(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
      int i = this.rc4I;
      int j = this.rc4J;

      for(int k = 0; k < len; ++k) {
         i = i + 1 & 255;
         j = j + this.rc4Box[i] & 255;
         byte t = this.rc4Box[i];
         this.rc4Box[i] = this.rc4Box[j];
         this.rc4Box[j] = t;
         // Masking turns the sum of two signed box bytes into an index in 0–255.
         int xor = this.rc4Box[i] + this.rc4Box[j] & 255;
         dst[dstOff + k] = (byte)(src[srcOff + k] ^ this.rc4Box[xor]);
      }

      this.rc4I = i;
      this.rc4J = j;
   }

   /**
    * Sets the standard SHA-1 initial chaining values and allocates a fresh 64-byte block and
    * 80-word schedule. Call it before every new hash, because sha1Finish releases both arrays.
    */
   private final void sha1Reset() {
      this.hash0 = 1732584193;
      this.hash1 = -271733879;
      this.hash2 = -1732584194;
      this.hash3 = 271733878;
      this.hash4 = 0;
      this.byteCount = 0L;
      this.blockLength = 0;
      this.hash4 = -1009589776;
      this.block = new byte[64];
      this.words = new int[80];
   }

   private static void writeInt(byte[] dst, int off, int value) {
      dst[off] = (byte)(value >>> 24);
      dst[off + 1] = (byte)(value >>> 16);
      dst[off + 2] = (byte)(value >>> 8);
      dst[off + 3] = (byte)value;
   }

   /**
    * Processes one 64-byte block starting at off, so the caller must supply 64 readable bytes from
    * there. byteCount grows by 512 per block, which means it counts bits, not bytes.
    */
   private void sha1Transform(byte[] data, int off) {
      int[] w = this.words;
      int i = 0;

      for(int j = off; i < 16; ++i) {
         // The first byte needs no & 255: the sign-extension bits it brings in are shifted out by
         // << 24.
         w[i] = data[j++] << 24 | (data[j++] & 255) << 16 | (data[j++] & 255) << 8 | data[j++] & 255;
      }

      for(int n = 16; n < 80; ++n) {
         // Message schedule: each later word is the XOR of four earlier words, rotated left by one
         // bit.
         int x = w[n - 3] ^ w[n - 8] ^ w[n - 14] ^ w[n - 16];
         w[n] = x << 1 | x >>> 31;
      }

      int a = this.hash0;
      int b = this.hash1;
      int c = this.hash2;
      int d = this.hash3;
      int e = this.hash4;

      int round;
      // Four 20-round stages using the standard SHA-1 functions and round constants; the negative
      // literals are those constants written as signed ints.
      for(round = 0; round < 20; ++round) {
         int temp = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[round] + 1518500249;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = temp;
      }

      for(; round < 40; ++round) {
         int temp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[round] + 1859775393;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = temp;
      }

      for(; round < 60; ++round) {
         int temp = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[round] - 1894007588;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = temp;
      }

      for(; round < 80; ++round) {
         int temp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[round] - 899497514;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = temp;
      }

      this.hash0 += a;
      this.hash1 += b;
      this.hash2 += c;
      this.hash3 += d;
      this.hash4 += e;
      this.byteCount += 512L;
   }

   /**
    * Pads the last block with 0x80, zeros and the 64-bit big-endian bit length. When the marker
    * leaves more than 56 bytes used there is no room for the length, so an extra block is
    * processed: 55 pending bytes fit in one final block, 56 do not. A second call skips padding,
    * because block is null, and writes the same digest again.
    */
   private final void sha1Finish(byte[] digest, int off) {
      byte[] block = this.block;
      if (block != null) {
         int idx = this.blockLength;
         // The bit length is the bits already counted for full blocks plus 8 per pending byte; a
         // 3-byte message gives 0 + 24.
         long bits = this.byteCount + (long)(idx << 3);
         block[idx++] = -128;
         if (idx > 56) {
            while(idx < 64) {
               block[idx++] = 0;
            }

            this.sha1Transform(block, 0);
            idx = 0;
         }

         while(idx < 56) {
            block[idx++] = 0;
         }

         writeInt(block, 56, (int)(bits >> 32));
         writeInt(block, 60, (int)bits);
         this.sha1Transform(block, 0);
         this.block = null;
         this.words = null;
      }

      writeInt(digest, off, this.hash0);
      writeInt(digest, off + 4, this.hash1);
      writeInt(digest, off + 8, this.hash2);
      writeInt(digest, off + 12, this.hash3);
      writeInt(digest, off + 16, this.hash4);
   }

   private final byte[] sha1Digest() {
      byte[] digest = new byte[20];
      this.sha1Finish(digest, 0);
      return digest;
   }

   /**
    * Fills a partial block first; if the new data cannot complete it, the whole input goes into
    * the block through the final copy. After the loop len is below 64, and either blockLength is 0
    * or len was smaller than the free space, so the final copy never runs past the 64-byte block.
    */
   private final void sha1Update(byte[] data, int off, int len) {
      int av;
      if (this.blockLength > 0) {
         av = 64 - this.blockLength;
         if (len >= av) {
            System.arraycopy(data, off, this.block, this.blockLength, av);
            this.sha1Transform(this.block, 0);
            this.blockLength = 0;
            off += av;
            len -= av;
         }
      }

      while(len >= 64) {
         this.sha1Transform(data, off);
         len -= 64;
         off += 64;
      }

      System.arraycopy(data, off, this.block, this.blockLength, len);
      this.blockLength += len;
   }

   /**
    * Null when nothing is current or before ready.
    */
   public static Displayable currentDisplayable() {
      if (Display.getDisplay(midlet).getCurrent() == null) {
         return null;
      } else {
         return ready < 1 ? null : Display.getDisplay(midlet).getCurrent();
      }
   }

   /**
    * ready is a counter, and every check only asks for at least 1.
    */
   private void markReady() {
      ++ready;
   }

   private static int readInt(byte[] b, int off) {
      return (b[off] & 255) << 24 | (b[off + 1] & 255) << 16 | (b[off + 2] & 255) << 8 | b[off + 3] & 255;
   }

   // Decrypts the bundled blob with an RC4 key derived by SHA-1 and checks its trailing digest.
   private byte[] decryptData(byte[] keyMaterial, byte[] blob) {
      int len = blob.length;
      // Blob layout: byte 0 must equal magicByte (2), bytes 1–7 are mixed with keyMaterial to form
      // the RC4 key, and everything from byte 8 on is encrypted. The 36-byte minimum is 8 plain
      // header bytes, 8 decrypted header bytes and a 20-byte digest; anything shorter, or with
      // another first byte, throws.
      if (len >= 36 && blob[0] == this.magicByte) {
         this.sha1Reset();
         this.sha1Update(blob, 1, 7);
         this.sha1Update(keyMaterial, 0, keyMaterial.length);
         // The RC4 key is the 20-byte SHA-1 of bytes 1–7 followed by keyMaterial, so changing
         // either the salt bytes or the key material changes every decrypted byte.
         this.rc4Init(this.sha1Digest());
         byte[] tmp = new byte[len - 8];
         this.rc4Crypt(blob, 8, tmp, 0, len - 8);
         // The state is reset before the second hash because sha1Digest leaves block and words
         // null; any update without sha1Reset first would fail.
         this.sha1Reset();
         this.sha1Update(blob, 0, 8);
         // The check digest covers the 8 plain header bytes plus all decrypted bytes except the
         // last 20, which hold the expected digest. For a 3020-byte blob, tmp is 3012 bytes, the
         // hash covers tmp[0..2991] and the stored digest sits in tmp[2992..3011].
         this.sha1Update(tmp, 0, len - 28);
         byte[] digest = this.sha1Digest();

         int declaredLength;
         for(declaredLength = 0; declaredLength < 20; ++declaredLength) {
            // A single mismatched byte rejects the whole blob before any decrypted field is read,
            // so the lengths below come only from content that passed the digest.
            if (digest[declaredLength] != tmp[len - 28 + declaredLength]) {
               throw new IllegalArgumentException();
            }
         }

         // Decrypted header: a big-endian payload length, then a big-endian int that must be -1.
         // The payload starts at tmp[8] and is len - 36 bytes long, which is 2984 for a 3020-byte
         // blob; payloadLen must be at least that or the copy throws.
         int payloadLen = readInt(tmp, 0);
         declaredLength = readInt(tmp, 4);
         byte[] result = new byte[payloadLen];
         if (declaredLength == -1) {
            System.arraycopy(tmp, 8, result, 0, len - 36);
            return result;
         } else {
            throw new IllegalArgumentException();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   private byte[] loadData() {
      try {
         byte[] keyMaterial = new byte[16];
         // The 16-byte key is built from two decoded 8-character strings, and each must give at
         // least 8 bytes from getBytes or arraycopy throws. Any exception here, a rejected blob
         // included, becomes a null return.
         System.arraycopy(this.decodeString("95;b2>81").getBytes(), 0, keyMaterial, 0, 8);
         System.arraycopy(this.decodeString("ge52gb23").getBytes(), 0, keyMaterial, 8, 8);
         return this.decryptData(keyMaterial, data);
      } catch (Exception e) {
         return null;
      }
   }

   // The decrypted data starts with 20 big-endian ints, followed by the splash image at offset 80.
   private void loadResources() {
      try {
         // A null from loadData makes the indexing below throw, which lands in the catch and ends
         // the MIDlet.
         data = this.loadData();
         int dataIndex = 0;

         // encodedStrings has 20 entries, set in cinitclone, so this loop reads exactly bytes
         // 0–79, and the image offset of 80 has to stay in step with that count. Each entry
         // becomes the decimal text of a big-endian int: bytes 00 00 01 00 give "256". PAINT later
         // runs these texts through decodeString.
         for(int i = 0; i < encodedStrings.length; ++i) {
            encodedStrings[i] = new StringBuffer().append("").append((data[dataIndex] & 255) << 24 | (data[dataIndex + 1] & 255) << 16 | (data[dataIndex + 2] & 255) << 8 | data[dataIndex + 3] & 255).toString();
            dataIndex += 4;
         }

         this.splashImage = Image.createImage(data, 80, data.length - 80);
         // Drops the decrypted buffer once the ints and the image have been taken from it; the
         // static field no longer holds the encrypted blob either.
         data = null;
         if (this.splashImage == null) {
            midlet.notifyDestroyed();
         }
      } catch (Exception e) {
         data = null;
         midlet.notifyDestroyed();
      }

   }

   /**
    * Four black copies offset by one pixel under a white copy give outlined text. Anchor 20 is TOP
    * | LEFT, so x, y is the top-left corner.
    */
   private static final void DrawEffect(Graphics g, String str, int x, int y) {
      g.setColor(0);
      g.drawString(str, x, y - 1, 20);
      g.drawString(str, x - 1, y, 20);
      g.drawString(str, x + 1, y, 20);
      g.drawString(str, x, y + 1, 20);
      g.setColor(16777215);
      g.drawString(str, x, y, 20);
   }

   /**
    * Requires the MIDlet given to the constructor to be an AdvdMenulet.
    */
   public void startMidlet() throws Exception {
      ((AdvdMenulet)midlet).reopenStores();
      ((AdvdMenulet)midlet).reloadSettings();
   }

   private void frameUpdate() {
   }

   /**
    * Resources are decrypted and the splash image is built before this canvas is made current, so
    * the first paint already has the image.
    */
   public BotCanvas(MIDlet midlet, int mode) {
      this.frameDelay = 64;
      this.maxRunTime = 2048L;
      // elapsedTime is static, so creating another splash canvas restarts the shared frame count.
      elapsedTime = 0L;
      BotCanvas.midlet = midlet;
      this.loadResources();
      Display.getDisplay(midlet).setCurrent(this);
   }

   // Splash loop: repaints until maxRunTime has elapsed while shown, then starts the application.
   public void run() {
      // Splash timing counts frames, not wall time. Every shown frame adds frameDelay even when
      // painting took longer, so with 64 and 2048 the loop ends after 32 shown frames. That leaves
      // room for PAINT to decode all 20 strings if it runs once per frame. While the canvas is
      // hidden, elapsedTime does not advance and the loop does not sleep.
      while(elapsedTime < this.maxRunTime) {
         if (this.isShown()) {
            long start = System.currentTimeMillis();
            this.frameUpdate();
            this.repaint();
            this.serviceRepaints();
            int spent = (int)(System.currentTimeMillis() - start);
            if (spent < this.frameDelay) {
               try {
                  Thread.sleep((long)(this.frameDelay - spent));
               } catch (Exception e) {
               }

               elapsedTime += (long)this.frameDelay;
            } else {
               elapsedTime += (long)this.frameDelay;
            }
         }
      }

      // ready must become non-zero before startMidlet. Until then timeMillis, openResource and
      // currentDisplayable return 0 or null, and PAINT keeps drawing the splash.
      this.markReady();

      try {
         // Any exception from startMidlet is swallowed here, including a ClassCastException when
         // the MIDlet is not an AdvdMenulet.
         this.startMidlet();
      } catch (Exception e) {
      }

   }

   public void startThread() {
      (new Thread(this)).start();
   }

   // Decodes one string per frame while the splash screen is shown.
   public void PAINT(Graphics g) {
      // Draws only before ready; after the splash loop ends, PAINT draws nothing.
      if (ready < 1) {
         if (this.paintIndex < 20) {
            // Each frame decodes one entry in place. An entry must go through decodeString exactly
            // once, because a second pass would apply the transform again. paintIndex stops after
            // the 20 entries.
            encodedStrings[this.paintIndex] = this.decodeString(encodedStrings[this.paintIndex]);
            ++this.paintIndex;
         }

         g.setColor(0);
         g.fillRect(0, 0, this.getWidth(), this.getHeight());
         g.setColor(16777215);
         if (this.splashImage != null) {
            // Anchor 3 is HCENTER | VCENTER, which centres the image on the canvas.
            g.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, 3);
         }

      }
   }

   /**
    * data is allocated at 3020 bytes and filled by one read call, so decryptData always treats the
    * full 3020-byte array as the blob. A missing resource throws here and is swallowed; data stays
    * unfilled, and decryptData rejects it at the magic-byte check.
    */
   public static void cinitclone() {
      key0 = 1788025160;
      key1 = 2041371898;
      key2 = 1333439271;
      key3 = -304436274;
      key4 = 3172254;
      key5 = 19526;
      key6 = 239146200;
      key7 = -1239697730;
      key8 = 333655046;
      key9 = 239146200;
      key10 = -779149751;
      key11 = -1620181059;
      key12 = -779149751;
      key13 = -93731927;
      key14 = 183730398;
      key15 = 1760009450;
      key16 = 1402502940;
      key17 = 456141970;
      key18 = -1938690742;
      key19 = 1610905478;
      encodedStrings = new String[20];
      data = new byte[3020];
      ready = 0;
      byte[] tmp = new byte[3020];

      try {
         InputStream is = "".getClass().getResourceAsStream("/_bb");
         is.read(data);
         is.close();
      } catch (Exception e) {
      }

   }

   /**
    * The comparison subtracts elapsedTime, so the result depends on when this is called:
    * elapsedTime is 2048 after the splash loop and 0 after clears(). encodedStrings must not be
    * null.
    */
   public static boolean verifyEntry12() {
      return key12 != (long)hashString(encodedStrings[12]) - elapsedTime;
   }

   /**
    * Same rule as verifyEntry12, for entry 17.
    */
   public static boolean verifyEntry17() {
      return key17 != (long)hashString(encodedStrings[17]) - elapsedTime;
   }

   /**
    * Same rule as verifyEntry12, for entry 18.
    */
   public static boolean verifyEntry18() {
      return key18 != (long)hashString(encodedStrings[18]) - elapsedTime;
   }

   /**
    * Resets every static. Afterwards timeMillis and openResource are gated again and
    * encodedStrings is null, so the verify methods must not be called until cinitclone has run
    * again.
    */
   public static void clears() {
      encodedStrings = null;
      data = null;
      elapsedTime = 0L;
      midlet = null;
      ready = 0;
      key0 = 0;
      key1 = 0L;
      key2 = 0;
      key3 = 0L;
      key4 = 0;
      key5 = 0L;
      key6 = 0;
      key7 = 0L;
      key8 = 0;
      key9 = 0L;
      key10 = 0;
      key11 = 0L;
      key12 = 0;
      key13 = 0L;
      key14 = 0;
      key15 = 0L;
      key16 = 0;
      key17 = 0L;
      key18 = 0;
      key19 = 0L;
      scriptCommand = null;
   }

   static {
      // Runs once at class load: cinitclone sets every static, ready = 0 included, before any
      // instance exists.
      Static.regClass(3);
      cinitclone();
   }
}
