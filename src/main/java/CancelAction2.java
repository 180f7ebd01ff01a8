/**
 * Closes the open dialog through GameState.closeDialog when run.
 */
final class CancelAction2 implements Action {

    CancelAction2(GameSettings owner) {
    }

    public final void execute() {
        GameState.closeDialog();
    }
}
