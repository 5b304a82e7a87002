/*
 * Holds one connection's per-instance state: socket, streams, outgoing queue, partial-frame
 * buffers and tag lists. Static settings and flags that every thread reads sit next to it.
 * ConnectTask fills the socket and streams, and InputReader uses the header buffer, body buffer
 * and read position to assemble frames. OutputWriter drains the queue that enqueue and sendLine
 * fill, and the static accessors let these classes reach the private fields through a GameState
 * argument. cinitclone sets startup defaults, while clears zeroes every static, and the two differ
 * in flags that gate sending.
 */
package app.settings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

/**
 * 遊戲狀態類別 — 儲存所有連線資料、設定資料與連線狀態。
 * 負責管理 Socket 連線、輸入輸出資料串流。
 */
public final class GameState {
	/** 網路連線物件（SocketConnection）。 */
	private SocketConnection connection = null;
	/** 連線輸入資料流（讀取伺服器回傳資料）。 */
	private InputStream input = null;
	/** 連線輸出資料流（傳送資料給伺服器）。 */
	private OutputStream output = null;
	/** 傳送資料佇列（使用 synchronized 存取）。 */
	private Vector outQueue = new Vector();
	/** 目前接收中的訊息體緩衝區。 */
	private byte[] bodyBuffer = null;
	/** 目前接收中的訊息頭部緩衝區（含 XOR 金鑰與長度）。 */
	private byte[] headerBuffer = null;
	/** 訊息體讀取進度位移。 */
	private int readPos = 0;
	/** 連線是否已關閉。 */
	public static boolean closed;
	/** 讀取執行緒是否應停止。 */
	public static boolean readerStopped;
	/** 玩家帳號名稱。 */
	public static String username;
	/** 玩家角色名稱。 */
	public static String nickname;
	/** 伺服器位址字串，格式為 "IP:Port"。 */
	public static String serverAddress;
	/** 使用者端類型識別碼。 */
	public static int clientType;
	/** 客戶端等級。 */
	public static int clientLevel;
	/** 戰鬥旗標。 */
	public static int battleFlag;
	/** 重連設定（為 0 時斷線後自動重連）。 */
	public static int retryCount;
	/** 每次封包發送之間的延遲時間（毫秒）。 */
	public static long writeDelay;
	/** 延遲時間（毫秒）。 */
	public static long pingTime;
	/** 重新連線等待時間（毫秒）。 */
	public static long reconnectDelay;
	/** 召喚獸吸經設定索引（0=開, 1=關）。 */
	public static int petFeedIndex;
	/** 召喚獸加血設定索引（0=開, 1=關）。 */
	public static int petHealIndex;
	/** 戰後補血次數設定索引。 */
	public static int postBattleHealIndex;
	/** 戰中補血回合設定索引。 */
	public static int battleHealIndex;
	/** 戰鬥模式編號。 */
	public static int battleMode;
	/** 加精力物品名稱（預設"回神散"）。 */
	public static String healItemName;
	/** 加血物品名稱（預設"烧鹅"）。 */
	public static String powerItemName;
	/** 遊戲是否已連線。 */
	public static boolean connected;
	/** 巨集序列是否正在執行。 */
	public static boolean macroRunning;
	/** 購買令牌，連線前會被解密。 */
	public static String buyToken;
	/** 額外連線資料。 */
	public static String extraData;
	/** 接收訊息標籤清單。 */
	private Vector incomingTags = new Vector();
	/** 篩選用訊息標籤清單。 */
	private Vector filterTags = null;
	/** 自動技能索引（0=關, 1-10=使用第N個技能）。 */
	public static int autoSkillIndex;
	/** 待斷線旗標。 */
	public static boolean pendingDisconnect;
	/** 連線階段值（開始連線時設為 2）。 */
	public static long connectStage;
	/** 是否需要執行重連。 */
	public static boolean reconnectNeeded;
	/** 是否需要在連線前解密購買令牌。 */
	public static boolean needsInit;
	/** 初始化旗標。 */
	public static boolean initialised;
	/** 自動使用物品計數器。 */
	public static int autoUseCount;
	/** 自動使用物品上限次數。 */
	public static int autoUseLimit;
	/** 是否阻止訊息發送。 */
	public static boolean writeBlocked;
	/** 巨集指令序列字串（以 "|" 分隔，結尾以 "@毫秒" 指定間隔）。 */
	public static String macroSequence;
	/** 階段計數器。 */
	public static int sessionCounter;
	/** 是否中斷發送。 */
	public static boolean writeAborted;
	/** 上次發送 kill npc 的時間（毫秒）。 */
	public static long npcKillTime;
	/** 關戰挂機地點代碼。 */
	public static String mapCode;

