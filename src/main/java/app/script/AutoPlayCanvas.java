/*
 * Runs an automated play session for a text-based game client and also serves as a startup splash
 * canvas. `applyServerLines` scans each batch of server lines for marker substrings in a fixed
 * priority order. It replies through `host.panelBox.sendLine`, updates the shared `GameSession`
 * and `PlayerStats` fields, or opens submenus, and pacing comes from `Thread.sleep` calls that
 * block the caller. The second constructor decrypts a resource read at class load (RC4 keyed by a
 * SHA-1 digest), fills a 20-entry string table and a splash image, then `run()` animates frames
 * until `elapsedMillis` reaches `runLimitMillis`. After that loop `run()` raises the static
 * `runState`, which gates `nowMillis`, `openResource`, `currentDisplayable` and `PAINT`, and calls
 * the MIDlet's reload methods.
 */
package app.script;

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
 * Implements `Runnable` so that `startThread` can drive the splash frame loop in `run()` on its
 * own thread while the display system calls `PAINT`.
 */
public final class AutoPlayCanvas extends Canvas implements Runnable
{
  /**
   * The owning menu canvas; every outgoing line goes through its `panelBox`, and status text, info
   * lines, messages and submenus are shown through its methods.
   */
  private MenuCanvas host;
  /**
   * Fight round counter: `-1` outside a fight, set to `0` on a fight-start marker and incremented
   * on each round-end marker. Its value modulo `petidx + 1` decides which rounds send pet
   * commands.
   */
  int actionCount;
  /**
   * Inventory slot of the item found in a menu line, parsed as the single character after the last
   * `[` before the item name. It stays `-1` until found, and a value above `0` enables the
   * item-use commands after a reward.
   */
  private int tamerSlot;
  /**
   * Slot of the item named by `GameSession.creid`, parsed the same way as `tamerSlot`. `-1` means
   * not found, which makes the reward branch print a hint instead of using it.
   */
  private int powerSlot;
  /**
   * Account name taken from a `<newacc>` line, as the text between the first `>` and the first
   * `:`. For example `<newacc>abc:1` yields `abc`.
   */
  private String accountName;
  /**
   * Slot of the item named by `GameSession.sendMode`, used every `petidx + 1` rounds during a
   * fight when it is not `-1`.
   */
  private int petSlot;
  /**
   * Holds a task string only while one of the `runTask` helpers is sending it; each helper resets
   * it to an empty string afterwards.
   */
  private String pendingCommand;
  /**
   * Name looked for in a nearby menu line so that its slot can be selected. An empty string
   * disables that lookup; `tryMoveTo` and the wait-style quest entries set it before travelling.
   */
  private String targetMap;

  /**
   * Twenty static entries created in `cinitclone`. `loadStrings` fills each with the decimal text
   * of one big-endian int from the decrypted payload, and successive `PAINT` calls then rewrite
   * each entry once through `decodeString`.
   */
  private static String[] stringTable;
  /**
   * A 3020-byte buffer read from a resource at class load. `loadStrings` replaces it with the
   * decrypted payload and sets it to null once the strings and image are extracted.
   */
  private static byte[] data;
  /**
   * Number of `stringTable` entries that `PAINT` has already passed through `decodeString`. It
   * stops advancing at 20, so no entry is transformed twice by this instance.
   */
  private int decodedCount = 0;

  /**
   * Target frame period for the splash loop, set to 64 ms by the splash constructor. Each shown
   * frame adds exactly this amount to `elapsedMillis`, whatever time the frame really took.
   */
  private int frameMillis;

  /**
   * Splash loop budget. With 64 ms frames, 2048 ms means the loop ends after 32 shown frames.
   */
  private long runLimitMillis;

  /**
   * Static sum of frame periods counted by `run()`. The `isStringTable*Corrupt` checks subtract it
   * from a hash, so their answer depends on how far the splash loop has progressed.
   */
  private static long elapsedMillis;

  /**
   * The MIDlet given to the splash constructor, used to reach its `Display` and, in
   * `runMenuletTasks`, to call reload methods. `clears` sets it to null.
   */
  private static MIDlet midlet;

  /**
   * Image decoded from the payload bytes after the first 80. `PAINT` draws it centred while the
   * splash is active.
   */
  private Image splashImage;
  /**
   * Required value of the first payload byte; `decryptPayload` rejects any payload whose byte 0
   * differs from this 2.
   */
  private byte headerTag = 2;
  /**
   * RC4 state: a permutation of the 256 byte values, built by `rc4Init` and updated by every
   * `rc4Crypt` call.
   */
  private final byte[] rc4Box = new byte[256];
  /**
   * RC4 stream positions, saved at the end of each `rc4Crypt` call so a later call would continue
   * the same keystream.
   */
  private int rc4I;
  private int rc4J;
  /**
   * SHA-1 chaining words `hash0` to `hash4`. They are set by `sha1Reset`, updated after each
   * 64-byte block, and written out big-endian by `sha1Finish` as the 20-byte digest.
   */
  private int hash0;
  private int hash1;
  private int hash2;
  private int hash3;
  private int hash4;
  /**
   * Counts processed message length in bits, not bytes: `sha1Block` adds 512 per 64-byte block,
   * and `sha1Finish` adds the buffered byte count times 8.
   */
  private long byteCount;
  /**
   * Number of message bytes waiting in `hashBuffer`, always 0 to 63 between `sha1Update` calls.
   */
  private int bufferOffset;
  /**
   * Partial-block buffer of 64 bytes; `sha1Finish` sets it to null, so `sha1Reset` must run before
   * hashing another message.
   */
  private byte[] hashBuffer;
  /**
   * The 80-word SHA-1 message schedule reused by every `sha1Block` call; it is set to null
   * together with `hashBuffer` once a digest is finished.
   */
  private int[] hashSchedule;

  /**
   * Static phase flag: `0` during the splash, incremented once by `run()` after the frame loop
   * ends. `nowMillis`, `openResource` and `currentDisplayable` return real results only when it is
   * at least `1`, and `PAINT` draws only while it is below `1`.
   */
  private static int runState;

  /**
   * `checkValue0` to `checkValue19` alternate between int and long. All are assigned constants in
   * `cinitclone` and zeroed by `clears`; numbers 12, 17 and 18 are compared against string-table
   * hashes by the `isStringTable*Corrupt` methods.
   */
  private static int checkValue0;

  private static long checkValue1;

  private static int checkValue2;

  private static long checkValue3;

  private static int checkValue4;

  private static long checkValue5;

  private static int checkValue6;

  private static long checkValue7;

  private static int checkValue8;

  private static long checkValue9;

  private static int checkValue10;

  private static long checkValue11;

  private static int checkValue12;

  private static long checkValue13;

  private static int checkValue14;

  private static long checkValue15;

  private static int checkValue16;

  private static long checkValue17;

  private static int checkValue18;

  private static long checkValue19;

  /**
   * Public static string that `clears` resets to null.
   */
  public static String extraCommand;

  /**
   * Constructor for the automation role. All three slots and the round counter start at `-1` (not
   * found, not fighting), and the command fields start empty so that the `targetMap` lookup stays
   * disabled until a quest sets it. No splash state is touched here.
   */
  public AutoPlayCanvas(MenuCanvas host) {
    this.pendingCommand = "";
    this.targetMap = "";
    this.host = host;
    this.actionCount = -1;
    this.tamerSlot = -1;
    this.powerSlot = -1;
    this.petSlot = -1;
  }

