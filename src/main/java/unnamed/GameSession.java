/*
 * Holds both one connection's state and the program-wide settings. Instance fields carry the
 * socket, its streams, the outbound byte-array queue and the partial-frame buffers that ReadLoop
 * fills. ConnectTask, ReadLoop and OutputPump reach these through the static accessors. Static
 * fields carry the settings that AdvdMenulet persists, plus the flags those threads use to stop
 * one another. cinitclone sets defaults at class load, clears empties them, and buildConnectPacket
 * assembles the first bytes sent after a connect, ending with the login packet.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

/*
 * 游戏会话 / 状态对象。本类同时承担「共享内存」与「散装配置」两种角色：
 *   1. 持有 socket 会话字段：input/output/socket/outQueue/bodyBuffer/headerBuffer/readOffset；
 *   2. 持有所有用户配置字段（参数、字符串）—— RMS 持久化的目标对象；
 *   3. 提供登录包与连接包的构造器。
 *
 * 线程约定：
 *   - outQueue 通过 synchronized 的 getOutQueue 取得；其它字段没有显式同步。
 */
public final class GameSession {

    /** TCP 输入流：由 socket.openInputStream() 获得 */
    private InputStream input = null;

    /** TCP 输出流：由 socket.openOutputStream() 获得 */
    private OutputStream output = null;

    /** socket 连接实例；ConnectTask 重连前关闭旧连接 */
    private SocketConnection socket = null;

    /** 待发送的字节包队列（每条来自 enqueue/sendLine） */
    private Vector outQueue = new Vector();

    /** 当前正在读取的 packet 主体缓冲区；ReadLoop 在读完后交给 canvas.onPacket */
    private byte[] bodyBuffer = null;

    /** 2 字节 header 缓冲区；据此计算 body 长度，首字节为 XOR 键 */
    private byte[] headerBuffer = null;

    /** bodyBuffer 内已填充的字节数；增量读取 */
    private int readOffset = 0;

    /* 以下为用户配置与状态字段 */
    public static boolean ioStopped;
    /**
     * When true, ReadLoop leaves its loop. ReadLoop clears it again on exit, and ConnectTask
     * clears it before starting a new reader.
     */
    public static boolean readerStopped;
    public static String username;
    public static String password;
    public static String serverAddress;
    public static int clientType;
    public static int playerLevel;
    /**
     * The pause OutputPump takes after each flushed batch; with the 1000 default, queued lines go
     * out in bursts at most once a second.
     */
    public static long writeDelayMs;
    public static long reconnectDelayMs;
    public static long retryDelayMs;
    /**
     * ReadLoop starts a ReconnectTask only while this is 0 and the read ended in a timeout.
     */
    public static int reconnectCount;
    public static int petDrainIndex;
    public static int postHealIndex;
    public static int petHealIndex;
    public static int midHealIndex;
    public static int stateCode;
    public static String spiritItemName;
    public static String bloodItemName;
    public static boolean unusedFlagC;
    /**
     * DelayedSender keeps sending only while this is true; clearing it ends the loop after the
     * current item and its delay.
     */
    public static boolean senderActive;
    /**
     * Read from the JAD attribute buy510, then replaced by its decoded form on the first
     * ConnectTask run.
     */
    public static String buyCode;
    /**
     * Appended to the login packet; the empty default adds nothing.
     */
    public static String connectSuffix;
    private Vector ignoredTags = new Vector();
    private Vector knownTags;
    public static int skillIndex;
    public static int battleSkill;
    public static boolean extraFlag;
    /**
     * The time of the last kill npc sent by IdleMonitor; 0 means the 60-second clock has not been
     * started.
     */
    public static long lastNpcCheckMs;
    /**
     * ReadLoop sets this when it gives up after too many errors, or when it reaches end of stream
     * while connectState is 5. It decides whether ReadLoop starts a reconnect.
     */
    public static boolean serverTimedOut;
    /**
     * ConnectTask sets 2 at the start of an attempt; ReadLoop treats 5 as the state in which end
     * of stream counts as a timeout.
     */
    public static long connectState;
    public static boolean needsKeyDecode;
    public static boolean unusedFlagH;
    public static int restoreDelay;
    public static int endFlag;
    /**
     * Together with queueStopped it starts true and is cleared by ConnectTask after the buyCode
     * decode. While either one is true, OutputPump leaves the queue untouched.
     */
    public static boolean writeBlocked;
    public static String scriptText;
    public static int spareCounter;
    public static boolean queueStopped;
    public static String huntPlace;

