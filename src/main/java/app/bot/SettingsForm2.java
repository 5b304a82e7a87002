package app.bot;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import app.core2.AdvdMenulet;
import app.core2.GameState;
import app.core2.MenuCanvas;
import lib.Display;
import lib.Form;

/**
 * Settings screen. It loads current GameState values into fields and writes them back, then saves,
 * only when OK is pressed.
 */
public final class SettingsForm2 extends Form implements CommandListener {
   private AdvdMenulet midlet;
   private MenuCanvas mainScreen;
   /**
    * Order is fixed: commandAction reads items 2, 3 and 4 as the numeric interval fields by index.
    */
   private Item[] formItems = new Item[5];
   private ChoiceGroup modeGroup;
   private ChoiceGroup connectGroup;
   private ChoiceGroup serverGroup;
   private ChoiceGroup lineGroup;
   private ChoiceGroup reconnectGroup;
   private ChoiceGroup roleGroup;
   private ChoiceGroup idleGroup;
   private ChoiceGroup loginAdGroup;
   private Command okCommand;
   private String[] onOffOptions = new String[]{"开", "关"};
   private String[] idleOptions;
   private String[] modeOptions;
   private String[] roleOptions;
   private String[] serverAddresses;
   private String[] serverNames;
   private String[] lineNames;

