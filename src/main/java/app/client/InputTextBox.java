/*
 * Text entry screen that either edits and runs the stored script list or sends one typed line
 * behind a fixed prefix, then returns to the chat screen. With an empty or null prefix the box
 * starts filled with GameConfig.scriptList; on OK the text replaces that list, is stored as record
 * 10 and is either sent piece by piece or handed to parentScreen.startTask().
 */
package app.client;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class InputTextBox extends TextBox implements CommandListener {

	private Command okCommand;
	private Command cancelCommand;
	private AdvdMenulet menulet;
	private ChatScreen parentScreen;
	private String prefix;
	
	public InputTextBox(String title, String text, int maxSize, int constraints, AdvdMenulet menulet, ChatScreen parentScreen, String prefix) {
		// The maxSize and constraints arguments are not used; capacity is fixed at 100 characters
		// with constraint 0.
		super(title, text, 100, 0);
		this.menulet = menulet;
		this.parentScreen = parentScreen;
		this.prefix = prefix;
		if (prefix == null || prefix.equals("")) {
			setString(GameConfig.scriptList);
		} else {
			setString("");
		}
		this.okCommand = new Command("确定", Command.OK, 1);
		this.cancelCommand = new Command("取消", Command.CANCEL, 2);
		this.addCommand(cancelCommand);
		this.addCommand(okCommand);
		this.setCommandListener(this);
	}
	
	public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			String s = this.getString();
			if (s != null && !s.equals("")) {
				if (prefix == null || prefix.equals("")) {
					GameConfig.scriptList = s;
					try {
						menulet.configStore.deleteRecord((byte) 10);
						menulet.configStore.saveRecord((byte) 10, GameConfig.scriptList.getBytes("UTF-8"));
					} catch (UnsupportedEncodingException e) {
					}
					// Text without "@" is split on "|" and each non-empty piece goes out as its
					// own line; text containing "@" is not sent here but starts the screen's task
					// instead.
					if (s.indexOf("@") == -1) {
						String[] arr = StringUtil.split(s, "|");
						for (int i=0; i<arr.length; i++) {
							String ss = arr[i];
							if (ss != null && !ss.equals("")) {
								parentScreen.gameCore.sendLine(arr[i]);
							}
						}
					} else {
						parentScreen.startTask();
					}
				} else {
					parentScreen.gameCore.sendLine(prefix + s);
				}
			}
			// The chat screen comes back after OK even when the text was empty and nothing was
			// saved or sent.
			Display.getDisplay(menulet).setCurrent(parentScreen);
		} else if (c == cancelCommand) {
			Display.getDisplay(menulet).setCurrent(parentScreen);
		}
	}
	
}
