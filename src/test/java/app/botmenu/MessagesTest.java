/*
 * Feeds message lines straight to AutoPlayer.handleMessages on a fresh canvas, with no connection.
 * Each test then checks what got queued, the canvas state and the drawn screen. Each call to
 * receive is one batch, so lines that must share a batch go in the same array.
 */
package app.botmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * AutoPlayer.handleMessages, begun behind checkGuard12 with lines as parsePackets hands them on.
 */
public class MessagesTest
{
    private BotMenuCanvas canvas;

    @Before
    public void start() throws Exception
    {
        canvas = BehindSplash.start();
    }

    private void receive( String[] lines )
    {
        Vector messages = new Vector();
        for ( int i = 0; i < lines.length; i++ )
        {
            messages.addElement( lines[i] );
        }
        canvas.autoPlayer.handleMessages( messages );
    }

    @Test
    public void autoOneAnswersAndTurnsTheRightSoftKeyToSend() throws Exception
    {
        GameSession.loginAd = 1;
        canvas.connectionState = 0;
        receive( new String[] { "<r>auto 1" } );
        // The first queued entry holds several commands joined by newlines, and assertQueued adds
        // one more newline at its end.
        BehindSplash.assertQueued( canvas, new String[] { "selspl\ncnt\n1 22\ncnt", "petcmd 3", "1" } );
        assertEquals( 1, canvas.connectionState );
        assertEquals( 5L, GameSession.connectState );
        String screen = BehindSplash.screen( canvas );
        // The drawn screen must hold one label and lack the other, which shows the right soft key
        // changed.
        assertTrue( screen, screen.indexOf( "\u53d1\u9001" ) != -1 && screen.indexOf( "\u767b\u9646" ) == -1 );
    }

    @Test
    public void hpLineShowsInTheTitle()
    {
        receive( new String[] { "<title>jz 101" } );
        receive( new String[] { "<r>lm 10,85,120" } );
        // The location comes from the title line and the HP percent from the second number of the
        // lm line, 85 here.
        assertEquals( "\u4f4d\u7f6e\uff1ajz 101 HP\uff1a85%", canvas.title );
    }

    @Test
    public void aLineWithoutARoleSaysSoAndDoesNotLogIn() throws Exception
    {
        receive( new String[] { "\u6e38\u620f\u5404\u7ebf\u4e92\u901a:0..>" } );
        assertTrue( BehindSplash.screen( canvas ).indexOf( "\u6ca1\u6709\u89d2\u8272" ) != -1 );
        assertEquals( 0, BehindSplash.queued( canvas ).size() );
        // loginCommand stays empty, so a line with no role sets up no login.
        assertEquals( "", GameSession.loginCommand );
    }

    @Test
    public void itemSlotsAreTakenFromMenuBatches() throws Exception
    {
        GameSession.petAbsorbSetting = 0;
        GameSession.afterBattleHealSetting = 5;
        receive( new String[] { "[4]\u9a6f\u517d\u7075\u7b26" } );
        // The loose [4] line sits outside a menu batch, so only slot 3 from the batch shows up, as
        // "3 0" after the <pmg> line.
        receive( new String[] { "<menu(g:a)>", "[3]\u9a6f\u517d\u7075\u7b26" } );
        receive( new String[] { "<pmg>\u4f60\u5f97\u5230" } );
        BehindSplash.assertQueued( canvas, new String[] { "eft", "1 22", "3 0", "cnt" } );
    }

    @Test
    public void fightAndActSendTheSkillAndHealCommands() throws Exception
    {
        GameSession.skillSetting = 2;
        GameSession.battleHealSetting = 1;
        receive( new String[] { "<menu(g:a)>", "[2]" + GameSession.bloodItemName } );
        receive( new String[] { "<r>fight" } );
        // skillSetting 2 and battleHealSetting 1 give these three lines on fight; clearing the
        // queue between messages lets each assertion see only one message's lines.
        BehindSplash.assertQueued( canvas, new String[] { "skill 1 20", "peta 20", "eft" } );
        canvas.gameClient.clearQueue();
        receive( new String[] { "<r>act" } );
        BehindSplash.assertQueued( canvas, new String[] { "skill 1 20", "peta 20", "eft" } );
        canvas.gameClient.clearQueue();
        receive( new String[] { "<r>act" } );
        // The second act adds three more lines, including slot 2 of the blood item taken from the
        // batch.
        BehindSplash.assertQueued( canvas, new String[] { "skill 1 20", "peta 20", "eft", "M5 5", "2 n", "2" } );
    }
}
