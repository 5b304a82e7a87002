/*
 * Drives an automated play session from batches of server lines. handleServerLines scans the
 * Vector for marker substrings, updates shared GameSession and PlayerStatus fields and the
 * client's title, and answers through client.gameTask.sendLine, often with Thread.sleep between
 * lines. Branches are tested in a fixed order and most return after acting, so an earlier marker
 * wins when one batch holds several. Quest text is mapped to command scripts that sendCommandChain
 * splits on "|" and sends with a pause after each piece. A second part, entered through the MIDlet
 * constructor and run(), reads a resource into a static buffer, checks and decrypts it with SHA-1
 * and RC4, shows an image from it, and raises unlockLevel after a timed frame loop; timeNow,
 * loadResource and currentDisplayable return real values only once that level is at least 1.
 */
package unnamed;

import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;

public final class AutoPlayCanvas extends Canvas implements Runnable
{
    /**
     * Menu screen that owns the network task, the title, the soft keys and the message list; every
     * outgoing line in this class goes through its gameTask.
     */
    private MenuCanvas client;
    /**
     * Rounds in the current fight. Set to 0 on "<r>fight", raised on each "<r>act", and reset to
     * -1 on "<r>stop" or after the winnings line, so -1 means not fighting.
     */
    int actionCount;
    /**
     * Menu page digits parsed from item menus for the tame charm, the blood item and the spirit
     * item; -1 means not yet seen. tamePage and feedPage are used only when above 0, powerPage
     * whenever it is not -1.
     */
    private int tamePage, powerPage, feedPage;
    /**
     * accountName is read from a "<newacc>" line; pendingCommand holds a script only while a
     * runTask variant is sending it; targetMap names the entry to pick from the nearby list after
     * a move, with the empty string meaning none.
     */
    private String accountName, pendingCommand = "", targetMap = "";

    /**
     * Runs Static.regClass(3) and then cinitclone, so the static buffer, string table and guard
     * fields are set before any instance exists.
     */
    static
    {
        Static.regClass(3);
        cinitclone();
    }

    /**
     * Builds the play handler for a menu screen; the round counter and all three item pages start
     * at -1, meaning no fight and no known pages.
     */
    public AutoPlayCanvas(MenuCanvas client)
    {
        this.client = client;
        actionCount = -1;
        tamePage = -1;
        feedPage = -1;
        powerPage = -1;
    }

