package app.game;

import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;

public final class ScriptCanvas extends Canvas implements Runnable {

    /**
     * Every game command goes out through this session's gameSession.
     */
    private BotCanvas session;

    /**
     * -1 outside a fight, 0 at fight start, then raised by each "<r>act" batch.
     */
    int round;

    /**
     * The slot fields are -1 until a matching menu line is parsed. Only one digit is ever read
     * into them.
     */
    private int charmSlot;

    private int powerSlot;

    private String accountName;

    private int absorbSlot;

    private String pendingCommand;

    /**
     * Empty means no search in the nearby list is pending. Once set, it stays until a later task
     * replaces it.
     */
    private String targetName;
    private static String[] stringTable;
    private static byte[] data;
    private int decodeIndex = 0;
    private int frameInterval;
    private long frameLimit;
    private static long elapsedMillis;
    private static MIDlet midlet;
    private Image splash;
    /**
     * The first byte a packet must carry in decryptData.
     */
    private byte headerTag = 2;
    /**
     * RC4 permutation; rc4I and rc4J hold the stream position.
     */
    private final byte[] rc4State = new byte[256];
    private int rc4I;
    private int rc4J;
    private int sha1H0;
    private int sha1H1;
    private int sha1H2;
    private int sha1H3;
    private int sha1H4;
    /**
     * Holds a bit count; processBlock adds 512 per block.
     */
    private long byteCount;
    private int bufferLen;
    private byte[] shaBuffer;
    private int[] shaWords;
    /**
     * 0 during the splash; incremented by markReady when the splash ends.
     */
    private static int ready;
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
    public static String scriptText;

    static {
        Static.regClass(3);
        cinitclone();
    }

    public ScriptCanvas(BotCanvas session) {
        // Slots and round start at -1, meaning unknown and not in a fight.
        this.pendingCommand = "";
        this.targetName = "";
        this.session = session;
        this.round = -1;
        this.charmSlot = -1;
        this.powerSlot = -1;
        this.absorbSlot = -1;
    }

