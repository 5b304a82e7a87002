/*
 * Lets the user type text that either goes to the return screen's game task as one command (when a
 * prefix is set) or becomes the saved script (when it is not). In script mode the text is stored
 * in GameConfig.scriptText and persisted through the menulet's fbStore. It is then either split on
 * "|" and queued piece by piece, or handed off by starting the return screen's timed task. Confirm
 * and cancel both end by showing the return screen again.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class InputTextBox extends TextBox implements CommandListener {
    private Command confirmCommand;
    private Command cancelCommand;
    private AdvdMenulet menulet;
    private MenuCanvas returnScreen;
    private String prefix;

    public InputTextBox(String title, String text, int maxSize, int constraints, AdvdMenulet menulet, MenuCanvas returnScreen, String prefix) {
        super(title, text, 100, 0);
        this.menulet = menulet;
        this.returnScreen = returnScreen;
        this.prefix = prefix;
        // A null or empty prefix selects script mode, which starts from the last script. With a
        // prefix the box starts empty, so only the part after the prefix is typed.
        if (prefix == null || prefix.equals("")) {
            this.setString(GameConfig.scriptText);
        } else {
            this.setString("");
        }

        // Type 4 is Command.OK and type 3 is Command.CANCEL. Their priorities, 1 and 2, put
        // confirm first.
        this.confirmCommand = new Command("确定", 4, 1);
        this.cancelCommand = new Command("取消", 3, 2);
        this.addCommand(this.cancelCommand);
        this.addCommand(this.confirmCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable displayable) {
        if (cmd == this.confirmCommand) {
            String text;
            // Null or empty input queues and saves nothing, but the code still falls through to
            // show the return screen.
            if ((text = this.getString()) != null && !text.equals("")) {
                if (this.prefix != null && !this.prefix.equals("")) {
                    this.returnScreen.gameTask.queueCommand(this.prefix + text);
                } else {
                    GameConfig.scriptText = text;
                    AdvdMenulet owner = this.menulet;
                    try {
                        // Deleting and then saving leaves the record store holding the new script
                        // as UTF-8 bytes.
                        owner.fbStore.deleteFirstRecord((byte) 10);
                        owner.fbStore.saveRecord((byte) 10, GameConfig.scriptText.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException ignored) {
                    }

                    // Text without "@" is queued directly. For example, if the splitter returns
                    // "a", "", "b", only "a" and "b" are queued, in that order. Text with "@" is
                    // not queued here; the timed task is started after scriptText has already been
                    // updated.
                    if (text.indexOf("@") == -1) {
                        String[] lines = StringSplitter.split(text, "|");
                        for (int i = 0; i < lines.length; ++i) {
                            String line;
                            if ((line = lines[i]) != null && !line.equals("")) {
                                this.returnScreen.gameTask.queueCommand(lines[i]);
                            }
                        }
                    } else {
                        this.returnScreen.startTimedTask();
                    }
                }
            }

            lib.Display.getDisplay(this.menulet).setCurrent(this.returnScreen);
        } else if (cmd == this.cancelCommand) {
            lib.Display.getDisplay(this.menulet).setCurrent(this.returnScreen);
        }
    }
}
