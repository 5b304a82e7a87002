package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.ui.widget.SoftKeyBar;
import lib.Canvas;
import lib.Display;
import lib.Form;

public final class MenuCanvas extends Canvas implements CommandListener {

    // ---------------- 菜单状态 ----------------
    private AdvdMenulet midlet;
    private int screenWidth, screenHeight;
    private Font menuFont;
    private byte itemWidth, itemHeight, maxVisibleItems;
    private short menuWidth, menuHeight, menuX, menuY;
    private short marginX = 1, marginY = 25;
    private byte menuState; // 0=关闭,1=主菜单,2=子菜单,3=选项列表
    private byte savedSelectedIndex, savedTopIndex, topIndex, selectedIndex;
    private Vector menuItems;
    boolean firstRun = true;
    int loginState = -1;
    private static Command startCommand, selectCommand, cancelCommand;
    protected static Command sendCommand, loginCommand;
    protected SoftKeyBar softKeys;
    private int taskStartTime = 0;
    private int selectedColor = 981990;
    private int normalColor = 9225059;
    private int highlightColor = selectedColor;
    private Form connectForm;
    private Form idleForm;
    public String title;
    private byte visibleCount;
    private Font normalFont = Font.getFont(0, 0, 8);
    private Font boldFont = Font.getFont(0, 1, 8);
    private int normalLineHeight = normalFont.getHeight();
    private int boldLineHeight = boldFont.getHeight();
    private int linesPerPage;
    private int scrollOffset;
    private Vector chatLines = new Vector();
    GameSession gameTask = new GameSession();
    AutoPlayCanvas isAutoPlay = new AutoPlayCanvas(this);
    private static Timer timer;

    static {
        Static.regClass(4);
        cinitclone();
    }

    public static void cinitclone() {
        startCommand = new Command("\u5f00\u59cb", 8, 1);
        selectCommand = new Command("\u9009\u62e9", 8, 1);
        cancelCommand = new Command("\u53d6\u6d88", 8, 1);
        sendCommand = new Command("\u53d1\u9001", 8, 1);
        loginCommand = new Command("\u767b\u9646", 8, 1);
    }

    public MenuCanvas(AdvdMenulet midlet) {
        this.midlet = midlet;
        title = "\u5c01\u5305\u53d1\u9001\u5668sender.example";
        addMessage("                  \u6280\u80fd\u5c01\u5305\u5668");
        addMessage("         Xiaoyu\u795d\u5927\u5bb6\u65b0\u5e74\u5feb\u4e50");
        addMessage((new StringBuffer(" ")).append("    \u589e\u52a0\u6d41\u621870\u5730\u56fe(\u8fdb\u7ad9\u5730\u56fe)").append("").toString());
        softKeys = new SoftKeyBar();
        this.setFullScreenMode(true);
        connectForm = new SettingsForm("\u8fde\u63a5\u8bbe\u7f6e", midlet, this);
        idleForm = new SettingsForm2("\u6302\u673a\u8bbe\u7f6e", midlet, this);
        softKeys.init(this, boldFont, startCommand, loginCommand, false);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        marginY = (short) (boldFont.getHeight() + 5);
        linesPerPage = (screenHeight - normalLineHeight - boldLineHeight - 10) / normalLineHeight;
        scrollOffset = linesPerPage;
        menuFont = normalFont;
        itemWidth = (byte) (menuFont.stringWidth("\u90a6") * 6);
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

        visibleCount = (byte) ((screenHeight - 20) / itemHeight);
        if (visibleCount > 11) {
            visibleCount = 11;
        }
    }

    public final void PAINT(Graphics graphics) {
        if (menuState != 2) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.setFont(boldFont);
            graphics.setColor(255, 255, 255);
            graphics.drawString(title, 0, 0, 0);
            graphics.setColor(255, 255, 0);
            graphics.drawLine(0, boldLineHeight + 2, this.getWidth(), boldLineHeight + 2);
            graphics.setFont(normalFont);
            graphics.setColor(0, 180, 64);
            int lineCount = chatLines.size();
            int firstLine = 0;
            int endLine = lineCount;
            if (linesPerPage < lineCount) {
                if ((firstLine = lineCount - scrollOffset) < 0) {
                    firstLine = 0;
                }
                endLine = firstLine + linesPerPage;
            }

            try {
                for (int line = firstLine; line < endLine; line++) {
                    String text;
                    int colorSeparator;
                    // 每行以 "#颜色值" 结尾
                    if ((colorSeparator = (text = chatLines.elementAt(line).toString()).lastIndexOf(35)) != -1) {
                        graphics.setColor(Integer.parseInt(text.substring(colorSeparator + 1)));
                        graphics.drawString(text.substring(0, colorSeparator), 1, normalLineHeight * (line - firstLine + 1) + 2, 0);
                    }
                }
            } catch (Exception e) {
            }
        }

