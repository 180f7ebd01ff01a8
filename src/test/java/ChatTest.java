/*
 * Drives the chat screen at a Tiến lên table through the harness. The test sits at game 0, opens
 * the chat with soft key 11 then fire, and reads the log's private lines Vector by reflection to
 * see what came back. The tests share the static chat and lines fields, so input text and
 * lastSendTime left by one test are still there for the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChatTest {
    static ChatScreen chat;
    static Vector lines;

    @BeforeClass
    public static void openChat() throws Exception {
        GameHarness.sitAt(0);
        // From the table, soft key 11 and then fire open the chat; this depends on the table's
        // menu layout.
        GameHarness.press(11);
        GameHarness.press(5);
        chat = ChatScreen.getInstance();
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.current == chat;
            }
        });
        // lines is private in ChatLog. Later waits look in it for entries of the form "an: text".
        Field f = ChatLog.class.getDeclaredField("lines");
        f.setAccessible(true);
        lines = (Vector) f.get(chat.log);
    }

    static void send(String text, long sinceLast) throws InterruptedException {
        // lastSendTime is backdated under the canvas lock so the frame loop never sees it
        // half-set. A sinceLast of 3000 puts the last send far enough back; a sinceLast of 0 makes
        // it look like a send just happened.
        synchronized (AppHolder.canvas) {
            chat.lastSendTime = System.currentTimeMillis() - sinceLast;
        }
        GameHarness.type(text);
        GameHarness.press(5);
    }

    static void waitForLine(final String line) throws InterruptedException {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return lines.contains(line);
            }
        });
    }

    @Test
    public void aLineSentComesBackInTheLog() throws Exception {
        // Backdated by 3000 ms, the send goes through. The server echoes it prefixed with the
        // sender "an: ", and the input is emptied and hidden.
        send("xin chao", 3000);
        waitForLine("an: xin chao");
        assertEquals("", chat.input.getText());
        assertFalse(chat.inputVisible);
    }

    @Test
    public void aLineWithinThreeSecondsOfTheLastStaysInTheInput() throws Exception {
        // With no time since the last send, the text must stay in the visible input. The next
        // send, with nothing typed and a 3000 ms backdate, sends that kept text.
        send("lan nua", 0);
        assertEquals("lan nua", chat.input.getText());
        assertTrue(chat.inputVisible);
        send("", 3000);
        waitForLine("an: lan nua");
    }

    @Test
    public void theClearKeysEmptyAndHideTheInput() throws Exception {
        GameHarness.type("ab");
        // The first press of key 11 removes one character ("ab" becomes "a"). A later press is
        // expected to hide the input.
        GameHarness.press(11);
        assertEquals("a", chat.input.getText());
        assertTrue(chat.inputVisible);
        GameHarness.press(11);
        assertFalse(chat.inputVisible);
        GameHarness.type("xy");
        // Soft key 10 empties and hides the input in one press.
        GameHarness.press(10);
        assertEquals("", chat.input.getText());
        assertFalse(chat.inputVisible);
    }

    @Test
    public void scrollingUpReachesTheFirstLine() throws Exception {
        // A stand-alone ChatLog that is not on screen. Forty appends followed by forty scroll(-1)
        // calls must land exactly on offset 0.
        ChatLog log = new ChatLog("Chat", 0, null, null, true);
        for (int i = 0; i < 40; i++) {
            log.appendLine("dong " + i);
        }
        for (int i = 0; i < 40; i++) {
            log.scroll(-1);
        }
        Field f = ChatLog.class.getDeclaredField("scrollOffset");
        f.setAccessible(true);
        assertEquals(0, f.getInt(log));
    }

    @Test
    public void anEmoticonFromTheTopSeatStaysOnTheScreen() throws Exception {
        final int shown;
        int top = -1;
        synchronized (AppHolder.canvas) {
            // Under the canvas lock, records how many notices are up and finds the player in the
            // seat drawn at position 0, the top of the screen.
            shown = GameState.notices.size();
            for (int i = 0; i < BaseGame.seats.size(); i++) {
                if (BaseGame.positions[i] == 0) {
                    top = ((Seat) BaseGame.seats.elementAt(i)).playerId;
                }
            }
        }
        synchronized (GameHarness.server) {
            // The server is locked while it broadcasts emoticon 0 as sent by that top player.
            GameHarness.server.table(0, 1, 1).broadcast(new Msg(StubServer.EMOTICON).i(top).b(0));
        }
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.notices.size() > shown;
            }
        });
        Field where = Dialog2.class.getDeclaredField("where");
        where.setAccessible(true);
        Point p = (Point) where.get(GameState.notices.lastElement());
        // where holds the notice's centre, so subtracting half the image height gives its top
        // edge, which must not be above the screen.
        assertTrue(p.y - EmoticonScreen.emoticonImages[0].getHeight() / 2 >= 0);
    }
}
