/**
 * Runs the current game's exit action, then refreshes the display.
 */
final class ReturnToLobbyCallback implements Action {
    ReturnToLobbyCallback(ParentScreen parentScreen) {
    }

    public final void execute() {
        BaseGame.getInstance().exitCommand.action.execute();
        GameState.refreshDisplay();
    }
}
