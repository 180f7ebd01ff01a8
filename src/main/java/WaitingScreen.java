/** Waiting for a table to open. */
public final class WaitingScreen extends BaseScreen {
    public WaitingScreen() {
        centerCommand = new MenuCommand("Vào bàn", new StartGameAction(this));
    }
}
