package app.core2;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import core2.ui.widget.softkeys.SoftKeys;
import lib.Canvas;
import lib.Display;
import lib.Form;

public final class MenuCanvas extends Canvas implements CommandListener {
    AutoPlayCanvas packetHandler;
    GameState gameSession;
    private AdvdMenulet midlet;
    private int width;
    private int height;
    private short menuX;
    private short menuY;
    private byte mode;     // 0: 无菜单, 1: 主菜单, 2: 子菜单, 3: 服务器菜单
    private byte selectedIndex;
    private byte scrollOffset;
    private byte savedIndex;
    private byte savedPage;
    private short menuWidth;
    private short menuHeight;
    private short leftMargin = 1;
    private short bottomMargin = 25;
    private byte itemHeight;
    private byte maxVisibleItems;
    private byte itemWidth;
    public String title;
    int connectState = -1;
    boolean ready = true;
    private Font plainFont = Font.getFont(0, 0, 8);
    private Font boldFont  = Font.getFont(0, 1, 8);
    private int plainHeight = plainFont.getHeight();
    private int boldHeight  = boldFont.getHeight();
    private Vector messageLines;
    private int scrollLine;
    private int tempCounter = 0;
    private int visibleLines;
    private Vector menuItems;
    private int itemColor          = 0x8CC363;
    private int defaultSelectedColor = 0x0EFBE6;
    private int selectedColor      = this.defaultSelectedColor;
    private Font menuFont;
    private static Timer timer;
    private static Command startCommand;
    private static Command selectCommand;
    private static Command cancelCommand;
    protected static Command sendCommand;
    protected static Command loginCommand;
    protected SoftKeys softKeys;
    private Form connectForm;
    private Form standbyForm;
    private byte maxSubItems;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public static void cinitclone() {
        startCommand  = new Command("开始",  8, 1);
        selectCommand = new Command("选择",  8, 1);
        cancelCommand = new Command("取消",  8, 1);
        sendCommand   = new Command("发送",  8, 1);
        loginCommand  = new Command("登陆",  8, 1);
    }

    public MenuCanvas(AdvdMenulet midlet) {
        this.messageLines = new Vector();
        this.gameSession = new GameState();
        this.packetHandler = new AutoPlayCanvas(this);
        this.midlet = midlet;
        this.title = "封包发送器tools.example";
        appendMessage("                  技能封包器");
        appendMessage("         Nova祝大家新年快乐");
        appendMessage(" " + "    增加流战70地图(进站地图)" + "");
        this.softKeys = new SoftKeys();
        this.setFullScreenMode(true);
        this.connectForm = new SettingsForm2("连接设置", midlet, this);
        this.standbyForm = new SettingsForm("挂机设置", midlet, this);
        this.softKeys.init(this, this.boldFont, startCommand, loginCommand, false);
        this.width = this.getWidth();
        this.height = this.getHeight();
        this.bottomMargin = (short) (this.boldFont.getHeight() + 5);
        this.visibleLines = (this.height - this.plainHeight - this.boldHeight - 10) / this.plainHeight;
        this.scrollLine = this.visibleLines;
        this.menuFont = this.plainFont;
        this.itemWidth = (byte)(this.menuFont.stringWidth("邦") * 6);
        this.itemHeight = (byte) (this.menuFont.getHeight() + 4);
        if (this.itemWidth >= this.width) {
            this.itemWidth = (byte) (this.width - 4);
        }
        if (this.itemHeight >= this.height) {
            this.itemHeight = (byte) (this.height - 15);
        }
        this.maxVisibleItems = (byte) ((this.height - 20) / this.itemHeight);
        if (this.maxVisibleItems > 8) {
            this.maxVisibleItems = 8;
        }
        this.maxSubItems = (byte) ((this.height - 20) / this.itemHeight);
        if (this.maxSubItems > 11) {
            this.maxSubItems = 11;
        }
    }

