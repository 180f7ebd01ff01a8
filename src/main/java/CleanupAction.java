/**
 * Runs the game's pending action, then clears it so it runs only once.
 */
final class CleanupAction implements Action {

    private BaseGame owner;

    CleanupAction(BaseGame game) {
        owner = game;
    }

    public final void execute() {
        owner.pendingAction.execute();
        owner.pendingAction = null;
    }
}
