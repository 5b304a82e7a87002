/*
 * Text entry screen with two modes chosen by prefix. With a non-empty prefix, OK sends the prefix
 * plus the typed text as one line through the parent canvas's gameClient. With a null or empty
 * prefix, the box starts filled with GameConfig.facebookRecord, and OK stores the text there and
 * in the menulet's facebookStore, then either starts the parent's quest task or sends each
 * '|'-separated piece as its own line. OK and cancel both return the display to the parent canvas.
 */
package app.netclient;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.TextBox;

public final class ServerInputBox extends TextBox implements CommandListener

{

    private AdvdMenulet menulet;

    private javax.microedition.lcdui.Command okCommand;

    private javax.microedition.lcdui.Command cancelCommand;

    private app.netclient.MainCanvas parentScreen;

    private String prefix;

    public ServerInputBox(String title, String content, int option1, int option2, app.netclient.AdvdMenulet menulet, app.netclient.MainCanvas previous, String prefix) {
        super(title, content, 100, 0);
        this.menulet = menulet;
        this.parentScreen = previous;
        this.prefix = prefix;
        if (prefix == null || prefix.equals(""))
            setString(app.netclient.GameConfig.facebookRecord);
        else {
            setString("");
        }
        // Types 4 and 3 are the lcdui OK and CANCEL command types; priorities 1 and 2 order them.
        this.okCommand = new javax.microedition.lcdui.Command("确定", 4, 1);
        this.cancelCommand = new javax.microedition.lcdui.Command("取消", 3, 2);
        addCommand(cancelCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public final void commandAction(javax.microedition.lcdui.Command command, Displayable screen) {
        if (command == this.okCommand) {
            String inputText = getString();
            // Null or empty input sends and stores nothing but still falls through to return to
            // the parent screen.
            if (inputText != null && !inputText.equals("")) {
                if (this.prefix != null && !this.prefix.equals("")) {
                    // With prefix "say " and input "hi", the single line "say hi" is enqueued;
                    // this mode does not split on '|'.
                    this.parentScreen.gameClient.enqueueLine(this.prefix + inputText);
                } else {
                    app.netclient.GameConfig.facebookRecord = inputText;
                    app.netclient.AdvdMenulet game = this.menulet;
                    try {
                        // Deletes the first stored record before saving, so the store holds the
                        // newly typed value; if UTF-8 encoding throws, the old record is already
                        // gone and nothing replaces it, while GameConfig.facebookRecord already
                        // holds the new text.
                        game.facebookStore.removeFirstRecord((byte) 10);
                        game.facebookStore.saveRecord((byte) 10, app.netclient.GameConfig.facebookRecord.getBytes("UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                    }
                    // Any text containing '@' starts the quest task instead of sending lines.
                    if (inputText.indexOf("@") != -1) {
                        this.parentScreen.startQuestTask();
                    } else {
                        String[] commands = app.netclient.StringSplitter.split(inputText, "|");
                        for (int i = 0; i < commands.length; i++) {
                            // Null or empty pieces from the split are skipped, so no blank lines
                            // are sent.
                            if (commands[i] != null && !commands[i].equals("")) {
                                parentScreen.gameClient.enqueueLine(commands[i]);
                            }
                        }
                    }
                }
            }
            lib.Display.getDisplay(this.menulet).setCurrent(this.parentScreen);
        } else if (command == cancelCommand) {
            lib.Display.getDisplay(this.menulet).setCurrent(this.parentScreen);
        }
    }
}
