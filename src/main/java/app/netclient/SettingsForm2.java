package app.netclient;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;

/**
 * Loads GameConfig into the controls on construction. On OK it writes them back, saves state and
 * returns to the parent screen.
 */
public final class SettingsForm2 extends lib.Form implements javax.microedition.lcdui.CommandListener

{

    private javax.microedition.lcdui.Command okCommand;

    private javax.microedition.lcdui.Item[] items = new javax.microedition.lcdui.Item[5];

    private ChoiceGroup infoModeGroup;

    private ChoiceGroup connectGroup;

    private ChoiceGroup serviceGroup;

    private ChoiceGroup lineGroup;

    private ChoiceGroup reconnectGroup;

    private ChoiceGroup roleGroup;

    private ChoiceGroup standbyGroup;

    private ChoiceGroup loginAdGroup;

    private String[] onOffOptions = new String[2];

    private String[] priorityOptions = new String[2];

    private String[] chatModeOptions = new String[3];

    private String[] roleOptions = new String[3];

    private String[] serverAddresses;

    private String[] serviceOptions;

    private String[] lineOptions;

    private AdvdMenulet menulet;

    private app.netclient.MainCanvas parentScreen;

    public SettingsForm2(String title, app.netclient.AdvdMenulet menulet, app.netclient.MainCanvas parentForm) {
        super(title);
        this.onOffOptions[0] = "开";
        this.onOffOptions[1] = "关";
        this.priorityOptions[0] = "速度优先";
        this.priorityOptions[1] = "稳定至上";
        this.chatModeOptions[0] = "普通模式聊天开";
        this.chatModeOptions[1] = "普通模式聊天关";
        this.chatModeOptions[2] = "专家";
        this.roleOptions[0] = "第一个";
        this.roleOptions[1] = "第二个";
        this.roleOptions[2] = "第三个";
        // Some entries repeat (indices 0 and 8, and 16-18 with 19-21). A saved address always
        // reselects its earliest index, and saving stores the text, not the index.
        this.serverAddresses = new String[]{
            "203.0.113.1:5926",
            "203.0.113.2:5926",
            "203.0.113.3:5668",
            "203.0.113.4:5923",
            "203.0.113.5:5926",
            "203.0.113.6:5926",
            "203.0.113.7:5668",
            "203.0.113.8:5926",
            "203.0.113.1:5926",
            "203.0.113.9:5926",
            "203.0.113.10:5926",
            "203.0.113.11:5926",
            "203.0.113.12:5926",
            "203.0.113.13:5926",
            "203.0.113.14:5926",
            "203.0.113.15:5926",
            "203.0.113.16:5926",
            "203.0.113.17:5926",
            "203.0.113.18:5926",
            "203.0.113.16:5926",
            "203.0.113.17:5926",
            "203.0.113.18:5926",
            "203.0.113.19:5926"};

        // Index is connectType minus one, and the labels stop being numeric after 26. connectType
        // 27 selects "包月服", 28 selects "测试服" and 29 selects "27服".
        this.serviceOptions = new String[]{
            "1服",
            "2服",
            "3服",
            "4服",
            "5服",
            "6服",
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
            "29服"};

        // connectSub 13 selects "大富翁".
        this.lineOptions = new String[]{
            "1线",
            "2线",
            "3线",
            "4线",
            "5线",
            "6线",
            "7线",
            "8线",
            "9线",
            "10线",
            "11线",
            "12线",
            "大富翁"};

        this.menulet = menulet;
        this.parentScreen = parentForm;
        this.items[0] = new javax.microedition.lcdui.TextField("账号:", app.netclient.GameConfig.userName, 20, 0);
        // 65536 is the TextField PASSWORD flag, so the password is masked.
        this.items[1] = new javax.microedition.lcdui.TextField("密码:", app.netclient.GameConfig.password, 20, 65536);
        this.items[2] = new javax.microedition.lcdui.TextField("指令间隔（毫秒）:", String.valueOf(app.netclient.GameConfig.writeInterval), 10, 0);
        this.items[3] = new javax.microedition.lcdui.TextField("再次战斗延时（毫秒）:", String.valueOf(app.netclient.GameConfig.readDelay), 10, 0);
        this.items[4] = new javax.microedition.lcdui.TextField("循环任务周期（毫秒）:", String.valueOf(app.netclient.GameConfig.reconnectDelay), 10, 0);

        // Type 4 is ChoiceGroup.POPUP, so every group is a single-selection pop-up.
        this.infoModeGroup = new ChoiceGroup("信息模式", 4, this.chatModeOptions, null);
        this.connectGroup = new ChoiceGroup("连接", 4, this.serverAddresses, null);
        this.serviceGroup = new ChoiceGroup("服", 4, this.serviceOptions, null);
        this.lineGroup = new ChoiceGroup("线", 4, this.lineOptions, null);
        this.reconnectGroup = new ChoiceGroup("重连开关", 4, this.onOffOptions, null);
        this.roleGroup = new ChoiceGroup("角色", 4, this.roleOptions, null);
        this.standbyGroup = new ChoiceGroup("挂机模式", 4, this.priorityOptions, null);
        this.loginAdGroup = new ChoiceGroup("登陆广告", 4, this.onOffOptions, null);
        // An out-of-range stored value or a null serverAddress throws and skips every later
        // preset, so the call order decides which presets apply. For example, a failCount of 2
        // leaves standby, login ad, service, line and role at their default selection.
        try {
            // falls back to the first address when the saved one is not listed
            int matchedIndex = 0;
            for (int i = 0; i < this.serverAddresses.length; i++) {
                if (app.netclient.GameConfig.serverAddress.equals(this.serverAddresses[i])) {
                    matchedIndex = i;
                    break;
                }
            }
            this.connectGroup.setSelectedIndex(matchedIndex, true);
            // failCount, extraOptionA and extraOptionB are used directly as indexes: 0 is the
            // first option (开, 速度优先) and 1 is the second.
            this.reconnectGroup.setSelectedIndex(app.netclient.GameConfig.failCount, true);
            this.standbyGroup.setSelectedIndex(app.netclient.GameConfig.extraOptionA, true);
            this.loginAdGroup.setSelectedIndex(app.netclient.GameConfig.extraOptionB, true);
            this.serviceGroup.setSelectedIndex(app.netclient.GameConfig.connectType - 1, true);
            this.lineGroup.setSelectedIndex(app.netclient.GameConfig.connectSub - 1, true);
            this.roleGroup.setSelectedIndex(app.netclient.GameConfig.battleMode - 1, true);
            this.infoModeGroup.setSelectedIndex(app.netclient.GameConfig.extraFlag, true);
        } catch (Exception error) {
        }
        this.okCommand = new javax.microedition.lcdui.Command("确定", 4, 1);

        // Text fields come first, then the groups in the order below, which differs from the
        // declaration order.
        for (int i = 0; i < this.items.length; i++) {
            append(this.items[i]);
        }

        append(this.serviceGroup);
        append(this.lineGroup);
        append(this.roleGroup);
        append(this.connectGroup);
        append(this.reconnectGroup);
        append(this.infoModeGroup);
        append(this.standbyGroup);
        append(this.loginAdGroup);
        addCommand(this.okCommand);
        setCommandListener(this);
    }

