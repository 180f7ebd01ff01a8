/**
 * Closes the dialog, then opens the lobby for the current room and table with the flag set.
 */
final class StartGameAction implements Action {

    StartGameAction(WaitingScreen screen) {
    }

    public final void execute() {
        GameState.closeDialog();
        Lobby.instance.open(BaseGame.roomId, BaseGame.tableId, true);
    }
}
