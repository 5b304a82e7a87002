/*
 * Settings form that copies GameSession values into text fields and choice groups. On the OK
 * command it writes the edited values back, adjusts the client's menu prefix list, saves through
 * the midlet and returns to the canvas. Server, line and role are 1-based in GameSession while the
 * groups are 0-based, so each crossing adds or subtracts one. The connection choice is stored as
 * the address string itself and matched back by equality when the form opens. Failures while
 * loading or applying are swallowed, so a bad value silently leaves the later settings unchanged.
 */
package app.core;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import app.botmenu.AdvdMenulet;
import app.botmenu.BotMenuCanvas;
import app.botmenu.GameSession;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener {

   private Command okCommand;
   private ChoiceGroup infoModeGroup;
   private ChoiceGroup serverGroup;
   private ChoiceGroup connectionGroup;
   private ChoiceGroup lineGroup;
   private ChoiceGroup serverPortGroup;
   private String[] onOffLabels = new String[]{"开", "关"};
   private String[] idleModeLabels = new String[]{"速度优先", "稳定至上"};
   private String[] infoModeLabels = new String[]{"普通模式聊天开", "普通模式聊天关", "专家"};
   private String[] roleLabels = new String[]{"第一个", "第二个", "第三个"};
   private String[] serverAddresses = new String[]{"203.0.113.1:5926", "203.0.113.2:5926", "203.0.113.3:5668", "203.0.113.4:5923", "203.0.113.5:5926", "203.0.113.6:5926", "203.0.113.7:5668", "203.0.113.8:5926", "203.0.113.1:5926", "203.0.113.9:5926", "203.0.113.10:5926", "203.0.113.11:5926", "203.0.113.12:5926", "203.0.113.13:5926", "203.0.113.14:5926", "203.0.113.15:5926", "203.0.113.16:5926", "203.0.113.17:5926", "203.0.113.18:5926", "203.0.113.16:5926", "203.0.113.17:5926", "203.0.113.18:5926", "203.0.113.19:5926"};
   private String[] serverLabels = new String[]{"1服", "2服", "3服", "4服", "5服", "6服", "7服", "8服", "9服", "10服", "11服", "12服", "13服", "14服", "15服", "16服", "17服", "18服", "19服", "20服", "21服", "22服", "23服", "24服", "25服", "26服", "包月服", "测试服", "27服", "28服", "29服"};
   private String[] lineLabels = new String[]{"1线", "2线", "3线", "4线", "5线", "6线", "7线", "8线", "9线", "10线", "11线", "12线", "大富翁"};
   /**
    * Text fields 0 to 4, in order: account, password and the three millisecond values.
    * commandAction reads them back by these indexes.
    */
   private Item[] items = new Item[5];
   private ChoiceGroup reconnectGroup;
   private AdvdMenulet midlet;
   private BotMenuCanvas canvas;

   public SettingsForm2(String title, AdvdMenulet midlet, BotMenuCanvas canvas) {
      super(title);
      this.midlet = midlet;
      this.canvas = canvas;
      this.items[0] = new TextField("账号:", GameSession.accountName, 20, 0);
      // Constraint 65536 is TextField.PASSWORD, which masks the input.
      this.items[1] = new TextField("密码:", GameSession.password, 20, 65536);
      this.items[2] = new TextField("指令间隔（毫秒）:", String.valueOf(GameSession.writeIntervalMs), 10, 0);
      this.items[3] = new TextField("再次战斗延时（毫秒）:", String.valueOf(GameSession.idleTimeMs), 10, 0);
      this.items[4] = new TextField("循环任务周期（毫秒）:", String.valueOf(GameSession.reconnectDelayMs), 10, 0);
      // Choice type 4 is ChoiceGroup.POPUP.
      this.infoModeGroup = new ChoiceGroup("信息模式", 4, this.infoModeLabels, null);
      this.connectionGroup = new ChoiceGroup("连接", 4, this.serverAddresses, null);
      this.serverGroup = new ChoiceGroup("服", 4, this.serverLabels, null);
      this.lineGroup = new ChoiceGroup("线", 4, this.lineLabels, null);
      this.reconnectGroup = new ChoiceGroup("重连开关", 4, this.onOffLabels, null);
      this.serverPortGroup = new ChoiceGroup("角色", 4, this.roleLabels, null);
      this.idleModeGroup = new ChoiceGroup("挂机模式", 4, this.idleModeLabels, null);
      this.loginAdGroup = new ChoiceGroup("登陆广告", 4, this.onOffLabels, null);

      try {
         // Falls back to the first address when the stored one is not in the list.
         int selected = 0;

         // The first match wins, so an address listed twice always selects its earlier position.
         for(int i = 0; i < this.serverAddresses.length; ++i) {
            if (GameSession.serverAddress.equals(this.serverAddresses[i])) {
               selected = i;
               break;
            }
         }

         this.connectionGroup.setSelectedIndex(selected, true);
         this.reconnectGroup.setSelectedIndex(GameSession.loginMode, true);
         this.idleModeGroup.setSelectedIndex(GameSession.attackCount, true);
         this.loginAdGroup.setSelectedIndex(GameSession.pendingActions, true);
         // GameSession keeps 1-based numbers; for example protocolVersion 3 selects index 2, the
         // third label.
         this.serverGroup.setSelectedIndex(GameSession.protocolVersion - 1, true);
         this.lineGroup.setSelectedIndex(GameSession.subVersion - 1, true);
         this.serverPortGroup.setSelectedIndex(GameSession.characterSlot - 1, true);
         this.infoModeGroup.setSelectedIndex(GameSession.sessionCounter, true);
      } catch (Exception e) {
         // A stored index out of range throws and skips the remaining setSelectedIndex calls,
         // leaving those groups on their defaults.
         ;
      }

      // Type 4 is Command.OK, here with priority 1.
      this.okCommand = new Command("确定", 4, 1);

      for(int i = 0; i < this.items.length; ++i) {
         this.append(this.items[i]);
      }

      this.append(this.serverGroup);
      this.append(this.lineGroup);
      this.append(this.serverPortGroup);
      this.append(this.connectionGroup);
      this.append(this.reconnectGroup);
      this.append(this.infoModeGroup);
      this.append(this.idleModeGroup);
      this.append(this.loginAdGroup);
      this.addCommand(this.okCommand);
      this.setCommandListener(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      try {
         if (command != this.okCommand) {
            return;
         }

         // Assignments run in order, and the three parseLong calls can throw
         // NumberFormatException. Fields assigned before a failing parse keep their new values.
         // The rest, the prefix update and the save are skipped, and the form stays shown.
         GameSession.accountName = ((TextField)this.items[0]).getString();
         GameSession.password = ((TextField)this.items[1]).getString();
         GameSession.serverAddress = this.serverAddresses[this.connectionGroup.getSelectedIndex()];
         GameSession.protocolVersion = this.serverGroup.getSelectedIndex() + 1;
         GameSession.subVersion = this.lineGroup.getSelectedIndex() + 1;
         GameSession.characterSlot = this.serverPortGroup.getSelectedIndex() + 1;
         GameSession.loginMode = this.reconnectGroup.getSelectedIndex();
         GameSession.writeIntervalMs = Long.parseLong(((TextField)this.items[2]).getString());
         GameSession.idleTimeMs = Long.parseLong(((TextField)this.items[3]).getString());
         GameSession.reconnectDelayMs = Long.parseLong(((TextField)this.items[4]).getString());
         GameSession.sessionCounter = this.infoModeGroup.getSelectedIndex();
         GameSession.attackCount = this.idleModeGroup.getSelectedIndex();
         GameSession.pendingActions = this.loginAdGroup.getSelectedIndex();

         try {
            Vector prefixes;
            // Info modes 0 and 1 install a new prefix list, and mode 1 adds '<msg' in front. Mode
            // 2 empties the client's current list instead of replacing it.
            if (GameSession.sessionCounter == 0) {
               (prefixes = new Vector()).addElement("<cache>");
               prefixes.addElement("<menu");
               prefixes.addElement("<pmg(c:[1]");
               this.canvas.client.setMenuPrefixes(prefixes);
            } else if (GameSession.sessionCounter == 1) {
               (prefixes = new Vector()).addElement("<msg");
               prefixes.addElement("<cache>");
               prefixes.addElement("<menu");
               prefixes.addElement("<pmg(c:[1]");
               this.canvas.client.setMenuPrefixes(prefixes);
            } else if (GameSession.sessionCounter == 2) {
               this.canvas.client.getMenuPrefixes().removeAllElements();
            }
         } catch (Exception e) {
            // A failure while updating prefixes is ignored, so the settings are still saved and
            // the canvas shown.
            ;
         }

         // saveSettings serializes the current GameSession statics, so it must follow the
         // assignments above.
         this.midlet.saveSettings();
         Display.getDisplay(this.midlet).setCurrent(this.canvas);
      } catch (Exception e) {
         ;
      }
   }

   /**
    * Declared after the methods but set in the constructor like the other groups.
    */
   private ChoiceGroup loginAdGroup;
   private ChoiceGroup idleModeGroup;
}
