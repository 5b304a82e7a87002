/*
 * Builds a settings form whose text fields and choice groups are prefilled from static Session
 * fields, and copies the edited values back into Session when OK is pressed. Choice indices map to
 * Session values either directly or offset by one. The constructor and commandAction must use the
 * same offsets, or a round trip would shift the values. After copying, the form rebuilds the
 * message screen's session command list for the chosen info mode, persists state through the
 * menulet and returns the display to the message screen.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * 手机端菜单设置
 */
public final class SettingsForm2 extends Form implements CommandListener {
    /**
     * 确定命令
     */
    private Command okCommand;

    /**
     * 主菜单
     */
    private AdvdMenulet menulet;
    /**
     * 消息屏幕
     */
    private BotCanvas messageScreen;

    /**
     * 信息模式选择组
     */
    private ChoiceGroup infoModeGroup;
    /**
     * 连接选择组
     */
    private ChoiceGroup connectionGroup;
    /**
     * 服务器选择组
     */
    private ChoiceGroup serverGroup;
    /**
     * 线路选择组
     */
    private ChoiceGroup lineGroup;
    /**
     * 重连开关选择组
     */
    private ChoiceGroup reconnectGroup;
    /**
     * 角色选择组
     */
    private ChoiceGroup roleGroup;
    /**
     * 挂机模式组
     */
    private ChoiceGroup standbyGroup;
    /**
     * 登陆广告组
     */
    private ChoiceGroup loginAdGroup;
    /**
     * 控件：账号、密码、指令间隔、再次战斗延时、循环任务周期
     */
    private Item[] items = new Item[5];

    /**
     * The reconnect and login ad groups share this list, so for both Session values index 0 means
     * on and 1 means off.
     */
    private String[] onOffOptions = {"开", "关"};

    /**
     * There are thirteen entries, and Session.subVersion holds the chosen index plus one, so a
     * value of 13 selects the last entry.
     */
    private String[] lineNames = {"1线", "2线", "3线", "4线", "5线", "6线", "7线", "8线", "9线", "10线", "11线", "12线", "大富翁"};
    /**
     * 挂机模式选项
     */
    private String[] speedOptions = {"速度优先", "稳定至上"};

    /**
     * The index stored in Session.spareField (0, 1 or 2) decides how commandAction rebuilds the
     * command list.
     */
    private String[] chatModeOptions = {"普通模式聊天开", "普通模式聊天关", "专家"};

    /**
     * Session.pickupMode holds the chosen index plus one, so it ranges from 1 to 3.
     */
    private String[] roleOptions = {"第一个", "第二个", "第三个"};
    /**
     * 连接服务器地址
     */
    private String[] serverAddresses = {"203.0.113.1:5926", "203.0.113.2:5926", "203.0.113.3:5668", "203.0.113.4:5923",
            "203.0.113.5:5926", "203.0.113.6:5926", "203.0.113.7:5668", "203.0.113.8:5926",
            "203.0.113.1:5926", "203.0.113.9:5926", "203.0.113.10:5926", "203.0.113.11:5926",
            "203.0.113.12:5926", "203.0.113.13:5926", "203.0.113.14:5926", "203.0.113.15:5926",
            "203.0.113.16:5926", "203.0.113.17:5926", "203.0.113.18:5926",
            "203.0.113.16:5926", "203.0.113.17:5926", "203.0.113.18:5926", "203.0.113.19:5926"};


    /**
     * 服务器选项
     */
    private String[] serverNumbers = {"1服", "2服", "3服", "4服", "5服", "6服", "7服", "8服",
            "9服", "10服", "11服", "12服", "13服", "14服", "15服", "16服", "17服",
            "18服", "19服", "20服", "21服", "22服", "23服", "24服", "25服", "26服",
            "包月服", "测试服", "27服", "28服", "29服"};

