/*
 * Logs in as "chi" and opens the shop, a Platform screen, one row down the main menu. choose sets
 * the cursor directly and presses fire. The rows are the items first, then one per SMS target,
 * then the card top-up. The tests buy with game money and then check the replies for failed
 * top-ups.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest {
    @BeforeClass
    public static void openShop() throws Exception {
        GameHarness.start();
        GameHarness.login("chi", "123456");
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.current == ParentScreen.getInstance();
            }
        });
        GameHarness.press(8);
        GameHarness.press(5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.current == Platform.getInstance();
            }
        });
    }

    private static void choose(int row) throws InterruptedException {
        synchronized (AppHolder.canvas) {
            Platform.getInstance().menuCursor = row;
        }
        GameHarness.press(5);
    }

    /** Waits for the message, checks it and closes it. */
    private static void expectMessage(final String text) throws InterruptedException {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.message != null && GameState.message.indexOf(text) >= 0;
            }
        });
        GameHarness.press(5);
    }

    /**
     * After an item is chosen: down, fire, then soft key 10 pays with game money.
     */
    private static void buyWithGameMoney(int row) throws InterruptedException {
        choose(row);
        GameHarness.press(8);
        GameHarness.press(5);
        GameHarness.press(10);
    }

    @Test
    public void buyingWithGameMoneyTakesTheCostOrIsRefusedWhenShort() throws Exception {
        buyWithGameMoney(0);
        expectMessage("Bạn đã mua Mũ cao bồi");
        // The purchase leaves 500. A second item costing more must be refused, and the money stays
        // at 500.
        assertEquals(500, GameMidlet.player.money);
        buyWithGameMoney(1);
        expectMessage("Bạn không đủ tiền để mua Kính râm");
        assertEquals(500, GameMidlet.player.money);
    }

    @Test
    public void topUpsThatDoNotGoThroughSayWhy() throws Exception {
        // The row just past all items and SMS targets is the card top-up.
        int card = Platform.getInstance().items.size() + Platform.smsTargets.length;
        choose(card);
        // Fire with no serial number, then a code of "123", gives the missing-serial reply.
        GameHarness.press(5);
        GameHarness.type("123");
        GameHarness.press(5);
        expectMessage("Bạn phải nhập số seri.");
        choose(card);
        // A serial of "555" with an empty code gives the missing-code reply.
        GameHarness.type("555");
        GameHarness.press(5);
        GameHarness.press(5);
        expectMessage("Bạn phải nhập mã số thẻ.");
        choose(card);
        GameHarness.type("555");
        GameHarness.press(5);
        GameHarness.type("123");
        GameHarness.press(5);
        // With both filled in, the stub server refuses this card and names the serial.
        expectMessage("Không nạp được thẻ Viettel seri 555");
        // The first row after the items is the first SMS target. It is expected to show the text
        // to send and its number.
        choose(Platform.getInstance().items.size());
        expectMessage("Xin soạn tin: NAP CHI gửi đến 8555");
    }
}
