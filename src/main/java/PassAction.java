/**
 * Passes this player's turn through the owner mode.
 */
final class PassAction implements Action {
    private final TienLenMode owner;

    PassAction(TienLenMode owner) {
        this.owner = owner;
    }

    public final void execute() {
        owner.askPassTurn();
    }
}
