/*
 * Reacts to batches of server text lines for a game client and drives an automated session, and
 * also runs a start-up splash that prepares data for the rest of the program. handleMessages scans
 * each batch for marker substrings and answers through client.gameClient.sendLine. It tracks
 * position and HP, the battle round counter and the inventory slots of three configured items, and
 * runs two scripted task modes chosen by Config.spareCountM. The MIDlet constructor decrypts a
 * bundled blob (SHA-1-keyed RC4 with a SHA-1 check) into a 20-entry string table and a logo; PAINT
 * decodes one entry per frame and run() counts frames. When the count is done, run() sets the
 * static ready flag and starts the host MIDlet, and now, openResource and currentDisplayable only
 * return real values after that.
 */
package app.bot;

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
 * One class with two separate roles picked by the constructor. With a BotCanvas2 it is a message
 * handler whose state lives in instance fields. With a MIDlet it is the splash canvas whose state
 * lives mostly in static fields shared with the static helpers.
 */
public final class BotCanvas extends Canvas implements Runnable {

    /**
     * Every reply goes out through client.gameClient, and screen feedback goes through
     * client.title, showMessage, appendLine and showTaskList.
     */
    private BotCanvas2 client;//主画布
    /**
     * Holds -1 outside a battle. "<r>fight" sets it to 0, each "<r>act" adds one, and "<r>stop" or
     * a loot line sets it back to -1. The feeding schedule in the act branch reads it.
     */
    int roundNo;//战斗回合编号
    /**
     * Starts at -1 and is set from a single character after the last '[' before the item name in a
     * menu line. The loot branch treats -1 as "not found" and shows a hint instead of using the
     * item.
     */
    private int tameSlot;//馴獸灵符位置
    /**
     * Same parsing and -1 convention as tameSlot, for Config.powerItemName. The loot branch only
     * uses it when it is above zero.
     */
    private int powerSlot;//加精力的道具位置
    static {
        // Runs once when the class is loaded, so the encrypted blob is already in data before
        // either constructor runs.
        Static.regClass(3);
        initStatics();
    }
    /**
     * Taken from a "<newacc>" line as the text between the first '>' and the first ':'. For
     * example "<newacc>abc:1" gives "abc".
     */
    private String accountName;
    /**
     * Inventory slot of Config.bloodItemName. It is parsed like tameSlot, and the act branch only
     * sends the feeding item commands when it is not -1.
     */
    private int feedSlot;
    /**
     * Holds the full command string only while runTask, runTaskWait or runKillTask is running;
     * each of them empties it again after sending.
     */
    private String pendingCmd;
    /**
     * Name looked up in a later "你附近有" menu line to pick a slot. It is assigned only by the
     * constructor, tryMapMove and the NPC branches of delivery mode, so it keeps its last value
     * until one of them replaces it.
     */
    private String targetMap;


    ///////////////////////////////////////////////////////////////////////
    // Splash and protection state
    ///////////////////////////////////////////////////////////////////////

    // ----- string table (filled from the blob, decoded during the splash) -----
    private static String[] strTable;
    // ----- encrypted bootstrap blob -----
    private static byte[] data;
    // paint index: tracks how many pool entries have been decoded
    private int paintIndex = 0;

    // Frame interval and total run time of the splash loop (ms), and the MIDlet.
    private int frameMillis;
    /**
     * The splash loop stops once elapsedMillis reaches this. With 64 ms frames, 2048 is 32 counted
     * frames.
     */
    private long maxRunMillis;
    // Time accumulated by the splash loop
    private static long elapsedMillis;
    /**
     * Set by the splash constructor before loadResources, because the failure path there needs it
     * to call notifyDestroyed. startClient and currentDisplayable also read it.
     */
    private static MIDlet midlet;

    // Logo image displayed while canvas is loading
    private Image logoImage;

    // ----- RC4 + SHA-1 state used to decrypt the blob -----
    // Expected first byte of the blob
    private byte magic = 2;
    /**
     * RC4 permutation of 0..255, rebuilt by rc4Init for each key.
     */
    private final byte[] sbox = new byte[256];
    /**
     * The RC4 indices are stored between calls so that a second rc4Crypt call would continue the
     * same keystream.
     */
    private int rc4I;
    private int rc4J;

    // SHA-1 streaming state
    private int h0;
    private int h1;
    private int h2;
    private int h3;
    private int h4;
    /**
     * Despite the name this counts bits: shaBlock adds 512 per 64-byte block, and shaFinish adds
     * eight per buffered byte before writing the length.
     */
    private long byteCount;
    /**
     * Number of bytes waiting in block for a full 64-byte block.
     */
    private int bufLen;
    /**
     * shaFinish sets this and words to null, so shaInit must run before every new digest.
     */
    private byte[] block;
    /**
     * The 80-word message schedule that shaBlock expands each block into.
     */
    private int[] words;

    // Set once the splash loop has finished
    private static int ready;

    // ----- integrity check values -----
    private static int checkSeed0;
    /**
     * These int/long pairs are set by initStatics and zeroed by clears. Among them, checkSeed12,
     * checkSeed17 and checkSeed18 are compared in verifyKey12/17/18; an int seed is widened to
     * long for the comparison.
     */
    private static long checkSeed1;
    private static int checkSeed2;
    private static long checkSeed3;
    private static int checkSeed4;
    private static long checkSeed5;
    private static int checkSeed6;
    private static long checkSeed7;
    private static int checkSeed8;
    private static long checkSeed9;
    private static int checkSeed10;
    private static long checkSeed11;
    private static int checkSeed12;
    private static long checkSeed13;
    private static int checkSeed14;
    private static long checkSeed15;
    private static int checkSeed16;
    private static long checkSeed17;
    private static int checkSeed18;
    private static long checkSeed19;
    /**
     * Public; this class only resets it to null in clears.
     */
    public static String cmdText;
    /////////////////////////////////////////////////////////////////////////
    //接收到消息后处理
    /////////////////////////////////////////////////////////////////////////

    public BotCanvas(BotCanvas2 client) {
        // Empty strings rather than null, so targetMap.equals("") checks work before any task has
        // set a name.
        pendingCmd = "";
        targetMap = "";
        this.client = client;
        // -1 marks "outside battle" and "slot not yet found"; later branches test for exactly -1.
        roundNo = -1;
        tameSlot = -1;
        powerSlot = -1;
        feedSlot = -1;

    }

