package app.bot;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.bot.ui.widget.softkey.CommandBar;
import lib.Canvas;
import lib.Display;
import lib.Form;
import lib.MIDlet;

public final class BotCanvas2 extends Canvas implements CommandListener
{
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
  private short footerHeight;
  private byte mode;
  private byte savedSelected;
  private byte savedPage;
  private byte pageOffset;
  private byte selectedIndex;
  private Vector menuItems;
  boolean keyPending;
  int taskState;
  private static Command startCommand;
  private static Command selectCommand;
  private static Command cancelCommand;
  protected static Command sendCommand;
  protected static Command loginCommand;
  protected CommandBar commandBar;
  private int reserved;
  private int baseColor;
  private int normalColor;
  private int focusColor;
  private Form connectForm;
  private Form idleForm;
  public String title;
  private byte listPageSize;
  private Font plainFont;
  private Font boldFont;
  private int plainLineHeight;
  private int boldLineHeight;
  private int visibleLines;
  private int chatScroll;
  private Vector chatLines;
  NetworkSession gameClient;
  BotCanvas packetSink;
  private static Timer taskTimer;

  static
  {
    Static.regClass(4);
    cinitclone();
  }

  public static void cinitclone()
  {
    startCommand = new Command("开始", 8, 1);
    selectCommand = new Command("选择", 8, 1);
    cancelCommand = new Command("取消", 8, 1);
    sendCommand = new Command("发送", 8, 1);
    loginCommand = new Command("登陆", 8, 1);
  }

  public BotCanvas2(AdvdMenulet paramAdvdMenulet)
  {
    this.marginX = 1;
    this.footerHeight = 25;
    this.keyPending = true;
    this.taskState = -1;
    this.reserved = 0;
    this.baseColor = 981990;
    this.normalColor = 9225059;
    this.focusColor = this.baseColor;
    this.plainFont = Font.getFont(0, 0, 8);
    this.boldFont = Font.getFont(0, 1, 8);
    this.plainLineHeight = this.plainFont.getHeight();
    this.boldLineHeight = this.boldFont.getHeight();
    this.chatLines = new Vector();
    this.gameClient = new NetworkSession();
    this.packetSink = new BotCanvas(this);
    this.midlet = paramAdvdMenulet;
    this.title = "封包发送器packettool.example";
    showMessage("                  技能封包器");
    showMessage("         Anna祝大家新年快乐");
    showMessage(" " + "    增加流战70地图(进站地图)" + "");
    this.commandBar = new CommandBar();
    setFullScreenMode(true);
    this.connectForm = new SettingsForm2("连接设置", paramAdvdMenulet, this);
    this.idleForm = new SettingsForm("挂机设置", paramAdvdMenulet, this);
    this.commandBar.init(this, this.boldFont, startCommand, loginCommand, false);
    this.screenWidth = getWidth();
    this.screenHeight = getHeight();
    this.footerHeight = ((short)(this.boldFont.getHeight() + 5));
    this.visibleLines = ((this.screenHeight - this.plainLineHeight - this.boldLineHeight - 10) / this.plainLineHeight);
    this.chatScroll = this.visibleLines;
    BotCanvas2 localBotCanvas2 = this;
    localBotCanvas2.menuFont = localBotCanvas2.plainFont;
    localBotCanvas2.itemWidth = ((byte)(localBotCanvas2.menuFont.stringWidth("邦") * 6));
    localBotCanvas2.itemHeight = ((byte)(localBotCanvas2.menuFont.getHeight() + 4));
    if (localBotCanvas2.itemWidth >= localBotCanvas2.screenWidth)
      localBotCanvas2.itemWidth = ((byte)(localBotCanvas2.screenWidth - 4));
    if (localBotCanvas2.itemHeight >= localBotCanvas2.screenHeight)
      localBotCanvas2.itemHeight = ((byte)(localBotCanvas2.screenHeight - 15));
    localBotCanvas2.maxVisibleItems = ((byte)((localBotCanvas2.screenHeight - 20) / localBotCanvas2.itemHeight));
    if (localBotCanvas2.maxVisibleItems > 8)
      localBotCanvas2.maxVisibleItems = 8;
    localBotCanvas2.listPageSize = ((byte)((localBotCanvas2.screenHeight - 20) / localBotCanvas2.itemHeight));
    if (localBotCanvas2.listPageSize > 11)
      localBotCanvas2.listPageSize = 11;
  }

