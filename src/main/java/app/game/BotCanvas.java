package app.game;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.game.ui.widgets.softkeys.CommandBar;
import lib.Canvas;
import lib.Display;
import lib.Form;
import lib.MIDlet;

public final class BotCanvas
extends Canvas
implements CommandListener {
    private AdvdMenulet menulet;
    private int screenWidth;
    private int screenHeight;
    private Font textFont;
    private byte itemWidth;
    private byte rowHeight;
    private byte maxRows;
    private short menuWidth;
    private short menuHeight;
    private short menuX;
    private short menuY;
    private short leftMargin = 1;
    private short bottomMargin = 25;
    private byte state;
    private byte savedRow;
    private byte savedTop;
    private byte topIndex;
    private byte selectedRow;
    private Vector menuItems;
    boolean encrypted = true;
    int connectStatus = -1;
    private static Command startCommand;
    private static Command selectCommand;
    private static Command cancelCommand;
    protected static Command sendCommand;
    protected static Command loginCommand;
    protected CommandBar commandBar;
    private int pendingCount = 0;
    private int highlightColor = 981990;
    private int normalColor = 9225059;
    private int selectedColor = highlightColor;
    private Form connectionForm;
    private Form botForm;
    public String title;
    private byte listRows;
    private Font plainFont = Font.getFont(0, 0, 8);
    private Font boldFont = Font.getFont(0, 1, 8);
    private int lineHeight = this.plainFont.getHeight();
    private int titleHeight = this.boldFont.getHeight();
    private int pageSize;
    private int scrollPos;
    private Vector messages = new Vector();
    Session session = new Session();
    ScriptCanvas scriptCanvas = new ScriptCanvas(this);
    private static Timer timer;

    static {
        Static.regClass(4);
        BotCanvas.cinitclone();
    }

    public static void cinitclone() {
        startCommand = new Command("\u5f00\u59cb", 8, 1);
        selectCommand = new Command("\u9009\u62e9", 8, 1);
        cancelCommand = new Command("\u53d6\u6d88", 8, 1);
        sendCommand = new Command("\u53d1\u9001", 8, 1);
        loginCommand = new Command("\u767b\u9646", 8, 1);
    }

    public BotCanvas(AdvdMenulet midlet) {
        this.menulet = midlet;
        this.title = "\u5c01\u5305\u53d1\u9001\u5668tools.example";
        this.addMessage("                  \u6280\u80fd\u5c01\u5305\u5668");
        this.addMessage("         Nova\u795d\u5927\u5bb6\u65b0\u5e74\u5feb\u4e50");
        this.addMessage(new StringBuffer(" ").append("    \u589e\u52a0\u6d41\u621870\u5730\u56fe(\u8fdb\u7ad9\u5730\u56fe)").append("").toString());
        this.commandBar = new CommandBar();
        this.setFullScreenMode(true);
        this.connectionForm = new SettingsForm2("\u8fde\u63a5\u8bbe\u7f6e", this.menulet, this);
        this.botForm = new SettingsForm("\u6302\u673a\u8bbe\u7f6e", this.menulet, this);
        this.commandBar.init(this, this.boldFont, startCommand, loginCommand, false);
        this.screenWidth = this.getWidth();
        this.screenHeight = this.getHeight();
        this.bottomMargin = (short)(this.boldFont.getHeight() + 5);
        this.pageSize = (this.screenHeight - this.lineHeight - this.titleHeight - 10) / this.lineHeight;
        this.scrollPos = this.pageSize;
        this.textFont = this.plainFont;
        this.itemWidth = (byte)(this.textFont.stringWidth("\u90a6") * 6);
        this.rowHeight = (byte)(this.textFont.getHeight() + 4);
        if (this.itemWidth >= this.screenWidth) {
            this.itemWidth = (byte)(this.screenWidth - 4);
        }
        if (this.rowHeight >= this.screenHeight) {
            this.rowHeight = (byte)(this.screenHeight - 15);
        }
        this.maxRows = (byte)((this.screenHeight - 20) / this.rowHeight);
        if (this.maxRows > 8) {
            this.maxRows = 8;
        }
        this.listRows = (byte)((this.screenHeight - 20) / this.rowHeight);
        if (this.listRows > 11) {
            this.listRows = 11;
        }
    }

    public final void PAINT(Graphics g) {
        if (this.state != 2) {
            g.setColor(0);
            g.fillRect(0, 0, this.screenWidth, this.screenHeight);
            g.setFont(this.boldFont);
            g.setColor(255, 255, 255);
            g.drawString(this.title, 0, 0, 0);
            g.setColor(255, 255, 0);
            g.drawLine(0, this.titleHeight + 2, this.getWidth(), this.titleHeight + 2);
            g.setFont(this.plainFont);
            g.setColor(0, 180, 64);
            int first = 0;
            int last = this.messages.size();
            if (this.pageSize < last) {
                if ((first = last - this.scrollPos) < 0) {
                    first = 0;
                }
                last = first + this.pageSize;
            }
            try {
                for (int i = first; i < last; ++i) {
                    String line = this.messages.elementAt(i).toString();
                    // each stored line ends with "#<color>"
                    int colorMark = line.lastIndexOf(35);
                    if (colorMark == -1) continue;
                    g.setColor(Integer.parseInt(line.substring(colorMark + 1)));
                    g.drawString(line.substring(0, colorMark), 1, this.lineHeight * (i - first + 1) + 2, 0);
                }
            }
            catch (Exception e) {}
        }
        this.commandBar.paint(g);
        if (this.state > 0) {
            Vector items = this.menuItems;
            if (items.size() <= 0) return;
            if (this.state != 3) {
                g.setFont(this.textFont);
                g.setClip(this.menuX, this.menuY, this.menuWidth, this.menuHeight + 1);
                int row = 0;
                int j = this.topIndex;
                while (j < items.size()) {
                    MenuItem menuItem = (MenuItem)items.elementAt(j);
                    g.setColor(0);
                    g.drawRect(this.menuX, this.menuY + this.rowHeight * row, this.itemWidth - 1, this.rowHeight);
                    if (this.selectedRow == row) {
                        g.setColor(this.selectedColor);
                    } else {
                        g.setColor(this.normalColor);
                    }
                    g.fillRect(this.menuX + 1, this.menuY + this.rowHeight * row + 1, this.itemWidth - 2, this.rowHeight - 1);
                    String iconStr = "";
                    int itemNum = j + 1;
                    iconStr = j + 1 < 10 ? new StringBuffer(String.valueOf(iconStr)).append(" ").toString() : iconStr;
                    String label = new StringBuffer(String.valueOf(iconStr)).append(String.valueOf(itemNum)).toString();
                    label = new StringBuffer(String.valueOf(label)).append(".").append(menuItem.label).toString();
                    g.setColor(0);
                    g.drawString(label, this.menuX + 3, this.menuY + this.rowHeight * row + 3, 20);
                    ++j;
                    ++row;
                }
                return;
            }
            if (!Session.autoPlay) return;
            g.setFont(this.textFont);
            g.setClip(this.menuX, this.menuY, this.menuWidth + 1, this.menuHeight + 1);
            int row = 0;
            int j = this.topIndex;
            while (j < items.size()) {
                MenuItem menuItem = (MenuItem)items.elementAt(j);
                g.setColor(0);
                g.drawRect(this.menuX, this.menuY + this.rowHeight * row, this.menuWidth, this.rowHeight);
                if (this.selectedRow == row) {
                    g.setColor(this.selectedColor);
                } else {
                    g.setColor(this.normalColor);
                }
                g.fillRect(this.menuX + 1, this.menuY + this.rowHeight * row + 1, this.menuWidth - 1, this.rowHeight - 1);
                String iconStr = "";
                int itemNum = j + 1;
                iconStr = j + 1 < 10 ? new StringBuffer(String.valueOf(iconStr)).append(" ").toString() : iconStr;
                String label = new StringBuffer(String.valueOf(iconStr)).append(String.valueOf(itemNum)).toString();
                label = new StringBuffer(String.valueOf(label)).append(".").append(menuItem.label).toString();
                g.setColor(0);
                g.drawString(label, this.menuX + 3, this.menuY + this.rowHeight * row + 3, 20);
                ++j;
                ++row;
            }
        }
    }
    private void showRootMenu() {
        String[] items = new String[]{"常用指令", "聊天指令", "进战地图", "游戏任务", "停止任务", "进战指令", "参数设置", "注销退出"};
        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }
        for (int i = 0; i < items.length; ++i) {
            MenuItem item = new MenuItem((byte)i, items[i], true);
            this.menuItems.addElement(item);
        }
        int total = this.menuItems.size();
        int visibleCount = total > this.maxRows ? this.maxRows : total;
        this.menuWidth = this.itemWidth;
        this.menuHeight = (short)(this.rowHeight * visibleCount);
        this.menuX = this.leftMargin;
        this.menuY = (short)(this.screenHeight - this.bottomMargin - this.menuHeight);
        
        this.topIndex = 0;
        this.selectedRow = 0;
        this.state = 1;
    }
    private void closeMenu() {
        this.state = 0;
        if (this.menuItems != null) {
            this.menuItems.removeAllElements();
        }
        this.menuItems = null;
        this.commandBar.setLeftCommand(startCommand);
        if (this.connectStatus != -1) {
            this.commandBar.setRightCommand(sendCommand);
        } else {
            this.commandBar.setRightCommand(loginCommand);
        }
        this.repaint();
    }
    private void menuKey(int key) {
        while (true) {
            if (key == -7) {
                this.closeMenu();
                this.repaint();
                return;
            }
            if (key == -6) {
                int index = this.topIndex + this.selectedRow;
                MenuItem item = (MenuItem)this.menuItems.elementAt(index);
                this.addMessage(new StringBuffer(String.valueOf(item.label)).append("......").toString());
                Session.autoPlay = false;
                if (item.label.equals("\u5ba0\u7269\u6307\u4ee4")) {
                    this.closeMenu();
                    this.repaint();
                    Session.autoPlay = true;
                    this.session.sendLine("petcmd");
                    return;
                }
                if (item.label.equals("\u6302\u673a\u4efb\u52a1")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u6302\u673a\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.paused = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new IdleTaskAction()), 0L, Session.connectTimeout);
                    return;
                }
                if (item.label.equals("\u62a2\u5934\u4efb\u52a1")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new NpcTimeoutAction()), 0L, Session.connectTimeout);
                    return;
                }
                if (item.label.equals("\u6bd4\u6b66\u4efb\u52a1")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new ArenaTaskAction()), 0L, 60000L);
                    return;
                }
                if (item.label.equals("\u5faa\u73af\u5929\u7f61")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new LoopSkyAction()), 0L, 60000L);
                    return;
                }
                if (item.label.equals("\u7b54\u9898\u8bb2\u5b66")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new QuizTaskAction()), 100L);
                    return;
                }
                if (item.label.equals("\u5c0f\u53f7\u5237\u73e0")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new SmallAccountAction()), 100L);
                    return;
                }
                if (item.label.equals("\u5927\u540d\u62a2\u5934")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new TitleGrabAction()), 100L);
                    return;
                }
                if (item.label.equals("\u5b98\u4efb\u9886\u7ecf")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new OfficialQuestAction()), 100L);
                    return;
                }
                if (item.label.equals("\u6881\u4efb\u9886\u7ecf")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new GeneralQuestAction()), 100L);
                    return;
                }
                if (item.label.equals("\u6311\u6218\u5929\u7f61")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new ChallengeSkyAction()), 60000L);
                    return;
                }
                if (item.label.equals("\u5feb\u901f\u5408\u5b9d")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new FastCombineAction()), 100L);
                    return;
                }
                if (item.label.equals("\u5feb\u901f\u5408\u4e39")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new FastFusionAction()), 100L);
                    return;
                }
                if (item.label.equals("\u8086\u4f10\u897f\u590f")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.spareCounter = 2;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new XixiaAction()), 1000L);
                    return;
                }
                if (item.label.equals("\u5e2e\u6d3e\u4efb\u52a1")) {
                    this.closeMenu();
                    this.repaint();
                    if (Session.paused || Session.running) {
                        this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                        return;
                    }
                    Session.running = true;
                    Session.spareCounter = 1;
                    Session.taskStamp = ScriptCanvas.taskStamp();
                    (timer = new Timer()).schedule(new ActionTask(this, new GuildHelpAction()), 1000L);
                    return;
                }
                if (item.label.equals("\u505c\u6b62\u4efb\u52a1")) {
                    this.closeMenu();
                    this.repaint();
                    Session.paused = false;
                    Session.running = false;
                    Session.spareCounter = 0;
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                }
                if (item.label.equals("\u5e7f\u64ad\u5f00\u5173")) {
                    this.closeMenu();
                    this.repaint();
                    Session.autoPlay = true;
                    this.session.sendLine("0 3");
                    return;
                }
                if (item.label.equals("\u4efb\u52a1\u9053\u5177")) {
                    this.closeMenu();
                    this.repaint();
                    Session.autoPlay = true;
                    this.session.sendLine("1 23");
                    return;
                }
                if (item.label.equals("\u66f4\u6362\u88c5\u5907")) {
                    this.closeMenu();
                    this.repaint();
                    Session.autoPlay = true;
                    this.session.sendLine("1 11");
                    return;
                }
                if (item.label.equals("\u67e5\u770b\u9644\u8fd1")) {
                    this.closeMenu();
                    this.repaint();
                    Session.autoPlay = true;
                    this.session.sendLine("5");
                    return;
                }
                if (item.label.equals("\u4f7f\u7528\u7269\u54c1")) {
                    this.closeMenu();
                    this.repaint();
                    Session.autoPlay = true;
                    this.session.sendLine("m5 5");
                    return;
                }
                if (item.label.equals("\u5e2e\u4efb\u62a5\u9053")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    this.session.sendLine("npc 1006 0");
                    this.session.sendLine("1");
                    this.session.sendLine("npc 1000 2");
                    this.session.sendLine("1");
                    return;
                }
                if (item.label.equals("\u8fdb\u601d\u8fc7\u5d16")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    this.session.sendLine("t 1 5002");
                    this.session.sendLine("npc 1001 1");
                    this.session.sendLine("11");
                    this.session.sendLine("fly");
                    return;
                }
                if (item.label.equals("\u8fdb\u6bd4\u6b66\u573a")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/lsp 100\nnpc 1002 3");
                    return;
                }
                if (item.label.equals("\u6c5f\u90fd50")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/jd 115\nnpc 1005 1");
                    return;
                }
                if (item.label.equals("\u6c5f\u967570")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/jl 115\nnpc 1009 2");
                    return;
                }
                if (item.label.equals("\u68ee\u679770")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/dc 112\nnpc 1000 2");
                    return;
                }
                if (item.label.equals("\u6d41\u7ad930")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/lsp 101\nnpc 1005 0");
                    return;
                }
                if (item.label.equals("\u9752\u688150")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/qz 130\nnpc 1001 1");
                    return;
                }
                if (item.label.equals("\u9752\u5b9850")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/qz 133\nnpc 1000 1");
                    return;
                }
                if (item.label.equals("\u6d41\u7ad970")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    return;
                }
                if (item.label.equals("\u65b0\u540d70")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/dm 100\nnpc 1005 2");
                    return;
                }
                if (item.label.equals("Nova")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("Kill npc|@2000");
                    return;
                }
                if (item.label.equals("\u6ca7\u5b98\u5bb9\u6613")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/chz 108\nnpc 1000 0");
                    return;
                }
                if (item.label.equals("\u6ca7\u6881\u5bb9\u6613")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/chz 112\nnpc 1000 0");
                    return;
                }
                if (item.label.equals("\u5b5f\u6218\u5bb9\u6613")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/mz 110\nnpc 1002 0");
                    return;
                }
                if (item.label.equals("\u5bcc\u7fc1\u6302\u673a")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("award 27");
                    return;
                }
                if (item.label.equals("\u539f\u5730\u6302\u673a")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("yuandiguaji start\nanguai");
                    return;
                }
                if (item.label.equals("\u5411\u4e0a\u8fc7\u56fe")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("t l 5001");
                    return;
                }
                if (item.label.equals("\u5411\u4e0b\u8fc7\u56fe")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("t l 6001");
                    return;
                }
                if (item.label.equals("\u5411\u5de6\u8fc7\u56fe")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("t l 8001");
                    return;
                }
                if (item.label.equals("\u5411\u53f3\u8fc7\u56fe")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("t l 12001");
                    return;
                }
                if (item.label.equals("\u5b98\u975270")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/qz 133");
                    this.session.sendLine("npc 1000 2");
                    return;
                }
                if (item.label.equals("\u6881\u975270")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/qz 130");
                    this.session.sendLine("npc 1001 2");
                    return;
                }
                if (item.label.equals("\u6d41\u5bc770")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    this.session.sendLine("npc 1005 2");
                    return;
                }
                if (item.label.equals("\u6c82\u6c34\u56f0\u96be")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/ys 104");
                    this.session.sendLine("npc 1004 2");
                    return;
                }
                if (item.label.equals("\u6c5f\u90fd70")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/jd 115");
                    this.session.sendLine("npc 1005 2");
                    this.session.sendLine("t l 8001");
                    return;
                }
                if (item.label.equals("\u5b5f\u6218\u56f0\u96be")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/mz 110");
                    this.session.sendLine("npc 1002 2");
                    this.session.sendLine("t l 5001");
                    return;
                }
                if (item.label.equals("\u6c5f\u967570")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/jl 115");
                    this.session.sendLine("npc 1009 2");
                    return;
                }
                if (item.label.equals("\u5b98\u6ca7\u56f0\u96be")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/chz 108");
                    this.session.sendLine("npc 1000 2");
                    this.session.sendLine("t l 12001");
                    this.session.sendLine("t l 12001");
                    this.session.sendLine("t l 12001");
                    return;
                }
                if (item.label.equals("\u6881\u6ca7\u56f0\u96be")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/chz 112");
                    this.session.sendLine("npc 1000 2");
                    this.session.sendLine("t l 8001");
                    this.session.sendLine("t l 8001");
                    this.session.sendLine("t l 8001");
                    return;
                }
                if (item.label.equals("\u8001\u540d\u56f0\u96be")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/dm 200");
                    this.session.sendLine("npc 1002 2");
                    return;
                }
                if (item.label.equals("\u767b\u6218\u56f0\u96be")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("map move mapds/dz 120");
                    this.session.sendLine("npc 1013 2");
                    this.session.sendLine("T 1 12001");
                    this.session.sendLine("T 1 5001");
                    this.session.sendLine("T 1 8001");
                    this.session.sendLine("T 1 5001");
                    this.session.sendLine("T 1 12001");
                    this.session.sendLine("T 1 12001");
                    this.session.sendLine("T 1 6001");
                    this.session.sendLine("T 1 6001");
                    return;
                }
                if (item.label.equals("\u961f\u4f0d\u6307\u4ee4")) {
                    this.closeMenu();
                    this.repaint();
                    Session.autoPlay = true;
                    this.session.sendLine("1 4");
                    return;
                }
                if (item.label.equals("\u4e70\u5927\u56de\u795e")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text = new TextInputBox("\u6570\u91cf\uff1a\uff081\u2014255\uff09", (String)null, 100, 0, this.menulet, this, "map move mapds/yc 305\nnpc 1000 j\n6 3\n");
                    Display.getDisplay(this.menulet).setCurrent(text);
                    return;
                }
                if (item.label.equals("\u6881\u5c71\u9886\u53cc")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text2 = new TextInputBox("(\u4e00\uff1a1(\u4e24\uff1a2(\u56db\uff1a3", (String)null, 100, 0, this.menulet, this, "map move mapds/lsp 101\nnpc 1000 2\n");
                    Display.getDisplay(this.menulet).setCurrent(text2);
                    return;
                }
                if (item.label.equals("\u8fdb\u730e\u5b9d\u9601")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text2 = new TextInputBox("(\u4e94:0(\u4e8c:3", (String)null, 100, 0, this.menulet, this, "map move mapds/lsp 122\nnpc 1000 2\narena enter ");
                    Display.getDisplay(this.menulet).setCurrent(text2);
                    return;
                }
                if (item.label.equals("\u6c5f\u90fd\u4e70\u9e45")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text2 = new TextInputBox("\u6570\u91cf\uff1a\uff081\u201499\uff09", (String)null, 100, 0, this.menulet, this, "map move mapds/jd 111\nt l 6002\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(this.menulet).setCurrent(text2);
                    return;
                }
                if (item.label.equals("\u6cc9\u5dde\u4e70\u87f9")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text2 = new TextInputBox("\u6570\u91cf\uff1a\uff081\u201499\uff09", (String)null, 100, 0, this.menulet, this, "map move mapds/quz 108\nt l 6001\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(this.menulet).setCurrent(text2);
                    return;
                }
                if (item.label.equals("\u540c\u5c4f\u804a\u5929")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text3 = new TextInputBox("\u540c\u5c4f\u804a\u5929\uff1a", (String)null, 100, 0, this.menulet, this, "7 11");
                    Display.getDisplay(this.menulet).setCurrent(text3);
                    return;
                }
                if (item.label.equals("\u4e16\u754c\u5e7f\u64ad")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text4 = new TextInputBox("\u4e16\u754c\u5e7f\u64ad\uff1a", (String)null, 100, 0, this.menulet, this, "7 14");
                    Display.getDisplay(this.menulet).setCurrent(text4);
                    return;
                }
                if (item.label.equals("\u5e2e\u6d3e\u9891\u9053")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text5 = new TextInputBox("\u5e2e\u6d3e\u9891\u9053\uff1a", (String)null, 100, 0, this.menulet, this, "7 61");
                    Display.getDisplay(this.menulet).setCurrent(text5);
                    return;
                }
                if (item.label.equals("\u961f\u4f0d\u9891\u9053")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text6 = new TextInputBox("\u961f\u4f0d\u9891\u9053\uff1a", (String)null, 100, 0, this.menulet, this, "7 62");
                    Display.getDisplay(this.menulet).setCurrent(text6);
                    return;
                }
                if (item.label.equals("\u4e70\u5356\u9891\u9053")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text7 = new TextInputBox("\u4e70\u5356\u9891\u9053\uff1a", (String)null, 100, 0, this.menulet, this, "7 63");
                    Display.getDisplay(this.menulet).setCurrent(text7);
                    return;
                }
                if (item.label.equals("\u5435\u67b6\u9891\u9053")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text8 = new TextInputBox("\u5435\u67b6\u9891\u9053\uff1a", (String)null, 100, 0, this.menulet, this, "7 64");
                    Display.getDisplay(this.menulet).setCurrent(text8);
                    return;
                }
                if (item.label.equals("\u5723\u65e8\u5e7f\u64ad")) {
                    this.closeMenu();
                    this.repaint();
                    TextInputBox text9 = new TextInputBox("\u5723\u65e8\u5e7f\u64ad\uff1a", (String)null, 100, 0, this.menulet, this, "7 s1\n");
                    Display.getDisplay(this.menulet).setCurrent(text9);
                    return;
                }
                if (item.label.equals("\u8fde\u63a5\u8bbe\u7f6e")) {
                    this.closeMenu();
                    this.repaint();
                    Display.getDisplay(this.menulet).setCurrent(this.connectionForm);
                    return;
                }
                if (item.label.equals("\u6302\u673a\u8bbe\u7f6e")) {
                    this.closeMenu();
                    this.repaint();
                    Display.getDisplay(this.menulet).setCurrent(this.botForm);
                    return;
                }
                if (item.label.equals("\u6ce8\u9500\u5927\u5bcc\u7fc1")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("quitfuweng");
                    this.session.sendLine("quitfuweng cf");
                    return;
                }
                if (item.label.equals("\u6ce8\u9500\u6e38\u620f")) {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("quit");
                    this.session.sendLine("se");
                    return;
                }
                if (item.label.equals("\u9000\u51fa\u8f6f\u4ef6")) {
                    this.closeMenu();
                    this.repaint();
                    System.gc();
                    Thread.yield();
                    MIDlet midlet = this.menulet;
                    this.menulet.destroyApp(false);
                    midlet.notifyDestroyed();
                    return;
                }
                this.state = 2;
                this.savedRow = this.selectedRow;
                this.savedTop = this.topIndex;
                this.openCategory(item.label);
            }
            switch (this.getGameAction(key)) {
                case 1: {
                    --this.selectedRow;
                    break;
                }
                case 2: {
                    if (this.state == 2) {
                        this.showRootMenu();
                        this.state = 1;
                        this.selectedRow = this.savedRow;
                        this.topIndex = this.savedTop;
                    }
                    if (this.state == 3) {
                        key = -7;
                        continue;
                    }
                    break;
                }
                case 5: {
                    key = -6;
                    continue;
                }
                case 6: {
                    ++this.selectedRow;
                    break;
                }
                case 8: {
                    key = -6;
                    continue;
                }
                default: {
                    break;
                }
            }
            int visibleRows = this.menuItems.size() > this.maxRows ? this.maxRows : this.menuItems.size();
            if (this.selectedRow > visibleRows - 1) {
                ++this.topIndex;
                this.selectedRow = (byte)(visibleRows - 1);
            }
            if (this.selectedRow < 0) {
                if (this.topIndex > 0) {
                    this.selectedRow = 0;
                    --this.topIndex;
                } else {
                    this.topIndex = (byte)(this.menuItems.size() - visibleRows);
                    this.selectedRow = (byte)(visibleRows - 1);
                }
            }
            if (this.topIndex + this.selectedRow > this.menuItems.size() - 1) {
                this.topIndex = 0;
                this.selectedRow = 0;
            }
            this.repaint();
            return;
        }
    }
    private void listKey(int key) {
        while (true) {
            if (key == -7) {
                this.closeMenu();
                this.repaint();
                Session.autoPlay = false;
                this.session.sendLine("cnt");
                return;
            }
            if (key == -6) {
                int idx = this.topIndex + this.selectedRow;
                MenuItem item = (MenuItem)this.menuItems.elementAt(idx);
                this.session.sendLine(item.command);
                this.closeMenu();
                this.repaint();
                return;
            }
            switch (this.getGameAction(key)) {
                case 1: {
                    --this.selectedRow;
                    break;
                }
                case 2: {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("l");
                    return;
                }
                case 5: {
                    this.closeMenu();
                    this.repaint();
                    this.session.sendLine("r");
                    return;
                }
                case 6: {
                    ++this.selectedRow;
                    break;
                }
                case 8: {
                    key = -6;
                    continue;
                }
                default: {
                    break;
                }
            }
            int rows = this.menuItems.size() > this.listRows ? this.listRows : this.menuItems.size();
            if (this.selectedRow > rows - 1) {
                ++this.topIndex;
                this.selectedRow = (byte)(rows - 1);
            }
            if (this.selectedRow < 0) {
                if (this.topIndex > 0) {
                    this.selectedRow = 0;
                    --this.topIndex;
                } else {
                    this.topIndex = (byte)(this.menuItems.size() - rows);
                    this.selectedRow = (byte)(rows - 1);
                }
            }
            if (this.topIndex + this.selectedRow > this.menuItems.size() - 1) {
                this.topIndex = 0;
                this.selectedRow = 0;
            }
            this.repaint();
            return;
        }
    }
    private void openCategory(String categoryName) {
        if (ScriptCanvas.menuBlocked()) {
            return;
        }
        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }
        String[] items = null;
        if (categoryName.equals("\u53c2\u6570\u8bbe\u7f6e")) {
            items = new String[]{"\u8fde\u63a5\u8bbe\u7f6e", "\u6302\u673a\u8bbe\u7f6e"};
        } else if (categoryName.equals("\u8fdb\u6218\u5730\u56fe")) {
            items = new String[]{"\u8fdb\u601d\u8fc7\u5d16", "\u6c5f\u90fd50", "\u6c5f\u967570", "\u68ee\u679770", "\u6d41\u7ad930", "\u9752\u688150", "\u9752\u5b9850", "\u6d41\u7ad970", "\u65b0\u540d70", "Nova", "\u6ca7\u5b98\u5bb9\u6613", "\u6ca7\u6881\u5bb9\u6613", "\u5b5f\u6218\u5bb9\u6613", "\u8fdb\u730e\u5b9d\u9601"};
        } else if (categoryName.equals("\u804a\u5929\u6307\u4ee4")) {
            items = new String[]{"\u540c\u5c4f\u804a\u5929", "\u4e16\u754c\u5e7f\u64ad", "\u961f\u4f0d\u9891\u9053", "\u5e2e\u6d3e\u9891\u9053", "\u5723\u65e8\u5e7f\u64ad", "\u5e7f\u64ad\u5f00\u5173"};
        } else if (categoryName.equals("\u6e38\u620f\u4efb\u52a1")) {
            items = new String[]{"\u6302\u673a\u4efb\u52a1", "\u62a2\u5934\u4efb\u52a1", "\u5e2e\u6d3e\u4efb\u52a1", "\u5faa\u73af\u5929\u7f61", "\u8086\u4f10\u897f\u590f", "\u5feb\u901f\u5408\u5b9d", "\u5feb\u901f\u5408\u4e39", "\u6881\u4efb\u9886\u7ecf", "\u5b98\u4efb\u9886\u7ecf", "\u5927\u540d\u62a2\u5934", "\u5c0f\u53f7\u5237\u73e0", "\u7b54\u9898\u8bb2\u5b66", "\u5e2e\u4efb\u62a5\u9053", "\u6bd4\u6b66\u4efb\u52a1"};
        } else if (categoryName.equals("\u6ce8\u9500\u9000\u51fa")) {
            items = new String[]{"\u6ce8\u9500\u6e38\u620f", "\u6ce8\u9500\u5927\u5bcc\u7fc1", "\u9000\u51fa\u8f6f\u4ef6"};
        } else if (categoryName.equals("\u5e38\u7528\u6307\u4ee4")) {
            items = new String[]{"\u961f\u4f0d\u6307\u4ee4", "\u5ba0\u7269\u6307\u4ee4", "\u4f7f\u7528\u7269\u54c1", "\u4efb\u52a1\u9053\u5177", "\u67e5\u770b\u9644\u8fd1", "\u66f4\u6362\u88c5\u5907", "\u539f\u5730\u6302\u673a", "\u5bcc\u7fc1\u6302\u673a", "\u5411\u4e0a\u8fc7\u56fe", "\u5411\u4e0b\u8fc7\u56fe", "\u5411\u5de6\u8fc7\u56fe", "\u5411\u53f3\u8fc7\u56fe", "\u6881\u5c71\u9886\u53cc", "\u6c5f\u90fd\u4e70\u9e45", "\u6cc9\u5dde\u4e70\u87f9", "\u4e70\u5927\u56de\u795e"};
        } else if (categoryName.equals("\u8fdb\u6218\u6307\u4ee4")) {
            items = new String[]{"\u6d41\u5bc770", "\u6c82\u6c34\u56f0\u96be", "\u6c5f\u90fd70", "\u5b5f\u6218\u56f0\u96be", "\u6c5f\u967570", "\u5b98\u6ca7\u56f0\u96be", "\u6881\u6ca7\u56f0\u96be", "\u8001\u540d\u56f0\u96be", "\u767b\u6218\u56f0\u96be", "\u6881\u975270", "\u5b98\u975270", "\u8fdb\u6bd4\u6b66\u573a"};
        }
        for (int i = 0; i < items.length; ++i) {
            MenuItem item = new MenuItem((byte)i, items[i], false);
            this.menuItems.addElement(item);
        }
        int total = this.menuItems.size();
        int visibleCount = total > this.maxRows ? this.maxRows : total;
        this.menuWidth = this.itemWidth;
        this.menuHeight = (short)(this.rowHeight * visibleCount);
        // the submenu opens beside the root menu, kept inside the screen
        this.menuX = this.leftMargin + (this.menuWidth << 1) > this.screenWidth ? (short)(this.leftMargin + this.menuWidth - (this.leftMargin + (this.menuWidth << 1) - this.screenWidth)) : (short)(this.leftMargin + this.menuWidth);
        int anchorY = this.menuY + this.selectedRow * this.rowHeight;
        this.menuY = anchorY + this.menuHeight > this.screenHeight ? (short)(anchorY - (anchorY + this.menuHeight - this.screenHeight)) : (short)anchorY;
        this.topIndex = 0;
        this.selectedRow = 0;
    }
    protected final void leyPressed(int key) {
        if (Session.loginToken == null || Session.loginToken.equals("") || Session.serverAddress == null) {
            Display.getDisplay(this.menulet).setCurrent(this.connectionForm);
            return;
        }
        if (Session.needsReload || !Session.readEnabled) {
            if (this.state == 3) {
                this.listKey(key);
                return;
            }
            if (this.state > 0) {
                this.menuKey(key);
                return;
            }
            if (key == -6) {
                this.showRootMenu();
                this.repaint();
                this.commandBar.setLeftCommand(selectCommand);
                this.commandBar.setRightCommand(cancelCommand);
            } else {
                if (key == -7 || key == 51) {
                    if (this.state > 0) {
                        this.closeMenu();
                        return;
                    }
                    if (this.connectStatus != -1) {
                        TextInputBox packetInput = new TextInputBox("封包内容", "", 100, 0, this.menulet, this, "");
                        Display.getDisplay(this.menulet).setCurrent(packetInput);
                        return;
                    }
                    this.addMessage("\u767b\u9646\u6e38\u620f......");
                    this.startConnect();
                    this.repaint();
                    return;
                }
                if (key == 49) {
                    this.addMessage("\u5df2\u7ecf\u505c\u6b62\u5168\u90e8\u4efb\u52a1\uff01");
                    Session.paused = false;
                    Session.running = false;
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                }
                if (key == 55) {
                    this.state = 2;
                    this.savedRow = this.selectedRow;
                    this.savedTop = this.topIndex;
                    this.openCategory("\u804a\u5929\u6307\u4ee4");
                    int visibleRows = this.menuItems.size() > this.maxRows ? this.maxRows : this.menuItems.size();
                    if (this.selectedRow > visibleRows - 1) {
                        ++this.topIndex;
                        this.selectedRow = (byte)(visibleRows - 1);
                    }
                    if (this.selectedRow < 0) {
                        if (this.topIndex > 0) {
                            this.selectedRow = 0;
                            --this.topIndex;
                        } else {
                            this.topIndex = (byte)(this.menuItems.size() - visibleRows);
                            this.selectedRow = (byte)(visibleRows - 1);
                        }
                    }
                    if (this.topIndex + this.selectedRow > this.menuItems.size() - 1) {
                        this.topIndex = 0;
                        this.selectedRow = 0;
                    }
                    this.commandBar.setLeftCommand(selectCommand);
                    this.commandBar.setRightCommand(cancelCommand);
                    this.menuY = 10;
                    this.repaint();
                    return;
                }
                int action = this.getGameAction(key);
                switch (action) {
                    case 6: {
                        if (this.scrollPos >= this.pageSize + 3) {
                            this.scrollPos -= 3;
                        } else {
                            this.scrollPos = this.pageSize;
                        }
                        this.repaint();
                        return;
                    }
                    case 1: {
                        if (this.scrollPos <= this.messages.size() - 3) {
                            this.scrollPos += 3;
                        } else {
                            this.scrollPos = this.messages.size();
                        }
                        this.repaint();
                        return;
                    }
                    case 5: {
                        if (this.scrollPos >= 2 * this.pageSize) {
                            this.scrollPos -= this.pageSize;
                        } else {
                            this.scrollPos = this.pageSize;
                        }
                        this.repaint();
                        return;
                    }
                    case 2: {
                        if (this.scrollPos <= this.messages.size() - this.pageSize) {
                            this.scrollPos += this.pageSize;
                        } else {
                            this.scrollPos = this.messages.size();
                        }
                        break;
                    }
                    default: {
                        return;
                    }
                }
            }
            this.repaint();
            return;
        }
    }
    public final void startExternalTask() {
        if (Session.paused || Session.running) {
            this.addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
            return;
        }
        Session.running = true;
        Session.taskStamp = ScriptCanvas.taskStamp();
        (timer = new Timer()).schedule(new ActionTask(this, new ExternalTaskAction()), 100L);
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
        }
        catch (Exception e) {}
        return super.getHeight();
    }
    public final void startConnect() {
        this.connectStatus = 0;
        new Thread(new Reconnector(this.session, this)).start();
    }
    public final void disconnect() {
        Session.readerStopped = true;
        Session.writerStopped = true;
        this.connectStatus = -1;
        this.commandBar.setRightCommand(loginCommand);
        this.repaint();
    }
    public final String getTitle() {
        return this.title;
    }
    public final void setTitle(String title) {
        this.title = title;
    }
    public final void handleIncoming(byte[] rawData) {
        if (ScriptCanvas.inputBlocked()) {
            return;
        }
        try {
            Vector lines = new Vector();
            boolean hasLines = false;
            int i = 0;
            while (true) {
                // binary records start with a small type byte; skip them
                if (i < rawData.length - 2 && rawData[i] >= 0 && rawData[i] <= 8) {
                    if (rawData[i + 2] == 127) {
                        int pos = i + 3;
                        int j;
                        for (j = pos; rawData[j] != 0 && j < rawData.length; ++j) {
                        }
                        byte[] nameBytes = new byte[j - pos];
                        System.arraycopy(rawData, pos, nameBytes, 0, nameBytes.length);
                        int dataPos = j + 1;
                        int dataLen = (rawData[dataPos] & 0xFF) + ((rawData[dataPos + 1] & 0xFF) << 8);
                        dataPos += 2;
                        System.arraycopy(rawData, dataPos, new byte[dataLen], 0, dataLen);
                        i = dataPos + dataLen;
                        continue;
                    }
                    if (rawData[i + 2] == 126) {
                        i = BotCanvas.skipField(rawData, i + 3);
                        continue;
                    }
                    if (rawData[i + 2] == 125) {
                        i = BotCanvas.skipBlocks(rawData, i + 3);
                        continue;
                    }
                    if (rawData[i + 2] == 124) {
                        i = BotCanvas.skipField(rawData, i + 3);
                        continue;
                    }
                    int n = (rawData[i] << 8) + (rawData[i + 1] & 0xFF) + 2;
                    if (i + n <= rawData.length) {
                        i += n;
                        continue;
                    }
                }
                // otherwise read one text line up to '\n'
                int i2 = i;
                while (i2 < rawData.length) {
                    if (rawData[i2] != 10) {
                        ++i2;
                        continue;
                    }
                    if (rawData[i] <= -17 && rawData[i] >= -64 || rawData[i] > 8) {
                        if (!hasLines) {
                            hasLines = true;
                            lines.removeAllElements();
                        }
                        byte[] lineBytes = new byte[i2 - i];
                        System.arraycopy(rawData, i, lineBytes, 0, lineBytes.length);
                        String line = BotCanvas.decodeText(lineBytes);
                        try {
                            if (BotCanvas.matches(line, this.session.getFilters(), this.session.getCommands())) {
                                this.addMessage(line);
                                this.repaint();
                            }
                        }
                        catch (Exception e1) {}
                        lines.addElement(line);
                    }
                    i = i2 + 1;
                    break;
                }
                if (i2 >= rawData.length) {
                    if (hasLines) {
                        this.scriptCanvas.handleMessages(lines);
                    }
                    return;
                }
            }
        }
        catch (Exception e) {
            return;
        }
    }
    private static String decodeText(byte[] data) {
        try {
            return new String(data, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }
    public static byte[] base64Decode(String encoded) {
        byte[] data = encoded.getBytes();
        int len = data.length;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(len);
        int pos = 0;
        while (pos < len) {
            byte a;
            do {
                a = PlayerStatus.base64Table[data[pos++]];
            } while (pos < len && a == -1);
            if (a == -1) break;
            byte b;
            do {
                b = PlayerStatus.base64Table[data[pos++]];
            } while (pos < len && b == -1);
            if (b == -1) break;
            buffer.write(a << 2 | (b & 0x30) >>> 4);
            byte c;
            do {
                byte raw = data[pos++];
                // '=' padding ends the input
                if (raw == 61) {
                    return buffer.toByteArray();
                }
                c = PlayerStatus.base64Table[raw];
            } while (pos < len && c == -1);
            if (c == -1) break;
            buffer.write((b & 0xF) << 4 | (c & 0x3C) >>> 2);
            byte d;
            do {
                byte raw = data[pos++];
                if (raw == 61) {
                    return buffer.toByteArray();
                }
                d = PlayerStatus.base64Table[raw];
            } while (pos < len && d == -1);
            if (d == -1) break;
            buffer.write((c & 3) << 6 | d);
        }
        return buffer.toByteArray();
    }
    private static int skipField(byte[] data, int i) {
        int j;
        int startPos = i;
        for (j = startPos; data[j] != 0 && j < data.length; ++j) {
        }
        if (j == startPos + 1) {
            return j;
        }
        byte[] skipBytes = new byte[j - startPos];
        System.arraycopy(data, startPos, skipBytes, 0, skipBytes.length);
        ++j;
        return j;
    }
    // XXTEA decryption; the last word of the result holds the plain length
    public final byte[] decipher(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        int[] dataArr = BotCanvas.toIntArray(data, false);
        int[] keyArr = BotCanvas.toIntArray(key, false);
        int n = dataArr.length - 1;
        if (n >= 1) {
            if (keyArr.length < 4) {
                int[] tmp = new int[4];
                System.arraycopy(keyArr, 0, tmp, 0, keyArr.length);
                keyArr = tmp;
            }
            int y = dataArr[0];
            int delta = -1640531527;
            int rounds = 6 + 52 / (n + 1);
            for (int sum = rounds * delta; sum != 0; sum -= delta) {
                int e = sum >>> 2 & 3;
                int p;
                for (p = n; p > 0; --p) {
                    int z = dataArr[p - 1];
                    y = dataArr[p] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (keyArr[p & 3 ^ e] ^ z);
                }
                int z = dataArr[n];
                y = dataArr[0] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (keyArr[p & 3 ^ e] ^ z);
            }
            this.encrypted = false;
        }
        int byteCount = dataArr.length << 2;
        int datalen = dataArr[dataArr.length - 1];
        if (datalen > byteCount) {
            return null;
        }
        byte[] output = new byte[datalen];
        for (int i = 0; i < datalen; ++i) {
            output[i] = (byte)(dataArr[i >>> 2] >>> ((i & 3) << 3));
        }
        return output;
    }
    private static int[] toIntArray(byte[] data, boolean truncate) {
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] arrn = new int[n];
        int length = data.length;
        for (int i = 0; i < length; ++i) {
            arrn[i >>> 2] |= (0xFF & data[i]) << ((i & 3) << 3);
        }
        return arrn;
    }
    private static int skipBlocks(byte[] data, int i) {
        int count = data[i++];
        int dataIdx = 0;
        while (dataIdx < count) {
            int blockSize = (data[i] & 0xFF) + ((data[i + 1] & 0xFF) << 8);
            byte[] blockBytes = new byte[blockSize];
            System.arraycopy(data, i + 4, blockBytes, 0, blockBytes.length);
            i += 4 + blockBytes.length;
            ++dataIdx;
        }
        return i;
    }
    public static void xorChain(byte[] data, byte key) {
        int i = data.length - 1;
        while (i > 0) {
            int n = i--;
            data[n] = (byte)(data[n] ^ data[n - 1]);
        }
        if (data.length > 0) {
            int n = 0;
            data[n] = (byte)(data[n] ^ key);
        }
    }
    public static int checksum(byte[] data) {
        return (data[0] & 0xFF) + ((data[1] & 0xFF) << 8) ^ 0xA5A5;
    }
    public final void addMessage(String originalText) {
        int color = 65280;
        if (originalText.indexOf("\u516c\u544a:\u001d#") != -1) {
            color = 16776960;
        } else if (originalText.indexOf("\u3010\u7ebf\u3011") != -1) {
            color = 16776960;
        } else if (originalText.indexOf("\u3010\u5723\u3011") != -1) {
            color = 16711680;
        } else if (originalText.indexOf("\u3010\u5e2e\u3011") != -1) {
            color = 16711935;
        } else if (originalText.indexOf("\u3010\u961f\u3011") != -1) {
            color = 65535;
        } else if (originalText.indexOf("<msg>") != -1) {
            color = 16777215;
        } else if (originalText.indexOf("<msg(name") != -1) {
            color = 65535;
        }
        int idx = originalText.indexOf("\u3010");
        if (idx != -1) {
            originalText = originalText.substring(idx);
        }
        this.addLine(originalText, color);
    }
    public final void addLine(String text, int color) {
        if (Session.spareField != 2) {
            String[] parts = StringUtil.split(text, ">");
            text = parts[parts.length - 1];
        }
        Font f = Font.getFont(0, 0, 8);
        int lineStart = 0;
        int lineWidth = 0;
        int cutLimit = 0;
        int cutPos = 0;
        while (cutPos < text.length()) {
            char c = text.charAt(cutPos);
            ++cutLimit;
            lineWidth += f.charWidth(c);
            if (lineWidth >= this.getWidth() - 6) {
                String chunk = text.substring(lineStart, cutPos);
                this.messages.addElement(new StringBuffer(String.valueOf(chunk)).append("#").append(color).toString());
                lineStart = cutPos;
                lineWidth = 0;
            }
            ++cutPos;
        }
        String rest = text.substring(lineStart, cutLimit);
        this.messages.addElement(new StringBuffer(String.valueOf(rest)).append("#").append(color).toString());
        while (this.messages.size() > 250) {
            this.messages.removeElementAt(0);
        }
    }
    private static boolean matches(String line, Vector keywords, Vector excludeKeywords) {
        boolean found = false;
        for (int i = 0; i < excludeKeywords.size(); ++i) {
            if (line.indexOf((String)excludeKeywords.elementAt(i)) == -1) continue;
            return false;
        }
        for (int i = 0; i < keywords.size(); ++i) {
            if (line.indexOf((String)keywords.elementAt(i)) == -1) continue;
            found = true;
            break;
        }
        return found;
    }
    public final void showList(Vector items) {
        if (this.state != 0) {
            this.closeMenu();
        }
        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }
        for (int i = 0; i < items.size(); ++i) {
            MenuItem item = new MenuItem((byte)i, ((String[])items.elementAt(i))[0], false, ((String[])items.elementAt(i))[1]);
            this.menuItems.addElement(item);
        }
        this.state = 3;
        int total = this.menuItems.size();
        int visibleCount = total > this.listRows ? this.listRows : total;
        this.menuWidth = (short)(this.screenWidth - 4);
        this.menuHeight = (short)(this.rowHeight * visibleCount);
        this.menuX = (short)((this.screenWidth - this.menuWidth) / 2);
        this.menuY = (short)((this.screenHeight - this.menuHeight) / 2);
        this.topIndex = 0;
        this.selectedRow = 0;
        this.commandBar.setLeftCommand(selectCommand);
        this.commandBar.setRightCommand(cancelCommand);
        this.repaint();
    }

    public static void clears() {
        startCommand = null;
        selectCommand = null;
        cancelCommand = null;
        timer = null;
    }
}
