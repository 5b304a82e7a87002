/*
 * Settings form that copies the current GameConfig values into five text fields and eight popup
 * choice groups, and on OK writes them all back. After saving, it rebuilds the game core's cache
 * prefix list from the chosen info mode, calls menulet.sendStatus() and shows the chat screen
 * again. Server, line and role are stored 1-based, the connection as the chosen address string,
 * and the other choices as 0-based indexes.
 */
package app.client;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener {

	private ChoiceGroup connectionGroup;
	private ChoiceGroup serverGroup;
	private ChoiceGroup lineGroup;
	private ChoiceGroup reconnectGroup;
    private ChoiceGroup roleGroup;
	private ChoiceGroup infoModeGroup;
    private ChoiceGroup idleModeGroup;
    private ChoiceGroup loginAdGroup;
    //----0-开启
	private String[] onOffOptions = new String[]{"开", "关"};
    //----0-优先速度,1-优先稳定
	private String[] speedOptions = new String[]{"速度优先", "稳定至上"};
	/**
	 * The chosen index becomes GameConfig.gameMode, which picks the cache prefix set built in
	 * commandAction.
	 */
	private String[] infoModeOptions = new String[]{"普通模式聊天开","普通模式聊天关","专家"};
	private String[] roleOptions = new String[]{"第一个", "第二个", "第三个"};
	
	/**
	 * The entries are shown as they are, and the selected string itself is stored in
	 * GameConfig.serverAddr.
	 */
	private String[] serverAddresses = new String[]{"211.139.94.157:5926", "211.139.91.96:5926", "218.206.76.73:5668", "218.206.76.72:5923", "211.139.94.155:5926", "211.139.94.156:5926", 
			"211.139.94.252:5668",
			"211.139.91.110:5926",
			"211.139.94.157:5926",
			"221.181.70.11:5926",
			"221.181.70.12:5926",
			"221.181.70.13:5926",
			"221.179.215.9:5926",
			"218.206.84.132:5926",
			"218.206.76.66:5926",
			"221.179.215.14:5926",
			"211.139.91.67:5926",
			"211.139.91.68:5926",
			"211.139.91.69:5926",
			"211.139.91.67:5926",
			"211.139.91.68:5926",
			"211.139.91.69:5926",
			"221.181.70.36:5926"
			};
	/**
	 * Position i here is saved as classId i + 1, so reordering entries changes which stored value
	 * each label loads.
	 */
	private String[] serverOptions = new String[]{"1服", "2服", "3服", "4服", "5服", "6服",
			"7服",
			"8服",
			"9服",
			"10服",
			"11服",
			"12服",
			"13服",
			"14服",
			"15服",
			"16服",
			"17服",
			"18服",
			"19服",
			"20服",
			"21服",
			"22服",
			"23服",
			"24服",
			"25服",
			"26服",
			"包月服",
			"测试服",
			"27服",
			"28服",
			"29服"
			};
	/**
	 * Position i is saved as subId i + 1, in the same way as the server list.
	 */
	private String[] lineOptions = new String[]{"1线", "2线", "3线", "4线", "5线", "6线", 
			"7线",
			"8线",
			"9线",
			"10线",
			"11线",
			"12线",
			"大富翁",
			};
	
		
	/**
	 * commandAction casts these by index 0 to 4, so the order built in the constructor must match:
	 * account, password, then the three delay fields.
	 */
	private Item[] formItems = new Item[5];
	private Command okCommand;
	private AdvdMenulet menulet;
	private ChatScreen parentScreen;
	
	public SettingsForm2(String title, AdvdMenulet menulet, ChatScreen parentScreen) {
		super(title);
		this.menulet = menulet;
		this.parentScreen = parentScreen;
		formItems[0] = new TextField("账号:", GameConfig.userName, 20, TextField.ANY);
		formItems[1] = new TextField("密码:", GameConfig.loginToken, 20, TextField.PASSWORD);
		formItems[2] = new TextField("指令间隔（毫秒）:", String.valueOf(GameConfig.writeDelay), 10, TextField.ANY);
		formItems[3] = new TextField("再次战斗延时（毫秒）:", String.valueOf(GameConfig.readDelay), 10, TextField.ANY);
		formItems[4] = new TextField("循环任务周期（毫秒）:", String.valueOf(GameConfig.timeout), 10, TextField.ANY);

		infoModeGroup = new ChoiceGroup("信息模式", ChoiceGroup.POPUP, infoModeOptions, null);
		
		connectionGroup = new ChoiceGroup("连接", ChoiceGroup.POPUP, serverAddresses, null);
		serverGroup = new ChoiceGroup("服", ChoiceGroup.POPUP, serverOptions, null);
		lineGroup = new ChoiceGroup("线", ChoiceGroup.POPUP, lineOptions, null);
		this.reconnectGroup = new ChoiceGroup("重连开关", ChoiceGroup.POPUP, onOffOptions, null);
		roleGroup = new ChoiceGroup("角色", ChoiceGroup.POPUP, roleOptions, null);
		idleModeGroup = new ChoiceGroup("挂机模式", ChoiceGroup.POPUP, speedOptions, null);
		loginAdGroup = new ChoiceGroup("登陆广告", ChoiceGroup.POPUP, onOffOptions, null);
		
		// One try covers every preselection, so an out-of-range value skips all the later ones.
		// For example, classId 0 gives index -1 and throws, and the line, role and info mode
		// groups keep their default first entry.
		try {
			// The first matching address wins; if none matches, idx stays 0 and the first entry is
			// selected.
			int idx = 0;
			for (int i=0; i<serverAddresses.length; i++) {
				if (GameConfig.serverAddr.equals(serverAddresses[i])) {
					idx = i;
					break;
				}
			}
			connectionGroup.setSelectedIndex(idx, true);
			reconnectGroup.setSelectedIndex(GameConfig.pendingCount, true);
			idleModeGroup.setSelectedIndex(GameConfig.optionA, true);
			loginAdGroup.setSelectedIndex(GameConfig.optionB, true);
			serverGroup.setSelectedIndex(GameConfig.classId - 1, true);
			lineGroup.setSelectedIndex(GameConfig.subId - 1, true);
			roleGroup.setSelectedIndex(GameConfig.startHp - 1, true);
			infoModeGroup.setSelectedIndex(GameConfig.gameMode, true);
		} catch (Exception e) {		
		}
		okCommand = new Command("确定", Command.OK, 1);
		// The text fields come first, then the groups in this order, which is not the order they
		// were built in.
		for (int i=0; i<formItems.length; i++) {
			this.append(formItems[i]);
		}
		this.append(serverGroup);
		this.append(lineGroup);
		this.append(roleGroup);
		this.append(connectionGroup);
		this.append(reconnectGroup);
		this.append(infoModeGroup);
		this.append(idleModeGroup);
		this.append(loginAdGroup);
		this.addCommand(okCommand);
		this.setCommandListener(this);
	}
	
	/**
	 * Any exception is swallowed. A non-numeric delay such as "abc" stops the save partway:
	 * account, password, server, line, role and reconnect are already written, while the later
	 * fields, the prefix update, sendStatus and the screen switch are skipped, so the form stays
	 * shown.
	 */
	public final void commandAction(Command c, Displayable d) {
		try {
			if (c == okCommand) {
				GameConfig.userName = ((TextField) formItems[0]).getString();
	        	GameConfig.loginToken = ((TextField) formItems[1]).getString();
	        	GameConfig.serverAddr = serverAddresses[connectionGroup.getSelectedIndex()];
	        	GameConfig.classId = serverGroup.getSelectedIndex() + 1;
	        	GameConfig.subId = lineGroup.getSelectedIndex() + 1;
	        	GameConfig.startHp = roleGroup.getSelectedIndex() + 1;
	        	GameConfig.pendingCount = reconnectGroup.getSelectedIndex();
	        	// "500" becomes 500; an empty field also throws NumberFormatException.
	        	GameConfig.writeDelay = Long.parseLong(((TextField) formItems[2]).getString());
	        	GameConfig.readDelay = Long.parseLong(((TextField) formItems[3]).getString());
	        	GameConfig.timeout = Long.parseLong(((TextField) formItems[4]).getString());
	        	GameConfig.gameMode = infoModeGroup.getSelectedIndex();
	        	GameConfig.optionA = idleModeGroup.getSelectedIndex();
	        	GameConfig.optionB = loginAdGroup.getSelectedIndex();
	        	
	        	try
				{
					// Mode 0 sets three prefixes and mode 1 adds "<msg" to those. Mode 2 empties
					// the existing vector in place rather than setting a new one.
					if (GameConfig.gameMode == 0) {
						Vector c1 = new Vector();
						c1.addElement("<cache>");
						c1.addElement("<menu");
						c1.addElement("<pmg(c:[1]");
						parentScreen.gameCore.setCachePrefixes(c1); 
					} else if (GameConfig.gameMode == 1) {
						Vector c1 = new Vector();
						c1.addElement("<msg");
						c1.addElement("<cache>");
						c1.addElement("<menu");
						c1.addElement("<pmg(c:[1]");
						parentScreen.gameCore.setCachePrefixes(c1);
					} else if (GameConfig.gameMode == 2) {
						parentScreen.gameCore.getCachePrefixes().removeAllElements();
					}
				} catch (Exception e) {
					
				}
	        	
	        	// This runs only after every field has been written, so the status it sends sees
	        	// the new values.
	        	menulet.sendStatus();
	        	Display.getDisplay(menulet).setCurrent(parentScreen);
			}
		} catch (final Exception e) {
		}
	}
	
}
