/*
 * Edits the bot's item names, the map code and five choice settings, each prefilled from Session.
 * The OK command copies the values back into Session, persists them through menulet.saveState()
 * and returns the display to the game canvas. Each choice group's selected index is stored
 * directly as the Session mode value. The order of each options array therefore defines what the
 * stored integers mean and must stay in step with any code that reads those modes.
 */
package app.game;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

public final class SettingsForm extends Form
    implements CommandListener
{

    private Command okCommand;
    private TextField spiritItemField;
    private TextField bloodItemField;
    private ChoiceGroup petEatChoice;
    private ChoiceGroup postBattleHealChoice;
    private ChoiceGroup petHealChoice;
    private ChoiceGroup battleHealChoice;
    private ChoiceGroup skillChoice;
    private String petEatOptions[];
    private String postBattleHealOptions[];
    private String battleHealOptions[];
    private String skillOptions[];
    private AdvdMenulet menulet;
    private BotCanvas gameCanvas;
    private TextField afkMapField;

    public SettingsForm(String s, AdvdMenulet menulet, BotCanvas gameCanvas)
    {
        super(s);
        // Two entries, shared by petEatChoice and petHealChoice; index 0 or 1 becomes
        // petAbsorbMode or petHealMode, and the default of 1 from cinitclone selects the second
        // entry.
        petEatOptions = new String[] {
            "\u5F00", "\u5173"
        };
        // Eleven entries; postBattleHealMode is stored as the selected index, 0 to 10.
        postBattleHealOptions = new String[] {
            "\u52A01\u6B21", "\u52A02\u6B21", "\u52A03\u6B21", "\u52A04\u6B21", "\u52A05\u6B21", "\u5173", "\u52A07\u6B21", "\u52A08\u6B21", "\u52A09\u6B21", "\u52A010\u6B21", 
            "\u52A011\u6B21"
        };
        // Four entries; battleHealMode is stored as the selected index, 0 to 3.
        battleHealOptions = new String[] {
            "1\u56DE\u5408\u8865", "2\u56DE\u5408\u8865", "3\u56DE\u5408\u8865", "\u5173"
        };
        // Eleven entries; skillSlot equals the selected index, 0 to 10.
        skillOptions = new String[] {
            "\u5173", "\u7528\u7B2C1\u4E2A\u6280\u80FD", "\u7528\u7B2C2\u4E2A\u6280\u80FD", "\u7528\u7B2C3\u4E2A\u6280\u80FD", "\u7528\u7B2C4\u4E2A\u6280\u80FD", "\u7528\u7B2C5\u4E2A\u6280\u80FD", 
            "\u7528\u7B2C6\u4E2A\u6280\u80FD", "\u7528\u7B2C7\u4E2A\u6280\u80FD", "\u7528\u7B2C8\u4E2A\u6280\u80FD", "\u7528\u7B2C9\u4E2A\u6280\u80FD", "\u7528\u7B2C10\u4E2A\u6280\u80FD"
        };
        this.menulet = menulet;
        this.gameCanvas = gameCanvas;
        // The fields allow at most 25 or 20 characters with no input constraint (0); under MIDP a
        // longer initial value makes the constructor throw, and these constructors run outside the
        // try below.
        afkMapField = new TextField("\u5173\u6218\u6302\u673A\u5730\u70B9\u4EE3\u7801:", Session.afkMapCode, 25, 0);
        bloodItemField = new TextField("\u52A0\u8840\u7269\u54C1\u540D:", Session.bloodItemName, 20, 0);
        spiritItemField = new TextField("\u52A0\u7CBE\u529B\u7269\u54C1\u540D:", Session.spiritItemName, 20, 0);
        // Choice type 4 is a popup, which allows exactly one selection.
        petEatChoice = new ChoiceGroup("\u5BA0\u7269\u5438\u7ECF", 4, petEatOptions, null);
        petHealChoice = new ChoiceGroup("\u5BA0\u7269\u52A0\u8840", 4, petEatOptions, null);
        postBattleHealChoice = new ChoiceGroup("\u6218\u540E\u8865\u8840", 4, postBattleHealOptions, null);
        battleHealChoice = new ChoiceGroup("\u6218\u4E2D\u8865\u8840", 4, battleHealOptions, null);
        skillChoice = new ChoiceGroup("\u4F7F\u7528\u6280\u80FD", 4, skillOptions, null);
        // An out-of-range saved index makes setSelectedIndex throw, and the catch leaves that
        // group and every later one at the default first entry; for example petAbsorbMode 5 stops
        // at the first call.
        try
        {
            petEatChoice.setSelectedIndex(Session.petAbsorbMode, true);
            petHealChoice.setSelectedIndex(Session.petHealMode, true);
            postBattleHealChoice.setSelectedIndex(Session.postBattleHealMode, true);
            battleHealChoice.setSelectedIndex(Session.battleHealMode, true);
            skillChoice.setSelectedIndex(Session.skillSlot, true);
        }
        catch(Exception _ex) { }
        // Command type 4 is an OK command with priority 1.
        okCommand = new Command("\u786E\u5B9A", 4, 1);
        append(petEatChoice);
        append(petHealChoice);
        append(postBattleHealChoice);
        append(battleHealChoice);
        append(skillChoice);
        append(afkMapField);
        append(bloodItemField);
        append(spiritItemField);
        addCommand(okCommand);
        setCommandListener(this);
    }

    /**
     * Commands other than OK are ignored. Session is updated before saveState so the saved record
     * holds the new values. Any exception is swallowed, and the form then stays on screen.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        try
        {
            if(command == okCommand)
            {
                Session.afkMapCode = afkMapField.getString();
                Session.spiritItemName = spiritItemField.getString();
                Session.bloodItemName = bloodItemField.getString();
                Session.petAbsorbMode = petEatChoice.getSelectedIndex();
                Session.petHealMode = petHealChoice.getSelectedIndex();
                Session.postBattleHealMode = postBattleHealChoice.getSelectedIndex();
                Session.battleHealMode = battleHealChoice.getSelectedIndex();
                Session.skillSlot = skillChoice.getSelectedIndex();
                menulet.saveState();
                Display.getDisplay(menulet).setCurrent(gameCanvas);
            }
        }
        catch(Exception _ex) { }
    }
}
