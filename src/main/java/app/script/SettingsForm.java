/*
 * Settings form that shows GameState values in five text fields and eight popup choice groups. On
 * the OK command it writes the edited values back to GameState and sets the client's cache tags
 * for the chosen message mode. It then saves through AdvdMenulet.saveSettings and returns to the
 * MenuCanvas. Server, line and role are stored 1-based, so the form subtracts 1 when selecting and
 * adds 1 when reading back. The connection choice is stored as the string itself, and the other
 * choices as their 0-based index.
 */
package app.script;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import app.core.AdvdMenulet;
import app.core.GameState;
import app.core.MenuCanvas;
import lib.Display;
import lib.Form;

// 这是设置页面。
public final class SettingsForm extends Form implements CommandListener {
   private Command okCommand;  //确定
   private ChoiceGroup serverGroup;
   /**
    * Fixed slots: 0 is the account, 1 the password, and 2 to 4 are the three millisecond delays.
    * commandAction casts and reads them by these slots.
    */
   private Item[] lineGroup = new Item[5];
   private ChoiceGroup infoModeGroup;
   private ChoiceGroup profileGroup;
   private ChoiceGroup transportGroup;
   private ChoiceGroup messageModeGroup;
   private ChoiceGroup serverProfileGroup;
   private ChoiceGroup sendGroup;
   private ChoiceGroup listGroup;
   /**
    * Index 0 is on and index 1 is off, so a stored reconnectMode or loginAdMode of 0 means on.
    */
   private String[] onOffOptions = new String[] { "开", "关" };
   private String[] idleModeOptions = new String[] { "速度优先", "稳定至上" };
   private String[] infoModeOptions = new String[] { "普通模式聊天开", 
           "普通模式聊天关", "专家" };
   // 角色
   private String[] roleOptions = new String[] { "第一个", "第二个", "第三个" };
   /**
    * The chosen entry is stored by value in GameState.serverAddress. Some entries repeat, and the
    * constructor selects the first match.
    */
   private String[] serverTypes = new String[] { 
           "211.139.94.157:5926", "211.139.91.96:5926", 
           "218.206.76.73:5668", "218.206.76.72:5923", 
           "211.139.94.155:5926", "211.139.94.156:5926", 
           "211.139.94.252:5668", "211.139.91.110:5926", 
           "211.139.94.157:5926", "221.181.70.11:5926", 
           "221.181.70.12:5926", "221.181.70.13:5926", 
           "221.179.215.9:5926", "218.206.84.132:5926", 
           "218.206.76.66:5926", "221.179.215.14:5926", 
           "211.139.91.67:5926", "211.139.91.68:5926", 
           "211.139.91.69:5926", "211.139.91.67:5926", 
           "211.139.91.68:5926", "211.139.91.69:5926", 
           "221.181.70.36:5926" };
   /**
    * Index i shows server type i+1. For example, serverType 27 selects index 26, "包月服".
    */
   private String[] serverNames = new String[] { "1服", "2服", "3服", 
   "4服", "5服", "6服", 
   "7服", "8服", "9服", 
   "10服", "11服", "12服", 
   "13服", "14服", "15服", 
   "16服", "17服", "18服", 
   "19服", "20服", "21服", 
   "22服", "23服", "24服", 
   "25服", "26服", "包月服", "测试服", "27服", "28服", "29服" };
   /**
    * Thirteen entries, so lineNumber ranges from 1 to 13.
    */
   private String[] lineNames = new String[] { "1线", "2线", "3线", 
   "4线", "5线", "6线", 
   "7线", "8线", "9线", 
   "10线", "11线", "12线", "大富翁" };
   private AdvdMenulet midlet;
   private MenuCanvas screen;

