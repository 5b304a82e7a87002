/*
 * Form for editing the automation settings. Five popup ChoiceGroups start at the indices stored in
 * GameSession, and three TextFields show the camp location and two item names. On OK, every
 * control is copied back into the same GameSession fields, saved through menulet.sendStatus, and
 * the display returns to the given ChatScreen. Other commands are ignored.
 */
package app.client;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * 挂机设置 Form 窗口
 * OK 按钮回调 commandAction→写入 GameSession→menulet.sendStatus()→切换 Display 回 Canvas
 */
public final class SettingsForm extends Form implements CommandListener {
    private Command okCommand;
    private TextField campLocationField;
    private TextField useShouLingLuField;
    private TextField energyItemField;
    private ChoiceGroup petAi;
    private ChoiceGroup combatAi;
    private ChoiceGroup skillKeyAi;
    private ChoiceGroup hpPot;
    private ChoiceGroup skillSel;
    /**
     * Selected indices are stored as plain numbers, so the order of each array defines what a
     * saved value means. In yesNoOptions, 0 means on ("开") and 1 means off ("关"). In
     * combatStrategies, index 5 means off.
     */
    private String[] yesNoOptions = {"开", "关"};
    private String[] combatStrategies = {"加1次", "加2次", "加3次", "加4次", "加5次", "关", "加7次", "加8次", "加9次", "加10次", "加11次"};
    private String[] hpPotStrategies = {"1回合补", "2回合补", "3回合补", "关"};
    private String[] skillKeyOptions = {"关", "用第1个技能", "用第2个技能", "用第3个技能", "用第4个技能", "用第5个技能", "用第6个技能", "用第7个技能", "用第8个技能", "用第9个技能", "用第10个技能"};
    private AdvdMenulet menulet;
    private ChatScreen returnCanvas;

    public SettingsForm(String title, AdvdMenulet menulet, ChatScreen returnCanvas) {
        super(title);
        this.menulet = menulet;
        this.returnCanvas = returnCanvas;
        this.campLocationField = new TextField("关战挂机地点代码:", GameSession.campLocation, 25, 0);
        // useShouLingLuField edits aiMode2, the healing item name. energyItemField edits aiType,
        // the energy item name.
        this.useShouLingLuField = new TextField("加血物品名:", GameSession.aiMode2, 20, 0);
        this.energyItemField = new TextField("加精力物品名:", GameSession.aiType, 20, 0);
        // Choice type 4 is POPUP.
        this.petAi = new ChoiceGroup("宠物吸经", 4, yesNoOptions, null);
        this.combatAi = new ChoiceGroup("宠物加血", 4, yesNoOptions, null);
        // hpPot uses combatStrategies and maps to useShouLingHuiXue. skillKeyAi uses
        // hpPotStrategies and maps to useHuiXueDan.
        this.hpPot = new ChoiceGroup("战后补血", 4, combatStrategies, null);
        this.skillKeyAi = new ChoiceGroup("战中补血", 4, hpPotStrategies, null);
        this.skillSel = new ChoiceGroup("使用技能", 4, skillKeyOptions, null);
        // A stored index outside its list throws and stops the remaining selections. For example,
        // useShouLingHuiXue = 11 leaves hpPot, skillKeyAi and skillSel at their defaults.
        try {
            this.petAi.setSelectedIndex(GameSession.useLingliSanDu, true);
            this.combatAi.setSelectedIndex(GameSession.useShouLingLu, true);
            this.hpPot.setSelectedIndex(GameSession.useShouLingHuiXue, true);
            this.skillKeyAi.setSelectedIndex(GameSession.useHuiXueDan, true);
            this.skillSel.setSelectedIndex(GameSession.useJiNengIndex, true);
        } catch (Exception ignored) {
        }
        // Command type 4 is OK, with priority 1.
        this.okCommand = new Command("确定", 4, 1);
        this.append(this.petAi);
        this.append(this.combatAi);
        this.append(this.hpPot);
        this.append(this.skillKeyAi);
        this.append(this.skillSel);
        this.append(this.campLocationField);
        this.append(this.useShouLingLuField);
        this.append(this.energyItemField);
        this.addCommand(this.okCommand);
        this.setCommandListener(this);
    }

    /** OK按钮回调: 从8个控件读取设置→写入 GameSession→menulet.sendStatus()→切换Display回Canvas */
    public final void commandAction(final Command command, final Displayable displayable) {
        try {
            if (command != this.okCommand) {
                return;
            }
            // The fields are written before sendStatus, so the saved record holds the new values.
            GameSession.campLocation = this.campLocationField.getString();
            GameSession.aiType = this.energyItemField.getString();
            GameSession.aiMode2 = this.useShouLingLuField.getString();
            GameSession.useLingliSanDu = this.petAi.getSelectedIndex();
            GameSession.useShouLingLu = this.combatAi.getSelectedIndex();
            GameSession.useShouLingHuiXue = this.hpPot.getSelectedIndex();
            GameSession.useHuiXueDan = this.skillKeyAi.getSelectedIndex();
            GameSession.useJiNengIndex = this.skillSel.getSelectedIndex();
            this.menulet.sendStatus();
            // If sendStatus throws, the exception is swallowed and the form stays on screen.
            Display.getDisplay(this.menulet).setCurrent(this.returnCanvas);
        } catch (Exception ex) {
        }
    }

}
