package app.client;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import client.ui.widget.bar.CommandBar;
import lib.Canvas;
import lib.Display;
import lib.Form;

public final class MainCanvas extends Canvas implements CommandListener {
    private AdvdMenulet menulet;
    private int screenWidth;
    private int screenHeight;
    private Font menuFont;
    private byte columnWidth;   // column width
    private byte rowHeight;     // row height
    private byte maxVisibleItems; // max visible rows in the command menus
    private short menuWidth;    // computed menu width
    private short menuHeight;   // computed menu height
    private short menuX;        // computed menu X position
    private short menuY;        // computed menu Y position
    private short marginX = 1;  // left margin
    private short footerOffset = 25; // space for bottom command bar
    private byte state;         // menu display state: 0=hidden, 1=main menu, 2=submenu, 3=server list menu
    private byte savedCursor;   // saved cursor position from parent menu
    private byte savedScroll;   // saved scroll offset from parent menu
    private byte scrollOffset;  // vertical scroll offset in larger menus
    private byte cursor;        // selected row among the visible menu rows
    private Vector menuItems;   // all items in current menu
    boolean initialized;
    int connectionId;
    private static Command startCommand;
    private static Command selectCommand;
    private static Command cancelCommand;
    protected static Command sendCommand;
    protected static Command loginCommand;
    protected CommandBar commandBar;
    private int startTick;
    private int highlightBaseColor;
    private int itemColor;
    private int highlightColor;
    private Form connectForm;
    private Form idleForm;
    public String title;
    private byte visibleRows;
    private Font plainFont;
    private Font boldFont;
    private int plainFontHeight;
    private int boldFontHeight;
    private int pageSize; // lines per page for scrolling
    private int chatScroll; // current scroll position in chat log
    private Vector chatLines;
    GameSession gameCore;
    BotCanvas packetHandler;
    private static Timer taskTimer;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public static void cinitclone() {
        startCommand = new Command("开始", 8, 1);
        selectCommand = new Command("选择", 8, 1);
        cancelCommand = new Command("取消", 8, 1);
        sendCommand = new Command("发送", 8, 1);
        loginCommand = new Command("登陆", 8, 1);
    }

    public MainCanvas(AdvdMenulet menulet) {
        this.initialized = true;
        this.startTick = 0;
        this.highlightBaseColor = 981990;
        this.itemColor = 9225059;
        this.highlightColor = this.highlightBaseColor;
        this.plainFont = Font.getFont(0, 0, 8);
        this.boldFont = Font.getFont(0, 1, 8);
        this.plainFontHeight = this.plainFont.getHeight();
        this.boldFontHeight = this.boldFont.getHeight();
        this.chatLines = new Vector();
        this.gameCore = new GameSession();
        this.packetHandler = new BotCanvas(this);
        this.connectionId = -1;
        this.menulet = menulet;
        this.title = "封包发送器packet.example";
        this.addMessage("                  技能封包器");
        this.addMessage("         阿星祝大家新年快乐");
        this.addMessage(new StringBuffer(" ").append("    增加流战70地图(进站地图)").append("").toString());
        this.commandBar = new CommandBar();
        this.setFullScreenMode(true);
        this.connectForm = new ConnectionSettingsForm("连接设置", menulet, this);
        this.idleForm = new SettingsForm("挂机设置", menulet, this);
        this.commandBar.init(this, boldFont, startCommand, loginCommand, false);
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.footerOffset = (short) (this.boldFont.getHeight() + 5);
        this.pageSize = (this.screenHeight - this.plainFontHeight - this.boldFontHeight - 10) / this.plainFontHeight;
        this.chatScroll = this.pageSize;
        this.menuFont = this.plainFont;
        this.columnWidth = (byte) (this.menuFont.stringWidth("\u90A6") * 6);
        this.rowHeight = (byte) (this.menuFont.getHeight() + 4);
        if (this.columnWidth >= this.screenWidth) {
            this.columnWidth = (byte) (this.screenWidth - 4);
        }
        if (this.rowHeight >= this.screenHeight) {
            this.rowHeight = (byte) (this.screenHeight - 15);
        }
        this.maxVisibleItems = (byte) ((this.screenHeight - 20) / this.rowHeight);
        if (this.maxVisibleItems > 8) {
            this.maxVisibleItems = 8;
        }
        this.visibleRows = (byte) ((this.screenHeight - 20) / this.rowHeight);
        if (this.visibleRows > 11) {
            this.visibleRows = 11;
        }
    }

