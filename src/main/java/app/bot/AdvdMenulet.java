/*
 * Entry point that shows a BotCanvas on the first start and, on later starts, restores saved bot
 * settings from two record stores into GameSession's static fields and shows a BotMenuCanvas.
 * Settings persist as one '|'-joined record of 21 fields. saveSettings writes them and
 * loadSettings reads them back in the same order, so the two methods must change together.
 * openStores, reached through init, must run before loadSettings or saveSettings, since both use
 * buyStore. The class registers under id 1 so Static can reset or clear launchCount.
 */
package app.bot;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

public class AdvdMenulet extends MIDlet
{
  private BotMenuCanvas chatScreen;
  private Display display;
  private RecordStorage buyStore;
  public RecordStorage buyFbStore;
  /**
   * Counts launches across instances; a value of 0 sends startApp down the first-launch branch.
   */
  public static int launchCount;
  
  static {
    // Registers id 1 with Static and sets launchCount to 0 when the class loads.
    Static.regClass(1);
    cinitclone();
  }
  
  @Override
  public void startApp() {
    // Only the first start builds the BotCanvas. After the counter is raised, each later start
    // goes straight to loadSettings.
    if (AdvdMenulet.launchCount == 0) {
      new BotCanvas(this, 0).launch();
      ++AdvdMenulet.launchCount;
    }
    else {
      this.loadSettings();
    }
  }
  
  @Override
  public void pauseApp() {
  }
  
  @Override
  public void destroyApp(final boolean b) {
  }
  
  public void openStores() {
    this.buyStore = new RecordStorage("buy510");
    this.buyFbStore = new RecordStorage("buy510fb");
  }
  
  public void loadSettings() {
    // Application properties give the defaults; a valid stored record below overrides accountName.
    GameSession.keyText = this.getAppProperty("buy510");
    GameSession.accountName = this.getAppProperty("username");
    final byte[] loadRecord = this.buyStore.loadRecord((byte)10);
    final byte[] loadRecord2 = this.buyFbStore.loadRecord((byte)10);
    if (loadRecord != null) {
      try {
        final String[] split;
        // The record is applied only if it splits into exactly 21 fields; any other count keeps
        // the current values. A value containing '|' would shift every later position. A numeric
        // field that fails to parse throws NumberFormatException, which is not caught here, and
        // fields assigned before it keep their new values.
        if ((split = TextSplitter.split(new String(loadRecord, "UTF-8"), "|")).length == 21) {
          GameSession.accountName = split[0];
          GameSession.password = split[1];
          GameSession.serverAddress = split[2];
          GameSession.protocolVersion = Integer.parseInt(split[3]);
          GameSession.subVersion = Integer.parseInt(split[4]);
          GameSession.reserveSetting = Integer.parseInt(split[5]);
          GameSession.loginMode = Integer.parseInt(split[6]);
          GameSession.writeIntervalMs = Long.parseLong(split[7]);
          GameSession.idleTimeMs = Long.parseLong(split[8]);
          GameSession.reconnectDelayMs = Long.parseLong(split[9]);
          GameSession.sessionCounter = Integer.parseInt(split[10]);
          GameSession.powerItemName = split[11];
          GameSession.bloodItemName = split[12];
          GameSession.battleLocationCode = split[13];
          GameSession.eatSetting = Integer.parseInt(split[14]);
          GameSession.bloodSetting = Integer.parseInt(split[15]);
          GameSession.postBattleHealSetting = Integer.parseInt(split[16]);
          GameSession.battleHealSetting = Integer.parseInt(split[17]);
          GameSession.skillSetting = Integer.parseInt(split[18]);
          GameSession.attackCount = Integer.parseInt(split[19]);
          GameSession.pendingActions = Integer.parseInt(split[20]);
        }
      }
      catch (UnsupportedEncodingException ex) {}
    }
    // The second store's record is taken whole as credentials, with no splitting.
    if (loadRecord2 != null) {
      try {
        GameSession.credentials = new String(loadRecord2, "UTF-8");
      }
      catch (UnsupportedEncodingException ex2) {}
    }
    this.display = Display.getDisplay(this);
    this.chatScreen = new BotMenuCanvas(this);
    this.display.setCurrent(this.chatScreen);
  }
  
  public void init() {
    this.openStores();
  }
  
  public void reload() {
    this.loadSettings();
  }
  
  public final void saveSettings() {
    // Field order must match the split indices in loadSettings; for example, position 7 is
    // writeIntervalMs in both.
    final String string = new StringBuffer(String.valueOf(GameSession.accountName)).append("|").append(GameSession.password).append("|").append(GameSession.serverAddress).append("|").append(GameSession.protocolVersion).append("|").append(GameSession.subVersion).append("|").append(GameSession.reserveSetting).append("|").append(GameSession.loginMode).append("|").append(GameSession.writeIntervalMs).append("|").append(GameSession.idleTimeMs).append("|").append(GameSession.reconnectDelayMs).append("|").append(GameSession.sessionCounter).append("|").append(GameSession.powerItemName).append("|").append(GameSession.bloodItemName).append("|").append(GameSession.battleLocationCode).append("|").append(GameSession.eatSetting).append("|").append(GameSession.bloodSetting).append("|").append(GameSession.postBattleHealSetting).append("|").append(GameSession.battleHealSetting).append("|").append(GameSession.skillSetting).append("|").append(GameSession.attackCount).append("|").append(GameSession.pendingActions).toString();
    try {
      // The existing record is removed first, then the new text is written under the same id 10
      // that loadSettings reads.
      this.buyStore.deleteFirstRecord((byte)10);
      this.buyStore.saveRecord((byte)10, string.getBytes("UTF-8"));
    }
    catch (UnsupportedEncodingException ex) {}
  }
  
  public static void cinitclone() {
    AdvdMenulet.launchCount = 0;
  }
  
  public static void clears() {
    AdvdMenulet.launchCount = 0;
  }
}