    public final void handleMessages(Vector lines) {
        int accountIndex;
        // Each check uses the first line that contains its marker. The checks before "<r>auto 1"
        // never return, so several can act on one batch. From there on, the first matching check
        // that returns ends handling.
        if ((accountIndex = indexOfMessage(lines, "<newacc>")) != -1) {
            String s = (String) lines.elementAt(accountIndex);
            // The line must have a ':' after its '>', or substring throws.
            this.accountName = s.substring(s.indexOf(">") + 1, s.indexOf(":"));
        }
        if (indexOfMessage(lines, "<pmg(i)(c:[~ok]\u786e\u5b9a|)>") != -1) {
            this.session.gameSession.sendLine("ok");
        }
        if (indexOfMessage(lines, "<r>charset") != -1) {
            this.session.gameSession.sendLine(new StringBuffer("sel ").append(Session.characterSlot).toString());
        }
        int titleIndex;
        if ((titleIndex = indexOfMessage(lines, "<title>")) != -1) {
            try {
                String title;
                // The location is everything after the first '>'. A parse failure is swallowed and
                // the previous status stays.
                PlayerStatus.location = (title = (String) lines.elementAt(titleIndex)).substring(title.indexOf(">") + 1);
                this.session.statusText = new StringBuffer("\u4f4d\u7f6e\uff1a").append(PlayerStatus.location).append(" HP\uff1a").append(PlayerStatus.hp).toString();
            } catch (Exception e) {
            }
        }
        int hpIndex;
        if ((hpIndex = indexOfMessage(lines, "<r>lm 10")) != -1) {
            try {
                String hpLine;
                // HP is the text between the first and last comma plus a percent sign: "<r>lm
                // 10,75,x" gives "75%".
                PlayerStatus.hp = new StringBuffer(String.valueOf((hpLine = (String) lines.elementAt(hpIndex)).substring(hpLine.indexOf(",") + 1, hpLine.lastIndexOf(',')))).append("%").toString();
                this.session.statusText = new StringBuffer("\u4f4d\u7f6e\uff1a").append(PlayerStatus.location).append(" HP\uff1a").append(PlayerStatus.hp).toString();
            } catch (Exception e) {
            }
        }
        if (indexOfMessage(lines, "<r>auto 1") != -1) {
            // After these sends the task queue switches to autoMode, and nothing later in this
            // batch runs.
            this.session.gameSession.sendLine("selspl\ncnt\n1 22\ncnt");
            this.session.gameSession.sendLine("petcmd 3");
            this.session.gameSession.sendLine("1");
            BotCanvas owner = this.session;
            owner.roundCount = owner.roundCount + 1;
            this.session.taskQueue.setMode(BotCanvas.autoMode);
            this.session.showStatus("-");
            // Only with autoStopMode 0 is a one-shot task scheduled, 32 seconds later. Each such
            // batch creates its own Timer.
            if (Session.autoStopMode == 0) {
                new Timer().schedule(new AutoAttackTask(this.session, new StopAction()), 32000L);
            }
            Session.connectState = 5L;
            this.finishRound();
            return;
        }
        int serverIndex;
        if ((serverIndex = indexOfMessage(lines, "\u6e38\u620f\u5404\u7ebf\u4e92\u901a")) != -1) {
            Session.connectState = 1L;
            String serverLine;
            int colon = (serverLine = (String) lines.elementAt(serverIndex)).indexOf(":");
            String roleCount;
            // The role count is the text from after the first ':' to two characters before the
            // first '>'. A count of "0" stops here with a status message.
            if ((roleCount = serverLine.substring(colon + 1, serverLine.indexOf(">") - 2)).equals("0")) {
                this.session.showStatus("\u6ca1\u6709\u89d2\u8272\uff0c\u8bf7\u786e\u5b9a\u662f\u5426\u9009\u9519\u670d");
                return;
            }
            if (Session.ready) {
                if (this.accountName == null && this.accountName.equals("") && this.accountName.equals(Session.licenseKey)) {
                    Session.readerStopped = true;
                    return;
                }
                if (this.accountName.equals(Session.licenseKey)) {
                    Session.ready = false;
                }
            }
            // loginScript receives the role count text.
            Session.loginScript = roleCount;
            this.session.refreshView();
            this.session.refreshData();
            return;
        }
        int charmIndex;
        if (Session.petAbsorbMode == 0 && (charmIndex = indexOfMessage(lines, "\u9a6f\u517d\u7075\u7b26")) != -1 && indexOfMessage(lines, "<menu(g:a)>") != -1) {
            try {
                String line;
                String prefix;
                // Slot parse: take the text before the item name, find its last '[', and read the
                // one character after it. "[3]name" gives 3. A two-digit slot yields only its
                // first digit, and a non-digit leaves the old value because the exception is
                // swallowed.
                int bracket = (prefix = (line = (String) lines.elementAt(charmIndex)).substring(0, line.indexOf("\u9a6f\u517d\u7075\u7b26"))).lastIndexOf('[');
                this.charmSlot = Integer.parseInt(prefix.substring(bracket + 1, bracket + 2));
            } catch (Exception e) {
            }
        }
        int bloodIndex;
        // Same parse for bloodItemName. It runs only with battleHealMode not 3, a non-empty name,
        // and a "<menu(g:a)>" line in the same batch.
        if (Session.battleHealMode != 3 && Session.bloodItemName != null && !Session.bloodItemName.equals("") && (bloodIndex = indexOfMessage(lines, Session.bloodItemName)) != -1 && indexOfMessage(lines, "<menu(g:a)>") != -1) {
            try {
                String line;
                String prefix;
                int bracket = (prefix = (line = (String) lines.elementAt(bloodIndex)).substring(0, line.indexOf(Session.bloodItemName))).lastIndexOf('[');
                this.absorbSlot = Integer.parseInt(prefix.substring(bracket + 1, bracket + 2));
            } catch (Exception e) {
            }
        }
        int spiritIndex;
        // Same parse for spiritItemName, and only when skillSlot > 0.
        if (Session.skillSlot > 0 && Session.spiritItemName != null && !Session.spiritItemName.equals("") && (spiritIndex = indexOfMessage(lines, Session.spiritItemName)) != -1 && indexOfMessage(lines, "<menu(g:a)>") != -1) {
            try {
                String line;
                String prefix;
                int bracket = (prefix = (line = (String) lines.elementAt(spiritIndex)).substring(0, line.indexOf(Session.spiritItemName))).lastIndexOf('[');
                this.powerSlot = Integer.parseInt(prefix.substring(bracket + 1, bracket + 2));
            } catch (Exception e) {
            }
        }
        if (indexOfMessage(lines, "<r>fight") != -1) {
            // A new fight restarts the count at 0, so the first "<r>act" makes it 1.
            this.round = 0;
            Object pending = null;
            long startTime = 0L;
            Object result = null;
            currentTime();
            if (Session.skillSlot > 0) {
                // skillSlot is 1-based in settings and 0-based on the wire: skillSlot 3 sends
                // "skill 2 20". A value of 0 disables skills.
                this.session.gameSession.sendLine(new StringBuffer("skill ").append(Session.skillSlot - 1).append(" 20").toString());
                this.session.gameSession.sendLine("peta 20");
            }
            this.session.gameSession.sendLine("eft");
            this.session.showStatus("\u5f00\u59cb\u6218\u6597");
            return;
        }
        if (indexOfMessage(lines, "<r>endfight") != -1) {
            this.session.gameSession.sendLine("eft");
            return;
        }
        if (indexOfMessage(lines, "<pmg>\u672c\u6218\u573a\u5df2\u5173\u95ed") != -1) {
            this.session.gameSession.sendLine(Session.afkMapCode);
            this.session.gameSession.sendLine("yuandiguaji start");
            return;
        }
        if (indexOfMessage(lines, "<r>stop") != -1) {
            this.round = -1;
            this.session.gameSession.sendLine("eft");
            return;
        }
        if (indexOfMessage(lines, "<msg>\u6162\u6162\u5730\u4f60\u7ec8\u4e8e\u53c8\u6709\u4e86\u77e5\u89c9") != -1) {
            if (Session.postBattleHealMode != 5) {
                // postBattleHealMode n sends "eat food" n + 1 times, and 5 turns it off; mode 2
                // sends it three times.
                for (int i = 0; i < Session.postBattleHealMode + 1; ++i) {
                    this.session.gameSession.sendLine("eat food");
                }
            }
            this.finishRound();
        }
        if (indexOfMessage(lines, "<pmg>\u4f60\u5f97\u5230") != -1) {
            // The sends below are spaced by sleeps: 500 ms when lastTeamSlot is 1, otherwise 100
            // ms. An exception skips the remaining steps, but round is still reset and finishRound
            // still runs.
            try {
                Thread.sleep(100L);
                this.session.gameSession.sendLine("eft");
                // With petAbsorbMode 0 and a positive charm slot, that slot is used. With no slot
                // found, or with battleHealMode not 3, only "1 22" and "cnt" are sent.
                if (Session.petAbsorbMode == 0 && this.charmSlot > 0) {
                    this.session.gameSession.sendLine("1 22");
                    this.session.gameSession.sendLine(new StringBuffer(String.valueOf(this.charmSlot)).append(" 0").toString());
                    this.session.gameSession.sendLine("cnt");
                } else if (Session.petAbsorbMode == 0 && this.charmSlot == -1 || Session.battleHealMode != 3) {
                    this.session.gameSession.sendLine("1 22");
                    this.session.gameSession.sendLine("cnt");
                    if (Session.petAbsorbMode == 0 && this.charmSlot == -1) {
                        this.session.showStatus("\u5ba0\u7269\u5438\u7ecf\u8bf7\u5c06\u9a6f\u517d\u7075\u7b26\u653e\u5728\u7b2c\u4e00\u9875");
                    }
                }
                if (Session.skillSlot > 0) {
                    if (Session.lastTeamSlot == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }
                    // A positive powerSlot is used. -1 only shows a status naming spiritItemName,
                    // and 0 does neither.
                    if (this.powerSlot > 0) {
                        this.session.gameSession.sendLine("M5 5\r");
                        this.session.gameSession.sendLine(new StringBuffer(String.valueOf(this.powerSlot)).append(" 0\r").toString());
                    } else if (this.powerSlot == -1) {
                        this.session.showStatus(new StringBuffer("\u52a0\u7cbe\u529b\u8bf7\u5c06").append(Session.spiritItemName).append("\u653e\u5728\u7b2c\u4e00\u9875").toString());
                    }
                }
                if (Session.petHealMode == 0) {
                    if (Session.lastTeamSlot == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }
                    this.session.gameSession.sendLine("Petcmd on\r");
                }
                if (Session.postBattleHealMode != 5) {
                    if (Session.lastTeamSlot == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }
                    for (int i = 0; i < Session.postBattleHealMode + 1; ++i) {
                        this.session.gameSession.sendLine("eat food\r");
                        if (Session.lastTeamSlot == 1) {
                            Thread.sleep(500L);
                        } else {
                            Thread.sleep(100L);
                        }
                    }
                }
            } catch (Exception e) {
            }
            this.round = -1;
            this.finishRound();
            return;
        }
        if (indexOfMessage(lines, "<r>act") != -1) {
            ++this.round;
            if (Session.skillSlot > 0) {
                this.session.gameSession.sendLine(new StringBuffer("skill ").append(Session.skillSlot - 1).append(" 20").toString());
                this.session.gameSession.sendLine("peta 20");
                this.session.gameSession.sendLine("eft");
                try {
                    if (Session.lastTeamSlot == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }
                } catch (Exception e) {
                }
            }
            // Heals every (battleHealMode + 1)-th round, and mode 3 disables healing. Mode 1 heals
            // on rounds 2, 4, 6; mode 0 heals every round. The absorb item is sent only once its
            // slot is known.
            if (Session.battleHealMode != 3 && this.round % (Session.battleHealMode + 1) == 0) {
                if (this.absorbSlot != -1) {
                    this.session.gameSession.sendLine("M5 5\r");
                    this.session.gameSession.sendLine(new StringBuffer(String.valueOf(this.absorbSlot)).append(" n\r").toString());
                    this.session.gameSession.sendLine("2\r");
                }
                if (Session.lastTeamSlot == 1) {
                    try {
                        Thread.sleep(100L);
                    } catch (Exception e) {
                    }
                }
                if (Session.petHealMode == 0) {
                    this.session.gameSession.sendLine("Petcmd on\r");
                }
            }
            this.session.showStatus(new StringBuffer("\u7b2c").append(this.round).append("\u56de\u5408\u7ed3\u675f").toString());
            return;
        }
        int menuIndex;
        // While autoPlay is set, any line containing "<menu" ends handling here. The later checks
        // that look for "<menu(g:a)>" lines therefore act only with autoPlay off.
        if ((menuIndex = indexOfMessage(lines, "<menu")) != -1 && Session.autoPlay) {
            String line;
            String[] parts = StringUtil.split(line = (String) lines.elementAt(menuIndex), "|");
            Vector items = new Vector();
            // Part 0 is the text before the first '|' and is skipped. Every other part must
            // contain ']', or fields[1] is missing and this throws uncaught.
            for (int i = 1; i < parts.length; ++i) {
                String[] item = new String[2];
                String[] fields = StringUtil.split(parts[i], "]");
                item[0] = fields[1];
                int controlPos;
                if ((controlPos = item[0].indexOf('\u0018')) != -1) {
                    item[0] = item[0].substring(0, controlPos);
                }
                int bracketPos;
                if ((bracketPos = item[0].indexOf('[')) != -1) {
                    item[0] = item[0].substring(0, bracketPos);
                }
                item[1] = fields[0].substring(fields[0].indexOf('[') + 1);
                if (fields.length > 2) {
                    String command = item[1];
                    item[1] = new StringBuffer(String.valueOf(command)).append(" 0").toString();
                } else if (fields[1].endsWith("n")) {
                    String command = item[1];
                    item[1] = new StringBuffer(String.valueOf(command)).append(" n").toString();
                }
                items.addElement(item);
            }
            this.session.showMenu(items);
            return;
        }
        if (indexOfMessage(lines, "<pmg>\u4f60\u5f97\u5230asdfg") != -1) {
            this.session.gameSession.sendLine(Session.afkMapCode);
            this.session.gameSession.sendLine("yuandiguaji start");
            return;
        }
        if (indexOfMessage(lines, "<r>fu2 <pmg>\u8fd9") != -1) {
            this.session.gameSession.sendLine("award 66");
            return;
        }
        if (indexOfMessage(lines, "<r>fu2 <pmg>\u4f60") != -1) {
            this.session.gameSession.sendLine("award 36");
            return;
        }
        if (indexOfMessage(lines, "<r>fu2 <pmg>\u8fd0") != -1) {
            this.session.gameSession.sendLine("award 27");
            return;
        }
        if (indexOfMessage(lines, "<r>fu2 <pmg>\u53d1") != -1) {
            this.session.gameSession.sendLine("award 20");
            return;
        }
        if (indexOfMessage(lines, "<pmg>\u8fd9\u91cc\u6ca1\u6709\u5176\u4ed6\u73a9\u5bb6") != -1) {
            Session.autoPlay = false;
        }
        if (indexOfMessage(lines, "<pmg(c:[ch]\u88c5\u5907|[cl]\u53d6\u6d88)(g:c)") != -1) {
            Vector choices;
            (choices = new Vector()).addElement(new String[]{"\u88c5\u5907", "ch"});
            choices.addElement(new String[]{"\u53d6\u6d88", "cl"});
            this.session.showMenu(choices);
        }
        // This task loop runs only while running is set with spareCounter 2.
        if (Session.running && Session.spareCounter == 2) {
            if (indexOfMessage(lines, "<pmg>\u4f60\u5f97\u5230") != -1 && indexOfMessage(lines, "\u7ecf\u9a8c") != -1) {
                this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
                return;
            }
            if (indexOfMessage(lines, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
                this.sendCommands("npc 1005 0|yes|yes");
                return;
            }
            if (indexOfMessage(lines, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
                try {
                    // The call blocks for 20 seconds before sending "5", and no other lines are
                    // handled meanwhile.
                    Thread.sleep(20000L);
                } catch (Exception e) {
                }
                this.session.gameSession.sendLine("5");
                return;
            }
            int nearbyIndex;
            // Runs only while a targetName is set. A missing target shows a message and stops.
            // Otherwise the character after the last '[' before the name is the slot, sent as
            // "<slot> h".
            if (!this.targetName.equals("") && (nearbyIndex = indexOfMessage(lines, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
                String nearby;
                int targetPos;
                if ((targetPos = (nearby = (String) lines.elementAt(nearbyIndex)).indexOf(this.targetName)) == -1) {
                    this.session.showMessage(new StringBuffer("\u8be5\u5730\u56fe\u6ca1\u6709").append(this.targetName).toString(), 65535);
                    this.session.repaint();
                    return;
                }
                String prefix;
                String slot = (prefix = nearby.substring(0, targetPos)).substring(prefix.lastIndexOf('[') + 1, prefix.lastIndexOf('[') + 2);
                this.session.gameSession.sendLine(new StringBuffer(String.valueOf(slot)).append(" h").toString());
                return;
            }
            int taskIndex;
            // The first matching item wins. Each match replaces targetName and moves to that map
            // and position.
            if ((taskIndex = indexOfMessage(lines, "<pmg")) != -1) {
                String task = (String) lines.elementAt(taskIndex);
                if (this.tryMapMove(task, "\u72d0\u76ae\u888d", "\u536b\u620e\u5b88\u5907", "mapds/xx", 126)) {
                    return;
                }
                if (this.tryMapMove(task, "\u72d0\u76ae\u8033\u5957", "\u536b\u620e\u4f50\u9886", "mapds/xx", 126)) {
                    return;
                }
                if (this.tryMapMove(task, "\u767d\u7fbd\u7f28", "\u536b\u620e\u6b63\u884c\u5b98", "mapds/xx", 113)) {
                    return;
                }
                if (this.tryMapMove(task, "\u91d1\u8155\u8f6e", "\u6a2a\u5c71\u6b63\u5c06", "mapds/xx", 104)) {
                    return;
                }
                if (this.tryMapMove(task, "\u7ea2\u7fbd\u7f28", "\u536b\u620e\u53c2\u9886", "mapds/xx", 155)) {
                    return;
                }
                if (this.tryMapMove(task, "\u725b\u76ae\u7532", "\u6a2a\u5c71\u5de6\u884c\u5b98", "mapds/xx", 131)) {
                    return;
                }
                if (this.tryMapMove(task, "\u725b\u76ae\u9774", "\u6a2a\u5c71\u53c2\u9886", "mapds/xx", 132)) {
                    return;
                }
                if (this.tryMapMove(task, "\u8c61\u7259\u4f69", "\u4e1c\u8425\u638c\u65d7", "mapds/xx", 139)) {
                    return;
                }
                if (this.tryMapMove(task, "\u864e\u7eb9\u5f13", "\u536b\u620e\u7763\u519b", "mapds/xx", 112)) {
                    return;
                }
                if (this.tryMapMove(task, "\u9576\u7389\u8170\u5e26", "\u4e1c\u8425\u7763\u519b", "mapds/xx", 149)) {
                    return;
                }
                if (this.tryMapMove(task, "\u91ce\u732a\u76ae\u7532", "\u4e1c\u8425\u90fd\u536b", "mapds/xx", 140)) {
                    return;
                }
                if (this.tryMapMove(task, "\u9e7f\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u638c\u65d7", "mapds/xx", 131)) {
                    return;
                }
                if (this.tryMapMove(task, "\u7d2b\u91d1\u7532", "\u4e1c\u8425\u6807\u7edf", "mapds/xx", 151)) {
                    return;
                }
                if (this.tryMapMove(task, "\u9f99\u7eb9\u5f13", "\u6a2a\u5c71\u526f\u5c06", "mapds/xx", 104)) {
                    return;
                }
                if (this.tryMapMove(task, "\u9ed1\u7fbd\u7f28", "\u536b\u620e\u90fd\u536b", "mapds/xx", 155)) {
                    return;
                }
                if (this.tryMapMove(task, "\u7389\u67c4\u77ed\u5200", "\u4e1c\u8425\u5b88\u5907", "mapds/xx", 149)) {
                    return;
                }
                if (this.tryMapMove(task, "\u72ee\u7eb9\u5f13", "\u6a2a\u5c71\u6807\u7edf", "mapds/xx", 136)) {
                    return;
                }
                if (this.tryMapMove(task, "\u9752\u94dc\u7532", "\u6a2a\u5c71\u4f50\u9886", "mapds/xx", 142)) {
                    return;
                }
                if (this.tryMapMove(task, "\u8c82\u76ae\u888d", "\u536b\u620e\u53f3\u884c\u5b98", "mapds/xx", 155)) {
                    return;
                }
                if (this.tryMapMove(task, "\u8c79\u7eb9\u5f13", "\u536b\u620e\u5de6\u884c\u5b98", "mapds/xx", 154)) {
                    return;
                }
                if (this.tryMapMove(task, "\u767d\u94f6\u5934\u76d4", "\u536b\u620e\u638c\u65d7", "mapds/xx", 113)) {
                    return;
                }
                if (this.tryMapMove(task, "\u718a\u76ae\u888d", "\u4e1c\u8425\u6b63\u884c\u5b98", "mapds/xx", 139)) {
                    return;
                }
                if (this.tryMapMove(task, "\u9752\u7389\u73af", "\u6a2a\u5c71\u7763\u519b", "mapds/xx", 136)) {
                    return;
                }
                if (this.tryMapMove(task, "\u9752\u94dc\u5934\u76d4", "\u6a2a\u5c71\u5b88\u5907", "mapds/xx", 142)) {
                    return;
                }
                if (this.tryMapMove(task, "\u67cf\u6728\u7bad\u7b52", "\u536b\u620e\u6b63\u5c06", "mapds/xx", 154)) {
                    return;
                }
                if (this.tryMapMove(task, "\u767d\u94f6\u7532", "\u536b\u620e\u526f\u5c06", "mapds/xx", 154)) {
                    return;
                }
                if (this.tryMapMove(task, "\u8c61\u7259\u73af", "\u4e1c\u8425\u6b63\u5c06", "mapds/xx", 153)) {
                    return;
                }
                if (this.tryMapMove(task, "\u725b\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u90fd\u536b", "mapds/xx", 132)) {
                    return;
                }
                if (this.tryMapMove(task, "\u725b\u76ae\u7bad\u7b52", "\u6a2a\u5c71\u53f3\u884c\u5b98", "mapds/xx", 132)) {
                    return;
                }
                if (this.tryMapMove(task, "\u7f8a\u76ae\u888d", "\u4e1c\u8425\u53f3\u884c\u5b98", "mapds/xx", 140)) {
                    return;
                }
                if (this.tryMapMove(task, "\u91d1\u67c4\u77ed\u5200", "\u536b\u620e\u54e8\u5b98", "mapds/xx", 159)) {
                    return;
                }
                if (this.tryMapMove(task, "\u9a6c\u9769\u9774", "\u6a2a\u5c71\u6b63\u884c\u5b98", "mapds/xx", 131)) {
                    return;
                }
                if (this.tryMapMove(task, "\u5939\u81c2\u888d", "\u536b\u620e\u6807\u7edf", "mapds/xx", 112)) {
                    return;
                }
                if (this.tryMapMove(task, "\u7d2b\u91d1\u5934\u76d4", "\u4e1c\u8425\u54e8\u5b98", "mapds/xx", 151)) {
                    return;
                }
                if (this.tryMapMove(task, "\u8c61\u7259\u7bad\u7b52", "\u4e1c\u8425\u526f\u5c06", "mapds/xx", 153)) {
                    return;
                }
                if (this.tryMapMove(task, "\u94dc\u67c4\u77ed\u5200", "\u6a2a\u5c71\u54e8\u5b98", "mapds/xx", 136)) {
                    return;
                }
                if (this.tryMapMove(task, "\u94f6\u9f20\u76ae\u888d", "\u4e1c\u8425\u4f50\u9886", "mapds/xx", 149)) {
                    return;
                }
                if (this.tryMapMove(task, "\u91ce\u732a\u76ae\u9774", "\u4e1c\u8425\u53c2\u9886", "mapds/xx", 140)) {
                    return;
                }
                if (this.tryMapMove(task, "\u7f8a\u76ae\u8033\u5957", "\u4e1c\u8425\u5de6\u884c\u5b98", "mapds/xx", 153)) {
                    return;
                }
            }
        }
        if (Session.running && Session.spareCounter == 1) {
            if (indexOfMessage(lines, "\u4e70\u4e0b\u4e86") != -1) {
                this.session.gameSession.sendLine("cnt");
                this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
                return;
            }
            if (indexOfMessage(lines, "<pmg>\u4f60\u5f97\u5230") != -1 && indexOfMessage(lines, "\u7ecf\u9a8c") != -1) {
                this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
                return;
            }
            if (indexOfMessage(lines, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
                this.sendCommands("npc 1000 1|yes");
                return;
            }
            // Same 20-second block as in the other mode.
            if (indexOfMessage(lines, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
                try {
                    Thread.sleep(20000L);
                } catch (Exception e) {
                }
                this.session.gameSession.sendLine("5");
                return;
            }
            int nearbyIndex;
            if (!this.targetName.equals("") && (nearbyIndex = indexOfMessage(lines, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
                String nearby;
                int targetPos;
                if ((targetPos = (nearby = (String) lines.elementAt(nearbyIndex)).indexOf(this.targetName)) == -1) {
                    this.session.showMessage(new StringBuffer("\u8be5\u5730\u56fe\u6ca1\u6709").append(this.targetName).toString(), 65535);
                    this.session.repaint();
                    return;
                }
                String prefix;
                String slot = (prefix = nearby.substring(0, targetPos)).substring(prefix.lastIndexOf('[') + 1, prefix.lastIndexOf('[') + 2);
                this.session.gameSession.sendLine(new StringBuffer(String.valueOf(slot)).append(" h").toString());
                return;
            }
            int taskIndex;
            if ((taskIndex = indexOfMessage(lines, "<pmg")) != -1) {
                String task;
                // Task lines without this character are ignored.
                if ((task = (String) lines.elementAt(taskIndex)).indexOf("\u5e2e") == -1) {
                    return;
                }
                // Items are matched by substring, so a name that contains another must be tested
                // first. That is why the numbered and sized variants come before their plain
                // forms. A task that matches nothing falls through to the message at the end.
                if (task.indexOf("\u8fbd\u56fd\u8863\u6599") != -1) {
                    this.executeTask("map move mapds/jz 110|npc 1001 j|5 2");
                    return;
                }
                if (task.indexOf("\u5927\u5305\u56de\u795e\u6563") != -1) {
                    this.executeTask("map move mapds/ys 102|t l 5005|npc 1000 j|4 2");
                    return;
                }
                if (task.indexOf("\u6756\u953b\u9020\u914d\u65b9\u4e8c") != -1) {
                    this.executeTask("map move mapds/jiz 145|npc 1000 j|1 2");
                    return;
                }
                if (task.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.executeTask("map move mapds/jiz 145|npc 1000 j|3 2");
                    return;
                }
                if (task.indexOf("\u4e2d\u5305\u91d1\u521b\u836f") != -1) {
                    this.executeTask("map move mapds/jz 103|t l 8003|npc 1000 j|3 2");
                    return;
                }
                if (task.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.executeTask("map move mapds/jiz 145|npc 1000 j|6 2");
                    return;
                }
                if (task.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.executeTask("map move mapds/jiz 145|npc 1000 j|7 2");
                    return;
                }
                if (task.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.executeTask("map move mapds/jiz 145|npc 1000 j|8 2");
                    return;
                }
                if (task.indexOf("\u5e3d\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.executeTask("map move mapds/jiz 145|npc 1000 j|4 2");
                    return;
                }
                if (task.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.executeTask("map move mapds/jiz 145|npc 1000 j|5 2");
                    return;
                }
                if (task.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
                    this.executeTask("map move mapds/jz 110|t l 12005|npc 1000 j|8 2");
                    return;
                }
                if (task.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.executeTask("map move mapds/jiz 145|npc 1000 j|2 2");
                    return;
                }
                if (task.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
                    this.executeTask("map move mapds/jz 110|t l 12005|npc 1000 j|9 2");
                    return;
                }
                if (task.indexOf("\u4e2d\u5305\u56de\u795e\u6563") != -1) {
                    this.executeTask("map move mapds/jd 100|t l 12004|npc 1000 j|4 2");
                    return;
                }
                if (task.indexOf("\u5927\u5305\u91d1\u521b\u836f") != -1) {
                    this.executeTask("map move mapds/ys 102|t l 5005|npc 1000 j|1 2");
                    return;
                }
                if (task.indexOf("\u7092\u6817") != -1) {
                    this.executeTask("map move mapds/jz 110|npc 1001 j|1 2");
                    return;
                }
                if (task.indexOf("\u841d\u535c") != -1) {
                    this.executeTask("map move mapds/jz 110|npc 1001 j|3 2");
                    return;
                }
                if (task.indexOf("\u7434\u684c") != -1) {
                    this.executeTask("map move mapds/jz 110|npc 1001 j|4 2");
                    return;
                }
                if (task.indexOf("\u9999\u56ca") != -1) {
                    this.executeTask("map move mapds/jz 110|npc 1001 j|6 2");
                    return;
                }
                if (task.indexOf("\u955c\u5b50") != -1) {
                    this.executeTask("map move mapds/jz 110|npc 1001 j|7 2");
                    return;
                }
                if (task.indexOf("\u94c1\u77f3") != -1) {
                    this.executeTask("map move mapds/jz 110|npc 1001 j|8 2");
                    return;
                }
                if (task.indexOf("\u88e4\u5b50\u6a21\u5177") != -1) {
                    this.executeTask("map move mapds/jz 110|t l 12005|npc 1000 j|5 2");
                    return;
                }
                if (task.indexOf("\u8863\u670d\u6a21\u5177") != -1) {
                    this.executeTask("map move mapds/jz 110|t l 12005|npc 1000 j|6 2");
                    return;
                }
                if (task.indexOf("\u62a4\u8155\u6a21\u5177") != -1) {
                    this.executeTask("map move mapds/jz 110|t l 5007|npc 1000 j|4 2");
                    return;
                }
                if (task.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.executeTask("map move mapds/jz 110|t l 5007|npc 1000 j|5 2");
                    return;
                }
                if (task.indexOf("\u91d1\u521b\u836f") != -1) {
                    this.executeTask("map move mapds/jz 103|t l 8003|npc 1000 j|1 2");
                    return;
                }
                if (task.indexOf("\u56de\u795e\u6563") != -1) {
                    this.executeTask("map move mapds/jz 103|t l 8003|npc 1000 j|2 2");
                    return;
                }
                if (task.indexOf("\u72fc\u70df\u7c89") != -1) {
                    this.executeTask("map move mapds/jz 103|t l 8003|npc 1000 j|5 2");
                    return;
                }
                if (task.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.executeTask("map move mapds/jz 103|t l 5009|npc 1000 j|5 2");
                    return;
                }
                if (task.indexOf("\u91d1\u94b1\u9556") != -1) {
                    this.executeTask("map move mapds/ys 102|t l 5004|npc 1000 j|5 2");
                    return;
                }
                if (task.indexOf("\u50b2\u5929\u56fe\u7eb8\u5305") != -1) {
                    this.executeTask("map move mapds/yzdn 123|npc 1009 j|1 2");
                    return;
                }
                if (task.indexOf("\u7ea2\u7ef8\u5e03") != -1) {
                    this.executeTask("map move mapds/dm 100|npc 1002 j|3 2");
                    return;
                }
                if (task.indexOf("\u6b8b\u9633\u5e26") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1002 j|3 2");
                    return;
                }
                if (task.indexOf("\u7d2b\u8272\u989c\u6599") != -1) {
                    this.executeTask("map move mapds/yzxn 101|npc 1003 j|8 2");
                    return;
                }
                if (task.indexOf("\u68a8\u82b1\u9152") != -1) {
                    this.executeTask("map move mapds/jd 114|npc 1001 j|1 2");
                    return;
                }
                if (task.indexOf("\u6756\u7c7b\u56fe\u7eb8\u5305") != -1) {
                    this.executeTask("map move mapds/yzdn 123|npc 1009 j|6 2");
                    return;
                }
                if (task.indexOf("\u94c1\u89c2\u97f3") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1001 j|1 2");
                    return;
                }
                if (task.indexOf("\u660e\u6708\u8155") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1002 j|5 2");
                    return;
                }
                if (task.indexOf("\u5fa1\u82d1\u7389\u82bd") != -1) {
                    this.executeTask("map move mapds/qz 123|npc 1000 j|4 2");
                    return;
                }
                if (task.indexOf("\u4e4c\u9f99\u8336") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1001 j|2 2");
                    return;
                }
                if (task.indexOf("\u5973\u513f\u7ea2") != -1) {
                    this.executeTask("map move mapds/jd 114|npc 1001 j|4 2");
                    return;
                }
                if (task.indexOf("\u7389\u697c\u601d\u6625\u56fe") != -1) {
                    this.executeTask("map move mapds/yzxn 101|npc 1003 j|6 2");
                    return;
                }
                if (task.indexOf("\u8ffd\u547d\u7f57\u715e") != -1) {
                    // Named targets set targetName and travel with executeTaskWait. The
                    // nearby-list check above then picks their slot.
                    this.targetName = "\u8ffd\u547d\u7f57\u715e";
                    this.executeTaskWait("map move mapds/dc 105");
                    return;
                }
                if (task.indexOf("\u7164\u70ad") != -1) {
                    this.executeTask("map move mapds/jinz 122|t l 5007|npc 1000 j|2 2");
                    return;
                }
                if (task.indexOf("\u9f99\u51e4\u82f1\u534e") != -1) {
                    this.executeTask("map move mapds/qz 123|npc 1000 j|5 2");
                    return;
                }
                if (task.indexOf("\u7389\u6e05\u5e86\u4e91") != -1) {
                    this.executeTask("map move mapds/dc 103|t l 5001|npc 1000 j|4 2");
                    return;
                }
                if (task.indexOf("\u7487\u7391\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
                    this.executeTask("map move mapds/yzdn 123|npc 1009 j|4 2");
                    return;
                }
                if (task.indexOf("\u7487\u7391\u56fe\u7eb8\u5305") != -1) {
                    this.executeTask("map move mapds/yzdn 123|npc 1009 j|3 2");
                    return;
                }
                if (task.indexOf("\u767d\u83dc") != -1) {
                    this.executeTask("map move mapds/duz 115|npc 1000 j|4 2");
                    return;
                }
                if (task.indexOf("\u70e4\u9e2d") != -1) {
                    this.executeTask("map move mapdl/dljc 115|npc 1004 j|1 2");
                    return;
                }
                if (task.indexOf("\u5584\u9610\u4fe1\u4f7f") != -1) {
                    this.targetName = "\u5584\u9610\u4fe1\u4f7f";
                    this.executeTaskWait("map move mapdl/sc 124");
                    return;
                }
                if (task.indexOf("\u5b5f\u7f3a\u5fb7") != -1) {
                    this.targetName = "\u5b5f\u7f3a\u5fb7";
                    this.executeTaskWait("map move mapdl/zhx 112");
                    return;
                }
                if (task.indexOf("\u8d5b\u6bd2\u86c7") != -1) {
                    this.targetName = "\u8d5b\u6bd2\u86c7";
                    this.executeTaskWait("map move mapdl/zhx 117");
                    return;
                }
                if (task.indexOf("\u542b\u7f9e\u8349") != -1) {
                    // Kill tasks do not touch targetName.
                    this.executeKillTask("map move mapdl/zhx 129");
                    return;
                }
                if (task.indexOf("\u9a6c\u5c41\u82cf") != -1) {
                    this.targetName = "\u9a6c\u5c41\u82cf";
                    this.executeTaskWait("map move mapdl/zhx 131");
                    return;
                }
                if (task.indexOf("\u4ed9\u5ba2\u6765") != -1) {
                    this.executeKillTask("map move mapdl/zhx 133");
                    return;
                }
                if (task.indexOf("\u8d5b\u960e\u7f57") != -1) {
                    this.targetName = "\u8d5b\u960e\u7f57";
                    this.executeTaskWait("map move mapdl/zhx 123");
                    return;
                }
                if (task.indexOf("\u9ec4\u8001\u864e") != -1) {
                    this.targetName = "\u9ec4\u8001\u864e";
                    this.executeTaskWait("map move mapdl/zhx 104");
                    return;
                }
                if (task.indexOf("\u6d77\u68e0\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/zhx 129");
                    return;
                }
                if (task.indexOf("\u675c\u9e43\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/tch 142");
                    return;
                }
                if (task.indexOf("\u7261\u4e39\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/zhx 130");
                    return;
                }
                if (task.indexOf("\u4ee3\u4ee3\u82b1") != -1) {
                    this.executeKillTask("map move mapds/cz 153");
                    return;
                }
                if (task.indexOf("\u90d3\u57ce\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u90d3\u57ce\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/yc 341");
                    return;
                }
                if (task.indexOf("\u4f9d\u7c73\u82b1") != -1) {
                    this.executeKillTask("map move mapds/mz 105");
                    return;
                }
                if (task.indexOf("\u6d4e\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6d4e\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/jz 133");
                    return;
                }
                if (task.indexOf("\u4e1c\u5e73\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u4e1c\u5e73\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/dp 111");
                    return;
                }
                if (task.indexOf("\u9ec4\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u9ec4\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/huz 144");
                    return;
                }
                if (task.indexOf("\u91d1\u5408") != -1) {
                    this.executeKillTask("map move mapds/mz 147");
                    return;
                }
                if (task.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.executeTask("map move mapds/yzxb 103|npc 1000 j|2 2");
                    return;
                }
                if (task.indexOf("\u4e07\u6625\u94f6\u53f6") != -1) {
                    this.executeTask("map move mapds/dc 103|t l 5001|npc 1000 j|3 2");
                    return;
                }
                if (task.indexOf("\u50b2\u5929\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
                    this.executeTask("map move mapds/yzdn 123|npc 1009 j|2 2");
                    return;
                }
                if (task.indexOf("\u6885\u82b1\u9774") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1002 j|4 2");
                    return;
                }
                if (task.indexOf("\u5f84\u5c71\u8336") != -1) {
                    this.executeTask("map move mapds/qz 123|npc 1000 j|1 2");
                    return;
                }
                if (task.indexOf("\u9f99\u51e4\u70db") != -1) {
                    this.executeTask("map move mapds/yzxn 101|npc 1003 j|9 2");
                    return;
                }
                if (task.indexOf("\u540c\u5fc3\u7ed3") != -1) {
                    this.executeTask("map move mapds/yg 102|npc 1005 j|1 2");
                    return;
                }
                if (task.indexOf("\u9999\u7247") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1001 j|3 2");
                    return;
                }
                if (task.indexOf("\u5fa1\u98ce\u8863") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1002 j|1 2");
                    return;
                }
                if (task.indexOf("\u94c1\u83b2\u5b50") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1005 j|1 2");
                    return;
                }
                if (task.indexOf("\u9774\u5b50\u78e8\u5177") != -1) {
                    this.executeTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                    return;
                }
                if (task.indexOf("\u79e6\u697c\u978b") != -1) {
                    this.executeTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                    return;
                }
                if (task.indexOf("\u5996\u9053\u9676\u5e72") != -1) {
                    this.targetName = "\u5996\u9053\u9676\u5e72";
                    this.executeTaskWait("map move mapds/dc 103");
                    return;
                }
                if (task.indexOf("\u5408\u6b22") != -1) {
                    this.executeKillTask("map move mapds/huz 141");
                    return;
                }
                if (task.indexOf("\u6800\u5b50\u82b1") != -1) {
                    this.executeKillTask("map move mapds/dz 124");
                    return;
                }
                if (task.indexOf("\u9633\u8c37\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u9633\u8c37\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/yg 104");
                    return;
                }
                if (task.indexOf("\u6c82\u6c34\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6c82\u6c34\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/ys 118");
                    return;
                }
                if (task.indexOf("\u626c\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u626c\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/yzxb 116");
                    return;
                }
                if (task.indexOf("\u9633\u955c") != -1) {
                    this.executeTask("map move mapds/yzxn 101|npc 1003 j|7 2");
                    return;
                }
                if (task.indexOf("\u6ca7\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6ca7\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/chz 105");
                    return;
                }
                if (task.indexOf("\u78a7\u87ba\u6625") != -1) {
                    this.executeTask("map move mapds/qz 123|npc 1000 j|2 2");
                    return;
                }
                if (task.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.executeTask("map move mapds/yzxb 103|npc 1000 j|1 2");
                    return;
                }
                if (task.indexOf("\u8944\u9633\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u8944\u9633\u6076\u5e08\u7237";
                    this.executeTaskWait("map move mapds/xy 120");
                    return;
                }
                if (task.indexOf("\u7389\u5170\u82b1") != -1) {
                    this.executeKillTask("map move mapds/dz 129");
                    return;
                }
                if (task.indexOf("\u84df\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u84df\u5dde\u6076\u5e08\u7237";
                    this.executeTaskWait("map move mapds/jiz 142");
                    return;
                }
                if (task.indexOf("\u9a6c\u5170") != -1) {
                    this.executeKillTask("map move mapds/dz 107");
                    return;
                }
                if (task.indexOf("\u767b\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u767b\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/dz 109");
                    return;
                }
                if (task.indexOf("\u51e4\u4ed9\u82b1") != -1) {
                    this.executeKillTask("map move mapds/mz 148");
                    return;
                }
                if (task.indexOf("\u6708\u5b63\u82b1") != -1) {
                    this.executeKillTask("map move mapds/dz 112");
                    return;
                }
                if (task.indexOf("\u526a\u5200") != -1) {
                    this.executeTask("map move mapds/qz 117|npc 1004 j|7 2");
                    return;
                }
                if (task.indexOf("\u7476\u6c60\u9152") != -1) {
                    this.executeTask("map move mapds/jz 110|t l 8005|npc 1000 j|2 2");
                    return;
                }
                if (task.indexOf("\u9774\u5b50\u6a21\u5177") != -1) {
                    this.executeTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                    return;
                }
                if (task.indexOf("\u72ec\u773c\u5f20") != -1) {
                    this.targetName = "\u72ec\u773c\u5f20";
                    this.executeTaskWait("map move mapdl/zhx 125");
                    return;
                }
                if (task.indexOf("\u65e0\u8d56\u9648\u4e09") != -1) {
                    this.targetName = "\u65e0\u8d56\u9648\u4e09";
                    this.executeTaskWait("map move mapdl/zhx 122");
                    return;
                }
                if (task.indexOf("\u5047\u548c\u5c1a\u6d2a\u5fd7") != -1) {
                    this.targetName = "\u5047\u548c\u5c1a\u6d2a\u5fd7";
                    this.executeTaskWait("map move mapds/dc 123");
                    return;
                }
                if (task.indexOf("\u5939\u7af9\u6843") != -1) {
                    this.executeKillTask("map move mapdl/tch 145");
                    return;
                }
                if (task.indexOf("\u970d\u91d1\u521a") != -1) {
                    this.targetName = "\u970d\u91d1\u521a";
                    this.executeTaskWait("map move mapdl/zhx 102");
                    return;
                }
                if (task.indexOf("\u6ee1\u5929\u661f") != -1) {
                    this.executeKillTask("map move mapdl/tch 145");
                    return;
                }
                if (task.indexOf("\u5b59\u963f\u9f20") != -1) {
                    this.targetName = "\u5b59\u963f\u9f20";
                    this.executeTaskWait("map move mapdl/zhx 103");
                    return;
                }
                if (task.indexOf("\u540a\u949f\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/tch 133");
                    return;
                }
                if (task.indexOf("\u5723\u8bde\u7ea2") != -1) {
                    this.executeKillTask("map move mapdl/tch 142");
                    return;
                }
                if (task.indexOf("\u9e21\u86cb\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/sc 124");
                    return;
                }
                if (task.indexOf("\u7c73\u9152") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1004 j|1 2");
                    return;
                }
                if (task.indexOf("\u6076\u68cd\u91d1\u72d0") != -1) {
                    this.executeTask("map move mapdl/zhx 100|npc 1000 h");
                    return;
                }
                if (task.indexOf("\u975e\u6d32\u83ca") != -1) {
                    this.executeKillTask("map move mapdl/dlsc 103");
                    return;
                }
                if (task.indexOf("\u541b\u5c71\u94f6\u9488") != -1) {
                    this.executeTask("map move mapds/qz 123|npc 1000 j|3 2");
                    return;
                }
                if (task.indexOf("\u5200\u7c7b\u56fe\u7eb8\u5305") != -1) {
                    this.executeTask("map move mapds/yzdn 123|npc 1009 j|5 2");
                    return;
                }
                if (task.indexOf("\u79e6\u697c\u9774") != -1) {
                    this.executeTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                    return;
                }
                if (task.indexOf("\u661f\u8fb0\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/sc 131");
                    return;
                }
                if (task.indexOf("\u73ab\u7470\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/sc 131");
                    return;
                }
                if (task.indexOf("\u5251\u5170") != -1) {
                    this.executeKillTask("map move mapdl/sc 126");
                    return;
                }
                if (task.indexOf("\u4ed9\u4eba\u638c") != -1) {
                    this.executeKillTask("map move mapdl/dlsc 159");
                    return;
                }
                if (task.indexOf("\u9ad8\u5e9c\u4e03\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u4e03\u91d1\u521a";
                    this.executeTaskWait("map move mapdl/dljc 115");
                    return;
                }
                if (task.indexOf("\u5218\u9f3b\u6d95") != -1) {
                    this.targetName = "\u5218\u9f3b\u6d95";
                    this.executeTaskWait("map move mapdl/zhx 124");
                    return;
                }
                if (task.indexOf("\u77f3\u69b4\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/tch 141");
                    return;
                }
                if (task.indexOf("\u6756\u6a21\u5177") != -1) {
                    this.executeTask("map move mapds/dc 104|t l 5001|npc 1000 j|3 2");
                    return;
                }
                if (task.indexOf("\u5200\u6a21\u5177") != -1) {
                    this.executeTask("map move mapds/dc 104|t l 5001|npc 1000 j|2 2");
                    return;
                }
                if (task.indexOf("\u51cc\u4e91\u51a0") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1002 j|2 2");
                    return;
                }
                if (task.indexOf("\u83ca\u82b1\u9152") != -1) {
                    this.executeTask("map move mapds/tc 105|npc 1004 j|3 2");
                    return;
                }
                if (task.indexOf("\u77ed\u62a4\u8155") != -1) {
                    this.executeTask("map move mapds/jz 110|t l 5007|npc 1000 j|6 2");
                    return;
                }
                if (task.indexOf("\u52ff\u5fd8\u8349") != -1) {
                    this.executeKillTask("map move mapdl/dljc 103");
                    return;
                }
                if (task.indexOf("\u90ed\u4e8c\u6d41\u5b50") != -1) {
                    this.targetName = "\u90ed\u4e8c\u6d41\u5b50";
                    this.executeTaskWait("map move mapds/dc 122");
                    return;
                }
                if (task.indexOf("\u87f9\u722a") != -1) {
                    this.executeKillTask("map move mapdl/dlsc 103");
                    return;
                }
                if (task.indexOf("\u9ad8\u5e9c\u516b\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u516b\u91d1\u521a";
                    this.executeTaskWait("map move mapdl/dljc 138");
                    return;
                }
                if (task.indexOf("\u80ed\u8102\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/dlsc 157");
                    return;
                }
                if (task.indexOf("\u9ad8\u5e9c\u516d\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u516d\u91d1\u521a";
                    this.executeTaskWait("map move mapdl/dljc 100");
                    return;
                }
                if (task.indexOf("\u9ad8\u5e9c\u56db\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u56db\u91d1\u521a";
                    this.executeTaskWait("map move mapdl/dljc 141");
                    return;
                }
                if (task.indexOf("\u9ad8\u5e9c\u4e94\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u4e94\u91d1\u521a";
                    this.executeTaskWait("map move mapdl/dljc 144");
                    return;
                }
                if (task.indexOf("\u7aef\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u7aef\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/duz 131");
                    return;
                }
                if (task.indexOf("\u6f6d\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6f6d\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/tz 145");
                    return;
                }
                if (task.indexOf("\u6a31\u82b1") != -1) {
                    this.executeKillTask("map move mapds/cz 130");
                    return;
                }
                if (task.indexOf("\u675c\u5a1f\u82b1") != -1) {
                    this.executeKillTask("map move mapds/tz 120");
                    return;
                }
                if (task.indexOf("\u56db\u5b63\u7af9") != -1) {
                    this.executeKillTask("map move mapds/tz 161");
                    return;
                }
                if (task.indexOf("\u6728\u5170\u82b1") != -1) {
                    this.executeKillTask("map move mapds/cz 149");
                    return;
                }
                if (task.indexOf("\u6c5f\u9675\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6c5f\u9675\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/jl 161");
                    return;
                }
                if (task.indexOf("\u591c\u4e01\u9999") != -1) {
                    this.executeKillTask("map move mapds/tz 158");
                    return;
                }
                if (task.indexOf("\u9648\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u9648\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/cz 154");
                    return;
                }
                if (task.indexOf("\u8944\u9633\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u8944\u9633\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/xy 108");
                    return;
                }
                if (task.indexOf("\u4e5d\u91cc\u9999") != -1) {
                    this.executeKillTask("map move mapds/cz 143");
                    return;
                }
                if (task.indexOf("\u534e\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u534e\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/hz 126");
                    return;
                }
                if (task.indexOf("\u84df\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u84df\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/jiz 151");
                    return;
                }
                if (task.indexOf("\u5e7f\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u5e7f\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/gz 125");
                    return;
                }
                if (task.indexOf("\u4e01\u9999\u82b1") != -1) {
                    this.executeKillTask("map move mapds/tz 161");
                    return;
                }
                if (task.indexOf("\u7d2b\u7f57\u5170") != -1) {
                    this.executeKillTask("map move mapds/dc 124");
                    return;
                }
                if (task.indexOf("\u865e\u7f8e\u4eba") != -1) {
                    this.executeKillTask("map move mapds/dz 100");
                    return;
                }
                if (task.indexOf("\u6885\u82b1") != -1) {
                    this.executeKillTask("map move mapds/dz 105");
                    return;
                }
                if (task.indexOf("\u5e7f\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u5e7f\u5dde\u6076\u5e08\u7237";
                    this.executeTaskWait("map move mapds/gz 167");
                    return;
                }
                if (task.indexOf("\u5b5f\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u5b5f\u5dde\u5730\u5934\u86c7";
                    this.executeTaskWait("map move mapds/mz 107");
                    return;
                }
                if (task.indexOf("\u7f8e\u4eba\u8549") != -1) {
                    this.executeKillTask("map move mapds/dz 103");
                    return;
                }
                if (task.indexOf("\u9648\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u9648\u5dde\u6076\u5e08\u7237";
                    this.executeTaskWait("map move mapds/cz 116");
                    return;
                }
                if (task.indexOf("\u7aef\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u7aef\u5dde\u6076\u5e08\u7237";
                    this.executeTaskWait("map move mapds/duz 105");
                    return;
                }
                if (task.indexOf("\u534e\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u534e\u5dde\u6076\u5e08\u7237";
                    this.executeTaskWait("map move mapds/hz 122");
                    return;
                }
                if (task.indexOf("\u9ec4\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u9ec4\u5dde\u6076\u5e08\u7237";
                    this.executeTaskWait("map move mapds/huz 160");
                    return;
                }
                if (task.indexOf("\u7275\u725b") != -1) {
                    this.executeKillTask("map move mapds/dz 131");
                    return;
                }
                if (task.indexOf("\u6842\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/dl 127");
                    return;
                }
                if (task.indexOf("\u8fce\u6625\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/dl 124");
                    return;
                }
                if (task.indexOf("\u674e\u5bb6\u72e0\u5974") != -1) {
                    this.targetName = "\u674e\u5bb6\u72e0\u5974";
                    this.executeTaskWait("map move mapds/dc 121");
                    return;
                }
                if (task.indexOf("\u7c73\u5170") != -1) {
                    this.executeKillTask("map move mapds/la 114");
                    return;
                }
                if (task.indexOf("\u8309\u8389\u82b1") != -1) {
                    this.executeKillTask("map move mapds/tz 156");
                    return;
                }
                if (task.indexOf("\u9ed1\u5fc3\u674e\u4e8c") != -1) {
                    this.targetName = "\u9ed1\u5fc3\u674e\u4e8c";
                    this.executeTaskWait("map move mapds/dc 115");
                    return;
                }
                if (task.indexOf("\u7206\u7af9\u82b1") != -1) {
                    this.executeKillTask("map move mapds/tz 135");
                    return;
                }
                if (task.indexOf("\u5468\u6bd2\u874e") != -1) {
                    this.targetName = "\u5468\u6bd2\u874e";
                    this.executeTaskWait("map move mapds/dc 102");
                    return;
                }
                if (task.indexOf("\u5b8b\u960e\u738b") != -1) {
                    this.targetName = "\u5b8b\u960e\u738b";
                    this.executeTaskWait("map move mapds/dc 101");
                    return;
                }
                if (task.indexOf("\u7d2b\u85e4") != -1) {
                    this.executeKillTask("map move mapds/tz 161");
                    return;
                }
                if (task.indexOf("\u8537\u8587\u82b1") != -1) {
                    this.executeKillTask("map move mapds/tz 135");
                    return;
                }
                if (task.indexOf("\u9999\u6c34\u8349") != -1) {
                    this.executeKillTask("map move mapds/la 125");
                    return;
                }
                if (task.indexOf("\u66fc\u9640\u7f57") != -1) {
                    this.executeKillTask("map move mapds/la 122");
                    return;
                }
                if (task.indexOf("\u5b5f\u5dde\u9003\u72af\u4e19") != -1) {
                    this.targetName = "\u5b5f\u5dde\u9003\u72af\u4e19";
                    this.executeTaskWait("map move mapds/mz 117");
                    return;
                }
                if (task.indexOf("\u718f\u8863\u8349") != -1) {
                    this.executeKillTask("map move mapdl/dljc 112");
                    return;
                }
                if (task.indexOf("\u79cb\u6d77\u68e0") != -1) {
                    this.executeKillTask("map move mapdl/dljc 168");
                    return;
                }
                if (task.indexOf("\u5b5f\u5dde\u9003\u72af\u7532") != -1) {
                    this.targetName = "\u5b5f\u5dde\u9003\u72af\u7532";
                    this.executeTaskWait("map move mapds/mz 114");
                    return;
                }
                if (task.indexOf("\u5b5f\u5dde\u9003\u72af\u4e01") != -1) {
                    this.targetName = "\u5b5f\u5dde\u9003\u72af\u4e01";
                    this.executeTaskWait("map move mapds/mz 193");
                    return;
                }
                if (task.indexOf("\u5929\u7afa\u8475") != -1) {
                    this.executeKillTask("map move mapdl/dljc 114");
                    return;
                }
                if (task.indexOf("\u9ad8\u5e9c\u5927\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u5927\u91d1\u521a";
                    this.executeTaskWait("map move mapdl/dljc 122");
                    return;
                }
                if (task.indexOf("\u9ad8\u5e9c\u4e8c\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u4e8c\u91d1\u521a";
                    this.executeTaskWait("map move mapdl/dljc 107");
                    return;
                }
                if (task.indexOf("\u8d75\u5927\u9a97\u5b50") != -1) {
                    this.targetName = "\u8d75\u5927\u9a97\u5b50";
                    this.executeTaskWait("map move mapds/dc 104");
                    return;
                }
                if (task.indexOf("\u5b5f\u5dde\u9003\u72af\u4e59") != -1) {
                    this.targetName = "\u5b5f\u5dde\u9003\u72af\u4e59";
                    this.executeTaskWait("map move mapds/mz 116");
                    return;
                }
                if (task.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.executeTask("map move mapds/jz 110|t l 12005|npc 1000 j|7 2");
                    return;
                }
                if (task.indexOf("\u7d2b\u8346\u82b1") != -1) {
                    this.executeKillTask("map move mapdl/dl 103");
                    return;
                }
                if (task.indexOf("\u9ad8\u5e9c\u4e09\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u4e09\u91d1\u521a";
                    this.executeTaskWait("map move mapdl/dljc 113");
                    return;
                }
                if (task.indexOf("\u767e\u91cc\u9999") != -1) {
                    this.executeKillTask("map move mapdl/dljc 104");
                    return;
                }
                // Reached only when no entry matched.
                this.session.showMessage("\u4efb\u52a1\u5e93\u4e2d\u65e0\u6b64\u4efb\u52a1\u6570\u636e\uff0c\u91cd\u65b0\u5237\u65b0\u4efb\u52a1\uff01\u82e5\u4efb\u52a1\u5df2\u63a5\uff0c\u8bf7\u5148\u624b\u52a8\u5b8c\u6210\u540e\u518d\u7ee7\u7eed", 65535);
                this.session.repaint();
            }
        }
    }

    // Index of the first line containing the marker, or -1.
    private static int indexOfMessage(Vector lines, String marker) {
        int loc = -1;
        for (int i = 0; i < lines.size(); ++i) {
            int found;
            if ((found = ((String) lines.elementAt(i)).indexOf(marker)) != -1) {
                loc = i;
                break;
            }
        }
        return loc;
    }

    private void executeTask(String commands) {
        // pendingCommand holds the chain only while it is being sent, then goes back to "".
        this.pendingCommand = commands;
        this.session.showMessage("\u6267\u884c\u4efb\u52a1.....", 65535);
        this.session.repaint();
        this.sendCommands(this.pendingCommand);
        this.pendingCommand = "";
    }

    private void executeTaskWait(String commands) {
        // A final "5" step follows the move.
        this.pendingCommand = new StringBuffer(String.valueOf(commands)).append("|5").toString();
        this.session.showMessage("\u6267\u884c\u4efb\u52a1.....", 65535);
        this.session.repaint();
        this.sendCommands(this.pendingCommand);
        this.pendingCommand = "";
    }

    private void executeKillTask(String commands) {
        // Empty parts between separators send nothing but still wait one sendDelay each, so they
        // act as pauses before "kill".
        this.pendingCommand = new StringBuffer(String.valueOf(commands)).append("|||kill").toString();
        this.session.showMessage("\u6267\u884c\u4efb\u52a1.....", 65535);
        this.session.repaint();
        this.sendCommands(this.pendingCommand);
        this.pendingCommand = "";
    }

    private boolean tryMapMove(String task, String item, String target, String map, int position) {
        // Returns true only when item occurs in task. Only then are targetName replaced and two
        // lines sent.
        boolean moved = false;
        if (task.indexOf(item) != -1) {
            this.targetName = target;
            this.session.gameSession.sendLine(new StringBuffer("map move ").append(map).append(" ").append(position).toString());
            this.session.gameSession.sendLine("5");
            moved = true;
        }
        return moved;
    }

    // Sends each '|'-separated command, pausing between them.
    private void sendCommands(String commands) {
        try {
            // Waits sendDelay before the first part and after every part, so n parts take n + 1
            // waits; two parts with sendDelay 200 take 600 ms.
            Thread.sleep(Session.sendDelay);
        } catch (Exception e) {
        }
        String[] parts = StringUtil.split(commands, "|");
        for (int i = 0; i < parts.length; ++i) {
            String part;
            // Null or empty parts are skipped but still wait.
            if ((part = parts[i]) != null && !part.equals("")) {
                this.session.gameSession.sendLine(parts[i]);
            }
            try {
                Thread.sleep(Session.sendDelay);
            } catch (Exception e) {
            }
        }
    }

    private void finishRound() {
        // In spareCounter mode 1, a "cnt" and a one-second wait come before that mode's command
        // chain. Mode 2 resends its own chain directly.
        if (Session.running && Session.spareCounter == 1) {
            this.session.gameSession.sendLine("cnt");
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
            this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
            return;
        } else if (Session.running && Session.spareCounter == 2) {
            this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
            return;
        } else {
            if (Session.paused || Session.running) {
                // Otherwise this acts only with a positive lastLoginTime: it sleeps that many
                // milliseconds, then sends "kill" when paused and "kill npc" when running. Both
                // can be sent.
                if (Session.lastLoginTime > 0) {
                    try {
                        Thread.sleep(Session.lastLoginTime);
                    } catch (Exception e) {
                    }
                    if (Session.paused) {
                        this.session.gameSession.sendLine("kill");
                    }
                    if (Session.running) {
                        this.session.gameSession.sendLine("kill npc");
                    }
                }
            }
            return;
        }
    }

    private void initRc4(byte[] key) {
        // Standard RC4 key schedule. The key bytes are signed, but the & 255 after the sum gives
        // the same index as unsigned arithmetic. The key must not be empty, or i % key.length
        // divides by zero.
        for (int i = 0; i < 256; i += 1) {
            this.rc4State[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i += 1) {
            int next = ((j + this.rc4State[i]) + key[i % key.length]) & 255;
            byte swap = this.rc4State[i];
            this.rc4State[i] = this.rc4State[next];
            this.rc4State[next] = swap;
            j = next;
        }
        // Resets the stream position, so the next rc4Crypt starts at the beginning of the
        // keystream.
        this.rc4I = 0;
        this.rc4J = 0;
    }

    private static final int hashString(String text) {
        // The bytes come from the platform default encoding, so non-ASCII text may hash
        // differently between devices.
        byte[] bytes = text.getBytes();
        int hash = 147;
        try {
            int length = bytes.length;
            // Walks from the last byte to the first, computing hash = (hash * 147) ^ byte with
            // sign-extended bytes and wrapping int overflow. An empty string returns 147.
            while (length > 0) {
                length--;
                hash = hash * 147 ^ bytes[length];
            }
            return hash;
        } catch (Exception e) {
            return hash;
        }
    }

    public static long currentTime() {
        long time;
        // Returns 0 until the splash has finished and ready is at least 1.
        if (ready >= 1) {
            time = System.currentTimeMillis();
        } else {
            time = 0L;
        }
        return time;
    }

    public static InputStream openResource(Class owner, String name) {
        InputStream stream;
        // Before ready reaches 1 this returns null for every name.
        if (ready >= 1) {
            if (owner != null) {
                stream = owner.getResourceAsStream(name);
            } else {
                // With no owner class, a leading "/" is added so the lookup is absolute from the
                // root.
                if (!name.startsWith("/")) {
                    name = new StringBuffer().append("/").append(name).toString();
                }
                stream = "".getClass().getResourceAsStream(name);
            }
        } else {
            stream = null;
        }
        return stream;
    }

    private String decodeString(String text) {
        char[] chars = new char[text.length()];
        text.getChars(0, text.length(), chars, 0);
        int key = 0;
        for (int i = 0; i < chars.length; i += 1) {
            // Subtraction binds before XOR, so each char becomes (c - 1) XOR i, where i is its
            // index. The first char is only decremented, since XOR with 0 changes nothing. The
            // output has the same length as the input.
            chars[i] = (char) (chars[i] - 1 ^ key++);
        }
        return new String(chars);
    }

    private void rc4Crypt(byte[] input, int inOffset, byte[] output, int outOffset, int length) {
        // The indices live in fields so consecutive calls continue one keystream. Two calls on the
        // two halves of a buffer give the same bytes as one call on the whole.
        int i = this.rc4I;
        int j = this.rc4J;
        for (int n = 0; n < length; n += 1) {
            int next = (i + 1) & 255;
            j = (j + this.rc4State[next]) & 255;
            byte swap = this.rc4State[next];
            this.rc4State[next] = this.rc4State[j];
            this.rc4State[j] = swap;
            // Each input byte is read before its output slot is written, so input and output may
            // be the same array at the same offset.
            output[outOffset + n] = (byte) ((input[inOffset + n])
                    ^ this.rc4State[(this.rc4State[next] + this.rc4State[j]) & 255]);
            i = next;
        }
        this.rc4I = i;
        this.rc4J = j;
    }

    private final void initSha1() {
        // These are the standard SHA-1 initial values H0 to H3.
        this.sha1H0 = 1732584193;
        this.sha1H1 = -271733879;
        this.sha1H2 = -1732584194;
        this.sha1H3 = 271733878;
        this.sha1H4 = 0;
        this.byteCount = 0L;
        this.bufferLen = 0;
        this.sha1H4 = -1009589776;
        // The 64-byte buffer holds one partial block, and the 80 ints are the SHA-1 message
        // schedule.
        this.shaBuffer = new byte[64];
        this.shaWords = new int[80];
    }

    private static void writeInt(byte[] buffer, int offset, int value) {
        // Big-endian write of four bytes; readInt reverses it.
        buffer[offset] = (byte) (value >>> 24);
        buffer[offset + 1] = (byte) (value >>> 16);
        buffer[offset + 2] = (byte) (value >>> 8);
        buffer[offset + 3] = (byte) value;
    }

    private void processBlock(byte[] block, int offset) {
        int[] w = this.shaWords;
        int i = 0;
        // The block's first 16 words are read big-endian. Only the top byte skips the & 255 mask,
        // because the shift by 24 pushes its sign bits out.
        while (i < 16) {
            w[i] = ((block[offset] << 24) | ((block[offset + 1] & 255) << 16) | ((block[offset + 2] & 255) << 8)
                    | (block[offset + 3] & 255));
            i += 1;
            offset += 4;
        }
        // The schedule expansion rotates left by one, as SHA-1 requires.
        for (int t = 16; t < 80; t += 1) {
            int x = (((w[t - 3] ^ w[t - 8]) ^ w[t - 14]) ^ w[t - 16]);
            w[t] = (x << 1) | (x >>> 31);
        }
        int a = this.sha1H0;
        int b = this.sha1H1;
        int c = this.sha1H2;
        int d = this.sha1H3;
        int e = this.sha1H4;
        int t;
        for (t = 0; t < 20; t += 1) {
            // Rounds 0 to 19 use the choose function and the constant 0x5A827999.
            int temp = (((((a << 5) | (a >>> 27)) + ((b & c) | ((~b) & d))) + e) + w[t]) + 1518500249;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
        }
        while (t < 40) {
            // Rounds 20 to 39 use parity and 0x6ED9EBA1.
            int temp = (((((a << 5) | (a >>> 27)) + (b ^ c ^ d)) + e) + w[t]) + 1859775393;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
            t += 1;
        }
        while (t < 60) {
            // Rounds 40 to 59 use majority and 0x8F1BBCDC, which is negative as an int and so
            // written as a subtraction.
            int temp = (((((a << 5) | (a >>> 27)) + ((b & c) | (b & d) | (c & d))) + e) + w[t]) - 1894007588;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
            t += 1;
        }
        while (t < 80) {
            // Rounds 60 to 79 use parity and 0xCA62C1D6, also negative as an int.
            int temp = (((((a << 5) | (a >>> 27)) + (b ^ c ^ d)) + e) + w[t]) - 899497514;
            e = d;
            d = c;
            c = (b << 30) | (b >>> 2);
            b = a;
            a = temp;
            t += 1;
        }
        this.sha1H0 += a;
        this.sha1H1 += b;
        this.sha1H2 += c;
        this.sha1H3 += d;
        this.sha1H4 += e;
        // This counts bits, not bytes: one 64-byte block adds 512. sha1Finish relies on that unit.
        this.byteCount += 512L;
    }

    private final void sha1Finish(byte[] out, int offset) {
        byte[] buffer = this.shaBuffer;
        if (buffer != null) {
            int pos = this.bufferLen;
            // byteCount already counts bits, because processBlock adds 512 per block, so only the
            // buffered bytes are converted here. For example, 27 buffered bytes and no full block
            // give 216 bits.
            long bits = (this.byteCount + (pos << 3));
            // Padding follows SHA-1: a 0x80 byte, zeros up to byte 56, then the 64-bit big-endian
            // bit count in bytes 56 to 63.
            buffer[pos++] = (byte) 128;
            // If fewer than 8 bytes remain after the 0x80 byte, the length cannot fit. This block
            // is then zero-filled and processed, and the length goes into an extra block. A pos of
            // exactly 56 still fits.
            if (pos > 56) {
                while (pos < 64) {
                    buffer[pos++] = (byte) 0;
                }
                this.processBlock(buffer, 0);
                pos = 0;
            }
            while (pos < 56) {
                buffer[pos++] = (byte) 0;
            }
            writeInt(buffer, 56, (int) (bits >> 32));
            writeInt(buffer, 60, (int) bits);
            this.processBlock(buffer, 0);
            // With the buffers dropped, a repeat call only re-emits the stored hash. Any further
            // sha1Update needs initSha1 first.
            this.shaBuffer = null;
            this.shaWords = null;
        }
        // The digest is the five state words written big-endian, 20 bytes starting at offset.
        writeInt(out, offset, this.sha1H0);
        writeInt(out, offset + 4, this.sha1H1);
        writeInt(out, offset + 8, this.sha1H2);
        writeInt(out, offset + 12, this.sha1H3);
        writeInt(out, offset + 16, this.sha1H4);
    }

    private final byte[] sha1Digest() {
        byte[] digest = new byte[20];
        this.sha1Finish(digest, 0);
        return digest;
    }

    private final void sha1Update(byte[] input, int offset, int length) {
        // A partly filled buffer is topped up first. If the input cannot fill it, everything falls
        // through to the copy at the end. Example: with bufferLen 60 and 10 input bytes, 4 bytes
        // complete one block and 6 are left buffered.
        if (this.bufferLen > 0) {
            int free = 64 - this.bufferLen;
            if (length >= free) {
                System.arraycopy(input, offset, this.shaBuffer, this.bufferLen, free);
                this.processBlock(this.shaBuffer, 0);
                this.bufferLen = 0;
                offset += free;
                length -= free;
            }
        }
        // Whole 64-byte blocks are hashed straight from the input without copying.
        while (length >= 64) {
            this.processBlock(input, offset);
            offset += 64;
            length -= 64;
        }
        // Here length is below 64 - bufferLen, so the copy stays inside the buffer.
        System.arraycopy(input, offset, this.shaBuffer, this.bufferLen, length);
        this.bufferLen += length;
    }

    public static Displayable getCurrentDisplay() {
        // Returns null before ready, and also when nothing is current.
        Displayable current = (Display.getDisplay(midlet).getCurrent() == null) ? null
                : ((ready < 1) ? null : Display.getDisplay(midlet).getCurrent());
        return current;
    }

    private void markReady() {
        // ready is a counter, but every reader only tests ready >= 1, so extra calls behave the
        // same as one.
        ready += 1;
    }

    private static int readInt(byte[] buffer, int offset) {
        // Big-endian 32-bit read. Every byte is masked so its sign bits don't spread. Four bytes
        // must exist from offset.
        int value = ((((((buffer[offset] & 255) << 24) | ((buffer[offset + 1] & 255) << 16)) | ((buffer[offset + 2] & 255)
                << 8)) | (buffer[offset + 3] & 255)));
        return value;
    }

    // Decrypts a tagged RC4 payload keyed by SHA-1 and verifies its trailing SHA-1 checksum.
    private byte[] decryptData(byte[] key, byte[] packet) {
        // Packet layout: byte 0 must equal headerTag, bytes 1 to 7 are hashed with the key, and
        // everything from byte 8 on is RC4 ciphertext. The 36-byte minimum covers the 8-byte
        // header, the 8-byte size and marker prefix, and the 20-byte trailing digest, so a 36-byte
        // packet carries an empty payload. Any layout or digest mismatch throws
        // IllegalArgumentException.
        int length = packet.length;
        if (length >= 36 && packet[0] == this.headerTag) {
            this.initSha1();
            // The RC4 key is the 20-byte SHA-1 of packet bytes 1 to 7 followed by the caller's
            // key. The same key with a different header therefore yields a different keystream.
            this.sha1Update(packet, 1, 7);
            this.sha1Update(key, 0, key.length);
            this.initRc4(this.sha1Digest());
            // The plaintext is length - 8 bytes long. For a 3020-byte packet that is 3012 bytes:
            // the last 20 hold the digest and the 2992 before them are covered by it.
            byte[] plain = new byte[length - 8];
            this.rc4Crypt(packet, 8, plain, 0, length - 8);
            // initSha1 must run again here. sha1Finish dropped the buffers, and the check digest
            // has to start from fresh state.
            this.initSha1();
            // The check digest covers the 8 header bytes as sent plus the decrypted bytes before
            // the trailing 20. A change to either the header or the ciphertext is caught.
            this.sha1Update(packet, 0, 8);
            this.sha1Update(plain, 0, length - 28);
            byte[] digest = this.sha1Digest();
            // All 20 bytes must match. The first difference throws before any size field is read.
            for (int i = 0; i < 20; i += 1) {
                if (digest[i] != plain[(length - 28) + i]) {
                    throw new IllegalArgumentException();
                }
            }
            // The decrypted prefix holds a big-endian size, then a marker that must be -1 (all
            // bits set).
            int size = readInt(plain, 0);
            int marker = readInt(plain, 4);
            // The result is sized by the stored size, not by the packet. The copy below throws if
            // size is smaller than length - 36. If size is larger, the bytes past length - 36 stay
            // zero. For a 3020-byte packet the payload is 2984 bytes.
            byte[] result = new byte[size];
            if (marker == -1) {
                System.arraycopy(plain, 8, result, 0, length - 36);
                return result;
            }
            throw new IllegalArgumentException();
        }
        throw new IllegalArgumentException();
    }

    private byte[] loadData() {
        byte[] result;
        try {
            // The 16-byte key is built from two 8-byte halves. Each decoded string must give at
            // least 8 bytes in the default encoding, or the copy throws and null is returned.
            byte[] key = new byte[16];
            String part = this.decodeString("95;b2>81");
            byte[] bytes = part.getBytes();
            System.arraycopy(bytes, 0, key, 0, 8);
            part = this.decodeString("ge52gb23");
            bytes = part.getBytes();
            System.arraycopy(bytes, 0, key, 8, 8);
            // Any failure ends as null, including a rejected layout or digest in decryptData.
            result = this.decryptData(key, data);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    private void initResources() {
        try {
            // Decrypted layout: bytes 0 to 79 hold 20 big-endian ints, one per stringTable slot,
            // and the image data starts at byte 80.
            data = loadData();
            int offset = 0;
            for (int i = 0; i < stringTable.length; i += 1) {
                // Each slot first holds the int's decimal text. PAINT later replaces that text
                // with its decodeString form, one slot per paint.
                stringTable[i] = new StringBuffer().append("").append(readInt(data, offset)).toString();
                offset += 4;
            }
            // The image runs from byte 80 to the end of the decrypted buffer.
            this.splash = Image.createImage(data, 80, data.length - 80);
            // The static buffer is not read again once the image exists.
            data = null;
            if (this.splash == null) {
                midlet.notifyDestroyed();
            }
        } catch (Exception e) {
            // A null result from loadData fails in readInt and lands here, so any decrypt failure
            // ends the MIDlet.
            data = null;
            midlet.notifyDestroyed();
        }
    }

    private static final void DrawEffect(Graphics graphics, String text, int x, int y) {
        // The text is drawn four times in black, one pixel off in each direction, then once in
        // white on top, which gives an outlined label. Anchor 20 is TOP | LEFT.
        graphics.setColor(0);
        graphics.drawString(text, x, y - 1, 20);
        graphics.drawString(text, x - 1, y, 20);
        graphics.drawString(text, x + 1, y, 20);
        graphics.drawString(text, x, y + 1, 20);
        graphics.setColor(16777215);
        graphics.drawString(text, x, y, 20);
    }

    public void shutdown() throws Exception {
        ((AdvdMenulet) midlet).reinitialize();
        ((AdvdMenulet) midlet).reloadAndShow();
    }

    private void update() {
    }

    public ScriptCanvas(MIDlet owner, int mode) {
        // 64 ms per frame and a 2048 ms budget give 32 shown frames, about two seconds when each
        // frame takes under 64 ms.
        this.frameInterval = 64;
        this.frameLimit = 2048L;
        // elapsedMillis is static, so each new instance restarts the shared count that run and the
        // guard checks read.
        elapsedMillis = 0L;
        midlet = owner;
        // Resources are loaded before the canvas becomes current, so the first paint already has
        // the image.
        this.initResources();
        Display.getDisplay(midlet).setCurrent(this);
    }

    public void run() {
        // The budget counts frames, not wall time: every shown frame adds exactly frameInterval,
        // whether it slept or ran long. Frames while the canvas is hidden add nothing.
        while (elapsedMillis < this.frameLimit) {
            if (this.isShown()) {
                long start = System.currentTimeMillis();
                this.update();
                this.repaint();
                this.serviceRepaints();
                int spent = (int) (System.currentTimeMillis() - start);
                // Sleeps only for what is left of the 64 ms slot.
                if (spent < this.frameInterval) {
                    try {
                        Thread.sleep(this.frameInterval - spent);
                    } catch (Exception e) {
                    }
                    elapsedMillis += this.frameInterval;
                } else {
                    elapsedMillis += this.frameInterval;
                }
            }
        }
        // ready rises only after the budget is spent. That is what enables currentTime,
        // openResource and getCurrentDisplay.
        this.markReady();
        try {
            // shutdown casts the MIDlet to AdvdMenulet. Any exception there is swallowed and the
            // thread ends.
            this.shutdown();
        } catch (Exception e) {
        }
    }

    public void start4() {
        // run sleeps between frames, so it needs its own thread.
        new Thread(this).start();
    }

    public void PAINT(Graphics graphics) {
        // Drawing happens only before ready; after that, PAINT draws nothing.
        if (ready < 1) {
            // One stringTable slot is decoded per paint, so all 20 are done only after 20 paints.
            // decodeIndex only rises, so no slot is decoded twice.
            if (this.decodeIndex < 20) {
                stringTable[this.decodeIndex] = this.decodeString(stringTable[this.decodeIndex]);
                this.decodeIndex += 1;
            }
            graphics.setColor(0);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            graphics.setColor(16777215);
            if (this.splash != null) {
                // Anchor 3 is HCENTER | VCENTER, which centres the image on the canvas.
                graphics.drawImage(this.splash, this.getWidth() / 2, this.getHeight() / 2, 3);
            }
        }
    }

    public static void cinitclone() {
        checkConst0 = 1788025160;
        checkConst1 = 2041371898;
        checkConst2 = 1333439271;
        checkConst3 = -304436274;
        checkConst4 = 3172254;
        checkConst5 = 19526;
        checkConst6 = 239146200;
        checkConst7 = -1239697730;
        checkConst8 = 333655046;
        checkConst9 = 239146200;
        checkConst10 = -779149751;
        checkConst11 = -1620181059;
        checkConst12 = -779149751;
        checkConst13 = -93731927;
        checkConst14 = 183730398;
        checkConst15 = 1760009450;
        checkConst16 = 1402502940;
        checkConst17 = 456141970;
        checkConst18 = -1938690742;
        checkConst19 = 1610905478;
        // 20 slots, matching the 20 ints at the start of the decrypted data.
        stringTable = new String[20];
        // The packet is read into a fixed 3020-byte buffer. A failure to open or read the resource
        // is swallowed, and decryptData later rejects the buffer unless byte 0 equals headerTag.
        data = new byte[3020];
        ready = 0;
        Object empty = null;
        byte[] buffer = new byte[3020];
        try {
            String base = "";
            InputStream stream = base.getClass().getResourceAsStream("/_bb");
            stream.read(data);
            stream.close();
        } catch (Exception e) {
        }
    }

    public static boolean checkGuard12() {
        // True when the slot's hash, minus elapsedMillis, differs from the stored constant. The
        // subtraction is done in long, since elapsedMillis is long.
        return (checkConst12 != hashString(stringTable[12]) - elapsedMillis);
    }

    public static boolean checkGuard17() {
        return (checkConst17 != hashString(stringTable[17]) - elapsedMillis);
    }

    public static boolean checkGuard18() {
        return (checkConst18 != hashString(stringTable[18]) - elapsedMillis);
    }

    public static void clears() {
        // Resets all static state. Afterwards stringTable is null, so the guard checks and a
        // pre-ready PAINT throw until cinitclone runs again.
        ScriptCanvas.stringTable = null;
        ScriptCanvas.data = null;
        ScriptCanvas.elapsedMillis = 0;
        ScriptCanvas.midlet = null;
        ScriptCanvas.ready = 0;
        ScriptCanvas.checkConst0 = 0;
        ScriptCanvas.checkConst1 = 0;
        ScriptCanvas.checkConst2 = 0;
        ScriptCanvas.checkConst3 = 0;
        ScriptCanvas.checkConst4 = 0;
        ScriptCanvas.checkConst5 = 0;
        ScriptCanvas.checkConst6 = 0;
        ScriptCanvas.checkConst7 = 0;
        ScriptCanvas.checkConst8 = 0;
        ScriptCanvas.checkConst9 = 0;
        ScriptCanvas.checkConst10 = 0;
        ScriptCanvas.checkConst11 = 0;
        ScriptCanvas.checkConst12 = 0;
        ScriptCanvas.checkConst13 = 0;
        ScriptCanvas.checkConst14 = 0;
        ScriptCanvas.checkConst15 = 0;
        ScriptCanvas.checkConst16 = 0;
        ScriptCanvas.checkConst17 = 0;
        ScriptCanvas.checkConst18 = 0;
        ScriptCanvas.checkConst19 = 0;
        ScriptCanvas.scriptText = null;
    }
}
