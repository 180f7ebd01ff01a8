final class ReturnToLobbyCallback implements Action {
    ReturnToLobbyCallback(ParentScreen parentScreen) {
    }

    public final void execute() {
        Game.getInstance().exitCommand.action.execute();
        GameState.refreshDisplay();
    }
}
