/*
 * A MIDlet entry point that, on the first launch, hands control to an auto-play canvas, and on
 * later launches restores a saved session into GameSession's static fields and then shows the menu
 * canvas. saveState writes 21 GameSession fields, joined by "|", as one UTF-8 record under key 10
 * in the "buy510" store. loadState reads that record back and accepts it only when the split gives
 * exactly 21 parts; it reads status text from the second store under the same key. Both methods
 * use the store fields, so initStores must have run before either is called.
 */
package app.script;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

public class AdvdMenulet extends MIDlet {
    private MenuCanvas menu;
    private Display display;
    private RecordStorage purchaseSlot;
    public RecordStorage fbPurchaseSlot;
    /**
     * Static, so it outlives any one instance; it goes from 0 to 1 on the first startApp and is
     * only set back to 0 by cinitclone or clears.
     */
    public static int launchCount;

    static {
        // Id 1 is the one Static.cinitclones and Static.clears route to this class's reset
        // methods.
        Static.regClass(1);
        cinitclone();
    }

    public void startApp() {
        // The first call starts the auto-play thread and skips loadState; every later call
        // restores the saved state and shows the menu instead.
        if (launchCount == 0) {
            AutoPlayCanvas autoPlayCanvas = new AutoPlayCanvas(this, 0);
            autoPlayCanvas.startThread();
            launchCount++;
        } else {
            this.loadState();
        }
    }

    public final void saveState() {
        // This field order is the record layout: loadState reads the same 21 positions by index,
        // so adding, removing or reordering a field must be mirrored there, along with its length
        // check of 21.
        String stateString = new StringBuffer(String.valueOf(GameSession.userId)).append("|").append(GameSession.sessionKey).append("|").append(GameSession.serverAddress).append("|").append(GameSession.clientType).append("|").append(GameSession.clientRevision).append("|").append(GameSession.extraFlag).append("|").append(GameSession.retryCount).append("|").append(GameSession.retryDelay).append("|").append(GameSession.lastHeartbeat).append("|").append(GameSession.heartbeatInterval).append("|").append(GameSession.loginStep).append("|").append(GameSession.spiritItemName).append("|").append(GameSession.bloodItemName).append("|").append(GameSession.mapCode).append("|").append(GameSession.petAbsorbSetting).append("|").append(GameSession.petBloodSetting).append("|").append(GameSession.postBattleHealSetting).append("|").append(GameSession.midBattleHealSetting).append("|").append(GameSession.skillSetting).append("|").append(GameSession.sessionCounter).append("|").append(GameSession.lastStatus).toString();
        try {
            this.purchaseSlot.deleteRecord((byte)10);
            // getBytes runs after deleteRecord, so if the encoding throws, the method returns with
            // the old record already removed and nothing new written.
            this.purchaseSlot.saveRecord((byte)10, stateString.getBytes("UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            return;
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean cond) {
    }

    public void initStores() {
        this.purchaseSlot = new RecordStorage("buy510");
        this.fbPurchaseSlot = new RecordStorage("buy510fb");
    }

    public void loadState() {
        // The app properties give the cipher key and a default userId; a valid saved record
        // overwrites userId below.
        GameSession.cipherKey = this.getAppProperty("buy510");
        GameSession.userId = this.getAppProperty("username");
        byte[] stateBytes = this.purchaseSlot.loadRecord((byte)10);
        // Both stores use record key 10, and either result may be null; each one is handled on its
        // own.
        byte[] statusBytes = this.fbPurchaseSlot.loadRecord((byte)10);
        if (stateBytes != null) {
            try {
                String[] fields;
                String stateStr = new String(stateBytes, "UTF-8");
                // A record that does not split into exactly 21 parts is ignored as a whole, which
                // leaves every GameSession field as it was, apart from the two set above.
                if ((fields = StringSplitter.split(stateStr, "|")).length == 21) {
                    GameSession.userId = fields[0];
                    GameSession.sessionKey = fields[1];
                    GameSession.serverAddress = fields[2];
                    GameSession.clientType = Integer.parseInt(fields[3]);
                    GameSession.clientRevision = Integer.parseInt(fields[4]);
                    GameSession.extraFlag = Integer.parseInt(fields[5]);
                    GameSession.retryCount = Integer.parseInt(fields[6]);
                    // Positions 7 to 9 are parsed as long and the other numeric positions as int,
                    // matching the types saveState wrote.
                    GameSession.retryDelay = Long.parseLong(fields[7]);
                    GameSession.lastHeartbeat = Long.parseLong(fields[8]);
                    GameSession.heartbeatInterval = Long.parseLong(fields[9]);
                    GameSession.loginStep = Integer.parseInt(fields[10]);
                    GameSession.spiritItemName = fields[11];
                    GameSession.bloodItemName = fields[12];
                    GameSession.mapCode = fields[13];
                    GameSession.petAbsorbSetting = Integer.parseInt(fields[14]);
                    GameSession.petBloodSetting = Integer.parseInt(fields[15]);
                    GameSession.postBattleHealSetting = Integer.parseInt(fields[16]);
                    GameSession.midBattleHealSetting = Integer.parseInt(fields[17]);
                    GameSession.skillSetting = Integer.parseInt(fields[18]);
                    GameSession.sessionCounter = Integer.parseInt(fields[19]);
                    GameSession.lastStatus = Integer.parseInt(fields[20]);
                }
            }
            catch (UnsupportedEncodingException ignored) {
            }
        }
        if (statusBytes != null) {
            try {
                GameSession.statusText = new String(statusBytes, "UTF-8");
            }
            catch (UnsupportedEncodingException ignored) {
            }
        }
        // The display setup runs whether or not either record existed, so the menu appears even
        // when there is no saved state.
        this.display = Display.getDisplay(this);
        this.menu = new MenuCanvas(this);
        this.display.setCurrent(this.menu);
    }

    public void reinitStores() {
        this.initStores();
    }

    public void reloadState() {
        this.loadState();
    }

    /**
     * Also reached through Static.cinitclones(1), so after a reset the next startApp takes the
     * first-launch path again.
     */
    public static void cinitclone() {
        launchCount = 0;
    }

    public static void clears() {
        launchCount = 0;
    }
}