    public SettingsForm2(String title, AdvdMenulet menulet, BotCanvas screen) {
        super(title);
        this.menulet = menulet;
        this.messageScreen = screen;
        // commandAction reads these text fields back by the same positions. Position 3 round-trips
        // Session.lastLoginTime, and position 4 round-trips Session.connectTimeout.
        this.items[0] = new TextField("账号:", Session.userName, 20, 0);
        this.items[1] = new TextField("密码:", Session.loginToken, 20, 65536);
        this.items[2] = new TextField("指令间隔（毫秒）:", String.valueOf(Session.sendDelay), 10, 0);
        this.items[3] = new TextField("再次战斗延时（毫秒）:", String.valueOf(Session.lastLoginTime), 10, 0);
        this.items[4] = new TextField("循环任务周期（毫秒）:", String.valueOf(Session.connectTimeout), 10, 0);
        this.infoModeGroup = new ChoiceGroup("信息模式", 4, this.chatModeOptions, null);
        this.connectionGroup = new ChoiceGroup("连接", 4, this.serverAddresses, null);
        this.serverGroup = new ChoiceGroup("服", 4, this.serverNumbers, null);
        this.lineGroup = new ChoiceGroup("线", 4, this.lineNames, null);
        this.reconnectGroup = new ChoiceGroup("重连开关", 4, this.onOffOptions, null);
        this.roleGroup = new ChoiceGroup("角色", 4, this.roleOptions, null);
        this.standbyGroup = new ChoiceGroup("挂机模式", 4, this.speedOptions, null);
        this.loginAdGroup = new ChoiceGroup("登陆广告", 4, this.onOffOptions, null);
        // i starts at 0, so an address that is not in the list selects the first entry.
        int i = 0;
        try {
            // The search stops at the first equal entry, so an address listed twice maps to its
            // earlier position, and saving writes the same string back. A null
            // Session.serverAddress throws here, and every selection below is skipped.
            for (int j = 0; j < this.serverAddresses.length; j++)
                if (Session.serverAddress.equals(this.serverAddresses[j])) {
                    i = j;
                    break;
                }
            this.connectionGroup.setSelectedIndex(i, true);
            this.reconnectGroup.setSelectedIndex(Session.retryCount, true);
            this.standbyGroup.setSelectedIndex(Session.lastTeamSlot, true);
            this.loginAdGroup.setSelectedIndex(Session.lastLevel, true);
            // Session.clientType is one-based: a value of 3 selects index 2, the third server
            // name. A value outside the list throws and leaves this group and the ones after it at
            // their default selection.
            this.serverGroup.setSelectedIndex(Session.clientType - 1, true);
            this.lineGroup.setSelectedIndex(Session.subVersion - 1, true);
            this.roleGroup.setSelectedIndex(Session.pickupMode - 1, true);
            this.infoModeGroup.setSelectedIndex(Session.spareField, true);
        } catch (Exception e) {
        }
        this.okCommand = new Command("确定", 4, 1);
        int j = this.items.length;
        for (i = 0; i < j; i++)
            append(this.items[i]);
        // The append order sets the on-screen order and is independent of the order in which
        // selections are restored.
        append(this.serverGroup);
        append(this.lineGroup);
        append(this.roleGroup);
        append(this.connectionGroup);
        append(this.reconnectGroup);
        append(this.infoModeGroup);
        append(this.standbyGroup);
        append(this.loginAdGroup);

        addCommand(this.okCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command != this.okCommand)
            return;
        try {
            Session.userName = ((TextField) this.items[0]).getString();
            Session.loginToken = ((TextField) this.items[1]).getString();
            // The stored address is the list string at the chosen index, never free text.
            Session.serverAddress = this.serverAddresses[this.connectionGroup.getSelectedIndex()];


            Session.clientType = this.serverGroup.getSelectedIndex() + 1;
            Session.subVersion = this.lineGroup.getSelectedIndex() + 1;
            Session.pickupMode = this.roleGroup.getSelectedIndex() + 1;
            Session.retryCount = this.reconnectGroup.getSelectedIndex();
            // A non-numeric entry makes parseLong throw. The outer catch then keeps the Session
            // fields already assigned above, but skips the rest, the save and the screen switch,
            // so the form stays shown.
            Session.sendDelay = Long.parseLong(((TextField) this.items[2]).getString());
            Session.lastLoginTime = Long.parseLong(((TextField) this.items[3]).getString());
            Session.connectTimeout = Long.parseLong(((TextField) this.items[4]).getString());
            Session.spareField = this.infoModeGroup.getSelectedIndex();
            Session.lastTeamSlot = this.standbyGroup.getSelectedIndex();
            Session.lastLevel = this.loginAdGroup.getSelectedIndex();
            Vector commandList;
            try {
                // Mode 0 replaces the commands with three entries, and mode 1 uses the same three
                // preceded by "<msg". Mode 2 empties the existing list in place instead of
                // replacing it.
                if (Session.spareField == 0) {
                    commandList = new Vector();
                    commandList.addElement("<cache>");
                    commandList.addElement("<menu");
                    commandList.addElement("<pmg(c:[1]");
                    messageScreen.session.setCommands(commandList);
                } else if (Session.spareField == 1) {
                    commandList = new Vector();
                    commandList.addElement("<msg");
                    commandList.addElement("<cache>");
                    commandList.addElement("<menu");
                    commandList.addElement("<pmg(c:[1]");
                    messageScreen.session.setCommands(commandList);
                } else if (Session.spareField == 2) {
                    this.messageScreen.session.getCommands().removeAllElements();
                }
            } catch (Exception e) {
            }

            // Saving happens only after every Session field has been assigned, so the persisted
            // state matches the form.
            this.menulet.saveState();
            Display.getDisplay(this.menulet).setCurrent(this.messageScreen);
        } catch (Exception e) {
        }
    }
}
