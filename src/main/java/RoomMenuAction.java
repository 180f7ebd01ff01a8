import java.util.Vector;

final class RoomMenuAction implements Action {
    private final RoomPickerScreen owner;

    RoomMenuAction(RoomPickerScreen owner) {
        this.owner = owner;
    }

    /** The rooms menu: join the room under the cursor, friends, or back to the games. */
    public final void execute() {
        Vector items = new Vector();
        items.addElement(new MenuCommand("Vào phòng", new DelegatingAction(owner)));
        items.addElement(RoomPickerScreen.friendsCommand);
        items.addElement(new MenuCommand("Chọn game khác", new ExitGameAction(owner)));
        GameState.menu.showMenu(items, 1);
    }
}
