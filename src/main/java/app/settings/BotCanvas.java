/*
 * Turns each batch of game-server text lines into command lines for an automated player, and also
 * runs a timed splash screen backed by an encrypted resource. processMessages looks for markers
 * with indexOfMessage and keeps per-fight state in fields, such as the round count, item slots and
 * target name. It replies through controller.session, often via sendCommands, which splits a '|'
 * script and paces it with GameState.writeDelay. For the splash, the static initializer reads the
 * raw resource, and the MIDlet constructor checks and decrypts it with SHA-1 and RC4 into twenty
 * strings and an image. run repaints until elapsed reaches maxElapsed, then raises the static
 * ready counter, which unlocks gatedTimeMillis, openResource and currentDisplayable, and calls the
 * MIDlet hooks; clears resets that static state.
 */
package app.settings;

import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;

/**
 * Two constructors build two unrelated kinds of instance: the AutomationCanvas one serves only the
 * message-handling members, while the MIDlet one serves the splash, crypto and timing members, and
 * each leaves the other's fields at their defaults.
 */
public final class BotCanvas extends Canvas implements Runnable
{
	/**
	 * Owner of the network session, the message log and the title text; every reply in
	 * processMessages goes out through controller.session.sendLine.
	 */
	private AutomationCanvas controller;
	/**
	 * Rounds in the current fight: a fight-start line sets it to 0, each act line adds one, and it
	 * is -1 outside a fight, after a stop line or a reward line.
	 */
	int roundCount;
	/**
	 * Inventory slot digit of the pet talisman, parsed from an item listing; -1 means it has not
	 * been found yet, and a failed parse keeps the previous value.
	 */
	private int spiritTalismanSlot;
	/**
	 * Slot digit of the item named by GameState.healItemName, used after a fight; it follows the
	 * same -1 convention as spiritTalismanSlot.
	 */
	private int extraPowerSlot;
	/**
	 * Name taken from a new-account line, between the first '>' and the first ':'; it is compared
	 * with GameState.buyToken when the line-switch notice arrives.
	 */
	private String accountName;
	/**
	 * Slot digit of the item named by GameState.powerItemName, used every few rounds during a
	 * fight; -1 until it is found.
	 */
	private int skillSlot;
	/**
	 * Holds the script being run by the runTask family only for the length of the call; it is
	 * reset to an empty string afterwards.
	 */
	private String pendingCommand;
	/**
	 * Name to pick from the next "nearby" menu; tryMapMove and runTaskWithWait set it and nothing
	 * here clears it, so a later listing still looks for the last name set.
	 */
	private String targetMapName;

	/**
	 * Index of the next entry in strings that PAINT transforms; it advances once per paint call,
	 * up to 20.
	 */
	private int decodeIndex = 0;
	/**
	 * Milliseconds budgeted per splash frame; the same amount is added to elapsed for every shown
	 * frame.
	 */
	private int frameInterval;
	/**
	 * Total of frame budgets after which run stops looping; with 2048 and 64 that is 32 shown
	 * frames.
	 */
	private long maxElapsed;
	/**
	 * Static, so every instance and the static checksum checks share it; the checks subtract it
	 * from a hash.
	 */
	private static long elapsed;
	/**
	 * Set by the splash constructor; used for Display lookups, for closing on a load failure and
	 * for the hooks called after the splash.
	 */
	private static MIDlet midlet;
	private static int constantInt0;
	private static long constantLong1;
	private static int constantInt2;
	private static long constantLong3;
	private static int constantInt4;
	private static long constantLong5;
	private static int constantInt6;
	private static long constantLong7;
	private static int constantInt8;
	private static long constantLong9;
	private static int constantInt10;
	private static long constantLong11;
	private static int checksumInt12;
	private static long constantLong13;
	private static int constantInt14;
	private static long constantLong15;
	private static int constantInt16;
	private static long checksumLong17;
	private static int checksumInt18;
	private static long constantLong19;
	/**
	 * Decoded from the decrypted resource; if decoding fails or yields null, the MIDlet is asked
	 * to close.
	 */
	private Image splashImage;
	/**
	 * Required value of the first payload byte, checked in verifyAndDecrypt.
	 */
	private byte magicByte = (byte)0x02;
	/**
	 * RC4 permutation, filled by rc4Init and changed by each rc4Crypt call, so the keystream
	 * continues across calls.
	 */
	private final byte[] rc4State = new byte[256];
	private int rc4I, rc4J;
	/**
	 * SHA-1 chaining values; sha1Block adds each block's result into them.
	 */
	private int sha1H0, sha1H1, sha1H2, sha1H3, sha1H4;
	/**
	 * Bits already compressed in full 64-byte blocks; bytes still waiting in shaBuffer are added
	 * only in sha1Finish.
	 */
	private long bitCount;
	/**
	 * Bytes held in shaBuffer, always below 64 between calls.
	 */
	private int bufferLength;
	private byte[] shaBuffer;
	/**
	 * Scratch area for the 80-word SHA-1 message schedule, reused by every sha1Block call.
	 */
	private int[] shaWords;
	/**
	 * Counter raised by markReady once the splash loop ends; the static accessors return real
	 * values only when it is at least 1.
	 */
	private static int ready;
	/**
	 * Twenty entries: first the decimal text of the ints unpacked in loadStrings, then each one
	 * transformed once by PAINT.
	 */
	private static String[] strings;
	/**
	 * Raw resource bytes read in cinitclone, replaced by the decrypted result in loadStrings and
	 * then dropped.
	 */
	private static byte[] data;
	public static String pendingText;
	/**
	 * Per-frame hook that run calls before each repaint; with an empty body, each frame only
	 * repaints.
	 */
	private void updateFrame()
	{
	}
	/**
	 * Nulls or zeroes every static field, so anything that relies on strings, data or midlet fails
	 * until cinitclone and the MIDlet constructor run again; ready drops to 0, which sends the
	 * gated accessors back to their fallback results.
	 */
	public static void clears()
	{
		strings = null;
		data = null;		elapsed = 0L;
		midlet = null;
		ready = 0;		constantInt0 = 0x0;
		constantLong1 = 0x0L;
		constantInt2 = 0x0;
		constantLong3 = 0x0L;
		constantInt4 = 0x0;
		constantLong5 = 0x0L;
		constantInt6 = 0x0;
		constantLong7 = 0x0L;
		constantInt8 = 0x0;
		constantLong9 = 0x0L;
		constantInt10 = 0x0;
		constantLong11 = 0x0L;
		checksumInt12 = 0x0;
		constantLong13 = 0x0L;
		constantInt14 = 0x0;
		constantLong15 = 0x0L;
		constantInt16 = 0x0;
		checksumLong17 = 0x0L;
		checksumInt18 = 0x0;
		constantLong19 = 0x0L;
		pendingText = null;
	}
	/**
	 * The slot fields start at -1 so the fight code can tell "not found yet" from a parsed slot;
	 * the empty strings keep the equals checks on targetMapName from meeting null.
	 */
	public BotCanvas(AutomationCanvas automation)
	{
		pendingCommand = "";
		targetMapName = "";
		controller = automation;
		roundCount = -1;
		spiritTalismanSlot = -1;
		extraPowerSlot = -1;
		skillSlot = -1;
	}

