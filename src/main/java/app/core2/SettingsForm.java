/*
 * Shows the current GameState options as choice groups and text fields. On the confirm command it
 * copies every selection back into GameState, asks the parent menu to save them and returns to the
 * game screen. Choice groups hold positions, so GameState stores indexes into the option arrays,
 * not labels.
 */
package app.core2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/** Settings form: pet, healing and skill options, item names and the AFK location code. */
public final class SettingsForm extends Form implements CommandListener {

	private Command confirmCommand;
	private TextField afkLocationField;
	private TextField bloodItemField;
	private TextField spiritItemField;
	private ChoiceGroup petAbsorbGroup;
	private ChoiceGroup postBattleHealGroup;
	private ChoiceGroup petHealGroup;
	private ChoiceGroup inBattleHealGroup;
	private ChoiceGroup skillGroup;
	private String[] onOffOptions;
	private String[] hitCountOptions;
	private String[] reviveOptions;
	private String[] skillOptions;
	private AdvdMenulet parentMenu;
	private MenuCanvas gameScreen;

	public SettingsForm(String title, AdvdMenulet parentMenu, MenuCanvas gameScreen) {
		super(title);
		// Two entries, so petAbsorbSetting and petHealSetting range 0 to 1; their default of 1
		// selects the second entry.
		onOffOptions = new String[]{"\u5f00", "\u5173"};
		// Eleven entries backing postBattleHealGroup, so postBattleHealSetting must stay within 0
		// to 10.
		hitCountOptions = new String[]{"\u52a01\u6b21", "\u52a02\u6b21", "\u52a03\u6b21", "\u52a04\u6b21", "\u52a05\u6b21", "\u5173", "\u52a07\u6b21", "\u52a08\u6b21", "\u52a09\u6b21", "\u52a010\u6b21", "\u52a011\u6b21"};
		// Four entries backing inBattleHealGroup, so inBattleHealSetting ranges 0 to 3.
		reviveOptions = new String[]{"1\u56de\u5408\u8865", "2\u56de\u5408\u8865", "3\u56de\u5408\u8865", "\u5173"};
		// Eleven entries backing skillGroup; skillSetting ranges 0 to 10 and defaults to 0, the
		// first entry.
		skillOptions = new String[]{"\u5173", "\u7528\u7b2c1\u4e2a\u6280\u80fd", "\u7528\u7b2c2\u4e2a\u6280\u80fd", "\u7528\u7b2c3\u4e2a\u6280\u80fd", "\u7528\u7b2c4\u4e2a\u6280\u80fd", "\u7528\u7b2c5\u4e2a\u6280\u80fd", "\u7528\u7b2c6\u4e2a\u6280\u80fd", "\u7528\u7b2c7\u4e2a\u6280\u80fd", "\u7528\u7b2c8\u4e2a\u6280\u80fd", "\u7528\u7b2c9\u4e2a\u6280\u80fd", "\u7528\u7b2c10\u4e2a\u6280\u80fd"};
		this.parentMenu = parentMenu;
		this.gameScreen = gameScreen;
		// Prefilled from GameState; afkLocationCode gets no value in cinitclone, and a null text
		// leaves the field empty.
		afkLocationField = new TextField("\u5173\u6218\u6302\u673a\u5730\u70b9\u4ee3\u7801:", GameState.afkLocationCode, 25, 0);
		bloodItemField = new TextField("\u52a0\u8840\u7269\u54c1\u540d:", GameState.bloodItemName, 20, 0);
		spiritItemField = new TextField("\u52a0\u7cbe\u529b\u7269\u54c1\u540d:", GameState.spiritItemName, 20, 0);
		// Type 4 is Choice.POPUP, so each group shows one selection as a drop-down.
		petAbsorbGroup = new ChoiceGroup("\u5ba0\u7269\u5438\u7ecf", 4, onOffOptions, null);
		petHealGroup = new ChoiceGroup("\u5ba0\u7269\u52a0\u8840", 4, onOffOptions, null);
		postBattleHealGroup = new ChoiceGroup("\u6218\u540e\u8865\u8840", 4, hitCountOptions, null);
		inBattleHealGroup = new ChoiceGroup("\u6218\u4e2d\u8865\u8840", 4, reviveOptions, null);
		skillGroup = new ChoiceGroup("\u4f7f\u7528\u6280\u80fd", 4, skillOptions, null);
		// An index out of an array's range makes setSelectedIndex throw; the catch leaves that
		// group and all later ones on their first entry.
		try {
			petAbsorbGroup.setSelectedIndex(GameState.petAbsorbSetting, true);
			petHealGroup.setSelectedIndex(GameState.petHealSetting, true);
			postBattleHealGroup.setSelectedIndex(GameState.postBattleHealSetting, true);
			inBattleHealGroup.setSelectedIndex(GameState.inBattleHealSetting, true);
			skillGroup.setSelectedIndex(GameState.skillSetting, true);
		} catch (Exception ignored) {
		}
		// Type 4 is Command.OK; commandAction matches this exact instance.
		confirmCommand = new Command("\u786e\u5b9a", 4, 1);
		append(petAbsorbGroup);
		append(petHealGroup);
		append(postBattleHealGroup);
		append(inBattleHealGroup);
		append(skillGroup);
		append(afkLocationField);
		append(bloodItemField);
		append(spiritItemField);
		addCommand(confirmCommand);
		setCommandListener(this);
	}

	@Override
	public final void commandAction(final Command command, final Displayable displayable) {
		try {
			// Other commands leave GameState untouched.
			if (command != confirmCommand) {
				return;
			}
			GameState.afkLocationCode = afkLocationField.getString();
			GameState.spiritItemName = spiritItemField.getString();
			GameState.bloodItemName = bloodItemField.getString();
			GameState.petAbsorbSetting = petAbsorbGroup.getSelectedIndex();
			GameState.petHealSetting = petHealGroup.getSelectedIndex();
			GameState.postBattleHealSetting = postBattleHealGroup.getSelectedIndex();
			GameState.inBattleHealSetting = inBattleHealGroup.getSelectedIndex();
			GameState.skillSetting = skillGroup.getSelectedIndex();
			// GameState is updated before saveSettings runs, so the save sees the new values; any
			// exception skips the remaining steps silently.
			parentMenu.saveSettings();
			Display.getDisplay(parentMenu).setCurrent(gameScreen);
			return;
		} catch (Exception e) {
			return;
		}
	}
}
