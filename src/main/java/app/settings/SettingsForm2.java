/*
 * Form for editing connection and play settings that are kept as statics in GameConfig. The
 * constructor fills five text fields and eight popup choice groups from GameConfig, mapping stored
 * values to choice indexes. OK reverses that mapping and writes each value back. It then replaces
 * or clears the session's filter tags according to the info mode, calls midlet.saveGameState and
 * returns to previousScreen. Service, line and role are stored 1-based while choice indexes are
 * 0-based, and the server address is stored as the option text itself.
 */
package app.settings;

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
    private Command      okCommand;
    /**
     * Holds account, password and the three millisecond fields in that order; commandAction reads
     * them back by these fixed indexes.
     */
    private Item[]       items;
    private ChoiceGroup  infoModeGroup;
    private ChoiceGroup  connectionGroup;
    private ChoiceGroup  serviceGroup;
    private ChoiceGroup  lineGroup;
    private ChoiceGroup  reconnectGroup;
    private ChoiceGroup  roleGroup;
    private ChoiceGroup  idleModeGroup;
    private ChoiceGroup  loginAdGroup;
    private String[]     onOffOptions;
    private String[]     speedOptions;
    private String[]     chatModeOptions;
    private String[]     roleOptions;
    private String[]     serverAddresses;
    private String[]     serviceOptions;
    private String[]     lineOptions;
    private AdvdMenulet  midlet;
    private AutomationCanvas previousScreen;

    public SettingsForm2(final String s, final AdvdMenulet midlet, final AutomationCanvas previousScreen) {
        super(s);
        this.items = new Item[5];
        this.onOffOptions = new String[] { "开", "关" };
        this.speedOptions = new String[] { "速度优先", "稳定至上" };
        this.chatModeOptions = new String[] { "普通模式聊天开", "普通模式聊天关", "专家" };
        this.roleOptions = new String[] { "第一个", "第二个", "第三个" };
        // Contains repeated entries. The lookup selects the first index whose text matches, and
        // saving stores the text, so duplicate entries give the same result.
        this.serverAddresses = new String[] { "211.139.94.157:5926", "211.139.91.96:5926", "218.206.76.73:5668", "218.206.76.72:5923", "211.139.94.155:5926", "211.139.94.156:5926", "211.139.94.252:5668", "211.139.91.110:5926", "211.139.94.157:5926", "221.181.70.11:5926", "221.181.70.12:5926", "221.181.70.13:5926", "221.179.215.9:5926", "218.206.84.132:5926", "218.206.76.66:5926", "221.179.215.14:5926", "211.139.91.67:5926", "211.139.91.68:5926", "211.139.91.69:5926", "211.139.91.67:5926", "211.139.91.68:5926", "211.139.91.69:5926", "221.181.70.36:5926" };
        // Positions do not all equal the number minus one: "包月服" and "测试服" sit at indexes 26 and
        // 27, so choosing "27服" (index 28) stores serviceNo 29.
        this.serviceOptions = new String[] { "1服", "2服", "3服", "4服", "5服", "6服", "7服", "8服", "9服", "10服", "11服", "12服", "13服", "14服", "15服", "16服", "17服", "18服", "19服", "20服", "21服", "22服", "23服", "24服", "25服", "26服", "包月服", "测试服", "27服", "28服", "29服" };
        this.lineOptions = new String[] { "1线", "2线", "3线", "4线", "5线", "6线", "7线", "8线", "9线", "10线", "11线", "12线", "大富翁" };
        this.midlet = midlet;
        this.previousScreen = previousScreen;
        this.items[0] = new TextField("账号:", GameConfig.username, 20, 0);
        // 65536 is TextField.PASSWORD, which masks the input.
        this.items[1] = new TextField("密码:", GameConfig.password, 20, 65536);
        this.items[2] = new TextField("指令间隔（毫秒）:", String.valueOf(GameConfig.commandInterval), 10, 0);
        this.items[3] = new TextField("再次战斗延时（毫秒）:", String.valueOf(GameConfig.battleDelay), 10, 0);
        this.items[4] = new TextField("循环任务周期（毫秒）:", String.valueOf(GameConfig.loopInterval), 10, 0);
        // Type 4 is Choice.POPUP, a single-selection drop-down.
        this.infoModeGroup = new ChoiceGroup("信息模式", 4, this.chatModeOptions, null);
        this.connectionGroup = new ChoiceGroup("连接", 4, this.serverAddresses, null);
        this.serviceGroup = new ChoiceGroup("服", 4, this.serviceOptions, null);
        this.lineGroup = new ChoiceGroup("线", 4, this.lineOptions, null);
        this.reconnectGroup = new ChoiceGroup("重连开关", 4, this.onOffOptions, null);
        this.roleGroup = new ChoiceGroup("角色", 4, this.roleOptions, null);
        this.idleModeGroup = new ChoiceGroup("挂机模式", 4, this.speedOptions, null);
        this.loginAdGroup = new ChoiceGroup("登陆广告", 4, this.onOffOptions, null);
        try {
            int selectedIndex = 0;
            // Falls back to the first address when GameConfig.serverAddress matches none of them.
            for (int index = 0; index < this.serverAddresses.length; ++index) {
                if (GameConfig.serverAddress.equals(this.serverAddresses[index])) {
                    selectedIndex = index;
                    break;
                }
            }
            // An out-of-range stored value makes setSelectedIndex throw, and the catch then skips
            // every later selection, so those groups keep their default. Example: an infoMode of 5
            // leaves reconnect, idle mode, login ad, service, line and role not set from
            // GameConfig.
            this.connectionGroup.setSelectedIndex(selectedIndex, true);
            this.infoModeGroup.setSelectedIndex(GameConfig.infoMode, true);
            this.reconnectGroup.setSelectedIndex(GameConfig.reconnectEnabled, true);
            this.idleModeGroup.setSelectedIndex(GameConfig.idleMode, true);
            this.loginAdGroup.setSelectedIndex(GameConfig.loginAd, true);
            // Stored numbers are 1-based: serviceNo 3 selects index 2, "3服".
            this.serviceGroup.setSelectedIndex(GameConfig.serviceNo - 1, true);
            this.lineGroup.setSelectedIndex(GameConfig.lineNo - 1, true);
            this.roleGroup.setSelectedIndex(GameConfig.roleNo - 1, true);
        }
        catch (Exception ex) {}
        this.okCommand = new Command("确定", 4, 1);
        for (int index2 = 0; index2 < this.items.length; ++index2) {
            this.append(this.items[index2]);
        }
        this.append(this.serviceGroup);
        this.append(this.lineGroup);
        this.append(this.roleGroup);
        this.append(this.connectionGroup);
        this.append(this.reconnectGroup);
        this.append(this.infoModeGroup);
        this.append(this.idleModeGroup);
        this.append(this.loginAdGroup);
        this.addCommand(this.okCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        try {
            // Any command other than OK is ignored.
            if (command != this.okCommand) {
                return;
            }
            GameConfig.username = ((TextField)this.items[0]).getString();
            GameConfig.password = ((TextField)this.items[1]).getString();
            // The selected index is mapped back to its address text, which is what the constructor
            // matches on next time.
            GameConfig.serverAddress = this.serverAddresses[this.connectionGroup.getSelectedIndex()];
            GameConfig.serviceNo = this.serviceGroup.getSelectedIndex() + 1;
            GameConfig.lineNo = this.lineGroup.getSelectedIndex() + 1;
            GameConfig.roleNo = this.roleGroup.getSelectedIndex() + 1;
            GameConfig.reconnectEnabled = this.reconnectGroup.getSelectedIndex();
            // The interval fields accept any text, so non-numeric input throws
            // NumberFormatException to the outer catch. Earlier assignments stay: if this first
            // field fails, the seven values above are kept, while intervals, modes, filter tags
            // and the save are skipped and the form stays shown.
            GameConfig.commandInterval = Long.parseLong(((TextField)this.items[2]).getString());
            GameConfig.battleDelay = Long.parseLong(((TextField)this.items[3]).getString());
            GameConfig.loopInterval = Long.parseLong(((TextField)this.items[4]).getString());
            GameConfig.infoMode = this.infoModeGroup.getSelectedIndex();
            GameConfig.idleMode = this.idleModeGroup.getSelectedIndex();
            GameConfig.loginAd = this.loginAdGroup.getSelectedIndex();
            try {
                // Mode 0 sets three filter tags, and mode 1 sets the same three plus "<msg". Mode
                // 2 empties the current tag vector in place. Failures here are ignored, so saving
                // and returning still happen.
                if (GameConfig.infoMode == 0) {
                    final Vector filterTags = new Vector();
                    filterTags.addElement("<cache>");
                    filterTags.addElement("<menu");
                    filterTags.addElement("<pmg(c:[1]");
                    this.previousScreen.session.setFilterTags(filterTags);
                }
                else if (GameConfig.infoMode == 1) {
                    final Vector filterTags = new Vector();
                    filterTags.addElement("<msg");
                    filterTags.addElement("<cache>");
                    filterTags.addElement("<menu");
                    filterTags.addElement("<pmg(c:[1]");
                    this.previousScreen.session.setFilterTags(filterTags);
                }
                else if (GameConfig.infoMode == 2) {
                    this.previousScreen.session.getFilterTags().removeAllElements();
                }
            }
            catch (Exception ex) {}
            // Runs only after every GameConfig field above has been assigned without error.
            this.midlet.saveGameState();
            Display.getDisplay(this.midlet).setCurrent(this.previousScreen);
        }
        catch (Exception ex2) {}
    }
}
