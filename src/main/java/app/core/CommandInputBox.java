/*
 * Text entry screen that either sends one prefixed command or replaces the saved host text. With a
 * non-empty prefix, OK sends the prefix plus the entry. Otherwise the entry becomes
 * GameState.hostSpec and is stored as record type 10. It is then either sent as "|"-separated
 * commands or, if it contains "@", used to start the session's idle task. OK and cancel both
 * return the display to the session canvas.
 */
package app.core;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class CommandInputBox extends TextBox implements CommandListener {
    private Command okCommand;
    private Command cancelCommand;
    private MenuCanvas session;
    private AdvdMenulet menulet;
    private String prefix;

    // maxSize and constraints are ignored; the box is always 100 characters, any input.
    public CommandInputBox(String title, String initialText, int maxSize, int constraints,
                           AdvdMenulet menulet, MenuCanvas session, String prefix) {
        super(title, initialText, 100, 0);
        this.menulet = menulet;
        this.session = session;
        this.prefix = prefix;

        // With a prefix the box opens empty for a fresh argument; without one it shows the current
        // host text for editing.
        if (prefix != null && !prefix.equals("")) {
            setString("");
        } else {
            setString(GameState.hostSpec);
        }

        okCommand = new Command("确定", Command.OK, 1);
        cancelCommand = new Command("取消", Command.CANCEL, 2);
        addCommand(cancelCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable source) {
        if (cmd == okCommand) {
            String input;
            // A null or empty entry sends and stores nothing, but OK still leaves the box.
            if ((input = getString()) != null && !input.equals("")) {
                if (prefix != null && !prefix.equals("")) {
                    session.client.sendLine(prefix + input);
                } else {
                    GameState.hostSpec = input;
                    try {
                        menulet.storage.clear((byte) 10);
                        // If the encoding fails, the old record is already cleared and the save is
                        // skipped, but the sends below still run.
                        menulet.storage.save((byte) 10, GameState.hostSpec.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException ex) {}
                    // For example, "say hi|look" has no "@", so "say hi" and "look" are sent in
                    // order. "a@b" sends nothing and starts the idle task instead.
                    if (input.indexOf("@") == -1) {
                        String[] parts = StringSplitter.split(input, "|");
                        for (int i = 0; i < parts.length; i++) {
                            String part = parts[i];
                            if (part != null && !part.equals("")) {
                              session.client.sendLine(parts[i]);
                            }
                        }
                    } else {
                        session.startIdleTask();
                    }
                }
            }
            Display.getDisplay(menulet).setCurrent(session);
        } else if (cmd == cancelCommand) {
            Display.getDisplay(menulet).setCurrent(session);
        }
    }
}
