/*
 * Entry point of the MIDlet. The first startApp call launches an AutoPlayer thread, and later
 * calls rebuild the menu canvas from stored settings. Settings live in GameSession statics and are
 * persisted as one '|'-joined UTF-8 record in settingsStore, with a free-form command script in
 * scriptStore. openStores must run before saveSettings or loadSettings, since both use the store
 * fields. The static initializer registers id 1 with Static, and cinitclone or clears put
 * initialized back to 0 so the next startApp launches a new player.
 */
package app.botmenu;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

public class AdvdMenulet extends MIDlet {

   private BotMenuCanvas canvas;
   private Display display;
   private RecordCache settingsStore;
   public RecordCache scriptStore;
   /**
    * Counts first starts; while it is 0 the next startApp launches an AutoPlayer instead of
    * loading settings.
    */
   public static int initialized;

   public AdvdMenulet() {
   }

   public void destroyApp(boolean unconditional) {
   }

   public void pauseApp() {
   }

   public void startApp() {
      if (initialized == 0) {
         AutoPlayer player = new AutoPlayer(this, 0);
         player.startThread();
         ++initialized;
      } else {
         this.loadSettings();
      }
   }

   public void openStores() {
      // settingsStore holds the settings record and scriptStore the command script, both under
      // kind 10.
      this.settingsStore = new RecordCache("buy510");
      this.scriptStore = new RecordCache("buy510fb");
   }

   /**
    * Replaces both caches with newly constructed ones over the same record store names.
    */
   public void resetStores() {
      this.openStores();
   }

   public void reloadSettings() {
      this.loadSettings();
   }

   public final void saveSettings() {
      // Field order here is the contract with loadSettings: index 0 is accountName through index
      // 20 loginAd, 21 fields in all. Values are joined raw, so a name or password containing '|'
      // adds a field and the whole record is later ignored by the length check.
      String settings = (new StringBuffer(String.valueOf(GameSession.accountName))).append("|").append(GameSession.password).append("|").append(GameSession.serverAddress).append("|").append(GameSession.serverNumber).append("|").append(GameSession.lineNumber).append("|").append(GameSession.roleNumber).append("|").append(GameSession.reconnectMode).append("|").append(GameSession.writeIntervalMs).append("|").append(GameSession.battleDelayMs).append("|").append(GameSession.loopPeriodMs).append("|").append(GameSession.infoMode).append("|").append(GameSession.energyItemName).append("|").append(GameSession.bloodItemName).append("|").append(GameSession.battleMapCode).append("|").append(GameSession.petAbsorbSetting).append("|").append(GameSession.petBloodSetting).append("|").append(GameSession.afterBattleHealSetting).append("|").append(GameSession.battleHealSetting).append("|").append(GameSession.skillSetting).append("|").append(GameSession.standbyMode).append("|").append(GameSession.loginAd).toString();

      try {
         // Removing the old kind-10 record first keeps a single settings record instead of adding
         // one per save.
         this.settingsStore.deleteFirst((byte)10);
         this.settingsStore.save((byte)10, settings.getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {
         // If the encoding were unavailable, nothing is saved and no error is reported.
         ;
      }
   }

   public void loadSettings() {
      // Application properties give the starting values; the accountName from 'username' survives
      // only when no valid stored record overwrites it.
      GameSession.sessionKey = this.getAppProperty("buy510");
      GameSession.accountName = this.getAppProperty("username");
      // Both caches must already exist through openStores; a null result means no kind-10 record
      // has been saved yet.
      byte[] settingsData = this.settingsStore.load((byte)10);
      byte[] scriptData = this.scriptStore.load((byte)10);
      String[] fields;
      if (settingsData != null) {
         try {
            fields = StringSplitter.split(new String(settingsData, "UTF-8"), "|");
            // Any other count, for example 22 after a '|' slipped into a value, leaves every
            // GameSession field untouched. NumberFormatException from parseInt or parseLong is not
            // caught here, so a bad number aborts loading after the earlier fields were already
            // assigned.
            if (fields.length == 21) {
               GameSession.accountName = fields[0];
               GameSession.password = fields[1];
               GameSession.serverAddress = fields[2];
               GameSession.serverNumber = Integer.parseInt(fields[3]);
               GameSession.lineNumber = Integer.parseInt(fields[4]);
               GameSession.roleNumber = Integer.parseInt(fields[5]);
               GameSession.reconnectMode = Integer.parseInt(fields[6]);
               GameSession.writeIntervalMs = Long.parseLong(fields[7]);
               GameSession.battleDelayMs = Long.parseLong(fields[8]);
               GameSession.loopPeriodMs = Long.parseLong(fields[9]);
               GameSession.infoMode = Integer.parseInt(fields[10]);
               GameSession.energyItemName = fields[11];
               GameSession.bloodItemName = fields[12];
               GameSession.battleMapCode = fields[13];
               GameSession.petAbsorbSetting = Integer.parseInt(fields[14]);
               GameSession.petBloodSetting = Integer.parseInt(fields[15]);
               GameSession.afterBattleHealSetting = Integer.parseInt(fields[16]);
               GameSession.battleHealSetting = Integer.parseInt(fields[17]);
               GameSession.skillSetting = Integer.parseInt(fields[18]);
               GameSession.standbyMode = Integer.parseInt(fields[19]);
               GameSession.loginAd = Integer.parseInt(fields[20]);
            }
         } catch (UnsupportedEncodingException e) {
            ;
         }
      }

      if (scriptData != null) {
         try {
            // The script is kept as one string; nothing splits it at load time.
            GameSession.commandScript = new String(scriptData, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            ;
         }
      }

      // Each call builds a new BotMenuCanvas and shows it, so reloadSettings also replaces the
      // visible screen.
      this.display = Display.getDisplay(this);
      this.canvas = new BotMenuCanvas(this);
      this.display.setCurrent(this.canvas);
   }

   public static void cinitclone() {
      initialized = 0;
   }

   public static void clears() {
      initialized = 0;
   }

   static {
      // Registers id 1 so Static.cinitclones(1) and clears(1) route back to this class, then sets
      // the initial state.
      Static.regClass(1);
      cinitclone();
   }
}