    // 处理服务器返回的消息（使用vector包装）
    public final void handleServerLines(Vector messages)
    {
        // Holds the position of the most recently matched line; each branch reassigns it inside
        // its condition before reading messages.elementAt(index).
        int index;

        // 角色接口
        if ((index = indexOfLine(messages, "<newacc>")) != -1)
        {
            // Account name is the text between the first ">" and the first ":"; for
            // "<newacc>abc:1" this gives "abc". A line without ":" throws here, because this
            // branch has no catch.
            String account = (String) messages.elementAt(index);
            accountName = account.substring(account.indexOf(">") + 1, account.indexOf(":"));
        }

        // Answers the confirmation prompt with "ok" and keeps checking the rest of the batch.
        if (indexOfLine(messages, "<pmg(i)(c:[~ok]确定|)>") != -1)
        {
            client.gameTask.sendLine("ok");
        }

        // Character selection prompt: replies "sel " followed by GameSession.stateCode.
        if (indexOfLine(messages, "<r>charset") != -1)
        {
            client.gameTask.sendLine("sel " + GameSession.stateCode);
        }
        // 状态栏
        if ((index = indexOfLine(messages, "<title>")) != -1)
        {
            try
            {
                // Location is everything after the first ">"; the title is rebuilt with the last
                // known HP. Any exception is swallowed, so a malformed line leaves the title
                // unchanged.
                String map = (String) messages.elementAt(index);

                PlayerStatus.location = map.substring(map.indexOf(">") + 1);
                client.title = "位置：" + PlayerStatus.location + " HP：" + PlayerStatus.hp;
            }
            catch (Exception ex)
            {
            }
        }

        if ((index = indexOfLine(messages, "<r>lm 10")) != -1)
        {
            try
            {
                // HP is the text between the first and the last comma, with "%" appended; "<r>lm
                // 10,85,3" gives "85%". A line with one comma makes the start index pass the end
                // index, which throws and is ignored.
                String lm = (String) messages.elementAt(index);

                // HP
                PlayerStatus.hp = lm.substring(lm.indexOf(",") + 1, lm.lastIndexOf(',')) + "%";
                client.title = "位置：" + PlayerStatus.location + " HP：" + PlayerStatus.hp;
            }
            catch (Exception ex)
            {
            }
        }

        // 自动登录
        if (indexOfLine(messages, "<r>auto 1") != -1)
        {
            // Auto-login reply: one sendLine carries several commands joined by newlines, followed
            // by a pet command and "1".
            client.gameTask.sendLine("selspl\ncnt\n1 22\ncnt");
            client.gameTask.sendLine("petcmd 3");
            client.gameTask.sendLine("1");

            // Counts the login and exposes the send command on the soft keys once the character is
            // in the game.
            client.loginState++;
            client.softKeys.addCommand(MenuCanvas.sendCommand);
            client.addMessage("-");
            // When endFlag is 0, a new one-shot Timer runs ReconnectTask with a fresh IdleWatchdog
            // after 32000 ms; each auto-login batch schedules another one.
            if (GameSession.endFlag == 0)
            {
                Timer tim = new Timer();

                tim.schedule(new ReconnectTask(client, new IdleWatchdog()), 32000L);
            }
            // Sets connectState to 5, then waitAfterMove may start the next quest chain or kill
            // command; the return skips the rest of this batch.
            GameSession.connectState = 5;
            waitAfterMove();
            return;
        }

        // 获取当前服务器(游戏各线互通)
        if ((index = indexOfLine(messages, "游戏各线互通")) != -1)
        {
            // Line that carries the server list text; connectState drops to 1 while the server
            // name is read.
            GameSession.connectState = 1;

            String serverName = (String) messages.elementAt(index);
            // Server name runs from after the first ":" to two characters before the first ">";
            // for "x:12ab>" the indexes are 2 and 4, giving "12".
            serverName = serverName.substring(serverName.indexOf(":") + 1, serverName.indexOf(">") - 2);

            // "0" means the account has no character on this server, so a hint is shown and
            // sending is not restarted.
            if (serverName.equals("0"))
            {
                client.addMessage("没有角色，请确定是否选错服");
                return;
            }

            if (GameSession.unusedFlagH)
            {
                if (accountName == null && accountName.equals("") && accountName.equals(GameSession.buyCode))
                {
                    GameSession.readerStopped = true;
                    return;
                }
                else if (accountName.equals(GameSession.buyCode))
                {
                    // An account name equal to GameSession.buyCode clears unusedFlagH, so later
                    // batches skip this comparison.
                    GameSession.unusedFlagH = false;
                }
            }
            // Stores the suffix, then stops the auto sender before starting it again, so the
            // sender restarts with the new suffix.
            GameSession.connectSuffix = serverName;
            client.stopAutoSend();
            client.startAutoSend();
            return;
        }

        // Tame charm page: only read when petDrainIndex is 0 and an item menu "<menu(g:a)>" is in
        // the same batch. The page is the single character after the last "[" before the item
        // name; "[3]驯兽灵符" gives 3. A non-digit keeps the old value.
        if (GameSession.petDrainIndex == 0 && (index = indexOfLine(messages, "驯兽灵符")) != -1 &&
            indexOfLine(messages, "<menu(g:a)>") != -1)
        {
            try
            {
                String page = (String) messages.elementAt(index);
                page = page.substring(0, page.indexOf("驯兽灵符"));
                page = page.substring(page.lastIndexOf('[') + 1, page.lastIndexOf('[') + 2);
                tamePage = Integer.parseInt(page);
            }
            catch (Exception ex)
            {
            }
        }

        // Same page parse for the blood item, done only when mid-fight healing is on (midHealIndex
        // not 3) and an item name is configured.
        if (GameSession.midHealIndex != 3 && GameSession.bloodItemName != null && !GameSession.bloodItemName.equals("") &&
            (index = indexOfLine(messages, GameSession.bloodItemName)) != -1 &&
            indexOfLine(messages, "<menu(g:a)>") != -1)
        {
            try
            {
                String page = (String) messages.elementAt(index);
                page = page.substring(0, page.indexOf(GameSession.bloodItemName));
                page = page.substring(page.lastIndexOf('[') + 1, page.lastIndexOf('[') + 2);
                powerPage = Integer.parseInt(page);
            }
            catch (Exception ex)
            {
            }
        }

        // Same page parse for the spirit item, done only when a skill is selected (skillIndex
        // above 0).
        if (GameSession.skillIndex > 0 && GameSession.spiritItemName != null && !GameSession.spiritItemName.equals("") &&
            (index = indexOfLine(messages, GameSession.spiritItemName)) != -1 &&
            indexOfLine(messages, "<menu(g:a)>") != -1)
        {
            try
            {
                String page = (String) messages.elementAt(index);
                page = page.substring(0, page.indexOf(GameSession.spiritItemName));
                page = page.substring(page.lastIndexOf('[') + 1, page.lastIndexOf('[') + 2);
                feedPage = Integer.parseInt(page);
            }
            catch (Exception ex)
            {
            }
        }

        // 开始战斗
        if (indexOfLine(messages, "<r>fight") != -1)
        {
            // Fight start: the round count restarts at 0. skillIndex is 1-based with 0 meaning
            // none, so index 3 sends "skill 2 20" before "peta 20".
            actionCount = 0;
            timeNow();
            if (GameSession.skillIndex > 0)
            {
                client.gameTask.sendLine("skill " + (GameSession.skillIndex - 1) + " 20");
                client.gameTask.sendLine("peta 20");
            }

            client.gameTask.sendLine("eft");

            client.addMessage("开始战斗");

            return;
        }

        // End of fight only needs "eft"; the return keeps later branches from acting on this
        // batch.
        if (indexOfLine(messages, "<r>endfight") != -1)
        {
            client.gameTask.sendLine("eft");
            return;
        }

        // 战场关闭
        if (indexOfLine(messages, "<pmg>本战场已关闭") != -1)
        {
            // The battlefield closed: resend the hunting place command, then restart on-the-spot
            // hunting.
            client.gameTask.sendLine(GameSession.huntPlace);
            client.gameTask.sendLine("yuandiguaji start");
            return;
        }

        // 结束
        if (indexOfLine(messages, "<r>stop") != -1)
        {
            // Stop marker: the round count goes back to -1 before "eft", so later "<r>act" counts
            // restart from 0.
            actionCount = -1;
            client.gameTask.sendLine("eft");
            return;
        }

        // 回复
        if (indexOfLine(messages, "<msg>慢慢地你终于又有了知觉") != -1)
        {
            // Revive: postHealIndex 5 turns eating off; otherwise it sends postHealIndex + 1 "eat
            // food" lines, so 2 sends 3. There is no return, so later markers in the same batch
            // are still handled.
            if (GameSession.postHealIndex != 5)
            {
                for (int i = 0; i < GameSession.postHealIndex + 1; i++)
                {
                    client.gameTask.sendLine("eat food");
                }
            }
            waitAfterMove();
        }

        // 战斗结算
        if (indexOfLine(messages, "<pmg>你得到") != -1)
        {
            try
            {
                // Winnings: a 100 ms pause, then "eft" to close the result screen before the
                // restore steps.
                Thread.sleep(100);
                client.gameTask.sendLine("eft");

                // Known tame charm page: opens the item list with "1 22", uses "<page> 0", then
                // "cnt".
                if (GameSession.petDrainIndex == 0 & tamePage > 0)
                {
                    client.gameTask.sendLine("1 22");
                    client.gameTask.sendLine(tamePage + " 0");
                    client.gameTask.sendLine("cnt");
                }

                else if ( (GameSession.petDrainIndex == 0 & tamePage == -1)
                          | GameSession.midHealIndex != 3)
                {
                    // Runs when the charm page is unknown while draining is on, or when mid-fight
                    // healing is on; it still opens and closes the list, and only the unknown-page
                    // case shows the hint.
                    client.gameTask.sendLine("1 22");
                    client.gameTask.sendLine("cnt");
                    if (GameSession.petDrainIndex == 0 & tamePage == -1)
                    {
                        client.addMessage("宠物吸经请将驯兽灵符放在第一页");
                    }
                }

                // The restore steps below all share this rule: restoreDelay 1 means 500 ms pauses,
                // any other value 100 ms.
                if (GameSession.skillIndex > 0)
                {
                    if (GameSession.restoreDelay == 1)
                    {
                        Thread.sleep(500);
                    }
                    else
                    {
                        Thread.sleep(100);
                    }
                    // Feeds spirit from its page. -1 shows a hint to put the item on page 1; a
                    // parsed 0 sends nothing and shows nothing.
                    if (feedPage > 0)
                    {
                        client.gameTask.sendLine("M5 5\r");
                        client.gameTask.sendLine(feedPage + " 0\r");
                    }
                    else if (feedPage == -1)
                    {
                        client.addMessage("加精力请将" + GameSession.spiritItemName + "放在第一页");
                    }
                }
                // 宠物战斗模式
                if (GameSession.petHealIndex == 0)
                {
                    if (GameSession.restoreDelay == 1)
                    {
                        Thread.sleep(500);
                    }
                    else
                    {
                        Thread.sleep(100);
                    }
                    // With petHealIndex 0 the pet is switched back to fighting after each win.
                    client.gameTask.sendLine("Petcmd on\r");
                }
                // 自动吃东西
                if (GameSession.postHealIndex != 5)
                {
                    if (GameSession.restoreDelay == 1)
                    {
                        Thread.sleep(500);
                    }
                    else
                    {
                        Thread.sleep(100);
                    }
                    // Eats postHealIndex + 1 times, pausing after each line so the server can
                    // process it before the next.
                    for (int i = 0; i < GameSession.postHealIndex + 1; i++)
                    {
                        client.gameTask.sendLine("eat food\r");
                        if (GameSession.restoreDelay == 1)
                        {
                            Thread.sleep(500);
                        }
                        else
                        {
                            Thread.sleep(100);
                        }
                    }
                }
            }
            catch (Exception ex)
            {
            }
            // Reached even when a sleep or send throws part way through, because the catch is
            // empty; the fight is then marked over and waitAfterMove chooses what to do next.
            actionCount = -1;

            // 战斗胜利 走出战场
            waitAfterMove();
            return;
        }

        // 回合处理
        if (indexOfLine(messages, "<r>act") != -1)
        {
            // A new round; the first "<r>act" after "<r>fight" makes this 1.
            actionCount++;

            if (GameSession.skillIndex > 0)
            {
                // 单技能释放
                client.gameTask.sendLine("skill " + (GameSession.skillIndex - 1) + " 20");
                client.gameTask.sendLine("peta 20");
                client.gameTask.sendLine("eft");

                try
                {
                    if (GameSession.restoreDelay == 1)
                    {
                        Thread.sleep(500);
                    }
                    else
                    {
                        Thread.sleep(100);
                    }
                }
                catch (Exception ex)
                {
                }
            }

            if (GameSession.midHealIndex != 3)
            {
                // Heals every (midHealIndex + 1)th round: with midHealIndex 1 that is rounds 2, 4,
                // 6. midHealIndex 3 disables this.
                if (actionCount % (GameSession.midHealIndex + 1) == 0)
                {
                    if (powerPage != -1)
                    {
                        client.gameTask.sendLine("M5 5\r");
                        // Uses the blood item from its page with the "n" option, then picks "2"
                        // from the next prompt.
                        client.gameTask.sendLine(powerPage + " n\r");
                        client.gameTask.sendLine("2\r");
                    }
                    if (GameSession.restoreDelay == 1)
                    {
                        try
                        {
                            Thread.sleep(100);
                        }
                        catch (Exception ex)
                        {
                        }
                    }
                    if (GameSession.petHealIndex == 0)
                    {
                        // Puts the pet back into fighting mode on heal rounds when petHealIndex is
                        // 0.
                        client.gameTask.sendLine("Petcmd on\r");
                    }
                }

            }

            // 战斗回合结束
            client.addMessage("第" + actionCount + "回合结束");

            return;
        }

        // Generic menu, only while extraFlag is set. Piece 0 before the first "|" is the menu
        // header, so rows start at 1.
        if ((index = indexOfLine(messages, "<menu")) != -1 && GameSession.extraFlag)
        {
            String[] cells, menu = StringSplitter.split((String) messages.elementAt(index), "|");

            String card;
            Vector menuData = new Vector();

            for (int i = 1; i < menu.length; i++)
            {
                cells = new String[2];
                int p;
                card = StringSplitter.split(menu[i], "]")[1];
                cells[0] = card;

                if ( (p = cells[0].indexOf('\u0018')) != -1)
                {
                    cells[0] = cells[0].substring(0, p);
                }
                if ( (p = cells[0].indexOf("[")) != -1)
                {
                    cells[0] = cells[0].substring(0, p);
                }

                cells[1] = StringSplitter.split(menu[i], "]")[0];

                cells[1] = cells[1].substring(cells[1].indexOf("[") + 1);
                // Rows with a second "]" get " 0" added to their code; labels ending in "n" get "
                // n", matching the replies used elsewhere in this class.
                if (StringSplitter.split(menu[i], "]").length > 2)
                {
                    cells[1] += " 0";
                }
                else if (StringSplitter.split(menu[i], "]")[1].endsWith("n"))
                {
                    cells[1] += " n";
                }

                menuData.addElement(cells);
            }

            // Hands the rows to the menu screen as {label, code} pairs.
            client.showItems(menuData);
            return;
        }

        if (indexOfLine(messages, "<pmg>你得到asdfg") != -1)
        {
            // Same recovery as a closed battlefield: return to the hunting place and restart
            // hunting.
            client.gameTask.sendLine(GameSession.huntPlace);
            client.gameTask.sendLine("yuandiguaji start");
            return;
        }

        // For "fu2" prompts the first character after "<pmg>" chooses which award number is
        // claimed; each match returns at once.
        if (indexOfLine(messages, "<r>fu2 <pmg>这") != -1)
        {
            client.gameTask.sendLine("award 66");
            return;
        }
        if (indexOfLine(messages, "<r>fu2 <pmg>你") != -1)
        {
            client.gameTask.sendLine("award 36");
            return;
        }
        if (indexOfLine(messages, "<r>fu2 <pmg>运") != -1)
        {
            client.gameTask.sendLine("award 27");
            return;
        }
        if (indexOfLine(messages, "<r>fu2 <pmg>发") != -1)
        {
            client.gameTask.sendLine("award 20");
            return;
        }

        if (indexOfLine(messages, "<pmg>这里没有其他玩家") != -1)
        {
            // No other players nearby: extraFlag is cleared, so the generic menu branch stops
            // handling menus in later batches.
            GameSession.extraFlag = false;
        }

        if (indexOfLine(messages, "<pmg(c:[ch]装备|[cl]取消)(g:c)") != -1)
        {
            // Equip prompt: shown as two rows whose codes "ch" and "cl" match the prompt's own
            // button codes.
            Vector menuData = new Vector();

            menuData.addElement(new String[]
                                {
                                    "装备", "ch"});
            menuData.addElement(new String[]
                                {
                                    "取消", "cl"});

            client.showItems(menuData);
        }

        // Quest loop for spareCounter 2. Winnings with experience send the character back to npc
        // 1005 to report.
        if (GameSession.senderActive && GameSession.spareCounter == 2)
        {
            if (indexOfLine(messages, "<pmg>你得到") != -1 &&
                indexOfLine(messages, "经验") != -1)
            {
                sendCommandChain("map move mapds/lsp 100|npc 1005 0|yes|yes");
                return;
            }
            // 完成任务
            if (indexOfLine(messages, "<pmg>任务完成") != -1)
            {
                // Task complete: talk to npc 1005 and accept twice to take the next quest.
                sendCommandChain("npc 1005 0|yes|yes");
                return;
            }

            if (indexOfLine(messages, "你现在很累了") != -1)
            {
                try
                {
                    // "Too tired" blocks this handler thread for 20 seconds, then sends "5".
                    Thread.sleep(20000);
                }
                catch (Exception ex)
                {
                }
                client.gameTask.sendLine("5");
                return;
            }

            // 在附近列表中选中目标
            if (!targetMap.equals("") &&
                (index = indexOfLine(messages, "<menu(g:a)>你附近有")) != -1)
            {
                // After a move that set targetMap, pick that entry from the nearby list: the
                // character after the last "[" before its name, sent with " h". A missing name
                // prints a notice in color 65535; targetMap is left as it was.
                String card = (String) messages.elementAt(index);

                int p = card.indexOf(targetMap);

                if (p == -1)
                {
                    client.addLine("该地图没有" + targetMap, 65535);
                    client.repaint();
                    return;
                }

                card = card.substring(0, p);
                card = card.substring(card.lastIndexOf('[') + 1, card.lastIndexOf('[') + 2);
                client.gameTask.sendLine(card + " h");
                return;
            }

            // 按任务物品前往对应地图
            if ( (index = indexOfLine(messages, "<pmg")) != -1)
            {
                // Checks the first "<pmg" line against each quest item in order and moves to the
                // listed map and position; the first name the line contains wins.
                String card = (String) messages.elementAt(index);

                if (tryMoveToMap(card, "狐皮袍", "卫戎守备", "mapds/xx", 126)) return;
                if (tryMoveToMap(card, "狐皮耳套", "卫戎佐领", "mapds/xx", 126)) return;
                if (tryMoveToMap(card, "白羽缨", "卫戎正行官", "mapds/xx", 113)) return;
                if (tryMoveToMap(card, "金腕轮", "横山正将", "mapds/xx", 104)) return;
                if (tryMoveToMap(card, "红羽缨", "卫戎参领", "mapds/xx", 155)) return;
                if (tryMoveToMap(card, "牛皮甲", "横山左行官", "mapds/xx", 131)) return;
                if (tryMoveToMap(card, "牛皮靴", "横山参领", "mapds/xx", 132)) return;
                if (tryMoveToMap(card, "象牙佩", "东营掌旗", "mapds/xx", 139)) return;
                if (tryMoveToMap(card, "虎纹弓", "卫戎督军", "mapds/xx", 112)) return;
                if (tryMoveToMap(card, "镶玉腰带", "东营督军", "mapds/xx", 149)) return;
                if (tryMoveToMap(card, "野猪皮甲", "东营都卫", "mapds/xx", 140)) return;
                if (tryMoveToMap(card, "鹿皮马鞍", "横山掌旗", "mapds/xx", 131)) return;
                if (tryMoveToMap(card, "紫金甲", "东营标统", "mapds/xx", 151)) return;
                if (tryMoveToMap(card, "龙纹弓", "横山副将", "mapds/xx", 104)) return;
                if (tryMoveToMap(card, "黑羽缨", "卫戎都卫", "mapds/xx", 155)) return;
                if (tryMoveToMap(card, "玉柄短刀", "东营守备", "mapds/xx", 149)) return;
                if (tryMoveToMap(card, "狮纹弓", "横山标统", "mapds/xx", 136)) return;
                if (tryMoveToMap(card, "青铜甲", "横山佐领", "mapds/xx", 142)) return;
                if (tryMoveToMap(card, "貂皮袍", "卫戎右行官", "mapds/xx", 155)) return;
                if (tryMoveToMap(card, "豹纹弓", "卫戎左行官", "mapds/xx", 154)) return;
                if (tryMoveToMap(card, "白银头盔", "卫戎掌旗", "mapds/xx", 113)) return;
                if (tryMoveToMap(card, "熊皮袍", "东营正行官", "mapds/xx", 139)) return;
                if (tryMoveToMap(card, "青玉环", "横山督军", "mapds/xx", 136)) return;
                if (tryMoveToMap(card, "青铜头盔", "横山守备", "mapds/xx", 142)) return;
                if (tryMoveToMap(card, "柏木箭筒", "卫戎正将", "mapds/xx", 154)) return;
                if (tryMoveToMap(card, "白银甲", "卫戎副将", "mapds/xx", 154)) return;
                if (tryMoveToMap(card, "象牙环", "东营正将", "mapds/xx", 153)) return;
                if (tryMoveToMap(card, "牛皮马鞍", "横山都卫", "mapds/xx", 132)) return;
                if (tryMoveToMap(card, "牛皮箭筒", "横山右行官", "mapds/xx", 132)) return;
                if (tryMoveToMap(card, "羊皮袍", "东营右行官", "mapds/xx", 140)) return;
                if (tryMoveToMap(card, "金柄短刀", "卫戎哨官", "mapds/xx", 159)) return;
                if (tryMoveToMap(card, "马革靴", "横山正行官", "mapds/xx", 131)) return;
                if (tryMoveToMap(card, "夹臂袍", "卫戎标统", "mapds/xx", 112)) return;
                if (tryMoveToMap(card, "紫金头盔", "东营哨官", "mapds/xx", 151)) return;
                if (tryMoveToMap(card, "象牙箭筒", "东营副将", "mapds/xx", 153)) return;
                if (tryMoveToMap(card, "铜柄短刀", "横山哨官", "mapds/xx", 136)) return;
                if (tryMoveToMap(card, "银鼠皮袍", "东营佐领", "mapds/xx", 149)) return;
                if (tryMoveToMap(card, "野猪皮靴", "东营参领", "mapds/xx", 140)) return;
                if (tryMoveToMap(card, "羊皮耳套", "东营左行官", "mapds/xx", 153)) return;
            }
        }

        if (GameSession.senderActive && GameSession.spareCounter == 1) {
            // Quest loop for spareCounter 1. A purchase is closed with "cnt" before walking to npc
            // 1006 and npc 1000.
            if (indexOfLine(messages, "买下了") != -1) {
                client.gameTask.sendLine("cnt");
                sendCommandChain("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
                return;
            }
            if (indexOfLine(messages, "<pmg>你得到") != -1 &&
                indexOfLine(messages, "经验") != -1) {
                sendCommandChain("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
                return;
            }
            // 完成任务
            if (indexOfLine(messages, "<pmg>任务完成") != -1) {
                // Task complete in this loop: talk to npc 1000 with option 1 and accept.
                sendCommandChain("npc 1000 1|yes");
                return;
            }

            if (indexOfLine(messages, "你现在很累了") != -1) {
                try {
                    Thread.sleep(20000);
                }
                catch (Exception ex) {
                }
                client.gameTask.sendLine("5");
                return;
            }

            // 在附近列表中选中目标
            if (!targetMap.equals("") &&
                (index = indexOfLine(messages, "<menu(g:a)>你附近有")) != -1) {
                String card = (String) messages.elementAt(index);

                int p = card.indexOf(targetMap);

                if (p == -1) {
                    // Same nearby-list selection as the spareCounter 2 loop, with the same notice
                    // when the name is missing.
                    client.addLine("该地图没有" + targetMap, 65535);
                    client.repaint();
                    return;
                }

                card = card.substring(0, p);
                card = card.substring(card.lastIndexOf('[') + 1, card.lastIndexOf('[') + 2);
                client.gameTask.sendLine(card + " h");
                return;
            }

            // 帮派任务
            if ( (index = indexOfLine(messages, "<pmg")) != -1) {
                String card = (String) messages.elementAt(index);
                // Guild quest text; any "<pmg" line without "帮" ends the handling of this batch.
                if (card.indexOf("帮") == -1) {
                    return;
                }
                // The first contained name wins, so longer names must stay before shorter ones
                // they contain: "裤子缝纫配方三" and "裤子缝纫配方二" come before "裤子缝纫配方", and "大包金创药" before
                // "金创药".
                if (card.indexOf("辽国衣料") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|5 2");
                }
                else if (card.indexOf("大包回神散") != -1) {
                    runTask("map move mapds/ys 102|t l 5005|npc 1000 j|4 2");
                }
                else if (card.indexOf("杖锻造配方二") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|1 2");
                }
                else if (card.indexOf("裤子缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|3 2");
                }
                else if (card.indexOf("中包金创药") != -1) {
                    runTask("map move mapds/jz 103|t l 8003|npc 1000 j|3 2");
                }
                else if (card.indexOf("靴子缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|6 2");
                }
                else if (card.indexOf("腰带缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|7 2");
                }
                else if (card.indexOf("衣服缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|8 2");
                }
                else if (card.indexOf("帽子缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|4 2");
                }
                else if (card.indexOf("披风缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|5 2");
                }
                else if (card.indexOf("裤子缝纫配方二") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|8 2");
                }
                else if (card.indexOf("护腕缝纫配方三") != -1) {
                    runTask("map move mapds/jiz 145|npc 1000 j|2 2");
                }
                else if (card.indexOf("衣服缝纫配方二") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|9 2");
                }
                else if (card.indexOf("中包回神散") != -1) {
                    runTask("map move mapds/jd 100|t l 12004|npc 1000 j|4 2");
                }
                else if (card.indexOf("大包金创药") != -1) {
                    runTask("map move mapds/ys 102|t l 5005|npc 1000 j|1 2");
                }
                else if (card.indexOf("炒栗") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|1 2");
                }
                else if (card.indexOf("萝卜") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|3 2");
                }
                else if (card.indexOf("琴桌") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|4 2");
                }
                else if (card.indexOf("香囊") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|6 2");
                }
                else if (card.indexOf("镜子") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|7 2");
                }
                else if (card.indexOf("铁石") != -1) {
                    runTask("map move mapds/jz 110|npc 1001 j|8 2");
                }
                else if (card.indexOf("裤子模具") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|5 2");
                }
                else if (card.indexOf("衣服模具") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|6 2");
                }
                else if (card.indexOf("护腕模具") != -1) {
                    runTask("map move mapds/jz 110|t l 5007|npc 1000 j|4 2");
                }
                else if (card.indexOf("护腕缝纫配方") != -1) {
                    runTask("map move mapds/jz 110|t l 5007|npc 1000 j|5 2");
                }
                else if (card.indexOf("金创药") != -1) {
                    runTask("map move mapds/jz 103|t l 8003|npc 1000 j|1 2");
                }
                else if (card.indexOf("回神散") != -1) {
                    runTask("map move mapds/jz 103|t l 8003|npc 1000 j|2 2");
                }
                else if (card.indexOf("狼烟粉") != -1) {
                    runTask("map move mapds/jz 103|t l 8003|npc 1000 j|5 2");
                }
                else if (card.indexOf("靴子缝纫配方") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|5 2");
                }
                else if (card.indexOf("金钱镖") != -1) {
                    runTask("map move mapds/ys 102|t l 5004|npc 1000 j|5 2");
                }
                else if (card.indexOf("傲天图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|1 2");
                }
                else if (card.indexOf("红绸布") != -1) {
                    runTask("map move mapds/dm 100|npc 1002 j|3 2");
                }
                else if (card.indexOf("残阳带") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|3 2");
                }
                else if (card.indexOf("紫色颜料") != -1) {
                    runTask("map move mapds/yzxn 101|npc 1003 j|8 2");
                }
                else if (card.indexOf("梨花酒") != -1) {
                    runTask("map move mapds/jd 114|npc 1001 j|1 2");
                }
                else if (card.indexOf("杖类图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|6 2");
                }
                else if (card.indexOf("铁观音") != -1) {
                    runTask("map move mapds/tc 105|npc 1001 j|1 2");
                }
                else if (card.indexOf("明月腕") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|5 2");
                }
                else if (card.indexOf("御苑玉芽") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|4 2");
                }
                else if (card.indexOf("乌龙茶") != -1) {
                    runTask("map move mapds/tc 105|npc 1001 j|2 2");
                }
                else if (card.indexOf("女儿红") != -1) {
                    runTask("map move mapds/jd 114|npc 1001 j|4 2");
                }
                else if (card.indexOf("玉楼思春图") != -1) {
                    runTask("map move mapds/yzxn 101|npc 1003 j|6 2");
                }
                else if (card.indexOf("追命罗煞") != -1) {
                    // Targets to be found on a map set targetMap before moving; runTaskAndWait
                    // adds "|5", and the nearby-list branch then selects the target.
                    targetMap = "追命罗煞";
                    runTaskAndWait("map move mapds/dc 105");
                }
                else if (card.indexOf("煤炭") != -1) {
                    runTask("map move mapds/jinz 122|t l 5007|npc 1000 j|2 2");
                }
                else if (card.indexOf("龙凤英华") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|5 2");
                }
                else if (card.indexOf("玉清庆云") != -1) {
                    runTask("map move mapds/dc 103|t l 5001|npc 1000 j|4 2");
                }
                else if (card.indexOf("璇玑天神图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|4 2");
                }
                else if (card.indexOf("璇玑图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|3 2");
                }
                else if (card.indexOf("白菜") != -1) {
                    runTask("map move mapds/duz 115|npc 1000 j|4 2");
                }
                else if (card.indexOf("烤鸭") != -1) {
                    runTask("map move mapdl/dljc 115|npc 1004 j|1 2");
                }
                else if (card.indexOf("善阐信使") != -1) {
                    targetMap = "善阐信使";
                    runTaskAndWait("map move mapdl/sc 124");
                }
                else if (card.indexOf("孟缺德") != -1) {
                    targetMap = "孟缺德";
                    runTaskAndWait("map move mapdl/zhx 112");
                }
                else if (card.indexOf("赛毒蛇") != -1) {
                    targetMap = "赛毒蛇";
                    runTaskAndWait("map move mapdl/zhx 117");
                }
                else if (card.indexOf("含羞草") != -1) {
                    // Gathering quests use runTaskAndKill, which ends the move script with a kill
                    // command.
                    runTaskAndKill("map move mapdl/zhx 129");
                }
                else if (card.indexOf("马屁苏") != -1) {
                    targetMap = "马屁苏";
                    runTaskAndWait("map move mapdl/zhx 131");
                }
                else if (card.indexOf("仙客来") != -1) {
                    runTaskAndKill("map move mapdl/zhx 133");
                }
                else if (card.indexOf("赛阎罗") != -1) {
                    targetMap = "赛阎罗";
                    runTaskAndWait("map move mapdl/zhx 123");
                }
                else if (card.indexOf("黄老虎") != -1) {
                    targetMap = "黄老虎";
                    runTaskAndWait("map move mapdl/zhx 104");
                }
                else if (card.indexOf("海棠花") != -1) {
                    runTaskAndKill("map move mapdl/zhx 129");
                }
                else if (card.indexOf("杜鹃花") != -1) {
                    runTaskAndKill("map move mapdl/tch 142");
                }
                else if (card.indexOf("牡丹花") != -1) {
                    runTaskAndKill("map move mapdl/zhx 130");
                }
                else if (card.indexOf("代代花") != -1) {
                    runTaskAndKill("map move mapds/cz 153");
                }
                else if (card.indexOf("郓城地头蛇") != -1) {
                    targetMap = "郓城地头蛇";
                    runTaskAndWait("map move mapds/yc 341");
                }
                else if (card.indexOf("依米花") != -1) {
                    runTaskAndKill("map move mapds/mz 105");
                }
                else if (card.indexOf("济州地头蛇") != -1) {
                    targetMap = "济州地头蛇";
                    runTaskAndWait("map move mapds/jz 133");
                }
                else if (card.indexOf("东平地头蛇") != -1) {
                    targetMap = "东平地头蛇";
                    runTaskAndWait("map move mapds/dp 111");
                }
                else if (card.indexOf("黄州地头蛇") != -1) {
                    targetMap = "黄州地头蛇";
                    runTaskAndWait("map move mapds/huz 144");
                }
                else if (card.indexOf("金合") != -1) {
                    runTaskAndKill("map move mapds/mz 147");
                }
                else if (card.indexOf("腰带缝纫配方") != -1) {
                    runTask("map move mapds/yzxb 103|npc 1000 j|2 2");
                }
                else if (card.indexOf("万春银叶") != -1) {
                    runTask("map move mapds/dc 103|t l 5001|npc 1000 j|3 2");
                }
                else if (card.indexOf("傲天天神图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|2 2");
                }
                else if (card.indexOf("梅花靴") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|4 2");
                }
                else if (card.indexOf("径山茶") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|1 2");
                }
                else if (card.indexOf("龙凤烛") != -1) {
                    runTask("map move mapds/yzxn 101|npc 1003 j|9 2");
                }
                else if (card.indexOf("同心结") != -1) {
                    runTask("map move mapds/yg 102|npc 1005 j|1 2");
                }
                else if (card.indexOf("香片") != -1) {
                    runTask("map move mapds/tc 105|npc 1001 j|3 2");
                }
                else if (card.indexOf("御风衣") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|1 2");
                }
                else if (card.indexOf("铁莲子") != -1) {
                    runTask("map move mapds/tc 105|npc 1005 j|1 2");
                }
                else if (card.indexOf("靴子磨具") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                }
                else if (card.indexOf("秦楼鞋") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                }
                else if (card.indexOf("妖道陶干") != -1) {
                    targetMap = "妖道陶干";
                    runTaskAndWait("map move mapds/dc 103");
                }
                else if (card.indexOf("合欢") != -1) {
                    runTaskAndKill("map move mapds/huz 141");
                }
                else if (card.indexOf("栀子花") != -1) {
                    runTaskAndKill("map move mapds/dz 124");
                }
                else if (card.indexOf("阳谷地头蛇") != -1) {
                    targetMap = "阳谷地头蛇";
                    runTaskAndWait("map move mapds/yg 104");
                }
                else if (card.indexOf("沂水地头蛇") != -1) {
                    targetMap = "沂水地头蛇";
                    runTaskAndWait("map move mapds/ys 118");
                }
                else if (card.indexOf("扬州地头蛇") != -1) {
                    targetMap = "扬州地头蛇";
                    runTaskAndWait("map move mapds/yzxb 116");
                }
                else if (card.indexOf("阳镜") != -1) {
                    runTask("map move mapds/yzxn 101|npc 1003 j|7 2");
                }
                else if (card.indexOf("沧州地头蛇") != -1) {
                    targetMap = "沧州地头蛇";
                    runTaskAndWait("map move mapds/chz 105");
                }
                else if (card.indexOf("碧螺春") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|2 2");
                }
                else if (card.indexOf("披风缝纫配方") != -1) {
                    runTask("map move mapds/yzxb 103|npc 1000 j|1 2");
                }
                else if (card.indexOf("襄阳恶师爷") != -1) {
                    targetMap = "襄阳恶师爷";
                    runTaskAndWait("map move mapds/xy 120");
                }
                else if (card.indexOf("玉兰花") != -1) {
                    runTaskAndKill("map move mapds/dz 129");
                }
                else if (card.indexOf("蓟州恶师爷") != -1) {
                    targetMap = "蓟州恶师爷";
                    runTaskAndWait("map move mapds/jiz 142");
                }
                else if (card.indexOf("马兰") != -1) {
                    runTaskAndKill("map move mapds/dz 107");
                }
                else if (card.indexOf("登州地头蛇") != -1) {
                    targetMap = "登州地头蛇";
                    runTaskAndWait("map move mapds/dz 109");
                }
                else if (card.indexOf("凤仙花") != -1) {
                    runTaskAndKill("map move mapds/mz 148");
                }
                else if (card.indexOf("月季花") != -1) {
                    runTaskAndKill("map move mapds/dz 112");
                }
                else if (card.indexOf("剪刀") != -1) {
                    runTask("map move mapds/qz 117|npc 1004 j|7 2");
                }
                else if (card.indexOf("瑶池酒") != -1) {
                    runTask("map move mapds/jz 110|t l 8005|npc 1000 j|2 2");
                }
                else if (card.indexOf("靴子模具") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                }
                else if (card.indexOf("独眼张") != -1) {
                    targetMap = "独眼张";
                    runTaskAndWait("map move mapdl/zhx 125");
                }
                else if (card.indexOf("无赖陈三") != -1) {
                    targetMap = "无赖陈三";
                    runTaskAndWait("map move mapdl/zhx 122");
                }
                else if (card.indexOf("假和尚洪志") != -1) {
                    targetMap = "假和尚洪志";
                    runTaskAndWait("map move mapds/dc 123");
                }
                else if (card.indexOf("夹竹桃") != -1) {
                    runTaskAndKill("map move mapdl/tch 145");
                }
                else if (card.indexOf("霍金刚") != -1) {
                    targetMap = "霍金刚";
                    runTaskAndWait("map move mapdl/zhx 102");
                }
                else if (card.indexOf("满天星") != -1) {
                    runTaskAndKill("map move mapdl/tch 145");
                }
                else if (card.indexOf("孙阿鼠") != -1) {
                    targetMap = "孙阿鼠";
                    runTaskAndWait("map move mapdl/zhx 103");
                }
                else if (card.indexOf("吊钟花") != -1) {
                    runTaskAndKill("map move mapdl/tch 133");
                }
                else if (card.indexOf("圣诞红") != -1) {
                    runTaskAndKill("map move mapdl/tch 142");
                }
                else if (card.indexOf("鸡蛋花") != -1) {
                    runTaskAndKill("map move mapdl/sc 124");
                }
                else if (card.indexOf("米酒") != -1) {
                    runTask("map move mapds/tc 105|npc 1004 j|1 2");
                }
                else if (card.indexOf("恶棍金狐") != -1) {
                    runTask("map move mapdl/zhx 100|npc 1000 h");
                }
                else if (card.indexOf("非洲菊") != -1) {
                    runTaskAndKill("map move mapdl/dlsc 103");
                }
                else if (card.indexOf("君山银针") != -1) {
                    runTask("map move mapds/qz 123|npc 1000 j|3 2");
                }
                else if (card.indexOf("刀类图纸包") != -1) {
                    runTask("map move mapds/yzdn 123|npc 1009 j|5 2");
                }
                else if (card.indexOf("秦楼靴") != -1) {
                    runTask("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                }
                else if (card.indexOf("星辰花") != -1) {
                    runTaskAndKill("map move mapdl/sc 131");
                }
                else if (card.indexOf("玫瑰花") != -1) {
                    runTaskAndKill("map move mapdl/sc 131");
                }
                else if (card.indexOf("剑兰") != -1) {
                    runTaskAndKill("map move mapdl/sc 126");
                }
                else if (card.indexOf("仙人掌") != -1) {
                    runTaskAndKill("map move mapdl/dlsc 159");
                }
                else if (card.indexOf("高府七金刚") != -1) {
                    targetMap = "高府七金刚";
                    runTaskAndWait("map move mapdl/dljc 115");
                }
                else if (card.indexOf("刘鼻涕") != -1) {
                    targetMap = "刘鼻涕";
                    runTaskAndWait("map move mapdl/zhx 124");
                }
                else if (card.indexOf("石榴花") != -1) {
                    runTaskAndKill("map move mapdl/tch 141");
                }
                else if (card.indexOf("杖模具") != -1) {
                    runTask("map move mapds/dc 104|t l 5001|npc 1000 j|3 2");
                }
                else if (card.indexOf("刀模具") != -1) {
                    runTask("map move mapds/dc 104|t l 5001|npc 1000 j|2 2");
                }
                else if (card.indexOf("凌云冠") != -1) {
                    runTask("map move mapds/tc 105|npc 1002 j|2 2");
                }
                else if (card.indexOf("菊花酒") != -1) {
                    runTask("map move mapds/tc 105|npc 1004 j|3 2");
                }
                else if (card.indexOf("短护腕") != -1) {
                    runTask("map move mapds/jz 110|t l 5007|npc 1000 j|6 2");
                }
                else if (card.indexOf("勿忘草") != -1) {
                    runTaskAndKill("map move mapdl/dljc 103");
                }
                else if (card.indexOf("郭二流子") != -1) {
                    targetMap = "郭二流子";
                    runTaskAndWait("map move mapds/dc 122");
                }
                else if (card.indexOf("蟹爪") != -1) {
                    runTaskAndKill("map move mapdl/dlsc 103");
                }
                else if (card.indexOf("高府八金刚") != -1) {
                    targetMap = "高府八金刚";
                    runTaskAndWait("map move mapdl/dljc 138");
                }
                else if (card.indexOf("胭脂花") != -1) {
                    runTaskAndKill("map move mapdl/dlsc 157");
                }
                else if (card.indexOf("高府六金刚") != -1) {
                    targetMap = "高府六金刚";
                    runTaskAndWait("map move mapdl/dljc 100");
                }
                else if (card.indexOf("高府四金刚") != -1) {
                    targetMap = "高府四金刚";
                    runTaskAndWait("map move mapdl/dljc 141");
                }
                else if (card.indexOf("高府五金刚") != -1) {
                    targetMap = "高府五金刚";
                    runTaskAndWait("map move mapdl/dljc 144");
                }
                else if (card.indexOf("端州地头蛇") != -1) {
                    targetMap = "端州地头蛇";
                    runTaskAndWait("map move mapds/duz 131");
                }
                else if (card.indexOf("潭州地头蛇") != -1) {
                    targetMap = "潭州地头蛇";
                    runTaskAndWait("map move mapds/tz 145");
                }
                else if (card.indexOf("樱花") != -1) {
                    runTaskAndKill("map move mapds/cz 130");
                }
                else if (card.indexOf("杜娟花") != -1) {
                    runTaskAndKill("map move mapds/tz 120");
                }
                else if (card.indexOf("四季竹") != -1) {
                    runTaskAndKill("map move mapds/tz 161");
                }
                else if (card.indexOf("木兰花") != -1) {
                    runTaskAndKill("map move mapds/cz 149");
                }
                else if (card.indexOf("江陵地头蛇") != -1) {
                    targetMap = "江陵地头蛇";
                    runTaskAndWait("map move mapds/jl 161");
                }
                else if (card.indexOf("夜丁香") != -1) {
                    runTaskAndKill("map move mapds/tz 158");
                }
                else if (card.indexOf("陈州地头蛇") != -1) {
                    targetMap = "陈州地头蛇";
                    runTaskAndWait("map move mapds/cz 154");
                }
                else if (card.indexOf("襄阳地头蛇") != -1) {
                    targetMap = "襄阳地头蛇";
                    runTaskAndWait("map move mapds/xy 108");
                }
                else if (card.indexOf("九里香") != -1) {
                    runTaskAndKill("map move mapds/cz 143");
                }
                else if (card.indexOf("华州地头蛇") != -1) {
                    targetMap = "华州地头蛇";
                    runTaskAndWait("map move mapds/hz 126");
                }
                else if (card.indexOf("蓟州地头蛇") != -1) {
                    targetMap = "蓟州地头蛇";
                    runTaskAndWait("map move mapds/jiz 151");
                }
                else if (card.indexOf("广州地头蛇") != -1) {
                    targetMap = "广州地头蛇";
                    runTaskAndWait("map move mapds/gz 125");
                }
                else if (card.indexOf("丁香花") != -1) {
                    runTaskAndKill("map move mapds/tz 161");
                }
                else if (card.indexOf("紫罗兰") != -1) {
                    runTaskAndKill("map move mapds/dc 124");
                }
                else if (card.indexOf("虞美人") != -1) {
                    runTaskAndKill("map move mapds/dz 100");
                }
                else if (card.indexOf("梅花") != -1) {
                    runTaskAndKill("map move mapds/dz 105");
                }
                else if (card.indexOf("广州恶师爷") != -1) {
                    targetMap = "广州恶师爷";
                    runTaskAndWait("map move mapds/gz 167");
                }
                else if (card.indexOf("孟州地头蛇") != -1) {
                    targetMap = "孟州地头蛇";
                    runTaskAndWait("map move mapds/mz 107");
                }
                else if (card.indexOf("美人蕉") != -1) {
                    runTaskAndKill("map move mapds/dz 103");
                }
                else if (card.indexOf("陈州恶师爷") != -1) {
                    targetMap = "陈州恶师爷";
                    runTaskAndWait("map move mapds/cz 116");
                }
                else if (card.indexOf("端州恶师爷") != -1) {
                    targetMap = "端州恶师爷";
                    runTaskAndWait("map move mapds/duz 105");
                }
                else if (card.indexOf("华州恶师爷") != -1) {
                    targetMap = "华州恶师爷";
                    runTaskAndWait("map move mapds/hz 122");
                }
                else if (card.indexOf("黄州恶师爷") != -1) {
                    targetMap = "黄州恶师爷";
                    runTaskAndWait("map move mapds/huz 160");
                }
                else if (card.indexOf("牵牛") != -1) {
                    runTaskAndKill("map move mapds/dz 131");
                }
                else if (card.indexOf("桂花") != -1) {
                    runTaskAndKill("map move mapdl/dl 127");
                }
                else if (card.indexOf("迎春花") != -1) {
                    runTaskAndKill("map move mapdl/dl 124");
                }
                else if (card.indexOf("李家狠奴") != -1) {
                    targetMap = "李家狠奴";
                    runTaskAndWait("map move mapds/dc 121");
                }
                else if (card.indexOf("米兰") != -1) {
                    runTaskAndKill("map move mapds/la 114");
                }
                else if (card.indexOf("茉莉花") != -1) {
                    runTaskAndKill("map move mapds/tz 156");
                }
                else if (card.indexOf("黑心李二") != -1) {
                    targetMap = "黑心李二";
                    runTaskAndWait("map move mapds/dc 115");
                }
                else if (card.indexOf("爆竹花") != -1) {
                    runTaskAndKill("map move mapds/tz 135");
                }
                else if (card.indexOf("周毒蝎") != -1) {
                    targetMap = "周毒蝎";
                    runTaskAndWait("map move mapds/dc 102");
                }
                else if (card.indexOf("宋阎王") != -1) {
                    targetMap = "宋阎王";
                    runTaskAndWait("map move mapds/dc 101");
                }
                else if (card.indexOf("紫藤") != -1) {
                    runTaskAndKill("map move mapds/tz 161");
                }
                else if (card.indexOf("蔷薇花") != -1) {
                    runTaskAndKill("map move mapds/tz 135");
                }
                else if (card.indexOf("香水草") != -1) {
                    runTaskAndKill("map move mapds/la 125");
                }
                else if (card.indexOf("曼陀罗") != -1) {
                    runTaskAndKill("map move mapds/la 122");
                }
                else if (card.indexOf("孟州逃犯丙") != -1) {
                    targetMap = "孟州逃犯丙";
                    runTaskAndWait("map move mapds/mz 117");
                }
                else if (card.indexOf("熏衣草") != -1) {
                    runTaskAndKill("map move mapdl/dljc 112");
                }
                else if (card.indexOf("秋海棠") != -1) {
                    runTaskAndKill("map move mapdl/dljc 168");
                }
                else if (card.indexOf("孟州逃犯甲") != -1) {
                    targetMap = "孟州逃犯甲";
                    runTaskAndWait("map move mapds/mz 114");
                }
                else if (card.indexOf("孟州逃犯丁") != -1) {
                    targetMap = "孟州逃犯丁";
                    runTaskAndWait("map move mapds/mz 193");
                }
                else if (card.indexOf("天竺葵") != -1) {
                    runTaskAndKill("map move mapdl/dljc 114");
                }
                else if (card.indexOf("高府大金刚") != -1) {
                    targetMap = "高府大金刚";
                    runTaskAndWait("map move mapdl/dljc 122");
                }
                else if (card.indexOf("高府二金刚") != -1) {
                    targetMap = "高府二金刚";
                    runTaskAndWait("map move mapdl/dljc 107");
                }
                else if (card.indexOf("赵大骗子") != -1) {
                    targetMap = "赵大骗子";
                    runTaskAndWait("map move mapds/dc 104");
                }
                else if (card.indexOf("孟州逃犯乙") != -1) {
                    targetMap = "孟州逃犯乙";
                    runTaskAndWait("map move mapds/mz 116");
                }
                else if (card.indexOf("裤子缝纫配方") != -1) {
                    runTask("map move mapds/jz 110|t l 12005|npc 1000 j|7 2");
                }
                else if (card.indexOf("紫荆花") != -1) {
                    runTaskAndKill("map move mapdl/dl 103");
                }
                else if (card.indexOf("高府三金刚") != -1) {
                    targetMap = "高府三金刚";
                    runTaskAndWait("map move mapdl/dljc 113");
                }
                else if (card.indexOf("百里香") != -1) {
                    runTaskAndKill("map move mapdl/dljc 104");
                }
                else {
                    // No known item or target in the text: a notice in color 65535 asks the player
                    // to refresh or finish the quest by hand.
                    client.addLine("任务库中无此任务数据，重新刷新任务！若任务已接，请先手动完成后再继续", 65535);
                    client.repaint();
                }
            }

        }

    }

    /**
     * Returns the index of the first element containing s, or -1. Elements must be Strings; any
     * other type throws ClassCastException.
     */
    private static int indexOfLine(Vector v, String s)
    {
        int n, result = -1;

        for (int i = 0; i < v.size(); i++)
        {
            if ( (n = ((String) v.elementAt(i)).indexOf(s)) != -1)
            {
                result = i;

                break;
            }
        }

        return result;
    }

    /**
     * Sends the script unchanged with a progress notice; pendingCommand is set only for the time
     * sendCommandChain runs.
     */
    private void runTask(String script)
    {
        pendingCommand = script;
        client.addLine("执行任务.....", 65535);
        client.repaint();
        sendCommandChain(pendingCommand);
        pendingCommand = "";
    }

    private void runTaskAndWait(String script)
    {
        // Appends "|5", so "map move mapds/dc 105" becomes two commands, the move and then "5".
        pendingCommand = script + "|5";
        client.addLine("执行任务.....", 65535);
        client.repaint();
        sendCommandChain(pendingCommand);
        pendingCommand = "";

    }

    private void runTaskAndKill(String script)
    {
        // Appends "|||kill". If the splitter keeps the empty pieces between the bars, each one is
        // skipped by sendCommandChain but still adds one writeDelayMs pause before "kill".
        pendingCommand = script + "|||kill";
        client.addLine("执行任务.....", 65535);
        client.repaint();
        sendCommandChain(pendingCommand);
        pendingCommand = "";
    }

    // 移动到指定地图
    private boolean tryMoveToMap(String card, String findText, String mapID,
                                 String processID, int npcValue)
    {
        // On a match, the NPC name becomes targetMap, and "map move <processID> <npcValue>" plus
        // "5" are sent; the nearby-list branch then picks the NPC. Returns false on no match so
        // the caller tries the next item.
        if (card.indexOf(findText) != -1)
        {
            targetMap = mapID;
            client.gameTask.sendLine("map move " + processID + " " + npcValue);
            client.gameTask.sendLine("5");
            return true;
        }
        else
        {
            return false;
        }
    }

    // 连续命令发送频率
    private void sendCommandChain(String command)
    {
        try
        {
            // One pause before the first command and one after each piece: "a|b|c" with
            // writeDelayMs 200 blocks this thread for 4 × 200 = 800 ms.
            Thread.sleep(GameSession.writeDelayMs);
        }
        catch (Exception ex)
        {
        }

        String[] commands = StringSplitter.split(command, "|");

        for (int i = 0; i < commands.length; i++)
        {
            // Null and empty pieces are not sent but still cost their pause.
            if (commands[i] != null && !commands[i].equals(""))
            {
                client.gameTask.sendLine(commands[i]);
            }
            try
            {
                Thread.sleep(GameSession.writeDelayMs);
            }
            catch (Exception ex)
            {
            }
        }
    }

    // 移动后等待
    private void waitAfterMove()
    {
        // Chooses the next step after a move or fight. spareCounter 1 sends "cnt", waits 1 s and
        // reports to npc 1006/1000; spareCounter 2 reports to npc 1005.
        if (GameSession.senderActive & GameSession.spareCounter == 1)
        {
            client.gameTask.sendLine("cnt");
            try
            {
                Thread.sleep(1000);
            }
            catch (Exception ex)
            {
            }

            sendCommandChain("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");

        }
        else if (GameSession.senderActive & GameSession.spareCounter == 2)
        {
            sendCommandChain("map move mapds/lsp 100|npc 1005 0|yes|yes");
        }
        else if ( (GameSession.unusedFlagC | GameSession.senderActive) &
                 GameSession.reconnectDelayMs > 0)
        {
            try
            {
                Thread.sleep(GameSession.reconnectDelayMs);
            }
            catch (Exception ex)
            {
            }

            if (GameSession.unusedFlagC)
                client.gameTask.sendLine("kill");
            if (GameSession.senderActive)
                client.gameTask.sendLine("kill npc");
        }
    }

    /**
     * RC4 key schedule: start from the identity permutation 0..255, then swap each entry with one
     * chosen by the running sum of state and key bytes; + binds before & 0xff, so j stays in
     * 0..255. An empty key throws ArithmeticException from i % 0. Resets both stream indexes.
     */
    private void initRc4(byte[] key)
    { for (int i = 0; i < 256; i++) rc4State[i] = (byte) i; int j = 0; for (int i = 0; i < 256; i++) { j = j + (int) rc4State[i] +
    (int) key[i % key.length] & 0xff; byte tmp = rc4State[i]; rc4State[i] = rc4State[j]; rc4State[j] = tmp; }
    rc4I = 0; rc4J = 0; }


    /**
     * Folds the bytes from last to first: result = byte ^ (147 * result), starting at 0x93, with
     * int overflow wrapping. The bytes come from the platform default encoding, so the same text
     * can hash differently on other platforms.
     */
    private static final int hashString(String str) {
		int result = 0x93;
		byte[] digest = str.getBytes();
		try {
			for (int i = digest.length; i > 0; )
				result = digest[--i] ^ 147 * result;
		} catch (Exception _ignored) {
		}
		return result;
	}

    /**
     * The current time only after the timed run has raised unlockLevel; 0 before that.
     */
    public static long timeNow() {
    	return unlockLevel >= 1? System.currentTimeMillis(): 0;
    }

    /**
     * Returns null until unlocked. With no class given, the name is made absolute by adding "/"
     * and looked up through the String class.
     */
    public static InputStream loadResource(Class cls, String name) {
        if (unlockLevel >= 1) {
            if (cls != null)
                return cls.getResourceAsStream(name);
            if (!name.startsWith("/"))
                name = "/" + name;
            return "".getClass().getResourceAsStream(name);
        }
        else
            return null;
    }

    /**
     * Each character is reduced by 1 and then XORed with its position: the first character with 0,
     * the second with 1, and so on. The result has the same length as the input.
     */
    private String decodeString(String s)
    {
        char[] arr = new char[s.length()];
        s.getChars(0, s.length(), arr, 0);
        char val = 0;
        for (int i = 0; i < arr.length; ++i)
        {
            arr[i] = (char) ( ( (int) (arr[i] - 1)) ^ val++);
        }
        return new String(arr);
    }

    /**
     * RC4 keystream: per byte, step i, add state[i] to j, swap the two entries, and XOR the input
     * with state[(state[i] + state[j]) & 0xff]. The same call encrypts and decrypts, and i and j
     * are stored back, so later calls continue the stream.
     */
    private void rc4Crypt(byte[] in, int inOff, byte[] out, int outOff, int len)
    {
        int i = this.rc4I;
        int j = this.rc4J;
        for (int count = 0; count < len; ++count)
        {
            i = i + 1 & 0xff;
            j = j + (int) this.rc4State[i] & 0xff;
            byte tmp = this.rc4State[i];
            this.rc4State[i] = this.rc4State[j];
            this.rc4State[j] = tmp;
            out[outOff + count] =
                (byte) ( (int) in[inOff + count] ^ (int)this.rc4State[ ( (int)this.rc4State[i] +
            (int)this.rc4State[j]) & 0xff]);
        }
        this.rc4I = i;
        this.rc4J = j;
    }

    /**
     * SHA-1 start state: the standard five chaining words, where -1732584194 is 0x98BADCFE as a
     * signed int. sha1H4 is written twice, and 0xc3d2e1f0 is the value that remains. Allocates the
     * 64-byte block buffer and the 80-word schedule.
     */
    private final void sha1Init()
    {
        this.sha1H0 = 0x67452301;
        this.sha1H1 = 0xefcdab89;
        this.sha1H2 = -1732584194;
        this.sha1H3 = 0x10325476;
        this.sha1H4 = 0;
        this.sha1Length = 0;
        this.sha1BufferLen = 0;
        this.sha1H4 = 0xc3d2e1f0;
        this.sha1Buffer = new byte[64];
        this.sha1W = new int[80];
    }

    /**
     * Stores val big-endian: the most significant byte goes to dst[ofs].
     */
    private static void writeInt(byte[] dst, int ofs, int val)
    {
        dst[ofs] = (byte) (val >>> 24);
        dst[ofs + 1] = (byte) (val >>> 16);
        dst[ofs + 2] = (byte) (val >>> 8);
        dst[ofs + 3] = (byte) val;
    }

    /**
     * Compresses one 64-byte block at ofs. Sixteen big-endian words are expanded to 80 with a
     * 1-bit left rotation, then four groups of 20 rounds use the choose, parity, majority and
     * parity functions.
     */
    private void sha1Block(byte[] block, int ofs)
    {
        int[] w = this.sha1W;
        byte idx = 0;
        int block_3;
        while (idx < 16)
        {
            // The first byte is not masked, but its sign bits are shifted out by << 24, so the
            // word is still correct.
            w[idx] = ( (int) block[ofs] << 24 | ( (int) block[ofs + 1] & 0xFF) << 16 | ( (int) block[ofs + 2] & 0xFF) << 8 | (int) block[ofs + 3] &
                      0xFF);
            block_3 = 1 + idx;
            ofs += 4;
            idx = (byte)block_3;
        }
        for (int val = 16; val < 80; ++val)
        {
            int tmp = w[val - 3] ^ w[val - 8] ^ w[val - 14] ^ w[val - 16];
            w[val] = tmp << 1 | tmp >>> 31;
        }
        int a = this.sha1H0;
        int b = this.sha1H1;
        int c = this.sha1H2;
        int d = this.sha1H3;
        int e = this.sha1H4;
        int f;
        for (block_3 = 0; block_3 < 20; ++block_3)
        {
            f = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[block_3] + 0x5a827999;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = f;
        }
        while (block_3 < 40)
        {
            f = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[block_3] + 0x6ed9eba1;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = f;
            ++block_3;
        }
        while (block_3 < 60)
        {
            // -1894007588 is 0x8F1BBCDC and -899497514 below is 0xCA62C1D6, written as signed
            // ints.
            f = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[block_3] -
                1894007588;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = f;
            ++block_3;
        }
        while (block_3 < 80)
        {
            f = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[block_3] - 899497514;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = f;
            ++block_3;
        }
        // Adds the round output into the chaining words and counts 512 more bits of processed
        // input.
        this.sha1H0 = this.sha1H0 + a;
        this.sha1H1 = this.sha1H1 + b;
        this.sha1H2 = this.sha1H2 + c;
        this.sha1H3 = this.sha1H3 + d;
        this.sha1H4 = this.sha1H4 + e;
        this.sha1Length = this.sha1Length + 512;
    }

    /**
     * Pads the buffered bytes with 0x80, then zeros to byte 56 and the 64-bit bit length, and
     * writes five big-endian words. With 20 bytes buffered, one block is enough; with 60, the
     * marker lands at 60, so an extra zero-filled block is processed first.
     */
    private final void sha1Finish(byte[] out, int outOff)
    {
        byte[] buffer = this.sha1Buffer;
        if (buffer != null)
        {
            int bufferLen = this.sha1BufferLen;
            long bits = this.sha1Length + ( (long) bufferLen << 3);
            buffer[bufferLen++] = -128;
            if (bufferLen > 56)
            {
                while (bufferLen < 64)
                {
                    buffer[bufferLen++] = 0;
                }
                this.sha1Block(buffer, 0);
                bufferLen = 0;
            }
            while (bufferLen < 56)
            {
                buffer[bufferLen++] = 0;
            }
            writeInt(buffer, 56, (int) (bits >> 32));
            writeInt(buffer, 60, (int) bits);
            this.sha1Block(buffer, 0);
            // Drops the buffer and schedule, so a second call skips padding and writes the same
            // hash; sha1Init must run before hashing again.
            this.sha1Buffer = null;
            this.sha1W = null;
        }
        writeInt(out, outOff, this.sha1H0);
        writeInt(out, outOff + 4, this.sha1H1);
        writeInt(out, outOff + 8, this.sha1H2);
        writeInt(out, outOff + 12, this.sha1H3);
        writeInt(out, outOff + 16, this.sha1H4);
    }

    /**
     * Finishes the current hash into a new 20-byte array.
     */
    private final byte[] sha1Digest()
    {
        byte[] out = new byte[20];
        this.sha1Finish(out, 0);
        return out;
    }

    /**
     * Tops up a partly filled buffer first, then hashes whole 64-byte blocks straight from the
     * input and keeps the rest. With 10 bytes buffered and len 100: 54 complete a block and 46
     * remain buffered.
     */
    private final void sha1Update(byte[] in, int inOff, int len)
    {
        if (this.sha1BufferLen > 0)
        {
            int copy = 64 - this.sha1BufferLen;
            if (len >= copy)
            {
                System.arraycopy(in, inOff, this.sha1Buffer, this.sha1BufferLen, copy);
                this.sha1Block(this.sha1Buffer, 0);
                this.sha1BufferLen = 0;
                inOff += copy;
                len -= copy;
            }
        }
        while (len >= 64)
        {
            this.sha1Block(in, inOff);
            inOff += 64;
            len -= 64;
        }
        System.arraycopy(in, inOff, this.sha1Buffer, this.sha1BufferLen, len);
        this.sha1BufferLen += len;
    }


    /**
     * Null while nothing is shown or while unlockLevel is below 1; otherwise the displayable
     * currently shown for the stored MIDlet.
     */
    public static Displayable currentDisplayable()
    {
        return (Display.getDisplay(midlet).getCurrent() == null) ? null :
            ( (unlockLevel < 1) ? null : Display.getDisplay(midlet).getCurrent());
    }

    /**
     * Called once at the end of run(); other instances see the change because unlockLevel is
     * static.
     */
    private void bumpUnlockLevel()
    {
        unlockLevel++;
    }

    /**
     * Reads a big-endian int, masking every byte so sign bits do not leak into higher bytes.
     */
    private static int readInt(byte[] src, int ofs)
    {
        return ( (int) src[ofs] & 0xFF) << 24 | ( (int) src[ofs + 1] & 0xFF) << 16 | ( (int) src[ofs + 2] & 0xFF) << 8 | (int)src[ofs + 3] &
            0xFF;
    }

    /**
     * Layout: byte 0 must equal magicByte, and bytes 1-7 plus the key are hashed into the RC4 key.
     * Bytes from 8 on are decrypted, and their last 20 bytes must equal SHA-1 of the 8 header
     * bytes plus the rest of the plaintext. Every failed check throws IllegalArgumentException.
     */
    private byte[] decryptPayload(byte[] key, byte[] cipher)
    {

        int total = cipher.length;

        // 36 is the smallest size: 8 header bytes, 8 bytes of length and marker, and the 20-byte
        // hash.
        if (total < 36)
        {
            throw new IllegalArgumentException();
        }
        if ( (int) cipher[0] != (int)this.magicByte)
        {
            throw new IllegalArgumentException();
        }

        this.sha1Init();
        this.sha1Update(cipher, 1, 7);
        this.sha1Update(key, 0, key.length);

        this.initRc4(this.sha1Digest());

        byte[] plain = new byte[total - 8];

        this.rc4Crypt(cipher, 8, plain, 0, total - 8);

        this.sha1Init();
        this.sha1Update(cipher, 0, 8);
        this.sha1Update(plain, 0, total - 8 - 20);

        byte[] digest = this.sha1Digest();

        for (int i = 0; i < 20; i++)
        {
            if (digest[i] != plain[total - 8 - 20 + i])
            {
                throw new IllegalArgumentException();
            }
        }

        // The plaintext starts with the payload length and a marker that must be -1. With a
        // 3020-byte input the plaintext is 3012 bytes, the hash covers 2992 bytes, and 2984 bytes
        // are copied; payloadLen smaller than that makes arraycopy throw.
        int payloadLen = readInt(plain, 0);
        int checksum = readInt(plain, 4);

        byte[] payload = new byte[payloadLen];

        if (checksum == -1)
        {
            System.arraycopy(plain, 8, payload, 0, total - 8 - 8 - 20);
        }
        else
        {
            throw new IllegalArgumentException();
        }

        return payload;
    }

    private byte[] loadPayload()
    {
        try
        {
            // The 16-byte key is the bytes of two decoded 8-character strings placed side by side.
            // Any exception, including a failed check, returns null.
            byte[] key = new byte[16];
            byte[] part;
            part = this.decodeString("95;b2>81").getBytes();
            System.arraycopy(part, 0, key, 0, 8);
            part = this.decodeString("ge52gb23").getBytes();
            System.arraycopy(part, 0, key, 8, 8);
            return this.decryptPayload(key, data);
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    private void loadSplashImage() {
        try {
            // Replaces the static buffer with the decrypted payload. Its first 80 bytes are 20
            // big-endian ints, stored as decimal strings in encodedStrings, and the image data
            // starts at byte 80.
            data = this.loadPayload();
            byte[] consumed = data;
            int pos = 0;
            for (int idx = 0; idx < encodedStrings.length; idx++) {
                encodedStrings[idx] = (new StringBuffer()).append("").append(
                    (consumed[pos] & 0xff) << 24 | (consumed[pos + 1] & 0xff) << 16 | (consumed[pos + 2] & 0xff) << 8 | consumed[pos + 3] & 0xff).toString();
                pos += 4;
            }
            splashImage = Image.createImage(consumed, 80, consumed.length - 80);
            // The buffer is released after use; a null image or any exception, including a null
            // payload, ends the MIDlet.
            data = null;
            if (splashImage == null)
                midlet.notifyDestroyed();
        } catch (Exception _ex) {
            data = null;
            midlet.notifyDestroyed();
        }
    }

    /**
     * Draws the text in black at four one-pixel offsets and then in white on top, giving outlined
     * text. Anchor 20 is TOP | LEFT.
     */
    private static final void DrawEffect(Graphics graphics, String text, int x, int y)
    {
        graphics.setColor(0);
        graphics.drawString(text, x, y - 1, 20);
        graphics.drawString(text, x - 1, y, 20);
        graphics.drawString(text, x + 1, y, 20);
        graphics.drawString(text, x, y + 1, 20);
        graphics.setColor(0xffffff);
        graphics.drawString(text, x, y, 20);
    }

    /**
     * Number of encodedStrings entries PAINT has already passed through decodeString, one per
     * paint call and at most 20.
     */
    private int decodeProgress = 0;

    /**
     * Reopens the stores and reloads state on the owning MIDlet, which must be an AdvdMenulet or
     * the cast throws; run() ignores that exception.
     */
    public void finishRun() throws Exception {
        ((AdvdMenulet) midlet).reopenStores();
        ((AdvdMenulet) midlet).reloadState();
    }
    private void onFrame() {}
    /**
     * Each frame counts as 64 ms. With runLimit 2048 the loop ends after 32 counted frames,
     * roughly 2 s when frames are fast.
     */
    private int frameDelay = 64;
    private long runLimit = 2048L;
    /**
     * Sum of counted frame time for the current run; the guard checks subtract it from each hash.
     */
    private static long elapsedTime;
    private static MIDlet midlet;
    private Image splashImage;
    /**
     * Value that byte 0 of the encrypted resource must match.
     */
    private byte magicByte = 2;
    /**
     * RC4 permutation, filled by initRc4 and stepped by rc4Crypt together with rc4I and rc4J.
     */
    private final byte[] rc4State = new byte[256];
    private int rc4I;
    private int rc4J;
    /**
     * SHA-1 chaining words, bit count, partial block and schedule, all shared by the sha1 methods
     * in call order Init, Update, Digest.
     */
    private int sha1H0;
    private int sha1H1;
    private int sha1H2;
    private int sha1H3;
    private int sha1H4;
    private long sha1Length;
    private int sha1BufferLen;
    private byte[] sha1Buffer;
    private int[] sha1W;
    /**
     * Stays 0 until run() completes its frame loop; clears puts it back to 0.
     */
    private static int unlockLevel;

    /**
     * Splash constructor: resets the counted time, keeps the MIDlet for later display and
     * finishRun calls, loads the payload image and makes this canvas current.
     */
    public AutoPlayCanvas(MIDlet midlet, int mode) {
        elapsedTime = 0L;
        AutoPlayCanvas.midlet = midlet;
        loadSplashImage();
        Display.getDisplay(AutoPlayCanvas.midlet).setCurrent(this);
    }

    public void run() {
        // Loops while the counted time is below runLimit; frames are only counted while the canvas
        // is shown.
        while (elapsedTime < runLimit) {
            if (!isShown())
                continue;
            long frameStart = System.currentTimeMillis();
            onFrame();
            repaint();
            serviceRepaints();
            int frameTime = (int) (System.currentTimeMillis() - frameStart);
            // A fast frame sleeps out the rest of frameDelay; a slow frame does not sleep. Either
            // way frameDelay, not the measured time, is added.
            if (frameTime < frameDelay) {
                try {
                    Thread.sleep(frameDelay - frameTime);
                } catch (Exception _ignored) {
                }
                elapsedTime += frameDelay;
                continue;
            }
            elapsedTime += frameDelay;
        }
        // After the loop: unlock first, so timeNow and loadResource already work inside finishRun.
        bumpUnlockLevel();
        try {
            finishRun();
        } catch (Exception _ignored) {
        }
    }

    /**
     * Runs run() on a new thread so the frame loop does not block the caller.
     */
    public void start8() {
        (new Thread(this)).start();
    }

    /**
     * While locked, each call decodes one more string entry, clears the screen to black and
     * centers the splash image using anchor 3, HCENTER | VCENTER. Once unlocked, nothing is drawn.
     */
    public void PAINT(Graphics g)
    {
        if (unlockLevel < 1)
        {
            if (this.decodeProgress < 20)
            {
                encodedStrings[this.decodeProgress] = this.decodeString(encodedStrings[this.
                    decodeProgress]);
                this.decodeProgress++;
            }
            g.setColor(0x000000);
            g.fillRect(0, 0, ( (Canvas) this).getWidth(), ( (Canvas) this).getHeight());
            g.setColor(0xffffff);
            if (splashImage != null)
                g.drawImage(splashImage, ((Canvas)this).getWidth()/2, ((Canvas)this).getHeight()/2, 3);
            return;
        }
    }

    public static void cinitclone()
    {
        // Fixed guard values compared later by the checkGuard methods.
        guard0 = 1788025160;
        guard1 = 2041371898;
        guard2 = 1333439271;
        guard3 = -304436274;
        guard4 = 3172254;
        guard5 = 19526;
        guard6 = 239146200;
        guard7 = -1239697730;
        guard8 = 333655046;
        guard9 = 239146200;
        guard10 = -779149751;
        guard11 = -1620181059;
        guard12 = -779149751;
        guard13 = -93731927;
        guard14 = 183730398;
        guard15 = 1760009450;
        guard16 = 1402502940;
        guard17 = 456141970;
        guard18 = -1938690742;
        guard19 = 1610905478;
        // Allocates the 20-entry string table and a 3020-byte buffer, then reads resource "/_bb"
        // into it in one read call. Any exception, such as a missing resource, leaves the buffer
        // all zeros.
        encodedStrings = new String[20];
        data = new byte[3020];
        unlockLevel = 0;

        byte[] buffer = null;
        buffer = new byte[3020];

        try
        {
            InputStream resource = "".getClass().getResourceAsStream("/_bb");
            resource.read(data);
            resource.close();
        }
        catch (Exception ex)
        {
        }
    }

    /**
     * True when guard12 differs from the hash of entry 12 minus the counted time. The int hash is
     * widened to long by the subtraction.
     */
    public static boolean checkGuard0() {
        return guard12 != hashString(encodedStrings[12]) - elapsedTime;
    }

    /**
     * Same test for entry 17 against the long field guard17.
     */
    public static boolean checkGuard1() {
        return guard17 != hashString(encodedStrings[17]) - elapsedTime;
    }

    /**
     * Same test for entry 18 against guard18.
     */
    public static boolean checkGuard2() {
        return guard18 != hashString(encodedStrings[18]) - elapsedTime;
    }

    /**
     * Drops the static table, buffer and MIDlet references and zeros every guard. unlockLevel
     * returns to 0, so timeNow, loadResource and currentDisplayable go back to their locked
     * results.
     */
    public static void clears() {
        encodedStrings = null;
        data = null;
        elapsedTime = 0L;
        midlet = null;
        unlockLevel = 0;
        guard0 = 0;
        guard1 = 0L;
        guard2 = 0;
        guard3 = 0L;
        guard4 = 0;
        guard5 = 0L;
        guard6 = 0;
        guard7 = 0L;
        guard8 = 0;
        guard9 = 0L;
        guard10 = 0;
        guard11 = 0L;
        guard12 = 0;
        guard13 = 0L;
        guard14 = 0;
        guard15 = 0L;
        guard16 = 0;
        guard17 = 0L;
        guard18 = 0;
        guard19 = 0L;
        resumeCommand = null;
    }

    /**
     * Twenty entries: decimal strings from the payload, turned into decoded text one per paint
     * while locked.
     */
    private static String[] encodedStrings;
    /**
     * Encrypted resource bytes until loadSplashImage replaces them with the payload and then
     * clears the reference.
     */
    private static byte[] data;
    private static int guard0;
    private static long guard1;
    private static int guard2;
    private static long guard3;
    private static int guard4;
    private static long guard5;
    private static int guard6;
    private static long guard7;
    private static int guard8;
    private static long guard9;
    private static int guard10;
    private static long guard11;
    private static int guard12;
    private static long guard13;
    private static int guard14;
    private static long guard15;
    private static int guard16;
    private static long guard17;
    private static int guard18;
    private static long guard19;
    /**
     * Public static command reference, set to null by clears.
     */
    public static String resumeCommand;
}
