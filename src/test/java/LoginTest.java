/*
 * Tests logging in with a wrong and then the right password, and the remember-password flag across
 * a simulated restart. The restart clears Dialog's private singleton by reflection, so getInstance
 * builds the login dialog again from whatever the earlier login stored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order runs "aWrong..." before "theRemembered...". The second test uses the dialog the first
 * left logged in as "an".
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    @Test
    public void aWrongPasswordStaysOnTheLoginScreenAndTheRightOneReachesTheMenu() throws Exception {
        GameHarness.start();
        GameHarness.login("an", "654321");
        AccountTest.waitForMessage("Sai mật khẩu.");
        assertSame(Dialog.getInstance(), GameState.current);
        // Fire closes the error. The dialog keeps the user name, so only the password is replaced.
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
        // Once logged in, the account holds the password that was used, and the player's balance
        // comes from the server.
        assertEquals("123456", GameState.account.password);
        assertEquals(100000, GameMidlet.player.money);
    }

    /** Logs in from the login dialog as it stands, then starts it anew as the next start of the MIDlet would. */
    private static Dialog loginAndRestart(final Dialog login) throws Exception {
        synchronized (AppHolder.canvas) {
            GameState.account = null;
            login.execute();
        }
        GameHarness.waitFor(new GameHarness.Condition() {
            public boolean holds() {
                return GameState.account != null;
            }
        });
        Field instance = Dialog.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the private instance makes the next getInstance build a new dialog, as a fresh
        // start of the MIDlet would. rememberPassword is reset so the in-memory flag cannot fill
        // the field.
        instance.set(null, null);
        GameState.rememberPassword = false;
        return Dialog.getInstance();
    }

    @Test
    public void theRememberedPasswordIsFilledInAtTheNextStartAndNoLongerOnceForgotten() throws Exception {
        Dialog login = Dialog.getInstance();
        // Turns the remember flag on before the login so the password is kept.
        new EnableFlagAction(login).execute();
        login.passwordInput.setText("123456");
        login = loginAndRestart(login);
        assertEquals("an", login.userInput.getText());
        assertEquals("123456", login.passwordInput.getText());
        // Once a password is remembered, menu entry 3 offers to stop remembering it.
        assertEquals("Không nhớ mật khẩu", ((MenuCommand) login.menu().elementAt(3)).label);
        new DisableFlagAction(login).execute();
        login = loginAndRestart(login);
        assertEquals("an", login.userInput.getText());
        // After the flag is turned off, only the user name is filled in at the next start.
        assertEquals("", login.passwordInput.getText());
    }
}