   public SettingsForm(String title, 
           AdvdMenulet midlet, MenuCanvas screen) {
      super(title);
      this.midlet = midlet;
      this.screen = screen;

      //构造函数里声明五个输入框
      this.lineGroup[0] = new TextField("账号:", GameState.userName , 20, 0);
      // 65536 is TextField.PASSWORD, which masks the input, and 0 is ANY. The lengths cap input at
      // 20 or 10 characters.
      this.lineGroup[1] = new TextField("密码:", GameState.password, 20, 65536);
      this.lineGroup[2] = new TextField("指令间隔（毫秒）:", String.valueOf(GameState.writeDelayMs), 10, 0);
      this.lineGroup[3] = new TextField("再次战斗延时（毫秒）:", String.valueOf(GameState.battleDelayMs), 10, 0);
      this.lineGroup[4] = new TextField("循环任务周期（毫秒）:", String.valueOf(GameState.loopPeriodMs), 10, 0);
     
      // Type 4 is Choice.POPUP, a single selection shown as a dropdown.
      infoModeGroup = new ChoiceGroup("信息模式", 4, infoModeOptions, null); 
      this.profileGroup = new ChoiceGroup("连接", 4, serverTypes, null); //连接
      this.transportGroup = new ChoiceGroup("服", 4, serverNames, null);  //服
      this.messageModeGroup = new ChoiceGroup("线", 4, lineNames, null);  //线
      this.serverProfileGroup = new ChoiceGroup("重连开关", 4, onOffOptions, null);  //重连开关
      this.sendGroup = new ChoiceGroup("角色", 4, roleOptions, null);
      this.listGroup = new ChoiceGroup("挂机模式", 4, idleModeOptions, null); //挂机模式
      this.serverGroup = new ChoiceGroup("登陆广告", 4, onOffOptions, null);

      // Stays 0, the first entry, when no entry equals the saved address.
      int selectedServer = 0;
      try {
         // 找到已保存的服务器地址对应的下标，找不到时选第一个
         for(int index = 0; index < this.serverTypes.length; ++index) {
            if (GameState.serverAddress.equals(this.serverTypes[index])) {
               selectedServer = index;
               break;
            }
         }
         // All selections run in one try, in this order. The first one that throws, such as a
         // stored index out of range for its list, skips the rest, and those groups stay at their
         // first option.
         this.profileGroup.setSelectedIndex(selectedServer, true);
         this.serverProfileGroup.setSelectedIndex(GameState.reconnectMode , true);
         this.listGroup.setSelectedIndex(GameState.idleMode , true);
         this.serverGroup.setSelectedIndex(GameState.loginAdMode , true);
         this.infoModeGroup.setSelectedIndex(GameState.messageMode , true);
          // Stored 1-based: serverType 3 selects index 2, "3服".
          this.transportGroup.setSelectedIndex(GameState.serverType - 1, true);
          this.messageModeGroup.setSelectedIndex(GameState.lineNumber - 1, true);
          this.sendGroup.setSelectedIndex(GameState.roleNumber - 1, true);
      } catch (Exception e) {}
      // Type 4 is Command.OK, with priority 1.
      this.okCommand = new Command("确定", 4, 1);
      // The text fields go first in slot order, then the choice groups in the display order below,
      // which differs from the order they were created in.
      for(int index = 0; index < this.lineGroup.length; ++index) {
         this.append(this.lineGroup[index]);
      }
      this.append(this.transportGroup); //服
      this.append(this.messageModeGroup); //线
      this.append(this.sendGroup); //角色
      this.append(this.profileGroup); //连接
      this.append(this.serverProfileGroup); //重连开关
      this.append(this.infoModeGroup);
      this.append(this.listGroup);
      this.append(this.serverGroup);
      this.addCommand(this.okCommand);
      this.setCommandListener(this);
   }

   // 保存用户密码等设置信息
   public final void commandAction(Command command, 
           Displayable displayable) {
      try {
         if (command == this.okCommand) {
            GameState.userName = ((TextField)this.lineGroup[0]).getString();
            GameState.password = ((TextField)this.lineGroup[1]).getString();
            GameState.serverAddress = this.serverTypes[this.profileGroup.getSelectedIndex()];
            GameState.serverType = 
                    this.transportGroup.getSelectedIndex() + 1;
            GameState.lineNumber = 
                    this.messageModeGroup.getSelectedIndex() + 1;
            GameState.roleNumber = 
                    this.sendGroup.getSelectedIndex() + 1;

            GameState.reconnectMode = 
                    this.serverProfileGroup.getSelectedIndex();
            // Values are written in order. If a delay field is not a number, Long.parseLong throws
            // and the outer catch ends the method. The fields already written stay changed, but
            // nothing is saved and the form stays on screen.
            GameState.writeDelayMs = Long.parseLong(((TextField)this.lineGroup[2]).getString());
            GameState.battleDelayMs = Long.parseLong(((TextField)this.lineGroup[3]).getString());
            GameState.loopPeriodMs = Long.parseLong(((TextField)this.lineGroup[4]).getString());
            GameState.messageMode = 
                    this.infoModeGroup.getSelectedIndex();
            GameState.idleMode = 
                    this.listGroup.getSelectedIndex();
            GameState.loginAdMode = 
                    this.serverGroup.getSelectedIndex();

            // The tag step has its own catch, so a failure there still lets the settings be saved
            // and the canvas shown.
            try {
               // Modes 0 and 1 hand the client a new tag Vector, with mode 1 putting "<msg" first.
               // Mode 2 empties the client's existing list in place.
               if (GameState.messageMode == 0) {
                  Vector tags;
                  (tags = new Vector<String>()).addElement("<cache>");
                  tags.addElement("<menu");
                  tags.addElement("<pmg(c:[1]");
                  this.screen.client.setCacheTags(tags);
               } else if (GameState.messageMode == 1) {
                  Vector tags;
                  (tags = new Vector<String>()).addElement("<msg");
                  tags.addElement("<cache>");
                  tags.addElement("<menu");
                  tags.addElement("<pmg(c:[1]");
                  this.screen.client.setCacheTags(tags);
               } else if (GameState.messageMode == 2) {
                  this.screen.client.getCacheTags().removeAllElements();
               }
            } catch (Exception e) {}

            // Saves every GameState setting, including those this form does not edit, before
            // switching back to the menu canvas.
            this.midlet.saveSettings();
            Display.getDisplay(this.midlet).setCurrent(this.screen);
         }

      } catch (Exception e) {}
   }
}