        softKeys.paint(graphics);
        if (menuState > 0) {
            Vector items = menuItems;
            if (items.size() > 0) {
                if (menuState != 3) {
                    graphics.setFont(menuFont);
                    graphics.setClip(menuX, menuY, menuWidth, menuHeight + 1);
                    int index = topIndex;
                    int row = 0;
                    while (index < items.size()) {
                        MenuItem item = (MenuItem) items.elementAt(index);
                        graphics.setColor(0);
                        graphics.drawRect(menuX, menuY + itemHeight * row, itemWidth - 1, itemHeight);
                        if (selectedIndex == row) {
                            graphics.setColor(highlightColor);
                        } else {
                            graphics.setColor(normalColor);
                        }

                        graphics.fillRect(menuX + 1, menuY + itemHeight * row + 1, itemWidth - 2, itemHeight - 1);
                        String prefix = "";
                        if (index + 1 < 10) {
                            prefix = (new StringBuffer(String.valueOf(prefix))).append(" ").toString();
                        }

                        String numbered = (new StringBuffer(String.valueOf(prefix))).append(String.valueOf(index + 1)).toString();
                        String text = (new StringBuffer(String.valueOf(numbered))).append(".").append(item.label).toString();
                        graphics.setColor(0);
                        graphics.drawString(text, menuX + 3, menuY + itemHeight * row + 3, Graphics.TOP | Graphics.LEFT);
                        ++index;
                        ++row;
                    }
                    return;
                }

                if (GameSession.extraFlag) {
                    graphics.setFont(menuFont);
                    graphics.setClip(menuX, menuY, menuWidth + 1, menuHeight + 1);
                    int index = topIndex;
                    int row = 0;
                    while (index < items.size()) {
                        MenuItem item = (MenuItem) items.elementAt(index);
                        graphics.setColor(0);
                        graphics.drawRect(menuX, menuY + itemHeight * row, menuWidth, itemHeight);
                        if (selectedIndex == row) {
                            graphics.setColor(highlightColor);
                        } else {
                            graphics.setColor(normalColor);
                        }

                        graphics.fillRect(menuX + 1, menuY + itemHeight * row + 1, menuWidth - 1, itemHeight - 1);
                        String prefix = "";
                        if (index + 1 < 10) {
                            prefix = (new StringBuffer(String.valueOf(prefix))).append(" ").toString();
                        }

                        String numbered = (new StringBuffer(String.valueOf(prefix))).append(String.valueOf(index + 1)).toString();
                        String text = (new StringBuffer(String.valueOf(numbered))).append(".").append(item.label).toString();
                        graphics.setColor(0);
                        graphics.drawString(text, menuX + 3, menuY + itemHeight * row + 3, Graphics.TOP | Graphics.LEFT);
                        ++index;
                        ++row;
                    }
                    return;
                }
            }
        }
    }

    private void buildMenu() {
        String[] labels = new String[]{"\u5e38\u7528\u6307\u4ee4", "\u804a\u5929\u6307\u4ee4", "\u8fdb\u6218\u5730\u56fe",
                "\u6e38\u620f\u4efb\u52a1", "\u505c\u6b62\u4efb\u52a1", "\u8fdb\u6218\u6307\u4ee4",
                "\u53c2\u6570\u8bbe\u7f6e", "\u6ce8\u9500\u9000\u51fa"};
        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }

        for (int i = 0; i < labels.length; ++i) {
            MenuItem item = new MenuItem((byte) i, labels[i], true);
            this.menuItems.addElement(item);
        }

        int size = this.menuItems.size();
        int count = size > this.maxVisibleItems ? this.maxVisibleItems : size;
        this.menuWidth = this.itemWidth;
        this.menuHeight = (short) (this.itemHeight * count);
        this.menuX = this.marginX;
        this.menuY = (short) (this.screenHeight - this.marginY - this.menuHeight);
        this.topIndex = 0;
        this.selectedIndex = 0;
        this.menuState = 1;
    }

    private void closeMenu() {
        this.menuState = 0;
        if (this.menuItems != null) {
            this.menuItems.removeAllElements();
        }

        this.menuItems = null;
        softKeys.setLeftCommand(startCommand);
        if (this.loginState != -1) {
            softKeys.setRightCommand(sendCommand);
        } else {
            softKeys.setRightCommand(loginCommand);
        }

        this.repaint();
    }

    // ---------------- 按键处理 ----------------
    private void handleMenuKey(int keyCode) {
        while (true) {
            if (keyCode == -7) {
                closeMenu();
                this.repaint();
                return;
            }

            if (keyCode == -6) {
                MenuItem selected = (MenuItem) menuItems.elementAt(topIndex + selectedIndex);
                String label = selected.label;
                addMessage((new StringBuffer(String.valueOf(label))).append("......").toString());
                GameSession.extraFlag = false;
                if (label.equals("\u5ba0\u7269\u6307\u4ee4")) {
                    closeMenu();
                    this.repaint();
                    GameSession.extraFlag = true;
                    gameTask.sendLine("petcmd");
                    return;
                }

                if (label.equals("\u6302\u673a\u4efb\u52a1")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.unusedFlagC = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new IdleMonitor()), 0L, GameSession.retryDelayMs);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u6302\u673a\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u62a2\u5934\u4efb\u52a1")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new DelayedSender()), 0L, GameSession.retryDelayMs);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u6bd4\u6b66\u4efb\u52a1")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new DuelTask()), 0L, 60000L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u5faa\u73af\u5929\u7f61")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new TiangangLoopTask()), 0L, 60000L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u7b54\u9898\u8bb2\u5b66")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new QuizTask()), 100L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u5c0f\u53f7\u5237\u73e0")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new PearlFarmTask()), 100L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u5927\u540d\u62a2\u5934")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new FamousGrabTask()), 100L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u5b98\u4efb\u9886\u7ecf")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new OfficialExpTask()), 100L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u6881\u4efb\u9886\u7ecf")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new LiangshanExpTask()), 100L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u6311\u6218\u5929\u7f61")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new TiangangChallengeTask()), 60000L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u5feb\u901f\u5408\u5b9d")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new GemMergeTask()), 100L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u5feb\u901f\u5408\u4e39")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new PillMergeTask()), 100L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u8086\u4f10\u897f\u590f")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.spareCounter = 2;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new XixiaTask()), 1000L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u5e2e\u6d3e\u4efb\u52a1")) {
                    closeMenu();
                    this.repaint();
                    if (!GameSession.unusedFlagC && !GameSession.senderActive) {
                        GameSession.senderActive = true;
                        GameSession.spareCounter = 1;
                        GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
                        timer = new Timer();
                        timer.schedule(new DelayedTask(this, new GuildTask()), 1000L);
                        return;
                    }

                    addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
                    return;
                }

                if (label.equals("\u505c\u6b62\u4efb\u52a1")) {
                    closeMenu();
                    this.repaint();
                    GameSession.unusedFlagC = false;
                    GameSession.senderActive = false;
                    GameSession.spareCounter = 0;
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                }

                if (label.equals("\u5e7f\u64ad\u5f00\u5173")) {
                    closeMenu();
                    this.repaint();
                    GameSession.extraFlag = true;
                    gameTask.sendLine("0 3");
                    return;
                }

                if (label.equals("\u4efb\u52a1\u9053\u5177")) {
                    closeMenu();
                    this.repaint();
                    GameSession.extraFlag = true;
                    gameTask.sendLine("1 23");
                    return;
                }

                if (label.equals("\u66f4\u6362\u88c5\u5907")) {
                    closeMenu();
                    this.repaint();
                    GameSession.extraFlag = true;
                    gameTask.sendLine("1 11");
                    return;
                }

                if (label.equals("\u67e5\u770b\u9644\u8fd1")) {
                    closeMenu();
                    this.repaint();
                    GameSession.extraFlag = true;
                    gameTask.sendLine("5");
                    return;
                }

                if (label.equals("\u4f7f\u7528\u7269\u54c1")) {
                    closeMenu();
                    this.repaint();
                    GameSession.extraFlag = true;
                    gameTask.sendLine("m5 5");
                    return;
                }

                if (label.equals("\u5e2e\u4efb\u62a5\u9053")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    gameTask.sendLine("npc 1006 0");
                    gameTask.sendLine("1");
                    gameTask.sendLine("npc 1000 2");
                    gameTask.sendLine("1");
                    return;
                }

                if (label.equals("\u8fdb\u601d\u8fc7\u5d16")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    gameTask.sendLine("t 1 5002");
                    gameTask.sendLine("npc 1001 1");
                    gameTask.sendLine("11");
                    gameTask.sendLine("fly");
                    return;
                }

                if (label.equals("\u8fdb\u6bd4\u6b66\u573a")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/lsp 100\nnpc 1002 3");
                    return;
                }

                if (label.equals("\u6c5f\u90fd50")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/jd 115\nnpc 1005 1");
                    return;
                }

                if (label.equals("\u6c5f\u967570")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/jl 115\nnpc 1009 2");
                    return;
                }

                if (label.equals("\u68ee\u679770")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/dc 112\nnpc 1000 2");
                    return;
                }

                if (label.equals("\u6d41\u7ad930")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/lsp 101\nnpc 1005 0");
                    return;
                }

                if (label.equals("\u9752\u688150")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/qz 130\nnpc 1001 1");
                    return;
                }

                if (label.equals("\u9752\u5b9850")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/qz 133\nnpc 1000 1");
                    return;
                }

                if (label.equals("\u6d41\u7ad970")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    return;
                }

                if (label.equals("\u65b0\u540d70")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/dm 100\nnpc 1005 2");
                    return;
                }

                if (label.equals("Xiaoyu")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("Kill npc|@2000");
                    return;
                }

                if (label.equals("\u6ca7\u5b98\u5bb9\u6613")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/chz 108\nnpc 1000 0");
                    return;
                }

                if (label.equals("\u6ca7\u6881\u5bb9\u6613")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/chz 112\nnpc 1000 0");
                    return;
                }

                if (label.equals("\u5b5f\u6218\u5bb9\u6613")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/mz 110\nnpc 1002 0");
                    return;
                }

                if (label.equals("\u5bcc\u7fc1\u6302\u673a")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("award 27");
                    return;
                }

                if (label.equals("\u539f\u5730\u6302\u673a")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("yuandiguaji start\nanguai");
                    return;
                }

                if (label.equals("\u5411\u4e0a\u8fc7\u56fe")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("t l 5001");
                    return;
                }

                if (label.equals("\u5411\u4e0b\u8fc7\u56fe")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("t l 6001");
                    return;
                }

                if (label.equals("\u5411\u5de6\u8fc7\u56fe")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("t l 8001");
                    return;
                }

                if (label.equals("\u5411\u53f3\u8fc7\u56fe")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("t l 12001");
                    return;
                }

                if (label.equals("\u5b98\u975270")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/qz 133");
                    gameTask.sendLine("npc 1000 2");
                    return;
                }

                if (label.equals("\u6881\u975270")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/qz 130");
                    gameTask.sendLine("npc 1001 2");
                    return;
                }

                if (label.equals("\u6d41\u5bc770")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                    gameTask.sendLine("npc 1005 2");
                    return;
                }

                if (label.equals("\u6c82\u6c34\u56f0\u96be")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/ys 104");
                    gameTask.sendLine("npc 1004 2");
                    return;
                }

                if (label.equals("\u6c5f\u90fd70")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/jd 115");
                    gameTask.sendLine("npc 1005 2");
                    gameTask.sendLine("t l 8001");
                    return;
                }

                if (label.equals("\u5b5f\u6218\u56f0\u96be")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/mz 110");
                    gameTask.sendLine("npc 1002 2");
                    gameTask.sendLine("t l 5001");
                    return;
                }

                if (label.equals("\u6c5f\u967570")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/jl 115");
                    gameTask.sendLine("npc 1009 2");
                    return;
                }

                if (label.equals("\u5b98\u6ca7\u56f0\u96be")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/chz 108");
                    gameTask.sendLine("npc 1000 2");
                    gameTask.sendLine("t l 12001");
                    gameTask.sendLine("t l 12001");
                    gameTask.sendLine("t l 12001");
                    return;
                }

                if (label.equals("\u6881\u6ca7\u56f0\u96be")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/chz 112");
                    gameTask.sendLine("npc 1000 2");
                    gameTask.sendLine("t l 8001");
                    gameTask.sendLine("t l 8001");
                    gameTask.sendLine("t l 8001");
                    return;
                }

                if (label.equals("\u8001\u540d\u56f0\u96be")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/dm 200");
                    gameTask.sendLine("npc 1002 2");
                    return;
                }

                if (label.equals("\u767b\u6218\u56f0\u96be")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("map move mapds/dz 120");
                    gameTask.sendLine("npc 1013 2");
                    gameTask.sendLine("T 1 12001");
                    gameTask.sendLine("T 1 5001");
                    gameTask.sendLine("T 1 8001");
                    gameTask.sendLine("T 1 5001");
                    gameTask.sendLine("T 1 12001");
                    gameTask.sendLine("T 1 12001");
                    gameTask.sendLine("T 1 6001");
                    gameTask.sendLine("T 1 6001");
                    return;
                }

                if (label.equals("\u961f\u4f0d\u6307\u4ee4")) {
                    closeMenu();
                    this.repaint();
                    GameSession.extraFlag = true;
                    gameTask.sendLine("1 4");
                    return;
                }

                if (label.equals("\u4e70\u5927\u56de\u795e")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u6570\u91cf\uff1a\uff081\u2014255\uff09", null, 100, 0, midlet, this, "map move mapds/yc 305\nnpc 1000 j\n6 3\n");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u6881\u5c71\u9886\u53cc")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("(\u4e00\uff1a1(\u4e24\uff1a2(\u56db\uff1a3", null, 100, 0, midlet, this, "map move mapds/lsp 101\nnpc 1000 2\n");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u8fdb\u730e\u5b9d\u9601")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("(\u4e94:0(\u4e8c:3", null, 100, 0, midlet, this, "map move mapds/lsp 122\nnpc 1000 2\narena enter ");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u6c5f\u90fd\u4e70\u9e45")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u6570\u91cf\uff1a\uff081\u201499\uff09", null, 100, 0, midlet, this, "map move mapds/jd 111\nt l 6002\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u6cc9\u5dde\u4e70\u87f9")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u6570\u91cf\uff1a\uff081\u201499\uff09", null, 100, 0, midlet, this, "map move mapds/quz 108\nt l 6001\nnpc 1000 j\n5 3\n");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u540c\u5c4f\u804a\u5929")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u540c\u5c4f\u804a\u5929\uff1a", null, 100, 0, midlet, this, "7 11");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u4e16\u754c\u5e7f\u64ad")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u4e16\u754c\u5e7f\u64ad\uff1a", null, 100, 0, midlet, this, "7 14");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u5e2e\u6d3e\u9891\u9053")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u5e2e\u6d3e\u9891\u9053\uff1a", null, 100, 0, midlet, this, "7 61");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u961f\u4f0d\u9891\u9053")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u961f\u4f0d\u9891\u9053\uff1a", null, 100, 0, midlet, this, "7 62");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u4e70\u5356\u9891\u9053")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u4e70\u5356\u9891\u9053\uff1a", null, 100, 0, midlet, this, "7 63");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u5435\u67b6\u9891\u9053")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u5435\u67b6\u9891\u9053\uff1a", null, 100, 0, midlet, this, "7 64");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u5723\u65e8\u5e7f\u64ad")) {
                    closeMenu();
                    this.repaint();
                    InputTextBox box = new InputTextBox("\u5723\u65e8\u5e7f\u64ad\uff1a", null, 100, 0, midlet, this, "7 s1\n");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                if (label.equals("\u8fde\u63a5\u8bbe\u7f6e")) {
                    closeMenu();
                    this.repaint();
                    Display.getDisplay(midlet).setCurrent(connectForm);
                    return;
                }

                if (label.equals("\u6302\u673a\u8bbe\u7f6e")) {
                    closeMenu();
                    this.repaint();
                    Display.getDisplay(midlet).setCurrent(idleForm);
                    return;
                }

                if (label.equals("\u6ce8\u9500\u5927\u5bcc\u7fc1")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("quitfuweng");
                    gameTask.sendLine("quitfuweng cf");
                    return;
                }

                if (label.equals("\u6ce8\u9500\u6e38\u620f")) {
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("quit");
                    gameTask.sendLine("se");
                    return;
                }

                if (label.equals("\u9000\u51fa\u8f6f\u4ef6")) {
                    closeMenu();
                    this.repaint();
                    System.gc();
                    Thread.yield();
                    midlet.destroyApp(false);
                    midlet.notifyDestroyed();
                    return;
                }

                menuState = 2;
                savedSelectedIndex = selectedIndex;
                savedTopIndex = topIndex;
                buildSubmenu(label);
            }

            switch (this.getGameAction(keyCode)) {
                case 1:
                    --selectedIndex;
                    break;
                case 2:
                    if (menuState == 2) {
                        buildMenu();
                        menuState = 1;
                        selectedIndex = savedSelectedIndex;
                        topIndex = savedTopIndex;
                    }

                    if (menuState == 3) {
                        keyCode = -7;
                        continue;
                    }
                    break;
                case 5:
                    keyCode = -6;
                    continue;
                case 6:
                    ++selectedIndex;
                    break;
                case 8:
                    keyCode = -6;
                    continue;
                default:
                    break;
            }

            int count = menuItems.size() > maxVisibleItems ? maxVisibleItems : menuItems.size();
            if (selectedIndex > count - 1) {
                ++topIndex;
                selectedIndex = (byte) (count - 1);
            }

            if (selectedIndex < 0) {
                if (topIndex > 0) {
                    selectedIndex = 0;
                    --topIndex;
                } else {
                    topIndex = (byte) (menuItems.size() - count);
                    selectedIndex = (byte) (count - 1);
                }
            }

            if (topIndex + selectedIndex > menuItems.size() - 1) {
                topIndex = 0;
                selectedIndex = 0;
            }

            this.repaint();
            return;
        }
    }

    private void handleIdleKey(int keyCode) {
        while (true) {
            if (keyCode == -7) {
                closeMenu();
                this.repaint();
                GameSession.extraFlag = false;
                gameTask.sendLine("cnt");
                return;
            }

            if (keyCode == -6) {
                MenuItem item = (MenuItem) menuItems.elementAt(topIndex + selectedIndex);
                gameTask.sendLine(item.command);
                closeMenu();
                this.repaint();
                return;
            }

            switch (this.getGameAction(keyCode)) {
                case 1:
                    --selectedIndex;
                    break;
                case 2:
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("l");
                    return;
                case 5:
                    closeMenu();
                    this.repaint();
                    gameTask.sendLine("r");
                    return;
                case 6:
                    ++selectedIndex;
                    break;
                case 8:
                    keyCode = -6;
                    continue;
                default:
                    break;
            }

            int count = menuItems.size() > visibleCount ? visibleCount : menuItems.size();
            if (selectedIndex > count - 1) {
                ++topIndex;
                selectedIndex = (byte) (count - 1);
            }

            if (selectedIndex < 0) {
                if (topIndex > 0) {
                    selectedIndex = 0;
                    --topIndex;
                } else {
                    topIndex = (byte) (menuItems.size() - count);
                    selectedIndex = (byte) (count - 1);
                }
            }

            if (topIndex + selectedIndex > menuItems.size() - 1) {
                topIndex = 0;
                selectedIndex = 0;
            }

            this.repaint();
            return;
        }
    }

    private void buildSubmenu(String parent) {
        if (AutoPlayCanvas.checkTimeLimit()) {
            return;
        }

        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }

        String[] items = null;
        if (parent.equals("\u53c2\u6570\u8bbe\u7f6e")) {
            items = new String[]{"\u8fde\u63a5\u8bbe\u7f6e", "\u6302\u673a\u8bbe\u7f6e"};
        } else if (parent.equals("\u8fdb\u6218\u5730\u56fe")) {
            items = new String[]{"\u8fdb\u601d\u8fc7\u5d16", "\u6c5f\u90fd50", "\u6c5f\u967570", "\u68ee\u679770",
                    "\u6d41\u7ad930", "\u9752\u688150", "\u9752\u5b9850", "\u6d41\u7ad970", "\u65b0\u540d70",
                    "Xiaoyu", "\u6ca7\u5b98\u5bb9\u6613", "\u6ca7\u6881\u5bb9\u6613", "\u5b5f\u6218\u5bb9\u6613",
                    "\u8fdb\u730e\u5b9d\u9601"};
        } else if (parent.equals("\u804a\u5929\u6307\u4ee4")) {
            items = new String[]{"\u540c\u5c4f\u804a\u5929", "\u4e16\u754c\u5e7f\u64ad", "\u961f\u4f0d\u9891\u9053",
                    "\u5e2e\u6d3e\u9891\u9053", "\u5723\u65e8\u5e7f\u64ad", "\u5e7f\u64ad\u5f00\u5173"};
        } else if (parent.equals("\u6e38\u620f\u4efb\u52a1")) {
            items = new String[]{"\u6302\u673a\u4efb\u52a1", "\u62a2\u5934\u4efb\u52a1", "\u5e2e\u6d3e\u4efb\u52a1",
                    "\u5faa\u73af\u5929\u7f61", "\u8086\u4f10\u897f\u590f", "\u5feb\u901f\u5408\u5b9d",
                    "\u5feb\u901f\u5408\u4e39", "\u6881\u4efb\u9886\u7ecf", "\u5b98\u4efb\u9886\u7ecf",
                    "\u5927\u540d\u62a2\u5934", "\u5c0f\u53f7\u5237\u73e0", "\u7b54\u9898\u8bb2\u5b66",
                    "\u5e2e\u4efb\u62a5\u9053", "\u6bd4\u6b66\u4efb\u52a1"};
        } else if (parent.equals("\u6ce8\u9500\u9000\u51fa")) {
            items = new String[]{"\u6ce8\u9500\u6e38\u620f", "\u6ce8\u9500\u5927\u5bcc\u7fc1", "\u9000\u51fa\u8f6f\u4ef6"};
        } else if (parent.equals("\u5e38\u7528\u6307\u4ee4")) {
            items = new String[]{"\u961f\u4f0d\u6307\u4ee4", "\u5ba0\u7269\u6307\u4ee4", "\u4f7f\u7528\u7269\u54c1",
                    "\u4efb\u52a1\u9053\u5177", "\u67e5\u770b\u9644\u8fd1", "\u66f4\u6362\u88c5\u5907",
                    "\u539f\u5730\u6302\u673a", "\u5bcc\u7fc1\u6302\u673a", "\u5411\u4e0a\u8fc7\u56fe",
                    "\u5411\u4e0b\u8fc7\u56fe", "\u5411\u5de6\u8fc7\u56fe", "\u5411\u53f3\u8fc7\u56fe",
                    "\u6881\u5c71\u9886\u53cc", "\u6c5f\u90fd\u4e70\u9e45", "\u6cc9\u5dde\u4e70\u87f9",
                    "\u4e70\u5927\u56de\u795e"};
        } else if (parent.equals("\u8fdb\u6218\u6307\u4ee4")) {
            items = new String[]{"\u6d41\u5bc770", "\u6c82\u6c34\u56f0\u96be", "\u6c5f\u90fd70",
                    "\u5b5f\u6218\u56f0\u96be", "\u6c5f\u967570", "\u5b98\u6ca7\u56f0\u96be",
                    "\u6881\u6ca7\u56f0\u96be", "\u8001\u540d\u56f0\u96be", "\u767b\u6218\u56f0\u96be",
                    "\u6881\u975270", "\u5b98\u975270", "\u8fdb\u6bd4\u6b66\u573a"};
        }

        for (int i = 0; i < items.length; ++i) {
            menuItems.addElement(new MenuItem((byte) i, items[i], false));
        }

        int size = this.menuItems.size();
        byte parentRow = this.selectedIndex;
        short parentY = this.menuY;
        int count = size > this.maxVisibleItems ? this.maxVisibleItems : size;
        this.menuWidth = this.itemWidth;
        this.menuHeight = (short) (this.itemHeight * count);
        // 子菜单显示在主菜单右侧，超出屏幕时向左收回
        if (this.marginX + (this.menuWidth << 1) > this.screenWidth) {
            this.menuX = (short) (this.marginX + this.menuWidth - (this.marginX + (this.menuWidth << 1) - this.screenWidth));
        } else {
            this.menuX = (short) (this.marginX + this.menuWidth);
        }

        int top;
        if ((top = parentY + parentRow * this.itemHeight) + this.menuHeight > this.screenHeight) {
            this.menuY = (short) (top - (top + this.menuHeight - this.screenHeight));
        } else {
            this.menuY = (short) top;
        }

        // 重置索引
        this.topIndex = 0;
        this.selectedIndex = 0;
    }

    protected final void leyPressed(int keyCode) {
        if (GameSession.password != null && !GameSession.password.equals("") && GameSession.serverAddress != null) {
            if (!GameSession.needsKeyDecode && GameSession.queueStopped) {
                return;
            }

            if (menuState == 3) {
                this.handleIdleKey(keyCode);
                return;
            }

            if (menuState > 0) {
                this.handleMenuKey(keyCode);
                return;
            }

            if (keyCode == -6) {
                this.buildMenu();
                this.repaint();
                softKeys.setLeftCommand(selectCommand);
                softKeys.setRightCommand(cancelCommand);
            } else if (keyCode != -7 && keyCode != 51) {
                if (keyCode == 49) {
                    addMessage("\u5df2\u7ecf\u505c\u6b62\u5168\u90e8\u4efb\u52a1\uff01");
                    GameSession.unusedFlagC = false;
                    GameSession.senderActive = false;
                    if (timer != null) {
                        timer.cancel();
                    }
                    return;
                }

                if (keyCode == 55) {
                    menuState = 2;
                    savedSelectedIndex = selectedIndex;
                    savedTopIndex = topIndex;
                    buildSubmenu("\u804a\u5929\u6307\u4ee4");
                    int count = menuItems.size() > maxVisibleItems ? maxVisibleItems : menuItems.size();
                    if (selectedIndex > count - 1) {
                        ++topIndex;
                        selectedIndex = (byte) (count - 1);
                    }

                    if (selectedIndex < 0) {
                        if (topIndex > 0) {
                            selectedIndex = 0;
                            --topIndex;
                        } else {
                            topIndex = (byte) (menuItems.size() - count);
                            selectedIndex = (byte) (count - 1);
                        }
                    }

                    if (topIndex + selectedIndex > menuItems.size() - 1) {
                        topIndex = 0;
                        selectedIndex = 0;
                    }

                    softKeys.setLeftCommand(selectCommand);
                    softKeys.setRightCommand(cancelCommand);
                    menuY = 10;
                } else {
                    switch (this.getGameAction(keyCode)) {
                        case 1:
                            if (scrollOffset <= chatLines.size() - 3) {
                                scrollOffset += 3;
                            } else {
                                scrollOffset = chatLines.size();
                            }

                            this.repaint();
                            return;
                        case 2:
                            if (scrollOffset <= chatLines.size() - linesPerPage) {
                                scrollOffset += linesPerPage;
                                break;
                            }

                            scrollOffset = chatLines.size();
                            break;
                        case 5:
                            if (scrollOffset >= 2 * linesPerPage) {
                                scrollOffset -= linesPerPage;
                            } else {
                                scrollOffset = linesPerPage;
                            }

                            this.repaint();
                            return;
                        case 6:
                            if (scrollOffset >= linesPerPage + 3) {
                                scrollOffset -= 3;
                            } else {
                                scrollOffset = linesPerPage;
                            }

                            this.repaint();
                            return;
                        default:
                            return;
                    }
                }
            } else {
                if (menuState > 0) {
                    this.closeMenu();
                    return;
                }

                if (loginState != -1) {
                    InputTextBox box = new InputTextBox("\u5c01\u5305\u5185\u5bb9", "", 100, 0, midlet, this, "");
                    Display.getDisplay(midlet).setCurrent(box);
                    return;
                }

                addMessage("\u767b\u9646\u6e38\u620f......");
                this.startAutoSend();
            }

            this.repaint();
            return;
        }

        Display.getDisplay(midlet).setCurrent(connectForm);
    }

    public final void startTimedTask() {
        if (!GameSession.unusedFlagC && !GameSession.senderActive) {
            GameSession.senderActive = true;
            GameSession.lastNpcCheckMs = AutoPlayCanvas.timeNow();
            timer = new Timer();
            timer.schedule(new DelayedTask(this, new TimedTask()), 100L);
            return;
        }

        addMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
    }

    protected final void leyReleased(int keyCode) {
    }

    protected final void keyRepeated(int keyCode) {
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
        } catch (Exception e) {
        }

        return super.getHeight();
    }

    public final void startAutoSend() {
        this.loginState = 0;
        (new Thread(new ConnectTask(gameTask, this))).start();
    }

    public final void stopAutoSend() {
        GameSession.readerStopped = true;
        GameSession.ioStopped = true;
        this.loginState = -1;
        softKeys.setRightCommand(loginCommand);
        this.repaint();
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void onPacket(byte[] data) {
        if (AutoPlayCanvas.checkGuard0()) {
            return;
        }

        try {
            Vector lines = new Vector();
            boolean hasLines = false;
            boolean cleared = false;
            int pos = 0;
            while (true) {
                // 二进制帧：前两字节为长度，第三字节为类型
                if (pos < data.length - 2 && data[pos] >= 0 && data[pos] <= 8) {
                    if (data[pos + 2] == 127) {
                        int nameStart = pos + 3;
                        int nameEnd;
                        for (nameEnd = nameStart; data[nameEnd] != 0 && nameEnd < data.length; ++nameEnd) {
                        }

                        byte[] name = new byte[nameEnd - nameStart];
                        System.arraycopy(data, nameStart, name, 0, name.length);
                        int bodyStart = nameEnd + 1;
                        int bodyLength = (data[bodyStart] & 0xff) + ((data[bodyStart + 1] & 0xff) << 8);
                        bodyStart += 2;
                        System.arraycopy(data, bodyStart, new byte[bodyLength], 0, bodyLength);
                        pos = bodyStart + bodyLength;
                        continue;
                    }

                    if (data[pos + 2] == 126) {
                        pos = skipSegment(data, pos + 3);
                        continue;
                    }

                    if (data[pos + 2] == 125) {
                        pos = skipBlocks(data, pos + 3);
                        continue;
                    }

                    if (data[pos + 2] == 124) {
                        pos = skipSegment(data, pos + 3);
                        continue;
                    }

                    int frameLength = (data[pos] << 8) + (data[pos + 1] & 0xff) + 2;
                    if (pos + frameLength <= data.length) {
                        pos += frameLength;
                        continue;
                    }
                }

                // 文本行，以换行符结尾
                int lineEnd = pos;
                while (lineEnd < data.length) {
                    if (data[lineEnd] != 10) {
                        ++lineEnd;
                        continue;
                    }

                    if (data[pos] <= -17 && data[pos] >= -64 || data[pos] > 8) {
                        if (!cleared) {
                            cleared = true;
                            hasLines = true;
                            lines.removeAllElements();
                        }

                        byte[] lineBytes = new byte[lineEnd - pos];
                        System.arraycopy(data, pos, lineBytes, 0, lineBytes.length);
                        String line = decodeUtf8(lineBytes);
                        try {
                            if (matchesFilters(line, gameTask.getIncludeFilters(), gameTask.getExcludeFilters())) {
                                this.addMessage(line);
                                this.repaint();
                            }
                        } catch (Exception e) {
                        }

                        lines.addElement(line);
                    }

                    pos = lineEnd + 1;
                    break;
                }

                if (lineEnd >= data.length) {
                    if (hasLines) {
                        this.isAutoPlay.onLogin(lines);
                        return;
                    }

                    return;
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    private static String decodeUtf8(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    public static byte[] base64Decode(String text) {
        byte[] bytes = text.getBytes();
        int length = bytes.length;
        ByteArrayOutputStream stream = new ByteArrayOutputStream(length);
        int pos = 0;

        while (pos < length) {
            byte first;
            do {
                first = PlayerStats.decodeTable[bytes[pos++]];
            } while (pos < length && first == -1);

            if (first == -1) {
                break;
            }

            byte second;
            do {
                second = PlayerStats.decodeTable[bytes[pos++]];
            } while (pos < length && second == -1);

            if (second == -1) {
                break;
            }

            stream.write(first << 2 | (second & 0x30) >>> 4);

            byte third;
            do {
                byte raw;
                if ((raw = bytes[pos++]) == 61) {
                    return stream.toByteArray();
                }

                third = PlayerStats.decodeTable[raw];
            } while (pos < length && third == -1);

            if (third == -1) {
                break;
            }

            stream.write((second & 0xf) << 4 | (third & 0x3c) >>> 2);

            byte fourth;
            do {
                byte raw;
                if ((raw = bytes[pos++]) == 61) {
                    return stream.toByteArray();
                }

                fourth = PlayerStats.decodeTable[raw];
            } while (pos < length && fourth == -1);

            if (fourth == -1) {
                break;
            }

            stream.write((third & 3) << 6 | fourth);
        }

        return stream.toByteArray();
    }

    private static int skipSegment(byte[] data, int start) {
        int end;
        for (end = start; data[end] != 0 && end < data.length; ++end) {
        }

        int next;
        if (end == start + 1) {
            next = end;
        } else {
            byte[] segment = new byte[end - start];
            System.arraycopy(data, start, segment, 0, segment.length);
            next = end + 1;
        }

        return next;
    }

    /**
     * 游戏数据解密函数：XXTEA算法解密
     *
     * @param data 待解密的数据
     * @param key  密钥
     * @return 解密后的数据
     */
    public final byte[] xxteaDecrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }

        int[] words = toIntArray(data, false);
        int[] keyWords = toIntArray(key, false);
        int last;
        if ((last = words.length - 1) >= 1) {
            if (keyWords.length < 4) {
                int[] padded = new int[4];
                System.arraycopy(keyWords, 0, padded, 0, keyWords.length);
                keyWords = padded;
            }

            int y = words[0];
            int delta = -1640531527;
            int rounds = 6 + 52 / (last + 1);
            for (int sum = rounds * delta; sum != 0; sum -= delta) {
                int e = sum >>> 2 & 3;
                int p;
                for (p = last; p > 0; --p) {
                    int z = words[p - 1];
                    y = words[p] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (keyWords[p & 3 ^ e] ^ z);
                }

                int z = words[last];
                y = words[0] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (keyWords[p & 3 ^ e] ^ z);
            }

            this.firstRun = false;
        }

        // 最后一个整数为明文长度
        int capacity = words.length << 2;
        int length;
        if ((length = words[words.length - 1]) > capacity) {
            return null;
        }

        byte[] result = new byte[length];
        for (int i = 0; i < length; ++i) {
            result[i] = (byte) (words[i >>> 2] >>> ((i & 3) << 3));
        }

        return result;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        int[] result = new int[(data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1];
        int length = data.length;

        for (int i = 0; i < length; ++i) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }

        return result;
    }

    private static int skipBlocks(byte[] data, int pos) {
        byte count = data[pos++];

        for (int i = 0; i < count; ++i) {
            int length = (data[pos] & 0xff) + ((data[pos + 1] & 0xff) << 8);
            System.arraycopy(data, pos + 4, new byte[length], 0, length);
            pos += length + 4;
        }

        return pos;
    }

    public static void xorBuffer(byte[] data, byte seed) {
        for (int i = data.length - 1; i > 0; --i) {
            data[i] ^= data[i - 1];
        }

        if (data.length > 0) {
            data[0] ^= seed;
        }
    }

    public static int checksum(byte[] data) {
        return (data[0] & 0xff) + ((data[1] & 0xff) << 8) ^ 0xa5a5;
    }

    public final void addMessage(String s) {
        int color = 0x00FF00; // 默认绿色

        if (s.indexOf("\u516c\u544a:\u001d#") != -1) {
            color = 0xFFFF00; // 黄色
        } else if (s.indexOf("\u3010\u7ebf\u3011") != -1) {
            color = 0xFFFF00; // 黄色
        } else if (s.indexOf("\u3010\u5723\u3011") != -1) {
            color = 0xFF0000; // 红色
        } else if (s.indexOf("\u3010\u5e2e\u3011") != -1) {
            color = 0xFF00FF; // 紫红色
        } else if (s.indexOf("\u3010\u961f\u3011") != -1) {
            color = 0x00FFFF; // 青色
        } else if (s.indexOf("<msg>") != -1) {
            color = 0xFFFFFF; // 白色
        } else if (s.indexOf("<msg(name") != -1) {
            color = 0x00FFFF; // 青色
        }

        int index;
        if ((index = s.indexOf("\u3010")) != -1) {
            s = s.substring(index);
        }

        this.addLine(s, color);
    }

    public final void addLine(String s, int color) {
        if (GameSession.battleSkill != 2) {
            String[] split = StringSplitter.split(s, ">");
            s = split[split.length - 1];
        }

        Font font = Font.getFont(0, 0, 8);
        int width = 0;
        int lineStart = 0;
        int charCount = 0;
        for (int i = 0; i < s.length(); i++) {
            charCount++;
            if ((width += font.charWidth(s.charAt(i))) >= this.getWidth() - 6) {
                String subStr = s.substring(lineStart, i);
                this.chatLines.addElement(subStr + "#" + color);
                lineStart = i;
                width = 0;
            }
        }

        String subStr = s.substring(lineStart, charCount);
        this.chatLines.addElement(subStr + "#" + color);

        while (this.chatLines.size() > 250) {
            this.chatLines.removeElementAt(0);
        }
    }

    /**
     * 检查字符串是否匹配过滤规则
     * excludeRules: 排除规则，如果匹配任一则返回 false
     * includeRules: 包含规则，必须有一个匹配
     */
    private static boolean matchesFilters(String text, Vector includeRules, Vector excludeRules) {
        boolean matched = false;

        for (int i = 0; i < excludeRules.size(); ++i) {
            if (text.indexOf((String) excludeRules.elementAt(i)) != -1) {
                return false;
            }
        }

        for (int i = 0; i < includeRules.size(); ++i) {
            if (text.indexOf((String) includeRules.elementAt(i)) != -1) {
                matched = true;
                break;
            }
        }

        return matched;
    }

    /**
     * 显示由名称和指令组成的选项列表
     */
    public final void showItems(Vector entries) {
        if (this.menuState != 0) {
            this.closeMenu();
        }

        if (this.menuItems == null) {
            this.menuItems = new Vector();
        } else {
            this.menuItems.removeAllElements();
        }

        for (int i = 0; i < entries.size(); ++i) {
            MenuItem item = new MenuItem((byte) i, ((String[]) entries.elementAt(i))[0], false, ((String[]) entries.elementAt(i))[1]);
            this.menuItems.addElement(item);
        }

        menuState = 3;
        int size = this.menuItems.size();
        int count = size > this.visibleCount ? this.visibleCount : size;
        this.menuWidth = (short) (this.screenWidth - 4);
        this.menuHeight = (short) (this.itemHeight * count);
        this.menuX = (short) ((this.screenWidth - this.menuWidth) / 2);
        this.menuY = (short) ((this.screenHeight - this.menuHeight) / 2);
        this.topIndex = 0;
        this.selectedIndex = 0;
        softKeys.setLeftCommand(selectCommand);
        softKeys.setRightCommand(cancelCommand);
        this.repaint();
    }

    public static void clears() {
        // 清理静态字段
        startCommand = null;
        selectCommand = null;
        cancelCommand = null;
        timer = null;
    }
}
