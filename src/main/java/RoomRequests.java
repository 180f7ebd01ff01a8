import java.util.Vector;

/** The friends and players lists. */
public final class RoomRequests extends BaseScreen {
    private static RoomRequests instance;
    public int mode;
    public int target;
    public int value;
    public Vector seats = new Vector();

    public static RoomRequests getInstance() {
        if (instance == null) {
            instance = new RoomRequests();
        }
        return instance;
    }

    public final void open(int mode) {
        this.mode = mode;
        new RefreshFriendListCallback(this).execute();
    }

    public final void setSeats(int mode, Vector list) {
        seats = list;
        GameState.closeDialog();
        show();
    }
}
