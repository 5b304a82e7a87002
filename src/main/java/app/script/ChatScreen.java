package app.script;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.script.ui.widget.softkey.CommandBar;
import lib.Canvas;
import lib.Display;
import lib.Form;

public final class ChatScreen extends Canvas implements CommandListener {
    private AdvdMenulet menulet;
    private int width;
    private int height;
    private Font menuFont;
    private byte itemWidth;
    private byte itemHeight;
    private byte maxVisible;
    private short menuWidth;
    private short menuHeight;
    private short menuX;
    private short menuY;
    private short leftMargin = 1;
    private short bottomMargin = 25;
    private byte state;
    private byte savedSelected;
    private byte savedScroll;
    private byte scrollOffset;
    private byte selectedIndex;
    private Vector menuItems;
    boolean ready = true;
    int loginState = -1;
    private static Command startCommand;
    private static Command selectCommand;
    private static Command cancelCommand;
    protected static Command sendCommand;
    protected static Command loginCommand;
    protected CommandBar commandBar;
    private int tickCount = 0;
    private int accentColor = 981990;
    private int normalColor = 9225059;
    private int selectedColor;
    private Form connectForm;
    private Form idleForm;
    public String title;
    private byte maxRows;
    private Font plainFont;
    private Font boldFont;
    private int plainLineHeight;
    private int boldLineHeight;
    private int linesPerPage;
    private int chatScroll;
    private Vector chatLines;
    GameSession session;
    AutoPlayCanvas router;
    private static Timer taskTimer;

    public ChatScreen(AdvdMenulet paramMain) {
        this.selectedColor = this.accentColor;
        this.plainFont = Font.getFont(0, 0, 8);
        this.boldFont = Font.getFont(0, 1, 8);
        this.plainLineHeight = this.plainFont.getHeight();
        this.boldLineHeight = this.boldFont.getHeight();
        this.chatLines = new Vector();
        this.session = new GameSession();
        this.router = new AutoPlayCanvas(this);
        this.menulet = paramMain;
        this.title = ("封包发送器" + "tool.example");
        addColoredMessage("                  技能封包器");
        addColoredMessage("         阿星祝大家新年快乐");
        addColoredMessage(" " + "    增加流战70地图(进站地图)" + "");
        this.commandBar = new CommandBar();
        setFullScreenMode(true);

        this.connectForm = new SettingsForm("连接设置", paramMain, this);
        this.idleForm = new BattleSettingsForm("挂机设置", paramMain, this);
        this.commandBar.attach(this, this.boldFont, startCommand, loginCommand, false);

        this.width = getWidth();
        this.height = getHeight();
        this.bottomMargin = (short) (this.boldFont.getHeight() + 5);
        this.linesPerPage = ((this.height - this.plainLineHeight - this.boldLineHeight - 10) / this.plainLineHeight);
        this.chatScroll = this.linesPerPage;

        this.menuFont = this.plainFont;
        this.itemWidth = (byte) (this.menuFont.stringWidth("邦") * 6);
        this.itemHeight = (byte) (this.menuFont.getHeight() + 4);
        if (this.itemWidth >= this.width) {
            this.itemWidth = (byte) (this.width - 4);
        }
        if (this.itemHeight >= this.height) {
            this.itemHeight = (byte) (this.height - 15);
        }
        this.maxVisible = (byte) ((this.height - 20) / this.itemHeight);
        if (this.maxVisible > 8) {
            this.maxVisible = 8;
        }
        this.maxRows = (byte) ((this.height - 20) / this.itemHeight);
        if (this.maxRows > 11) {
            this.maxRows = 11;
        }
    }

    public final void PAINT(Graphics paramGraphics) {
        if (state != 2) {
            paramGraphics.setColor(0);
            paramGraphics.fillRect(0, 0, width, height);
            paramGraphics.setFont(boldFont);
            paramGraphics.setColor(255, 255, 255);
            paramGraphics.drawString(this.title, 0, 0, 0);
            paramGraphics.setColor(255, 255, 0);
            paramGraphics.drawLine(0, this.boldLineHeight + 2, getWidth(), this.boldLineHeight + 2);
            paramGraphics.setFont(this.plainFont);
            paramGraphics.setColor(0, 180, 64);
            int i = this.chatLines.size();
            int j = 0;
            int k = i;
            if (this.linesPerPage < i) {
                if ((j = i - this.chatScroll) < 0)
                    j = 0;
                k = j + this.linesPerPage;
            }
            try {
                int m = j;
                while (m < k) {
                    String wrappedLine, sizeText;
                    int index;
                    if ((index = (wrappedLine = this.chatLines.elementAt(m).toString()).lastIndexOf('#')) != -1) {
                        paramGraphics.setColor(Integer.parseInt(wrappedLine.substring(index + 1)));
                        sizeText = wrappedLine.substring(0, index);
                        paramGraphics.drawString(sizeText, 1, this.plainLineHeight * (m - j + 1) + 2, 0);
                    }
                    m++;
                }
            } catch (Exception localException) {
            }
        }
        this.commandBar.paint(paramGraphics);
        if (state <= 0)
            return;
        if (menuItems.size() <= 0)
            return;

        if (state == 3 && GameSession.skipLogin) {
            // 阶段3，绘制全宽子菜单项
            paramGraphics.setFont(this.menuFont);
            paramGraphics.setClip(menuX, menuY, menuWidth + 1, menuHeight + 1);
            int i = 0;
            int j = scrollOffset;
            while (j < menuItems.size()) {
                Pair localPair;
                localPair = (Pair) menuItems.elementAt(j);
                paramGraphics.setColor(0);
                paramGraphics.drawRect(menuX, menuY + (i * itemHeight), menuWidth - 0, itemHeight);
                if (this.selectedIndex == i)
                    paramGraphics.setColor(this.selectedColor);
                else {
                    paramGraphics.setColor(this.normalColor);
                }
                paramGraphics.fillRect(menuX + 1, menuY + (i * itemHeight) + 1, menuWidth - 1, itemHeight - 1);
                String str = "";
                if (j + 1 < 10) {
                    str = str + " ";
                }
                str = str + (j + 1);
                str = str + ".";
                str = str + localPair.first;
                paramGraphics.setColor(0);
                paramGraphics.drawString(str, menuX + 3, menuY + (i * itemHeight) + 3, 20);
                i++;
                j++;

            }
        } else if (state != 3) {
            // 非阶段3，绘制普通菜单项
            paramGraphics.setFont(this.menuFont);
            paramGraphics.setClip(menuX, menuY, menuWidth, menuHeight + 1);
            int i = 0;
            int j = scrollOffset;
            while (j < menuItems.size()) {
                Pair localPair;
                localPair = (Pair) menuItems.elementAt(j);
                paramGraphics.setColor(0);
                paramGraphics.drawRect(menuX, menuY + (i * itemHeight), menuWidth - 1, itemHeight);
                if (this.selectedIndex == i)
                    paramGraphics.setColor(this.selectedColor);
                else {
                    paramGraphics.setColor(this.normalColor);
                }
                paramGraphics.fillRect(menuX + 1, menuY + (i * itemHeight) + 1, menuWidth - 2, itemHeight - 1);
                String str = "";
                if (j + 1 < 10) {
                    str = str + " ";
                }
                str = str + (j + 1);
                str = str + ".";
                str = str + localPair.first;
                paramGraphics.setColor(0);
                paramGraphics.drawString(str, menuX + 3, menuY + (i * itemHeight) + 3, 20);
                i++;
                j++;

            }
        }
    }

