/*
 * Boots the app, saves settings, and restores them into the shared GameState statics. The first
 * startApp call hands off to a BotCanvas thread, and later calls run startGame. startGame and
 * saveGameState both use the record stores, so createStores (reached through setup) must run
 * before either. Settings are kept as one UTF-8 string of 21 "|"-separated fields in type-10
 * record of saveStore, and the macro text is kept alone in the type-10 record of fbStore.
 */
package app.settings;

import java.io.UnsupportedEncodingException;

import lib.Display;
import lib.MIDlet;

public class AdvdMenulet extends MIDlet {
	private ChatScreen canvas;
	private Display display;
	private RecordQueue saveStore;
	public RecordQueue fbStore;
	/**
	 * Zero routes the next startApp to BotCanvas and any other value routes it to startGame. It
	 * only ever grows to 1, and cinitclone and clears both reset it to zero.
	 */
	public static int startCount;

	static {
		Static.regClass(1);
		cinitclone();
	}

	public void startApp() {
		if (startCount == 0) {
			(new BotCanvas(this, 0)).startThread();
			startCount += 1;
		} else {
			this.startGame();
		}
	}

	/**
	 * The field order here must match the indexes startGame parses, so adding a field means
	 * changing both and the length check of 21. A value containing "|" adds extra split fields,
	 * and startGame then skips the whole record.
	 */
	public final void saveGameState() {
		String data;
		data = new StringBuffer(String.valueOf(GameState.username))
				.append("|").append(GameState.nickname).append("|")
				.append(GameState.serverAddress).append("|")
				.append(GameState.clientType).append("|")
				.append(GameState.clientLevel).append("|")
				.append(GameState.battleFlag).append("|")
				.append(GameState.retryCount).append("|")
				.append(GameState.writeDelay).append("|")
				.append(GameState.pingTime).append("|")
				.append(GameState.reconnectDelay).append("|")
				.append(GameState.battleMode).append("|")
				.append(GameState.healItemName).append("|")
				.append(GameState.powerItemName).append("|")
				.append(GameState.mapCode).append("|")
				.append(GameState.petFeedIndex).append("|")
				.append(GameState.petHealIndex).append("|")
				.append(GameState.postBattleHealIndex).append("|")
				.append(GameState.battleHealIndex).append("|")
				.append(GameState.autoSkillIndex).append("|")
				.append(GameState.autoUseCount).append("|")
				.append(GameState.autoUseLimit).toString();
		try {
			// Uses the same type byte 10 that startGame loads from saveStore.
			this.saveStore.removeRecord((byte) 10);
			this.saveStore.saveRecord((byte) 10, data.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}

	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
	}

	public void createStores() {
		this.saveStore = new RecordQueue("buy510");
		this.fbStore = new RecordQueue("buy510fb");
	}

	public void startGame() {
		// App properties are read first, so a complete saved record overrides username. buyToken
		// comes only from the property and is not part of the record.
		GameState.buyToken = this.getAppProperty("buy510");
		GameState.username = this.getAppProperty("username");

		byte[] savedData = this.saveStore.loadRecord((byte) 10);
		byte[] fbData = this.fbStore.loadRecord((byte) 10);

		if (savedData != null) {
			try {
				String savedStr = new String(savedData, "UTF-8");
				String[] fields = StringSplitter.split(savedStr, "|");
				// A record with any other field count is ignored and every setting keeps its
				// current value. A non-numeric number field throws NumberFormatException out of
				// startGame after the earlier fields have already been assigned.
				if (fields.length == 21) {
					GameState.username = fields[0];
					GameState.nickname = fields[1];
					GameState.serverAddress = fields[2];
					GameState.clientType = Integer.parseInt(fields[3]);
					GameState.clientLevel = Integer.parseInt(fields[4]);
					GameState.battleFlag = Integer.parseInt(fields[5]);
					GameState.retryCount = Integer.parseInt(fields[6]);
					GameState.writeDelay = Long.parseLong(fields[7]);
					GameState.pingTime = Long.parseLong(fields[8]);
					GameState.reconnectDelay = Long.parseLong(fields[9]);
					GameState.battleMode = Integer.parseInt(fields[10]);
					GameState.healItemName = fields[11];
					GameState.powerItemName = fields[12];
					GameState.mapCode = fields[13];
					GameState.petFeedIndex = Integer.parseInt(fields[14]);
					GameState.petHealIndex = Integer.parseInt(fields[15]);
					GameState.postBattleHealIndex = Integer.parseInt(fields[16]);
					GameState.battleHealIndex = Integer.parseInt(fields[17]);
					GameState.autoSkillIndex = Integer.parseInt(fields[18]);
					GameState.autoUseCount = Integer.parseInt(fields[19]);
					GameState.autoUseLimit = Integer.parseInt(fields[20]);
				}
			} catch (UnsupportedEncodingException e) {
			}
		}

		// This text becomes the macroSequence that MacroSender parses.
		if (fbData != null) {
			try {
				GameState.macroSequence = new String(fbData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}

		this.display = Display.getDisplay(this);
		this.canvas = new ChatScreen(this);
		this.display.setCurrent(this.canvas);
	}

	public void setup() {
		this.createStores();
	}

	public void restartGame() {
		this.startGame();
	}

	public static void cinitclone() {
		startCount = 0;
	}

	public static void clears() {
		startCount = 0;
	}
}
