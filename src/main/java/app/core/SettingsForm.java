/*
 * Shows the current auto-play settings from `GameState` in an editable form. When the user
 * confirms, it writes every field back, saves through `midlet.saveSettings`, and returns to the
 * canvas. The choice groups store the selected array index, not the label.
 */
package app.core;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsForm extends Form implements CommandListener {
   private Command confirmCommand;
   private TextField energyItemField;
   private TextField healItemField;
   private TextField mapCodeField;
   private ChoiceGroup petFeedChoice;
   private ChoiceGroup petBloodChoice;
   private ChoiceGroup postBattleHealChoice;
   private ChoiceGroup midBattleHealChoice;
   private ChoiceGroup skillChoice;
   /**
    * Index 0 is on and index 1 is off, so the default `petFeedIndex` of 1 starts with this option
    * off.
    */
   private String[] onOffOptions = new String[]{"开", "关"};
   private String[] postBattleHealOptions = new String[]{"加1次", "加2次", "加3次", "加4次", "加5次", "关", "加7次", "加8次", "加9次", "加10次", "加11次"};
   /**
    * Indexes 0–2 heal every 1–3 rounds, and index 3 is off.
    */
   private String[] midBattleHealOptions = new String[]{"1回合补", "2回合补", "3回合补", "关"};
   /**
    * Index 0 is off, and index n uses skill n.
    */
   private String[] skillOptions = new String[]{"关", "用第1个技能", "用第2个技能", "用第3个技能", "用第4个技能", "用第5个技能", "用第6个技能", "用第7个技能", "用第8个技能", "用第9个技能", "用第10个技能"};
   private AdvdMenulet midlet;
   private MenuCanvas canvas;

   public SettingsForm(String title, AdvdMenulet midlet, MenuCanvas canvas) {
      super(title);
      this.midlet = midlet;
      this.canvas = canvas;
      // Constraint 0 is `TextField.ANY`, and 25 or 20 is the maximum length. A null `mapCode`
      // shows as an empty field.
      this.mapCodeField = new TextField("关战挂机地点代码:", GameState.mapCode, 25, 0);
      this.healItemField = new TextField("加血物品名:", GameState.healItemName, 20, 0);
      this.energyItemField = new TextField("加精力物品名:", GameState.energyItemName, 20, 0);
      // Choice type 4 is `Choice.POPUP`.
      this.petFeedChoice = new ChoiceGroup("宠物吸经", 4, this.onOffOptions, null);
      this.petBloodChoice = new ChoiceGroup("宠物加血", 4, this.onOffOptions, null);
      this.postBattleHealChoice = new ChoiceGroup("战后补血", 4, this.postBattleHealOptions, null);
      this.midBattleHealChoice = new ChoiceGroup("战中补血", 4, this.midBattleHealOptions, null);
      this.skillChoice = new ChoiceGroup("使用技能", 4, this.skillOptions, null);

      // An index out of range throws, and the catch then skips the remaining `setSelectedIndex`
      // calls. Those later groups keep their first option selected.
      try {
         this.petFeedChoice.setSelectedIndex(GameState.petFeedIndex, true);
         this.petBloodChoice.setSelectedIndex(GameState.petBloodIndex, true);
         this.postBattleHealChoice.setSelectedIndex(GameState.postBattleHealIndex, true);
         this.midBattleHealChoice.setSelectedIndex(GameState.midBattleHealIndex, true);
         this.skillChoice.setSelectedIndex(GameState.skillIndex, true);
      } catch (Exception e) {
      }

      // Command type 4 is `Command.OK`, with priority 1.
      this.confirmCommand = new Command("确定", 4, 1);
      this.append(this.petFeedChoice);
      this.append(this.petBloodChoice);
      this.append(this.postBattleHealChoice);
      this.append(this.midBattleHealChoice);
      this.append(this.skillChoice);
      this.append(this.mapCodeField);
      this.append(this.healItemField);
      this.append(this.energyItemField);
      this.addCommand(this.confirmCommand);
      this.setCommandListener(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      try {
         if (command != this.confirmCommand) {
            return;
         }

         // `GameState` is updated before `saveSettings` runs, so the new values are the ones
         // saved.
         GameState.mapCode = this.mapCodeField.getString();
         GameState.energyItemName = this.energyItemField.getString();
         GameState.healItemName = this.healItemField.getString();
         GameState.petFeedIndex = this.petFeedChoice.getSelectedIndex();
         GameState.petBloodIndex = this.petBloodChoice.getSelectedIndex();
         GameState.postBattleHealIndex = this.postBattleHealChoice.getSelectedIndex();
         GameState.midBattleHealIndex = this.midBattleHealChoice.getSelectedIndex();
         GameState.skillIndex = this.skillChoice.getSelectedIndex();
         // If saving throws, the display switch is skipped and the form stays on screen.
         this.midlet.saveSettings();
         Display.getDisplay(this.midlet).setCurrent(this.canvas);
      } catch (Exception e) {
      }
   }
}
