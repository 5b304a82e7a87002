/*
 * Holds the per-connection socket, streams and buffers, plus the global settings as static fields.
 * Outgoing byte arrays enter outQueue through enqueue or sendLine, and OutputWriter drains them.
 * InputReader assembles incoming frames in inBuffer, frameBuffer and readPos through the static
 * accessors. The static fields hold the settings that AdvdMenulet saves and the flags that the
 * threads share. cinitclone sets defaults when the class loads, and clears zeroes everything.
 * buildConnectPacket turns petid and petlv into a server code and appends the login packet.
 */
package app.client;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

/**
 * 游戏会话 -- TCP 通信核心
 * 拥有 Socket、输入输出流、帧缓冲区和发送队列
 */
public final class GameSession {
    private InputStream input = null;
    private OutputStream output = null;
    private SocketConnection socket = null;
    /**
     * FIFO of byte arrays. OutputWriter writes element 0 and then removes it.
     */
    private Vector outQueue = new Vector();
    /**
     * Payload of the frame being read, sized from the header. It is null between frames, which
     * tells InputReader to read a new header.
     */
    private byte[] inBuffer = null;
    /**
     * The 2-byte frame header. Its first byte is also the seed for xorChain.
     */
    private byte[] frameBuffer = null;
    /**
     * Number of payload bytes already filled into inBuffer.
     */
    private int readPos = 0;

    /**
     * InputReader sets this true when it stops. That ends the OutputWriter loop, which then resets
     * it to false.
     */
    public static boolean xmlMessage;
    /**
     * Stops InputReader's loops when true. ConnectTask and the end of InputReader both set it back
     * to false.
     */
    public static boolean ctxErr;
    public static String username;
    public static String license;
    public static String address;
    public static int petid;
    public static int petlv;
    public static long writeDelay;
    public static long walkDelay;
    public static long combatTarget;
    public static int battleSpeed;
    public static int useLingliSanDu;
    public static int useShouLingHuiXue;
    public static int useShouLingLu;
    public static int useHuiXueDan;
    public static int mode;
    public static String aiType;
    public static String aiMode2;
    public static boolean battleEnabled;
    /**
     * Keeps CommandRunner repeating its macro while true.
     */
    public static boolean commandsRunning;
    public static String licenseKey;
    public static String saveVersion;
    private Vector msgPrefixes = new Vector();
    private Vector cachePrefixes;
    public static int useJiNengIndex;
    public static int selectedIndex;
    public static boolean loginSuccess;
    public static long lastNpcTime;
    /**
     * Set when the reader gives up and wants a reconnect. At the end of InputReader it starts a
     * Reconnector only if battleSpeed is 0.
     */
    public static boolean data;
    public static long commandSource;
    public static boolean cdma0;
    public static boolean enabled;
    public static int copies;
    public static int shifts;
    /**
     * OutputWriter sends only while this and active are both false. Both start true and are
     * cleared by the first ConnectTask.
     */
    public static boolean trynum;
    /**
     * Macro text that CommandRunner runs, restored from the feedback store.
     */
    public static String packageList;
    public static int turnCount;
    public static boolean active;
    public static String campLocation;

    static {
        Static.regClass(2);
        cinitclone();
    }

    public final void enqueue(final byte[] data) {
        if (data != null) {
            getOutQueue(this).addElement(data);
        }
    }

    public final void clearQueue() {
        getOutQueue(this).removeAllElements();
    }

    /**
     * The line is trimmed, given a single '\n', and queued as UTF-8. If encoding fails, the line
     * is dropped without any notice.
     */
    public final void sendLine(String s) {
        if (s == null) {
            return;
        }
        try {
            s = s.trim();
            this.enqueue((s + '\n').getBytes("UTF-8"));
        } catch (Exception ignored) {
        }
    }

    public final Connection getConnection() {
        return this.socket;
    }

    static SocketConnection setSocket(final GameSession game, final SocketConnection socket) {
        return game.socket = socket;
    }

    static InputStream setInput(final GameSession game, final InputStream input) {
        return game.input = input;
    }

    static SocketConnection getSocket(final GameSession game) {
        return game.socket;
    }

    static OutputStream setOutput(final GameSession game, final OutputStream output) {
        return game.output = output;
    }

