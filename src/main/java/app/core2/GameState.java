package app.core2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

/**
 * <p>Title: Game state</p>
 *
 * <p>Description: Connection streams, the outgoing queue, game settings and packet builders.</p>
 */

public final class GameState {

    // ===========================================================================
    // I. Connection configuration
    // ===========================================================================

    /** Set when the read thread stops; the write thread then stops and clears it. */
    public static boolean connectionClosed;
    /** Asks the read thread to stop. */
    public static boolean stopRequested;
    /** Account name sent in the login packet. */
    public static String accountName;
    /** Password sent in the login packet. */
    public static String accountToken;
    /** Game server address (host:port). */
    public static String serverAddress;
    /** Client type, used for the CONNECT prefix. */
    public static int clientType;
    /** Client version, used for the CONNECT prefix. */
    public static int clientVersion;
    /** Pause after each flushed batch of socket writes (ms). */
    public static long writeDelay;
    public static long lastActivityTime;
    public static long readTimeout;

    // ===========================================================================
    // II. Game features
    // ===========================================================================

    /** Re-login switch (0 = log in again automatically after the connection drops). */
    public static int autoLogin;
    /** Selected index of the pet absorb option in the settings form. */
    public static int petAbsorbSetting;
    /** Selected index of the post-battle heal option in the settings form. */
    public static int postBattleHealSetting;
    /** Selected index of the pet heal option in the settings form. */
    public static int petHealSetting;
    /** Selected index of the in-battle heal option in the settings form. */
    public static int inBattleHealSetting;
    public static int reserveSetting;
    /** Name of the item used to restore spirit. */
    public static String spiritItemName;
    /** Name of the item used to restore HP. */
    public static String bloodItemName;

    // ===========================================================================
    // III. Connection state
    // ===========================================================================

    public static boolean pausedFlag;
    /** While true, the command steps keep running. */
    public static boolean botRunning;
    /** Login token; decrypted on the first connect. */
    public static String loginToken;
    /** Extra payload appended to the login packet. */
    public static String loginPayload;
    /** Selected index of the skill option in the settings form. */
    public static int skillSetting;
    public static int spareCounter;
    public static boolean spareFlag;
    /** Time of the last "kill npc" command. */
    public static long lastNpcKillTime;
    /** Set by the read thread when a re-login should follow. */
    public static boolean needsRelogin;
    /** Connection state code (2 while connecting; with 5, end of stream asks for a re-login). */
    public static long connectState;
    /** True until the login token has been decrypted. */
    public static boolean firstConnect;
    public static boolean spareFlag2;
    public static int spareCounter2;
    public static int spareCounter3;

    // ===========================================================================
    // IV. Stream control switches
    // ===========================================================================

    /** The write thread holds back queued data while this is set. */
    public static boolean writeAllowed;

    /** Commands for TimedLoopSender: "cmd|cmd|...", optionally followed by "@delayMs". */
    public static String hostSpec;

    public static int spareCounter4;

    /** The write thread holds back queued data while this is set. */
    public static boolean writeBlocked;

    /** AFK location code from the settings form. */
    public static String afkLocationCode;

    // ===========================================================================
    // Inner fields (non-state)
    // ===========================================================================

    /** Input stream, created when the socket connects. */
    private InputStream inputStream;

    /** Output stream, created when the socket connects. */
    private OutputStream outputStream;

    /** Socket connection. */
    private SocketConnection socket;

    /** Queued data waiting to be written to the socket. */
    private Vector outgoingQueue;

    /** Current message body byte buffer. */
    private byte[] bodyBuffer;

    /** Current message header byte buffer. */
    private byte[] headerBuffer;

    /** Bytes read into the current message body buffer. */
    private int bytesRead;

    /** Message prefixes ("<msg", "<pmg", "<menu"). */
    private Vector messageTags;

    /** Cache-related message prefixes. */
    private Vector cacheTags;