    private void showRootMenu() {
        String[] cmds = {"常用指令", "聊天指令", "进战地图", "游戏任务", "停止任务",
                "进战指令", "参数设置", "注销退出"};
        if (this.menuItems == null)
            this.menuItems = new Vector();
        else {
            this.menuItems.removeAllElements();
        }
        for (int i = 0; i < cmds.length; i++) {
            Pair pair = new Pair((byte) i, cmds[i], true);
            this.menuItems.addElement(pair);
        }
        int i = this.menuItems.size();
        int j = i > this.maxVisible ? this.maxVisible : i;
        this.menuWidth = this.itemWidth;
        this.menuHeight = (short) (this.itemHeight * j);
        this.menuX = this.leftMargin;
        this.menuY = (short) (this.height - this.bottomMargin - this.menuHeight);
        this.scrollOffset = 0;
        this.selectedIndex = 0;
        this.state = 1;
    }

    private void closeMenu() {
        this.state = 0;
        if (this.menuItems != null)
            this.menuItems.removeAllElements();
        this.menuItems = null;
        this.commandBar.setLeftCommand(startCommand);
        if (loginState != -1) {
            this.commandBar.setRightCommand(sendCommand);
        } else {
            this.commandBar.setRightCommand(loginCommand);
        }
        repaint();
    }

