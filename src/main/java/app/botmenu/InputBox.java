/*
 * Shows a text box whose OK action either edits the stored command script or sends one prefixed
 * command. With a null or empty prefix, the box opens on GameSession.commandScript. On OK it saves
 * the text there and in menulet.scriptStore, then either sends the "|"-separated commands or, if
 * the text holds "@", starts the canvas's default task. With a prefix, the box starts empty and
 * sends prefix plus text as one line. Cancel, and OK with empty text, only return the display to
 * the canvas.
 */
package app.botmenu;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.TextBox;

public final class InputBox extends TextBox implements CommandListener
{
    private Command okCommand;
    private Command cancelCommand;
    private BotMenuCanvas canvas;
    private AdvdMenulet menulet;
    private String prefix;
    
    public InputBox(String title, String text, int maxSize, int constraints, AdvdMenulet menulet, BotMenuCanvas canvas, String prefix)
    {
        // Input is limited to 100 characters of any kind, whatever maxSize and constraints are
        // passed.
        super(title, text, 100, TextField.ANY);
        this.menulet = menulet;
        this.canvas = canvas;
        this.prefix = prefix;
        
        // 输入脚本
        if (prefix == null || prefix.equals(""))
        {
            setString(GameSession.commandScript);
        }
        else
        {
            setString("");
        }
        
        // commandAction tells the two buttons apart by reference, so they must stay in these
        // fields.
        okCommand = new Command("确定", Command.OK, 1);
        cancelCommand = new Command("取消", Command.CANCEL, 2);
        addCommand(cancelCommand);
        addCommand(okCommand);
        setCommandListener(this);
    }
    
	public final void commandAction(Command c, Displayable d)
    {
        if (c == okCommand)
        {
            String input = getString();
            // Null or empty text saves and sends nothing, but the display still goes back to the
            // canvas below.
            if (input != null && !input.equals(""))
            {
                // 保存
                if (prefix == null || prefix.equals(""))
                {
                    GameSession.commandScript = input;
                    try {
                        // Removes the stored type-10 record first, then writes the new script as
                        // UTF-8 bytes under the same type byte.
                        menulet.scriptStore.deleteFirst((byte)10);
                        menulet.scriptStore.save((byte)10, GameSession.commandScript.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException ex) {
                    }
                    
                    // A script containing "@" is not sent here; it is handed to the canvas's
                    // default task instead.
                    if (input.indexOf("@") == -1)
                    {
                        // Each non-empty piece goes out as its own line, in order, with no delay;
                        // e.g. "look||go" sends "look" and then "go".
                        String[] commands = StringSplitter.split(input, "|");
                        for (int i = 0; i < commands.length; i++)
                        {
                            // 过滤空
                            if (commands[i] != null && !commands[i].equals(""))
                            {
                                canvas.gameClient.sendLine(commands[i]);
                            }
                        }
                    }
                    else
                    {
                        canvas.startDefaultTask();
                    }
                }
                else // 其它命令
                {
                    // E.g. prefix "say " and input "hi" send the single line "say hi"; the prefix
                    // text is not stored.
                    canvas.gameClient.sendLine(prefix + input);
                }
            }
            
            Display.getDisplay(menulet).setCurrent(canvas);
        }
        else if (c == cancelCommand)
        {
            Display.getDisplay(menulet).setCurrent(canvas);
        }
    }
}
