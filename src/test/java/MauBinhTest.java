/*
 * Seats "an" at game 6, a BetScreen, and plays one full round against the stub server. It then
 * feeds two hand-built MB_RESULT messages straight into ServerReader.receive and checks the
 * notices and the seat money. tableMoney sums every seat, so an unchanged total means the wins and
 * losses cancel out.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order runs the played round (a...) before the hand-fed results (b...).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MauBinhTest {
    static BetScreen table;

    @BeforeClass
    public static void sit() throws Exception {
        table = (BetScreen) GameHarness.sitAt(6);
    }

    static Card card(int i) {
        return (Card) table.cards.elementAt(i);
    }

    static int tableMoney() {
        int sum = 0;
        for (int i = 0; i < BaseGame.seats.size(); i++) {
            sum += ((Seat) BaseGame.seats.elementAt(i)).money;
        }
        return sum;
    }

    /**
     * Matches whole notice texts only; a partial match does not count.
     */
    static boolean shown(String text) {
        for (int i = 0; i < GameState.notices.size(); i++) {
            if (((Dialog2) GameState.notices.elementAt(i)).getText().equals(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRoundIsDealtSwappedSentComparedAndPaid() throws Exception {
        int money = GameMidlet.player.money;
        synchronized (AppHolder.canvas) {
            // With money one below the bet, fire must be refused with a message and the table must
            // stay inactive. The money is then put back under the lock.
            GameMidlet.player.money = BaseGame.bet - 1;
        }
        GameHarness.press(5);
        assertEquals("Bạn không đủ tiền cược.", GameState.message);
        assertFalse(table.active);
        synchronized (AppHolder.canvas) {
            GameState.closeDialog();
            GameMidlet.player.money = money;
        }
        int before = tableMoney();
        GameHarness.press(5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                // Dealing is over when all 13 cards are in and the last one has reached its target
                // y.
                return table.active && table.cards.size() == 13 && card(12).y == card(12).targetY;
            }
        });
        // Up selects a card and right moves to the next one. Three selections are tried, but only
        // two are allowed, so the message appears and card 2 stays unselected.
        GameHarness.press(2);
        GameHarness.press(6);
        GameHarness.press(2);
        GameHarness.press(6);
        GameHarness.press(2);
        assertEquals("chỉ có thể chọn được 2 lá.", GameState.message);
        assertFalse(card(2).selected);
        synchronized (AppHolder.canvas) {
            GameState.closeDialog();
        }
        byte first = card(0).value;
        byte second = card(1).value;
        // Soft key 10 swaps the two selected cards, so their values trade places.
        GameHarness.press(10);
        assertEquals(second, card(0).value);
        assertEquals(first, card(1).value);
        // Fire sends the arrangement, and the round ends on the result screen.
        GameHarness.press(5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.current == ResultScreen.instance;
            }
        });
        StubPlayer an = (StubPlayer) GameHarness.server.accounts.get("an");
        assertEquals(an.money, GameMidlet.player.money);
        // The server balance must equal the starting money plus this seat's change shown on the
        // result screen, and the client must agree with it.
        assertEquals(money + ResultScreen.instance.changes[BaseGame.ownSeat], an.money);
        assertEquals(before, tableMoney());
        GameHarness.press(5);
        assertSame(table, GameState.current);
        // Fire returns to the table with the start command back in the centre slot.
        assertSame(table.startCommand, table.centerCommand);
    }

    @Test
    public void bResultFramesShowLungAndSpecialHands() throws Exception {
        byte[] cards = new byte[13];
        byte[] none = new byte[13];
        for (int i = 0; i < 13; i++) {
            // cards holds one card of each rank (0, 4, ... 48), and none holds -1 for every card.
            cards[i] = (byte) (4 * i);
            none[i] = -1;
        }
        byte[][] values = {cards, cards, cards, cards};
        byte[][] rows = {{1, 1, 1}, {-1, -1, -1}, {0, 0, 0}, {0, 0, 0}};
        // Fields in order: a leading flag, three-value rows for each seat, each seat's cards, one
        // flag per seat, per-row bytes, per-row money, and totals. With seat 1 flagged and totals
        // of +300 and -300, the notices must include "Lủng", "Thùng", "+100" and "-100".
        Msg lung = new Msg(ServerReader.MB_RESULT).flag(false).byteRows(rows).byteRows(values)
                .flags(new boolean[] {false, true, false, false}).byteRows(new byte[][] {{2, 3, 6}, {1, 1, 1}, {1, 1, 1}, {1, 1, 1}})
                .intRows(new int[][] {{100, 100, 100}, {-100, -100, -100}, {0, 0, 0}, {0, 0, 0}}).ints(new int[] {300, -300, 0, 0});
        int seat0 = ((Seat) BaseGame.seats.elementAt(0)).money;
        synchronized (AppHolder.canvas) {
            // Clearing the notices first means shown only finds texts from this result.
            GameState.notices.removeAllElements();
            ServerReader.receive(ServerReader.MB_RESULT, lung.bytes.toByteArray());
        }
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return shown("Lủng") && shown("Thùng") && shown("+100") && shown("-100");
            }
        });
        // The +300 total is added to seat 0's money.
        assertEquals(seat0 + 300, ((Seat) BaseGame.seats.elementAt(0)).money);
        // This time the leading flag is set, seats 2 and 3 show no cards, and seat 0's first
        // per-row byte is 4 with ±600. The expected notices are "Sảnh rồng" and ±600, and seat 0
        // ends 900 above where it started.
        Msg special = new Msg(ServerReader.MB_RESULT).flag(true).byteRows(rows).byteRows(new byte[][] {cards, cards, none, none})
                .flags(new boolean[4]).byteRows(new byte[][] {{4, 0, 0}, {0, 0, 0}, {0, 0, 0}, {0, 0, 0}})
                .intRows(new int[][] {{600, 0, 0}, {-600, 0, 0}, {0, 0, 0}, {0, 0, 0}}).ints(new int[] {600, -600, 0, 0});
        synchronized (AppHolder.canvas) {
            GameState.notices.removeAllElements();
            ServerReader.receive(ServerReader.MB_RESULT, special.bytes.toByteArray());
        }
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return shown("Sảnh rồng") && shown("+600") && shown("-600");
            }
        });
        assertEquals(seat0 + 900, ((Seat) BaseGame.seats.elementAt(0)).money);
    }
}
