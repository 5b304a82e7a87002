/*
 * Holds one connection's socket, streams, outbound queue and frame-assembly state in instance
 * fields. Static fields hold the settings and control flags that the reader, writer, reconnect and
 * UI code share. Outbound text enters through sendLine or enqueue into pendingWrites, which
 * SocketWriter drains in order. SocketReader builds each inbound frame in payload, readBuffer and
 * readOffset. The static package-level accessors expose those private fields to the other classes.
 * cinitclone sets the defaults at class load, and clears zeroes or nulls every static field.
 */
package app.game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class Session
{

    private InputStream input;
    private OutputStream output;
    private SocketConnection socket;
    /**
     * FIFO of byte arrays awaiting send; only its getter is synchronized, so individual operations
     * rely on Vector's own per-method locking.
     */
    private Vector pendingWrites;
    /**
     * null between frames; otherwise the body buffer of the frame being read, sized from the
     * header.
     */
    private byte readBuffer[];
    /**
     * Holds the 2-byte frame header; its first byte is also passed to the body decoder.
     */
    private byte payload[];
    /**
     * Number of body bytes already read into readBuffer.
     */
    private int readOffset;
    /**
     * Set true to end SocketWriter's loop; the writer sets it back to false on exit, and
     * SocketReader sets it true when the reader stops.
     */
    public static boolean writerStopped;
    public static boolean readerStopped;
    public static String userName;
    public static String loginToken;
    public static String serverAddress;
    public static int clientType;
    public static int subVersion;
    /**
     * Milliseconds SocketWriter sleeps after each flushed batch.
     */
    public static long sendDelay;
    public static long lastLoginTime;
    public static long connectTimeout;
    public static int retryCount;
    public static int petAbsorbMode;
    public static int petHealMode;
    public static int postBattleHealMode;
    public static int battleHealMode;
    public static int pickupMode;
    public static String spiritItemName;
    public static String bloodItemName;
    public static boolean paused;
    public static boolean running;
    public static String licenseKey;
    public static String loginScript;
    /**
     * Both lists start with three string prefixes; in this class they are only returned or
     * replaced through the accessors below.
     */
    private Vector filters;
    private Vector commands;
    public static int skillSlot;
    public static int spareField;
    public static boolean autoPlay;
    public static long lastNpcCheck;
    public static boolean reconnectWanted;
    public static long connectState;
    public static boolean needsReload;
    public static boolean ready;
    public static String saveData;
    public static int lastTeamSlot;
    public static int lastLevel;
    /**
     * SocketWriter sends only while this and readEnabled are both false; both default to true, so
     * nothing goes out until Reconnector clears them.
     */
    public static boolean writeEnabled;
    public static int spareCounter;
    public static boolean readEnabled;
    public static String afkMapCode;

    public Session()
    {
        input = null;
        output = null;
        socket = null;
        pendingWrites = new Vector();
        readBuffer = null;
        payload = null;
        readOffset = 0;
        filters = new Vector();
        filters.addElement("<msg");
        filters.addElement("<pmg");
        filters.addElement("<menu");
        commands = new Vector();
        commands.addElement("<cache>");
        commands.addElement("<menu");
        commands.addElement("<pmg(c:[1]");
    }

    /**
     * A null array is ignored rather than queued.
     */
    public final void enqueue(byte abyte0[])
    {
        if(abyte0 != null)
            getPendingWrites(this).addElement(abyte0);
    }

    public final void clearQueue()
    {
        getPendingWrites(this).removeAllElements();
    }

    /**
     * Trims the text, appends '\n' and queues the UTF-8 bytes; for example "  kill npc " is queued
     * as "kill npc\n". An encoding failure drops the line silently, and null does nothing.
     */
    public final void sendLine(String s)
    {
        if(s != null)
        {
            try
            {
                enqueue((new StringBuffer(String.valueOf(s.trim()))).append('\n').toString().getBytes("UTF-8"));
            }
            catch(Exception _ex) { }
            return;
        }
        else
        {
            return;
        }
    }

    public final Connection getConnection()
    {
        return socket;
    }

    /**
     * Like the other static accessors here, it returns the value it assigned.
     */
    static SocketConnection setSocket(Session session, SocketConnection socketconnection)
    {
        return session.socket = socketconnection;
    }

    static InputStream setInput(Session session, InputStream inputstream)
    {
        return session.input = inputstream;
    }

    static SocketConnection getSocket(Session session)
    {
        return session.socket;
    }

    static OutputStream setOutput(Session session, OutputStream outputstream)
    {
        return session.output = outputstream;
    }

    static byte[] getReadBuffer(Session session)
    {
        return session.readBuffer;
    }

    static byte[] setPayload(Session session, byte abyte0[])
    {
        return session.payload = abyte0;
    }

    static byte[] getPayload(Session session)
    {
        return session.payload;
    }

    static InputStream getInput(Session session)
    {
        return session.input;
    }

    static byte[] setReadBuffer(Session session, byte abyte0[])
    {
        return session.readBuffer = abyte0;
    }

    static int resetReadOffset(Session session)
    {
        return session.readOffset = 0;
    }

    static int getReadOffset(Session session)
    {
        return session.readOffset;
    }

    static int addReadOffset(Session session, int i)
    {
        return session.readOffset += i;
    }

    /**
     * The static lock covers only returning the reference; it is released before the caller
     * touches the Vector.
     */
    static synchronized Vector getPendingWrites(Session session)
    {
        return session.pendingWrites;
    }

    static OutputStream getOutput(Session session)
    {
        return session.output;
    }

    /**
     * Layout: userName bytes, byte 31, loginToken bytes, byte 30, a fixed text, the script s when
     * it is non-empty, then byte 10. It uses the platform default encoding, unlike sendLine's
     * UTF-8. A null userName, loginToken or s throws inside the try, and the bytes written so far
     * are returned.
     */
    private static byte[] buildLoginPacket(String s)
    {
        new StringUtil();
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        try
        {
            bytearrayoutputstream.write(userName.getBytes());
            bytearrayoutputstream.write(31);
            bytearrayoutputstream.write(loginToken.getBytes());
            bytearrayoutputstream.write(30);
            bytearrayoutputstream.write("ds\n940.1DS0000.N73.TP.72.0|".getBytes());
            if(!s.equals(""))
                bytearrayoutputstream.write(s.getBytes());
            bytearrayoutputstream.write(10);
            bytearrayoutputstream.close();
        }
        catch(Exception _ex) { }
        return bytearrayoutputstream.toByteArray();
    }

    /**
     * Layout: "CONNECT ", a target code built from clientType and subVersion, a newline, five
     * fixed bytes, "kawa" and a newline, then the login packet for script s; an exception returns
     * whatever was written before it.
     */
    public static byte[] buildConnectPacket(String s)
    {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        try
        {
            bytearrayoutputstream.write("CONNECT ".getBytes());
            // the target code is derived from the client type and sub-version
            int i = subVersion;
            int j;
            String s1 = String.valueOf(i);
            if(i >= 13)
                s1 = String.valueOf(('o'));
            if(i >= 10 && i <= 12)
                s1 = String.valueOf((char)(97 + (i - 10)));
            // The prefix is "ds" for clientType up to 28, except when clientType and subVersion
            // are both 1. Examples: (1,1) gives "9003"; (1,11) gives "ds0b"; (3,4) gives "ds34";
            // (30,2) gives "d012".
            StringBuffer stringbuffer = new StringBuffer((j = clientType) <= 28 && (j != 1 || i != 1) ? "ds" : "");
            if(j == 1 && i == 1)
                stringbuffer.append("9003");
            else
            if(j == 1)
                stringbuffer.append((new StringBuffer("0")).append(s1).toString());
            else
            if(j == 7)
                stringbuffer.append((new StringBuffer("b")).append(s1).toString());
            else
            if(j > 28)
            {
                stringbuffer.append("d0");
                stringbuffer.append((new StringBuffer(String.valueOf(j - 29))).append(s1).toString());
            } else
            if(j < 10)
                stringbuffer.append((new StringBuffer(String.valueOf(j))).append(s1).toString());
            else
            if(j == 10)
                stringbuffer.append((new StringBuffer("a")).append(s1).toString());
            else
            if(j >= 11 && j <= 14 || j >= 22 && j <= 25)
                stringbuffer.append((new StringBuffer(String.valueOf((char)(97 + (j - 9))))).append(s1).toString());
            else
            if(j == 27)
                stringbuffer.append("v1");
            else
            if(j == 28)
                stringbuffer.append("w1");
            else
            if(j == 26)
            {
                stringbuffer.append("s");
                stringbuffer.append(s1);
            } else
            if(j == 15)
                stringbuffer.append((new StringBuffer("m")).append(s1).toString());
            else
            if(j >= 16 && j <= 21)
                stringbuffer.append((new StringBuffer(String.valueOf((char)(97 + (j - 10))))).append(i).toString());
            bytearrayoutputstream.write(stringbuffer.toString().getBytes());
            bytearrayoutputstream.write(10);
            bytearrayoutputstream.write(128);
            bytearrayoutputstream.write(94);
            bytearrayoutputstream.write(117);
            bytearrayoutputstream.write(94);
            bytearrayoutputstream.write(128);
            bytearrayoutputstream.write("kawa".getBytes());
            bytearrayoutputstream.write(10);
            bytearrayoutputstream.write(buildLoginPacket(s));
            bytearrayoutputstream.close();
        }
        catch(Exception _ex) { }
        return bytearrayoutputstream.toByteArray();
    }

    public final Vector getFilters()
    {
        return filters;
    }

    public final Vector getCommands()
    {
        return commands;
    }

    public final void setCommands(Vector vector)
    {
        commands = vector;
    }

    /**
     * Defaults applied at class load. userName, loginToken, licenseKey and afkMapCode are not set
     * here and stay null until loaded. needsReload starts true so the first Reconnector run
     * decrypts licenseKey.
     */
    public static void cinitclone()
    {
        writerStopped = false;
        readerStopped = false;
        serverAddress = "203.0.113.10:5926";
        clientType = 1;
        subVersion = 1;
        sendDelay = 1000L;
        lastLoginTime = 0L;
        connectTimeout = 2000L;
        retryCount = 0;
        petAbsorbMode = 1;
        postBattleHealMode = 0;
        petHealMode = 1;
        battleHealMode = 0;
        pickupMode = 1;
        spiritItemName = "\u56DE\u795E\u6563";
        bloodItemName = "\u70E7\u9E45";
        paused = false;
        running = false;
        loginScript = "";
        skillSlot = 0;
        spareField = 0;
        autoPlay = false;
        lastNpcCheck = 0L;
        reconnectWanted = false;
        connectState = 0L;
        needsReload = true;
        ready = true;
        lastTeamSlot = 0;
        lastLevel = 0;
        writeEnabled = true;
        saveData = "";
        spareCounter = 0;
        readEnabled = true;
    }

    /**
     * Unlike cinitclone, this sets needsReload, ready and both enable flags to false and nulls
     * every string field.
     */
    public static void clears()
    {
        writerStopped = false;
        readerStopped = false;
        userName = null;
        loginToken = null;
        serverAddress = null;
        clientType = 0;
        subVersion = 0;
        sendDelay = 0L;
        lastLoginTime = 0L;
        connectTimeout = 0L;
        retryCount = 0;
        petAbsorbMode = 0;
        postBattleHealMode = 0;
        petHealMode = 0;
        battleHealMode = 0;
        pickupMode = 0;
        spiritItemName = null;
        bloodItemName = null;
        paused = false;
        running = false;
        licenseKey = null;
        loginScript = null;
        skillSlot = 0;
        spareField = 0;
        autoPlay = false;
        lastNpcCheck = 0L;
        reconnectWanted = false;
        connectState = 0L;
        needsReload = false;
        ready = false;
        lastTeamSlot = 0;
        lastLevel = 0;
        writeEnabled = false;
        saveData = null;
        spareCounter = 0;
        readEnabled = false;
        afkMapCode = null;
    }

    /**
     * The class-load defaults come from cinitclone.
     */
    static 
    {
        Static.regClass(2);
        cinitclone();
    }
}
