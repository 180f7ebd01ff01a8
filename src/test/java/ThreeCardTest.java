/*
 * Sits at game 5 and plays one round. Seat money must stay put while the first cards are shown,
 * and the round is settled only after the third cards stand. The server balance read as soon as
 * play begins is already the settled figure, and the seat and player money must end equal to it,
 * with eight notices shown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreeCardTest {
    @Test
    public void aRoundIsSettledOnceTheThirdCardsStand() throws Exception {
        final ThreeCardMode t = (ThreeCardMode) GameHarness.sitAt(5);
        final Seat me = t.findSeat(GameMidlet.player.playerId);
        int before = me.money;
        GameHarness.press(5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return t.playing;
            }
        });
        // The server has settled by the time playing is set, so this is the final balance.
        int after = ((StubPlayer) GameHarness.server.accounts.get("an")).money;
        GameHarness.press(5);
        Thread.sleep(6000); // the eight cards shown so far glide in one at a time: all stand now
        synchronized (AppHolder.canvas) {
            // Before the third cards, nothing is paid and no notices are up.
            assertEquals(before, me.money);
            assertEquals(0, GameState.notices.size());
        }
        GameHarness.press(5);
        GameHarness.press(5); // one press more while the third cards glide in: nothing to turn over
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return t.centerCommand != null;
            }
        });
        synchronized (AppHolder.canvas) {
            assertEquals("Tiếp tục", t.centerCommand.label);
            assertEquals(after, me.money);
            assertEquals(after, GameMidlet.player.money);
            // The eight notices hold a seat number and an amount for each of four seats.
            assertEquals(8, GameState.notices.size());
            String texts = "";
            for (int i = 0; i < 8; i++) {
                texts += ((Dialog2) GameState.notices.elementAt(i)).getText() + " ";
            }
            int won = after - before;
            // Gains carry a leading "+" and losses keep their own sign. The player's win or loss
            // must appear among the texts.
            assertTrue(texts, texts.indexOf((won > 0 ? "+" : "") + GameState.formatMoney(won) + " ") >= 0);
            assertTrue(texts, texts.matches("([1-4] [-+]?[0-9.]+ ){4}"));
        }
        GameHarness.press(5);
        // Fire on "Tiếp tục" puts the start command back in the centre.
        assertEquals(t.startCommand, t.centerCommand);
    }
}
