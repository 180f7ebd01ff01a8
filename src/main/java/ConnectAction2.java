/**
 * Sends request type 4 with the stored username; if not connected, it first shows a status and
 * connects, otherwise it shows the busy indicator.
 */
final class ConnectAction2 implements Action {

    private final String username;

    ConnectAction2(Dialog owner, String username) {
        this.username = username;
    }

    public final void execute() {
        if (!ConnectionManager.getInstance().connected) {
            GameState.showStatus("Đang kết nối");
            GameState.connect();
        } else {
            GameState.showBusy();
        }
        GameServer.getInstance().sendRequest((byte) 4, username);
    }
}