  public final void PAINT(Graphics paramGraphics)
  {
    if (this.mode != 2)
    {
      paramGraphics.setColor(0);
      paramGraphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
      paramGraphics.setFont(this.boldFont);
      paramGraphics.setColor(255, 255, 255);
      paramGraphics.drawString(this.title, 0, 0, 0);
      paramGraphics.setColor(255, 255, 0);
      paramGraphics.drawLine(0, this.boldLineHeight + 2, getWidth(), this.boldLineHeight + 2);
      paramGraphics.setFont(this.plainFont);
      paramGraphics.setColor(0, 180, 64);
      int k = this.chatLines.size();
      int i = 0;
      int j = k;
      if (this.visibleLines < k)
      {
        i = k - this.chatScroll;
        if (i < 0)
          i = 0;
        j = i + this.visibleLines;
      }
      try
      {
        for (int m = i; m < j; m++)
        {
          String str2 = this.chatLines.elementAt(m).toString();
          int n = str2.lastIndexOf(35);
          if (n != -1)
          {
            int i1 = Integer.parseInt(str2.substring(n + 1));
            paramGraphics.setColor(i1);
            String str3 = str2.substring(0, n);
            paramGraphics.drawString(str3, 1, this.plainLineHeight * (m - i + 1) + 2, 0);
          }
        }
      }
      catch (Exception localException2)
      {
      }
    }
    this.commandBar.paint(paramGraphics);
    if (this.mode > 0)
    {
      Vector localVector = this.menuItems;
      Graphics localGraphics = paramGraphics;
      Vector localVector2 = localVector;
      BotCanvas2 localBotCanvas2 = this;
      if (localVector2.size() > 0)
        if (localBotCanvas2.mode != 3)
        {
          localGraphics.setFont(localBotCanvas2.menuFont);
          localGraphics.setClip(localBotCanvas2.menuX, localBotCanvas2.menuY, localBotCanvas2.menuWidth, localBotCanvas2.menuHeight + 1);
          int i6 = localBotCanvas2.pageOffset;
          int i7 = 0;
          while (i6 < localVector2.size())
          {
            TextPair localTextPair = (TextPair)localVector2.elementAt(i6);
            localGraphics.setColor(0);
            localGraphics.drawRect(localBotCanvas2.menuX, localBotCanvas2.menuY + localBotCanvas2.itemHeight * i7, localBotCanvas2.itemWidth - 1, localBotCanvas2.itemHeight);
            if (localBotCanvas2.selectedIndex == i7)
              localGraphics.setColor(localBotCanvas2.focusColor);
            else
              localGraphics.setColor(localBotCanvas2.normalColor);
            localGraphics.fillRect(localBotCanvas2.menuX + 1, localBotCanvas2.menuY + localBotCanvas2.itemHeight * i7 + 1, localBotCanvas2.itemWidth - 2, localBotCanvas2.itemHeight - 1);
            String str1 = "";
            if (i6 + 1 < 10)
              str1 = str1 + " ";
            str1 = str1 + String.valueOf(i6 + 1);
            str1 = str1 + "." + localTextPair.first;
            localGraphics.setColor(0);
            localGraphics.drawString(str1, localBotCanvas2.menuX + 3, localBotCanvas2.menuY + localBotCanvas2.itemHeight * i7 + 3, 20);
            i6++;
            i7++;
          }
        }
        else if (NetworkSession.spareFlag)
        {
          localGraphics.setFont(localBotCanvas2.menuFont);
          localGraphics.setClip(localBotCanvas2.menuX, localBotCanvas2.menuY, localBotCanvas2.menuWidth + 1, localBotCanvas2.menuHeight + 1);
          int i3 = localBotCanvas2.pageOffset;
          int i4 = 0;
          while (i3 < localVector2.size())
          {
            TextPair localTextPair = (TextPair)localVector2.elementAt(i3);
            localGraphics.setColor(0);
            localGraphics.drawRect(localBotCanvas2.menuX, localBotCanvas2.menuY + localBotCanvas2.itemHeight * i4, localBotCanvas2.menuWidth, localBotCanvas2.itemHeight);
            if (localBotCanvas2.selectedIndex == i4)
              localGraphics.setColor(localBotCanvas2.focusColor);
            else
              localGraphics.setColor(localBotCanvas2.normalColor);
            localGraphics.fillRect(localBotCanvas2.menuX + 1, localBotCanvas2.menuY + localBotCanvas2.itemHeight * i4 + 1, localBotCanvas2.menuWidth - 1, localBotCanvas2.itemHeight - 1);
            String str1 = "";
            if (i3 + 1 < 10)
              str1 = str1 + " ";
            str1 = str1 + String.valueOf(i3 + 1);
            str1 = str1 + "." + localTextPair.first;
            localGraphics.setColor(0);
            localGraphics.drawString(str1, localBotCanvas2.menuX + 3, localBotCanvas2.menuY + localBotCanvas2.itemHeight * i4 + 3, 20);
            i3++;
            i4++;
          }
        }
    }
  }

  private void showRootMenu()
  {
    String[] arrayOfString = { "常用指令", "聊天指令", "进战地图", "游戏任务", "停止任务", "进战指令", "参数设置", "注销退出" };
    if (this.menuItems == null)
      this.menuItems = new Vector();
    else
      this.menuItems.removeAllElements();
    for (int i = 0; i < arrayOfString.length; i++)
    {
      TextPair localTextPair = new TextPair((byte)i, arrayOfString[i], true);
      this.menuItems.addElement(localTextPair);
    }
    int j = this.menuItems.size();
    BotCanvas2 localBotCanvas2 = this;
    int k = j > localBotCanvas2.maxVisibleItems ? localBotCanvas2.maxVisibleItems : j;
    localBotCanvas2.menuWidth = localBotCanvas2.itemWidth;
    localBotCanvas2.menuHeight = ((short)(localBotCanvas2.itemHeight * k));
    localBotCanvas2.menuX = localBotCanvas2.marginX;
    localBotCanvas2.menuY = ((short)(localBotCanvas2.screenHeight - localBotCanvas2.footerHeight - localBotCanvas2.menuHeight));
    localBotCanvas2.pageOffset = 0;
    localBotCanvas2.selectedIndex = 0;
    this.mode = 1;
  }

  private void closeMenu()
  {
    this.mode = 0;
    if (this.menuItems != null)
      this.menuItems.removeAllElements();
    this.menuItems = null;
    this.commandBar.setLeftCommand(startCommand);
    if (this.taskState != -1)
      this.commandBar.setRightCommand(sendCommand);
    else
      this.commandBar.setRightCommand(loginCommand);
    repaint();
  }

