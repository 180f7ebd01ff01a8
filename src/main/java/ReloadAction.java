/**
 * Runs the owner's refreshAction, read at execute time, so whatever action is set then runs.
 */
final class ReloadAction implements Action {

    private GameSettings tableScreen;

    ReloadAction(GameSettings owner) {
        tableScreen = owner;
    }

    public final void execute() {
        tableScreen.refreshAction.execute();
    }
}
