/** Opens a table of a room. */
public final class Lobby {
    public static Lobby instance = new Lobby();

    public final void open(int room, int table, boolean sit) {
        GameServer.getInstance().joinTable(room, table, "");
    }
}
