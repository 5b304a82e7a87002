/*
 * Settings screen that copies account, timing and connection values out of GameState into text
 * fields and pop-up choice groups, then writes them back when the OK command fires. The
 * constructor builds the items, selects each group from the stored values, appends them and
 * registers itself as command listener. On OK, commandAction stores the fields into GameState,
 * rewrites the game session's cache tags from the info mode, saves through the menulet and shows
 * the MenuCanvas again. Several GameState values are 1-based while the groups are 0-based, so they
 * are shifted by one each way.
 */
package app.core2;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener {

	public SettingsForm2(String s, AdvdMenulet MIDlet, MenuCanvas MenuCanvas) {
		super(s);
		// Five text fields: account, password and three millisecond values; indexes 2 to 4 are
		// parsed as longs on OK.
		items = new Item[5];
		onOffChoices = (new String[] {
			"\u5f00", "\u5173"
		});
		idleChoices = (new String[] {
			"\u901f\u5ea6\u4f18\u5148", "\u7a33\u5b9a\u81f3\u4e0a"
		});
		infoModeChoices = (new String[] {
			"\u666e\u901a\u6a21\u5f0f\u804a\u5929\u5f00", "\u666e\u901a\u6a21\u5f0f\u804a\u5929\u5173", "\u4e13\u5bb6"
		});
		roleChoices = (new String[] {
			"\u7b2c\u4e00\u4e2a", "\u7b2c\u4e8c\u4e2a", "\u7b2c\u4e09\u4e2a"
		});
		// Entries repeat, so a saved address that matches a later duplicate maps back to its first
		// occurrence when the form is rebuilt.
		serverChoices = (new String[] {
			"203.0.113.1:5926", "203.0.113.2:5926", "203.0.113.3:5668", "203.0.113.4:5923", "203.0.113.5:5926", "203.0.113.6:5926", "203.0.113.7:5668", "203.0.113.8:5926", "203.0.113.1:5926", "203.0.113.9:5926", "203.0.113.10:5926", "203.0.113.11:5926", "203.0.113.12:5926", "203.0.113.13:5926", "203.0.113.14:5926", "203.0.113.15:5926", "203.0.113.16:5926", "203.0.113.17:5926", "203.0.113.18:5926", "203.0.113.16:5926", "203.0.113.17:5926", "203.0.113.18:5926", "203.0.113.19:5926"
		});
		// Its 31 entries are independent of the 23 in serverChoices; the two groups are selected
		// separately.
		serverNumberChoices = (new String[] {
			"1\u670d", "2\u670d", "3\u670d", "4\u670d", "5\u670d", "6\u670d", "7\u670d", "8\u670d", "9\u670d", "10\u670d", "11\u670d", "12\u670d", "13\u670d", "14\u670d", "15\u670d", "16\u670d", "17\u670d", "18\u670d", "19\u670d", "20\u670d", "21\u670d", "22\u670d", "23\u670d", "24\u670d", "25\u670d", "26\u670d", "\u5305\u6708\u670d", "\u6d4b\u8bd5\u670d", "27\u670d", "28\u670d", "29\u670d"
		});
		lineChoices = (new String[] {
			"1\u7ebf", "2\u7ebf", "3\u7ebf", "4\u7ebf", "5\u7ebf", "6\u7ebf", "7\u7ebf", "8\u7ebf", "9\u7ebf", "10\u7ebf", "11\u7ebf", "12\u7ebf", "\u5927\u5bcc\u7fc1"
		});
		menulet = MIDlet;
		session = MenuCanvas;
		items[0] = new TextField("\u8d26\u53f7:", GameState.accountName, 20, 0);
		// Constraint 0x10000 is PASSWORD, which masks input; 0 elsewhere is ANY, so the numeric
		// fields accept any text.
		items[1] = new TextField("\u5bc6\u7801:", GameState.accountToken, 20, 0x10000);
		items[2] = new TextField("\u6307\u4ee4\u95f4\u9694\uff08\u6beb\u79d2\uff09:", String.valueOf(GameState.writeDelay), 10, 0);
		items[3] = new TextField("\u518d\u6b21\u6218\u6597\u5ef6\u65f6\uff08\u6beb\u79d2\uff09:", String.valueOf(GameState.lastActivityTime), 10, 0);
		items[4] = new TextField("\u5faa\u73af\u4efb\u52a1\u5468\u671f\uff08\u6beb\u79d2\uff09:", String.valueOf(GameState.readTimeout), 10, 0);
		// Type 4 is Choice.POPUP, used for every group.
		infoModeGroup = new ChoiceGroup("\u4fe1\u606f\u6a21\u5f0f", 4, infoModeChoices, null);
		connectGroup = new ChoiceGroup("\u8fde\u63a5", 4, serverChoices, null);
		serverGroup = new ChoiceGroup("\u670d", 4, serverNumberChoices, null);
		lineGroup = new ChoiceGroup("\u7ebf", 4, lineChoices, null);
		reconnectGroup = new ChoiceGroup("\u91cd\u8fde\u5f00\u5173", 4, onOffChoices, null);
		roleGroup = new ChoiceGroup("\u89d2\u8272", 4, roleChoices, null);
		idleGroup = new ChoiceGroup("\u6302\u673a\u6a21\u5f0f", 4, idleChoices, null);
		adGroup = new ChoiceGroup("\u767b\u9646\u5e7f\u544a", 4, onOffChoices, null);
		// All selections share one try: if serverAddress is null or a stored index is out of
		// range, the remaining groups keep their default first entry.
		try {
			// Stays at index 0 when serverAddress matches no entry.
			int i = 0;
			for (int j = 0; j < serverChoices.length; j++) {
				if (!GameState.serverAddress.equals(serverChoices[j]))
					continue;
				i = j;
				break;
			}
			connectGroup.setSelectedIndex(i, true);
			reconnectGroup.setSelectedIndex(GameState.autoLogin, true);
			idleGroup.setSelectedIndex(GameState.spareCounter2, true);
			adGroup.setSelectedIndex(GameState.spareCounter3, true);
			// Stored values are 1-based: clientType 3 selects index 2.
			serverGroup.setSelectedIndex(GameState.clientType - 1, true);
			lineGroup.setSelectedIndex(GameState.clientVersion - 1, true);
			roleGroup.setSelectedIndex(GameState.reserveSetting - 1, true);
			infoModeGroup.setSelectedIndex(GameState.spareCounter, true);
		} catch (Exception exception) {
		}
		// Command type 4 is OK, priority 1.
		okCommand = new Command("\u786e\u5b9a", 4, 1);
		for (int i = 0; i < items.length; i++)
			append(items[i]);
		// Groups are appended in display order, which differs from the order they were built.
		append(serverGroup);
		append(lineGroup);
		append(roleGroup);
		append(connectGroup);
		append(reconnectGroup);
		append(infoModeGroup);
		append(idleGroup);
		append(adGroup);
		addCommand(okCommand);
		setCommandListener(this);
	}

	/**
	 * Only okCommand is handled; any other command does nothing.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		try {
			if (command == okCommand) {
				GameState.accountName = ((TextField) items[0]).getString();
				GameState.accountToken = ((TextField) items[1]).getString();
				// Maps the selected index back to its address string, not an index.
				GameState.serverAddress = serverChoices[connectGroup.getSelectedIndex()];
				// Adds 1 to undo the shift in the constructor: index 2 stores 3.
				GameState.clientType = serverGroup.getSelectedIndex() + 1;
				GameState.clientVersion = lineGroup.getSelectedIndex() + 1;
				GameState.reserveSetting = roleGroup.getSelectedIndex() + 1;
				GameState.autoLogin = reconnectGroup.getSelectedIndex();
				// A non-numeric or empty field throws here and the outer catch ends the method:
				// earlier fields are already stored, but later ones, the save and the screen
				// switch are skipped.
				GameState.writeDelay = Long.parseLong(((TextField) items[2]).getString());
				GameState.lastActivityTime = Long.parseLong(((TextField) items[3]).getString());
				GameState.readTimeout = Long.parseLong(((TextField) items[4]).getString());
				GameState.spareCounter = infoModeGroup.getSelectedIndex();
				GameState.spareCounter2 = idleGroup.getSelectedIndex();
				GameState.spareCounter3 = adGroup.getSelectedIndex();
				// Cache-tag failures are swallowed separately so saving and returning still
				// happen.
				try {
					// Mode 0 passes three tags, mode 1 the same three with "<msg" first, and mode
					// 2 empties the existing tag vector instead of replacing it.
					if (GameState.spareCounter == 0) {
						Vector vector;
						(vector = new Vector()).addElement("<cache>");
						vector.addElement("<menu");
						vector.addElement("<pmg(c:[1]");
						session.gameSession.setCacheTags(vector);
					} else if (GameState.spareCounter == 1) {
						Vector vector;
						(vector = new Vector()).addElement("<msg");
						vector.addElement("<cache>");
						vector.addElement("<menu");
						vector.addElement("<pmg(c:[1]");
						session.gameSession.setCacheTags(vector);
					} else if (GameState.spareCounter == 2) {
						session.gameSession.getCacheTags().removeAllElements();
					}
				} catch (Exception exception) {
				}
				// Settings are saved only after the GameState fields are assigned, then the canvas
				// is shown again.
				menulet.saveSettings();
				Display.getDisplay(menulet).setCurrent(session);
			}
		} catch (Exception exception) {
		}
	}

	private Item items[];
	private ChoiceGroup infoModeGroup;
	/**
	 * Lists the addresses in serverChoices; its index picks GameState.serverAddress.
	 */
	private ChoiceGroup connectGroup;
	/**
	 * Lists serverNumberChoices; its index plus 1 is GameState.clientType.
	 */
	private ChoiceGroup serverGroup;
	private ChoiceGroup lineGroup;
	private ChoiceGroup reconnectGroup;
	private ChoiceGroup roleGroup;
	private ChoiceGroup idleGroup;
	private ChoiceGroup adGroup;
	/**
	 * Shared by reconnectGroup and adGroup, whose indexes go to autoLogin and spareCounter3.
	 */
	private String onOffChoices[];
	private String idleChoices[];
	private String infoModeChoices[];
	private String roleChoices[];
	private String serverChoices[];
	private String serverNumberChoices[];
	private String lineChoices[];
	private AdvdMenulet menulet;
	/**
	 * Canvas shown again after OK; its gameSession receives the cache tags.
	 */
	private MenuCanvas session;
	private Command okCommand;
}
