import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LoginTest {
    @Test
    public void aWrongPasswordStaysOnTheLoginScreenAndTheRightOneReachesTheMenu() throws Exception {
        GameHarness.start();
        GameHarness.login("an", "654321");
        AccountTest.waitForMessage("Sai mật khẩu.");
        assertSame(Dialog.getInstance(), GameState.current);
        GameHarness.press(5);
        synchronized (AppHolder.canvas) {
            Dialog.getInstance().passwordInput.setText("123456");
        }
        GameHarness.press(5);
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.current == ParentScreen.getInstance();
            }
        });
        assertEquals("123456", GameState.account.password);
        assertEquals(100000, GameMidlet.player.money);
    }
}
