/*
 * Shows the five popup choices with their selections taken from the GameSession setting indices,
 * and three text fields filled from the GameSession item and map strings. When OK is pressed,
 * commandAction copies every field back into GameSession, calls menulet.saveSettings() and
 * switches the display back to the game canvas. The form shares no state with the canvas other
 * than those GameSession statics.
 */
package app.botmenu;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Display;
import lib.Form;

/**
 * Form for editing the auto-battle settings; confirming stores them,
 * saves them and returns to the game canvas.
 */
public final class SettingsForm extends Form implements CommandListener
{
    /**
     * The stored setting is the position of the chosen entry in its array, so reordering an array
     * changes what saved values mean.
     */
    private String[] onOffOptions = new String[] { "\u5f00", "\u5173" };

    private String[] healLevelOptions = new String[] {
        "\u52a01\u6b21", "\u52a02\u6b21", "\u52a03\u6b21", "\u52a04\u6b21",
        "\u52a05\u6b21", "\u5173", "\u52a07\u6b21", "\u52a08\u6b21",
        "\u52a09\u6b21", "\u52a010\u6b21", "\u52a011\u6b21"
    };

    private String[] battleHealOptions = new String[] {
        "1\u56de\u5408\u8865", "2\u56de\u5408\u8865", "3\u56de\u5408\u8865",
        "\u5173"
    };

    private String[] skillOptions = new String[] {
        "\u5173", "\u7528\u7b2c1\u4e2a\u6280\u80fd",
        "\u7528\u7b2c2\u4e2a\u6280\u80fd", "\u7528\u7b2c3\u4e2a\u6280\u80fd",
        "\u7528\u7b2c4\u4e2a\u6280\u80fd", "\u7528\u7b2c5\u4e2a\u6280\u80fd",
        "\u7528\u7b2c6\u4e2a\u6280\u80fd", "\u7528\u7b2c7\u4e2a\u6280\u80fd",
        "\u7528\u7b2c8\u4e2a\u6280\u80fd", "\u7528\u7b2c9\u4e2a\u6280\u80fd",
        "\u7528\u7b2c10\u4e2a\u6280\u80fd"
    };

    private Command okCommand;

    private AdvdMenulet menulet;
    private TextField mapCodeField;
    private TextField energyItemField;
    private TextField bloodItemField;
    private ChoiceGroup petAbsorbChoice;
    private ChoiceGroup afterBattleHealChoice;
    private ChoiceGroup petBloodChoice;
    private ChoiceGroup battleHealChoice;
    private ChoiceGroup skillChoice;
    private BotMenuCanvas gameCanvas;

    public SettingsForm( String title, AdvdMenulet menulet, BotMenuCanvas gameCanvas )
    {
        super( title );
        this.menulet = menulet;
        this.gameCanvas = gameCanvas;
        // The initial texts must fit the maximum sizes of 25 and 20; a longer stored value makes
        // the TextField constructor throw, and nothing here catches it.
        mapCodeField = new TextField( "\u5173\u6218\u6302\u673a\u5730\u70b9\u4ee3\u7801:", GameSession.battleMapCode, 25, TextField.ANY );
        bloodItemField = new TextField( "\u52a0\u8840\u7269\u54c1\u540d:", GameSession.bloodItemName, 20, TextField.ANY );
        energyItemField = new TextField( "\u52a0\u7cbe\u529b\u7269\u54c1\u540d:", GameSession.energyItemName, 20, TextField.ANY );
        petAbsorbChoice = new ChoiceGroup( "\u5ba0\u7269\u5438\u7ecf", Choice.POPUP, onOffOptions, null );
        petBloodChoice = new ChoiceGroup( "\u5ba0\u7269\u52a0\u8840", Choice.POPUP, onOffOptions, null );
        afterBattleHealChoice = new ChoiceGroup( "\u6218\u540e\u8865\u8840", Choice.POPUP, healLevelOptions, null );
        battleHealChoice = new ChoiceGroup( "\u6218\u4e2d\u8865\u8840", Choice.POPUP, battleHealOptions, null );
        skillChoice = new ChoiceGroup( "\u4f7f\u7528\u6280\u80fd", Choice.POPUP, skillOptions, null );
        // An index outside its list throws, and the catch skips every selection after the failing
        // one, leaving those popups at their first entry.
        try
        {
            petAbsorbChoice.setSelectedIndex( GameSession.petAbsorbSetting, true );
            petBloodChoice.setSelectedIndex( GameSession.petBloodSetting, true );
            afterBattleHealChoice.setSelectedIndex( GameSession.afterBattleHealSetting, true );
            battleHealChoice.setSelectedIndex( GameSession.battleHealSetting, true );
            skillChoice.setSelectedIndex( GameSession.skillSetting, true );
        }
        catch ( Exception e )
        {
            ;
        }
        okCommand = new Command( "\u786e\u5b9a", Command.OK, 1 );
        // Items are appended in this order, which is the order they appear on screen.
        this.append( petAbsorbChoice );
        this.append( petBloodChoice );
        this.append( afterBattleHealChoice );
        this.append( battleHealChoice );
        this.append( skillChoice );
        this.append( mapCodeField );
        this.append( bloodItemField );
        this.append( energyItemField );
        this.addCommand( okCommand );
        this.setCommandListener( this );
    }

    public final void commandAction( Command cmd, Displayable display )
    {
        try
        {
            // Only the OK command saves; any other command leaves GameSession unchanged.
            if ( cmd != okCommand )
            {
                return;
            }
            GameSession.battleMapCode = mapCodeField.getString();
            GameSession.energyItemName = energyItemField.getString();
            GameSession.bloodItemName = bloodItemField.getString();
            GameSession.petAbsorbSetting = petAbsorbChoice.getSelectedIndex();
            GameSession.petBloodSetting = petBloodChoice.getSelectedIndex();
            GameSession.afterBattleHealSetting = afterBattleHealChoice.getSelectedIndex();
            GameSession.battleHealSetting = battleHealChoice.getSelectedIndex();
            GameSession.skillSetting = skillChoice.getSelectedIndex();
            // Settings are saved before the canvas is shown. If saving throws, the exception is
            // swallowed and the form stays on screen with the new values already in GameSession.
            menulet.saveSettings();
            Display.getDisplay( menulet ).setCurrent( gameCanvas );
        }
        catch ( Exception e )
        {
            ;
        }
    }
}
