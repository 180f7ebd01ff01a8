/*
 * Checks the dealer's menu, a player's draw and stand, and a score frame, all at game 4's table
 * (server table 4/1/1). The tests run in name order and share table, stub and an, which sit sets
 * once before any of them. The first test checks hands as dealer, the second hands the dealer role
 * to the next seat and starts a new round, and the third sends a frame for an account that is not
 * seated. The helpers poll the soft-key labels, test whether a seat's first card is face up and
 * read the popup's labels by reflection.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class XiDachTest {
    static Table table;
    static StubTable stub;
    static StubPlayer an;

    @BeforeClass
    public static void sit() throws Exception {
        table = (Table) GameHarness.sitAt(4);
        stub = GameHarness.server.table(4, 1, 1);
        an = (StubPlayer) GameHarness.server.accounts.get("an");
    }

    /**
     * Keeps waiting while the chosen soft key is null or shows another label.
     */
    static void waitForLabel(final boolean left, final String label) throws InterruptedException {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                MenuCommand c = left ? table.leftCommand : table.rightCommand;
                return c != null && c.label.equals(label);
            }
        });
    }

    static boolean shown(int playerId) {
        // A seat counts as shown once the first card slot at its seat index holds a value other
        // than -1.
        return Table.getSlots(table)[BaseGame.seatIndex(playerId)][0].value != -1;
    }

    /** The names in the dealer's "Xét bài" menu. */
    static String offered() throws Exception {
        // popupItems is private, so it is read by reflection from GameState.menu; each label is
        // followed by a space, so two names read as "x y Xét hết ".
        Field items = HomeScreen.class.getDeclaredField("popupItems");
        items.setAccessible(true);
        String names = "";
        Vector v = (Vector) items.get(GameState.menu);
        for (int i = 0; i < v.size(); i++) {
            names += ((MenuCommand) v.elementAt(i)).label + " ";
        }
        return names;
    }

    @Test
    public void a_theDealerChecksOneHandThenAllThatAreHidden() throws Exception {
        GameHarness.press(5);
        waitForLabel(false, "Xét bài");
        String all = "";
        StubPlayer first = null;
        // Walking from seat 4 down to 0 and prepending keeps all in seat order and leaves first as
        // the lowest seat that is not an's; with an at seat 0, first is seat 1.
        for (int i = 4; i >= 0; i--) {
            if (stub.seats[i] != an) {
                first = stub.seats[i];
                all = first.name + " " + all;
            }
        }
        GameHarness.press(11);
        assertEquals(all + "Xét hết ", offered());
        // The left key picks the first entry of the open menu, which is the first player.
        GameHarness.press(10);
        final int checked = first.id;
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return shown(checked);
            }
        });
        GameHarness.press(11);
        // Once that hand is checked its name leaves the menu, so the substring drops the name and
        // its trailing space.
        assertEquals(all.substring(first.name.length() + 1) + "Xét hết ", offered());
        GameHarness.press(2);
        GameHarness.press(10);
        waitForLabel(true, "Tiếp tục");
        // After checking all hands there is no message, every one of the five seats is face up,
        // and the client's money agrees with the account on the server.
        synchronized (AppHolder.canvas) {
            assertNull(GameState.message);
            for (int i = 0; i < 5; i++) {
                assertTrue(shown(stub.seats[i].id));
            }
            assertEquals(an.money, table.findSeat(an.id).money);
        }
    }

    @Test
    public void b_aPlayerDrawsStandsAndIsCheckedByTheDealer() throws Exception {
        // The dealer is the seat after an's, wrapping at 5.
        StubPlayer dealer = stub.seats[(stub.seatOf(an) + 1) % 5];
        synchronized (GameHarness.server) {
            stub.owner = dealer;
            stub.sendOwner();
            // For game 4, newRound gives a StubXiDach; it is started under the server lock like
            // any other move.
            stub.round = StubServer.newRound(stub);
            stub.round.start();
        }
        waitForLabel(true, "Rút");
        assertFalse(table.finished);
        GameHarness.press(10);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                // The draw is done when the own seat has three cards and the third slot is face
                // up.
                return Table.getCardCounts(table)[BaseGame.ownSeat] == 3 && Table.getSlots(table)[BaseGame.ownSeat][2].value != -1;
            }
        });
        GameHarness.press(11);
        waitForLabel(true, "Tiếp tục");
        synchronized (AppHolder.canvas) {
            assertTrue(shown(dealer.id));
            Card first = Table.getSlots(table)[0][0];
            // The first card of slot 0 has reached its target, so its move has finished before the
            // money is compared.
            assertTrue(first.x == first.targetX && first.y == first.targetY);
            assertEquals(dealer.money, table.findSeat(dealer.id).money);
            assertEquals(an.money, table.findSeat(an.id).money);
        }
    }

    @Test
    public void c_aScoreChangeForAPlayerWhoIsNotSeatedLeavesTheFrameLoopRunning() throws Exception {
        StubPlayer binh = (StubPlayer) GameHarness.server.accounts.get("binh");
        synchronized (AppHolder.canvas) {
            // binh is an account other than an; the frame carries binh's id and 100.
            ServerReader.receive(ServerReader.XD_SCORE_CHANGE, new Msg(StubXiDach.SCORE_CHANGE).i(binh.id).i(100).bytes.toByteArray());
        }
        GameHarness.waitFrames(2);
    }
}
