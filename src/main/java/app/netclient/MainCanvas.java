package app.netclient;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lib.Canvas;
import lib.Display;
import lib.Form;

import netclient.ui.widget.bar.CommandBar;

// Main UI canvas and chat UI

public final class MainCanvas extends Canvas implements CommandListener
{
  // register class with id = 4
  static
  {
    Static.regClass(4);
    cinitclone();
  }

  public static void cinitclone()
  {
    startCommand = new Command("\u5f00\u59cb", Command.ITEM, 1);   // 开始
    selectCommand = new Command("\u9009\u62e9", Command.ITEM, 1); // 选择
    cancelCommand = new Command("\u53d6\u6d88", Command.ITEM, 1); // 取消
    sendCommand = new Command("\u53d1\u9001", Command.ITEM, 1);   // 发送
    loginCommand = new Command("\u767b\u9646", Command.ITEM, 1);  // 登陆
  }

  private static Command startCommand;
  private static Command selectCommand;
  private static Command cancelCommand;
  protected static Command sendCommand;
  protected CommandBar cmdBar;
  protected static Command loginCommand;

  private AdvdMenulet midlet;

  public String title;

  private byte scrollOffset;
  private byte selectedRow;
  boolean keyReady;
  int connectionState;

  private int lastTickTime;

  private byte menuState;
  private short menuX;
  private short menuY;
  private Vector menuItems;

  private int colorSelected;
  private int colorNormal;
  private int colorHighlight;

  private short menuWidth;
  private short menuHeight;
  private byte itemWidth;
  private byte itemHeight;
  private byte maxVisibleItems;
  private byte subMaxVisibleItems;

  private short marginX;
  private short marginY;

  private byte savedScrollOffset;
  private byte savedSelectedRow;

  private Form form2;
  private Form form3;

  private int canvasWidth;
  private int canvasHeight;

  private Font menuFont;
  private Font fontPlain;
  private Font fontBold;
  private int fontPlainHeight;
  private int fontBoldHeight;
  private int visibleLines;
  private int scrollPos;

  private Vector messageLines = new Vector();

  NetSession session = new NetSession();
  AutoPlayCanvas autoPlay = new AutoPlayCanvas(this);

  private static Timer gameTimer;

  public MainCanvas(AdvdMenulet midlet)
  {
    this.lastTickTime = 0;
    this.colorSelected = 981990;
    this.colorNormal = 9225059;
    this.marginX = 1;
    this.marginY = 25;
    this.fontPlain = Font.getFont(0, 0, 8);
    this.fontBold = Font.getFont(0, 1, 8);
    this.fontPlainHeight = this.fontPlain.getHeight();
    this.fontBoldHeight = this.fontBold.getHeight();
    this.keyReady = true;
    this.connectionState = -1;
    this.colorHighlight = this.colorSelected;
    this.midlet = midlet;

    this.title = "\u5c01\u5305\u53d1\u9001\u5668tools.example";
    this.addColoredMessage("                  \u6280\u80fd\u5c01\u5305\u5668");
    this.addColoredMessage("         Vera\u795d\u5927\u5bb6\u65b0\u5e74\u5feb\u4e50");
    this.addColoredMessage(" " + "    \u589e\u52a0\u6d41\u621870\u5730\u56fe(\u8fdb\u7ad9\u5730\u56fe)" + "");

    this.cmdBar = new CommandBar();
    super.setFullScreenMode(true);
    this.form2 = new SettingsForm2("\u8fde\u63a5\u8bbe\u7f6e" /* 连接设置 */, midlet, this);
    this.form3 = new SettingsForm("\u6302\u673a\u8bbe\u7f6e" /* 挂机设置 */, midlet, this);
    this.cmdBar.attach(this, this.fontBold, startCommand, loginCommand, false);

    this.canvasWidth = this.getWidth();
    this.canvasHeight = this.getHeight();
    this.marginY = (short)(this.fontBold.getHeight() + 5);
    this.visibleLines = (this.canvasHeight - this.fontPlainHeight - this.fontBoldHeight - 10) / this.fontPlainHeight;
    this.scrollPos = this.visibleLines;

    this.menuFont = this.fontPlain;
    this.itemWidth = (byte)(this.menuFont.stringWidth("\u90a6") * 6);
    this.itemHeight = (byte)(this.menuFont.getHeight() + 4);
    if (this.itemWidth >= this.canvasWidth) this.itemWidth = (byte)(this.canvasWidth - 4);
    if (this.itemHeight >= this.canvasHeight) this.itemHeight = (byte)(this.canvasHeight - 15);
    this.maxVisibleItems = (byte)((this.canvasHeight - 20) / this.itemHeight);
    if (this.maxVisibleItems > 8) this.maxVisibleItems = 8;
    this.subMaxVisibleItems = (byte)((this.canvasHeight - 20) / this.itemHeight);
    if (this.subMaxVisibleItems > 11) this.subMaxVisibleItems = 11;
  }