	/**
	 * Each call handles one batch of server lines. The early checks (new account, ok prompt,
	 * charset, title, HP) always run and do not return; after them, the first matching fight,
	 * reward, menu or macro case sends its replies and returns. The order of the checks therefore
	 * decides which case wins when a batch holds several markers. Many branches pause with
	 * Thread.sleep, so the calling thread can block for seconds.
	 */
	public final void processMessages(Vector messages)
	{
		String message = "";
		int indexOfLine = indexOfMessage(messages, "<newacc>");
		if (indexOfLine != -1)
		{
			message = (String)messages.elementAt(indexOfLine);
			// For "<newacc>abc:..." this keeps "abc"; a line with no ':' after its '>' makes
			// substring throw, and this block has no catch.
			accountName = message.substring(message.indexOf(">") + 1, message.indexOf(":"));
		}

		indexOfLine = indexOfMessage(messages, "<pmg(i)(c:[~ok]确定|)>");
		if (indexOfLine != -1)
		{
			// An ok dialog anywhere in the batch is answered at once with "ok", and processing
			// goes on to the later checks.
			controller.session.sendLine("ok");
		}

		indexOfLine = indexOfMessage(messages, "<r>charset");
		if (indexOfLine != -1)
		{
			// Answers the character-set request with the selection held in GameState.battleFlag.
			controller.session.sendLine(new StringBuffer("sel ").append(GameState.battleFlag).toString());
		}

	
		indexOfLine = indexOfMessage(messages, "<title>");
		if (indexOfLine != -1)
			try
			{
				message = (String)messages.elementAt(indexOfLine);
				// The position is everything after the first '>', and the title is rebuilt with
				// the last known HP, so position and HP may arrive in different batches.
				PlayerStats.position = message.substring(message.indexOf(">") + 1);
				controller.title = new StringBuffer("位置：").append(PlayerStats.position).append(" HP：").append(PlayerStats.hp).toString();
			}
			catch (Exception exception)
			{
			}
		indexOfLine = indexOfMessage(messages, "<r>lm 10");
		if (indexOfLine != -1)
			try
			{
				message = (String)messages.elementAt(indexOfLine);
				// HP is the text between the first and last comma plus a percent sign: "<r>lm
				// 10,85,3" gives "85%". With a single comma the start index passes the end,
				// substring throws, and the catch leaves HP unchanged.
				PlayerStats.hp = new StringBuffer(String.valueOf(message.substring(message.indexOf(",") + 1, message.lastIndexOf(','))))
					.append("%")
					.toString();
				controller.title = new StringBuffer("位置：").append(PlayerStats.position).append(" HP：").append(PlayerStats.hp).toString();
			}
			catch (Exception exception)
			{
			}

		indexOfLine = indexOfMessage(messages, "<r>auto 1");
		if (indexOfLine != -1)
		{
			// Once automation starts, the setup and pet command lines are sent, the command bar
			// switches to the send command and a marker line is logged.
			controller.session.sendLine("selspl\ncnt\n1 22\ncnt");
			controller.session.sendLine("petcmd 3");
			controller.session.sendLine("1");
			controller.taskState++;
			controller.commandBar.setCommand(AutomationCanvas.sendCommand);
			controller.addMessage("-");
			// With no use limit, an IdleKickTask runs once, 0x7d00 = 32000 ms later, on a new
			// Timer.
			if (GameState.autoUseLimit == 0)
			{
				Timer timer = new Timer();
				IdleKickTask kickTask = new IdleKickTask(controller, new ActivityMonitor());
				timer.schedule(kickTask, 0x7d00L);
			}
			// Stage 5 marks the session as running; runPostAction then starts the macro cycle or
			// the first attack.
			GameState.connectStage = 5L;
			runPostAction();
			return ;
		}

		indexOfLine = indexOfMessage(messages, "游戏各线互通");
		if (indexOfLine != -1)
		{
			GameState.connectStage = 1L;
			message = (String)messages.elementAt(indexOfLine);
			// Keeps the text between the first ':' and two characters before the first '>': for
			// "x:12ab>" that is "12". A value of "0" only logs that there is no character on this
			// server.
			int start = message.indexOf(":");
			message = message.substring(start + 1, message.indexOf(">") - 2);
			if (message.equals("0"))
			{
				controller.addMessage("没有角色，请确定是否选错服");
				return ;
			}
			if (GameState.initialised)
			{
				if ((accountName == null && accountName.equals("") && accountName.equals(GameState.buyToken)))
				{
					GameState.readerStopped = true;
					return ;
				}
				
				// When the account name equals GameState.buyToken, the initialised flag is cleared
				// before reconnecting.
				if (accountName.equals(GameState.buyToken))
					GameState.initialised = false;

			}
			// The kept value is stored in GameState.extraData, then the session is dropped and
			// opened again, and the batch is not examined further.
			GameState.extraData = message;
			controller.disconnect();
			controller.connect();
			return ;
		}

		// Each slot lookup runs only when the batch also holds a "<menu(g:a)>" line. It takes the
		// text before the item name, finds its last '[' and reads the one character after it, so
		// "[3]" before the name gives slot 3; only slots 0 to 9 can be read this way.
		if (GameState.petFeedIndex == 0)
		{
			indexOfLine = indexOfMessage(messages, "驯兽灵符");
			if (indexOfLine != -1 && indexOfMessage(messages, "<menu(g:a)>") != -1)
				try
				{
					message = (String)messages.elementAt(indexOfLine);
					message = message.substring(0, message.indexOf("驯兽灵符"));
					indexOfLine = message.lastIndexOf('[');
					// A parse failure, such as a non-digit after '[', is swallowed and keeps the
					// previous slot.
					spiritTalismanSlot = Integer.parseInt(message.substring(indexOfLine + 1, indexOfLine + 2));
				}
				catch (Exception exception)
				{
				}
		}
		// A battleHealIndex of 3 switches the in-fight item off, so its slot is looked up only for
		// other values.
		if (GameState.battleHealIndex != 3 && GameState.powerItemName != null && !GameState.powerItemName.equals(""))
		{
			indexOfLine = indexOfMessage(messages, GameState.powerItemName);
			if (indexOfLine != -1 && indexOfMessage(messages, "<menu(g:a)>") != -1)
				try
				{
					message = (String)messages.elementAt(indexOfLine);
					message = message.substring(0, message.indexOf(GameState.powerItemName));
					indexOfLine = message.lastIndexOf('[');
					skillSlot = Integer.parseInt(message.substring(indexOfLine + 1, indexOfLine + 2));
				}
				catch (Exception exception)
				{
				}
		}
		// The post-fight item is looked up only when an auto skill is chosen, the same condition
		// under which extraPowerSlot is used later.
		if (GameState.autoSkillIndex > 0 && GameState.healItemName != null && !GameState.healItemName.equals(""))
		{
			indexOfLine = indexOfMessage(messages, GameState.healItemName);
			if (indexOfLine != -1 && indexOfMessage(messages, "<menu(g:a)>") != -1)
				try
				{
					message = (String)messages.elementAt(indexOfLine);
					message = message.substring(0, message.indexOf(GameState.healItemName));
					indexOfLine = message.lastIndexOf('[');
					extraPowerSlot = Integer.parseInt(message.substring(indexOfLine + 1, indexOfLine + 2));
				}
				catch (Exception exception)
				{
				}
		}

		indexOfLine = indexOfMessage(messages, "<r>fight");
		if (indexOfLine != -1)
		{
			// A new fight resets the round counter, so the first act line makes it 1.
			roundCount = 0;
			Object pending = null;
			long delay = 0L;
			Object previous = null;
			gatedTimeMillis();
			if (GameState.autoSkillIndex > 0)
			{
				// Skill numbers are zero-based on the wire: autoSkillIndex 1 sends "skill 0 20",
				// followed by the pet's attack on the same target number.
				controller.session.sendLine(new StringBuffer("skill ").append(GameState.autoSkillIndex - 1).append(" 20").toString());
				controller.session.sendLine("peta 20");
			}
			controller.session.sendLine("eft");
			controller.addMessage("开始战斗");
			return ;
		}

		indexOfLine = indexOfMessage(messages, "<r>endfight");
		if (indexOfLine != -1)
		{
			controller.session.sendLine("eft");
			return ;
		}
		// When the battlefield closes, the stored map code is sent again and on-the-spot idling
		// restarts.
		if (indexOfMessage(messages, "<pmg>本战场已关闭") != -1)
		{
			controller.session.sendLine(GameState.mapCode);
			controller.session.sendLine("yuandiguaji start");
			return ;
		}
		if (indexOfMessage(messages, "<r>stop") != -1)
		{
			// Stop leaves the fight state (-1) and ends the turn with eft.
			roundCount = -1;
			controller.session.sendLine("eft");
			return ;
		}
		

		// On revival the player eats postBattleHealIndex + 1 times (5 turns eating off) before the
		// post action runs; this case does not return, so later checks in the batch still apply.
		if (indexOfMessage(messages, "<msg>慢慢地你终于又有了知觉") != -1)
		{
			if (GameState.postBattleHealIndex != 5)
			{
				for (int count = 0; count < GameState.postBattleHealIndex + 1; count++)
					controller.session.sendLine("eat food");

			}
			runPostAction();
		}
		// 收到“你得到”消息后的战后处理。
		
		if (indexOfMessage(messages, "<pmg>你得到") != -1)
		{
			try
			{
				// Pauses in this block last 500 ms when autoUseCount is 1 and 100 ms otherwise.
				// Any exception, an interrupt included, skips the rest of the block but still
				// reaches the reset below.
				Thread.sleep(100L);
				controller.session.sendLine("eft");
				// 使用驯兽灵符。
				if (GameState.petFeedIndex == 0 && spiritTalismanSlot > 0)
				{
					// With a talisman slot found, it is used through the "1 22" menu, then "<slot>
					// 0", then "cnt".
					controller.session.sendLine("1 22");
					controller.session.sendLine(new StringBuffer(String.valueOf(spiritTalismanSlot)).append(" 0").toString());
					controller.session.sendLine("cnt");
				}
				// 未找到驯兽灵符或开启战斗治疗时的处理。
				else if (GameState.petFeedIndex == 0 && spiritTalismanSlot == -1 || GameState.battleHealIndex != 3)
				{
					// Reached without a talisman slot or when the in-fight item is on; && binds
					// tighter than ||, so battleHealIndex != 3 alone is enough to open and confirm
					// the menu here.
					controller.session.sendLine("1 22");
					controller.session.sendLine("cnt");
					if (GameState.petFeedIndex == 0 && spiritTalismanSlot == -1)
						controller.addMessage("宠物吸经请将驯兽灵符放在第一页");
				}
				// 使用加精力物品。
				if (GameState.autoSkillIndex > 0)
				{
					if (GameState.autoUseCount == 1)
						Thread.sleep(500L);
					else
						Thread.sleep(100L);
					// Slot -1 means the item never showed up in a listing, so a hint is logged
					// instead; slot 0 takes neither branch.
					if (extraPowerSlot > 0)
					{
						controller.session.sendLine("M5 5\r");
						controller.session.sendLine(new StringBuffer(String.valueOf(extraPowerSlot)).append(" 0\r").toString());
					}
					else if (extraPowerSlot == -1)
						controller.addMessage(new StringBuffer("加精力请将")
							.append(GameState.healItemName)
							.append("放在第一页").toString());
				}
				// 开启宠物指令。
				if (GameState.petHealIndex == 0)
				{
					if (GameState.autoUseCount == 1)
						Thread.sleep(500L);
					else
						Thread.sleep(100L);
					controller.session.sendLine("Petcmd on\r");
				}
				// 战后进食。
				if (GameState.postBattleHealIndex != 5)
				{
					if (GameState.autoUseCount == 1)
						Thread.sleep(500L);
					else
						Thread.sleep(100L);
					// postBattleHealIndex counts meals from zero: 0 eats once and 2 eats three
					// times, with a pause after each.
					for (int i = 0; i < GameState.postBattleHealIndex + 1; i++)
					{
						controller.session.sendLine("eat food\r");
						if (GameState.autoUseCount == 1)
							Thread.sleep(500L);
						else
							Thread.sleep(100L);
					}

				}
			}
			catch (Exception e) {}
			// Leaving the fight state before runPostAction lets the next macro or attack step
			// start with a fresh round count.
			roundCount = -1;
			runPostAction();
			return ;
		}

		// roundCount goes up even when no fight-start line was seen, so starting from -1 the first
		// act gives 0.
		if (indexOfMessage(messages, "<r>act") != -1)
		{
			// 回合数加一。
			roundCount++;
			// 自动施放技能。
			if (GameState.autoSkillIndex > 0)
			{
				// Same zero-based skill command as at fight start, followed by eft and a short
				// pause.
				controller.session.sendLine(new StringBuffer("skill ").append(GameState.autoSkillIndex - 1).append(" 20").toString());
				controller.session.sendLine("peta 20");
				controller.session.sendLine("eft");
				try
				{
					if (GameState.autoUseCount == 1)
						Thread.sleep(500L);
					else
						Thread.sleep(100L);
				}
				catch (Exception exception)
				{
				}
			}
			// 每 battleHealIndex + 1 回合使用一次物品。
			if (GameState.battleHealIndex != 3 && roundCount % (GameState.battleHealIndex + 1) == 0)
			{
				// 已找到物品栏位时使用该物品。
				if (skillSlot != -1)
				{
					// The item is used through the "M5 5" menu as "<slot> n" and then "2". With
					// battleHealIndex 1 this happens on rounds 2, 4, 6 and so on, and also on
					// round 0 when counting began at -1.
					controller.session.sendLine("M5 5\r");
					controller.session.sendLine(
						new StringBuffer(String.valueOf(skillSlot)).append(" n\r").toString());
					controller.session.sendLine("2\r");
				}

				if (GameState.autoUseCount == 1)
					try
					{
						Thread.sleep(100L);
					}
					catch (Exception exception)
					{
					}
				// The pet command is sent again on item rounds even when no item slot was found.
				if (GameState.petHealIndex == 0)
					controller.session.sendLine("Petcmd on\r");
			
			}
			controller.addMessage(new StringBuffer("第").append(roundCount).append("回合结束").toString());
			return ;
		}

		indexOfLine = indexOfMessage(messages, "<menu");
		if (indexOfLine != -1 && GameState.pendingDisconnect)
		{
			String raw = (String)messages.elementAt(indexOfLine);
			// A menu that arrives while GameState.pendingDisconnect is set becomes [label,
			// command] pairs for controller.showItems. Segment 0 is the header and is skipped. In
			// each later segment the label is the piece after ']', cut at the first char 24 or
			// '[', and the command is the piece before it, after its '['. "[4]Sword" gives
			// {"Sword", "4"}; a third piece adds " 0" to the command, and a label ending in "n"
			// adds " n".
			String segments[] = StringSplitter.split(raw, "|");
			Vector tokens = new Vector();
			for (int j = 1; j < segments.length; j++)
			{
				String pair[] = new String[2];
				String parts[] = StringSplitter.split(segments[j], "]");
				pair[0] = parts[1];
				int cutAt = pair[0].indexOf('\030');
				if (cutAt != -1)
					pair[0] = pair[0].substring(0, cutAt);
				int bracketAt = pair[0].indexOf("[");
				if (bracketAt != -1)
					pair[0] = pair[0].substring(0, bracketAt);
				pair[1] = parts[0].substring(parts[0].indexOf("[") + 1);
				if (parts.length > 2)
					pair[1] = new StringBuffer(String.valueOf(pair[1])).append(" 0").toString();
				else
				if (parts[1].endsWith("n"))
					pair[1] = new StringBuffer(String.valueOf(pair[1])).append(" n").toString();
				tokens.addElement(pair);
			}

			controller.showItems(tokens);
			return ;
		}

		indexOfLine = indexOfMessage(messages, "<pmg>你得到asdfg");
		if (indexOfLine != -1)
		{
			controller.session.sendLine(GameState.mapCode);
			controller.session.sendLine("yuandiguaji start");
			return ;
		}

		// Each "fu2" prompt is told apart by its first character after "<pmg>" and answered with a
		// fixed award number.
		indexOfLine = indexOfMessage(messages, "<r>fu2 <pmg>这");
		if (indexOfLine != -1)
		{
			controller.session.sendLine("award 66");
			return ;
		}

		indexOfLine = indexOfMessage(messages, "<r>fu2 <pmg>你");
		if (indexOfLine != -1)
		{
			controller.session.sendLine("award 36");
			return ;
		}
		
		
		indexOfLine = indexOfMessage(messages, "<r>fu2 <pmg>运");
		if (indexOfLine != -1)
		{
			controller.session.sendLine("award 27");
			return ;
		}

		indexOfLine = indexOfMessage(messages, "<r>fu2 <pmg>发");
		if (indexOfLine != -1)
		{
			controller.session.sendLine("award 20");
			return ;
		}

		// A "no other players here" line clears pendingDisconnect, so later menus are no longer
		// turned into item lists; processing continues.
		indexOfLine = indexOfMessage(messages, "<pmg>这里没有其他玩家");
		if (indexOfLine != -1)
			GameState.pendingDisconnect = false;
		// An equip prompt is offered to the user as two choices, equip ("ch") and cancel ("cl").
		if (indexOfMessage(messages, "<pmg(c:[ch]装备|[cl]取消)(g:c)") != -1)
		{
			Vector tokens = new Vector();
			tokens.addElement(new String[]
					{
						"装备", "ch"
					});
			tokens.addElement(new String[]
					{
						"取消", "cl"
					});
			controller.showItems(tokens);
		}

		// Macro mode 2: reward and task-complete lines lead back to NPC 1005, fatigue waits 20 s
		// and sends "5", a "nearby" listing selects targetMapName, and otherwise the first "<pmg"
		// line is matched against the item table below.
		if (GameState.macroRunning && GameState.sessionCounter == 2)
		{
			if (indexOfMessage(messages, "<pmg>你得到") != -1 && indexOfMessage(messages, "经验") != -1)
			{
				sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
				return ;
			}

			if (indexOfMessage(messages, "<pmg>任务完成") != -1)
			{
				sendCommands("npc 1005 0|yes|yes");
				return ;
			}

			if (indexOfMessage(messages, "你现在很累了") != -1)
			{
				try
				{
					// This 20000 ms sleep blocks the thread, so no other batch is handled
					// meanwhile.
					Thread.sleep(20000L);
				}
				catch (Exception e) { }
				controller.session.sendLine("5");
				return ;
			}

			if (!targetMapName.equals(""))
			{
				// In the listing, the digit after the last '[' before the target's name is the
				// choice: "...[2]Name" sends "2 h". If the name is missing, a notice is logged and
				// the canvas repainted.
				indexOfLine = indexOfMessage(messages, "<menu(g:a)>你附近有");
				if (indexOfLine != -1)
				{
					message = (String)messages.elementAt(indexOfLine);
					int idx = message.indexOf(targetMapName);
					if (idx == -1)
					{
						controller.addLine(new StringBuffer("该地图没有").append(targetMapName).toString(), 65535);
						((Canvas) (controller)).repaint();
						return ;
					}
					String sectionItem = message.substring(0, idx);
					String mapIndex = sectionItem.substring(sectionItem.lastIndexOf('[') + 1, sectionItem.lastIndexOf('[') + 2);
					controller.session.sendLine(new StringBuffer(String.valueOf(mapIndex)).append(" h").toString());
					return ;
				}
			}

			// Each item name maps to an NPC title and a fixed map. tryMapMove acts on the first
			// item of the list that the line contains, so earlier entries win when a line names
			// several.
			indexOfLine = indexOfMessage(messages, "<pmg");
			if (indexOfLine != -1)
			{
				message = (String)messages.elementAt(indexOfLine);
				if (tryMapMove(message, "狐皮袍", "卫戎守备", "mapds/xx", 126))
					return ;
				if (tryMapMove(message, "狐皮耳套", "卫戎佐领", "mapds/xx", 126))
					return ;
				if (tryMapMove(message, "白羽缨", "卫戎正行官", "mapds/xx", 113))
					return ;
				if (tryMapMove(message, "金腕轮", "横山正将", "mapds/xx", 104))
					return ;
				if (tryMapMove(message, "红羽缨", "卫戎参领", "mapds/xx", 155))
					return ;
				if (tryMapMove(message, "牛皮甲", "横山左行官", "mapds/xx", 131))
					return ;
				if (tryMapMove(message, "牛皮靴", "横山参领", "mapds/xx", 132))
					return ;
				if (tryMapMove(message, "象牙佩", "东营掌旗", "mapds/xx", 139))
					return ;
				if (tryMapMove(message, "虎纹弓", "卫戎督军", "mapds/xx", 112))
					return ;
				if (tryMapMove(message, "镶玉腰带", "东营督军", "mapds/xx", 149))
					return ;
				if (tryMapMove(message, "野猪皮甲", "东营都卫", "mapds/xx", 140))
					return ;
				if (tryMapMove(message, "鹿皮马鞍", "横山掌旗", "mapds/xx", 131))
					return ;
				if (tryMapMove(message, "紫金甲", "东营标统", "mapds/xx", 151))
					return ;
				if (tryMapMove(message, "龙纹弓", "横山副将", "mapds/xx", 104))
					return ;
				if (tryMapMove(message, "黑羽缨", "卫戎都卫", "mapds/xx", 155))
					return ;
				if (tryMapMove(message, "玉柄短刀", "东营守备", "mapds/xx", 149))
					return ;
				if (tryMapMove(message, "狮纹弓", "横山标统", "mapds/xx", 136))
					return ;
				if (tryMapMove(message, "青铜甲", "横山佐领", "mapds/xx", 142))
					return ;
				if (tryMapMove(message, "貂皮袍", "卫戎右行官", "mapds/xx", 155))
					return ;
				if (tryMapMove(message, "豹纹弓", "卫戎左行官", "mapds/xx", 154))
					return ;
				if (tryMapMove(message, "白银头盔", "卫戎掌旗", "mapds/xx", 113))
					return ;
				if (tryMapMove(message, "熊皮袍", "东营正行官", "mapds/xx", 139))
					return ;
				if (tryMapMove(message, "青玉环", "横山督军", "mapds/xx", 136))
					return ;
				if (tryMapMove(message, "青铜头盔", "横山守备", "mapds/xx", 142))
					return ;
				if (tryMapMove(message, "柏木箭筒", "卫戎正将", "mapds/xx", 154))
					return ;
				if (tryMapMove(message, "白银甲", "卫戎副将", "mapds/xx", 154))
					return ;
				if (tryMapMove(message, "象牙环", "东营正将", "mapds/xx", 153))
					return ;
				if (tryMapMove(message, "牛皮马鞍", "横山都卫", "mapds/xx", 132))
					return ;
				if (tryMapMove(message, "牛皮箭筒", "横山右行官", "mapds/xx", 132))
					return ;
				if (tryMapMove(message, "羊皮袍", "东营右行官", "mapds/xx", 140))
					return ;
				if (tryMapMove(message, "金柄短刀", "卫戎哨官", "mapds/xx", 159))
					return ;
				if (tryMapMove(message, "马革靴", "横山正行官", "mapds/xx", 131))
					return ;
				if (tryMapMove(message, "夹臂袍", "卫戎标统", "mapds/xx", 112))
					return ;
				if (tryMapMove(message, "紫金头盔", "东营哨官", "mapds/xx", 151))
					return ;
				if (tryMapMove(message, "象牙箭筒", "东营副将", "mapds/xx", 153))
					return ;
				if (tryMapMove(message, "铜柄短刀", "横山哨官", "mapds/xx", 136))
					return ;
				if (tryMapMove(message, "银鼠皮袍", "东营佐领", "mapds/xx", 149))
					return ;
				if (tryMapMove(message, "野猪皮靴", "东营参领", "mapds/xx", 140))
					return ;
				if (tryMapMove(message, "羊皮耳套", "东营左行官", "mapds/xx", 153))
					return ;
			}
		}
		// Macro mode 1: a purchase confirms with cnt and starts the cycle at NPC 1006 and then NPC
		// 1000; reward and complete lines resume that cycle, and a "<pmg" line is treated as a
		// task only when it contains "帮".
		if (GameState.macroRunning && GameState.sessionCounter == 1)
		{
			if (indexOfMessage(messages, "买下了") != -1)
			{
				controller.session.sendLine("cnt");
				sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
				return ;
			}

			if (indexOfMessage(messages, "<pmg>你得到") != -1 && indexOfMessage(messages, "经验") != -1)
			{
				sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
				return ;
			}

			if (indexOfMessage(messages, "<pmg>任务完成") != -1)
			{
				sendCommands("npc 1000 1|yes");
				return ;
			}

			if (indexOfMessage(messages, "你现在很累了") != -1)
			{
				try
				{
					Thread.sleep(20000L);
				}
				catch (Exception e) { }
				controller.session.sendLine("5");
				return ;
			}

			if (!targetMapName.equals(""))
			{
				indexOfLine = indexOfMessage(messages, "<menu(g:a)>你附近有");
				if (indexOfLine != -1)
				{
					message = (String)messages.elementAt(indexOfLine);
					int idx = message.indexOf(targetMapName);
					if (idx == -1)
					{
						controller.addLine(new StringBuffer("该地图没有").append(targetMapName).toString(), 65535);
						((Canvas) (controller)).repaint();
						return ;
					}
					String sectionItem = message.substring(0, idx);
					String mapIndex = sectionItem.substring(sectionItem.lastIndexOf('[') + 1, sectionItem.lastIndexOf('[') + 2);
					controller.session.sendLine(new StringBuffer(String.valueOf(mapIndex)).append(" h").toString());
					return ;
				}
			}

			indexOfLine = indexOfMessage(messages, "<pmg");
			if (indexOfLine != -1)
			{
				message = (String)messages.elementAt(indexOfLine);
				// A line without "帮" ends processing with no reply.
				if (message.indexOf("帮") == -1)
					return ;
				// The first keyword of this chain found in the line picks the task. Longer names
				// are placed before names they contain, such as "大包回神散" before "回神散" and "裤子缝纫配方三"
				// before "裤子缝纫配方", so moving an entry can change which script runs. Entries that
				// set targetMapName pair it with runTaskWithWait, so that the following nearby
				// listing can select that name.
				if (message.indexOf("辽国衣料") != -1)
				{
					runTask("map move mapds/jz 110|npc 1001 j|5 2");
					return ;
				}
				if (message.indexOf("大包回神散") != -1)
				{
					runTask("map move mapds/ys 102|t l 5005|npc 1000 j|4 2");
					return ;
				}
				if (message.indexOf("杖锻造配方二") != -1)
				{
					runTask("map move mapds/jiz 145|npc 1000 j|1 2");
					return ;
				}
				if (message.indexOf("裤子缝纫配方三") != -1)
				{
					runTask("map move mapds/jiz 145|npc 1000 j|3 2");
					return ;
				}
				if (message.indexOf("中包金创药") != -1)
				{
					runTask("map move mapds/jz 103|t l 8003|npc 1000 j|3 2");
					return ;
				}
				if (message.indexOf("靴子缝纫配方三") != -1)
				{
					runTask("map move mapds/jiz 145|npc 1000 j|6 2");
					return ;
				}
				if (message.indexOf("腰带缝纫配方三") != -1)
				{
					runTask("map move mapds/jiz 145|npc 1000 j|7 2");
					return ;
				}
				if (message.indexOf("衣服缝纫配方三") != -1)
				{
					runTask("map move mapds/jiz 145|npc 1000 j|8 2");
					return ;
				}
				if (message.indexOf("帽子缝纫配方三") != -1)
				{
					runTask("map move mapds/jiz 145|npc 1000 j|4 2");
					return ;
				}
				if (message.indexOf("披风缝纫配方三") != -1)
				{
					runTask("map move mapds/jiz 145|npc 1000 j|5 2");
					return ;
				}
				if (message.indexOf("裤子缝纫配方二") != -1)
				{
					runTask("map move mapds/jz 110|t l 12005|npc 1000 j|8 2");
					return ;
				}
				if (message.indexOf("护腕缝纫配方三") != -1)
				{
					runTask("map move mapds/jiz 145|npc 1000 j|2 2");
					return ;
				}
				if (message.indexOf("衣服缝纫配方二") != -1)
				{
					runTask("map move mapds/jz 110|t l 12005|npc 1000 j|9 2");
					return ;
				}
				if (message.indexOf("中包回神散") != -1)
				{
					runTask("map move mapds/jd 100|t l 12004|npc 1000 j|4 2");
					return ;
				}
				if (message.indexOf("大包金创药") != -1)
				{
					runTask("map move mapds/ys 102|t l 5005|npc 1000 j|1 2");
					return ;
				}
				if (message.indexOf("炒栗") != -1)
				{
					runTask("map move mapds/jz 110|npc 1001 j|1 2");
					return ;
				}
				if (message.indexOf("萝卜") != -1)
				{
					runTask("map move mapds/jz 110|npc 1001 j|3 2");
					return ;
				}
				if (message.indexOf("琴桌") != -1)
				{
					runTask("map move mapds/jz 110|npc 1001 j|4 2");
					return ;
				}
				if (message.indexOf("香囊") != -1)
				{
					runTask("map move mapds/jz 110|npc 1001 j|6 2");
					return ;
				}
				if (message.indexOf("镜子") != -1)
				{
					runTask("map move mapds/jz 110|npc 1001 j|7 2");
					return ;
				}
				if (message.indexOf("铁石") != -1)
				{
					runTask("map move mapds/jz 110|npc 1001 j|8 2");
					return ;
				}
				if (message.indexOf("裤子模具") != -1)
				{
					runTask("map move mapds/jz 110|t l 12005|npc 1000 j|5 2");
					return ;
				}
				if (message.indexOf("衣服模具") != -1)
				{
					runTask("map move mapds/jz 110|t l 12005|npc 1000 j|6 2");
					return ;
				}
				if (message.indexOf("护腕模具") != -1)
				{
					runTask("map move mapds/jz 110|t l 5007|npc 1000 j|4 2");
					return ;
				}
				if (message.indexOf("护腕缝纫配方") != -1)
				{
					runTask("map move mapds/jz 110|t l 5007|npc 1000 j|5 2");
					return ;
				}
				if (message.indexOf("金创药") != -1)
				{
					runTask("map move mapds/jz 103|t l 8003|npc 1000 j|1 2");
					return ;
				}
				if (message.indexOf("回神散") != -1)
				{
					runTask("map move mapds/jz 103|t l 8003|npc 1000 j|2 2");
					return ;
				}
				if (message.indexOf("狼烟粉") != -1)
				{
					runTask("map move mapds/jz 103|t l 8003|npc 1000 j|5 2");
					return ;
				}
				if (message.indexOf("靴子缝纫配方") != -1)
				{
					runTask("map move mapds/jz 103|t l 5009|npc 1000 j|5 2");
					return ;
				}
				if (message.indexOf("金钱镖") != -1)
				{
					runTask("map move mapds/ys 102|t l 5004|npc 1000 j|5 2");
					return ;
				}
				if (message.indexOf("傲天图纸包") != -1)
				{
					runTask("map move mapds/yzdn 123|npc 1009 j|1 2");
					return ;
				}
				if (message.indexOf("红绸布") != -1)
				{
					runTask("map move mapds/dm 100|npc 1002 j|3 2");
					return ;
				}
				if (message.indexOf("残阳带") != -1)
				{
					runTask("map move mapds/tc 105|npc 1002 j|3 2");
					return ;
				}
				if (message.indexOf("紫色颜料") != -1)
				{
					runTask("map move mapds/yzxn 101|npc 1003 j|8 2");
					return ;
				}
				if (message.indexOf("梨花酒") != -1)
				{
					runTask("map move mapds/jd 114|npc 1001 j|1 2");
					return ;
				}
				if (message.indexOf("杖类图纸包") != -1)
				{
					runTask("map move mapds/yzdn 123|npc 1009 j|6 2");
					return ;
				}
				if (message.indexOf("铁观音") != -1)
				{
					runTask("map move mapds/tc 105|npc 1001 j|1 2");
					return ;
				}
				if (message.indexOf("明月腕") != -1)
				{
					runTask("map move mapds/tc 105|npc 1002 j|5 2");
					return ;
				}
				if (message.indexOf("御苑玉芽") != -1)
				{
					runTask("map move mapds/qz 123|npc 1000 j|4 2");
					return ;
				}
				if (message.indexOf("乌龙茶") != -1)
				{
					runTask("map move mapds/tc 105|npc 1001 j|2 2");
					return ;
				}
				if (message.indexOf("女儿红") != -1)
				{
					runTask("map move mapds/jd 114|npc 1001 j|4 2");
					return ;
				}
				if (message.indexOf("玉楼思春图") != -1)
				{
					runTask("map move mapds/yzxn 101|npc 1003 j|6 2");
					return ;
				}
				if (message.indexOf("追命罗煞") != -1)
				{
					targetMapName = "追命罗煞";
					runTaskWithWait("map move mapds/dc 105");
					return ;
				}
				if (message.indexOf("煤炭") != -1)
				{
					runTask("map move mapds/jinz 122|t l 5007|npc 1000 j|2 2");
					return ;
				}
				if (message.indexOf("龙凤英华") != -1)
				{
					runTask("map move mapds/qz 123|npc 1000 j|5 2");
					return ;
				}
				if (message.indexOf("玉清庆云") != -1)
				{
					runTask("map move mapds/dc 103|t l 5001|npc 1000 j|4 2");
					return ;
				}
				if (message.indexOf("璇玑天神图纸包") != -1)
				{
					runTask("map move mapds/yzdn 123|npc 1009 j|4 2");
					return ;
				}
				if (message.indexOf("璇玑图纸包") != -1)
				{
					runTask("map move mapds/yzdn 123|npc 1009 j|3 2");
					return ;
				}
				if (message.indexOf("白菜") != -1)
				{
					runTask("map move mapds/duz 115|npc 1000 j|4 2");
					return ;
				}
				if (message.indexOf("烤鸭") != -1)
				{
					runTask("map move mapdl/dljc 115|npc 1004 j|1 2");
					return ;
				}
				if (message.indexOf("善阐信使") != -1)
				{
					targetMapName = "善阐信使";
					runTaskWithWait("map move mapdl/sc 124");
					return ;
				}
				if (message.indexOf("孟缺德") != -1)
				{
					targetMapName = "孟缺德";
					runTaskWithWait("map move mapdl/zhx 112");
					return ;
				}
				if (message.indexOf("赛毒蛇") != -1)
				{
					targetMapName = "赛毒蛇";
					runTaskWithWait("map move mapdl/zhx 117");
					return ;
				}
				if (message.indexOf("含羞草") != -1)
				{
					runTaskWithKill("map move mapdl/zhx 129");
					return ;
				}
				if (message.indexOf("马屁苏") != -1)
				{
					targetMapName = "马屁苏";
					runTaskWithWait("map move mapdl/zhx 131");
					return ;
				}
				if (message.indexOf("仙客来") != -1)
				{
					runTaskWithKill("map move mapdl/zhx 133");
					return ;
				}
				if (message.indexOf("赛阎罗") != -1)
				{
					targetMapName = "赛阎罗";
					runTaskWithWait("map move mapdl/zhx 123");
					return ;
				}
				if (message.indexOf("黄老虎") != -1)
				{
					targetMapName = "黄老虎";
					runTaskWithWait("map move mapdl/zhx 104");
					return ;
				}
				if (message.indexOf("海棠花") != -1)
				{
					runTaskWithKill("map move mapdl/zhx 129");
					return ;
				}
				if (message.indexOf("杜鹃花") != -1)
				{
					runTaskWithKill("map move mapdl/tch 142");
					return ;
				}
				if (message.indexOf("牡丹花") != -1)
				{
					runTaskWithKill("map move mapdl/zhx 130");
					return ;
				}
				if (message.indexOf("代代花") != -1)
				{
					runTaskWithKill("map move mapds/cz 153");
					return ;
				}
				if (message.indexOf("郓城地头蛇") != -1)
				{
					targetMapName = "郓城地头蛇";
					runTaskWithWait("map move mapds/yc 341");
					return ;
				}
				if (message.indexOf("依米花") != -1)
				{
					runTaskWithKill("map move mapds/mz 105");
					return ;
				}
				if (message.indexOf("济州地头蛇") != -1)
				{
					targetMapName = "济州地头蛇";
					runTaskWithWait("map move mapds/jz 133");
					return ;
				}
				if (message.indexOf("东平地头蛇") != -1)
				{
					targetMapName = "东平地头蛇";
					runTaskWithWait("map move mapds/dp 111");
					return ;
				}
				if (message.indexOf("黄州地头蛇") != -1)
				{
					targetMapName = "黄州地头蛇";
					runTaskWithWait("map move mapds/huz 144");
					return ;
				}
				if (message.indexOf("金合") != -1)
				{
					runTaskWithKill("map move mapds/mz 147");
					return ;
				}
				if (message.indexOf("腰带缝纫配方") != -1)
				{
					runTask("map move mapds/yzxb 103|npc 1000 j|2 2");
					return ;
				}
				if (message.indexOf("万春银叶") != -1)
				{
					runTask("map move mapds/dc 103|t l 5001|npc 1000 j|3 2");
					return ;
				}
				if (message.indexOf("傲天天神图纸包") != -1)
				{
					runTask("map move mapds/yzdn 123|npc 1009 j|2 2");
					return ;
				}
				if (message.indexOf("梅花靴") != -1)
				{
					runTask("map move mapds/tc 105|npc 1002 j|4 2");
					return ;
				}
				if (message.indexOf("径山茶") != -1)
				{
					runTask("map move mapds/qz 123|npc 1000 j|1 2");
					return ;
				}
				if (message.indexOf("龙凤烛") != -1)
				{
					runTask("map move mapds/yzxn 101|npc 1003 j|9 2");
					return ;
				}
				if (message.indexOf("同心结") != -1)
				{
					runTask("map move mapds/yg 102|npc 1005 j|1 2");
					return ;
				}
				if (message.indexOf("香片") != -1)
				{
					runTask("map move mapds/tc 105|npc 1001 j|3 2");
					return ;
				}
				if (message.indexOf("御风衣") != -1)
				{
					runTask("map move mapds/tc 105|npc 1002 j|1 2");
					return ;
				}
				if (message.indexOf("铁莲子") != -1)
				{
					runTask("map move mapds/tc 105|npc 1005 j|1 2");
					return ;
				}
				if (message.indexOf("靴子磨具") != -1)
				{
					runTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
					return ;
				}
				if (message.indexOf("秦楼鞋") != -1)
				{
					runTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
					return ;
				}
				if (message.indexOf("妖道陶干") != -1)
				{
					targetMapName = "妖道陶干";
					runTaskWithWait("map move mapds/dc 103");
					return ;
				}
				if (message.indexOf("合欢") != -1)
				{
					runTaskWithKill("map move mapds/huz 141");
					return ;
				}
				if (message.indexOf("栀子花") != -1)
				{
					runTaskWithKill("map move mapds/dz 124");
					return ;
				}
				if (message.indexOf("阳谷地头蛇") != -1)
				{
					targetMapName = "阳谷地头蛇";
					runTaskWithWait("map move mapds/yg 104");
					return ;
				}
				if (message.indexOf("沂水地头蛇") != -1)
				{
					targetMapName = "沂水地头蛇";
					runTaskWithWait("map move mapds/ys 118");
					return ;
				}
				if (message.indexOf("扬州地头蛇") != -1)
				{
					targetMapName = "扬州地头蛇";
					runTaskWithWait("map move mapds/yzxb 116");
					return ;
				}
				if (message.indexOf("阳镜") != -1)
				{
					runTask("map move mapds/yzxn 101|npc 1003 j|7 2");
					return ;
				}
				if (message.indexOf("沧州地头蛇") != -1)
				{
					targetMapName = "沧州地头蛇";
					runTaskWithWait("map move mapds/chz 105");
					return ;
				}
				if (message.indexOf("碧螺春") != -1)
				{
					runTask("map move mapds/qz 123|npc 1000 j|2 2");
					return ;
				}
				if (message.indexOf("披风缝纫配方") != -1)
				{
					runTask("map move mapds/yzxb 103|npc 1000 j|1 2");
					return ;
				}
				if (message.indexOf("襄阳恶师爷") != -1)
				{
					targetMapName = "襄阳恶师爷";
					runTaskWithWait("map move mapds/xy 120");
					return ;
				}
				if (message.indexOf("玉兰花") != -1)
				{
					runTaskWithKill("map move mapds/dz 129");
					return ;
				}
				if (message.indexOf("蓟州恶师爷") != -1)
				{
					targetMapName = "蓟州恶师爷";
					runTaskWithWait("map move mapds/jiz 142");
					return ;
				}
				if (message.indexOf("马兰") != -1)
				{
					runTaskWithKill("map move mapds/dz 107");
					return ;
				}
				if (message.indexOf("登州地头蛇") != -1)
				{
					targetMapName = "登州地头蛇";
					runTaskWithWait("map move mapds/dz 109");
					return ;
				}
				if (message.indexOf("凤仙花") != -1)
				{
					runTaskWithKill("map move mapds/mz 148");
					return ;
				}
				if (message.indexOf("月季花") != -1)
				{
					runTaskWithKill("map move mapds/dz 112");
					return ;
				}
				if (message.indexOf("剪刀") != -1)
				{
					runTask("map move mapds/qz 117|npc 1004 j|7 2");
					return ;
				}
				if (message.indexOf("瑶池酒") != -1)
				{
					runTask("map move mapds/jz 110|t l 8005|npc 1000 j|2 2");
					return ;
				}
				if (message.indexOf("靴子模具") != -1)
				{
					runTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
					return ;
				}
				if (message.indexOf("独眼张") != -1)
				{
					targetMapName = "独眼张";
					runTaskWithWait("map move mapdl/zhx 125");
					return ;
				}
				if (message.indexOf("无赖陈三") != -1)
				{
					targetMapName = "无赖陈三";
					runTaskWithWait("map move mapdl/zhx 122");
					return ;
				}
				if (message.indexOf("假和尚洪志") != -1)
				{
					targetMapName = "假和尚洪志";
					runTaskWithWait("map move mapds/dc 123");
					return ;
				}
				if (message.indexOf("夹竹桃") != -1)
				{
					runTaskWithKill("map move mapdl/tch 145");
					return ;
				}
				if (message.indexOf("霍金刚") != -1)
				{
					targetMapName = "霍金刚";
					runTaskWithWait("map move mapdl/zhx 102");
					return ;
				}
				if (message.indexOf("满天星") != -1)
				{
					runTaskWithKill("map move mapdl/tch 145");
					return ;
				}
				if (message.indexOf("孙阿鼠") != -1)
				{
					targetMapName = "孙阿鼠";
					runTaskWithWait("map move mapdl/zhx 103");
					return ;
				}
				if (message.indexOf("吊钟花") != -1)
				{
					runTaskWithKill("map move mapdl/tch 133");
					return ;
				}
				if (message.indexOf("圣诞红") != -1)
				{
					runTaskWithKill("map move mapdl/tch 142");
					return ;
				}
				if (message.indexOf("鸡蛋花") != -1)
				{
					runTaskWithKill("map move mapdl/sc 124");
					return ;
				}
				if (message.indexOf("米酒") != -1)
				{
					runTask("map move mapds/tc 105|npc 1004 j|1 2");
					return ;
				}
				if (message.indexOf("恶棍金狐") != -1)
				{
					runTask("map move mapdl/zhx 100|npc 1000 h");
					return ;
				}
				if (message.indexOf("非洲菊") != -1)
				{
					runTaskWithKill("map move mapdl/dlsc 103");
					return ;
				}
				if (message.indexOf("君山银针") != -1)
				{
					runTask("map move mapds/qz 123|npc 1000 j|3 2");
					return ;
				}
				if (message.indexOf("刀类图纸包") != -1)
				{
					runTask("map move mapds/yzdn 123|npc 1009 j|5 2");
					return ;
				}
				if (message.indexOf("秦楼靴") != -1)
				{
					runTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
					return ;
				}
				if (message.indexOf("星辰花") != -1)
				{
					runTaskWithKill("map move mapdl/sc 131");
					return ;
				}
				if (message.indexOf("玫瑰花") != -1)
				{
					runTaskWithKill("map move mapdl/sc 131");
					return ;
				}
				if (message.indexOf("剑兰") != -1)
				{
					runTaskWithKill("map move mapdl/sc 126");
					return ;
				}
				if (message.indexOf("仙人掌") != -1)
				{
					runTaskWithKill("map move mapdl/dlsc 159");
					return ;
				}
				if (message.indexOf("高府七金刚") != -1)
				{
					targetMapName = "高府七金刚";
					runTaskWithWait("map move mapdl/dljc 115");
					return ;
				}
				if (message.indexOf("刘鼻涕") != -1)
				{
					targetMapName = "刘鼻涕";
					runTaskWithWait("map move mapdl/zhx 124");
					return ;
				}
				if (message.indexOf("石榴花") != -1)
				{
					runTaskWithKill("map move mapdl/tch 141");
					return ;
				}
				if (message.indexOf("杖模具") != -1)
				{
					runTask("map move mapds/dc 104|t l 5001|npc 1000 j|3 2");
					return ;
				}
				if (message.indexOf("刀模具") != -1)
				{
					runTask("map move mapds/dc 104|t l 5001|npc 1000 j|2 2");
					return ;
				}
				if (message.indexOf("凌云冠") != -1)
				{
					runTask("map move mapds/tc 105|npc 1002 j|2 2");
					return ;
				}
				if (message.indexOf("菊花酒") != -1)
				{
					runTask("map move mapds/tc 105|npc 1004 j|3 2");
					return ;
				}
				if (message.indexOf("短护腕") != -1)
				{
					runTask("map move mapds/jz 110|t l 5007|npc 1000 j|6 2");
					return ;
				}
				if (message.indexOf("勿忘草") != -1)
				{
					runTaskWithKill("map move mapdl/dljc 103");
					return ;
				}
				if (message.indexOf("郭二流子") != -1)
				{
					targetMapName = "郭二流子";
					runTaskWithWait("map move mapds/dc 122");
					return ;
				}
				if (message.indexOf("蟹爪") != -1)
				{
					runTaskWithKill("map move mapdl/dlsc 103");
					return ;
				}
				if (message.indexOf("高府八金刚") != -1)
				{
					targetMapName = "高府八金刚";
					runTaskWithWait("map move mapdl/dljc 138");
					return ;
				}
				if (message.indexOf("胭脂花") != -1)
				{
					runTaskWithKill("map move mapdl/dlsc 157");
					return ;
				}
				if (message.indexOf("高府六金刚") != -1)
				{
					targetMapName = "高府六金刚";
					runTaskWithWait("map move mapdl/dljc 100");
					return ;
				}
				if (message.indexOf("高府四金刚") != -1)
				{
					targetMapName = "高府四金刚";
					runTaskWithWait("map move mapdl/dljc 141");
					return ;
				}
				if (message.indexOf("高府五金刚") != -1)
				{
					targetMapName = "高府五金刚";
					runTaskWithWait("map move mapdl/dljc 144");
					return ;
				}
				if (message.indexOf("端州地头蛇") != -1)
				{
					targetMapName = "端州地头蛇";
					runTaskWithWait("map move mapds/duz 131");
					return ;
				}
				if (message.indexOf("潭州地头蛇") != -1)
				{
					targetMapName = "潭州地头蛇";
					runTaskWithWait("map move mapds/tz 145");
					return ;
				}
				if (message.indexOf("樱花") != -1)
				{
					runTaskWithKill("map move mapds/cz 130");
					return ;
				}
				if (message.indexOf("杜娟花") != -1)
				{
					runTaskWithKill("map move mapds/tz 120");
					return ;
				}
				if (message.indexOf("四季竹") != -1)
				{
					runTaskWithKill("map move mapds/tz 161");
					return ;
				}
				if (message.indexOf("木兰花") != -1)
				{
					runTaskWithKill("map move mapds/cz 149");
					return ;
				}
				if (message.indexOf("江陵地头蛇") != -1)
				{
					targetMapName = "江陵地头蛇";
					runTaskWithWait("map move mapds/jl 161");
					return ;
				}
				if (message.indexOf("夜丁香") != -1)
				{
					runTaskWithKill("map move mapds/tz 158");
					return ;
				}
				if (message.indexOf("陈州地头蛇") != -1)
				{
					targetMapName = "陈州地头蛇";
					runTaskWithWait("map move mapds/cz 154");
					return ;
				}
				if (message.indexOf("襄阳地头蛇") != -1)
				{
					targetMapName = "襄阳地头蛇";
					runTaskWithWait("map move mapds/xy 108");
					return ;
				}
				if (message.indexOf("九里香") != -1)
				{
					runTaskWithKill("map move mapds/cz 143");
					return ;
				}
				if (message.indexOf("华州地头蛇") != -1)
				{
					targetMapName = "华州地头蛇";
					runTaskWithWait("map move mapds/hz 126");
					return ;
				}
				if (message.indexOf("蓟州地头蛇") != -1)
				{
					targetMapName = "蓟州地头蛇";
					runTaskWithWait("map move mapds/jiz 151");
					return ;
				}
				if (message.indexOf("广州地头蛇") != -1)
				{
					targetMapName = "广州地头蛇";
					runTaskWithWait("map move mapds/gz 125");
					return ;
				}
				if (message.indexOf("丁香花") != -1)
				{
					runTaskWithKill("map move mapds/tz 161");
					return ;
				}
				if (message.indexOf("紫罗兰") != -1)
				{
					runTaskWithKill("map move mapds/dc 124");
					return ;
				}
				if (message.indexOf("虞美人") != -1)
				{
					runTaskWithKill("map move mapds/dz 100");
					return ;
				}
				if (message.indexOf("梅花") != -1)
				{
					runTaskWithKill("map move mapds/dz 105");
					return ;
				}
				if (message.indexOf("广州恶师爷") != -1)
				{
					targetMapName = "广州恶师爷";
					runTaskWithWait("map move mapds/gz 167");
					return ;
				}
				if (message.indexOf("孟州地头蛇") != -1)
				{
					targetMapName = "孟州地头蛇";
					runTaskWithWait("map move mapds/mz 107");
					return ;
				}
				if (message.indexOf("美人蕉") != -1)
				{
					runTaskWithKill("map move mapds/dz 103");
					return ;
				}
				if (message.indexOf("陈州恶师爷") != -1)
				{
					targetMapName = "陈州恶师爷";
					runTaskWithWait("map move mapds/cz 116");
					return ;
				}
				if (message.indexOf("端州恶师爷") != -1)
				{
					targetMapName = "端州恶师爷";
					runTaskWithWait("map move mapds/duz 105");
					return ;
				}
				if (message.indexOf("华州恶师爷") != -1)
				{
					targetMapName = "华州恶师爷";
					runTaskWithWait("map move mapds/hz 122");
					return ;
				}
				if (message.indexOf("黄州恶师爷") != -1)
				{
					targetMapName = "黄州恶师爷";
					runTaskWithWait("map move mapds/huz 160");
					return ;
				}
				if (message.indexOf("牵牛") != -1)
				{
					runTaskWithKill("map move mapds/dz 131");
					return ;
				}
				if (message.indexOf("桂花") != -1)
				{
					runTaskWithKill("map move mapdl/dl 127");
					return ;
				}
				if (message.indexOf("迎春花") != -1)
				{
					runTaskWithKill("map move mapdl/dl 124");
					return ;
				}
				if (message.indexOf("李家狠奴") != -1)
				{
					targetMapName = "李家狠奴";
					runTaskWithWait("map move mapds/dc 121");
					return ;
				}
				if (message.indexOf("米兰") != -1)
				{
					runTaskWithKill("map move mapds/la 114");
					return ;
				}
				if (message.indexOf("茉莉花") != -1)
				{
					runTaskWithKill("map move mapds/tz 156");
					return ;
				}
				if (message.indexOf("黑心李二") != -1)
				{
					targetMapName = "黑心李二";
					runTaskWithWait("map move mapds/dc 115");
					return ;
				}
				if (message.indexOf("爆竹花") != -1)
				{
					runTaskWithKill("map move mapds/tz 135");
					return ;
				}
				if (message.indexOf("周毒蝎") != -1)
				{
					targetMapName = "周毒蝎";
					runTaskWithWait("map move mapds/dc 102");
					return ;
				}
				if (message.indexOf("宋阎王") != -1)
				{
					targetMapName = "宋阎王";
					runTaskWithWait("map move mapds/dc 101");
					return ;
				}
				if (message.indexOf("紫藤") != -1)
				{
					runTaskWithKill("map move mapds/tz 161");
					return ;
				}
				if (message.indexOf("蔷薇花") != -1)
				{
					runTaskWithKill("map move mapds/tz 135");
					return ;
				}
				if (message.indexOf("香水草") != -1)
				{
					runTaskWithKill("map move mapds/la 125");
					return ;
				}
				if (message.indexOf("曼陀罗") != -1)
				{
					runTaskWithKill("map move mapds/la 122");
					return ;
				}
				if (message.indexOf("孟州逃犯丙") != -1)
				{
					targetMapName = "孟州逃犯丙";
					runTaskWithWait("map move mapds/mz 117");
					return ;
				}
				if (message.indexOf("熏衣草") != -1)
				{
					runTaskWithKill("map move mapdl/dljc 112");
					return ;
				}
				if (message.indexOf("秋海棠") != -1)
				{
					runTaskWithKill("map move mapdl/dljc 168");
					return ;
				}
				if (message.indexOf("孟州逃犯甲") != -1)
				{
					targetMapName = "孟州逃犯甲";
					runTaskWithWait("map move mapds/mz 114");
					return ;
				}
				if (message.indexOf("孟州逃犯丁") != -1)
				{
					targetMapName = "孟州逃犯丁";
					runTaskWithWait("map move mapds/mz 193");
					return ;
				}
				if (message.indexOf("天竺葵") != -1)
				{
					runTaskWithKill("map move mapdl/dljc 114");
					return ;
				}
				if (message.indexOf("高府大金刚") != -1)
				{
					targetMapName = "高府大金刚";
					runTaskWithWait("map move mapdl/dljc 122");
					return ;
				}
				if (message.indexOf("高府二金刚") != -1)
				{
					targetMapName = "高府二金刚";
					runTaskWithWait("map move mapdl/dljc 107");
					return ;
				}
				if (message.indexOf("赵大骗子") != -1)
				{
					targetMapName = "赵大骗子";
					runTaskWithWait("map move mapds/dc 104");
					return ;
				}
				if (message.indexOf("孟州逃犯乙") != -1)
				{
					targetMapName = "孟州逃犯乙";
					runTaskWithWait("map move mapds/mz 116");
					return ;
				}
				if (message.indexOf("裤子缝纫配方") != -1)
				{
					runTask("map move mapds/jz 110|t l 12005|npc 1000 j|7 2");
					return ;
				}
				if (message.indexOf("紫荆花") != -1)
				{
					runTaskWithKill("map move mapdl/dl 103");
					return ;
				}
				if (message.indexOf("高府三金刚") != -1)
				{
					targetMapName = "高府三金刚";
					runTaskWithWait("map move mapdl/dljc 113");
					return ;
				}
				if (message.indexOf("百里香") != -1)
				{
					runTaskWithKill("map move mapdl/dljc 104");
					return ;
				}
				// Reached when no keyword matched: a notice is logged and the canvas repainted,
				// with nothing sent.
				controller.addLine("任务库中无此任务数据，重新刷新任务！若任务已接，请先手动完成后再继续", 65535);
				((Canvas) (controller)).repaint();
			}
			
		}
	}
	