  private void handleKey(int paramInt)
  {
    while (true)
    {
      if (paramInt == -7)
      {
        closeMenu();
        repaint();
        return;
      }
      if (paramInt == -6)
      {
        int i = this.pageOffset + this.selectedIndex;
        TextPair localTextPair1 = (TextPair)this.menuItems.elementAt(i);
        showMessage(localTextPair1.first + "......");
        NetworkSession.spareFlag = false;
        if (localTextPair1.first.equals("宠物指令"))
        {
          closeMenu();
          repaint();
          NetworkSession.spareFlag = true;
          this.gameClient.sendLine("petcmd");
          return;
        }
        if (localTextPair1.first.equals("挂机任务"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.unusedFlag = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new IdleKillStep()), 0L, NetworkSession.idleTimeoutMs);
            return;
          }
          showMessage("你已经启动了挂机，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("抢头任务"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new NpcKillWatchdog()), 0L, NetworkSession.idleTimeoutMs);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("比武任务"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new PipeSeparatedPlayer()), 0L, 60000L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("循环天罡"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new ScriptedPath()), 0L, 60000L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("答题讲学"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new TimedLinePlayer()), 100L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("小号刷珠"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new ReplayEmptySender()), 100L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("大名抢头"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new FastEmptySender()), 100L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("官任领经"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new PausedEmptySender()), 100L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("梁任领经"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new SlowEmptySender()), 100L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("挑战天罡"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new SlowLinePlayer()), 60000L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("快速合宝"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new MessageSender()), 100L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("快速合丹"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new LoadingLineSender()), 100L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("肆伐西夏"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.spareCountM = 2;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new LspMap100Step()), 1000L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("帮派任务"))
        {
          closeMenu();
          repaint();
          if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
          {
            NetworkSession.scriptRunning = true;
            NetworkSession.spareCountM = 1;
            NetworkSession.npcKillStartMs = BotCanvas.now();
            taskTimer = new Timer();
            taskTimer.schedule(new ActionTask(this, new LspMap101Step()), 1000L);
            return;
          }
          showMessage("你已经启动了任务，先停止吧!");
          return;
        }
        if (localTextPair1.first.equals("停止任务"))
        {
          closeMenu();
          repaint();
          NetworkSession.unusedFlag = false;
          NetworkSession.scriptRunning = false;
          NetworkSession.spareCountM = 0;
          if (taskTimer != null)
            taskTimer.cancel();
          return;
        }
        if (localTextPair1.first.equals("广播开关"))
        {
          closeMenu();
          repaint();
          NetworkSession.spareFlag = true;
          this.gameClient.sendLine("0 3");
          return;
        }
        if (localTextPair1.first.equals("任务道具"))
        {
          closeMenu();
          repaint();
          NetworkSession.spareFlag = true;
          this.gameClient.sendLine("1 23");
          return;
        }
        if (localTextPair1.first.equals("更换装备"))
        {
          closeMenu();
          repaint();
          NetworkSession.spareFlag = true;
          this.gameClient.sendLine("1 11");
          return;
        }
        if (localTextPair1.first.equals("查看附近"))
        {
          closeMenu();
          repaint();
          NetworkSession.spareFlag = true;
          this.gameClient.sendLine("5");
          return;
        }
        if (localTextPair1.first.equals("使用物品"))
        {
          closeMenu();
          repaint();
          NetworkSession.spareFlag = true;
          this.gameClient.sendLine("m5 5");
          return;
        }
        if (localTextPair1.first.equals("帮任报道"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 2");
          this.gameClient.sendLine("npc 1006 0");
          this.gameClient.sendLine("1");
          this.gameClient.sendLine("npc 1000 2");
          this.gameClient.sendLine("1");
          return;
        }
        if (localTextPair1.first.equals("进思过崖"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 2");
          this.gameClient.sendLine("t 1 5002");
          this.gameClient.sendLine("npc 1001 1");
          this.gameClient.sendLine("11");
          this.gameClient.sendLine("fly");
          return;
        }
        if (localTextPair1.first.equals("进比武场"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/lsp 100\nnpc 1002 3");
          return;
        }
        if (localTextPair1.first.equals("江都50"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/jd 115\nnpc 1005 1");
          return;
        }
        if (localTextPair1.first.equals("江陵70"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/jl 115\nnpc 1009 2");
          return;
        }
        if (localTextPair1.first.equals("森林70"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/dc 112\nnpc 1000 2");
          return;
        }
        if (localTextPair1.first.equals("流站30"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 0");
          return;
        }
        if (localTextPair1.first.equals("青梁50"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/qz 130\nnpc 1001 1");
          return;
        }
        if (localTextPair1.first.equals("青官50"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/qz 133\nnpc 1000 1");
          return;
        }
        if (localTextPair1.first.equals("流站70"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 2");
          return;
        }
        if (localTextPair1.first.equals("新名70"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/dm 100\nnpc 1005 2");
          return;
        }
        if (localTextPair1.first.equals("Anna"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("Kill npc|@2000");
          return;
        }
        if (localTextPair1.first.equals("沧官容易"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/chz 108\nnpc 1000 0");
          return;
        }
        if (localTextPair1.first.equals("沧梁容易"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/chz 112\nnpc 1000 0");
          return;
        }
        if (localTextPair1.first.equals("孟战容易"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/mz 110\nnpc 1002 0");
          return;
        }
        if (localTextPair1.first.equals("富翁挂机"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("award 27");
          return;
        }
        if (localTextPair1.first.equals("原地挂机"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("yuandiguaji start\nanguai");
          return;
        }
        if (localTextPair1.first.equals("向上过图"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("t l 5001");
          return;
        }
        if (localTextPair1.first.equals("向下过图"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("t l 6001");
          return;
        }
        if (localTextPair1.first.equals("向左过图"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("t l 8001");
          return;
        }
        if (localTextPair1.first.equals("向右过图"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("t l 12001");
          return;
        }
        if (localTextPair1.first.equals("官青70"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/qz 133");
          this.gameClient.sendLine("npc 1000 2");
          return;
        }
        if (localTextPair1.first.equals("梁青70"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/qz 130");
          this.gameClient.sendLine("npc 1001 2");
          return;
        }
        if (localTextPair1.first.equals("流寇70"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/lsp 101\nnpc 1005 2");
          this.gameClient.sendLine("npc 1005 2");
          return;
        }
        if (localTextPair1.first.equals("沂水困难"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/ys 104");
          this.gameClient.sendLine("npc 1004 2");
          return;
        }
        if (localTextPair1.first.equals("江都70"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/jd 115");
          this.gameClient.sendLine("npc 1005 2");
          this.gameClient.sendLine("t l 8001");
          return;
        }
        if (localTextPair1.first.equals("孟战困难"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/mz 110");
          this.gameClient.sendLine("npc 1002 2");
          this.gameClient.sendLine("t l 5001");
          return;
        }
        if (localTextPair1.first.equals("江陵70"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/jl 115");
          this.gameClient.sendLine("npc 1009 2");
          return;
        }
        if (localTextPair1.first.equals("官沧困难"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/chz 108");
          this.gameClient.sendLine("npc 1000 2");
          this.gameClient.sendLine("t l 12001");
          this.gameClient.sendLine("t l 12001");
          this.gameClient.sendLine("t l 12001");
          return;
        }
        if (localTextPair1.first.equals("梁沧困难"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/chz 112");
          this.gameClient.sendLine("npc 1000 2");
          this.gameClient.sendLine("t l 8001");
          this.gameClient.sendLine("t l 8001");
          this.gameClient.sendLine("t l 8001");
          return;
        }
        if (localTextPair1.first.equals("老名困难"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/dm 200");
          this.gameClient.sendLine("npc 1002 2");
          return;
        }
        if (localTextPair1.first.equals("登战困难"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("map move mapds/dz 120");
          this.gameClient.sendLine("npc 1013 2");
          this.gameClient.sendLine("T 1 12001");
          this.gameClient.sendLine("T 1 5001");
          this.gameClient.sendLine("T 1 8001");
          this.gameClient.sendLine("T 1 5001");
          this.gameClient.sendLine("T 1 12001");
          this.gameClient.sendLine("T 1 12001");
          this.gameClient.sendLine("T 1 6001");
          this.gameClient.sendLine("T 1 6001");
          return;
        }
        if (localTextPair1.first.equals("队伍指令"))
        {
          closeMenu();
          repaint();
          NetworkSession.spareFlag = true;
          this.gameClient.sendLine("1 4");
          return;
        }
        if (localTextPair1.first.equals("买大回神"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("数量：（1—255）", null, 100, 0, this.midlet, this, "map move mapds/yc 305\nnpc 1000 j\n6 3\n");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("梁山领双"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("(一：1(两：2(四：3", null, 100, 0, this.midlet, this, "map move mapds/lsp 101\nnpc 1000 2\n");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("进猎宝阁"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("(五:0(二:3", null, 100, 0, this.midlet, this, "map move mapds/lsp 122\nnpc 1000 2\narena enter ");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("江都买鹅"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("数量：（1—99）", null, 100, 0, this.midlet, this, "map move mapds/jd 111\nt l 6002\nnpc 1000 j\n5 3\n");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("泉州买蟹"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("数量：（1—99）", null, 100, 0, this.midlet, this, "map move mapds/quz 108\nt l 6001\nnpc 1000 j\n5 3\n");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("同屏聊天"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("同屏聊天：", null, 100, 0, this.midlet, this, "7 11");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("世界广播"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("世界广播：", null, 100, 0, this.midlet, this, "7 14");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("帮派频道"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("帮派频道：", null, 100, 0, this.midlet, this, "7 61");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("队伍频道"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("队伍频道：", null, 100, 0, this.midlet, this, "7 62");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("买卖频道"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("买卖频道：", null, 100, 0, this.midlet, this, "7 63");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("吵架频道"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("吵架频道：", null, 100, 0, this.midlet, this, "7 64");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("圣旨广播"))
        {
          closeMenu();
          repaint();
          CommandTextBox localCommandTextBox1 = new CommandTextBox("圣旨广播：", null, 100, 0, this.midlet, this, "7 s1\n");
          Display.getDisplay(this.midlet).setCurrent(localCommandTextBox1);
          return;
        }
        if (localTextPair1.first.equals("连接设置"))
        {
          closeMenu();
          repaint();
          Display.getDisplay(this.midlet).setCurrent(this.connectForm);
          return;
        }
        if (localTextPair1.first.equals("挂机设置"))
        {
          closeMenu();
          repaint();
          Display.getDisplay(this.midlet).setCurrent(this.idleForm);
          return;
        }
        if (localTextPair1.first.equals("注销大富翁"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("quitfuweng");
          this.gameClient.sendLine("quitfuweng cf");
          return;
        }
        if (localTextPair1.first.equals("注销游戏"))
        {
          closeMenu();
          repaint();
          this.gameClient.sendLine("quit");
          this.gameClient.sendLine("se");
          return;
        }
        if (localTextPair1.first.equals("退出软件"))
        {
          closeMenu();
          repaint();
          System.gc();
          Thread.yield();
          AdvdMenulet localAdvdMenulet = this.midlet;
          MIDlet localMIDlet = localAdvdMenulet;
          localAdvdMenulet.destroyApp(false);
          localMIDlet.notifyDestroyed();
          return;
        }
        // not a command: open the submenu of this entry
        this.mode = 2;
        this.savedSelected = this.selectedIndex;
        this.savedPage = this.pageOffset;
        loadSubMenu(localTextPair1.first);
      }
      switch (getGameAction(paramInt))
      {
      case 1:
        this.selectedIndex = ((byte)(this.selectedIndex - 1));
        break;
      case 2:
        if (this.mode == 2)
        {
          showRootMenu();
          this.mode = 1;
          this.selectedIndex = this.savedSelected;
          this.pageOffset = this.savedPage;
        }
        if (this.mode == 3)
        {
          paramInt = -7;
          continue;
        }
        break;
      case 5:
        paramInt = -6;
        continue;
      case 6:
        this.selectedIndex = ((byte)(this.selectedIndex + 1));
        break;
      case 8:
        paramInt = -6;
        continue;
      }
      int j = this.menuItems.size() > this.maxVisibleItems ? this.maxVisibleItems : this.menuItems.size();
      if (this.selectedIndex > j - 1)
      {
        this.pageOffset = ((byte)(this.pageOffset + 1));
        this.selectedIndex = ((byte)(j - 1));
      }
      if (this.selectedIndex < 0)
      {
        if (this.pageOffset > 0)
        {
          this.selectedIndex = 0;
          this.pageOffset = ((byte)(this.pageOffset - 1));
        }
        else
        {
          this.pageOffset = ((byte)(this.menuItems.size() - j));
          this.selectedIndex = ((byte)(j - 1));
        }
      }
      if (this.pageOffset + this.selectedIndex > this.menuItems.size() - 1)
      {
        this.pageOffset = 0;
        this.selectedIndex = 0;
      }
      repaint();
      return;
    }
  }

  private void handleTaskKey(int paramInt)
  {
    while (true)
    {
      if (paramInt == -7)
      {
        closeMenu();
        repaint();
        NetworkSession.spareFlag = false;
        this.gameClient.sendLine("cnt");
        return;
      }
      if (paramInt == -6)
      {
        int i = this.pageOffset + this.selectedIndex;
        TextPair localTextPair = (TextPair)this.menuItems.elementAt(i);
        this.gameClient.sendLine(localTextPair.second);
        closeMenu();
        repaint();
        return;
      }
      switch (getGameAction(paramInt))
      {
      case 1:
        this.selectedIndex = ((byte)(this.selectedIndex - 1));
        break;
      case 2:
        closeMenu();
        repaint();
        this.gameClient.sendLine("l");
        return;
      case 5:
        closeMenu();
        repaint();
        this.gameClient.sendLine("r");
        return;
      case 8:
        paramInt = -6;
        continue;
      case 6:
        this.selectedIndex = ((byte)(this.selectedIndex + 1));
        break;
      }
      int j = this.menuItems.size() > this.listPageSize ? this.listPageSize : this.menuItems.size();
      if (this.selectedIndex > j - 1)
      {
        this.pageOffset = ((byte)(this.pageOffset + 1));
        this.selectedIndex = ((byte)(j - 1));
      }
      if (this.selectedIndex < 0)
      {
        if (this.pageOffset > 0)
        {
          this.selectedIndex = 0;
          this.pageOffset = ((byte)(this.pageOffset - 1));
        }
        else
        {
          this.pageOffset = ((byte)(this.menuItems.size() - j));
          this.selectedIndex = ((byte)(j - 1));
        }
      }
      if (this.pageOffset + this.selectedIndex > this.menuItems.size() - 1)
      {
        this.pageOffset = 0;
        this.selectedIndex = 0;
      }
      repaint();
      return;
    }
  }

  private void loadSubMenu(String paramString)
  {
    if (BotCanvas.verifyKey17())
      return;
    if (this.menuItems == null)
      this.menuItems = new Vector();
    else
      this.menuItems.removeAllElements();
    String[] arrayOfString = null;
    if (paramString.equals("参数设置"))
      arrayOfString = new String[] { "连接设置", "挂机设置" };
    else if (paramString.equals("进战地图"))
      arrayOfString = new String[] { "进思过崖", "江都50", "江陵70", "森林70", "流站30", "青梁50", "青官50", "流站70", "新名70", "Anna", "沧官容易", "沧梁容易", "孟战容易", "进猎宝阁" };
    else if (paramString.equals("聊天指令"))
      arrayOfString = new String[] { "同屏聊天", "世界广播", "队伍频道", "帮派频道", "圣旨广播", "广播开关" };
    else if (paramString.equals("游戏任务"))
      arrayOfString = new String[] { "挂机任务", "抢头任务", "帮派任务", "循环天罡", "肆伐西夏", "快速合宝", "快速合丹", "梁任领经", "官任领经", "大名抢头", "小号刷珠", "答题讲学", "帮任报道", "比武任务" };
    else if (paramString.equals("注销退出"))
      arrayOfString = new String[] { "注销游戏", "注销大富翁", "退出软件" };
    else if (paramString.equals("常用指令"))
      arrayOfString = new String[] { "队伍指令", "宠物指令", "使用物品", "任务道具", "查看附近", "更换装备", "原地挂机", "富翁挂机", "向上过图", "向下过图", "向左过图", "向右过图", "梁山领双", "江都买鹅", "泉州买蟹", "买大回神" };
    else if (paramString.equals("进战指令"))
      arrayOfString = new String[] { "流寇70", "沂水困难", "江都70", "孟战困难", "江陵70", "官沧困难", "梁沧困难", "老名困难", "登战困难", "梁青70", "官青70", "进比武场" };
    for (int i = 0; i < arrayOfString.length; i++)
    {
      this.menuItems.addElement(new TextPair((byte)i, arrayOfString[i], false));
    }
    int count = this.menuItems.size();
    byte b = this.selectedIndex;
    int j = this.menuY;
    BotCanvas2 localBotCanvas2 = this;
    int k = count > localBotCanvas2.maxVisibleItems ? localBotCanvas2.maxVisibleItems : count;
    localBotCanvas2.menuWidth = localBotCanvas2.itemWidth;
    localBotCanvas2.menuHeight = ((short)(localBotCanvas2.itemHeight * k));
    // place the submenu to the right of the root menu, kept on screen
    if (localBotCanvas2.marginX + (localBotCanvas2.menuWidth << 1) > localBotCanvas2.screenWidth)
      localBotCanvas2.menuX = ((short)(localBotCanvas2.marginX + localBotCanvas2.menuWidth - (localBotCanvas2.marginX + (localBotCanvas2.menuWidth << 1) - localBotCanvas2.screenWidth)));
    else
      localBotCanvas2.menuX = ((short)(localBotCanvas2.marginX + localBotCanvas2.menuWidth));
    int top;
    if ((top = j + b * localBotCanvas2.itemHeight) + localBotCanvas2.menuHeight > localBotCanvas2.screenHeight)
      localBotCanvas2.menuY = ((short)(top - (top + localBotCanvas2.menuHeight - localBotCanvas2.screenHeight)));
    else
      localBotCanvas2.menuY = ((short)top);
    localBotCanvas2.pageOffset = 0;
    localBotCanvas2.selectedIndex = 0;
  }

  protected final void leyPressed(int paramInt)
  {
    if ((NetworkSession.accountToken == null) || (NetworkSession.accountToken.equals("")) || (NetworkSession.serverAddress == null))
    {
      Display.getDisplay(this.midlet).setCurrent(this.connectForm);
      return;
    }
    if ((!NetworkSession.firstConnect) && (NetworkSession.writePaused))
      return;
    if (this.mode == 3)
    {
      handleTaskKey(paramInt);
      return;
    }
    if (this.mode > 0)
    {
      handleKey(paramInt);
      return;
    }
    if (paramInt == -6)
    {
      showRootMenu();
      repaint();
      this.commandBar.setLeftCommand(selectCommand);
      this.commandBar.setRightCommand(cancelCommand);
    }
    else if ((paramInt == -7) || (paramInt == 51))
    {
      if (this.mode > 0)
      {
        closeMenu();
        return;
      }
      if (this.taskState != -1)
      {
        CommandTextBox localCommandTextBox = new CommandTextBox("封包内容", "", 100, 0, this.midlet, this, "");
        Display.getDisplay(this.midlet).setCurrent(localCommandTextBox);
        return;
      }
      showMessage("登陆游戏......");
      startScript();
    }
    else if (paramInt == 49)
    {
      showMessage("已经停止全部任务！");
      NetworkSession.unusedFlag = false;
      NetworkSession.scriptRunning = false;
      if (taskTimer != null)
        taskTimer.cancel();
      return;
    }
    else if (paramInt == 55)
    {
      this.mode = 2;
      this.savedSelected = this.selectedIndex;
      this.savedPage = this.pageOffset;
      loadSubMenu("聊天指令");
      int i = this.menuItems.size() > this.maxVisibleItems ? this.maxVisibleItems : this.menuItems.size();
      if (this.selectedIndex > i - 1)
      {
        this.pageOffset = ((byte)(this.pageOffset + 1));
        this.selectedIndex = ((byte)(i - 1));
      }
      if (this.selectedIndex < 0)
      {
        if (this.pageOffset > 0)
        {
          this.selectedIndex = 0;
          this.pageOffset = ((byte)(this.pageOffset - 1));
        }
        else
        {
          this.pageOffset = ((byte)(this.menuItems.size() - i));
          this.selectedIndex = ((byte)(i - 1));
        }
      }
      if (this.pageOffset + this.selectedIndex > this.menuItems.size() - 1)
      {
        this.pageOffset = 0;
        this.selectedIndex = 0;
      }
      this.commandBar.setLeftCommand(selectCommand);
      this.commandBar.setRightCommand(cancelCommand);
      this.menuY = 10;
    }
    else
    {
      // scroll the chat log
      switch (getGameAction(paramInt))
      {
      case 1:
        if (this.chatScroll <= this.chatLines.size() - 3)
          this.chatScroll += 3;
        else
          this.chatScroll = this.chatLines.size();
        repaint();
        return;
      case 2:
        if (this.chatScroll <= this.chatLines.size() - this.visibleLines)
          this.chatScroll += this.visibleLines;
        else
          this.chatScroll = this.chatLines.size();
        break;
      case 5:
        if (this.chatScroll >= 2 * this.visibleLines)
          this.chatScroll -= this.visibleLines;
        else
          this.chatScroll = this.visibleLines;
        repaint();
        return;
      case 6:
        if (this.chatScroll >= this.visibleLines + 3)
          this.chatScroll -= 3;
        else
          this.chatScroll = this.visibleLines;
        repaint();
        return;
      default:
        return;
      }
    }
    repaint();
  }

  public final void startAutoTask()
  {
    if ((!NetworkSession.unusedFlag) && (!NetworkSession.scriptRunning))
    {
      NetworkSession.scriptRunning = true;
      NetworkSession.npcKillStartMs = BotCanvas.now();
      taskTimer = new Timer();
      taskTimer.schedule(new ActionTask(this, new DelayedRepeatSender()), 100L);
      return;
    }
    showMessage("你已经启动了任务，先停止吧!");
  }

  protected final void leyReleased(int paramInt)
  {
  }

  protected final void keyRepeated(int paramInt)
  {
  }

  protected final void pointerDragged(int paramInt1, int paramInt2)
  {
  }

  protected final void pointerPressed(int paramInt1, int paramInt2)
  {
  }

  protected final void pointerReleased(int paramInt1, int paramInt2)
  {
  }

  public final void commandAction(Command command, Displayable displayable)
  {
  }

  public final int getHeight()
  {
    try
    {
      String str = System.getProperty("microedition.platform");
      if ((str.indexOf("3230") != -1) || (str.indexOf("7610") != -1))
        return 208;
      return super.getHeight();
    }
    catch (Exception localException)
    {
    }
    return super.getHeight();
  }

  public final void startScript()
  {
    this.taskState = 0;
    new Thread(new ConnectTask(this.gameClient, this)).start();
  }

  public final void stopScript()
  {
    NetworkSession.readerStop = true;
    NetworkSession.linkDown = true;
    this.taskState = -1;
    this.commandBar.setRightCommand(loginCommand);
    repaint();
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final void setTitle(String paramString)
  {
    this.title = paramString;
  }

  // Length-prefixed binary records are skipped; the remaining newline-terminated lines are decoded as text.
  public final void handleIncoming(byte[] paramArrayOfByte)
  {
    if (BotCanvas.verifyKey12())
      return;
    try
    {
      Vector localVector = new Vector();
      int k = 0;
      int i = 0;
      int n = 0;
      while (true)
      {
        if ((n < paramArrayOfByte.length - 2) && (paramArrayOfByte[n] >= 0) && (paramArrayOfByte[n] <= 8))
        {
          if (paramArrayOfByte[(n + 2)] == 127)
          {
            int m = n + 3;
            int j;
            for (j = m; (paramArrayOfByte[j] != 0) && (j < paramArrayOfByte.length); j++);
            byte[] arrayOfByte = new byte[j - m];
            System.arraycopy(paramArrayOfByte, m, arrayOfByte, 0, arrayOfByte.length);
            int pos = j + 1;
            int len = (paramArrayOfByte[pos] & 0xFF) + ((paramArrayOfByte[(pos + 1)] & 0xFF) << 8);
            pos += 2;
            System.arraycopy(paramArrayOfByte, pos, new byte[len], 0, len);
            n = pos + len;
            continue;
          }
          if (paramArrayOfByte[(n + 2)] == 126)
          {
            n = skipField(paramArrayOfByte, n + 3);
            continue;
          }
          if (paramArrayOfByte[(n + 2)] == 125)
          {
            n = skipBlock(paramArrayOfByte, n + 3);
            continue;
          }
          if (paramArrayOfByte[(n + 2)] == 124)
          {
            n = skipField(paramArrayOfByte, n + 3);
            continue;
          }
          int m = (paramArrayOfByte[n] << 8) + (paramArrayOfByte[(n + 1)] & 0xFF) + 2;
          if (n + m <= paramArrayOfByte.length)
          {
            n += m;
            continue;
          }
        }
        int j = n;
        while (j < paramArrayOfByte.length)
        {
          if (paramArrayOfByte[j] != 10)
          {
            j++;
            continue;
          }
          if (((paramArrayOfByte[n] <= -17) && (paramArrayOfByte[n] >= -64)) || (paramArrayOfByte[n] > 8))
          {
            if (i == 0)
            {
              i = 1;
              k = 1;
              localVector.removeAllElements();
            }
            byte[] arrayOfByte = new byte[j - n];
            System.arraycopy(paramArrayOfByte, n, arrayOfByte, 0, arrayOfByte.length);
            String str = decodeUtf8(arrayOfByte);
            try
            {
              if (matchesFilter(str, this.gameClient.getIncomingPatterns(), this.gameClient.getMenuPatterns()))
              {
                showMessage(str);
                repaint();
              }
            }
            catch (Exception localException3)
            {
            }
            localVector.addElement(str);
          }
          n = j + 1;
          break;
        }
        if (j >= paramArrayOfByte.length)
        {
          if (k != 0)
            this.packetSink.handleMessages(localVector);
          return;
        }
      }
    }
    catch (Exception localException2)
    {
      return;
    }
  }

  private static String decodeUtf8(byte[] paramArrayOfByte)
  {
    try
    {
      return new String(paramArrayOfByte, "UTF-8");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
    }
    return new String(paramArrayOfByte);
  }

  public static byte[] base64Decode(String paramString)
  {
    byte[] arrayOfByte = paramString.getBytes();
    int i = arrayOfByte.length;
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(i);
    int j = 0;
    while (j < i)
    {
      byte b1;
      do
        b1 = Base64Decoder.decodeTable[arrayOfByte[(j++)]];
      while ((j < i) && (b1 == -1));
      if (b1 == -1)
        break;
      byte b2;
      do
        b2 = Base64Decoder.decodeTable[arrayOfByte[(j++)]];
      while ((j < i) && (b2 == -1));
      if (b2 == -1)
        break;
      localByteArrayOutputStream.write(b1 << 2 | (b2 & 0x30) >>> 4);
      byte b3;
      do
      {
        byte c3 = arrayOfByte[(j++)];
        if (c3 == 61)
          return localByteArrayOutputStream.toByteArray();
        b3 = Base64Decoder.decodeTable[c3];
      }
      while ((j < i) && (b3 == -1));
      if (b3 == -1)
        break;
      localByteArrayOutputStream.write((b2 & 0xF) << 4 | (b3 & 0x3C) >>> 2);
      byte b4;
      do
      {
        byte c4 = arrayOfByte[(j++)];
        if (c4 == 61)
          return localByteArrayOutputStream.toByteArray();
        b4 = Base64Decoder.decodeTable[c4];
      }
      while ((j < i) && (b4 == -1));
      if (b4 == -1)
        break;
      localByteArrayOutputStream.write((b3 & 0x3) << 6 | b4);
    }
    return localByteArrayOutputStream.toByteArray();
  }

  private static int skipField(byte[] paramArrayOfByte, int paramInt)
  {
    int k;
    for (k = paramInt; (paramArrayOfByte[k] != 0) && (k < paramArrayOfByte.length); k++);
    int i;
    if (k == paramInt + 1)
    {
      i = k;
    }
    else
    {
      byte[] arrayOfByte = new byte[k - paramInt];
      System.arraycopy(paramArrayOfByte, paramInt, arrayOfByte, 0, arrayOfByte.length);
      i = k + 1;
    }
    return i;
  }

  // XXTEA-style block decryption; the last word of the result holds the plain length.
  public final byte[] xteaDecrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
  {
    if (paramArrayOfByte1.length == 0)
      return paramArrayOfByte1;
    int[] arrayOfInt1 = toIntArray(paramArrayOfByte1, false);
    int[] arrayOfInt2 = toIntArray(paramArrayOfByte2, false);
    int[] arrayOfInt3 = arrayOfInt1;
    BotCanvas2 localBotCanvas2 = this;
    int n;
    if ((n = arrayOfInt3.length - 1) >= 1)
    {
      if (arrayOfInt2.length < 4)
      {
        int[] localObject2 = new int[4];
        System.arraycopy(arrayOfInt2, 0, localObject2, 0, arrayOfInt2.length);
        arrayOfInt2 = localObject2;
      }
      int k = arrayOfInt3[0];
      int i1 = -1640531527;
      int i2 = 6 + 52 / (n + 1);
      for (int sum = i2 * i1; sum != 0; sum -= i1)
      {
        int i3 = sum >>> 2 & 0x3;
        int i4;
        for (i4 = n; i4 > 0; i4--)
        {
          int prev = arrayOfInt3[(i4 - 1)];
          k = arrayOfInt3[i4] -= (prev >>> 5 ^ k << 2) + (k >>> 3 ^ prev << 4) ^ (sum ^ k) + (arrayOfInt2[(i4 & 0x3 ^ i3)] ^ prev);
        }
        int last = arrayOfInt3[n];
        k = arrayOfInt3[0] -= (last >>> 5 ^ k << 2) + (k >>> 3 ^ last << 4) ^ (sum ^ k) + (arrayOfInt2[(i4 & 0x3 ^ i3)] ^ last);
      }
      localBotCanvas2.keyPending = false;
    }
    int[] arrayOfInt4 = arrayOfInt3;
    int j = arrayOfInt4.length << 2;
    int len;
    if ((len = arrayOfInt4[(arrayOfInt4.length - 1)]) > j)
      return null;
    byte[] arrayOfByte1 = new byte[len];
    for (int i5 = 0; i5 < len; i5++)
      arrayOfByte1[i5] = ((byte)(arrayOfInt4[(i5 >>> 2)] >>> ((i5 & 0x3) << 3)));
    return arrayOfByte1;
  }

  private static int[] toIntArray(byte[] paramArrayOfByte, boolean paramBoolean)
  {
    int[] arrayOfInt = new int[((paramArrayOfByte.length & 0x3) == 0 ? paramArrayOfByte.length >>> 2 : (paramArrayOfByte.length >>> 2) + 1)];
    for (int i = 0; i < paramArrayOfByte.length; i++)
      arrayOfInt[(i >>> 2)] |= (0xFF & paramArrayOfByte[i]) << ((i & 0x3) << 3);
    return arrayOfInt;
  }

  private static int skipBlock(byte[] paramArrayOfByte, int paramInt)
  {
    int j = paramInt;
    int k = paramArrayOfByte[(j++)];
    for (int i = 0; i < k; i++)
    {
      int m = (paramArrayOfByte[j] & 0xFF) + ((paramArrayOfByte[(j + 1)] & 0xFF) << 8);
      byte[] arrayOfByte = new byte[m];
      System.arraycopy(paramArrayOfByte, j + 4, arrayOfByte, 0, m);
      j = j + 4 + m;
    }
    return j;
  }

  public static void xorDecode(byte[] paramArrayOfByte, byte paramByte)
  {
    int i = paramArrayOfByte.length - 1;
    while (i > 0)
    {
      paramArrayOfByte[i] = ((byte)(paramArrayOfByte[i] ^ paramArrayOfByte[(i - 1)]));
      i--;
    }
    if (paramArrayOfByte.length > 0)
      paramArrayOfByte[0] = ((byte)(paramArrayOfByte[0] ^ paramByte));
  }

  public static int readChecksum(byte[] paramArrayOfByte)
  {
    int i = (paramArrayOfByte[0] & 0xFF) + ((paramArrayOfByte[1] & 0xFF) << 8);
    i ^= 42405;
    return i;
  }

  public final void showMessage(String paramString)
  {
    int i = 65280;
    if (paramString.indexOf("公告:" + '\035' + "#") != -1)
      i = 16776960;
    else if (paramString.indexOf("【线】") != -1)
      i = 16776960;
    else if (paramString.indexOf("【圣】") != -1)
      i = 16711680;
    else if (paramString.indexOf("【帮】") != -1)
      i = 16711935;
    else if (paramString.indexOf("【队】") != -1)
      i = 65535;
    else if (paramString.indexOf("<msg>") != -1)
      i = 16777215;
    else if (paramString.indexOf("<msg(name") != -1)
      i = 65535;
    int j;
    if ((j = paramString.indexOf("【")) != -1)
      paramString = paramString.substring(j);
    appendLine(paramString, i);
  }

  // Wraps the text to the screen width; each stored line carries its colour after '#'.
  public final void appendLine(String paramString, int paramInt)
  {
    if (NetworkSession.spareCounter != 2)
    {
      String[] arrayOfString1 = TextSplitter.split(paramString, ">");
      paramString = arrayOfString1[arrayOfString1.length - 1];
    }
    Font localFont = Font.getFont(0, 0, 8);
    int m = 0;
    int n = 0;
    int k = 0;
    for (int j = 0; j < paramString.length(); j++)
    {
      k++;
      if ((m += localFont.charWidth(paramString.charAt(j))) >= getWidth() - 6)
      {
        this.chatLines.addElement(paramString.substring(n, j) + "#" + paramInt);
        n = j;
        m = 0;
      }
    }
    this.chatLines.addElement(paramString.substring(n, k) + "#" + paramInt);
    while (this.chatLines.size() > 250)
      this.chatLines.removeElementAt(0);
  }

  private static boolean matchesFilter(String paramString, Vector paramVector1, Vector paramVector2)
  {
    boolean bool = false;
    for (int j = 0; j < paramVector2.size(); j++)
      if (paramString.indexOf((String)paramVector2.elementAt(j)) != -1)
        return false;
    for (int j = 0; j < paramVector1.size(); j++)
      if (paramString.indexOf((String)paramVector1.elementAt(j)) != -1)
      {
        bool = true;
        break;
      }
    return bool;
  }

  public final void showTaskList(Vector paramVector)
  {
    if (this.mode != 0)
      closeMenu();
    Vector localVector1 = paramVector;
    BotCanvas2 localBotCanvas2 = this;
    if (localBotCanvas2.menuItems == null)
      localBotCanvas2.menuItems = new Vector();
    else
      localBotCanvas2.menuItems.removeAllElements();
    for (int i = 0; i < localVector1.size(); i++)
    {
      TextPair localTextPair = new TextPair((byte)i, ((String[])localVector1.elementAt(i))[0], false, ((String[])localVector1.elementAt(i))[1]);
      localBotCanvas2.menuItems.addElement(localTextPair);
    }
    this.mode = 3;
    int m = this.menuItems.size();
    int n = m > localBotCanvas2.listPageSize ? localBotCanvas2.listPageSize : m;
    localBotCanvas2.menuWidth = ((short)(localBotCanvas2.screenWidth - 4));
    localBotCanvas2.menuHeight = ((short)(localBotCanvas2.itemHeight * n));
    localBotCanvas2.menuX = ((short)((localBotCanvas2.screenWidth - localBotCanvas2.menuWidth) / 2));
    localBotCanvas2.menuY = ((short)((localBotCanvas2.screenHeight - localBotCanvas2.menuHeight) / 2));
    localBotCanvas2.pageOffset = 0;
    localBotCanvas2.selectedIndex = 0;
    this.commandBar.setLeftCommand(selectCommand);
    this.commandBar.setRightCommand(cancelCommand);
    repaint();
  }

  public static void clears()
  {
    startCommand = null;
    selectCommand = null;
    cancelCommand = null;
    taskTimer = null;
  }
}
