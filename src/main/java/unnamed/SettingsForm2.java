/*
 * An edit form for GameConfig built from text fields and popup choice groups. Pressing OK writes
 * the values back, sets the return screen's game-task message filters from the chosen mode, saves
 * state through the menulet and shows the return screen. The constructor maps config values to
 * selection indexes and commandAction maps them back, so the two must stay in step. battleSkill,
 * reconnectCount, restoreDelay and endFlag are copied as zero-based indexes, while clientType,
 * playerLevel and stateCode are one-based and shifted by one each way. OK is the only command, so
 * the form has no cancel path.
 */
package unnamed;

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
    private Command okCommand;
    /**
     * commandAction reads the five text fields back by position: 0 account, 1 password, 2–4 the
     * three millisecond delays. Reordering them changes which config value each field sets.
     */
    private Item[] items = new Item[5];
    private ChoiceGroup modeGroup;
    private ChoiceGroup connectGroup;
    private ChoiceGroup serverGroup;
    private ChoiceGroup lineGroup;
    private ChoiceGroup reconnectGroup;
    private ChoiceGroup roleGroup;
    private ChoiceGroup standbyGroup;
    private ChoiceGroup loginAdGroup;
    /**
     * Shared by the reconnect and login-ad groups. The stored value is the option index, so 0
     * means the first option.
     */
    private String[] onOffOptions = new String[]{"开", "关"};
    private String[] speedOptions = new String[]{"速度优先", "稳定至上"};
    private String[] chatModeOptions = new String[]{"普通模式聊天开", "普通模式聊天关", "专家"};
    private String[] roleOptions = new String[]{"第一个", "第二个", "第三个"};
    /**
     * connectGroup shows these strings, and the selected index picks the string stored as
     * serverAddress. Some entries repeat, and the lookup below stops at the first match, so a
     * repeated address always shows its first copy.
     */
    private String[] serverAddresses = new String[]{"211.139.94.157:5926", "211.139.91.96:5926", "218.206.76.73:5668", "218.206.76.72:5923", "211.139.94.155:5926", "211.139.94.156:5926", "211.139.94.252:5668", "211.139.91.110:5926", "211.139.94.157:5926", "221.181.70.11:5926", "221.181.70.12:5926", "221.181.70.13:5926", "221.179.215.9:5926", "218.206.84.132:5926", "218.206.76.66:5926", "221.179.215.14:5926", "211.139.91.67:5926", "211.139.91.68:5926", "211.139.91.69:5926", "211.139.91.67:5926", "211.139.91.68:5926", "211.139.91.69:5926", "221.181.70.36:5926"};
    /**
     * Index i maps to clientType i + 1. For example, the 27th entry, at index 26, gives clientType
     * 27.
     */
    private String[] packageOptions = new String[]{"1服", "2服", "3服", "4服", "5服", "6服", "7服", "8服", "9服", "10服", "11服", "12服", "13服", "14服", "15服", "16服", "17服", "18服", "19服", "20服", "21服", "22服", "23服", "24服", "25服", "26服", "包月服", "测试服", "27服", "28服", "29服"};
    private String[] lineOptions = new String[]{"1线", "2线", "3线", "4线", "5线", "6线", "7线", "8线", "9线", "10线", "11线", "12线", "大富翁"};
    private AdvdMenulet menulet;
    private MenuCanvas returnScreen;

    public SettingsForm2(String title, AdvdMenulet menulet, MenuCanvas returnScreen) {
        super(title);
        this.menulet = menulet;
        this.returnScreen = returnScreen;

        this.items[0] = (Item) new TextField("账号:", GameConfig.username, 20, 0);
        // 65536 is TextField.PASSWORD, so the password is masked.
        this.items[1] = (Item) new TextField("密码:", GameConfig.password, 20, 65536);
        this.items[2] = (Item) new TextField("指令间隔（毫秒）:", String.valueOf(GameConfig.writeDelayMs), 10, 0);
        this.items[3] = (Item) new TextField("再次战斗延时（毫秒）:", String.valueOf(GameConfig.reconnectDelayMs), 10, 0);
        this.items[4] = (Item) new TextField("循环任务周期（毫秒）:", String.valueOf(GameConfig.retryDelayMs), 10, 0);
        // Choice type 4 is Choice.POPUP for every group.
        this.modeGroup = new ChoiceGroup("信息模式", 4, this.chatModeOptions, null);
        this.connectGroup = new ChoiceGroup("连接", 4, this.serverAddresses, null);
        this.serverGroup = new ChoiceGroup("服", 4, this.packageOptions, null);
        this.lineGroup = new ChoiceGroup("线", 4, this.lineOptions, null);
        this.reconnectGroup = new ChoiceGroup("重连开关", 4, this.onOffOptions, null);
        this.roleGroup = new ChoiceGroup("角色", 4, this.roleOptions, null);
        this.standbyGroup = new ChoiceGroup("挂机模式", 4, this.speedOptions, null);
        this.loginAdGroup = new ChoiceGroup("登陆广告", 4, this.onOffOptions, null);

        // Defaults to 0, so an address missing from the list shows the first entry selected.
        int serverIndex = 0;
        // One try covers every selection, so the first failure skips all later ones. If
        // battleSkill were 3, setSelectedIndex would throw and the reconnect, standby, login-ad,
        // server, line and role groups would keep their default first option. A null serverAddress
        // likewise throws in equals, before any group is set.
        try {
            int i = 0;
            for (; i < this.serverAddresses.length; ++i) {
                if (GameConfig.serverAddress.equals(this.serverAddresses[i])) {
                    serverIndex = i;
                    break;
                }
            }

            this.connectGroup.setSelectedIndex(serverIndex, true);
            this.modeGroup.setSelectedIndex(GameConfig.battleSkill, true);
            this.reconnectGroup.setSelectedIndex(GameConfig.reconnectCount, true);
            this.standbyGroup.setSelectedIndex(GameConfig.restoreDelay, true);
            this.loginAdGroup.setSelectedIndex(GameConfig.endFlag, true);
            this.serverGroup.setSelectedIndex(GameConfig.clientType - 1, true);
            this.lineGroup.setSelectedIndex(GameConfig.playerLevel - 1, true);
            this.roleGroup.setSelectedIndex(GameConfig.stateCode - 1, true);
        } catch (Exception ignored) {
        }

        this.okCommand = new Command("确定", 4, 1);

        for (int i = 0; i < this.items.length; ++i) {
            this.append(this.items[i]);
        }

        this.append(this.serverGroup);
        this.append(this.lineGroup);
        this.append(this.roleGroup);
        this.append(this.connectGroup);
        this.append(this.reconnectGroup);
        this.append(this.modeGroup);
        this.append(this.standbyGroup);
        this.append(this.loginAdGroup);
        this.addCommand(this.okCommand);
        this.setCommandListener(this);
    }

    /**
     * Assignments run in order inside one try. If a delay field is not a valid long, parseLong
     * throws: the earlier config fields are already changed, the later ones are not, saveState is
     * skipped and the form stays on screen.
     */
    public final void commandAction(Command cmd, Displayable displayable) {
        try {
            if (cmd != this.okCommand) {
                return;
            }

            GameConfig.username = ((TextField) this.items[0]).getString();
            GameConfig.password = ((TextField) this.items[1]).getString();
            // This index matches the array because connectGroup was built from serverAddresses.
            GameConfig.serverAddress = this.serverAddresses[this.connectGroup.getSelectedIndex()];
            GameConfig.clientType = this.serverGroup.getSelectedIndex() + 1;
            GameConfig.playerLevel = this.lineGroup.getSelectedIndex() + 1;
            GameConfig.stateCode = this.roleGroup.getSelectedIndex() + 1;
            GameConfig.reconnectCount = this.reconnectGroup.getSelectedIndex();
            GameConfig.writeDelayMs = Long.parseLong(((TextField) this.items[2]).getString());
            GameConfig.reconnectDelayMs = Long.parseLong(((TextField) this.items[3]).getString());
            GameConfig.retryDelayMs = Long.parseLong(((TextField) this.items[4]).getString());
            GameConfig.battleSkill = this.modeGroup.getSelectedIndex();
            GameConfig.restoreDelay = this.standbyGroup.getSelectedIndex();
            GameConfig.endFlag = this.loginAdGroup.getSelectedIndex();

            try {
                // Modes 0 and 1 install a fresh filter list; mode 1 adds "<msg" in front of the
                // same three entries used by mode 0. Mode 2 empties the task's current list in
                // place instead of replacing it.
                if (GameConfig.battleSkill == 0) {
                    Vector tasks;
                    (tasks = new Vector()).addElement("<cache>");
                    tasks.addElement("<menu");
                    tasks.addElement("<pmg(c:[1]");
                    this.returnScreen.gameTask.setMessageFilters(tasks);
                } else if (GameConfig.battleSkill == 1) {
                    Vector tasks;
                    (tasks = new Vector()).addElement("<msg");
                    tasks.addElement("<cache>");
                    tasks.addElement("<menu");
                    tasks.addElement("<pmg(c:[1]");
                    this.returnScreen.gameTask.setMessageFilters(tasks);
                } else if (GameConfig.battleSkill == 2) {
                    this.returnScreen.gameTask.getMessageFilters().removeAllElements();
                }
            } catch (Exception ignored) {
            }

            // Reached only after every field has parsed. Errors while setting filters are ignored
            // above, so they do not block saving or returning to the menu.
            this.menulet.saveState();
            Display.getDisplay(this.menulet).setCurrent(this.returnScreen);
        } catch (Exception ignored) {
        }
    }
}
