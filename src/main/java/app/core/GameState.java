/*
 * Holds two kinds of state. Each instance owns one connection: its socket, its input and output
 * streams, its FIFO queue of outgoing byte arrays, and the buffers for the packet being read.
 * Static fields hold process-wide settings and flags, which `ConnectTask`, `InputReader`,
 * `OutputPump`, the tasks and `SettingsForm` read and write without locking. Package-level static
 * accessors give those classes access to the private connection fields. `buildConnectPacket`
 * assembles the login bytes from the static settings, `cinitclone` applies defaults at class load,
 * and `clears` zeroes every static.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class GameState {
   private InputStream inputStream = null;
   private OutputStream outputStream = null;
   private SocketConnection socket = null;
   /**
    * Byte arrays are appended by `enqueue` and taken from index 0 by `OutputPump`, so lines go out
    * in the order they were queued.
    */
   private Vector outputQueue = new Vector();
   /**
    * A null value means no packet is in progress. `InputReader` allocates a buffer sized from the
    * header and fills it, using `bytesRead` as the fill position.
    */
   private byte[] packetBuffer = null;
   /**
    * Holds the two-byte header of the current packet. Byte 0 also seeds the XOR decode in
    * `InputReader`.
    */
   private byte[] headerBuffer = null;
   private int bytesRead = 0;
   /**
    * Set by `InputReader` when it exits. `OutputPump` then stops, closes the output stream and
    * sets it back to false.
    */
   public static boolean connectionClosed;
   /**
    * `InputReader` breaks out of its loop when this is true. `ConnectTask` clears it before
    * starting the threads, and the reader clears it again on exit.
    */
   public static boolean readerStopped;
   public static String userName;
   public static String password;
   public static String serverAddress;
   public static int serverType;
   public static int accountSlot;
   /**
    * `OutputPump` sleeps this long after each flushed batch of writes.
    */
   public static long writeDelayMs;
   public static long pingTime;
   public static long timeoutMs;
   public static int loginWaitMode;
   public static int petFeedIndex;
   public static int postBattleHealIndex;
   public static int petBloodIndex;
   public static int midBattleHealIndex;
   public static int autoFlag;
   public static String energyItemName;
   public static String healItemName;
   public static boolean paused;
   public static boolean running;
   public static String sessionText;
   public static String loginPayload;
   private Vector messagePrefixes;
   private Vector menuPrefixes;
   public static int skillIndex;
   public static int pendingCount;
   public static boolean pendingFlag;
   public static long npcSeenTime;
   public static boolean reconnectNeeded;
   /**
    * `ConnectTask` sets this to 2. `InputReader` asks for a reconnect on end of stream only when
    * it is 5.
    */
   public static long connectState;
   public static boolean firstConnect;
   public static boolean enabled;
   public static int tempIndex;
   public static int tempCount;
   /**
    * `writePaused` and `writeBlocked` both start true in `cinitclone`. The pump writes nothing
    * until the first `ConnectTask` run clears them.
    */
   public static boolean writePaused;
   /**
    * Read by `RepeatingLineSender` in the form `cmd|cmd@delayMs`.
    */
   public static String hostSpec;
   public static int extraIndex;
   public static boolean writeBlocked;
   public static String mapCode;

   static {
      Static.regClass(2);
      // Defaults are applied once, when the class loads.
      cinitclone();
   }

   /**
    * Sets every default except `userName`, `password`, `sessionText` and `mapCode`. Those stay
    * null at class load, and a later call keeps whatever they already hold.
    */
   public static void cinitclone() {
      connectionClosed = false;
      readerStopped = false;
      serverAddress = "203.0.113.10:5926";
      serverType = 1;
      accountSlot = 1;
      writeDelayMs = 1000L;
      pingTime = 0L;
      timeoutMs = 2000L;
      loginWaitMode = 0;
      petFeedIndex = 1;
      postBattleHealIndex = 0;
      petBloodIndex = 1;
      midBattleHealIndex = 0;
      autoFlag = 1;
      energyItemName = "回神散";
      healItemName = "烧鹅";
      paused = false;
      running = false;
      loginPayload = "";
      skillIndex = 0;
      pendingCount = 0;
      pendingFlag = false;
      npcSeenTime = 0L;
      reconnectNeeded = false;
      connectState = 0L;
      firstConnect = true;
      enabled = true;
      tempIndex = 0;
      tempCount = 0;
      writePaused = true;
      hostSpec = "";
      extraIndex = 0;
      writeBlocked = true;
   }

   /**
    * Both vectors are only built, returned and replaced here.
    */
   public GameState() {
      this.messagePrefixes = new Vector();
      this.messagePrefixes.addElement("<msg");
      this.messagePrefixes.addElement("<pmg");
      this.messagePrefixes.addElement("<menu");
      this.menuPrefixes = new Vector();
      this.menuPrefixes.addElement("<cache>");
      this.menuPrefixes.addElement("<menu");
      this.menuPrefixes.addElement("<pmg(c:[1]");
   }

   /**
    * Null data is ignored.
    */
   public final void enqueue(byte[] data) {
      if (data != null) {
         getOutputQueue(this).addElement(data);
      }
   }

   /**
    * Byte layout: `userName`, byte 31, `password`, byte 30, a fixed tag, then `extra` if it is
    * non-empty, then a newline. A null `userName`, `password` or `extra` throws inside the try,
    * and the bytes written before that point are returned.
    */
   private static byte[] buildCredentials(String extra) {
      new StringSplitter();
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         stream.write(userName.getBytes());
         stream.write(31);
         stream.write(password.getBytes());
         stream.write(30);
         stream.write("ds\n940.1DS0000.N73.TP.72.0|".getBytes());
         if (!extra.equals("")) {
            stream.write(extra.getBytes());
         }

         stream.write(10);
         stream.close();
      } catch (Exception e) {
      }

      return stream.toByteArray();
   }

   /**
    * Byte layout: `CONNECT `, a route code, a newline, five fixed bytes, `kawa`, a newline, then
    * the credentials from `buildCredentials`. Exceptions are swallowed, so a failure yields a
    * truncated packet rather than an error.
    */
   public static byte[] buildConnectPacket(String payload) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         stream.write("CONNECT ".getBytes());
         int slot = accountSlot;
         int type = serverType;
         // Slots 10–12 become letters: slot 11 gives `(char)(1 + 97)`, which is `b`. Slots of 13
         // and above become `o`. Any other slot stays as its decimal digits.
         String slotCode = String.valueOf(slot);
         if (slot >= 13) {
            slotCode = String.valueOf('o');
         }

         if (slot >= 10 && slot <= 12) {
            slotCode = String.valueOf((char)(slot - 10 + 97));
         }

         // Route code: prefix chosen by server type, suffix by account slot
         StringBuffer buffer = new StringBuffer(type <= 28 && (type != 1 || slot != 1) ? "ds" : "");
         // Branch order matters. Type 7 and types above 28 are tested before the `type < 10`
         // branch, so type 7 with slot 2 gives `dsb2` rather than `ds72`. Type 31 with slot 2
         // gives `d0`, then `31 - 29 = 2`, then `2`, which is `d022`. Type 12 with slot 2 gives
         // `dsd2`.
         if (type == 1 && slot == 1) {
            buffer.append("9003");
         } else if (type == 1) {
            buffer.append(new StringBuffer("0").append(slotCode).toString());
         } else if (type == 7) {
            buffer.append(new StringBuffer("b").append(slotCode).toString());
         } else if (type > 28) {
            buffer.append("d0");
            buffer.append(new StringBuffer(String.valueOf(type - 29)).append(slotCode).toString());
         } else if (type < 10) {
            buffer.append(new StringBuffer(String.valueOf(type)).append(slotCode).toString());
         } else if (type == 10) {
            buffer.append(new StringBuffer("a").append(slotCode).toString());
         } else if (type >= 11 && type <= 14 || type >= 22 && type <= 25) {
            buffer.append(new StringBuffer(String.valueOf((char)(type - 9 + 97))).append(slotCode).toString());
         } else if (type == 27) {
            buffer.append("v1");
         } else if (type == 28) {
            buffer.append("w1");
         } else if (type == 26) {
            buffer.append("s");
            buffer.append(slotCode);
         } else if (type == 15) {
            buffer.append(new StringBuffer("m").append(slotCode).toString());
         } else if (type >= 16 && type <= 21) {
            // This branch appends the numeric slot, not `slotCode`. Type 18 with slot 10 gives
            // `(char)(8 + 97)`, which is `i`, so the route is `dsi10`.
            buffer.append(new StringBuffer(String.valueOf((char)(type - 10 + 97))).append(slot).toString());
         }

         // `getBytes()` here uses the platform default charset. `sendLine` encodes with UTF-8
         // instead.
         stream.write(buffer.toString().getBytes());
         stream.write(10);
         stream.write(128);
         stream.write(94);
         stream.write(117);
         stream.write(94);
         stream.write(128);
         stream.write("kawa".getBytes());
         stream.write(10);
         stream.write(buildCredentials(payload));
         stream.close();
      } catch (Exception e) {
      }

      return stream.toByteArray();
   }

   /**
    * These setters return the value they assign.
    */
   static SocketConnection setSocket(GameState state, SocketConnection socket) {
      return state.socket = socket;
   }

   static SocketConnection getSocket(GameState state) {
      return state.socket;
   }

   static byte[] getPacketBuffer(GameState state) {
      return state.packetBuffer;
   }

   static byte[] setHeaderBuffer(GameState state, byte[] buffer) {
      return state.headerBuffer = buffer;
   }

   static byte[] getHeaderBuffer(GameState state) {
      return state.headerBuffer;
   }

   static InputStream getInputStream(GameState state) {
      return state.inputStream;
   }

   static int getBytesRead(GameState state) {
      return state.bytesRead;
   }

   static byte[] setPacketBuffer(GameState state, byte[] buffer) {
      return state.packetBuffer = buffer;
   }

   static InputStream setInputStream(GameState state, InputStream stream) {
      return state.inputStream = stream;
   }

   static OutputStream setOutputStream(GameState state, OutputStream stream) {
      return state.outputStream = stream;
   }

   /**
    * A null result means there is no socket. `InputReader` and `OutputPump` both treat that as the
    * end of the session.
    */
   public final Connection getConnection() {
      return this.socket;
   }

   static int addBytesRead(GameState state, int count) {
      return state.bytesRead += count;
   }

   static int resetBytesRead(GameState state) {
      return state.bytesRead = 0;
   }

   /**
    * Unsent lines are dropped. `OutputPump` calls this when it shuts down.
    */
   public final void clearQueue() {
      getOutputQueue(this).removeAllElements();
   }

   /**
    * The method locks on the class only while fetching the vector. The calls made on the returned
    * vector afterwards are not covered by this lock.
    */
   static synchronized Vector getOutputQueue(GameState state) {
      return state.outputQueue;
   }

   static OutputStream getOutputStream(GameState state) {
      return state.outputStream;
   }

   /**
    * The line is trimmed and one newline is appended before it is queued as UTF-8. Null is
    * ignored, and an encoding failure drops the line without any signal.
    */
   public final void sendLine(String line) {
      if (line != null) {
         try {
            line = line.trim();
            StringBuffer buffer = new StringBuffer(String.valueOf(line));
            buffer.append('\n');
            this.enqueue(buffer.toString().getBytes("UTF-8"));
         } catch (Exception e) {
         }

      }
   }

   public final Vector getMessagePrefixes() {
      return this.messagePrefixes;
   }

   public final Vector getMenuPrefixes() {
      return this.menuPrefixes;
   }

   public final void setMenuPrefixes(Vector prefixes) {
      this.menuPrefixes = prefixes;
   }

   /**
    * Unlike `cinitclone`, this sets `firstConnect`, `writePaused` and `writeBlocked` to false, and
    * nulls `serverAddress`, the credential strings and the item names.
    */
   public static void clears() {
      connectionClosed = false;
      readerStopped = false;
      userName = null;
      password = null;
      serverAddress = null;
      serverType = 0;
      accountSlot = 0;
      writeDelayMs = 0L;
      pingTime = 0L;
      timeoutMs = 0L;
      loginWaitMode = 0;
      petFeedIndex = 0;
      postBattleHealIndex = 0;
      petBloodIndex = 0;
      midBattleHealIndex = 0;
      autoFlag = 0;
      energyItemName = null;
      healItemName = null;
      paused = false;
      running = false;
      sessionText = null;
      loginPayload = null;
      skillIndex = 0;
      pendingCount = 0;
      pendingFlag = false;
      npcSeenTime = 0L;
      reconnectNeeded = false;
      connectState = 0L;
      firstConnect = false;
      enabled = false;
      tempIndex = 0;
      tempCount = 0;
      writePaused = false;
      hostSpec = null;
      extraIndex = 0;
      writeBlocked = false;
      mapCode = null;
   }
}
