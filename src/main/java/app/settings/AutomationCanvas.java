package app.settings;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.settings.ui.widget.command.CommandBar;
import lib.Canvas;
import lib.Display;
import lib.Form;

public final class AutomationCanvas extends Canvas implements CommandListener {
static {
  Static.regClass(4);
  cinitclone();
}
	private AdvdMenulet menulet;

	private int screenWidth;
	private int screenHeight;
	private Font menuFont;
	private byte itemWidth;

	private byte itemHeight;
	private byte maxItems;
	private short menuWidth;

	private short menuHeight;
	private short menuX;
	private short menuY;
	private short leftMargin = 1;

	private short footerHeight = 25;
	private byte menuState; // 0=closed, 1=top-level, 2=submenu, 3=server list
	private byte savedSelection;
	private byte savedPage;
	private byte pageIndex;
	private byte selectedIndex;
	private Vector menuItems;
	boolean keyPending = true;
	int taskState = -1;
	private static Command startCommand;

	private static Command selectCommand;

	private static Command cancelCommand;
	protected static Command sendCommand;
	protected static Command loginCommand;

	protected CommandBar commandBar;
	private int counter = 0;
	private int focusRgb = 981990;

	private int itemColor = 9225059;
	private int focusColor = focusRgb;

	private Form connectForm, idleForm;
	public String title;

	private byte pageSize;

	private Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private int plainFontHeight = this.plainFont.getHeight();
	private int boldFontHeight = this.boldFont.getHeight();

	private int visibleRows;
	private int scrollOffset;
	private Vector messages = new Vector<>();
	GameState session = new GameState();
	BotCanvas messageHandler = new BotCanvas(this);
	private static Timer timer;
public static void cinitclone() {
  startCommand = new Command("开始", 8, 1);
  selectCommand = new Command("选择", 8, 1);
  cancelCommand = new Command("取消", 8, 1);
  sendCommand = new Command("发送", 8, 1);
  loginCommand = new Command("登陆", 8, 1);
}
	public AutomationCanvas(AdvdMenulet midlet) {
		this.menulet = midlet;
		this.title = "封包发送器packet-tools.example";
		addMessage("                  技能封包器");
		addMessage("         阿星祝大家新年快乐");
		addMessage(new StringBuffer(" ").append("    增加流战70地图(进站地图)").append("").toString());

		this.commandBar = new CommandBar();
		setFullScreenMode(true);
		this.connectForm = new SettingsForm2("连接设置", midlet, this);
		this.idleForm = new SettingsForm("挂机设置", midlet, this);
		this.commandBar.setup(this, this.boldFont, startCommand, loginCommand, false);
		this.screenWidth = getWidth();
		this.screenHeight = getHeight();
		this.footerHeight = ((short) (this.boldFont.getHeight() + 5));
		this.visibleRows = ((this.screenHeight - this.plainFontHeight - this.boldFontHeight - 10) / this.plainFontHeight);
		this.scrollOffset = this.visibleRows;
		this.menuFont = this.plainFont;
		this.itemWidth = ((byte) (this.menuFont.stringWidth("邦") * 6));
		this.itemHeight = ((byte) (this.menuFont.getHeight() + 4));
		if (this.itemWidth >= this.screenWidth) {
			this.itemWidth = ((byte) (this.screenWidth - 4));
		}
		if (this.itemHeight >= this.screenHeight) {
			this.itemHeight = ((byte) (this.screenHeight - 15));
		}
		this.maxItems = ((byte) ((this.screenHeight - 20) / this.itemHeight));
		if (this.maxItems > 8) {
			this.maxItems = 8;
		}
		this.pageSize = ((byte) ((this.screenHeight - 20) / this.itemHeight));
		if (this.pageSize > 11) {
			this.pageSize = 11;
		}
	}

