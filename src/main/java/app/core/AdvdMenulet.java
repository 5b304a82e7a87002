/*
 * Entry point of the MIDlet. On the first start it starts the bot thread, and on later starts it
 * reloads settings. It stores 21 GameState values as one "|"-joined UTF-8 string in record 10 of a
 * RecordStorage, reads them back, and then shows a MenuCanvas. openStores must run before
 * saveSettings or loadSettings, because only openStores assigns the two store fields they use. The
 * static block registers id 1 with Static, so that dispatcher can reset initCount through
 * cinitclone or clears.
 */
package app.core;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

//midlet入口
public class AdvdMenulet extends MIDlet {
   /**
    * Replaced by a new MenuCanvas each time loadSettings runs.
    */
   private MenuCanvas screen;
   private Display display;
   /**
    * Holds the settings record and stays null until openStores runs.
    */
   private RecordStorage store;
   /**
    * Record 10 of this store is read as the text of GameState.hostSpec.
    */
   public RecordStorage feedbackStore; 
   /**
    * Zero means the bot thread has not been started in this run; startApp checks it so the thread
    * starts only once.
    */
   public static int initCount;

    static{
        // Id 1 is the value that Static.cinitclones and Static.clears map to this class.
        Static.regClass(1);
        cinitclone();
    }

   public void startApp() {
      // 首次启动时启动线程，之后只重新加载设置
      if (initCount == 0) {
         // Later calls to startApp, for example after pauseApp, take the else branch, so no second
         // thread starts until cinitclone sets initCount back to 0.
         new BotCanvas(this, 0).startThread();
         ++initCount;
      } else {
         this.loadSettings();
      }
   }

   public final void saveSettings() {
      // The field order must match the indices in loadSettings, from index 0 userName to index 20
      // loginAdMode. A new field has to go at the same position in both methods, and the length
      // check there must grow with it. A "|" inside any text value changes the number of parts on
      // load.
      final String settings = new StringBuffer(
              String.valueOf(GameState.userName))
              .append("|").append(GameState.password)
              .append("|").append(GameState.serverAddress)
              .append("|").append(GameState.serverType)
              .append("|").append(GameState.lineNumber)
              .append("|").append(GameState.roleNumber)
              .append("|").append(GameState.reconnectMode)
              .append("|").append(GameState.writeDelayMs) 
              .append("|").append(GameState.battleDelayMs)
              .append("|").append(GameState.loopPeriodMs)
              .append("|").append(GameState.messageMode)
              .append("|").append(
                 GameState.energyItemName)
              .append("|").append(
                 GameState.healItemName)
              .append("|").append(
                 GameState.mapCode)
              .append("|").append(
                 GameState.petFeedIndex)
              .append("|").append(
                 GameState.petBloodIndex)
              .append("|").append(
                 GameState.postBattleHealIndex)
              .append("|").append(
                 GameState.midBattleHealIndex)
              .append("|").append(
                 GameState.skillIndex)
              .append("|").append(
                 GameState.idleMode)
              .append("|").append(
                 GameState.loginAdMode)
              .toString();
      
      try {
         // Clearing first means record 10 ends up holding only the newest string.
         this.store.clear((byte)10);
         this.store.save((byte)10, settings.getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {}
   }

   public void pauseApp() {}

   public void destroyApp(boolean unconditional) {}

   public void openStores() {
      this.store = new RecordStorage("buy510");
      this.feedbackStore = new RecordStorage("buy510fb");
   }

    /**
     * Values from a valid stored record override the app properties read just before, so a saved
     * user name replaces the "username" property.
     */
    public void loadSettings() {
        // 从应用属性读取用户名等信息
        GameState.sessionText = this.getAppProperty("buy510");
        GameState.userName = this.getAppProperty("username");
        final byte[] userSettingsData = this.store.load((byte)10);
        final byte[] hostData = this.feedbackStore.load((byte)10);
        // The record is null when nothing has been saved yet, and then GameState keeps its current
        // values.
        if (userSettingsData != null) {
            try {
                final String text = new String(userSettingsData, "UTF-8");
                final String[] settings = StringSplitter.split(text, "|");
                // A record with any other part count is ignored as a whole, so every field keeps
                // its previous value.
                if (settings.length == 21) {
                    GameState.userName = settings[0];
                    GameState.password = settings[1];
                    GameState.serverAddress = settings[2];
                    GameState.serverType = Integer.parseInt(settings[3]);
                    GameState.lineNumber = Integer.parseInt(settings[4]);
                    GameState.roleNumber = Integer.parseInt(settings[5]);
                    GameState.reconnectMode = Integer.parseInt(settings[6]);
                    GameState.writeDelayMs = Long.parseLong(settings[7]);
                    GameState.battleDelayMs = Long.parseLong(settings[8]);
                    GameState.loopPeriodMs = Long.parseLong(settings[9]);
                    GameState.messageMode = Integer.parseInt(settings[10]);
                    GameState.energyItemName = settings[11];
                    GameState.healItemName = settings[12];
                    GameState.mapCode = settings[13];
                    GameState.petFeedIndex = Integer.parseInt(settings[14]);
                    GameState.petBloodIndex = Integer.parseInt(settings[15]);
                    GameState.postBattleHealIndex = Integer.parseInt(settings[16]);
                    GameState.midBattleHealIndex = Integer.parseInt(settings[17]);
                    GameState.skillIndex = Integer.parseInt(settings[18]);
                    GameState.idleMode = Integer.parseInt(settings[19]);
                    GameState.loginAdMode = Integer.parseInt(settings[20]);
                }
            }
            catch (UnsupportedEncodingException ex) {}
        }
        if (hostData != null) {
            try {
                GameState.hostSpec = new String(hostData, "UTF-8");
            }
            catch (UnsupportedEncodingException ex2) {}
        }
      // Runs whether or not either record existed, so each call builds a fresh MenuCanvas and
      // makes it current.
      this.display = Display.getDisplay(this);
      this.screen = new MenuCanvas(this);
      this.display.setCurrent(this.screen);
   }

   public void _a_a() {
      this.openStores();
   }

   public void _b_b() {
      this.loadSettings();
   }

   /**
    * Setting initCount to 0 makes the next startApp start a new BotCanvas thread.
    */
   public static void cinitclone() {
      initCount = 0;
   }

   public static void clears() {
      AdvdMenulet.cinitclone();
   }
}