  public final void PAINT(Graphics g)
  {
    if (this.menuState != 2)
    {
      g.setColor(0);
      g.fillRect(0, 0, this.canvasWidth, this.canvasHeight);

      g.setFont(this.fontBold);
      g.setColor(255, 255, 255);
      g.drawString(this.title, 0, 0, 0);
      g.setColor(255, 255, 0);
      g.drawLine(0, this.fontBoldHeight + 2, this.getWidth(), this.fontBoldHeight + 2);

      g.setFont(this.fontPlain);
      g.setColor(0, 180, 64);

      int n = this.messageLines.size();
      int offset = 0;
      int end = n;
      if (this.visibleLines < n)
      {
        offset = n - this.scrollPos;
        if (offset < 0) offset = 0;
        end = offset + this.visibleLines;
      }

      try
      {
        for (int i = offset; i < end; i++)
        {
          String line = this.messageLines.elementAt(i).toString();
          int sep = line.lastIndexOf('#');
          if (sep != -1)
          {
            g.setColor(Integer.parseInt(line.substring(sep + 1)));
            g.drawString(line.substring(0, sep), 1, this.fontPlainHeight * (i - offset + 1) + 2, 0);
          }
        }
      }
      catch (Exception e)
      {
      }
    }

    this.cmdBar.draw(g);

    if (this.menuState > 0)
    {
      Vector menu = this.menuItems;
      if (menu.size() <= 0) return;

      if (this.menuState == 3)
      {
        if (NetSession.hasError)
        {
          g.setFont(this.menuFont);
          g.setClip(this.menuX, this.menuY, this.menuWidth + 1, this.menuHeight + 1);

          for (int row = 0, idx = this.scrollOffset; idx < menu.size(); row++, idx++)
          {
            MenuItem item = (MenuItem)menu.elementAt(idx);
            g.setColor(0);
            g.drawRect(this.menuX, this.menuY + this.itemHeight * row, this.menuWidth, this.itemHeight);

            if (this.selectedRow == row) g.setColor(this.colorHighlight);
            else g.setColor(this.colorNormal);

            g.fillRect(this.menuX + 1, this.menuY + this.itemHeight * row + 1, this.menuWidth - 1, this.itemHeight - 1);

            String prefix = "";
            if (idx + 1 < 10) prefix = prefix + " ";
            prefix = prefix + String.valueOf(idx + 1);
            String text = prefix + "." + item.label;

            g.setColor(0);
            g.drawString(text, this.menuX + 3, this.menuY + this.itemHeight * row + 3, 20);
          }
        }
      }
      else
      {
        g.setFont(this.menuFont);
        g.setClip(this.menuX, this.menuY, this.menuWidth, this.menuHeight + 1);

        for (int row = 0, idx = this.scrollOffset; idx < menu.size(); row++, idx++)
        {
          MenuItem item = (MenuItem)menu.elementAt(idx);
          g.setColor(0);
          g.drawRect(this.menuX, this.menuY + this.itemHeight * row, this.itemWidth - 1, this.itemHeight);

          if (this.selectedRow == row) g.setColor(this.colorHighlight);
          else g.setColor(this.colorNormal);

          g.fillRect(this.menuX + 1, this.menuY + this.itemHeight * row + 1, this.itemWidth - 2, this.itemHeight - 1);

          String prefix = "";
          if (idx + 1 < 10) prefix = prefix + " ";
          prefix = prefix + String.valueOf(idx + 1);
          String text = prefix + "." + item.label;

          g.setColor(0);
          g.drawString(text, this.menuX + 3, this.menuY + this.itemHeight * row + 3, 20);
        }
      }
    }
  }

  private void buildRootMenu()
  {
    // Root menu labels
    String[] labels = new String[]{
      "\u5e38\u7528\u6307\u4ee4",       // 常用指令
      "\u804a\u5929\u6307\u4ee4",       // 聊天指令
      "\u8fdb\u6218\u5730\u56fe",       // 进战地图
      "\u6e38\u620f\u4efb\u52a1",       // 游戏任务
      "\u505c\u6b62\u4efb\u52a1",       // 停止任务
      "\u8fdb\u6218\u6307\u4ee4",       // 进战指令
      "\u53c2\u6570\u8bbe\u7f6e",       // 参数设置
      "\u6ce8\u9500\u9000\u51fa"        // 注销退出
    };

    if (this.menuItems == null) this.menuItems = new Vector();
    else this.menuItems.removeAllElements();

    for (int i = 0; i < labels.length; i++)
    {
      MenuItem mi = new MenuItem((byte)i, labels[i], true);
      this.menuItems.addElement(mi);
    }

    int n = this.menuItems.size();
    if (n > this.maxVisibleItems) n = this.maxVisibleItems;

    this.menuWidth = this.itemWidth;
    this.menuHeight = (short)(this.itemHeight * n);
    this.menuX = this.marginX;
    this.menuY = (short)(this.canvasHeight - this.marginY - this.menuHeight);
    this.scrollOffset = 0;
    this.selectedRow = 0;
    this.menuState = 1;
  }

  private void closeMenu()
  {
    this.menuState = 0;
    if (this.menuItems != null) this.menuItems.removeAllElements();
    this.menuItems = null;
    this.cmdBar.setLeft(startCommand);
    if (this.connectionState != -1) this.cmdBar.setRight(sendCommand);
    else this.cmdBar.setRight(loginCommand);
    this.repaint();
  }