  /**
   * Handles one batch of server lines. Each check uses `indexOfLine`, which finds the first line
   * containing a marker anywhere in the batch. Checks run in a fixed order and many of them
   * return, so a batch that matches an early marker never reaches the later ones. For example, a
   * batch holding both a fight-start and a round-end marker only starts the fight.
   */
  public final void applyServerLines(Vector vector) {
    int accountIndex;
    // The account name is read between the first `>` and the first `:` of the matching line.
    if ((accountIndex = indexOfLine(vector, "<newacc>")) != -1) {
      String line = (String) vector.elementAt(accountIndex);
      this.accountName = line.substring(line.indexOf(">") + 1, line.indexOf(":"));
    }
    // Answers the server's confirmation prompt with `ok`.
    if (indexOfLine(vector, "<pmg(i)(c:[~ok]\u786e\u5b9a|)>") != -1) {
      this.host.panelBox.sendLine("ok");
    }
    // The character-set prompt is answered by selecting `GameSession.skillNames`.
    if (indexOfLine(vector, "<r>charset") != -1) {
      this.host.panelBox.sendLine("sel " + GameSession.skillNames);
    }
    int titleIndex;
    // Location is everything after the first `>`. The status line is rebuilt with the current HP,
    // and a malformed line leaves the previous values because the exception is ignored.
    if ((titleIndex = indexOfLine(vector, "<title>")) != -1) {
      try {
        String line = (String) vector.elementAt(titleIndex);
        PlayerStats.location = line.substring(line.indexOf(">") + 1);
        this.host.statusLine = "\u4f4d\u7f6e\uff1a" + PlayerStats.location + " HP\uff1a" + PlayerStats.hp;
      } catch (Exception e) {
      }
    }
    int hpIndex;
    // HP is the text between the first comma and the last comma (code 44 is `,`) plus a percent
    // sign. For example, `<r>lm 10,75,0` gives commas at 8 and 11, so HP becomes `75%`.
    if ((hpIndex = indexOfLine(vector, "<r>lm 10")) != -1) {
      try {
        String line = (String) vector.elementAt(hpIndex);
        PlayerStats.hp = line.substring(line.indexOf(",") + 1, line.lastIndexOf(44)) + "%";
        this.host.statusLine = "\u4f4d\u7f6e\uff1a" + PlayerStats.location + " HP\uff1a" + PlayerStats.hp;
      } catch (Exception e) {
      }
    }
    // Automation-start marker: sends a fixed selection sequence, advances `host.connState`, picks
    // the shield mode and marks login stage 5. It then runs the end-of-talk routine and returns,
    // so no other marker in this batch is handled.
    if (indexOfLine(vector, "<r>auto 1") != -1) {
      this.host.panelBox.sendLine("selspl\ncnt\n1 22\ncnt");
      this.host.panelBox.sendLine("petcmd 3");
      this.host.panelBox.sendLine("1");
      this.host.connState++;
      this.host.modeBox.select(MenuCanvas.useShieldSev);
      this.host.appendInfoLine("-");
      if (GameSession.protDelay == 0) {
        // A fresh `Timer` is created for each match, and its `DelayedTask` runs once, 32 seconds
        // later. This happens only when `GameSession.protDelay` is 0.
        Timer timer = new Timer();
        timer.schedule(new DelayedTask(this.host, new DefaultListener()), 32000L);
      }
      GameSession.loginStage = 5L;
      this.endTalkWithClear();
      return;
    }
    int serverIndex;
    // Server-list marker. The role count is the text from just after the first `:` up to two
    // characters before the first `>`. For example, with `:` at index 4 and `>` at index 9, it is
    // the characters at indices 5 and 6.
    if ((serverIndex = indexOfLine(vector, "\u6e38\u620f\u5404\u7ebf\u4e92\u901a")) != -1) {
      GameSession.loginStage = 1L;
      String line = (String) vector.elementAt(serverIndex);
      int colon = line.indexOf(":");
      String roles = line.substring(colon + 1, line.indexOf(">") - 2);
      // A role count of exactly `0` only prints an info line; the connection is left as it is.
      if (roles.equals("0")) {
        this.host.appendInfoLine("\u6ca1\u6709\u89d2\u8272\uff0c\u8bf7\u786e\u5b9a\u662f\u5426\u9009\u9519\u670d");
        return;
      }
      if (GameSession.connStarted) {
        if (this.accountName == null && this.accountName.equals("") && this.accountName.equals(GameSession.isOpen)) {
          GameSession.sameAccount = true;
          return;
        }
        // When the stored account matches `GameSession.isOpen`, the connection-started flag is
        // cleared before reconnecting.
        if (this.accountName.equals(GameSession.isOpen)) {
          GameSession.connStarted = false;
        }
      }
      // Saves the role count, then drops and reopens the connection; the terminate call comes
      // first so the new attempt starts without the old connection.
      GameSession.roleCount = roles;
      this.host.terminateConnection();
      this.host.attemptConnection();
      return;
    }
    int tamerIndex;
    // Looks for the item only at level 0, and only when a menu marker is in the same batch. The
    // slot is one character after the last `[` (code 91) before the name, so `[3]name` gives 3,
    // and only slots 0 to 9 can be represented.
    if (GameSession.LEVEL == 0 && (tamerIndex = indexOfLine(vector, "\u9a6f\u517d\u7075\u7b26")) != -1
        && indexOfLine(vector, "<menu(g:a)>") != -1) {
      try {
        String line = (String) vector.elementAt(tamerIndex);
        String head = line.substring(0, line.indexOf("\u9a6f\u517d\u7075\u7b26"));
        int bracket = head.lastIndexOf(91);
        this.tamerSlot = Integer.parseInt(head.substring(bracket + 1, bracket + 2));
      } catch (Exception e) {
      }
    }
    int petIndex;
    // Pet-item slot lookup, active only when `petidx` is not 3 and `sendMode` names an item; the
    // parse rules match the lookup above.
    if (GameSession.petidx != 3 && GameSession.sendMode != null && !GameSession.sendMode.equals("")
        && (petIndex = indexOfLine(vector, GameSession.sendMode)) != -1
        && indexOfLine(vector, "<menu(g:a)>") != -1) {
      try {
        String line = (String) vector.elementAt(petIndex);
        String head = line.substring(0, line.indexOf(GameSession.sendMode));
        int bracket = head.lastIndexOf(91);
        this.petSlot = Integer.parseInt(head.substring(bracket + 1, bracket + 2));
      } catch (Exception e) {
      }
    }
    int powerIndex;
    // Power-item slot lookup, active only when `protMethod` is positive and `creid` is non-empty.
    if (GameSession.protMethod > 0 && GameSession.creid != null && !GameSession.creid.equals("")
        && (powerIndex = indexOfLine(vector, GameSession.creid)) != -1
        && indexOfLine(vector, "<menu(g:a)>") != -1) {
      try {
        String line = (String) vector.elementAt(powerIndex);
        String head = line.substring(0, line.indexOf(GameSession.creid));
        int bracket = head.lastIndexOf(91);
        this.powerSlot = Integer.parseInt(head.substring(bracket + 1, bracket + 2));
      } catch (Exception e) {
      }
    }
    // Fight start resets the round counter to 0. With a positive `protMethod`, the skill index
    // sent is `protMethod - 1`, so `protMethod` 2 sends `skill 1 20`, followed by the pet attack
    // command.
    if (indexOfLine(vector, "<r>fight") != -1) {
      this.actionCount = 0;
      nowMillis();
      if (GameSession.protMethod > 0) {
        this.host.panelBox.sendLine("skill " + (GameSession.protMethod - 1) + " 20");
        this.host.panelBox.sendLine("peta 20");
      }
      this.host.panelBox.sendLine("eft");
      this.host.appendInfoLine("\u5f00\u59cb\u6218\u6597");
      return;
    }
    // Fight-end marker only sends `eft` and stops processing the batch.
    if (indexOfLine(vector, "<r>endfight") != -1) {
      this.host.panelBox.sendLine("eft");
      return;
    }
    // This marker makes the bot send the `GameSession.gid` line and then restart in-place idling.
    if (indexOfLine(vector, "<pmg>\u672c\u6218\u573a\u5df2\u5173\u95ed") != -1) {
      this.host.panelBox.sendLine(GameSession.gid);
      this.host.panelBox.sendLine("yuandiguaji start");
      return;
    }
    // Stop marker ends round counting by returning `actionCount` to `-1`.
    if (indexOfLine(vector, "<r>stop") != -1) {
      this.actionCount = -1;
      this.host.panelBox.sendLine("eft");
      return;
    }
    // Eats `delaylv + 1` times unless `delaylv` is 5; for example, `delaylv` 2 sends three eat
    // commands. There is no return here, so later checks in the same batch still run.
    if (indexOfLine(vector, "<msg>\u6162\u6162\u5730\u4f60\u7ec8\u4e8e\u53c8\u6709\u4e86\u77e5\u89c9") != -1) {
      if (GameSession.delaylv != 5) {
        for (int i = 0; i < GameSession.delaylv + 1; i++) {
          this.host.panelBox.sendLine("eat food");
        }
      }
      this.endTalkWithClear();
    }
    // Reward marker. Each step is paced by a sleep of 500 ms when `skilllv` is 1, otherwise 100
    // ms. The sleeps block the calling thread, and any exception ends the remaining steps early,
    // but the counter reset and end-of-talk routine below still run.
    if (indexOfLine(vector, "<pmg>\u4f60\u5f97\u5230") != -1) {
      try {
        Thread.sleep(100L);
        this.host.panelBox.sendLine("eft");
        // A known tamer slot uses the item from that slot between the page-select and confirm
        // commands.
        if (GameSession.LEVEL == 0 && this.tamerSlot > 0) {
          this.host.panelBox.sendLine("1 22");
          this.host.panelBox.sendLine(this.tamerSlot + " 0");
          this.host.panelBox.sendLine("cnt");
        } else if (GameSession.LEVEL == 0 && this.tamerSlot == -1 || GameSession.petidx != 3) {
          this.host.panelBox.sendLine("1 22");
          this.host.panelBox.sendLine("cnt");
          if (GameSession.LEVEL == 0 && this.tamerSlot == -1) {
            this.host.appendInfoLine("\u5ba0\u7269\u5438\u7ecf\u8bf7\u5c06\u9a6f\u517d\u7075\u7b26\u653e\u5728\u7b2c\u4e00\u9875");
          }
        }
        // With a positive `protMethod`, the power item is used from its slot, or a hint naming
        // `creid` is printed when the slot was never found. A slot of 0 does neither.
        if (GameSession.protMethod > 0) {
          if (GameSession.skilllv == 1) {
            Thread.sleep(500L);
          } else {
            Thread.sleep(100L);
          }
          if (this.powerSlot > 0) {
            this.host.panelBox.sendLine("M5 5\r");
            this.host.panelBox.sendLine(this.powerSlot + " 0\r");
          } else if (this.powerSlot == -1) {
            this.host.appendInfoLine("\u52a0\u7cbe\u529b\u8bf7\u5c06" + GameSession.creid
                + "\u653e\u5728\u7b2c\u4e00\u9875");
          }
        }
        // When `onBot` is 0, re-enables pet control after each reward.
        if (GameSession.onBot == 0) {
          if (GameSession.skilllv == 1) {
            Thread.sleep(500L);
          } else {
            Thread.sleep(100L);
          }
          this.host.panelBox.sendLine("Petcmd on\r");
        }
        // Eats `delaylv + 1` times with a pause after each command, unless `delaylv` is 5.
        if (GameSession.delaylv != 5) {
          if (GameSession.skilllv == 1) {
            Thread.sleep(500L);
          } else {
            Thread.sleep(100L);
          }
          for (int i = 0; i < GameSession.delaylv + 1; i++) {
            this.host.panelBox.sendLine("eat food\r");
            if (GameSession.skilllv == 1) {
              Thread.sleep(500L);
            } else {
              Thread.sleep(100L);
            }
          }
        }
      } catch (Exception e) {
      }
      // Always leaves fight state after a reward, even if one of the sends above threw.
      this.actionCount = -1;
      this.endTalkWithClear();
      return;
    }
    // Round-end marker: counts the round and, with a positive `protMethod`, resends the skill and
    // pet attack followed by `eft`.
    if (indexOfLine(vector, "<r>act") != -1) {
      this.actionCount++;
      if (GameSession.protMethod > 0) {
        this.host.panelBox.sendLine("skill " + (GameSession.protMethod - 1) + " 20");
        this.host.panelBox.sendLine("peta 20");
        this.host.panelBox.sendLine("eft");
        try {
          if (GameSession.skilllv == 1) {
            Thread.sleep(500L);
          } else {
            Thread.sleep(100L);
          }
        } catch (Exception e) {
        }
      }
      // Pet commands go out only on rounds divisible by `petidx + 1`. For example, `petidx` 1
      // sends them on rounds 2, 4 and 6, and round 0 never occurs here because the counter is
      // incremented first.
      if (GameSession.petidx != 3 && this.actionCount % (GameSession.petidx + 1) == 0) {
        if (this.petSlot != -1) {
          this.host.panelBox.sendLine("M5 5\r");
          this.host.panelBox.sendLine(this.petSlot + " n\r");
          this.host.panelBox.sendLine("2\r");
        }
        if (GameSession.skilllv == 1) {
          try {
            Thread.sleep(100L);
          } catch (Exception e) {
          }
        }
        if (GameSession.onBot == 0) {
          this.host.panelBox.sendLine("Petcmd on\r");
        }
      }
      // Reports the number of the round that just ended.
      this.host.appendInfoLine("\u7b2c" + this.actionCount + "\u56de\u5408\u7ed3\u675f");
      return;
    }
    int menuIndex;
    // Menu parsing runs only while `GameSession.door` is true. Entry 0 (the header before the
    // first `|`) is skipped, and each remaining entry becomes a `{label, command}` pair for
    // `showSubmenuItems`.
    if ((menuIndex = indexOfLine(vector, "<menu")) != -1 && GameSession.door) {
      String line = (String) vector.elementAt(menuIndex);
      String[] entries = StringSplitter.split(line, "|");
      Vector items = new Vector();
      for (int i = 1; i < entries.length; i++) {
        String[] item = new String[2];
        // Splitting on `]` puts the bracketed id in `parts[0]` and the label in `parts[1]`. For
        // example, entry `[2]Go` yields label `Go` and command `2`.
        String[] parts = StringSplitter.split(entries[i], "]");
        item[0] = parts[1];
        int controlIndex;
        if ((controlIndex = item[0].indexOf("\u0018")) != -1) {
          item[0] = item[0].substring(0, controlIndex);
        }
        int bracketIndex;
        if ((bracketIndex = item[0].indexOf("[")) != -1) {
          item[0] = item[0].substring(0, bracketIndex);
        }
        item[1] = parts[0].substring(parts[0].indexOf("[") + 1);
        // More than one `]` in an entry makes the command `id 0`. Otherwise a label ending in `n`
        // makes it `id n`, so `[4]Run` becomes `4 n`.
        if (parts.length > 2) {
          item[1] = item[1] + " 0";
        } else if (parts[1].endsWith("n")) {
          item[1] = item[1] + " n";
        }
        items.addElement(item);
      }
      this.host.showSubmenuItems(items);
      return;
    }
    if (indexOfLine(vector, "<pmg>\u4f60\u5f97\u5230asdfg") != -1) {
      this.host.panelBox.sendLine(GameSession.gid);
      this.host.panelBox.sendLine("yuandiguaji start");
      return;
    }
    // These four markers differ only in the character after `<pmg>`, and each maps to a fixed
    // award number.
    if (indexOfLine(vector, "<r>fu2 <pmg>\u8fd9") != -1) {
      this.host.panelBox.sendLine("award 66");
      return;
    }
    if (indexOfLine(vector, "<r>fu2 <pmg>\u4f60") != -1) {
      this.host.panelBox.sendLine("award 36");
      return;
    }
    if (indexOfLine(vector, "<r>fu2 <pmg>\u8fd0") != -1) {
      this.host.panelBox.sendLine("award 27");
      return;
    }
    if (indexOfLine(vector, "<r>fu2 <pmg>\u53d1") != -1) {
      this.host.panelBox.sendLine("award 20");
      return;
    }
    // This marker turns off menu parsing for the following batches by clearing `GameSession.door`.
    if (indexOfLine(vector, "<pmg>\u8fd9\u91cc\u6ca1\u6709\u5176\u4ed6\u73a9\u5bb6") != -1) {
      GameSession.door = false;
    }
    // Offers a two-entry submenu whose commands are `ch` and `cl`.
    if (indexOfLine(vector, "<pmg(c:[ch]\u88c5\u5907|[cl]\u53d6\u6d88)(g:c)") != -1) {
      Vector items = new Vector();
      items.addElement(new String[]{"\u88c5\u5907", "ch"});
      items.addElement(new String[]{"\u53d6\u6d88", "cl"});
      this.host.showSubmenuItems(items);
    }
    // Quest loop used when `fastop` is on and `skillv` is 2. It returns to map `lsp` 100 and talks
    // to npc 1005, and everything below applies only in that mode.
    if (GameSession.fastop && GameSession.skillv == 2) {
      // The reward and experience markers may be on different lines of the batch; both must be
      // present to restart the route.
      if (indexOfLine(vector, "<pmg>\u4f60\u5f97\u5230") != -1 && indexOfLine(vector, "\u7ecf\u9a8c") != -1) {
        this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
        return;
      }
      if (indexOfLine(vector, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
        this.sendCommands("npc 1005 0|yes|yes");
        return;
      }
      // This marker blocks the handler for 20 seconds, then sends `5`.
      if (indexOfLine(vector, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
        try {
          Thread.sleep(20000L);
        } catch (Exception e) {
        }
        this.host.panelBox.sendLine("5");
        return;
      }
      int nearIndex;
      // Nearby-target menu: when `targetMap` is set, the slot is the character after the last `[`
      // before that name. For example, `...[2]name` sends `2 h`; if the name is absent, a message
      // is shown instead.
      if (!this.targetMap.equals("") && (nearIndex = indexOfLine(vector, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
        String line = (String) vector.elementAt(nearIndex);
        int nameIndex;
        if ((nameIndex = line.indexOf(this.targetMap)) == -1) {
          this.host.showMessage("\u8be5\u5730\u56fe\u6ca1\u6709" + this.targetMap, 65535);
          this.host.repaint();
          return;
        }
        String head = line.substring(0, nameIndex);
        String slot = head.substring(head.lastIndexOf(91) + 1, head.lastIndexOf(91) + 2);
        this.host.panelBox.sendLine(slot + " h");
        return;
      }
      int pmgIndex;
      // Quest table: the first `<pmg` line is tested against each item name in order, and the
      // first match travels to the listed map and aims at the paired npc through `targetMap`. If a
      // line contains several names, the earlier entry wins, so reordering can change which rule
      // fires.
      if ((pmgIndex = indexOfLine(vector, "<pmg")) != -1) {
        String line = (String) vector.elementAt(pmgIndex);
        if (tryMoveTo(line, "\u72d0\u76ae\u888d", "\u536b\u620e\u5b88\u5907", "mapds/xx", 126)) {
          return;
        }
        if (tryMoveTo(line, "\u72d0\u76ae\u8033\u5957", "\u536b\u620e\u4f50\u9886", "mapds/xx", 126)) {
          return;
        }
        if (tryMoveTo(line, "\u767d\u7fbd\u7f28", "\u536b\u620e\u6b63\u884c\u5b98", "mapds/xx", 113)) {
          return;
        }
        if (tryMoveTo(line, "\u91d1\u8155\u8f6e", "\u6a2a\u5c71\u6b63\u5c06", "mapds/xx", 104)) {
          return;
        }
        if (tryMoveTo(line, "\u7ea2\u7fbd\u7f28", "\u536b\u620e\u53c2\u9886", "mapds/xx", 155)) {
          return;
        }
        if (tryMoveTo(line, "\u725b\u76ae\u7532", "\u6a2a\u5c71\u5de6\u884c\u5b98", "mapds/xx", 131)) {
          return;
        }
        if (tryMoveTo(line, "\u725b\u76ae\u9774", "\u6a2a\u5c71\u53c2\u9886", "mapds/xx", 132)) {
          return;
        }
        if (tryMoveTo(line, "\u8c61\u7259\u4f69", "\u4e1c\u8425\u638c\u65d7", "mapds/xx", 139)) {
          return;
        }
        if (tryMoveTo(line, "\u864e\u7eb9\u5f13", "\u536b\u620e\u7763\u519b", "mapds/xx", 112)) {
          return;
        }
        if (tryMoveTo(line, "\u9576\u7389\u8170\u5e26", "\u4e1c\u8425\u7763\u519b", "mapds/xx", 149)) {
          return;
        }
        if (tryMoveTo(line, "\u91ce\u732a\u76ae\u7532", "\u4e1c\u8425\u90fd\u536b", "mapds/xx", 140)) {
          return;
        }
        if (tryMoveTo(line, "\u9e7f\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u638c\u65d7", "mapds/xx", 131)) {
          return;
        }
        if (tryMoveTo(line, "\u7d2b\u91d1\u7532", "\u4e1c\u8425\u6807\u7edf", "mapds/xx", 151)) {
          return;
        }
        if (tryMoveTo(line, "\u9f99\u7eb9\u5f13", "\u6a2a\u5c71\u526f\u5c06", "mapds/xx", 104)) {
          return;
        }
        if (tryMoveTo(line, "\u9ed1\u7fbd\u7f28", "\u536b\u620e\u90fd\u536b", "mapds/xx", 155)) {
          return;
        }
        if (tryMoveTo(line, "\u7389\u67c4\u77ed\u5200", "\u4e1c\u8425\u5b88\u5907", "mapds/xx", 149)) {
          return;
        }
        if (tryMoveTo(line, "\u72ee\u7eb9\u5f13", "\u6a2a\u5c71\u6807\u7edf", "mapds/xx", 136)) {
          return;
        }
        if (tryMoveTo(line, "\u9752\u94dc\u7532", "\u6a2a\u5c71\u4f50\u9886", "mapds/xx", 142)) {
          return;
        }
        if (tryMoveTo(line, "\u8c82\u76ae\u888d", "\u536b\u620e\u53f3\u884c\u5b98", "mapds/xx", 155)) {
          return;
        }
        if (tryMoveTo(line, "\u8c79\u7eb9\u5f13", "\u536b\u620e\u5de6\u884c\u5b98", "mapds/xx", 154)) {
          return;
        }
        if (tryMoveTo(line, "\u767d\u94f6\u5934\u76d4", "\u536b\u620e\u638c\u65d7", "mapds/xx", 113)) {
          return;
        }
        if (tryMoveTo(line, "\u718a\u76ae\u888d", "\u4e1c\u8425\u6b63\u884c\u5b98", "mapds/xx", 139)) {
          return;
        }
        if (tryMoveTo(line, "\u9752\u7389\u73af", "\u6a2a\u5c71\u7763\u519b", "mapds/xx", 136)) {
          return;
        }
        if (tryMoveTo(line, "\u9752\u94dc\u5934\u76d4", "\u6a2a\u5c71\u5b88\u5907", "mapds/xx", 142)) {
          return;
        }
        if (tryMoveTo(line, "\u67cf\u6728\u7bad\u7b52", "\u536b\u620e\u6b63\u5c06", "mapds/xx", 154)) {
          return;
        }
        if (tryMoveTo(line, "\u767d\u94f6\u7532", "\u536b\u620e\u526f\u5c06", "mapds/xx", 154)) {
          return;
        }
        if (tryMoveTo(line, "\u8c61\u7259\u73af", "\u4e1c\u8425\u6b63\u5c06", "mapds/xx", 153)) {
          return;
        }
        if (tryMoveTo(line, "\u725b\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u90fd\u536b", "mapds/xx", 132)) {
          return;
        }
        if (tryMoveTo(line, "\u725b\u76ae\u7bad\u7b52", "\u6a2a\u5c71\u53f3\u884c\u5b98", "mapds/xx", 132)) {
          return;
        }
        if (tryMoveTo(line, "\u7f8a\u76ae\u888d", "\u4e1c\u8425\u53f3\u884c\u5b98", "mapds/xx", 140)) {
          return;
        }
        if (tryMoveTo(line, "\u91d1\u67c4\u77ed\u5200", "\u536b\u620e\u54e8\u5b98", "mapds/xx", 159)) {
          return;
        }
        if (tryMoveTo(line, "\u9a6c\u9769\u9774", "\u6a2a\u5c71\u6b63\u884c\u5b98", "mapds/xx", 131)) {
          return;
        }
        if (tryMoveTo(line, "\u5939\u81c2\u888d", "\u536b\u620e\u6807\u7edf", "mapds/xx", 112)) {
          return;
        }
        if (tryMoveTo(line, "\u7d2b\u91d1\u5934\u76d4", "\u4e1c\u8425\u54e8\u5b98", "mapds/xx", 151)) {
          return;
        }
        if (tryMoveTo(line, "\u8c61\u7259\u7bad\u7b52", "\u4e1c\u8425\u526f\u5c06", "mapds/xx", 153)) {
          return;
        }
        if (tryMoveTo(line, "\u94dc\u67c4\u77ed\u5200", "\u6a2a\u5c71\u54e8\u5b98", "mapds/xx", 136)) {
          return;
        }
        if (tryMoveTo(line, "\u94f6\u9f20\u76ae\u888d", "\u4e1c\u8425\u4f50\u9886", "mapds/xx", 149)) {
          return;
        }
        if (tryMoveTo(line, "\u91ce\u732a\u76ae\u9774", "\u4e1c\u8425\u53c2\u9886", "mapds/xx", 140)) {
          return;
        }
        if (tryMoveTo(line, "\u7f8a\u76ae\u8033\u5957", "\u4e1c\u8425\u5de6\u884c\u5b98", "mapds/xx", 153)) {
          return;
        }
      }
    }
    // Quest loop used when `fastop` is on and `skillv` is 1. It returns to map `lsp` 101 and talks
    // to npcs 1006 and 1000 between tasks.
    if (GameSession.fastop && GameSession.skillv == 1) {
      // After a purchase marker, confirms with `cnt` before heading back, so the route starts from
      // a closed dialog.
      if (indexOfLine(vector, "\u4e70\u4e0b\u4e86") != -1) {
        this.host.panelBox.sendLine("cnt");
        this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
        return;
      }
      if (indexOfLine(vector, "<pmg>\u4f60\u5f97\u5230") != -1 && indexOfLine(vector, "\u7ecf\u9a8c") != -1) {
        this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
        return;
      }
      if (indexOfLine(vector, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
        this.sendCommands("npc 1000 1|yes");
        return;
      }
      if (indexOfLine(vector, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
        try {
          Thread.sleep(20000L);
        } catch (Exception e) {
        }
        this.host.panelBox.sendLine("5");
        return;
      }
      int nearIndex;
      if (!this.targetMap.equals("") && (nearIndex = indexOfLine(vector, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
        String line = (String) vector.elementAt(nearIndex);
        int nameIndex;
        if ((nameIndex = line.indexOf(this.targetMap)) == -1) {
          this.host.showMessage("\u8be5\u5730\u56fe\u6ca1\u6709" + this.targetMap, 65535);
          this.host.repaint();
          return;
        }
        String head = line.substring(0, nameIndex);
        String slot = head.substring(head.lastIndexOf(91) + 1, head.lastIndexOf(91) + 2);
        this.host.panelBox.sendLine(slot + " h");
        return;
      }
      int pmgIndex;
      if ((pmgIndex = indexOfLine(vector, "<pmg")) != -1) {
        String line = (String) vector.elementAt(pmgIndex);
        // `<pmg` lines without this required character are ignored and no command is sent.
        if (line.indexOf("\u5e2e") == -1) {
          return;
        }
        // Task table. Plain entries travel, talk to an npc and pick an option; wait entries set
        // `targetMap` and end with `5`; kill entries travel and attack. For example, the first
        // entry sends three lines: a map move, `npc 1001 j`, then `5 2`. Names here are substring
        // matches checked in order, so a short name must stay after the longer names that contain
        // it.
        if (line.indexOf("\u8fbd\u56fd\u8863\u6599") != -1) {
          this.runTask("map move mapds/jz 110|npc 1001 j|5 2");
          return;
        }
        if (line.indexOf("\u5927\u5305\u56de\u795e\u6563") != -1) {
          this.runTask("map move mapds/ys 102|t l 5005|npc 1000 j|4 2");
          return;
        }
        if (line.indexOf("\u6756\u953b\u9020\u914d\u65b9\u4e8c") != -1) {
          this.runTask("map move mapds/jiz 145|npc 1000 j|1 2");
          return;
        }
        if (line.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
          this.runTask("map move mapds/jiz 145|npc 1000 j|3 2");
          return;
        }
        if (line.indexOf("\u4e2d\u5305\u91d1\u521b\u836f") != -1) {
          this.runTask("map move mapds/jz 103|t l 8003|npc 1000 j|3 2");
          return;
        }
        if (line.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
          this.runTask("map move mapds/jiz 145|npc 1000 j|6 2");
          return;
        }
        if (line.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
          this.runTask("map move mapds/jiz 145|npc 1000 j|7 2");
          return;
        }
        if (line.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
          this.runTask("map move mapds/jiz 145|npc 1000 j|8 2");
          return;
        }
        if (line.indexOf("\u5e3d\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
          this.runTask("map move mapds/jiz 145|npc 1000 j|4 2");
          return;
        }
        if (line.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
          this.runTask("map move mapds/jiz 145|npc 1000 j|5 2");
          return;
        }
        if (line.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
          this.runTask("map move mapds/jz 110|t l 12005|npc 1000 j|8 2");
          return;
        }
        if (line.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
          this.runTask("map move mapds/jiz 145|npc 1000 j|2 2");
          return;
        }
        if (line.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
          this.runTask("map move mapds/jz 110|t l 12005|npc 1000 j|9 2");
          return;
        }
        if (line.indexOf("\u4e2d\u5305\u56de\u795e\u6563") != -1) {
          this.runTask("map move mapds/jd 100|t l 12004|npc 1000 j|4 2");
          return;
        }
        if (line.indexOf("\u5927\u5305\u91d1\u521b\u836f") != -1) {
          this.runTask("map move mapds/ys 102|t l 5005|npc 1000 j|1 2");
          return;
        }
        if (line.indexOf("\u7092\u6817") != -1) {
          this.runTask("map move mapds/jz 110|npc 1001 j|1 2");
          return;
        }
        if (line.indexOf("\u841d\u535c") != -1) {
          this.runTask("map move mapds/jz 110|npc 1001 j|3 2");
          return;
        }
        if (line.indexOf("\u7434\u684c") != -1) {
          this.runTask("map move mapds/jz 110|npc 1001 j|4 2");
          return;
        }
        if (line.indexOf("\u9999\u56ca") != -1) {
          this.runTask("map move mapds/jz 110|npc 1001 j|6 2");
          return;
        }
        if (line.indexOf("\u955c\u5b50") != -1) {
          this.runTask("map move mapds/jz 110|npc 1001 j|7 2");
          return;
        }
        if (line.indexOf("\u94c1\u77f3") != -1) {
          this.runTask("map move mapds/jz 110|npc 1001 j|8 2");
          return;
        }
        if (line.indexOf("\u88e4\u5b50\u6a21\u5177") != -1) {
          this.runTask("map move mapds/jz 110|t l 12005|npc 1000 j|5 2");
          return;
        }
        if (line.indexOf("\u8863\u670d\u6a21\u5177") != -1) {
          this.runTask("map move mapds/jz 110|t l 12005|npc 1000 j|6 2");
          return;
        }
        if (line.indexOf("\u62a4\u8155\u6a21\u5177") != -1) {
          this.runTask("map move mapds/jz 110|t l 5007|npc 1000 j|4 2");
          return;
        }
        // This name is the start of the one tested earlier at 634, so it only matches lines that
        // the longer entry did not.
        if (line.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9") != -1) {
          this.runTask("map move mapds/jz 110|t l 5007|npc 1000 j|5 2");
          return;
        }
        // This name is contained in the names tested earlier at 606 and 646, so those must stay
        // ahead of it or their tasks would never run.
        if (line.indexOf("\u91d1\u521b\u836f") != -1) {
          this.runTask("map move mapds/jz 103|t l 8003|npc 1000 j|1 2");
          return;
        }
        if (line.indexOf("\u56de\u795e\u6563") != -1) {
          this.runTask("map move mapds/jz 103|t l 8003|npc 1000 j|2 2");
          return;
        }
        if (line.indexOf("\u72fc\u70df\u7c89") != -1) {
          this.runTask("map move mapds/jz 103|t l 8003|npc 1000 j|5 2");
          return;
        }
        // This name is the start of the one at 610; keeping it after that entry lets the longer
        // name choose its own option.
        if (line.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
          this.runTask("map move mapds/jz 103|t l 5009|npc 1000 j|5 2");
          return;
        }
        if (line.indexOf("\u91d1\u94b1\u9556") != -1) {
          this.runTask("map move mapds/ys 102|t l 5004|npc 1000 j|5 2");
          return;
        }
        if (line.indexOf("\u50b2\u5929\u56fe\u7eb8\u5305") != -1) {
          this.runTask("map move mapds/yzdn 123|npc 1009 j|1 2");
          return;
        }
        if (line.indexOf("\u7ea2\u7ef8\u5e03") != -1) {
          this.runTask("map move mapds/dm 100|npc 1002 j|3 2");
          return;
        }
        if (line.indexOf("\u6b8b\u9633\u5e26") != -1) {
          this.runTask("map move mapds/tc 105|npc 1002 j|3 2");
          return;
        }
        if (line.indexOf("\u7d2b\u8272\u989c\u6599") != -1) {
          this.runTask("map move mapds/yzxn 101|npc 1003 j|8 2");
          return;
        }
        if (line.indexOf("\u68a8\u82b1\u9152") != -1) {
          this.runTask("map move mapds/jd 114|npc 1001 j|1 2");
          return;
        }
        if (line.indexOf("\u6756\u7c7b\u56fe\u7eb8\u5305") != -1) {
          this.runTask("map move mapds/yzdn 123|npc 1009 j|6 2");
          return;
        }
        if (line.indexOf("\u94c1\u89c2\u97f3") != -1) {
          this.runTask("map move mapds/tc 105|npc 1001 j|1 2");
          return;
        }
        if (line.indexOf("\u660e\u6708\u8155") != -1) {
          this.runTask("map move mapds/tc 105|npc 1002 j|5 2");
          return;
        }
        if (line.indexOf("\u5fa1\u82d1\u7389\u82bd") != -1) {
          this.runTask("map move mapds/qz 123|npc 1000 j|4 2");
          return;
        }
        if (line.indexOf("\u4e4c\u9f99\u8336") != -1) {
          this.runTask("map move mapds/tc 105|npc 1001 j|2 2");
          return;
        }
        if (line.indexOf("\u5973\u513f\u7ea2") != -1) {
          this.runTask("map move mapds/jd 114|npc 1001 j|4 2");
          return;
        }
        if (line.indexOf("\u7389\u697c\u601d\u6625\u56fe") != -1) {
          this.runTask("map move mapds/yzxn 101|npc 1003 j|6 2");
          return;
        }
        if (line.indexOf("\u8ffd\u547d\u7f57\u715e") != -1) {
          this.targetMap = "\u8ffd\u547d\u7f57\u715e";
          this.runTaskAndWait("map move mapds/dc 105");
          return;
        }
        if (line.indexOf("\u7164\u70ad") != -1) {
          this.runTask("map move mapds/jinz 122|t l 5007|npc 1000 j|2 2");
          return;
        }
        if (line.indexOf("\u9f99\u51e4\u82f1\u534e") != -1) {
          this.runTask("map move mapds/qz 123|npc 1000 j|5 2");
          return;
        }
        if (line.indexOf("\u7389\u6e05\u5e86\u4e91") != -1) {
          this.runTask("map move mapds/dc 103|t l 5001|npc 1000 j|4 2");
          return;
        }
        if (line.indexOf("\u7487\u7391\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
          this.runTask("map move mapds/yzdn 123|npc 1009 j|4 2");
          return;
        }
        if (line.indexOf("\u7487\u7391\u56fe\u7eb8\u5305") != -1) {
          this.runTask("map move mapds/yzdn 123|npc 1009 j|3 2");
          return;
        }
        if (line.indexOf("\u767d\u83dc") != -1) {
          this.runTask("map move mapds/duz 115|npc 1000 j|4 2");
          return;
        }
        if (line.indexOf("\u70e4\u9e2d") != -1) {
          this.runTask("map move mapdl/dljc 115|npc 1004 j|1 2");
          return;
        }
        if (line.indexOf("\u5584\u9610\u4fe1\u4f7f") != -1) {
          this.targetMap = "\u5584\u9610\u4fe1\u4f7f";
          this.runTaskAndWait("map move mapdl/sc 124");
          return;
        }
        if (line.indexOf("\u5b5f\u7f3a\u5fb7") != -1) {
          this.targetMap = "\u5b5f\u7f3a\u5fb7";
          this.runTaskAndWait("map move mapdl/zhx 112");
          return;
        }
        if (line.indexOf("\u8d5b\u6bd2\u86c7") != -1) {
          this.targetMap = "\u8d5b\u6bd2\u86c7";
          this.runTaskAndWait("map move mapdl/zhx 117");
          return;
        }
        if (line.indexOf("\u542b\u7f9e\u8349") != -1) {
          this.runTaskAndKill("map move mapdl/zhx 129");
          return;
        }
        if (line.indexOf("\u9a6c\u5c41\u82cf") != -1) {
          this.targetMap = "\u9a6c\u5c41\u82cf";
          this.runTaskAndWait("map move mapdl/zhx 131");
          return;
        }
        if (line.indexOf("\u4ed9\u5ba2\u6765") != -1) {
          this.runTaskAndKill("map move mapdl/zhx 133");
          return;
        }
        if (line.indexOf("\u8d5b\u960e\u7f57") != -1) {
          this.targetMap = "\u8d5b\u960e\u7f57";
          this.runTaskAndWait("map move mapdl/zhx 123");
          return;
        }
        if (line.indexOf("\u9ec4\u8001\u864e") != -1) {
          this.targetMap = "\u9ec4\u8001\u864e";
          this.runTaskAndWait("map move mapdl/zhx 104");
          return;
        }
        if (line.indexOf("\u6d77\u68e0\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/zhx 129");
          return;
        }
        if (line.indexOf("\u675c\u9e43\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/tch 142");
          return;
        }
        if (line.indexOf("\u7261\u4e39\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/zhx 130");
          return;
        }
        if (line.indexOf("\u4ee3\u4ee3\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/cz 153");
          return;
        }
        if (line.indexOf("\u90d3\u57ce\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u90d3\u57ce\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/yc 341");
          return;
        }
        if (line.indexOf("\u4f9d\u7c73\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/mz 105");
          return;
        }
        if (line.indexOf("\u6d4e\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u6d4e\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/jz 133");
          return;
        }
        if (line.indexOf("\u4e1c\u5e73\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u4e1c\u5e73\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/dp 111");
          return;
        }
        if (line.indexOf("\u9ec4\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u9ec4\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/huz 144");
          return;
        }
        if (line.indexOf("\u91d1\u5408") != -1) {
          this.runTaskAndKill("map move mapds/mz 147");
          return;
        }
        // Contained in the longer name at 614, which is why it is checked later.
        if (line.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9") != -1) {
          this.runTask("map move mapds/yzxb 103|npc 1000 j|2 2");
          return;
        }
        if (line.indexOf("\u4e07\u6625\u94f6\u53f6") != -1) {
          this.runTask("map move mapds/dc 103|t l 5001|npc 1000 j|3 2");
          return;
        }
        if (line.indexOf("\u50b2\u5929\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
          this.runTask("map move mapds/yzdn 123|npc 1009 j|2 2");
          return;
        }
        if (line.indexOf("\u6885\u82b1\u9774") != -1) {
          this.runTask("map move mapds/tc 105|npc 1002 j|4 2");
          return;
        }
        if (line.indexOf("\u5f84\u5c71\u8336") != -1) {
          this.runTask("map move mapds/qz 123|npc 1000 j|1 2");
          return;
        }
        if (line.indexOf("\u9f99\u51e4\u70db") != -1) {
          this.runTask("map move mapds/yzxn 101|npc 1003 j|9 2");
          return;
        }
        if (line.indexOf("\u540c\u5fc3\u7ed3") != -1) {
          this.runTask("map move mapds/yg 102|npc 1005 j|1 2");
          return;
        }
        if (line.indexOf("\u9999\u7247") != -1) {
          this.runTask("map move mapds/tc 105|npc 1001 j|3 2");
          return;
        }
        if (line.indexOf("\u5fa1\u98ce\u8863") != -1) {
          this.runTask("map move mapds/tc 105|npc 1002 j|1 2");
          return;
        }
        if (line.indexOf("\u94c1\u83b2\u5b50") != -1) {
          this.runTask("map move mapds/tc 105|npc 1005 j|1 2");
          return;
        }
        if (line.indexOf("\u9774\u5b50\u78e8\u5177") != -1) {
          this.runTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
          return;
        }
        if (line.indexOf("\u79e6\u697c\u978b") != -1) {
          this.runTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
          return;
        }
        if (line.indexOf("\u5996\u9053\u9676\u5e72") != -1) {
          this.targetMap = "\u5996\u9053\u9676\u5e72";
          this.runTaskAndWait("map move mapds/dc 103");
          return;
        }
        if (line.indexOf("\u5408\u6b22") != -1) {
          this.runTaskAndKill("map move mapds/huz 141");
          return;
        }
        if (line.indexOf("\u6800\u5b50\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/dz 124");
          return;
        }
        if (line.indexOf("\u9633\u8c37\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u9633\u8c37\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/yg 104");
          return;
        }
        if (line.indexOf("\u6c82\u6c34\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u6c82\u6c34\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/ys 118");
          return;
        }
        if (line.indexOf("\u626c\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u626c\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/yzxb 116");
          return;
        }
        if (line.indexOf("\u9633\u955c") != -1) {
          this.runTask("map move mapds/yzxn 101|npc 1003 j|7 2");
          return;
        }
        if (line.indexOf("\u6ca7\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u6ca7\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/chz 105");
          return;
        }
        if (line.indexOf("\u78a7\u87ba\u6625") != -1) {
          this.runTask("map move mapds/qz 123|npc 1000 j|2 2");
          return;
        }
        // Contained in the longer name at 626, so it must stay below that entry.
        if (line.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9") != -1) {
          this.runTask("map move mapds/yzxb 103|npc 1000 j|1 2");
          return;
        }
        if (line.indexOf("\u8944\u9633\u6076\u5e08\u7237") != -1) {
          this.targetMap = "\u8944\u9633\u6076\u5e08\u7237";
          this.runTaskAndWait("map move mapds/xy 120");
          return;
        }
        if (line.indexOf("\u7389\u5170\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/dz 129");
          return;
        }
        if (line.indexOf("\u84df\u5dde\u6076\u5e08\u7237") != -1) {
          this.targetMap = "\u84df\u5dde\u6076\u5e08\u7237";
          this.runTaskAndWait("map move mapds/jiz 142");
          return;
        }
        if (line.indexOf("\u9a6c\u5170") != -1) {
          this.runTaskAndKill("map move mapds/dz 107");
          return;
        }
        if (line.indexOf("\u767b\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u767b\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/dz 109");
          return;
        }
        if (line.indexOf("\u51e4\u4ed9\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/mz 148");
          return;
        }
        if (line.indexOf("\u6708\u5b63\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/dz 112");
          return;
        }
        if (line.indexOf("\u526a\u5200") != -1) {
          this.runTask("map move mapds/qz 117|npc 1004 j|7 2");
          return;
        }
        if (line.indexOf("\u7476\u6c60\u9152") != -1) {
          this.runTask("map move mapds/jz 110|t l 8005|npc 1000 j|2 2");
          return;
        }
        if (line.indexOf("\u9774\u5b50\u6a21\u5177") != -1) {
          this.runTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
          return;
        }
        if (line.indexOf("\u72ec\u773c\u5f20") != -1) {
          this.targetMap = "\u72ec\u773c\u5f20";
          this.runTaskAndWait("map move mapdl/zhx 125");
          return;
        }
        if (line.indexOf("\u65e0\u8d56\u9648\u4e09") != -1) {
          this.targetMap = "\u65e0\u8d56\u9648\u4e09";
          this.runTaskAndWait("map move mapdl/zhx 122");
          return;
        }
        if (line.indexOf("\u5047\u548c\u5c1a\u6d2a\u5fd7") != -1) {
          this.targetMap = "\u5047\u548c\u5c1a\u6d2a\u5fd7";
          this.runTaskAndWait("map move mapds/dc 123");
          return;
        }
        if (line.indexOf("\u5939\u7af9\u6843") != -1) {
          this.runTaskAndKill("map move mapdl/tch 145");
          return;
        }
        if (line.indexOf("\u970d\u91d1\u521a") != -1) {
          this.targetMap = "\u970d\u91d1\u521a";
          this.runTaskAndWait("map move mapdl/zhx 102");
          return;
        }
        if (line.indexOf("\u6ee1\u5929\u661f") != -1) {
          this.runTaskAndKill("map move mapdl/tch 145");
          return;
        }
        if (line.indexOf("\u5b59\u963f\u9f20") != -1) {
          this.targetMap = "\u5b59\u963f\u9f20";
          this.runTaskAndWait("map move mapdl/zhx 103");
          return;
        }
        if (line.indexOf("\u540a\u949f\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/tch 133");
          return;
        }
        if (line.indexOf("\u5723\u8bde\u7ea2") != -1) {
          this.runTaskAndKill("map move mapdl/tch 142");
          return;
        }
        if (line.indexOf("\u9e21\u86cb\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/sc 124");
          return;
        }
        if (line.indexOf("\u7c73\u9152") != -1) {
          this.runTask("map move mapds/tc 105|npc 1004 j|1 2");
          return;
        }
        if (line.indexOf("\u6076\u68cd\u91d1\u72d0") != -1) {
          this.runTask("map move mapdl/zhx 100|npc 1000 h");
          return;
        }
        if (line.indexOf("\u975e\u6d32\u83ca") != -1) {
          this.runTaskAndKill("map move mapdl/dlsc 103");
          return;
        }
        if (line.indexOf("\u541b\u5c71\u94f6\u9488") != -1) {
          this.runTask("map move mapds/qz 123|npc 1000 j|3 2");
          return;
        }
        if (line.indexOf("\u5200\u7c7b\u56fe\u7eb8\u5305") != -1) {
          this.runTask("map move mapds/yzdn 123|npc 1009 j|5 2");
          return;
        }
        if (line.indexOf("\u79e6\u697c\u9774") != -1) {
          this.runTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
          return;
        }
        if (line.indexOf("\u661f\u8fb0\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/sc 131");
          return;
        }
        if (line.indexOf("\u73ab\u7470\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/sc 131");
          return;
        }
        if (line.indexOf("\u5251\u5170") != -1) {
          this.runTaskAndKill("map move mapdl/sc 126");
          return;
        }
        if (line.indexOf("\u4ed9\u4eba\u638c") != -1) {
          this.runTaskAndKill("map move mapdl/dlsc 159");
          return;
        }
        if (line.indexOf("\u9ad8\u5e9c\u4e03\u91d1\u521a") != -1) {
          this.targetMap = "\u9ad8\u5e9c\u4e03\u91d1\u521a";
          this.runTaskAndWait("map move mapdl/dljc 115");
          return;
        }
        if (line.indexOf("\u5218\u9f3b\u6d95") != -1) {
          this.targetMap = "\u5218\u9f3b\u6d95";
          this.runTaskAndWait("map move mapdl/zhx 124");
          return;
        }
        if (line.indexOf("\u77f3\u69b4\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/tch 141");
          return;
        }
        if (line.indexOf("\u6756\u6a21\u5177") != -1) {
          this.runTask("map move mapds/dc 104|t l 5001|npc 1000 j|3 2");
          return;
        }
        if (line.indexOf("\u5200\u6a21\u5177") != -1) {
          this.runTask("map move mapds/dc 104|t l 5001|npc 1000 j|2 2");
          return;
        }
        if (line.indexOf("\u51cc\u4e91\u51a0") != -1) {
          this.runTask("map move mapds/tc 105|npc 1002 j|2 2");
          return;
        }
        if (line.indexOf("\u83ca\u82b1\u9152") != -1) {
          this.runTask("map move mapds/tc 105|npc 1004 j|3 2");
          return;
        }
        if (line.indexOf("\u77ed\u62a4\u8155") != -1) {
          this.runTask("map move mapds/jz 110|t l 5007|npc 1000 j|6 2");
          return;
        }
        if (line.indexOf("\u52ff\u5fd8\u8349") != -1) {
          this.runTaskAndKill("map move mapdl/dljc 103");
          return;
        }
        if (line.indexOf("\u90ed\u4e8c\u6d41\u5b50") != -1) {
          this.targetMap = "\u90ed\u4e8c\u6d41\u5b50";
          this.runTaskAndWait("map move mapds/dc 122");
          return;
        }
        if (line.indexOf("\u87f9\u722a") != -1) {
          this.runTaskAndKill("map move mapdl/dlsc 103");
          return;
        }
        if (line.indexOf("\u9ad8\u5e9c\u516b\u91d1\u521a") != -1) {
          this.targetMap = "\u9ad8\u5e9c\u516b\u91d1\u521a";
          this.runTaskAndWait("map move mapdl/dljc 138");
          return;
        }
        if (line.indexOf("\u80ed\u8102\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/dlsc 157");
          return;
        }
        if (line.indexOf("\u9ad8\u5e9c\u516d\u91d1\u521a") != -1) {
          this.targetMap = "\u9ad8\u5e9c\u516d\u91d1\u521a";
          this.runTaskAndWait("map move mapdl/dljc 100");
          return;
        }
        if (line.indexOf("\u9ad8\u5e9c\u56db\u91d1\u521a") != -1) {
          this.targetMap = "\u9ad8\u5e9c\u56db\u91d1\u521a";
          this.runTaskAndWait("map move mapdl/dljc 141");
          return;
        }
        if (line.indexOf("\u9ad8\u5e9c\u4e94\u91d1\u521a") != -1) {
          this.targetMap = "\u9ad8\u5e9c\u4e94\u91d1\u521a";
          this.runTaskAndWait("map move mapdl/dljc 144");
          return;
        }
        if (line.indexOf("\u7aef\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u7aef\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/duz 131");
          return;
        }
        if (line.indexOf("\u6f6d\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u6f6d\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/tz 145");
          return;
        }
        if (line.indexOf("\u6a31\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/cz 130");
          return;
        }
        if (line.indexOf("\u675c\u5a1f\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/tz 120");
          return;
        }
        if (line.indexOf("\u56db\u5b63\u7af9") != -1) {
          this.runTaskAndKill("map move mapds/tz 161");
          return;
        }
        if (line.indexOf("\u6728\u5170\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/cz 149");
          return;
        }
        if (line.indexOf("\u6c5f\u9675\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u6c5f\u9675\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/jl 161");
          return;
        }
        if (line.indexOf("\u591c\u4e01\u9999") != -1) {
          this.runTaskAndKill("map move mapds/tz 158");
          return;
        }
        if (line.indexOf("\u9648\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u9648\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/cz 154");
          return;
        }
        if (line.indexOf("\u8944\u9633\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u8944\u9633\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/xy 108");
          return;
        }
        if (line.indexOf("\u4e5d\u91cc\u9999") != -1) {
          this.runTaskAndKill("map move mapds/cz 143");
          return;
        }
        if (line.indexOf("\u534e\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u534e\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/hz 126");
          return;
        }
        if (line.indexOf("\u84df\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u84df\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/jiz 151");
          return;
        }
        if (line.indexOf("\u5e7f\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u5e7f\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/gz 125");
          return;
        }
        if (line.indexOf("\u4e01\u9999\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/tz 161");
          return;
        }
        if (line.indexOf("\u7d2b\u7f57\u5170") != -1) {
          this.runTaskAndKill("map move mapds/dc 124");
          return;
        }
        if (line.indexOf("\u865e\u7f8e\u4eba") != -1) {
          this.runTaskAndKill("map move mapds/dz 100");
          return;
        }
        // This name also appears inside the one tested at 885, so moving it earlier would take
        // over that task.
        if (line.indexOf("\u6885\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/dz 105");
          return;
        }
        if (line.indexOf("\u5e7f\u5dde\u6076\u5e08\u7237") != -1) {
          this.targetMap = "\u5e7f\u5dde\u6076\u5e08\u7237";
          this.runTaskAndWait("map move mapds/gz 167");
          return;
        }
        if (line.indexOf("\u5b5f\u5dde\u5730\u5934\u86c7") != -1) {
          this.targetMap = "\u5b5f\u5dde\u5730\u5934\u86c7";
          this.runTaskAndWait("map move mapds/mz 107");
          return;
        }
        if (line.indexOf("\u7f8e\u4eba\u8549") != -1) {
          this.runTaskAndKill("map move mapds/dz 103");
          return;
        }
        if (line.indexOf("\u9648\u5dde\u6076\u5e08\u7237") != -1) {
          this.targetMap = "\u9648\u5dde\u6076\u5e08\u7237";
          this.runTaskAndWait("map move mapds/cz 116");
          return;
        }
        if (line.indexOf("\u7aef\u5dde\u6076\u5e08\u7237") != -1) {
          this.targetMap = "\u7aef\u5dde\u6076\u5e08\u7237";
          this.runTaskAndWait("map move mapds/duz 105");
          return;
        }
        if (line.indexOf("\u534e\u5dde\u6076\u5e08\u7237") != -1) {
          this.targetMap = "\u534e\u5dde\u6076\u5e08\u7237";
          this.runTaskAndWait("map move mapds/hz 122");
          return;
        }
        if (line.indexOf("\u9ec4\u5dde\u6076\u5e08\u7237") != -1) {
          this.targetMap = "\u9ec4\u5dde\u6076\u5e08\u7237";
          this.runTaskAndWait("map move mapds/huz 160");
          return;
        }
        if (line.indexOf("\u7275\u725b") != -1) {
          this.runTaskAndKill("map move mapds/dz 131");
          return;
        }
        if (line.indexOf("\u6842\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/dl 127");
          return;
        }
        if (line.indexOf("\u8fce\u6625\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/dl 124");
          return;
        }
        if (line.indexOf("\u674e\u5bb6\u72e0\u5974") != -1) {
          this.targetMap = "\u674e\u5bb6\u72e0\u5974";
          this.runTaskAndWait("map move mapds/dc 121");
          return;
        }
        if (line.indexOf("\u7c73\u5170") != -1) {
          this.runTaskAndKill("map move mapds/la 114");
          return;
        }
        if (line.indexOf("\u8309\u8389\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/tz 156");
          return;
        }
        if (line.indexOf("\u9ed1\u5fc3\u674e\u4e8c") != -1) {
          this.targetMap = "\u9ed1\u5fc3\u674e\u4e8c";
          this.runTaskAndWait("map move mapds/dc 115");
          return;
        }
        if (line.indexOf("\u7206\u7af9\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/tz 135");
          return;
        }
        if (line.indexOf("\u5468\u6bd2\u874e") != -1) {
          this.targetMap = "\u5468\u6bd2\u874e";
          this.runTaskAndWait("map move mapds/dc 102");
          return;
        }
        if (line.indexOf("\u5b8b\u960e\u738b") != -1) {
          this.targetMap = "\u5b8b\u960e\u738b";
          this.runTaskAndWait("map move mapds/dc 101");
          return;
        }
        if (line.indexOf("\u7d2b\u85e4") != -1) {
          this.runTaskAndKill("map move mapds/tz 161");
          return;
        }
        if (line.indexOf("\u8537\u8587\u82b1") != -1) {
          this.runTaskAndKill("map move mapds/tz 135");
          return;
        }
        if (line.indexOf("\u9999\u6c34\u8349") != -1) {
          this.runTaskAndKill("map move mapds/la 125");
          return;
        }
        if (line.indexOf("\u66fc\u9640\u7f57") != -1) {
          this.runTaskAndKill("map move mapds/la 122");
          return;
        }
        if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u4e19") != -1) {
          this.targetMap = "\u5b5f\u5dde\u9003\u72af\u4e19";
          this.runTaskAndWait("map move mapds/mz 117");
          return;
        }
        if (line.indexOf("\u718f\u8863\u8349") != -1) {
          this.runTaskAndKill("map move mapdl/dljc 112");
          return;
        }
        if (line.indexOf("\u79cb\u6d77\u68e0") != -1) {
          this.runTaskAndKill("map move mapdl/dljc 168");
          return;
        }
        if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u7532") != -1) {
          this.targetMap = "\u5b5f\u5dde\u9003\u72af\u7532";
          this.runTaskAndWait("map move mapds/mz 114");
          return;
        }
        if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u4e01") != -1) {
          this.targetMap = "\u5b5f\u5dde\u9003\u72af\u4e01";
          this.runTaskAndWait("map move mapds/mz 193");
          return;
        }
        if (line.indexOf("\u5929\u7afa\u8475") != -1) {
          this.runTaskAndKill("map move mapdl/dljc 114");
          return;
        }
        if (line.indexOf("\u9ad8\u5e9c\u5927\u91d1\u521a") != -1) {
          this.targetMap = "\u9ad8\u5e9c\u5927\u91d1\u521a";
          this.runTaskAndWait("map move mapdl/dljc 122");
          return;
        }
        if (line.indexOf("\u9ad8\u5e9c\u4e8c\u91d1\u521a") != -1) {
          this.targetMap = "\u9ad8\u5e9c\u4e8c\u91d1\u521a";
          this.runTaskAndWait("map move mapdl/dljc 107");
          return;
        }
        if (line.indexOf("\u8d75\u5927\u9a97\u5b50") != -1) {
          this.targetMap = "\u8d75\u5927\u9a97\u5b50";
          this.runTaskAndWait("map move mapds/dc 104");
          return;
        }
        if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u4e59") != -1) {
          this.targetMap = "\u5b5f\u5dde\u9003\u72af\u4e59";
          this.runTaskAndWait("map move mapds/mz 116");
          return;
        }
        // This name is the start of the names at 602 and 630, and it is reached only when neither
        // of those matched.
        if (line.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
          this.runTask("map move mapds/jz 110|t l 12005|npc 1000 j|7 2");
          return;
        }
        if (line.indexOf("\u7d2b\u8346\u82b1") != -1) {
          this.runTaskAndKill("map move mapdl/dl 103");
          return;
        }
        if (line.indexOf("\u9ad8\u5e9c\u4e09\u91d1\u521a") != -1) {
          this.targetMap = "\u9ad8\u5e9c\u4e09\u91d1\u521a";
          this.runTaskAndWait("map move mapdl/dljc 113");
          return;
        }
        if (line.indexOf("\u767e\u91cc\u9999") != -1) {
          this.runTaskAndKill("map move mapdl/dljc 104");
          return;
        }
        // No entry matched: shows a message and repaints without sending anything, so the player
        // has to act by hand.
        this.host.showMessage("\u4efb\u52a1\u5e93\u4e2d\u65e0\u6b64\u4efb\u52a1\u6570\u636e\uff0c\u91cd\u65b0\u5237\u65b0\u4efb\u52a1\uff01\u82e5\u4efb\u52a1\u5df2\u63a5\uff0c\u8bf7\u5148\u624b\u52a8\u5b8c\u6210\u540e\u518d\u7ee7\u7eed",
            65535);
        this.host.repaint();
      }
    }
  }

  /**
   * Per-frame hook called by `run()` before each repaint; it does nothing, so each frame only
   * repaints.
   */
  private void tickFrame()
  {
  }

  /**
   * Splash constructor: sets a 64 ms frame and a 2048 ms budget and resets the static elapsed
   * time. It then decrypts the payload through `loadStrings`, which may destroy the MIDlet on
   * failure, before making this canvas current. The frame loop does not start until `startThread`
   * is called.
   */
  public AutoPlayCanvas(MIDlet owner, int mode) {
    this.frameMillis = 64;
    this.runLimitMillis = 2048L;
    elapsedMillis = 0L;
    midlet = owner;

    loadStrings();

    Display.getDisplay(midlet).setCurrent(this);
  }

  public void run() {
    // Time is counted only while the canvas is shown, so hidden periods do not use up the budget.
    // At 64 ms per frame the loop ends after 32 shown frames.
    while (elapsedMillis < runLimitMillis) {
      if (this.isShown()) {
        long startMillis = System.currentTimeMillis();
        this.tickFrame();
        this.repaint();
        this.serviceRepaints();
        // Sleeps for the rest of the frame period; a frame that took 20 ms sleeps 44 ms. Both
        // paths then add the full period to `elapsedMillis`, not the measured time.
        int spent = (int) (System.currentTimeMillis() - startMillis);
        if (spent < this.frameMillis) {
          try {
            Thread.sleep(this.frameMillis - spent);
          } catch (Exception e) {
          }
          elapsedMillis += (long) this.frameMillis;
          continue;
        }
        elapsedMillis += (long) this.frameMillis;
      }
    }

    // Raising `runState` from 0 to 1 ends the splash drawing and enables the gated static methods.
    // Reload failures are ignored so the thread ends quietly.
    incrementRunState();
    try {
      runMenuletTasks();
    } catch (Exception localException) {
    }
  }

  /**
   * Starts `run()` on a new thread; each call starts another loop sharing the same static
   * `elapsedMillis`.
   */
  public void startThread() {
    new Thread(this).start();
  }

  /**
   * Active only while `runState` is below 1. Each call rewrites one more string-table entry, so
   * all 20 are done only if `PAINT` runs at least 20 times during the splash. It then clears to
   * black and draws the image with anchor 3, `HCENTER | VCENTER`.
   */
  public void PAINT(Graphics graphics) {
    if (runState < 1) {
      if (this.decodedCount < 20) {
        stringTable[this.decodedCount] = decodeString(stringTable[this.decodedCount]);
        this.decodedCount += 1;
      }

      graphics.setColor(0);
      graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
      graphics.setColor(0xFFFFFF);

      if (this.splashImage != null)
        graphics.drawImage(this.splashImage, this.getWidth() / 2, this.getHeight() / 2, 3);
    }
  }

  /**
   * Returns the index of the first element containing `x` as a substring, or `-1`, including for
   * an empty vector. Elements must be strings or the cast throws.
   */
  private static int indexOfLine(Vector lines, String x) {
    for (int i = 0; i < lines.size(); ++i) {
      if (((String) lines.elementAt(i)).indexOf(x) != -1) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Shows a working message, then sends the `|`-separated task one command at a time through
   * `sendCommands`.
   */
  private void runTask(String task)
  {
    this.pendingCommand = task;

    this.host.showMessage("\u6267\u884c\u4efb\u52a1.....", 65535);
    this.host.repaint();
    this.sendCommands(this.pendingCommand);

    this.pendingCommand = "";
  }

  /**
   * Same as `runTask` but appends a final `5` command after the travel step; the caller sets
   * `targetMap` first so the nearby menu that follows can be answered.
   */
  private void runTaskAndWait(String task)
  {
    this.pendingCommand = task + "|5";

    this.host.showMessage("\u6267\u884c\u4efb\u52a1.....", 65535);
    this.host.repaint();
    this.sendCommands(this.pendingCommand);

    this.pendingCommand = "";
  }

  /**
   * Appends `kill` after two empty fields. `sendCommands` skips empty commands but still sleeps
   * after each, which adds waiting time before the attack.
   */
  private void runTaskAndKill(String task)
  {
    this.pendingCommand = task + "|||kill";

    this.host.showMessage("\u6267\u884c\u4efb\u52a1.....", 65535);
    this.host.repaint();
    this.sendCommands(this.pendingCommand);

    this.pendingCommand = "";
  }

  /**
   * If `lines` contains `itemName`, records `npcName` in `targetMap` and sends a map move to
   * `legendName mapId` followed by `5`; otherwise sends nothing. For example, a match with map
   * `mapds/xx` and id 126 sends `map move mapds/xx 126`.
   */
  private boolean tryMoveTo(String lines, String itemName, String npcName, String legendName, int mapId)
  {
    boolean result = false;

    if (lines.indexOf(itemName) != -1) {
      this.targetMap = npcName;

      this.host.panelBox.sendLine("map move " + legendName + " " + mapId);
      this.host.panelBox.sendLine("5");

      result = true;
    }

    return result;
  }

  /**
   * Sends each non-empty `|`-separated part with a `retryDelay` sleep before the first part and
   * after every part, so three parts cost four sleeps. The sleeps run on the calling thread.
   */
  private void sendCommands(String commands)
  {
    try {
      Thread.sleep(GameSession.retryDelay);
    }
    catch (Exception localException) {
    }
    String[] parts = StringSplitter.split(commands, "|");

    for (int i = 0; i < parts.length; i++) {
      String command = parts[i];

      if ((command != null) && (!command.equals("")))
        this.host.panelBox.sendLine(parts[i]);
      try
      {
        Thread.sleep(GameSession.retryDelay);
      }
      catch (Exception localException1) {
      }
    }
  }

  /**
   * Route reset after a reward or wake-up. The `skillv` 1 mode closes the dialog, waits one second
   * and restarts its route, and the `skillv` 2 mode restarts its own route. Otherwise, with `auto`
   * or `fastop` and a positive `invSP`, it waits `invSP` ms and sends the matching kill commands,
   * both of them when both flags are set.
   */
  private void endTalkWithClear()
  {
    if (GameSession.fastop && GameSession.skillv == 1) {
      host.panelBox.sendLine("cnt");
      try {
        Thread.sleep(1000L);
      } catch (Exception ex) {
      }
      this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
      return;
    }
    if (GameSession.fastop && GameSession.skillv == 2) {
      this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
      return;
    }

    if ((GameSession.auto || GameSession.fastop) && GameSession.invSP > 0L) {
      try {
        Thread.sleep(GameSession.invSP);
      } catch (Exception ex) {
      }

      if (GameSession.auto) {
        this.host.panelBox.sendLine("kill");
      }
      if (GameSession.fastop)
        this.host.panelBox.sendLine("kill npc");
    }
  }

  private void rc4Init(byte[] key)
  {
    // RC4 key schedule: start from the identity permutation, then swap each position with one
    // chosen by the running sum of the state and the key. Because `& 0xFF` is applied after the
    // addition, signed bytes give the same index as unsigned ones, and the key must be non-empty.
    for (int i = 0; i < 256; i++) {
      this.rc4Box[i] = (byte) i;
    }

    int j = 0;
    for (int i = 0; i < 256; i++) {
      j = j + this.rc4Box[i] + key[i % key.length] & 0xFF;
      byte swap = this.rc4Box[i];
      this.rc4Box[i] = this.rc4Box[j];
      this.rc4Box[j] = swap;
    }

    // The stream positions restart at 0 so decryption begins at the first keystream byte for the
    // new key.
    this.rc4I = 0;
    this.rc4J = 0;
  }

  /**
   * Multiplies by 147 and XORs each byte, from the last byte to the first, using signed bytes and
   * wrapping int overflow. An empty string returns 147, and `A` (65) gives `147*147 = 21609`, then
   * `21609 ^ 65 = 21544`. A null string throws before the try block.
   */
  private static final int hashString(String text) {
    byte[] bytes = text.getBytes();
    int hash = 147;
    try {
      int length = bytes.length;
      while (length > 0) {
        length--;
        hash = hash * 147 ^ bytes[length];
      }
      return hash;
    } catch (Exception e) {
      return hash;
    }
  }

  /**
   * Returns 0 until `runState` reaches 1, after that the wall-clock time.
   */
  public static long nowMillis() {
    long millis = 0;
    if (runState >= 1)
      millis = System.currentTimeMillis();

    return millis;
  }

  /**
   * Returns null until `runState` reaches 1. Without a class, a leading `/` is added so the name
   * is looked up as an absolute resource path through the `String` class.
   */
  public static InputStream openResource(Class cls, String name) {
    InputStream stream = null;
    if (runState >= 1) {
      if (cls != null) {
        stream = cls.getResourceAsStream(name);
      } else {
        if (!name.startsWith("/")) {
          name = new StringBuffer().append("/").append(name).toString();
        }
        stream = "".getClass().getResourceAsStream(name);
      }
    }
    return stream;
  }

  /**
   * Maps each character to `(c - 1) ^ i` for its index `i`; subtraction happens before XOR. For
   * example, `bd` becomes `(97 ^ 0)` and `(99 ^ 1)`, that is `ab`.
   */
  private String decodeString(String text) {
    char[] chars = new char[text.length()];
    text.getChars(0, text.length(), chars, 0);
    int key = (char) 0;
    for (int i = 0; i < chars.length; i++) {
      chars[i] = ((char) (chars[i] - 1 ^ key++));
    }

    return new String(chars);
  }

  /**
   * RC4 keystream: each byte steps `i`, adds the state at `i` to `j`, swaps the two entries and
   * XORs the input with the entry at their sum. Input and output ranges are given separately, and
   * the positions are saved for the next call.
   */
  private void rc4Crypt(byte[] input, int inputOffset, byte[] output, int outputOffset, int length) {
    int i = this.rc4I;
    int j = this.rc4J;
    for (int n = 0; n < length; ++n) {
      i = i + 1 & 0xFF;
      j = j + this.rc4Box[i] & 0xFF;
      byte swap = this.rc4Box[i];
      this.rc4Box[i] = this.rc4Box[j];
      this.rc4Box[j] = swap;
      output[outputOffset + n] = (byte) (input[inputOffset + n] ^ this.rc4Box[this.rc4Box[i] + this.rc4Box[j] & 0xFF]);
    }

    this.rc4I = i;
    this.rc4J = j;
  }

  /**
   * Loads the standard SHA-1 initial words; `hash4` is written twice, and the second value is the
   * one in effect. Fresh buffers are allocated because `sha1Finish` drops them.
   */
  private final void sha1Reset()
  {
    this.hash0 = 0x67452301;
    this.hash1 = 0xEFCDAB89;
    this.hash2 = 0x98BADCFE;
    this.hash3 = 0x10325476;
    this.hash4 = 0;
    this.byteCount = 0L;
    this.bufferOffset = 0;
    this.hash4 = -1009589776;
    this.hashBuffer = new byte[64];
    this.hashSchedule = new int[80];
  }

  /**
   * Stores `value` big-endian in four bytes starting at `offset`.
   */
  private static void writeInt(byte[] buffer, int offset, int value) {
    buffer[offset] = (byte) (value >>> 24);
    buffer[offset + 1] = (byte) (value >>> 16);
    buffer[offset + 2] = (byte) (value >>> 8);
    buffer[offset + 3] = (byte) value;
  }

  /**
   * One SHA-1 compression of the 64 bytes at `offset`: a big-endian schedule of 16 words expanded
   * to 80, four 20-round stages using the standard functions and constants, then addition into the
   * chaining words.
   */
  private void sha1Block(byte[] block, int offset) {
    int[] w = this.hashSchedule;
    int t = 0;
    while (t < 16) {
      // The top byte needs no mask because shifting it left by 24 discards the sign-extended bits.
      w[t] = block[offset] << 24 | (block[offset + 1] & 255) << 16 | (block[offset + 2] & 255) << 8 | block[offset + 3] & 255;

      t += 1;
      offset += 4;
    }

    for (int k = 16; k < 80; k++) {
      int mixed = w[k - 3] ^ w[k - 8] ^ w[k - 14] ^ w[k - 16];
      // Each expanded word is the XOR of four earlier words rotated left by one bit.
      w[k] = mixed << 1 | mixed >>> 31;
    }

    int a = this.hash0;
    int b = this.hash1;
    int c = this.hash2;
    int d = this.hash3;
    int e = this.hash4;
    int round;

    for (round = 0; round < 20; round++) {
      int next = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[round] + 1518500249;
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = next;
    }

    for (; round < 40; round++) {
      int next = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[round] + 1859775393;
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = next;
    }

    for (; round < 60; round++) {
      int next = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[round] - 1894007588;
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = next;
    }

    for (; round < 80; round++) {
      int next = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[round] - 899497514;
      e = d;
      d = c;
      c = b << 30 | b >>> 2;
      b = a;
      a = next;
    }

    this.hash0 += a;
    this.hash1 += b;
    this.hash2 += c;
    this.hash3 += d;
    this.hash4 += e;
    // One full block adds 512 bits to the length.
    this.byteCount += 512L;
  }

  /**
   * Pads the buffered tail with `0x80` and zeros and places the 64-bit bit length in the last
   * eight bytes. An extra block is used when fewer than eight bytes remain after the `0x80`. For
   * example, 23 bytes give a bit length of 184, `0x80` at 23, zeros to 55 and one final block.
   */
  private final void sha1Finish(byte[] out, int offset) {
    byte[] buffer = this.hashBuffer;
    if (buffer != null) {
      int pos = this.bufferOffset;

      long bitLength = this.byteCount + (pos << 3);

      buffer[pos++] = (byte) -128;
      if (pos > 56) {
        while (pos < 64) {
          buffer[pos++] = (byte) 0;
        }

        this.sha1Block(buffer, 0);
        pos = 0;
      }

      while (pos < 56) {
        buffer[pos++] = (byte) 0;
      }

      writeInt(buffer, 56, (int) (bitLength >> 32));
      writeInt(buffer, 60, (int) bitLength);
      this.sha1Block(buffer, 0);
      // Dropping the buffers means a second call only writes out the same digest again.
      this.hashBuffer = null;
      this.hashSchedule = null;
    }

    writeInt(out, offset, this.hash0);
    writeInt(out, offset + 4, this.hash1);
    writeInt(out, offset + 8, this.hash2);
    writeInt(out, offset + 12, this.hash3);
    writeInt(out, offset + 16, this.hash4);
  }

  /**
   * Finishes the current hash and returns its 20-byte digest.
   */
  private final byte[] sha1Digest() {
    byte[] digest = new byte[20];
    this.sha1Finish(digest, 0);
    return digest;
  }

  /**
   * Tops up a partly filled buffer first; blocks of 64 bytes are then hashed straight from the
   * input, and the remainder is buffered. For example, with 7 bytes buffered, a 16-byte input has
   * room for 57 and just brings the buffer to 23 bytes.
   */
  private final void sha1Update(byte[] input, int offset, int length) {
    if (this.bufferOffset > 0) {
      int room = 64 - this.bufferOffset;
      if (length >= room) {
        System.arraycopy(input, offset, this.hashBuffer, this.bufferOffset, room);
        this.sha1Block(this.hashBuffer, 0);
        this.bufferOffset = 0;
        offset += room;
        length -= room;
      }
    }

    while (length >= 64) {
      this.sha1Block(input, offset);
      offset += 64;
      length -= 64;
    }

    System.arraycopy(input, offset, this.hashBuffer, this.bufferOffset, length);
    this.bufferOffset += length;
  }

  /**
   * Null while nothing is current or before `runState` reaches 1, otherwise the MIDlet's current
   * displayable.
   */
  public static Displayable currentDisplayable()
  {
    return Display.getDisplay(midlet).getCurrent() == null ? null
        : (runState < 1 ? null : Display.getDisplay(midlet).getCurrent());
  }

  private void incrementRunState() {
    runState += 1;
  }

  /**
   * Reads four bytes big-endian; masking each byte keeps sign bits from spreading into the higher
   * bytes.
   */
  private static int readInt(byte[] buffer, int offset) {
    return (buffer[offset] & 255) << 24 | (buffer[offset + 1] & 255) << 16 | (buffer[offset + 2] & 255) << 8 | buffer[offset + 3] & 255;
  }

  // Payload: tag byte and 7 nonce bytes, then an RC4 body keyed by SHA-1(nonce + key),
  // ending in a SHA-1 checksum over header and body.
  private byte[] decryptPayload(byte[] key, byte[] payload)
  {
    // 36 is the smallest valid length: 8 header bytes, an 8-byte size and marker, and a 20-byte
    // checksum.
    int length = payload.length;
    if (length < 36 || payload[0] != this.headerTag) {
      throw new IllegalArgumentException();
    }

    // The RC4 key is the digest of payload bytes 1 to 7 followed by the caller's key, and
    // everything after the first 8 bytes is decrypted with it.
    this.sha1Reset();
    this.sha1Update(payload, 1, 7);
    this.sha1Update(key, 0, key.length);
    this.rc4Init(this.sha1Digest());
    byte[] body = new byte[length - 8];
    this.rc4Crypt(payload, 8, body, 0, length - 8);
    // A second reset is required because finishing the first digest dropped the hash buffers. For
    // a 3020-byte payload, the body is 3012 bytes and the checksum covers the 8 header bytes plus
    // body bytes 0 to 2991.
    this.sha1Reset();
    this.sha1Update(payload, 0, 8);
    this.sha1Update(body, 0, length - 28);

    byte[] digest = this.sha1Digest();
    int i = 0;
    while (i < 20) {
      // Any mismatch with the last 20 decrypted bytes throws, so a damaged payload never reaches
      // the parser.
      if (digest[i] != body[length - 28 + i]) {
        throw new IllegalArgumentException();
      }

      ++i;
    }

    // The body starts with the declared result size and a marker that must be `-1` (all bits set).
    int size = AutoPlayCanvas.readInt(body, 0);
    int marker = AutoPlayCanvas.readInt(body, 4);
    byte[] result = new byte[size];
    if (marker != -1) {
      throw new IllegalArgumentException();
    }

    // Copies the `length - 36` content bytes after the size and marker; the declared size must be
    // at least that or the copy throws. For 3020 bytes that is 2984 bytes.
    System.arraycopy(body, 8, result, 0, length - 36);

    return result;
  }

  /**
   * Builds a 16-byte key from the first 8 bytes of two `decodeString` results and decrypts the
   * static data. Any failure, such as a bad checksum or a short key string, returns null.
   */
  private byte[] loadPayload() {
    try {
      byte[] key = new byte[16];
      System.arraycopy(this.decodeString("95;b2>81").getBytes(), 0, key, 0, 8);
      System.arraycopy(this.decodeString("ge52gb23").getBytes(), 0, key, 8, 8);

      return this.decryptPayload(key, AutoPlayCanvas.data);
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * The decrypted payload starts with 20 big-endian ints, one per table entry, so bytes `00 00 01
   * 00` become the text `256`. The 80 bytes they take are why the image starts at offset 80.
   */
  private void loadStrings() {
    try {
      AutoPlayCanvas.data = loadPayload();
      int offset = 0;
      for (int i = 0; i < AutoPlayCanvas.stringTable.length; i++) {
        AutoPlayCanvas.stringTable[i] = new StringBuffer().append("").
                append((data[offset] & 0xFF) << 24 |
                (data[(offset + 1)] & 0xFF) << 16 |
                (data[(offset + 2)] & 0xFF) << 8 |
                data[(offset + 3)] & 0xFF).toString();

        offset += 4;
      }

      this.splashImage = Image.createImage(data, 80, data.length - 80);
      // The payload is dropped once both parts are extracted.
      AutoPlayCanvas.data = null;

      if (this.splashImage == null)
        midlet.notifyDestroyed();
    }
    catch (Exception ex) {
      // A null payload from `loadPayload` fails at the first byte read, and a bad image fails in
      // `createImage`; both end here and destroy the MIDlet.
      AutoPlayCanvas.data = null;
      midlet.notifyDestroyed();
    }
  }

  /**
   * Draws `text` with a one-pixel black outline: four black copies shifted up, left, right and
   * down, then white on top. Anchor 20 is `TOP | LEFT`.
   */
  private static final void DrawEffect(Graphics graphics, String text, int x, int y) {
    graphics.setColor(0);
    graphics.drawString(text, x, y - 1, 20);
    graphics.drawString(text, x - 1, y, 20);
    graphics.drawString(text, x + 1, y, 20);
    graphics.drawString(text, x, y + 1, 20);
    graphics.setColor(0xFFFFFF);
    graphics.drawString(text, x, y, 20);
  }

  /**
   * The MIDlet must be an `AdvdMenulet` or the cast throws; `run()` swallows any exception from
   * here.
   */
  public void runMenuletTasks() throws Exception {
    ((AdvdMenulet) midlet).reinitStores();
    ((AdvdMenulet) midlet).reloadState();
  }

  /**
   * Class-load setup: sets the check constants, allocates the 20-entry table and the 3020-byte
   * buffer, and resets `runState`. It then reads the `/_bb` resource into `data`. A missing
   * resource leaves `data` zero-filled, which `decryptPayload` later rejects because byte 0 is not
   * the header tag.
   */
  public static void cinitclone() {
    AutoPlayCanvas.checkValue0 = 1788025160;
    AutoPlayCanvas.checkValue1 = 2041371898L;
    AutoPlayCanvas.checkValue2 = 1333439271;
    AutoPlayCanvas.checkValue3 = -304436274L;
    AutoPlayCanvas.checkValue4 = 3172254;
    AutoPlayCanvas.checkValue5 = 19526L;
    AutoPlayCanvas.checkValue6 = 239146200;
    AutoPlayCanvas.checkValue7 = -1239697730L;
    AutoPlayCanvas.checkValue8 = 333655046;
    AutoPlayCanvas.checkValue9 = 239146200L;
    AutoPlayCanvas.checkValue10 = -779149751;
    AutoPlayCanvas.checkValue11 = -1620181059L;
    AutoPlayCanvas.checkValue12 = -779149751;
    AutoPlayCanvas.checkValue13 = -93731927L;
    AutoPlayCanvas.checkValue14 = 183730398;
    AutoPlayCanvas.checkValue15 = 1760009450L;
    AutoPlayCanvas.checkValue16 = 1402502940;
    AutoPlayCanvas.checkValue17 = 456141970L;
    AutoPlayCanvas.checkValue18 = -1938690742;
    AutoPlayCanvas.checkValue19 = 1610905478L;

    AutoPlayCanvas.stringTable = new String[20];
    AutoPlayCanvas.data = new byte[3020];

    AutoPlayCanvas.runState = 0;

    byte[] encData = null;
    encData = new byte[3020];

    try {
      InputStream in = "".getClass().getResourceAsStream("/_bb");
      in.read(AutoPlayCanvas.data);
      in.close();
    }
    catch (Exception localException) {
    }
  }

  /**
   * True when `checkValue12` differs from the hash of table entry 12 minus `elapsedMillis`,
   * compared as long values. A null entry throws.
   */
  public static boolean isStringTable12Corrupt() {
    return AutoPlayCanvas.checkValue12 != hashString(AutoPlayCanvas.stringTable[12]) - AutoPlayCanvas.elapsedMillis ? true : false;
  }

  /**
   * Same comparison as above for entry 17 against `checkValue17`.
   */
  public static boolean isStringTable17Corrupt() {
    return AutoPlayCanvas.checkValue17 != hashString(AutoPlayCanvas.stringTable[17]) - AutoPlayCanvas.elapsedMillis ? true : false;
  }

  /**
   * Same comparison for entry 18 against `checkValue18`.
   */
  public static boolean isStringTable18Corrupt() {
    return AutoPlayCanvas.checkValue18 != hashString(AutoPlayCanvas.stringTable[18]) - AutoPlayCanvas.elapsedMillis ? true : false;
  }

  /**
   * Resets all static state to its zero or null form, including the MIDlet. A new splash
   * constructor must run before the MIDlet-based static methods can be used again.
   */
  public static void clears() {
    AutoPlayCanvas.stringTable = null;
    AutoPlayCanvas.data = null;

    AutoPlayCanvas.elapsedMillis = 0L;
    midlet = null;

    AutoPlayCanvas.runState = 0;

    AutoPlayCanvas.checkValue0 = 0;
    AutoPlayCanvas.checkValue1 = 0L;
    AutoPlayCanvas.checkValue2 = 0;
    AutoPlayCanvas.checkValue3 = 0L;
    AutoPlayCanvas.checkValue4 = 0;
    AutoPlayCanvas.checkValue5 = 0L;
    AutoPlayCanvas.checkValue6 = 0;
    AutoPlayCanvas.checkValue7 = 0L;
    AutoPlayCanvas.checkValue8 = 0;
    AutoPlayCanvas.checkValue9 = 0L;
    AutoPlayCanvas.checkValue10 = 0;
    AutoPlayCanvas.checkValue11 = 0L;
    AutoPlayCanvas.checkValue12 = 0;
    AutoPlayCanvas.checkValue13 = 0L;
    AutoPlayCanvas.checkValue14 = 0;
    AutoPlayCanvas.checkValue15 = 0L;
    AutoPlayCanvas.checkValue16 = 0;
    AutoPlayCanvas.checkValue17 = 0L;
    AutoPlayCanvas.checkValue18 = 0;
    AutoPlayCanvas.checkValue19 = 0L;

    AutoPlayCanvas.extraCommand = null;
  }

  /**
   * Runs once at class load, so `cinitclone` reads the resource before either constructor can use
   * `data`.
   */
  static
  {
    Static.regClass(3);

    cinitclone();
  }
}
