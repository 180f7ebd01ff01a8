/** Shown when the connection to the server is lost. */
public final class ServerScreen extends BaseScreen {
    private static ServerScreen instance;
    public ConnectionManager client = ConnectionManager.getInstance();

    public static ServerScreen getInstance() {
        if (instance == null) {
            instance = new ServerScreen();
        }
        return instance;
    }

    private ServerScreen() {
        rightCommand = new MenuCommand("Ngắt", new DisconnectAction(this));
    }
}
