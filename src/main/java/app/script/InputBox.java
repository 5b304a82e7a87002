/*
 * Text entry screen whose OK action either sends one prefixed line to the game session or, with no
 * prefix, saves the text as GameSession.statusText and in store record 10. After saving, it then
 * sends each of the text's |-separated parts, or starts the default task when the text contains @.
 * Both OK and Cancel return the display to the MenuCanvas.
 */
package app.script;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class InputBox extends TextBox implements CommandListener {
    private AdvdMenulet menulet;
    private MenuCanvas session;
    private String prefix;
    private Command okCommand;
    private Command cancelCommand;

    public InputBox(String title, String text, int maxSize, int constraints, AdvdMenulet menulet, MenuCanvas session, String prefix) {
        super(title, text, 100, 0);
        this.menulet = menulet;
        this.session = session;
        this.prefix = prefix;
        // With a prefix the box opens empty, and without one it shows the saved status text for
        // editing.
        if (prefix != null && !prefix.equals("")) {
            this.setString("");
        } else {
            this.setString(GameSession.statusText);
        }

        // Command types 4 and 3 are the MIDP OK and CANCEL types, and the third argument is
        // priority.
        this.okCommand = new Command("确定", 4, 1);
        this.cancelCommand = new Command("取消", 3, 2);
        this.addCommand(this.cancelCommand);
        this.addCommand(this.okCommand);
        this.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable displayable) {
        if (command == this.okCommand) {
            String input = this.getString();
            // Empty or null input sends and stores nothing but still returns to the canvas.
            if (input != null && !input.equals("")) {
                if (this.prefix != null && !this.prefix.equals("")) {
                    this.session.session.sendLine(this.prefix + input);
                } else {
                    GameSession.statusText = input;
                    AdvdMenulet owner = this.menulet;
                    // persist the text in record 10
                    try {
                        // Record 10 is deleted before the new UTF-8 bytes are written to it.
                        owner.store.delete((byte) 10);
                        owner.store.write((byte) 10, GameSession.statusText.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                    // Input such as a|b||c sends a, b and c, skipping empty parts, while any @
                    // hands control to startDefaultTask instead.
                    if (input.indexOf("@") == -1) {
                        String[] parts;
                        int count = (parts = StringSplitter.split(input, "|")).length;

                        for(int i = 0; i < count; ++i) {
                            String part;
                            if ((part = parts[i]) != null && !part.equals("")) {
                                this.session.session.sendLine(parts[i]);
                            }
                        }
                    } else {
                        this.session.startDefaultTask();
                    }
                }
            }

            Display.getDisplay(this.menulet).setCurrent(this.session);
        } else if (command == this.cancelCommand) {
            Display.getDisplay(this.menulet).setCurrent(this.session);
        }

    }
}
