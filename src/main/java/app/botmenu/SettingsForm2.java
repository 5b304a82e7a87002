/*
 * Builds a settings form whose text fields and popup choices start from GameSession's static
 * values. On the confirm command, it writes the user's choices back into GameSession, updates the
 * game client's cache tag list for the chosen info mode, saves through the midlet and returns the
 * display to the canvas. Choice indices map to stored values by position. The connection index
 * selects the address at the same index, while server, line and role are stored 1-based as index
 * plus one.
 */
package app.botmenu;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import app.botmenu.BotMenuCanvas;
import app.botmenu.GameSession;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener
{
  private Command confirmCommand;
  private AdvdMenulet midlet;
  /**
   * Five text fields in order: account, password, command interval, battle delay and loop period;
   * commandAction reads them by these indices.
   */
  private Item[] fields = new Item[5];
  private ChoiceGroup infoModeGroup;
  private ChoiceGroup connectionGroup;
  private ChoiceGroup serverGroup;
  private ChoiceGroup lineGroup;
  private ChoiceGroup reconnectGroup;
  private ChoiceGroup roleGroup;
  private ChoiceGroup standbyGroup;
  private ChoiceGroup loginAdGroup;
  private BotMenuCanvas canvas;
  /**
   * Index 0 is on and 1 is off; reconnectMode and loginAd store that index directly.
   */
  private String[] onOffOptions = { "开", "关" };
  private String[] speedOptions = { "速度优先", "稳定至上" };
  /**
   * Positions match infoMode 0, 1 and 2, which commandAction turns into different cache tag lists.
   */
  private String[] infoModeOptions = { "普通模式聊天开", "普通模式聊天关", "专家" };
  private String[] roleOptions = { "第一个", "第二个", "第三个" };
  /**
   * The connection choice stores the string at the chosen index, so the order here decides which
   * address each entry saves.
   */
  private String[] serverAddresses = {
          "211.139.94.157:5926",
          "211.139.91.96:5926",
          "218.206.76.73:5668",
          "218.206.76.72:5923",
          "211.139.94.155:5926",
          "211.139.94.156:5926",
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
          "221.181.70.36:5926" };
  /**
   * Server labels are an independent list; only the chosen index plus one is kept as serverNumber.
   */
  private String[] serverNumbers = {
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
          "29服" };
  private String[] lineNumbers = {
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
          "大富翁" };
  
  public SettingsForm2(final String s, final AdvdMenulet midlet, final BotMenuCanvas canvas) {
    super(s);
    this.midlet = midlet;
    this.canvas = canvas;
    this.fields[0] = new TextField("账号:", GameSession.accountName, 20, TextField.ANY);
    this.fields[1] = new TextField("密码:", GameSession.password, 20, TextField.PASSWORD);
    this.fields[2] = new TextField("指令间隔（毫秒）:", String.valueOf(GameSession.writeIntervalMs), 10, TextField.ANY);
    this.fields[3] = new TextField("再次战斗延时（毫秒）:", String.valueOf(GameSession.battleDelayMs), 10, TextField.ANY);
    this.fields[4] = new TextField("循环任务周期（毫秒）:", String.valueOf(GameSession.loopPeriodMs), 10, TextField.ANY);
    this.infoModeGroup = new ChoiceGroup("信息模式", Choice.POPUP, this.infoModeOptions, null);
    this.connectionGroup = new ChoiceGroup("连接", Choice.POPUP, this.serverAddresses, null);
    this.serverGroup = new ChoiceGroup("服", Choice.POPUP, this.serverNumbers, null);
    this.lineGroup = new ChoiceGroup("线", Choice.POPUP, this.lineNumbers, null);
    this.reconnectGroup = new ChoiceGroup("重连开关", Choice.POPUP, this.onOffOptions, null);
    this.roleGroup = new ChoiceGroup("角色", Choice.POPUP, this.roleOptions, null);
    this.standbyGroup = new ChoiceGroup("挂机模式", Choice.POPUP, this.speedOptions, null);
    this.loginAdGroup = new ChoiceGroup("登陆广告", Choice.POPUP, this.onOffOptions, null);
    // If serverAddress matches no entry, index 0 is selected; with repeated entries the first
    // match wins.
    int selected = 0;
    int i = 0;
    // One try covers every preselection. The first failure skips all later ones and leaves those
    // groups at their default selection. Causes include serverNumber 0 giving index -1, a null
    // serverAddress, or an index past the options.
    try {
      while (i < this.serverAddresses.length) {
        if (GameSession.serverAddress.equals(this.serverAddresses[i])) {
          selected = i;
          break;
        }
        ++i;
      }
      this.connectionGroup.setSelectedIndex(selected, true);
      this.reconnectGroup.setSelectedIndex(GameSession.reconnectMode, true);
      this.standbyGroup.setSelectedIndex(GameSession.standbyMode, true);
      this.loginAdGroup.setSelectedIndex(GameSession.loginAd, true);
      // Stored numbers are 1-based; for example, lineNumber 13 selects index 12, the last line
      // option.
      this.serverGroup.setSelectedIndex(GameSession.serverNumber - 1, true);
      this.lineGroup.setSelectedIndex(GameSession.lineNumber - 1, true);
      this.roleGroup.setSelectedIndex(GameSession.roleNumber - 1, true);
      this.infoModeGroup.setSelectedIndex(GameSession.infoMode, true);
    }
    catch (Exception ex) {}
    this.confirmCommand = new Command("确定", Command.OK, 1);
    // Text fields are appended first, then the groups in this order, which differs from the order
    // they were built.
    for (int j = 0; j < this.fields.length; ++j) {
      this.append(this.fields[j]);
    }
    this.append(this.serverGroup);
    this.append(this.lineGroup);
    this.append(this.roleGroup);
    this.append(this.connectionGroup);
    this.append(this.reconnectGroup);
    this.append(this.infoModeGroup);
    this.append(this.standbyGroup);
    this.append(this.loginAdGroup);
    this.addCommand(this.confirmCommand);
    this.setCommandListener(this);
  }
  
  public final void commandAction(final Command command, final Displayable displayable) {
    try {
      if (command == this.confirmCommand) {
        // Fields are assigned one by one. If a number field fails to parse, the outer catch ends
        // the handler with the earlier fields already changed, nothing saved and the form still
        // shown.
        GameSession.accountName = ((TextField)this.fields[0]).getString();
        GameSession.password = ((TextField)this.fields[1]).getString();
        GameSession.serverAddress = this.serverAddresses[this.connectionGroup.getSelectedIndex()];
        GameSession.serverNumber = this.serverGroup.getSelectedIndex() + 1;
        GameSession.lineNumber = this.lineGroup.getSelectedIndex() + 1;
        GameSession.roleNumber = this.roleGroup.getSelectedIndex() + 1;
        GameSession.reconnectMode = this.reconnectGroup.getSelectedIndex();
        GameSession.writeIntervalMs = Long.parseLong(((TextField)this.fields[2]).getString());
        GameSession.battleDelayMs = Long.parseLong(((TextField)this.fields[3]).getString());
        GameSession.loopPeriodMs = Long.parseLong(((TextField)this.fields[4]).getString());
        GameSession.infoMode = this.infoModeGroup.getSelectedIndex();
        GameSession.standbyMode = this.standbyGroup.getSelectedIndex();
        GameSession.loginAd = this.loginAdGroup.getSelectedIndex();
        try {
          Vector<String> cacheTags;
          // Mode 0 sets three tags, and mode 1 adds "<msg" in front of the same three. Mode 2
          // empties the client's existing tag vector in place instead of replacing it.
          if (GameSession.infoMode == 0) {
            (cacheTags = new Vector<String>()).addElement("<cache>");
            cacheTags.addElement("<menu");
            cacheTags.addElement("<pmg(c:[1]");
            this.canvas.gameClient.setCacheTags(cacheTags);
          }
          else if (GameSession.infoMode == 1) {
            (cacheTags = new Vector<String>()).addElement("<msg");
            cacheTags.addElement("<cache>");
            cacheTags.addElement("<menu");
            cacheTags.addElement("<pmg(c:[1]");
            this.canvas.gameClient.setCacheTags(cacheTags);
          }
          else if (GameSession.infoMode == 2) {
            this.canvas.gameClient.getCacheTags().removeAllElements();
          }
        }
        catch (Exception ex) {}
        // Runs even when the tag update failed, since that step has its own catch.
        this.midlet.saveSettings();
        Display.getDisplay(this.midlet).setCurrent(this.canvas);
      }
    }
    catch (Exception ex2) {}
  }
}