   public SettingsForm2(String title, AdvdMenulet midlet, MenuCanvas mainScreen) {
      super(title);
      this.idleOptions = new String[]{"速度优先", "稳定至上"};
      this.modeOptions = new String[]{"普通模式聊天开", "普通模式聊天关", "专家"};
      this.roleOptions = new String[]{"第一个", "第二个", "第三个"};
      // Some addresses appear more than once. The first match in the constructor wins, so a later
      // duplicate is never shown as selected.
      this.serverAddresses = new String[]{"211.139.94.157:5926", "211.139.91.96:5926", "218.206.76.73:5668", "218.206.76.72:5923", "211.139.94.155:5926", "211.139.94.156:5926", "211.139.94.252:5668", "211.139.91.110:5926", "211.139.94.157:5926", "221.181.70.11:5926", "221.181.70.12:5926", "221.181.70.13:5926", "221.179.215.9:5926", "218.206.84.132:5926", "218.206.76.66:5926", "221.179.215.14:5926", "211.139.91.67:5926", "211.139.91.68:5926", "211.139.91.69:5926", "211.139.91.67:5926", "211.139.91.68:5926", "211.139.91.69:5926", "221.181.70.36:5926"};
      this.serverNames = new String[]{"1服", "2服", "3服", "4服", "5服", "6服", "7服", "8服", "9服", "10服", "11服", "12服", "13服", "14服", "15服", "16服", "17服", "18服", "19服", "20服", "21服", "22服", "23服", "24服", "25服", "26服", "包月服", "测试服", "27服", "28服", "29服"};
      this.lineNames = new String[]{"1线", "2线", "3线", "4线", "5线", "6线", "7线", "8线", "9线", "10线", "11线", "12线", "大富翁"};
      this.midlet = midlet;
      this.mainScreen = mainScreen;
      this.formItems[0] = new TextField("账号:", GameState.accountName, 20, 0);
      // 65536 is the PASSWORD constraint, so input is masked.
      this.formItems[1] = new TextField("密码:", GameState.accountToken, 20, 65536);
      this.formItems[2] = new TextField("指令间隔（毫秒）:", String.valueOf(GameState.writeDelay), 10, 0);
      this.formItems[3] = new TextField("再次战斗延时（毫秒）:", String.valueOf(GameState.lastActivityTime), 10, 0);
      this.formItems[4] = new TextField("循环任务周期（毫秒）:", String.valueOf(GameState.readTimeout), 10, 0);
      // Choice type 4 is POPUP. Indices follow modeOptions order, and commandAction treats 0, 1
      // and 2 as the matching message modes.
      this.modeGroup = new ChoiceGroup("信息模式", 4, this.modeOptions, null);
      this.connectGroup = new ChoiceGroup("连接", 4, this.serverAddresses, null);
      this.serverGroup = new ChoiceGroup("服", 4, this.serverNames, null);
      this.lineGroup = new ChoiceGroup("线", 4, this.lineNames, null);
      this.reconnectGroup = new ChoiceGroup("重连开关", 4, this.onOffOptions, null);
      this.roleGroup = new ChoiceGroup("角色", 4, this.roleOptions, null);
      this.idleGroup = new ChoiceGroup("挂机模式", 4, this.idleOptions, null);
      this.loginAdGroup = new ChoiceGroup("登陆广告", 4, this.onOffOptions, null);

      try {
         // Falls back to the first address when the stored one is not in the list.
         int selected = 0;

         for(int index = 0; index < this.serverAddresses.length; ++index) {
            // A null GameState.serverAddress throws here. The catch then skips every selection
            // below, and all groups keep their default of index 0.
            if(GameState.serverAddress.equals(this.serverAddresses[index])) {
               selected = index;
               break;
            }
         }

         // Each call can throw on an out-of-range index, and the shared catch skips the calls
         // after it. Keep this order in mind when reordering.
         this.connectGroup.setSelectedIndex(selected, true);
         this.reconnectGroup.setSelectedIndex(GameState.autoLogin, true);
         this.idleGroup.setSelectedIndex(GameState.spareCounter2, true);
         this.loginAdGroup.setSelectedIndex(GameState.spareCounter3, true);
         // These three settings are stored 1-based, so 1 selects index 0. A stored 0 gives -1 and
         // aborts the remaining selections.
         this.serverGroup.setSelectedIndex(GameState.clientType - 1, true);
         this.lineGroup.setSelectedIndex(GameState.clientVersion - 1, true);
         this.roleGroup.setSelectedIndex(GameState.reserveSetting - 1, true);
      } catch (Exception e) {
      }

      try {
         this.modeGroup.setSelectedIndex(GameState.messageMode, true);
      } catch (Exception e) {
      }

      this.okCommand = new Command("确定", 4, 1);

      for(int i = 0; i < this.formItems.length; ++i) {
         this.append(this.formItems[i]);
      }

      this.append(this.serverGroup);
      this.append(this.lineGroup);
      this.append(this.roleGroup);
      this.append(this.connectGroup);
      this.append(this.reconnectGroup);
      this.append(this.modeGroup);
      this.append(this.idleGroup);
      this.append(this.loginAdGroup);
      this.addCommand(this.okCommand);
      this.setCommandListener(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      try {
         if(command != this.okCommand) {
            return;
         }

         GameState.accountName = ((TextField)this.formItems[0]).getString();
         GameState.accountToken = ((TextField)this.formItems[1]).getString();
         // Maps the selected row back to the address string. The name and line groups are stored
         // 1-based, the others as raw indices.
         GameState.serverAddress = this.serverAddresses[this.connectGroup.getSelectedIndex()];
         GameState.clientType = this.serverGroup.getSelectedIndex() + 1;
         GameState.clientVersion = this.lineGroup.getSelectedIndex() + 1;
         GameState.reserveSetting = this.roleGroup.getSelectedIndex() + 1;
         GameState.autoLogin = this.reconnectGroup.getSelectedIndex();
         // Non-numeric text throws here. Fields assigned above keep their new values, the rest
         // stay old, nothing is saved, and the form remains shown.
         GameState.writeDelay = Long.parseLong(((TextField)this.formItems[2]).getString());
         GameState.lastActivityTime = Long.parseLong(((TextField)this.formItems[3]).getString());
         GameState.readTimeout = Long.parseLong(((TextField)this.formItems[4]).getString());
         GameState.messageMode = this.modeGroup.getSelectedIndex();
         GameState.spareCounter2 = this.idleGroup.getSelectedIndex();
         GameState.spareCounter3 = this.loginAdGroup.getSelectedIndex();

         try {
            Vector patterns;
            // Mode 1 differs from mode 0 only by the extra "<msg" pattern. Mode 2 empties the
            // pattern list instead of replacing it.
            if(GameState.messageMode == 0) {
               patterns = new Vector();
               patterns.addElement("<cache>");
               patterns.addElement("<menu");
               patterns.addElement("<pmg(c:[1]");
               this.mainScreen.gameSession.setMenuPatterns(patterns);
            } else if(GameState.messageMode == 1) {
               patterns = new Vector();
               patterns.addElement("<msg");
               patterns.addElement("<cache>");
               patterns.addElement("<menu");
               patterns.addElement("<pmg(c:[1]");
               this.mainScreen.gameSession.setMenuPatterns(patterns);
            } else if(GameState.messageMode == 2) {
               this.mainScreen.gameSession.getMenuPatterns().removeAllElements();
            }
         } catch (Exception e) {
         }

         this.midlet.saveSettings();
         Display.getDisplay(this.midlet).setCurrent(this.mainScreen);
      } catch (Exception e) {
      }

   }
}
