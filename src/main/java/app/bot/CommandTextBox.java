/*
 * Shows a text entry screen that either edits the shared command text or sends one prefixed line,
 * then always returns the display to the session canvas. With a null or empty prefix the box
 * starts with NetworkSession.credentials; OK replaces that shared value, stores it as a type 10
 * record, and then either sends it piece by piece or starts the session's auto task. With a
 * prefix, OK sends the prefix joined to the input as one line. Cancel only switches back.
 */
package app.bot;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class CommandTextBox extends TextBox implements CommandListener {
	private Command okCommand;
	private Command cancelCommand;
	private AdvdMenulet menu;
	private BotCanvas2 session;
	private String prefix;

	public CommandTextBox(String title, String text, int maxSize, int constraints, AdvdMenulet menu, BotCanvas2 session, String prefix) {
		super(title, text, 100, 0);
		this.menu = menu;
		this.session = session;
		this.prefix = prefix;
		if (prefix == null || prefix.equals(""))
			this.setString(NetworkSession.credentials);
		else
			this.setString("");
		this.okCommand = new Command("确定", 4, 1);
		this.cancelCommand = new Command("取消", 3, 2);
		this.addCommand(this.cancelCommand);
		this.addCommand(this.okCommand);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.okCommand) {
			String input;
			// Null or empty input sends and stores nothing, but the display still switches back at
			// the end.
			if ((input = this.getString()) != null && !input.equals(""))
				if (this.prefix == null || this.prefix.equals("")) {
					NetworkSession.credentials = input;
					try {
						// Deleting the first stored record before saving leaves saveRecord either
						// overwriting a later match or adding a fresh record.
						this.menu.storage.deleteFirstRecord((byte) 10);
						this.menu.storage.saveRecord((byte) 10, NetworkSession.credentials.getBytes("UTF-8"));
					} catch (UnsupportedEncodingException e) {
					}
					// Input without "@" is split on "|": "a||b" sends "a" then "b", and empty
					// pieces are skipped.
					if (input.indexOf("@") == -1) {
						String[] lines = TextSplitter.split(input, "|");
						for (int i = 0; i < lines.length; ++i) {
							String line;
							if ((line = lines[i]) != null && !line.equals(""))
								this.session.gameClient.sendLine(lines[i]);
						}
					} else
						this.session.startAutoTask();
				} else {
					this.session.gameClient.sendLine(String.valueOf(this.prefix) + input);
				}
			Display.getDisplay(this.menu).setCurrent(this.session);
		} else if (command == this.cancelCommand)
			Display.getDisplay(this.menu).setCurrent(this.session);
	}
}
