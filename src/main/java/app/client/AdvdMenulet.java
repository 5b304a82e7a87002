/*
 * Starts the assistant and saves its settings across runs. The first startApp call starts a
 * BotCanvas and raises the counter; every later call runs loadState. loadState reads the license
 * key and username from app properties, then overwrites them with the 21-field config from record
 * type 10 of the main store and the package list from the feedback store, and finally shows a
 * ChatScreen. sendStatus writes the same 21 fields back in the same order. openStores must run
 * before loadState or sendStatus, because both use the stores it creates.
 */
package app.client;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

/**
 * 游戏助手入口 MIDlet
 */
public class AdvdMenulet extends MIDlet {
    /**
     * Only zero or nonzero matters here: zero sends startApp down the BotCanvas path, and any
     * later value sends it to loadState. cinitclone and clears both reset it to zero.
     */
    public static int _gcTicks;                // startApp 调用计数
    private Display display;              // LCDUI Display 实例
    private SingleRecordStore store;          // RecordStore "buy510"
    private ChatScreen canvas;              // 主 Canvas
    public SingleRecordStore feedbackStore;   // RecordStore "buy510fb"

    static {
        Static.regClass(1);
        cinitclone();
    }

    public void startApp() {
        if (_gcTicks == 0) {
            new BotCanvas(this, 0).start();
            _gcTicks++;
        } else {
            loadState();
        }
    }

    /** 拼接21个设置参数为 | 分隔的字符串，以 UTF-8 编码写入 RecordStore 中类型为10的记录 */
    public final void sendStatus() {
        // The order here fixes the positions that loadState parses: index 0 is username and index
        // 20 is shifts. If a text value contains '|', the record splits into more than 21 parts,
        // and loadState then ignores the whole record.
        final String key = GameSession.username + "|" + GameSession.license + "|" + GameSession.address + "|" +
                GameSession.petid + "|" + GameSession.petlv + "|" + GameSession.mode + "|" + GameSession.battleSpeed + "|" +
                GameSession.writeDelay + "|" + GameSession.walkDelay + "|" + GameSession.combatTarget + "|" +
                GameSession.selectedIndex + "|" + GameSession.aiType + "|" + GameSession.aiMode2 + "|" +
                GameSession.campLocation + "|" + GameSession.useLingliSanDu + "|" + GameSession.useShouLingLu + "|" +
                GameSession.useShouLingHuiXue + "|" + GameSession.useHuiXueDan + "|" + GameSession.useJiNengIndex + "|" +
                GameSession.copies + "|" + GameSession.shifts;
        try {
            // The previous type-10 record is deleted first, and the new one is saved under the
            // same type byte.
            store.deleteRecord((byte) 10);
            store.saveRecord((byte) 10, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(final boolean unconditional) {
    }

    /** 打开"buy510"和"buy510fb"两个RecordStore */
    public void openStores() {
        this.store = new SingleRecordStore("buy510");
        this.feedbackStore = new SingleRecordStore("buy510fb");
    }

    /** 加载状态——从应用属性读取许可证和用户名，从类型为10的记录读取配置(21个字段)，然后创建Display和Canvas */
    public void loadState() {
        GameSession.licenseKey = this.getAppProperty("buy510");
        GameSession.username = this.getAppProperty("username");
        // Both stores are read under type 10. The feedback record is plain UTF-8 text, not a '|'
        // list.
        final byte[] configData = this.store.loadRecord((byte) 10);
        final byte[] feedbackData = this.feedbackStore.loadRecord((byte) 10);
        if (configData != null) {
            try {
                final String[] parts;
                // A record is applied only when it splits into exactly 21 parts. Otherwise the
                // cinitclone defaults and the property values stay. parts[0] replaces the username
                // read from the property just above.
                if ((parts = StringUtil.split(new String(configData, "UTF-8"), "|")).length == 21) {
                    GameSession.username = parts[0];
                    GameSession.license = parts[1];
                    GameSession.address = parts[2];
                    GameSession.petid = Integer.parseInt(parts[3]);
                    GameSession.petlv = Integer.parseInt(parts[4]);
                    GameSession.mode = Integer.parseInt(parts[5]);
                    GameSession.battleSpeed = Integer.parseInt(parts[6]);
                    GameSession.writeDelay = Long.parseLong(parts[7]);
                    GameSession.walkDelay = Long.parseLong(parts[8]);
                    GameSession.combatTarget = Long.parseLong(parts[9]);
                    GameSession.selectedIndex = Integer.parseInt(parts[10]);
                    GameSession.aiType = parts[11];
                    GameSession.aiMode2 = parts[12];
                    GameSession.campLocation = parts[13];
                    GameSession.useLingliSanDu = Integer.parseInt(parts[14]);
                    GameSession.useShouLingLu = Integer.parseInt(parts[15]);
                    GameSession.useShouLingHuiXue = Integer.parseInt(parts[16]);
                    GameSession.useHuiXueDan = Integer.parseInt(parts[17]);
                    GameSession.useJiNengIndex = Integer.parseInt(parts[18]);
                    GameSession.copies = Integer.parseInt(parts[19]);
                    GameSession.shifts = Integer.parseInt(parts[20]);
                }
            } catch (UnsupportedEncodingException ex) {
            }
        }
        if (feedbackData != null) {
            try {
                GameSession.packageList = new String(feedbackData, "UTF-8");
            } catch (UnsupportedEncodingException ex2) {
            }
        }
        // The display and canvas are created only after the settings are loaded, so ChatScreen is
        // built with the restored values.
        this.display = Display.getDisplay(this);
        this.canvas = new ChatScreen(this);
        this.display.setCurrent(this.canvas);
    }

    /** 重启——调用openStores() */
    public void restart() {
        this.openStores();
    }

    /** 重载——调用loadState() */
    public void reload() {
        this.loadState();
    }

    /**
     * Called from the static initializer, so the counter is zero when the class loads.
     */
    public static void cinitclone() {
        _gcTicks = 0;
    }

    public static void clears() {
        _gcTicks = 0;
    }

}