    static byte[] getInBuffer(final GameSession game) {
        return game.inBuffer;
    }

    static byte[] setFrameBuffer(final GameSession game, final byte[] frameBuffer) {
        return game.frameBuffer = frameBuffer;
    }

    static byte[] getFrameBuffer(final GameSession game) {
        return game.frameBuffer;
    }

    static InputStream getInput(final GameSession game) {
        return game.input;
    }

    static byte[] setInBuffer(final GameSession game, final byte[] inBuffer) {
        return game.inBuffer = inBuffer;
    }

    static int resetReadPos(final GameSession game) {
        game.readPos = 0;
        return 0;
    }

    static int getReadPos(final GameSession game) {
        return game.readPos;
    }

    static int addReadPos(final GameSession game, final int readPos) {
        return game.readPos += readPos;
    }

    /**
     * The lock covers only returning the reference. Each call on the Vector then relies on that
     * Vector method's own locking.
     */
    static synchronized Vector getOutQueue(final GameSession game) {
        return game.outQueue;
    }

    static OutputStream getOutput(final GameSession game) {
        return game.output;
    }

    /** 构建登录数据包: 用户名\x1f许可证\x1e客户端标识|附加数据\n */
    private static byte[] buildLoginPacket(final String s) {
        new StringUtil();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write(GameSession.username.getBytes());
            out.write(31);
            out.write(GameSession.license.getBytes());
            out.write(30);
            out.write("ds\n940.1DS0000.N73.TP.72.0|".getBytes());
            if (!s.equals("")) {
                out.write(s.getBytes());
            }
            out.write(10);
            out.close();
        } catch (Exception ignored) {
        }
        return out.toByteArray();
    }

    /** 构建连接数据包: "CONNECT "+区服代码+固定标记+登录数据包 */
    public static byte[] buildConnectPacket(final String s) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            out.write("CONNECT ".getBytes());
            // The local named mode holds petlv.
            final int mode = GameSession.petlv;
            final int petid = GameSession.petid;
            String str = String.valueOf(mode);
            // Builds the level suffix str. Below 10 it is the decimal number, 10–12 become
            // 'a'–'c', and 13 or more become 'o'. For example, petlv 11 gives 'b'.
            if (mode >= 13) {
                str = String.valueOf('o');
            }
            if (mode >= 10 && mode <= 12) {
                final char c;
                str = String.valueOf(c = (char) (mode - 10 + 97));
            }
            // The "ds" prefix is added for petid up to 28, except when petid and petlv are both 1.
            // Examples: petid 1 with petlv 1 gives "9003"; petid 12 with petlv 3 gives "ds" + 'd'
            // + "3" = "dsd3"; petid 30 with petlv 11 gives "d0" + "1" + "b" = "d01b".
            final StringBuffer sb = new StringBuffer((petid <= 28 && (petid != 1 || mode != 1)) ? "ds" : "");
            if (petid == 1 && mode == 1) {
                sb.append("9003");
            } else if (petid == 1) {
                sb.append(new StringBuffer("0").append(str).toString());
            } else if (petid == 7) {
                sb.append(new StringBuffer("b").append(str).toString());
            } else if (petid > 28) {
                sb.append("d0");
                sb.append(new StringBuffer(String.valueOf(petid - 29)).append(str).toString());
            } else if (petid < 10) {
                sb.append(new StringBuffer(String.valueOf(petid)).append(str).toString());
            } else if (petid == 10) {
                sb.append(new StringBuffer("a").append(str).toString());
            } else if ((petid >= 11 && petid <= 14) || (petid >= 22 && petid <= 25)) {
                sb.append(new StringBuffer(String.valueOf((char) (petid - 9 + 97))).append(str).toString());
            } else if (petid == 27) {
                sb.append("v1");
            } else if (petid == 28) {
                sb.append("w1");
            } else if (petid == 26) {
                sb.append("s");
                sb.append(str);
            } else if (petid == 15) {
                sb.append(new StringBuffer("m").append(str).toString());
            } else if (petid >= 16 && petid <= 21) {
                // This range appends the decimal petlv rather than str. For example, petid 16 with
                // petlv 12 gives "ds" + 'g' + "12" = "dsg12".
                sb.append(new StringBuffer(String.valueOf((char) (petid - 10 + 97))).append(mode).toString());
            }
            // After the code come a newline, a fixed five-byte marker, "kawa", a newline, and then
            // the login packet.
            out.write(sb.toString().getBytes());
            out.write(10);
            out.write(128);
            out.write(94);
            out.write(117);
            out.write(94);
            out.write(128);
            out.write("kawa".getBytes());
            out.write(10);
            out.write(buildLoginPacket(s));
            out.close();
        } catch (Exception ignored) {
        }
        return out.toByteArray();
    }

    public final Vector getMsgPrefixes() {
        return this.msgPrefixes;
    }

    public final Vector getCachePrefixes() {
        return this.cachePrefixes;
    }

    public final void setCachePrefixes(final Vector cachePrefixes) {
        this.cachePrefixes = cachePrefixes;
    }

    /**
     * Other classes read both prefix lists through the getters. setCachePrefixes replaces the
     * whole cache list.
     */
    public GameSession() {
        this.msgPrefixes.addElement("<msg");
        this.msgPrefixes.addElement("<pmg");
        this.msgPrefixes.addElement("<menu");
        this.cachePrefixes = new Vector();
        this.cachePrefixes.addElement("<cache>");
        this.cachePrefixes.addElement("<menu");
        this.cachePrefixes.addElement("<pmg(c:[1]");
    }

    // === 静态字段默认值 ===
    public static void cinitclone() {
        GameSession.xmlMessage = false;
        GameSession.ctxErr = false;
        GameSession.address = "203.0.113.10:5926";
        GameSession.petid = 1;
        GameSession.petlv = 1;
        GameSession.writeDelay = 1000L;
        GameSession.walkDelay = 0L;
        GameSession.combatTarget = 2000L;
        GameSession.battleSpeed = 0;
        GameSession.useLingliSanDu = 1;
        GameSession.useShouLingHuiXue = 0;
        GameSession.useShouLingLu = 1;
        GameSession.useHuiXueDan = 0;
        GameSession.mode = 1;
        GameSession.aiType = "回神散";
        GameSession.aiMode2 = "烧鹅";
        GameSession.battleEnabled = false;
        GameSession.commandsRunning = false;
        GameSession.saveVersion = "";
        GameSession.useJiNengIndex = 0;
        GameSession.selectedIndex = 0;
        GameSession.loginSuccess = false;
        GameSession.lastNpcTime = 0L;
        GameSession.data = false;
        GameSession.commandSource = 0L;
        GameSession.cdma0 = true;
        GameSession.enabled = true;
        GameSession.copies = 0;
        GameSession.shifts = 0;
        GameSession.trynum = true;
        GameSession.packageList = "";
        GameSession.turnCount = 0;
        GameSession.active = true;
    }


    /**
     * Unlike cinitclone, this sets cdma0, trynum and active to false and sets every string to
     * null.
     */
    public static void clears() {
        GameSession.xmlMessage = false;
        GameSession.ctxErr = false;
        GameSession.username = null;
        GameSession.license = null;
        GameSession.address = null;
        GameSession.petid = 0;
        GameSession.petlv = 0;
        GameSession.writeDelay = 0L;
        GameSession.walkDelay = 0L;
        GameSession.combatTarget = 0L;
        GameSession.battleSpeed = 0;
        GameSession.useLingliSanDu = 0;
        GameSession.useShouLingHuiXue = 0;
        GameSession.useShouLingLu = 0;
        GameSession.useHuiXueDan = 0;
        GameSession.mode = 0;
        GameSession.aiType = null;
        GameSession.aiMode2 = null;
        GameSession.battleEnabled = false;
        GameSession.commandsRunning = false;
        GameSession.licenseKey = null;
        GameSession.saveVersion = null;
        GameSession.useJiNengIndex = 0;
        GameSession.selectedIndex = 0;
        GameSession.loginSuccess = false;
        GameSession.lastNpcTime = 0L;
        GameSession.data = false;
        GameSession.commandSource = 0L;
        GameSession.cdma0 = false;
        GameSession.enabled = false;
        GameSession.copies = 0;
        GameSession.shifts = 0;
        GameSession.trynum = false;
        GameSession.packageList = null;
        GameSession.turnCount = 0;
        GameSession.active = false;
        GameSession.campLocation = null;
    }
}