	public final void PAINT(Graphics g) {
		if(this.menuState != 2) {
			g.setColor(0);
			g.fillRect(0, 0, this.screenWidth, this.screenHeight);

			g.setFont(this.boldFont);
			g.setColor(255, 255, 255);
			g.drawString(this.title, 0, 0, 0);
			g.setColor(255, 255, 0);
			g.drawLine(0, this.boldFontHeight + 2, getWidth(), this.boldFontHeight + 2);
			g.setFont(this.plainFont);
			g.setColor(0, 180, 64);

			int j = this.messages.size();
			int i = 0;
			if (this.visibleRows < j) {
				i = j - this.scrollOffset;
				if (i < 0)
					i = 0;
				j = i + this.visibleRows;
			}
			try {
				String str;
				for (int k = i; k < j; k++) {
					str = messages.elementAt(k).toString();

					// each stored line ends with "#<rgb colour>"
					int m;
					if ((m = str.lastIndexOf('#')) != -1) {
						g.setColor(Integer.parseInt(str.substring(m + 1)));
						g.drawString(str.substring(0, m), 1, plainFontHeight * (k - i + 1) + 2, 0);
					}
				}
			} catch (Exception e) { }
		}
		this.commandBar.paint(g);

		if (this.menuState > 0) {
			Vector vector = this.menuItems;
			Graphics localGraphics = g;
			Vector localVector = vector;
			AutomationCanvas localSelectMenu = this;
			if (localVector.size() > 0) {
				if (localSelectMenu.menuState != 3) {
					// Normal menu display
					localGraphics.setFont(localSelectMenu.menuFont);
					localGraphics.setClip(localSelectMenu.menuX, localSelectMenu.menuY,
							localSelectMenu.menuWidth, localSelectMenu.menuHeight + 1);
					int k = localSelectMenu.pageIndex;
					for (int m = 0; k < localVector.size(); m++) {
						MenuItem localMenuItem = (MenuItem) localVector.elementAt(k);
						localGraphics.setColor(0, 0, 0);
						localGraphics.drawRect(localSelectMenu.menuX, localSelectMenu.menuY + localSelectMenu.itemHeight * m,
								localSelectMenu.itemWidth - 1, localSelectMenu.itemHeight);
						if (localSelectMenu.selectedIndex == m)
							localGraphics.setColor(localSelectMenu.focusColor);
						else
							localGraphics.setColor(localSelectMenu.itemColor);
						localGraphics.fillRect(localSelectMenu.menuX + 1, localSelectMenu.menuY + localSelectMenu.itemHeight * m + 1,
								localSelectMenu.itemWidth - 2, localSelectMenu.itemHeight - 1);

						String newItem = "";

						if (k + 1 < 10) newItem = newItem + " ";
						newItem = newItem + String.valueOf(k + 1);

						newItem = newItem + "." + localMenuItem.label;
						localGraphics.setColor(0);
						localGraphics.drawString(newItem, localSelectMenu.menuX + 3,
								localSelectMenu.menuY + localSelectMenu.itemHeight * m + 3, Graphics.TOP | Graphics.LEFT);
						k++;
					}
				} else if (GameState.pendingDisconnect) {
							// Server-supplied list display
							localGraphics.setFont(localSelectMenu.menuFont);
							localGraphics.setClip(localSelectMenu.menuX, localSelectMenu.menuY,
									localSelectMenu.menuWidth + 1, localSelectMenu.menuHeight + 1);
							int k = localSelectMenu.pageIndex;
							for (int m = 0; k < localVector.size(); m++) {
								MenuItem localMenuItem = (MenuItem) localVector.elementAt(k);
								localGraphics.setColor(0, 0, 0);
								localGraphics.drawRect(localSelectMenu.menuX, localSelectMenu.menuY + localSelectMenu.itemHeight * m,
										localSelectMenu.menuWidth, localSelectMenu.itemHeight);
								if (localSelectMenu.selectedIndex == m)
									localGraphics.setColor(localSelectMenu.focusColor);
								else
									localGraphics.setColor(localSelectMenu.itemColor);
								localGraphics.fillRect(localSelectMenu.menuX + 1, localSelectMenu.menuY + localSelectMenu.itemHeight * m + 1,
										localSelectMenu.menuWidth - 1, localSelectMenu.itemHeight - 1);

								String newItem = "";
								if (k + 1 < 10) newItem = newItem + " ";
								newItem = newItem + String.valueOf(k + 1);

								newItem = newItem + "." + localMenuItem.label;
								localGraphics.setColor(0);
								localGraphics.drawString(newItem, localSelectMenu.menuX + 3,
										localSelectMenu.menuY + localSelectMenu.itemHeight * m + 3, Graphics.TOP | Graphics.LEFT);
								k++;
							}
						}
			}
		}
	}

	private void buildCategoryMenu() {
		String[] cats = {"常用指令", "聊天指令","进战地图", "游戏任务", "停止任务",
				"进战指令", "参数设置", "注销退出"};
		if (this.menuItems == null) {
			this.menuItems = new Vector<>();
		} else {
			this.menuItems.removeAllElements();
		}
		for (int i = 0; i < cats.length; i++) {
			MenuItem m = new MenuItem((byte)i, cats[i], true);
			this.menuItems.addElement(m);
		}
		int visCount = this.menuItems.size();
		int cap = this.maxItems;
		if (visCount > cap) visCount = cap;
		this.menuWidth = this.itemWidth;
		this.menuHeight = (short)(this.itemHeight * visCount);
		this.menuX = this.leftMargin;
		this.menuY = (short)(this.screenHeight - this.footerHeight - this.menuHeight);
		this.pageIndex = 0;
		this.selectedIndex = 0;
		this.menuState = 1;
	}

	private void closeMenu() {
		this.menuState = 0;
		if (this.menuItems != null) {
			this.menuItems.removeAllElements();
		}
		this.menuItems = null;
		this.commandBar.setLeftCommand(startCommand);
		if (this.taskState != -1) {
			this.commandBar.setRightCommand(sendCommand);
		} else {
			this.commandBar.setRightCommand(loginCommand);
		}
		repaint();
	}

