package app.client;

import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;

/**
 * Serves two roles. One instance reacts to server lines and sends game commands through
 * mainCanvas. The other, built with a MIDlet, shows an image from an encrypted resource for a
 * fixed shown time, then marks the class ready.
 */
public final class BotCanvas extends Canvas implements Runnable {
   private MainCanvas mainCanvas;
   int turnCount;
   private int spiritSlot;
   private int tonicSlot;
   private String accountName;
   private int petSlot;
   private String pendingCommand;
   private String targetMap;
   private static String[] encodedStrings;
   private static byte[] data;
   private int decodeIndex = 0;
   private int frameInterval;
   private long maxRunTime;
   private static long elapsedTime;
   private static MIDlet midlet;
   private Image splashImage;
   private byte payloadHeader = 2;
   private final byte[] rc4Box = new byte[256];
   private int rc4I;
   private int rc4J;
   private int sha1H0;
   private int sha1H1;
   private int sha1H2;
   private int sha1H3;
   private int sha1H4;
   private long sha1ByteCount;
   private int sha1BufferLen;
   private byte[] sha1Buffer;
   private int[] sha1Words;
   private static int readyGate;
   private static int checkConst0;
   private static long checkConst1;
   private static int checkConst2;
   private static long checkConst3;
   private static int checkConst4;
   private static long checkConst5;
   private static int checkConst6;
   private static long checkConst7;
   private static int checkConst8;
   private static long checkConst9;
   private static int checkConst10;
   private static long checkConst11;
   private static int checkConst12;
   private static long checkConst13;
   private static int checkConst14;
   private static long checkConst15;
   private static int checkConst16;
   private static long checkConst17;
   private static int checkConst18;
   private static long checkConst19;
   public static String label;

   /**
    * -1 in the slot fields means no slot seen yet. turnCount -1 means no battle is in progress.
    */
   public BotCanvas(MainCanvas owner) {
      this.pendingCommand = "";
      this.targetMap = "";
      this.mainCanvas = owner;
      this.turnCount = -1;
      this.spiritSlot = -1;
      this.tonicSlot = -1;
      this.petSlot = -1;
   }