    static {
        Static.regClass(2);
        cinitclone();
    }

    /**
     * Restores the defaults and runs from the static initializer, so these values hold before any
     * instance exists. accountName, accountToken, loginToken and afkLocationCode are not set here.
     */
    public static void cinitclone() {
        connectionClosed = false;
        stopRequested = false;
        serverAddress = "203.0.113.157:5926";
        clientType = 1;
        clientVersion = 1;
        // Each flushed batch is followed by this pause, so with 1000 ms the queue drains at most
        // one batch per second.
        writeDelay = 1000L;
        lastActivityTime = 0L;
        readTimeout = 2000L;
        autoLogin = 0;
        petAbsorbSetting = 1;
        postBattleHealSetting = 0;
        petHealSetting = 1;
        inBattleHealSetting = 0;
        reserveSetting = 1;
        spiritItemName = "\u56DE\u795E\u6563"; // "回神散"
        bloodItemName = "\u70E7\u9E45"; // "烧鹅"
        pausedFlag = false;
        botRunning = false;
        loginPayload = "";
        skillSetting = 0;
        spareCounter = 0;
        spareFlag = false;
        lastNpcKillTime = 0L;
        needsRelogin = false;
        connectState = 0L;
        // True means the next SocketConnector run decrypts loginToken, so loginToken must already
        // hold the encoded token by then.
        firstConnect = true;
        spareFlag2 = true;
        spareCounter2 = 0;
        spareCounter3 = 0;
        // With both switches true the write thread sends nothing. The first connect clears both,
        // and only then do queued bytes reach the socket.
        writeAllowed = true;
        hostSpec = "";
        spareCounter4 = 0;
        writeBlocked = true;
    }

    // ===========================================================================
    // Constructor and initialization
    // ===========================================================================

    public GameState() {
        // Each instance owns its queue. The socket threads reach it through the static accessors
        // below.
        outgoingQueue = new Vector();
        messageTags = new Vector();
        messageTags.addElement("<msg");
        messageTags.addElement("<pmg");
        messageTags.addElement("<menu");
        cacheTags = new Vector();
        cacheTags.addElement("<cache>");
        cacheTags.addElement("<menu");
        cacheTags.addElement("<pmg(c:[1]");
        inputStream = null;
        outputStream = null;
        socket = null;
        bodyBuffer = null;
        headerBuffer = null;
    }

    // ===========================================================================
    // Queue and send
    // ===========================================================================

    /** Queues raw bytes for the write thread. */
    public final void enqueue(byte[] data) {
        // Null is dropped so the write thread, which casts and writes the head element, never
        // meets a null entry.
        if (data != null) {
            getOutgoingQueue(this).addElement(data);
        }
    }

    /** Empties the outgoing queue. */
    public final void clearQueue() {
        // The write thread calls this when it stops, so anything still queued is discarded rather
        // than sent on the next connection.
        getOutgoingQueue(this).removeAllElements();
    }

    /** Queues the trimmed command followed by '\n', UTF-8 encoded. */
    public final void sendLine(String command) {
        // A null command is ignored. An encoding failure below also drops the line without any
        // signal.
        if (command == null) {
            return;
        }
        try {
            // Surrounding whitespace is trimmed before the terminator. For example, "  kill npc "
            // is queued as the UTF-8 bytes of "kill npc\n".
            enqueue((new StringBuffer())
                    .append(command.trim())
                    .append('\n')
                    .toString()
                    .getBytes("UTF-8"));
            return;
        } catch (Exception e) {
            return;
        }
    }

    // ===========================================================================
    // Connection and stream access
    // ===========================================================================

    /** Current socket connection, or null. */
    public final Connection getConnection() {
        return socket;
    }

    /**
     * Static accessors for the socket threads. Each setter returns the value it stored, so a call
     * can be used inline.
     */
    static SocketConnection setSocket(GameState client, SocketConnection sc) {
        client.socket = sc;
        return sc;
    }

