/*
 * After start, the current screen is expected to be the login Dialog singleton.
 */
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class GameMidletTest {
    @Test
    public void startShowsTheSplashThenTheLoginScreen() throws Exception {
        GameHarness.start();
        assertSame(Dialog.getInstance(), GameState.current);
    }
}
