package app.botmenu;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import app.botmenu.ui.widget.softkey.CommandBar;
import lib.Canvas;
import lib.Display;
import lib.Form;
import lib.MIDlet;

public final class BotMenuCanvas extends Canvas implements CommandListener {
    boolean initFlag;
    private AdvdMenulet midlet;
    private int screenWidth;
    private int screenHeight;
    private Font menuFont;
    private byte itemWidth;
    private byte itemHeight;
    private byte maxVisibleItems;
    private short menuWidth;
    private short menuHeight;
    private short menuX;
    private short menuY;
    private short marginX;
    private short topOffset;
    private byte menuState;
    private byte savedSelectedIndex;
    private byte savedTopIndex;
    private byte topIndex;
    private byte selectedIndex;
    private Vector menuItems;
    int connectionState;
    private static Command cmdStart;
    private static Command cmdSelect;
    private static Command cmdCancel;
    protected static Command cmdSend;
    protected static Command cmdLogin;
    protected CommandBar commandBar;
    private int startTime;
    private int highlightColor;
    private int normalColor;
    private int selectedColor;
    private Form connectSettingsForm;
    private Form idleSettingsForm;
    public String title;
    private byte visibleItems;
    private Font normalFont;
    private Font boldFont;
    private int lineHeight;
    private int boldLineHeight;
    private int linesPerPage;
    private int scrollLine;
    private Vector chatLines;
    GameSession gameClient;
    AutoPlayer autoPlayer;
    private static Timer taskTimer;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public BotMenuCanvas(AdvdMenulet midlet) {
        initFlag = true;
        marginX = 1;
        topOffset = 25;
        startTime = 0;
        highlightColor = 981990;
        normalColor = 9225059;
        selectedColor = highlightColor;
        normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        lineHeight = normalFont.getHeight();
        boldLineHeight = boldFont.getHeight();
        chatLines = new Vector();
        connectionState = -1;
        gameClient = new GameSession();
        autoPlayer = new AutoPlayer(this);
        this.midlet = midlet;
        title = "封包发送器tools.example";
        addColoredMessage("                  技能封包器");
        addColoredMessage("         阿兰祝大家新年快乐");
        addColoredMessage(" " + "    增加流战70地图(进站地图)" + "");
        commandBar = new CommandBar();
        setFullScreenMode(true);
        connectSettingsForm = new SettingsForm2("连接设置", midlet, this);
        idleSettingsForm = new SettingsForm("挂机设置", midlet, this);
        commandBar.attach(this, boldFont, cmdStart, cmdLogin, false);
        screenWidth = getWidth();
        screenHeight = getHeight();
        topOffset = (short) (boldFont.getHeight() + 5);
        linesPerPage = (screenHeight - lineHeight - boldLineHeight - 10) / lineHeight;
        scrollLine = linesPerPage;
        menuFont = normalFont;
        itemWidth = (byte) (menuFont.stringWidth("邦") * 6);
        itemHeight = (byte) (menuFont.getHeight() + 4);
        if (itemWidth >= screenWidth) {
            itemWidth = (byte) (screenWidth - 4);
        }
        if (itemHeight >= screenHeight) {
            itemHeight = (byte) (screenHeight - 15);
        }
        maxVisibleItems = (byte) ((screenHeight - 20) / itemHeight);
        if (maxVisibleItems > 8) {
            maxVisibleItems = 8;
        }
        visibleItems = (byte) ((screenHeight - 20) / itemHeight);
        if (visibleItems > 11) {
            visibleItems = 11;
        }
    }

    public final void PAINT(Graphics g) {
        if (menuState != 2) {
            int w = getWidth();
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setFont(boldFont);
            g.setColor(255, 255, 255);
            g.drawString(title, 0, 0, 0);
            g.setColor(255, 255, 0);
            g.drawLine(0, boldLineHeight + 2, w, boldLineHeight + 2);
            g.setFont(normalFont);
            g.setColor(0, 180, 64);
            int start = 0;
            int end = chatLines.size();
            if (linesPerPage < end) {
                start = end - scrollLine;
                if (start < 0) {
                    start = 0;
                }
                end = start + linesPerPage;
            }
            try {
                // Each stored line has the form "text#color".
                for (int i = start; i < end; i++) {
                    String line = chatLines.elementAt(i).toString();
                    int colorIdx = line.lastIndexOf('#');
                    if (colorIdx != -1) {
                        int color = Integer.parseInt(line.substring(colorIdx + 1));
                        line = line.substring(0, colorIdx);
                        g.setColor(color);
                        g.drawString(line, 1, lineHeight * (i - start + 1) + 2, 0);
                    }
                }
            } catch (Exception e) {}
        }
        commandBar.paint(g);
        if (menuState > 0) {
            Vector items = menuItems;
            if (items.size() > 0) {
                if (menuState != 3) {
                    g.setFont(menuFont);
                    g.setClip(menuX, menuY, menuWidth, menuHeight + 1);
                    int idx = topIndex;
                    int row = 0;
                    while (idx < items.size()) {
                        NameValue item = (NameValue) items.elementAt(idx);
                        g.setColor(0);
                        g.drawRect(menuX, menuY + itemHeight * row, itemWidth - 1, itemHeight);
                        if (selectedIndex == row) {
                            g.setColor(selectedColor);
                        } else {
                            g.setColor(normalColor);
                        }
                        g.fillRect(menuX + 1, menuY + itemHeight * row + 1, itemWidth - 2, itemHeight - 1);
                        String label = "";
                        if (idx + 1 < 10) {
                            label += " ";
                        }
                        label = label + (idx + 1);
                        label = label + "." + item.name;
                        g.setColor(0);
                        g.drawString(label, menuX + 3, menuY + itemHeight * row + 3, Graphics.LEFT | Graphics.TOP);
                        idx++;
                        row++;
                    }
                } else {
                    if (GameSession.hasPending) {
                        g.setFont(menuFont);
                        g.setClip(menuX, menuY, menuWidth + 1, menuHeight + 1);
                        int idx = topIndex;
                        int row = 0;
                        while (idx < items.size()) {
                            NameValue item = (NameValue) items.elementAt(idx);
                            g.setColor(0);
                            g.drawRect(menuX, menuY + itemHeight * row, menuWidth, itemHeight);
                            if (selectedIndex == row) {
                                g.setColor(selectedColor);
                            } else {
                                g.setColor(normalColor);
                            }
                            g.fillRect(menuX + 1, menuY + itemHeight * row + 1, menuWidth - 1, itemHeight - 1);
                            String label = "";
                            if (idx + 1 < 10) {
                                label += " ";
                            }
                            label = label + (idx + 1);
                            label = label + "." + item.name;
                            g.setColor(0);
                            g.drawString(label, menuX + 3, menuY + itemHeight * row + 3, Graphics.LEFT | Graphics.TOP);
                            idx++;
                            row++;
                        }
                    }
                }
            }
        }
    }

