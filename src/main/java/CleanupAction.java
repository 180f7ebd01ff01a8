final class CleanupAction implements Action {

    private Game owner;

    CleanupAction(Game game) {
        owner = game;
    }

    public final void execute() {
        owner.pendingAction.execute();
        owner.pendingAction = null;
    }
}