    static {
        Static.regClass(2);
        cinitclone();
    }

    /**
     * These are the defaults used when no valid stored record exists. username, password, buyCode
     * and huntPlace are not set here and stay null until the JAD or a stored record supplies them.
     */
    public static void cinitclone() {
        ioStopped = false;
        readerStopped = false;
        serverAddress = "203.0.113.10:5926";
        clientType = 1;
        playerLevel = 1;
        writeDelayMs = 1000;
        reconnectDelayMs = 0;
        retryDelayMs = 2000;
        reconnectCount = 0;
        petDrainIndex = 1;
        postHealIndex = 0;
        petHealIndex = 1;
        midHealIndex = 0;
        stateCode = 1;
        spiritItemName = "回神散";
        bloodItemName = "烧鹅";
        unusedFlagC = false;
        senderActive = false;
        connectSuffix = "";
        skillIndex = 0;
        battleSkill = 0;
        extraFlag = false;
        lastNpcCheckMs = 0;
        serverTimedOut = false;
        connectState = 0;
        needsKeyDecode = true;
        unusedFlagH = true;
        restoreDelay = 0;
        endFlag = 0;
        writeBlocked = true;
        scriptText = "";
        spareCounter = 0;
        queueStopped = true;
    }

    /**
     * 默认构造：
     *   - ignoredTags 预加载 3 项：{"<msg", "<pmg", "<menu"}；
     *   - knownTags 另起一个 Vector，预加载 {"<cache>", "<menu", "<pmg(c:[1]"}。
     */
    public GameSession() {
        this.ignoredTags.addElement("<msg");
        this.ignoredTags.addElement("<pmg");
        this.ignoredTags.addElement("<menu");
        this.knownTags = new Vector();
        this.knownTags.addElement("<cache>");
        this.knownTags.addElement("<menu");
        this.knownTags.addElement("<pmg(c:[1]");
    }

    /* ===== Outbound queue ===== */

    /**
     * 推入一个待发送的字节数组到 outQueue。
     */
    public final void enqueue(byte[] data) {
        // A null packet is dropped, so every queued element is a byte array that OutputPump can
        // write.
        if (data != null) {
            getOutQueue(this).addElement(data);
        }
    }

    public final void clearQueue() {
        getOutQueue(this).removeAllElements();
    }

    /**
     * 把单行文本去除首尾空白、追加换行后编码为 UTF-8 字节并入队。
     */
    public final void sendLine(String text) {
        if (text != null) {
            try {
                // For example, "  kill npc " is queued as the UTF-8 bytes of "kill npc\n". If
                // encoding fails, the line is dropped without notice.
                enqueue(new StringBuffer(String.valueOf(text.trim())).append('\n').toString().getBytes("UTF-8"));
            } catch (Exception e) {
            }
        }
    }

    public final Connection getConnection() {
        return this.socket;
    }

    /* ===== package-private accessors（供同包线程类使用）===== */

    static SocketConnection setSocket(GameSession s, SocketConnection c) {
        s.socket = c;
        return c;
    }

    static InputStream setInput(GameSession s, InputStream in) {
        s.input = in;
        return in;
    }

    static SocketConnection getSocket(GameSession s) {
        return s.socket;
    }

