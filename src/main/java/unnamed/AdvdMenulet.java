/*
 * Acts as the MIDlet entry point. The first startApp hands control to an AutoPlayCanvas; every
 * later startApp runs loadState, which reads JAD properties and the key-10 records into
 * GameSession's static fields and then shows a new MenuCanvas. saveState writes the same 21
 * settings back as one '|'-joined UTF-8 string, so the order of appends in saveState must match
 * the field indexes read in loadState. openStores must run before loadState or saveState, because
 * both dereference buyStore and fbStore.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

/*
 * 游戏应用入口类。负责：
 *   1. 读写 RecordStore 进行状态持久化与加载；
 *   2. 首次调用 startApp 时先启动 AutoPlayCanvas；
 *   3. 创建主画布 MenuCanvas 并切换显示。
 *
 * 整体状态以单条「|」分隔字符串、以键 10 保存。
 */
public class AdvdMenulet extends MIDlet {

    private MenuCanvas gameCanvas;      // 主菜单画布
    private Display display;            // MIDP Display 句柄
    /**
     * Opened by openStores under the name buy510; its key-10 record holds the settings string that
     * saveState rewrites and loadState parses.
     */
    private RecordStorage buyStore;     // 主状态记录库（buy510）
    /**
     * Opened under buy510fb; loadState takes its key-10 record, unchanged, as the script text that
     * DelayedSender later parses.
     */
    public RecordStorage fbStore;       // 脚本文本库（buy510fb）

    /** 启动次数计数；第 1 次启动先运行 AutoPlayCanvas，其后直接调用 loadState() */
    public static int startCount;

    static {
        // Running cinitclone at class load puts startCount at 0, so the first startApp takes the
        // AutoPlayCanvas path.
        Static.regClass(1);
        cinitclone();
    }

    /**********************************************************************
     * 持久化：保存/加载
     **********************************************************************/

    /**
     * 将 GameSession 中所有用户配置序列化为 "|" 分隔字符串，
     * 先删除键 10 的旧记录，再以键 10 写入 buyStore。
     */
    public final void saveState() {
        // Index 0 is username and index 20 is endFlag, with 20 separators between them. A null
        // string field is appended as the text null and comes back as that text on the next load.
        String data = new StringBuffer(String.valueOf(GameSession.username)).append("|")
                .append(GameSession.password).append("|")
                .append(GameSession.serverAddress).append("|")
                .append(GameSession.clientType).append("|")
                .append(GameSession.playerLevel).append("|")
                .append(GameSession.stateCode).append("|")
                .append(GameSession.reconnectCount).append("|")
                .append(GameSession.writeDelayMs).append("|")
                .append(GameSession.reconnectDelayMs).append("|")
                .append(GameSession.retryDelayMs).append("|")
                .append(GameSession.battleSkill).append("|")
                .append(GameSession.spiritItemName).append("|")
                .append(GameSession.bloodItemName).append("|")
                .append(GameSession.huntPlace).append("|")
                .append(GameSession.petDrainIndex).append("|")
                .append(GameSession.petHealIndex).append("|")
                .append(GameSession.postHealIndex).append("|")
                .append(GameSession.midHealIndex).append("|")
                .append(GameSession.skillIndex).append("|")
                .append(GameSession.restoreDelay).append("|")
                .append(GameSession.endFlag).toString();
        try {
            // The earlier key-10 record is deleted before the new bytes are saved under the same
            // key, so a repeated save replaces the settings rather than adding to them. UTF-8
            // keeps the Chinese item names intact across a save and load.
            this.buyStore.deleteFirstRecord((byte) 10);
            this.buyStore.saveRecord((byte) 10, data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean z) {
    }

    /**
     * 打开两个 RecordStore：
     *   buyStore  ← "buy510"     （主状态）
     *   fbStore   ← "buy510fb"   （自动输入文本）
     */
    public void openStores() {
        this.buyStore = new RecordStorage("buy510");
        this.fbStore = new RecordStorage("buy510fb");
    }

    /**
     * 从 JAD 属性与 RMS 恢复配置到 GameSession。
     * 记录须恰好有 21 个字段才会被采用，否则沿用 GameSession 当前值。
     * 随后创建主画布并显示。
     */
    public void loadState() {
        // JAD attributes are read first, so a valid stored record overrides username. buyCode
        // comes only from the JAD and is decoded later by ConnectTask.
        GameSession.buyCode = getAppProperty("buy510");
        GameSession.username = getAppProperty("username");
        byte[] mainData = this.buyStore.loadRecord((byte) 10);
        byte[] fbData = this.fbStore.loadRecord((byte) 10);
        if (mainData != null) {
            try {
                String dataStr = new String(mainData, "UTF-8");
                String[] fields = StringSplitter.split(dataStr, "|");
                // For any other field count the record is ignored as a whole, and every
                // GameSession setting keeps its cinitclone default or its current value.
                if (fields.length == 21) {
                    GameSession.username = fields[0];
                    GameSession.password = fields[1];
                    GameSession.serverAddress = fields[2];
                    GameSession.clientType = Integer.parseInt(fields[3]);
                    GameSession.playerLevel = Integer.parseInt(fields[4]);
                    GameSession.stateCode = Integer.parseInt(fields[5]);
                    GameSession.reconnectCount = Integer.parseInt(fields[6]);
                    GameSession.writeDelayMs = Long.parseLong(fields[7]);
                    GameSession.reconnectDelayMs = Long.parseLong(fields[8]);
                    GameSession.retryDelayMs = Long.parseLong(fields[9]);
                    GameSession.battleSkill = Integer.parseInt(fields[10]);
                    GameSession.spiritItemName = fields[11];
                    GameSession.bloodItemName = fields[12];
                    GameSession.huntPlace = fields[13];
                    GameSession.petDrainIndex = Integer.parseInt(fields[14]);
                    GameSession.petHealIndex = Integer.parseInt(fields[15]);
                    GameSession.postHealIndex = Integer.parseInt(fields[16]);
                    GameSession.midHealIndex = Integer.parseInt(fields[17]);
                    GameSession.skillIndex = Integer.parseInt(fields[18]);
                    GameSession.restoreDelay = Integer.parseInt(fields[19]);
                    GameSession.endFlag = Integer.parseInt(fields[20]);
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        if (fbData != null) {
            try {
                GameSession.scriptText = new String(fbData, "UTF-8");
            } catch (UnsupportedEncodingException e2) {
            }
        }
        // The display switch comes last, so MenuCanvas is built only after GameSession holds the
        // restored settings and script text.
        this.display = Display.getDisplay(this);
        this.gameCanvas = new MenuCanvas(this);
        this.display.setCurrent(this.gameCanvas);
    }

    public void reopenStores() {
        openStores();
    }

    public void reloadState() {
        loadState();
    }

    /**********************************************************************
     * MIDlet 入口
     **********************************************************************/

    /**
     * 应用启动入口。
     *   第 1 次启动：new AutoPlayCanvas(this, 0).start8()；
     *   第 2 次及以后：直接调 loadState() 进入主菜单。
     */
    public void startApp() {
        // startCount is static. The first call, with count 0, starts AutoPlayCanvas and returns
        // without loading state or showing the menu. Every later call, for example a resume after
        // pauseApp, goes straight to loadState.
        if (startCount == 0) {
            new AutoPlayCanvas(this, 0).start8();
            startCount++;
            return;
        }
        loadState();
    }

    /**
     * Both reset methods set startCount back to 0, which makes the next startApp take the
     * first-launch path again.
     */
    public static void cinitclone() {
        startCount = 0;
    }

    public static void clears() {
        startCount = 0;
    }
}
