final class ReloadAction implements Action {

    private RoomView tableScreen;

    ReloadAction(RoomView owner) {
        tableScreen = owner;
    }

    public final void execute() {
        tableScreen.pendingAction.execute();
    }
}