	/**
	 * Returns the index of the first line containing pattern as a substring, or -1 when nothing
	 * matches or the vector is empty. Only the first hit counts, so callers never see a second
	 * matching line in the same batch.
	 */
	private static int indexOfMessage(Vector messages, String pattern)
	{
		int index = -1;
		for (int i = 0; i < messages.size(); i++)
		{
			int found = ((String)messages.elementAt(i)).indexOf(pattern);
			if (found != -1)
			{
				index = i;
				break;
			}
		}
		return index;
	}

	private void runTask(String script)
	{
		// Logs a progress line and repaints before sending, so the notice shows up before the
		// paced commands block the thread.
		pendingCommand = script;
		controller.addLine("执行任务.....", 65535);
		((Canvas) (controller)).repaint();
		sendCommands(pendingCommand);
		pendingCommand = "";
	}

	private void runTaskWithWait(String script)
	{
		// Appending "|5" adds a separate command "5" after the script, so "map move mapds/dc 105"
		// becomes two sends.
		pendingCommand = new StringBuffer(String.valueOf(script)).append("|5").toString();
		controller.addLine("执行任务.....", 65535);
		((Canvas) (controller)).repaint();
		sendCommands(pendingCommand);
		pendingCommand = "";
	}

	private void runTaskWithKill(String script)
	{
		// "|||kill" puts empty pieces before "kill"; if the splitter yields them, sendCommands
		// skips sending them but still sleeps once for each, so kill goes out several writeDelay
		// intervals after the move.
		pendingCommand = new StringBuffer(String.valueOf(script)).append("|||kill").toString();
		controller.addLine("执行任务.....", 65535);
		((Canvas) (controller)).repaint();
		sendCommands(pendingCommand);
		pendingCommand = "";
	}

