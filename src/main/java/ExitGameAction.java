final class ExitGameAction implements Action {
    ExitGameAction(RoomPickerScreen owner) {
    }

    /** Closes the rooms and goes back to the games menu. */
    public final void execute() {
        GameState.menu.show();
    }
}