	/**
	 * 類別初始化器。
	 */
	static {
		// Any first access to a GameState static triggers this, so defaults are set before
		// AdvdMenulet.startGame overlays the saved values.
		Static.regClass(2);
		cinitclone();
	}

	/**
	 * 設定靜態欄位的預設值。
	 */
	public static void cinitclone() {
		closed = false;
		readerStopped = false;
		serverAddress = "203.0.113.157:5926";
		clientType = 1;
		clientLevel = 1;
		writeDelay = 1000L;
		pingTime = 0L;
		reconnectDelay = 2000L;
		retryCount = 0;
		petFeedIndex = 1;
		petHealIndex = 1;
		postBattleHealIndex = 0;
		battleHealIndex = 0;
		battleFlag = 1;
		healItemName = "回神散";
		powerItemName = "烧鹅";
		connected = false;
		macroRunning = false;
		extraData = "";
		autoSkillIndex = 0;
		battleMode = 0;
		pendingDisconnect = false;
		npcKillTime = 0L;
		reconnectNeeded = false;
		connectStage = 0L;
		// True makes ConnectTask decrypt buyToken on its first run.
		needsInit = true;
		initialised = true;
		autoUseCount = 0;
		autoUseLimit = 0;
		// writeBlocked and writeAborted both start true, so OutputWriter leaves queued data in
		// place until ConnectTask clears them.
		writeBlocked = true;
		macroSequence = "";
		sessionCounter = 0;
		writeAborted = true;
	}

	/**
	 * 建構遊戲狀態實例。
	 */
	public GameState() {
		// Each instance gets its own lists. setFilterTags can replace the filter list, but the
		// incoming list changes only through the Vector that getIncomingTags returns.
		this.incomingTags.addElement("<msg");
		this.incomingTags.addElement("<pmg");
		this.incomingTags.addElement("<menu");
		this.filterTags = new Vector();
		this.filterTags.addElement("<cache>");
		this.filterTags.addElement("<menu");
		this.filterTags.addElement("<pmg(c:[1]");
	}

	/**
	 * 將資料加入傳送佇列。
	 * @param data 要傳送的位元組陣列
	 */
	public final void enqueue(byte[] data) {
		// A null payload is dropped silently. The array reference itself is queued, so changes to
		// it before OutputWriter writes it change what is sent.
		if (data != null) {
			getOutQueue(this).addElement(data);
		}
	}

	/**
	 * 清空傳送佇列。
	 */
	public final void clearQueue() {
		getOutQueue(this).removeAllElements();
	}

	/**
	 * 發送一行文字訊息到伺服器。
	 * @param msg 要發送的文字字串
	 */
	public final void sendLine(String msg) {
		// Leading and trailing whitespace is trimmed and one "\n" is appended, so "  look " is
		// queued as the 5 bytes "look\n". An encoding error is swallowed and nothing is queued.
		if (msg != null) {
			try {
				this.enqueue(new StringBuffer(String.valueOf(msg.trim())).append('\n').toString().getBytes("UTF-8"));
			} catch (Exception e) {
			}

		}
	}

	/**
	 * 取得目前的網路連線物件。
	 * @return Connection 物件
	 */
	public final Connection getConnection() {
		// Returns null once the socket is cleared, and InputReader and OutputWriter both stop
		// their loops on null.
		return this.connection;
	}

	/** 靜態存取器：設定 socket 欄位。 */
	static SocketConnection setSocket(GameState state, SocketConnection socket) {
		state.connection = socket;
		return socket;
	}

	/** 靜態存取器：設定 inputStream 欄位。 */
	static InputStream setInput(GameState state, InputStream in) {
		state.input = in;
		return in;
	}

	/** 靜態存取器：取得 socket 欄位。 */
	static SocketConnection getSocket(GameState state) {
		return state.connection;
	}

