/*
 * Holds the connection state shared by the connect, reader and writer threads and by the script
 * steps. Instance fields carry the socket, its streams, the outgoing queue and the frame being
 * read. Static fields carry the settings, flags and counters that the threads read directly. Steps
 * queue byte arrays through enqueue or sendLine, and the writer thread drains them in order. The
 * two static builders assemble the connect packet, which ends with the login packet.
 */
package app.bot;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class NetworkSession {
  static { Static.regClass(2); cinitclone(); }
  /**
   * Sets start values for the settings and flags. Both writer locks start true, so nothing is
   * written until the first connect clears them, and firstConnect starts true so the key text is
   * decrypted once.
   */
  public static void cinitclone() {
    NetworkSession.linkDown = false;
    NetworkSession.readerStop = false;
    serverAddress = "203.0.113.10:5926";
    commandType = 1;
    commandLevel = 1;
    writeDelayMs = 1000L;
    lastActivityMs = 0L;
    idleTimeoutMs = 2000L;
    waitStage = 0;
    // These settings are indexes into the settings form's choice lists. eatSetting and
    // bloodSetting 1 pick the second option, off, and postBattleHealSetting 0 picks the first,
    // heal once.
    eatSetting = 1;
    postBattleHealSetting = 0;
    bloodSetting = 1;
    battleHealSetting = 0;
    reserveSetting = 1;
    powerItemName = "回神散";
    bloodItemName = "烧鹅";
    unusedFlag = false;
    scriptRunning = false;
    loginPayload = "";
    skillSetting = 0;
    spareCounter = 0;
    spareFlag = false;
    npcKillStartMs = 0L;
    reconnectFlag = false;
    connectState = 0L;
    firstConnect = true;
    spareFlagH = true;
    spareCountK = 0;
    spareCountL = 0;
    writeBlocked = true;
    credentials = "";
    spareCountM = 0;
    writePaused = true;
  }

  public static boolean linkDown;
  public static boolean readerStop;
  public static String accountId;
  public static String accountToken;
  public static String serverAddress;
  public static int commandType;
  public static int commandLevel;
  public static long writeDelayMs;
  public static long lastActivityMs;
  public static long idleTimeoutMs;
  public static int waitStage;
  public static int eatSetting;
  public static int postBattleHealSetting;
  public static int bloodSetting;
  public static int battleHealSetting;
  public static int reserveSetting;
  public static String powerItemName;
  public static String bloodItemName;
  public static boolean unusedFlag;
  public static boolean scriptRunning;
  private InputStream input;
  private OutputStream output;
  private SocketConnection socket;
  /**
   * Byte arrays waiting for the writer thread, oldest first, reached through getOutQueue.
   */
  private Vector outQueue;
  /**
   * The frame being read: header holds the two header bytes, payload holds the body sized from
   * them, and readOffset counts the body bytes received so far.
   */
  private byte[] payload;
  private byte[] header;
  private int readOffset;
  private Vector incomingPatterns;
  private Vector menuPatterns;
  /**
   * Starts as base64 text that is encrypted; the first connect replaces it with the decrypted
   * string.
   */
  public static String keyText;
  public static String loginPayload;
  public static int spareCounter;
  public static boolean spareFlag;
  public static long npcKillStartMs;
  public static boolean reconnectFlag;
  /**
   * The connect task sets 2 when it starts, and the reader asks for a reconnect on end of stream
   * only when this is 5.
   */
  public static long connectState;
  public static boolean firstConnect;
  public static boolean spareFlagH;
  public static int spareCountK;
  public static int spareCountL;
  /**
   * Either this flag or writePaused halts the writer's draining of the queue.
   */
  public static boolean writeBlocked;
  public static String credentials;
  public static int spareCountM;
  public static boolean writePaused;
  public static String battleLocationCode;
  public static int skillSetting;

  public NetworkSession() {
    this.input = null;
    this.output = null;
    this.socket = null;
    this.outQueue = new Vector();
    this.payload = null;
    this.header = null;
    this.readOffset = 0;
    this.incomingPatterns = new Vector();
    this.incomingPatterns.addElement("<msg");
    this.incomingPatterns.addElement("<pmg");
    this.incomingPatterns.addElement("<menu");
    this.menuPatterns = new Vector();
    this.menuPatterns.addElement("<cache>");
    this.menuPatterns.addElement("<menu");
    this.menuPatterns.addElement("<pmg(c:[1]");
  }

  /**
   * Null is ignored. The array itself is queued, so the caller must not change it afterwards.
   */
  public final void enqueue(byte[] data) {
    if (data != null) getOutQueue(this).addElement(data);
  }

  public final void clearQueue() {
    getOutQueue(this).removeAllElements();
  }

  /**
   * Trims the text, adds a newline and queues its UTF-8 bytes. An encoding failure drops the line
   * without notice.
   */
  public final void sendLine(String text) {
    if (text != null) {
      try {
        byte[] bytes = new StringBuffer(String.valueOf(text.trim())).append('\n').toString().getBytes("UTF-8");
        enqueue(bytes);
      } catch (Exception e) {}
    }
  }

  public final Connection getConnection() {
    return this.socket;
  }

  static SocketConnection setSocket(NetworkSession session, SocketConnection socket) {
    session.socket = socket;
    return socket;
  }
  static InputStream setInput(NetworkSession session, InputStream input) {
    session.input = input;
    return input;
  }
  static SocketConnection getSocket(NetworkSession session) {
    return session.socket;
  }
  static OutputStream setOutput(NetworkSession session, OutputStream output) {
    session.output = output;
    return output;
  }
  static byte[] getPayload(NetworkSession session) {
    return session.payload;
  }
  static byte[] setHeader(NetworkSession session, byte[] header) {
    session.header = header;
    return header;
  }
  static byte[] setPayload(NetworkSession session, byte[] payload) {
    session.payload = payload;
    return payload;
  }
  static byte[] getHeader(NetworkSession session) {
    return session.header;
  }
  static InputStream getInput(NetworkSession session) {
    return session.input;
  }
  static int resetReadOffset(NetworkSession session) {
    session.readOffset = 0;
    return 0;
  }
  static int getReadOffset(NetworkSession session) {
    return session.readOffset;
  }
  static int addReadOffset(NetworkSession session, int n) {
    session.readOffset += n;
    return session.readOffset;
  }
  /**
   * Static synchronized locks the class only while the vector is looked up; each call on the
   * Vector itself is synchronized by Vector.
   */
  static synchronized Vector getOutQueue(NetworkSession session) {
    return session.outQueue;
  }
  static OutputStream getOutput(NetworkSession session) {
    return session.output;
  }

  /**
   * Builds the login line: account id, byte 31, account token, byte 30, a fixed client header, any
   * extra text, then a newline. A null account field throws, the exception is caught, and the
   * bytes written so far are returned.
   */
  private static byte[] buildLoginPacket(String extra) {
    new StringSplitter();
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      String user = accountId;
      String pass = accountToken;
      String header = "ds\n940.1DS0000.N73.TP.72.0|";
      bos.write(user.getBytes());
      bos.write(31);
      bos.write(pass.getBytes());
      bos.write(30);
      bos.write(header.getBytes());
      if (!extra.equals("")) bos.write(extra.getBytes());
      bos.write(10);
      bos.close();
    } catch (Exception e) {}
    return bos.toByteArray();
  }

  /**
   * Builds "CONNECT " plus a target code, a newline, a fixed marker line, then the login packet.
   * Levels 10 to 12 become a to c and 13 or more become o, so type 3 level 11 gives "ds3b" and
   * type 1 level 1 gives only "9003". Types above 28 have no ds prefix: type 30 level 2 gives
   * "d012". Types 16 to 21 append the plain level number.
   */
  public static byte[] buildConnectPacket(String extra) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      bos.write("CONNECT ".getBytes());
      int l = commandLevel;
      int t = commandType;
      String suffix = String.valueOf(l);
      if (l >= 13) suffix = String.valueOf('o');
      if (l >= 10 && l <= 12) suffix = String.valueOf((char)('a' + (l - 10)));
      StringBuffer sb = new StringBuffer(t <= 28 && (t != 1 || l != 1) ? "ds" : "");
      if (t == 1 && l == 1) sb.append("9003");
      else if (t == 1) sb.append(new StringBuffer("0").append(suffix).toString());
      else if (t == 7) sb.append(new StringBuffer("b").append(suffix).toString());
      else if (t > 28) {
        sb.append("d0");
        sb.append(new StringBuffer(String.valueOf(t - 29)).append(suffix).toString());
      } else if (t < 10) sb.append(new StringBuffer(String.valueOf(t)).append(suffix).toString());
      else if (t == 10) sb.append(new StringBuffer("a").append(suffix).toString());
      else if ((t >= 11 && t <= 14) || (t >= 22 && t <= 25)) sb.append(new StringBuffer(String.valueOf((char)('a' + t - 9))).append(suffix).toString());
      else if (t == 27) sb.append("v1");
      else if (t == 28) sb.append("w1");
      else if (t == 26) { sb.append("s"); sb.append(suffix); }
      else if (t == 15) sb.append(new StringBuffer("m").append(suffix).toString());
      else if (t >= 16 && t <= 21) sb.append(new StringBuffer(String.valueOf((char)('a' + t - 10))).append(l).toString());
      bos.write(sb.toString().getBytes());
      bos.write(10);
      bos.write(0x80);
      bos.write(94);
      bos.write(117);
      bos.write(94);
      bos.write(0x80);
      bos.write("kawa".getBytes());
      bos.write(10);
      bos.write(buildLoginPacket(extra));
      bos.close();
    } catch (Exception e) {}
    return bos.toByteArray();
  }

  public final Vector getIncomingPatterns() { return this.incomingPatterns; }
  public final Vector getMenuPatterns() { return this.menuPatterns; }
  public final void setMenuPatterns(Vector v) { this.menuPatterns = v; }
  /**
   * Sets every static field to zero, false or null. Because firstConnect ends false, a later
   * connect skips key decryption and leaves the writer locks unchanged.
   */
  public static void clears() { linkDown=false;readerStop=false;accountId=null;accountToken=null;serverAddress=null;commandType=0;commandLevel=0;writeDelayMs=0L;lastActivityMs=0L;idleTimeoutMs=0L;waitStage=0;eatSetting=0;postBattleHealSetting=0;bloodSetting=0;battleHealSetting=0;reserveSetting=0;powerItemName=null;bloodItemName=null;unusedFlag=false;scriptRunning=false;keyText=null;loginPayload=null;skillSetting=0;spareCounter=0;spareFlag=false;npcKillStartMs=0L;reconnectFlag=false;connectState=0L;firstConnect=false;spareFlagH=false;spareCountK=0;spareCountL=0;writeBlocked=false;credentials=null;spareCountM=0;writePaused=false;battleLocationCode=null;}
}
