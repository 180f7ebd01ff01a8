/**
 * Closes the open dialog through GameState.closeDialog when run.
 */
final class DismissAction implements Action {

    DismissAction(GameSettings owner) {
    }

    public final void execute() {
        GameState.closeDialog();
    }
}