    /**
     * Scans one batch of lines, each element a String; indexOfMatch returns the first line that
     * contains a marker. The account, ack, charset, position and HP checks always run. The chains
     * after them end in return on most branches, so a matched "<r>auto 1", login, battle or menu
     * line stops all later processing for the batch. Several branches sleep inline (up to 20 s),
     * which blocks whichever thread calls this.
     */
    public final void handleMessages(Vector v) {//处理接收到的消息

        //获取角色名
        int lineIndex;
        // The assignment inside the condition keeps the matching line's index for the substring
        // step below.
        if ((lineIndex = indexOfMatch(v, "<newacc>")) != -1) {
            String s = (String) v.elementAt(lineIndex);
            accountName = s.substring(s.indexOf(">") + 1, s.indexOf(":"));
        }
        //发送给服务器敲击键盘确定
        if (indexOfMatch(v, "<pmg(i)(c:[~ok]确定|)>") != -1) {
            client.gameClient.sendLine("ok");
        }
        //////////////////////////////////////////
        //选择角色系统编码
        if (indexOfMatch(v, "<r>charset") != -1) {
            // Sent every time a line with "<r>charset" arrives in the batch.
            client.gameClient.sendLine("sel " + Config.charset);
        }
        //////////////////////////////////////////
        //获取当前位置
        if ((lineIndex = indexOfMatch(v, "<title>")) != -1) {

            // If the line can't be cut, the exception is swallowed and both position and title
            // keep their old values.
            try {
                String s = (String) v.elementAt(lineIndex);
                // Everything after the first '>', so "<title>X" becomes "X".
                PlayerStatus.position = s.substring(s.indexOf(">") + 1);
                // The title is rebuilt from whichever position and HP were last stored, so an
                // HP-only batch still shows the old position.
                client.title = "位置：" + PlayerStatus.position + " HP：" + PlayerStatus.hp;

            } catch (Exception e) {
            }

        }
        //////////////////////////////////////////

        //获取当前血量
        if ((lineIndex = indexOfMatch(v, "<r>lm 10")) != -1) {
            try {
                String s = (String) v.elementAt(lineIndex);
                // Takes the text between the first and last comma and appends "%". "<r>lm 10,75,3"
                // gives "75%". With only one comma the start index passes the end, substring
                // throws, and hp is left unchanged.
                PlayerStatus.hp = s.substring(s.indexOf(",") + 1, s.lastIndexOf(',')) + "%";
                client.title = "位置：" + PlayerStatus.position + " HP：" + PlayerStatus.hp;
            } catch (Exception e) {
            }
        }
        /////////////////////////////////////////////////////////////////
        if (indexOfMatch(v, "<r>auto 1") != -1) {
            // One sendLine carries four commands joined by '\n', followed by two more single
            // commands.
            client.gameClient.sendLine("selspl\ncnt\n1 22\ncnt");
            client.gameClient.sendLine("petcmd 3");
            client.gameClient.sendLine("1");
            // The task state advances once per "<r>auto 1" line, and the command bar is then reset
            // to BotCanvas2.sendCommand.
            client.taskState++;
            client.commandBar.applyCommand(BotCanvas2.sendCommand);
            client.showMessage("-");
            // Only in timer mode 0 is a DelayedTask scheduled 32000 ms later. A new Timer is
            // created on each such message, so repeated messages schedule repeated tasks.
            if (Config.autoTimerMode == 0) {
                Timer timer = new Timer();
                timer.schedule(new DelayedTask(client, new DefaultListener()), 32000L);
            }
            // Connection state 5 is recorded before afterAction may send the next route, and the
            // return skips every other check for this batch.
            Config.connectState = 5L;
            afterAction();
            return;
        ////////////////////////////////////////////////////////////////////
//            游戏各线互通
        } else if ((lineIndex = indexOfMatch(v, "游戏各线互通")) != -1) {
            // This branch only runs when "<r>auto 1" is absent. It marks connection state 1 before
            // reading the role count.
            Config.connectState = 1L;
            String s = (String) v.elementAt(lineIndex);
            int pos = s.indexOf(":");
            // Cuts from just after the first ':' to two characters before the first '>'. For
            // "游戏各线互通:12ab>" the ':' is at 6 and the '>' at 11, giving substring(7, 9) = "12".
            String roleCount = s.substring(pos + 1, s.indexOf(">") - 2);
            // A count of exactly "0" shows a wrong-server message and returns without touching the
            // script.
            if (roleCount.equals("0")) {
                client.showMessage("没有角色，请确定是否选错服");
                return;
            }
            if (Config.spareFlagH) {
                if (accountName == null && accountName.equals("") && accountName.equals(Config.keyText)) {
                    Config.readerStop = true;
                    return;
                }
                // A match with Config.keyText clears spareFlagH, so later login lines skip this
                // whole block.
                if (accountName.equals(Config.keyText)) {
                    Config.spareFlagH = false;
                }
            }
            // The role count is stored before the restart, and stopScript is called ahead of
            // startScript.
            Config.loginPayload = roleCount;
            client.stopScript();
            client.startScript();
            return;
            ////////////////////////////////////////////////////
////获取馴獸灵符位置//驯兽灵符
        } else if (Config.petAbsorbMode == 0 && (lineIndex = indexOfMatch(v, "驯兽灵符")) != -1 && indexOfMatch(v, "<menu(g:a)>") != -1) {
            try {
                String s = (String) v.elementAt(lineIndex);
                // Everything before the item name, then the one character after its last '['.
                // "[3]驯兽灵符" gives "3". Only one digit is read, so a two-digit slot yields its
                // first digit, and a non-digit throws and is swallowed.
                String prefix = s.substring(0, s.indexOf("驯兽灵符"));
                int lastBracket = prefix.lastIndexOf('[');
                tameSlot = Integer.parseInt(prefix.substring(lastBracket + 1, lastBracket + 2));
            } catch (Exception e) {
            }
        }
        ////获取喂食道具位置
        if (Config.feedInterval != 3 && Config.bloodItemName != null && !Config.bloodItemName.equals("")) {
            // The same one-character slot parse as for tameSlot, keyed on the configured feeding
            // item name.
            if (
                    (lineIndex = indexOfMatch(v, Config.bloodItemName)) != -1 && indexOfMatch(v, "<menu(g:a)>") != -1) {
                try {
                    String s = (String) v.elementAt(lineIndex);
                    String prefix = s.substring(0, s.indexOf(Config.bloodItemName));
                    int lastBracket = prefix.lastIndexOf('[');
                    feedSlot = Integer.parseInt(prefix.substring(lastBracket + 1, lastBracket + 2));
                } catch (Exception e) {
                }
            }
        }
        //获取加精力物品位置
        if (Config.skillSetting > 0 && Config.powerItemName != null && !Config.powerItemName.equals("")) {
            // Same slot parse, storing into powerSlot.
            if (
                    (lineIndex = indexOfMatch(v, Config.powerItemName)) != -1 && indexOfMatch(v, "<menu(g:a)>") != -1) {
                try {
                    String s = (String) v.elementAt(lineIndex);
                    String prefix = s.substring(0, s.indexOf(Config.powerItemName));
                    int lastBracket = prefix.lastIndexOf('[');
                    powerSlot = Integer.parseInt(prefix.substring(lastBracket + 1, lastBracket + 2));
                } catch (Exception e) {
                }
            }
        }
        /////////////////////////////////////////////////////////////////////
        //开始战斗
            if (indexOfMatch(v, "<r>fight") != -1) {//开始战斗
                // Starting at 0 makes the first "<r>act" round 1, which the feed modulo depends
                // on.
                roundNo = 0;
                Object s = null;
                long l = 0L;
                Object other = null;
                now();


                if (Config.skillSetting > 0) {
                    // skillSetting counts from 1 in config and from 0 in the command: setting 1
                    // sends "skill 0 20".
                    client.gameClient.sendLine("skill " + (Config.skillSetting - 1) + " 20");
                    client.gameClient.sendLine("peta 20");
                }
                // "eft" is also the reply for "<r>endfight" and "<r>stop".
                client.gameClient.sendLine("eft");
                client.showMessage("开始战斗");
                return;

            } else if (indexOfMatch(v, "<r>endfight") != -1) {
                client.gameClient.sendLine("eft");
                return;
            } else  if (indexOfMatch(v, "<pmg>本战场已关闭") != -1) {

                // When the battlefield is closed, the configured location code is resent and then
                // the "yuandiguaji start" command.
                client.gameClient.sendLine(Config.battleLocationCode);
                client.gameClient.sendLine("yuandiguaji start");
                return;


                // 战斗结束
            } else if (indexOfMatch(v, "<r>stop") != -1) {
                // Puts the counter back to "outside battle" so a later fight starts counting
                // fresh.
                roundNo = -1;
                client.gameClient.sendLine("eft");
                return;
            } else if (indexOfMatch(v, "<msg>慢慢地你终于又有了知觉") != -1) {//在体力耗尽的情况下
                // Setting 5 means no eating. Otherwise setting+1 "eat food" lines are sent, so
                // setting 0 sends one and setting 4 sends five.
                if (Config.postBattleHealSetting != 5) {
                    for (int i = 0; i < Config.postBattleHealSetting + 1; i++) {
                        client.gameClient.sendLine("eat food");
                    }
                }
                // There is no return here, so a loot line in the same batch is still handled
                // below.
                afterAction();

            }
            // The whole post-battle sequence sits in one try. An interrupted sleep skips the
            // remaining sends, but roundNo is still reset and afterAction still runs after the
            // catch.
            if (indexOfMatch(v, "<pmg>你得到") != -1) {
                try {
                    // A short pause before the first reply.
                    Thread.sleep(100L);
                    client.gameClient.sendLine("eft");
                    // Precedence makes the else-if read (petAbsorbMode 0 and tameSlot -1) or
                    // feeding enabled. With mode 0 and feeding off, a tameSlot of 0 sends nothing.
                    if (Config.petAbsorbMode == 0 && tameSlot > 0) {
                        client.gameClient.sendLine("1 22");
                        client.gameClient.sendLine("" + tameSlot + " 0");
                        client.gameClient.sendLine("cnt");
                    } else if (Config.petAbsorbMode == 0 && tameSlot == -1 || Config.feedInterval != 3) {
                        client.gameClient.sendLine("1 22");
                        client.gameClient.sendLine("cnt");
                        if (Config.petAbsorbMode == 0 && tameSlot == -1) {
                            // The hint only appears when pet absorption is on and the item was
                            // never found in a menu.
                            client.showMessage("宠物吸经请将驯兽灵符放在第一页");
                        }
                    }
                    if (Config.skillSetting > 0) {
                        // spareCountK 1 selects 500 ms pauses and any other value 100 ms; the same
                        // choice repeats before each later group of commands.
                        if (Config.spareCountK == 1) {
                            Thread.sleep(500L);
                        } else {
                            Thread.sleep(100L);
                        }
                        // A slot above zero sends the item-use pair. -1 only shows where to place
                        // the item, and 0 does neither.
                        if (powerSlot > 0) {
                            client.gameClient.sendLine("M5 5\r");
                            client.gameClient.sendLine("" + powerSlot + " 0\r");
                        } else if (powerSlot == -1) {
                            client.showMessage("加精力请将" + Config.powerItemName + "放在第一页");
                        }
                    }
                    // bloodSetting 0 turns the pet command on after each loot.
                    if (Config.bloodSetting == 0) {
                        if (Config.spareCountK == 1) {
                            Thread.sleep(500L);
                        } else {
                            Thread.sleep(100L);
                        }
                        client.gameClient.sendLine("Petcmd on\r");
                    }
                    if (Config.postBattleHealSetting != 5) {
                        if (Config.spareCountK == 1) {
                            Thread.sleep(500L);
                        } else {
                            Thread.sleep(100L);
                        }
                        // Same setting+1 count as the recovery branch, with a pause after every
                        // line.
                        for (int i = 0; i < Config.postBattleHealSetting + 1; i++) {
                            client.gameClient.sendLine("eat food\r");
                            if (Config.spareCountK == 1) {
                                Thread.sleep(500L);
                            } else {
                                Thread.sleep(100L);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Marks the battle as over before the follow-up action, then returns so nothing
                // else in the batch is processed.
                roundNo = -1;
                afterAction();
                return;
            } else if (indexOfMatch(v, "<r>act") != -1) {
                // Incremented before the feed check, so round numbers start at 1.
                roundNo++;
                if (Config.skillSetting > 0) {
                    client.gameClient.sendLine("skill " + (Config.skillSetting - 1) + " 20");
                    client.gameClient.sendLine("peta 20");
                    client.gameClient.sendLine("eft");
                    try {
                        if (Config.spareCountK == 1) {
                            Thread.sleep(500L);
                        } else {
                            Thread.sleep(100L);
                        }
                    } catch (Exception e) {
                    }
                }
                if (Config.feedInterval != 3) {
                    // Feeds every feedInterval+1 rounds: interval 0 feeds every round, and
                    // interval 2 feeds on rounds 3, 6, 9 and so on.
                    if (roundNo % (Config.feedInterval + 1) == 0) {
                        // Without a known feed slot the item commands are skipped, but the pause
                        // and the pet command still run.
                        if (feedSlot != -1) {
                            client.gameClient.sendLine("M5 5\r");
                            client.gameClient.sendLine(feedSlot + " n\r");
                            client.gameClient.sendLine("2\r");
                        }
                        // Unlike the loot branch, this pause happens only when spareCountK is 1,
                        // and it lasts 100 ms.
                        if (Config.spareCountK == 1) {
                            try {
                                Thread.sleep(100L);
                            } catch (Exception e) {
                            }
                        }
                        if (Config.bloodSetting == 0) {
                            client.gameClient.sendLine("Petcmd on\r");
                        }
                    }
                }
                client.showMessage("第" + roundNo + "回合结束");
                return;
            } else if ((lineIndex = indexOfMatch(v, "<menu")) != -1 && Config.spareFlag) {
                    String s = (String) v.elementAt(lineIndex);
                    String items[] = TextSplitter.split(s, "|");
                    Vector entries = new Vector();
                    for (int i = 1; i < items.length; i++) {
                        String entry[] = new String[2];
                        // Each piece is split on ']'. If it splits into "[2" and "Name", the label
                        // is "Name" and the command is "2".
                        String parts[] = TextSplitter.split(items[i], "]");
                        entry[0] = parts[1];
                        // The label is cut at the first char 24 and then at the first '[', so only
                        // its leading text is shown.
                        int cutPos = entry[0].indexOf("\030");
                        if (cutPos != -1) {
                            entry[0] = entry[0].substring(0, cutPos);
                        }
                        int bracketPos = entry[0].indexOf("[");
                        if (bracketPos != -1) {
                            entry[0] = entry[0].substring(0, bracketPos);
                        }
                        // The command is the text after the first '[' of the part before the first
                        // ']'.
                        entry[1] = parts[0].substring(parts[0].indexOf("[") + 1);
                        // A piece with more than one ']' gets " 0" appended; otherwise a label
                        // part ending in "n" gets " n".
                        if (parts.length > 2) {
                            entry[1] = entry[1] + " 0";
                        } else if (parts[1].endsWith("n")) {
                            entry[1] = entry[1] + " n";
                        }
                        entries.addElement(entry);
                    }

                    // The user picks from the built list, and the return skips the remaining
                    // checks.
                    client.showTaskList(entries);
                    return;
                } else if (indexOfMatch(v, "<pmg>你得到asdfg") != -1) {
                    client.gameClient.sendLine(Config.battleLocationCode);
                    client.gameClient.sendLine("yuandiguaji start");
                    return;
                } else if (indexOfMatch(v, "<r>fu2 <pmg>这") != -1) {
                    // The first character after "<r>fu2 <pmg>" picks a fixed award number; each
                    // match sends one award command and returns.
                    client.gameClient.sendLine("award 66");
                    return;
                } else if (indexOfMatch(v, "<r>fu2 <pmg>你") != -1) {
                    client.gameClient.sendLine("award 36");
                    return;
                } else if (indexOfMatch(v, "<r>fu2 <pmg>运") != -1) {
                    client.gameClient.sendLine("award 27");
                    return;
                } else if (indexOfMatch(v, "<r>fu2 <pmg>发") != -1) {
                    client.gameClient.sendLine("award 20");
                    return;
                } else if (indexOfMatch(v, "<pmg>这里没有其他玩家") != -1) {
                    // Clearing spareFlag stops later "<menu" lines from being turned into task
                    // lists. There is no return.
                    Config.spareFlag = false;
                }
        // This check is outside the battle chain and runs whenever no earlier branch returned.
        if (indexOfMatch(v, "<pmg(c:[ch]装备|[cl]取消)(g:c)") != -1) {
            Vector entries;
            (entries = new Vector()).addElement(new String[]{"装备", "ch"});
            entries.addElement(new String[]{"取消", "cl"});
            client.showTaskList(entries);
        }

        ///////////////////////////////////////////////////////
        //挂机任务
        ///////////////////////////////////////////////////////
        if (Config.scriptRunning && Config.spareCountM == 2) {
            // Both markers must appear in the batch, possibly on different lines.
            if (indexOfMatch(v, "<pmg>你得到") != -1 && indexOfMatch(v, "经验") != -1) {
                // sendCommands splits this on '|' and sends each piece with a delay.
                sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
            } else if (indexOfMatch(v, "<pmg>任务完成") != -1) {
                    sendCommands("npc 1005 0|yes|yes");
                } else if (indexOfMatch(v, "你现在很累了") != -1) {
                    try {
                        // The 20-second wait blocks the calling thread before "5" is sent.
                        Thread.sleep(20000L);
                    } catch (Exception e) {
                    }
                    client.gameClient.sendLine("5");
                    return;
                } else if (!targetMap.equals("") && (lineIndex = indexOfMatch(v, "<menu(g:a)>你附近有")) != -1) {
                    String s = (String) v.elementAt(lineIndex);
                    int targetPos = s.indexOf(targetMap);
                    // If the name is missing from the list, a note is appended and the screen
                    // repainted, with nothing sent.
                    if (targetPos == -1) {
                        client.appendLine("该地图没有" + targetMap, 65535);
                        client.repaint();
                        return;
                    } else {
                        String prefix = s.substring(0, targetPos);
                        String slot = prefix.substring(prefix.lastIndexOf('[') + 1, prefix.lastIndexOf('[') + 2);
                        client.gameClient.sendLine(slot + " h");
                        return;
                    }
                } else if ((lineIndex = indexOfMatch(v, "<pmg")) != -1) {
                    // Only the first line containing "<pmg" is examined. The nested calls stop at
                    // the first item name found, so list order decides which NPC is chosen, and
                    // nothing happens when none match.
                    String s = (String) v.elementAt(lineIndex);
                    // A match sets targetMap to the NPC name and moves to the given map and point,
                    // so the next nearby-list line can pick that NPC.
                    if (!tryMapMove(s, "狐皮袍", "卫戎守备", "mapds/xx", 126)) {
                        if (!tryMapMove(s, "狐皮耳套", "卫戎佐领", "mapds/xx", 126)) {
                            if (!tryMapMove(s, "白羽缨", "卫戎正行官", "mapds/xx", 113)) {
                                if (!tryMapMove(s, "金腕轮", "横山正将", "mapds/xx", 104)) {
                                    if (!tryMapMove(s, "红羽缨", "卫戎参领", "mapds/xx", 155)) {
                                        if (!tryMapMove(s, "牛皮甲", "横山左行官", "mapds/xx", 131)) {
                                            if (!tryMapMove(s, "牛皮靴", "横山参领", "mapds/xx", 132)) {
                                                if (!tryMapMove(s, "象牙佩", "东营掌旗", "mapds/xx", 139)) {
                                                    if (!tryMapMove(s, "虎纹弓", "卫戎督军", "mapds/xx", 112)) {
                                                        if (!tryMapMove(s, "镶玉腰带", "东营督军", "mapds/xx", 149)) {
                                                            if (!tryMapMove(s, "野猪皮甲", "东营都卫", "mapds/xx", 140)) {
                                                                if (!tryMapMove(s, "鹿皮马鞍", "横山掌旗", "mapds/xx", 131)) {
                                                                    if (!tryMapMove(s, "紫金甲", "东营标统", "mapds/xx", 151)) {
                                                                        if (!tryMapMove(s, "龙纹弓", "横山副将", "mapds/xx", 104)) {
                                                                            if (!tryMapMove(s, "黑羽缨", "卫戎都卫", "mapds/xx", 155)) {
                                                                                if (!tryMapMove(s, "玉柄短刀", "东营守备", "mapds/xx", 149)) {
                                                                                    if (!tryMapMove(s, "狮纹弓", "横山标统", "mapds/xx", 136)) {
                                                                                        if (!tryMapMove(s, "青铜甲", "横山佐领", "mapds/xx", 142)) {
                                                                                            if (!tryMapMove(s, "貂皮袍", "卫戎右行官", "mapds/xx", 155)) {
                                                                                                if (!tryMapMove(s, "豹纹弓", "卫戎左行官", "mapds/xx", 154)) {
                                                                                                    if (!tryMapMove(s, "白银头盔", "卫戎掌旗", "mapds/xx", 113)) {
                                                                                                        if (!tryMapMove(s, "熊皮袍", "东营正行官", "mapds/xx", 139)) {
                                                                                                            if (!tryMapMove(s, "青玉环", "横山督军", "mapds/xx", 136)) {
                                                                                                                if (!tryMapMove(s, "青铜头盔", "横山守备", "mapds/xx", 142)) {
                                                                                                                    if (!tryMapMove(s, "柏木箭筒", "卫戎正将", "mapds/xx", 154)) {
                                                                                                                        if (!tryMapMove(s, "白银甲", "卫戎副将", "mapds/xx", 154)) {
                                                                                                                            if (!tryMapMove(s, "象牙环", "东营正将", "mapds/xx", 153)) {
                                                                                                                                if (!tryMapMove(s, "牛皮马鞍", "横山都卫", "mapds/xx", 132)) {
                                                                                                                                    if (!tryMapMove(s, "牛皮箭筒", "横山右行官", "mapds/xx", 132)) {
                                                                                                                                        if (!tryMapMove(s, "羊皮袍", "东营右行官", "mapds/xx", 140)) {
                                                                                                                                            if (!tryMapMove(s, "金柄短刀", "卫戎哨官", "mapds/xx", 159)) {
                                                                                                                                                if (!tryMapMove(s, "马革靴", "横山正行官", "mapds/xx", 131)) {
                                                                                                                                                    if (!tryMapMove(s, "夹臂袍", "卫戎标统", "mapds/xx", 112)) {
                                                                                                                                                        if (!tryMapMove(s, "紫金头盔", "东营哨官", "mapds/xx", 151)) {
                                                                                                                                                            if (!tryMapMove(s, "象牙箭筒", "东营副将", "mapds/xx", 153)) {
                                                                                                                                                                if (!tryMapMove(s, "铜柄短刀", "横山哨官", "mapds/xx", 136)) {
                                                                                                                                                                    if (!tryMapMove(s, "银鼠皮袍", "东营佐领", "mapds/xx", 149)) {
                                                                                                                                                                        if (!tryMapMove(s, "野猪皮靴", "东营参领", "mapds/xx", 140)) {
                                                                                                                                                                            if (!tryMapMove(s, "羊皮耳套", "东营左行官", "mapds/xx", 153)) {
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
        ///////////////////////////////////////////////////////////////////////////////
        //////////////////////////////////////////////////////////////////
        //一键送货
        if (Config.scriptRunning && Config.spareCountM == 1) {
            // Script mode 1 (delivery). A purchase line sends "cnt" and then the route back to the
            // task NPCs.
            if (indexOfMatch(v, "买下了") != -1) {
                client.gameClient.sendLine("cnt");
                sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
            } else if (indexOfMatch(v, "<pmg>你得到") != -1 && indexOfMatch(v, "经验") != -1) {
                // Gaining experience sends the same return route without the "cnt".
                sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
            } else if (indexOfMatch(v, "<pmg>任务完成") != -1) {
                // Task completion only talks to the NPC again and confirms.
                sendCommands("npc 1000 1|yes");
            } else if (indexOfMatch(v, "你现在很累了") != -1) {
                try {
                    Thread.sleep(20000L);
                } catch (Exception e) {
                }
                // After the 20-second wait, "5" is sent and the rest of the batch is skipped.
                client.gameClient.sendLine("5");
                return;
            } else if (!targetMap.equals("") && (lineIndex = indexOfMatch(v, "<menu(g:a)>你附近有")) != -1) {
                String s = (String) v.elementAt(lineIndex);
                int targetPos = s.indexOf(targetMap);
                if (targetPos == -1) {
                    client.appendLine("该地图没有" + targetMap, 65535);
                    client.repaint();
                    return;
                } else {
                    String prefix = s.substring(0, targetPos);
                    String slot = prefix.substring(prefix.lastIndexOf('[') + 1, prefix.lastIndexOf('[') + 2);
                    client.gameClient.sendLine(slot + " h");
                    return;
                }
            } else if ((lineIndex = indexOfMatch(v, "<pmg")) != -1) {
                // Only the first "<pmg" line is tested. Lines without "帮" return at once, so the
                // unknown-task message below is reached only when "帮" is present but no name
                // matches.
                String s = (String) v.elementAt(lineIndex);
                if (s.indexOf("帮") == -1) {
                    return;
                } else if (s.indexOf("辽国衣料") != -1) {
                    // runTask sends the '|'-separated steps: move, optional teleport, NPC talk,
                    // then a menu choice.
                    runTask("map move mapds/jz 110|npc 1001 j|5 2");
                    return;
                } else if (s.indexOf("大包回神散") != -1) {
                    runTask("map move mapds/ys 102|t l 5005|npc 1000 j|4 2");
                    return;
                } else if (s.indexOf("杖锻造配方二") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|1 2");
                    return;
                } else if (s.indexOf("裤子缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|3 2");
                    return;
                } else if (s.indexOf("中包金创药") != -1) {
                    runTask("map move mapds/jz 103|t l 8003|npc 1000 j|3 2");
                    return;
                } else if (s.indexOf("靴子缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|6 2");
                    return;
                } else if (s.indexOf("腰带缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|7 2");
                    return;
                } else if (s.indexOf("衣服缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|8 2");
                    return;
                } else if (s.indexOf("帽子缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|4 2");
                    return;
                } else if (s.indexOf("披风缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|5 2");
                    return;
                } else if (s.indexOf("裤子缝纫配方二") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|8 2");
                    return;
                } else if (s.indexOf("护腕缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|2 2");
                    return;
                } else if (s.indexOf("衣服缝纫配方二") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|9 2");
                    return;
                } else if (s.indexOf("中包回神散") != -1) {
                    runTask("map move mapds/jd 100|t l 12004|npc 1000 j|4 2");
                    return;
                } else if (s.indexOf("大包金创药") != -1) {
                    runTask("map move mapds/ys 102|t l 5005|npc 1000 j|1 2");
                    return;
                } else if (s.indexOf("炒栗") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|1 2");
                    return;
                } else if (s.indexOf("萝卜") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|3 2");
                    return;
                } else if (s.indexOf("琴桌") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|4 2");
                    return;
                } else if (s.indexOf("香囊") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|6 2");
                    return;
                } else if (s.indexOf("镜子") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|7 2");
                    return;
                } else if (s.indexOf("铁石") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|8 2");
                    return;
                } else if (s.indexOf("裤子模具") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|5 2");
                    return;
                } else if (s.indexOf("衣服模具") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|6 2");
                    return;
                } else if (s.indexOf("护腕模具") != -1) {
                    runTask("map move mapds/jz 110|t l 5007|npc 1000 j|4 2");
                    return;
                } else if (s.indexOf("护腕缝纫配方") != -1) {
                    runTask("map move mapds/jz 110|t l 5007|npc 1000 j|5 2");
                    return;
                } else if (s.indexOf("金创药") != -1) {
                    runTask("map move mapds/jz 103|t l 8003|npc 1000 j|1 2");
                    return;
                } else if (s.indexOf("回神散") != -1) {
                    runTask("map move mapds/jz 103|t l 8003|npc 1000 j|2 2");
                    return;
                } else if (s.indexOf("狼烟粉") != -1) {
                    runTask("map move mapds/jz 103|t l 8003|npc 1000 j|5 2");
                    return;
                } else if (s.indexOf("靴子缝纫配方") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|5 2");
                    return;
                } else if (s.indexOf("金钱镖") != -1) {
                    runTask("map move mapds/ys 102|t l 5004|npc 1000 j|5 2");
                    return;
                } else if (s.indexOf("傲天图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|1 2");
                    return;
                } else if (s.indexOf("红绸布") != -1) {
                    runTask("map move mapds/dm 100|npc 1002 j|3 2");
                    return;
                } else if (s.indexOf("残阳带") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|3 2");
                    return;
                } else if (s.indexOf("紫色颜料") != -1) {
                    runTask("map move mapds/yzxn 101|npc 1003 j|8 2");
                    return;
                } else if (s.indexOf("梨花酒") != -1) {
                    runTask("map move mapds/jd 114|npc 1001 j|1 2");
                    return;
                } else if (s.indexOf("杖类图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|6 2");
                    return;
                } else if (s.indexOf("铁观音") != -1) {
                    runTask("map move mapds/tc 105|npc 1001 j|1 2");
                    return;
                } else if (s.indexOf("明月腕") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|5 2");
                    return;
                } else if (s.indexOf("御苑玉芽") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|4 2");
                    return;
                } else if (s.indexOf("乌龙茶") != -1) {
                    runTask("map move mapds/tc 105|npc 1001 j|2 2");
                    return;
                } else if (s.indexOf("女儿红") != -1) {
                    runTask("map move mapds/jd 114|npc 1001 j|4 2");
                    return;
                } else if (s.indexOf("玉楼思春图") != -1) {
                    runTask("map move mapds/yzxn 101|npc 1003 j|6 2");
                    return;
                } else if (s.indexOf("追命罗煞") != -1) {
                    // targetMap is set before moving, so the nearby-list branch can pick this NPC
                    // once the list arrives.
                    targetMap = "追命罗煞";
                    runTaskWait("map move mapds/dc 105");
                    return;
                } else if (s.indexOf("煤炭") != -1) {
                    runTask("map move mapds/jinz 122|t l 5007|npc 1000 j|2 2");
                    return;
                } else if (s.indexOf("龙凤英华") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|5 2");
                    return;
                } else if (s.indexOf("玉清庆云") != -1) {
                    runTask("map move mapds/dc 103|t l 5001|npc 1000 j|4 2");
                    return;
                } else if (s.indexOf("璇玑天神图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|4 2");
                    return;
                } else if (s.indexOf("璇玑图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|3 2");
                    return;
                } else if (s.indexOf("白菜") != -1) {
                    runTask("map move mapds/duz 115|npc 1000 j|4 2");
                    return;
                } else if (s.indexOf("烤鸭") != -1) {
                    runTask("map move mapdl/dljc 115|npc 1004 j|1 2");
                    return;
                } else if (s.indexOf("善阐信使") != -1) {
                    targetMap = "善阐信使";
                    runTaskWait("map move mapdl/sc 124");
                    return;
                } else if (s.indexOf("孟缺德") != -1) {
                    targetMap = "孟缺德";
                    runTaskWait("map move mapdl/zhx 112");
                    return;
                } else if (s.indexOf("赛毒蛇") != -1) {
                    targetMap = "赛毒蛇";
                    runTaskWait("map move mapdl/zhx 117");
                    return;
                } else if (s.indexOf("含羞草") != -1) {
                    // runKillTask appends "|||kill", so "kill" is sent after the move plus the
                    // extra delays of the empty pieces.
                    runKillTask("map move mapdl/zhx 129");
                    return;
                } else if (s.indexOf("马屁苏") != -1) {
                    targetMap = "马屁苏";
                    runTaskWait("map move mapdl/zhx 131");
                    return;
                } else if (s.indexOf("仙客来") != -1) {
                    runKillTask("map move mapdl/zhx 133");
                    return;
                } else if (s.indexOf("赛阎罗") != -1) {
                    targetMap = "赛阎罗";
                    runTaskWait("map move mapdl/zhx 123");
                    return;
                } else if (s.indexOf("黄老虎") != -1) {
                    targetMap = "黄老虎";
                    runTaskWait("map move mapdl/zhx 104");
                    return;
                } else if (s.indexOf("海棠花") != -1) {
                    runKillTask("map move mapdl/zhx 129");
                    return;
                } else if (s.indexOf("杜鹃花") != -1) {
                    runKillTask("map move mapdl/tch 142");
                    return;
                } else if (s.indexOf("牡丹花") != -1) {
                    runKillTask("map move mapdl/zhx 130");
                    return;
                } else if (s.indexOf("代代花") != -1) {
                    runKillTask("map move mapds/cz 153");
                    return;
                } else if (s.indexOf("郓城地头蛇") != -1) {
                    targetMap = "郓城地头蛇";
                    runTaskWait("map move mapds/yc 341");
                    return;
                } else if (s.indexOf("依米花") != -1) {
                    runKillTask("map move mapds/mz 105");
                    return;
                } else if (s.indexOf("济州地头蛇") != -1) {
                    targetMap = "济州地头蛇";
                    runTaskWait("map move mapds/jz 133");
                    return;
                } else if (s.indexOf("东平地头蛇") != -1) {
                    targetMap = "东平地头蛇";
                    runTaskWait("map move mapds/dp 111");
                    return;
                } else if (s.indexOf("黄州地头蛇") != -1) {
                    targetMap = "黄州地头蛇";
                    runTaskWait("map move mapds/huz 144");
                    return;
                } else if (s.indexOf("金合") != -1) {
                    runKillTask("map move mapds/mz 147");
                    return;
                } else if (s.indexOf("腰带缝纫配方") != -1) {
                    runTask("map move mapds/yzxb 103|npc 1000 j|2 2");
                    return;
                } else if (s.indexOf("万春银叶") != -1) {
                    runTask("map move mapds/dc 103|t l 5001|npc 1000 j|3 2");
                    return;
                } else if (s.indexOf("傲天天神图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|2 2");
                    return;
                } else if (s.indexOf("梅花靴") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|4 2");
                    return;
                } else if (s.indexOf("径山茶") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|1 2");
                    return;
                } else if (s.indexOf("龙凤烛") != -1) {
                    runTask("map move mapds/yzxn 101|npc 1003 j|9 2");
                    return;
                } else if (s.indexOf("同心结") != -1) {
                    runTask("map move mapds/yg 102|npc 1005 j|1 2");
                    return;
                } else if (s.indexOf("香片") != -1) {
                    runTask("map move mapds/tc 105|npc 1001 j|3 2");
                    return;
                } else if (s.indexOf("御风衣") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|1 2");
                    return;
                } else if (s.indexOf("铁莲子") != -1) {
                    runTask("map move mapds/tc 105|npc 1005 j|1 2");
                    return;
                } else if (s.indexOf("靴子磨具") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                    return;
                } else if (s.indexOf("秦楼鞋") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                    return;
                } else if (s.indexOf("妖道陶干") != -1) {
                    targetMap = "妖道陶干";
                    runTaskWait("map move mapds/dc 103");
                    return;
                } else if (s.indexOf("合欢") != -1) {
                    runKillTask("map move mapds/huz 141");
                    return;
                } else if (s.indexOf("栀子花") != -1) {
                    runKillTask("map move mapds/dz 124");
                    return;
                } else if (s.indexOf("阳谷地头蛇") != -1) {
                    targetMap = "阳谷地头蛇";
                    runTaskWait("map move mapds/yg 104");
                    return;
                } else if (s.indexOf("沂水地头蛇") != -1) {
                    targetMap = "沂水地头蛇";
                    runTaskWait("map move mapds/ys 118");
                    return;
                } else if (s.indexOf("扬州地头蛇") != -1) {
                    targetMap = "扬州地头蛇";
                    runTaskWait("map move mapds/yzxb 116");
                    return;
                } else if (s.indexOf("阳镜") != -1) {
                    runTask("map move mapds/yzxn 101|npc 1003 j|7 2");
                    return;
                } else if (s.indexOf("沧州地头蛇") != -1) {
                    targetMap = "沧州地头蛇";
                    runTaskWait("map move mapds/chz 105");
                    return;
                } else if (s.indexOf("碧螺春") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|2 2");
                    return;
                } else if (s.indexOf("披风缝纫配方") != -1) {
                    runTask("map move mapds/yzxb 103|npc 1000 j|1 2");
                    return;
                } else if (s.indexOf("襄阳恶师爷") != -1) {
                    targetMap = "襄阳恶师爷";
                    runTaskWait("map move mapds/xy 120");
                    return;
                } else if (s.indexOf("玉兰花") != -1) {
                    runKillTask("map move mapds/dz 129");
                    return;
                } else if (s.indexOf("蓟州恶师爷") != -1) {
                    targetMap = "蓟州恶师爷";
                    runTaskWait("map move mapds/jiz 142");
                    return;
                } else if (s.indexOf("马兰") != -1) {
                    runKillTask("map move mapds/dz 107");
                    return;
                } else if (s.indexOf("登州地头蛇") != -1) {
                    targetMap = "登州地头蛇";
                    runTaskWait("map move mapds/dz 109");
                    return;
                } else if (s.indexOf("凤仙花") != -1) {
                    runKillTask("map move mapds/mz 148");
                    return;
                } else if (s.indexOf("月季花") != -1) {
                    runKillTask("map move mapds/dz 112");
                    return;
                } else if (s.indexOf("剪刀") != -1) {
                    runTask("map move mapds/qz 117|npc 1004 j|7 2");
                    return;
                } else if (s.indexOf("瑶池酒") != -1) {
                    runTask("map move mapds/jz 110|t l 8005|npc 1000 j|2 2");
                    return;
                } else if (s.indexOf("靴子模具") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                    return;
                } else if (s.indexOf("独眼张") != -1) {
                    targetMap = "独眼张";
                    runTaskWait("map move mapdl/zhx 125");
                    return;
                } else if (s.indexOf("无赖陈三") != -1) {
                    targetMap = "无赖陈三";
                    runTaskWait("map move mapdl/zhx 122");
                    return;
                } else if (s.indexOf("假和尚洪志") != -1) {
                    targetMap = "假和尚洪志";
                    runTaskWait("map move mapds/dc 123");
                    return;
                } else if (s.indexOf("夹竹桃") != -1) {
                    runKillTask("map move mapdl/tch 145");
                    return;
                } else if (s.indexOf("霍金刚") != -1) {
                    targetMap = "霍金刚";
                    runTaskWait("map move mapdl/zhx 102");
                    return;
                } else if (s.indexOf("满天星") != -1) {
                    runKillTask("map move mapdl/tch 145");
                    return;
                } else if (s.indexOf("孙阿鼠") != -1) {
                    targetMap = "孙阿鼠";
                    runTaskWait("map move mapdl/zhx 103");
                    return;
                } else if (s.indexOf("吊钟花") != -1) {
                    runKillTask("map move mapdl/tch 133");
                    return;
                } else if (s.indexOf("圣诞红") != -1) {
                    runKillTask("map move mapdl/tch 142");
                    return;
                } else if (s.indexOf("鸡蛋花") != -1) {
                    runKillTask("map move mapdl/sc 124");
                    return;
                } else if (s.indexOf("米酒") != -1) {
                    runTask("map move mapds/tc 105|npc 1004 j|1 2");
                    return;
                } else if (s.indexOf("恶棍金狐") != -1) {
                    runTask("map move mapdl/zhx 100|npc 1000 h");
                    return;
                } else if (s.indexOf("非洲菊") != -1) {
                    runKillTask("map move mapdl/dlsc 103");
                    return;
                } else if (s.indexOf("君山银针") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|3 2");
                    return;
                } else if (s.indexOf("刀类图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|5 2");
                    return;
                } else if (s.indexOf("秦楼靴") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                    return;
                } else if (s.indexOf("星辰花") != -1) {
                    runKillTask("map move mapdl/sc 131");
                    return;
                } else if (s.indexOf("玫瑰花") != -1) {
                    runKillTask("map move mapdl/sc 131");
                    return;
                } else if (s.indexOf("剑兰") != -1) {
                    runKillTask("map move mapdl/sc 126");
                    return;
                } else if (s.indexOf("仙人掌") != -1) {
                    runKillTask("map move mapdl/dlsc 159");
                    return;
                } else if (s.indexOf("高府七金刚") != -1) {
                    targetMap = "高府七金刚";
                    runTaskWait("map move mapdl/dljc 115");
                    return;
                } else if (s.indexOf("刘鼻涕") != -1) {
                    targetMap = "刘鼻涕";
                    runTaskWait("map move mapdl/zhx 124");
                    return;
                } else if (s.indexOf("石榴花") != -1) {
                    runKillTask("map move mapdl/tch 141");
                    return;
                } else if (s.indexOf("杖模具") != -1) {
                    runTask("map move mapds/dc 104|t l 5001|npc 1000 j|3 2");
                    return;
                } else if (s.indexOf("刀模具") != -1) {
                    runTask("map move mapds/dc 104|t l 5001|npc 1000 j|2 2");
                    return;
                } else if (s.indexOf("凌云冠") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|2 2");
                    return;
                } else if (s.indexOf("菊花酒") != -1) {
                    runTask("map move mapds/tc 105|npc 1004 j|3 2");
                    return;
                } else if (s.indexOf("短护腕") != -1) {
                    runTask("map move mapds/jz 110|t l 5007|npc 1000 j|6 2");
                    return;
                } else if (s.indexOf("勿忘草") != -1) {
                    runKillTask("map move mapdl/dljc 103");
                    return;
                } else if (s.indexOf("郭二流子") != -1) {
                    targetMap = "郭二流子";
                    runTaskWait("map move mapds/dc 122");
                    return;
                } else if (s.indexOf("蟹爪") != -1) {
                    runKillTask("map move mapdl/dlsc 103");
                    return;
                } else if (s.indexOf("高府八金刚") != -1) {
                    targetMap = "高府八金刚";
                    runTaskWait("map move mapdl/dljc 138");
                    return;
                } else if (s.indexOf("胭脂花") != -1) {
                    runKillTask("map move mapdl/dlsc 157");
                    return;
                } else if (s.indexOf("高府六金刚") != -1) {
                    targetMap = "高府六金刚";
                    runTaskWait("map move mapdl/dljc 100");
                    return;
                } else if (s.indexOf("高府四金刚") != -1) {
                    targetMap = "高府四金刚";
                    runTaskWait("map move mapdl/dljc 141");
                    return;
                } else if (s.indexOf("高府五金刚") != -1) {
                    targetMap = "高府五金刚";
                    runTaskWait("map move mapdl/dljc 144");
                    return;
                } else if (s.indexOf("端州地头蛇") != -1) {
                    targetMap = "端州地头蛇";
                    runTaskWait("map move mapds/duz 131");
                    return;
                } else if (s.indexOf("潭州地头蛇") != -1) {
                    targetMap = "潭州地头蛇";
                    runTaskWait("map move mapds/tz 145");
                    return;
                } else if (s.indexOf("樱花") != -1) {
                    runKillTask("map move mapds/cz 130");
                    return;
                } else if (s.indexOf("杜娟花") != -1) {
                    runKillTask("map move mapds/tz 120");
                    return;
                } else if (s.indexOf("四季竹") != -1) {
                    runKillTask("map move mapds/tz 161");
                    return;
                } else if (s.indexOf("木兰花") != -1) {
                    runKillTask("map move mapds/cz 149");
                    return;
                } else if (s.indexOf("江陵地头蛇") != -1) {
                    targetMap = "江陵地头蛇";
                    runTaskWait("map move mapds/jl 161");
                    return;
                } else if (s.indexOf("夜丁香") != -1) {
                    runKillTask("map move mapds/tz 158");
                    return;
                } else if (s.indexOf("陈州地头蛇") != -1) {
                    targetMap = "陈州地头蛇";
                    runTaskWait("map move mapds/cz 154");
                    return;
                } else if (s.indexOf("襄阳地头蛇") != -1) {
                    targetMap = "襄阳地头蛇";
                    runTaskWait("map move mapds/xy 108");
                    return;
                } else if (s.indexOf("九里香") != -1) {
                    runKillTask("map move mapds/cz 143");
                    return;
                } else if (s.indexOf("华州地头蛇") != -1) {
                    targetMap = "华州地头蛇";
                    runTaskWait("map move mapds/hz 126");
                    return;
                } else if (s.indexOf("蓟州地头蛇") != -1) {
                    targetMap = "蓟州地头蛇";
                    runTaskWait("map move mapds/jiz 151");
                    return;
                } else if (s.indexOf("广州地头蛇") != -1) {
                    targetMap = "广州地头蛇";
                    runTaskWait("map move mapds/gz 125");
                    return;
                } else if (s.indexOf("丁香花") != -1) {
                    runKillTask("map move mapds/tz 161");
                    return;
                } else if (s.indexOf("紫罗兰") != -1) {
                    runKillTask("map move mapds/dc 124");
                    return;
                } else if (s.indexOf("虞美人") != -1) {
                    runKillTask("map move mapds/dz 100");
                    return;
                } else if (s.indexOf("梅花") != -1) {
                    runKillTask("map move mapds/dz 105");
                    return;
                } else if (s.indexOf("广州恶师爷") != -1) {
                    targetMap = "广州恶师爷";
                    runTaskWait("map move mapds/gz 167");
                    return;
                } else if (s.indexOf("孟州地头蛇") != -1) {
                    targetMap = "孟州地头蛇";
                    runTaskWait("map move mapds/mz 107");
                    return;
                } else if (s.indexOf("美人蕉") != -1) {
                    runKillTask("map move mapds/dz 103");
                    return;
                } else if (s.indexOf("陈州恶师爷") != -1) {
                    targetMap = "陈州恶师爷";
                    runTaskWait("map move mapds/cz 116");
                    return;
                } else if (s.indexOf("端州恶师爷") != -1) {
                    targetMap = "端州恶师爷";
                    runTaskWait("map move mapds/duz 105");
                    return;
                } else if (s.indexOf("华州恶师爷") != -1) {
                    targetMap = "华州恶师爷";
                    runTaskWait("map move mapds/hz 122");
                    return;
                } else if (s.indexOf("黄州恶师爷") != -1) {
                    targetMap = "黄州恶师爷";
                    runTaskWait("map move mapds/huz 160");
                    return;
                } else if (s.indexOf("牵牛") != -1) {
                    runKillTask("map move mapds/dz 131");
                    return;
                } else if (s.indexOf("桂花") != -1) {
                    runKillTask("map move mapdl/dl 127");
                    return;
                } else if (s.indexOf("迎春花") != -1) {
                    runKillTask("map move mapdl/dl 124");
                    return;
                } else if (s.indexOf("李家狠奴") != -1) {
                    targetMap = "李家狠奴";
                    runTaskWait("map move mapds/dc 121");
                    return;
                } else if (s.indexOf("米兰") != -1) {
                    runKillTask("map move mapds/la 114");
                    return;
                } else if (s.indexOf("茉莉花") != -1) {
                    runKillTask("map move mapds/tz 156");
                    return;
                } else if (s.indexOf("黑心李二") != -1) {
                    targetMap = "黑心李二";
                    runTaskWait("map move mapds/dc 115");
                    return;
                } else if (s.indexOf("爆竹花") != -1) {
                    runKillTask("map move mapds/tz 135");
                    return;
                } else if (s.indexOf("周毒蝎") != -1) {
                    targetMap = "周毒蝎";
                    runTaskWait("map move mapds/dc 102");
                    return;
                } else if (s.indexOf("宋阎王") != -1) {
                    targetMap = "宋阎王";
                    runTaskWait("map move mapds/dc 101");
                    return;
                } else if (s.indexOf("紫藤") != -1) {
                    runKillTask("map move mapds/tz 161");
                    return;
                } else if (s.indexOf("蔷薇花") != -1) {
                    runKillTask("map move mapds/tz 135");
                    return;
                } else if (s.indexOf("香水草") != -1) {
                    runKillTask("map move mapds/la 125");
                    return;
                } else if (s.indexOf("曼陀罗") != -1) {
                    runKillTask("map move mapds/la 122");
                    return;
                } else if (s.indexOf("孟州逃犯丙") != -1) {
                    targetMap = "孟州逃犯丙";
                    runTaskWait("map move mapds/mz 117");
                    return;
                } else if (s.indexOf("熏衣草") != -1) {
                    runKillTask("map move mapdl/dljc 112");
                    return;
                } else if (s.indexOf("秋海棠") != -1) {
                    runKillTask("map move mapdl/dljc 168");
                    return;
                } else if (s.indexOf("孟州逃犯甲") != -1) {
                    targetMap = "孟州逃犯甲";
                    runTaskWait("map move mapds/mz 114");
                    return;
                } else if (s.indexOf("孟州逃犯丁") != -1) {
                    targetMap = "孟州逃犯丁";
                    runTaskWait("map move mapds/mz 193");
                    return;
                } else if (s.indexOf("天竺葵") != -1) {
                    runKillTask("map move mapdl/dljc 114");
                    return;
                } else if (s.indexOf("高府大金刚") != -1) {
                    targetMap = "高府大金刚";
                    runTaskWait("map move mapdl/dljc 122");
                    return;
                } else if (s.indexOf("高府二金刚") != -1) {
                    targetMap = "高府二金刚";
                    runTaskWait("map move mapdl/dljc 107");
                    return;
                } else if (s.indexOf("赵大骗子") != -1) {
                    targetMap = "赵大骗子";
                    runTaskWait("map move mapds/dc 104");
                    return;
                } else if (s.indexOf("孟州逃犯乙") != -1) {
                    targetMap = "孟州逃犯乙";
                    runTaskWait("map move mapds/mz 116");
                    return;
                } else if (s.indexOf("裤子缝纫配方") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|7 2");
                    return;
                } else if (s.indexOf("紫荆花") != -1) {
                    runKillTask("map move mapdl/dl 103");
                    return;
                } else if (s.indexOf("高府三金刚") != -1) {
                    targetMap = "高府三金刚";
                    runTaskWait("map move mapdl/dljc 113");
                    return;
                } else if (s.indexOf("百里香") != -1) {
                    runKillTask("map move mapdl/dljc 104");
                    return;
                }
                // Reached only when the line mentions "帮" but no known name matched; the user is
                // asked to refresh or finish the task by hand.
                client.appendLine("任务库中无此任务数据，重新刷新任务！若任务已接，请先手动完成后再继续", 65535);
                client.repaint();
            }
        }
    }

    /**
     * Linear search that returns the first index whose line contains s, or -1 for an empty vector
     * or no match. Every element is cast to String, and an empty s matches index 0 of any
     * non-empty vector.
     */
    private static int indexOfMatch(Vector vector, String s) {
        int idx = -1;
        for (int i = 0; i < vector.size(); i++) {
            String line = (String) vector.elementAt(i);
            if (line.indexOf(s) != -1) {
                idx = i;
                break;
            }
        }
        return idx;
    }

    /**
     * Shows a progress line, sends the steps with sendCommands, and clears pendingCmd afterwards.
     */
    private void runTask(String s) {
        pendingCmd = s;
        client.appendLine("执行任务.....", 65535);
        client.repaint();
        sendCommands(pendingCmd);
        pendingCmd = "";
    }

    /**
     * Appends a "5" step, which is the same command tryMapMove sends after its move.
     */
    private void runTaskWait(String s) {
        pendingCmd = s + "|5";
        client.appendLine("执行任务.....", 65535);
        client.repaint();
        sendCommands(pendingCmd);
        pendingCmd = "";
    }

    /**
     * For "map move mapdl/zhx 129" this sends the move, two empty pieces that sendCommands skips
     * but still waits after, and then "kill".
     */
    private void runKillTask(String s) {
        pendingCmd = s + "|||kill";
        client.appendLine("执行任务.....", 65535);
        client.repaint();
        sendCommands(pendingCmd);
        pendingCmd = "";
    }

    /**
     * When item s1 occurs in s, this stores NPC s2 as the target and sends "map move " + s3 + " "
     * + i followed by "5", then returns true. ("狐皮袍", "卫戎守备", "mapds/xx", 126) sends "map move
     * mapds/xx 126".
     */
    private boolean tryMapMove(String s, String s1, String s2, String s3, int i) {
        boolean flag = false;
        if (s.indexOf(s1) != -1) {
            targetMap = s2;
            client.gameClient.sendLine("map move " + s3 + " " + i);
            client.gameClient.sendLine("5");
            flag = true;
        }
        return flag;
    }

    /**
     * Waits Config.writeDelayMs before the first piece and after every piece, skipped ones
     * included, so n pieces take n+1 delays. Four pieces at 200 ms take about 1000 ms, and this
     * blocks the caller. Null or empty pieces are not sent.
     */
    private void sendCommands(String s) {
        try {
            Thread.sleep(Config.writeDelayMs);
        } catch (Exception e) {
        }
        String cmds[] = TextSplitter.split(s, "|");
        for (int i = 0; i < cmds.length; i++) {
            String cmd;
            if ((cmd = cmds[i]) != null && !cmd.equals("")) {
                client.gameClient.sendLine(cmds[i]);
            }
            try {
                Thread.sleep(Config.writeDelayMs);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Mode 1 sends "cnt", waits 1 s and runs the return route, and mode 2 runs its own route.
     * Otherwise this returns unless unusedFlag or scriptRunning is set and lastActivityMs is
     * positive. It then sleeps lastActivityMs and may send both "kill" and "kill npc".
     */
    private void afterAction() {
        if (Config.scriptRunning && Config.spareCountM == 1) {
            client.gameClient.sendLine("cnt");
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
            sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
        } else if (Config.scriptRunning && Config.spareCountM == 2) {
            sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
        } else {
            if ((!Config.unusedFlag && !Config.scriptRunning) || Config.lastActivityMs <= 0L) {
                return;
            }
            try {
                Thread.sleep(Config.lastActivityMs);
            } catch (Exception e) {
            }
            if (Config.unusedFlag) {
                client.gameClient.sendLine("kill");
            }
            if (Config.scriptRunning) {
                client.gameClient.sendLine("kill npc");
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////
    // RC4 stream cipher
    // ///////////////////////////////////////////////////////////////////

    private void rc4Init(byte[] s) {
        // RC4 key schedule: start from the identity permutation, then swap by the running key sum.
        for (int k = 0; k < 256; k++) this.sbox[k] = (byte) k;
        int j = 0;
        for (int k = 0; k < 256; k++) {
            // '&' binds looser than '+', so the whole sum is masked to 0..255. Signed bytes give
            // the same result modulo 256. The key repeats every s.length bytes, which is every 20
            // for a SHA-1 digest.
            j = j + this.sbox[k] + s[k % s.length] & 0xFF;
            byte tmp = this.sbox[k];
            this.sbox[k] = this.sbox[j];
            this.sbox[j] = tmp;
        }
        // The indices restart at zero for the new key.
        this.rc4I = 0;
        this.rc4J = 0;
    }

    // Multiplicative XOR hash over the string's bytes, used by the integrity checks.
    private static final int hashName(String s) {
        // getBytes uses the platform default encoding, so the hash depends on it for non-ASCII
        // text.
        byte[] bytes = s.getBytes();
        // Walks the bytes from last to first: sum = sum*147 XOR byte. For "A" (65) that is 147*147
        // = 21609, and 21609 XOR 65 = 21544. Negative bytes are sign-extended, so they flip the
        // high bits as well.
        int sum = 147;
        try {
            for (int i = bytes.length; i > 0; ) {
                i--;
                sum = sum * 147 ^ bytes[i];
            }
        } catch (Exception e) {
        }
        return sum;
    }

    // Current time once the splash has finished; 0 before.
    public static long now() {
        // ready only reaches 1 when run() ends the splash, so callers get 0 until then.
        return ready >= 1 ? System.currentTimeMillis() : 0;
    }

    // Opens a resource once the splash has finished; null before.
    public static InputStream openResource(Class c, String s) {
        // With no class given, String's class is used and a leading '/' is added so the path is
        // absolute: "img.png" becomes "/img.png".
        if (ready >= 1) {
            if (c != null) {
                return c.getResourceAsStream(s);
            }
            if (!s.startsWith("/")) {
                s = "/" + s;
            }
            return "".getClass().getResourceAsStream(s);
        }
        return null;
    }


    /**
     * RC4 keystream: each step advances i, adds S[i] to j, swaps them and XORs the byte at
     * S[S[i]+S[j]]. Input and output may be separate arrays with their own offsets.
     */
    private void rc4Crypt(byte[] enc, int e, byte[] out, int oe, int l) {
        int i = this.rc4I;
        int j = this.rc4J;
        for (int k = 0; k < l; k++) {
            i = i + 1 & 0xFF;
            j = j + this.sbox[i] & 0xFF;
            byte tmp = this.sbox[i];
            this.sbox[i] = this.sbox[j];
            this.sbox[j] = tmp;
            // The byte sum is masked to 0..255 before being used as an index, so negative byte
            // values can't index outside the table.
            out[oe + k] = (byte) (enc[e + k] ^ this.sbox[this.sbox[i] + this.sbox[j] & 0xFF]);
        }
        this.rc4I = i;
        this.rc4J = j;
    }

    // ///////////////////////////////////////////////////////////////////
    // SHA-1, streaming implementation
    // ///////////////////////////////////////////////////////////////////

    private final void shaInit() {
        // The SHA-1 initial chaining values. h4 is set to 0 and then given its standard value a
        // few lines below, before any use.
        this.h0 = 1732584193;
        this.h1 = -271733879;
        this.h2 = -1732584194;
        this.h3 = 271733878;
        this.h4 = 0;
        this.byteCount = 0;
        this.bufLen = 0;
        this.h4 = -1009589776;
        // New buffers each time, because shaFinish sets both to null.
        this.block = new byte[64];
        this.words = new int[80];
    }

    /**
     * Stores n big-endian, most significant byte first.
     */
    private static void writeInt(byte[] buf, int pos, int n) {
        buf[pos] = (byte) (n >>> 24);
        buf[pos + 1] = (byte) (n >>> 16);
        buf[pos + 2] = (byte) (n >>> 8);
        buf[pos + 3] = (byte) n;
    }

    private void shaBlock(byte[] input, int e) {
        int[] w = this.words;
        // Reads 16 big-endian words. The top byte needs no mask because shifting left by 24 pushes
        // its sign-extension bits out.
        for (int i = 0; i < 16; i++) {
            w[i] = input[e++] << 24
                    | (input[e++] & 0xFF) << 16
                    | (input[e++] & 0xFF) << 8
                    | (input[e++] & 0xFF);
        }
        // Expands to 80 words, each the XOR of four earlier ones rotated left by one bit.
        for (int i = 16; i < 80; i++) {
            int v = w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16];
            w[i] = v << 1 | v >>> 31;
        }
        int a = this.h0, b = this.h1, c = this.h2, d = this.h3, e2 = this.h4;
        int ii;
        // Rounds 0-19 use the choose function and constant 0x5A827999. The next stages use parity
        // with 0x6ED9EBA1, majority with 0x8F1BBCDC (written as -1894007588), and parity with
        // 0xCA62C1D6 (written as -899497514).
        for (ii = 0; ii < 20; ii++) {
            int t = (a << 5 | a >>> 27) + (b & c | ~b & d) + e2 + w[ii] + 1518500249;
            e2 = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = t;
        }
        for (; ii < 40; ii++) {
            int t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e2 + w[ii] + 1859775393;
            e2 = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = t;
        }
        for (; ii < 60; ii++) {
            int t = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e2 + w[ii] - 1894007588;
            e2 = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = t;
        }
        for (; ii < 80; ii++) {
            int t = (a << 5 | a >>> 27) + (b ^ c ^ d) + e2 + w[ii] - 899497514;
            e2 = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = t;
        }
        // The round results are added into the chaining values with 32-bit wraparound.
        this.h0 += a;
        this.h1 += b;
        this.h2 += c;
        this.h3 += d;
        this.h4 += e2;
        // 512 bits per 64-byte block, so byteCount holds the message length in bits.
        this.byteCount += 512;
    }

    /**
     * Final padding: add a 0x80 byte and zeros to offset 56, then the 64-bit big-endian bit
     * length. With 56 bytes buffered, the 0x80 pushes n to 57, so that block is zero-filled and
     * hashed first and the length goes into a fresh block. With 55 bytes buffered everything fits
     * in one block.
     */
    private final void shaFinish(byte[] out, int off) {
        byte[] block = this.block;
        if (block != null) {
            int n = this.bufLen;
            // The bit count includes the bytes still sitting in the buffer, eight bits each.
            long bc = this.byteCount + (n << 3);
            block[n++] = (byte) 0x80;
            if (n > 56) {
                while (n < 64) block[n++] = 0;
                this.shaBlock(block, 0);
                n = 0;
            }
            while (n < 56) block[n++] = 0;
            writeInt(block, 56, (int) (bc >> 32));
            writeInt(block, 60, (int) bc);
            this.shaBlock(block, 0);
            // Setting the buffers to null makes a second call skip padding and only write the
            // stored hash again.
            this.block = null;
            this.words = null;
        }
        writeInt(out, off,      this.h0);
        writeInt(out, off + 4,  this.h1);
        writeInt(out, off + 8,  this.h2);
        writeInt(out, off + 12, this.h3);
        writeInt(out, off + 16, this.h4);
    }

    /**
     * Returns the 20-byte digest of everything fed since the last shaInit.
     */
    private final byte[] shaDigest() {
        byte[] out = new byte[20];
        this.shaFinish(out, 0);
        return out;
    }

    /**
     * First tops up a partly filled buffer, but only when enough input arrives to complete it.
     * Then whole 64-byte blocks are hashed straight from data and the tail is buffered. With
     * bufLen 10 and len 100: 54 bytes finish the buffer and 46 are buffered.
     */
    private final void shaUpdate(byte[] data, int off, int len) {
        if (this.bufLen > 0) {
            int rem = 64 - this.bufLen;
            if (len >= rem) {
                System.arraycopy(data, off, this.block, this.bufLen, rem);
                this.shaBlock(this.block, 0);
                this.bufLen = 0;
                off += rem;
                len -= rem;
            }
        }
        while (len >= 64) {
            this.shaBlock(data, off);
            off += 64;
            len -= 64;
        }
        System.arraycopy(data, off, this.block, this.bufLen, len);
        this.bufLen += len;
    }

    // Returns the currently displayed screen once the splash has finished.
    public static Displayable currentDisplayable() {
        // Returns null when nothing is on screen and also before the splash has finished.
        if (Display.getDisplay(midlet).getCurrent() == null) {
            return null;
        }
        if (ready < 1) {
            return null;
        }
        return Display.getDisplay(midlet).getCurrent();
    }

    /**
     * Called once, at the end of run(); this moves ready from 0 to 1.
     */
    private void enable() {
        ready++;
    }

    /**
     * Reads four bytes big-endian, masking each so sign extension can't spread into the higher
     * bytes.
     */
    private static int readInt(byte[] b, int off) {
        return (b[off] & 0xFF) << 24
                | (b[off + 1] & 0xFF) << 16
                | (b[off + 2] & 0xFF) << 8
                | (b[off + 3] & 0xFF);
    }

    /**
     * Blob layout: byte 0 must equal magic, bytes 1-7 are mixed with the key into the RC4 key, and
     * bytes 8 onward are ciphertext. The plaintext is an 8-byte header (size, mode) plus the
     * payload, then a 20-byte SHA-1 over the blob's first 8 bytes and all plaintext before it. For
     * 3020 bytes the plaintext is 3012 bytes, 2992 of them are hashed, and the payload is 2984
     * bytes.
     */
    private byte[] decryptData(byte[] key, byte[] data) {

        // Header check, RC4 decryption keyed by SHA-1, then a SHA-1 integrity
        // check of the decrypted payload.
        int length;
        // 36 is the smallest size that holds the 8-byte outer header, the 8-byte inner header and
        // the 20-byte digest.
        if ((length = data.length) < 36 || data[0] != this.magic) {
            throw new IllegalArgumentException();
        }
        this.shaInit();
        // Only the seven bytes after the magic go into the key hash; the magic byte itself is left
        // out.
        this.shaUpdate(data, 1, 7);
        this.shaUpdate(key, 0, key.length);
        byte[] rc4Key = this.shaDigest();
        this.rc4Init(rc4Key);
        byte[] decrypted;
        // The whole remainder is decrypted in one call, digest included.
        this.rc4Crypt(data, 8, decrypted = new byte[length - 8], 0, length - 8);
        // The SHA state is reinitialised here, so the key digest must be finished before the
        // integrity hash starts.
        this.shaInit();
        this.shaUpdate(data, 0, 8);
        this.shaUpdate(decrypted, 0, length - 28);
        byte[] integrity = this.shaDigest();
        // Any byte that differs from the stored digest rejects the blob.
        for (int i = 0; i < 20; i++) {
            if (integrity[i] != decrypted[length - 28 + i]) {
                throw new IllegalArgumentException();
            }
        }
        int unpackedSize = readInt(decrypted, 0);
        int pack = readInt(decrypted, 4);
        byte[] unpacked = new byte[unpackedSize];
        // Only mode -1 (payload stored as is) is accepted. If the declared size is smaller than
        // the payload, arraycopy throws; if it is larger, the extra bytes stay zero.
        switch (pack) {
            case -1:
                System.arraycopy(decrypted, 8, unpacked, 0, length - 36);
                return unpacked;
            default:
                throw new IllegalArgumentException();
        }
    }

    // ---- decryption pipeline implementation ----

    private byte[] loadData() {
        // A 16-byte key is built from the first 8 bytes of each of two decoded literals. Any
        // failure, including a rejected blob, returns null.
        byte[] decrypted;
        try {
            byte[] key = new byte[16];
            System.arraycopy(this.decodeString("95;b2>81").getBytes(), 0, key, 0, 8);
            System.arraycopy(this.decodeString("ge52gb23").getBytes(), 0, key, 8, 8);
            decrypted = this.decryptData(key, data);
        } catch (Exception exception) {
            return null;
        }
        return decrypted;
    }

    // Decrypts the bundled blob into the string table and the splash image.
    // Any failure exits the MIDlet.
    private void loadResources() {
        // When loadData returns null, the first table read throws, and the catch clears data and
        // exits the MIDlet.
        try {
            data = this.loadData();
            // Each of the 20 entries starts as the decimal text of a big-endian int from the
            // payload; PAINT later decodes these strings in place. Bytes 00 00 01 00 become "256".
            byte[] libraryBytes = data;
            int offset = 0;
            int i = 0;
            while (i < strTable.length) {
                strTable[i] = "" + ((libraryBytes[offset] & 0xFF) << 24 | (libraryBytes[offset + 1] & 0xFF) << 16 | (libraryBytes[offset + 2] & 0xFF) << 8 | libraryBytes[offset + 3] & 0xFF);
                offset += 4;
                i++;
            }

            // The image follows the 20-int table.
            this.logoImage = Image.createImage(libraryBytes, 80, libraryBytes.length - 80);

            // The plaintext reference is dropped once the table and image are built. The image is
            // read from offset 80 (20 ints of 4 bytes) to the end.
            data = null;
            // A null image ends the MIDlet just as an exception would.
            if (this.logoImage == null) {
                midlet.notifyDestroyed();
            }
        } catch (Exception exception) {
            data = null;
            midlet.notifyDestroyed();
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // String decoding: each char minus one, XOR-ed with its position
    ///////////////////////////////////////////////////////////////////////

    private String decodeString(String s) {
        // Each char becomes (char - 1) XOR its index, since '-' binds tighter than '^'. "bc" gives
        // 'a' (97 XOR 0) and then 'c' (98 XOR 1).
        char[] c = new char[s.length()];
        s.getChars(0, s.length(), c, 0);
        char xor = (char) 0;
        for (int i = 0; i < c.length; i++) {
            c[i] = (char) (c[i] - 1 ^ xor++);
        }
        return new String(c);
    }


    ///////////////////////////////////////////////////////////////////////
    // Draws text with a black one-pixel outline and a white fill,
    // anchored at TOP|LEFT (20).
    ///////////////////////////////////////////////////////////////////////

    private static final void DrawEffect(Graphics graphics, String text, int x, int y) {
        // Four black copies offset by one pixel up, left, right and down, then the white text on
        // top, give a one-pixel outline.
        graphics.setColor(0);
        graphics.drawString(text, x, y - 1, 20);
        graphics.drawString(text, x - 1, y, 20);
        graphics.drawString(text, x + 1, y, 20);
        graphics.drawString(text, x, y + 1, 20);
        graphics.setColor(0xFFFFFF);
        graphics.drawString(text, x, y, 20);
    }

    ///////////////////////////////////////////////////////////////////////
    // Client startup after the splash
    ///////////////////////////////////////////////////////////////////////

    // Hands control to the host MIDlet.
    public void startClient() throws Exception {
        ((AdvdMenulet) midlet).init();
        ((AdvdMenulet) midlet).reload();

    }

    // Per-frame hook, empty
    private void tick() {
    }

    ///////////////////////////////////////////////////////////////////////
    // Splash constructor: decrypts the resources and shows this canvas.
    ///////////////////////////////////////////////////////////////////////

    public BotCanvas(MIDlet md, int boot) {
        // Frame interval and loop guard total
        this.frameMillis = 64;
        // 2048 / 64 = 32 frames of counted time.
        this.maxRunMillis = 2048;
        // elapsedMillis is static, so it is reset for each splash instance before the loop counts
        // again.
        elapsedMillis = 0;
        // midlet must be set before loadResources, since the failure path there calls
        // midlet.notifyDestroyed.
        BotCanvas.midlet = md;
        this.loadResources();
        // run() only counts frames while this canvas is shown, which starts here.
        Display.getDisplay(BotCanvas.midlet).setCurrent((Displayable) this);
    }

    public void startLoop() {
        // Starts run() on a new thread; call it after construction so the canvas is already
        // current.
        new Thread((Runnable) this).start();
    }

    // While the splash is shown, decodes one string-table entry per frame
    // and draws the logo centered on black.
    public void PAINT(Graphics graphics) {
        // Only draws while ready is 0. One entry is decoded per paint; if each counted frame
        // reaches PAINT once, the 32 frames decode all 20 entries before ready is set.
        if (ready < 1) {
            if (this.paintIndex < 20) {
                strTable[this.paintIndex] =
                        this.decodeString(strTable[this.paintIndex]);
                this.paintIndex++;
            }
            graphics.setColor(0);
            // The screen is cleared to black on every paint before the logo is drawn.
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.setColor(0xFFFFFF);
            if (this.logoImage != null) {
                // Anchor 3 is HCENTER|VCENTER, so the logo's center sits at the screen center.
                graphics.drawImage(this.logoImage,
                        this.getWidth() / 2, this.getHeight() / 2, 3);
            }
        }
    }


    /**
     * Stops after 32 counted frames, then sets ready and starts the client on this same thread.
     */
    public void run() {
        // Runs the splash for a nominal total time; each shown frame adds the
        // frame interval to the counter.
        while (elapsedMillis < maxRunMillis) {
            // Only do work when we are the active foreground display.
            if (!((Displayable) this).isShown()) {
                // While hidden, no time is added, so the splash always needs 32 shown frames.
                continue;
            }
            // The frame start time, used below to work out how long to sleep.
            long prevMillis = System.currentTimeMillis();
            this.tick();
            this.repaint();
            this.serviceRepaints();
            // Sleep for the rest of the frame interval if the frame was quick.
            int lastMillis = (int) (System.currentTimeMillis() - prevMillis);
            if (lastMillis < this.frameMillis) {
                try {
                    Thread.sleep(this.frameMillis - lastMillis);
                } catch (Exception exception) {
                }
                // A fast frame sleeps for the rest of its 64 ms before being counted.
                elapsedMillis += this.frameMillis;
                continue;
            }
            // A slow frame is counted at once with no sleep.
            elapsedMillis += this.frameMillis;
        }
        // After this, now, openResource and currentDisplayable return real values and PAINT stops
        // drawing.
        enable();

        try {
            // Any exception from client start-up is swallowed.
            startClient();

        } catch (Exception e) {
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // Static init — check values, string table and the bundled blob
    ///////////////////////////////////////////////////////////////////////
    public static void initStatics() {
        // Fixed values; only checkSeed12, 17 and 18 are read later, by the verifyKey methods.
        checkSeed0 = 1788025160;
        checkSeed1 = 2041371898L;
        checkSeed2 = 1333439271;
        checkSeed3 = -304436274L;
        checkSeed4 = 3172254;
        checkSeed5 = 19526L;
        checkSeed6 = 239146200;
        checkSeed7 = -1239697730L;
        checkSeed8 = 333655046;
        checkSeed9 = 239146200L;
        checkSeed10 = -779149751;
        checkSeed11 = -1620181059L;
        checkSeed12 = -779149751;
        checkSeed13 = -93731927L;
        checkSeed14 = 183730398;
        checkSeed15 = 1760009450L;
        checkSeed16 = 1402502940;
        checkSeed17 = 456141970L;
        checkSeed18 = -1938690742;
        checkSeed19 = 1610905478L;

        // String table: 20 slots filled from the decrypted blob
        strTable = new String[20];

        // Fixed 3020-byte buffer. If the resource is missing, the read throws and is caught, data
        // stays zero, and decryptData later rejects it because byte 0 isn't 2.
        data = new byte[3020];

        // Not ready yet — the splash is still running
        ready = 0;

        Object spare = null;
        byte[] scratch = new byte[3020];

        // Read the encrypted blob from the /_bb resource.
        try {
            // The resource is opened through String's class with an absolute path, the same
            // fallback openResource uses.
            InputStream ch = "".getClass().getResourceAsStream("/_bb");
            ch.read(data);
            ch.close();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the stored seed differs from the hash of decoded entry 12 minus
     * elapsedMillis. After a full splash elapsedMillis is 2048, so a match needs seed = hash -
     * 2048.
     */
    public static boolean verifyKey12() {
        return checkSeed12 != hashName(strTable[12]) - elapsedMillis;
    }

    /**
     * The same comparison for entry 17 and checkSeed17.
     */
    public static boolean verifyKey17() {
        return checkSeed17 != hashName(strTable[17]) - elapsedMillis;
    }

    /**
     * The same comparison for entry 18 and checkSeed18.
     */
    public static boolean verifyKey18() {
        return checkSeed18 != hashName(strTable[18]) - elapsedMillis;
    }


    /**
     * Resets all static state. Afterwards ready is 0 again, so now returns 0, openResource returns
     * null, and the string table and blob are gone until initStatics runs again.
     */
    public static void clears() {
        strTable = null;
        data = null;
        elapsedMillis = 0;
        midlet = null;
        ready = 0;
        checkSeed0 = 0;
        checkSeed1 = 0;
        checkSeed2 = 0;
        checkSeed3 = 0;
        checkSeed4 = 0;
        checkSeed5 = 0;
        checkSeed6 = 0;
        checkSeed7 = 0;
        checkSeed8 = 0;
        checkSeed9 = 0;
        checkSeed10 = 0;
        checkSeed11 = 0;
        checkSeed12 = 0;
        checkSeed13 = 0;
        checkSeed14 = 0;
        checkSeed15 = 0;
        checkSeed16 = 0;
        checkSeed17 = 0;
        checkSeed18 = 0;
        checkSeed19 = 0;
        cmdText = null;
    }

}
