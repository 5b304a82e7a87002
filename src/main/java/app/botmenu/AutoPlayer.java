package app.botmenu;

import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;

public final class AutoPlayer extends Canvas implements Runnable {
    private BotMenuCanvas game;
    int round;
    private int tameSlot;
    private int energySlot;
    private String accountName;
    private int captureSlot;
    private String pendingCommand;
    private String targetName;

    /**
     * Slots of -1 mean not found yet, and round -1 means no fight is in progress.
     */
    public AutoPlayer(BotMenuCanvas bm) {
        this.pendingCommand = "";
        this.targetName = "";
        this.game = bm;
        this.round = -1;
        this.tameSlot = -1;
        this.energySlot = -1;
        this.captureSlot = -1;
    }

    /**
     * Checks run in a fixed order over one batch of lines. A branch that returns stops all later
     * checks, while the title, HP, account, slot and prompt checks do not return and can combine
     * with any later branch. Each check looks only at the first line containing its text.
     */
    public final void handleMessages(Vector messages) {
        int idx = -1;
        // The account name is the text between the first '>' and the first ':'. For example
        // "<newacc>abc:1" gives "abc".
        if ((idx = findMessageIndex(messages, "<newacc>")) != -1) {
            String s = (String) messages.elementAt(idx);
            this.accountName = s.substring(s.indexOf(">") + 1, s.indexOf(":"));
        }
        if (findMessageIndex(messages, "<pmg(i)(c:[~ok]\u786e\u5b9a|)>") != -1) {
            this.game.gameClient.sendLine("ok");
        }
        if (findMessageIndex(messages, "<r>charset") != -1) {
            this.game.gameClient.sendLine("sel " + GameSession.roleNumber);
        }
        if ((idx = findMessageIndex(messages, "<title>")) != -1) {
            try {
                String t = (String) messages.elementAt(idx);
                // The location is kept in a shared static field, so the title can be rebuilt when
                // either the location line or the HP line arrives, using the latest value of the
                // other.
                Base64Decoder.location = t.substring(t.indexOf(">") + 1);
                this.game.title = "\u4f4d\u7f6e\uff1a" + Base64Decoder.location + " HP\uff1a" + Base64Decoder.hp;
            } catch (Exception e) {
            }
        }
        if ((idx = findMessageIndex(messages, "<r>lm 10")) != -1) {
            try {
                String lm = (String) messages.elementAt(idx);
                // HP is the text between the first and the last comma (44 is ','), with "%"
                // appended. For example "<r>lm 10,85,x" gives "85%". With a single comma the start
                // lies past the end, substring throws, and the catch leaves the title unchanged.
                int fp = lm.indexOf(",") + 1;
                int lp = lm.lastIndexOf(44);
                Base64Decoder.hp = lm.substring(fp, lp) + "%";
                this.game.title = "\u4f4d\u7f6e\uff1a" + Base64Decoder.location + " HP\uff1a" + Base64Decoder.hp;
            } catch (Exception e) {
            }
        }
        if (findMessageIndex(messages, "<r>auto 1") != -1) {
            this.game.gameClient.sendLine("selspl\ncnt\n1 22\ncnt");
            this.game.gameClient.sendLine("petcmd 3");
            this.game.gameClient.sendLine("1");
            this.game.connectionState++;
            this.game.commandBar.setRightCommand(BotMenuCanvas.cmdSend);
            this.game.addColoredMessage("-");
            // The 32-second notice job is scheduled only when no actions are pending. This branch
            // returns, so nothing later in the batch is handled.
            if (GameSession.loginAd == 0) {
                Timer timer = new Timer();
                timer.schedule(new ScheduledJob(this.game, new NoticeSender()), 32000L);
            }

            GameSession.connectState = 5L;
            this.afterAction();
            return;
        }
        if ((idx = findMessageIndex(messages, "\u6e38\u620f\u5404\u7ebf\u4e92\u901a")) != -1) {
            GameSession.connectState = 1L;
            String st = (String) messages.elementAt(idx);
            // The login command is the text after the first ':' up to two characters before the
            // first '>'. For example ":7xy>" gives "7". The value "0" means no character exists,
            // and handling stops without logging in.
            int beg = st.indexOf(":") + 1;
            int end = st.indexOf(">") - 2;
            String loginCmd = st.substring(beg, end);
            if (loginCmd.equals("0")) {
                this.game.addColoredMessage("\u6ca1\u6709\u89d2\u8272\uff0c\u8bf7\u786e\u5b9a\u662f\u5426\u9009\u9519\u670d");
                return;
            }
            if (GameSession.autoReconnect) {
                if (this.accountName == null && this.accountName.equals("") && this.accountName.equals(GameSession.sessionKey)) {
                    GameSession.readerStopped = true;
                    return;
                }
                // Once the server's account matches the session key, autoReconnect is cleared, so
                // later logins skip this block.
                if (this.accountName.equals(GameSession.sessionKey)) {
                    GameSession.autoReconnect = false;
                }
            }
            // The login command must be stored before disconnect and login, which read it.
            GameSession.loginCommand = loginCmd;
            this.game.disconnect();
            this.game.login();
            return;
        }
        if (GameSession.petAbsorbSetting == 0) {
            // The slot is taken only from a batch that also holds a menu line. The slot is the
            // single character after the last '[' before the item name, so "[2]Item" gives 2. A
            // two-digit slot would read as its first digit, and a parse failure keeps the previous
            // value.
            if ((idx = findMessageIndex(messages, "\u9a6f\u517d\u7075\u7b26")) != -1 && findMessageIndex(messages, "<menu(g:a)>") != -1) {
                try {
                    String e = (String) messages.elementAt(idx);
                    String cm = e.substring(0, e.indexOf("\u9a6f\u517d\u7075\u7b26"));
                    int lb = cm.lastIndexOf(91);
                    this.tameSlot = Integer.parseInt(cm.substring(lb + 1, lb + 2));
                } catch (Exception tm) {
                }
            }
        }
        if (GameSession.battleHealSetting != 3) {
            if (GameSession.bloodItemName != null && !GameSession.bloodItemName.equals("")) {
                if ((idx = findMessageIndex(messages, GameSession.bloodItemName)) != -1 && findMessageIndex(messages, "<menu(g:a)>") != -1) {
                    try {
                        String e = (String) messages.elementAt(idx);
                        String cm = e.substring(0, e.indexOf(GameSession.bloodItemName));
                        int lb = cm.lastIndexOf(91);
                        // captureSlot stays -1 until found, and the in-fight heal step is skipped
                        // while it is -1.
                        this.captureSlot = Integer.parseInt(cm.substring(lb + 1, lb + 2));
                    } catch (Exception tm) {
                    }
                }
            }
        }
        int sz;
        if (GameSession.skillSetting > 0) {
            if (GameSession.energyItemName != null && !GameSession.energyItemName.equals("")) {
                if ((idx = findMessageIndex(messages, GameSession.energyItemName)) != -1 && findMessageIndex(messages, "<menu(g:a)>") != -1) {
                    try {
                        String itemLine = (String) messages.elementAt(idx);
                        String prefix = itemLine.substring(0, itemLine.indexOf(GameSession.energyItemName));
                        sz = prefix.lastIndexOf(91);
                        this.energySlot = Integer.parseInt(prefix.substring(sz + 1, sz + 2));
                    } catch (Exception ex) {
                    }
                }
            }
        }
        if (findMessageIndex(messages, "<r>fight") != -1) {
            // round 0 marks the start of a fight. The first "<r>act" makes it 1.
            this.round = 0;
            String fm = null;
            long startTime = 0L;
            StringBuffer text = null;
            startTime = currentTime();
            if (GameSession.skillSetting > 0) {
                this.game.gameClient.sendLine("skill " + (GameSession.skillSetting - 1) + " 20");
                this.game.gameClient.sendLine("peta 20");
            }

            this.game.gameClient.sendLine("eft");
            this.game.addColoredMessage("\u5f00\u59cb\u6218\u6597");
            return;
        }
        if (findMessageIndex(messages, "<r>endfight") != -1) {
            this.game.gameClient.sendLine("eft");
            return;
        }
        if (findMessageIndex(messages, "<pmg>\u672c\u6218\u573a\u5df2\u5173\u95ed") != -1) {
            this.game.gameClient.sendLine(GameSession.battleMapCode);
            this.game.gameClient.sendLine("yuandiguaji start");
            return;
        }
        if (findMessageIndex(messages, "<r>stop") != -1) {
            this.round = -1;
            this.game.gameClient.sendLine("eft");
            return;
        }
        if (findMessageIndex(messages, "<msg>\u6162\u6162\u5730\u4f60\u7ec8\u4e8e\u53c8\u6709\u4e86\u77e5\u89c9") != -1) {
            if (GameSession.afterBattleHealSetting != 5) {
                // With setting N (5 meaning off), food is eaten N + 1 times, so setting 2 sends
                // three lines.
                for (sz = 0; sz < GameSession.afterBattleHealSetting + 1; ++sz) {
                    this.game.gameClient.sendLine("eat food");
                }
            }

            this.afterAction();
        }
        if (findMessageIndex(messages, "<pmg>\u4f60\u5f97\u5230") != -1) {
            try {
                // The sleeps here block the thread that handles messages. A delay of 500 ms
                // applies when standbyMode is 1 and 100 ms otherwise, before each follow-up group.
                Thread.sleep(100L);
                this.game.gameClient.sendLine("eft");
                // tameSlot > 0 and tameSlot == -1 are handled separately, so a parsed slot of 0
                // takes neither path unless battleHealSetting is not 3.
                if (GameSession.petAbsorbSetting == 0 && this.tameSlot > 0) {
                    this.game.gameClient.sendLine("1 22");
                    this.game.gameClient.sendLine(this.tameSlot + " 0");
                    this.game.gameClient.sendLine("cnt");
                } else if (GameSession.petAbsorbSetting == 0 && this.tameSlot == -1 || GameSession.battleHealSetting != 3) {
                    this.game.gameClient.sendLine("1 22");
                    this.game.gameClient.sendLine("cnt");
                    if (GameSession.petAbsorbSetting == 0 && this.tameSlot == -1) {
                        this.game.addColoredMessage("\u5ba0\u7269\u5438\u7ecf\u8bf7\u5c06\u9a6f\u517d\u7075\u7b26\u653e\u5728\u7b2c\u4e00\u9875");
                    }
                }

                if (GameSession.skillSetting > 0) {
                    if (GameSession.standbyMode == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }

                    if (this.energySlot > 0) {
                        this.game.gameClient.sendLine("M5 5\r");
                        this.game.gameClient.sendLine(this.energySlot + " 0\r");
                    } else if (this.energySlot == -1) {
                        this.game.addColoredMessage("\u52a0\u7cbe\u529b\u8bf7\u5c06" + GameSession.energyItemName + "\u653e\u5728\u7b2c\u4e00\u9875");
                    }
                }

                if (GameSession.petBloodSetting == 0) {
                    if (GameSession.standbyMode == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }

                    this.game.gameClient.sendLine("Petcmd on\r");
                }

                if (GameSession.afterBattleHealSetting != 5) {
                    if (GameSession.standbyMode == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }

                    for (sz = 0; sz < GameSession.afterBattleHealSetting + 1; ++sz) {
                        this.game.gameClient.sendLine("eat food\r");
                        if (GameSession.standbyMode == 1) {
                            Thread.sleep(500L);
                        } else {
                            Thread.sleep(100L);
                        }
                    }
                }
            } catch (Exception ex) {
            }

            // round returns to -1, meaning outside a fight, before the follow-up action.
            this.round = -1;
            this.afterAction();
            return;
        }
        if (findMessageIndex(messages, "<r>act") != -1) {
            ++this.round;
            if (GameSession.skillSetting > 0) {
                this.game.gameClient.sendLine("skill " + (GameSession.skillSetting - 1) + " 20");
                this.game.gameClient.sendLine("peta 20");
                this.game.gameClient.sendLine("eft");

                try {
                    if (GameSession.standbyMode == 1) {
                        Thread.sleep(500L);
                    } else {
                        Thread.sleep(100L);
                    }
                } catch (Exception ex) {
                }
            }

            if (GameSession.battleHealSetting != 3) {
                // Healing runs every (setting + 1)th round. Setting 0 heals every round, setting 1
                // on rounds 2, 4, 6, and 3 turns it off. An act that arrives without a prior fight
                // starts from -1 and becomes round 0, which heals.
                if (this.round % (GameSession.battleHealSetting + 1) == 0) {
                    if (this.captureSlot != -1) {
                        this.game.gameClient.sendLine("M5 5\r");
                        this.game.gameClient.sendLine(this.captureSlot + " n\r");
                        this.game.gameClient.sendLine("2\r");
                    }

                    if (GameSession.standbyMode == 1) {
                        try {
                            Thread.sleep(100L);
                        } catch (Exception ex) {
                        }
                    }

                    if (GameSession.petBloodSetting == 0) {
                        this.game.gameClient.sendLine("Petcmd on\r");
                    }
                }
            }

            this.game.addColoredMessage("\u7b2c" + this.round + "\u56de\u5408\u7ed3\u675f");
            return;
        }
        String line;
        if ((idx = findMessageIndex(messages, "<menu")) != -1 && GameSession.hasPending) {
            line = (String) messages.elementAt(idx);
            // The first '|' field is the menu header and is skipped. Every later field must
            // contain ']', or reading list[1] throws and the menu is not shown.
            String[] entries = StringSplitter.split(line, "|");
            Vector items = new Vector();

            for (int c = 1; c < entries.length; ++c) {
                String[] cmd = new String[2];
                String[] list = StringSplitter.split(entries[c], "]");
                cmd[0] = list[1];
                if ((sz = cmd[0].indexOf("\u0018")) != -1) {
                    cmd[0] = cmd[0].substring(0, sz);
                }

                if ((sz = cmd[0].indexOf("[")) != -1) {
                    cmd[0] = cmd[0].substring(0, sz);
                }

                // The command is the text after '[' in the first part. A field with more than one
                // ']' gets " 0" appended, and a label ending in "n" gets " n" appended. For
                // example "[ab]Name" gives {"Name", "ab"}.
                cmd[1] = list[0].substring(list[0].indexOf("[") + 1);
                if (list.length > 2) {
                    cmd[1] = cmd[1] + " 0";
                } else if (list[1].endsWith("n")) {
                    cmd[1] = cmd[1] + " n";
                }

                items.addElement(cmd);
            }

            this.game.showList(items);
            return;
        }
        if (findMessageIndex(messages, "<pmg>\u4f60\u5f97\u5230asdfg") != -1) {
            this.game.gameClient.sendLine(GameSession.battleMapCode);
            this.game.gameClient.sendLine("yuandiguaji start");
            return;
        }
        if (findMessageIndex(messages, "<r>fu2 <pmg>\u8fd9") != -1) {
            this.game.gameClient.sendLine("award 66");
            return;
        }
        if (findMessageIndex(messages, "<r>fu2 <pmg>\u4f60") != -1) {
            this.game.gameClient.sendLine("award 36");
            return;
        }
        if (findMessageIndex(messages, "<r>fu2 <pmg>\u8fd0") != -1) {
            this.game.gameClient.sendLine("award 27");
            return;
        }
        if (findMessageIndex(messages, "<r>fu2 <pmg>\u53d1") != -1) {
            this.game.gameClient.sendLine("award 20");
            return;
        }
        if (findMessageIndex(messages, "<pmg>\u8fd9\u91cc\u6ca1\u6709\u5176\u4ed6\u73a9\u5bb6") != -1) {
            GameSession.hasPending = false;
        }
        if (findMessageIndex(messages, "<pmg(c:[ch]\u88c5\u5907|[cl]\u53d6\u6d88)(g:c)") != -1) {
            // Each entry is {label, command}, the same shape the menu parser builds for showList.
            Vector choices = new Vector();
            choices.addElement(new String[]{"\u88c5\u5907", "ch"});
            choices.addElement(new String[]{"\u53d6\u6d88", "cl"});
            this.game.showList(choices);
        }

        if (GameSession.scriptRunning && GameSession.scriptKind == 2) {
            if (findMessageIndex(messages, "<pmg>\u4f60\u5f97\u5230") != -1 && findMessageIndex(messages, "\u7ecf\u9a8c") != -1) {
                this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
                return;
            }

            if (findMessageIndex(messages, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
                this.sendCommands("npc 1005 0|yes|yes");
                return;
            }

            if (findMessageIndex(messages, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
                try {
                    // This 20-second sleep blocks all message handling before "5" is sent.
                    Thread.sleep(20000L);
                } catch (Exception ex) {
                }

                this.game.gameClient.sendLine("5");
                return;
            }

            if (!this.targetName.equals("") && (idx = findMessageIndex(messages, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
                line = (String) messages.elementAt(idx);
                // The target's index is the single character after the last '[' before its name in
                // the nearby list, and it is sent as "<index> h". A two-digit index would be cut
                // to its first digit.
                if ((sz = line.indexOf(this.targetName)) == -1) {
                    this.game.addLine("\u8be5\u5730\u56fe\u6ca1\u6709" + this.targetName, 65535);
                    this.game.repaint();
                    return;
                }

                line = line.substring(0, sz);
                line = line.substring(line.lastIndexOf(91) + 1, line.lastIndexOf(91) + 2);
                this.game.gameClient.sendLine(line + " h");
                return;
            }

            if ((idx = findMessageIndex(messages, "<pmg")) != -1) {
                line = (String) messages.elementAt(idx);
                // The first matching keyword wins. Each match records targetName, which the
                // nearby-list branch uses on the next batch, and then moves to the given map
                // position.
                if (!this.matchAndMove(line, "\u72d0\u76ae\u888d", "\u536b\u620e\u5b88\u5907", "mapds/xx", 126)
                        && !this.matchAndMove(line, "\u72d0\u76ae\u8033\u5957", "\u536b\u620e\u4f50\u9886", "mapds/xx", 126)
                        && !this.matchAndMove(line, "\u767d\u7fbd\u7f28", "\u536b\u620e\u6b63\u884c\u5b98", "mapds/xx", 113)
                        && !this.matchAndMove(line, "\u91d1\u8155\u8f6e", "\u6a2a\u5c71\u6b63\u5c06", "mapds/xx", 104)
                        && !this.matchAndMove(line, "\u7ea2\u7fbd\u7f28", "\u536b\u620e\u53c2\u9886", "mapds/xx", 155)
                        && !this.matchAndMove(line, "\u725b\u76ae\u7532", "\u6a2a\u5c71\u5de6\u884c\u5b98", "mapds/xx", 131)
                        && !this.matchAndMove(line, "\u725b\u76ae\u9774", "\u6a2a\u5c71\u53c2\u9886", "mapds/xx", 132)
                        && !this.matchAndMove(line, "\u8c61\u7259\u4f69", "\u4e1c\u8425\u638c\u65d7", "mapds/xx", 139)
                        && !this.matchAndMove(line, "\u864e\u7eb9\u5f13", "\u536b\u620e\u7763\u519b", "mapds/xx", 112)
                        && !this.matchAndMove(line, "\u9576\u7389\u8170\u5e26", "\u4e1c\u8425\u7763\u519b", "mapds/xx", 149)
                        && !this.matchAndMove(line, "\u91ce\u732a\u76ae\u7532", "\u4e1c\u8425\u90fd\u536b", "mapds/xx", 140)
                        && !this.matchAndMove(line, "\u9e7f\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u638c\u65d7", "mapds/xx", 131)
                        && !this.matchAndMove(line, "\u7d2b\u91d1\u7532", "\u4e1c\u8425\u6807\u7edf", "mapds/xx", 151)
                        && !this.matchAndMove(line, "\u9f99\u7eb9\u5f13", "\u6a2a\u5c71\u526f\u5c06", "mapds/xx", 104)
                        && !this.matchAndMove(line, "\u9ed1\u7fbd\u7f28", "\u536b\u620e\u90fd\u536b", "mapds/xx", 155)
                        && !this.matchAndMove(line, "\u7389\u67c4\u77ed\u5200", "\u4e1c\u8425\u5b88\u5907", "mapds/xx", 149)
                        && !this.matchAndMove(line, "\u72ee\u7eb9\u5f13", "\u6a2a\u5c71\u6807\u7edf", "mapds/xx", 136)
                        && !this.matchAndMove(line, "\u9752\u94dc\u7532", "\u6a2a\u5c71\u4f50\u9886", "mapds/xx", 142)
                        && !this.matchAndMove(line, "\u8c82\u76ae\u888d", "\u536b\u620e\u53f3\u884c\u5b98", "mapds/xx", 155)
                        && !this.matchAndMove(line, "\u8c79\u7eb9\u5f13", "\u536b\u620e\u5de6\u884c\u5b98", "mapds/xx", 154)
                        && !this.matchAndMove(line, "\u767d\u94f6\u5934\u76d4", "\u536b\u620e\u638c\u65d7", "mapds/xx", 113)
                        && !this.matchAndMove(line, "\u718a\u76ae\u888d", "\u4e1c\u8425\u6b63\u884c\u5b98", "mapds/xx", 139)
                        && !this.matchAndMove(line, "\u9752\u7389\u73af", "\u6a2a\u5c71\u7763\u519b", "mapds/xx", 136)
                        && !this.matchAndMove(line, "\u9752\u94dc\u5934\u76d4", "\u6a2a\u5c71\u5b88\u5907", "mapds/xx", 142)
                        && !this.matchAndMove(line, "\u67cf\u6728\u7bad\u7b52", "\u536b\u620e\u6b63\u5c06", "mapds/xx", 154)
                        && !this.matchAndMove(line, "\u767d\u94f6\u7532", "\u536b\u620e\u526f\u5c06", "mapds/xx", 154)
                        && !this.matchAndMove(line, "\u8c61\u7259\u73af", "\u4e1c\u8425\u6b63\u5c06", "mapds/xx", 153)
                        && !this.matchAndMove(line, "\u725b\u76ae\u9a6c\u978d", "\u6a2a\u5c71\u90fd\u536b", "mapds/xx", 132)
                        && !this.matchAndMove(line, "\u725b\u76ae\u7bad\u7b52", "\u6a2a\u5c71\u53f3\u884c\u5b98", "mapds/xx", 132)
                        && !this.matchAndMove(line, "\u7f8a\u76ae\u888d", "\u4e1c\u8425\u53f3\u884c\u5b98", "mapds/xx", 140)
                        && !this.matchAndMove(line, "\u91d1\u67c4\u77ed\u5200", "\u536b\u620e\u54e8\u5b98", "mapds/xx", 159)
                        && !this.matchAndMove(line, "\u9a6c\u9769\u9774", "\u6a2a\u5c71\u6b63\u884c\u5b98", "mapds/xx", 131)
                        && !this.matchAndMove(line, "\u5939\u81c2\u888d", "\u536b\u620e\u6807\u7edf", "mapds/xx", 112)
                        && !this.matchAndMove(line, "\u7d2b\u91d1\u5934\u76d4", "\u4e1c\u8425\u54e8\u5b98", "mapds/xx", 151)
                        && !this.matchAndMove(line, "\u8c61\u7259\u7bad\u7b52", "\u4e1c\u8425\u526f\u5c06", "mapds/xx", 153)
                        && !this.matchAndMove(line, "\u94dc\u67c4\u77ed\u5200", "\u6a2a\u5c71\u54e8\u5b98", "mapds/xx", 136)
                        && !this.matchAndMove(line, "\u94f6\u9f20\u76ae\u888d", "\u4e1c\u8425\u4f50\u9886", "mapds/xx", 149)
                        && !this.matchAndMove(line, "\u91ce\u732a\u76ae\u9774", "\u4e1c\u8425\u53c2\u9886", "mapds/xx", 140)
                        && !this.matchAndMove(line, "\u7f8a\u76ae\u8033\u5957", "\u4e1c\u8425\u5de6\u884c\u5b98", "mapds/xx", 153)) {
                    ;
                }
            }
        }

        if (GameSession.scriptRunning && GameSession.scriptKind == 1) {
            if (findMessageIndex(messages, "\u4e70\u4e0b\u4e86") != -1) {
                this.game.gameClient.sendLine("cnt");
                this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
                return;
            }

            if (findMessageIndex(messages, "<pmg>\u4f60\u5f97\u5230") != -1 && findMessageIndex(messages, "\u7ecf\u9a8c") != -1) {
                this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
                return;
            }

            if (findMessageIndex(messages, "<pmg>\u4efb\u52a1\u5b8c\u6210") != -1) {
                this.sendCommands("npc 1000 1|yes");
                return;
            }

            if (findMessageIndex(messages, "\u4f60\u73b0\u5728\u5f88\u7d2f\u4e86") != -1) {
                try {
                    Thread.sleep(20000L);
                } catch (Exception ex) {
                }

                this.game.gameClient.sendLine("5");
                return;
            }

            if (!this.targetName.equals("") && (idx = findMessageIndex(messages, "<menu(g:a)>\u4f60\u9644\u8fd1\u6709")) != -1) {
                line = (String) messages.elementAt(idx);
                if ((sz = line.indexOf(this.targetName)) == -1) {
                    this.game.addLine("\u8be5\u5730\u56fe\u6ca1\u6709" + this.targetName, 65535);
                    this.game.repaint();
                    return;
                }

                line = line.substring(0, sz);
                line = line.substring(line.lastIndexOf(91) + 1, line.lastIndexOf(91) + 2);
                this.game.gameClient.sendLine(line + " h");
                return;
            }

            if ((idx = findMessageIndex(messages, "<pmg")) != -1) {
                line = (String) messages.elementAt(idx);
                // Task lines that lack the required marker character are ignored.
                if (line.indexOf("\u5e2e") == -1) {
                    return;
                }

                // This chain uses substring matches, so a longer name that contains a shorter one
                // must be checked before it. The "bag" variants come before the bare medicine
                // name, and the boot item before the plain flower name. Moving an entry down can
                // send the wrong route.
                if (line.indexOf("\u8fbd\u56fd\u8863\u6599") != -1) {
                    this.runCommand("map move mapds/jz 110|npc 1001 j|5 2");
                } else if (line.indexOf("\u5927\u5305\u56de\u795e\u6563") != -1) {
                    this.runCommand("map move mapds/ys 102|t l 5005|npc 1000 j|4 2");
                } else if (line.indexOf("\u6756\u953b\u9020\u914d\u65b9\u4e8c") != -1) {
                    this.runCommand("map move mapds/jiz 145|npc 1000 j|1 2");
                } else if (line.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.runCommand("map move mapds/jiz 145|npc 1000 j|3 2");
                } else if (line.indexOf("\u4e2d\u5305\u91d1\u521b\u836f") != -1) {
                    this.runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|3 2");
                } else if (line.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.runCommand("map move mapds/jiz 145|npc 1000 j|6 2");
                } else if (line.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.runCommand("map move mapds/jiz 145|npc 1000 j|7 2");
                } else if (line.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.runCommand("map move mapds/jiz 145|npc 1000 j|8 2");
                } else if (line.indexOf("\u5e3d\u5b50\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.runCommand("map move mapds/jiz 145|npc 1000 j|4 2");
                } else if (line.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.runCommand("map move mapds/jiz 145|npc 1000 j|5 2");
                } else if (line.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
                    this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|8 2");
                } else if (line.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9\u4e09") != -1) {
                    this.runCommand("map move mapds/jiz 145|npc 1000 j|2 2");
                } else if (line.indexOf("\u8863\u670d\u7f1d\u7eab\u914d\u65b9\u4e8c") != -1) {
                    this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|9 2");
                } else if (line.indexOf("\u4e2d\u5305\u56de\u795e\u6563") != -1) {
                    this.runCommand("map move mapds/jd 100|t l 12004|npc 1000 j|4 2");
                } else if (line.indexOf("\u5927\u5305\u91d1\u521b\u836f") != -1) {
                    this.runCommand("map move mapds/ys 102|t l 5005|npc 1000 j|1 2");
                } else if (line.indexOf("\u7092\u6817") != -1) {
                    this.runCommand("map move mapds/jz 110|npc 1001 j|1 2");
                } else if (line.indexOf("\u841d\u535c") != -1) {
                    this.runCommand("map move mapds/jz 110|npc 1001 j|3 2");
                } else if (line.indexOf("\u7434\u684c") != -1) {
                    this.runCommand("map move mapds/jz 110|npc 1001 j|4 2");
                } else if (line.indexOf("\u9999\u56ca") != -1) {
                    this.runCommand("map move mapds/jz 110|npc 1001 j|6 2");
                } else if (line.indexOf("\u955c\u5b50") != -1) {
                    this.runCommand("map move mapds/jz 110|npc 1001 j|7 2");
                } else if (line.indexOf("\u94c1\u77f3") != -1) {
                    this.runCommand("map move mapds/jz 110|npc 1001 j|8 2");
                } else if (line.indexOf("\u88e4\u5b50\u6a21\u5177") != -1) {
                    this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|5 2");
                } else if (line.indexOf("\u8863\u670d\u6a21\u5177") != -1) {
                    this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|6 2");
                } else if (line.indexOf("\u62a4\u8155\u6a21\u5177") != -1) {
                    this.runCommand("map move mapds/jz 110|t l 5007|npc 1000 j|4 2");
                } else if (line.indexOf("\u62a4\u8155\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.runCommand("map move mapds/jz 110|t l 5007|npc 1000 j|5 2");
                } else if (line.indexOf("\u91d1\u521b\u836f") != -1) {
                    this.runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|1 2");
                } else if (line.indexOf("\u56de\u795e\u6563") != -1) {
                    this.runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|2 2");
                } else if (line.indexOf("\u72fc\u70df\u7c89") != -1) {
                    this.runCommand("map move mapds/jz 103|t l 8003|npc 1000 j|5 2");
                } else if (line.indexOf("\u9774\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|5 2");
                } else if (line.indexOf("\u91d1\u94b1\u9556") != -1) {
                    this.runCommand("map move mapds/ys 102|t l 5004|npc 1000 j|5 2");
                } else if (line.indexOf("\u50b2\u5929\u56fe\u7eb8\u5305") != -1) {
                    this.runCommand("map move mapds/yzdn 123|npc 1009 j|1 2");
                } else if (line.indexOf("\u7ea2\u7ef8\u5e03") != -1) {
                    this.runCommand("map move mapds/dm 100|npc 1002 j|3 2");
                } else if (line.indexOf("\u6b8b\u9633\u5e26") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1002 j|3 2");
                } else if (line.indexOf("\u7d2b\u8272\u989c\u6599") != -1) {
                    this.runCommand("map move mapds/yzxn 101|npc 1003 j|8 2");
                } else if (line.indexOf("\u68a8\u82b1\u9152") != -1) {
                    this.runCommand("map move mapds/jd 114|npc 1001 j|1 2");
                } else if (line.indexOf("\u6756\u7c7b\u56fe\u7eb8\u5305") != -1) {
                    this.runCommand("map move mapds/yzdn 123|npc 1009 j|6 2");
                } else if (line.indexOf("\u94c1\u89c2\u97f3") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1001 j|1 2");
                } else if (line.indexOf("\u660e\u6708\u8155") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1002 j|5 2");
                } else if (line.indexOf("\u5fa1\u82d1\u7389\u82bd") != -1) {
                    this.runCommand("map move mapds/qz 123|npc 1000 j|4 2");
                } else if (line.indexOf("\u4e4c\u9f99\u8336") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1001 j|2 2");
                } else if (line.indexOf("\u5973\u513f\u7ea2") != -1) {
                    this.runCommand("map move mapds/jd 114|npc 1001 j|4 2");
                } else if (line.indexOf("\u7389\u697c\u601d\u6625\u56fe") != -1) {
                    this.runCommand("map move mapds/yzxn 101|npc 1003 j|6 2");
                } else if (line.indexOf("\u8ffd\u547d\u7f57\u715e") != -1) {
                    // targetName must be set before runTargetCommand, because the nearby-list
                    // branch on a later batch searches for it.
                    this.targetName = "\u8ffd\u547d\u7f57\u715e";
                    this.runTargetCommand("map move mapds/dc 105");
                } else if (line.indexOf("\u7164\u70ad") != -1) {
                    this.runCommand("map move mapds/jinz 122|t l 5007|npc 1000 j|2 2");
                } else if (line.indexOf("\u9f99\u51e4\u82f1\u534e") != -1) {
                    this.runCommand("map move mapds/qz 123|npc 1000 j|5 2");
                } else if (line.indexOf("\u7389\u6e05\u5e86\u4e91") != -1) {
                    this.runCommand("map move mapds/dc 103|t l 5001|npc 1000 j|4 2");
                } else if (line.indexOf("\u7487\u7391\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
                    this.runCommand("map move mapds/yzdn 123|npc 1009 j|4 2");
                } else if (line.indexOf("\u7487\u7391\u56fe\u7eb8\u5305") != -1) {
                    this.runCommand("map move mapds/yzdn 123|npc 1009 j|3 2");
                } else if (line.indexOf("\u767d\u83dc") != -1) {
                    this.runCommand("map move mapds/duz 115|npc 1000 j|4 2");
                } else if (line.indexOf("\u70e4\u9e2d") != -1) {
                    this.runCommand("map move mapdl/dljc 115|npc 1004 j|1 2");
                } else if (line.indexOf("\u5584\u9610\u4fe1\u4f7f") != -1) {
                    this.targetName = "\u5584\u9610\u4fe1\u4f7f";
                    this.runTargetCommand("map move mapdl/sc 124");
                } else if (line.indexOf("\u5b5f\u7f3a\u5fb7") != -1) {
                    this.targetName = "\u5b5f\u7f3a\u5fb7";
                    this.runTargetCommand("map move mapdl/zhx 112");
                } else if (line.indexOf("\u8d5b\u6bd2\u86c7") != -1) {
                    this.targetName = "\u8d5b\u6bd2\u86c7";
                    this.runTargetCommand("map move mapdl/zhx 117");
                } else if (line.indexOf("\u542b\u7f9e\u8349") != -1) {
                    this.runKillCommand("map move mapdl/zhx 129");
                } else if (line.indexOf("\u9a6c\u5c41\u82cf") != -1) {
                    this.targetName = "\u9a6c\u5c41\u82cf";
                    this.runTargetCommand("map move mapdl/zhx 131");
                } else if (line.indexOf("\u4ed9\u5ba2\u6765") != -1) {
                    this.runKillCommand("map move mapdl/zhx 133");
                } else if (line.indexOf("\u8d5b\u960e\u7f57") != -1) {
                    this.targetName = "\u8d5b\u960e\u7f57";
                    this.runTargetCommand("map move mapdl/zhx 123");
                } else if (line.indexOf("\u9ec4\u8001\u864e") != -1) {
                    this.targetName = "\u9ec4\u8001\u864e";
                    this.runTargetCommand("map move mapdl/zhx 104");
                } else if (line.indexOf("\u6d77\u68e0\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/zhx 129");
                } else if (line.indexOf("\u675c\u9e43\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/tch 142");
                } else if (line.indexOf("\u7261\u4e39\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/zhx 130");
                } else if (line.indexOf("\u4ee3\u4ee3\u82b1") != -1) {
                    this.runKillCommand("map move mapds/cz 153");
                } else if (line.indexOf("\u90d3\u57ce\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u90d3\u57ce\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/yc 341");
                } else if (line.indexOf("\u4f9d\u7c73\u82b1") != -1) {
                    this.runKillCommand("map move mapds/mz 105");
                } else if (line.indexOf("\u6d4e\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6d4e\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/jz 133");
                } else if (line.indexOf("\u4e1c\u5e73\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u4e1c\u5e73\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/dp 111");
                } else if (line.indexOf("\u9ec4\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u9ec4\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/huz 144");
                } else if (line.indexOf("\u91d1\u5408") != -1) {
                    this.runKillCommand("map move mapds/mz 147");
                } else if (line.indexOf("\u8170\u5e26\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.runCommand("map move mapds/yzxb 103|npc 1000 j|2 2");
                } else if (line.indexOf("\u4e07\u6625\u94f6\u53f6") != -1) {
                    this.runCommand("map move mapds/dc 103|t l 5001|npc 1000 j|3 2");
                } else if (line.indexOf("\u50b2\u5929\u5929\u795e\u56fe\u7eb8\u5305") != -1) {
                    this.runCommand("map move mapds/yzdn 123|npc 1009 j|2 2");
                } else if (line.indexOf("\u6885\u82b1\u9774") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1002 j|4 2");
                } else if (line.indexOf("\u5f84\u5c71\u8336") != -1) {
                    this.runCommand("map move mapds/qz 123|npc 1000 j|1 2");
                } else if (line.indexOf("\u9f99\u51e4\u70db") != -1) {
                    this.runCommand("map move mapds/yzxn 101|npc 1003 j|9 2");
                } else if (line.indexOf("\u540c\u5fc3\u7ed3") != -1) {
                    this.runCommand("map move mapds/yg 102|npc 1005 j|1 2");
                } else if (line.indexOf("\u9999\u7247") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1001 j|3 2");
                } else if (line.indexOf("\u5fa1\u98ce\u8863") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1002 j|1 2");
                } else if (line.indexOf("\u94c1\u83b2\u5b50") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1005 j|1 2");
                } else if (line.indexOf("\u9774\u5b50\u78e8\u5177") != -1) {
                    this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                } else if (line.indexOf("\u79e6\u697c\u978b") != -1) {
                    this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                } else if (line.indexOf("\u5996\u9053\u9676\u5e72") != -1) {
                    this.targetName = "\u5996\u9053\u9676\u5e72";
                    this.runTargetCommand("map move mapds/dc 103");
                } else if (line.indexOf("\u5408\u6b22") != -1) {
                    this.runKillCommand("map move mapds/huz 141");
                } else if (line.indexOf("\u6800\u5b50\u82b1") != -1) {
                    this.runKillCommand("map move mapds/dz 124");
                } else if (line.indexOf("\u9633\u8c37\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u9633\u8c37\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/yg 104");
                } else if (line.indexOf("\u6c82\u6c34\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6c82\u6c34\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/ys 118");
                } else if (line.indexOf("\u626c\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u626c\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/yzxb 116");
                } else if (line.indexOf("\u9633\u955c") != -1) {
                    this.runCommand("map move mapds/yzxn 101|npc 1003 j|7 2");
                } else if (line.indexOf("\u6ca7\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6ca7\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/chz 105");
                } else if (line.indexOf("\u78a7\u87ba\u6625") != -1) {
                    this.runCommand("map move mapds/qz 123|npc 1000 j|2 2");
                } else if (line.indexOf("\u62ab\u98ce\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.runCommand("map move mapds/yzxb 103|npc 1000 j|1 2");
                } else if (line.indexOf("\u8944\u9633\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u8944\u9633\u6076\u5e08\u7237";
                    this.runTargetCommand("map move mapds/xy 120");
                } else if (line.indexOf("\u7389\u5170\u82b1") != -1) {
                    this.runKillCommand("map move mapds/dz 129");
                } else if (line.indexOf("\u84df\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u84df\u5dde\u6076\u5e08\u7237";
                    this.runTargetCommand("map move mapds/jiz 142");
                } else if (line.indexOf("\u9a6c\u5170") != -1) {
                    this.runKillCommand("map move mapds/dz 107");
                } else if (line.indexOf("\u767b\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u767b\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/dz 109");
                } else if (line.indexOf("\u51e4\u4ed9\u82b1") != -1) {
                    this.runKillCommand("map move mapds/mz 148");
                } else if (line.indexOf("\u6708\u5b63\u82b1") != -1) {
                    this.runKillCommand("map move mapds/dz 112");
                } else if (line.indexOf("\u526a\u5200") != -1) {
                    this.runCommand("map move mapds/qz 117|npc 1004 j|7 2");
                } else if (line.indexOf("\u7476\u6c60\u9152") != -1) {
                    this.runCommand("map move mapds/jz 110|t l 8005|npc 1000 j|2 2");
                } else if (line.indexOf("\u9774\u5b50\u6a21\u5177") != -1) {
                    this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|4 2");
                } else if (line.indexOf("\u72ec\u773c\u5f20") != -1) {
                    this.targetName = "\u72ec\u773c\u5f20";
                    this.runTargetCommand("map move mapdl/zhx 125");
                } else if (line.indexOf("\u65e0\u8d56\u9648\u4e09") != -1) {
                    this.targetName = "\u65e0\u8d56\u9648\u4e09";
                    this.runTargetCommand("map move mapdl/zhx 122");
                } else if (line.indexOf("\u5047\u548c\u5c1a\u6d2a\u5fd7") != -1) {
                    this.targetName = "\u5047\u548c\u5c1a\u6d2a\u5fd7";
                    this.runTargetCommand("map move mapds/dc 123");
                } else if (line.indexOf("\u5939\u7af9\u6843") != -1) {
                    this.runKillCommand("map move mapdl/tch 145");
                } else if (line.indexOf("\u970d\u91d1\u521a") != -1) {
                    this.targetName = "\u970d\u91d1\u521a";
                    this.runTargetCommand("map move mapdl/zhx 102");
                } else if (line.indexOf("\u6ee1\u5929\u661f") != -1) {
                    this.runKillCommand("map move mapdl/tch 145");
                } else if (line.indexOf("\u5b59\u963f\u9f20") != -1) {
                    this.targetName = "\u5b59\u963f\u9f20";
                    this.runTargetCommand("map move mapdl/zhx 103");
                } else if (line.indexOf("\u540a\u949f\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/tch 133");
                } else if (line.indexOf("\u5723\u8bde\u7ea2") != -1) {
                    this.runKillCommand("map move mapdl/tch 142");
                } else if (line.indexOf("\u9e21\u86cb\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/sc 124");
                } else if (line.indexOf("\u7c73\u9152") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1004 j|1 2");
                } else if (line.indexOf("\u6076\u68cd\u91d1\u72d0") != -1) {
                    this.runCommand("map move mapdl/zhx 100|npc 1000 h");
                } else if (line.indexOf("\u975e\u6d32\u83ca") != -1) {
                    this.runKillCommand("map move mapdl/dlsc 103");
                } else if (line.indexOf("\u541b\u5c71\u94f6\u9488") != -1) {
                    this.runCommand("map move mapds/qz 123|npc 1000 j|3 2");
                } else if (line.indexOf("\u5200\u7c7b\u56fe\u7eb8\u5305") != -1) {
                    this.runCommand("map move mapds/yzdn 123|npc 1009 j|5 2");
                } else if (line.indexOf("\u79e6\u697c\u9774") != -1) {
                    this.runCommand("map move mapds/jz 103|t l 5009|npc 1000 j|3 2");
                } else if (line.indexOf("\u661f\u8fb0\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/sc 131");
                } else if (line.indexOf("\u73ab\u7470\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/sc 131");
                } else if (line.indexOf("\u5251\u5170") != -1) {
                    this.runKillCommand("map move mapdl/sc 126");
                } else if (line.indexOf("\u4ed9\u4eba\u638c") != -1) {
                    this.runKillCommand("map move mapdl/dlsc 159");
                } else if (line.indexOf("\u9ad8\u5e9c\u4e03\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u4e03\u91d1\u521a";
                    this.runTargetCommand("map move mapdl/dljc 115");
                } else if (line.indexOf("\u5218\u9f3b\u6d95") != -1) {
                    this.targetName = "\u5218\u9f3b\u6d95";
                    this.runTargetCommand("map move mapdl/zhx 124");
                } else if (line.indexOf("\u77f3\u69b4\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/tch 141");
                } else if (line.indexOf("\u6756\u6a21\u5177") != -1) {
                    this.runCommand("map move mapds/dc 104|t l 5001|npc 1000 j|3 2");
                } else if (line.indexOf("\u5200\u6a21\u5177") != -1) {
                    this.runCommand("map move mapds/dc 104|t l 5001|npc 1000 j|2 2");
                } else if (line.indexOf("\u51cc\u4e91\u51a0") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1002 j|2 2");
                } else if (line.indexOf("\u83ca\u82b1\u9152") != -1) {
                    this.runCommand("map move mapds/tc 105|npc 1004 j|3 2");
                } else if (line.indexOf("\u77ed\u62a4\u8155") != -1) {
                    this.runCommand("map move mapds/jz 110|t l 5007|npc 1000 j|6 2");
                } else if (line.indexOf("\u52ff\u5fd8\u8349") != -1) {
                    this.runKillCommand("map move mapdl/dljc 103");
                } else if (line.indexOf("\u90ed\u4e8c\u6d41\u5b50") != -1) {
                    this.targetName = "\u90ed\u4e8c\u6d41\u5b50";
                    this.runTargetCommand("map move mapds/dc 122");
                } else if (line.indexOf("\u87f9\u722a") != -1) {
                    this.runKillCommand("map move mapdl/dlsc 103");
                } else if (line.indexOf("\u9ad8\u5e9c\u516b\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u516b\u91d1\u521a";
                    this.runTargetCommand("map move mapdl/dljc 138");
                } else if (line.indexOf("\u80ed\u8102\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/dlsc 157");
                } else if (line.indexOf("\u9ad8\u5e9c\u516d\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u516d\u91d1\u521a";
                    this.runTargetCommand("map move mapdl/dljc 100");
                } else if (line.indexOf("\u9ad8\u5e9c\u56db\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u56db\u91d1\u521a";
                    this.runTargetCommand("map move mapdl/dljc 141");
                } else if (line.indexOf("\u9ad8\u5e9c\u4e94\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u4e94\u91d1\u521a";
                    this.runTargetCommand("map move mapdl/dljc 144");
                } else if (line.indexOf("\u7aef\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u7aef\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/duz 131");
                } else if (line.indexOf("\u6f6d\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6f6d\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/tz 145");
                } else if (line.indexOf("\u6a31\u82b1") != -1) {
                    this.runKillCommand("map move mapds/cz 130");
                } else if (line.indexOf("\u675c\u5a1f\u82b1") != -1) {
                    this.runKillCommand("map move mapds/tz 120");
                } else if (line.indexOf("\u56db\u5b63\u7af9") != -1) {
                    this.runKillCommand("map move mapds/tz 161");
                } else if (line.indexOf("\u6728\u5170\u82b1") != -1) {
                    this.runKillCommand("map move mapds/cz 149");
                } else if (line.indexOf("\u6c5f\u9675\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u6c5f\u9675\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/jl 161");
                } else if (line.indexOf("\u591c\u4e01\u9999") != -1) {
                    this.runKillCommand("map move mapds/tz 158");
                } else if (line.indexOf("\u9648\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u9648\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/cz 154");
                } else if (line.indexOf("\u8944\u9633\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u8944\u9633\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/xy 108");
                } else if (line.indexOf("\u4e5d\u91cc\u9999") != -1) {
                    this.runKillCommand("map move mapds/cz 143");
                } else if (line.indexOf("\u534e\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u534e\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/hz 126");
                } else if (line.indexOf("\u84df\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u84df\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/jiz 151");
                } else if (line.indexOf("\u5e7f\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u5e7f\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/gz 125");
                } else if (line.indexOf("\u4e01\u9999\u82b1") != -1) {
                    this.runKillCommand("map move mapds/tz 161");
                } else if (line.indexOf("\u7d2b\u7f57\u5170") != -1) {
                    this.runKillCommand("map move mapds/dc 124");
                } else if (line.indexOf("\u865e\u7f8e\u4eba") != -1) {
                    this.runKillCommand("map move mapds/dz 100");
                } else if (line.indexOf("\u6885\u82b1") != -1) {
                    this.runKillCommand("map move mapds/dz 105");
                } else if (line.indexOf("\u5e7f\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u5e7f\u5dde\u6076\u5e08\u7237";
                    this.runTargetCommand("map move mapds/gz 167");
                } else if (line.indexOf("\u5b5f\u5dde\u5730\u5934\u86c7") != -1) {
                    this.targetName = "\u5b5f\u5dde\u5730\u5934\u86c7";
                    this.runTargetCommand("map move mapds/mz 107");
                } else if (line.indexOf("\u7f8e\u4eba\u8549") != -1) {
                    this.runKillCommand("map move mapds/dz 103");
                } else if (line.indexOf("\u9648\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u9648\u5dde\u6076\u5e08\u7237";
                    this.runTargetCommand("map move mapds/cz 116");
                } else if (line.indexOf("\u7aef\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u7aef\u5dde\u6076\u5e08\u7237";
                    this.runTargetCommand("map move mapds/duz 105");
                } else if (line.indexOf("\u534e\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u534e\u5dde\u6076\u5e08\u7237";
                    this.runTargetCommand("map move mapds/hz 122");
                } else if (line.indexOf("\u9ec4\u5dde\u6076\u5e08\u7237") != -1) {
                    this.targetName = "\u9ec4\u5dde\u6076\u5e08\u7237";
                    this.runTargetCommand("map move mapds/huz 160");
                } else if (line.indexOf("\u7275\u725b") != -1) {
                    this.runKillCommand("map move mapds/dz 131");
                } else if (line.indexOf("\u6842\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/dl 127");
                } else if (line.indexOf("\u8fce\u6625\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/dl 124");
                } else if (line.indexOf("\u674e\u5bb6\u72e0\u5974") != -1) {
                    this.targetName = "\u674e\u5bb6\u72e0\u5974";
                    this.runTargetCommand("map move mapds/dc 121");
                } else if (line.indexOf("\u7c73\u5170") != -1) {
                    this.runKillCommand("map move mapds/la 114");
                } else if (line.indexOf("\u8309\u8389\u82b1") != -1) {
                    this.runKillCommand("map move mapds/tz 156");
                } else if (line.indexOf("\u9ed1\u5fc3\u674e\u4e8c") != -1) {
                    this.targetName = "\u9ed1\u5fc3\u674e\u4e8c";
                    this.runTargetCommand("map move mapds/dc 115");
                } else if (line.indexOf("\u7206\u7af9\u82b1") != -1) {
                    this.runKillCommand("map move mapds/tz 135");
                } else if (line.indexOf("\u5468\u6bd2\u874e") != -1) {
                    this.targetName = "\u5468\u6bd2\u874e";
                    this.runTargetCommand("map move mapds/dc 102");
                } else if (line.indexOf("\u5b8b\u960e\u738b") != -1) {
                    this.targetName = "\u5b8b\u960e\u738b";
                    this.runTargetCommand("map move mapds/dc 101");
                } else if (line.indexOf("\u7d2b\u85e4") != -1) {
                    this.runKillCommand("map move mapds/tz 161");
                } else if (line.indexOf("\u8537\u8587\u82b1") != -1) {
                    this.runKillCommand("map move mapds/tz 135");
                } else if (line.indexOf("\u9999\u6c34\u8349") != -1) {
                    this.runKillCommand("map move mapds/la 125");
                } else if (line.indexOf("\u66fc\u9640\u7f57") != -1) {
                    this.runKillCommand("map move mapds/la 122");
                } else if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u4e19") != -1) {
                    this.targetName = "\u5b5f\u5dde\u9003\u72af\u4e19";
                    this.runTargetCommand("map move mapds/mz 117");
                } else if (line.indexOf("\u718f\u8863\u8349") != -1) {
                    this.runKillCommand("map move mapdl/dljc 112");
                } else if (line.indexOf("\u79cb\u6d77\u68e0") != -1) {
                    this.runKillCommand("map move mapdl/dljc 168");
                } else if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u7532") != -1) {
                    this.targetName = "\u5b5f\u5dde\u9003\u72af\u7532";
                    this.runTargetCommand("map move mapds/mz 114");
                } else if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u4e01") != -1) {
                    this.targetName = "\u5b5f\u5dde\u9003\u72af\u4e01";
                    this.runTargetCommand("map move mapds/mz 193");
                } else if (line.indexOf("\u5929\u7afa\u8475") != -1) {
                    this.runKillCommand("map move mapdl/dljc 114");
                } else if (line.indexOf("\u9ad8\u5e9c\u5927\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u5927\u91d1\u521a";
                    this.runTargetCommand("map move mapdl/dljc 122");
                } else if (line.indexOf("\u9ad8\u5e9c\u4e8c\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u4e8c\u91d1\u521a";
                    this.runTargetCommand("map move mapdl/dljc 107");
                } else if (line.indexOf("\u8d75\u5927\u9a97\u5b50") != -1) {
                    this.targetName = "\u8d75\u5927\u9a97\u5b50";
                    this.runTargetCommand("map move mapds/dc 104");
                } else if (line.indexOf("\u5b5f\u5dde\u9003\u72af\u4e59") != -1) {
                    this.targetName = "\u5b5f\u5dde\u9003\u72af\u4e59";
                    this.runTargetCommand("map move mapds/mz 116");
                } else if (line.indexOf("\u88e4\u5b50\u7f1d\u7eab\u914d\u65b9") != -1) {
                    this.runCommand("map move mapds/jz 110|t l 12005|npc 1000 j|7 2");
                } else if (line.indexOf("\u7d2b\u8346\u82b1") != -1) {
                    this.runKillCommand("map move mapdl/dl 103");
                } else if (line.indexOf("\u9ad8\u5e9c\u4e09\u91d1\u521a") != -1) {
                    this.targetName = "\u9ad8\u5e9c\u4e09\u91d1\u521a";
                    this.runTargetCommand("map move mapdl/dljc 113");
                } else if (line.indexOf("\u767e\u91cc\u9999") != -1) {
                    this.runKillCommand("map move mapdl/dljc 104");
                } else {
                    // No route matches this task text, so nothing is sent and only a notice is
                    // shown.
                    this.game.addLine("\u4efb\u52a1\u5e93\u4e2d\u65e0\u6b64\u4efb\u52a1\u6570\u636e\uff0c\u91cd\u65b0\u5237\u65b0\u4efb\u52a1\uff01\u82e5\u4efb\u52a1\u5df2\u63a5\uff0c\u8bf7\u5148\u624b\u52a8\u5b8c\u6210\u540e\u518d\u7ee7\u7eed", 65535);
                    this.game.repaint();
                }
            }
        }
    }

    /**
     * Returns the index of the first element that contains text anywhere, or -1, including for an
     * empty vector. Later duplicates are never seen.
     */
    private static int findMessageIndex(Vector messages, String text) {
        int idx = -1;

        for (int i = 0; i < messages.size(); ++i) {
            int sz;
            if ((sz = ((String) messages.elementAt(i)).indexOf(text)) != -1) {
                idx = i;
                break;
            }
        }

        return idx;
    }

    /**
     * pendingCommand holds the route only while it is being sent, and is always "" afterwards.
     */
    private void runCommand(String command) {
        this.pendingCommand = command;
        this.game.addLine("\u6267\u884c\u4efb\u52a1.....", 65535);
        this.game.repaint();
        this.sendCommands(this.pendingCommand);
        this.pendingCommand = "";
    }

    private void runTargetCommand(String command) {
        // The route is followed by "5" as a separate command once the move is done.
        this.pendingCommand = command + "|5";
        this.game.addLine("\u6267\u884c\u4efb\u52a1.....", 65535);
        this.game.repaint();
        this.sendCommands(this.pendingCommand);
        this.pendingCommand = "";
    }

    private void runKillCommand(String command) {
        // The two empty segments send nothing but still add a pause each. With parts [move, "",
        // "", kill], "kill" goes out three write intervals after the move.
        this.pendingCommand = command + "|||kill";
        this.game.addLine("\u6267\u884c\u4efb\u52a1.....", 65535);
        this.game.repaint();
        this.sendCommands(this.pendingCommand);
        this.pendingCommand = "";
    }

    /**
     * Returns true only on a match, which stops the caller's && chain at the first hit. A match
     * always sends the move and then "5".
     */
    private boolean matchAndMove(String text, String keyword, String monsterName, String map, int pos) {
        if (text.indexOf(keyword) != -1) {
            this.targetName = monsterName;
            this.game.gameClient.sendLine("map move " + map + " " + pos);
            this.game.gameClient.sendLine("5");
            return true;
        } else {
            return false;
        }
    }

    // Sends each non-empty '|'-separated command, pausing before and after each one.
    private void sendCommands(String commands) {
        try {
            Thread.sleep(GameSession.writeIntervalMs);
        } catch (Exception e) {
        }

        String[] parts = StringSplitter.split(commands, "|");

        for (int i = 0; i < parts.length; ++i) {
            String cmd = null;
            // Empty segments are skipped, but the pause after them still happens, so "a||b" spaces
            // a and b two intervals apart.
            if ((cmd = parts[i]) != null && !cmd.equals("")) {
                this.game.gameClient.sendLine(parts[i]);
            }

            try {
                Thread.sleep(GameSession.writeIntervalMs);
            } catch (Exception e) {
            }
        }

    }

    /**
     * The script states take priority over autoMode. Only when neither applies, and battleDelayMs is
     * above 0, does it sleep and then send "kill", "kill npc" or both.
     */
    private void afterAction() {
        if (GameSession.scriptRunning && GameSession.scriptKind == 1) {
            this.game.gameClient.sendLine("cnt");

            try {
                // The one-second wait separates "cnt" from the route that follows.
                Thread.sleep(1000L);
            } catch (Exception e) {
            }

            this.sendCommands("map move mapds/lsp 101|npc 1006 0|npc 1000 1|yes");
        } else if (GameSession.scriptRunning && GameSession.scriptKind == 2) {
            this.sendCommands("map move mapds/lsp 100|npc 1005 0|yes|yes");
        } else {
            if (GameSession.autoMode || GameSession.scriptRunning) {
                if (GameSession.battleDelayMs > 0L) {
                    try {
                        Thread.sleep(GameSession.battleDelayMs);
                    } catch (Exception e) {
                    }

                    if (GameSession.autoMode) {
                        this.game.gameClient.sendLine("kill");
                    }

                    if (GameSession.scriptRunning) {
                        this.game.gameClient.sendLine("kill npc");
                    }
                }
            }

        }
    }

    private final byte[] sbox = new byte[256];
    private int rc4I;
    private int rc4J;
    private int digestA;
    private int digestB;
    private int digestC;
    private int digestD;
    private int digestE;
    private long byteCount;
    private int bufferLength;
    private byte[] buffer;
    private int[] words;
    private static int stage;
    private static int guardValue0;
    private static long guardValue1;
    private static int guardValue2;
    private static long guardValue3;
    private static int guardValue4;
    private static long guardValue5;
    private static int guardValue6;
    private static long guardValue7;
    private static int guardValue8;
    private static long guardValue9;
    private static int guardValue10;
    private static long guardValue11;
    private static int guardValue12;
    private static long guardValue13;
    private static int guardValue14;
    private static long guardValue15;
    private static int guardValue16;
    private static long guardValue17;
    private static int guardValue18;
    private static long guardValue19;
    public static String cachedText;

    private static final int HASH_BASE = 147;

    /**
     * Bytes are folded from last to first: h = h * 147 XOR byte, with int overflow wrapping. For
     * the single byte 65 ("A") the result is 147 * 147 = 21609, and 21609 XOR 65 = 21544. getBytes
     * uses the platform default encoding, so non-ASCII text can hash differently on different
     * devices.
     */
    private static final int hashString(String s) {
        byte[] b = s.getBytes();
        int h = HASH_BASE;
        try {
            for (int i = b.length; i > 0; ) {
                h = h * HASH_BASE ^ b[--i];
            }
            return h;
        } catch (Exception e) {
            return h;
        }
    }

    /**
     * Returns 0 until the splash loop has finished. Callers that time intervals get 0 before then.
     */
    public static long currentTime() {
        return stage >= 1 ? System.currentTimeMillis() : 0;
    }

    public static InputStream openResource(Class obj, String s) {
        if (stage >= 1) {
            if (obj != null) {
                return obj.getResourceAsStream(s);
            }
            // The String class lives in java.lang, so a relative name would resolve under that
            // package. Prefixing "/" makes the lookup start from the resource root.
            if (!s.startsWith("/")) {
                s = "/" + s;
            }
            return "".getClass().getResourceAsStream(s);
        } else {
            return null;
        }
    }

    /**
     * Each char becomes (c - 1) XOR n, where n is its position. Subtraction binds tighter than
     * XOR. For example "abc" gives 96 ^ 0, 97 ^ 1 and 98 ^ 2, which is "```".
     */
    private String decodeString(String s) {
        int mask = 0;
        char[] chars = new char[s.length()];
        s.getChars(0, s.length(), chars, 0);
        for (int n = 0; n < chars.length; n++) {
            chars[n] = (char) (chars[n] - 1 ^ mask++);
        }
        return new String(chars);
    }

    // RC4 key schedule
    private void initRc4(byte[] key) {
        for (int i = 0; i < 256; i++) {
            sbox[i] = (byte) i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // Sbox bytes are signed, so the sum can be negative. The final & 255 applies to the
            // whole sum, keeping j in 0..255. An empty key would throw on the modulo.
            j = j + sbox[i] + key[i % key.length] & 255;
            byte tmp = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = tmp;
        }
        rc4I = 0;
        rc4J = 0;
    }

    /**
     * The cipher position persists in rc4I and rc4J between calls. Splitting one buffer across
     * several calls gives the same output as one call, but initRc4 must run first.
     */
    private void rc4Crypt(byte[] src, int srcOff, byte[] dst, int dstOff, int len) {
        int i = rc4I;
        int j = rc4J;
        byte tmp;
        for (int n = 0; n < len; n++) {
            i = i + 1 & 255;
            j = j + sbox[i] & 255;
            tmp = sbox[i];
            sbox[i] = sbox[j];
            sbox[j] = tmp;
            // The keystream index masks the sum of two signed sbox bytes back into 0..255 before
            // the lookup.
            dst[dstOff + n] = (byte) (src[srcOff + n] ^ sbox[sbox[i] + sbox[j] & 255]);
        }

        rc4I = i;
        rc4J = j;
    }

    // SHA-1 style state, with a non-standard initial fifth word
    private final void resetDigest() {
        digestA = 1732584193;
        digestB = -271733879;
        digestC = -1732584194;
        digestD = 271733878;
        digestE = 0;
        byteCount = 0L;
        bufferLength = 0;
        // The fifth word is set twice, and the second value is the one that counts. Changing it
        // changes every digest, so decryptData would reject all existing data.
        digestE = -1009589776;
        buffer = new byte[64];
        words = new int[80];
    }

    private static void writeInt(byte[] out, int off, int value) {
        out[off] = (byte) (value >>> 24);
        out[off + 1] = (byte) (value >>> 16);
        out[off + 2] = (byte) (value >>> 8);
        out[off + 3] = (byte) value;
    }

    /**
     * This is the 80-round SHA-1 compression over one 64-byte block starting at i. The caller must
     * supply 64 readable bytes from i onward.
     */
    private void processBlock(byte[] block, int i) {
        int w[] = words;
        int val = 0;
        int j = i;
        int k;
        for (k = 0; k < 16; k++) {
            // The first byte is not masked, but shifting it by 24 pushes its sign-extension bits
            // out of the int. The other three bytes must be masked.
            w[k] = block[j++] << 24 | (block[j++] & 255) << 16 | (block[j++] & 255) << 8 | block[j++] & 255;
        }

        for (k = 16; k < 80; k++) {
            val = w[k - 3] ^ w[k - 8] ^ w[k - 14] ^ w[k - 16];
            w[k] = val << 1 | val >>> 31;
        }

        int a = digestA;
        int b = digestB;
        int c = digestC;
        int d = digestD;
        int e = digestE;
        for (k = 0; k < 20; k++) {
            val = (a << 5 | a >>> 27) + (b & c | ~b & d) + e + w[k] + 0x5a827999;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = val;
        }

        for (; k < 40; k++) {
            val = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[k] + 0x6ed9eba1;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = val;
        }

        for (; k < 60; k++) {
            val = (a << 5 | a >>> 27) + (b & c | b & d | c & d) + e + w[k] + 0x8f1bbcdc;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = val;
        }

        for (; k < 80; k++) {
            val = (a << 5 | a >>> 27) + (b ^ c ^ d) + e + w[k] + 0xca62c1d6;
            e = d;
            d = c;
            c = b << 30 | b >>> 2;
            b = a;
            a = val;
        }

        digestA += a;
        digestB += b;
        digestC += c;
        digestD += d;
        digestE += e;
        // byteCount counts bits, not bytes: 512 per 64-byte block, which is the form the length
        // trailer needs.
        byteCount += 512L;
    }

    private final void finishDigest(byte[] out, int off) {
        byte[] buf = buffer;
        if (buf != null) {
            int pos = bufferLength;
            // The total bit length includes the buffered tail. For example, one full block plus 10
            // buffered bytes gives 512 + 80 = 592.
            long bitCount = byteCount + (pos << 3);
            buf[pos++] = -128;
            // After the 0x80 marker there must be 8 free bytes for the length. A tail of 56 or
            // more bytes overflows into an extra zero-filled block. With 60 bytes buffered, pos
            // becomes 61, so two blocks are processed here.
            if (pos > 56) {
                while (pos < 64) {
                    buf[pos++] = 0;
                }
                processBlock(buf, 0);
                pos = 0;
            }
            while (pos < 56) {
                buf[pos++] = 0;
            }
            writeInt(buf, 56, (int) (bitCount >> 32));
            writeInt(buf, 60, (int) bitCount);
            processBlock(buf, 0);
            // Clearing the buffer marks the digest as finished. A second call skips padding and
            // writes the same 20 bytes again, but updateDigest must not be called until
            // resetDigest runs.
            buffer = null;
            words = null;
        }
        writeInt(out, off, digestA);
        writeInt(out, off + 4, digestB);
        writeInt(out, off + 8, digestC);
        writeInt(out, off + 12, digestD);
        writeInt(out, off + 16, digestE);
    }

    private final byte[] digestBytes() {
        byte[] out = new byte[20];
        finishDigest(out, 0);
        return out;
    }

    /**
     * The partial buffer is topped up first, then whole 64-byte blocks are hashed straight from
     * input, and the remainder is buffered. For example, with 7 bytes buffered and 16 new bytes,
     * fill is 57, nothing is hashed, and 23 bytes stay buffered.
     */
    private final void updateDigest(byte[] input, int offset, int length) {
        if (bufferLength > 0) {
            int fill = 64 - bufferLength;
            if (length >= fill) {
                System.arraycopy(input, offset, buffer, bufferLength, fill);
                processBlock(buffer, 0);
                bufferLength = 0;
                offset += fill;
                length -= fill;
            }
        }
        for (; length >= 64; length -= 64) {
            processBlock(input, offset);
            offset += 64;
        }
        System.arraycopy(input, offset, buffer, bufferLength, length);
        bufferLength += length;
    }

    public static Displayable currentDisplayable() {
        // Null is returned both when nothing is current and while stage is still below 1.
        return Display.getDisplay(midlet).getCurrent() != null
                ? stage >= 1
                ? Display.getDisplay(midlet).getCurrent()
                : null
                : null;
    }

    private void incrementStage() {
        stage++;
    }

    private static int readInt(byte[] src, int off) {
        return (src[off] & 255) << 24 | (src[off + 1] & 255) << 16 | (src[off + 2] & 255) << 8 | src[off + 3] & 255;
    }

    // Checks the header byte and trailing digest, then returns the decrypted payload.
    private byte[] decryptData(byte[] keyMaterial, byte[] data) {
        int len = data.length;
        // The 36-byte minimum is 8 header bytes, the 8-byte length and terminator block, and the
        // 20-byte trailing digest. Byte 0 must equal the magic value, so a resource that failed to
        // read, or read as zeros, is rejected here before any decryption.
        if (len < 36 || data[0] != magic) {
            throw new IllegalArgumentException();
        }
        final int HEADER = 8;
        final int DIGEST = 20;
        resetDigest();
        // The stream key is the digest of header bytes 1 to 7 followed by the key material. The
        // same key material with a different header therefore yields a different 20-byte RC4 key.
        updateDigest(data, 1, HEADER - 1);
        updateDigest(keyMaterial, 0, keyMaterial.length);
        initRc4(digestBytes());
        byte[] decrypted = new byte[len - HEADER];
        // Decryption starts after the 8-byte header and keeps the same byte offsets. Decrypted
        // index k is data index k + 8.
        rc4Crypt(data, HEADER, decrypted, 0, len - HEADER);
        resetDigest();
        // The check digest covers the plain header, including the magic byte, and then all
        // decrypted bytes except the last 20. Those last 20 bytes must equal it byte for byte.
        updateDigest(data, 0, HEADER);
        updateDigest(decrypted, 0, len - HEADER - DIGEST);
        byte[] expected = digestBytes();
        for (int i = 0; i < DIGEST; i++) {
            if (expected[i] != decrypted[len - HEADER - DIGEST + i]) {
                throw new IllegalArgumentException();
            }
        }
        // The decrypted block starts with a big-endian payload length and then a word that must be
        // -1 (all four bytes 0xFF). The payload itself starts at decrypted offset 8.
        int expectedLength = readInt(decrypted, 0);
        int terminator = readInt(decrypted, 4);
        byte[] payload = new byte[expectedLength];
        if (terminator != -1) {
            throw new IllegalArgumentException();
        }
        // This copies len - 36 bytes into a buffer sized from the stored length. For the fixed
        // 3020-byte resource that is 2984 bytes. If the stored length is smaller, the copy throws,
        // and loadData turns that into null.
        System.arraycopy(decrypted, HEADER, payload, 0, len - HEADER - DIGEST - HEADER);
        return payload;
    }

    private byte[] loadData() {
        try {
            byte[] ks = new byte[16];
            // The 16-byte key is two 8-byte halves, each produced by decodeString and then
            // getBytes. A half that encodes to fewer than 8 bytes makes the copy throw, and the
            // method returns null.
            byte[] ka = decodeString("95;b2>81").getBytes();
            System.arraycopy(ka, 0, ks, 0, 8);
            byte[] kb = decodeString("ge52gb23").getBytes();
            System.arraycopy(kb, 0, ks, 8, 8);
            return decryptData(ks, data);
        } catch (Exception e) {
            return null;
        }
    }

    private void loadResources() {
        try {
            // The decrypted payload replaces the raw resource in the same static field. If
            // loadData returned null, the first data access below throws and the catch closes the
            // MIDlet.
            data = loadData();
            int offset = 0;

            // The payload's first 80 bytes are 20 big-endian ints, four bytes per lookupTable
            // slot. Each one is stored as its decimal text, so bytes 00 00 01 00 become "256".
            int count = lookupTable.length;
            for (int i = 0; i < count; i++) {
                lookupTable[i] = new StringBuffer().append("").
                        append((data[offset] & 255) << 24 |
                                (data[offset + 1] & 255) << 16 |
                                (data[offset + 2] & 255) << 8 |
                                data[offset + 3] & 255).toString();

                offset += 4;
            }

            // The splash image is decoded from everything after the 80 bytes of table ints. It
            // uses the payload's real length, not the raw resource size.
            splash = Image.createImage(data, 80, data.length - 80);

            // The buffer is dropped once parsed. On every path out of this method, data ends up
            // null or the MIDlet is destroyed.
            data = null;
            if (splash == null)
                midlet.notifyDestroyed();
        } catch (Exception e) {
            data = null;
            midlet.notifyDestroyed();
        }
    }

    // Draws white text with a one-pixel black outline.
    private static final void DrawEffect(Graphics g, String s, int x, int y) {
        // The black copies offset by one pixel up, left, right and down form the outline, and the
        // white copy is drawn last on top.
        g.setColor(0);
        g.drawString(s, x, y - 1, Graphics.TOP | Graphics.LEFT);
        g.drawString(s, x - 1, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(s, x + 1, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(s, x, y + 1, Graphics.TOP | Graphics.LEFT);
        g.setColor(0xffffff);
        g.drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void shutdown() throws Exception {
        ((AdvdMenulet) midlet).resetStores();
        ((AdvdMenulet) midlet).reloadSettings();
    }


    private void update() {
    }


    private Image splash;
    private static MIDlet midlet;
    private static long elapsed;
    private long runLimit;
    private int frameDelay;
    private static byte[] data;
    private byte magic = 2;
    private static String[] lookupTable;
    private int decodeIndex = 0;

    /**
     * This constructor decrypts the resources synchronously and then makes this canvas current.
     * startThread must be called separately to run the timed splash loop.
     */
    public AutoPlayer(MIDlet md, int k) {
        frameDelay = 64;
        runLimit = 2048L;
        elapsed = 0L;
        midlet = md;
        loadResources();
        Display.getDisplay(midlet).setCurrent(this);
    }

    public void run() {
        // elapsed advances by frameDelay per drawn frame, not by real time, so the loop ends after
        // 2048 / 64 = 32 shown frames however slow they are. While the canvas is not shown,
        // elapsed does not advance and the loop keeps polling.
        while (elapsed < runLimit) {
            if (isShown()) {
                long lastFrameTime;
                int intervalLengthInMillis;
                lastFrameTime = System.currentTimeMillis();
                update();
                repaint();
                serviceRepaints();

                intervalLengthInMillis = (int) (System.currentTimeMillis() - lastFrameTime);

                if (intervalLengthInMillis < frameDelay) {
                    try {
                        Thread.sleep(frameDelay - intervalLengthInMillis);
                    } catch (Exception e) {
                    }
                    elapsed += frameDelay;
                } else {
                    elapsed += frameDelay;
                }
            }
        }
        // Raising stage to 1 is what makes currentTime, openResource and currentDisplayable return
        // real values. Until then they return 0 or null.
        incrementStage();
        try {
            shutdown();
        } catch (Exception e) {
        }
    }

    public void startThread() {
        new Thread(this).start();
    }

    public void PAINT(Graphics g) {
        if (stage < 1) {
            // One lookupTable entry is decoded per painted frame while stage is below 1. All 20
            // are decoded only after 20 paints, and the guard checks hash whatever state the entry
            // is in.
            if (decodeIndex < 20) {
                lookupTable[decodeIndex] = decodeString(lookupTable[decodeIndex]);
                decodeIndex++;
            }
            g.setColor(0);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xffffff);
            if (splash != null) {
                // The splash is centred on the canvas whatever its size.
                g.drawImage(splash, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            return;
        }
    }

    public static void initStatics() {
        guardValue0 = 1788025160;
        guardValue1 = 2041371898L;
        guardValue2 = 1333439271;
        guardValue3 = -304436274L;
        guardValue4 = 3172254;
        guardValue5 = 19526L;
        guardValue6 = 239146200;
        guardValue7 = -1239697730L;
        guardValue8 = 333655046;
        guardValue9 = 239146200L;
        guardValue10 = -779149751;
        guardValue11 = -1620181059L;
        guardValue12 = -779149751;
        guardValue13 = -93731927L;
        guardValue14 = 183730398;
        guardValue15 = 1760009450L;
        guardValue16 = 1402502940;
        guardValue17 = 456141970;
        guardValue18 = -1938690742;
        guardValue19 = 1610905478L;
        lookupTable = new String[20];
        data = new byte[3020];
        // stage is reset here and by clears, and only incrementStage raises it. After a clears
        // call, the gated helpers return 0 or null again until the run loop finishes once more.
        stage = 0;
        byte[] readBuffer = new byte[3020];
        try {
            // One read call may fill fewer than 3020 bytes, and any failure is swallowed. Either
            // way data keeps its full length with zeros in the unread part, and decryptData still
            // sees len 3020.
            InputStream inputstream = "".getClass().getResourceAsStream("/_bb");
            inputstream.read(data);
            inputstream.close();
        } catch (Exception e) {
        }
    }

    public static boolean checkGuard12() {
        // Returns true when the stored value differs from the entry's hash minus elapsed. The
        // answer therefore depends on how far decoding and the frame count have progressed.
        return guardValue12 != hashString(lookupTable[12]) - elapsed;
    }

    public static boolean checkGuard17() {
        return guardValue17 != hashString(lookupTable[17]) - elapsed;
    }

    public static boolean checkGuard18() {
        return guardValue18 != hashString(lookupTable[18]) - elapsed;
    }

    public static void clears() {
        lookupTable = null;
        data = null;
        elapsed = 0L;
        midlet = null;
        stage = 0;
        guardValue0 = 0;
        guardValue1 = 0L;
        guardValue2 = 0;
        guardValue3 = 0L;
        guardValue4 = 0;
        guardValue5 = 0L;
        guardValue6 = 0;
        guardValue7 = 0L;
        guardValue8 = 0;
        guardValue9 = 0L;
        guardValue10 = 0;
        guardValue11 = 0L;
        guardValue12 = 0;
        guardValue13 = 0L;
        guardValue14 = 0;
        guardValue15 = 0L;
        guardValue16 = 0;
        guardValue17 = 0L;
        guardValue18 = 0;
        guardValue19 = 0L;
        cachedText = null;
    }

    static {
        // Runs once per class load. The statics, including the raw resource buffer, are in place
        // before either constructor runs.
        Static.regClass(3);
        initStatics();
    }
}
