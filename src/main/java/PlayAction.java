/**
 * Sends the chosen cards through the owner mode.
 */
final class PlayAction implements Action {
    private final TienLenMode owner;

    PlayAction(TienLenMode owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.submitPlay();
    }
}