    public final void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        try {
            if (command == this.okCommand) {
                app.netclient.GameConfig.userName = ((javax.microedition.lcdui.TextField) this.items[0]).getString();
                app.netclient.GameConfig.password = ((javax.microedition.lcdui.TextField) this.items[1]).getString();
                app.netclient.GameConfig.serverAddress = this.serverAddresses[this.connectGroup.getSelectedIndex()];
                app.netclient.GameConfig.connectType = this.serviceGroup.getSelectedIndex() + 1;
                app.netclient.GameConfig.connectSub = this.lineGroup.getSelectedIndex() + 1;
                app.netclient.GameConfig.battleMode = this.roleGroup.getSelectedIndex() + 1;
                app.netclient.GameConfig.failCount = this.reconnectGroup.getSelectedIndex();
                // Empty or non-numeric text throws here. The outer catch then leaves the form
                // shown with nothing saved, while the fields assigned above are already changed.
                // For example, "abc" as the interval keeps the new account, password, server,
                // service, line, role and reconnect values in memory only.
                app.netclient.GameConfig.writeInterval = Long.parseLong(((javax.microedition.lcdui.TextField) this.items[2]).getString());
                app.netclient.GameConfig.readDelay = Long.parseLong(((javax.microedition.lcdui.TextField) this.items[3]).getString());
                app.netclient.GameConfig.reconnectDelay = Long.parseLong(((javax.microedition.lcdui.TextField) this.items[4]).getString());
                app.netclient.GameConfig.extraFlag = this.infoModeGroup.getSelectedIndex();
                app.netclient.GameConfig.extraOptionA = this.standbyGroup.getSelectedIndex();
                app.netclient.GameConfig.extraOptionB = this.loginAdGroup.getSelectedIndex();
                try {
                    // Modes 0 and 1 install new tag lists, with mode 1 adding "<msg" in front.
                    // Mode 2 empties the current list in place. A failure here is swallowed and
                    // the state is still saved.
                    if (app.netclient.GameConfig.extraFlag == 0) {
                        java.util.Vector messageTags = new java.util.Vector();
                        messageTags.addElement("<cache>");
                        messageTags.addElement("<menu");
                        messageTags.addElement("<pmg(c:[1]");
                        this.parentScreen.gameClient.setMenuTags(messageTags);
                    } else if (app.netclient.GameConfig.extraFlag == 1) {
                        java.util.Vector messageTags = new java.util.Vector();
                        messageTags.addElement("<msg");
                        messageTags.addElement("<cache>");
                        messageTags.addElement("<menu");
                        messageTags.addElement("<pmg(c:[1]");
                        this.parentScreen.gameClient.setMenuTags(messageTags);
                    } else if (app.netclient.GameConfig.extraFlag == 2) {
                        this.parentScreen.gameClient.getMenuTags().removeAllElements();
                    }
                } catch (Exception error) {
                }
                // Saving happens only after every field has parsed, and before switching back to
                // the parent screen.
                this.menulet.saveState();
                lib.Display.getDisplay(this.menulet).setCurrent(this.parentScreen);
            }
        } catch (Exception error) {
        }
    }
}
