package app.netclient;

import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;

public final class AutoPlayCanvas extends Canvas implements Runnable {
    private MainCanvas game;
    private byte magicByte = 2;
    private String pendingCommand;
    private String accountName;
    private int talismanSlot;
    private int spiritSlot;
    private int itemSlot;
    int roundCount;
    private String targetMap;
    private final byte[] rc4Box = new byte[256];
    private int rc4I, rc4J;

    // SHA-1 state
    private int sha1H0, sha1H1, sha1H2, sha1H3, sha1H4;
    private long sha1ByteCount;
    private byte[] sha1Buffer;
    private int sha1BufferLength;
    private int[] sha1Words;

    private int frameDelay;
    private long runLimit;
    private static long elapsedTime = 0;
    private static MIDlet midlet = null;
    private Image splashImage;
    private int paintCount = 0;

    private static int initState = 0;

    private static String[] stringTable;
    private static int expectedConst0;
    private static long expectedConst1;
    private static int expectedConst2;
    private static long expectedConst3;
    private static int expectedConst4;
    private static long expectedConst5;
    private static int expectedConst6;
    private static long expectedConst7;
    private static int expectedConst8;
    private static long expectedConst9;
    private static int expectedConst10;
    private static long expectedConst11;
    private static int expectedHash12;  // index 12
    private static long expectedConst13;
    private static int expectedConst14;
    private static long expectedConst15;
    private static int expectedConst16;
    private static long expectedHash17;
    private static int expectedHash18;  // index 18
    private static long expectedConst19;
    private static byte[] data;

    private void onFrame() {
        // Called every frame from run()
    }

    @Override
    public void run() {
        while (elapsedTime < runLimit) {
            if (isShown()) {
                long frameStart = System.currentTimeMillis();
                onFrame();
                repaint();
                serviceRepaints();
                int frameTime = (int) (System.currentTimeMillis() - frameStart);
                if (frameTime < frameDelay) {
                    try {
                        Thread.sleep(frameDelay - frameTime);
                    } catch (Exception e) {
                    }
                    elapsedTime += frameDelay;
                } else {
                    elapsedTime += frameDelay;
                }
            }
        }
        incrementInitState();
        try {
            shutdownMenulet();
        } catch (Exception e) {
        }
    }



    @Override
    public void PAINT(Graphics g) {
        if (initState >= 1) {
            return;
        }
        if (paintCount < 20) {
            stringTable[paintCount] = decodeString(stringTable[paintCount]);
            ++paintCount;
        }
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        if (splashImage != null) {
            g.drawImage(splashImage, getWidth() / 2, getHeight() / 2, 3);
        }
    }



    public void start3() {
        new Thread(this).start();
    }

    public AutoPlayCanvas(MainCanvas game) {
        pendingCommand = "";
        targetMap = "";
        this.game = game;
        roundCount = -1;
        talismanSlot = -1;
        spiritSlot = -1;
        itemSlot = -1;
    }



    /**
     * Handles auto-play mode message processing: login, map movement, combat, items, events.
     */
    public final void handleMessages(Vector messages) {
        int msgIndex = -1;

        // Handle new account notification
        msgIndex = indexOfMessage(messages, "<newacc>");
        if (msgIndex != -1) {
            String msg = (String) messages.elementAt(msgIndex);
            accountName = msg.substring(msg.indexOf(">") + 1, msg.indexOf(":"));
        }

        // Auto-confirm dialog
        msgIndex = indexOfMessage(messages, "<pmg(i)(c:[~ok]\u786e\u5b9a|)>");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine("ok");
        }