    public final void PAINT(Graphics graphics) {
        if (this.state != 2) {
            final Graphics graphics2 = graphics;
            final MainCanvas canvas = this;
            graphics2.setColor(0);
            graphics2.fillRect(0, 0, canvas.screenWidth, canvas.screenHeight);
            graphics.setFont(this.boldFont);
            graphics.setColor(255, 255, 255);
            graphics.drawString(this.title, 0, 0, 0);
            graphics.setColor(255, 255, 0);
            graphics.drawLine(0, this.boldFontHeight + 2, this.getWidth(), this.boldFontHeight + 2);
            graphics.setFont(this.plainFont);
            graphics.setColor(0, 180, 64);
            final int size = this.chatLines.size();
            int n = 0;
            int n2 = size;
            if (this.pageSize < size) {
                if ((n = size - this.chatScroll) < 0) {
                    n = 0;
                }
                n2 = n + this.pageSize;
            }
            try {
                for (int i = n; i < n2; ++i) {
                    final String string = this.chatLines.elementAt(i).toString();
                    final int lastIndex = string.lastIndexOf(35);
                    if (lastIndex != -1) {
                        graphics.setColor(Integer.parseInt(string.substring(lastIndex + 1)));
                        graphics.drawString(string.substring(0, lastIndex), 1, this.plainFontHeight * (i - n + 1) + 2, 0);
                    }
                }
            } catch (Exception ex) {
            }
        }
        this.commandBar.paint(graphics);
        if (this.state > 0) {
            final Vector vector = this.menuItems;
            final Graphics graphics2 = graphics;
            final Vector vector2 = vector;
            final MainCanvas canvas = this;
            if (vector2.size() > 0) {
                if (canvas.state != 3) {
                    graphics2.setFont(canvas.menuFont);
                    graphics2.setClip(canvas.menuX, canvas.menuY, canvas.menuWidth, canvas.menuHeight + 1);
                    int n3 = 0;
                    for (int k = canvas.scrollOffset; k < vector2.size(); ++k, ++n3) {
                        final MenuItem menuItem = (MenuItem) vector2.elementAt(k);
                        graphics2.setColor(0);
                        graphics2.drawRect(canvas.menuX, canvas.menuY + canvas.rowHeight * n3, canvas.columnWidth - 1, canvas.rowHeight);
                        if (canvas.cursor == n3) {
                            graphics2.setColor(canvas.highlightColor);
                        } else {
                            graphics2.setColor(canvas.itemColor);
                        }
                        graphics2.fillRect(canvas.menuX + 1, canvas.menuY + canvas.rowHeight * n3 + 1, canvas.columnWidth - 2, canvas.rowHeight - 1);
                        String string2 = "";
                        if (k + 1 < 10) {
                            string2 = new StringBuffer(String.valueOf(string2)).append(" ").toString();
                        }
                        final String string4 = new StringBuffer(String.valueOf(string2)).append(String.valueOf(k + 1)).toString();
                        final String string5 = new StringBuffer(String.valueOf(string4)).append(".").append(menuItem.label).toString();
                        graphics2.setColor(0);
                        graphics2.drawString(string5, canvas.menuX + 3, canvas.menuY + canvas.rowHeight * n3 + 3, 20);
                    }
                } else if (GameSession.loggedIn) {
                    graphics2.setFont(canvas.menuFont);
                    graphics2.setClip(canvas.menuX, canvas.menuY, canvas.menuWidth + 1, canvas.menuHeight + 1);
                    int n4 = 0;
                    for (int l = canvas.scrollOffset; l < vector2.size(); ++l, ++n4) {
                        final MenuItem menuItem2 = (MenuItem) vector2.elementAt(l);
                        graphics2.setColor(0);
                        graphics2.drawRect(canvas.menuX, canvas.menuY + canvas.rowHeight * n4, canvas.menuWidth, canvas.rowHeight);
                        if (canvas.cursor == n4) {
                            graphics2.setColor(canvas.highlightColor);
                        } else {
                            graphics2.setColor(canvas.itemColor);
                        }
                        graphics2.fillRect(canvas.menuX + 1, canvas.menuY + canvas.rowHeight * n4 + 1, canvas.menuWidth - 1, canvas.rowHeight - 1);
                        String string6 = "";
                        if (l + 1 < 10) {
                            string6 = new StringBuffer(String.valueOf(string6)).append(" ").toString();
                        }
                        final String string8 = new StringBuffer(String.valueOf(string6)).append(String.valueOf(l + 1)).toString();
                        final String string9 = new StringBuffer(String.valueOf(string8)).append(".").append(menuItem2.label).toString();
                        graphics2.setColor(0);
                        graphics2.drawString(string9, canvas.menuX + 3, canvas.menuY + canvas.rowHeight * n4 + 3, 20);
                    }
                }
            }
        }
    }