	/**
	 * Returns true only when needle occurs in message; then it sets targetMapName and sends "map
	 * move <path> <id>" and "5". For needle "狐皮袍" with id 126 the first line is "map move mapds/xx
	 * 126".
	 */
	private boolean tryMapMove(String message, String needle, String reqStr, String mapPath, int mapId)
	{
		boolean matched = false;
		if (message.indexOf(needle) != -1)
		{
			targetMapName = reqStr;
			controller.session.sendLine(new StringBuffer("map move ").append(mapPath).append(" ").append(mapId).toString());
			controller.session.sendLine("5");
			matched = true;
		}
		return matched;
	}

	/**
	 * Splits the script on '|' and sends each non-empty piece, sleeping GameState.writeDelay
	 * before the first piece and after every piece, so n pieces cost n + 1 delays. The caller's
	 * thread blocks for the whole script, and an interrupt only cuts a single sleep short.
	 */
	private void sendCommands(String script)
	{
		try
		{
			Thread.sleep(GameState.writeDelay);
		}
		catch (Exception e) { }
		String parts[] = StringSplitter.split(script, "|");
		for (int i = 0; i < parts.length; i++)
		{
			String cmd = parts[i];
			if (cmd != null && !cmd.equals(""))
				controller.session.sendLine(parts[i]);
			try
			{
				Thread.sleep(GameState.writeDelay);
			}
			catch (Exception e) { }
		}

	}

