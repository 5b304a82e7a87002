package app.netclient;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

/**
 * MIDlet entry point. Keeps the NetSession settings as one '|'-joined UTF-8 record of type 10 in
 * mainStore, and reads a second free-text record of the same type from facebookStore.
 */
public class AdvdMenulet extends MIDlet {
    private MainCanvas canvas;
    private Display display;
    private RecordStorage mainStore;
    public RecordStorage facebookStore;
    static {
        Static.regClass(1);
        cinitclone();
    }
    public static int initialized;
    /**
     * The first call only starts AutoPlayCanvas and bumps the counter; every later call builds the
     * main screen through loadGame. initStores must have run before that, since loadGame reads
     * both stores.
     */
    public void startApp() {
        if (initialized == 0) {
            new AutoPlayCanvas(this, 0).start3();
            initialized++;
        } else {
            loadGame();
        }
    }
    /**
     * Field order here must match the indexes in loadGame. A value containing '|' changes the
     * field count, and loadGame takes only exactly 21 fields, so such a record is ignored whole. A
     * null String is written as "null".
     */
    public final void saveState() {
        String _state = NetSession.userName + "|" + NetSession.password + "|" + NetSession.serverAddress + "|" + NetSession.connectType + "|" + NetSession.connectSub + "|" + NetSession.battleMode + "|" + NetSession.failCount + "|" + NetSession.writeInterval + "|" + NetSession.readDelay + "|" + NetSession.reconnectDelay + "|" + NetSession.extraFlag + "|" + NetSession.firstItemName + "|" + NetSession.secondItemName + "|" + NetSession.zoneCode + "|" + NetSession.petFeedOption + "|" + NetSession.petBloodOption + "|" + NetSession.afterBattleHealOption + "|" + NetSession.battleHealOption + "|" + NetSession.skillOption + "|" + NetSession.extraOptionA + "|" + NetSession.extraOptionB;
        try {
            // Remove, then save, so the store keeps a single record of this type.
            mainStore.removeFirstRecord((byte) 10);
            mainStore.saveRecord((byte) 10, _state.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException _ex) {
        }
    }
    public void pauseApp() {
    }
    public void destroyApp(boolean unconditional) {
    }

    public void initStores() {
        mainStore = new RecordStorage("buy510");
        facebookStore = new RecordStorage("buy510fb");
    }

    public void loadGame() {
        String[] _fields = null;
        // Both values come from the descriptor first and are overridden by the saved record when
        // it parses.
        NetSession.licenseKey = this.getAppProperty("buy510");
        NetSession.userName = this.getAppProperty("username");
        byte[] _data = mainStore.loadRecord((byte) 10);
        byte[] _fb = facebookStore.loadRecord((byte) 10);
        if (_data != null) {
            try {
                String _str = new String(_data, "UTF-8");
                _fields = StringSplitter.split(_str, "|");
                // Any other count leaves every NetSession field at its previous value.
                if (_fields.length == 21) {
                    NetSession.userName = _fields[0];
                    NetSession.password = _fields[1];
                    NetSession.serverAddress = _fields[2];
                    NetSession.connectType = Integer.parseInt(_fields[3]);
                    NetSession.connectSub = Integer.parseInt(_fields[4]);
                    NetSession.battleMode = Integer.parseInt(_fields[5]);
                    NetSession.failCount = Integer.parseInt(_fields[6]);
                    NetSession.writeInterval = Long.parseLong(_fields[7]);
                    NetSession.readDelay = Long.parseLong(_fields[8]);
                    NetSession.reconnectDelay = Long.parseLong(_fields[9]);
                    NetSession.extraFlag = Integer.parseInt(_fields[10]);
                    NetSession.firstItemName = _fields[11];
                    NetSession.secondItemName = _fields[12];
                    NetSession.zoneCode = _fields[13];
                    NetSession.petFeedOption = Integer.parseInt(_fields[14]);
                    NetSession.petBloodOption = Integer.parseInt(_fields[15]);
                    NetSession.afterBattleHealOption = Integer.parseInt(_fields[16]);
                    NetSession.battleHealOption = Integer.parseInt(_fields[17]);
                    NetSession.skillOption = Integer.parseInt(_fields[18]);
                    NetSession.extraOptionA = Integer.parseInt(_fields[19]);
                    NetSession.extraOptionB = Integer.parseInt(_fields[20]);
                }
            } catch (UnsupportedEncodingException _ex) {
            }
        }
        if (_fb != null) {
            try {
                NetSession.facebookRecord = new String(_fb, "UTF-8");
            } catch (UnsupportedEncodingException _ex) {
            }
        }
        // The screen is built even when nothing was stored, using the defaults from
        // NetSession.cinitclone.
        this.display = Display.getDisplay(this);
        this.canvas = new MainCanvas(this);
        this.display.setCurrent(this.canvas);
    }

    public void reinitStores() {
        this.initStores();
    }

    public void reloadGame() {
        this.loadGame();
    }

    public static void cinitclone() {
        initialized = 0;
    }
    public static void clears() {
        initialized = 0;
    }
}