    static InputStream setInputStream(GameState client, InputStream input) {
        client.inputStream = input;
        return input;
    }

    static SocketConnection getSocket(GameState client) {
        return client.socket;
    }

    static OutputStream setOutputStream(GameState client, OutputStream output) {
        client.outputStream = output;
        return output;
    }

    static byte[] getBodyBuffer(GameState client) {
        return client.bodyBuffer;
    }

    static byte[] setHeaderBuffer(GameState client, byte[] header) {
        client.headerBuffer = header;
        return header;
    }

    static byte[] getHeaderBuffer(GameState client) {
        return client.headerBuffer;
    }

    static InputStream getInputStream(GameState client) {
        return client.inputStream;
    }

    static byte[] setBodyBuffer(GameState client, byte[] body) {
        client.bodyBuffer = body;
        return body;
    }

    /**
     * bytesRead counts how much of bodyBuffer is filled. It is reset whenever a new body buffer is
     * allocated.
     */
    static int resetBytesRead(GameState client) {
        client.bytesRead = 0;
        return 0;
    }

    static int getBytesRead(GameState client) {
        return client.bytesRead;
    }

    static int addBytesRead(GameState client, int count) {
        client.bytesRead += count;
        return client.bytesRead;
    }

    /**
     * The lock covers only fetching the reference. Each Vector call made on the result is
     * synchronized separately.
     */
    static synchronized Vector getOutgoingQueue(GameState client) {
        return client.outgoingQueue;
    }

    static OutputStream getOutputStream(GameState client) {
        return client.outputStream;
    }

    // ===========================================================================
    // Packet construction
    // ===========================================================================

