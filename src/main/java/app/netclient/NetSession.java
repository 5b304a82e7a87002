package app.netclient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

/**
 * Holds the socket state for one connection, plus process-wide settings in static fields.
 * cinitclone sets defaults at class load; clears sets every static to zero, false or null.
 */
public final class NetSession {
    private InputStream input = null;
    private OutputStream output = null;
    private SocketConnection socket = null;
    private Vector outQueue = new Vector();
    private byte[] payload = null;
    private byte[] header = null;
    private int readCount = 0;
    public static boolean closed;
    public static boolean stopReading;
    public static String userName;
    public static String password;
    public static String serverAddress;
    public static int connectType;
    public static int connectSub;
    public static long writeInterval;
    public static long readDelay;
    public static long reconnectDelay;
    public static int failCount;
    public static int petFeedOption;
    public static int afterBattleHealOption;
    public static int petBloodOption;
    public static int battleHealOption;
    public static int battleMode;
    public static String firstItemName;
    public static String secondItemName;
    public static boolean autoMode;
    public static boolean looping;
    public static String licenseKey;
    public static String loginParam;
    private Vector filterTags = new Vector();
    private Vector menuTags;
    public static int skillOption;
    public static int extraFlag;
    public static boolean hasError;
    public static long lastNpcCheckTime;
    public static boolean reconnectNeeded;
    public static long connectState;
    public static boolean needsKeyLoad;
    public static boolean ready;
    public static int extraOptionA;
    public static int extraOptionB;
    public static boolean writeEnabled;
    public static String facebookRecord;
    public static int unusedCounter;
    public static boolean writeAborted;
    public static String zoneCode;
    static {
        Static.regClass(2);
        cinitclone();
    }
    public NetSession() {
        filterTags.addElement("<msg");
        filterTags.addElement("<pmg");
        this.filterTags.addElement("<menu");
        menuTags = new Vector();
        menuTags.addElement("<cache>");
        menuTags.addElement("<menu");
        menuTags.addElement("<pmg(c:[1]");
    }
    /**
     * Null is ignored, so a failed packet build never queues an element.
     */
    public final void enqueue(byte[] _data) {
        if (_data != null) {
            NetSession.getOutQueue(this).addElement(_data);
        }
    }
    public final void clearQueue() {
        NetSession.getOutQueue(this).removeAllElements();
    }
    /**
     * Trims the text and queues it as one UTF-8 line ending in '\n'.
     */
    public final void enqueueLine(String _text) {
        try {
            if (_text != null) {
                String _trimmed = _text.trim();
                enqueue((_trimmed + '\n').getBytes("UTF-8"));
            }
        } catch (Exception _ex) {
        }
    }
    public final Connection getConnection() {
        return socket;
    }

    static SocketConnection setSocket(NetSession session, SocketConnection _socket) {
        session.socket = _socket;
        return _socket;
    }

    static InputStream setInput(NetSession session, InputStream _in) {
        session.input = _in;
        return _in;
    }

    static SocketConnection getSocket(NetSession session) {
        return session.socket;
    }

    static OutputStream setOutput(NetSession session, OutputStream _out) {
        session.output = _out;
        return _out;
    }

    static byte[] getPayload(NetSession session) {
        return session.payload;
    }

    static byte[] setHeader(NetSession session, byte[] _header) {
        session.header = _header;
        return _header;
    }

    static byte[] getHeader(NetSession session) {
        return session.header;
    }

    static InputStream getInput(NetSession session) {
        return session.input;
    }

    static byte[] setPayload(NetSession session, byte[] _payload) {
        session.payload = _payload;
        return _payload;
    }

    static int resetReadCount(NetSession session) {
        session.readCount = 0;
        return 0;
    }

    static int getReadCount(NetSession session) {
        return session.readCount;
    }

    static int addReadCount(NetSession session, int _inc) {
        return session.readCount += _inc;
    }

    /**
     * The lock covers only fetching the reference; the Vector's own methods lock each call.
     */
    static synchronized Vector getOutQueue(NetSession session) {
        return session.outQueue;
    }

    static OutputStream getOutput(NetSession session) {
        return session.output;
    }

    /**
     * Layout: userName, byte 31, password, byte 30, a fixed client string, the optional _msg, then
     * '\n', in the platform default charset. Exceptions are swallowed and the bytes written so far
     * are returned, so a null userName gives an empty packet.
     */
    private static byte[] buildLoginPacket(String _msg) {
        new StringSplitter();
        ByteArrayOutputStream _buf = new ByteArrayOutputStream();
        try {
            _buf.write(userName.getBytes());
            _buf.write(31);
            _buf.write(password.getBytes());
            _buf.write(30);
            _buf.write("ds\n940.1DS0000.N73.TP.72.0|".getBytes());
            if (!_msg.equals("")) {
                _buf.write(_msg.getBytes());
            }
            _buf.write(10);
            _buf.close();
        } catch (Exception _ex) {
        }
        return _buf.toByteArray();
    }