	/**
	 * Picks the next step after a fight or revival. Macro mode 1 confirms with cnt, waits 1 s and
	 * restarts its cycle, and mode 2 restarts its own cycle. Otherwise, with a positive pingTime,
	 * it waits that long and sends kill when connected and "kill npc" when the macro runs, both
	 * when both flags hold.
	 */
	private void runPostAction()
	{
		if (GameState.macroRunning && GameState.sessionCounter == 1)
		{
			controller.session.sendLine("cnt");
			try
			{
				Thread.sleep(1000L);
			}
			catch (Exception e) { }
			sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
			return ;
		}
		if (GameState.macroRunning && GameState.sessionCounter == 2)
		{
			sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
			return ;
		}
		if (GameState.connected || GameState.macroRunning)
		{
			if (GameState.pingTime > 0L)
			{
				try
				{
					Thread.sleep(GameState.pingTime);
				}
				catch (Exception e) { }
				if (GameState.connected)
					controller.session.sendLine("kill");
				if (GameState.macroRunning)
					controller.session.sendLine("kill npc");
			}
		}
	}

	/**
	 * RC4 key schedule. Java bytes are signed, but masking the sum with 255 keeps j in 0..255 and
	 * gives the same result as unsigned arithmetic modulo 256. Key bytes repeat cyclically, so any
	 * non-empty key works, and an empty key throws on i % 0.
	 */
	private void rc4Init(byte key[])
	{
		for (int i = 0; i < 256; i++)
			rc4State[i] = (byte)i;

		int j = 0;
		for (int i = 0; i < 256; i++)
		{
			j = j + rc4State[i] + key[i % key.length] & 255;
			byte tmp = rc4State[i];
			rc4State[i] = rc4State[j];
			rc4State[j] = tmp;
		}

		// Resets the stream position so that rc4Crypt starts the keystream from its beginning.
		rc4I = 0;
		rc4J = 0;
	}

