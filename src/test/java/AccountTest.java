/*
 * JUnit tests that drive the game through GameHarness against a stub server: changing the
 * password, claiming a gift and registering by SMS. Each step that touches screens runs while
 * holding the AppHolder.canvas lock, and the test then polls GameState.message or the current
 * screen until the expected value shows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

public class AccountTest {
    /**
     * Calling equals on the expected text means a null GameState.message simply fails the check
     * until a message arrives.
     */
    static void waitForMessage(final String text) throws InterruptedException {
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return text.equals(GameState.message);
            }
        });
    }

    /**
     * Logs in as "an" only when no account exists yet, so the tests can share one session in any
     * order, then waits for the main menu screen.
     */
    static void atTheMenu() throws Exception {
        GameHarness.start();
        if (GameState.account == null) {
            GameHarness.login("an", "123456");
        }
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.current == ParentScreen.getInstance();
            }
        });
    }

    @Test
    public void changingThePasswordChecksEachFieldInOrderThenTheServerTakesTheNewOne() throws Exception {
        atTheMenu();
        // Each row holds the current password, the new one, its repeat and the expected message.
        // The rows move past one check at a time, and only the last row really changes the
        // password.
        String[][] cases = {{"", "", "", "Bạn chưa nhập mật khẩu hiện tại."}, {"1", "", "", "Bạn chưa nhập mật khẩu mới."},
            {"1", "2", "", "Bạn chưa nhập lại mật khẩu mới."}, {"1", "2", "2", "Mật khẩu hiện tại không đúng."},
            {"123456", "2", "3", "Hai mật khẩu mới phải giống nhau."},
            {"123456", "123456", "123456", "Mật khẩu mới phải khác mật khẩu củ."}, {"123456", "abc", "abc", "Đã đổi mật khẩu."}};
        AccountScreen screen = AccountScreen.getInstance();
        for (int i = 0; i < cases.length; i++) {
            // Showing the screen, filling all three fields and submitting happen as one step under
            // the canvas lock.
            synchronized (AppHolder.canvas) {
                screen.show();
                for (int k = 0; k < 3; k++) {
                    screen.inputs[k].setText(cases[i][k]);
                }
                screen.leftCommand.action.execute();
            }
            waitForMessage(cases[i][3]);
        }
        assertSame(ParentScreen.getInstance(), GameState.current);
        assertEquals("abc", ((StubPlayer) GameHarness.server.accounts.get("an")).password);
        assertEquals("abc", GameState.account.password);
    }

    @Test
    public void theGiftIsGivenOnce() throws Exception {
        atTheMenu();
        int money = GameMidlet.player.money;
        String[] answers = {"Bạn được tặng 5000$.", "Bạn đã nhận quà hôm nay rồi."};
        for (int i = 0; i < answers.length; i++) {
            synchronized (AppHolder.canvas) {
                new ClaimGiftCallback(ParentScreen.getInstance()).execute();
            }
            waitForMessage(answers[i]);
            // Both rounds compare against money + 5000, so the second claim must leave the money
            // unchanged.
            assertEquals(money + 5000, GameMidlet.player.money);
        }
    }

    @Test
    public void registeringFailsOnAnUnpaidPhoneAndWhenSentClearsTheText() throws Exception {
        GameHarness.start();
        Dialog login = Dialog.getInstance();
        Action register = ((MenuCommand) login.menu().elementAt(0)).action;
        synchronized (AppHolder.canvas) {
            login.userInput.setText("moi");
            login.passwordInput.setText("654321");
            register.execute();
        }
        assertEquals("Không thể gửi tin nhắn đăng ký. Xin kiểm tra tiền và thử khởi động lại game.", GameState.message);
        assertEquals("DK moi 654321", login.registrationText);
        // The stub connection refuses to send while paid is false; it is set back afterwards so
        // later tests start with an unpaid phone.
        Connection.paid = true;
        synchronized (AppHolder.canvas) {
            register.execute();
            login.userInput.setText("");
            login.passwordInput.setText("");
        }
        Connection.paid = false;
        assertEquals("", login.registrationText);
        assertEquals("DK moi 654321", Connection.lastSent.getPayloadText());
    }
}
