/**
 * Opens the shared input dialog to ask for the name of a friend to add, passes the entry to
 * AddFriendInput, and makes that dialog the active one.
 */
final class AddFriendCallback implements Action {
    private RoomRequests owner;

    AddFriendCallback(RoomRequests owner) {
        this.owner = owner;
    }

    public final void execute() {
        RoomRequests requests = this.owner;
        GameState.dialog.showInput("Nhập tên bạn muốn thêm:", new AddFriendInput(requests), 3);
        GameState.activeDialog = GameState.dialog;
    }
}
