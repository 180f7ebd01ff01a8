/*
 * One screen for the friends lists and the player details. open remembers the screen to return to
 * and asks for a list through a refresh callback. setSeats then fills the rows and shows the
 * screen. The left key opens a menu of list modes, and each row opens the details of that player.
 * openPlayers instead offers the table's other players in a pop-up.
 */
import java.util.Vector;

/** The friends list (modes: 0 the friends, 1 a page of them, 3 one of them, 4 who is online) and the players list. */
public final class RoomRequests extends BaseScreen implements Action {
    private static RoomRequests instance;
    public int mode;
    public int target;
    public int page;
    public Vector seats = new Vector();
    /**
     * The screen that was current when the list was first opened. Reopening from this screen keeps
     * it.
     */
    private BaseScreen parent;
    /**
     * A single action shared by every row. It shows the details (mode 3) of the row under the
     * cursor.
     */
    private final Action info = new FriendsModeAction(this, 3);

    public static RoomRequests getInstance() {
        if (instance == null) {
            instance = new RoomRequests();
        }
        return instance;
    }

    private RoomRequests() {
        leftCommand = new MenuCommand("Menu", this);
        centerCommand = new MenuCommand("Chọn", null);
        rightCommand = new MenuCommand("Đóng", new CloseListener(this));
    }

    public final void open(int mode) {
        // Without this check, switching modes from this screen would make it its own parent.
        if (GameState.current != this) {
            parent = GameState.current;
        }
        this.mode = mode;
        new RefreshFriendListCallback(this).execute();
    }

    /** Asks for the list in mode: 1 the page after the one shown, 3 the player under the cursor. */
    final void choose(int mode) {
        if (mode == 1) {
            // The first "Trang sau" from another mode asks for page 1, and each further press adds
            // one. The title shows page+1, so page 1 reads "TRANG 2".
            page = this.mode == 1 ? page + 1 : 1;
        } else if (mode == 3) {
            // Narrows the list to the player under the cursor before asking. menuCursor must index
            // a shown row.
            Seat seat = (Seat) seats.elementAt(menuCursor);
            seats = new Vector();
            seats.addElement(seat);
        }
        open(mode);
    }

    public final void setSeats(int mode, Vector list) {
        this.mode = mode;
        seats = list;
        title = mode == 1 ? "BẠN BÈ - TRANG " + (page + 1) : mode == 3 ? "THÔNG TIN" : mode == 4 ? "TRỰC TUYẾN" : "BẠN BÈ";
        menuItems = new Vector();
        for (int i = 0; i < list.size(); i++) {
            Seat seat = (Seat) list.elementAt(i);
            menuItems.addElement(new MenuCommand(seat.name + " - " + GameState.formatMoney(seat.money) + "$"
                    + (seat.ready ? " (trực tuyến)" : ""), info));
        }
        menuCursor = 0;
        GameState.closeDialog();
        show();
    }

    /** The list's menu. */
    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuCommand("Thêm bạn", new AddFriendCallback(this)));
        items.addElement(new MenuCommand("Làm mới", new RefreshFriendListCallback(this)));
        items.addElement(new MenuCommand("Bạn bè", new FriendsModeAction(this, 0)));
        items.addElement(new MenuCommand("Trang sau", new FriendsModeAction(this, 1)));
        items.addElement(new MenuCommand("Trực tuyến", new FriendsModeAction(this, 4)));
        GameState.menu.showMenu(items, 1);
    }

    public final void closeParent() {
        // Closing is passed to the screen that opened the list.
        parent.closeParent();
    }

    /** The owner's list of the table's other players: the one chosen is asked to leave. */
    public final void openPlayers() {
        Vector items = new Vector();
        for (int i = 0; i < BaseGame.seats.size(); i++) {
            Seat seat = (Seat) BaseGame.seats.elementAt(i);
            // Skips empty seats and this player's own seat. Each row carries that player's account
            // to its ActionHandler.
            if (seat.playerId != -1 && seat.playerId != GameMidlet.player.playerId) {
                items.addElement(new MenuCommand(seat.name, new ActionHandler(this, new Player(seat.profile))));
            }
        }
        // With no one else at the table, a message is shown instead of an empty pop-up.
        if (items.isEmpty()) {
            GameState.showMessage("Không có người chơi nào khác ở bàn.");
        } else {
            GameState.menu.showMenu(items, 1);
        }
    }
}