        // Character selection prompt
        msgIndex = indexOfMessage(messages, "<r>charset");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine("sel " + Settings.battleMode);
        }

        // Update position from <title> tag
        msgIndex = indexOfMessage(messages, "<title>");
        if (msgIndex != -1) {
            try {
                String msg = (String) messages.elementAt(msgIndex);
                PlayerInfo.position = msg.substring(msg.indexOf(">") + 1);
                game.title = "\u4f4d\u7f6e\uff1a" + PlayerInfo.position + " HP\uff1a" + PlayerInfo.hp;
            } catch (Exception e) {
            }
        }

        // Update HP from <r>lm 10 response
        msgIndex = indexOfMessage(messages, "<r>lm 10");
        if (msgIndex != -1) {
            try {
                String msg = (String) messages.elementAt(msgIndex);
                int comma = msg.indexOf(",");
                int lastComma = msg.lastIndexOf(44);
                PlayerInfo.hp = String.valueOf(msg.substring(comma + 1, lastComma)) + "%";
                game.title = "\u4f4d\u7f6e\uff1a" + PlayerInfo.position + " HP\uff1a" + PlayerInfo.hp;
            } catch (Exception e) {
            }
        }

        // "<r>auto 1": set up automatic battle and resume
        msgIndex = indexOfMessage(messages, "<r>auto 1");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine("selspl\ncnt\n1 22\ncnt");
            game.gameClient.enqueueLine("petcmd 3");
            game.gameClient.enqueueLine("1");
            ++game.connectionState;
            game.textItem.setText(MainCanvas.sendCommand);
            game.addColoredMessage("-");
            if (Settings.autoReconnectEnabled == 0) {
                Timer reconnectTimer = new Timer();
                reconnectTimer.schedule(new ReconnectTask(game, new LoginCallback()), 32000L);
            }
            Settings.justBattled = 5L;
            afterBattleWait();
            return;
        }

        // Server line notice carrying the character field: "游戏各线互通"
        msgIndex = indexOfMessage(messages, "游戏各线互通");
        if (msgIndex != -1) {
            Settings.justBattled = 1L;
            String msg = (String) messages.elementAt(msgIndex);
            int colon = msg.indexOf(":");
            int angle = msg.indexOf(">");
            String rawUsername = msg.substring(colon + 1, angle - 2);
            if (rawUsername.equals("0")) {
                game.addColoredMessage("\u6ca1\u6709\u89d2\u8272\uff0c\u8bf7\u786e\u5b9a\u662f\u5426\u9009\u9519\u670d");
                return;
            }
            if (Settings.autoPlayOn) {
                if (accountName == null && accountName.equals("") && accountName.equals(Settings.accountName)) {
                    Settings.stopReading = true;
                    return;
                }
                if (accountName.equals(Settings.accountName)) {
                    Settings.autoPlayOn = false;
                }
            }
            Settings.dataField = rawUsername;
            game.resetConnection();
            game.startWorker();
            return;
        }

        // Find the inventory slot of the pet charm (驯兽灵符)
        if (Settings.autoGroupFlag == 0) {
            msgIndex = indexOfMessage(messages, "\u9a6f\u517d\u7075\u7b26");
            if (msgIndex != -1 && indexOfMessage(messages, "<menu(g:a)>") != -1) {
                try {
                    String msg = (String) messages.elementAt(msgIndex);
                    String prefix = msg.substring(0, msg.indexOf("\u9a6f\u517d\u7075\u7b26"));
                    int bracket = prefix.lastIndexOf(91);
                    talismanSlot = Integer.parseInt(prefix.substring(bracket + 1, bracket + 2));
                } catch (Exception e) {
                }
            }
        }

        // Find the inventory slot of the configured item used every few rounds
        if (Settings.autoSpiritFlag != 3 && Settings.healItemName != null && !Settings.healItemName.equals("")) {
            msgIndex = indexOfMessage(messages, Settings.healItemName);
            if (msgIndex != -1 && indexOfMessage(messages, "<menu(g:a)>") != -1) {
                try {
                    String msg = (String) messages.elementAt(msgIndex);
                    String prefix = msg.substring(0, msg.indexOf(Settings.healItemName));
                    int bracket = prefix.lastIndexOf(91);
                    itemSlot = Integer.parseInt(prefix.substring(bracket + 1, bracket + 2));
                } catch (Exception e) {
                }
            }
        }

        // Find the inventory slot of the configured energy item
        if (Settings.skillFlag > 0 && Settings.skillItemName != null && !Settings.skillItemName.equals("")) {
            msgIndex = indexOfMessage(messages, Settings.skillItemName);
            if (msgIndex != -1 && indexOfMessage(messages, "<menu(g:a)>") != -1) {
                try {
                    String msg = (String) messages.elementAt(msgIndex);
                    String prefix = msg.substring(0, msg.indexOf(Settings.skillItemName));
                    int bracket = prefix.lastIndexOf(91);
                    spiritSlot = Integer.parseInt(prefix.substring(bracket + 1, bracket + 2));
                } catch (Exception e) {
                }
            }
        }

        // Battle start: detected battle phase beginning
        msgIndex = indexOfMessage(messages, "<r>fight");
        if (msgIndex != -1) {
            roundCount = 0;
            getTime();
            if (Settings.skillFlag > 0) {
                game.gameClient.enqueueLine("skill " + (Settings.skillFlag - 1) + " 20");
                game.gameClient.enqueueLine("peta 20");
            }
            game.gameClient.enqueueLine("eft");
            game.addColoredMessage("\u5f00\u59cb\u6218\u6597");
            return;
        }

        // Battle ended
        msgIndex = indexOfMessage(messages, "<r>endfight");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine("eft");
            return;
        }

        // Battlefield closed: restart idle grinding
        msgIndex = indexOfMessage(messages, "<pmg>本战场已关闭");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine(Settings.npcCommand);
            game.gameClient.enqueueLine("yuandiguaji start");
            return;
        }

        // Battle stopped
        msgIndex = indexOfMessage(messages, "<r>stop");
        if (msgIndex != -1) {
            roundCount = -1;
            game.gameClient.enqueueLine("eft");
            return;
        }

        // Regained consciousness: eat and resume
        msgIndex = indexOfMessage(messages, "<msg>慢慢地你终于又有了知觉");
        if (msgIndex != -1) {
            if (Settings.autoBless != 5) {
                for (int i = 0; i < Settings.autoBless + 1; ++i) {
                    game.gameClient.enqueueLine("eat food");
                }
            }
            afterBattleWait();
        }

        // Loot received: post-battle routine
        msgIndex = indexOfMessage(messages, "<pmg>\u4f60\u5f97\u5230");
        if (msgIndex != -1) {
            try {
                Thread.sleep(100L);
                game.gameClient.enqueueLine("eft");
                if (Settings.autoGroupFlag == 0 && talismanSlot > 0) {
                    game.gameClient.enqueueLine("1 22");
                    game.gameClient.enqueueLine(String.valueOf(talismanSlot) + " 0");
                    game.gameClient.enqueueLine("cnt");
                } else if (Settings.autoGroupFlag == 0 && talismanSlot == -1 || Settings.autoSpiritFlag != 3) {
                    game.gameClient.enqueueLine("1 22");
                    game.gameClient.enqueueLine("cnt");
                    if (Settings.autoGroupFlag == 0 && talismanSlot == -1) {
                        game.addColoredMessage("\u5ba0\u7269\u5438\u7ecf\u8bf7\u5c06\u9a6f\u517d\u7075\u7b26\u653e\u5728\u7b2c\u4e00\u9875");
                    }
                }
                if (Settings.skillFlag > 0) {
                    if (Settings.autoPressFlag == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }
                    if (spiritSlot > 0) {
                        game.gameClient.enqueueLine("M5 5\r");
                        game.gameClient.enqueueLine(String.valueOf(spiritSlot) + " 0\r");
                    } else if (spiritSlot == -1) {
                        game.addColoredMessage("\u52a0\u7cbe\u529b\u8bf7\u5c06" + Settings.skillItemName + "\u653e\u5728\u7b2c\u4e00\u9875");
                    }
                }
                if (Settings.closeGw_petOn == 0) {
                    if (Settings.autoPressFlag == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }
                    game.gameClient.enqueueLine("Petcmd on\r");
                }
                if (Settings.autoBless != 5) {
                    if (Settings.autoPressFlag == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }
                    for (int i = 0; i < Settings.autoBless + 1; ++i) {
                        game.gameClient.enqueueLine("eat food\r");
                        if (Settings.autoPressFlag == 1) {
                            Thread.sleep(500L);
                            continue;
                        }
                        Thread.sleep(100L);
                    }
                }
            } catch (Exception e) {
            }
            roundCount = -1;
            afterBattleWait();
            return;
        }

        // Combat act message: "<r>act"
        msgIndex = indexOfMessage(messages, "<r>act");
        if (msgIndex != -1) {
            ++roundCount;
            if (Settings.skillFlag > 0) {
                game.gameClient.enqueueLine("skill " + (Settings.skillFlag - 1) + " 20");
                game.gameClient.enqueueLine("peta 20");
                game.gameClient.enqueueLine("eft");
                try {
                    if (Settings.autoPressFlag == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }
                } catch (Exception e) {
                }
            }
            // every (autoSpiritFlag + 1) rounds: use the configured item
            if (Settings.autoSpiritFlag != 3 && roundCount % (Settings.autoSpiritFlag + 1) == 0) {
                if (itemSlot != -1) {
                    game.gameClient.enqueueLine("M5 5\r");
                    game.gameClient.enqueueLine(String.valueOf(itemSlot) + " n\r");
                    game.gameClient.enqueueLine("2\r");
                }
                if (Settings.autoPressFlag == 1) {
                    try {
                        Thread.sleep(100L);
                    } catch (Exception e) {
                    }
                }
                if (Settings.closeGw_petOn == 0) {
                    game.gameClient.enqueueLine("Petcmd on\r");
                }
            }
            game.addColoredMessage("\u7b2c" + roundCount + "\u56de\u5408\u7ed3\u675f");
            return;
        }

        msgIndex = indexOfMessage(messages, "<menu");
        if (msgIndex != -1 && Settings.hasError) {
            String msg = (String) messages.elementAt(msgIndex);
            String[] parts = StringSplitter.split(msg, "|");
            Vector items = new Vector();
            for (int i = 1; i < parts.length; ++i) {
                String[] item = new String[2];
                String[] split = StringSplitter.split(parts[i], "]");
                item[0] = split[1];
                int idx = item[0].indexOf("\u0018");
                if (idx != -1) {
                    item[0] = item[0].substring(0, idx);
                }
                if ((idx = item[0].indexOf("[")) != -1) {
                    item[0] = item[0].substring(0, idx);
                }
                item[1] = split[0].substring(split[0].indexOf("[") + 1);
                if (split.length > 2) {
                    item[1] = String.valueOf(item[1]) + " 0";
                } else if (split[1].endsWith("n")) {
                    item[1] = String.valueOf(item[1]) + " n";
                }
                items.addElement(item);
            }
            game.setMenuItems(items);
            return;
        }

        msgIndex = indexOfMessage(messages, "<pmg>你得到asdfg");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine(Settings.npcCommand);
            game.gameClient.enqueueLine("yuandiguaji start");
            return;
        }

        // award prompts
        msgIndex = indexOfMessage(messages, "<r>fu2 <pmg>这");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine("award 66");
            return;
        }

        msgIndex = indexOfMessage(messages, "<r>fu2 <pmg>你");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine("award 36");
            return;
        }

        msgIndex = indexOfMessage(messages, "<r>fu2 <pmg>运");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine("award 27");
            return;
        }

        msgIndex = indexOfMessage(messages, "<r>fu2 <pmg>发");
        if (msgIndex != -1) {
            game.gameClient.enqueueLine("award 20");
            return;
        }

        // If no other players nearby
        msgIndex = indexOfMessage(messages, "<pmg>这里没有其他玩家");
        if (msgIndex != -1) {
            Settings.hasError = false;
        }

        // Equip / cancel prompt
        msgIndex = indexOfMessage(messages, "<pmg(c:[ch]\u88c5\u5907|[cl]\u53d6\u6d88)(g:c)");
        if (msgIndex != -1) {
            Vector items = new Vector();
            items.addElement(new String[]{"\u88c5\u5907", "ch"}); // "装备"
            items.addElement(new String[]{"\u53d6\u6d88", "cl"}); // "取消"
            game.setMenuItems(items);
        }

        // quest mode 2
        if (Settings.isLooping && Settings.unusedCounter == 2) {
            msgIndex = indexOfMessage(messages, "<pmg>你得到");
            if (msgIndex != -1) {
                if (indexOfMessage(messages, "\u7ecf\u9a8c") != -1) { // "经验"
                    sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
                    return;
                }
            }

            // quest complete - hand in at the npc
            msgIndex = indexOfMessage(messages, "<pmg>任务完成");
            if (msgIndex != -1) {
                sendCommands("npc 1005 0|yes|yes");
                return;
            }

            // wait if too tired to move
            msgIndex = indexOfMessage(messages, "你现在很累了");
            if (msgIndex != -1) {
                try {
                    Thread.sleep(20000L);
                } catch (Exception e) {
                }
                game.gameClient.enqueueLine("5");
                return;
            }

            // pick the target from the nearby list
            if (!targetMap.equals("")) {
                msgIndex = indexOfMessage(messages, "<menu(g:a)>你附近有");
                if (msgIndex != -1) {
                    String msg = (String) messages.elementAt(msgIndex);
                    int mapPos = msg.indexOf(targetMap);
                    if (mapPos == -1) {
                        game.addLine("\u8be5\u5730\u56fe\u6ca1\u6709" + targetMap, 65535);
                        game.repaint();
                    } else {
                        String prefix = msg.substring(0, mapPos);
                        String mapIndex = prefix.substring(prefix.lastIndexOf(91) + 1, prefix.lastIndexOf(91) + 2);
                        game.gameClient.enqueueLine(String.valueOf(mapIndex) + " h");
                    }
                    return;
                }
            }

            msgIndex = indexOfMessage(messages, "<pmg");
            if (msgIndex != -1) {
                String msg = (String) messages.elementAt(msgIndex);
                if (tryMoveTo(msg, "狐皮袍", "卫戎守备", "mapds/xx", 126)) return;
                if (tryMoveTo(msg, "狐皮耳套", "卫戎佐领", "mapds/xx", 126)) return;
                if (tryMoveTo(msg, "白羽缨", "卫戎正行官", "mapds/xx", 113)) return;
                if (tryMoveTo(msg, "金腕轮", "横山正将", "mapds/xx", 104)) return;
                if (tryMoveTo(msg, "红羽缨", "卫戎参领", "mapds/xx", 155)) return;
                if (tryMoveTo(msg, "牛皮甲", "横山左行官", "mapds/xx", 131)) return;
                if (tryMoveTo(msg, "牛皮靴", "横山参领", "mapds/xx", 132)) return;
                if (tryMoveTo(msg, "象牙佩", "东营掌旗", "mapds/xx", 139)) return;
                if (tryMoveTo(msg, "虎纹弓", "卫戎督军", "mapds/xx", 112)) return;
                if (tryMoveTo(msg, "镶玉腰带", "东营督军", "mapds/xx", 149)) return;
                if (tryMoveTo(msg, "野猪皮甲", "东营都卫", "mapds/xx", 140)) return;
                if (tryMoveTo(msg, "\u9e7f\u76ae\u9a6c\u978d", "横山掌旗", "mapds/xx", 131)) return;
                if (tryMoveTo(msg, "紫金甲", "东营标统", "mapds/xx", 151)) return;
                if (tryMoveTo(msg, "龙纹弓", "横山副将", "mapds/xx", 104)) return;
                if (tryMoveTo(msg, "黑羽缨", "卫戎都卫", "mapds/xx", 155)) return;
                if (tryMoveTo(msg, "玉柄短刀", "东营守备", "mapds/xx", 149)) return;
                if (tryMoveTo(msg, "狮纹弓", "横山标统", "mapds/xx", 136)) return;
                if (tryMoveTo(msg, "青铜甲", "横山佐领", "mapds/xx", 142)) return;
                if (tryMoveTo(msg, "貂皮袍", "卫戎右行官", "mapds/xx", 155)) return;
                if (tryMoveTo(msg, "豹纹弓", "卫戎左行官", "mapds/xx", 154)) return;
                if (tryMoveTo(msg, "白银头盔", "卫戎掌旗", "mapds/xx", 113)) return;
                if (tryMoveTo(msg, "熊皮袍", "东营正行官", "mapds/xx", 139)) return;
                if (tryMoveTo(msg, "青玉环", "横山督军", "mapds/xx", 136)) return;
                if (tryMoveTo(msg, "青铜头盔", "横山守备", "mapds/xx", 142)) return;
                if (tryMoveTo(msg, "柏木箭筒", "卫戎正将", "mapds/xx", 154)) return;
                if (tryMoveTo(msg, "白银甲", "卫戎副将", "mapds/xx", 154)) return;
                if (tryMoveTo(msg, "象牙环", "东营正将", "mapds/xx", 153)) return;
                if (tryMoveTo(msg, "\u725b\u76ae\u9a6c\u978d", "横山都卫", "mapds/xx", 132)) return;
                if (tryMoveTo(msg, "牛皮箭筒", "横山右行官", "mapds/xx", 132)) return;
                if (tryMoveTo(msg, "羊皮袍", "东营右行官", "mapds/xx", 140)) return;
                if (tryMoveTo(msg, "金柄短刀", "卫戎哨官", "mapds/xx", 159)) return;
                if (tryMoveTo(msg, "马革靴", "横山正行官", "mapds/xx", 131)) return;
                if (tryMoveTo(msg, "夹臂袍", "卫戎标统", "mapds/xx", 112)) return;
                if (tryMoveTo(msg, "紫金头盔", "东营哨官", "mapds/xx", 151)) return;
                if (tryMoveTo(msg, "象牙箭筒", "东营副将", "mapds/xx", 153)) return;
                if (tryMoveTo(msg, "铜柄短刀", "横山哨官", "mapds/xx", 136)) return;
                if (tryMoveTo(msg, "银鼠皮袍", "东营佐领", "mapds/xx", 149)) return;
                if (tryMoveTo(msg, "野猪皮靴", "东营参领", "mapds/xx", 140)) return;
                if (tryMoveTo(msg, "羊皮耳套", "东营左行官", "mapds/xx", 153)) return;
            }
        }

        // quest mode 1
        if (Settings.isLooping && Settings.unusedCounter == 1) {
            msgIndex = indexOfMessage(messages, "买下了");
            if (msgIndex != -1) {
                game.gameClient.enqueueLine("cnt");
                sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
                return;
            }

            msgIndex = indexOfMessage(messages, "<pmg>你得到");
            if (msgIndex != -1) {
                if (indexOfMessage(messages, "\u7ecf\u9a8c") != -1) { // "经验"
                    sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
                    return;
                }
            }

            questLookup:
            {
                // quest complete - hand in at the npc
                msgIndex = indexOfMessage(messages, "<pmg>任务完成");
                if (msgIndex != -1) {
                    sendCommands("npc 1000 1|yes");
                    return;
                }

                // wait if too tired to move
                msgIndex = indexOfMessage(messages, "你现在很累了");
                if (msgIndex != -1) {
                    try {
                        Thread.sleep(20000L);
                    } catch (Exception e) {
                    }
                    game.gameClient.enqueueLine("5");
                    return;
                }

                // pick the target from the nearby list
                if (!targetMap.equals("")) {
                    msgIndex = indexOfMessage(messages, "<menu(g:a)>你附近有");
                    if (msgIndex != -1) {
                        String msg = (String) messages.elementAt(msgIndex);
                        int mapPos = msg.indexOf(targetMap);
                        if (mapPos == -1) {
                            game.addLine("\u8be5\u5730\u56fe\u6ca1\u6709" + targetMap, 65535);
                            game.repaint();
                        } else {
                            String prefix = msg.substring(0, mapPos);
                            String mapIndex = prefix.substring(prefix.lastIndexOf(91) + 1, prefix.lastIndexOf(91) + 2);
                            game.gameClient.enqueueLine(String.valueOf(mapIndex) + " h");
                        }
                        return;
                    }
                }

                msgIndex = indexOfMessage(messages, "<pmg");
                if (msgIndex != -1) {
                    // 获取任务目标信息
                    String msg = (String) messages.elementAt(msgIndex);
                    if (msg.indexOf("\u5e2e") == -1) break questLookup; // "帮"
                    if (msg.indexOf("\u8fbd\u56fd\u8863\u6599") != -1) { // "辽国衣料"
                        runCommand("map move mapds/jz 110|npc 1001 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5927\u5305\u56de\u795e\u6563") != -1) { // "大包回神散"
                        runCommand("map move mapds/ys 102|t l 5005|npc 1000 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6756\u953b\u9020\u914d\u65b9\u4e8c") != -1) { // "杖锻造配方二"
                        runCommand("map move mapds/jiz 145|npc 1000 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) { // "裤子缝纫配方三"
                        runCommand("map move mapds/jiz 145|npc 1000 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4e2d\u5305\u91d1\u521b\u836f") != -1) { // "中包金创药"
                        runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) { // "靴子缝纫配方三"
                        runCommand("map move mapds/jiz 145|npc 1000 j|6 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) { // "腰带缝纫配方三"
                        runCommand("map move mapds/jiz 145|npc 1000 j|7 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) { // "衣服缝纫配方三"
                        runCommand("map move mapds/jiz 145|npc 1000 j|8 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5e3d\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) { // "帽子缝纫配方三"
                        runCommand("map move mapds/jiz 145|npc 1000 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) { // "披风缝纫配方三"
                        runCommand("map move mapds/jiz 145|npc 1000 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) { // "裤子缝纫配方二"
                        runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|8 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) { // "护腕缝纫配方三"
                        runCommand("map move mapds/jiz 145|npc 1000 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) { // "衣服缝纫配方二"
                        runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|9 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4e2d\u5305\u56de\u795e\u6563") != -1) { // "中包回神散"
                        runCommand("map move mapds/jd 100|t l 12004|npc 1000 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5927\u5305\u91d1\u521b\u836f") != -1) { // "大包金创药"
                        runCommand("map move mapds/ys 102|t l 5005|npc 1000 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7092\u6817") != -1) { // "炒栗"
                        runCommand("map move mapds/jz 110|npc 1001 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u841d\u535c") != -1) { // "萝卜"
                        runCommand("map move mapds/jz 110|npc 1001 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7434\u684c") != -1) { // "琴桌"
                        runCommand("map move mapds/jz 110|npc 1001 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9999\u56ca") != -1) { // "香囊"
                        runCommand("map move mapds/jz 110|npc 1001 j|6 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u955c\u5b50") != -1) { // "镜子"
                        runCommand("map move mapds/jz 110|npc 1001 j|7 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u94c1\u77f3") != -1) { // "铁石"
                        runCommand("map move mapds/jz 110|npc 1001 j|8 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u88e4\u5b50\u6a21\u5177") != -1) { // "裤子模具"
                        runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8863\u670d\u6a21\u5177") != -1) { // "衣服模具"
                        runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|6 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u62a4\u8155\u6a21\u5177") != -1) { // "护腕模具"
                        runCommand("map move mapds/jz 110|t l 5007|npc 1000 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9") != -1) { // "护腕缝纫配方"
                        runCommand("map move mapds/jz 110|t l 5007|npc 1000 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u91d1\u521b\u836f") != -1) { // "金创药"
                        runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u56de\u795e\u6563") != -1) { // "回神散"
                        runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u72fc\u70df\u7c89") != -1) { // "狼烟粉"
                        runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) { // "靴子缝纫配方"
                        runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u91d1\u94b1\u9556") != -1) { // "金钱镖"
                        runCommand("map move mapds/ys 102|t l 5004|npc 1000 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u50b2\u5929\u56fe\u7eb8\u5305") != -1) { // "傲天图纸包"
                        runCommand("map move mapds/yzdn 123|npc 1009 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7ea2\u7ef8\u5e03") != -1) { // "红绸布"
                        runCommand("map move mapds/dm 100|npc 1002 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6b8b\u9633\u5e26") != -1) { // "残阳带"
                        runCommand("map move mapds/tc 105|npc 1002 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7d2b\u8272\u989c\u6599") != -1) { // "紫色颜料"
                        runCommand("map move mapds/yzxn 101|npc 1003 j|8 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u68a8\u82b1\u9152") != -1) { // "梨花酒"
                        runCommand("map move mapds/jd 114|npc 1001 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6756\u7c7b\u56fe\u7eb8\u5305") != -1) { // "杖类图纸包"
                        runCommand("map move mapds/yzdn 123|npc 1009 j|6 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u94c1\u89c2\u97f3") != -1) { // "铁观音"
                        runCommand("map move mapds/tc 105|npc 1001 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u660e\u6708\u8155") != -1) { // "明月腕"
                        runCommand("map move mapds/tc 105|npc 1002 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5fa1\u82d1\u7389\u82bd") != -1) { // "御苑玉芽"
                        runCommand("map move mapds/qz 123|npc 1000 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4e4c\u9f99\u8336") != -1) { // "乌龙茶"
                        runCommand("map move mapds/tc 105|npc 1001 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5973\u513f\u7ea2") != -1) { // "女儿红"
                        runCommand("map move mapds/jd 114|npc 1001 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7389\u697c\u601d\u6625\u56fe") != -1) { // "玉楼思春图"
                        runCommand("map move mapds/yzxn 101|npc 1003 j|6 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8ffd\u547d\u7f57\u715e") != -1) { // "追命罗煞"
                        targetMap = "\u8ffd\u547d\u7f57\u715e";
                        runCommandAndWait("map move mapds/dc 105");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7164\u70ad") != -1) { // "煤炭"
                        runCommand("map move mapds/jinz 122|t l 5007|npc 1000 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9f99\u51e4\u82f1\u534e") != -1) { // "龙凤英华"
                        runCommand("map move mapds/qz 123|npc 1000 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7389\u6e05\u5e86\u4e91") != -1) { // "玉清庆云"
                        runCommand("map move mapds/dc 103|t l 5001|npc 1000 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7487\u7391\u5929\u795e\u56fe\u7eb8\u5305") != -1) { // "璇玑天神图纸包"
                        runCommand("map move mapds/yzdn 123|npc 1009 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7487\u7391\u56fe\u7eb8\u5305") != -1) { // "璇玑图纸包"
                        runCommand("map move mapds/yzdn 123|npc 1009 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u767d\u83dc") != -1) { // "白菜"
                        runCommand("map move mapds/duz 115|npc 1000 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u70e4\u9e2d") != -1) { // "烤鸭"
                        runCommand("map move mapdl/dljc 115|npc 1004 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5584\u9610\u4fe1\u4f7f") != -1) { // "善阐信使"
                        targetMap = "\u5584\u9610\u4fe1\u4f7f";
                        runCommandAndWait("map move mapdl/sc 124");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5b5f\u7f3a\u5fb7") != -1) { // "孟缺德"
                        targetMap = "\u5b5f\u7f3a\u5fb7";
                        runCommandAndWait("map move mapdl/zhx 112");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8d5b\u6bd2\u86c7") != -1) { // "赛毒蛇"
                        targetMap = "\u8d5b\u6bd2\u86c7";
                        runCommandAndWait("map move mapdl/zhx 117");
                        break questLookup;
                    }
                    if (msg.indexOf("\u542b\u7f9e\u8349") != -1) { // "含羞草"
                        runKillCommand("map move mapdl/zhx 129");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9a6c\u5c41\u82cf") != -1) { // "马屁苏"
                        targetMap = "\u9a6c\u5c41\u82cf";
                        runCommandAndWait("map move mapdl/zhx 131");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4ed9\u5ba2\u6765") != -1) { // "仙客来"
                        runKillCommand("map move mapdl/zhx 133");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8d5b\u960e\u7f57") != -1) { // "赛阎罗"
                        targetMap = "\u8d5b\u960e\u7f57";
                        runCommandAndWait("map move mapdl/zhx 123");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ec4\u8001\u864e") != -1) { // "黄老虎"
                        targetMap = "\u9ec4\u8001\u864e";
                        runCommandAndWait("map move mapdl/zhx 104");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6d77\u68e0\u82b1") != -1) { // "海棠花"
                        runKillCommand("map move mapdl/zhx 129");
                        break questLookup;
                    }
                    if (msg.indexOf("\u675c\u9e43\u82b1") != -1) { // "杜鹃花"
                        runKillCommand("map move mapdl/tch 142");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7261\u4e39\u82b1") != -1) { // "牡丹花"
                        runKillCommand("map move mapdl/zhx 130");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4ee3\u4ee3\u82b1") != -1) { // "代代花"
                        runKillCommand("map move mapds/cz 153");
                        break questLookup;
                    }
                    if (msg.indexOf("\u90d3\u57ce\u5730\u5934\u86c7") != -1) { // "郓城地头蛇"
                        targetMap = "\u90d3\u57ce\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/yc 341");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4f9d\u7c73\u82b1") != -1) { // "依米花"
                        runKillCommand("map move mapds/mz 105");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6d4e\u5dde\u5730\u5934\u86c7") != -1) { // "济州地头蛇"
                        targetMap = "\u6d4e\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/jz 133");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4e1c\u5e73\u5730\u5934\u86c7") != -1) { // "东平地头蛇"
                        targetMap = "\u4e1c\u5e73\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/dp 111");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ec4\u5dde\u5730\u5934\u86c7") != -1) { // "黄州地头蛇"
                        targetMap = "\u9ec4\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/huz 144");
                        break questLookup;
                    }
                    if (msg.indexOf("\u91d1\u5408") != -1) { // "金合"
                        runKillCommand("map move mapds/mz 147");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9") != -1) { // "腰带缝纫配方"
                        runCommand("map move mapds/yzxb 103|npc 1000 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4e07\u6625\u94f6\u53f6") != -1) { // "万春银叶"
                        runCommand("map move mapds/dc 103|t l 5001|npc 1000 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u50b2\u5929\u5929\u795e\u56fe\u7eb8\u5305") != -1) { // "傲天天神图纸包"
                        runCommand("map move mapds/yzdn 123|npc 1009 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6885\u82b1\u9774") != -1) { // "梅花靴"
                        runCommand("map move mapds/tc 105|npc 1002 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5f84\u5c71\u8336") != -1) { // "径山茶"
                        runCommand("map move mapds/qz 123|npc 1000 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9f99\u51e4\u70db") != -1) { // "龙凤烛"
                        runCommand("map move mapds/yzxn 101|npc 1003 j|9 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u540c\u5fc3\u7ed3") != -1) { // "同心结"
                        runCommand("map move mapds/yg 102|npc 1005 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9999\u7247") != -1) { // "香片"
                        runCommand("map move mapds/tc 105|npc 1001 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5fa1\u98ce\u8863") != -1) { // "御风衣"
                        runCommand("map move mapds/tc 105|npc 1002 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u94c1\u83b2\u5b50") != -1) { // "铁莲子"
                        runCommand("map move mapds/tc 105|npc 1005 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9774\u5b50\u78e8\u5177") != -1) { // "靴子磨具"
                        runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u79e6\u697c\u978b") != -1) { // "秦楼鞋"
                        runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5996\u9053\u9676\u5e72") != -1) { // "妖道陶干"
                        targetMap = "\u5996\u9053\u9676\u5e72";
                        runCommandAndWait("map move mapds/dc 103");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5408\u6b22") != -1) { // "合欢"
                        runKillCommand("map move mapds/huz 141");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6800\u5b50\u82b1") != -1) { // "栀子花"
                        runKillCommand("map move mapds/dz 124");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9633\u8c37\u5730\u5934\u86c7") != -1) { // "阳谷地头蛇"
                        targetMap = "\u9633\u8c37\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/yg 104");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6c82\u6c34\u5730\u5934\u86c7") != -1) { // "沂水地头蛇"
                        targetMap = "\u6c82\u6c34\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/ys 118");
                        break questLookup;
                    }
                    if (msg.indexOf("\u626c\u5dde\u5730\u5934\u86c7") != -1) { // "扬州地头蛇"
                        targetMap = "\u626c\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/yzxb 116");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9633\u955c") != -1) { // "阳镜"
                        runCommand("map move mapds/yzxn 101|npc 1003 j|7 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6ca7\u5dde\u5730\u5934\u86c7") != -1) { // "沧州地头蛇"
                        targetMap = "\u6ca7\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/chz 105");
                        break questLookup;
                    }
                    if (msg.indexOf("\u78a7\u87ba\u6625") != -1) { // "碧螺春"
                        runCommand("map move mapds/qz 123|npc 1000 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9") != -1) { // "披风缝纫配方"
                        runCommand("map move mapds/yzxb 103|npc 1000 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8944\u9633\u6076\u5e08\u7237") != -1) { // "襄阳恶师爷"
                        targetMap = "\u8944\u9633\u6076\u5e08\u7237";
                        runCommandAndWait("map move mapds/xy 120");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7389\u5170\u82b1") != -1) { // "玉兰花"
                        runKillCommand("map move mapds/dz 129");
                        break questLookup;
                    }
                    if (msg.indexOf("\u84df\u5dde\u6076\u5e08\u7237") != -1) { // "蓟州恶师爷"
                        targetMap = "\u84df\u5dde\u6076\u5e08\u7237";
                        runCommandAndWait("map move mapds/jiz 142");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9a6c\u5170") != -1) { // "马兰"
                        runKillCommand("map move mapds/dz 107");
                        break questLookup;
                    }
                    if (msg.indexOf("\u767b\u5dde\u5730\u5934\u86c7") != -1) { // "登州地头蛇"
                        targetMap = "\u767b\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/dz 109");
                        break questLookup;
                    }
                    if (msg.indexOf("\u51e4\u4ed9\u82b1") != -1) { // "凤仙花"
                        runKillCommand("map move mapds/mz 148");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6708\u5b63\u82b1") != -1) { // "月季花"
                        runKillCommand("map move mapds/dz 112");
                        break questLookup;
                    }
                    if (msg.indexOf("\u526a\u5200") != -1) { // "剪刀"
                        runCommand("map move mapds/qz 117|npc 1004 j|7 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7476\u6c60\u9152") != -1) { // "瑶池酒"
                        runCommand("map move mapds/jz 110|t l 8005|npc 1000 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9774\u5b50\u6a21\u5177") != -1) { // "靴子模具"
                        runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u72ec\u773c\u5f20") != -1) { // "独眼张"
                        targetMap = "\u72ec\u773c\u5f20";
                        runCommandAndWait("map move mapdl/zhx 125");
                        break questLookup;
                    }
                    if (msg.indexOf("\u65e0\u8d56\u9648\u4e09") != -1) { // "无赖陈三"
                        targetMap = "\u65e0\u8d56\u9648\u4e09";
                        runCommandAndWait("map move mapdl/zhx 122");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5047\u548c\u5c1a\u6d2a\u5fd7") != -1) { // "假和尚洪志"
                        targetMap = "\u5047\u548c\u5c1a\u6d2a\u5fd7";
                        runCommandAndWait("map move mapds/dc 123");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5939\u7af9\u6843") != -1) { // "夹竹桃"
                        runKillCommand("map move mapdl/tch 145");
                        break questLookup;
                    }
                    if (msg.indexOf("\u970d\u91d1\u521a") != -1) { // "霍金刚"
                        targetMap = "\u970d\u91d1\u521a";
                        runCommandAndWait("map move mapdl/zhx 102");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6ee1\u5929\u661f") != -1) { // "满天星"
                        runKillCommand("map move mapdl/tch 145");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5b59\u963f\u9f20") != -1) { // "孙阿鼠"
                        targetMap = "\u5b59\u963f\u9f20";
                        runCommandAndWait("map move mapdl/zhx 103");
                        break questLookup;
                    }
                    if (msg.indexOf("\u540a\u949f\u82b1") != -1) { // "吊钟花"
                        runKillCommand("map move mapdl/tch 133");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5723\u8bde\u7ea2") != -1) { // "圣诞红"
                        runKillCommand("map move mapdl/tch 142");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9e21\u86cb\u82b1") != -1) { // "鸡蛋花"
                        runKillCommand("map move mapdl/sc 124");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7c73\u9152") != -1) { // "米酒"
                        runCommand("map move mapds/tc 105|npc 1004 j|1 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6076\u68cd\u91d1\u72d0") != -1) { // "恶棍金狐"
                        runCommand("map move mapdl/zhx 100|npc 1000 h");
                        break questLookup;
                    }
                    if (msg.indexOf("\u975e\u6d32\u83ca") != -1) { // "非洲菊"
                        runKillCommand("map move mapdl/dlsc 103");
                        break questLookup;
                    }
                    if (msg.indexOf("\u541b\u5c71\u94f6\u9488") != -1) { // "君山银针"
                        runCommand("map move mapds/qz 123|npc 1000 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5200\u7c7b\u56fe\u7eb8\u5305") != -1) { // "刀类图纸包"
                        runCommand("map move mapds/yzdn 123|npc 1009 j|5 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u79e6\u697c\u9774") != -1) { // "秦楼靴"
                        runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u661f\u8fb0\u82b1") != -1) { // "星辰花"
                        runKillCommand("map move mapdl/sc 131");
                        break questLookup;
                    }
                    if (msg.indexOf("\u73ab\u7470\u82b1") != -1) { // "玫瑰花"
                        runKillCommand("map move mapdl/sc 131");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5251\u5170") != -1) { // "剑兰"
                        runKillCommand("map move mapdl/sc 126");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4ed9\u4eba\u638c") != -1) { // "仙人掌"
                        runKillCommand("map move mapdl/dlsc 159");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ad8\u5e9c\u4e03\u91d1\u521a") != -1) { // "高府七金刚"
                        targetMap = "\u9ad8\u5e9c\u4e03\u91d1\u521a";
                        runCommandAndWait("map move mapdl/dljc 115");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5218\u9f3b\u6d95") != -1) { // "刘鼻涕"
                        targetMap = "\u5218\u9f3b\u6d95";
                        runCommandAndWait("map move mapdl/zhx 124");
                        break questLookup;
                    }
                    if (msg.indexOf("\u77f3\u69b4\u82b1") != -1) { // "石榴花"
                        runKillCommand("map move mapdl/tch 141");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6756\u6a21\u5177") != -1) { // "杖模具"
                        runCommand("map move mapds/dc 104|t l 5001|npc 1000 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5200\u6a21\u5177") != -1) { // "刀模具"
                        runCommand("map move mapds/dc 104|t l 5001|npc 1000 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u51cc\u4e91\u51a0") != -1) { // "凌云冠"
                        runCommand("map move mapds/tc 105|npc 1002 j|2 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u83ca\u82b1\u9152") != -1) { // "菊花酒"
                        runCommand("map move mapds/tc 105|npc 1004 j|3 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u77ed\u62a4\u8155") != -1) { // "短护腕"
                        runCommand("map move mapds/jz 110|t l 5007|npc 1000 j|6 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u52ff\u5fd8\u8349") != -1) { // "勿忘草"
                        runKillCommand("map move mapdl/dljc 103");
                        break questLookup;
                    }
                    if (msg.indexOf("\u90ed\u4e8c\u6d41\u5b50") != -1) { // "郭二流子"
                        targetMap = "\u90ed\u4e8c\u6d41\u5b50";
                        runCommandAndWait("map move mapds/dc 122");
                        break questLookup;
                    }
                    if (msg.indexOf("\u87f9\u722a") != -1) { // "蟹爪"
                        runKillCommand("map move mapdl/dlsc 103");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ad8\u5e9c\u516b\u91d1\u521a") != -1) { // "高府八金刚"
                        targetMap = "\u9ad8\u5e9c\u516b\u91d1\u521a";
                        runCommandAndWait("map move mapdl/dljc 138");
                        break questLookup;
                    }
                    if (msg.indexOf("\u80ed\u8102\u82b1") != -1) { // "胭脂花"
                        runKillCommand("map move mapdl/dlsc 157");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ad8\u5e9c\u516d\u91d1\u521a") != -1) { // "高府六金刚"
                        targetMap = "\u9ad8\u5e9c\u516d\u91d1\u521a";
                        runCommandAndWait("map move mapdl/dljc 100");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ad8\u5e9c\u56db\u91d1\u521a") != -1) { // "高府四金刚"
                        targetMap = "\u9ad8\u5e9c\u56db\u91d1\u521a";
                        runCommandAndWait("map move mapdl/dljc 141");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ad8\u5e9c\u4e94\u91d1\u521a") != -1) { // "高府五金刚"
                        targetMap = "\u9ad8\u5e9c\u4e94\u91d1\u521a";
                        runCommandAndWait("map move mapdl/dljc 144");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7aef\u5dde\u5730\u5934\u86c7") != -1) { // "端州地头蛇"
                        targetMap = "\u7aef\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/duz 131");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6f6d\u5dde\u5730\u5934\u86c7") != -1) { // "潭州地头蛇"
                        targetMap = "\u6f6d\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/tz 145");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6a31\u82b1") != -1) { // "樱花"
                        runKillCommand("map move mapds/cz 130");
                        break questLookup;
                    }
                    if (msg.indexOf("\u675c\u5a1f\u82b1") != -1) { // "杜娟花"
                        runKillCommand("map move mapds/tz 120");
                        break questLookup;
                    }
                    if (msg.indexOf("\u56db\u5b63\u7af9") != -1) { // "四季竹"
                        runKillCommand("map move mapds/tz 161");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6728\u5170\u82b1") != -1) { // "木兰花"
                        runKillCommand("map move mapds/cz 149");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6c5f\u9675\u5730\u5934\u86c7") != -1) { // "江陵地头蛇"
                        targetMap = "\u6c5f\u9675\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/jl 161");
                        break questLookup;
                    }
                    if (msg.indexOf("\u591c\u4e01\u9999") != -1) { // "夜丁香"
                        runKillCommand("map move mapds/tz 158");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9648\u5dde\u5730\u5934\u86c7") != -1) { // "陈州地头蛇"
                        targetMap = "\u9648\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/cz 154");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8944\u9633\u5730\u5934\u86c7") != -1) { // "襄阳地头蛇"
                        targetMap = "\u8944\u9633\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/xy 108");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4e5d\u91cc\u9999") != -1) { // "九里香"
                        runKillCommand("map move mapds/cz 143");
                        break questLookup;
                    }
                    if (msg.indexOf("\u534e\u5dde\u5730\u5934\u86c7") != -1) { // "华州地头蛇"
                        targetMap = "\u534e\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/hz 126");
                        break questLookup;
                    }
                    if (msg.indexOf("\u84df\u5dde\u5730\u5934\u86c7") != -1) { // "蓟州地头蛇"
                        targetMap = "\u84df\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/jiz 151");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5e7f\u5dde\u5730\u5934\u86c7") != -1) { // "广州地头蛇"
                        targetMap = "\u5e7f\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/gz 125");
                        break questLookup;
                    }
                    if (msg.indexOf("\u4e01\u9999\u82b1") != -1) { // "丁香花"
                        runKillCommand("map move mapds/tz 161");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7d2b\u7f57\u5170") != -1) { // "紫罗兰"
                        runKillCommand("map move mapds/dc 124");
                        break questLookup;
                    }
                    if (msg.indexOf("\u865e\u7f8e\u4eba") != -1) { // "虞美人"
                        runKillCommand("map move mapds/dz 100");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6885\u82b1") != -1) { // "梅花"
                        runKillCommand("map move mapds/dz 105");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5e7f\u5dde\u6076\u5e08\u7237") != -1) { // "广州恶师爷"
                        targetMap = "\u5e7f\u5dde\u6076\u5e08\u7237";
                        runCommandAndWait("map move mapds/gz 167");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5b5f\u5dde\u5730\u5934\u86c7") != -1) { // "孟州地头蛇"
                        targetMap = "\u5b5f\u5dde\u5730\u5934\u86c7";
                        runCommandAndWait("map move mapds/mz 107");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7f8e\u4eba\u8549") != -1) { // "美人蕉"
                        runKillCommand("map move mapds/dz 103");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9648\u5dde\u6076\u5e08\u7237") != -1) { // "陈州恶师爷"
                        targetMap = "\u9648\u5dde\u6076\u5e08\u7237";
                        runCommandAndWait("map move mapds/cz 116");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7aef\u5dde\u6076\u5e08\u7237") != -1) { // "端州恶师爷"
                        targetMap = "\u7aef\u5dde\u6076\u5e08\u7237";
                        runCommandAndWait("map move mapds/duz 105");
                        break questLookup;
                    }
                    if (msg.indexOf("\u534e\u5dde\u6076\u5e08\u7237") != -1) { // "华州恶师爷"
                        targetMap = "\u534e\u5dde\u6076\u5e08\u7237";
                        runCommandAndWait("map move mapds/hz 122");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ec4\u5dde\u6076\u5e08\u7237") != -1) { // "黄州恶师爷"
                        targetMap = "\u9ec4\u5dde\u6076\u5e08\u7237";
                        runCommandAndWait("map move mapds/huz 160");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7275\u725b") != -1) { // "牵牛"
                        runKillCommand("map move mapds/dz 131");
                        break questLookup;
                    }
                    if (msg.indexOf("\u6842\u82b1") != -1) { // "桂花"
                        runKillCommand("map move mapdl/dl 127");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8fce\u6625\u82b1") != -1) { // "迎春花"
                        runKillCommand("map move mapdl/dl 124");
                        break questLookup;
                    }
                    if (msg.indexOf("\u674e\u5bb6\u72e0\u5974") != -1) { // "李家狠奴"
                        targetMap = "\u674e\u5bb6\u72e0\u5974";
                        runCommandAndWait("map move mapds/dc 121");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7c73\u5170") != -1) { // "米兰"
                        runKillCommand("map move mapds/la 114");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8309\u8389\u82b1") != -1) { // "茉莉花"
                        runKillCommand("map move mapds/tz 156");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ed1\u5fc3\u674e\u4e8c") != -1) { // "黑心李二"
                        targetMap = "\u9ed1\u5fc3\u674e\u4e8c";
                        runCommandAndWait("map move mapds/dc 115");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7206\u7af9\u82b1") != -1) { // "爆竹花"
                        runKillCommand("map move mapds/tz 135");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5468\u6bd2\u874e") != -1) { // "周毒蝎"
                        targetMap = "\u5468\u6bd2\u874e";
                        runCommandAndWait("map move mapds/dc 102");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5b8b\u960e\u738b") != -1) { // "宋阎王"
                        targetMap = "\u5b8b\u960e\u738b";
                        runCommandAndWait("map move mapds/dc 101");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7d2b\u85e4") != -1) { // "紫藤"
                        runKillCommand("map move mapds/tz 161");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8537\u8587\u82b1") != -1) { // "蔷薇花"
                        runKillCommand("map move mapds/tz 135");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9999\u6c34\u8349") != -1) { // "香水草"
                        runKillCommand("map move mapds/la 125");
                        break questLookup;
                    }
                    if (msg.indexOf("\u66fc\u9640\u7f57") != -1) { // "曼陀罗"
                        runKillCommand("map move mapds/la 122");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5b5f\u5dde\u9003\u72af\u4e19") != -1) { // "孟州逃犯丙"
                        targetMap = "\u5b5f\u5dde\u9003\u72af\u4e19";
                        runCommandAndWait("map move mapds/mz 117");
                        break questLookup;
                    }
                    if (msg.indexOf("\u718f\u8863\u8349") != -1) { // "熏衣草"
                        runKillCommand("map move mapdl/dljc 112");
                        break questLookup;
                    }
                    if (msg.indexOf("\u79cb\u6d77\u68e0") != -1) { // "秋海棠"
                        runKillCommand("map move mapdl/dljc 168");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5b5f\u5dde\u9003\u72af\u7532") != -1) { // "孟州逃犯甲"
                        targetMap = "\u5b5f\u5dde\u9003\u72af\u7532";
                        runCommandAndWait("map move mapds/mz 114");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5b5f\u5dde\u9003\u72af\u4e01") != -1) { // "孟州逃犯丁"
                        targetMap = "\u5b5f\u5dde\u9003\u72af\u4e01";
                        runCommandAndWait("map move mapds/mz 193");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5929\u7afa\u8475") != -1) { // "天竺葵"
                        runKillCommand("map move mapdl/dljc 114");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ad8\u5e9c\u5927\u91d1\u521a") != -1) { // "高府大金刚"
                        targetMap = "\u9ad8\u5e9c\u5927\u91d1\u521a";
                        runCommandAndWait("map move mapdl/dljc 122");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ad8\u5e9c\u4e8c\u91d1\u521a") != -1) { // "高府二金刚"
                        targetMap = "\u9ad8\u5e9c\u4e8c\u91d1\u521a";
                        runCommandAndWait("map move mapdl/dljc 107");
                        break questLookup;
                    }
                    if (msg.indexOf("\u8d75\u5927\u9a97\u5b50") != -1) { // "赵大骗子"
                        targetMap = "\u8d75\u5927\u9a97\u5b50";
                        runCommandAndWait("map move mapds/dc 104");
                        break questLookup;
                    }
                    if (msg.indexOf("\u5b5f\u5dde\u9003\u72af\u4e59") != -1) { // "孟州逃犯乙"
                        targetMap = "\u5b5f\u5dde\u9003\u72af\u4e59";
                        runCommandAndWait("map move mapds/mz 116");
                        break questLookup;
                    }
                    if (msg.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) { // "裤子缝纫配方"
                        runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|7 2");
                        break questLookup;
                    }
                    if (msg.indexOf("\u7d2b\u8346\u82b1") != -1) { // "紫荆花"
                        runKillCommand("map move mapdl/dl 103");
                        break questLookup;
                    }
                    if (msg.indexOf("\u9ad8\u5e9c\u4e09\u91d1\u521a") != -1) { // "高府三金刚"
                        targetMap = "\u9ad8\u5e9c\u4e09\u91d1\u521a";
                        runCommandAndWait("map move mapdl/dljc 113");
                        break questLookup;
                    }
                    if (msg.indexOf("\u767e\u91cc\u9999") != -1) { // "百里香"
                        runKillCommand("map move mapdl/dljc 104");
                        break questLookup;
                    }
                    game.addLine("\u4efb\u52a1\u5e93\u4e2d\u65e0\u6b64\u4efb\u52a1\u6570\u636e\uff0c\u91cd\u65b0\u5237\u65b0\u4efb\u52a1\uff01\u82e5\u4efb\u52a1\u5df2\u63a5\uff0c\u8bf7\u5148\u624b\u52a8\u5b8c\u6210\u540e\u518d\u7ee7\u7eed", 65535);
                    game.repaint();
                }
            }
        }
    }

    private static int indexOfMessage(Vector messages, String value) {
        int index = -1;
        for (int i = 0; i < messages.size(); ++i) {
            int tmp = ((String) messages.elementAt(i)).indexOf(value);
            if (tmp == -1) continue;
            index = i;
            break;
        }
        return index;
    }

    private void runCommand(String pendingCommand) {
        this.pendingCommand = pendingCommand;
        game.addLine("\u6267\u884c\u4efb\u52a1.....", 65535); // "执行任务....."
        game.repaint();
        sendCommands(this.pendingCommand);
        this.pendingCommand = "";
    }

    private void runCommandAndWait(String pendingCommand) {
        this.pendingCommand = String.valueOf(pendingCommand) + "|5";
        game.addLine("\u6267\u884c\u4efb\u52a1.....", 65535); // "执行任务....."
        game.repaint();
        sendCommands(this.pendingCommand);
        this.pendingCommand = "";
    }

    private void runKillCommand(String pendingCommand) {
        this.pendingCommand = String.valueOf(pendingCommand) + "|||kill";
        game.addLine("\u6267\u884c\u4efb\u52a1.....", 65535); // "执行任务....."
        game.repaint();
        sendCommands(this.pendingCommand);
        this.pendingCommand = "";
    }

    private boolean tryMoveTo(String msg, String itemName, String targetName, String mapPath, int dest) {
        boolean matched = false;
        if (msg.indexOf(itemName) != -1) {
            targetMap = targetName;
            game.gameClient.enqueueLine("map move " + mapPath + " " + dest);
            game.gameClient.enqueueLine("5");
            matched = true;
        }
        return matched;
    }

    private void sendCommands(String commandString) {
        int i = 0;
        try {
            Thread.sleep(Settings.readInterval);
        } catch (Exception e) {
        }
        String[] lines = StringSplitter.split(commandString, "|");
        while (i < lines.length) {
            String line;
            if ((line = lines[i]) != null && !line.equals("")) {
                game.gameClient.enqueueLine(lines[i]);
            }
            try {
                Thread.sleep(Settings.readInterval);
            } catch (Exception e) {
            }
            ++i;
        }
    }

    private void afterBattleWait() {
        if (Settings.isLooping && Settings.unusedCounter == 1) {
            // Quest mode 1: go back to the quest npc
            game.gameClient.enqueueLine("cnt");
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
            }
            sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
        } else if (Settings.isLooping && Settings.unusedCounter == 2) {
            // Quest mode 2: go back to the quest npc
            sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
        } else if (Settings.autoMode || Settings.isLooping) {
            if (Settings.readTimeout > 0L) {
                try {
                    Thread.sleep(Settings.readTimeout);
                } catch (Exception e) {
                }
                // attack nearby targets again
                if (Settings.autoMode) {
                    game.gameClient.enqueueLine("kill");
                }
                if (Settings.isLooping) {
                    game.gameClient.enqueueLine("kill npc");
                }
            }
        }
    }

    private void rc4Init(byte[] key) {
        for (int i = 0; i < 256; ++i) {
            rc4Box[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; ++i) {
            j = j + rc4Box[i] + key[i % key.length] & 0xFF;
            byte temp = rc4Box[i];
            rc4Box[i] = rc4Box[j];
            rc4Box[j] = temp;
        }
        rc4I = 0;
        rc4J = 0;
    }

    private static final int hashString(String s) {
        int i = 147;
        byte[] bytes = s.getBytes();
        int j = bytes.length;
        try {
            while (j > 0) {
                i = i * 147 ^ bytes[--j];
            }
            return i;
        } catch (Exception exception) {
            return i;
        }
    }

    public static long getTime() {
        if (initState < 1) {
            return 0L;
        }
        return System.currentTimeMillis();
    }

    public static InputStream getResource(Class clazz, String resourceName) {
        if (initState < 1) {
            return null;
        }
        if (clazz != null) {
            return clazz.getResourceAsStream(resourceName);
        }
        if (!resourceName.startsWith("/")) {
            resourceName = "/" + resourceName;
        }
        return "".getClass().getResourceAsStream(resourceName);
    }

    private String decodeString(String input) {
        char[] chars = new char[input.length()];
        input.getChars(0, input.length(), chars, 0);
        char key = '\u0000';
        int i = 0;
        while (i < chars.length) {
            int n = i++;
            chars[n] = (char) (chars[n] - 1 ^ key++);
        }
        return new String(chars);
    }

    private void rc4Crypt(byte[] input, int inOffset, byte[] output, int outOffset, int length) {
        int i = rc4I;
        int j = rc4J;
        for (int k = 0; k < length; ++k) {
            i = i + 1 & 0xFF;
            j = j + rc4Box[i] & 0xFF;
            byte temp = rc4Box[i];
            rc4Box[i] = rc4Box[j];
            rc4Box[j] = temp;
            output[outOffset + k] = (byte) (input[inOffset + k] ^ rc4Box[(rc4Box[i] + rc4Box[j]) & 0xFF]);
        }
        rc4I = i;
        rc4J = j;
    }

    private final void sha1Reset() {
        sha1H0 = 0x67452301;
        sha1H1 = 0xEFCDAB89;
        sha1H2 = 0x98BADCFE;
        sha1H3 = 0x10325476;
        sha1H4 = 0;
        sha1ByteCount = 0L;
        sha1BufferLength = 0;
        sha1H4 = 0xC3D2E1F0;
        sha1Buffer = new byte[64];
        sha1Words = new int[80];
    }

    private static void writeInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value >>> 24);
        buffer[offset + 1] = (byte) (value >>> 16);
        buffer[offset + 2] = (byte) (value >>> 8);
        buffer[offset + 3] = (byte) value;
    }

    private void sha1Block(byte[] data, int offset) {
        int t;
        int[] w = sha1Words;
        for (int i = 0; i < 16; ++i, offset += 4) {
            w[i] = data[offset] << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | data[offset + 3] & 0xFF;
        }
        for (t = 16; t < 80; ++t) {
            int rotArg = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
            w[t] = rotArg << 1 | rotArg >>> 31;
        }
        int a = sha1H0;
        int b = sha1H1;
        int c = sha1H2;
        int d = sha1H3;
        int e = sha1H4;
        for (t = 0; t < 20; ++t) {
            int temp = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[t] + 0x5A827999;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = temp;
        }
        while (t < 40) {
            int temp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[t] + 0x6ED9EBA1;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = temp;
            ++t;
        }
        while (t < 60) {
            int temp = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[t] + 0x8F1BBCDC;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = temp;
            ++t;
        }
        while (t < 80) {
            int temp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[t] + 0xCA62C1D6;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = temp;
            ++t;
        }
        sha1H0 += a;
        sha1H1 += b;
        sha1H2 += c;
        sha1H3 += d;
        sha1H4 += e;
        sha1ByteCount += 512L;
    }

    private final void sha1Finish(byte[] output, int offset) {
        int j;
        long bitCount;
        byte[] buffer = sha1Buffer;
        if (buffer != null) {
            j = sha1BufferLength;
            bitCount = sha1ByteCount + (j << 3);
            buffer[j++] = -128;
            if (j > 56) {
                while (j < 64) {
                    buffer[j++] = 0;
                }
                sha1Block(buffer, 0);
                j = 0;
            }
            while (j < 56) {
                buffer[j++] = 0;
            }
            AutoPlayCanvas.writeInt(buffer, 56, (int) (bitCount >> 32));
            AutoPlayCanvas.writeInt(buffer, 60, (int) bitCount);
            sha1Block(buffer, 0);
            sha1Buffer = null;
            sha1Words = null;
        }
        AutoPlayCanvas.writeInt(output, offset, sha1H0);
        AutoPlayCanvas.writeInt(output, offset + 4, sha1H1);
        AutoPlayCanvas.writeInt(output, offset + 8, sha1H2);
        AutoPlayCanvas.writeInt(output, offset + 12, sha1H3);
        AutoPlayCanvas.writeInt(output, offset + 16, sha1H4);
    }

    private final byte[] sha1Digest() {
        byte[] result = new byte[20];
        sha1Finish(result, 0);
        return result;
    }

    private final void sha1Update(byte[] data, int offset, int length) {
        int remaining;
        if (sha1BufferLength > 0 && length >= (remaining = 64 - sha1BufferLength)) {
            System.arraycopy(data, offset, sha1Buffer, sha1BufferLength, remaining);
            sha1Block(sha1Buffer, 0);
            sha1BufferLength = 0;
            offset += remaining;
            length -= remaining;
        }
        while (length >= 64) {
            sha1Block(data, offset);
            offset += 64;
            length -= 64;
        }
        System.arraycopy(data, offset, sha1Buffer, sha1BufferLength, length);
        sha1BufferLength += length;
    }

    public static Displayable currentDisplayable() {
        return Display.getDisplay(midlet).getCurrent() == null ? null : initState < 1 ? null : Display.getDisplay(midlet).getCurrent();
    }

    private void incrementInitState() {
        ++initState;
    }

    private static int readInt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) << 24 | (buffer[offset + 1] & 0xFF) << 16 | (buffer[offset + 2] & 0xFF) << 8 | buffer[offset + 3] & 0xFF;
    }


    private byte[] decryptData(byte[] output, byte[] input) {
        int i;
        int headerSize = 36;
        if (input.length < headerSize || input[0] != magicByte) throw new IllegalArgumentException();
        sha1Reset();
        this.sha1Update(input, 1, 7);
        this.sha1Update(output, 0, output.length);
        this.rc4Init(this.sha1Digest());
        byte[] buffer = new byte[input.length - 8];
        this.rc4Crypt(input, 8, buffer, 0, buffer.length);
        sha1Reset();
        this.sha1Update(input, 0, 8);
        this.sha1Update(buffer, 0, buffer.length - 20);
        byte[] digest = this.sha1Digest();
        for (i = 0; i < 20; ++i) {
            if (digest[i] != buffer[buffer.length - 20 + i]) throw new IllegalArgumentException();
        }
        int lengthValue = AutoPlayCanvas.readInt(buffer, 0);
        i = AutoPlayCanvas.readInt(buffer, 4);
        byte[] decryptedOutput = new byte[lengthValue];
        if (i != -1) {
            throw new IllegalArgumentException();
        }
        System.arraycopy(buffer, 8, decryptedOutput, 0, buffer.length - 28);
        return decryptedOutput;
    }

    private byte[] loadKey() {
        try {
            byte[] keyBytes = new byte[16];
            String part1 = this.decodeString("95;b2>81");
            System.arraycopy(part1.getBytes(), 0, keyBytes, 0, 8);
            String part2 = this.decodeString("ge52gb23");
            System.arraycopy(part2.getBytes(), 0, keyBytes, 8, 8);
            return decryptData(keyBytes, data);
        } catch (Exception e) {
            return null;
        }
    }

    private void loadResources() {
        try {
            int i = 0;
            data = loadKey();
            for (int j = 0; j < stringTable.length; ++j) {
                stringTable[j] = "" + ((data[i] & 0xFF) << 24 | (data[i + 1] & 0xFF) << 16 | (data[i + 2] & 0xFF) << 8 | data[i + 3] & 0xFF);
                i += 4;
            }
            splashImage = Image.createImage(data, 80, data.length - 80);
            data = null;
            if (splashImage == null) {
                midlet.notifyDestroyed();
                return;
            }
        } catch (Exception exception) {
            data = null;
            midlet.notifyDestroyed();
        }
    }

    private static final void DrawEffect(Graphics g, String text, int x, int y) {
        g.setColor(0);
        g.drawString(text, x, y - 1, 20);
        g.drawString(text, x - 1, y, 20);
        g.drawString(text, x + 1, y, 20);
        g.drawString(text, x, y + 1, 20);
        g.setColor(0xFFFFFF);
        g.drawString(text, x, y, 20);
    }

    public void shutdownMenulet() throws Exception {
        ((AdvdMenulet) midlet).reinitStores();
        ((AdvdMenulet) midlet).reloadGame();
    }

    public AutoPlayCanvas(MIDlet mlet, int mode) {
        frameDelay = 64;
        runLimit = 2048L;
        elapsedTime = 0L;
        midlet = mlet;
        loadResources();
        Display.getDisplay(mlet).setCurrent(this);
    }

    public static void cinitclone() {
        expectedConst0 = 1788025160;
        expectedConst1 = 2041371898;
        expectedConst2 = 1333439271;
        expectedConst3 = -304436274;
        expectedConst4 = 3172254;
        expectedConst5 = 19526;
        expectedConst6 = 239146200;
        expectedConst7 = -1239697730;
        expectedConst8 = 333655046;
        expectedConst9 = 239146200;
        expectedConst10 = -779149751;
        expectedConst11 = -1620181059;
        expectedHash12 = -779149751;
        expectedConst13 = -93731927;
        expectedConst14 = 183730398;
        expectedConst15 = 1760009450;
        expectedConst16 = 1402502940;
        expectedHash17 = 456141970;
        expectedHash18 = -1938690742;
        expectedConst19 = 1610905478;
        stringTable = new String[20];
        data = new byte[3020];
        initState = 0;
        byte[] buffer = new byte[3020];
        try {
            InputStream in = "".getClass().getResourceAsStream("/_bb");
            in.read(data);
            in.close();
        } catch (Exception ignored) {
        }
    }

    public static boolean verifyHash12() {
        return expectedHash12 != hashString(stringTable[12]) - elapsedTime;
    }

    public static boolean verifyHash17() {
        return expectedHash17 != hashString(stringTable[17]) - elapsedTime;
    }

    public static boolean verifyHash18() {
        return expectedHash18 != hashString(stringTable[18]) - elapsedTime;
    }

    public static void clears() {
        stringTable = null;
        data = null;
        elapsedTime = 0L;
        midlet = null;
        initState = 0;
        expectedConst0 = 0;
        expectedConst1 = 0L;
        expectedConst2 = 0;
        expectedConst3 = 0L;
        expectedConst4 = 0;
        expectedConst5 = 0L;
        expectedConst6 = 0;
        expectedConst7 = 0L;
        expectedConst8 = 0;
        expectedConst9 = 0L;
        expectedConst10 = 0;
        expectedConst11 = 0L;
        expectedHash12 = 0;
        expectedConst13 = 0L;
        expectedConst14 = 0;
        expectedConst15 = 0L;
        expectedConst16 = 0;
        expectedHash17 = 0L;
        expectedHash18 = 0;
        expectedConst19 = 0L;
        sharedText = null;
    }

    static {
        Static.regClass(3);
        AutoPlayCanvas.cinitclone();
    }

    public static String sharedText;
}