    public final void PAINT(Graphics g) {
        if (this.mode != 2) {
            g.setColor(0);
            g.fillRect(0, 0, this.width, this.height);
            g.setFont(this.boldFont);
            g.setColor(255, 255, 255);
            g.drawString(this.title, 0, 0, 0);
            g.setColor(255, 255, 0);
            g.drawLine(0, 2 + this.boldHeight, this.getWidth(), 2 + this.boldHeight);
            g.setFont(this.plainFont);
            g.setColor(0, 180, 64);
            int start = 0;
            int end = messageLines.size();
            if (this.visibleLines < end) {
                start = end - this.scrollLine;
                if (start < 0) {
                    start = 0;
                }
                end = start + this.visibleLines;
            }
            try {
                for (int i = start; i < end; i++) {
                    String line = this.messageLines.elementAt(i).toString();
                    int pos = line.lastIndexOf('#');
                    if (pos != -1) {
                        String text = line.substring(0, pos);
                        String colorStr = line.substring(pos + 1);
                        g.setColor(Integer.parseInt(colorStr));
                        int x = 1;
                        int y = this.plainHeight * (i - start + 1) + 2;
                        g.drawString(text, x, y, 0);
                    }
                }
            } catch (Exception e) {
            }
        }
        this.softKeys.paint(g);
        if (this.mode > 0) {
            Vector items = this.menuItems;
            Graphics g2 = g;
            MenuCanvas menuCanvas = this;
            if (items.size() > 0) {
                if (menuCanvas.mode != 3) {
                    g2.setFont(menuCanvas.menuFont);
                    g2.setClip(menuCanvas.menuX, menuCanvas.menuY, menuCanvas.menuWidth, 1 + menuCanvas.menuHeight);
                    int i = menuCanvas.scrollOffset;
                    int itemYOffset = 0;
                    while (i < items.size()) {
                        MenuItem item = (MenuItem) items.elementAt(i);
                        g2.setColor(0);
                        g2.drawRect(menuCanvas.menuX, menuCanvas.menuY + menuCanvas.itemHeight * itemYOffset, menuCanvas.itemWidth - 1, menuCanvas.itemHeight);
                        if (menuCanvas.selectedIndex == itemYOffset) {
                            g2.setColor(menuCanvas.selectedColor);
                        } else {
                            g2.setColor(menuCanvas.itemColor);
                        }
                        g2.fillRect(menuCanvas.menuX + 1, menuCanvas.menuY + menuCanvas.itemHeight * itemYOffset + 1, menuCanvas.itemWidth - 2, menuCanvas.itemHeight - 1);
                        String prefix = "";
                        if (i + 1 < 10) {
                            prefix = prefix + " ";
                        }
                        String label = prefix + String.valueOf(i + 1);
                        String label2 = label + "." + item.label;
                        g2.setColor(0);
                        g2.drawString(label2, menuCanvas.menuX + 3, menuCanvas.menuY + menuCanvas.itemHeight * itemYOffset + 3, 20);
                        i++;
                        itemYOffset++;
                    }
                    return;
                }
                if (GameState.spareFlag) {
                    g2.setFont(menuCanvas.menuFont);
                    g2.setClip(menuCanvas.menuX, menuCanvas.menuY, menuCanvas.menuWidth + 1, 1 + menuCanvas.menuHeight);
                    int i = menuCanvas.scrollOffset;
                    int itemYOffset = 0;
                    while (i < items.size()) {
                        MenuItem item = (MenuItem) items.elementAt(i);
                        g2.setColor(0);
                        g2.drawRect(menuCanvas.menuX, menuCanvas.menuY + menuCanvas.itemHeight * itemYOffset, menuCanvas.menuWidth, menuCanvas.itemHeight);
                        if (menuCanvas.selectedIndex == itemYOffset) {
                            g2.setColor(menuCanvas.selectedColor);
                        } else {
                            g2.setColor(menuCanvas.itemColor);
                        }
                        g2.fillRect(menuCanvas.menuX + 1, menuCanvas.menuY + menuCanvas.itemHeight * itemYOffset + 1, menuCanvas.menuWidth - 1, menuCanvas.itemHeight - 1);
                        String prefix = "";
                        if (i + 1 < 10) {
                            prefix = prefix + " ";
                        }
                        String label = prefix + String.valueOf(i + 1);
                        String label2 = label + "." + item.label;
                        g2.setColor(0);
                        g2.drawString(label2, menuCanvas.menuX + 3, menuCanvas.menuY + menuCanvas.itemHeight * itemYOffset + 3, 20);
                        i++;
                        itemYOffset++;
                    }
                }
            }
        }
    }

