/*
 * Persists and restores the bot's settings and shows the bot screen. The first startApp call
 * launches a ScriptCanvas, and any later call runs loadAndShow, which applies the saved settings
 * to Session and shows a new BotCanvas. The settings are written as one '|'-joined UTF-8 string in
 * record type 10 of the primary store. Record type 10 of the fallback store holds a free-form
 * string copied into Session.saveData. initStores must run before loadAndShow or saveState,
 * because both use the store fields it assigns.
 */
package app.game;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

public class AdvdMenulet extends MIDlet
{

  static 
  {
    Static.regClass(1);
    cinitclone();
  }
  private BotCanvas canvas;
  private Display display;
  private RecordStoreHelper saveStore;
  public RecordStoreHelper fallbackStore;
  /**
   * Chooses startApp's path: 0 launches the ScriptCanvas, and any other value loads and shows the
   * bot canvas; cinitclone and clears both reset it to 0.
   */
  public static int initialized;

  public void startApp()
  {
    if(initialized == 0)
    {
      (new ScriptCanvas(this, 0)).launch();
      // The counter is raised only after launch, so the next startApp call goes to loadAndShow
      // instead of launching again.
      initialized++;
    } else
    {
      loadAndShow();
    }
  }

  public final void saveState()
  {
    // Writes 21 fields in a fixed order that loadAndShow reads back by index, so any field added,
    // removed or moved here needs the same change there and in its length check; a field value
    // containing '|' adds a split point, and the whole record is then ignored on load.
    String s = (new StringBuffer(String.valueOf(Session.userName))).append("|").append(Session.loginToken).append("|").append(Session.serverAddress).append("|").append(Session.clientType).append("|").append(Session.subVersion).append("|").append(Session.pickupMode).append("|").append(Session.retryCount).append("|").append(Session.sendDelay).append("|").append(Session.lastLoginTime).append("|").append(Session.connectTimeout).append("|").append(Session.spareField).append("|").append(Session.spiritItemName).append("|").append(Session.bloodItemName).append("|").append(Session.afkMapCode).append("|").append(Session.petAbsorbMode).append("|").append(Session.petHealMode).append("|").append(Session.postBattleHealMode).append("|").append(Session.battleHealMode).append("|").append(Session.skillSlot).append("|").append(Session.lastTeamSlot).append("|").append(Session.lastLevel).toString();
    try
    {
      // The old type-10 record is deleted before the new bytes are written; an encoding failure is
      // swallowed and nothing is saved.
      saveStore.deleteRecord((byte)10);
      saveStore.saveRecord((byte)10, s.getBytes("UTF-8"));
    }
    catch(UnsupportedEncodingException _ex) { }
  }

  public void pauseApp()
  {
  }

  public void destroyApp(boolean flag)
  {
  }

  public void initStores()
  {
    saveStore = new RecordStoreHelper("buy510");
    fallbackStore = new RecordStoreHelper("buy510fb");
  }

  public void loadAndShow()
  {
    // Application properties are read first, so userName keeps the property value unless a
    // complete saved record overrides it.
    Session.licenseKey = getAppProperty("buy510");
    Session.userName = getAppProperty("username");
    // Both records are read before either is parsed; a null array means that store has no type-10
    // record.
    byte abyte0[] = saveStore.loadRecord((byte)10);
    byte abyte1[] = fallbackStore.loadRecord((byte)10);
label0:
    {
      if(abyte0 != null)
        try
        {
          String s = new String(abyte0, "UTF-8");
          String as[] = StringUtil.split(s, "|");
          // the saved settings are only applied when all 21 fields are present
          if(as.length != 21)
            break label0;
          // A NumberFormatException from a numeric field is not caught here, so it leaves this
          // method with the earlier fields already assigned and no canvas shown.
          Session.userName = as[0];
          Session.loginToken = as[1];
          Session.serverAddress = as[2];
          Session.clientType = Integer.parseInt(as[3]);
          Session.subVersion = Integer.parseInt(as[4]);
          Session.pickupMode = Integer.parseInt(as[5]);
          Session.retryCount = Integer.parseInt(as[6]);
          Session.sendDelay = Long.parseLong(as[7]);
          Session.lastLoginTime = Long.parseLong(as[8]);
          Session.connectTimeout = Long.parseLong(as[9]);
          Session.spareField = Integer.parseInt(as[10]);
          Session.spiritItemName = as[11];
          Session.bloodItemName = as[12];
          Session.afkMapCode = as[13];
          Session.petAbsorbMode = Integer.parseInt(as[14]);
          Session.petHealMode = Integer.parseInt(as[15]);
          Session.postBattleHealMode = Integer.parseInt(as[16]);
          Session.battleHealMode = Integer.parseInt(as[17]);
          Session.skillSlot = Integer.parseInt(as[18]);
          Session.lastTeamSlot = Integer.parseInt(as[19]);
          Session.lastLevel = Integer.parseInt(as[20]);
        }
        catch(UnsupportedEncodingException _ex) { }
    }
    // The fallback bytes are kept whole as one string; ReplayAction later splits them into lines.
    if(abyte1 != null)
      try
      {
        Session.saveData = new String(abyte1, "UTF-8");
      }
      catch(UnsupportedEncodingException _ex) { }
    // The canvas is created only after every Session field above is set, so it starts with the
    // restored settings.
    display = Display.getDisplay(this);
    canvas = new BotCanvas(this);
    display.setCurrent(canvas);
  }

  /**
   * Recreates both store helpers, which saveState and loadAndShow then use.
   */
  public void reinitialize()
  {
    initStores();
  }

  public void reloadAndShow()
  {
    loadAndShow();
  }

  /**
   * Runs from the static initializer at class load; clears sets the same value.
   */
  public static void cinitclone()
  {
    initialized = 0;
  }

  public static void clears()
  {
    initialized = 0;
  }
}
