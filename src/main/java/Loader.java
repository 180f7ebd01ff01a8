/** Reloads the player's data from the server. */
public final class Loader {
    private static Loader instance;

    public static Loader getInstance() {
        if (instance == null) {
            instance = new Loader();
        }
        return instance;
    }

    public final void reload() {
        GameServer.getInstance().reload();
    }
}