	/**
	 * Sets a 64 ms frame budget and a 2048 ms total, resets the shared elapsed, decrypts the
	 * resources and makes this canvas current. The frame loop starts only when startThread is
	 * called.
	 */
	public BotCanvas(MIDlet owner, int milisesc)
	{
		frameInterval = 64;
		maxElapsed = 2048L;
		elapsed = 0L;
		midlet = owner;
		loadStrings();
		Display.getDisplay(midlet).setCurrent(this);
	}

	/**
	 * Hashes the default-encoded bytes from last to first, starting at 147 and doing i = i * 147 ^
	 * b with int overflow: for "A" (byte 65) this is 21609 ^ 65 = 21544. Bytes above 127 are
	 * negative and sign-extend before the XOR, and an empty string returns 147.
	 */
	private static final int hashString(String s)
	{
		byte bytes[] = s.getBytes();
		int i = 147;
		try
		{
			int j = bytes.length;
			while (j > 0) 
				i = i * 147 ^ bytes[--j];
		}
		catch (Exception exception) {}
		return i;
	}

	/**
	 * Draws s in black at the four one-pixel neighbours and then in white on top, which gives an
	 * outlined label; anchor 20 is TOP|LEFT.
	 */
	private static final void DrawEffect(Graphics graphics, String s, int x, int y)
	{
		graphics.setColor(0);
		graphics.drawString(s, x, y - 1, 20);
		graphics.drawString(s, x - 1, y, 20);
		graphics.drawString(s, x + 1, y, 20);
		graphics.drawString(s, x, y + 1, 20);
		graphics.setColor(0xffffff);
		graphics.drawString(s, x, y, 20);
	}

