package app.core2;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

/**
 * Entry point. It loads settings from two record stores and shows the main canvas.
 */
public class AdvdMenulet extends MIDlet {
   private Display display;
   private MenuCanvas mainScreen;
   private RmsStore settingsStore;

   public RmsStore feedbackStore;
   public static int launchCount;

   public void startApp() {
      // The first start in this class's lifetime runs the auto-play canvas instead. Later starts
      // go straight to loading settings.
      if(launchCount == 0) {
         (new AutoPlayCanvas(this, 0)).start7();
         ++launchCount;
      } else {
         this.loadSettings();
      }

   }

   public void pauseApp() {
   }

   public void destroyApp(boolean unconditional) {
   }

   /**
    * Must run before loadSettings or saveSettings, which use both stores without null checks.
    */
   public void openStores() {
      this.settingsStore = new RmsStore("buy510");
      this.feedbackStore = new RmsStore("buy510fb");
   }

   public void loadSettings() {
      // Application properties act as defaults. A valid stored record overrides the account name.
      GameState.loginToken = this.getAppProperty("buy510");
      GameState.accountName = this.getAppProperty("username");
      AdvdMenulet menulet = this;
      byte[] settingsData = this.settingsStore.read((byte)10);
      byte[] feedbackData = menulet.feedbackStore.read((byte)10);
      String[] fields;
      if(settingsData != null) {
         try {
            String text = new String(settingsData, "UTF-8");
            // The record must have exactly the 21 fields written by saveSettings, in the same
            // order. Any other count leaves everything unchanged. A value containing "|" shifts
            // the count, so that record is ignored.
            if((fields = StringSplitter.split(text, "|")).length == 21) {
               GameState.accountName = fields[0];
               GameState.accountToken = fields[1];
               GameState.serverAddress = fields[2];
               // Only UnsupportedEncodingException is caught. A non-numeric field throws out of
               // loadSettings, and the fields before it are already assigned.
               GameState.clientType = Integer.parseInt(fields[3]);
               GameState.clientVersion = Integer.parseInt(fields[4]);
               GameState.reserveSetting = Integer.parseInt(fields[5]);
               GameState.autoLogin = Integer.parseInt(fields[6]);
               GameState.writeDelay = Long.parseLong(fields[7]);
               GameState.lastActivityTime = Long.parseLong(fields[8]);
               GameState.readTimeout = Long.parseLong(fields[9]);
               GameState.spareCounter = Integer.parseInt(fields[10]);
               GameState.spiritItemName = fields[11];
               GameState.bloodItemName = fields[12];
               GameState.afkLocationCode = fields[13];
               GameState.petAbsorbSetting = Integer.parseInt(fields[14]);
               GameState.petHealSetting = Integer.parseInt(fields[15]);
               GameState.postBattleHealSetting = Integer.parseInt(fields[16]);
               GameState.inBattleHealSetting = Integer.parseInt(fields[17]);
               GameState.skillSetting = Integer.parseInt(fields[18]);
               GameState.spareCounter2 = Integer.parseInt(fields[19]);
               GameState.spareCounter3 = Integer.parseInt(fields[20]);
            }
         } catch (UnsupportedEncodingException e) {
            ;
         }
      }

      if(feedbackData != null) {
         try {
            // The feedback store's record 10 is taken whole as hostSpec, with no field splitting.
            GameState.hostSpec = new String(feedbackData, "UTF-8");
         } catch (UnsupportedEncodingException e) {
            ;
         }
      }

      this.display = Display.getDisplay(this);
      this.mainScreen = new MenuCanvas(this);
      this.display.setCurrent(this.mainScreen);
   }

   /**
    * Field order must match the parse order in loadSettings. StringBuffer.append writes a null
    * string as "null", and that text is read back as the value.
    */
   public final void saveSettings() {
      String record = (new StringBuffer(String.valueOf(GameState.accountName))).append("|").append(GameState.accountToken).append("|").append(GameState.serverAddress).append("|").append(GameState.clientType).append("|").append(GameState.clientVersion).append("|").append(GameState.reserveSetting).append("|").append(GameState.autoLogin).append("|").append(GameState.writeDelay).append("|").append(GameState.lastActivityTime).append("|").append(GameState.readTimeout).append("|").append(GameState.spareCounter).append("|").append(GameState.spiritItemName).append("|").append(GameState.bloodItemName).append("|").append(GameState.afkLocationCode).append("|").append(GameState.petAbsorbSetting).append("|").append(GameState.petHealSetting).append("|").append(GameState.postBattleHealSetting).append("|").append(GameState.inBattleHealSetting).append("|").append(GameState.skillSetting).append("|").append(GameState.spareCounter2).append("|").append(GameState.spareCounter3).toString();

      try {
         // The old record is deleted before the new one is written, so a failed write leaves no
         // settings record.
         this.settingsStore.delete((byte)10);
         this.settingsStore.write((byte)10, record.getBytes("UTF-8"));
      } catch (UnsupportedEncodingException e) {
         ;
      }

   }

   public void reopenStores() {
      this.openStores();
   }

   public void reloadSettings() {
      this.loadSettings();
   }

   static {
      Static.regClass(1);
      cinitclone();
   }

   public static void cinitclone() {
      launchCount = 0;
   }

   public static void clears() {
      launchCount = 0;
   }
}
