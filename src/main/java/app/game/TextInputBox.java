/*
 * Provides a text entry screen with two modes. With a prefix, it sends the prefix and the input as
 * a single line. With no prefix, it edits, persists and runs a stored script through the message
 * screen's session. Both OK and cancel return the display to the message screen.
 */
package app.game;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

/**
 * 文字输入框
 */
public final class TextInputBox extends TextBox implements CommandListener {
    /**
     * 主菜单
     */
    private AdvdMenulet menulet;
    /**
     * 消息屏幕
     */
    private BotCanvas messageScreen;
    /**
     * 前缀
     */
    private String prefix;
    /**
     * 确定命令
     */
    private Command okCommand;
    /**
     * 取消命令
     */
    private Command cancelCommand;

    public TextInputBox(String title, String text, int maxSize, int constraints, AdvdMenulet menulet, BotCanvas screen, String prefix) {
        super(title, text, 100, 0);
        this.menulet = menulet;
        this.messageScreen = screen;
        this.prefix = prefix;
        // A null or empty prefix means script mode, and the box is prefilled with
        // Session.saveData; otherwise the box starts blank.
        if ((prefix == null) || (prefix.equals("")))
            setString(Session.saveData);
        else {
            setString("");
        }
        this.okCommand = new Command("确定", 4, 1);
        this.cancelCommand = new Command("取消", 3, 2);
        addCommand(this.cancelCommand);
        addCommand(this.okCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.okCommand) {
            String str = getString();
            // Empty input is neither saved nor sent, but the display still returns to the message
            // screen.
            if ((str != null) && (!str.equals("")))
                if ((this.prefix == null) || (this.prefix.equals(""))) {
                    Session.saveData = str;
                    final AdvdMenulet owner = this.menulet;
                    try {
                        // The previous stored record is deleted and the text saved again as UTF-8
                        // bytes in the menulet's fallback store. If UTF-8 is unsupported, the save
                        // is skipped but Session.saveData still holds the new text.
                        owner.fallbackStore.deleteRecord((byte) 10);
                        owner.fallbackStore.saveRecord((byte) 10, Session.saveData.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                    }
                    // Text without "@" is split on "|", and each non-empty piece is sent as its
                    // own line in order. Text containing "@" is not sent; it only refreshes the
                    // view.
                    if (str.indexOf("@") == -1) {
                        String[] lines = StringUtil.split(str, "|");
                        for (int i = 0; i < lines.length; i++)
                            if ((lines[i] != null) && (!lines[i].equals("")))
                                this.messageScreen.session.sendLine(lines[i]);
                    } else {
                        this.messageScreen.refreshView();
                    }
                } else {
                    // In prefix mode nothing is saved, and the prefix and the input go out as one
                    // line.
                    this.messageScreen.session.sendLine(this.prefix + str);
                }
            Display.getDisplay(this.menulet).setCurrent(this.messageScreen);
        } else if (command == this.cancelCommand) {
            Display.getDisplay(this.menulet).setCurrent(this.messageScreen);
        }
    }
}