    private void buildMainMenu() {
        String[] items = new String[]{
                "常用指令",
                "聊天指令",
                "进战地图",
                "游戏任务",
                "停止任务",
                "进战指令",
                "参数设置",
                "注销退出"
        };
        if (menuItems == null) {
            menuItems = new Vector();
        } else {
            menuItems.removeAllElements();
        }
        for (int i = 0; i < items.length; i++) {
            NameValue item = new NameValue((byte) i, items[i], true);
            menuItems.addElement(item);
        }
        int itemCount = menuItems.size();
        int count = itemCount > maxVisibleItems ? maxVisibleItems : itemCount;
        menuWidth = itemWidth;
        menuHeight = (short) (itemHeight * count);
        menuX = marginX;
        menuY = (short) (screenHeight - topOffset - menuHeight);
        topIndex = 0;
        selectedIndex = 0;
        menuState = 1;
    }

    private void closeMenu() {
        menuState = 0;
        if (menuItems != null) {
            menuItems.removeAllElements();
        }
        menuItems = null;
        commandBar.setLeftCommand(cmdStart);
        if (connectionState != -1) {
            commandBar.setRightCommand(cmdSend);
        } else {
            commandBar.setRightCommand(cmdLogin);
        }
        repaint();
    }

    private void handleMenuKey(int keyCode) {
        int count;
        int action;
        while (true) {
            if (keyCode == -7) {
                closeMenu();
                repaint();
                return;
            }
            if (keyCode == -6) {
                int itemIdx = topIndex + selectedIndex;
                NameValue item = (NameValue) menuItems.elementAt(itemIdx);
                addColoredMessage(new StringBuffer(String.valueOf(item.name)).append("......").toString());
                GameSession.hasPending = false;
                if (item.name.equals("宠物指令")) {
                    closeMenu();
                    repaint();
                    GameSession.hasPending = true;
                    gameClient.sendLine("petcmd");
                    return;
                }
                if (item.name.equals("挂机任务")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了挂机，先停止吧!");
                        return;
                    }
                    GameSession.autoMode = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new IdleWatcher()), 0L, GameSession.loopPeriodMs);
                    return;
                }
                if (item.name.equals("抢头任务")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new NpcTimeoutCheck()), 0L, GameSession.loopPeriodMs);
                    return;
                }
                if (item.name.equals("比武任务")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new PipeLineSenderFast()), 0L, 60000L);
                    return;
                }
                if (item.name.equals("循环天罡")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new ScriptSender()), 0L, 60000L);
                    return;
                }
                if (item.name.equals("答题讲学")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new EmptyPayloadSenderC()), 100L);
                    return;
                }
                if (item.name.equals("小号刷珠")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new FastEmptyPayloadSender()), 100L);
                    return;
                }
                if (item.name.equals("大名抢头")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new FastLineSender()), 100L);
                    return;
                }
                if (item.name.equals("官任领经")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new EmptyPayloadSenderB()), 100L);
                    return;
                }
                if (item.name.equals("梁任领经")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new EmptyPayloadSender()), 100L);
                    return;
                }
                if (item.name.equals("挑战天罡")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new PausedLineSender()), 60000L);
                    return;
                }
                if (item.name.equals("快速合宝")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new MessageSender()), 100L);
                    return;
                }
                if (item.name.equals("快速合丹")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new PayloadSender()), 100L);
                    return;
                }
                if (item.name.equals("肆伐西夏")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.scriptKind = 2;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new SpecialSender()), 1000L);
                    return;
                }
                if (item.name.equals("帮派任务")) {
                    closeMenu();
                    repaint();
                    if (GameSession.autoMode || GameSession.scriptRunning) {
                        addColoredMessage("你已经启动了任务，先停止吧!");
                        return;
                    }
                    GameSession.scriptRunning = true;
                    GameSession.scriptKind = 1;
                    GameSession.npcCheckTime = AutoPlayer.currentTime();
                    taskTimer = new Timer();
                    taskTimer.schedule(new ScheduledJob(this, new MoveNpcSender()), 1000L);
                    return;
                }
                if (item.name.equals("停止任务")) {
                    closeMenu();
                    repaint();
                    GameSession.autoMode = false;
                    GameSession.scriptRunning = false;
                    GameSession.scriptKind = 0;
                    if (taskTimer != null) {
                        taskTimer.cancel();
                    }
                    return;
                }
                if (item.name.equals("广播开关")) {
                    closeMenu();
                    repaint();
                    GameSession.hasPending = true;
                    gameClient.sendLine("0 3");
                    return;
                }
                if (item.name.equals("任务道具")) {
                    closeMenu();
                    repaint();
                    GameSession.hasPending = true;
                    gameClient.sendLine("1 23");
                    return;
                }
                if (item.name.equals("更换装备")) {
                    closeMenu();
                    repaint();
                    GameSession.hasPending = true;
                    gameClient.sendLine("1 11");
                    return;
                }
                if (item.name.equals("查看附近")) {
                    closeMenu();
                    repaint();
                    GameSession.hasPending = true;
                    gameClient.sendLine("5");
                    return;
                }
                if (item.name.equals("使用物品")) {
                    closeMenu();
                    repaint();
                    GameSession.hasPending = true;
                    gameClient.sendLine("m5 5");
                    return;
                }
                if (item.name.equals("帮任报道")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    gameClient.sendLine("npc 1006 0");
                    gameClient.sendLine("1");
                    gameClient.sendLine("npc 1000 2");
                    gameClient.sendLine("1");
                    return;
                }
                if (item.name.equals("进思过崖")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    gameClient.sendLine("t 1 5002");
                    gameClient.sendLine("npc 1001 1");
                    gameClient.sendLine("11");
                    gameClient.sendLine("fly");
                    return;
                }
                if (item.name.equals("进比武场")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/lsp 100\nnpc 1002 3");
                    return;
                }
                if (item.name.equals("江都50")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/jd 115\nnpc 1005 1");
                    return;
                }
                if (item.name.equals("江陵70")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/jl 115\nnpc 1009 2");
                    return;
                }
                if (item.name.equals("森林70")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/dc 112\nnpc 1000 2");
                    return;
                }
                if (item.name.equals("流站30")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 0");
                    return;
                }
                if (item.name.equals("青梁50")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/qz 130\nnpc 1001 1");
                    return;
                }
                if (item.name.equals("青官50")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/qz 133\nnpc 1000 1");
                    return;
                }
                if (item.name.equals("流站70")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    return;
                }
                if (item.name.equals("新名70")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/dm 100\nnpc 1005 2");
                    return;
                }
                if (item.name.equals("阿兰")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("Kill npc|@2000");
                    return;
                }
                if (item.name.equals("沧官容易")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/chz 108\nnpc 1000 0");
                    return;
                }
                if (item.name.equals("沧梁容易")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/chz 112\nnpc 1000 0");
                    return;
                }
                if (item.name.equals("孟战容易")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/mz 110\nnpc 1002 0");
                    return;
                }
                if (item.name.equals("富翁挂机")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("award 27");
                    return;
                }
                if (item.name.equals("原地挂机")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("yuandiguaji start\nanguai");
                    return;
                }
                if (item.name.equals("向上过图")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("t l 5001");
                    return;
                }
                if (item.name.equals("向下过图")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("t l 6001");
                    return;
                }
                if (item.name.equals("向左过图")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("t l 8001");
                    return;
                }
                if (item.name.equals("向右过图")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("t l 12001");
                    return;
                }
                if (item.name.equals("官青70")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/qz 133");
                    gameClient.sendLine("npc 1000 2");
                    return;
                }
                if (item.name.equals("梁青70")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/qz 130");
                    gameClient.sendLine("npc 1001 2");
                    return;
                }
                if (item.name.equals("流寇70")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    gameClient.sendLine("npc 1005 2");
                    return;
                }
                if (item.name.equals("沂水困难")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/ys 104");
                    gameClient.sendLine("npc 1004 2");
                    return;
                }
                if (item.name.equals("江都70")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/jd 115");
                    gameClient.sendLine("npc 1005 2");
                    gameClient.sendLine("t l 8001");
                    return;
                }
                if (item.name.equals("孟战困难")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/mz 110");
                    gameClient.sendLine("npc 1002 2");
                    gameClient.sendLine("t l 5001");
                    return;
                }
                if (item.name.equals("江陵70")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/jl 115");
                    gameClient.sendLine("npc 1009 2");
                    return;
                }
                if (item.name.equals("官沧困难")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/chz 108");
                    gameClient.sendLine("npc 1000 2");
                    gameClient.sendLine("t l 12001");
                    gameClient.sendLine("t l 12001");
                    gameClient.sendLine("t l 12001");
                    return;
                }
                if (item.name.equals("梁沧困难")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/chz 112");
                    gameClient.sendLine("npc 1000 2");
                    gameClient.sendLine("t l 8001");
                    gameClient.sendLine("t l 8001");
                    gameClient.sendLine("t l 8001");
                    return;
                }
                if (item.name.equals("老名困难")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/dm 200");
                    gameClient.sendLine("npc 1002 2");
                    return;
                }
                if (item.name.equals("登战困难")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("map move mapds/dz 120");
                    gameClient.sendLine("npc 1013 2");
                    gameClient.sendLine("T 1 12001");
                    gameClient.sendLine("T 1 5001");
                    gameClient.sendLine("T 1 8001");
                    gameClient.sendLine("T 1 5001");
                    gameClient.sendLine("T 1 12001");
                    gameClient.sendLine("T 1 12001");
                    gameClient.sendLine("T 1 6001");
                    gameClient.sendLine("T 1 6001");
                    return;
                }
                if (item.name.equals("队伍指令")) {
                    closeMenu();
                    repaint();
                    GameSession.hasPending = true;
                    gameClient.sendLine("1 4");
                    return;
                }
                if (item.name.equals("买大回神")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("数量：（1—255）", null, 100, 0, midlet, this,
                            "map move mapds/yc 305\nnpc 1000 j\n6 3\n");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("梁山领双")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("(一：1(两：2(四：3", null, 100, 0, midlet, this,
                            "map move mapds/lsp 101\nnpc 1000 2\n");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("进猎宝阁")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("(五:0(二:3", null, 100, 0, midlet, this,
                            "map move mapds/lsp 122\nnpc 1000 2\narena enter ");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("江都买鹅")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("数量：（1—99）", null, 100, 0, midlet, this,
                            "map move mapds/jd 111\nt l 6002\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("泉州买蟹")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("数量：（1—99）", null, 100, 0, midlet, this,
                            "map move mapds/quz 108\nt l 6001\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("同屏聊天")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("同屏聊天：", null, 100, 0, midlet, this, "7 11");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("世界广播")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("世界广播：", null, 100, 0, midlet, this, "7 14");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("帮派频道")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("帮派频道：", null, 100, 0, midlet, this, "7 61");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("队伍频道")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("队伍频道：", null, 100, 0, midlet, this, "7 62");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("买卖频道")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("买卖频道：", null, 100, 0, midlet, this, "7 63");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("吵架频道")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("吵架频道：", null, 100, 0, midlet, this, "7 64");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("圣旨广播")) {
                    closeMenu();
                    repaint();
                    InputBox inputBox = new InputBox("圣旨广播：", null, 100, 0, midlet, this, "7 s1\n");
                    Display.getDisplay(midlet).setCurrent(inputBox);
                    return;
                }
                if (item.name.equals("连接设置")) {
                    closeMenu();
                    repaint();
                    Display.getDisplay(midlet).setCurrent(connectSettingsForm);
                    return;
                }
                if (item.name.equals("挂机设置")) {
                    closeMenu();
                    repaint();
                    Display.getDisplay(midlet).setCurrent(idleSettingsForm);
                    return;
                }
                if (item.name.equals("注销大富翁")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("quitfuweng");
                    gameClient.sendLine("quitfuweng cf");
                    return;
                }
                if (item.name.equals("注销游戏")) {
                    closeMenu();
                    repaint();
                    gameClient.sendLine("quit");
                    gameClient.sendLine("se");
                    return;
                }
                if (item.name.equals("退出软件")) {
                    closeMenu();
                    repaint();
                    System.gc();
                    Thread.yield();
                    MIDlet dlet = midlet;
                    midlet.destroyApp(false);
                    dlet.notifyDestroyed();
                    return;
                }
                menuState = 2;
                savedSelectedIndex = selectedIndex;
                savedTopIndex = topIndex;
                openSubMenu(item.name);
            }
            action = getGameAction(keyCode);
            switch (action) {
                case GameCanvas.DOWN:
                    selectedIndex++;
                    break;
                case GameCanvas.FIRE:
                    keyCode = -6;
                    continue;
                case GameCanvas.RIGHT:
                    keyCode = -6;
                    continue;
                case GameCanvas.LEFT:
                    if (menuState == 2) {
                        buildMainMenu();
                        menuState = 1;
                        selectedIndex = savedSelectedIndex;
                        topIndex = savedTopIndex;
                    }
                    if (menuState == 3) {
                        keyCode = -7;
                        continue;
                    }
                    break;
                case GameCanvas.UP:
                    selectedIndex--;
                    break;
            }
            count = menuItems.size() > maxVisibleItems ? maxVisibleItems : menuItems.size();
            if (selectedIndex > count - 1) {
                topIndex++;
                selectedIndex = (byte) (count - 1);
            }
            if (selectedIndex < 0) {
                if (topIndex > 0) {
                    selectedIndex = 0;
                    topIndex--;
                } else {
                    topIndex = (byte) (menuItems.size() - count);
                    selectedIndex = (byte) (count - 1);
                }
            }
            if (topIndex + selectedIndex > menuItems.size() - 1) {
                topIndex = 0;
                selectedIndex = 0;
            }
            repaint();
            return;
        }
    }

    private void listMenuKeyHandler(int keyCode) {
        while (true) {
            if (keyCode == -7) {
                closeMenu();
                repaint();
                GameSession.hasPending = false;
                gameClient.sendLine("cnt");
                return;
            }
            if (keyCode == -6) {
                int itemIdx = topIndex + selectedIndex;
                NameValue item = (NameValue) menuItems.elementAt(itemIdx);
                gameClient.sendLine(item.value);
                closeMenu();
                repaint();
                return;
            }
            int action = getGameAction(keyCode);
            switch (action) {
                case GameCanvas.DOWN:
                    selectedIndex++;
                    break;
                case GameCanvas.FIRE:
                    keyCode = -6;
                    continue;
                case GameCanvas.RIGHT:
                    closeMenu();
                    repaint();
                    gameClient.sendLine("r");
                    return;
                case GameCanvas.LEFT:
                    closeMenu();
                    repaint();
                    gameClient.sendLine("l");
                    return;
                case GameCanvas.UP:
                    selectedIndex--;
                    break;
            }
            int count = menuItems.size() > visibleItems ? visibleItems : menuItems.size();
            if (selectedIndex > count - 1) {
                topIndex++;
                selectedIndex = (byte) (count - 1);
            }
            if (selectedIndex < 0) {
                if (topIndex > 0) {
                    selectedIndex = 0;
                    topIndex--;
                } else {
                    topIndex = (byte) (menuItems.size() - count);
                    selectedIndex = (byte) (count - 1);
                }
            }
            if (topIndex + selectedIndex > menuItems.size() - 1) {
                topIndex = 0;
                selectedIndex = 0;
            }
            repaint();
            return;
        }
    }

    public static void clears() {
        cmdStart = null;
        cmdSelect = null;
        cmdCancel = null;
        taskTimer = null;
    }

    private void openSubMenu(String parentName) {
        String[] items = null;
        if (AutoPlayer.checkGuard17()) return;
        if (menuItems == null) {
            menuItems = new Vector();
        } else {
            menuItems.removeAllElements();
        }
        if (parentName.equals("参数设置")) {
            items = new String[]{
                    "连接设置",
                    "挂机设置",
            };
        } else if (parentName.equals("进战地图")) {
            items = new String[]{
                    "进思过崖",
                    "江都50",
                    "江陵70",
                    "森林70",
                    "流站30",
                    "青梁50",
                    "青官50",
                    "流站70",
                    "新名70",
                    "阿兰",
                    "沧官容易",
                    "沧梁容易",
                    "孟战容易",
                    "进猎宝阁"
            };
        } else if (parentName.equals("聊天指令")) {
            items = new String[]{
                    "同屏聊天",
                    "世界广播",
                    "队伍频道",
                    "帮派频道",
                    "圣旨广播",
                    "广播开关"
            };
        } else if (parentName.equals("游戏任务")) {
            items = new String[]{
                    "挂机任务",
                    "抢头任务",
                    "帮派任务",
                    "循环天罡",
                    "肆伐西夏",
                    "快速合宝",
                    "快速合丹",
                    "梁任领经",
                    "官任领经",
                    "大名抢头",
                    "小号刷珠",
                    "答题讲学",
                    "帮任报道",
                    "比武任务"
            };
        } else if (parentName.equals("注销退出")) {
            items = new String[]{
                    "注销游戏",
                    "注销大富翁",
                    "退出软件"
            };
        } else if (parentName.equals("常用指令")) {
            items = new String[]{
                    "队伍指令",
                    "宠物指令",
                    "使用物品",
                    "任务道具",
                    "查看附近",
                    "更换装备",
                    "原地挂机",
                    "富翁挂机",
                    "向上过图",
                    "向下过图",
                    "向左过图",
                    "向右过图",
                    "梁山领双",
                    "江都买鹅",
                    "泉州买蟹",
                    "买大回神"
            };
        } else if (parentName.equals("进战指令")) {
            items = new String[]{
                    "流寇70",
                    "沂水困难",
                    "江都70",
                    "孟战困难",
                    "江陵70",
                    "官沧困难",
                    "梁沧困难",
                    "老名困难",
                    "登战困难",
                    "梁青70",
                    "官青70",
                    "进比武场"
            };
        }
        for (int i = 0; i < items.length; i++) {
            NameValue item = new NameValue((byte) i, items[i], false);
            menuItems.addElement(item);
        }
        int itemCount = menuItems.size();
        int oldSelectedY = selectedIndex;
        int oldMenuY = menuY;
        int count = itemCount > maxVisibleItems ? maxVisibleItems : itemCount;
        menuWidth = itemWidth;
        menuHeight = (short) (itemHeight * count);
        // Place the submenu right of the main menu, shifted back if it would leave the screen.
        if (marginX + (menuWidth << 1) > screenWidth) {
            menuX = (short) (marginX + menuWidth - (marginX + (menuWidth << 1) - screenWidth));
        } else {
            menuX = (short) (marginX + menuWidth);
        }
        int candidateY = oldMenuY + oldSelectedY * itemHeight;
        if (candidateY + menuHeight > screenHeight) {
            menuY = (short) (candidateY - (candidateY + menuHeight - screenHeight));
        } else {
            menuY = (short) candidateY;
        }
        topIndex = 0;
        selectedIndex = 0;
    }

    protected final void leyPressed(int keyCode) {
        int count;
        int action;
        if (GameSession.password != null && !GameSession.password.equals("") && GameSession.serverAddress != null) {
            if (!GameSession.needsKeyInit && GameSession.writeBlocked) {
                return;
            }
            if (menuState == 3) {
                listMenuKeyHandler(keyCode);
                return;
            }
            if (menuState > 0) {
                handleMenuKey(keyCode);
                return;
            }
            if (keyCode == -6) {
                buildMainMenu();
                repaint();
                commandBar.setLeftCommand(cmdSelect);
                commandBar.setRightCommand(cmdCancel);
            } else {
                if (keyCode != -7 && keyCode != KEY_NUM3) {
                    if (keyCode == KEY_NUM1) {
                        addColoredMessage("已经停止全部任务！");
                        GameSession.autoMode = false;
                        GameSession.scriptRunning = false;
                        if (taskTimer != null) {
                            taskTimer.cancel();
                        }
                        return;
                    }
                    if (keyCode == KEY_NUM7) {
                        menuState = 2;
                        savedSelectedIndex = selectedIndex;
                        savedTopIndex = topIndex;
                        openSubMenu("聊天指令");
                        count = menuItems.size() > maxVisibleItems ? maxVisibleItems : menuItems.size();
                        if (selectedIndex > count - 1) {
                            topIndex++;
                            selectedIndex = (byte) (count - 1);
                        }
                        if (selectedIndex < 0) {
                            if (topIndex > 0) {
                                selectedIndex = 0;
                                topIndex--;
                            } else {
                                topIndex = (byte) (menuItems.size() - count);
                                selectedIndex = (byte) (count - 1);
                            }
                        }
                        if (topIndex + selectedIndex > menuItems.size() - 1) {
                            topIndex = 0;
                            selectedIndex = 0;
                        }
                        commandBar.setLeftCommand(cmdSelect);
                        commandBar.setRightCommand(cmdCancel);
                        menuY = 10;
                    } else {
                        action = getGameAction(keyCode);
                        switch (action) {
                            case GameCanvas.DOWN:
                                if (scrollLine >= linesPerPage + 3) {
                                    scrollLine -= 3;
                                } else {
                                    scrollLine = linesPerPage;
                                }
                                repaint();
                                return;
                            case GameCanvas.LEFT:
                                if (scrollLine <= chatLines.size() - linesPerPage) {
                                    scrollLine += linesPerPage;
                                } else {
                                    scrollLine = chatLines.size();
                                }
                                break;
                            case GameCanvas.RIGHT:
                                if (scrollLine >= linesPerPage * 2) {
                                    scrollLine -= linesPerPage;
                                } else {
                                    scrollLine = linesPerPage;
                                }
                                repaint();
                                return;
                            case GameCanvas.UP:
                                if (scrollLine <= chatLines.size() - 3) {
                                    scrollLine += 3;
                                } else {
                                    scrollLine = chatLines.size();
                                }
                                repaint();
                                return;
                            default:
                                return;
                        }
                    }
                } else {
                    if (menuState > 0) {
                        closeMenu();
                        return;
                    }
                    if (connectionState != -1) {
                        InputBox inputBox = new InputBox("封包内容", "", 100, 0, midlet, this, "");
                        Display.getDisplay(midlet).setCurrent(inputBox);
                        return;
                    }
                    addColoredMessage("登陆游戏......");
                    login();
                }
            }
            repaint();
        } else {
            Display.getDisplay(midlet).setCurrent(connectSettingsForm);
        }
    }

    public final void startDefaultTask() {
        if (GameSession.autoMode || GameSession.scriptRunning) {
            addColoredMessage("你已经启动了任务，先停止吧!");
            return;
        }
        GameSession.scriptRunning = true;
        GameSession.npcCheckTime = AutoPlayer.currentTime();
        taskTimer = new Timer();
        taskTimer.schedule(new ScheduledJob(this, new RepeatingCommandSender()), 100L);
    }

    protected final void leyReleased(int keyCode) {
    }

    protected final void keyRepeated(int keyCode) {
    }

    protected final void pointerDragged(int pointerX, int pointerY) {
    }

    protected final void pointerPressed(int pointerX, int pointerY) {
    }

    protected final void pointerReleased(int pointerX, int pointerY) {
    }

    public final void commandAction(Command commandObj, Displayable field) {
    }

    public final int getHeight() {
        try {
            String platformVersion = System.getProperty("microedition.platform");
            if (platformVersion.indexOf("3230") != -1 || platformVersion.indexOf("7610") != -1) {
                return 208;
            }
            return super.getHeight();
        } catch (Exception e) {
            return super.getHeight();
        }
    }

    public final void login() {
        connectionState = 0;
        new Thread(new ConnectTask(gameClient, this)).start();
    }

    public final void disconnect() {
        GameSession.readerStopped = true;
        GameSession.writerStopped = true;
        connectionState = -1;
        commandBar.setRightCommand(cmdLogin);
        repaint();
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void parsePackets(byte[] payload) {
        if (AutoPlayer.checkGuard12()) return;
        try {
            Vector messages = new Vector();
            boolean flag = false;
            boolean cleared = false;
            int pos = 0;
            while (true) {
                // Binary records start with a length whose high byte is between 0 and 8.
                if (pos < payload.length - 2 && payload[pos] >= 0 && payload[pos] <= 8) {
                    if (payload[pos + 2] == 127) {
                        int nameStart = pos + 3;
                        int nameEnd = nameStart;
                        while (payload[nameEnd] != 0 && nameEnd < payload.length) {
                            nameEnd++;
                        }
                        byte[] nameBytes = new byte[nameEnd - nameStart];
                        System.arraycopy(payload, nameStart, nameBytes, 0, nameBytes.length);
                        int dataLen = (payload[nameEnd + 1] & 0xFF) + ((payload[nameEnd + 2] & 0xFF) << 8);
                        byte[] data = new byte[dataLen];
                        System.arraycopy(payload, nameEnd + 3, data, 0, data.length);
                        pos = nameEnd + 3 + data.length;
                        continue;
                    }
                    if (payload[pos + 2] == 126) {
                        pos = skipString(payload, pos + 3);
                        continue;
                    }
                    if (payload[pos + 2] == 125) {
                        pos = skipEntries(payload, pos + 3);
                        continue;
                    }
                    if (payload[pos + 2] == 124) {
                        pos = skipString(payload, pos + 3);
                        continue;
                    }
                    int total = (payload[pos] << 8) + (payload[pos + 1] & 0xFF) + 2;
                    if (pos + total <= payload.length) {
                        pos += total;
                        continue;
                    }
                }
                // Otherwise read one newline-terminated text line.
                int searchPos = pos;
                while (searchPos < payload.length && payload[searchPos] != '\n') {
                    searchPos++;
                }
                if (searchPos >= payload.length) {
                    if (flag) {
                        autoPlayer.handleMessages(messages);
                    }
                    return;
                }
                if (payload[pos] <= 0xFFFFFFEF && payload[pos] >= 0xFFFFFFC0 || payload[pos] > 8) {
                    if (!cleared) {
                        cleared = true;
                        flag = true;
                        messages.removeAllElements();
                    }
                    byte[] msgBytes = new byte[searchPos - pos];
                    System.arraycopy(payload, pos, msgBytes, 0, msgBytes.length);
                    String msg = decodeUtf8(msgBytes);
                    try {
                        if (matchesFilter(msg, gameClient.getMsgTags(), gameClient.getCacheTags())) {
                            addColoredMessage(msg);
                            repaint();
                        }
                    } catch (Exception e) {
                    }
                    messages.addElement(msg);
                }
                pos = searchPos + 1;
            }
        } catch (Exception e) {
        }
    }

    private static String decodeUtf8(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException uee) {
            return new String(bytes);
        }
    }

    public static byte[] base64Decode(String str) {
        byte[] data = str.getBytes();
        int idx = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream(idx);
        int i = 0;
        while (i < idx) {
            byte val;
            do {
                val = Base64Decoder.decodeTable[data[i++]];
            } while (i < idx && val == -1);
            if (val == -1) break;
            byte val2;
            do {
                val2 = Base64Decoder.decodeTable[data[i++]];
            } while (i < idx && val2 == -1);
            if (val2 == -1) break;
            out.write((val << 2 | (val2 & 0x30) >>> 4));
            byte val3;
            do {
                val3 = data[i++];
                if (val3 == 61) return out.toByteArray();
                val3 = Base64Decoder.decodeTable[val3];
            } while (i < idx && val3 == -1);
            if (val3 == -1) break;
            out.write((val2 & 0xF) << 4 | (val3 & 0x3C) >>> 2);
            byte val4;
            do {
                val4 = data[i++];
                if (val4 == 61) return out.toByteArray();
                val4 = Base64Decoder.decodeTable[val4];
            } while (i < idx && val4 == -1);
            if (val4 == -1) break;
            out.write((val3 & 3) << 6 | val4);
        }
        return out.toByteArray();
    }

    private static int skipString(byte[] payload, int pos) {
        int end = pos;
        while (payload[end] != 0 && end < payload.length) {
            end++;
        }
        int resultPos;
        if (end == pos + 1) {
            resultPos = end;
        } else {
            byte[] result = new byte[end - pos];
            System.arraycopy(payload, pos, result, 0, result.length);
            resultPos = end + 1;
        }
        return resultPos;
    }

    // XXTEA decryption; the last decrypted word holds the plaintext length.
    public final byte[] decryptXxtea(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        int[] xorWord = bytesToInts(data, false);
        int[] keyWord = bytesToInts(key, false);
        int lastIdx = xorWord.length - 1;
        int pos;
        if (lastIdx >= 1) {
            if (keyWord.length < 4) {
                int[] expanded = new int[4];
                System.arraycopy(keyWord, 0, expanded, 0, keyWord.length);
                keyWord = expanded;
            }
            int word = xorWord[0];
            int delta = 0x9E3779B9;
            int prev;
            int rounds = 6 + 52 / (lastIdx + 1);
            int sum = rounds * delta;
            while (sum != 0) {
                int idx = sum >>> 2 & 3;
                int i = lastIdx;
                while (i > 0) {
                    prev = xorWord[i - 1];
                    xorWord[i] -= ((prev >>> 5 ^ word << 2) + (word >>> 3 ^ prev << 4)) ^ (sum ^ word) + (keyWord[i & 3 ^ idx] ^ prev);
                    word = xorWord[i];
                    i--;
                }
                prev = xorWord[lastIdx];
                word = xorWord[0] -= ((prev >>> 5 ^ word << 2) + (word >>> 3 ^ prev << 4)) ^ (sum ^ word) + (keyWord[i & 3 ^ idx] ^ prev);
                sum -= delta;
            }
            initFlag = false;
        }
        int maxLength = xorWord.length << 2;
        pos = xorWord[xorWord.length - 1];
        if (pos > maxLength) {
            return null;
        }
        int totalBytes = pos;
        byte[] bytes = new byte[pos];
        int k = 0;
        while (k < totalBytes) {
            bytes[k] = (byte) (xorWord[k >>> 2] >>> ((k & 3) << 3));
            k++;
        }
        return bytes;
    }

    private static int[] bytesToInts(byte[] data, boolean flag) {
        int bytesLength = data.length;
        int[] result = new int[(bytesLength & 3) == 0 ? (bytesLength >>> 2) : ((bytesLength >>> 2) + 1)];
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] = result[i >>> 2] | ((0xFF & data[i]) << ((i & 3) << 3));
        }
        return result;
    }

    private static int skipEntries(byte[] payload, int pos) {
        int count = payload[pos++];
        for (int i = 0; i < count; i++) {
            int len = (payload[pos] & 0xFF) + ((payload[pos + 1] & 0xFF) << 8);
            byte[] val = new byte[len];
            System.arraycopy(payload, pos + 4, val, 0, val.length);
            pos += len + 4;
        }
        return pos;
    }

    public static void xorChain(byte[] payload, byte key) {
        int i = payload.length - 1;
        while (i > 0) {
            payload[i] ^= payload[i - 1];
            i--;
        }
        if (payload.length > 0) {
            payload[0] ^= key;
        }
    }

    public static int computeChecksum(byte[] payload) {
        return ((payload[0] & 0xFF) + ((payload[1] & 0xFF) << 8)) ^ 0xA5A5;
    }

    public final void addColoredMessage(String pkt) {
        int colorValue = 0xFF00;
        if (pkt.indexOf("公告:\u001d#") != -1) {
            colorValue = 0xFFFF00;
        } else if (pkt.indexOf("【线】") != -1) {
            colorValue = 0xFFFF00;
        } else if (pkt.indexOf("【圣】") != -1) {
            colorValue = 0xFF0000;
        } else if (pkt.indexOf("【帮】") != -1) {
            colorValue = 0xFF00FF;
        } else if (pkt.indexOf("【队】") != -1) {
            colorValue = 0xFFFF;
        } else if (pkt.indexOf("<msg>") != -1) {
            colorValue = 0xFFFFFF;
        } else if (pkt.indexOf("<msg(name") != -1) {
            colorValue = 0xFFFF;
        }
        int bracketIdx = pkt.indexOf("【");
        String normalized = pkt;
        if (bracketIdx != -1) {
            normalized = pkt.substring(bracketIdx);
        }
        addLine(normalized, colorValue);
    }

    public final void addLine(String text, int color) {
        if (GameSession.infoMode != 2) {
            String[] parts = StringSplitter.split(text, ">");
            text = parts[parts.length - 1];
        }
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        int lineLength = 0;
        int lineStart = 0;
        int charIndex = 0;
        // Wrap the text to the screen width; each line is stored as "text#color".
        for (int i = 0; i < text.length(); i++) {
            charIndex++;
            int charWidth = font.charWidth(text.charAt(i));
            lineLength += charWidth;
            if (lineLength >= getWidth() - 6) {
                String line = text.substring(lineStart, i);
                chatLines.addElement(new StringBuffer(String.valueOf(line)).append("#").append(color).toString());
                lineStart = i;
                lineLength = 0;
            }
        }
        chatLines.addElement(new StringBuffer(String.valueOf(text.substring(lineStart, charIndex))).append("#").append(color).toString());
        while (chatLines.size() > 250) {
            chatLines.removeElementAt(0);
        }
    }

    private static boolean matchesFilter(String msg, Vector acceptTags, Vector rejectTags) {
        boolean matched = false;
        for (int i = 0; i < rejectTags.size(); i++) {
            if (msg.indexOf((String) rejectTags.elementAt(i)) != -1) {
                return false;
            }
        }
        for (int j = 0; j < acceptTags.size(); j++) {
            if (msg.indexOf((String) acceptTags.elementAt(j)) != -1) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    public final void showList(Vector items) {
        if (menuState != 0) {
            closeMenu();
        }
        if (menuItems == null) {
            menuItems = new Vector();
        } else {
            menuItems.removeAllElements();
        }
        for (int i = 0; i < items.size(); i++) {
            NameValue item = new NameValue((byte) i, ((String[]) items.elementAt(i))[0], false, ((String[]) items.elementAt(i))[1]);
            menuItems.addElement(item);
        }
        menuState = 3;
        int itemCount = menuItems.size();
        int count = itemCount > visibleItems ? visibleItems : itemCount;
        menuWidth = (short) (screenWidth - 4);
        menuHeight = (short) (itemHeight * count);
        menuX = (short) ((screenWidth - menuWidth) / 2);
        menuY = (short) ((screenHeight - menuHeight) / 2);
        topIndex = 0;
        selectedIndex = 0;
        commandBar.setLeftCommand(cmdSelect);
        commandBar.setRightCommand(cmdCancel);
        repaint();
    }

    public static void cinitclone() {
        cmdStart = new Command("开始", Command.ITEM, 1);
        cmdSelect = new Command("选择", Command.ITEM, 1);
        cmdCancel = new Command("取消", Command.ITEM, 1);
        cmdSend = new Command("发送", Command.ITEM, 1);
        cmdLogin = new Command("登陆", Command.ITEM, 1);
    }
}