    private void buildMainMenu() {
        String[] labels = {
            "常用指令", "聊天指令", "进战地图", "游戏任务",
            "停止任务", "进战指令", "参数设置", "注销退出"
        };
        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }
        for (int i = 0; i < labels.length; i++) {
            this.menuItems.addElement(new MenuItem((byte) i, labels[i], true));
        }
        int visibleCount = this.menuItems.size();
        if (visibleCount > this.maxVisibleItems) {
            visibleCount = this.maxVisibleItems;
        }
        this.menuWidth = this.itemWidth;
        this.menuHeight = (short) (this.itemHeight * visibleCount);
        this.menuX = this.leftMargin;
        this.menuY = (short) (this.height - this.bottomMargin - this.menuHeight);
        this.scrollOffset = 0;
        this.selectedIndex = 0;
        this.mode = 1;
    }

    private void closeMenu() {
        this.mode = 0;
        if (this.menuItems != null) {
            this.menuItems.removeAllElements();
        }
        this.menuItems = null;
        this.softKeys.setLeft(startCommand);
        if (this.connectState != -1) {
            this.softKeys.setRight(sendCommand);
        } else {
            this.softKeys.setRight(loginCommand);
        }
        this.repaint();
    }

    private void handleMenuKey(int key) {
        while (true) {
            if (key == -7) {
                closeMenu();
                this.repaint();
                return;
            }
            if (key == -6) {
                int absIndex = this.scrollOffset + this.selectedIndex;
                MenuItem selected = (MenuItem) this.menuItems.elementAt(absIndex);
                appendMessage(selected.label + "......");
                GameState.spareFlag = false;
                if (selected.label.equals("宠物指令")) {
                    this.closeMenu();
                    this.repaint();
                    GameState.spareFlag = true;
                    this.gameSession.sendLine("petcmd");
                    return;
                }
                if (selected.label.equals("挂机任务")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.pausedFlag = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new IdleWatchdog()), 0L, GameState.readTimeout);
                        return;
                    }
                    appendMessage("你已经启动了挂机，先停止吧!");
                    return;
                }
                if (selected.label.equals("抢头任务")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new NpcTimeoutCheck()), 0L, GameState.readTimeout);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("比武任务")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new PipeFastTicker()), 0L, 60000L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("循环天罡")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new ScriptRunner()), 0L, 60000L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("答题讲学")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new CharFastTicker()), 100L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("小号刷珠")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new BlankLineSenderC()), 100L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("大名抢头")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new FastBlankLineSender()), 100L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("官任领经")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new BlankLineSenderB()), 100L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("梁任领经")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new BlankLineSenderA()), 100L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("挑战天罡")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new CharSlowTicker()), 60000L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("快速合宝")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new LineSender()), 100L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("快速合丹")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new PatternLineSender()), 100L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("肆伐西夏")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.spareCounter4 = 2;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new LspScript()), 1000L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("帮派任务")) {
                    this.closeMenu();
                    this.repaint();
                    if (!GameState.pausedFlag && !GameState.botRunning) {
                        GameState.botRunning = true;
                        GameState.spareCounter4 = 1;
                        GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
                        MenuCanvas.timer = new Timer();
                        MenuCanvas.timer.schedule(new ScheduledAction(this, new LspRoute()), 1000L);
                        return;
                    }
                    appendMessage("你已经启动了任务，先停止吧!");
                    return;
                }
                if (selected.label.equals("停止任务")) {
                    this.closeMenu();
                    this.repaint();
                    GameState.pausedFlag = false;
                    GameState.botRunning = false;
                    GameState.spareCounter4 = 0;
                    if (MenuCanvas.timer != null) {
                        MenuCanvas.timer.cancel();
                    }
                    return;
                }
                if (selected.label.equals("广播开关")) {
                    this.closeMenu();
                    this.repaint();
                    GameState.spareFlag = true;
                    this.gameSession.sendLine("0 3");
                    return;
                }
                if (selected.label.equals("任务道具")) {
                    this.closeMenu();
                    this.repaint();
                    GameState.spareFlag = true;
                    this.gameSession.sendLine("1 23");
                    return;
                }
                if (selected.label.equals("更换装备")) {
                    this.closeMenu();
                    this.repaint();
                    GameState.spareFlag = true;
                    this.gameSession.sendLine("1 11");
                    return;
                }
                if (selected.label.equals("查看附近")) {
                    this.closeMenu();
                    this.repaint();
                    GameState.spareFlag = true;
                    this.gameSession.sendLine("5");
                    return;
                }
                if (selected.label.equals("使用物品")) {
                    this.closeMenu();
                    this.repaint();
                    GameState.spareFlag = true;
                    this.gameSession.sendLine("m5 5");
                    return;
                }
                if (selected.label.equals("帮任报道")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    this.gameSession.sendLine("npc 1006 0");
                    this.gameSession.sendLine("1");
                    this.gameSession.sendLine("npc 1000 2");
                    this.gameSession.sendLine("1");
                    return;
                }
                if (selected.label.equals("进思过崖")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    this.gameSession.sendLine("t 1 5002");
                    this.gameSession.sendLine("npc 1001 1");
                    this.gameSession.sendLine("11");
                    this.gameSession.sendLine("fly");
                    return;
                }
                if (selected.label.equals("进比武场")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/lsp 100\nnpc 1002 3");
                    return;
                }
                if (selected.label.equals("江都50")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/jd 115\nnpc 1005 1");
                    return;
                }
                if (selected.label.equals("江陵70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/jl 115\nnpc 1009 2");
                    return;
                }
                if (selected.label.equals("森林70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/dc 112\nnpc 1000 2");
                    return;
                }
                if (selected.label.equals("流站30")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/lsp 101\nnpc 1005 0");
                    return;
                }
                if (selected.label.equals("青梁50")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/qz 130\nnpc 1001 1");
                    return;
                }
                if (selected.label.equals("青官50")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/qz 133\nnpc 1000 1");
                    return;
                }
                if (selected.label.equals("流站70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    return;
                }
                if (selected.label.equals("新名70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/dm 100\nnpc 1005 2");
                    return;
                }
                if (selected.label.equals("Nova")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("Kill npc|@2000");
                    return;
                }
                if (selected.label.equals("沧官容易")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/chz 108\nnpc 1000 0");
                    return;
                }
                if (selected.label.equals("沧梁容易")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/chz 112\nnpc 1000 0");
                    return;
                }
                if (selected.label.equals("孟战容易")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/mz 110\nnpc 1002 0");
                    return;
                }
                if (selected.label.equals("富翁挂机")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("award 27");
                    return;
                }
                if (selected.label.equals("原地挂机")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("yuandiguaji start\nanguai");
                    return;
                }
                if (selected.label.equals("向上过图")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("t l 5001");
                    return;
                }
                if (selected.label.equals("向下过图")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("t l 6001");
                    return;
                }
                if (selected.label.equals("向左过图")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("t l 8001");
                    return;
                }
                if (selected.label.equals("向右过图")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("t l 12001");
                    return;
                }
                if (selected.label.equals("官青70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/qz 133");
                    this.gameSession.sendLine("npc 1000 2");
                    return;
                }
                if (selected.label.equals("梁青70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/qz 130");
                    this.gameSession.sendLine("npc 1001 2");
                    return;
                }
                if (selected.label.equals("流寇70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    this.gameSession.sendLine("npc 1005 2");
                    return;
                }
                if (selected.label.equals("沂水困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/ys 104");
                    this.gameSession.sendLine("npc 1004 2");
                    return;
                }
                if (selected.label.equals("江都70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/jd 115");
                    this.gameSession.sendLine("npc 1005 2");
                    this.gameSession.sendLine("t l 8001");
                    return;
                }
                if (selected.label.equals("孟战困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/mz 110");
                    this.gameSession.sendLine("npc 1002 2");
                    this.gameSession.sendLine("t l 5001");
                    return;
                }
                if (selected.label.equals("江陵70")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/jl 115");
                    this.gameSession.sendLine("npc 1009 2");
                    return;
                }
                if (selected.label.equals("官沧困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/chz 108");
                    this.gameSession.sendLine("npc 1000 2");
                    this.gameSession.sendLine("t l 12001");
                    this.gameSession.sendLine("t l 12001");
                    this.gameSession.sendLine("t l 12001");
                    return;
                }
                if (selected.label.equals("梁沧困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/chz 112");
                    this.gameSession.sendLine("npc 1000 2");
                    this.gameSession.sendLine("t l 8001");
                    this.gameSession.sendLine("t l 8001");
                    this.gameSession.sendLine("t l 8001");
                    return;
                }
                if (selected.label.equals("老名困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/dm 200");
                    this.gameSession.sendLine("npc 1002 2");
                    return;
                }
                if (selected.label.equals("登战困难")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("map move mapds/dz 120");
                    this.gameSession.sendLine("npc 1013 2");
                    this.gameSession.sendLine("T 1 12001");
                    this.gameSession.sendLine("T 1 5001");
                    this.gameSession.sendLine("T 1 8001");
                    this.gameSession.sendLine("T 1 5001");
                    this.gameSession.sendLine("T 1 12001");
                    this.gameSession.sendLine("T 1 12001");
                    this.gameSession.sendLine("T 1 6001");
                    this.gameSession.sendLine("T 1 6001");
                    return;
                }
                if (selected.label.equals("队伍指令")) {
                    this.closeMenu();
                    this.repaint();
                    GameState.spareFlag = true;
                    this.gameSession.sendLine("1 4");
                    return;
                }
                if (selected.label.equals("买大回神")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("数量：（1—255）", null, 100, 0, this.midlet, this, "map move mapds/yc 305\nnpc 1000 j\n6 3\n");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("梁山领双")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("(一：1(两：2(四：3", null, 100, 0, this.midlet, this, "map move mapds/lsp 101\nnpc 1000 2\n");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("进猎宝阁")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("(五:0(二:3", null, 100, 0, this.midlet, this, "map move mapds/lsp 122\nnpc 1000 2\narena enter ");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("江都买鹅")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("数量：（1—99）", null, 100, 0, this.midlet, this, "map move mapds/jd 111\nt l 6002\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("泉州买蟹")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("数量：（1—99）", null, 100, 0, this.midlet, this, "map move mapds/quz 108\nt l 6001\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("同屏聊天")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("同屏聊天：", null, 100, 0, this.midlet, this, "7 11");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("世界广播")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("世界广播：", null, 100, 0, this.midlet, this, "7 14");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("帮派频道")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("帮派频道：", null, 100, 0, this.midlet, this, "7 61");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("队伍频道")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("队伍频道：", null, 100, 0, this.midlet, this, "7 62");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("买卖频道")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("买卖频道：", null, 100, 0, this.midlet, this, "7 63");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("吵架频道")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("吵架频道：", null, 100, 0, this.midlet, this, "7 64");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("圣旨广播")) {
                    this.closeMenu();
                    this.repaint();
                    IntInput dialog = new IntInput("圣旨广播：", null, 100, 0, this.midlet, this, "7 s1\n");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                }
                if (selected.label.equals("连接设置")) {
                    this.closeMenu();
                    this.repaint();
                    Display.getDisplay(this.midlet).setCurrent(this.connectForm);
                    return;
                }
                if (selected.label.equals("挂机设置")) {
                    this.closeMenu();
                    this.repaint();
                    Display.getDisplay(this.midlet).setCurrent(this.standbyForm);
                    return;
                }
                if (selected.label.equals("注销大富翁")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("quitfuweng");
                    this.gameSession.sendLine("quitfuweng cf");
                    return;
                }
                if (selected.label.equals("注销游戏")) {
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("quit");
                    this.gameSession.sendLine("se");
                    return;
                }
                if (selected.label.equals("退出软件")) {
                    this.closeMenu();
                    this.repaint();
                    System.gc();
                    Thread.yield();
                    this.midlet.destroyApp(false);
                    this.midlet.notifyDestroyed();
                    return;
                }
                this.mode = 2;
                this.savedIndex = this.selectedIndex;
                this.savedPage = this.scrollOffset;
                this.showSubMenu(selected.label);
            }
            switch (this.getGameAction(key)) {
                case 1:
                    this.selectedIndex--;
                    break;
                case 2:
                    if (this.mode == 2) {
                        this.buildMainMenu();
                        this.mode = 1;
                        this.selectedIndex = this.savedIndex;
                        this.scrollOffset = this.savedPage;
                    }
                    if (this.mode != 3) {
                        break;
                    }
                    key = -7;
                    continue;
                case 5:
                case 8:
                    key = -6;
                    continue;
                case 6:
                    this.selectedIndex++;
                    break;
            }
            int visible = this.menuItems.size();
            if (visible > this.maxVisibleItems) {
                visible = this.maxVisibleItems;
            }
            if (this.selectedIndex > visible - 1) {
                this.scrollOffset++;
                this.selectedIndex = (byte) (visible - 1);
            }
            if (this.selectedIndex < 0) {
                if (this.scrollOffset > 0) {
                    this.selectedIndex = 0;
                    this.scrollOffset--;
                } else {
                    this.scrollOffset = (byte) (this.menuItems.size() - visible);
                    this.selectedIndex = (byte) (visible - 1);
                }
            }
            if ((this.scrollOffset + this.selectedIndex) > this.menuItems.size() - 1) {
                this.scrollOffset = 0;
                this.selectedIndex = 0;
            }
            this.repaint();
            return;
        }
    }

    private void handleSubMenuKey(int key) {
        while (true) {
            if (key == -7) {
                this.closeMenu();
                this.repaint();
                GameState.spareFlag = false;
                this.gameSession.sendLine("cnt");
                return;
            }
            if (key == -6) {
                int absIndex = this.scrollOffset + this.selectedIndex;
                MenuItem selected = (MenuItem) this.menuItems.elementAt(absIndex);
                this.gameSession.sendLine(selected.command);
                this.closeMenu();
                this.repaint();
                return;
            }
            switch (this.getGameAction(key)) {
                case 1:
                    this.selectedIndex--;
                    break;
                case 2:
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("l");
                    return;
                case 5:
                    this.closeMenu();
                    this.repaint();
                    this.gameSession.sendLine("r");
                    return;
                case 6:
                    this.selectedIndex++;
                    break;
                case 8:
                    key = -6;
                    continue;
            }
            int visible = this.menuItems.size();
            if (visible > this.maxSubItems) {
                visible = this.maxSubItems;
            }
            if (this.selectedIndex > visible - 1) {
                this.scrollOffset++;
                this.selectedIndex = (byte) (visible - 1);
            }
            if (this.selectedIndex < 0) {
                if (this.scrollOffset > 0) {
                    this.selectedIndex = 0;
                    this.scrollOffset--;
                } else {
                    this.scrollOffset = (byte) (this.menuItems.size() - visible);
                    this.selectedIndex = (byte) (visible - 1);
                }
            }
            if ((this.scrollOffset + this.selectedIndex) > this.menuItems.size() - 1) {
                this.scrollOffset = 0;
                this.selectedIndex = 0;
            }
            this.repaint();
            return;
        }
    }

    private void showSubMenu(String category) {
        if (AutoPlayCanvas.checkSlot17()) {
            return;
        }
        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }
        String[] labels = null;
        if (category.equals("参数设置")) {
            labels = new String[]{"连接设置", "挂机设置"};
        } else if (category.equals("进战地图")) {
            labels = new String[]{
                "进思过崖", "江都50", "江陵70", "森林70",
                "流站30", "青梁50", "青官50", "流站70",
                "新名70", "Nova", "沧官容易", "沧梁容易",
                "孟战容易", "进猎宝阁"
            };
        } else if (category.equals("聊天指令")) {
            labels = new String[]{
                "同屏聊天", "世界广播", "队伍频道", "帮派频道",
                "圣旨广播", "广播开关"
            };
        } else if (category.equals("游戏任务")) {
            labels = new String[]{
                "挂机任务", "抢头任务", "帮派任务", "循环天罡",
                "肆伐西夏", "快速合宝", "快速合丹", "梁任领经",
                "官任领经", "大名抢头", "小号刷珠", "答题讲学",
                "帮任报道", "比武任务"
            };
        } else if (category.equals("注销退出")) {
            labels = new String[]{"注销游戏", "注销大富翁", "退出软件"};
        } else if (category.equals("常用指令")) {
            labels = new String[]{
                "队伍指令", "宠物指令", "使用物品", "任务道具",
                "查看附近", "更换装备", "原地挂机", "富翁挂机",
                "向上过图", "向下过图", "向左过图", "向右过图",
                "梁山领双", "江都买鹅", "泉州买蟹", "买大回神"
            };
        } else if (category.equals("进战指令")) {
            labels = new String[]{
                "流寇70", "沂水困难", "江都70", "孟战困难",
                "江陵70", "官沧困难", "梁沧困难", "老名困难",
                "登战困难", "梁青70", "官青70", "进比武场"
            };
        }
        int j = 0;
        while (j < labels.length) {
            this.menuItems.addElement(new MenuItem((byte) j, labels[j], false));
            j++;
        }
        int visible = this.menuItems.size();
        if (visible > this.maxVisibleItems) {
            visible = this.maxVisibleItems;
        }
        this.menuWidth = this.itemWidth;
        this.menuHeight = (short) (this.itemHeight * visible);
        // The sub menu opens to the right of the main menu, kept inside the screen
        if (this.leftMargin + (this.menuWidth << 1) > this.width) {
            this.menuX = (short) (this.leftMargin + this.menuWidth - (this.leftMargin + (this.menuWidth << 1) - this.width));
        } else {
            this.menuX = (short) (this.leftMargin + this.menuWidth);
        }
        int desiredY = this.menuY + this.selectedIndex * this.itemHeight;
        if (desiredY + this.menuHeight > this.height) {
            this.menuY = (short) (desiredY - (desiredY + this.menuHeight - this.height));
        } else {
            this.menuY = (short) desiredY;
        }
        this.scrollOffset = 0;
        this.selectedIndex = 0;
    }

    protected final void leyPressed(int key) {
        if (GameState.accountToken == null || GameState.accountToken.equals("") || GameState.serverAddress == null) {
            Display.getDisplay(this.midlet).setCurrent(this.connectForm);
            return;
        }
        if (GameState.firstConnect || !GameState.writeBlocked) {
            if (this.mode == 3) {
                this.handleSubMenuKey(key);
                return;
            }
            if (this.mode > 0) {
                this.handleMenuKey(key);
                return;
            }
            if (key == -6) {
                this.buildMainMenu();
                this.repaint();
                this.softKeys.setLeft(selectCommand);
                this.softKeys.setRight(cancelCommand);
            } else if (key != -7 && key != 51) {
                if (key == 49) {
                    this.appendMessage("已经停止全部任务！");
                    GameState.pausedFlag = false;
                    GameState.botRunning = false;
                    if (MenuCanvas.timer != null) {
                        MenuCanvas.timer.cancel();
                    }
                    return;
                }
                if (key == 55) {
                    this.mode = 2;
                    this.savedIndex = this.selectedIndex;
                    this.savedPage = this.scrollOffset;
                    this.showSubMenu("聊天指令");
                    int visible = this.menuItems.size();
                    if (visible > this.maxVisibleItems) {
                        visible = this.maxVisibleItems;
                    }
                    if (this.selectedIndex > visible - 1) {
                        this.scrollOffset++;
                        this.selectedIndex = (byte) (visible - 1);
                    }
                    if (this.selectedIndex < 0) {
                        if (this.scrollOffset > 0) {
                            this.selectedIndex = 0;
                            this.scrollOffset--;
                        } else {
                            this.scrollOffset = (byte) (this.menuItems.size() - visible);
                            this.selectedIndex = (byte) (visible - 1);
                        }
                    }
                    if ((this.scrollOffset + this.selectedIndex) > this.menuItems.size() - 1) {
                        this.scrollOffset = 0;
                        this.selectedIndex = 0;
                    }
                    this.softKeys.setLeft(selectCommand);
                    this.softKeys.setRight(cancelCommand);
                    this.menuY = 10;
                } else {
                    switch (this.getGameAction(key)) {
                        case 1:
                            if (this.scrollLine <= this.messageLines.size() - 3) {
                                this.scrollLine += 3;
                            } else {
                                this.scrollLine = this.messageLines.size();
                            }
                            this.repaint();
                            return;
                        case 2:
                            if (this.scrollLine <= this.messageLines.size() - this.visibleLines) {
                                this.scrollLine += this.visibleLines;
                            } else {
                                this.scrollLine = this.messageLines.size();
                            }
                            break;
                        case 5:
                            if (this.scrollLine >= 2 * this.visibleLines) {
                                this.scrollLine -= this.visibleLines;
                            } else {
                                this.scrollLine = this.visibleLines;
                            }
                            this.repaint();
                            return;
                        case 6:
                            if (this.scrollLine >= this.visibleLines + 3) {
                                this.scrollLine -= 3;
                            } else {
                                this.scrollLine = this.visibleLines;
                            }
                            this.repaint();
                            return;
                        default:
                            return;
                    }
                }
            } else {
                if (this.mode > 0) {
                    this.closeMenu();
                    return;
                }
                if (this.connectState != -1) {
                    IntInput dialog = new IntInput("封包内容", "", 100, 0, this.midlet, this, "");
                    Display.getDisplay(this.midlet).setCurrent(dialog);
                    return;
                } else {
                    this.appendMessage("登陆游戏......");
                    this.startConnection();
                }
            }
            this.repaint();
        }
    }

    public final void startStandbyTask() {
        if (!GameState.pausedFlag && !GameState.botRunning) {
            GameState.botRunning = true;
            GameState.lastNpcKillTime = AutoPlayCanvas.currentTime();
            MenuCanvas.timer = new Timer();
            MenuCanvas.timer.schedule(new ScheduledAction(this, new TimedLoopSender()), 100L);
        } else {
            appendMessage("你已经启动了任务，先停止吧!");
        }
    }

    protected final void leyReleased(int key) {
    }

    protected final void keyRepeated(int key) {
    }

    protected final void pointerDragged(int x, int y) {
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
    }

    public final void commandAction(Command command, Displayable displayable) {
    }

    public final int getHeight() {
        try {
            String platform = System.getProperty("microedition.platform");
            if (platform.indexOf("3230") != -1 || platform.indexOf("7610") != -1) {
                return 208;
            }
            return super.getHeight();
        } catch (Exception e) {
            return super.getHeight();
        }
    }

    public final void startConnection() {
        this.connectState = 0;
        new Thread(new SocketConnector(this.gameSession, this)).start();
    }

    public final void stopConnection() {
        GameState.connectionClosed = true;
        GameState.stopRequested = true;
        this.connectState = -1;
        this.softKeys.setRight(loginCommand);
        this.repaint();
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void handlePacket(byte[] data) {
        if (AutoPlayCanvas.checkSlot12()) {
            return;
        }
        try {
            Vector list = new Vector();
            int hasMatch = 0;
            int startRecord = 0;
            int pos = 0;
            while (true) {
                // Binary records start with a byte 0..8; the third byte selects the record type
                if (pos < data.length - 2 && data[pos] >= 0 && data[pos] <= 8) {
                    if (data[pos + 2] == 127) {
                        int start = pos + 3;
                        int end;
                        for (end = start; data[end] != 0 && end < data.length; end++) {
                        }
                        byte[] block = new byte[end - start];
                        System.arraycopy(data, start, block, 0, block.length);
                        int dataPos = end + 1;
                        int dataLen = (data[dataPos] & 0xFF) + ((data[dataPos + 1] & 0xFF) << 8);
                        dataPos += 2;
                        byte[] encData = new byte[dataLen];
                        System.arraycopy(data, dataPos, encData, 0, dataLen);
                        pos = dataPos + dataLen;
                        continue;
                    }
                    if (data[pos + 2] == 126) {
                        pos = skipString(data, pos + 3);
                        continue;
                    }
                    if (data[pos + 2] == 125) {
                        pos = skipBlocks(data, pos + 3);
                        continue;
                    }
                    if (data[pos + 2] == 124) {
                        pos = skipString(data, pos + 3);
                        continue;
                    }
                    int segLen = (data[pos] << 8) + (data[pos + 1] & 0xFF) + 2;
                    if (pos + segLen <= data.length) {
                        pos += segLen;
                        continue;
                    }
                }
                // Otherwise read a text line ending with '\n'
                int endLine = pos;
                while (endLine < data.length) {
                    if (data[endLine] != 10) {
                        endLine++;
                        continue;
                    }
                    if ((data[pos] <= -17 && data[pos] >= -64) || data[pos] > 8) {
                        if (startRecord == 0) {
                            startRecord = 1;
                            hasMatch = 1;
                            list.removeAllElements();
                        }
                        byte[] lineBytes = new byte[endLine - pos];
                        System.arraycopy(data, pos, lineBytes, 0, lineBytes.length);
                        String line = decodeUtf8(lineBytes);
                        try {
                            if (matchesFilter(line, this.gameSession.getMessageTags(), this.gameSession.getCacheTags())) {
                                this.appendMessage(line);
                                this.repaint();
                            }
                        } catch (Exception e) {
                        }
                        list.addElement(line);
                    }
                    pos = endLine + 1;
                    break;
                }
                if (endLine >= data.length) {
                    if (hasMatch != 0) {
                        this.packetHandler.handleMessages(list);
                    }
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    private static String decodeUtf8(byte[] src) {
        try {
            return new String(src, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(src);
        }
    }

    public static byte[] decodeBase64(String str) {
        byte[] binary = str.getBytes();
        int len = binary.length;
        ByteArrayOutputStream output = new ByteArrayOutputStream(len);
        int pos = 0;
        while (pos < len) {
            // Read first 6-bit chunk
            byte b;
            do {
                b = Base64Codec.decodeTable[binary[pos++]];
            } while (pos < len && b == -1);
            if (b == -1) break;
            byte b2;
            do {
                b2 = Base64Codec.decodeTable[binary[pos++]];
            } while (pos < len && b2 == -1);
            if (b2 == -1) break;
            output.write((b << 2) | ((b2 & 0x30) >>> 4));
            byte b3;
            do {
                byte c = binary[pos++];
                if (c == 61) {
                    return output.toByteArray();
                }
                b3 = Base64Codec.decodeTable[c];
            } while (pos < len && b3 == -1);
            if (b3 == -1) break;
            output.write(((b2 & 0xF) << 4) | ((b3 & 0x3C) >>> 2));
            byte b4;
            do {
                byte c = binary[pos++];
                if (c == 61) {
                    return output.toByteArray();
                }
                b4 = Base64Codec.decodeTable[c];
            } while (pos < len && b4 == -1);
            if (b4 == -1) break;
            output.write(((b3 & 3) << 6) | b4);
        }
        return output.toByteArray();
    }

    // Skips a zero-terminated string; returns the position after it
    private static int skipString(byte[] buf, int start) {
        int end = start;
        while (buf[end] != 0 && end < buf.length) end++;
        if (end == start + 1) {
            return end;
        }
        byte[] text = new byte[end - start];
        System.arraycopy(buf, start, text, 0, text.length);
        return end + 1;
    }

    public final byte[] xxteaDecrypt(byte[] data, byte[] keyBytes) {
        if (data.length == 0) return data;
        int[] encrypted = toIntArray(data, false);
        int[] keyInts = toIntArray(keyBytes, false);
        int n = encrypted.length - 1;
        if (n >= 1) {
            if (keyInts.length < 4) {
                int[] paddedKey = new int[4];
                System.arraycopy(keyInts, 0, paddedKey, 0, keyInts.length);
                keyInts = paddedKey;
            }
            int rounds = 6 + 52 / (n + 1);
            int sum = rounds * 0x9E3779B9;
            int y = encrypted[0];
            do {
                int e = (sum >>> 2) & 3;
                int p = n;
                while (p > 0) {
                    int z = encrypted[p - 1];
                    y = encrypted[p] -= ((sum ^ y) + (keyInts[((p & 3) ^ e)] ^ z))
                            ^ (((y >>> 3) ^ (z << 4)) + ((z >>> 5) ^ (y << 2)));
                    p--;
                }
                int z = encrypted[n];
                y = encrypted[0] -= ((sum ^ y) + (keyInts[((p & 3) ^ e)] ^ z))
                        ^ (((y >>> 3) ^ (z << 4)) + ((z >>> 5) ^ (y << 2)));
                sum -= 0x9E3779B9;
            } while (sum != 0);
            this.ready = false;
        }
        // The last word holds the data length
        int totalBytes = encrypted.length << 2;
        int actualLen = encrypted[encrypted.length - 1];
        if (actualLen > totalBytes) return null;
        byte[] result = new byte[actualLen];
        for (int i = 0; i < actualLen; i++) {
            result[i] = (byte) (encrypted[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }

    private static int[] toIntArray(byte[] bytes, boolean padding) {
        int[] result = new int[(bytes.length & 3) == 0 ? bytes.length >>> 2 : (bytes.length >>> 2) + 1];
        for (int i = 0; i < bytes.length; i++) {
            result[i >>> 2] |= (255 & bytes[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static int skipBlocks(byte[] data, int pos) {
        byte count = data[pos++];
        for (int i = 0; i < count; i++) {
            int len = (data[pos] & 0xFF) | ((data[pos + 1] & 0xFF) << 8);
            byte[] block = new byte[len];
            System.arraycopy(data, pos + 4, block, 0, block.length);
            pos += 4 + len;
        }
        return pos;
    }

    public static void xorChain(byte[] data, byte key) {
        for (int i = data.length - 1; i > 0; i--) {
            data[i] ^= data[i - 1];
        }
        if (data.length > 0) {
            data[0] ^= key;
        }
    }

    public static int computeChecksum(byte[] data) {
        return (((data[1] & 0xFF) << 8) | (data[0] & 0xFF)) ^ 0xA5A5;
    }

    public final void appendMessage(String text) {
        int color = 0x00FF00;
        if (text.indexOf("公告:\u001d#") != -1) {
            color = 0xFFFF00;
        } else if (text.indexOf("【线】") != -1) {
            color = 0xFFFF00;
        } else if (text.indexOf("【圣】") != -1) {
            color = 0xFF0000;
        } else if (text.indexOf("【帮】") != -1) {
            color = 0xFF00FF;
        } else if (text.indexOf("【队】") != -1) {
            color = 0x00FFFF;
        } else if (text.indexOf("<msg>") != -1) {
            color = 0xFFFFFF;
        } else if (text.indexOf("<msg(name") != -1) {
            color = 0x00FFFF;
        }
        int pos = text.indexOf("【");
        if (pos != -1) {
            text = text.substring(pos);
        }
        this.addLine(text, color);
    }

    public final void addLine(String text, int color) {
        if (GameState.spareCounter != 2) {
            String[] parts = StringSplitter.split(text, ">");
            text = parts[parts.length - 1];
        }
        Font font = Font.getFont(0, 0, 8);
        int width = 0;
        int lineStart = 0;
        int i = 0;
        while (i < text.length()) {
            width += font.charWidth(text.charAt(i));
            if (width >= this.getWidth() - 6) {
                this.messageLines.addElement(text.substring(lineStart, i) + "#" + color);
                lineStart = i;
                width = 0;
            }
            i++;
        }
        this.messageLines.addElement(text.substring(lineStart, i) + "#" + color);
        while (this.messageLines.size() > 250) {
            this.messageLines.removeElementAt(0);
        }
    }

    private static boolean matchesFilter(String msg, Vector includes, Vector excludes) {
        for (int j = 0; j < excludes.size(); j++) {
            if (msg.indexOf((String) excludes.elementAt(j)) != -1) {
                return false;
            }
        }
        for (int i = 0; i < includes.size(); i++) {
            if (msg.indexOf((String) includes.elementAt(i)) != -1) {
                return true;
            }
        }
        return false;
    }

    public final void showServerMenu(Vector items) {
        if (this.mode != 0) {
            this.closeMenu();
        }
        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = new MenuItem((byte) i, ((String[]) items.elementAt(i))[0], false, ((String[]) items.elementAt(i))[1]);
            this.menuItems.addElement(item);
        }
        this.mode = 3;
        int visible = this.menuItems.size();
        if (visible > this.maxSubItems) {
            visible = this.maxSubItems;
        }
        this.menuWidth = (short) (this.width - 4);
        this.menuHeight = (short) (this.itemHeight * visible);
        this.menuX = (short) ((this.width - this.menuWidth) / 2);
        this.menuY = (short) ((this.height - this.menuHeight) / 2);
        this.scrollOffset = 0;
        this.selectedIndex = 0;
        this.softKeys.setLeft(selectCommand);
        this.softKeys.setRight(cancelCommand);
        this.repaint();
    }

    public static void clears() {
        timer = null;
        cancelCommand = null;
        selectCommand = null;
        startCommand = null;
    }
}