	/**
	 * Returns the real clock only after the splash loop has marked the class ready, and 0 before
	 * that.
	 */
	public static long gatedTimeMillis()
	{
		if (ready >= 1)
			return System.currentTimeMillis();
		else
			return 0L;
	}

	/**
	 * Returns null before ready. With a class it delegates to Class.getResourceAsStream; without
	 * one it makes the name absolute with a leading '/' and loads it through String's class, so
	 * "a.png" is looked up as "/a.png".
	 */
	public static InputStream openResource(Class resourceClass, String s)
	{
		if (ready >= 1)
			if (resourceClass != null)
				return resourceClass.getResourceAsStream(s);
			else
			{
				if (!s.startsWith("/"))
					s = new StringBuffer().append("/").append(s).toString();
				return "".getClass().getResourceAsStream(s);
			}
		else
			return null;
	}

	/**
	 * Lowers each char by one and XORs it with its position, wrapping to 16 bits: code 100 at
	 * position 3 gives 99 ^ 3 = 96. Applying it to its own output does not restore the input.
	 */
	private String decodeString(String s)
	{
		char chars[] = new char[s.length()];
		s.getChars(0, s.length(), chars, 0);
		int i = (int)(char)0;
		for (int j = 0; j < chars.length; j++)
			chars[j] = (char)(chars[j] - 1 ^ (char)i++);

		return new String(chars);
	}

	/**
	 * RC4 keystream XOR over length bytes, reading from inputBuffer at ipOffset and writing to
	 * outputBuffer at opOffset; the same call encrypts and decrypts. The indices are stored back,
	 * so calls over 10 and then 20 bytes give the same output as one call over 30.
	 */
	private void rc4Crypt(byte inputBuffer[], int ipOffset, byte outputBuffer[], int opOffset, int length)
	{
		int ii = rc4I;
		int jj = rc4J;
		for (int kk = 0; kk < length; kk++)
		{
			ii = ii + 1 & 255;
			jj = jj + rc4State[ii] & 255;
			byte tmp = rc4State[ii];
			rc4State[ii] = rc4State[jj];
			rc4State[jj] = tmp;
			// The output index masks the signed sum of two state bytes with 255, which yields the
			// unsigned sum modulo 256.
			outputBuffer[opOffset + kk] = (byte)(inputBuffer[ipOffset + kk] ^ rc4State[rc4State[ii] + rc4State[jj] & 255]);
		}

		rc4I = ii;
		rc4J = jj;
	}

	/**
	 * Loads the five SHA-1 initial values and clears the counters; it must run before sha1Update
	 * because it allocates the buffers that sha1Finish later drops. The 0 given to sha1H4 is
	 * overwritten by its initial value two lines later.
	 */
	private final void initSha1()
	{
		sha1H0 = 1732584193;
		sha1H1 = -271733879;
		sha1H2 = -1732584194;
		sha1H3 = 271733878;
		sha1H4 = 0;
		bitCount = 0L;
		bufferLength = 0;
		sha1H4 = -1009589776;
		shaBuffer = new byte[64];
		shaWords = new int[80];
	}

	/**
	 * Stores j as four big-endian bytes at buffer[i] to buffer[i + 3]: 0x01020304 gives 1, 2, 3,
	 * 4.
	 */
	private static void writeIntBigEndian(byte buffer[], int i, int j)
	{
		buffer[i] = (byte)(j >>> 24);
		buffer[i + 1] = (byte)(j >>> 16);
		buffer[i + 2] = (byte)(j >>> 8);
		buffer[i + 3] = (byte)j;
	}

	/**
	 * Compresses one 64-byte block starting at block[offset] with the SHA-1 message schedule and
	 * four 20-round stages, adds the result into the chaining values and counts 512 more bits. The
	 * negative literals are the third and fourth stage constants written as signed ints.
	 */
	private void sha1Block(byte block[], int offset)
	{
		int w[] = shaWords;
		for (int t = 0; t < 16; t++)
		{
			w[t] = (block[offset] & 255) << 24 | (block[offset + 1] & 255) << 16 | (block[offset + 2] & 255) << 8 | block[offset + 3] & 255;
			offset += 4;
		}

		for (int t = 16; t < 80; t++)
		{
			int tmp = w[t - 3] ^ w[t - 8] ^ w[t - 14] ^ w[t - 16];
			// Each expanded word is the XOR of four earlier words rotated left by one bit.
			w[t] = tmp << 1 | tmp >>> 31;
		}

		int a = sha1H0;
		int b = sha1H1;
		int c = sha1H2;
		int d = sha1H3;
		int e = sha1H4;
		int t;
		for (t = 0; t < 20; t++)
		{
			int tmp = (a << 5 | a >>> 27) + ((b & c | ~b & d) + (e + w[t])) + 1518500249;
			e = d;
			d = c;
			c = b << 30 | b >>> 2;
			b = a;
			a = tmp;
		}

		for (; t < 40; t++)
		{
			int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[t] + 1859775393;
			e = d;
			d = c;
			c = b << 30 | b >>> 2;
			b = a;
			a = tmp;
		}

		for (; t < 60; t++)
		{
			int tmp = (a << 5 | a >>> 27) + ((b & c | b & d | c & d) + e + w[t]) - 1894007588;
			e = d;
			d = c;
			c = b << 30 | b >>> 2;
			b = a;
			a = tmp;
		}

		for (; t < 80; t++)
		{
			int tmp = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[t] - 899497514;
			e = d;
			d = c;
			c = b << 30 | b >>> 2;
			b = a;
			a = tmp;
		}

		sha1H0 += a;
		sha1H1 += b;
		sha1H2 += c;
		sha1H3 += d;
		sha1H4 += e;
		bitCount += 512L;
	}