    /**
     * Builds the "CONNECT" route line from connectType and connectSub. Then come fixed bytes,
     * "kawa", and the packet from buildLoginPacket.
     */
    public static byte[] buildConnectPacket(String _loginPkt) {
        ByteArrayOutputStream _buf = new ByteArrayOutputStream();
        try {
            _buf.write("CONNECT ".getBytes());
            int _sub = connectSub;
            int _type = connectType;
            // Sub values 10 to 12 become 'a' to 'c', and 13 or more become 'o'. Lower values stay
            // as digits.
            String _subChar = String.valueOf(_sub);
            if (_sub >= 13) {
                _subChar = String.valueOf('o');
            }
            if (_sub >= 10 && _sub <= 12) {
                _subChar = String.valueOf((char)(_sub - 10 + 97));
            }
            // Types above 28 and the pair (1, 1) take no "ds" prefix.
            StringBuffer _sb = new StringBuffer(_type > 28 || (_type == 1 && _sub == 1) ? "" : "ds");
            // Type 7 must be tested before the generic digit branch. Examples: (1,1) gives "9003",
            // (1,11) gives "ds0b", (3,2) gives "ds32", (30,2) gives "d012".
            if (_type == 1 && _sub == 1) {
                _sb.append("9003");
            } else if (_type == 1) {
                _sb.append(new StringBuffer("0").append(_subChar).toString());
            } else if (_type == 7) {
                _sb.append(new StringBuffer("b").append(_subChar).toString());
            } else if (_type > 28) {
                _sb.append("d0");
                _sb.append(new StringBuffer(String.valueOf(_type - 29)).append(_subChar).toString());
            } else if (_type < 10) {
                _sb.append(new StringBuffer(String.valueOf(_type)).append(_subChar).toString());
            } else if (_type == 10) {
                _sb.append(new StringBuffer("a").append(_subChar).toString());
            } else if ((_type >= 11 && _type <= 14) || (_type >= 22 && _type <= 25)) {
                // Types 11 to 14 map to 'c' to 'f', and 22 to 25 map to 'n' to 'q'; (11,2) gives
                // "dsc2".
                _sb.append(new StringBuffer(String.valueOf((char)(_type - 9 + 97))).append(_subChar).toString());
            } else if (_type == 27) {
                // Types 27 and 28 ignore connectSub.
                _sb.append("v1");
            } else if (_type == 28) {
                _sb.append("w1");
            } else if (_type == 26) {
                _sb.append("s");
                _sb.append(_subChar);
            } else if (_type == 15) {
                _sb.append(new StringBuffer("m").append(_subChar).toString());
            } else if (_type >= 16 && _type <= 21) {
                // Types 16 to 21 map to 'g' to 'l' and append the raw sub number, not its letter:
                // (16,11) gives "dsg11".
                _sb.append(new StringBuffer(String.valueOf((char)(_type - 10 + 97))).append(_sub).toString());
            }
            _buf.write(_sb.toString().getBytes());
            _buf.write(10);
            // Fixed byte sequence, sent unchanged after the route line.
            _buf.write(128);
            _buf.write(94);
            _buf.write(117);
            _buf.write(94);
            _buf.write(128);
            _buf.write("kawa".getBytes());
            _buf.write(10);
            _buf.write(buildLoginPacket(_loginPkt));
            _buf.close();
        } catch (Exception _ex) {
        }
        return _buf.toByteArray();
    }

    public final Vector getFilterTags() {
        return filterTags;
    }

    public final Vector getMenuTags() {
        return menuTags;
    }

    public final void setMenuTags(Vector _tags) {
        menuTags = _tags;
    }
    /**
     * With needsKeyLoad true, the first ConnectTask decodes licenseKey. With writeAborted true,
     * StreamWriter stays idle until ConnectTask clears it. userName, password, licenseKey and
     * zoneCode are not set here.
     */
    public static void cinitclone() {
        closed = false;
        stopReading = false;
        serverAddress = "203.0.113.10:5926";
        connectType = 1;
        connectSub = 1;
        writeInterval = 1000;
        readDelay = 0;
        reconnectDelay = 2000;
        failCount = 0;
        petFeedOption = 1;
        afterBattleHealOption = 0;
        petBloodOption = 1;
        battleHealOption = 0;
        battleMode = 1;
        firstItemName = "回神散";
        secondItemName = "烧鹅";
        autoMode = false;
        looping = false;
        loginParam = "";
        skillOption = 0;
        extraFlag = 0;
        hasError = false;
        lastNpcCheckTime = 0;
        reconnectNeeded = false;
        connectState = 0;
        needsKeyLoad = true;
        ready = true;
        extraOptionA = 0;
        extraOptionB = 0;
        writeEnabled = true;
        facebookRecord = "";
        unusedCounter = 0;
        writeAborted = true;
    }
    /**
     * Unlike cinitclone, this leaves needsKeyLoad false, so licenseKey is not decoded on the next
     * connect.
     */
    public static void clears() {
        closed = false;
        stopReading = false;
        userName = null;
        password = null;
        serverAddress = null;
        connectType = 0;
        connectSub = 0;
        writeInterval = 0;
        readDelay = 0;
        reconnectDelay = 0;
        failCount = 0;
        petFeedOption = 0;
        afterBattleHealOption = 0;
        petBloodOption = 0;
        battleHealOption = 0;
        battleMode = 0;
        firstItemName = null;
        secondItemName = null;
        autoMode = false;
        looping = false;
        licenseKey = null;
        loginParam = null;
        skillOption = 0;
        extraFlag = 0;
        hasError = false;
        lastNpcCheckTime = 0;
        reconnectNeeded = false;
        connectState = 0;
        needsKeyLoad = false;
        ready = false;
        extraOptionA = 0;
        extraOptionB = 0;
        writeEnabled = false;
        facebookRecord = null;
        unusedCounter = 0;
        writeAborted = false;
        zoneCode = null;
    }
}
