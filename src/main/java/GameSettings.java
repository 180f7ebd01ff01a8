import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/*
 * The tables of a room: each with its id, whether it has a password and how many sit there.
 * Choosing one sits down, after asking the password of a locked table.
 */
public final class GameSettings extends BaseScreen implements Action {
    private static GameSettings instance;
    public Vector tables = new Vector();
    public int selectedIndex;
    public byte roomId;
    public int roomIndex;
    private int savedIndex;
    // The size of the views under a title bar, such as the chat log.
    public static int viewWidth = GameState.screenWidth;
    public static int viewHeight = GameState.screenHeight - 30;
    // What "Làm mới" does again: asking for the tables of the room.
    public Action refreshAction = new DelegatingAction(RoomPickerScreen.getInstance());

    public static GameSettings getInstance() {
        if (instance == null) {
            instance = new GameSettings();
        }
        return instance;
    }

    private GameSettings() {
        leftCommand = new MenuCommand("Vào", this);
        centerCommand = new MenuCommand("Làm mới", new ReloadAction(this));
        rightCommand = new MenuCommand("Thoát", new ExitToMenuAction(null));
    }

    /** Remembers the table under the cursor, to come back to it. */
    public final void save() {
        savedIndex = selectedIndex;
    }

    public final void setTables(byte room, Vector list) {
        roomId = room;
        tables = list;
        selectedIndex = roomIndex == 0 ? 0 : savedIndex;
        menuItems = new Vector();
        for (int i = 0; i < list.size(); i++) {
            Account t = (Account) list.elementAt(i);
            menuItems.addElement(new MenuCommand("Bàn " + t.id + " (" + t.count + ")" + (t.password.length() > 0 ? " [khóa]" : ""), this));
        }
        menuCursor = selectedIndex;
        title = "PHÒNG " + room;
        GameState.closeDialog();
        show();
    }

    /** Sits at the chosen table; a locked one asks its password first. */
    public final void execute() {
        selectedIndex = menuCursor;
        roomIndex = selectedIndex;
        save();
        Account table = (Account) tables.elementAt(selectedIndex);
        int game = RoomPickerScreen.getInstance().selectedIndex;
        if (table.count >= (game == 4 || game == 7 ? 5 : 4)) {
            BaseGame.roomId = roomId;
            BaseGame.tableId = (byte) table.id;
            new WaitingScreen().show();
        } else if (table.password.length() > 0) {
            GameState.dialog.showInput("Mật khẩu bàn:", new SitDownAction(this), 1);
            GameState.dialog.cancel = new CancelAction2(this);
        } else {
            GameServer.getInstance().joinTable(roomId, table.id, "");
            GameState.showStatus("Vào bàn..");
        }
    }

    /** The list, under the info bar of the game's rooms title and the room when it fits. */
    public final void paint(Graphics g) {
        super.paint(g);
        if (Fonts.largeFont.stringWidth(RoomPickerScreen.getInstance().title + " " + roomId) < GameState.screenWidth - 16) {
            g.setClip(0, 0, GameState.screenWidth, 24);
            GameState.ui.drawInfoBar(g, roomId);
        }
    }
}