    private void handleMenuKey(int paramInt) {
        if (paramInt == -7) {
            closeMenu();
            repaint();
            return;
        } else if (paramInt == -6) {
            int i = this.scrollOffset + this.selectedIndex;
            Pair pair = (Pair) this.menuItems.elementAt(i);
            addColoredMessage(pair.first + "......");
            GameSession.skipLogin = false;
            if (pair.first.equals("宠物指令")) {
                closeMenu();
                repaint();
                GameSession.skipLogin = true;
                session.sendLine("petcmd");
                return;
            } else if (pair.first.equals("挂机任务")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.quietMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new IdleKillCheck()),
                            0L, GameSession.heartbeatInterval);
                    return;
                }
                addColoredMessage("你已经启动了挂机，先停止吧!");
                return;
            } else if (pair.first.equals("抢头任务")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new IdleNpcChecker()),
                            0L, GameSession.heartbeatInterval);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("比武任务")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new NpcLoopScript()), 0L,
                            60000L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("循环天罡")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new TimedScript()), 0L,
                            60000L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("答题讲学")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new AutoPlayScriptAnswer()),
                            100L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("小号刷珠")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new SlowLineSender3000()),
                            100L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("大名抢头")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new SlowLineSender300()),
                            100L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("官任领经")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new WalkScriptTaskTwo()),
                            100L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("梁任领经")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new WalkScriptTaskOne()),
                            100L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("挑战天罡")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new MapRouteScript()), 60000L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("快速合宝")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new IntroScriptTask()), 100L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("快速合丹")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new StartupScriptTask()),
                            100L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("肆伐西夏")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    GameSession.loginCount = 2;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new LspMoveStep()), 1000L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("帮派任务")) {
                closeMenu();
                repaint();
                if (!GameSession.quietMode && !GameSession.fastMode) {
                    GameSession.fastMode = true;
                    GameSession.loginCount = 1;
                    Object localObject2 = null;
                    long l = 0L;
                    Object localObject1 = null;
                    GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
                    taskTimer = new Timer();
                    taskTimer.schedule(new StepTask(this, new NpcDialogStep()), 1000L);
                    return;
                }
                addColoredMessage("你已经启动了任务，先停止吧!");
                return;
            } else if (pair.first.equals("停止任务")) {
                closeMenu();
                repaint();
                GameSession.quietMode = false;
                GameSession.fastMode = false;
                GameSession.loginCount = 0;
                if (taskTimer != null)
                    taskTimer.cancel();
                return;
            } else if (pair.first.equals("广播开关")) {
                closeMenu();
                repaint();
                GameSession.skipLogin = true;
                session.sendLine("0 3");
                return;
            } else if (pair.first.equals("任务道具")) {
                closeMenu();
                repaint();
                GameSession.skipLogin = true;
                session.sendLine("1 23");
                return;
            } else if (pair.first.equals("更换装备")) {
                closeMenu();
                repaint();
                GameSession.skipLogin = true;
                session.sendLine("1 11");
                return;
            } else if (pair.first.equals("查看附近")) {
                closeMenu();
                repaint();
                GameSession.skipLogin = true;
                session.sendLine("5");
                return;
            } else if (pair.first.equals("使用物品")) {
                closeMenu();
                repaint();
                GameSession.skipLogin = true;
                session.sendLine("m5 5");
                return;
            } else if (pair.first.equals("帮任报道")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                session.sendLine("npc 1006 0");
                session.sendLine("1");
                session.sendLine("npc 1000 2");
                session.sendLine("1");

                return;
            } else if (pair.first.equals("进思过崖")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                session.sendLine("t 1 5002");
                session.sendLine("npc 1001 1");
                session.sendLine("11");
                session.sendLine("fly");
                return;
            } else if (pair.first.equals("进比武场")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/lsp 100\nnpc 1002 3");
                return;
            } else if (pair.first.equals("江都50")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/jd 115\nnpc 1005 1");
                return;
            } else if (pair.first.equals("江陵70")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/jl 115\nnpc 1009 2");
                return;
            } else if (pair.first.equals("森林70")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/dc 112\nnpc 1000 2");
                return;
            } else if (pair.first.equals("流站30")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/lsp 101\nnpc 1005 0");
                return;
            } else if (pair.first.equals("青梁50")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/qz 130\nnpc 1001 1");
                return;
            } else if (pair.first.equals("青官50")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/qz 133\nnpc 1000 1");
                return;
            } else if (pair.first.equals("流站70")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                return;
            } else if (pair.first.equals("新名70")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/dm 100\nnpc 1005 2");
                return;
            } else if (pair.first.equals("阿星")) {
                closeMenu();
                repaint();
                session.sendLine("Kill npc|@2000");
                return;
            } else if (pair.first.equals("沧官容易")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/chz 108\nnpc 1000 0");
                return;
            } else if (pair.first.equals("沧梁容易")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/chz 112\nnpc 1000 0");
                return;
            } else if (pair.first.equals("孟战容易")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/mz 110\nnpc 1002 0");
                return;
            } else if (pair.first.equals("富翁挂机")) {
                closeMenu();
                repaint();
                session.sendLine("award 27");
                return;
            } else if (pair.first.equals("原地挂机")) {
                closeMenu();
                repaint();
                session.sendLine("yuandiguaji start\nanguai");
                return;
            } else if (pair.first.equals("向上过图")) {
                closeMenu();
                repaint();
                session.sendLine("t l 5001");
                return;
            } else if (pair.first.equals("向下过图")) {
                closeMenu();
                repaint();
                session.sendLine("t l 6001");
                return;
            } else if (pair.first.equals("向左过图")) {
                closeMenu();
                repaint();
                session.sendLine("t l 8001");
                return;
            } else if (pair.first.equals("向右过图")) {
                closeMenu();
                repaint();
                session.sendLine("t l 12001");
                return;
            } else if (pair.first.equals("官青70")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/qz 133");
                session.sendLine("npc 1000 2");
                return;
            } else if (pair.first.equals("梁青70")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/qz 130");
                session.sendLine("npc 1001 2");
                return;
            } else if (pair.first.equals("流寇70")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/lsp 101\nnpc 1005 2");
                session.sendLine("npc 1005 2");
                return;
            } else if (pair.first.equals("沂水困难")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/ys 104");
                session.sendLine("npc 1004 2");
                return;
            } else if (pair.first.equals("江都70")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/jd 115");
                session.sendLine("npc 1005 2");
                session.sendLine("t l 8001");
                return;
            } else if (pair.first.equals("孟战困难")) {
                closeMenu();
                repaint();

                session.sendLine("map move mapds/mz 110");
                session.sendLine("npc 1002 2");
                session.sendLine("t l 5001");
                return;
            } else if (pair.first.equals("江陵70")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/jl 115");
                session.sendLine("npc 1009 2");
                return;
            } else if (pair.first.equals("官沧困难")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/chz 108");
                session.sendLine("npc 1000 2");
                session.sendLine("t l 12001");
                session.sendLine("t l 12001");
                session.sendLine("t l 12001");
                return;
            } else if (pair.first.equals("梁沧困难")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/chz 112");
                session.sendLine("npc 1000 2");
                session.sendLine("t l 8001");
                session.sendLine("t l 8001");
                session.sendLine("t l 8001");
                return;
            } else if (pair.first.equals("老名困难")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/dm 200");
                session.sendLine("npc 1002 2");
                return;
            } else if (pair.first.equals("登战困难")) {
                closeMenu();
                repaint();
                session.sendLine("map move mapds/dz 120");
                session.sendLine("npc 1013 2");
                session.sendLine("T 1 12001");
                session.sendLine("T 1 5001");
                session.sendLine("T 1 8001");
                session.sendLine("T 1 5001");
                session.sendLine("T 1 12001");
                session.sendLine("T 1 12001");
                session.sendLine("T 1 6001");
                session.sendLine("T 1 6001");
                return;
            } else if (pair.first.equals("队伍指令")) {
                closeMenu();
                repaint();
                GameSession.skipLogin = true;
                session.sendLine("1 4");
                return;
            } else if (pair.first.equals("买大回神")) {
                closeMenu();
                repaint();
                String str = "数量：（1—255）";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0,
                        this.menulet, this, "map move mapds/yc 305\nnpc 1000 j\n6 3\n");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("梁山领双")) {
                closeMenu();
                repaint();
                String str = "(一：1(两：2(四：3";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0,
                        this.menulet, this,
                        "map move mapds/lsp 101\nnpc 1000 2\n");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("进猎宝阁")) {
                closeMenu();
                repaint();
                String str = "(五:0(二:3";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0,
                        this.menulet, this,
                        "map move mapds/lsp 122\nnpc 1000 2\narena enter ");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("江都买鹅")) {
                closeMenu();
                repaint();
                String str = "数量：（1—99）";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0,
                        this.menulet, this,
                        "map move mapds/jd 111\nt l 6002\nnpc 1000 j\n5 3\n");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("泉州买蟹")) {
                closeMenu();
                repaint();
                String str = "数量：（1—99）";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0,
                        this.menulet, this,
                        "map move mapds/quz 108\nt l 6001\nnpc 1000 j\n5 3\n");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("同屏聊天")) {
                closeMenu();
                repaint();
                String str = "同屏聊天：";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0, this.menulet,
                        this, "7 11");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("世界广播")) {
                closeMenu();
                repaint();
                String str = "世界广播：";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0, this.menulet,
                        this, "7 14");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("帮派频道")) {
                closeMenu();
                repaint();
                String str = "帮派频道：";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0, this.menulet,
                        this, "7 61");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("队伍频道")) {
                closeMenu();
                repaint();
                String str = "队伍频道：";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0, this.menulet,
                        this, "7 62");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("买卖频道")) {
                closeMenu();
                repaint();
                String str = "买卖频道：";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0, this.menulet,
                        this, "7 63");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("吵架频道")) {
                closeMenu();
                repaint();
                String str = "吵架频道：";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0, this.menulet,
                        this, "7 64");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("圣旨广播")) {
                closeMenu();
                repaint();
                String str = "圣旨广播：";
                InputBox localInputBox2 = new InputBox(str, null, 100, 0, this.menulet,
                        this, "7 s1\n");
                Display.getDisplay(this.menulet).setCurrent(localInputBox2);
                return;
            } else if (pair.first.equals("连接设置")) {
                closeMenu();
                repaint();
                Display.getDisplay(this.menulet).setCurrent(this.connectForm);
                return;
            } else if (pair.first.equals("挂机设置")) {
                closeMenu();
                repaint();
                Display.getDisplay(this.menulet).setCurrent(this.idleForm);
                return;
            } else if (pair.first.equals("注销大富翁")) {
                closeMenu();
                repaint();
                session.sendLine("quitfuweng");
                session.sendLine("quitfuweng cf");
                return;
            } else if (pair.first.equals("注销游戏")) {
                closeMenu();
                repaint();
                session.sendLine("quit");
                session.sendLine("se");
                return;
            } else if (pair.first.equals("退出软件")) {
                closeMenu();
                repaint();
                System.gc();
                Thread.yield();
                AdvdMenulet localMain = this.menulet;
                localMain.destroyApp(false);
                localMain.notifyDestroyed();
                return;
            } else {
                this.state = 2;
                this.savedSelected = this.selectedIndex;
                this.savedScroll = this.scrollOffset;
                openSubmenu(pair.first);
            }
        }
        switch (getGameAction(paramInt)) {
            case 1:
                this.selectedIndex = ((byte) (this.selectedIndex - 1));
                break;
            case 2:
                if (this.state == 2) {
                    showRootMenu();
                    this.state = 1;
                    this.selectedIndex = this.savedSelected;
                    this.scrollOffset = this.savedScroll;
                }
                if (this.state == 3) {
                    handleMenuKey(-7);
                    return;
                }
                break;
            case 6:
                this.selectedIndex = ((byte) (this.selectedIndex + 1));
                break;
            case 5:
                handleMenuKey(-6);
                return;
            case 8:
                handleMenuKey(-6);
                return;
        }
        int i = this.menuItems.size() > this.maxVisible ? this.maxVisible
                : this.menuItems.size();
        if (this.selectedIndex > i - 1) {
            this.scrollOffset = ((byte) (this.scrollOffset + 1));
            this.selectedIndex = ((byte) (i - 1));
        }
        if (this.selectedIndex < 0) {
            if (this.scrollOffset > 0) {
                this.selectedIndex = 0;
                this.scrollOffset = ((byte) (this.scrollOffset - 1));
            } else {
                this.scrollOffset = ((byte) (this.menuItems.size() - i));
                this.selectedIndex = ((byte) (i - 1));
            }
        }
        if (this.scrollOffset + this.selectedIndex > this.menuItems.size() - 1) {
            this.scrollOffset = 0;
            this.selectedIndex = 0;
        }
        repaint();
    }

    private void handleSubmenuKey(int paramInt) {
        if (paramInt == -7) {
            closeMenu();
            repaint();
            GameSession.skipLogin = false;
            this.session.sendLine("cnt");
            return;
        } else if (paramInt == -6) {
            int i = this.scrollOffset + this.selectedIndex;
            Pair pair = (Pair) this.menuItems.elementAt(i);
            this.session.sendLine(pair.second);
            closeMenu();
            repaint();
            return;
        }
        switch (getGameAction(paramInt)) {
            case 1:
                this.selectedIndex = ((byte) (this.selectedIndex - 1));
                break;
            case 2:
                closeMenu();
                repaint();
                this.session.sendLine("l");
                return;
            case 6:
                this.selectedIndex = ((byte) (this.selectedIndex + 1));
                break;
            case 5:
                closeMenu();
                repaint();
                this.session.sendLine("r");
                return;
            case 8:
                handleSubmenuKey(-6);
                return;
        }
        int i = this.menuItems.size() > this.maxRows ? this.maxRows
                : this.menuItems.size();
        if (this.selectedIndex > i - 1) {
            this.scrollOffset = ((byte) (this.scrollOffset + 1));
            this.selectedIndex = ((byte) (i - 1));
        }
        if (this.selectedIndex < 0) {
            if (this.scrollOffset > 0) {
                this.selectedIndex = 0;
                this.scrollOffset = ((byte) (this.scrollOffset - 1));
            } else {
                this.scrollOffset = ((byte) (this.menuItems.size() - i));
                this.selectedIndex = ((byte) (i - 1));
            }
        }
        if (this.scrollOffset + this.selectedIndex > this.menuItems.size() - 1) {
            this.scrollOffset = 0;
            this.selectedIndex = 0;
        }
        repaint();
    }

    private void openSubmenu(String paramString) {

        Object localObject1 = null;
        if (AutoPlayCanvas.isStringTable17Corrupt()) {
            return;
        } else {
            if (this.menuItems == null)
                this.menuItems = new Vector();
            else {
                this.menuItems.removeAllElements();
            }
            String[] localObject2 = null;
            if (paramString.equals("参数设置")) {
                String[] arrayOfString1 = {"连接设置", "挂机设置"};
                localObject2 = arrayOfString1;
            } else {
                String[] arrayOfString2;
                if (paramString.equals("进战地图")) {
                    arrayOfString2 = new String[]{"进思过崖", "江都50", "江陵70",
                            "森林70", "流站30",
                            "青梁50", "青官50", "流站70",
                            "新名70", "阿星", "沧官容易",
                            "沧梁容易", "孟战容易", "进猎宝阁"};
                    localObject2 = arrayOfString2;
                } else {
                    String[] arrayOfString3;
                    if (paramString.equals("聊天指令")) {
                        arrayOfString3 = new String[]{"同屏聊天", "世界广播", "队伍频道",
                                "帮派频道", "圣旨广播", "广播开关"};
                        localObject2 = arrayOfString3;
                    } else {
                        String[] arrayOfString4;
                        if (paramString.equals("游戏任务")) {
                            arrayOfString4 = new String[]{"挂机任务", "抢头任务",
                                    "帮派任务", "循环天罡",
                                    "肆伐西夏", "快速合宝",
                                    "快速合丹", "梁任领经",
                                    "官任领经","大名抢头",
                                    "小号刷珠", "答题讲学",
                                    "帮任报道","比武任务"};
                            localObject2 = arrayOfString4;
                        } else {
                            String[] arrayOfString5;
                            if (paramString.equals("注销退出")) {
                                arrayOfString5 = new String[]{"注销游戏",
                                        "注销大富翁", "退出软件"};
                                localObject2 = arrayOfString5;
                            } else {
                                String[] arrayOfString6;
                                if (paramString.equals("常用指令")) {
                                    arrayOfString6 = new String[]{"队伍指令",
                                            "宠物指令", "使用物品", "任务道具", "查看附近",
                                            "更换装备", "原地挂机", "富翁挂机", "向上过图",
                                            "向下过图", "向左过图", "向右过图", "梁山领双",
                                            "江都买鹅", "泉州买蟹", "买大回神"};
                                    localObject2 = arrayOfString6;
                                } else {
                                    String[] arrayOfString7;
                                    if (paramString.equals("进战指令")) {
                                        arrayOfString7 = new String[]{"流寇70",
                                                "沂水困难", "江都70",
                                                "孟战困难", "江陵70",
                                                "官沧困难", "梁沧困难",
                                                "老名困难", "登战困难",
                                                "梁青70", "官青70","进比武场"};
                                        localObject2 = arrayOfString7;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < localObject2.length; i++) {
                String str = localObject2[i];
                Pair localPair = new Pair((byte) i, str, false);
                this.menuItems.addElement(localPair);
            }
            int j = this.menuItems.size();
            int k = this.selectedIndex;
            int m = this.menuY;
            int n = j > this.maxVisible ? this.maxVisible : j;
            this.menuWidth = this.itemWidth;
            this.menuHeight = (short) (this.itemHeight * n);
            if (this.leftMargin + 2 * this.menuWidth > this.width) {
                this.menuX = (short) (this.leftMargin + this.menuWidth
                        - (this.leftMargin + 2 * this.menuWidth - this.width));
            } else {
                this.menuX = (short) (this.leftMargin + this.menuWidth);
            }
            int i1 = m + k * this.itemHeight;
            if (i1 + this.menuHeight > this.height)
                this.menuY = (short) (i1 - (i1 + this.menuHeight - this.height));
            else {
                this.menuY = (short) i1;
            }
            this.scrollOffset = 0;
            this.selectedIndex = 0;
        }
    }

    protected final void leyPressed(int paramInt) {
        if ((GameSession.sessionKey == null) || (GameSession.sessionKey.equals(""))
                || (GameSession.serverAddress == null)) {
            Display.getDisplay(this.menulet).setCurrent(this.connectForm);
            return;
        } else if ((GameSession.needsHandshake) || (!GameSession.needsInit)) {
            if (this.state == 3) {
                handleSubmenuKey(paramInt);
                return;
            } else if (this.state > 0) {
                handleMenuKey(paramInt);
                return;
            } else {
                Object localObject1;
                Object localObject2;
                if (paramInt == -6) {
                    showRootMenu();
                    repaint();
                    this.commandBar.setLeftCommand(selectCommand);
                    this.commandBar.setRightCommand(cancelCommand);
                } else if ((paramInt == -7) || (paramInt == 51)) {
                    if (this.state > 0) {
                        closeMenu();
                        return;
                    }
                    if (loginState != -1) {
                        localObject1 = "封包内容";
                        localObject2 = "";
                        int i = 100;
                        InputBox localInputBox1 = new InputBox((String) localObject1,
                                (String) localObject2, i, 0, this.menulet, this, "");
                        Display.getDisplay(this.menulet).setCurrent(localInputBox1);
                        return;
                    }
                    addColoredMessage("登陆游戏......");
                    startLogin();
                } else if (paramInt == 49) {
                    addColoredMessage("已经停止全部任务！");
                    GameSession.quietMode = false;
                    GameSession.fastMode = false;
                    if (taskTimer != null)
                        taskTimer.cancel();
                    return;
                } else {
                    String str1;
                    if (paramInt == 55) {
                        this.state = 2;
                        this.savedSelected = this.selectedIndex;
                        this.savedScroll = this.scrollOffset;
                        str1 = "聊天指令";
                        openSubmenu(str1);
                        int j = this.menuItems.size() > this.maxVisible
                                ? this.maxVisible : this.menuItems.size();
                        if (this.selectedIndex > j - 1) {
                            this.scrollOffset = ((byte) (this.scrollOffset + 1));
                            this.selectedIndex = ((byte) (j - 1));
                        }
                        if (this.selectedIndex < 0) {
                            if (this.scrollOffset > 0) {
                                this.selectedIndex = 0;
                                this.scrollOffset = ((byte) (this.scrollOffset - 1));
                            } else {
                                this.scrollOffset = ((byte) (this.menuItems.size() - j));
                                this.selectedIndex = ((byte) (j - 1));
                            }
                        }
                        if (this.scrollOffset + this.selectedIndex > this.menuItems.size() - 1) {
                            this.scrollOffset = 0;
                            this.selectedIndex = 0;
                        }
                        this.commandBar.setLeftCommand(selectCommand);
                        this.commandBar.setRightCommand(cancelCommand);
                        this.menuY = 10;
                    } else {
                        switch (getGameAction(paramInt)) {
                            case 1:
                                if (this.chatScroll <= this.chatLines.size() - 3)
                                    this.chatScroll += 3;
                                    else
                                {
                                    this.chatScroll = this.chatLines.size();
                                }
                                repaint();
                                return;
                            case 2:
                                if (this.chatScroll <= this.chatLines.size() - this.linesPerPage)
                                    this.chatScroll += this.linesPerPage;
                                else
                                {
                                    this.chatScroll = this.chatLines.size();
                                }
                                break;
                            case 6:
                                if (this.chatScroll >= this.linesPerPage + 3)
                                    this.chatScroll -= 3;
                                else
                                {
                                    this.chatScroll = this.linesPerPage;
                                }
                                repaint();
                                return;
                            case 5:
                                if (this.chatScroll >= 2 * this.linesPerPage)
                                    this.chatScroll -= this.linesPerPage;
                                else
                                {
                                    this.chatScroll = this.linesPerPage;
                                }
                                repaint();
                                return;
                            default:
                                return;
                        }
                    }
                }
                repaint();
                return;
            }
        }
    }

    public final void startDefaultTask() {
        if (!GameSession.quietMode && !GameSession.fastMode) {
            GameSession.fastMode = true;
            Object localObject2 = null;
            long l = 0L;
            Object localObject1 = null;
            GameSession.lastCheckTime = AutoPlayCanvas.nowMillis();
            taskTimer = new Timer();
            taskTimer.schedule(new StepTask(this, new RepeatingScript()), 100L);
        } else {
            addColoredMessage("你已经启动了任务，先停止吧!");
        }
    }

    protected final void leyReleased(int paramInt) {
    }

    protected final void keyRepeated(int paramInt) {
    }

    protected final void pointerDragged(int paramInt1, int paramInt2) {
    }

    protected final void pointerPressed(int paramInt1, int paramInt2) {
    }

    protected final void pointerReleased(int paramInt1, int paramInt2) {
    }

    public final void commandAction(Command paramCommand,
                                    Displayable paramDisplayable) {
    }

    public final int getHeight() {
        try {
            String str = System.getProperty("microedition.platform");
            if ((str.indexOf("3230") != -1) || (str.indexOf("7610") != -1)) {
                return 208;
            }
            return super.getHeight();
        } catch (Exception localException) {
        }
        return super.getHeight();
    }

    public final void startLogin() {
        this.loginState = 0;
        Thread localThread = new Thread(new ConnectTask(this.session, this));
        localThread.start();
    }

    public final void logout() {
        GameSession.stopRequested = true;
        GameSession.disconnected = true;
        this.loginState = -1;
        this.commandBar.setRightCommand(loginCommand);
        repaint();
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String paramString) {
        this.title = paramString;
    }

    public final void parseIncoming(byte[] paramArrayOfByte) {

        Object localObject5 = null;
        if (AutoPlayCanvas.isStringTable12Corrupt()) {
            return;
        } else {
            try {
                Vector localVector = new Vector();
                int i = 0;
                int j = 0;
                int k = 0;
                // 先跳过二进制数据块，再按换行切出文本消息，直到数据读完
                while (true) {
                    if (k < paramArrayOfByte.length - 2 && paramArrayOfByte[k] >= 0
                            && paramArrayOfByte[k] <= 8) {
                        if (paramArrayOfByte[(k + 2)] == 127) {
                            int m = k + 3;
                            while ((paramArrayOfByte[m] != 0) && (m < paramArrayOfByte.length))
                                m++;
                            byte[] localObject3 = new byte[m - (k + 3)];
                            System.arraycopy(paramArrayOfByte, k + 3, localObject3, 0,
                                    localObject3.length);
                            m++;
                            int n = paramArrayOfByte[m] & 0xFF;
                            n += ((paramArrayOfByte[(m + 1)] & 0xFF) << 8);
                            m += 2;
                            byte[] arrayOfByte = new byte[n];
                            System.arraycopy(paramArrayOfByte, m, arrayOfByte, 0, arrayOfByte.length);
                            k = m + arrayOfByte.length;
                            continue;
                        } else if (paramArrayOfByte[(k + 2)] == 126) {
                            k = skipString(paramArrayOfByte, k + 3);
                            continue;
                        } else if (paramArrayOfByte[(k + 2)] == 125) {
                            k = skipBlocks(paramArrayOfByte, k + 3);
                            continue;
                        } else if (paramArrayOfByte[(k + 2)] == 124) {
                            k = skipString(paramArrayOfByte, k + 3);
                            continue;
                        }
                        int m = (paramArrayOfByte[k] << 8)
                                + (paramArrayOfByte[(k + 1)] & 0xFF);
                        if (k + (m + 2) <= paramArrayOfByte.length) {
                            k += m + 2;
                            continue;
                        }
                    }
                    int m = k;
                    while (m < paramArrayOfByte.length) {
                        if (paramArrayOfByte[m] == 10) {
                            if ((paramArrayOfByte[k] <= -17) && (paramArrayOfByte[k] >= -64)
                                    || (paramArrayOfByte[k] > 8)) {
                                if (j == 0) {
                                    j = 1;
                                    i = 1;
                                    localVector.removeAllElements();
                                }
                                byte[] arrayOfByte = new byte[m - k];
                                System.arraycopy(paramArrayOfByte, k, arrayOfByte, 0, arrayOfByte.length);
                                localObject5 = decodeUtf8(arrayOfByte);
                                try {
                                    if (matchesFilter((String) localObject5,
                                            this.session.getTagFilters(),
                                            this.session.getCacheTags())) {
                                        addColoredMessage((String) localObject5);
                                        repaint();
                                    }
                                } catch (Exception localException2) {
                                }
                                localVector.addElement(localObject5);
                            }
                            k = m + 1;
                            break;
                        }
                        m++;
                    }
                    if (m >= paramArrayOfByte.length) {
                        if (i != 0)
                            this.router.applyServerLines(localVector);
                        return;
                    }
                }
            } catch (Exception localException1) {
            }
        }
    }

    private static String decodeUtf8(byte[] paramArrayOfByte) {
        try {
            return new String(paramArrayOfByte, "UTF-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
        }
        return new String(paramArrayOfByte);
    }

    public static byte[] base64Decode(String paramString) {
        byte[] arrayOfByte1 = paramString.getBytes();
        int i = arrayOfByte1.length;
        ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(
                i);

        int k = 0;
        while (k < i) {
            int j;
            do {
                j = Base64.decodeTable[arrayOfByte1[(k++)]];
            } while ((k < i) && (j == -1));
            if (j == -1)
                break;
            int m;
            do {
                m = Base64.decodeTable[arrayOfByte1[(k++)]];
            } while ((k < i) && (m == -1));
            if (m == -1)
                break;
            localByteArrayOutputStream.write(j << 2 | (m & 0x30) >>> 4);
            int n;
            do {
                n = arrayOfByte1[(k++)];
                if (n == 61)
                    return localByteArrayOutputStream.toByteArray();
                n = Base64.decodeTable[n];
            } while ((k < i) && (n == -1));
            if (n == -1)
                break;
            localByteArrayOutputStream.write((m & 0xF) << 4 | (n & 0x3C) >>> 2);
            int i1;
            do {
                i1 = arrayOfByte1[(k++)];
                if (i1 == 61)
                    return localByteArrayOutputStream.toByteArray();
                i1 = Base64.decodeTable[i1];
            } while ((k < i) && (i1 == -1));
            if (i1 == -1)
                break;
            localByteArrayOutputStream.write((n & 0x3) << 6 | i1);
        }
        return localByteArrayOutputStream.toByteArray();
    }

    private static int skipString(byte[] paramArrayOfByte, int paramInt) {
        int i = paramInt;
        while ((paramArrayOfByte[i] != 0) && (i < paramArrayOfByte.length))
            i++;
        if (i == paramInt + 1) {
            return i;
        }
        byte[] arrayOfByte = new byte[i - paramInt];
        System.arraycopy(paramArrayOfByte, paramInt, arrayOfByte, 0, arrayOfByte.length);
        return i + 1;
    }

    public final byte[] decryptXtea(byte[] paramArrayOfByte1,
                                    byte[] paramArrayOfByte2) {
        if (paramArrayOfByte1.length == 0) {
            return paramArrayOfByte1;
        }
        int[] arrayOfInt1 = toIntArray(paramArrayOfByte1, false);
        int[] arrayOfInt2 = toIntArray(paramArrayOfByte2, false);
        int k = 0;

        int[] n = arrayOfInt1;
        int i1;
        int i;
        if ((i1 = n.length - 1) >= 1) {
            if (arrayOfInt2.length < 4) {
                int[] arrayOfInt3 = new int[4];
                System.arraycopy(arrayOfInt2, 0, arrayOfInt3, 0, arrayOfInt2.length);
                arrayOfInt2 = arrayOfInt3;
            }
            int i4 = n[0];
            int i5 = -1640531527;
            int i6 = 52 / (i1 + 1) + 6;
            for (int i7 = i6 * i5; i7 != 0; i7 -= i5) {
                int i8 = i7 >>> 2 & 0x3;
                i = i1;
                while (i > 0) {
                    k = n[(i - 1)];
                    i4 = n[i] -= ((k >>> 5 ^ i4 << 2) + (i4 >>> 3 ^ k << 4)
                            ^ (i7 ^ i4) + (arrayOfInt2[(i & 0x3 ^ i8)] ^ k));
                    i--;
                }
                k = n[i1];
                i4 = n[0] -= ((k >>> 5 ^ i4 << 2) + (i4 >>> 3 ^ k << 4)
                        ^ (i7 ^ i4) + (arrayOfInt2[(i & 0x3 ^ i8)] ^ k));
            }
            this.ready = false;
        }

        int[] m = n;
        int l2 = m.length << 2;
        int i3 = m[(m.length - 1)];
        if (i3 > l2) {
            return null;
        }
        i = i3;
        byte[] arrayOfByte = new byte[i];
        for (int l1 = 0; l1 < i; l1++) {
            arrayOfByte[l1] = ((byte) (m[(l1 >>> 2)] >>> ((l1 & 0x3) << 3)));
        }
        return arrayOfByte;
    }

    private static int[] toIntArray(byte[] paramArrayOfByte, boolean paramBoolean) {
        int[] arrayOfInt = new int[(paramArrayOfByte.length & 0x3) == 0
                ? paramArrayOfByte.length >>> 2 : (paramArrayOfByte.length >>> 2) + 1];

        int j = paramArrayOfByte.length;
        for (int i = 0; i < j; i++) {
            arrayOfInt[(i >>> 2)] |= (0xFF & paramArrayOfByte[i]) << ((i & 0x3) << 3);
        }
        return arrayOfInt;
    }

    private static int skipBlocks(byte[] paramArrayOfByte, int paramInt) {
        int i = paramArrayOfByte[(paramInt++)];
        for (int j = 0; j < i; j++) {
            int k = paramArrayOfByte[paramInt] & 0xFF;
            k += ((paramArrayOfByte[(paramInt + 1)] & 0xFF) << 8);
            byte[] arrayOfByte = new byte[k];
            System.arraycopy(paramArrayOfByte, paramInt + 4, arrayOfByte, 0,
                    arrayOfByte.length);
            paramInt += 4 + k;
        }
        return paramInt;
    }

    public static void xorChain(byte[] paramArrayOfByte, byte paramByte) {
        for (int i = paramArrayOfByte.length - 1; i > 0; i--) {
            paramArrayOfByte[i] = ((byte) (paramArrayOfByte[i] ^ paramArrayOfByte[(i - 1)]));
        }
        if (paramArrayOfByte.length > 0)
            paramArrayOfByte[0] = ((byte) (paramArrayOfByte[0] ^ paramByte));
    }

    public static int computeChecksum(byte[] paramArrayOfByte) {
        int i;
        return (i = (paramArrayOfByte[0] & 0xFF) + ((paramArrayOfByte[1] & 0xFF) << 8)) ^ 0xA5A5;
    }

    public final void addColoredMessage(String paramString) {
        int i = 65280;
        if (paramString.indexOf("公告:\u001D#") != -1) {
            i = 16776960;
        } else if (paramString.indexOf("【线】") != -1) {
            i = 16776960;
        } else if (paramString.indexOf("【圣】") != -1) {
            i = 16711680;
        } else if (paramString.indexOf("【帮】") != -1) {
            i = 16711935;
        } else if (paramString.indexOf("【队】") != -1) {
            i = 65535;
        } else if (paramString.indexOf("<msg>") != -1) {
            i = 16777215;
        } else if (paramString.indexOf("<msg(name") != -1) {
            i = 65535;
        }
        int j;
        if ((j = paramString.indexOf("【")) != -1)
            paramString = paramString.substring(j);
        appendWrappedLine(paramString, i);
    }

    public final void appendWrappedLine(String paramString, int paramInt) {
        if (GameSession.loginStep != 2) {
            String[] localObject = null;
            String localObject2 = ">";
            localObject = StringSplitter.split(paramString, localObject2);
            paramString = localObject[(localObject.length - 1)];
        }
        Font localObject = Font.getFont(0, 0, 8);
        int j = 0;
        int k = 0;
        int m = 0;
        int n = 0;
        while (k < paramString.length()) {
            m++;
            j += ((Font) localObject).charWidth(paramString.charAt(k));
            if (j >= getWidth() - 6) {
                this.chatLines.addElement(paramString.substring(n, k) + "#"
                        + paramInt);
                n = k;
                j = 0;
            }
            k++;
        }
        this.chatLines.addElement(paramString.substring(n, m) + "#" + paramInt);
        while (this.chatLines.size() > 250)
            this.chatLines.removeElementAt(0);
    }

    private static boolean matchesFilter(String paramString,
                                         Vector paramVector1, Vector paramVector2) {
        Object localObject = null;
        boolean bool = false;
        for (int i3 = 0; i3 < paramVector2.size(); i3++) {
            localObject = (String) paramVector2.elementAt(i3);
            if (paramString.indexOf((String) localObject) != -1) {
                bool = false;
                return bool;
            }
        }
        for (int i3 = 0; i3 < paramVector1.size(); i3++) {
            localObject = (String) paramVector1.elementAt(i3);
            if (paramString.indexOf((String) localObject) != -1) {
                bool = true;
                break;
            }
        }
        return bool;
    }

    public final void showSubmenuItems(Vector paramVector) {
        if (this.state != 0)
            closeMenu();
        if (this.menuItems == null)
            this.menuItems = new Vector();
        else
            this.menuItems.removeAllElements();
        for (int i = 0; i < paramVector.size(); i++) {
            Pair localPair = new Pair((byte) i,
                    ((String[]) paramVector.elementAt(i))[0], false,
                    ((String[]) paramVector.elementAt(i))[1]);
            this.menuItems.addElement(localPair);
        }
        this.state = 3;
        int j = this.menuItems.size();
        int k = j > this.maxRows ? this.maxRows : j;
        this.menuWidth = (short) (this.width - 4);
        this.menuHeight = (short) (this.itemHeight * k);
        this.menuX = (short) ((this.width - this.menuWidth) / 2);
        this.menuY = (short) ((this.height - this.menuHeight) / 2);
        this.scrollOffset = 0;
        this.selectedIndex = 0;
        this.commandBar.setLeftCommand(selectCommand);
        this.commandBar.setRightCommand(cancelCommand);
        repaint();
    }

    static {
        Static.regClass( 4);
        cinitclone();
    }

    public static void cinitclone() {
        startCommand = new Command("开始", 8, 1);
        selectCommand = new Command("选择", 8, 1);
        cancelCommand = new Command("取消", 8, 1);
        sendCommand = new Command("发送", 8, 1);
        loginCommand = new Command("登陆", 8, 1);
    }

    public static void clears() {
        startCommand = null;
        selectCommand = null;
        cancelCommand = null;
        taskTimer = null;
    }
}
