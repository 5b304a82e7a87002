/*
 * Holds one connection's socket, streams, outbound queue and inbound packet buffers, together with
 * static fields for the settings and flags shared across threads by ConnectTask, InputPump,
 * OutputPump, the task classes and SettingsForm. The static accessors let the pump threads read
 * and replace per-session state, and each setter returns the value it stored. Defaults come from
 * cinitclone when the class loads, while clears sets every static to zero, false or null.
 * buildConnectPacket assembles the handshake that ConnectTask queues after opening the socket: a
 * CONNECT line carrying a line code, a fixed byte sequence, then the login record.
 */
package app.botmenu;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class GameSession
{
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private SocketConnection socket = null;
    /**
     * Byte arrays wait here in arrival order; OutputPump writes and removes them from index 0.
     */
    private Vector outQueue = new Vector();
    /**
     * Body of the packet being read; null between packets, which tells InputPump to read a new
     * header next.
     */
    private byte[] readBuffer = null;
    /**
     * Two-byte header of the current packet. Its first byte is later passed to xorChain as the
     * seed for decoding the body.
     */
    private byte[] packetBuffer = null;
    /**
     * Count of body bytes already filled in readBuffer.
     */
    private int readOffset = 0;
    /**
     * InputPump sets this to make OutputPump stop, and OutputPump clears it again as it exits.
     */
    public static boolean writerStopped;
    /**
     * Ends InputPump's loop when set; InputPump clears it after stopping so the next reader can
     * run.
     */
    public static boolean readerStopped;
    public static String accountName;
    public static String password;
    public static String serverAddress;
    public static int serverNumber;
    public static int lineNumber;
    /**
     * Pause OutputPump takes after each flushed burst.
     */
    public static long writeIntervalMs;
    public static long battleDelayMs;
    public static long loopPeriodMs;
    /**
     * Only 0 lets InputPump start a LoginWaiter by itself after the connection drops.
     */
    public static int reconnectMode;
    public static int petAbsorbSetting;
    public static int afterBattleHealSetting;
    public static int petBloodSetting;
    public static int battleHealSetting;
    public static int roleNumber;
    public static String energyItemName;
    public static String bloodItemName;
    public static boolean autoMode;
    public static boolean scriptRunning;
    public static String sessionKey;
    public static String loginCommand;
    private Vector msgTags = new Vector();
    private Vector cacheTags;
    public static int skillSetting;
    public static int infoMode;
    public static boolean hasPending;
    public static long npcCheckTime;
    public static boolean loginNeeded;
    /**
     * ConnectTask sets 2 when it starts a connect; InputPump treats 5 at end of stream as a reason
     * to log in again.
     */
    public static long connectState;
    public static boolean needsKeyInit;
    public static boolean autoReconnect;
    public static int standbyMode;
    public static int loginAd;
    /**
     * writePaused and writeBlocked both hold OutputPump back while set. ConnectTask clears them
     * during key setup.
     */
    public static boolean writePaused;
    public static String commandScript;
    public static int scriptKind;
    public static boolean writeBlocked;
    public static String battleMapCode;

    static
    {
        // Class-load defaults are applied right after this call.
        Static.regClass( 2 );
        cinitclone();
    }

    /**
     * Defaults differ from what clears leaves: writePaused, writeBlocked, needsKeyInit and
     * autoReconnect start true, and several strings are non-null. accountName, password,
     * sessionKey, commandScript's users and battleMapCode get no value here.
     */
    public static void cinitclone()
    {
        writerStopped = false;
        readerStopped = false;
        serverAddress = "203.0.113.10:5926";
        serverNumber = 1;
        lineNumber = 1;
        writeIntervalMs = 1000L;
        battleDelayMs = 0L;
        loopPeriodMs = 2000L;
        reconnectMode = 0;
        petAbsorbSetting = 1;
        afterBattleHealSetting = 0;
        petBloodSetting = 1;
        battleHealSetting = 0;
        roleNumber = 1;
        energyItemName = "\u56de\u795e\u6563";
        bloodItemName = "\u70e7\u9e45";
        autoMode = false;
        scriptRunning = false;
        loginCommand = "";
        skillSetting = 0;
        infoMode = 0;
        hasPending = false;
        npcCheckTime = 0L;
        loginNeeded = false;
        connectState = 0L;
        needsKeyInit = true;
        autoReconnect = true;
        standbyMode = 0;
        loginAd = 0;
        writePaused = true;
        commandScript = "";
        scriptKind = 0;
        writeBlocked = true;
    }

    /**
     * The tag lists are filled per instance and exposed only through the getters and setCacheTags.
     */
    public GameSession()
    {
        this.msgTags.addElement( "<msg" );
        this.msgTags.addElement( "<pmg" );
        this.msgTags.addElement( "<menu" );
        this.cacheTags = new Vector();
        this.cacheTags.addElement( "<cache>" );
        this.cacheTags.addElement( "<menu" );
        this.cacheTags.addElement( "<pmg(c:[1]" );
    }

    /**
     * A null array is ignored, so callers never queue null.
     */
    public final void enqueue( byte[] data )
    {
        if ( data != null )
        {
            getOutQueue( this ).addElement( data );
        }
    }

    public final void clearQueue()
    {
        getOutQueue( this ).removeAllElements();
    }

    /**
     * Trims the line, adds one newline and encodes it as UTF-8. For example "  kill npc " is
     * queued as the bytes of "kill npc\n". A null line queues nothing, and an encoding failure is
     * swallowed without queuing anything.
     */
    public final void sendLine( String line )
    {
        if ( line != null )
        {
            try
            {
                enqueue( new StringBuffer( String.valueOf( line.trim() ) ).append( '\n' ).toString().getBytes( "UTF-8" ) );
            }
            catch ( Exception e )
            {
                ;
            }
        }
    }

    public final Connection getConnection()
    {
        return this.socket;
    }

    static SocketConnection setSocket( GameSession session, SocketConnection socketConnection )
    {
        return session.socket = socketConnection;
    }

    static InputStream setInputStream( GameSession session, InputStream inputStream )
    {
        return session.inputStream = inputStream;
    }

    static SocketConnection getSocket( GameSession session )
    {
        return session.socket;
    }

    static OutputStream setOutputStream( GameSession session, OutputStream outputStream )
    {
        return session.outputStream = outputStream;
    }

    static byte[] getReadBuffer( GameSession session )
    {
        return session.readBuffer;
    }

    static byte[] setPacketBuffer( GameSession session, byte[] buffer )
    {
        return session.packetBuffer = buffer;
    }

    static byte[] getPacketBuffer( GameSession session )
    {
        return session.packetBuffer;
    }

    static InputStream getInputStream( GameSession session )
    {
        return session.inputStream;
    }

    static byte[] setReadBuffer( GameSession session, byte[] buffer )
    {
        return session.readBuffer = buffer;
    }

    static int resetReadOffset( GameSession session )
    {
        return session.readOffset = 0;
    }

    static int getReadOffset( GameSession session )
    {
        return session.readOffset;
    }

    static int addReadOffset( GameSession session, int count )
    {
        return session.readOffset += count;
    }

    /**
     * Synchronized on the class, but only while returning the reference; the Vector's own methods
     * handle further locking.
     */
    static synchronized Vector getOutQueue( GameSession session )
    {
        return session.outQueue;
    }

    static OutputStream getOutputStream( GameSession session )
    {
        return session.outputStream;
    }

    /**
     * Record layout is account name, byte 31, password, byte 30, a fixed client tag, the optional
     * extra command, then a newline. The strings use the platform default encoding. If accountName
     * or password is null, the exception is swallowed and only the bytes already written are
     * returned.
     */
    private static byte[] buildLoginPacket( String extraCmd )
    {
        new StringSplitter();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            out.write( accountName.getBytes() );
            out.write( 31 );
            out.write( password.getBytes() );
            out.write( 30 );
            out.write( "ds\n940.1DS0000.N73.TP.72.0|".getBytes() );
            if ( extraCmd.equals( "" ) == false )
            {
                out.write( extraCmd.getBytes() );
            }
            out.write( 10 );
            out.close();
        }
        catch ( Exception e )
        {
            ;
        }
        return out.toByteArray();
    }

    public static byte[] buildConnectPacket( String extraCmd )
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            out.write( "CONNECT ".getBytes() );
            int subVer = lineNumber;
            int proto = serverNumber;
            String valPart = String.valueOf( subVer );
            if ( subVer >= 13 )
            {
                valPart = String.valueOf( 'o' );
            }
            if ( subVer >= 10 && subVer <= 12 )
            {
                valPart = String.valueOf( (char)( subVer - 10 + 97 ) );
            }
            StringBuffer protoBuf = new StringBuffer();
            if ( proto <= 28 && ( proto != 1 || subVer != 1 ) )
            {
                protoBuf.append( "ds" );
            }
            if ( proto == 1 && subVer == 1 )
            {
                protoBuf.append( "9003" );
            }
            else if ( proto == 1 )
            {
                protoBuf.append( new StringBuffer( "0" ).append( valPart ).toString() );
            }
            else if ( proto == 7 )
            {
                protoBuf.append( new StringBuffer( "b" ).append( valPart ).toString() );
            }
            else if ( proto > 28 )
            {
                protoBuf.append( "d0" );
                protoBuf.append( new StringBuffer( String.valueOf( proto - 29 ) ).append( valPart ).toString() );
            }
            else if ( proto < 10 )
            {
                protoBuf.append( new StringBuffer( String.valueOf( proto ) ).append( valPart ).toString() );
            }
            else if ( proto == 10 )
            {
                protoBuf.append( new StringBuffer( "a" ).append( valPart ).toString() );
            }
            else if ( proto >= 11 && proto <= 14 || proto >= 22 && proto <= 25 )
            {
                protoBuf.append( new StringBuffer( String.valueOf( (char)( proto - 9 + 97 ) ) ).append( valPart ).toString() );
            }
            else if ( proto == 27 )
            {
                protoBuf.append( "v1" );
            }
            else if ( proto == 28 )
            {
                protoBuf.append( "w1" );
            }
            else if ( proto == 26 )
            {
                protoBuf.append( "s" );
                protoBuf.append( valPart );
            }
            else if ( proto == 15 )
            {
                protoBuf.append( new StringBuffer( "m" ).append( valPart ).toString() );
            }
            else if ( proto >= 16 && proto <= 21 )
            {
                protoBuf.append( new StringBuffer( String.valueOf( (char)( proto - 10 + 97 ) ) ).append( subVer ).toString() );
            }
            // A server number that matches no branch, such as 0, falls into the "below 10" branch;
            // the code line is never left bare except for that "ds" prefix.
            out.write( protoBuf.toString().getBytes() );
            out.write( 10 );
            out.write( 128 );
            out.write( 94 );
            out.write( 117 );
            out.write( 94 );
            out.write( 128 );
            out.write( "kawa".getBytes() );
            out.write( 10 );
            // The login record follows directly, so one queued array carries the whole handshake.
            out.write( buildLoginPacket( extraCmd ) );
            out.close();
        }
        catch ( Exception e )
        {
            ;
        }
        return out.toByteArray();
    }

    public final Vector getMsgTags()
    {
        return this.msgTags;
    }

    public final Vector getCacheTags()
    {
        return this.cacheTags;
    }

    public final void setCacheTags( Vector vector )
    {
        this.cacheTags = vector;
    }

    /**
     * Sets all statics to zero, false or null, unlike cinitclone's defaults. After this,
     * needsKeyInit is false, so ConnectTask skips key decoding, and the write flags are already
     * clear.
     */
    public static void clears()
    {
        writerStopped = false;
        readerStopped = false;
        accountName = null;
        password = null;
        serverAddress = null;
        serverNumber = 0;
        lineNumber = 0;
        writeIntervalMs = 0L;
        battleDelayMs = 0L;
        loopPeriodMs = 0L;
        reconnectMode = 0;
        petAbsorbSetting = 0;
        afterBattleHealSetting = 0;
        petBloodSetting = 0;
        battleHealSetting = 0;
        roleNumber = 0;
        energyItemName = null;
        bloodItemName = null;
        autoMode = false;
        scriptRunning = false;
        sessionKey = null;
        loginCommand = null;
        skillSetting = 0;
        infoMode = 0;
        hasPending = false;
        npcCheckTime = 0L;
        loginNeeded = false;
        connectState = 0L;
        needsKeyInit = false;
        autoReconnect = false;
        standbyMode = 0;
        loginAd = 0;
        writePaused = false;
        commandScript = null;
        scriptKind = 0;
        writeBlocked = false;
        battleMapCode = null;
    }
}