   /**
    * Handlers are tested in a fixed order. Many of them return, so a later handler never sees a
    * batch an earlier one has claimed. Each lookup uses only the first line that contains its
    * pattern.
    */
   public final void handleMessages(Vector messages) {
      int index;
      if ((index = indexOfMessage(messages, "<newacc>")) != -1) {
         String line = (String)messages.elementAt(index);
         // Account name is the text between the first '>' and the first ':'. If ':' is missing or
         // comes first, substring throws, and there is no catch here.
         this.accountName = line.substring(line.indexOf(">") + 1, line.indexOf(":"));
      }

      if (indexOfMessage(messages, "<pmg(i)(c:[~ok]\u786e\u5b9a|)>") != -1) {
         this.mainCanvas.gameCore.sendLine("ok");
      }

      if (indexOfMessage(messages, "<r>charset") != -1) {
         this.mainCanvas.gameCore.sendLine(new StringBuffer("sel ").append(GameConfig.serverSelection).toString());
      }

      if ((index = indexOfMessage(messages, "<title>")) != -1) {
         try {
            String line = (String)messages.elementAt(index);
            PlayerStats.position = line.substring(line.indexOf(">") + 1);
            this.mainCanvas.title = new StringBuffer("\u4f4d\u7f6e\uff1a").append(PlayerStats.position).append(" HP\uff1a").append(PlayerStats.hp).toString();
         } catch (Exception e) {
         }
      }

      if ((index = indexOfMessage(messages, "<r>lm 10")) != -1) {
         try {
            String line = (String)messages.elementAt(index);
            // HP is the text between the first and the last comma (44 is ','), with "%" appended.
            // For example, "<r>lm 10,85,3" gives "85%". A line with only one comma throws, which
            // is caught, and hp keeps its old value.
            PlayerStats.hp = new StringBuffer(String.valueOf(line.substring(line.indexOf(",") + 1, line.lastIndexOf(44)))).append("%").toString();
            this.mainCanvas.title = new StringBuffer("\u4f4d\u7f6e\uff1a").append(PlayerStats.position).append(" HP\uff1a").append(PlayerStats.hp).toString();
         } catch (Exception e) {
         }
      }

      if (indexOfMessage(messages, "<r>auto 1") != -1) {
         this.mainCanvas.gameCore.sendLine("selspl\ncnt\n1 22\ncnt");
         this.mainCanvas.gameCore.sendLine("petcmd 3");
         this.mainCanvas.gameCore.sendLine("1");
         // connectionId is bumped and the queued sendCommand task is removed before waiting, so
         // work from the previous connection does not run again.
         ++this.mainCanvas.connectionId;
         this.mainCanvas.taskQueue.remove(MainCanvas.sendCommand);
         this.mainCanvas.addMessage("-");
         if (GameConfig.timerOption == 0) {
            Timer timer;
            (timer = new Timer()).schedule(new DelayedTask(this.mainCanvas, new DefaultListener()), 32000L);
         }

         GameConfig.connectState = 5L;
         // connectState is set before afterBattleWait, which may block on sleeps.
         this.afterBattleWait();
         return;
      }

      if ((index = indexOfMessage(messages, "\u6e38\u620f\u5404\u7ebf\u4e92\u901a")) != -1) {
         GameConfig.connectState = 1L;
         String line = (String)messages.elementAt(index);
         int colon = line.indexOf(":");
         String payload;
         // Payload is the text from after ':' up to two characters before '>'. For example,
         // "x:7,1>" gives "7". "0" ends handling with a message and no reconnect.
         if ((payload = line.substring(colon + 1, line.indexOf(">") - 2)).equals("0")) {
            this.mainCanvas.addMessage("\u6ca1\u6709\u89d2\u8272\uff0c\u8bf7\u786e\u5b9a\u662f\u5426\u9009\u9519\u670d");
            return;
         }

         if (GameConfig.active) {
            if (this.accountName == null && this.accountName.equals("") && this.accountName.equals(GameConfig.licenseKey)) {
               GameConfig.readerStop = true;
               return;
            }

            if (this.accountName.equals(GameConfig.licenseKey)) {
               GameConfig.active = false;
            }
         }

         GameConfig.connectPayload = payload;
         // The disconnect must come before the connect, so the stored payload is used on the new
         // connection.
         this.mainCanvas.disconnect();
         this.mainCanvas.connect();
         return;
      }

      // The slot is read only when the same batch also holds a <menu(g:a)> line.
      if (GameConfig.petExpIndex == 0 && (index = indexOfMessage(messages, "\u9a6f\u517d\u7075\u7b26")) != -1 && indexOfMessage(messages, "<menu(g:a)>") != -1) {
         try {
            String line = (String)messages.elementAt(index);
            // Slot is the single character right after the last '[' before the item name, so "[3]"
            // gives 3. Only one digit is read, so slots 10 and up come back as their first digit.
            // A parse failure keeps the previous slot.
            String prefix = line.substring(0, line.indexOf("\u9a6f\u517d\u7075\u7b26"));
            int bracket = prefix.lastIndexOf(91);
            this.spiritSlot = Integer.parseInt(prefix.substring(bracket + 1, bracket + 2));
         } catch (Exception e) {
         }
      }

      if (GameConfig.midBattleHealIndex != 3 && GameConfig.healItemName != null && !GameConfig.healItemName.equals("") && (index = indexOfMessage(messages, GameConfig.healItemName)) != -1 && indexOfMessage(messages, "<menu(g:a)>") != -1) {
         try {
            String line = (String)messages.elementAt(index);
            String prefix = line.substring(0, line.indexOf(GameConfig.healItemName));
            int bracket = prefix.lastIndexOf(91);
            this.petSlot = Integer.parseInt(prefix.substring(bracket + 1, bracket + 2));
         } catch (Exception e) {
         }
      }

      if (GameConfig.skillIndex > 0 && GameConfig.energyItemName != null && !GameConfig.energyItemName.equals("") && (index = indexOfMessage(messages, GameConfig.energyItemName)) != -1 && indexOfMessage(messages, "<menu(g:a)>") != -1) {
         try {
            String line = (String)messages.elementAt(index);
            String prefix = line.substring(0, line.indexOf(GameConfig.energyItemName));
            int bracket = prefix.lastIndexOf(91);
            this.tonicSlot = Integer.parseInt(prefix.substring(bracket + 1, bracket + 2));
         } catch (Exception e) {
         }
      }

      if (indexOfMessage(messages, "<r>fight") != -1) {
         // The turn counter restarts at each fight. The "act" handler increments it before use.
         this.turnCount = 0;
         safeTimeMillis();
         if (GameConfig.skillIndex > 0) {
            // skillIndex is 1-based in config with 0 meaning none, and is sent 0-based: skillIndex
            // 2 sends "skill 1 20".
            this.mainCanvas.gameCore.sendLine(new StringBuffer("skill ").append(GameConfig.skillIndex - 1).append(" 20").toString());
            this.mainCanvas.gameCore.sendLine("peta 20");
         }

         this.mainCanvas.gameCore.sendLine("eft");
         this.mainCanvas.addMessage("\u5f00\u59cb\u6218\u6597");
         return;
      }

      if (indexOfMessage(messages, "<r>endfight") != -1) {
         this.mainCanvas.gameCore.sendLine("eft");
         return;
      }

      if (indexOfMessage(messages, "<pmg>\u672c\u6218\u573a\u5df2\u5173\u95ed") != -1) {
         this.mainCanvas.gameCore.sendLine(GameConfig.campLocation);
         this.mainCanvas.gameCore.sendLine("yuandiguaji start");
         return;
      }

      if (indexOfMessage(messages, "<r>stop") != -1) {
         this.turnCount = -1;
         this.mainCanvas.gameCore.sendLine("eft");
         return;
      }

      if (indexOfMessage(messages, "<msg>\u6162\u6162\u5730\u4f60\u7ec8\u4e8e\u53c8\u6709\u4e86\u77e5\u89c9") != -1) {
         if (GameConfig.postBattleHealIndex != 5) {
            // postBattleHealIndex n sends n + 1 "eat food" lines, so index 2 sends three. Index 5
            // sends none. This block does not return, so later handlers still see the batch.
            for(int i = 0; i < GameConfig.postBattleHealIndex + 1; ++i) {
               this.mainCanvas.gameCore.sendLine("eat food");
            }
         }

         this.afterBattleWait();
      }

      if (indexOfMessage(messages, "<pmg>\u4f60\u5f97\u5230") != -1) {
         try {
            // An interrupted sleep skips the rest of this sequence, but turnCount is still reset
            // and afterBattleWait still runs below.
            Thread.sleep(100L);
            this.mainCanvas.gameCore.sendLine("eft");
            // A parsed spiritSlot of 0 matches neither branch, so nothing is sent unless
            // midBattleHealIndex is not 3.
            if (GameConfig.petExpIndex == 0 && this.spiritSlot > 0) {
               this.mainCanvas.gameCore.sendLine("1 22");
               this.mainCanvas.gameCore.sendLine(new StringBuffer(String.valueOf(this.spiritSlot)).append(" 0").toString());
               this.mainCanvas.gameCore.sendLine("cnt");
            } else if (GameConfig.petExpIndex == 0 && this.spiritSlot == -1 || GameConfig.midBattleHealIndex != 3) {
               this.mainCanvas.gameCore.sendLine("1 22");
               this.mainCanvas.gameCore.sendLine("cnt");
               if (GameConfig.petExpIndex == 0 && this.spiritSlot == -1) {
                  this.mainCanvas.addMessage("\u5ba0\u7269\u5438\u7ecf\u8bf7\u5c06\u9a6f\u517d\u7075\u7b26\u653e\u5728\u7b2c\u4e00\u9875");
               }
            }

            if (GameConfig.skillIndex > 0) {
               // optionA 1 selects 500 ms pauses between commands. Any other value selects 100 ms.
               if (GameConfig.optionA == 1) {
                  Thread.sleep(500L);
               } else {
                  Thread.sleep(100L);
               }

               // tonicSlot 0 neither uses an item nor shows the hint.
               if (this.tonicSlot > 0) {
                  this.mainCanvas.gameCore.sendLine("M5 5\r");
                  this.mainCanvas.gameCore.sendLine(new StringBuffer(String.valueOf(this.tonicSlot)).append(" 0\r").toString());
               } else if (this.tonicSlot == -1) {
                  this.mainCanvas.addMessage(new StringBuffer("\u52a0\u7cbe\u529b\u8bf7\u5c06").append(GameConfig.energyItemName).append("\u653e\u5728\u7b2c\u4e00\u9875").toString());
               }
            }

            if (GameConfig.petHealIndex == 0) {
               if (GameConfig.optionA == 1) {
                  Thread.sleep(500L);
               } else {
                  Thread.sleep(100L);
               }

               this.mainCanvas.gameCore.sendLine("Petcmd on\r");
            }

            if (GameConfig.postBattleHealIndex != 5) {
               if (GameConfig.optionA == 1) {
                  Thread.sleep(500L);
               } else {
                  Thread.sleep(100L);
               }

               for(int i = 0; i < GameConfig.postBattleHealIndex + 1; ++i) {
                  this.mainCanvas.gameCore.sendLine("eat food\r");
                  if (GameConfig.optionA == 1) {
                     Thread.sleep(500L);
                  } else {
                     Thread.sleep(100L);
                  }
               }
            }
         } catch (Exception e) {
         }

         this.turnCount = -1;
         this.afterBattleWait();
         return;
      }

      if (indexOfMessage(messages, "<r>act") != -1) {
         ++this.turnCount;
         if (GameConfig.skillIndex > 0) {
            this.mainCanvas.gameCore.sendLine(new StringBuffer("skill ").append(GameConfig.skillIndex - 1).append(" 20").toString());
            this.mainCanvas.gameCore.sendLine("peta 20");
            this.mainCanvas.gameCore.sendLine("eft");

            try {
               if (GameConfig.optionA == 1) {
                  Thread.sleep(500L);
               } else {
                  Thread.sleep(100L);
               }
            } catch (Exception e) {
            }
         }

         // Mid-battle healing runs every midBattleHealIndex + 1 turns, so index 1 heals on turns
         // 2, 4, 6. Index 3 disables it. An "act" without a prior fight moves turnCount from -1 to
         // 0, and 0 passes the modulo.
         if (GameConfig.midBattleHealIndex != 3 && this.turnCount % (GameConfig.midBattleHealIndex + 1) == 0) {
            if (this.petSlot != -1) {
               this.mainCanvas.gameCore.sendLine("M5 5\r");
               this.mainCanvas.gameCore.sendLine(new StringBuffer(String.valueOf(this.petSlot)).append(" n\r").toString());
               this.mainCanvas.gameCore.sendLine("2\r");
            }

            if (GameConfig.optionA == 1) {
               try {
                  Thread.sleep(100L);
               } catch (Exception e) {
               }
            }

            if (GameConfig.petHealIndex == 0) {
               this.mainCanvas.gameCore.sendLine("Petcmd on\r");
            }
         }

         this.mainCanvas.addMessage(new StringBuffer("\u7b2c").append(this.turnCount).append("\u56de\u5408\u7ed3\u675f").toString());
         return;
      }

      // Menu lines are handled only while loggedIn. The no-other-players message below clears that
      // flag.
      if ((index = indexOfMessage(messages, "<menu")) != -1 && GameConfig.loggedIn) {
         String line;
         String[] entries = StringUtil.split(line = (String)messages.elementAt(index), "|");
         Vector menuItems = new Vector();

         // Entry 0 is the text before the first '|' and is skipped. Each later entry is read as
         // "[command]label".
         for(int i = 1; i < entries.length; ++i) {
            String[] item = new String[2];
            String[] parts = StringUtil.split(entries[i], "]");
            item[0] = parts[1];
            int cut;
            if ((cut = item[0].indexOf("\u0018")) != -1) {
               item[0] = item[0].substring(0, cut);
            }

            int bracket;
            if ((bracket = item[0].indexOf("[")) != -1) {
               item[0] = item[0].substring(0, bracket);
            }

            item[1] = parts[0].substring(parts[0].indexOf("[") + 1);
            // A second ']' in the entry adds " 0" to the command. A label ending in 'n' adds " n"
            // instead. For example, "[buy 5]Sword" gives {"Sword", "buy 5"}.
            if (parts.length > 2) {
               String command = item[1];
               item[1] = new StringBuffer(String.valueOf(command)).append(" 0").toString();
            } else if (parts[1].endsWith("n")) {
               String command = item[1];
               item[1] = new StringBuffer(String.valueOf(command)).append(" n").toString();
            }

            menuItems.addElement(item);
         }

         this.mainCanvas.showListMenu(menuItems);
         return;
      }

      if (indexOfMessage(messages, "<pmg>\u4f60\u5f97\u5230asdfg") != -1) {
         this.mainCanvas.gameCore.sendLine(GameConfig.campLocation);
         this.mainCanvas.gameCore.sendLine("yuandiguaji start");
         return;
      }

      // These prompts are told apart by the first character after "<pmg>". Each one sends a fixed
      // award command.
      if (indexOfMessage(messages, "<r>fu2 <pmg>\u8fd9") != -1) {
         this.mainCanvas.gameCore.sendLine("award 66");
         return;
      }

      if (indexOfMessage(messages, "<r>fu2 <pmg>\u4f60") != -1) {
         this.mainCanvas.gameCore.sendLine("award 36");
         return;
      }

      if (indexOfMessage(messages, "<r>fu2 <pmg>\u8fd0") != -1) {
         this.mainCanvas.gameCore.sendLine("award 27");
         return;
      }

      if (indexOfMessage(messages, "<r>fu2 <pmg>\u53d1") != -1) {
         this.mainCanvas.gameCore.sendLine("award 20");
         return;
      }

      if (indexOfMessage(messages, "<pmg>\u8fd9\u91cc\u6ca1\u6709\u5176\u4ed6\u73a9\u5bb6") != -1) {
         GameConfig.loggedIn = false;
      }

      if (indexOfMessage(messages, "<pmg(c:[ch]\u88c5\u5907|[cl]\u53d6\u6d88)(g:c)") != -1) {
         Vector choices;
         (choices = new Vector()).addElement(new String[]{"\u88c5\u5907", "ch"});
         choices.addElement(new String[]{"\u53d6\u6d88", "cl"});
         this.mainCanvas.showListMenu(choices);
      }

      // GameConfig.retries picks the task loop: 2 runs this chain and 1 runs the one below. Both
      // need commandsRunning.
      if (GameConfig.commandsRunning && GameConfig.retries == 2) {
         if (indexOfMessage(messages, "<pmg>\u4f60\u5f97\u5230") != -1 && indexOfMessage(messages, "\u7ecf\u9a8c") != -1) {
            this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
            return;
         }

         if (indexOfMessage(messages, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
            this.sendCommands("npc 1005 0|yes|yes");
            return;
         }

         if (indexOfMessage(messages, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
            try {
               // This blocks the message-handling thread for 20 seconds before "5" is sent.
               Thread.sleep(20000L);
            } catch (Exception e) {
            }

            this.mainCanvas.gameCore.sendLine("5");
            return;
         }

         // targetMap is set by tryMapMove or by the callers of runTaskWithWait. An empty value
         // skips this lookup.
         if (!this.targetMap.equals("") && (index = indexOfMessage(messages, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
            String line = (String)messages.elementAt(index);
            int found;
            if ((found = line.indexOf(this.targetMap)) == -1) {
               this.mainCanvas.addLine(new StringBuffer("\u8be5\u5730\u56fe\u6ca1\u6709").append(this.targetMap).toString(), 65535);
               this.mainCanvas.repaint();
               return;
            }

            String prefix = line.substring(0, found);
            // Reads the same single-digit slot form as the item scans: the character after the
            // last '[' before the name.
            String slot = prefix.substring(prefix.lastIndexOf(91) + 1, prefix.lastIndexOf(91) + 2);
            this.mainCanvas.gameCore.sendLine(new StringBuffer(String.valueOf(slot)).append(" h").toString());
            return;
         }

         // Only the first <pmg> line is tested, and the first item whose name appears in it wins.
         if ((index = indexOfMessage(messages, "<pmg")) != -1) {
            String line = (String)messages.elementAt(index);
            if (this.tryMapMove(line, "\u72d0\u76ae\u888d", "\u536b\u620e\u5b88\u5907", "mapds/xx", 126)) {
               return;
            }

            if (this.tryMapMove(line, "\u72d0\u76ae\u8033\u5957", "\u536b\u620e\u4f50\u9886", "mapds/xx", 126)) {
               return;
            }

            if (this.tryMapMove(line, "\u767d\u7fbd\u7f28", "\u536b\u620e\u6b63\u884c\u5b98", "mapds/xx", 113)) {
               return;
            }

            if (this.tryMapMove(line, "\u91d1\u8155\u8f6e", "\u6a2a\u5c71\u6b63\u5c06", "mapds/xx", 104)) {
               return;
            }

            if (this.tryMapMove(line, "\u7ea2\u7fbd\u7f28", "\u536b\u620e\u53c2\u9886", "mapds/xx", 155)) {
               return;
            }

            if (this.tryMapMove(line, "\u725b\u76ae\u7532", "\u6a2a\u5c71\u5de6\u884c\u5b98", "mapds/xx", 131)) {
               return;
            }

            if (this.tryMapMove(line, "\u725b\u76ae\u9774", "\u6a2a\u5c71\u53c2\u9886", "mapds/xx", 132)) {
               return;
            }

            if (this.tryMapMove(line, "\u8c61\u7259\u4f69", "\u4e1c\u8425\u638c\u65d7", "mapds/xx", 139)) {
               return;
            }

            if (this.tryMapMove(line, "\u864e\u7eb9\u5f13", "\u536b\u620e\u7763\u519b", "mapds/xx", 112)) {
               return;
            }

            if (this.tryMapMove(line, "\u9576\u7389\u8170\u5e26", "\u4e1c\u8425\u7763\u519b", "mapds/xx", 149)) {
               return;
            }

            if (this.tryMapMove(line, "\u91ce\u732a\u76ae\u7532", "\u4e1c\u8425\u90fd\u536b", "mapds/xx", 140)) {
               return;
            }

            if (this.tryMapMove(line, "\u9e7f\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u638c\u65d7", "mapds/xx", 131)) {
               return;
            }

            if (this.tryMapMove(line, "\u7d2b\u91d1\u7532", "\u4e1c\u8425\u6807\u7edf", "mapds/xx", 151)) {
               return;
            }

            if (this.tryMapMove(line, "\u9f99\u7eb9\u5f13", "\u6a2a\u5c71\u526f\u5c06", "mapds/xx", 104)) {
               return;
            }

            if (this.tryMapMove(line, "\u9ed1\u7fbd\u7f28", "\u536b\u620e\u90fd\u536b", "mapds/xx", 155)) {
               return;
            }

            if (this.tryMapMove(line, "\u7389\u67c4\u77ed\u5200", "\u4e1c\u8425\u5b88\u5907", "mapds/xx", 149)) {
               return;
            }

            if (this.tryMapMove(line, "\u72ee\u7eb9\u5f13", "\u6a2a\u5c71\u6807\u7edf", "mapds/xx", 136)) {
               return;
            }

            if (this.tryMapMove(line, "\u9752\u94dc\u7532", "\u6a2a\u5c71\u4f50\u9886", "mapds/xx", 142)) {
               return;
            }

            if (this.tryMapMove(line, "\u8c82\u76ae\u888d", "\u536b\u620e\u53f3\u884c\u5b98", "mapds/xx", 155)) {
               return;
            }

            if (this.tryMapMove(line, "\u8c79\u7eb9\u5f13", "\u536b\u620e\u5de6\u884c\u5b98", "mapds/xx", 154)) {
               return;
            }

            if (this.tryMapMove(line, "\u767d\u94f6\u5934\u76d4", "\u536b\u620e\u638c\u65d7", "mapds/xx", 113)) {
               return;
            }

            if (this.tryMapMove(line, "\u718a\u76ae\u888d", "\u4e1c\u8425\u6b63\u884c\u5b98", "mapds/xx", 139)) {
               return;
            }

            if (this.tryMapMove(line, "\u9752\u7389\u73af", "\u6a2a\u5c71\u7763\u519b", "mapds/xx", 136)) {
               return;
            }

            if (this.tryMapMove(line, "\u9752\u94dc\u5934\u76d4", "\u6a2a\u5c71\u5b88\u5907", "mapds/xx", 142)) {
               return;
            }

            if (this.tryMapMove(line, "\u67cf\u6728\u7bad\u7b52", "\u536b\u620e\u6b63\u5c06", "mapds/xx", 154)) {
               return;
            }

            if (this.tryMapMove(line, "\u767d\u94f6\u7532", "\u536b\u620e\u526f\u5c06", "mapds/xx", 154)) {
               return;
            }

            if (this.tryMapMove(line, "\u8c61\u7259\u73af", "\u4e1c\u8425\u6b63\u5c06", "mapds/xx", 153)) {
               return;
            }

            if (this.tryMapMove(line, "\u725b\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u90fd\u536b", "mapds/xx", 132)) {
               return;
            }

            if (this.tryMapMove(line, "\u725b\u76ae\u7bad\u7b52", "\u6a2a\u5c71\u53f3\u884c\u5b98", "mapds/xx", 132)) {
               return;
            }

            if (this.tryMapMove(line, "\u7f8a\u76ae\u888d", "\u4e1c\u8425\u53f3\u884c\u5b98", "mapds/xx", 140)) {
               return;
            }

            if (this.tryMapMove(line, "\u91d1\u67c4\u77ed\u5200", "\u536b\u620e\u54e8\u5b98", "mapds/xx", 159)) {
               return;
            }

            if (this.tryMapMove(line, "\u9a6c\u9769\u9774", "\u6a2a\u5c71\u6b63\u884c\u5b98", "mapds/xx", 131)) {
               return;
            }

            if (this.tryMapMove(line, "\u5939\u81c2\u888d", "\u536b\u620e\u6807\u7edf", "mapds/xx", 112)) {
               return;
            }

            if (this.tryMapMove(line, "\u7d2b\u91d1\u5934\u76d4", "\u4e1c\u8425\u54e8\u5b98", "mapds/xx", 151)) {
               return;
            }

            if (this.tryMapMove(line, "\u8c61\u7259\u7bad\u7b52", "\u4e1c\u8425\u526f\u5c06", "mapds/xx", 153)) {
               return;
            }

            if (this.tryMapMove(line, "\u94dc\u67c4\u77ed\u5200", "\u6a2a\u5c71\u54e8\u5b98", "mapds/xx", 136)) {
               return;
            }

            if (this.tryMapMove(line, "\u94f6\u9f20\u76ae\u888d", "\u4e1c\u8425\u4f50\u9886", "mapds/xx", 149)) {
               return;
            }

            if (this.tryMapMove(line, "\u91ce\u732a\u76ae\u9774", "\u4e1c\u8425\u53c2\u9886", "mapds/xx", 140)) {
               return;
            }

            if (this.tryMapMove(line, "\u7f8a\u76ae\u8033\u5957", "\u4e1c\u8425\u5de6\u884c\u5b98", "mapds/xx", 153)) {
               return;
            }
         }
      }

      if (GameConfig.commandsRunning && GameConfig.retries == 1) {
         if (indexOfMessage(messages, "\u4e70\u4e0b\u4e86") != -1) {
            this.mainCanvas.gameCore.sendLine("cnt");
            this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
            return;
         }

         if (indexOfMessage(messages, "<pmg>\u4f60\u5f97\u5230") != -1 && indexOfMessage(messages, "\u7ecf\u9a8c") != -1) {
            this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
            return;
         }

         if (indexOfMessage(messages, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
            this.sendCommands("npc 1000 1|yes");
            return;
         }

         if (indexOfMessage(messages, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
            try {
               Thread.sleep(20000L);
            } catch (Exception e) {
            }

            this.mainCanvas.gameCore.sendLine("5");
            return;
         }

         if (!this.targetMap.equals("") && (index = indexOfMessage(messages, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
            String line = (String)messages.elementAt(index);
            int found;
            if ((found = line.indexOf(this.targetMap)) == -1) {
               this.mainCanvas.addLine(new StringBuffer("\u8be5\u5730\u56fe\u6ca1\u6709").append(this.targetMap).toString(), 65535);
               this.mainCanvas.repaint();
               return;
            }

            String prefix = line.substring(0, found);
            String slot = prefix.substring(prefix.lastIndexOf(91) + 1, prefix.lastIndexOf(91) + 2);
            this.mainCanvas.gameCore.sendLine(new StringBuffer(String.valueOf(slot)).append(" h").toString());
            return;
         }

         if ((index = indexOfMessage(messages, "<pmg")) != -1) {
            String line;
            // Other <pmg> lines end handling of this batch without a message.
            if ((line = (String)messages.elementAt(index)).indexOf("\u5e2e") == -1) {
               return;
            }

            // Tests run in order and the first substring hit wins. A name that contains a shorter
            // listed name must stay above it, as the longer recipe and medicine names here sit
            // above the shorter ones they contain.
            if (line.indexOf("\u8fbd\u56fd\u8863\u6599") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|npc 1001 j|5 2");
               return;
            }

            if (line.indexOf("\u5927\u5305\u56de\u795e\u6563") != -1) {
               this.sendTaskCommands("map move mapds/ys 102|t l 5005|npc 1000 j|4 2");
               return;
            }

            if (line.indexOf("\u6756\u953b\u9020\u914d\u65b9\u4e8c") != -1) {
               this.sendTaskCommands("map move mapds/jiz 145|npc 1000 j|1 2");
               return;
            }

            if (line.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.sendTaskCommands("map move mapds/jiz 145|npc 1000 j|3 2");
               return;
            }

            if (line.indexOf("\u4e2d\u5305\u91d1\u521b\u836f") != -1) {
               this.sendTaskCommands("map move mapds/jz 103|t l 8003|npc 1000 j|3 2");
               return;
            }

            if (line.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.sendTaskCommands("map move mapds/jiz 145|npc 1000 j|6 2");
               return;
            }

            if (line.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.sendTaskCommands("map move mapds/jiz 145|npc 1000 j|7 2");
               return;
            }

            if (line.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.sendTaskCommands("map move mapds/jiz 145|npc 1000 j|8 2");
               return;
            }

            if (line.indexOf("\u5e3d\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.sendTaskCommands("map move mapds/jiz 145|npc 1000 j|4 2");
               return;
            }

            if (line.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.sendTaskCommands("map move mapds/jiz 145|npc 1000 j|5 2");
               return;
            }

            if (line.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|t l 12005|npc 1000 j|8 2");
               return;
            }

            if (line.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
               this.sendTaskCommands("map move mapds/jiz 145|npc 1000 j|2 2");
               return;
            }

            if (line.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|t l 12005|npc 1000 j|9 2");
               return;
            }

            if (line.indexOf("\u4e2d\u5305\u56de\u795e\u6563") != -1) {
               this.sendTaskCommands("map move mapds/jd 100|t l 12004|npc 1000 j|4 2");
               return;
            }

            if (line.indexOf("\u5927\u5305\u91d1\u521b\u836f") != -1) {
               this.sendTaskCommands("map move mapds/ys 102|t l 5005|npc 1000 j|1 2");
               return;
            }

            if (line.indexOf("\u7092\u6817") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|npc 1001 j|1 2");
               return;
            }

            if (line.indexOf("\u841d\u535c") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|npc 1001 j|3 2");
               return;
            }

            if (line.indexOf("\u7434\u684c") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|npc 1001 j|4 2");
               return;
            }

            if (line.indexOf("\u9999\u56ca") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|npc 1001 j|6 2");
               return;
            }

            if (line.indexOf("\u955c\u5b50") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|npc 1001 j|7 2");
               return;
            }

            if (line.indexOf("\u94c1\u77f3") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|npc 1001 j|8 2");
               return;
            }

            if (line.indexOf("\u88e4\u5b50\u6a21\u5177") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|t l 12005|npc 1000 j|5 2");
               return;
            }

            if (line.indexOf("\u8863\u670d\u6a21\u5177") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|t l 12005|npc 1000 j|6 2");
               return;
            }

            if (line.indexOf("\u62a4\u8155\u6a21\u5177") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|t l 5007|npc 1000 j|4 2");
               return;
            }

            if (line.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|t l 5007|npc 1000 j|5 2");
               return;
            }

            if (line.indexOf("\u91d1\u521b\u836f") != -1) {
               this.sendTaskCommands("map move mapds/jz 103|t l 8003|npc 1000 j|1 2");
               return;
            }

            if (line.indexOf("\u56de\u795e\u6563") != -1) {
               this.sendTaskCommands("map move mapds/jz 103|t l 8003|npc 1000 j|2 2");
               return;
            }

            if (line.indexOf("\u72fc\u70df\u7c89") != -1) {
               this.sendTaskCommands("map move mapds/jz 103|t l 8003|npc 1000 j|5 2");
               return;
            }

            if (line.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.sendTaskCommands("map move mapds/jz 103|t l 5009|npc 1000 j|5 2");
               return;
            }

            if (line.indexOf("\u91d1\u94b1\u9556") != -1) {
               this.sendTaskCommands("map move mapds/ys 102|t l 5004|npc 1000 j|5 2");
               return;
            }

            if (line.indexOf("\u50b2\u5929\u56fe\u7eb8\u5305") != -1) {
               this.sendTaskCommands("map move mapds/yzdn 123|npc 1009 j|1 2");
               return;
            }

            if (line.indexOf("\u7ea2\u7ef8\u5e03") != -1) {
               this.sendTaskCommands("map move mapds/dm 100|npc 1002 j|3 2");
               return;
            }

            if (line.indexOf("\u6b8b\u9633\u5e26") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1002 j|3 2");
               return;
            }

            if (line.indexOf("\u7d2b\u8272\u989c\u6599") != -1) {
               this.sendTaskCommands("map move mapds/yzxn 101|npc 1003 j|8 2");
               return;
            }

            if (line.indexOf("\u68a8\u82b1\u9152") != -1) {
               this.sendTaskCommands("map move mapds/jd 114|npc 1001 j|1 2");
               return;
            }

            if (line.indexOf("\u6756\u7c7b\u56fe\u7eb8\u5305") != -1) {
               this.sendTaskCommands("map move mapds/yzdn 123|npc 1009 j|6 2");
               return;
            }

            if (line.indexOf("\u94c1\u89c2\u97f3") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1001 j|1 2");
               return;
            }

            if (line.indexOf("\u660e\u6708\u8155") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1002 j|5 2");
               return;
            }

            if (line.indexOf("\u5fa1\u82d1\u7389\u82bd") != -1) {
               this.sendTaskCommands("map move mapds/qz 123|npc 1000 j|4 2");
               return;
            }

            if (line.indexOf("\u4e4c\u9f99\u8336") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1001 j|2 2");
               return;
            }

            if (line.indexOf("\u5973\u513f\u7ea2") != -1) {
               this.sendTaskCommands("map move mapds/jd 114|npc 1001 j|4 2");
               return;
            }

            if (line.indexOf("\u7389\u697c\u601d\u6625\u56fe") != -1) {
               this.sendTaskCommands("map move mapds/yzxn 101|npc 1003 j|6 2");
               return;
            }

            if (line.indexOf("\u8ffd\u547d\u7f57\u715e") != -1) {
               // targetMap must be set before runTaskWithWait, because the follow-up "<menu(g:a)>"
               // line is matched against it.
               this.targetMap = "\u8ffd\u547d\u7f57\u715e";
               this.runTaskWithWait("map move mapds/dc 105");
               return;
            }

            if (line.indexOf("\u7164\u70ad") != -1) {
               this.sendTaskCommands("map move mapds/jinz 122|t l 5007|npc 1000 j|2 2");
               return;
            }

            if (line.indexOf("\u9f99\u51e4\u82f1\u534e") != -1) {
               this.sendTaskCommands("map move mapds/qz 123|npc 1000 j|5 2");
               return;
            }

            if (line.indexOf("\u7389\u6e05\u5e86\u4e91") != -1) {
               this.sendTaskCommands("map move mapds/dc 103|t l 5001|npc 1000 j|4 2");
               return;
            }

            if (line.indexOf("\u7487\u7391\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
               this.sendTaskCommands("map move mapds/yzdn 123|npc 1009 j|4 2");
               return;
            }

            if (line.indexOf("\u7487\u7391\u56fe\u7eb8\u5305") != -1) {
               this.sendTaskCommands("map move mapds/yzdn 123|npc 1009 j|3 2");
               return;
            }

            if (line.indexOf("\u767d\u83dc") != -1) {
               this.sendTaskCommands("map move mapds/duz 115|npc 1000 j|4 2");
               return;
            }

            if (line.indexOf("\u70e4\u9e2d") != -1) {
               this.sendTaskCommands("map move mapdl/dljc 115|npc 1004 j|1 2");
               return;
            }

            if (line.indexOf("\u5584\u9610\u4fe1\u4f7f") != -1) {
               this.targetMap = "\u5584\u9610\u4fe1\u4f7f";
               this.runTaskWithWait("map move mapdl/sc 124");
               return;
            }

            if (line.indexOf("\u5b5f\u7f3a\u5fb7") != -1) {
               this.targetMap = "\u5b5f\u7f3a\u5fb7";
               this.runTaskWithWait("map move mapdl/zhx 112");
               return;
            }

            if (line.indexOf("\u8d5b\u6bd2\u86c7") != -1) {
               this.targetMap = "\u8d5b\u6bd2\u86c7";
               this.runTaskWithWait("map move mapdl/zhx 117");
               return;
            }

            if (line.indexOf("\u542b\u7f9e\u8349") != -1) {
               this.runTaskWithKill("map move mapdl/zhx 129");
               return;
            }

            if (line.indexOf("\u9a6c\u5c41\u82cf") != -1) {
               this.targetMap = "\u9a6c\u5c41\u82cf";
               this.runTaskWithWait("map move mapdl/zhx 131");
               return;
            }

            if (line.indexOf("\u4ed9\u5ba2\u6765") != -1) {
               this.runTaskWithKill("map move mapdl/zhx 133");
               return;
            }

            if (line.indexOf("\u8d5b\u960e\u7f57") != -1) {
               this.targetMap = "\u8d5b\u960e\u7f57";
               this.runTaskWithWait("map move mapdl/zhx 123");
               return;
            }

            if (line.indexOf("\u9ec4\u8001\u864e") != -1) {
               this.targetMap = "\u9ec4\u8001\u864e";
               this.runTaskWithWait("map move mapdl/zhx 104");
               return;
            }

            if (line.indexOf("\u6d77\u68e0\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/zhx 129");
               return;
            }

            if (line.indexOf("\u675c\u9e43\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/tch 142");
               return;
            }

            if (line.indexOf("\u7261\u4e39\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/zhx 130");
               return;
            }

            if (line.indexOf("\u4ee3\u4ee3\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/cz 153");
               return;
            }

            if (line.indexOf("\u90d3\u57ce\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u90d3\u57ce\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/yc 341");
               return;
            }

            if (line.indexOf("\u4f9d\u7c73\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/mz 105");
               return;
            }

            if (line.indexOf("\u6d4e\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u6d4e\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/jz 133");
               return;
            }

            if (line.indexOf("\u4e1c\u5e73\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u4e1c\u5e73\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/dp 111");
               return;
            }

            if (line.indexOf("\u9ec4\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u9ec4\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/huz 144");
               return;
            }

            if (line.indexOf("\u91d1\u5408") != -1) {
               this.runTaskWithKill("map move mapds/mz 147");
               return;
            }

            if (line.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.sendTaskCommands("map move mapds/yzxb 103|npc 1000 j|2 2");
               return;
            }

            if (line.indexOf("\u4e07\u6625\u94f6\u53f6") != -1) {
               this.sendTaskCommands("map move mapds/dc 103|t l 5001|npc 1000 j|3 2");
               return;
            }

            if (line.indexOf("\u50b2\u5929\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
               this.sendTaskCommands("map move mapds/yzdn 123|npc 1009 j|2 2");
               return;
            }

            if (line.indexOf("\u6885\u82b1\u9774") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1002 j|4 2");
               return;
            }

            if (line.indexOf("\u5f84\u5c71\u8336") != -1) {
               this.sendTaskCommands("map move mapds/qz 123|npc 1000 j|1 2");
               return;
            }

            if (line.indexOf("\u9f99\u51e4\u70db") != -1) {
               this.sendTaskCommands("map move mapds/yzxn 101|npc 1003 j|9 2");
               return;
            }

            if (line.indexOf("\u540c\u5fc3\u7ed3") != -1) {
               this.sendTaskCommands("map move mapds/yg 102|npc 1005 j|1 2");
               return;
            }

            if (line.indexOf("\u9999\u7247") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1001 j|3 2");
               return;
            }

            if (line.indexOf("\u5fa1\u98ce\u8863") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1002 j|1 2");
               return;
            }

            if (line.indexOf("\u94c1\u83b2\u5b50") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1005 j|1 2");
               return;
            }

            if (line.indexOf("\u9774\u5b50\u78e8\u5177") != -1) {
               this.sendTaskCommands("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
               return;
            }

            if (line.indexOf("\u79e6\u697c\u978b") != -1) {
               this.sendTaskCommands("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
               return;
            }

            if (line.indexOf("\u5996\u9053\u9676\u5e72") != -1) {
               this.targetMap = "\u5996\u9053\u9676\u5e72";
               this.runTaskWithWait("map move mapds/dc 103");
               return;
            }

            if (line.indexOf("\u5408\u6b22") != -1) {
               this.runTaskWithKill("map move mapds/huz 141");
               return;
            }

            if (line.indexOf("\u6800\u5b50\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/dz 124");
               return;
            }

            if (line.indexOf("\u9633\u8c37\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u9633\u8c37\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/yg 104");
               return;
            }

            if (line.indexOf("\u6c82\u6c34\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u6c82\u6c34\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/ys 118");
               return;
            }

            if (line.indexOf("\u626c\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u626c\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/yzxb 116");
               return;
            }

            if (line.indexOf("\u9633\u955c") != -1) {
               this.sendTaskCommands("map move mapds/yzxn 101|npc 1003 j|7 2");
               return;
            }

            if (line.indexOf("\u6ca7\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u6ca7\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/chz 105");
               return;
            }

            if (line.indexOf("\u78a7\u87ba\u6625") != -1) {
               this.sendTaskCommands("map move mapds/qz 123|npc 1000 j|2 2");
               return;
            }

            if (line.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.sendTaskCommands("map move mapds/yzxb 103|npc 1000 j|1 2");
               return;
            }

            if (line.indexOf("\u8944\u9633\u6076\u5e08\u7237") != -1) {
               this.targetMap = "\u8944\u9633\u6076\u5e08\u7237";
               this.runTaskWithWait("map move mapds/xy 120");
               return;
            }

            if (line.indexOf("\u7389\u5170\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/dz 129");
               return;
            }

            if (line.indexOf("\u84df\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMap = "\u84df\u5dde\u6076\u5e08\u7237";
               this.runTaskWithWait("map move mapds/jiz 142");
               return;
            }

            if (line.indexOf("\u9a6c\u5170") != -1) {
               this.runTaskWithKill("map move mapds/dz 107");
               return;
            }

            if (line.indexOf("\u767b\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u767b\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/dz 109");
               return;
            }

            if (line.indexOf("\u51e4\u4ed9\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/mz 148");
               return;
            }

            if (line.indexOf("\u6708\u5b63\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/dz 112");
               return;
            }

            if (line.indexOf("\u526a\u5200") != -1) {
               this.sendTaskCommands("map move mapds/qz 117|npc 1004 j|7 2");
               return;
            }

            if (line.indexOf("\u7476\u6c60\u9152") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|t l 8005|npc 1000 j|2 2");
               return;
            }

            if (line.indexOf("\u9774\u5b50\u6a21\u5177") != -1) {
               this.sendTaskCommands("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
               return;
            }

            if (line.indexOf("\u72ec\u773c\u5f20") != -1) {
               this.targetMap = "\u72ec\u773c\u5f20";
               this.runTaskWithWait("map move mapdl/zhx 125");
               return;
            }

            if (line.indexOf("\u65e0\u8d56\u9648\u4e09") != -1) {
               this.targetMap = "\u65e0\u8d56\u9648\u4e09";
               this.runTaskWithWait("map move mapdl/zhx 122");
               return;
            }

            if (line.indexOf("\u5047\u548c\u5c1a\u6d2a\u5fd7") != -1) {
               this.targetMap = "\u5047\u548c\u5c1a\u6d2a\u5fd7";
               this.runTaskWithWait("map move mapds/dc 123");
               return;
            }

            if (line.indexOf("\u5939\u7af9\u6843") != -1) {
               this.runTaskWithKill("map move mapdl/tch 145");
               return;
            }

            if (line.indexOf("\u970d\u91d1\u521a") != -1) {
               this.targetMap = "\u970d\u91d1\u521a";
               this.runTaskWithWait("map move mapdl/zhx 102");
               return;
            }

            if (line.indexOf("\u6ee1\u5929\u661f") != -1) {
               this.runTaskWithKill("map move mapdl/tch 145");
               return;
            }

            if (line.indexOf("\u5b59\u963f\u9f20") != -1) {
               this.targetMap = "\u5b59\u963f\u9f20";
               this.runTaskWithWait("map move mapdl/zhx 103");
               return;
            }

            if (line.indexOf("\u540a\u949f\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/tch 133");
               return;
            }

            if (line.indexOf("\u5723\u8bde\u7ea2") != -1) {
               this.runTaskWithKill("map move mapdl/tch 142");
               return;
            }

            if (line.indexOf("\u9e21\u86cb\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/sc 124");
               return;
            }

            if (line.indexOf("\u7c73\u9152") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1004 j|1 2");
               return;
            }

            if (line.indexOf("\u6076\u68cd\u91d1\u72d0") != -1) {
               this.sendTaskCommands("map move mapdl/zhx 100|npc 1000 h");
               return;
            }

            if (line.indexOf("\u975e\u6d32\u83ca") != -1) {
               this.runTaskWithKill("map move mapdl/dlsc 103");
               return;
            }

            if (line.indexOf("\u541b\u5c71\u94f6\u9488") != -1) {
               this.sendTaskCommands("map move mapds/qz 123|npc 1000 j|3 2");
               return;
            }

            if (line.indexOf("\u5200\u7c7b\u56fe\u7eb8\u5305") != -1) {
               this.sendTaskCommands("map move mapds/yzdn 123|npc 1009 j|5 2");
               return;
            }

            if (line.indexOf("\u79e6\u697c\u9774") != -1) {
               this.sendTaskCommands("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
               return;
            }

            if (line.indexOf("\u661f\u8fb0\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/sc 131");
               return;
            }

            if (line.indexOf("\u73ab\u7470\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/sc 131");
               return;
            }

            if (line.indexOf("\u5251\u5170") != -1) {
               this.runTaskWithKill("map move mapdl/sc 126");
               return;
            }

            if (line.indexOf("\u4ed9\u4eba\u638c") != -1) {
               this.runTaskWithKill("map move mapdl/dlsc 159");
               return;
            }

            if (line.indexOf("\u9ad8\u5e9c\u4e03\u91d1\u521a") != -1) {
               this.targetMap = "\u9ad8\u5e9c\u4e03\u91d1\u521a";
               this.runTaskWithWait("map move mapdl/dljc 115");
               return;
            }

            if (line.indexOf("\u5218\u9f3b\u6d95") != -1) {
               this.targetMap = "\u5218\u9f3b\u6d95";
               this.runTaskWithWait("map move mapdl/zhx 124");
               return;
            }

            if (line.indexOf("\u77f3\u69b4\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/tch 141");
               return;
            }

            if (line.indexOf("\u6756\u6a21\u5177") != -1) {
               this.sendTaskCommands("map move mapds/dc 104|t l 5001|npc 1000 j|3 2");
               return;
            }

            if (line.indexOf("\u5200\u6a21\u5177") != -1) {
               this.sendTaskCommands("map move mapds/dc 104|t l 5001|npc 1000 j|2 2");
               return;
            }

            if (line.indexOf("\u51cc\u4e91\u51a0") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1002 j|2 2");
               return;
            }

            if (line.indexOf("\u83ca\u82b1\u9152") != -1) {
               this.sendTaskCommands("map move mapds/tc 105|npc 1004 j|3 2");
               return;
            }

            if (line.indexOf("\u77ed\u62a4\u8155") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|t l 5007|npc 1000 j|6 2");
               return;
            }

            if (line.indexOf("\u52ff\u5fd8\u8349") != -1) {
               this.runTaskWithKill("map move mapdl/dljc 103");
               return;
            }

            if (line.indexOf("\u90ed\u4e8c\u6d41\u5b50") != -1) {
               this.targetMap = "\u90ed\u4e8c\u6d41\u5b50";
               this.runTaskWithWait("map move mapds/dc 122");
               return;
            }

            if (line.indexOf("\u87f9\u722a") != -1) {
               this.runTaskWithKill("map move mapdl/dlsc 103");
               return;
            }

            if (line.indexOf("\u9ad8\u5e9c\u516b\u91d1\u521a") != -1) {
               this.targetMap = "\u9ad8\u5e9c\u516b\u91d1\u521a";
               this.runTaskWithWait("map move mapdl/dljc 138");
               return;
            }

            if (line.indexOf("\u80ed\u8102\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/dlsc 157");
               return;
            }

            if (line.indexOf("\u9ad8\u5e9c\u516d\u91d1\u521a") != -1) {
               this.targetMap = "\u9ad8\u5e9c\u516d\u91d1\u521a";
               this.runTaskWithWait("map move mapdl/dljc 100");
               return;
            }

            if (line.indexOf("\u9ad8\u5e9c\u56db\u91d1\u521a") != -1) {
               this.targetMap = "\u9ad8\u5e9c\u56db\u91d1\u521a";
               this.runTaskWithWait("map move mapdl/dljc 141");
               return;
            }

            if (line.indexOf("\u9ad8\u5e9c\u4e94\u91d1\u521a") != -1) {
               this.targetMap = "\u9ad8\u5e9c\u4e94\u91d1\u521a";
               this.runTaskWithWait("map move mapdl/dljc 144");
               return;
            }

            if (line.indexOf("\u7aef\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u7aef\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/duz 131");
               return;
            }

            if (line.indexOf("\u6f6d\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u6f6d\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/tz 145");
               return;
            }

            if (line.indexOf("\u6a31\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/cz 130");
               return;
            }

            if (line.indexOf("\u675c\u5a1f\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/tz 120");
               return;
            }

            if (line.indexOf("\u56db\u5b63\u7af9") != -1) {
               this.runTaskWithKill("map move mapds/tz 161");
               return;
            }

            if (line.indexOf("\u6728\u5170\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/cz 149");
               return;
            }

            if (line.indexOf("\u6c5f\u9675\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u6c5f\u9675\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/jl 161");
               return;
            }

            if (line.indexOf("\u591c\u4e01\u9999") != -1) {
               this.runTaskWithKill("map move mapds/tz 158");
               return;
            }

            if (line.indexOf("\u9648\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u9648\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/cz 154");
               return;
            }

            if (line.indexOf("\u8944\u9633\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u8944\u9633\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/xy 108");
               return;
            }

            if (line.indexOf("\u4e5d\u91cc\u9999") != -1) {
               this.runTaskWithKill("map move mapds/cz 143");
               return;
            }

            if (line.indexOf("\u534e\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u534e\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/hz 126");
               return;
            }

            if (line.indexOf("\u84df\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u84df\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/jiz 151");
               return;
            }

            if (line.indexOf("\u5e7f\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u5e7f\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/gz 125");
               return;
            }

            if (line.indexOf("\u4e01\u9999\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/tz 161");
               return;
            }

            if (line.indexOf("\u7d2b\u7f57\u5170") != -1) {
               this.runTaskWithKill("map move mapds/dc 124");
               return;
            }

            if (line.indexOf("\u865e\u7f8e\u4eba") != -1) {
               this.runTaskWithKill("map move mapds/dz 100");
               return;
            }

            if (line.indexOf("\u6885\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/dz 105");
               return;
            }

            if (line.indexOf("\u5e7f\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMap = "\u5e7f\u5dde\u6076\u5e08\u7237";
               this.runTaskWithWait("map move mapds/gz 167");
               return;
            }

            if (line.indexOf("\u5b5f\u5dde\u5730\u5934\u86c7") != -1) {
               this.targetMap = "\u5b5f\u5dde\u5730\u5934\u86c7";
               this.runTaskWithWait("map move mapds/mz 107");
               return;
            }

            if (line.indexOf("\u7f8e\u4eba\u8549") != -1) {
               this.runTaskWithKill("map move mapds/dz 103");
               return;
            }

            if (line.indexOf("\u9648\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMap = "\u9648\u5dde\u6076\u5e08\u7237";
               this.runTaskWithWait("map move mapds/cz 116");
               return;
            }

            if (line.indexOf("\u7aef\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMap = "\u7aef\u5dde\u6076\u5e08\u7237";
               this.runTaskWithWait("map move mapds/duz 105");
               return;
            }

            if (line.indexOf("\u534e\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMap = "\u534e\u5dde\u6076\u5e08\u7237";
               this.runTaskWithWait("map move mapds/hz 122");
               return;
            }

            if (line.indexOf("\u9ec4\u5dde\u6076\u5e08\u7237") != -1) {
               this.targetMap = "\u9ec4\u5dde\u6076\u5e08\u7237";
               this.runTaskWithWait("map move mapds/huz 160");
               return;
            }

            if (line.indexOf("\u7275\u725b") != -1) {
               this.runTaskWithKill("map move mapds/dz 131");
               return;
            }

            if (line.indexOf("\u6842\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/dl 127");
               return;
            }

            if (line.indexOf("\u8fce\u6625\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/dl 124");
               return;
            }

            if (line.indexOf("\u674e\u5bb6\u72e0\u5974") != -1) {
               this.targetMap = "\u674e\u5bb6\u72e0\u5974";
               this.runTaskWithWait("map move mapds/dc 121");
               return;
            }

            if (line.indexOf("\u7c73\u5170") != -1) {
               this.runTaskWithKill("map move mapds/la 114");
               return;
            }

            if (line.indexOf("\u8309\u8389\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/tz 156");
               return;
            }

            if (line.indexOf("\u9ed1\u5fc3\u674e\u4e8c") != -1) {
               this.targetMap = "\u9ed1\u5fc3\u674e\u4e8c";
               this.runTaskWithWait("map move mapds/dc 115");
               return;
            }

            if (line.indexOf("\u7206\u7af9\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/tz 135");
               return;
            }

            if (line.indexOf("\u5468\u6bd2\u874e") != -1) {
               this.targetMap = "\u5468\u6bd2\u874e";
               this.runTaskWithWait("map move mapds/dc 102");
               return;
            }

            if (line.indexOf("\u5b8b\u960e\u738b") != -1) {
               this.targetMap = "\u5b8b\u960e\u738b";
               this.runTaskWithWait("map move mapds/dc 101");
               return;
            }

            if (line.indexOf("\u7d2b\u85e4") != -1) {
               this.runTaskWithKill("map move mapds/tz 161");
               return;
            }

            if (line.indexOf("\u8537\u8587\u82b1") != -1) {
               this.runTaskWithKill("map move mapds/tz 135");
               return;
            }

            if (line.indexOf("\u9999\u6c34\u8349") != -1) {
               this.runTaskWithKill("map move mapds/la 125");
               return;
            }

            if (line.indexOf("\u66fc\u9640\u7f57") != -1) {
               this.runTaskWithKill("map move mapds/la 122");
               return;
            }

            if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u4e19") != -1) {
               this.targetMap = "\u5b5f\u5dde\u9003\u72af\u4e19";
               this.runTaskWithWait("map move mapds/mz 117");
               return;
            }

            if (line.indexOf("\u718f\u8863\u8349") != -1) {
               this.runTaskWithKill("map move mapdl/dljc 112");
               return;
            }

            if (line.indexOf("\u79cb\u6d77\u68e0") != -1) {
               this.runTaskWithKill("map move mapdl/dljc 168");
               return;
            }

            if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u7532") != -1) {
               this.targetMap = "\u5b5f\u5dde\u9003\u72af\u7532";
               this.runTaskWithWait("map move mapds/mz 114");
               return;
            }

            if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u4e01") != -1) {
               this.targetMap = "\u5b5f\u5dde\u9003\u72af\u4e01";
               this.runTaskWithWait("map move mapds/mz 193");
               return;
            }

            if (line.indexOf("\u5929\u7afa\u8475") != -1) {
               this.runTaskWithKill("map move mapdl/dljc 114");
               return;
            }

            if (line.indexOf("\u9ad8\u5e9c\u5927\u91d1\u521a") != -1) {
               this.targetMap = "\u9ad8\u5e9c\u5927\u91d1\u521a";
               this.runTaskWithWait("map move mapdl/dljc 122");
               return;
            }

            if (line.indexOf("\u9ad8\u5e9c\u4e8c\u91d1\u521a") != -1) {
               this.targetMap = "\u9ad8\u5e9c\u4e8c\u91d1\u521a";
               this.runTaskWithWait("map move mapdl/dljc 107");
               return;
            }

            if (line.indexOf("\u8d75\u5927\u9a97\u5b50") != -1) {
               this.targetMap = "\u8d75\u5927\u9a97\u5b50";
               this.runTaskWithWait("map move mapds/dc 104");
               return;
            }

            if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u4e59") != -1) {
               this.targetMap = "\u5b5f\u5dde\u9003\u72af\u4e59";
               this.runTaskWithWait("map move mapds/mz 116");
               return;
            }

            if (line.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
               this.sendTaskCommands("map move mapds/jz 110|t l 12005|npc 1000 j|7 2");
               return;
            }

            if (line.indexOf("\u7d2b\u8346\u82b1") != -1) {
               this.runTaskWithKill("map move mapdl/dl 103");
               return;
            }

            if (line.indexOf("\u9ad8\u5e9c\u4e09\u91d1\u521a") != -1) {
               this.targetMap = "\u9ad8\u5e9c\u4e09\u91d1\u521a";
               this.runTaskWithWait("map move mapdl/dljc 113");
               return;
            }

            if (line.indexOf("\u767e\u91cc\u9999") != -1) {
               this.runTaskWithKill("map move mapdl/dljc 104");
               return;
            }

            // Reached only when no listed name matched. targetMap keeps its previous value.
            this.mainCanvas.addLine("\u4efb\u52a1\u5e93\u4e2d\u65e0\u6b64\u4efb\u52a1\u6570\u636e\uff0c\u91cd\u65b0\u5237\u65b0\u4efb\u52a1\uff01\u82e5\u4efb\u52a1\u5df2\u63a5\uff0c\u8bf7\u5148\u624b\u52a8\u5b8c\u6210\u540e\u518d\u7ee7\u7eed", 65535);
            this.mainCanvas.repaint();
         }
      }
   }

   /**
    * Returns the index of the first line containing needle, case-sensitive, or -1. An empty vector
    * also gives -1.
    */
   private static int indexOfMessage(Vector messages, String needle) {
      int result = -1;
      for(int i = 0; i < messages.size(); ++i) {
         if (((String)messages.elementAt(i)).indexOf(needle) != -1) {
            result = i;
            break;
         }
      }

      return result;
   }

   private void sendTaskCommands(String commands) {
      // pendingCommand holds the string only while it is sent and is always empty afterwards.
      this.pendingCommand = commands;
      this.mainCanvas.addLine("\u6267\u884c\u4efb\u52a1.....", 65535);
      this.mainCanvas.repaint();
      this.sendCommands(this.pendingCommand);
      this.pendingCommand = "";
   }

   private void runTaskWithWait(String commands) {
      // Adds a trailing "5" command after the move. targetMap is left for the caller to set.
      this.pendingCommand = new StringBuffer(String.valueOf(commands)).append("|5").toString();
      this.mainCanvas.addLine("\u6267\u884c\u4efb\u52a1.....", 65535);
      this.mainCanvas.repaint();
      this.sendCommands(this.pendingCommand);
      this.pendingCommand = "";
   }

   private void runTaskWithKill(String commands) {
      // The two empty parts between the bars are not sent, but sendCommands pauses for each part
      // it gets, which delays the final "kill".
      this.pendingCommand = new StringBuffer(String.valueOf(commands)).append("|||kill").toString();
      this.mainCanvas.addLine("\u6267\u884c\u4efb\u52a1.....", 65535);
      this.mainCanvas.repaint();
      this.sendCommands(this.pendingCommand);
      this.pendingCommand = "";
   }

   /**
    * On a hit, sets targetMap to the NPC name, moves to map and position, then sends "5". It
    * returns true so the caller stops testing further items.
    */
   private boolean tryMapMove(String line, String itemName, String npcName, String map, int position) {
      boolean moved = false;
      if (line.indexOf(itemName) != -1) {
         this.targetMap = npcName;
         this.mainCanvas.gameCore.sendLine(new StringBuffer("map move ").append(map).append(" ").append(position).toString());
         this.mainCanvas.gameCore.sendLine("5");
         moved = true;
      }

      return moved;
   }

   // Sends each non-empty '|'-separated command, pausing before and after each one.
   private void sendCommands(String commands) {
      // With N parts there are N + 1 pauses: writeDelay 300 and 4 parts take at least 1500 ms.
      try {
         Thread.sleep(GameConfig.writeDelay);
      } catch (Exception e) {
      }

      String[] parts = StringUtil.split(commands, "|");
      for(int i = 0; i < parts.length; ++i) {
         String part;
         if ((part = parts[i]) != null && !part.equals("")) {
            this.mainCanvas.gameCore.sendLine(parts[i]);
         }

         try {
            Thread.sleep(GameConfig.writeDelay);
         } catch (Exception e) {
         }
      }
   }

   /**
    * Checked in priority order: retries 1, then retries 2, then the readDelay wait. A readDelay of
    * 0 means nothing is sent in the last case.
    */
   private void afterBattleWait() {
      if (GameConfig.commandsRunning && GameConfig.retries == 1) {
         // "cnt" goes out first, and the 1-second pause comes before the move sequence.
         this.mainCanvas.gameCore.sendLine("cnt");

         try {
            Thread.sleep(1000L);
         } catch (Exception e) {
         }

         this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
         return;
      }

      if (GameConfig.commandsRunning && GameConfig.retries == 2) {
         this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
         return;
      }

      if ((GameConfig.paused || GameConfig.commandsRunning) && GameConfig.readDelay > 0L) {
         try {
            Thread.sleep(GameConfig.readDelay);
         } catch (Exception e) {
         }

         // paused and commandsRunning can both hold, and then both kill commands are sent.
         if (GameConfig.paused) {
            this.mainCanvas.gameCore.sendLine("kill");
         }

         if (GameConfig.commandsRunning) {
            this.mainCanvas.gameCore.sendLine("kill npc");
         }
      }
   }

   // RC4 key schedule.
   private void rc4Init(byte[] key) {
      for(int i = 0; i < 256; ++i) {
         this.rc4Box[i] = (byte)i;
      }

      int j = 0;
      for(int i = 0; i < 256; ++i) {
         // + binds tighter than &, so the masked sum keeps j in 0..255 even though the Java bytes
         // are signed. An empty key divides by zero here.
         j = j + this.rc4Box[i] + key[i % key.length] & 255;
         byte swap = this.rc4Box[i];
         this.rc4Box[i] = this.rc4Box[j];
         this.rc4Box[j] = swap;
      }

      this.rc4I = 0;
      this.rc4J = 0;
   }

   /**
    * Walks the default-charset bytes from last to first: hash = hash * 147 ^ byte, with int
    * overflow wrapping. For "A" that is 147 * 147 ^ 65 = 21609 ^ 65 = 21544. Bytes of 0x80 and
    * above are sign-extended before the XOR. A null text throws before the try.
    */
   private static final int hashString(String text) {
      byte[] bytes = text.getBytes();
      int hash = 147;

      try {
         int pos = bytes.length;
         while(pos > 0) {
            --pos;
            hash = hash * 147 ^ bytes[pos];
         }

         return hash;
      } catch (Exception e) {
         return hash;
      }
   }

   public static long safeTimeMillis() {
      if (readyGate >= 1) {
         return System.currentTimeMillis();
      }

      return 0L;
   }

   public static InputStream openResource(Class owner, String path) {
      if (readyGate >= 1) {
         if (owner != null) {
            return owner.getResourceAsStream(path);
         }

         // Class-relative lookup needs a leading slash to resolve from the root, so one is added
         // when missing.
         if (!path.startsWith("/")) {
            path = new StringBuffer().append("/").append(path).toString();
         }

         return "".getClass().getResourceAsStream(path);
      }

      return null;
   }

   /**
    * Reverses a per-character transform: each char has 1 subtracted, then is XORed with its index.
    * For example, 'd' (100) at index 2 becomes 99 ^ 2 = 97, 'a'. Length is preserved.
    */
   private String decodeString(String text) {
      char[] chars = new char[text.length()];
      text.getChars(0, text.length(), chars, 0);
      int counter = 0;

      for(int i = 0; i < chars.length; ++i) {
         chars[i] = (char)(chars[i] - 1 ^ counter++);
      }

      return new String(chars);
   }

   /**
    * Stream state lives in rc4I, rc4J and rc4Box and carries over between calls, so split calls
    * produce the same output as one call. Input and output may share an array at the same offset.
    */
   private void rc4Crypt(byte[] input, int inOffset, byte[] output, int outOffset, int length) {
      int i = this.rc4I;
      int j = this.rc4J;

      for(int n = 0; n < length; ++n) {
         i = i + 1 & 255;
         // Signed box bytes are masked after the add, so negative entries still wrap into 0..255.
         j = j + this.rc4Box[i] & 255;
         byte swap = this.rc4Box[i];
         this.rc4Box[i] = this.rc4Box[j];
         this.rc4Box[j] = swap;
         output[outOffset + n] = (byte)(input[inOffset + n] ^ this.rc4Box[this.rc4Box[i] + this.rc4Box[j] & 255]);
      }

      this.rc4I = i;
      this.rc4J = j;
   }

   // SHA-1 state reset.
   private final void sha1Init() {
      // These are the standard SHA-1 start values. sha1Buffer and sha1Words are reallocated
      // because sha1Finish sets them to null.
      this.sha1H0 = 1732584193;
      this.sha1H1 = -271733879;
      this.sha1H2 = -1732584194;
      this.sha1H3 = 271733878;
      this.sha1H4 = 0;
      this.sha1ByteCount = 0L;
      this.sha1BufferLen = 0;
      this.sha1H4 = -1009589776;
      this.sha1Buffer = new byte[64];
      this.sha1Words = new int[80];
   }

   /**
    * Big-endian: the most significant byte goes at offset.
    */
   private static void writeInt(byte[] buffer, int offset, int value) {
      buffer[offset] = (byte)(value >>> 24);
      buffer[offset + 1] = (byte)(value >>> 16);
      buffer[offset + 2] = (byte)(value >>> 8);
      buffer[offset + 3] = (byte)value;
   }

   /**
    * Consumes exactly 64 bytes from block at offset. The caller must guarantee they exist.
    */
   private void sha1Transform(byte[] block, int offset) {
      int[] words = this.sha1Words;

      for(int i = 0; i < 16; ++i) {
         words[i] = block[offset] << 24 | (block[offset + 1] & 255) << 16 | (block[offset + 2] & 255) << 8 | block[offset + 3] & 255;
         offset += 4;
      }

      for(int i = 16; i < 80; ++i) {
         int mixed = words[i - 3] ^ words[i - 8] ^ words[i - 14] ^ words[i - 16];
         // Rotate left by one for the expanded message words 16..79.
         words[i] = mixed << 1 | mixed >>> 31;
      }

      int a = this.sha1H0;
      int b = this.sha1H1;
      int c = this.sha1H2;
      int d = this.sha1H3;
      int e = this.sha1H4;

      int round;
      for(round = 0; round < 20; ++round) {
         int temp = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + words[round] + 1518500249;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = temp;
      }

      for(; round < 40; ++round) {
         int temp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + words[round] + 1859775393;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = temp;
      }

      for(; round < 60; ++round) {
         int temp = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + words[round] - 1894007588;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = temp;
      }

      for(; round < 80; ++round) {
         int temp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + words[round] - 899497514;
         e = d;
         d = c;
         c = b << 30 | b >>> 2;
         b = a;
         a = temp;
      }

      this.sha1H0 += a;
      this.sha1H1 += b;
      this.sha1H2 += c;
      this.sha1H3 += d;
      this.sha1H4 += e;
      // Advances by 512 per 64-byte block, so the count is in bits. That matches bitCount in
      // sha1Finish, which adds buffered bytes times 8.
      this.sha1ByteCount += 512L;
   }

   private final void sha1Finish(byte[] output, int offset) {
      byte[] buffer = this.sha1Buffer;
      if (buffer != null) {
         int pos = this.sha1BufferLen;
         // Buffered bytes are counted in bits: 10 buffered bytes after one block give 512 + 80 =
         // 592.
         long bitCount = this.sha1ByteCount + (pos << 3);
         buffer[pos++] = -128;
         // The 0x80 marker plus the 8-byte length must fit in one block. With 55 bytes buffered
         // the marker ends at 56 and fits. With 56 or more it spills into an extra block.
         if (pos > 56) {
            while(pos < 64) {
               buffer[pos++] = 0;
            }

            this.sha1Transform(buffer, 0);
            pos = 0;
         }

         while(pos < 56) {
            buffer[pos++] = 0;
         }

         // The 64-bit bit count is written big-endian into bytes 56..63.
         writeInt(buffer, 56, (int)(bitCount >> 32));
         writeInt(buffer, 60, (int)bitCount);
         this.sha1Transform(buffer, 0);
         // Once the buffers are null, a repeated call skips padding and writes the same five words
         // again.
         this.sha1Buffer = null;
         this.sha1Words = null;
      }

      writeInt(output, offset, this.sha1H0);
      writeInt(output, offset + 4, this.sha1H1);
      writeInt(output, offset + 8, this.sha1H2);
      writeInt(output, offset + 12, this.sha1H3);
      writeInt(output, offset + 16, this.sha1H4);
   }

   private final byte[] sha1Digest() {
      byte[] digest = new byte[20];
      this.sha1Finish(digest, 0);
      return digest;
   }

   private final void sha1Update(byte[] input, int offset, int length) {
      // Tops up a partly filled buffer first. If input is shorter than the free space, it falls
      // through and is only appended below. For example, with 60 bytes buffered and 10 added, 4
      // complete the block and 6 remain buffered.
      if (this.sha1BufferLen > 0) {
         int free = 64 - this.sha1BufferLen;
         if (length >= free) {
            System.arraycopy(input, offset, this.sha1Buffer, this.sha1BufferLen, free);
            this.sha1Transform(this.sha1Buffer, 0);
            this.sha1BufferLen = 0;
            offset += free;
            length -= free;
         }
      }

      // Full 64-byte blocks are hashed straight from the input without copying.
      for(; length >= 64; length -= 64) {
         this.sha1Transform(input, offset);
         offset += 64;
      }

      // The buffer never reaches 64 here: the remainder is below 64 and the buffer was emptied
      // whenever it could be filled.
      System.arraycopy(input, offset, this.sha1Buffer, this.sha1BufferLen, length);
      this.sha1BufferLen += length;
   }

   public static Displayable currentDisplayable() {
      // Returns null while nothing is current, and also until readyGate is set.
      return Display.getDisplay(midlet).getCurrent() == null ? null : readyGate < 1 ? null : Display.getDisplay(midlet).getCurrent();
   }

   private void markReady() {
      ++readyGate;
   }

   private static int readInt(byte[] buffer, int offset) {
      // Big-endian read with each byte masked to 0..255, the inverse of writeInt.
      return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16 | (buffer[offset + 2] & 255) << 8 | buffer[offset + 3] & 255;
   }

   // Decrypts the payload with an RC4 key derived from SHA-1 and checks its trailing SHA-1 digest.
   private byte[] verifyAndDecrypt(byte[] key, byte[] payload) {
      // Payload layout: byte 0 must equal payloadHeader (2). Bytes 1 to 7 are mixed into the key
      // hash. Everything from byte 8 on is RC4 output. A payload shorter than 36 bytes, or one
      // with a different first byte, is rejected with IllegalArgumentException. For example, a
      // 3020-byte payload gives 3012 plain bytes.
      int length = payload.length;
      if (length >= 36 && payload[0] == this.payloadHeader) {
         this.sha1Init();
         // The RC4 key is SHA-1 over payload bytes 1..7 followed by the whole key, so the same key
         // still gives a different stream per payload. sha1Init must run first, because sha1Finish
         // nulls the buffers it allocates.
         this.sha1Update(payload, 1, 7);
         this.sha1Update(key, 0, key.length);
         this.rc4Init(this.sha1Digest());
         byte[] plain = new byte[length - 8];
         // Decrypts everything after the 8 clear bytes into a fresh array. The RC4 state keeps
         // advancing, so this must be the only rc4Crypt call after rc4Init here.
         this.rc4Crypt(payload, 8, plain, 0, length - 8);
         this.sha1Init();
         this.sha1Update(payload, 0, 8);
         // The digest covers the 8 clear bytes plus the plain text minus its last 20 bytes. Those
         // last 20 bytes are the stored digest: for 3012 plain bytes, the digest covers
         // plain[0..2992) and is stored at 2992..3011.
         this.sha1Update(plain, 0, length - 28);
         byte[] digest = this.sha1Digest();

         for(int i = 0; i < 20; ++i) {
            // Any single differing byte rejects the whole payload. No partial result is ever
            // returned.
            if (digest[i] != plain[length - 28 + i]) {
               throw new IllegalArgumentException();
            }
         }

         // Plain bytes 0..3 give the result size and bytes 4..7 must read as -1. Both are
         // big-endian.
         int size = readInt(plain, 0);
         int marker = readInt(plain, 4);
         byte[] result = new byte[size];
         if (marker == -1) {
            // Body length is plain length minus 8 header bytes minus 20 digest bytes: 3020 - 36 =
            // 2984. If size is smaller than that, arraycopy throws. If it is larger, the tail
            // stays zero.
            System.arraycopy(plain, 8, result, 0, length - 36);
            return result;
         }

         throw new IllegalArgumentException();
      }

      throw new IllegalArgumentException();
   }

   private byte[] loadPayload() {
      try {
         byte[] key = new byte[16];
         // Each half of the 16-byte key takes the first 8 bytes of a decoded string. A string
         // yielding fewer than 8 bytes makes arraycopy throw, and the method returns null.
         System.arraycopy(this.decodeString("95;b2>81").getBytes(), 0, key, 0, 8);
         System.arraycopy(this.decodeString("ge52gb23").getBytes(), 0, key, 8, 8);
         return this.verifyAndDecrypt(key, data);
      } catch (Exception e) {
         return null;
      }
   }

   private void loadImage() {
      try {
         data = this.loadPayload();
         int offset = 0;

         // Each entry takes 4 big-endian bytes and stores them as a decimal string. With 20
         // entries that is 80 bytes, which is why the image starts at offset 80.
         for(int i = 0; i < encodedStrings.length; ++i) {
            encodedStrings[i] = new StringBuffer().append("").append((data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255).toString();
            offset += 4;
         }

         // Image data is everything after those 80 bytes. data is dropped afterwards, so loadImage
         // cannot run twice on the same buffer.
         this.splashImage = Image.createImage(data, 80, data.length - 80);
         data = null;
         if (this.splashImage == null) {
            midlet.notifyDestroyed();
         }
      } catch (Exception e) {
         // A null payload from loadPayload lands here through the NullPointerException on data, so
         // any load failure ends the MIDlet.
         data = null;
         midlet.notifyDestroyed();
      }
   }

   private static final void DrawEffect(Graphics graphics, String text, int x, int y) {
      graphics.setColor(0);
      // Anchor 20 is TOP|LEFT. The text is drawn in black at four one-pixel offsets, then in white
      // on top, giving an outline.
      graphics.drawString(text, x, y - 1, 20);
      graphics.drawString(text, x - 1, y, 20);
      graphics.drawString(text, x + 1, y, 20);
      graphics.drawString(text, x, y + 1, 20);
      graphics.setColor(16777215);
      graphics.drawString(text, x, y, 20);
   }

   /**
    * The MIDlet must be an AdvdMenulet. restart runs before reload.
    */
   public void finishGame() throws Exception {
      ((AdvdMenulet)midlet).restart();
      ((AdvdMenulet)midlet).reload();
   }

   private void updateFrame() {
   }

   public BotCanvas(MIDlet owner, int mode) {
      // 64 ms frames over 2048 ms of shown time. elapsedTime is static, so the constructor resets
      // it for each new instance.
      this.frameInterval = 64;
      this.maxRunTime = 2048L;
      elapsedTime = 0L;
      midlet = owner;
      // The image must load before the canvas becomes current. A load failure has already asked
      // the MIDlet to end.
      this.loadImage();
      Display.getDisplay(midlet).setCurrent(this);
   }

   public void run() {
      // elapsedTime advances only while the canvas is shown. Each frame counts as frameInterval
      // whatever the real time taken, so 2048 / 64 gives 32 shown frames before the loop ends.
      while(elapsedTime < this.maxRunTime) {
         if (this.isShown()) {
            long start = System.currentTimeMillis();
            this.updateFrame();
            this.repaint();
            this.serviceRepaints();
            int spent = (int)(System.currentTimeMillis() - start);
            // A frame slower than frameInterval is not slept on but still counts as one interval.
            if (spent < this.frameInterval) {
               try {
                  Thread.sleep(this.frameInterval - spent);
               } catch (Exception e) {
               }

               elapsedTime += (long)this.frameInterval;
               continue;
            }

            elapsedTime += (long)this.frameInterval;
         }
      }

      // readyGate becomes 1 only after the loop. Until then safeTimeMillis returns 0 and
      // openResource and currentDisplayable return null.
      this.markReady();

      try {
         // Exceptions from finishGame, including a ClassCastException from its MIDlet cast, are
         // swallowed, and run simply ends.
         this.finishGame();
      } catch (Exception e) {
      }
   }

   public void start2() {
      (new Thread(this)).start();
   }

   public void PAINT(Graphics graphics) {
      // Once readyGate reaches 1, this method draws nothing.
      if (readyGate < 1) {
         // Decodes one stored string per paint call, so 20 calls finish them all. The run loop
         // requests 32 repaints while shown. Every slot must still hold its encoded text, or it is
         // decoded a second time.
         if (this.decodeIndex < 20) {
            encodedStrings[this.decodeIndex] = this.decodeString(encodedStrings[this.decodeIndex]);
            ++this.decodeIndex;
         }

         graphics.setColor(0);
         graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
         graphics.setColor(16777215);
         if (this.splashImage != null) {
            // Anchor 3 is HCENTER|VCENTER, so the image is centred on the screen.
            graphics.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, 3);
         }
      }
   }

   public static void cinitclone() {
      checkConst0 = 1788025160;
      checkConst1 = 2041371898L;
      checkConst2 = 1333439271;
      checkConst3 = -304436274L;
      checkConst4 = 3172254;
      checkConst5 = 19526L;
      checkConst6 = 239146200;
      checkConst7 = -1239697730L;
      checkConst8 = 333655046;
      checkConst9 = 239146200L;
      checkConst10 = -779149751;
      checkConst11 = -1620181059L;
      checkConst12 = -779149751;
      checkConst13 = -93731927L;
      checkConst14 = 183730398;
      checkConst15 = 1760009450L;
      checkConst16 = 1402502940;
      checkConst17 = 456141970L;
      checkConst18 = -1938690742;
      checkConst19 = 1610905478L;
      encodedStrings = new String[20];
      // data must be 3020 bytes and readyGate 0 before loadImage and the gated methods run.
      data = new byte[3020];
      readyGate = 0;
      byte[] scratch = new byte[3020];

      try {
         InputStream stream = "".getClass().getResourceAsStream("/_bb");
         // One read fills at most 3020 bytes. Any failure is ignored and leaves data zeroed, which
         // verifyAndDecrypt then rejects because byte 0 is not the header value 2.
         stream.read(data);
         stream.close();
      } catch (Exception e) {
      }
   }

   public static boolean checkConstMismatch0() {
      // The result depends on elapsedTime as well as the decoded string. A call before run
      // finishes compares against a different offset than a call after it.
      return checkConst12 != hashString(encodedStrings[12]) - elapsedTime;
   }

   public static boolean checkConstMismatch1() {
      return checkConst17 != hashString(encodedStrings[17]) - elapsedTime;
   }

   public static boolean checkConstMismatch2() {
      return checkConst18 != hashString(encodedStrings[18]) - elapsedTime;
   }

   /**
    * After this, the gated methods return 0 or null again. encodedStrings is null, so the mismatch
    * methods throw until cinitclone runs.
    */
   public static void clears() {
      encodedStrings = null;
      data = null;
      elapsedTime = 0L;
      midlet = null;
      readyGate = 0;
      checkConst0 = 0;
      checkConst1 = 0L;
      checkConst2 = 0;
      checkConst3 = 0L;
      checkConst4 = 0;
      checkConst5 = 0L;
      checkConst6 = 0;
      checkConst7 = 0L;
      checkConst8 = 0;
      checkConst9 = 0L;
      checkConst10 = 0;
      checkConst11 = 0L;
      checkConst12 = 0;
      checkConst13 = 0L;
      checkConst14 = 0;
      checkConst15 = 0L;
      checkConst16 = 0;
      checkConst17 = 0L;
      checkConst18 = 0;
      checkConst19 = 0L;
      label = null;
   }

   static {
      Static.regClass(3);
      // Runs once when the class loads, before any constructor, so the static buffers exist first.
      cinitclone();
   }
}