  private void handleMenuKey(int key)
  {
    for (;;)
    {
      if (key == -7)
      {
        this.closeMenu();
        this.repaint();
        return;
      }

      if (key == -6)
      {
        int idx = this.scrollOffset + this.selectedRow;
        MenuItem item = (MenuItem)this.menuItems.elementAt(idx);

        this.addColoredMessage(item.label + "......");
        NetSession.hasError = false;

        if (item.label.equals("\u5ba0\u7269\u6307\u4ee4"))
        {
          this.closeMenu();
          this.repaint();
          NetSession.hasError = true;
          this.session.enqueueLine("petcmd");
          return;
        }
        else if (item.label.equals("\u6302\u673a\u4efb\u52a1"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u6302\u673a\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.autoMode = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new IdleTask()), 0L, NetSession.reconnectDelay);
          }
          return;
        }
        else if (item.label.equals("\u62a2\u5934\u4efb\u52a1"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new NpcKillRule()), 0L, NetSession.reconnectDelay);
          }
          return;
        }
        else if (item.label.equals("\u6bd4\u6b66\u4efb\u52a1"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new ArenaTask()), 0L, 60000L);
          }
          return;
        }
        else if (item.label.equals("\u5faa\u73af\u5929\u7f61"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new LoopTask()), 0L, 60000L);
          }
          return;
        }
        else if (item.label.equals("\u7b54\u9898\u8bb2\u5b66"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new QuizTask()), 100L);
          }
          return;
        }
        else if (item.label.equals("\u5c0f\u53f7\u5237\u73e0"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new SmallAccountTask()), 100L);
          }
          return;
        }
        else if (item.label.equals("\u5927\u540d\u62a2\u5934"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new FamousHeadTask()), 100L);
          }
          return;
        }
        else if (item.label.equals("\u5b98\u4efb\u9886\u7ecf"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new OfficialTask()), 100L);
          }
          return;
        }
        else if (item.label.equals("\u6881\u4efb\u9886\u7ecf"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new GeneralTask()), 100L);
          }
          return;
        }
        else if (item.label.equals("\u6311\u6218\u5929\u7f61"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new ChallengeTask()), 60000L);
          }
          return;
        }
        else if (item.label.equals("\u5feb\u901f\u5408\u5b9d"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new FastMergeTreasureTask()), 100L);
          }
          return;
        }
        else if (item.label.equals("\u5feb\u901f\u5408\u4e39"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new FastMergePillTask()), 100L);
          }
          return;
        }
        else if (item.label.equals("\u8086\u4f10\u897f\u590f"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            NetSession.unusedCounter = 2;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new XixiaTask()), 1000L);
          }
          return;
        }
        else if (item.label.equals("\u5e2e\u6d3e\u4efb\u52a1"))
        {
          this.closeMenu();
          this.repaint();

          if (NetSession.autoMode || NetSession.looping)
          {
            this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
          }
          else
          {
            NetSession.looping = true;
            NetSession.unusedCounter = 1;
            Object unusedTask = null;
            long unusedDelay = 0L;
            Object unusedTarget = null;
            NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
            gameTimer = new Timer();
            gameTimer.schedule(new ReconnectTask(this, new GuildHelpTask()), 1000L);
          }
          return;
        }
        else if (item.label.equals("\u505c\u6b62\u4efb\u52a1"))
        {
          this.closeMenu();
          this.repaint();
          NetSession.autoMode = false;
          NetSession.looping = false;
          NetSession.unusedCounter = 0;
          if (gameTimer != null) gameTimer.cancel();
          return;
        }
        else if (item.label.equals("\u5e7f\u64ad\u5f00\u5173"))
        {
          this.closeMenu();
          this.repaint();
          NetSession.hasError = true;
          this.session.enqueueLine("0 3");
          return;
        }
        else if (item.label.equals("\u4efb\u52a1\u9053\u5177"))
        {
          this.closeMenu();
          this.repaint();
          NetSession.hasError = true;
          this.session.enqueueLine("1 23");
          return;
        }
        else if (item.label.equals("\u66f4\u6362\u88c5\u5907"))
        {
          this.closeMenu();
          this.repaint();
          NetSession.hasError = true;
          this.session.enqueueLine("1 11");
          return;
        }
        else if (item.label.equals("\u67e5\u770b\u9644\u8fd1"))
        {
          this.closeMenu();
          this.repaint();
          NetSession.hasError = true;
          this.session.enqueueLine("5");
          return;
        }
        else if (item.label.equals("\u4f7f\u7528\u7269\u54c1"))
        {
          this.closeMenu();
          this.repaint();
          NetSession.hasError = true;
          this.session.enqueueLine("m5 5");
          return;
        }
        else if (item.label.equals("\u5e2e\u4efb\u62a5\u9053"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/lsp 101\nnpc 1005 2");
          this.session.enqueueLine("npc 1006 0");
          this.session.enqueueLine("1");
          this.session.enqueueLine("npc 1000 2");
          this.session.enqueueLine("1");
          return;
        }
        else if (item.label.equals("\u8fdb\u601d\u8fc7\u5d16"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/lsp 101\nnpc 1005 2");
          this.session.enqueueLine("t 1 5002");
          this.session.enqueueLine("npc 1001 1");
          this.session.enqueueLine("11");
          this.session.enqueueLine("fly");
          return;
        }
        else if (item.label.equals("\u8fdb\u6bd4\u6b66\u573a"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/lsp 100\nnpc 1002 3");
          return;
        }
        else if (item.label.equals("\u6c5f\u90fd50"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/jd 115\nnpc 1005 1");
          return;
        }
        else if (item.label.equals("\u6c5f\u967570"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/jl 115\nnpc 1009 2");
          return;
        }
        else if (item.label.equals("\u68ee\u679770"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/dc 112\nnpc 1000 2");
          return;
        }
        else if (item.label.equals("\u6d41\u7ad930"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/lsp 101\nnpc 1005 0");
          return;
        }
        else if (item.label.equals("\u9752\u688150"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/qz 130\nnpc 1001 1");
          return;
        }
        else if (item.label.equals("\u9752\u5b9850"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/qz 133\nnpc 1000 1");
          return;
        }
        else if (item.label.equals("\u6d41\u7ad970"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/lsp 101\nnpc 1005 2");
          return;
        }
        else if (item.label.equals("\u65b0\u540d70"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/dm 100\nnpc 1005 2");
          return;
        }
        else if (item.label.equals("Vera"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("Kill npc|@2000");
          return;
        }
        else if (item.label.equals("\u6ca7\u5b98\u5bb9\u6613"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/chz 108\nnpc 1000 0");
          return;
        }
        else if (item.label.equals("\u6ca7\u6881\u5bb9\u6613"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/chz 112\nnpc 1000 0");
          return;
        }
        else if (item.label.equals("\u5b5f\u6218\u5bb9\u6613"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/mz 110\nnpc 1002 0");
          return;
        }
        else if (item.label.equals("\u5bcc\u7fc1\u6302\u673a"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("award 27");
          return;
        }
        else if (item.label.equals("\u539f\u5730\u6302\u673a"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("yuandiguaji start\nanguai");
          return;
        }
        else if (item.label.equals("\u5411\u4e0a\u8fc7\u56fe"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("t l 5001");
          return;
        }
        else if (item.label.equals("\u5411\u4e0b\u8fc7\u56fe"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("t l 6001");
          return;
        }
        else if (item.label.equals("\u5411\u5de6\u8fc7\u56fe"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("t l 8001");
          return;
        }
        else if (item.label.equals("\u5411\u53f3\u8fc7\u56fe"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("t l 12001");
          return;
        }
        else if (item.label.equals("\u5b98\u975270"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/qz 133");
          this.session.enqueueLine("npc 1000 2");
          return;
        }
        else if (item.label.equals("\u6881\u975270"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/qz 130");
          this.session.enqueueLine("npc 1001 2");
          return;
        }
        else if (item.label.equals("\u6d41\u5bc770"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/lsp 101\nnpc 1005 2");
          this.session.enqueueLine("npc 1005 2");
          return;
        }
        else if (item.label.equals("\u6c82\u6c34\u56f0\u96be"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/ys 104");
          this.session.enqueueLine("npc 1004 2");
          return;
        }
        else if (item.label.equals("\u6c5f\u90fd70"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/jd 115");
          this.session.enqueueLine("npc 1005 2");
          this.session.enqueueLine("t l 8001");
          return;
        }
        else if (item.label.equals("\u5b5f\u6218\u56f0\u96be"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/mz 110");
          this.session.enqueueLine("npc 1002 2");
          this.session.enqueueLine("t l 5001");
          return;
        }
        else if (item.label.equals("\u6c5f\u967570"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/jl 115");
          this.session.enqueueLine("npc 1009 2");
          return;
        }
        else if (item.label.equals("\u5b98\u6ca7\u56f0\u96be"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/chz 108");
          this.session.enqueueLine("npc 1000 2");
          this.session.enqueueLine("t l 12001");
          this.session.enqueueLine("t l 12001");
          this.session.enqueueLine("t l 12001");
          return;
        }
        else if (item.label.equals("\u6881\u6ca7\u56f0\u96be"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/chz 112");
          this.session.enqueueLine("npc 1000 2");
          this.session.enqueueLine("t l 8001");
          this.session.enqueueLine("t l 8001");
          this.session.enqueueLine("t l 8001");
          return;
        }
        else if (item.label.equals("\u8001\u540d\u56f0\u96be"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/dm 200");
          this.session.enqueueLine("npc 1002 2");
          return;
        }
        else if (item.label.equals("\u767b\u6218\u56f0\u96be"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("map move mapds/dz 120");
          this.session.enqueueLine("npc 1013 2");
          this.session.enqueueLine("T 1 12001");
          this.session.enqueueLine("T 1 5001");
          this.session.enqueueLine("T 1 8001");
          this.session.enqueueLine("T 1 5001");
          this.session.enqueueLine("T 1 12001");
          this.session.enqueueLine("T 1 12001");
          this.session.enqueueLine("T 1 6001");
          this.session.enqueueLine("T 1 6001");
          return;
        }
        else if (item.label.equals("\u961f\u4f0d\u6307\u4ee4"))
        {
          this.closeMenu();
          this.repaint();
          NetSession.hasError = true;
          this.session.enqueueLine("1 4");
          return;
        }
        else if (item.label.equals("\u4e70\u5927\u56de\u795e"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u6570\u91cf\uff1a\uff081\u2014255\uff09", null, 100, 0, this.midlet, this, "map move mapds/yc 305\nnpc 1000 j\n6 3\n");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u6881\u5c71\u9886\u53cc"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("(\u4e00\uff1a1(\u4e24\uff1a2(\u56db\uff1a3", null, 100, 0, this.midlet, this, "map move mapds/lsp 101\nnpc 1000 2\n");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u8fdb\u730e\u5b9d\u9601"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("(\u4e94:0(\u4e8c:3", null, 100, 0, this.midlet, this, "map move mapds/lsp 122\nnpc 1000 2\narena enter ");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u6c5f\u90fd\u4e70\u9e45"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u6570\u91cf\uff1a\uff081\u201499\uff09", null, 100, 0, this.midlet, this, "map move mapds/jd 111\nt l 6002\nnpc 1000 j\n5 3\n");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u6cc9\u5dde\u4e70\u87f9"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u6570\u91cf\uff1a\uff081\u201499\uff09", null, 100, 0, this.midlet, this, "map move mapds/quz 108\nt l 6001\nnpc 1000 j\n5 3\n");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u540c\u5c4f\u804a\u5929"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u540c\u5c4f\u804a\u5929\uff1a", null, 100, 0, this.midlet, this, "7 11");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u4e16\u754c\u5e7f\u64ad"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u4e16\u754c\u5e7f\u64ad\uff1a", null, 100, 0, this.midlet, this, "7 14");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u5e2e\u6d3e\u9891\u9053"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u5e2e\u6d3e\u9891\u9053\uff1a", null, 100, 0, this.midlet, this, "7 61");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u961f\u4f0d\u9891\u9053"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u961f\u4f0d\u9891\u9053\uff1a", null, 100, 0, this.midlet, this, "7 62");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u4e70\u5356\u9891\u9053"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u4e70\u5356\u9891\u9053\uff1a", null, 100, 0, this.midlet, this, "7 63");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u5435\u67b6\u9891\u9053"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u5435\u67b6\u9891\u9053\uff1a", null, 100, 0, this.midlet, this, "7 64");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u5723\u65e8\u5e7f\u64ad"))
        {
          this.closeMenu();
          this.repaint();
          ServerInputBox box = new ServerInputBox("\u5723\u65e8\u5e7f\u64ad\uff1a", null, 100, 0, this.midlet, this, "7 s1\n");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        else if (item.label.equals("\u8fde\u63a5\u8bbe\u7f6e"))
        {
          this.closeMenu();
          this.repaint();
          Display.getDisplay(this.midlet).setCurrent(this.form2);
          return;
        }
        else if (item.label.equals("\u6302\u673a\u8bbe\u7f6e"))
        {
          this.closeMenu();
          this.repaint();
          Display.getDisplay(this.midlet).setCurrent(this.form3);
          return;
        }
        else if (item.label.equals("\u6ce8\u9500\u5927\u5bcc\u7fc1"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("quitfuweng");
          this.session.enqueueLine("quitfuweng cf");
          return;
        }
        else if (item.label.equals("\u6ce8\u9500\u6e38\u620f"))
        {
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("quit");
          this.session.enqueueLine("se");
          return;
        }
        else if (item.label.equals("\u9000\u51fa\u8f6f\u4ef6"))
        {
          this.closeMenu();
          this.repaint();
          Runtime.getRuntime().gc();
          Thread.yield();
          this.midlet.destroyApp(false);
          this.midlet.notifyDestroyed();
          return;
        }
        else
        {
          // open the submenu of this entry, then fall through to key handling
          this.menuState = 2;
          this.savedSelectedRow = this.selectedRow;
          this.savedScrollOffset = this.scrollOffset;
          this.loadMenuItems(item.label);
        }
      }

      switch (this.getGameAction(key))
      {
        case 1: // UP (游戏动作1) 上
          this.selectedRow--;
          break;
        case 6: // DOWN (游戏动作6) 下
          this.selectedRow++;
          break;
        case 8: // FIRE (游戏动作8) 开火
          key = -6;
          continue;
        case 5: // RIGHT
          key = -6;
          continue;
        case 2: // LEFT: back to the root menu
          if (this.menuState == 2)
          {
            this.buildRootMenu();
            this.menuState = 1;
            this.selectedRow = this.savedSelectedRow;
            this.scrollOffset = this.savedScrollOffset;
          }
          if (this.menuState != 3) break;
          key = -7;
          continue;
        default:
          break;
      }

      int n = this.menuItems.size();
      if (n > this.maxVisibleItems) n = this.maxVisibleItems;
      if (this.selectedRow > n - 1)
      {
        this.scrollOffset += 1;
        this.selectedRow = (byte)(n - 1);
      }
      if (this.selectedRow < 0)
      {
        if (this.scrollOffset > 0)
        {
          this.selectedRow = 0;
          this.scrollOffset -= 1;
        }
        else
        {
          this.scrollOffset = (byte)(this.menuItems.size() - n);
          this.selectedRow = (byte)(n - 1);
        }
      }
      if (this.scrollOffset + this.selectedRow > this.menuItems.size() - 1)
      {
        this.scrollOffset = 0;
        this.selectedRow = 0;
      }
      this.repaint();
      return;
    }
  }

  private void handleSubMenuKey(int key)
  {
    for (;;)
    {
      if (key == -7)
      {
        this.closeMenu();
        this.repaint();
        NetSession.hasError = false;
        this.session.enqueueLine("cnt");
        return;
      }

      if (key == -6)
      {
        int idx = this.scrollOffset + this.selectedRow;
        MenuItem item = (MenuItem)this.menuItems.elementAt(idx);
        this.session.enqueueLine(item.command);
        this.closeMenu();
        this.repaint();
        return;
      }

      switch (this.getGameAction(key))
      {
        case 1: // UP (游戏动作1) 上
          this.selectedRow--;
          break;
        case 6: // DOWN (游戏动作6) 下
          this.selectedRow++;
          break;
        case 8: // FIRE (游戏动作8) 开火
          key = -6;
          continue;
        case 5: // RIGHT
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("r");
          return;
        case 2: // LEFT
          this.closeMenu();
          this.repaint();
          this.session.enqueueLine("l");
          return;
        default:
          break;
      }

      int n = this.menuItems.size();
      if (n > this.subMaxVisibleItems) n = this.subMaxVisibleItems;
      if (this.selectedRow > n - 1)
      {
        this.scrollOffset += 1;
        this.selectedRow = (byte)(n - 1);
      }
      if (this.selectedRow < 0)
      {
        if (this.scrollOffset > 0)
        {
          this.selectedRow = 0;
          this.scrollOffset -= 1;
        }
        else
        {
          this.scrollOffset = (byte)(this.menuItems.size() - n);
          this.selectedRow = (byte)(n - 1);
        }
      }
      if (this.scrollOffset + this.selectedRow > this.menuItems.size() - 1)
      {
        this.scrollOffset = 0;
        this.selectedRow = 0;
      }
      this.repaint();
      return;
    }
  }

  private void loadMenuItems(String title)
  {
    Object unusedRef = null;
    if (AutoPlayCanvas.verifyHash17()) return;
    if (this.menuItems == null) this.menuItems = new Vector();
    else this.menuItems.removeAllElements();

    String[] labels = null;

    if (title.equals("\u53c2\u6570\u8bbe\u7f6e"))
    {
      labels = new String[]{ "\u8fde\u63a5\u8bbe\u7f6e", "\u6302\u673a\u8bbe\u7f6e" };
    }
    else if (title.equals("\u8fdb\u6218\u5730\u56fe"))
    {
      labels = new String[]{
        "\u8fdb\u601d\u8fc7\u5d16", "\u6c5f\u90fd50", "\u6c5f\u967570", "\u68ee\u679770",
        "\u6d41\u7ad930", "\u9752\u688150", "\u9752\u5b9850", "\u6d41\u7ad970", "\u65b0\u540d70",
        "Vera", "\u6ca7\u5b98\u5bb9\u6613", "\u6ca7\u6881\u5bb9\u6613", "\u5b5f\u6218\u5bb9\u6613",
        "\u8fdb\u730e\u5b9d\u9601"
      };
    }
    else if (title.equals("\u804a\u5929\u6307\u4ee4"))
    {
      labels = new String[]{ "\u540c\u5c4f\u804a\u5929", "\u4e16\u754c\u5e7f\u64ad", "\u961f\u4f0d\u9891\u9053",
        "\u5e2e\u6d3e\u9891\u9053", "\u5723\u65e8\u5e7f\u64ad", "\u5e7f\u64ad\u5f00\u5173" };
    }
    else if (title.equals("\u6e38\u620f\u4efb\u52a1"))
    {
      labels = new String[]{
        "\u6302\u673a\u4efb\u52a1", "\u62a2\u5934\u4efb\u52a1", "\u5e2e\u6d3e\u4efb\u52a1",
        "\u5faa\u73af\u5929\u7f61", "\u8086\u4f10\u897f\u590f", "\u5feb\u901f\u5408\u5b9d",
        "\u5feb\u901f\u5408\u4e39", "\u6881\u4efb\u9886\u7ecf", "\u5b98\u4efb\u9886\u7ecf",
        "\u5927\u540d\u62a2\u5934", "\u5c0f\u53f7\u5237\u73e0", "\u7b54\u9898\u8bb2\u5b66",
        "\u5e2e\u4efb\u62a5\u9053", "\u6bd4\u6b66\u4efb\u52a1"
      };
    }
    else if (title.equals("\u6ce8\u9500\u9000\u51fa"))
    {
      labels = new String[]{ "\u6ce8\u9500\u6e38\u620f", "\u6ce8\u9500\u5927\u5bcc\u7fc1", "\u9000\u51fa\u8f6f\u4ef6" };
    }
    else if (title.equals("\u5e38\u7528\u6307\u4ee4"))
    {
      labels = new String[]{
        "\u961f\u4f0d\u6307\u4ee4", "\u5ba0\u7269\u6307\u4ee4", "\u4f7f\u7528\u7269\u54c1",
        "\u4efb\u52a1\u9053\u5177", "\u67e5\u770b\u9644\u8fd1", "\u66f4\u6362\u88c5\u5907",
        "\u539f\u5730\u6302\u673a", "\u5bcc\u7fc1\u6302\u673a", "\u5411\u4e0a\u8fc7\u56fe",
        "\u5411\u4e0b\u8fc7\u56fe", "\u5411\u5de6\u8fc7\u56fe", "\u5411\u53f3\u8fc7\u56fe",
        "\u6881\u5c71\u9886\u53cc", "\u6c5f\u90fd\u4e70\u9e45", "\u6cc9\u5dde\u4e70\u87f9",
        "\u4e70\u5927\u56de\u795e"
      };
    }
    else if (title.equals("\u8fdb\u6218\u6307\u4ee4"))
    {
      labels = new String[]{
        "\u6d41\u5bc770", "\u6c82\u6c34\u56f0\u96be", "\u6c5f\u90fd70",
        "\u5b5f\u6218\u56f0\u96be", "\u6c5f\u967570", "\u5b98\u6ca7\u56f0\u96be",
        "\u6881\u6ca7\u56f0\u96be", "\u8001\u540d\u56f0\u96be", "\u767b\u6218\u56f0\u96be",
        "\u6881\u975270", "\u5b98\u975270", "\u8fdb\u6bd4\u6b66\u573a"
      };
    }

    for (int i = 0; i < labels.length; i++)
    {
      MenuItem item = new MenuItem((byte)i, labels[i], false);
      this.menuItems.addElement(item);
    }

    int n = this.menuItems.size();
    byte row = this.selectedRow;
    short y = this.menuY;
    if (n > this.maxVisibleItems) n = this.maxVisibleItems;

    this.menuWidth = this.itemWidth;
    this.menuHeight = (short)(this.itemHeight * n);

    if (this.marginX + (this.menuWidth << 1) > this.canvasWidth)
    {
      this.menuX = (short)(this.marginX + this.menuWidth - (this.marginX + (this.menuWidth << 1) - this.canvasWidth));
    }
    else
    {
      this.menuX = (short)(this.marginX + this.menuWidth);
    }

    int y2 = y + row * this.itemHeight;
    if (y2 + this.menuHeight > this.canvasHeight)
    {
      this.menuY = (short)(y2 - (y2 + this.menuHeight - this.canvasHeight));
    }
    else
    {
      this.menuY = (short)y2;
    }

    this.scrollOffset = 0;
    this.selectedRow = 0;
  }

  protected final void leyPressed(int key)
  {
    if (NetSession.password != null && !NetSession.password.equals("") && NetSession.serverAddress != null)
    {
      if (!NetSession.needsKeyLoad && NetSession.writeAborted) return;

      if (this.menuState == 3)
      {
        this.handleSubMenuKey(key);
        return;
      }

      if (this.menuState > 0)
      {
        this.handleMenuKey(key);
        return;
      }

      if (key == -6)
      {
        this.buildRootMenu();
        this.repaint();
        this.cmdBar.setLeft(selectCommand);
        this.cmdBar.setRight(cancelCommand);
      }
      else if (key == -7 || key == 51)
      {
        if (this.menuState > 0)
        {
          this.closeMenu();
          return;
        }
        if (this.connectionState != -1)
        {
          // 显示对话框 "封包内容"
          ServerInputBox box = new ServerInputBox("\u5c01\u5305\u5185\u5bb9", "", 100, 0, this.midlet, this, "");
          Display.getDisplay(this.midlet).setCurrent(box);
          return;
        }
        this.addColoredMessage("\u767b\u9646\u6e38\u620f......");
        this.startWorker();
      }
      else if (key == 49) // KEY_NUM1 (键1) 停止全部任务
      {
        this.addColoredMessage("\u5df2\u7ecf\u505c\u6b62\u5168\u90e8\u4efb\u52a1\uff01");
        NetSession.autoMode = false;
        NetSession.looping = false;
        if (gameTimer != null) gameTimer.cancel();
        return;
      }
      else if (key == 55) // KEY_NUM7 (键7) 聊天主菜单
      {
        this.menuState = 2;
        this.savedSelectedRow = this.selectedRow;
        this.savedScrollOffset = this.scrollOffset;
        this.loadMenuItems("\u804a\u5929\u6307\u4ee4");
        int n = this.menuItems.size();
        if (n > this.maxVisibleItems) n = this.maxVisibleItems;
        if (this.selectedRow > n - 1)
        {
          this.scrollOffset += 1;
          this.selectedRow = (byte)(n - 1);
        }
        if (this.selectedRow < 0)
        {
          if (this.scrollOffset > 0)
          {
            this.selectedRow = 0;
            this.scrollOffset -= 1;
          }
          else
          {
            this.scrollOffset = (byte)(this.menuItems.size() - n);
            this.selectedRow = (byte)(n - 1);
          }
        }
        if (this.scrollOffset + this.selectedRow > this.menuItems.size() - 1)
        {
          this.scrollOffset = 0;
          this.selectedRow = 0;
        }
        this.cmdBar.setLeft(selectCommand);
        this.cmdBar.setRight(cancelCommand);
        this.menuY = 10;
      }
      else
      {
        switch (this.getGameAction(key))
        {
          case 1: // UP (游戏动作1) 上
            if (this.scrollPos <= this.messageLines.size() - 3)
            {
              this.scrollPos += 3;
            }
            else
            {
              this.scrollPos = this.messageLines.size();
            }
            this.repaint();
            return;
          case 6: // DOWN (游戏动作6) 下
            if (this.scrollPos >= this.visibleLines + 3)
            {
              this.scrollPos -= 3;
            }
            else
            {
              this.scrollPos = this.visibleLines;
            }
            this.repaint();
            return;
          case 5: // RIGHT: page down
            if (this.scrollPos >= 2 * this.visibleLines)
            {
              this.scrollPos -= this.visibleLines;
            }
            else
            {
              this.scrollPos = this.visibleLines;
            }
            this.repaint();
            return;
          case 2: // LEFT: page up
            if (this.scrollPos <= this.messageLines.size() - this.visibleLines)
            {
              this.scrollPos += this.visibleLines;
            }
            else
            {
              this.scrollPos = this.messageLines.size();
            }
            break;
          default:
            return;
        }
      }
      this.repaint();
    }
    else
    {
      // 保持连接设置页面
      Display.getDisplay(this.midlet).setCurrent(this.form2);
    }
  }

  public final void startQuestTask()
  {
    if (NetSession.autoMode || NetSession.looping)
    {
      this.addColoredMessage("\u4f60\u5df2\u7ecf\u542f\u52a8\u4e86\u4efb\u52a1\uff0c\u5148\u505c\u6b62\u5427!");
    }
    else
    {
      NetSession.looping = true;
      Object unusedTask = null;
      long unusedDelay = 0L;
      Object unusedTarget = null;
      NetSession.lastNpcCheckTime = AutoPlayCanvas.getTime();
      gameTimer = new Timer();
      gameTimer.schedule(new ReconnectTask(this, new MessageSender()), 100L);
    }
  }

  protected final void leyReleased(int keyCode)
  {
  }
  protected final void keyRepeated(int keyCode)
  {
  }
  protected final void pointerDragged(int x, int y)
  {
  }
  protected final void pointerPressed(int x, int y)
  {
  }
  protected final void pointerReleased(int x, int y)
  {
  }

  public final void commandAction(Command command, Displayable displayable)
  {
  }

  // Parses a received packet: skips binary frames and shows the text lines
  public final void onReceive(byte[] data)
  {
    Object unusedRef = null;
    if (AutoPlayCanvas.verifyHash12()) return;

    try
    {
      Vector out = new Vector();
      boolean gotCommand = false;
      boolean finished = false;
      int p = 0;

      while (true)
      {
        if (p < data.length - 2 && data[p] >= 0 && data[p] <= 8)
        {
          if (data[p + 2] == 127)
          {
            // extended command: zero-terminated name followed by a sized body
            int start = p + 3;
            int end;
            for (end = start; data[end] != 0 && end < data.length; end++)
            {
            }
            byte[] name = new byte[end - start];
            System.arraycopy(data, start, name, 0, name.length);
            int next = end + 1;
            int bodyLen = (data[next] & 0xff) + ((data[next + 1] & 0xff) << 8);
            next += 2;
            System.arraycopy(data, next, new byte[bodyLen], 0, bodyLen);
            p = next + bodyLen;
            continue;
          }
          if (data[p + 2] == 126)
          {
            p = skipField(data, p + 3);
            continue;
          }
          if (data[p + 2] == 125)
          {
            p = skipBlock(data, p + 3);
            continue;
          }
          if (data[p + 2] == 124)
          {
            p = skipField(data, p + 3);
            continue;
          }
          int frameLen = (data[p] << 8) + (data[p + 1] & 255) + 2;
          if (p + frameLen <= data.length)
          {
            p += frameLen;
            continue;
          }
        }

        // line-oriented text
        int i = p;
        while (i < data.length)
        {
          if (data[i] != 10)
          {
            i++;
            continue;
          }
          if (data[p] <= -17 && data[p] >= -64 || data[p] > 8)
          {
            if (!finished)
            {
              finished = true;
              gotCommand = true;
              out.removeAllElements();
            }
            byte[] seg = new byte[i - p];
            System.arraycopy(data, p, seg, 0, seg.length);
            String s = decodeUtf8(seg);
            try
            {
              if (shouldShowLine(s, this.session.getFilterTags(), this.session.getMenuTags()))
              {
                this.addColoredMessage(s);
                this.repaint();
              }
            }
            catch (Exception e)
            {
            }
            out.addElement(s);
          }
          p = i + 1;
          break;
        }
        if (i >= data.length)
        {
          if (gotCommand)
          {
            this.autoPlay.handleMessages(out);
            return;
          }
          return;
        }
      }
    }
    catch (Exception e)
    {
      return;
    }
  }

  private static String decodeUtf8(byte[] buf)
  {
    try
    {
      return new String(buf, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      return new String(buf);
    }
  }

  public static byte[] base64Decode(String text)
  {
    byte[] inBuf = text.getBytes();
    int length = inBuf.length;
    ByteArrayOutputStream outStream = new ByteArrayOutputStream(length);
    int pos = 0;
    while (pos < length)
    {
      byte c0;
      do
      {
        c0 = PlayerInfo.decodeTable[inBuf[pos++]];
        if (pos >= length) break;
      } while (c0 == -1);
      if (c0 == -1) break;
      byte c1;
      do
      {
        c1 = PlayerInfo.decodeTable[inBuf[pos++]];
        if (pos >= length) break;
      } while (c1 == -1);
      if (c1 == -1) break;
      byte first = (byte)(c0 << 2 | (c1 & 48) >>> 4);
      outStream.write(first);
      byte c2;
      do
      {
        byte raw = inBuf[pos++];
        if (raw == 61) return outStream.toByteArray();
        c2 = PlayerInfo.decodeTable[raw];
        if (pos >= length) break;
      } while (c2 == -1);
      if (c2 == -1) break;
      byte second = (byte)((c1 & 15) << 4 | (c2 & 60) >>> 2);
      outStream.write(second);
      byte c3;
      do
      {
        byte raw = inBuf[pos++];
        if (raw == 61) return outStream.toByteArray();
        c3 = PlayerInfo.decodeTable[raw];
        if (pos >= length) break;
      } while (c3 == -1);
      if (c3 == -1) break;
      byte third = (byte)((c2 & 3) << 6 | c3);
      outStream.write(third);
    }
    return outStream.toByteArray();
  }

  private static int skipField(byte[] data, int start)
  {
    int i = start;
    while (data[i] != 0 && i < data.length) i++;
    int next;
    if (i == start + 1) next = i;
    else
    {
      byte[] tmp = new byte[i - start];
      System.arraycopy(data, start, tmp, 0, tmp.length);
      next = i + 1;
    }
    return next;
  }

  // XXTEA block decryption; the last int holds the plain length
  public final byte[] xteaDecrypt(byte[] data, byte[] key)
  {
    if (data.length == 0) return data;
    int[] buf = bytesToInts(data, false);
    int[] keys = bytesToInts(key, false);

    if (buf.length > 1)
    {
      if (keys.length < 4)
      {
        int[] nk = new int[4];
        System.arraycopy(keys, 0, nk, 0, keys.length);
        keys = nk;
      }

      int y = buf[0];
      int delta = -1640531527; // 0x9E3779B9
      int rounds = 6 + 52 / buf.length;
      int sum = rounds * delta;

      while (sum != 0)
      {
        int e = sum >>> 2 & 3;
        int p = buf.length - 1;
        while (p > 0)
        {
          int z = buf[p - 1];
          y = (buf[p] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (keys[p & 3 ^ e] ^ z));
          p--;
        }
        int z = buf[buf.length - 1];
        y = (buf[0] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (keys[p & 3 ^ e] ^ z));
        sum -= delta;
      }

      this.keyReady = false;
    }

    int bytesLen = buf.length << 2;
    int keep = buf[buf.length - 1];
    if (keep > bytesLen) return null;
    byte[] out = new byte[keep];
    for (int i = 0; i < keep; i++)
    {
      out[i] = (byte)(buf[i >>> 2] >>> ((i & 3) << 3));
    }
    return out;
  }

  // Convert key/data to a little-endian int array
  private static int[] bytesToInts(byte[] data, boolean flag)
  {
    int count = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
    int[] ints = new int[count];
    for (int i = 0; i < data.length; i++)
    {
      ints[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
    }
    return ints;
  }

  // Skip extended command block
  private static int skipBlock(byte[] data, int p)
  {
    byte count = data[p++];
    for (int i = 0; i < count; i++)
    {
      int len = (data[p] & 255) + ((data[p + 1] & 255) << 8);
      System.arraycopy(data, p + 4, new byte[len], 0, len);
      p += len + 4;
    }
    return p;
  }

  public static void xorBytes(byte[] data, byte seed)
  {
    int i = data.length - 1;
    while (i > 0)
    {
      data[i] ^= data[i - 1];
      i--;
    }
    if (data.length > 0) data[0] ^= seed;
  }

  public static int checksum(byte[] data)
  {
    int val = (data[0] & 255) + ((data[1] & 255) << 8);
    return val ^ 42405;
  }

  public final void addColoredMessage(String coloredMessage)
  {
    int defaultColor = 65280;
    if (coloredMessage.indexOf("\u516c\u544a:\u001d#") != -1)
    {
      defaultColor = 16776960;
    }
    else if (coloredMessage.indexOf("\u3010\u7ebf\u3011") != -1)
    {
      defaultColor = 16776960;
    }
    else if (coloredMessage.indexOf("\u3010\u5723\u3011") != -1)
    {
      defaultColor = 16711680;
    }
    else if (coloredMessage.indexOf("\u3010\u5e2e\u3011") != -1)
    {
      defaultColor = 16711935;
    }
    else if (coloredMessage.indexOf("\u3010\u961f\u3011") != -1)
    {
      defaultColor = 65535;
    }
    else if (coloredMessage.indexOf("<msg>") != -1)
    {
      defaultColor = 16777215;
    }
    else if (coloredMessage.indexOf("<msg(name") != -1)
    {
      defaultColor = 65535;
    }

    // trim everything before the '【' marker
    int markerIndex = coloredMessage.indexOf("\u3010");
    if (markerIndex != -1)
    {
      coloredMessage = coloredMessage.substring(markerIndex);
    }
    this.addLine(coloredMessage, defaultColor);
  }

  private static boolean shouldShowLine(String line, Vector includes, Vector excludes)
  {
    boolean res = false;
    int i = 0;
    while (i < excludes.size())
    {
      if (line.indexOf((String)excludes.elementAt(i)) != -1) return false;
      i++;
    }
    i = 0;
    while (i < includes.size())
    {
      if (line.indexOf((String)includes.elementAt(i)) != -1)
      {
        res = true;
        break;
      }
      i++;
    }
    return res;
  }

  public final void addLine(String line, int color)
  {
    int width = 0;
    int count = 0;

    if (NetSession.extraFlag != 2)
    {
      String[] parts = StringSplitter.split(line, ">");
      line = parts[parts.length - 1];
    }

    Font f = Font.getFont(0, 0, 8);
    int start = 0;
    int i = 0;
    while (i < line.length())
    {
      count++;
      width += f.charWidth(line.charAt(i));
      if (width >= this.getWidth() - 6)
      {
        this.messageLines.addElement(line.substring(start, i) + "#" + color);
        start = i;
        width = 0;
      }
      i++;
    }
    this.messageLines.addElement(line.substring(start, count) + "#" + color);
    while (this.messageLines.size() > 250)
    {
      this.messageLines.removeElementAt(0);
    }
  }

  public final int getHeight()
  {
    try
    {
      String vendor = System.getProperty("microedition.platform");
      if (vendor.indexOf("3230") == -1 && vendor.indexOf("7610") == -1) return super.getHeight();
      return 208;
    }
    catch (Exception e)
    {
      return super.getHeight();
    }
  }

  public final void startWorker()
  {
    this.connectionState = 0;
    Thread t = new Thread(new ConnectTask(this.session, this));
    t.start();
  }

  public final void resetConnection()
  {
    NetSession.stopReading = true;
    NetSession.closed = true;
    this.connectionState = -1;
    this.cmdBar.setRight(loginCommand);
    this.repaint();
  }

  public final String getTitle()
  {
    return this.title;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }

  public final void setMenuItems(Vector items)
  {
    if (this.menuState != 0) this.closeMenu();

    if (this.menuItems == null) this.menuItems = new Vector();
    else this.menuItems.removeAllElements();

    for (int i = 0; i < items.size(); i++)
    {
      MenuItem item = new MenuItem((byte)i, ((String[])items.elementAt(i))[0], false, ((String[])items.elementAt(i))[1]);
      this.menuItems.addElement(item);
    }

    this.menuState = 3;
    int n = this.menuItems.size();
    if (n > this.subMaxVisibleItems) n = this.subMaxVisibleItems;

    this.menuWidth = (short)(this.canvasWidth - 4);
    this.menuHeight = (short)(this.itemHeight * n);
    this.menuX = (short)((this.canvasWidth - this.menuWidth) / 2);
    this.menuY = (short)((this.canvasHeight - this.menuHeight) / 2);
    this.scrollOffset = 0;
    this.selectedRow = 0;
    this.cmdBar.setLeft(selectCommand);
    this.cmdBar.setRight(cancelCommand);
    this.repaint();
  }

  public static void clears()
  {
    startCommand = null;
    selectCommand = null;
    cancelCommand = null;
    gameTimer = null;
  }
}
