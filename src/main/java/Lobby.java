/** Opens a table of a room: sits there when sit is set. */
public final class Lobby {
    public static Lobby instance = new Lobby();

    public final void open(int room, int table, boolean sit) {
        if (sit) {
            GameServer.getInstance().joinTable(room, table, "");
            GameState.showStatus("Vào bàn..");
        }
    }
}