	/**
	 * Pads the buffered tail with 0x80, zeros and the 64-bit bit count, then writes the 20-byte
	 * digest at data[offset]. With 23 bytes buffered, 0x80 goes at index 23 and one block
	 * suffices; with 56 bytes, pos passes 56 and an extra block is needed. The buffers are dropped
	 * afterwards, so a second call only rewrites the same digest, and further updates need
	 * initSha1 first.
	 */
	private final void sha1Finish(byte data[], int offset)
	{
		if (shaBuffer != null)
		{
			byte dst[] = shaBuffer;
			int pos = bufferLength;
			// Shifting by 3 turns buffered bytes into bits: 23 bytes add 184.
			long count = bitCount + (pos << 3);
			dst[pos++] = -128;
			if (pos > 56)
			{
				for (; pos < 64; dst[pos++] = 0);
				sha1Block(shaBuffer, 0);
				pos = 0;
			}
			for (; pos < 56; dst[pos++] = 0);
			writeIntBigEndian(dst, 56, (int)(count >> 32));
			writeIntBigEndian(dst, 60, (int)count);
			sha1Block(shaBuffer, 0);
			shaBuffer = null;
			shaWords = null;
		}
		writeIntBigEndian(data, offset, sha1H0);
		writeIntBigEndian(data, offset + 4, sha1H1);
		writeIntBigEndian(data, offset + 8, sha1H2);
		writeIntBigEndian(data, offset + 12, sha1H3);
		writeIntBigEndian(data, offset + 16, sha1H4);
	}

	private final byte[] sha1Digest()
	{
		byte data[] = new byte[20];
		sha1Finish(data, 0);
		return data;
	}

	/**
	 * Tops up a partly filled buffer first, then compresses whole 64-byte blocks straight from
	 * input and keeps the remainder, under 64 bytes, buffered. With 10 bytes buffered and 100
	 * added, 54 fill the buffer and one block is compressed, and the other 46 stay buffered.
	 */
	private final void sha1Update(byte input[], int offset, int length)
	{
		if (bufferLength > 0)
		{
			int fill = 64 - bufferLength;
			if (length >= fill)
			{
				System.arraycopy(input, offset, shaBuffer, bufferLength, fill);
				sha1Block(shaBuffer, 0);
				bufferLength = 0;
				offset += fill;
				length -= fill;
			}
		}
		while (length >= 64) 
		{
			sha1Block(input, offset);
			offset += 64;
			length -= 64;
		}
		System.arraycopy(input, offset, shaBuffer, bufferLength, length);
		bufferLength += length;
	}

	/**
	 * Returns the MIDlet's current screen only after ready is set, and null otherwise. It looks up
	 * the display through the static midlet, so the splash constructor must have run.
	 */
	public static Displayable currentDisplayable()
	{
		if (Display.getDisplay(midlet).getCurrent() == null)
			return null;
		else
			return ready >= 1 ? Display.getDisplay(midlet).getCurrent() : null;
	}

	private void markReady()
	{
		// Each call raises ready by one; the gates only test for at least 1.
		ready++;
	}

	/**
	 * Before ready, each paint transforms one more entry of strings in place, so 20 paints cover
	 * them all, and draws the splash image centred (anchor 3 = HCENTER|VCENTER) on black. Once
	 * ready is set it draws nothing.
	 */
	public void PAINT(Graphics graphics)
	{
		if (ready < 1)
		{
			if (decodeIndex < 20)
			{
				strings[decodeIndex] = decodeString(strings[decodeIndex]);
				decodeIndex++;
			}
			graphics.setColor(0);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.setColor(0xffffff);
			if (splashImage != null)
				graphics.drawImage(splashImage, getWidth() / 2, getHeight() / 2, 3);
		}
	}

	// 校验并解密资源数据。
	private byte[] verifyAndDecrypt(byte key[], byte payload[])
	{
		// Payload layout: byte 0 must equal magicByte, bytes 1 to 7 are mixed into the key, and
		// the rest is RC4 ciphertext whose plaintext ends with a 20-byte SHA-1 check. Payloads
		// under 36 bytes or with another first byte are rejected.
		int length = payload.length;
		if (length < 36 || payload[0] != magicByte)
			throw new IllegalArgumentException();
		initSha1();
		// The RC4 key is the SHA-1 digest of payload bytes 1 to 7 followed by the caller's key.
		sha1Update(payload, 1, 7);
		sha1Update(key, 0, key.length);
		rc4Init(sha1Digest());
		// For a 100-byte payload, tmp holds 92 bytes: the check hashes payload bytes 0 to 7 plus
		// tmp[0..72), and the digest must equal tmp[72..92).
		byte tmp[] = new byte[length - 8];
		rc4Crypt(payload, 8, tmp, 0, length - 8);
		initSha1();
		sha1Update(payload, 0, 8);
		sha1Update(tmp, 0, length - 28);
		byte chk[] = sha1Digest();
		for (int n = 0; n < 20; n++)
			if (chk[n] != tmp[length - 28 + n])
				throw new IllegalArgumentException();
		// The plaintext starts with two big-endian ints: the size of the returned array and a
		// field that must be -1. The length - 36 bytes after them are copied into the result, so
		// the first int must be at least that large or arraycopy throws.
		int stringCount = readIntBigEndian(tmp, 0);
		int dataLen = readIntBigEndian(tmp, 4);
		byte result[] = new byte[stringCount];
		if (dataLen == -1)
		{
			System.arraycopy(tmp, 8, result, 0, length - 36);
			return result;
		} 
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Reverses writeIntBigEndian: bytes 1, 2, 3, 4 give 0x01020304, and the & 255 stops sign
	 * extension.
	 */
	private static int readIntBigEndian(byte data[], int offset)
	{
		return (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255;
	}

	private byte[] loadData()
	{
		try
		{
			// Builds a 16-byte key from the first 8 bytes of each of two transformed literals; any
			// failure, such as a wrong checksum or missing data, makes loadData return null.
			byte key[] = new byte[16];
			System.arraycopy(decodeString("95;b2>81").getBytes(), 0, key, 0, 8);
			System.arraycopy(decodeString("ge52gb23").getBytes(), 0, key, 8, 8);
			return verifyAndDecrypt(key, data);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private void loadStrings()
	{
		try
		{
			// A null result fails at the first array access below and lands in the catch, which
			// asks the MIDlet to close.
			data = loadData();
			int offset = 0;
			for (int w = 0; w < strings.length; w++)
			{
				// Every 4 decrypted bytes become the decimal text of one big-endian int: 0, 0, 1,
				// 0 gives "256"; 20 entries use the first 80 bytes.
				strings[w] = new StringBuffer().append("").append((data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255).toString();
				offset += 4;
			}

			// The image is decoded from byte 80 to the end, and the buffer is dropped once it has
			// been decoded.
			splashImage = Image.createImage(data, 80, data.length - 80);
			data = null;
			if (splashImage == null)
				midlet.notifyDestroyed();
		}
		catch (Exception exception)
		{
			data = null;
			midlet.notifyDestroyed();
		}
	}

	/**
	 * Casts the stored MIDlet to AdvdMenulet and calls setup and then restartGame; a MIDlet of
	 * another class throws ClassCastException, which run swallows.
	 */
	public void callMidletHooks() throws Exception
	{
		((AdvdMenulet)midlet).setup();
		((AdvdMenulet)midlet).restartGame();
	}

	/**
	 * While the canvas is shown, each frame updates, repaints and sleeps out the rest of the 64 ms
	 * budget; 64 is added to elapsed whether or not the frame overran, so the loop ends after 32
	 * shown frames (2048 / 64). While the canvas is hidden the loop spins without sleeping or
	 * advancing. It then marks the class ready and calls the MIDlet hooks.
	 */
	public void run()
	{
		while (elapsed < maxElapsed) 
		{
			if (isShown())
			{
				long start = System.currentTimeMillis();
				updateFrame();
				repaint();
				// serviceRepaints makes the pending paint, and with it one string transform,
				// finish before the frame time is measured.
				serviceRepaints();
				int elapsedThisFrame = (int)(System.currentTimeMillis() - start);
				if (elapsedThisFrame < frameInterval)
				{
					try
					{
						Thread.sleep(frameInterval - elapsedThisFrame);
					}
					catch (Exception exception) {}
					elapsed += frameInterval;
				} else {
					elapsed += frameInterval;
				}
			}
		}
		markReady();
		try
		{
			callMidletHooks();
		}
		catch (Exception exception) {}
	}

	public void startThread()
	{
		(new Thread(this)).start();
	}

	/**
	 * Sets fixed values in the static fields, allocates 20 string slots and a 3020-byte buffer,
	 * and fills the buffer from the "/_bb" resource. One read call may return fewer bytes than the
	 * buffer holds. If the resource is missing, getResourceAsStream returns null, the read throws
	 * and the catch swallows it, leaving data zero-filled, so the magic-byte check later rejects
	 * it.
	 */
	public static void cinitclone()
	{
		constantInt0 = 1788025160;
		constantLong1 = 2041371898;
		constantInt2 = 1333439271;
		constantLong3 = -304436274;
		constantInt4 = 3172254;
		constantLong5 = 19526;
		constantInt6 = 239146200;
		constantLong7 = -1239697730;
		constantInt8 = 333655046;
		constantLong9 = 239146200;
		constantInt10 = -779149751;
		constantLong11 = -1620181059;
		checksumInt12 = -779149751;
		constantLong13 = -93731927;
		constantInt14 = 183730398;
		constantLong15 = 1760009450;
		constantInt16 = 1402502940;
		checksumLong17 = 456141970;
		checksumInt18 = -1938690742;
		constantLong19 = 1610905478;
		strings = new String[20];
		data = new byte[3020];
		ready = 0;
		Object resource = null;
		byte buffer[] = new byte[3020];
		try
		{
			InputStream inputstream = "".getClass().getResourceAsStream("/_bb");
			inputstream.read(data);
			inputstream.close();
		}
		catch (Exception exception) { }
	}

	public static boolean isChecksum12Invalid()
	{
		// True when the stored value differs from hashString of strings[12] minus the shared
		// elapsed. The result depends on whether PAINT has transformed that entry yet and on
		// elapsed at the time of the call; strings must already be filled.
		return checksumInt12 != hashString(strings[12]) - elapsed;
	}

	public static boolean isChecksum17Invalid()
	{
		// Same test for entry 17, with the difference computed in long arithmetic.
		return checksumLong17 != (long)hashString(strings[17]) - elapsed;
	}

	public static boolean isChecksum18Invalid()
	{
		// Same test as isChecksum12Invalid, for entry 18.
		return checksumInt18 != hashString(strings[18]) - elapsed;
	}
	
	/**
	 * Runs once when the class loads: calls Static.regClass(3), then fills the static state with
	 * cinitclone, so the resource bytes are read before any constructor runs.
	 */
	static 
	{
		Static.regClass(3);
		cinitclone();
	}
}