	/** 靜態存取器：設定 outputStream 欄位。 */
	static OutputStream setOutput(GameState state, OutputStream out) {
		state.output = out;
		return out;
	}

	/** 靜態存取器：取得 body 緩衝區。 */
	static byte[] getBodyBuffer(GameState state) {
		return state.bodyBuffer;
	}

	/** 靜態存取器：設定 header 緩衝區。 */
	static byte[] setHeaderBuffer(GameState state, byte[] buf) {
		state.headerBuffer = buf;
		return buf;
	}

	/** 靜態存取器：取得 header 緩衝區。 */
	static byte[] getHeaderBuffer(GameState state) {
		return state.headerBuffer;
	}

	/** 靜態存取器：取得 inputStream 欄位。 */
	static InputStream getInput(GameState state) {
		return state.input;
	}

	/** 靜態存取器：設定 body 緩衝區。 */
	static byte[] setBodyBuffer(GameState state, byte[] buf) {
		state.bodyBuffer = buf;
		return buf;
	}

	/** 靜態存取器：重設讀取位移為 0。 */
	static int resetReadPos(GameState state) {
		// Called right after a new body buffer is allocated, so the body read starts at offset 0.
		return state.readPos = 0;
	}

	/** 靜態存取器：取得目前讀取位移。 */
	static int getReadPos(GameState state) {
		return state.readPos;
	}

	/** 靜態存取器：累加讀取位移。 */
	static int addReadPos(GameState state, int amount) {
		// InputReader adds each read count here, and a frame is complete once the total reaches
		// the body buffer's length.
		return state.readPos += amount;
	}

	/** 靜態存取器：取得傳送佇列（synchronized）。 */
	static synchronized Vector getOutQueue(GameState state) {
		// The class lock is held only while returning the reference. Each later Vector call
		// synchronizes on its own, so a size check followed by elementAt is not one atomic step.
		return state.outQueue;
	}

	/** 靜態存取器：取得輸出資料流。 */
	static OutputStream getOutput(GameState state) {
		return state.output;
	}

	/**
	 * 建構登入封包資料。
	 * 格式：username + 0x1F + nickname + 0x1E + dsVersion + extraData + LF
	 * @param extraData 額外資料（可為空字串）
	 * @return 登入封包位元組陣列
	 */
	private static byte[] buildLoginPacket(String extraData) {
		// getBytes here uses the platform default encoding, unlike sendLine's UTF-8. A null
		// username, nickname or extraData (as after clears) throws inside the try, and that
		// exception is swallowed, so the returned bytes stop just before the failing field.
		new StringSplitter();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		try {
			stream.write(username.getBytes());
			// 0x1F 分隔 username 與 nickname
			stream.write(31);
			stream.write(nickname.getBytes());
			// 0x1E 分隔 nickname 與 ds 版本字串
			stream.write(30);
			stream.write("ds\n940.1DS0000.N73.TP.72.0|".getBytes());
			if (!extraData.equals("")) {
				// 若有額外資料，附加在版本字串之後
				stream.write(extraData.getBytes());
			}

			// LF 結尾
			stream.write(10);
			stream.close();
		} catch (Exception e) {
		}

		return stream.toByteArray();
	}

