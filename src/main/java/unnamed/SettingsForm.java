/*
 * A MIDP form that edits the automation settings held in GameSession. The constructor builds three
 * text fields and five choice groups, each preset from the current static values. The OK command
 * copies every control back into GameSession, persists the settings through AdvdMenulet.saveState,
 * and returns the display to the MenuCanvas. Choices are stored as list positions, so reordering
 * any option array changes what previously saved numbers mean.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsForm extends Form implements CommandListener {
    private Command okCommand;
    private TextField spiritItemField;
    private TextField bloodItemField;
    private ChoiceGroup petDrainChoice;
    private ChoiceGroup postHealChoice;
    private ChoiceGroup petHealChoice;
    private ChoiceGroup midHealChoice;
    private ChoiceGroup skillChoice;
    /**
     * Index 0 means on and 1 means off; the default petDrainIndex and petHealIndex of 1 therefore
     * start both options at off.
     */
    private String[] onOffOptions = {"开", "关"};
    /**
     * Position 5 means off, and the other positions add a count, so index 6 means 7 times. The
     * default postHealIndex of 0 selects once.
     */
    private String[] postHealOptions = {"加1次", "加2次", "加3次", "加4次", "加5次", "关", "加7次", "加8次", "加9次", "加10次", "加11次"};
    /**
     * Index 3 means off; the default midHealIndex of 0 selects the first option.
     */
    private String[] midHealOptions = {"1回合补", "2回合补", "3回合补", "关"};
    /**
     * Index 0 means off and index n uses skill n, so the stored skillIndex equals the skill
     * number.
     */
    private String[] skillOptions = {"关", "用第1个技能", "用第2个技能", "用第3个技能", "用第4个技能", "用第5个技能", "用第6个技能", "用第7个技能", "用第8个技能", "用第9个技能", "用第10个技能"};
    private AdvdMenulet menulet;
    private MenuCanvas gameCanvas;
    private TextField huntPlaceField;

    public SettingsForm(String title, AdvdMenulet menulet, MenuCanvas canvas) {
        super(title);
        this.menulet = menulet;
        this.gameCanvas = canvas;
        // Constraint 0 is TextField.ANY. A stored value longer than the 25- or 20-character limit
        // makes the TextField constructor throw IllegalArgumentException.
        this.huntPlaceField = new TextField("关战挂机地点代码:", GameSession.huntPlace, 25, 0);
        this.bloodItemField = new TextField("加血物品名:", GameSession.bloodItemName, 20, 0);
        this.spiritItemField = new TextField("加精力物品名:", GameSession.spiritItemName, 20, 0);
        // Type 4 is Choice.POPUP, which shows the one selected option.
        this.petDrainChoice = new ChoiceGroup("宠物吸经", 4, this.onOffOptions, null);
        this.petHealChoice = new ChoiceGroup("宠物加血", 4, this.onOffOptions, null);
        this.postHealChoice = new ChoiceGroup("战后补血", 4, this.postHealOptions, null);
        this.midHealChoice = new ChoiceGroup("战中补血", 4, this.midHealOptions, null);
        this.skillChoice = new ChoiceGroup("使用技能", 4, this.skillOptions, null);
        try {
            // An out-of-range stored index throws here. The catch then skips the remaining calls,
            // which leaves those groups at their default selection.
            this.petDrainChoice.setSelectedIndex(GameSession.petDrainIndex, true);
            this.petHealChoice.setSelectedIndex(GameSession.petHealIndex, true);
            this.postHealChoice.setSelectedIndex(GameSession.postHealIndex, true);
            this.midHealChoice.setSelectedIndex(GameSession.midHealIndex, true);
            this.skillChoice.setSelectedIndex(GameSession.skillIndex, true);
        } catch (Exception e) {
        }
        // Type 4 is Command.OK, with priority 1.
        this.okCommand = new Command("确定", 4, 1);
        super.append(this.petDrainChoice);
        super.append(this.petHealChoice);
        super.append(this.postHealChoice);
        super.append(this.midHealChoice);
        super.append(this.skillChoice);
        super.append(this.huntPlaceField);
        super.append(this.bloodItemField);
        super.append(this.spiritItemField);
        super.addCommand(this.okCommand);
        super.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        try {
            // Any other command leaves the settings unchanged.
            if (command != this.okCommand) {
                return;
            }
            GameSession.huntPlace = this.huntPlaceField.getString();
            GameSession.spiritItemName = this.spiritItemField.getString();
            GameSession.bloodItemName = this.bloodItemField.getString();
            GameSession.petDrainIndex = this.petDrainChoice.getSelectedIndex();
            GameSession.petHealIndex = this.petHealChoice.getSelectedIndex();
            GameSession.postHealIndex = this.postHealChoice.getSelectedIndex();
            GameSession.midHealIndex = this.midHealChoice.getSelectedIndex();
            GameSession.skillIndex = this.skillChoice.getSelectedIndex();
            // The static fields are updated before the save because saveState serializes them. An
            // exception in the assignments above skips both the save and the return to the canvas.
            this.menulet.saveState();
            Display.getDisplay(this.menulet).setCurrent(this.gameCanvas);
            return;
        } catch (Exception e) {
            return;
        }
    }
}
