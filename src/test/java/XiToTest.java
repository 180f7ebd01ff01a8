/*
 * Plays a betting round at game 7's table, then calls the screen's bet handlers directly to reach
 * the branches that the round leaves out. The two tests run in name order and share table, which
 * only the first sets. onTurn waits for a given left soft-key label, so that each press lands on
 * the decision it is meant for. The second test takes printed lines from System.out to see what
 * the screen sent.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class XiToTest {
    /**
     * Set in the first test only; bBetBranches fails if run on its own.
     */
    static CardTableScreen table;

    /** Waits for this player's turn with the given left soft key, then presses key (10 left, 11 right). */
    static void onTurn(final String left, int key) throws Exception {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return table.leftCommand != null && table.leftCommand.label.equals(left);
            }
        });
        GameHarness.press(key);
    }

    /** "an" bets, checks and calls (declining the raise), then folds; the stand-in's players play the round out. */
    @Test
    public void aRoundBetCallFoldAndThePotMoved() throws Exception {
        table = (CardTableScreen) GameHarness.sitAt(7);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return table.centerCommand != null;
            }
        });
        GameHarness.press(5);
        onTurn("Tố", 10);
        onTurn("Tố", 11);
        onTurn("Theo", 10);
        onTurn("Tố thêm", 11);
        onTurn("Tố", 11);
        onTurn("Theo", 11);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                // Waits until the round has finished and the phone's own money is 99700.
                return table.finished && GameMidlet.player.money == 99700;
            }
        });
        int[] stacks = CardTableScreen.getBets(table);
        assertEquals(99700, stacks[0]);
        // 99700 + 400300 = 500000, so the chips only moved between the five stacks.
        assertEquals(400300, stacks[1] + stacks[2] + stacks[3] + stacks[4]);
        assertEquals(99700, ((StubPlayer) GameHarness.server.accounts.get("an")).money);
    }

    /** syncBets skips -1 and moves chips both ways; "Theo" goes all in when short, offers the raise, else calls. */
    @Test
    public void bBetBranches() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        int id = GameMidlet.player.playerId;
        synchronized (AppHolder.canvas) {
            table.onStartGame((byte) 20, new byte[] {0, 4, 8, 12, 16}, (byte) 20, id, new int[] {900, 900, 900, 900, 900}, 100, 500);
            // Stacks go from 900 to {-1, 800, 1100, 900, 900}: -1 leaves seat 0 at 900, seat 1
            // drops by 100 and seat 2 rises by 200. That gives exactly two notices, "100$" then
            // "200$", while seats 3 and 4 are unchanged.
            table.onDealCards(id, new int[] {-1, 800, 1100, 900, 900}, new byte[] {-1, -1, -1, -1, -1}, 2, new int[] {0});
            assertEquals(900, CardTableScreen.getBets(table)[0]);
            assertEquals(1100, CardTableScreen.getBets(table)[2]);
            assertEquals(2, GameState.notices.size());
            assertEquals("100$", ((Dialog2) GameState.notices.elementAt(0)).getText());
            assertEquals("200$", ((Dialog2) GameState.notices.elementAt(1)).getText());
            // Prints go to log from here until out is restored under the second lock.
            System.setOut(new PrintStream(log, true));
            table.onPlayerMove(id, 50, 30, 100, new int[0]);
            table.onTurnTimeout();
            table.onPlayerMove(id, 900, 30, 100, new int[0]);
            table.onTurnTimeout();
        }
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return table.rightCommand != null && table.rightCommand.label.equals("Không");
            }
        });
        synchronized (AppHolder.canvas) {
            table.markFolded(((Seat) BaseGame.seats.elementAt(1)).playerId);
            for (int j = 2; j < 5; j++) {
                // The bets array from getBets is written through directly, so seats 2 to 4 show
                // nothing bet before the last timeout.
                CardTableScreen.getBets(table)[j] = 0;
            }
            table.onTurnTimeout();
            System.setOut(out);
        }
        // The regex drops every line starting with "onMove:" and every carriage return, then joins
        // the rest with "|", so only the two doTo lines remain, in order.
        assertEquals("an doTo: 80|an doTo: 100|", log.toString().replaceAll("onMove: [^\\n]*\\n|\\r", "").replace('\n', '|'));
    }
}
