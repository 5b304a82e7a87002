package app.netclient;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * Edits the NetSession options, saves them through AdvdMenulet.saveState and returns to the
 * canvas.
 */
public final class SettingsForm extends Form implements CommandListener {
    private Command okCommand;
    private AdvdMenulet menulet;
    private MainCanvas canvas;
    private TextField firstItemField;
    private TextField secondItemField;
    private ChoiceGroup feedChoice;
    private ChoiceGroup afterBattleChoice;
    private ChoiceGroup bloodChoice;
    private ChoiceGroup battleHealChoice;
    private ChoiceGroup skillChoice;
    private TextField zoneField;
    /**
     * Options are stored as the selected index, so reordering or inserting entries in these arrays
     * changes the meaning of saved settings. Valid indexes are 0-1 for onOffOptions, 0-10 for
     * afterBattleOptions, 0-3 for battleHealOptions and 0-10 for skillOptions.
     */
    private String[] onOffOptions = {"\u5f00", "\u5173"};
    private String[] afterBattleOptions = {"\u52a01\u6b21", "\u52a02\u6b21", "\u52a03\u6b21", "\u52a04\u6b21", "\u52a05\u6b21", "\u5173", "\u52a07\u6b21", "\u52a08\u6b21", "\u52a09\u6b21", "\u52a010\u6b21", "\u52a011\u6b21"};
    private String[] battleHealOptions = {"1\u56de\u5408\u8865", "2\u56de\u5408\u8865", "3\u56de\u5408\u8865", "\u5173"};
    private String[] skillOptions = {"\u5173", "\u7528\u7b2c1\u4e2a\u6280\u80fd", "\u7528\u7b2c2\u4e2a\u6280\u80fd", "\u7528\u7b2c3\u4e2a\u6280\u80fd", "\u7528\u7b2c4\u4e2a\u6280\u80fd", "\u7528\u7b2c5\u4e2a\u6280\u80fd", "\u7528\u7b2c6\u4e2a\u6280\u80fd", "\u7528\u7b2c7\u4e2a\u6280\u80fd", "\u7528\u7b2c8\u4e2a\u6280\u80fd", "\u7528\u7b2c9\u4e2a\u6280\u80fd", "\u7528\u7b2c10\u4e2a\u6280\u80fd"};
    public SettingsForm(String _title, AdvdMenulet _menulet, MainCanvas _canvas) {
        super(_title);
        menulet = _menulet;
        canvas = _canvas;
        // Text longer than the maximum size (25 or 20) makes the TextField constructor throw,
        // outside the try below. A null value shows as empty.
        zoneField = new TextField("\u5173\u6218\u6302\u673a\u5730\u70b9\u4ee3\u7801:", NetSession.zoneCode, 25, 0);
        secondItemField = new TextField("\u52a0\u8840\u7269\u54c1\u540d:", NetSession.secondItemName, 20, 0);
        firstItemField = new TextField("\u52a0\u7cbe\u529b\u7269\u54c1\u540d:", NetSession.firstItemName, 20, 0);
        // Choice type 4 is POPUP.
        feedChoice = new ChoiceGroup("\u5ba0\u7269\u5438\u7ecf", 4, onOffOptions, null);
        bloodChoice = new ChoiceGroup("\u5ba0\u7269\u52a0\u8840", 4, onOffOptions, null);
        afterBattleChoice = new ChoiceGroup("\u6218\u540e\u8865\u8840", 4, afterBattleOptions, null);
        battleHealChoice = new ChoiceGroup("\u6218\u4e2d\u8865\u8840", 4, battleHealOptions, null);
        skillChoice = new ChoiceGroup("\u4f7f\u7528\u6280\u80fd", 4, skillOptions, null);
        // An out-of-range stored index throws and skips the remaining selections, which keep their
        // first entry selected.
        try {
            feedChoice.setSelectedIndex(NetSession.petFeedOption, true);
            bloodChoice.setSelectedIndex(NetSession.petBloodOption, true);
            afterBattleChoice.setSelectedIndex(NetSession.afterBattleHealOption, true);
            battleHealChoice.setSelectedIndex(NetSession.battleHealOption, true);
            skillChoice.setSelectedIndex(NetSession.skillOption, true);
        } catch (Exception _ex) {
        }
        // Command type 4 is OK, at priority 1.
        okCommand = new Command("\u786e\u5b9a", 4, 1);
        append(feedChoice);
        append(bloodChoice);
        append(afterBattleChoice);
        append(battleHealChoice);
        append(skillChoice);
        append(zoneField);
        append(secondItemField);
        append(firstItemField);
        addCommand(okCommand);
        setCommandListener(this);
    }
    public final void commandAction(Command _cmd, Displayable _disp) {
        try {
            if (_cmd == okCommand) {
                // All fields are copied before saveState, which writes the whole NetSession
                // record.
                NetSession.zoneCode = zoneField.getString();
                NetSession.firstItemName = firstItemField.getString();
                NetSession.secondItemName = secondItemField.getString();
                NetSession.petFeedOption = feedChoice.getSelectedIndex();
                NetSession.petBloodOption = bloodChoice.getSelectedIndex();
                NetSession.afterBattleHealOption = afterBattleChoice.getSelectedIndex();
                NetSession.battleHealOption = battleHealChoice.getSelectedIndex();
                NetSession.skillOption = skillChoice.getSelectedIndex();
                menulet.saveState();
                Display.getDisplay(menulet).setCurrent(canvas);
            }
        } catch (Exception _ex) {
        }
    }
}
