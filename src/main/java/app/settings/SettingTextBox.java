/*
 * Text entry screen that either edits the stored macro sequence or sends one prefixed line. With
 * no prefix it starts from GameConfig.macroSequence, and OK saves the text to GameConfig and to
 * menulet.macroStore. It then sends the text's '|'-separated parts or starts a task. With a
 * prefix, OK sends prefix plus text instead. Both commands return to previousScreen.
 */
package app.settings;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class SettingTextBox extends TextBox implements CommandListener {
    private Command           cancelCommand;
    private Command           okCommand;
    private AutomationCanvas  previousScreen;
    /**
     * A null or empty prefix selects macro mode; anything else selects single-line send mode.
     */
    private String            prefix;
    private AdvdMenulet menulet;

    public SettingTextBox(final String s, final String s2, final int n, final int n2, final AdvdMenulet menulet, final AutomationCanvas previousScreen, final String prefix) {
        // Text is capped at 100 characters with constraint 0 (any text); the initial text s2 is
        // replaced just below.
        super(s, s2, 100, 0);
        this.menulet = menulet;
        this.previousScreen = previousScreen;
        this.prefix = prefix;
        if (this.prefix == null || this.prefix.equals("")) {
            this.setString(GameConfig.macroSequence);
        }
        else {
            this.setString("");
        }
        // In MIDP, command types 4 and 3 are OK and CANCEL.
        this.okCommand = new Command("确定", 4, 1);
        this.cancelCommand = new Command("取消", 3, 2);
        this.addCommand(this.cancelCommand);
        this.addCommand(this.okCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.okCommand) {
            final String string = this.getString();
            // Empty input saves and sends nothing but still returns to the previous screen.
            if (string != null && !string.equals("")) {
                if (this.prefix == null || this.prefix.equals("")) {
                    GameConfig.macroSequence = string;
                    try {
                        // The old tag-10 record is removed first, so saveRecord then adds a fresh
                        // record holding the UTF-8 bytes.
                        this.menulet.macroStore.removeRecord((byte)10);
                        this.menulet.macroStore.saveRecord((byte)10, GameConfig.macroSequence.getBytes("UTF-8"));
                    }
                    catch (UnsupportedEncodingException ex) {}
                    // Text without '@' is sent line by line: if splitting gives {"a", "", "b"},
                    // lines a and b go out and the empty piece is skipped. Text containing '@' is
                    // handed to startTask instead.
                    if (string.indexOf("@") == -1) {
                        final String[] a = StringSplitter.split(string, "|");
                        for (int i = 0; i < a.length; ++i) {
                            if (a[i] != null && !a[i].equals("")) {
                                this.previousScreen.session.sendLine(a[i]);
                            }
                        }
                    }
                    else {
                        this.previousScreen.startTask();
                    }
                }
                else {
                    // Reached only with a non-empty prefix, which is sent directly in front of the
                    // typed text.
                    this.previousScreen.session.sendLine(String.valueOf(this.prefix) + string);
                }
            }
            Display.getDisplay(this.menulet).setCurrent(this.previousScreen);
        }
        else if (command == this.cancelCommand) {
            Display.getDisplay(this.menulet).setCurrent(this.previousScreen);
        }
    }
}