	private void handleMenuKey(int key) {
		while (true) {
		if (key == -7) {
			closeMenu();
			repaint();
			return;
		}
		if (key == -6) {
			MenuItem item = (MenuItem)this.menuItems.elementAt(this.pageIndex +
				this.selectedIndex);
			this.addMessage(item.label + "......");
			GameState.pendingDisconnect = false;

			// System command - send to server
			if (item.label.equals("宠物指令")) {
				closeMenu();
				repaint();
				GameState.pendingDisconnect = true;
				this.session.sendLine("petcmd");
				return;
			}

			// ========== Automation triggers ==========
			if (item.label.equals("挂机任务")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了挂机，先停止吧!"); return; } GameState.connected=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new IdleTask()), 0L, GameState.reconnectDelay); return; } if(item.label.equals("抢头任务")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new NpcTimeoutCheck()), 0L, GameState.reconnectDelay); return; } if(item.label.equals("比武任务")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new ArenaTask()), 0L, 60000L); return; } if(item.label.equals("循环天罡")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new CycleTask()), 0L, 60000L); return; } if(item.label.equals("答题讲学")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new QuizTask()), 100L); return; } if(item.label.equals("小号刷珠")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new PearlFarmTask()), 100L); return; } if(item.label.equals("大名抢头")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new FamousHeadTask()), 100L); return; } if(item.label.equals("官任领经")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new OfficialTask()), 100L); return; } if(item.label.equals("梁任领经")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new GeneralTask()), 100L); return; } if(item.label.equals("挑战天罡")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new ChallengeTask()), 60000L); return; } if(item.label.equals("快速合宝")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new FastTreasureTask()), 100L); return; } if(item.label.equals("快速合丹")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new FastPillTask()), 100L); return; } if(item.label.equals("肆伐西夏")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.sessionCounter=0x2; GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new XixiaTask()), 1000L); return; } if(item.label.equals("帮派任务")) { this.closeMenu(); this.repaint(); if(GameState.connected || GameState.macroRunning) { this.addMessage("你已经启动了任务，先停止吧!"); return; } GameState.sessionCounter=0x1; GameState.macroRunning=true; Object armyTimer = null; long itemUseTimer = 0L; Object townTimer = null; GameState.npcKillTime = BotCanvas.gatedTimeMillis(); timer = new Timer(); timer.schedule(new IdleKickTask(this, new GangTask()), 1000L); return; } if(item.label.equals("停止任务")) { this.closeMenu(); this.repaint(); GameState.sessionCounter=0x0; GameState.connected=false; GameState.macroRunning=false; if (timer != null) timer.cancel(); return; } if (item.label.equals("广播开关")) { closeMenu(); repaint(); GameState.pendingDisconnect = true; this.session.sendLine("0 3"); return; } if (item.label.equals("任务道具")) { closeMenu(); repaint(); GameState.pendingDisconnect = true; this.session.sendLine("1 23"); return; } if (item.label.equals("更换装备")) { closeMenu(); repaint(); GameState.pendingDisconnect = true; this.session.sendLine("1 11"); return; } if (item.label.equals("查看附近")) { closeMenu(); repaint(); GameState.pendingDisconnect = true; this.session.sendLine("5"); return; } if (item.label.equals("使用物品")) { closeMenu(); repaint(); GameState.pendingDisconnect = true; this.session.sendLine("m5 5"); return; } if (item.label.equals("帮任报道")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/lsp 101\nnpc 1005 2"); this.session.sendLine("npc 1006 0"); this.session.sendLine("1"); this.session.sendLine("npc 1000 2"); this.session.sendLine("1"); return; } if (item.label.equals("进思过崖")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/lsp 101\nnpc 1005 2"); this.session.sendLine("t 1 5002"); this.session.sendLine("npc 1001 1"); this.session.sendLine("11"); this.session.sendLine("fly"); return; } if (item.label.equals("进比武场")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/lsp 100\nnpc 1002 3"); return; } if (item.label.equals("江都50")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/jd 115\nnpc 1005 1"); return; } if (item.label.equals("江陵70")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/jl 115\nnpc 1009 2"); return; } if (item.label.equals("森林70")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/dc 112\nnpc 1000 2"); return; } if (item.label.equals("流站30")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/lsp 101\nnpc 1005 0"); return; } if (item.label.equals("青梁50")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/qz 130\nnpc 1001 1"); return; } if (item.label.equals("青官50")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/qz 133\nnpc 1000 1"); return; } if (item.label.equals("流站70")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/lsp 101\nnpc 1005 2"); return; } if (item.label.equals("新名70")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/dm 100\nnpc 1005 2"); return; } if (item.label.equals("阿星")) { closeMenu(); repaint(); this.session.sendLine("Kill npc|@2000"); return; } if (item.label.equals("沧官容易")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/chz 108\nnpc 1000 0"); return; } if (item.label.equals("沧梁容易")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/chz 112\nnpc 1000 0"); return; } if (item.label.equals("孟战容易")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/mz 110\nnpc 1002 0"); return; }
			if (item.label.equals("富翁挂机")) { closeMenu(); repaint(); this.session.sendLine("award 27"); return; }
			if (item.label.equals("原地挂机")) { closeMenu(); repaint(); this.session.sendLine("yuandiguaji start\nanguai"); return; }

			if (item.label.equals("向上过图")) { closeMenu(); repaint(); this.session.sendLine("t l 5001"); return; }
			if (item.label.equals("向下过图")) { closeMenu(); repaint(); this.session.sendLine("t l 6001"); return; }
			if (item.label.equals("向左过图")) { closeMenu(); repaint(); this.session.sendLine("t l 8001"); return; }
			if (item.label.equals("向右过图")) { closeMenu(); repaint(); this.session.sendLine("t l 12001"); return; }

			if (item.label.equals("官青70")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/qz 133"); this.session.sendLine("npc 1000 2"); return; }
			if (item.label.equals("梁青70")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/qz 130"); this.session.sendLine("npc 1001 2"); return; }
			if (item.label.equals("流寇70")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/lsp 101\nnpc 1005 2"); this.session.sendLine("npc 1005 2"); return; }

			if (item.label.equals("沂水困难")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/ys 104"); this.session.sendLine("npc 1004 2"); return; }
			if (item.label.equals("江都70")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/jd 115"); this.session.sendLine("npc 1005 2"); this.session.sendLine("t l 8001"); return; }
			if (item.label.equals("孟战困难")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/mz 110"); this.session.sendLine("npc 1002 2"); this.session.sendLine("t l 5001"); return; }

			if (item.label.equals("江陵70")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/jl 115"); this.session.sendLine("npc 1009 2"); return; }
			
			if (item.label.equals("官沧困难")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/chz 108"); this.session.sendLine("npc 1000 2"); this.session.sendLine("t l 12001"); this.session.sendLine("t l 12001"); this.session.sendLine("t l 12001"); return; }
			if (item.label.equals("梁沧困难")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/chz 112"); this.session.sendLine("npc 1000 2"); this.session.sendLine("t l 8001"); this.session.sendLine("t l 8001"); this.session.sendLine("t l 8001"); return; }

			if (item.label.equals("老名困难")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/dm 200"); this.session.sendLine("npc 1002 2"); return; }
			if (item.label.equals("登战困难")) { closeMenu(); repaint(); this.session.sendLine("map move mapds/dz 120"); this.session.sendLine("npc 1013 2"); this.session.sendLine("T 1 12001"); this.session.sendLine("T 1 5001"); this.session.sendLine("T 1 8001"); this.session.sendLine("T 1 5001"); this.session.sendLine("T 1 12001"); this.session.sendLine("T 1 12001"); this.session.sendLine("T 1 6001"); this.session.sendLine("T 1 6001"); return; }

			if (item.label.equals("队伍指令")) { closeMenu(); repaint(); GameState.pendingDisconnect = true; this.session.sendLine("1 4"); return; }

			// ========== Prompts for an amount or choice ==========
			if (item.label.equals("买大回神")) {
				closeMenu(); repaint();
				SettingTextBox tb = new SettingTextBox("数量：（1—255）", null, 100, 0, this.menulet, this, "map move mapds/yc 305\nnpc 1000 j\n6 3\n");
				Display.getDisplay(this.menulet).setCurrent(tb);
				return;
			}
			
			if (item.label.equals("梁山领双")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("(一：1(两：2(四：3", null, 100, 0, this.menulet, this, "map move mapds/lsp 101\nnpc 1000 2\n"); Display.getDisplay(this.menulet).setCurrent(tb); return; }
			
			if (item.label.equals("进猎宝阁")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("(五:0(二:3", null, 100, 0, this.menulet, this, "map move mapds/lsp 122\nnpc 1000 2\narena enter "); Display.getDisplay(this.menulet).setCurrent(tb); return; }

			if (item.label.equals("江都买鹅")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("数量：（1—99）", null, 100, 0, this.menulet, this, "map move mapds/jd 111\nt l 6002\nnpc 1000 j\n5 3\n"); Display.getDisplay(this.menulet).setCurrent(tb); return; }
			if (item.label.equals("泉州买蟹")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("数量：（1—99）", null, 100, 0, this.menulet, this, "map move mapds/quz 108\nt l 6001\nnpc 1000 j\n5 3\n"); Display.getDisplay(this.menulet).setCurrent(tb); return; }

			// ========== Channel/chat (聊天指令) ==========
			if (item.label.equals("同屏聊天")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("同屏聊天：", null, 100, 0, this.menulet, this, "7 11"); Display.getDisplay(this.menulet).setCurrent(tb); return; }
			if (item.label.equals("世界广播")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("世界广播：", null, 100, 0, this.menulet, this, "7 14"); Display.getDisplay(this.menulet).setCurrent(tb); return; }
			if (item.label.equals("帮派频道")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("帮派频道：", null, 100, 0, this.menulet, this, "7 61"); Display.getDisplay(this.menulet).setCurrent(tb); return; }
			if (item.label.equals("队伍频道")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("队伍频道：", null, 100, 0, this.menulet, this, "7 62"); Display.getDisplay(this.menulet).setCurrent(tb); return; }
			if (item.label.equals("买卖频道")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("买卖频道：", null, 100, 0, this.menulet, this, "7 63"); Display.getDisplay(this.menulet).setCurrent(tb); return; }
			if (item.label.equals("吵架频道")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("吵架频道：", null, 100, 0, this.menulet, this, "7 64"); Display.getDisplay(this.menulet).setCurrent(tb); return; }
			if (item.label.equals("圣旨广播")) { closeMenu(); repaint(); SettingTextBox tb = new SettingTextBox("圣旨广播：", null, 100, 0, this.menulet, this, "7 s1\n"); Display.getDisplay(this.menulet).setCurrent(tb); return; }

			// ========== 参数设置 ==========
			if (item.label.equals("连接设置")) { closeMenu(); repaint(); Display.getDisplay(this.menulet).setCurrent(this.connectForm); return; }
			if (item.label.equals("挂机设置")) { closeMenu(); repaint(); Display.getDisplay(this.menulet).setCurrent(this.idleForm); return; }

			// ========== 注销退出 ==========
			if (item.label.equals("注销大富翁")) { closeMenu(); repaint(); this.session.sendLine("quitfuweng"); this.session.sendLine("quitfuweng cf"); return; }
			if (item.label.equals("注销游戏")) { closeMenu(); repaint(); this.session.sendLine("quit"); this.session.sendLine("se"); return; }
			if (item.label.equals("退出软件")) { closeMenu(); repaint(); java.lang.System.gc(); Thread.yield(); app.settings.AdvdMenulet _m = this.menulet; _m.destroyApp(false); _m.notifyDestroyed(); return; }

			// a category entry: open its submenu
			this.menuState = 2;
			this.savedSelection = this.selectedIndex;
			this.savedPage = this.pageIndex;
			loadMenu(item.label);
		}
		switch(this.getGameAction(key)) {
		case 1 :
			--this.selectedIndex;
			break;

		case 2 : if(menuState == 2) {
				buildCategoryMenu();
				menuState = 1;
				selectedIndex = this.savedSelection;
				pageIndex = this.savedPage;
			}

			if(menuState == 3) {
				key = -7;
				continue;
			}
			break;

		case 5 :
			key = -6;
			continue;

		case 6 :
			++this.selectedIndex;
			break;

		case 8 :
			key = -6;
			continue;

		default:
			break;
		}

		int cap = (this.menuItems.size() > this.maxItems) ? this.maxItems : this.menuItems.size();

		if (this.selectedIndex > cap - 1) {
			this.pageIndex++;
			this.selectedIndex = (byte) (cap - 1);
		}
		if (this.selectedIndex < 0) {
			if (this.pageIndex > 0) {
				this.selectedIndex = 0;
				this.pageIndex--;
			} else {
				this.pageIndex = (byte) (this.menuItems.size() - cap);
				this.selectedIndex = (byte) (cap - 1);
			}
		}
		if (this.pageIndex + this.selectedIndex > this.menuItems.size() - 1) {
			this.pageIndex = 0;
			this.selectedIndex = 0;
		}
			this.repaint();
			return;
		}
	}

	private void handleSubMenuKey(int key) {
		while (true) {
		if (key == -7) {
			closeMenu();
			repaint();
			GameState.pendingDisconnect = false;
			this.session.sendLine("cnt");
			return;
		}
		if (key == -6) {
			MenuItem item = (MenuItem)this.menuItems.elementAt(this.pageIndex +
				this.selectedIndex);
			this.session.sendLine(item.command);
			closeMenu();
			repaint();
			return;
		}
		switch(this.getGameAction(key)) {
		case 1 :
			--this.selectedIndex;
			break;

		case 2 : closeMenu();
			repaint();
			session.sendLine("l");
			return;

		case 5 : closeMenu();
			repaint();
			session.sendLine("r");
			return;

		case 6 :
			++this.selectedIndex;
			break;

		case 8 :
			key = -6;
			continue;

		default:
			break;
		}

		int totalItems = (this.menuItems.size() > this.pageSize) ? this.pageSize : this.menuItems.size();

		if (this.selectedIndex > totalItems - 1) {
			this.pageIndex++;
			this.selectedIndex = (byte) (totalItems - 1);
		}
		if (this.selectedIndex < 0) {
			if (this.pageIndex > 0) {
				this.selectedIndex = 0;
				this.pageIndex--;
			} else {
				this.pageIndex = (byte) (this.menuItems.size() - totalItems);
				this.selectedIndex = (byte) (totalItems - 1);
			}
		}
		if (this.pageIndex + this.selectedIndex > this.menuItems.size() - 1) {
			this.pageIndex = 0;
			this.selectedIndex = 0;
		}
			this.repaint();
			return;
		}
	}

	private void loadMenu(String categoryName) {
		if(BotCanvas.isChecksum17Invalid()) {
			return;
		}

		if (this.menuItems == null) {
			this.menuItems = new Vector<>();
		} else {
			this.menuItems.removeAllElements();
		}
		String[] labels = null;
		if (categoryName.equals("参数设置")) {
			labels = new String[] {"连接设置", "挂机设置"};
		} else if (categoryName.equals("进战地图")) {
			labels = new String[] {"进思过崖", "江都50","江陵70", "森林70", "流站30", "青梁50",
					"青官50", "流站70", "新名70", "阿星", "沧官容易", "沧梁容易", "孟战容易", "进猎宝阁"};
		} else if (categoryName.equals("聊天指令")) {
			labels = new String[] {"同屏聊天", "世界广播", "队伍频道", "帮派频道", "圣旨广播", "广播开关"};
		} else if (categoryName.equals("游戏任务")) {
			labels = new String[] {"挂机任务","抢头任务", "帮派任务", "循环天罡", "肆伐西夏", "快速合宝", "快速合丹", "梁任领经","官任领经", "大名抢头", "小号刷珠", "答题讲学", "帮任报道", "比武任务"};

		} else if (categoryName.equals("注销退出")) {
			labels = new String[] {"注销游戏", "注销大富翁", "退出软件"};
		} else if (categoryName.equals("常用指令")) {
			labels = new String[] {"队伍指令", "宠物指令", "使用物品", "任务道具", "查看附近", "更换装备", "原地挂机", "富翁挂机", "向上过图", "向下过图", "向左过图", "向右过图", "梁山领双", "江都买鹅","泉州买蟹", "买大回神"};
		} else if (categoryName.equals("进战指令")) {
			labels = new String[] {"流寇70","沂水困难","江都70", "孟战困难","江陵70","官沧困难", "梁沧困难", "老名困难", "登战困难","梁青70", "官青70", "进比武场"};
		}
		for (int i = 0; i < labels.length; i++) {
			MenuItem m = new MenuItem((byte)i, labels[i], false);
			this.menuItems.addElement(m);
		}
		int visCount = this.menuItems.size();
		byte selected = this.selectedIndex;
		short baseY = this.menuY;
		int positionY = selected;
		int selectMenu = visCount;
		AutomationCanvas localSelectMenu = this;
		int maxY = selectMenu > localSelectMenu.maxItems ? localSelectMenu.maxItems : selectMenu;
		localSelectMenu.menuWidth = localSelectMenu.itemWidth;
		localSelectMenu.menuHeight = ((short)(localSelectMenu.itemHeight * maxY));
		// submenu opens to the right of the category menu, shifted left if it would leave the screen
		if (localSelectMenu.leftMargin + (localSelectMenu.menuWidth << 1) > localSelectMenu.screenWidth)
			localSelectMenu.menuX = ((short)(localSelectMenu.leftMargin + localSelectMenu.menuWidth -
				(localSelectMenu.leftMargin + (localSelectMenu.menuWidth << 1) - localSelectMenu.screenWidth)));
		else {
			localSelectMenu.menuX = ((short)(localSelectMenu.leftMargin + localSelectMenu.menuWidth));
		}

		int newPositionY = baseY + positionY * localSelectMenu.itemHeight;

		if (newPositionY + localSelectMenu.menuHeight > localSelectMenu.screenHeight)
			localSelectMenu.menuY = ((short)(newPositionY - (newPositionY + localSelectMenu.menuHeight - localSelectMenu.screenHeight)));
		else {
			localSelectMenu.menuY = ((short)newPositionY);
		}

		localSelectMenu.pageIndex = 0;
		localSelectMenu.selectedIndex = 0;
	}

	protected final void leyPressed(int keyCode)
	{
		if (GameState.nickname == null || GameState.nickname.equals("") || GameState.serverAddress == null) {
			Display.getDisplay(this.menulet).setCurrent(this.connectForm);
			return;
		}

		if (!GameState.needsInit && GameState.writeAborted) {
			return;
		}
		if (this.menuState == 3) {
			handleSubMenuKey(keyCode);
			return;
		}
		if (this.menuState > 0) {
			handleMenuKey(keyCode);
			return;
		}
		if (keyCode == -6) {
			buildCategoryMenu();
			repaint();
			this.commandBar.setLeftCommand(selectCommand);
			this.commandBar.setRightCommand(cancelCommand);
		} else

			if ((keyCode == -7) || (keyCode == 51)) {
				if (this.menuState > 0) {
					closeMenu();
					return;
				} else if (this.taskState != -1) {
					SettingTextBox tb = new SettingTextBox("封包内容", "", 100, 0, this.menulet, this, "");
					Display.getDisplay(this.menulet).setCurrent(tb);
					return;
				}
				else {
					addMessage("登陆游戏......");
					connect();
				}
			}
			else

				if (keyCode == 55) {
					this.menuState = 2;
					this.savedSelection = this.selectedIndex;
					this.savedPage = this.pageIndex;
					loadMenu("聊天指令");
					int cap = (this.menuItems.size() > this.maxItems) ? this.maxItems : this.menuItems.size();
					if(this.selectedIndex > cap-1) {
						this.pageIndex++;
						this.selectedIndex = (byte)(cap-1);
					}
					if(this.selectedIndex < 0) {
						if(this.pageIndex > 0) {
							this.selectedIndex = 0;
							this.pageIndex--;
						} else {
							this.pageIndex = (byte)(this.menuItems.size() - cap);
							this.selectedIndex = (byte)(cap-1);
						}
					}
					if(this.pageIndex + this.selectedIndex > this.menuItems.size()-1) {
						this.pageIndex = 0;
						this.selectedIndex = 0;
					}
					this.commandBar.setLeftCommand(selectCommand);
					this.commandBar.setRightCommand(cancelCommand);
					menuY = 10;

				}
				else if (keyCode == 49) {
						this.addMessage("已经停止全部任务！");
						GameState.connected=false;
						GameState.macroRunning=false;
						if (timer != null) timer.cancel();
						return;
					} else {
					switch (keyCode = getGameAction(keyCode))
					{
					case 2 :
						if(this.scrollOffset <= this.messages.size() - this.visibleRows)
							this.scrollOffset += this.visibleRows;
						else {
							this.scrollOffset = this.messages.size();
						}

						break;

					case 5 : if(this.scrollOffset >= this.visibleRows * 2)
							this.scrollOffset -= this.visibleRows;
						else {
							this.scrollOffset = this.visibleRows;
						}

						repaint();
						return;

					case 1 : if(this.scrollOffset <= this.messages.size() - 3)
							this.scrollOffset += 3;
						else {
							this.scrollOffset = this.messages.size();
						}

						repaint();
						return;

					case 6 : if(this.scrollOffset >= this.visibleRows + 3)
							this.scrollOffset -= 3;
						else {
							this.scrollOffset = this.visibleRows;
						}

						repaint();
						return;
					default: return;
					}
				}
		repaint();
	}

	public final void startTriggeredTask() {
		if (GameState.connected || GameState.macroRunning) {
			this.addMessage("你已经启动了任务，先停止吧!");
			return;
		}
		GameState.macroRunning = true;
		Object armyTimer = null;
		long itemUseTimer = 0L;
		Object townTimer = null;
		GameState.npcKillTime = BotCanvas.gatedTimeMillis();
		timer = new Timer();
		timer.schedule(new IdleKickTask(this, new TriggeredTask()), 100L);
	}

	protected final void leyReleased(int keyCode)
	{
	}

	protected final void keyRepeated(int keyCode) {
	}

	protected final void pointerDragged(int x, int step)
	{
	}

	protected final void pointerPressed(int x, int step)
	{
	}

	protected final void pointerReleased(int x, int step)
	{
	}

	public final void commandAction(Command cmd, Displayable d)	{}
	public final int getHeight()
	{
		int h;

		try
		{
			String model = System.getProperty("microedition.platform");
			if ((model.indexOf("3230") != -1) ||
				(model.indexOf("7610") != -1))
			{
				h = 208;
			}
			else h = super.getHeight();
		}
		catch (Exception e)
		{
			h = super.getHeight();
		}
		return h;
	}

	public final void connect()
	{
		this.taskState = 0;
		ConnectTask connectTask = new ConnectTask(this.session, this);
		new Thread(connectTask).start();
	}

	public final void disconnect()
	{
		GameState.readerStopped = true;
		GameState.closed = true;
		this.taskState = -1;
		this.commandBar.setRightCommand(loginCommand);
		repaint();
	}
	public final String getTitle()
	{
		return title;
	}
	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final void onDataReceived(byte[] data)
	{
		if(BotCanvas.isChecksum12Invalid()) {
			return;
		}

		try {
			Vector chatLines = new Vector<>();
			boolean matchesFilter = false;
			boolean hasValidLine = false;

			int pos = 0;
			// binary packets (first byte 0..8) and newline-terminated text lines may alternate
			while (true) {
				if ((pos < data.length - 2) && (data[pos] >= 0) && (data[pos] <= 8)) {
					if (data[pos + 2] == Byte.MAX_VALUE) {
						int i = pos + 3;
						while ((data[i] != 0) && (i < data.length)) {
							i++;
						}
						byte[] npcImage = new byte[i - (pos + 3)];
						System.arraycopy(data, pos + 3, npcImage, 0, npcImage.length);
						i++;

						int imageLength = (data[i] & 0xFF) + ((data[(i + 1)] & 0xFF) << 8);
						i += 2;
						byte[] imageData = new byte[imageLength];
						System.arraycopy(data, i, imageData, 0, imageData.length);
						pos = i + imageLength;
						continue;
					}
					if (data[pos + 2] == 126) {
						pos = skipString(data, pos + 3);
						continue;
					}
					if (data[pos + 2] == 125) {
						pos = skipRecords(data, pos + 3);
						continue;
					}
					if (data[pos + 2] == 124) {
						pos = skipString(data, pos + 3);
						continue;
					}
					int packetSize = (data[pos] << 8) + (data[(pos + 1)] & 0xFF) + 2;
					if (pos + packetSize <= data.length) {
						pos += packetSize;
						continue;
					}
				}
				int endPos = pos;
				while (endPos < data.length) {
					if (data[endPos] != '\n') {
						endPos++;
						continue;
					}
					if (((data[pos] <= -17) && (data[pos] >= -64)) || (data[pos] > 8)) {
						if (!hasValidLine) {
							hasValidLine = true;
							matchesFilter = true;
							chatLines.removeAllElements();
						}
						byte[] text = new byte[endPos - pos];
						System.arraycopy(data, pos, text, 0, text.length);

						String decoded = decodeUtf8(text);

						try {
							if (matchesFilter(decoded, this.session.getIncomingTags(), this.session.getFilterTags())) {
								addMessage(decoded);
								repaint();
							}
						}
						catch (Exception e) {
						}
						chatLines.addElement(decoded);
					}
					pos = endPos + 1;
					break;
				}

				if (endPos >= data.length) {
					if (matchesFilter) {
						this.messageHandler.processMessages(chatLines);
					}
					return;
				}
			}
		}
		catch (Exception exception)
		{
		}
	}

	private static String decodeUtf8(byte[] bytes)
	{
		try {
			return new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) { }
		return new String(bytes);
	}

	public static byte[] base64Decode(String base64)
	{
		byte[] bytes = base64.getBytes();
		int i = 0; int len = bytes.length;
		ByteArrayOutputStream baos = new ByteArrayOutputStream(len);
		while (i < len)
		{
			byte b1;
			do b1 = PlayerStats.decodeTable[bytes[(i++)]];
			while ((i < len) && (b1 == -1));
			if (b1 == -1) break;
			byte b2;
			do b2 = PlayerStats.decodeTable[bytes[(i++)]];
			while ((i < len) && (b2 == -1));
			if (b2 == -1) break;
			baos.write(b1 << 2 | (b2 & 0x30) >>> 4);
			byte b;
			do {
				b = bytes[(i++)];
				if (b == 61)
					return baos.toByteArray();
				b1 = PlayerStats.decodeTable[b];
			}
			while ((i < len) && (b1 == -1));
			if (b1 == -1) break;
			baos.write((b2 & 0xF) << 4 | (b1 & 0x3C) >>> 2);
			do {
				b = bytes[(i++)];
				if (b == 61) {
					return baos.toByteArray();
				}
				b2 = PlayerStats.decodeTable[b];
			}
			while ((i < len) && (b2 == -1));
			if (b2 == -1) break;
			baos.write((b1 & 0x3) << 6 | b2);
		}

		return baos.toByteArray();
	}

	private static int skipString(byte[] data, int from)
	{
		int to;
		for (to = from; (data[to] != 0) && (to < data.length); to++);
		if (to != from + 1)
		{
			byte[] strBytes = new byte[to - from];
			System.arraycopy(data, from, strBytes, 0, strBytes.length);
			to++;
		}
		return to;
	}

	// XXTEA block decryption; the last int of the result holds the plain length
	public final byte[] decrypt(byte[] v, byte[] key) {
		if (v.length == 0) {
			return v;
		}
		int[] v2 = bytesToInts(v, false);
		int[] key2 = bytesToInts(key, false);
		int n = v2.length - 1;
		if (n >= 1) {
			if (key2.length < 4) {
				int[] key3 = new int[4];
				System.arraycopy(key2, 0, key3, 0, key2.length);
				key2 = key3;
			}
			int z = v2[0];

			int d = -1640531527;
			int e;
			int sum;
			for (sum = d * (6 + 52 / (n + 1)); sum != 0;
			     sum -= d) {
				e = sum >>> 2 & 0x3;
				int i;
				for (i = n; i > 0; i--) {
					z = v2[i] -= (v2[(i - 1)] >>> 5 ^ z << 2) + (z >>> 3 ^ v2[(i - 1)] << 4) ^ (sum ^ z) + (key2[(i & 0x3 ^ e)] ^ v2[(i - 1)]);
				}

				z = v2[0] -= (v2[n] >>> 5 ^ z << 2) + (z >>> 3 ^ v2[n] << 4) ^ (sum ^ z) + (key2[(i & 0x3 ^ e)] ^ v2[n]);
			}

			this.keyPending = false;
		}

		int f = v2.length << 2;
		int b2 = v2[(v2.length - 1)];
		if (b2 > f) return null;
		int m = b2;
		byte[] v3 = new byte[m];
		for (int i = 0; i < m; i++)
			v3[i] = ((byte)(v2[(i >>> 2)] >>> ((i & 0x3) << 3)));
		return v3;
	}

	private static int[] bytesToInts(byte[] data, boolean appendLength)
	{
		int[] result = new int[(data.length & 0x3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1];

		int len = data.length;
		for (int i = 0; i < len; i++) {
			result[(i >>> 2)] |= (0xFF & data[i]) << ((i & 0x3) << 3);
		}
		return result;
	}

	private static int skipRecords(byte[] data, int offset) {
		byte count = data[(offset++)];
		for (int i = 0; i < count; i++) {
			int recordLen = (data[offset] & 0xFF) + ((data[(offset + 1)] & 0xFF) << 8);
			byte[] recName = new byte[recordLen];
			System.arraycopy(data, offset + 4, recName, 0, recName.length);
			offset += recordLen + 4;
		}
		return offset;
	}

	public static void xorChain(byte[] array, byte initKey)
	{
		for (int i = array.length - 1; i > 0; i--) {
			array[i] ^= array[(i - 1)];
		}
		if (array.length > 0) array[0] ^= initKey;
	}

	public static int checksum(byte[] data)
	{
		int result = (data[0] & 0xFF) + ((data[1] & 0xFF) << 8);
		return result ^ 0xA5A5;
	}

	public final void addMessage(String text) {
		int color = 65280;

		if (text.indexOf("公告:\u001D#") != -1)
			color = 16776960;
		else if (text.indexOf("【线】") != -1)
			color = 16776960;
		else if (text.indexOf("【圣】") != -1)
			color = 16711680;
		else if (text.indexOf("【帮】") != -1)
			color = 16711935;
		else if (text.indexOf("【队】") != -1)
			color = 65535;
		else if (text.indexOf("<msg>") != -1)
			color = 16777215;
		else if (text.indexOf("<msg(name") != -1) {
			color = 65535;
		}

		int idx = text.indexOf("【");
		if (idx != -1) text = text.substring(idx);

		addLine(text, color);
	}

	public final void addLine(String text, int color)
	{
		if (GameState.battleMode != 2) {
			String[] parts = StringSplitter.split(text, ">");
			text = parts[(parts.length - 1)];
		}
		Font font = Font.getFont(0, 0, 8);
		// wrap the text into screen-wide pieces
		int k = 0; int start = 0; int count = 0; for (int i = 0; i < text.length(); i++)
		{
			count++;
			k += font.charWidth(text.charAt(i));
			if (k >= getWidth() - 6)
			{
				this.messages.addElement(text.substring(start, i) + "#" + color);
				start = i; k = 0;
			}
		}
		this.messages.addElement(text.substring(start, count) + "#" + color);

		while (this.messages.size() > 250)
			this.messages.removeElementAt(0);
	}

	private static boolean matchesFilter(String text, Vector includeTags, Vector excludeTags)
	{
		for (int i = 0; i < excludeTags.size(); i++) {
			if (text.indexOf((String)excludeTags.elementAt(i)) != -1)
				return false;
		}
		boolean match = false;
		for (int i = 0; i < includeTags.size(); i++) {
			if (text.indexOf((String)includeTags.elementAt(i)) != -1) {
				match = true; break;
			}
		}
		return match;
	}

	public final void showItems(Vector array)
	{
		if (this.menuState != 0) {
			closeMenu();
		}
		if (this.menuItems == null) {
			this.menuItems = new Vector<>();
		} else {
			this.menuItems.removeAllElements();
		}
		for (int i = 0; i < array.size(); i++) {
			MenuItem m = new MenuItem((byte)i, ((String[])array.elementAt(i))[0], false, ((String[])array.elementAt(i))[1]);
			this.menuItems.addElement(m);
		}
		this.menuState = 3;
		int visCount = this.menuItems.size();
		int cap = this.pageSize;
		int maxY = visCount > cap ? cap : visCount;
		this.menuWidth = ((short)(this.screenWidth - 4));
		this.menuHeight = ((short)(this.itemHeight * maxY));
		this.menuX = ((short)((this.screenWidth - this.menuWidth) / 2));
		this.menuY = ((short)((this.screenHeight - this.menuHeight) / 2));
		this.pageIndex = 0;
		this.selectedIndex = 0;
		this.commandBar.setLeftCommand(selectCommand);
		this.commandBar.setRightCommand(cancelCommand);
		repaint();
	}
public static void clears() {
  startCommand = null;
  selectCommand = null;
  cancelCommand = null;
  timer = null;
}

}