    private void buildMenu() {
        final String[] array = {"常用指令", "聊天指令", "进战地图", "游戏任务", "停止任务", "进战指令", "参数设置", "注销退出"};
        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }
        for (int i = 0; i < array.length; ++i) {
            final MenuItem menuItem = new MenuItem((byte) i, array[i], true);
            this.menuItems.addElement(menuItem);
        }
        final int size = this.menuItems.size();
        int n2;
        final int n = n2 = size;
        final MainCanvas canvas = this;
        if (n > canvas.maxVisibleItems) {
            n2 = canvas.maxVisibleItems;
        }
        canvas.menuWidth = canvas.columnWidth;
        canvas.menuHeight = (short) (canvas.rowHeight * n2);
        canvas.menuX = canvas.marginX;
        canvas.menuY = (short) (canvas.screenHeight - canvas.footerOffset - canvas.menuHeight);
        canvas.scrollOffset = 0;
        canvas.cursor = 0;
        this.state = 1;
    }

    private void closeMenu() {
        this.state = 0;
        if (this.menuItems != null) {
            this.menuItems.removeAllElements();
        }
        this.menuItems = null;
        this.commandBar.setLeftCommand(startCommand);
        if (this.connectionId != -1) {
            this.commandBar.setRightCommand(sendCommand);
        } else {
            this.commandBar.setRightCommand(loginCommand);
        }
        this.repaint();
    }

    private void handleMenuKey(int n) {
        while (true) {
            if (n == -7) {
                this.closeMenu();
                this.repaint();
                return;
            }
            if (n == -6) {
                final int n2 = this.scrollOffset + this.cursor;
                final MenuItem menuItem = (MenuItem) this.menuItems.elementAt(n2);
                this.addMessage(new StringBuffer(String.valueOf(menuItem.label)).append("......").toString());
                GameSession.loggedIn = false;
                if (menuItem.label.equals("宠物指令")) {
                    this.closeMenu();
                    this.repaint();
                    GameSession.loggedIn = true;
                    this.gameCore.sendLine("petcmd");
                    return;
                } else if (menuItem.label.equals("挂机任务")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.paused = true;
                        final Object timerTask = null;
                        final long n4 = 0;
                        final Object value = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new IdleTask()), n4, GameSession.timeout);
                        return;
                    }
                    this.addMessage("你已经启动了挂机，先停止吧!");
                    return;
                } else if (menuItem.label.equals("抢头任务")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask2 = null;
                        final long n5 = 0;
                        final Object value2 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new NpcTimeoutCheck()), n5, GameSession.timeout);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("比武任务")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask3 = null;
                        final long n6 = 0;
                        final Object value3 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new ArenaTask()), n6, 60000L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("循环天罡")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask4 = null;
                        final long n7 = 0;
                        final Object value4 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new LoopTask()), n7, 60000L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("答题讲学")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask5 = null;
                        final long n8 = 0;
                        final Object value5 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new QuizTask()), 100L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("小号刷珠")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask6 = null;
                        final long n9 = 0;
                        final Object value6 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new PearlFarmTask()), 100L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("大名抢头")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask7 = null;
                        final long n10 = 0;
                        final Object value7 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new NameStealTask()), 100L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("官任领经")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask8 = null;
                        final long n11 = 0;
                        final Object value8 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new OfficialQuestTask()), 100L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("梁任领经")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask9 = null;
                        final long n12 = 0;
                        final Object value9 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new GeneralQuestTask()), 100L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("挑战天罡")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask10 = null;
                        final long n13 = 0;
                        final Object value10 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new ChallengeTask()), 60000L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("快速合宝")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask11 = null;
                        final long n14 = 0;
                        final Object value11 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new QuickTreasureTask()), 100L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("快速合丹")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        final Object timerTask12 = null;
                        final long n15 = 0;
                        final Object value12 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new QuickPillTask()), 100L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("肆伐西夏")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        GameSession.retries = 2;
                        final Object timerTask13 = null;
                        final long n16 = 0;
                        final Object value13 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new XiaTask()), 1000L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("帮派任务")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameSession.paused && !GameSession.commandsRunning) {
                        GameSession.commandsRunning = true;
                        GameSession.retries = 1;
                        final Object timerTask14 = null;
                        final long n17 = 0;
                        final Object value14 = null;
                        GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
                        (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new GuildTask()), 1000L);
                        return;
                    }
                    this.addMessage("你已经启动了任务，先停止吧!");
                    return;
                } else if (menuItem.label.equals("停止任务")) {
                    this.closeMenu();
                    this.repaint();
                    GameSession.paused = false;
                    GameSession.commandsRunning = false;
                    GameSession.retries = 0;
                    if (MainCanvas.taskTimer != null) {
                        MainCanvas.taskTimer.cancel();
                    }
                    return;
                } else if (menuItem.label.equals("广播开关")) {
                    this.closeMenu();
                    this.repaint();
                    GameSession.loggedIn = true;
                    this.gameCore.sendLine("0 3");
                    return;
                } else if (menuItem.label.equals("任务道具")) {
                    this.closeMenu();
                    this.repaint();
                    GameSession.loggedIn = true;
                    this.gameCore.sendLine("1 23");
                    return;
                } else if (menuItem.label.equals("更换装备")) {
                    this.closeMenu();
                    this.repaint();
                    GameSession.loggedIn = true;
                    this.gameCore.sendLine("1 11");
                    return;
                } else if (menuItem.label.equals("查看附近")) {
                    this.closeMenu();
                    this.repaint();
                    GameSession.loggedIn = true;
                    this.gameCore.sendLine("5");
                    return;
                } else if (menuItem.label.equals("使用物品")) {
                    this.closeMenu();
                    this.repaint();
                    GameSession.loggedIn = true;
                    this.gameCore.sendLine("m5 5");
                    return;
                } else if (menuItem.label.equals("帮任报道")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    this.gameCore.sendLine("npc 1006 0");
                    this.gameCore.sendLine("1");
                    this.gameCore.sendLine("npc 1000 2");
                    this.gameCore.sendLine("1");
                    return;
                } else if (menuItem.label.equals("进思过崖")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    this.gameCore.sendLine("t 1 5002");
                    this.gameCore.sendLine("npc 1001 1");
                    this.gameCore.sendLine("11");
                    this.gameCore.sendLine("fly");
                    return;
                } else if (menuItem.label.equals("进比武场")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/lsp 100\nnpc 1002 3");
                    return;
                } else if (menuItem.label.equals("江都50")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/jd 115\nnpc 1005 1");
                    return;
                } else if (menuItem.label.equals("江陵70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/jl 115\nnpc 1009 2");
                    return;
                } else if (menuItem.label.equals("森林70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/dc 112\nnpc 1000 2");
                    return;
                } else if (menuItem.label.equals("流站30")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/lsp 101\nnpc 1005 0");
                    return;
                } else if (menuItem.label.equals("青梁50")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/qz 130\nnpc 1001 1");
                    return;
                } else if (menuItem.label.equals("青官50")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/qz 133\nnpc 1000 1");
                    return;
                } else if (menuItem.label.equals("流站70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    return;
                } else if (menuItem.label.equals("新名70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/dm 100\nnpc 1005 2");
                    return;
                } else if (menuItem.label.equals("阿星")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("Kill npc|@2000");
                    return;
                } else if (menuItem.label.equals("沧官容易")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/chz 108\nnpc 1000 0");
                    return;
                } else if (menuItem.label.equals("沧梁容易")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/chz 112\nnpc 1000 0");
                    return;
                } else if (menuItem.label.equals("孟战容易")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/mz 110\nnpc 1002 0");
                    return;
                } else if (menuItem.label.equals("富翁挂机")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("award 27");
                    return;
                } else if (menuItem.label.equals("原地挂机")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("yuandiguaji start\nanguai");
                    return;
                } else if (menuItem.label.equals("向上过图")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("t l 5001");
                    return;
                } else if (menuItem.label.equals("向下过图")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("t l 6001");
                    return;
                } else if (menuItem.label.equals("向左过图")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("t l 8001");
                    return;
                } else if (menuItem.label.equals("向右过图")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("t l 12001");
                    return;
                } else if (menuItem.label.equals("官青70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/qz 133");
                    this.gameCore.sendLine("npc 1000 2");
                    return;
                } else if (menuItem.label.equals("梁青70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/qz 130");
                    this.gameCore.sendLine("npc 1001 2");
                    return;
                } else if (menuItem.label.equals("流寇70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    this.gameCore.sendLine("npc 1005 2");
                    return;
                } else if (menuItem.label.equals("沂水困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/ys 104");
                    this.gameCore.sendLine("npc 1004 2");
                    return;
                } else if (menuItem.label.equals("江都70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/jd 115");
                    this.gameCore.sendLine("npc 1005 2");
                    this.gameCore.sendLine("t l 8001");
                    return;
                } else if (menuItem.label.equals("孟战困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/mz 110");
                    this.gameCore.sendLine("npc 1002 2");
                    this.gameCore.sendLine("t l 5001");
                    return;
                } else if (menuItem.label.equals("江陵70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/jl 115");
                    this.gameCore.sendLine("npc 1009 2");
                    return;
                } else if (menuItem.label.equals("官沧困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/chz 108");
                    this.gameCore.sendLine("npc 1000 2");
                    this.gameCore.sendLine("t l 12001");
                    this.gameCore.sendLine("t l 12001");
                    this.gameCore.sendLine("t l 12001");
                    return;
                } else if (menuItem.label.equals("梁沧困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/chz 112");
                    this.gameCore.sendLine("npc 1000 2");
                    this.gameCore.sendLine("t l 8001");
                    this.gameCore.sendLine("t l 8001");
                    this.gameCore.sendLine("t l 8001");
                    return;
                } else if (menuItem.label.equals("老名困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/dm 200");
                    this.gameCore.sendLine("npc 1002 2");
                    return;
                } else if (menuItem.label.equals("登战困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("map move mapds/dz 120");
                    this.gameCore.sendLine("npc 1013 2");
                    this.gameCore.sendLine("T 1 12001");
                    this.gameCore.sendLine("T 1 5001");
                    this.gameCore.sendLine("T 1 8001");
                    this.gameCore.sendLine("T 1 5001");
                    this.gameCore.sendLine("T 1 12001");
                    this.gameCore.sendLine("T 1 12001");
                    this.gameCore.sendLine("T 1 6001");
                    this.gameCore.sendLine("T 1 6001");
                    return;
                } else if (menuItem.label.equals("队伍指令")) {
                    this.closeMenu();
                    this.repaint();
                    GameSession.loggedIn = true;
                    this.gameCore.sendLine("1 4");
                    return;
                } else if (menuItem.label.equals("买大回神")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("数量：（1—255）", null, 100, 0, this.menulet, this, "map move mapds/yc 305\nnpc 1000 j\n6 3\n");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("梁山领双")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("(一：1(两：2(四：3", null, 100, 0, this.menulet, this, "map move mapds/lsp 101\nnpc 1000 2\n");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("进猎宝阁")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("(五:0(二:3", null, 100, 0, this.menulet, this, "map move mapds/lsp 122\nnpc 1000 2\narena enter ");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("江都买鹅")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("数量：（1—99）", null, 100, 0, this.menulet, this, "map move mapds/jd 111\nt l 6002\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("泉州买蟹")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("数量：（1—99）", null, 100, 0, this.menulet, this, "map move mapds/quz 108\nt l 6001\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("同屏聊天")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("同屏聊天：", null, 100, 0, this.menulet, this, "7 11");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("世界广播")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("世界广播：", null, 100, 0, this.menulet, this, "7 14");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("帮派频道")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("帮派频道：", null, 100, 0, this.menulet, this, "7 61");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("队伍频道")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("队伍频道：", null, 100, 0, this.menulet, this, "7 62");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("买卖频道")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("买卖频道：", null, 100, 0, this.menulet, this, "7 63");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("吵架频道")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("吵架频道：", null, 100, 0, this.menulet, this, "7 64");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("圣旨广播")) {
                    this.closeMenu();
                    this.repaint();
                    final InputTextBox inputTextBox = new InputTextBox("圣旨广播：", null, 100, 0, this.menulet, this, "7 s1\n");
                    Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                    return;
                } else if (menuItem.label.equals("连接设置")) {
                    this.closeMenu();
                    this.repaint();
                    Display.getDisplay(this.menulet).setCurrent(this.connectForm);
                    return;
                } else if (menuItem.label.equals("挂机设置")) {
                    this.closeMenu();
                    this.repaint();
                    Display.getDisplay(this.menulet).setCurrent(this.idleForm);
                    return;
                } else if (menuItem.label.equals("注销大富翁")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("quitfuweng");
                    this.gameCore.sendLine("quitfuweng cf");
                    return;
                } else if (menuItem.label.equals("注销游戏")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("quit");
                    this.gameCore.sendLine("se");
                    return;
                } else if (menuItem.label.equals("退出软件")) {
                    this.closeMenu();
                    this.repaint();
                    System.gc();
                    Thread.yield();
                    this.menulet.destroyApp(false);
                    this.menulet.notifyDestroyed();
                    return;
                } else {
                    // open the submenu of the chosen main menu entry
                    this.state = 2;
                    this.savedCursor = this.cursor;
                    this.savedScroll = this.scrollOffset;
                    this.loadSubMenu(menuItem.label);
                }
            }
            switch (this.getGameAction(n)) {
                case 1: {
                    --this.cursor;
                    break;
                }
                case 2: {
                    if (this.state == 2) {
                        this.buildMenu();
                        this.state = 1;
                        this.cursor = this.savedCursor;
                        this.scrollOffset = this.savedScroll;
                    }
                    if (this.state == 3) {
                        n = -7;
                        continue;
                    }
                    break;
                }
                case 5:
                case 8: {
                    n = -6;
                    continue;
                }
                case 6: {
                    ++this.cursor;
                    break;
                }
                default: {
                    break;
                }
            }
            final int visible = (this.menuItems.size() > this.maxVisibleItems) ? this.maxVisibleItems : this.menuItems.size();
            if (this.cursor > visible - 1) {
                ++this.scrollOffset;
                this.cursor = (byte) (visible - 1);
            }
            if (this.cursor < 0) {
                if (this.scrollOffset > 0) {
                    this.cursor = 0;
                    --this.scrollOffset;
                } else {
                    this.scrollOffset = (byte) (this.menuItems.size() - visible);
                    this.cursor = (byte) (visible - 1);
                }
            }
            if (this.scrollOffset + this.cursor > this.menuItems.size() - 1) {
                this.cursor = (this.scrollOffset = 0);
            }
            this.repaint();
            return;
        }
    }

    private void handleSubMenuKey(int n) {
        while (true) {
            if (n == -7) {
                this.closeMenu();
                this.repaint();
                GameSession.loggedIn = false;
                this.gameCore.sendLine("cnt");
                return;
            }
            if (n == -6) {
                final int n2 = this.scrollOffset + this.cursor;
                final MenuItem menuItem = (MenuItem) this.menuItems.elementAt(n2);
                this.gameCore.sendLine(menuItem.command);
                this.closeMenu();
                this.repaint();
                return;
            }
            switch (this.getGameAction(n)) {
                case 1: {
                    --this.cursor;
                    break;
                }
                case 2: {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("l");
                    return;
                }
                case 5: {
                    this.closeMenu();
                    this.repaint();
                    this.gameCore.sendLine("r");
                    return;
                }
                case 6: {
                    ++this.cursor;
                    break;
                }
                case 8: {
                    n = -6;
                    continue;
                }
                default: {
                    break;
                }
            }
            final int visible = (this.menuItems.size() > this.visibleRows) ? this.visibleRows : this.menuItems.size();
            if (this.cursor > visible - 1) {
                ++this.scrollOffset;
                this.cursor = (byte) (visible - 1);
            }
            if (this.cursor < 0) {
                if (this.scrollOffset > 0) {
                    this.cursor = 0;
                    --this.scrollOffset;
                } else {
                    this.scrollOffset = (byte) (this.menuItems.size() - visible);
                    this.cursor = (byte) (visible - 1);
                }
            }
            if (this.scrollOffset + this.cursor > this.menuItems.size() - 1) {
                this.cursor = (this.scrollOffset = 0);
            }
            this.repaint();
            return;
        }
    }

    private void loadSubMenu(final String s) {
        final Object timerTask = null;
        if (BotCanvas.checkConstMismatch1()) {
            return;
        }
        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }
        String[] array = null;
        if (s.equals("参数设置")) {
            array = new String[]{"连接设置", "挂机设置"};
        } else if (s.equals("进战地图")) {
            array = new String[]{"进思过崖", "江都50", "江陵70", "森林70", "流站30", "青梁50", "青官50", "流站70", "新名70", "阿星", "沧官容易", "沧梁容易", "孟战容易", "进猎宝阁"};
        } else if (s.equals("聊天指令")) {
            array = new String[]{"同屏聊天", "世界广播", "队伍频道", "帮派频道", "圣旨广播", "广播开关"};
        } else if (s.equals("游戏任务")) {
            array = new String[]{"挂机任务", "抢头任务", "帮派任务", "循环天罡", "肆伐西夏", "快速合宝", "快速合丹", "梁任领经", "官任领经", "大名抢头", "小号刷珠", "答题讲学", "帮任报道", "比武任务"};
        } else if (s.equals("注销退出")) {
            array = new String[]{"注销游戏", "注销大富翁", "退出软件"};
        } else if (s.equals("常用指令")) {
            array = new String[]{"队伍指令", "宠物指令", "使用物品", "任务道具", "查看附近", "更换装备", "原地挂机", "富翁挂机", "向上过图", "向下过图", "向左过图", "向右过图", "梁山领双", "江都买鹅", "泉州买蟹", "买大回神"};
        } else if (s.equals("进战指令")) {
            array = new String[]{"流寇70", "沂水困难", "江都70", "孟战困难", "江陵70", "官沧困难", "梁沧困难", "老名困难", "登战困难", "梁青70", "官青70", "进比武场"};
        }
        for (int i = 0; i < array.length; ++i) {
            final MenuItem menuItem = new MenuItem((byte) i, array[i], false);
            this.menuItems.addElement(menuItem);
        }
        final int size = this.menuItems.size();
        final byte cursor = this.cursor;
        final short menuY = this.menuY;
        int n = size;
        final byte b = cursor;
        final short n2 = menuY;
        final MainCanvas canvas = this;
        if (n > canvas.maxVisibleItems) {
            n = canvas.maxVisibleItems;
        }
        canvas.menuWidth = canvas.columnWidth;
        canvas.menuHeight = (short) (canvas.rowHeight * n);
        if (canvas.marginX + (canvas.menuWidth << 1) > canvas.screenWidth) {
            canvas.menuX = (short) (canvas.marginX + canvas.menuWidth - (canvas.marginX + (canvas.menuWidth << 1) - canvas.screenWidth));
        } else {
            canvas.menuX = (short) (canvas.marginX + canvas.menuWidth);
        }
        final int n3;
        if ((n3 = n2 + b * canvas.rowHeight) + canvas.menuHeight > canvas.screenHeight) {
            canvas.menuY = (short) (n3 - (n3 + canvas.menuHeight - canvas.screenHeight));
        } else {
            canvas.menuY = (short) n3;
        }
        canvas.scrollOffset = 0;
        canvas.cursor = 0;
    }

    protected final void leyPressed(final int n) {
        if (GameSession.loginToken == null || GameSession.loginToken.equals("") || GameSession.serverAddr == null) {
            Display.getDisplay(this.menulet).setCurrent(this.connectForm);
            return;
        }
        if (!GameSession.needsLicenseCheck && GameSession.queueOpen) {
            return;
        }
        if (this.state == 3) {
            this.handleSubMenuKey(n);
            return;
        }
        if (this.state > 0) {
            this.handleMenuKey(n);
            return;
        }
        if (n == -6) {
            this.buildMenu();
            this.repaint();
            this.commandBar.setLeftCommand(selectCommand);
            this.commandBar.setRightCommand(cancelCommand);
        } else if (n == -7 || n == 51) {
            if (this.state > 0) {
                this.closeMenu();
                return;
            }
            if (this.connectionId != -1) {
                final InputTextBox inputTextBox = new InputTextBox("封包内容", "", 100, 0, this.menulet, this, "");
                Display.getDisplay(this.menulet).setCurrent(inputTextBox);
                return;
            }
            this.addMessage("登陆游戏......");
            this.connect();
        } else if (n == 49) {
            this.addMessage("已经停止全部任务！");
            GameSession.paused = false;
            GameSession.commandsRunning = false;
            if (MainCanvas.taskTimer != null) {
                MainCanvas.taskTimer.cancel();
            }
            return;
        } else if (n == 55) {
            this.state = 2;
            this.savedCursor = this.cursor;
            this.savedScroll = this.scrollOffset;
            this.loadSubMenu("聊天指令");
            final int n2 = (this.menuItems.size() > this.maxVisibleItems) ? this.maxVisibleItems : this.menuItems.size();
            if (this.cursor > n2 - 1) {
                ++this.scrollOffset;
                this.cursor = (byte) (n2 - 1);
            }
            if (this.cursor < 0) {
                if (this.scrollOffset > 0) {
                    this.cursor = 0;
                    --this.scrollOffset;
                } else {
                    this.scrollOffset = (byte) (this.menuItems.size() - n2);
                    this.cursor = (byte) (n2 - 1);
                }
            }
            if (this.scrollOffset + this.cursor > this.menuItems.size() - 1) {
                this.cursor = (this.scrollOffset = 0);
            }
            this.commandBar.setLeftCommand(selectCommand);
            this.commandBar.setRightCommand(cancelCommand);
            this.menuY = 10;
        } else {
            switch (this.getGameAction(n)) {
                default: {
                    return;
                }
                case 1: {
                    if (this.chatScroll <= this.chatLines.size() - 3) {
                        this.chatScroll += 3;
                    } else {
                        this.chatScroll = this.chatLines.size();
                    }
                    this.repaint();
                    return;
                }
                case 6: {
                    if (this.chatScroll >= this.pageSize + 3) {
                        this.chatScroll -= 3;
                    } else {
                        this.chatScroll = this.pageSize;
                    }
                    this.repaint();
                    return;
                }
                case 2: {
                    if (this.chatScroll <= this.chatLines.size() - this.pageSize) {
                        this.chatScroll += this.pageSize;
                        break;
                    }
                    this.chatScroll = this.chatLines.size();
                    break;
                }
                case 5: {
                    if (this.chatScroll >= 2 * this.pageSize) {
                        this.chatScroll -= this.pageSize;
                    } else {
                        this.chatScroll = this.pageSize;
                    }
                    this.repaint();
                    return;
                }
            }
        }
        this.repaint();
    }

    public final void startTask() {
        if (!GameSession.paused && !GameSession.commandsRunning) {
            GameSession.commandsRunning = true;
            final Object timerTask = null;
            final long n = 0;
            final Object value = null;
            GameSession.lastNpcTime = BotCanvas.safeTimeMillis();
            (MainCanvas.taskTimer = new Timer()).schedule(new IdleKickTask(this, new CommandRunner()), 100L);
            return;
        }
        this.addMessage("你已经启动了任务，先停止吧!");
    }

    protected final void leyReleased(final int n) {
    }

    protected final void keyRepeated(final int n) {
    }

    protected final void pointerDragged(final int n, final int n2) {
    }

    protected final void pointerPressed(final int n, final int n2) {
    }

    protected final void pointerReleased(final int n, final int n2) {
    }

    public final void commandAction(final Command command, final Displayable displayable) {
    }

    public final int getHeight() {
        try {
            final String property;
            if ((property = System.getProperty("microedition.platform")).indexOf("3230") != -1 || property.indexOf("7610") != -1) {
                return 208;
            }
            return super.getHeight();
        } catch (Exception ex) {
            return super.getHeight();
        }
    }

    public final void connect() {
        this.connectionId = 0;
        new Thread(new ConnectTask(this.gameCore, this)).start();
    }

    public final void disconnect() {
        GameSession.readerStop = true;
        GameSession.threadsStopped = true;
        this.connectionId = -1;
        this.commandBar.setRightCommand(loginCommand);
        this.repaint();
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(final String s) {
        this.title = s;
    }

    public final void parseIncoming(final byte[] array) {
        final Object timerTask = null;
        if (BotCanvas.checkConstMismatch0()) {
            return;
        }
        try {
            final Vector<String> vector = new Vector<>();
            boolean b = false;
            boolean b2 = false;
            int i = 0;
            while (true) {
                // binary blocks: two length bytes and a type byte; everything else is text ending in '\n'
                if (i < array.length - 2 && array[i] >= 0 && array[i] <= 8) {
                    if (array[i + 2] == Byte.MAX_VALUE) {
                        final int n;
                        int j;
                        for (j = (n = i + 3); array[j] != 0 && j < array.length; ++j) {
                        }
                        final byte[] array2 = new byte[j - n];
                        System.arraycopy(array, n, array2, 0, array2.length);
                        i = j + 1;
                        final int n2 = (array[i] & 0xFF) + ((array[i + 1] & 0xFF) << 8);
                        i += 2;
                        final byte[] array3 = new byte[n2];
                        System.arraycopy(array, i, array3, 0, array3.length);
                        i += array3.length;
                        continue;
                    }
                    if (array[i + 2] == 126) {
                        i = skipString(array, i + 3);
                        continue;
                    }
                    if (array[i + 2] == 125) {
                        i = skipBlocks(array, i + 3);
                        continue;
                    }
                    if (array[i + 2] == 124) {
                        i = skipString(array, i + 3);
                        continue;
                    }
                    final int blockLength = (array[i] << 8) + (array[i + 1] & 0xFF) + 2;
                    if (i + blockLength <= array.length) {
                        i += blockLength;
                        continue;
                    }
                }
                int n5 = i;
                while (n5 < array.length) {
                    if (array[n5] != 10) {
                        ++n5;
                        continue;
                    }
                    if ((array[i] <= -17 && array[i] >= -64) || array[i] > 8) {
                        if (!b) {
                            b = true;
                            b2 = true;
                            vector.removeAllElements();
                        }
                        final byte[] array5 = new byte[n5 - i];
                        System.arraycopy(array, i, array5, 0, array5.length);
                        final String decodeUtf8 = decodeUtf8(array5);
                        try {
                            if (matchesFilter(decodeUtf8, this.gameCore.getMsgPrefixes(), this.gameCore.getCachePrefixes())) {
                                this.addMessage(decodeUtf8);
                                this.repaint();
                            }
                        } catch (Exception ex) {
                        }
                        vector.addElement(decodeUtf8);
                    }
                    i = n5 + 1;
                    break;
                }
                if (n5 >= array.length) {
                    if (b2) {
                        this.packetHandler.handleMessages(vector);
                    }
                    return;
                }
            }
        } catch (Exception ex2) {
        }
    }

    private static String decodeUtf8(final byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return new String(bytes);
        }
    }

    public static byte[] base64Decode(final String s) {
        final byte[] bytes = s.getBytes();
        final int length = bytes.length;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(length);
        int i = 0;
        while (i < length) {
            byte b;
            do {
                b = PlayerStats.decodeTable[bytes[i++]];
            } while (i < length && b == -1);
            if (b == -1) {
                break;
            }
            byte b2;
            do {
                b2 = PlayerStats.decodeTable[bytes[i++]];
            } while (i < length && b2 == -1);
            if (b2 == -1) {
                break;
            }
            byteArrayOutputStream.write(b << 2 | (b2 & 0x30) >>> 4);
            byte b3;
            do {
                final byte b4;
                if ((b4 = bytes[i++]) == 61) {
                    return byteArrayOutputStream.toByteArray();
                }
                b3 = PlayerStats.decodeTable[b4];
            } while (i < length && b3 == -1);
            if (b3 == -1) {
                break;
            }
            byteArrayOutputStream.write((b2 & 0xF) << 4 | (b3 & 0x3C) >>> 2);
            byte b5;
            do {
                final byte b6;
                if ((b6 = bytes[i++]) == 61) {
                    return byteArrayOutputStream.toByteArray();
                }
                b5 = PlayerStats.decodeTable[b6];
            } while (i < length && b5 == -1);
            if (b5 == -1) {
                break;
            }
            byteArrayOutputStream.write((b3 & 0x3) << 6 | b5);
        }
        return byteArrayOutputStream.toByteArray();
    }

    private static int skipString(final byte[] array, final int start) {
        int i;
        for (i = start; array[i] != 0 && i < array.length; ++i) {
        }
        if (i == start + 1) {
            return i;
        }
        final byte[] array2 = new byte[i - start];
        System.arraycopy(array, start, array2, 0, array2.length);
        return i + 1;
    }

    // XXTEA block decryption
    public final byte[] xteaDecrypt(final byte[] array, final byte[] array2) {
        if (array.length == 0) {
            return array;
        }
        final int[] intArray = toIntArray(array, false);
        int[] intArray2 = toIntArray(array2, false);
        final MainCanvas canvas = this;
        final int last = intArray.length - 1;
        if (last >= 1) {
            if (intArray2.length < 4) {
                final int[] array3 = new int[4];
                System.arraycopy(intArray2, 0, array3, 0, intArray2.length);
                intArray2 = array3;
            }
            int y = intArray[0];
            final int delta = -1640531527;
            final int rounds = 6 + 52 / (last + 1);
            for (int sum = rounds * delta; sum != 0; sum -= delta) {
                final int e = (sum >>> 2) & 0x3;
                int p;
                for (p = last; p > 0; --p) {
                    final int z = intArray[p - 1];
                    y = (intArray[p] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (intArray2[(p & 0x3) ^ e] ^ z)));
                }
                final int z = intArray[last];
                y = (intArray[0] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (intArray2[(p & 0x3) ^ e] ^ z)));
            }
            canvas.initialized = false;
        }
        final int[] array4 = intArray;
        final int length2 = array4.length << 2;
        final int n6;
        if ((n6 = array4[array4.length - 1]) > length2) {
            return null;
        }
        final byte[] array5 = new byte[n6];
        for (int k = 0; k < n6; ++k) {
            array5[k] = (byte) (array4[k >>> 2] >>> (k & 0x3) * 8);
        }
        return array5;
    }

    private static int[] toIntArray(final byte[] array, final boolean b) {
        final int length;
        final int[] array2 = new int[length = ((array.length & 0x3) == 0x0) ? (array.length >>> 2) : ((array.length >>> 2) + 1)];
        for (int i = 0; i < array.length; ++i) {
            array2[i >>> 2] |= (0xFF & array[i]) << (i & 0x3) * 8;
        }
        return array2;
    }

    private static int skipBlocks(final byte[] array, int i) {
        final byte count = array[i++];
        for (int j = 0; j < count; ++j) {
            final byte[] array2 = new byte[(array[i] & 0xFF) + ((array[i + 1] & 0xFF) << 8)];
            System.arraycopy(array, i + 4, array2, 0, array2.length);
            i += array2.length + 4;
        }
        return i;
    }

    public static void xorChain(final byte[] array, byte b) {
        for (int i = array.length - 1; i > 0; --i) {
            array[i] ^= array[i - 1];
        }
        if (array.length > 0) {
            array[0] ^= b;
        }
    }

    public static int readChecksum(final byte[] array) {
        final int i;
        return (i = (array[0] & 0xFF) + ((array[1] & 0xFF) << 8)) ^ 0xA5A5;
    }

    public final void addMessage(final String s) {
        int n = 65280;
        if (s.indexOf("公告:\u001d#") != -1) {
            n = 16776960;
        } else if (s.indexOf("【线】") != -1) {
            n = 16776960;
        } else if (s.indexOf("【圣】") != -1) {
            n = 16711680;
        } else if (s.indexOf("【帮】") != -1) {
            n = 16711935;
        } else if (s.indexOf("【队】") != -1) {
            n = 65535;
        } else if (s.indexOf("<msg>") != -1) {
            n = 16777215;
        } else if (s.indexOf("<msg(name") != -1) {
            n = 65535;
        }
        final int index;
        String substring;
        if ((index = s.indexOf("【")) != -1) {
            substring = s.substring(index);
        } else {
            substring = s;
        }
        this.addLine(substring, n);
    }

    public final void addLine(final String text, final int color) {
        String s2 = text;
        if (GameSession.gameMode != 2) {
            final String[] split = StringUtil.split(text, ">");
            s2 = split[split.length - 1];
        }
        final Font font = Font.getFont(0, 0, 8);
        int lineWidth = 0;
        int lineStart = 0;
        int count = 0;
        for (int i = 0; i < s2.length(); ++i) {
            ++count;
            if ((lineWidth += font.charWidth(s2.charAt(i))) >= this.getWidth() - 6) {
                this.chatLines.addElement(new StringBuffer(String.valueOf(s2.substring(lineStart, i))).append("#").append(color).toString());
                lineStart = i;
                lineWidth = 0;
            }
        }
        this.chatLines.addElement(new StringBuffer(String.valueOf(s2.substring(lineStart, count))).append("#").append(color).toString());
        while (this.chatLines.size() > 250) {
            this.chatLines.removeElementAt(0);
        }
    }

    private static boolean matchesFilter(final String s, final Vector vector, final Vector vector2) {
        boolean b = false;
        for (int i = 0; i < vector2.size(); ++i) {
            if (s.indexOf((String) vector2.elementAt(i)) != -1) {
                return false;
            }
        }
        for (int j = 0; j < vector.size(); ++j) {
            if (s.indexOf((String) vector.elementAt(j)) != -1) {
                b = true;
                break;
            }
        }
        return b;
    }

    public final void showListMenu(final Vector vector) {
        if (this.state != 0) {
            this.closeMenu();
        }
        if (this.menuItems == null) {
            this.menuItems = new Vector<>();
        } else {
            this.menuItems.removeAllElements();
        }
        for (int i = 0; i < vector.size(); ++i) {
            final MenuItem menuItem = new MenuItem((byte) i, ((String[]) vector.elementAt(i))[0], false, ((String[]) vector.elementAt(i))[1]);
            this.menuItems.addElement(menuItem);
        }
        this.state = 3;
        int n = (this.menuItems.size() > this.visibleRows) ? this.visibleRows : this.menuItems.size();
        this.menuWidth = (short) (this.screenWidth - 4);
        this.menuHeight = (short) (this.rowHeight * n);
        this.menuX = (short) ((this.screenWidth - this.menuWidth) / 2);
        this.menuY = (short) ((this.screenHeight - this.menuHeight) / 2);
        this.scrollOffset = 0;
        this.cursor = 0;
        this.commandBar.setLeftCommand(selectCommand);
        this.commandBar.setRightCommand(cancelCommand);
        this.repaint();
    }

    public static void clears() {
        MainCanvas.startCommand = null;
        MainCanvas.selectCommand = null;
        MainCanvas.cancelCommand = null;
        MainCanvas.taskTimer = null;
    }
}