    static OutputStream setOutput(GameSession s, OutputStream out) {
        s.output = out;
        return out;
    }

    static byte[] getBodyBuffer(GameSession s) {
        return s.bodyBuffer;
    }

    static byte[] setHeaderBuffer(GameSession s, byte[] buf) {
        s.headerBuffer = buf;
        return buf;
    }

    static byte[] getHeaderBuffer(GameSession s) {
        return s.headerBuffer;
    }

    static InputStream getInput(GameSession s) {
        return s.input;
    }

    static byte[] setBodyBuffer(GameSession s, byte[] buf) {
        s.bodyBuffer = buf;
        return buf;
    }

    static int resetReadOffset(GameSession s) {
        s.readOffset = 0;
        return 0;
    }

    static int getReadOffset(GameSession s) {
        return s.readOffset;
    }

    /**
     * Returns the new offset; an offset of 4 plus a read of 6 gives 10.
     */
    static int addReadOffset(GameSession s, int inc) {
        return s.readOffset += inc;
    }

    /**
     * The lock is the GameSession class and is held only while the reference is fetched. The add,
     * remove and read calls that follow rely on Vector's own per-method locking.
     */
    static synchronized Vector getOutQueue(GameSession s) {
        return s.outQueue;
    }

    static OutputStream getOutput(GameSession s) {
        return s.output;
    }

    /**********************************************************************
     * 登录 / 连接包构造
     **********************************************************************/

