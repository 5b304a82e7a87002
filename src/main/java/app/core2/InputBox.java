/*
 * Text-entry screen that either sends a prefixed line through the chat's game session or, with no
 * prefix, edits and saves the host setting. On OK, non-empty input is dispatched and the chat
 * screen is shown again, while cancel only returns to the chat. Saving goes through the menulet's
 * feedback store as a delete followed by a write.
 */
package app.core2;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class InputBox extends TextBox implements CommandListener {
  private Command okCommand;
  private Command cancelCommand;
  private AdvdMenulet menulet;
  private ChatScreen chat;
  private String prefix;

  public InputBox(String title, String text, int maxSize, int constraints, AdvdMenulet menulet, ChatScreen chat, String prefix) {
    super(title, text, 100, 0);
    this.menulet = menulet;
    this.chat = chat;
    this.prefix = prefix;
    // With a prefix the box starts empty; otherwise it is prefilled with the current
    // GameConfig.hostSpec so the user edits the existing value.
    if(prefix != null && !prefix.equals("")) {
      this.setString("");
    } else {
      this.setString(GameConfig.hostSpec);
    }

    // Types 4 and 3 are the MIDP OK and CANCEL command types, and priority 1 ranks OK ahead of
    // cancel.
    this.okCommand = new Command("\u786e\u5b9a", 4, 1);
    this.cancelCommand = new Command("\u53d6\u6d88", 3, 2);
    this.addCommand(this.cancelCommand);
    this.addCommand(this.okCommand);
    this.setCommandListener(this);
  }

  public final void commandAction(Command command, Displayable displayable) {
    if(command == this.okCommand) {
      String input;
      if((input = this.getString()) != null && !input.equals("")) {
        if(this.prefix != null && !this.prefix.equals("")) {
          this.chat.gameSession.sendLine("" + this.prefix + input);
        } else {
          // The setting changes in memory before it is persisted, so the new value is in use even
          // if the store write fails.
          GameConfig.hostSpec = input;
          AdvdMenulet owner = this.menulet;

          try {
            owner.feedbackStore.delete((byte)10);
            owner.feedbackStore.write((byte)10, GameConfig.hostSpec.getBytes("UTF-8"));
          } catch (UnsupportedEncodingException e) {
            ;
          }

          // Input without "@" is split on "|" and each non-empty piece is sent as its own line;
          // input containing "@" starts the chat's standby task instead.
          if(input.indexOf("@") == -1) {
            String[] parts = StringSplitter.split(input, "|");
            for(int i = 0; i < parts.length; ++i) {
              String part;
              if((part = parts[i]) != null && !part.equals("")) {
                this.chat.gameSession.sendLine(parts[i]);
              }
            }
          } else {
            this.chat.startStandbyTask();
          }
        }
      }

      // Also reached when the input is empty, so OK returns to the chat whether or not anything
      // was sent.
      Display.getDisplay(this.menulet).setCurrent(this.chat);
    } else {
      if(command == this.cancelCommand) {
        Display.getDisplay(this.menulet).setCurrent(this.chat);
      }

    }
  }
}
