/*
 * Shows the bot settings as popup choice groups and text fields, filled from NetworkSession's
 * static values. On OK it copies every field back, saves through the menulet and returns the
 * display to the game canvas. Each choice is stored as the index of the picked option, so the
 * order of the option arrays fixes what each stored number means.
 */
package app.bot;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsForm extends Form implements CommandListener {
  private TextField locationField;
  private TextField bloodItemField;
  private TextField powerItemField;
  private ChoiceGroup eatChoice;
  private ChoiceGroup bloodChoice;
  private ChoiceGroup postBattleHealChoice;
  private ChoiceGroup battleHealChoice;
  private ChoiceGroup skillChoice;
  private Command okCommand;
  private BotCanvas2 game;
  private AdvdMenulet menu;
  /**
   * Index 0 is on and index 1 is off.
   */
  private String[] onOffOptions = new String[]{"开", "关"};
  /**
   * Index n means heal n+1 times, except index 5, which is off.
   */
  private String[] healOptions = new String[]{"加1次", "加2次", "加3次", "加4次", "加5次", "关", "加7次", "加8次", "加9次", "加10次", "加11次"};
  /**
   * Indexes 0 to 2 are the one-, two- and three-round options, and 3 is off.
   */
  private String[] reinforceOptions = new String[]{"1回合补", "2回合补", "3回合补", "关"};
  /**
   * Index 0 is off and index n uses skill n.
   */
  private String[] skillOptions = new String[]{"关", "用第1个技能", "用第2个技能", "用第3个技能", "用第4个技能", "用第5个技能", "用第6个技能", "用第7个技能", "用第8个技能", "用第9个技能", "用第10个技能"};

  public SettingsForm(String title, AdvdMenulet menu, BotCanvas2 game) {
    super(title);
    this.menu = menu;
    this.game = game;
    // Constraint 0 allows any text. A stored value longer than the maximum size makes the
    // constructor throw.
    this.locationField = new TextField("关战挂机地点代码:", NetworkSession.battleLocationCode, 25, 0);
    this.bloodItemField = new TextField("加血物品名:", NetworkSession.bloodItemName, 20, 0);
    this.powerItemField = new TextField("加精力物品名:", NetworkSession.powerItemName, 20, 0);
    this.eatChoice = new ChoiceGroup("宠物吸经", 4, this.onOffOptions, null);
    this.bloodChoice = new ChoiceGroup("宠物加血", 4, this.onOffOptions, null);
    this.postBattleHealChoice = new ChoiceGroup("战后补血", 4, this.healOptions, null);
    this.battleHealChoice = new ChoiceGroup("战中补血", 4, this.reinforceOptions, null);
    this.skillChoice = new ChoiceGroup("使用技能", 4, this.skillOptions, null);
    // A stored index outside its option list throws and is caught. That group and every group
    // after it keep their default selection.
    try {
      this.eatChoice.setSelectedIndex(NetworkSession.eatSetting, true);
      this.bloodChoice.setSelectedIndex(NetworkSession.bloodSetting, true);
      this.postBattleHealChoice.setSelectedIndex(NetworkSession.postBattleHealSetting, true);
      this.battleHealChoice.setSelectedIndex(NetworkSession.battleHealSetting, true);
      this.skillChoice.setSelectedIndex(NetworkSession.skillSetting, true);
    } catch (Exception e) {}
    this.okCommand = new Command("确定", 4, 1);
    this.append(this.eatChoice);
    this.append(this.bloodChoice);
    this.append(this.postBattleHealChoice);
    this.append(this.battleHealChoice);
    this.append(this.skillChoice);
    this.append(this.locationField);
    this.append(this.bloodItemField);
    this.append(this.powerItemField);
    this.addCommand(this.okCommand);
    this.setCommandListener(this);
  }

  public final void commandAction(Command cmd, Displayable d) {
    try {
      // Commands other than OK are ignored and leave the settings unchanged.
      if (cmd != this.okCommand) return;
      NetworkSession.battleLocationCode = this.locationField.getString();
      NetworkSession.powerItemName = this.powerItemField.getString();
      NetworkSession.bloodItemName = this.bloodItemField.getString();
      NetworkSession.eatSetting = this.eatChoice.getSelectedIndex();
      NetworkSession.bloodSetting = this.bloodChoice.getSelectedIndex();
      NetworkSession.postBattleHealSetting = this.postBattleHealChoice.getSelectedIndex();
      NetworkSession.battleHealSetting = this.battleHealChoice.getSelectedIndex();
      NetworkSession.skillSetting = this.skillChoice.getSelectedIndex();
      // Saving comes before the switch, so if saving throws, the form stays on screen.
      this.menu.saveSettings();
      Display.getDisplay(this.menu).setCurrent(this.game);
    } catch (Exception e) {}
  }
}
