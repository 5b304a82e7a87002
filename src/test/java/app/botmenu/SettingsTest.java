/*
 * Each test deletes record 10 of the "buy510" store, starts a fresh canvas, and checks the two
 * settings forms. Their fields go to GameSession and into that record, and loadSettings reads them
 * back. Input that does not parse, or a short record, leaves the saved and loaded state alone.
 */
package app.botmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest
{
    private BotMenuCanvas canvas;

    @Before
    public void start() throws Exception
    {
        // Without this, a record saved by an earlier test would be loaded by start().
        new RecordCache( "buy510" ).deleteFirst( (byte)10 );
        canvas = BehindSplash.start();
    }

    @Test
    public void splashHandsOverToTheMenuCanvas() throws Exception
    {
        String screen = BehindSplash.screen( canvas );
        // Drawing both labels shows the menu canvas, not the splash, is painting.
        assertTrue( screen, screen.indexOf( "\u5f00\u59cb" ) != -1 && screen.indexOf( "\u767b\u9646" ) != -1 );
    }

    @Test
    public void connectionSettingsAreSavedAndLoadedBack() throws Exception
    {
        // Key -6 is the key expected to bring up SettingsForm2; shown waits up to five seconds for
        // it.
        canvas.leyPressed( -6 );
        SettingsForm2 form = (SettingsForm2)BehindSplash.shown( SettingsForm2.class );
        ( (TextField)form.get( 0 ) ).setString( "alice" );
        ( (TextField)form.get( 1 ) ).setString( "secret" );
        ( (TextField)form.get( 2 ) ).setString( "500" );
        ( (ChoiceGroup)form.get( 5 ) ).setSelectedIndex( 10, true );
        ( (ChoiceGroup)form.get( 6 ) ).setSelectedIndex( 2, true );
        ( (ChoiceGroup)form.get( 10 ) ).setSelectedIndex( 2, true );
        BehindSplash.press( "\u786e\u5b9a" );
        BehindSplash.shown( BotMenuCanvas.class );

        // Resetting the statics to their defaults makes every value checked below come from the
        // saved record alone.
        GameSession.clears();
        GameSession.cinitclone();
        BehindSplash.midlet.loadSettings();
        assertEquals( "alice", GameSession.accountName );
        assertEquals( "secret", GameSession.password );
        assertEquals( 500L, GameSession.writeIntervalMs );
        assertEquals( 11, GameSession.serverNumber );
        assertEquals( 3, GameSession.lineNumber );
        assertEquals( 2, GameSession.infoMode );

        // A form made after loading shows the loaded choices; confirming it keeps the info mode.
        BehindSplash.display().setCurrent( new SettingsForm2( "\u8fde\u63a5\u8bbe\u7f6e", BehindSplash.midlet, canvas ) );
        BehindSplash.shown( SettingsForm2.class );
        BehindSplash.press( "\u786e\u5b9a" );
        BehindSplash.shown( BotMenuCanvas.class );
        assertEquals( 2, GameSession.infoMode );
    }

    @Test
    public void aFieldThatDoesNotParseKeepsTheFormAndSavesNothing() throws Exception
    {
        canvas.leyPressed( -6 );
        SettingsForm2 form = (SettingsForm2)BehindSplash.shown( SettingsForm2.class );
        ( (TextField)form.get( 0 ) ).setString( "alice" );
        ( (TextField)form.get( 3 ) ).setString( "soon" );
        // Field 3 holds "soon", which does not parse, so after the confirm the form must still be
        // current and no record exist.
        BehindSplash.press( "\u786e\u5b9a" );
        // Gives the confirm time to switch screens if it were going to.
        Thread.sleep( 300 );
        assertSame( form, BehindSplash.display().getCurrent() );
        assertNull( new RecordCache( "buy510" ).load( (byte)10 ) );
    }

    @Test
    public void idleSettingsGoToTheSessionAndAreSaved() throws Exception
    {
        SettingsForm form = new SettingsForm( "\u6302\u673a\u8bbe\u7f6e", BehindSplash.midlet, canvas );
        BehindSplash.display().setCurrent( form );
        BehindSplash.shown( SettingsForm.class );
        ( (ChoiceGroup)form.get( 4 ) ).setSelectedIndex( 3, true );
        ( (TextField)form.get( 6 ) ).setString( "\u5927\u8865\u4e38" );
        BehindSplash.press( "\u786e\u5b9a" );
        BehindSplash.shown( BotMenuCanvas.class );
        assertEquals( 3, GameSession.skillSetting );
        assertEquals( "\u5927\u8865\u4e38", GameSession.bloodItemName );
        // The name bounded by bars on both sides shows it was saved as one whole field of the
        // record.
        String record = new String( new RecordCache( "buy510" ).load( (byte)10 ), "UTF-8" );
        assertTrue( record, record.indexOf( "|\u5927\u8865\u4e38|" ) != -1 );
    }

    @Test
    public void aRecordWithoutTwentyOneFieldsIsIgnored() throws Exception
    {
        // Eight fields, fewer than twenty-one, so loadSettings leaves the cinitclone defaults:
        // password null and server 1.
        new RecordCache( "buy510" ).save( (byte)10, "bob|pw|127.0.0.1:1|2|2|1|0|100".getBytes( "UTF-8" ) );
        GameSession.cinitclone();
        BehindSplash.midlet.loadSettings();
        assertNull( GameSession.password );
        assertEquals( 1, GameSession.serverNumber );
    }
}