	/**
	 * 建構完整的連線（初始化）封包資料。
	 * 包含 CONNECT 指令、依類型/等級產生的編碼、固定標記與登入資料。
	 * @param extraData 額外資料
	 * @return 連線封包位元組陣列
	 */
	public static byte[] buildConnectPacket(String extraData) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		try {
			stream.write("CONNECT ".getBytes());
			// levelCode for level 7 is "7", for 11 it is 'b' (11 - 10 + 97 = 98), and for 15 it is
			// "o".
			int level = clientLevel;
			int type = clientType;
			// 判斷等級字元（1-9、10-12 為 a-c、13 以上為 o）
			String levelCode = String.valueOf(level);
			if (level >= 13) {
				levelCode = String.valueOf('o');
			}
			if (level >= 10 && level <= 12) {
				levelCode = String.valueOf((char)(level - 10 + 97));
			}

			// 判斷是否需要 "ds" 前綴
			StringBuffer buffer = new StringBuffer(type <= 28 && (type != 1 || level != 1) ? "ds" : "");
			// 以類型決定編碼
			if (type == 1 && level == 1) {
				buffer.append("9003");
			} else if (type == 1) {
				// Type 1, level 3 gives "ds03".
				buffer.append(new StringBuffer("0").append(levelCode).toString());
			} else if (type == 7) {
				buffer.append(new StringBuffer("b").append(levelCode).toString());
			} else if (type > 28) {
				buffer.append("d0");
				// Type 30, level 2 gives "d0" + "1" + "2" = "d012".
				buffer.append(new StringBuffer(String.valueOf(type - 29)).append(levelCode).toString());
			} else if (type < 10) {
				buffer.append(new StringBuffer(String.valueOf(type)).append(levelCode).toString());
			} else if (type == 10) {
				buffer.append(new StringBuffer("a").append(levelCode).toString());
			} else if (type >= 11 && type <= 14 || type >= 22 && type <= 25) {
				// Character arithmetic: type 11 gives 'c', 14 gives 'f', 22 gives 'n' and 25 gives
				// 'q', each followed by levelCode.
				buffer.append(new StringBuffer(String.valueOf((char)(type - 9 + 97))).append(levelCode).toString());
			} else if (type == 27) {
				buffer.append("v1");
			} else if (type == 28) {
				buffer.append("w1");
			} else if (type == 26) {
				// 類型 26 以 "s" 開頭後接等級字元
				buffer.append("s");
				buffer.append(levelCode);
			} else if (type == 15) {
				buffer.append(new StringBuffer("m").append(levelCode).toString());
			} else if (type >= 16 && type <= 21) {
				// 16-21 使用特定字元後接 level 本身
				buffer.append(new StringBuffer(String.valueOf((char)(type - 10 + 97))).append(level).toString());
			}

			// The code line ends in LF, and the marker bytes and "kawa" line follow verbatim
			// before the login packet.
			stream.write(buffer.toString().getBytes());
			stream.write(10);
			// 寫入固定標記位元組
			stream.write(128);
			stream.write(94);
			stream.write(117);
			stream.write(94);
			stream.write(128);
			stream.write("kawa".getBytes());
			stream.write(10);
			stream.write(buildLoginPacket(extraData));
			stream.close();
		} catch (Exception e) {
		}

		return stream.toByteArray();
	}

	/**
	 * 取得接收訊息標籤清單。
	 * @return Vector 物件
	 */
	public final Vector getIncomingTags() {
		return this.incomingTags;
	}

	/**
	 * 取得篩選用訊息標籤清單。
	 * @return Vector 物件
	 */
	public final Vector getFilterTags() {
		return this.filterTags;
	}

	/**
	 * 設定篩選用訊息標籤清單。
	 * @param filterTags 新的篩選模式清單
	 */
	public final void setFilterTags(Vector filterTags) {
		this.filterTags = filterTags;
	}

	/**
	 * 將所有靜態欄位清為零值、false 或 null。
	 */
	public static void clears() {
		// Unlike cinitclone, this sets needsInit, writeBlocked and writeAborted to false and nulls
		// serverAddress and extraData. A connect after clears therefore skips the buyToken
		// decryption and does not hold back the queue.
		closed = false;
		readerStopped = false;
		username = null;
		nickname = null;
		serverAddress = null;
		clientType = 0;
		clientLevel = 0;
		writeDelay = 0L;
		pingTime = 0L;
		reconnectDelay = 0L;
		retryCount = 0;
		petFeedIndex = 0;
		petHealIndex = 0;
		postBattleHealIndex = 0;
		battleHealIndex = 0;
		battleFlag = 0;
		healItemName = null;
		powerItemName = null;
		connected = false;
		macroRunning = false;
		buyToken = null;
		extraData = null;
		autoSkillIndex = 0;
		battleMode = 0;
		pendingDisconnect = false;
		npcKillTime = 0L;
		reconnectNeeded = false;
		connectStage = 0L;
		needsInit = false;
		initialised = false;
		autoUseCount = 0;
		autoUseLimit = 0;
		writeBlocked = false;
		macroSequence = null;
		sessionCounter = 0;
		writeAborted = false;
		mapCode = null;
	}
}