    /**
     * 构造携带账号密码与客户端版本/设备信息的「登录包」字节（带 \n 终止）。
     *
     * 字段结构：username 0x1f password 0x1e ds\n940.1DS0000.N73.TP.72.0|[suffix]\n
     */
    private static byte[] buildLoginPacket(String suffix) {
        StringSplitter spl = new StringSplitter();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // getBytes without a charset uses the platform default encoding, unlike sendLine's
            // UTF-8. If username or password is null, the exception is swallowed and only the
            // bytes written so far are returned.
            out.write(username.getBytes());
            out.write(31);
            out.write(password.getBytes());
            out.write(30);
            out.write("ds\n940.1DS0000.N73.TP.72.0|".getBytes());
            if (!suffix.equals("")) {
                out.write(suffix.getBytes());
            }
            out.write(10);
            out.close();
        } catch (Exception e) {
        }
        return out.toByteArray();
    }

    /**
     * 构造首包 "CONNECT <clientId>\n" + 固定标记 + "kawa\n" + 登录包 的字节。
     *
     * clientId 编码规则（clientType <= 28 且不是 1/1 组合时先加前缀 "ds"）：
     *   clientType==1 且 level==1 : "9003"（无 "ds"）
     *   1   : "0" + levelDigit
     *   7   : "b" + levelDigit
     *   >28 : "d0" + (clientType-29) + levelDigit（无 "ds"）
     *   <10 : clientType + levelDigit
     *   =10 : "a" + levelDigit
     *   11..14 或 22..25 : 字符('a' + clientType-9) + levelDigit
     *   =27 : "v1"
     *   =28 : "w1"
     *   =26 : "s" + levelDigit
     *   =15 : "m" + levelDigit
     *   16..21 : 字符('a' + clientType-10) + level
     *
     * 注：levelDigit 在 level>=13 时取 'o'，level∈[10,12] 时取 'a' + (level-10)。
     */
    public static byte[] buildConnectPacket(String suffix) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write("CONNECT ".getBytes());
            int slot = playerLevel;
            int id = clientType;
            String levelDigit = String.valueOf(slot);
            // Level 5 gives "5", level 11 gives 'b', and level 13 or above gives 'o'. The second
            // test never touches 13 and above, because its range stops at 12.
            if (slot >= 13) {
                levelDigit = String.valueOf('o');
            }
            if (slot >= 10 && slot <= 12) {
                levelDigit = String.valueOf((char) ((slot - 10) + 97));
            }
            StringBuffer prefix = new StringBuffer();
            // For example, clientType 7 at level 11 gives "ds" + "b" + "b" = "dsbb". clientType 12
            // at level 3 gives "dsd3". clientType 30 at level 2 skips "ds" and gives "d012".
            if (id <= 28 && (id != 1 || slot != 1)) {
                prefix.append("ds");
            }
            if (id == 1 && slot == 1) {
                prefix.append("9003");
            } else if (id == 1) {
                prefix.append(new StringBuffer("0").append(levelDigit).toString());
            } else if (id == 7) {
                prefix.append(new StringBuffer("b").append(levelDigit).toString());
            } else if (id > 28) {
                prefix.append("d0");
                prefix.append(new StringBuffer(String.valueOf(id - 29)).append(levelDigit).toString());
            } else if (id < 10) {
                prefix.append(new StringBuffer(String.valueOf(id)).append(levelDigit).toString());
            } else if (id == 10) {
                prefix.append(new StringBuffer("a").append(levelDigit).toString());
            } else if ((id >= 11 && id <= 14) || (id >= 22 && id <= 25)) {
                prefix.append(new StringBuffer(String.valueOf((char) ((id - 9) + 97))).append(levelDigit).toString());
            } else if (id == 27) {
                prefix.append("v1");
            } else if (id == 28) {
                prefix.append("w1");
            } else if (id == 26) {
                prefix.append("s");
                prefix.append(levelDigit);
            } else if (id == 15) {
                prefix.append(new StringBuffer("m").append(levelDigit).toString());
            } else if (id >= 16 && id <= 21) {
                // This branch appends the raw level rather than levelDigit, so clientType 16 at
                // level 11 gives "dsg11".
                prefix.append(new StringBuffer(String.valueOf((char) ((id - 10) + 97))).append(slot).toString());
            }
            out.write(prefix.toString().getBytes());
            out.write(10);
            // These five bytes are fixed and do not depend on any setting.
            out.write(128);
            out.write(94);
            out.write(117);
            out.write(94);
            out.write(128);
            out.write("kawa".getBytes());
            out.write(10);
            // The suffix argument reaches only this login part, so connectSuffix ends up after the
            // client string.
            out.write(buildLoginPacket(suffix));
            out.close();
        } catch (Exception e) {
        }
        return out.toByteArray();
    }

    /* ===== 标签列表访问器 ===== */

    public final Vector getIgnoredTags() {
        // Both getters return the stored Vector itself, so a caller's changes act directly on the
        // session's list.
        return this.ignoredTags;
    }

    public final Vector getKnownTags() {
        return this.knownTags;
    }

    public final void setKnownTags(Vector v) {
        this.knownTags = v;
    }

    /**
     * 将所有静态字段清零 / 置空 / 置 false。
     */
    public static void clears() {
        ioStopped = false;
        readerStopped = false;
        username = null;
        password = null;
        serverAddress = null;
        clientType = 0;
        playerLevel = 0;
        writeDelayMs = 0;
        reconnectDelayMs = 0;
        retryDelayMs = 0;
        reconnectCount = 0;
        petDrainIndex = 0;
        postHealIndex = 0;
        petHealIndex = 0;
        midHealIndex = 0;
        stateCode = 0;
        spiritItemName = null;
        bloodItemName = null;
        unusedFlagC = false;
        senderActive = false;
        buyCode = null;
        connectSuffix = null;
        skillIndex = 0;
        battleSkill = 0;
        extraFlag = false;
        lastNpcCheckMs = 0;
        serverTimedOut = false;
        connectState = 0;
        needsKeyDecode = false;
        unusedFlagH = false;
        restoreDelay = 0;
        endFlag = 0;
        writeBlocked = false;
        scriptText = null;
        spareCounter = 0;
        queueStopped = false;
        huntPlace = null;
    }
}
