/**
 * Sends the text typed in the dialog's input to the server as a friend to add.
 */
final class AddFriendInput implements Action {
    AddFriendInput(RoomRequests owner) {
    }

    public final void execute() {
        GameServer.getInstance().addFriend(GameState.dialog.input.getText());
    }
}
