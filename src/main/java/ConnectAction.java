final class ConnectAction implements Action {
    ConnectAction(RoomPickerScreen owner) {
    }

    /** Opens the friends list. */
    public final void execute() {
        RoomRequests.getInstance().open(0);
    }
}
