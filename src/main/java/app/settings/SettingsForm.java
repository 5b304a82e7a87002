/*
 * Shows the auto-play settings in a form prefilled from GameState. On OK it writes the choices
 * back, saves them through AdvdMenulet.saveGameState and returns to the chat canvas. Selection
 * indexes are stored as they are, so each option array's order defines what a stored index means.
 */
package app.settings;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsForm extends Form implements CommandListener {
	private Command okCommand;
	private TextField powerItemField;
	private TextField healItemField;
	private ChoiceGroup petFeedGroup;
	private ChoiceGroup postBattleHealGroup;
	private ChoiceGroup petHealGroup;
	private ChoiceGroup battleHealGroup;
	private ChoiceGroup skillGroup;
	private String[] onOffOptions;
	private String[] postBattleOptions;
	private String[] battleHealOptions;
	private String[] skillOptions;
	private AdvdMenulet midlet;
	private ChatScreen canvas;
	private TextField mapCodeField;

	public SettingsForm(String title, AdvdMenulet midlet, ChatScreen canvas) {
		super(title);

		// Option counts bound the valid indexes: 2 for each on/off group (0–1), 11 for post-battle
		// healing (0–10), 4 for in-battle healing (0–3), and 11 for skills (0–10, with
		// autoSkillIndex 0 meaning off).
		this.onOffOptions = new String[]{"\u5f00", "\u5173"};
		this.postBattleOptions = new String[]{"\u52a01\u6b21", "\u52a02\u6b21", "\u52a03\u6b21", "\u52a04\u6b21", "\u52a05\u6b21", "\u5173", "\u52a07\u6b21", "\u52a08\u6b21", "\u52a09\u6b21", "\u52a010\u6b21", "\u52a011\u6b21"};
		this.battleHealOptions = new String[]{"1\u56de\u5408\u8865", "2\u56de\u5408\u8865", "3\u56de\u5408\u8865", "\u5173"};
		this.skillOptions = new String[]{"\u5173", "\u7528\u7b2c1\u4e2a\u6280\u80fd", "\u7528\u7b2c2\u4e2a\u6280\u80fd", "\u7528\u7b2c3\u4e2a\u6280\u80fd", "\u7528\u7b2c4\u4e2a\u6280\u80fd", "\u7528\u7b2c5\u4e2a\u6280\u80fd", "\u7528\u7b2c6\u4e2a\u6280\u80fd", "\u7528\u7b2c7\u4e2a\u6280\u80fd", "\u7528\u7b2c8\u4e2a\u6280\u80fd", "\u7528\u7b2c9\u4e2a\u6280\u80fd", "\u7528\u7b2c10\u4e2a\u6280\u80fd"};
		this.midlet = midlet;
		this.canvas = canvas;
		// A null GameState value shows as an empty field, which getString later returns as "".
		// Text longer than the maximum size (25 here, 20 below) makes the TextField constructor
		// throw IllegalArgumentException, and this constructor does not catch it.
		this.mapCodeField = new TextField("\u5173\u6218\u6302\u673a\u5730\u70b9\u4ee3\u7801:", GameState.mapCode, 25, TextField.PLAIN);
		// healItemField is filled from powerItemName and written back there, and powerItemField
		// pairs with healItemName. Both labels match the GameState field comments.
		this.healItemField = new TextField("加血物品名:", GameState.powerItemName, 20, TextField.PLAIN);
		this.powerItemField = new TextField("加精力物品名:", GameState.healItemName, 20, TextField.PLAIN);
		this.petFeedGroup = new ChoiceGroup("宠物吸经", ChoiceGroup.POPUP, onOffOptions, null);
		this.petHealGroup = new ChoiceGroup("宠物加血", ChoiceGroup.POPUP, onOffOptions, null);
		this.postBattleHealGroup = new ChoiceGroup("战后补血", ChoiceGroup.POPUP, postBattleOptions, null);
		this.battleHealGroup = new ChoiceGroup("战中补血", ChoiceGroup.POPUP, battleHealOptions, null);
		this.skillGroup = new ChoiceGroup("使用技能", ChoiceGroup.POPUP, skillOptions, null);

		// An index outside a group's range, such as a saved autoSkillIndex of 11, throws here.
		// That group and every group set after it keep their initial selection.
		try {
			this.petFeedGroup.setSelectedIndex(GameState.petFeedIndex, true);
			this.petHealGroup.setSelectedIndex(GameState.petHealIndex, true);
			this.postBattleHealGroup.setSelectedIndex(GameState.postBattleHealIndex, true);
			this.battleHealGroup.setSelectedIndex(GameState.battleHealIndex, true);
			this.skillGroup.setSelectedIndex(GameState.autoSkillIndex, true);
		} catch (Exception e) {
		}

		this.okCommand = new Command("确定", Command.OK, 1);
		this.append(this.petFeedGroup);
		this.append(this.petHealGroup);
		this.append(this.postBattleHealGroup);
		this.append(this.battleHealGroup);
		this.append(this.skillGroup);
		this.append(this.mapCodeField);
		this.append(this.healItemField);
		this.append(this.powerItemField);
		this.addCommand(this.okCommand);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		try {
			// Only OK saves, and any other command returns without touching GameState.
			if (command != this.okCommand) {
				return;
			}

			GameState.mapCode = this.mapCodeField.getString();
			GameState.healItemName = this.powerItemField.getString();
			GameState.powerItemName = this.healItemField.getString();
			GameState.petFeedIndex = this.petFeedGroup.getSelectedIndex();
			GameState.petHealIndex = this.petHealGroup.getSelectedIndex();
			GameState.postBattleHealIndex = this.postBattleHealGroup.getSelectedIndex();
			GameState.battleHealIndex = this.battleHealGroup.getSelectedIndex();
			GameState.autoSkillIndex = this.skillGroup.getSelectedIndex();
			// Any exception in this block is swallowed. The form then stays shown, with whatever
			// values were already copied into GameState.
			this.midlet.saveGameState();
			Display.getDisplay(this.midlet).setCurrent(this.canvas);
		} catch (Exception e) {
		}

	}
}