    /**
     * buildLoginPacket - Builds the server login packet.
     *
     * <p>
     * Packet layout: account name + 0x1F + password + 0x1E + device info
     * (ds\n940.1DS0000.N73.TP.72.0|) + extra payload + '\n'.
     */
    private static byte[] buildLoginPacket(String extra) {
        new StringSplitter();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            // Uses the platform default charset, unlike sendLine, which always uses UTF-8. A null
            // accountName or accountToken stops the packet here, and because the exception is
            // swallowed, the bytes written so far are returned.
            buffer.write(accountName.getBytes());
            // 0x1F separates name from password, and 0x1E ends the credentials before the device
            // info.
            buffer.write('\u001F');
            buffer.write(accountToken.getBytes());
            buffer.write('\u001E');
            buffer.write("ds\n940.1DS0000.N73.TP.72.0|".getBytes());
            // extra must be non-null; an empty string adds nothing, and a null ends the packet
            // before the trailing '\n'.
            if (!extra.equals("")) {
                buffer.write(extra.getBytes());
            }
            buffer.write('\n');
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
            // everything written.
            buffer.close();
        } catch (Exception e) {
            // ignored
        }
        return buffer.toByteArray();
    }

    /**
     * Builds the CONNECT packet sent right after the socket is opened.
     *
     * <p>Sends CONNECT + a session prefix derived from clientType and clientVersion, a fixed
     * marker with "kawa", then the login packet.</p>
     */
    public static byte[] buildConnectPacket(String extra) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            buffer.write("CONNECT ".getBytes());
            int type = clientType;
            int version = clientVersion;
            // One character per version: 0–9 stay digits, 10–12 become 'a'–'c', anything above 12
            // becomes 'o'. For example, version 11 gives "b".
            String versionHex = version < 10 ? String.valueOf(version) : (version > 12 ? String.valueOf('o') : String.valueOf((char) ((version - 10) + 97)));
            // "ds" is prepended for every type up to 28 except the pair type 1 / version 1. Types
            // above 28 get no "ds".
            StringBuffer prefix = new StringBuffer(type <= 28 && (type != 1 || version != 1) ? "ds" : "");
            // Type 1 with version 1 yields exactly "9003".
            if (type == 1 && version == 1) {
                prefix.append("9003");
            } else if (type == 1) {
                prefix.append("0" + versionHex);
            } else if (type == 7) {
                prefix.append("b" + versionHex);
            } else if (type > 28) {
                prefix.append("d0");
                // For example, type 30 with version 2 gives "d0" + "1" + "2" = "d012".
                prefix.append(String.valueOf(type - 29) + versionHex);
            } else if (type < 10) {
                prefix.append(String.valueOf(type) + versionHex);
            } else if (type == 10) {
                prefix.append("a" + versionHex);
            } else if ((type >= 11 && type <= 14) || (type >= 22 && type <= 25)) {
                // Types 11–14 map to 'c'–'f' and types 22–25 to 'n'–'q'. For example, type 12 with
                // version 3 gives "dse3".
                prefix.append(new StringBuffer().append(String.valueOf((char) ((type - 9) + 97)))
                        .append(versionHex).toString());
            } else if (type == 27) {
                prefix.append("v1");
            } else if (type == 28) {
                prefix.append("w1");
            } else if (type == 26) {
                prefix.append("s");
                prefix.append(versionHex);
            } else if (type == 15) {
                prefix.append("m" + versionHex);
            } else if (type >= 16 && type <= 21) {
                // This branch appends the raw version rather than versionHex, so type 16 with
                // version 11 gives "dsg11", not "dsgb".
                prefix.append(
                        new StringBuffer()
                                .append(String.valueOf((char) ((type - 10) + 97)))
                                .append(version)
                                .toString());
            }

            // Prefix line, then single marker bytes (write(int) keeps the low 8 bits), then "kawa"
            // and '\n'. The order of these writes is the wire order.
            buffer.write(prefix.toString().getBytes());
            buffer.write('\n');
            buffer.write('\u0080'); // -128
            buffer.write('\u005E');
            buffer.write('\u0075');
            buffer.write('\u005E');
            buffer.write('\u0080');
            buffer.write("kawa".getBytes());
            buffer.write('\n');
            // The login packet goes into the same buffer, so the whole handshake is one queue
            // element and one write.
            buffer.write(buildLoginPacket(extra));
            buffer.close();
        } catch (Exception e) {
            // ignored
        }
        return buffer.toByteArray();
    }

    // ===========================================================================
    // Group accessors
    // ===========================================================================

    public final Vector getMessageTags() {
        return messageTags;
    }

    public final Vector getCacheTags() {
        return cacheTags;
    }

    public final void setCacheTags(Vector cacheTags) {
        this.cacheTags = cacheTags;
    }

    /**
     * Unlike cinitclone, this leaves every field null, zero or false. Because firstConnect,
     * writeAllowed and writeBlocked all become false, a later connect skips token decryption and
     * the writer is not held back.
     */
    public static void clears() {
        connectionClosed = false;
        stopRequested = false;
        accountName = null;
        accountToken = null;
        serverAddress = null;
        clientType = 0;
        clientVersion = 0;
        writeDelay = 0L;
        lastActivityTime = 0L;
        readTimeout = 0L;
        autoLogin = 0;
        petAbsorbSetting = 0;
        postBattleHealSetting = 0;
        petHealSetting = 0;
        inBattleHealSetting = 0;
        reserveSetting = 0;
        spiritItemName = null;
        bloodItemName = null;
        pausedFlag = false;
        botRunning = false;
        loginToken = null;
        loginPayload = null;
        skillSetting = 0;
        spareCounter = 0;
        spareFlag = false;
        lastNpcKillTime = 0L;
        needsRelogin = false;
        connectState = 0L;
        firstConnect = false;
        spareFlag2 = false;
        spareCounter2 = 0;
        spareCounter3 = 0;
        writeAllowed = false;
        hostSpec = null;
        spareCounter4 = 0;
        writeBlocked = false;
        afkLocationCode = null;
    }
}
