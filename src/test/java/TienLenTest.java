/*
 * Plays rounds at game 0's table (server table 0/1/1) through key presses and frames sent straight
 * to the client, then checks the hands, the money and that the frame loop keeps running. The three
 * tests run in name order and share the screen in t, which only the first test sets, so the later
 * ones depend on it. waitForTurnOrRank is the common wait: it polls the seats for a rank and the
 * screen for this player's turn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The a_/b_/c_ prefixes fix the order, because b and c reuse t and the table whose round a leaves
 * behind.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TienLenTest {
    /**
     * Set only in the first test; run alone, b, c and the helper would find it null.
     */
    private static TienLenMode t;

    @Test
    public void a_aRoundIsPlayedToARankingAndLeavesThePhoneOutOfPlay() throws Exception {
        // With this shuffle "an" holds the three of spades and leads the table's first game.
        StubTienLen.random = new Random(5);
        StubTienLen.delay = 10;
        t = (TienLenMode) GameHarness.sitAt(0);
        GameHarness.press(5);
        waitForTurnOrRank();
        assertEquals(13, t.myHand.size());
        GameHarness.press(4);
        GameHarness.press(4);
        GameHarness.press(2);
        GameHarness.press(5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return t.myHand.size() == 12;
            }
        });
        // -1 means the turn came back to this player with no seat ranked yet.
        assertEquals(-1, waitForTurnOrRank());
        byte[][] hands = ((StubTienLen) GameHarness.server.table(0, 1, 1).round).hands;
        // Seats 1 to 3 were dealt 13 cards each (39), so a lower total shows another seat has
        // played since.
        assertTrue(hands[1].length + hands[2].length + hands[3].length < 39);
        GameHarness.press(10);
        GameHarness.press(5);
        int ranked;
        while ((ranked = waitForTurnOrRank()) == -1) {
            // Holds the same canvas lock the other tests take around screen calls, so the listener
            // does not run alongside other code locked on the canvas.
            synchronized (AppHolder.canvas) {
                new ConfirmListener(t).execute();
            }
        }
        Seat seat = (Seat) BaseGame.seats.elementAt(ranked);
        // The money moves by 100 for each rank step: rank 0 gives 100300, rank 1 100100, rank 2
        // 99900 and rank 3 99700, which sums to zero over four seats.
        assertEquals(100000 + 100 * (3 - 2 * seat.rank), seat.money);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                // While the round is still on, the waiting keeps confirming whenever a left
                // command is offered, until the screen is finished and no longer playing.
                if (t.playing && t.leftCommand != null) {
                    new ConfirmListener(t).execute();
                }
                return t.finished && !t.playing;
            }
        });
        // With the hand empty, the keys that move and raise cards leave the frame loop running.
        GameHarness.press(2);
        GameHarness.press(8);
        GameHarness.waitFrames(2);
    }

    @Test
    public void b_aPassOnTheOpeningLeadLetsTheNextPlayerLead() throws Exception {
        final StubTable stub = GameHarness.server.table(0, 1, 1);
        // The server's handlers and timer moves run under this same lock, so clearing the round
        // cannot interleave with a move in progress.
        synchronized (GameHarness.server) {
            // The table's first game again, so that the three of spades is asked for.
            stub.round = null;
        }
        StubTienLen.random = new Random(5);
        // A turn length of 0 stands for the 30 seconds: the phone's lead is not passed for it.
        StubTienLen.seconds = 0;
        GameHarness.press(5);
        waitForTurnOrRank();
        GameHarness.waitFrames(10);
        byte[][] dealt = ((StubTienLen) stub.round).hands;
        // All 39 cards are still held, so no other seat has played during the ten frames.
        assertEquals(39, dealt[1].length + dealt[2].length + dealt[3].length);
        GameHarness.press(10);
        GameHarness.press(5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                byte[][] hands = ((StubTienLen) stub.round).hands;
                return hands[1].length + hands[2].length + hands[3].length < 39;
            }
        });
    }

    @Test
    public void c_theKeysOnAHandEmptiedDuringTheRoundLeaveTheFrameLoopRunning() throws Exception {
        StubTable stub = GameHarness.server.table(0, 1, 1);
        // The seat after the phone's own, wrapping from 3 back to 0.
        StubPlayer other = stub.seats[(stub.seatOf((StubPlayer) GameHarness.server.accounts.get("an")) + 1) % 4];
        synchronized (AppHolder.canvas) {
            // Feeds the client a TL_HAND frame built as the server would write it: the other
            // player's id and a one-card array.
            ServerReader.receive(ServerReader.TL_HAND, new Msg(StubTienLen.HAND).i(other.id).bytes(new byte[] {51}).bytes.toByteArray());
        }
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return t.playing && t.myHand.size() == 0;
            }
        });
        GameHarness.press(2);
        GameHarness.press(8);
        GameHarness.waitFrames(2);
    }

    /** Waits for this player's turn (-1) or a ranked seat (its index). */
    private static int waitForTurnOrRank() throws InterruptedException {
        // A one-element array, so that the anonymous Condition can set the value the method
        // returns.
        final int[] ranked = {-1};
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                // With several ranked seats, the highest index wins, and once set the value never
                // returns to -1, so a rank seen on any poll ends the wait.
                for (int i = 0; i < BaseGame.seats.size(); i++) {
                    if (((Seat) BaseGame.seats.elementAt(i)).rank != -1) {
                        ranked[0] = i;
                    }
                }
                return t.playing && (t.leftCommand != null || ranked[0] != -1);
            }
        });
        return ranked[0];
    }
}
